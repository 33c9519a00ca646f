// Replacement of the maker's framework annotation com.kw.gdx.resource.annotation.AudioResource.
package com.kw.gdx.resource.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/** Marks a static String field holding a sound path that AudioProcess.prepare loads. */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface AudioResource {
}
