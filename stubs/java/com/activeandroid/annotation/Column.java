package com.activeandroid.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Stand-in for ActiveAndroid's Column annotation (the library is not served, and the app used a
 * variant with JSON columns): marks a Model field that is stored. The column takes the field's
 * name unless {@link #name()} is set; with {@link #isJsonText()} the value is kept as JSON text,
 * {@link #element()} naming the element type of a collection.
 */
@Target(ElementType.FIELD)
@Retention(RetentionPolicy.RUNTIME)
public @interface Column {

    String name() default "";

    Class<?> element() default void.class;

    boolean isJsonText() default false;
}
