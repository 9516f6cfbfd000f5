/*
 * Copies the fields marked with Restore between an object and a Bundle by reflection. loadState
 * and saveState both take their field list from restoreFields and their keys from keyOf, so one
 * field uses the same key in both directions.
 */
package com.nd.hy.android.commons.data;

import android.os.Bundle;
import android.os.Parcelable;

import java.io.Serializable;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

/**
 * 字段状态的读取与保存, 见{@link Restore}
 */
public final class RestoreUtil {

    private RestoreUtil() {
    }

    /**
     * 把bundle中的值赋给target中带{@link Restore}的字段; bundle中没有的键不改变字段
     */
    public static void loadState(Bundle bundle, Object target) {
        if (bundle == null) {
            return;
        }
        for (Field field : restoreFields(target)) {
            String key = keyOf(field);
            Object value = bundle.get(key);
            // A missing key leaves the field as it was. A null stored for a primitive field is
            // also skipped, since Field.set would throw IllegalArgumentException when unboxing
            // null.
            if (!bundle.containsKey(key) || (value == null && field.getType().isPrimitive())) {
                continue;
            }
            try {
                field.set(target, value);
            } catch (IllegalAccessException e) {
                // The checked exception is rethrown unchecked.
                throw new IllegalStateException(e);
            }
        }
    }

    /**
     * 把target中带{@link Restore}的字段存入bundle
     */
    public static void saveState(Bundle bundle, Object target) {
        if (bundle == null) {
            return;
        }
        for (Field field : restoreFields(target)) {
            Object value;
            try {
                value = field.get(target);
            } catch (IllegalAccessException e) {
                throw new IllegalStateException(e);
            }
            // Boxed primitives take the Serializable branch: an int field reads back as an
            // Integer. Null values, and values that are neither Parcelable nor Serializable, are
            // not written, so any old entry under that key stays in the bundle.
            if (value instanceof Parcelable) {
                bundle.putParcelable(keyOf(field), (Parcelable) value);
            } else if (value instanceof Serializable) {
                bundle.putSerializable(keyOf(field), (Serializable) value);
            }
        }
    }

    private static List<Field> restoreFields(Object target) {
        List<Field> fields = new ArrayList<Field>();
        // Walks from the runtime class up through its superclasses, stopping before Object.
        // Subclass fields come first, so when two fields share a key, saveState keeps the
        // superclass's value, because it is written last.
        for (Class<?> type = target.getClass(); type != null && type != Object.class; type = type.getSuperclass()) {
            for (Field field : type.getDeclaredFields()) {
                if (field.getAnnotation(Restore.class) != null) {
                    // Lets private fields be read and written.
                    field.setAccessible(true);
                    fields.add(field);
                }
            }
        }
        return fields;
    }

    private static String keyOf(Field field) {
        String key = field.getAnnotation(Restore.class).value();
        // An empty annotation value falls back to the field name: a field named page with a bare
        // Restore uses the key page.
        return key.isEmpty() ? field.getName() : key;
    }
}
