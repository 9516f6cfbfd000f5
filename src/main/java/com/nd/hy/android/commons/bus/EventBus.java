/*
 * Keeps a static list of receivers and a map of sticky events, both guarded by the class lock and
 * copied before delivery, so receiver code runs without the lock and may register or post itself.
 * post moves to the main looper through a lazily made Handler when called from another thread,
 * then calls, on each receiver, every matching ReceiveEvents method of each class up to Object.
 * register replays the current sticky events to the new receiver at once on the calling thread,
 * and postSticky records an event before posting it normally.
 */
package com.nd.hy.android.commons.bus;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.nd.hy.android.commons.bus.ann.ReceiveEvents;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * 事件总线
 * <pre>
 *     Delivers named events, with or without data, on the main thread to the
 *     {@link ReceiveEvents} methods of the registered receivers. A sticky event is kept until it
 *     is cleared and reaches each receiver that registers later too.
 * </pre>
 */
public final class EventBus {

    private static final String TAG = "EventBus";

    private static final List<Object> receivers = new ArrayList<Object>();

    /**
     * LinkedHashMap replays sticky events in the order of their first post; posting the same name
     * again replaces the data but keeps its place.
     */
    private static final Map<String, Object> stickyEvents = new LinkedHashMap<String, Object>();

    private static Handler handler;

    private EventBus() {
    }

    /**
     * 注册接收者, 并向其投递已有的粘性事件
     */
    public static void register(Object receiver) {
        Map<String, Object> sticky;
        synchronized (EventBus.class) {
            // A receiver registered twice is ignored and gets no second sticky replay.
            if (receivers.contains(receiver)) {
                return;
            }
            receivers.add(receiver);
            sticky = new LinkedHashMap<String, Object>(stickyEvents);
        }
        for (Map.Entry<String, Object> event : sticky.entrySet()) {
            dispatch(receiver, event.getKey(), event.getValue());
        }
    }

    public static void unregister(Object receiver) {
        synchronized (EventBus.class) {
            receivers.remove(receiver);
        }
    }

    /**
     * 发送无数据的事件
     */
    public static void post(String name) {
        post(name, null);
    }

    /**
     * 发送带数据的事件
     */
    public static void post(final String name, final Object data) {
        // Off the main thread the whole post, copy of receivers included, is redone later on the
        // main thread, so receivers registered in the meantime get it too.
        if (Looper.myLooper() != Looper.getMainLooper()) {
            mainHandler().post(new Runnable() {
                @Override
                public void run() {
                    post(name, data);
                }
            });
            return;
        }
        List<Object> targets;
        synchronized (EventBus.class) {
            targets = new ArrayList<Object>(receivers);
        }
        for (Object receiver : targets) {
            dispatch(receiver, name, data);
        }
    }

    /**
     * 发送粘性事件, 之后注册的接收者也会收到, 直到被清除
     */
    public static void postSticky(String name) {
        postSticky(name, null);
    }

    public static void postSticky(String name, Object data) {
        synchronized (EventBus.class) {
            // Stored before posting, so a receiver that registers before delivery still gets the
            // event through the replay.
            stickyEvents.put(name, data);
        }
        post(name, data);
    }

    /**
     * 清除粘性事件
     *
     * @param names 事件名, 不传时清除全部
     */
    public static void clearStickyEvents(String... names) {
        synchronized (EventBus.class) {
            // No names, or a null array, empties the whole map; names that are not stored are
            // ignored.
            if (names == null || names.length == 0) {
                stickyEvents.clear();
                return;
            }
            for (String name : names) {
                stickyEvents.remove(name);
            }
        }
    }

    private static void dispatch(Object receiver, String name, Object data) {
        for (Class<?> type = receiver.getClass(); type != null && type != Object.class;
             type = type.getSuperclass()) {
            for (Method method : type.getDeclaredMethods()) {
                ReceiveEvents events = method.getAnnotation(ReceiveEvents.class);
                if (events != null && name.equals(events.name())) {
                    invoke(receiver, method, data);
                }
            }
        }
    }

    private static void invoke(Object receiver, Method method, Object data) {
        try {
            method.setAccessible(true);
            // Methods with no parameter ignore the data; a one-parameter method gets null for an
            // event posted without data.
            if (method.getParameterTypes().length == 0) {
                method.invoke(receiver);
            } else {
                method.invoke(receiver, data);
            }
        } catch (InvocationTargetException e) {
            // A receiver's exception is rethrown unchecked, which ends this delivery for the
            // remaining methods and receivers.
            throw new IllegalStateException("receiver failed: " + method, e.getCause());
        } catch (IllegalAccessException | IllegalArgumentException e) {
            // A parameter type that doesn't accept the data is only logged, so the other receivers
            // still get the event.
            Log.e(TAG, "can't deliver to " + method, e);
        }
    }

    /**
     * Synchronized so that concurrent first posts share one Handler.
     */
    private static synchronized Handler mainHandler() {
        if (handler == null) {
            handler = new Handler(Looper.getMainLooper());
        }
        return handler;
    }
}
