// Replacement of the maker's framework annotation com.kw.gdx.resource.annotation.ScreenResource.
package com.kw.gdx.resource.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/** The layout (CocosResource file) a screen, dialog or group is built from. */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface ScreenResource {
    String value();
}
