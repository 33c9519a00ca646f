// Replacement of the maker's framework class com.kw.gdx.resource.annotation.AnnotationInfo.
package com.kw.gdx.resource.annotation;

import java.lang.annotation.Annotation;

public class AnnotationInfo {
    /** The annotation of the given type on the object's class, or null. */
    public static Annotation checkClassAnnotation(Object obj, Class<? extends Annotation> type) {
        return obj.getClass().getAnnotation(type);
    }
}
