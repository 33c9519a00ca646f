// Replacement of the maker's framework class com.kw.gdx.constant.Configuration (device settings).
package com.kw.gdx.constant;

public class Configuration {
    public enum DeviceState {
        good, poor
    }

    public static DeviceState device_state = DeviceState.good;
    public static float scale = 1;
    /** Banner height in device pixels, 0 without a banner. */
    public static int bannerHeight;
}
