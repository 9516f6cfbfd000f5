/*
 * A runtime-retained method marker whose name is what ExportServiceManager.invoke matches; if two
 * registered objects share a name, only the newer one is reached.
 */
package com.nd.hy.android.commons.bridge.ann;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 对外提供的方法, 由{@link com.nd.hy.android.commons.bridge.ExportServiceManager}按名字调用
 */
@Target(ElementType.METHOD)
@Retention(RetentionPolicy.RUNTIME)
public @interface ExportMethod {

    String name();
}
