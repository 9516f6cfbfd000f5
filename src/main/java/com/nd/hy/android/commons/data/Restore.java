package com.nd.hy.android.commons.data;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 需要恢复的字段
 * <pre>
 *     A field filled from the page's intent extras or arguments and kept across re-creation
 *     through {@link RestoreUtil}, under the given key, or the field's name when none is given.
 * </pre>
 */
@Target(ElementType.FIELD)
@Retention(RetentionPolicy.RUNTIME)
public @interface Restore {

    String value() default "";
}
