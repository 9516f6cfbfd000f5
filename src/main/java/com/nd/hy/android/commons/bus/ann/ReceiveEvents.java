package com.nd.hy.android.commons.bus.ann;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 事件接收方法
 * <pre>
 *     Marks a method of a receiver registered on {@link com.nd.hy.android.commons.bus.EventBus}
 *     that runs when the named event is posted. The method takes no parameter, or one that
 *     receives the event's data.
 * </pre>
 */
@Target(ElementType.METHOD)
@Retention(RetentionPolicy.RUNTIME)
public @interface ReceiveEvents {

    /**
     * 事件名
     */
    String name();
}
