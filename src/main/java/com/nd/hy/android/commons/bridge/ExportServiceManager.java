/*
 * Lets modules call each other by a string name: objects register, and invoke scans them newest
 * first, walks each class and its superclasses for a method annotated ExportMethod with that name,
 * and calls the first match reflectively with the given arguments. The list is guarded by the
 * class lock, but invoke works on a copy, so the reflective call runs without holding it.
 */
package com.nd.hy.android.commons.bridge;

import com.nd.hy.android.commons.bridge.ann.ExportMethod;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

/**
 * 跨模块的方法调用
 * <pre>
 *     Registered objects offer their {@link ExportMethod}s by name; invoke calls the method of
 *     that name on the object registered last that offers it.
 * </pre>
 */
public final class ExportServiceManager {

    private static final List<Object> services = new ArrayList<Object>();

    private ExportServiceManager() {
    }

    public static synchronized void register(Object service) {
        // Removing first moves an object registered again to the end, making it the newest instead
        // of listing it twice.
        services.remove(service);
        services.add(service);
    }

    public static synchronized void unregister(Object service) {
        services.remove(service);
    }

    /**
     * @return 方法的返回值; 没有对象提供该方法时为null
     */
    public static Object invoke(String name, Object... args) {
        List<Object> targets;
        synchronized (ExportServiceManager.class) {
            targets = new ArrayList<Object>(services);
        }
        for (int i = targets.size() - 1; i >= 0; i--) {
            Object service = targets.get(i);
            for (Class<?> type = service.getClass(); type != null && type != Object.class; type = type.getSuperclass()) {
                for (Method method : type.getDeclaredMethods()) {
                    ExportMethod export = method.getAnnotation(ExportMethod.class);
                    if (export != null && export.name().equals(name)) {
                        return call(service, method, args);
                    }
                }
            }
        }
        return null;
    }

    private static Object call(Object service, Method method, Object[] args) {
        try {
            method.setAccessible(true);
            return method.invoke(service, args);
        } catch (InvocationTargetException e) {
            // The exported method's own exception is rethrown unchecked as the cause; a wrong
            // argument count or type throws IllegalArgumentException from invoke, which is not
            // caught here.
            throw new IllegalStateException("export method failed: " + method, e.getCause());
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }
}
