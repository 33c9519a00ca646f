/*
 * Lets the ads SDK's init content provider run only on API levels above 14; on older levels
 * attachInfo skips the parent and onCreate returns false.
 */
package com.norretro.puzzle;

import android.content.Context;
import android.content.pm.ProviderInfo;
import android.os.Build;

import com.google.android.gms.ads.MobileAdsInitProvider;

public class MobileAdsInitProvider2 extends MobileAdsInitProvider {
    @Override
    public boolean onCreate() {
        if (Build.VERSION.SDK_INT > 14) {
            return super.onCreate();
        }
        return false;
    }

    @Override
    public void attachInfo(Context context, ProviderInfo info) {
        if (Build.VERSION.SDK_INT > 14) {
            super.attachInfo(context,info);
        }
    }
}
