// Replacement of the maker's framework annotation com.kw.gdx.resource.annotation.FtResource.
package com.kw.gdx.resource.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/** Marks a font field with the path of its .fnt file. */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface FtResource {
    String value();
}
