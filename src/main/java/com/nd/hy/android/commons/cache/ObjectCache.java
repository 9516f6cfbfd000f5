/*
 * Persists values of one class in the named preferences file, one JSON string per key, with the
 * key turned into text by String.valueOf. Its mapper reads and writes fields of any visibility and
 * ignores getters and setters, so the stored form follows the class's fields, and fields no longer
 * in the class are skipped when read. put with a null value removes the key, and get of a missing
 * key yields null.
 */
package com.nd.hy.android.commons.cache;

import android.content.Context;
import android.content.SharedPreferences;

import com.fasterxml.jackson.annotation.JsonAutoDetect;
import com.fasterxml.jackson.annotation.PropertyAccessor;
import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.SerializationFeature;

import java.io.IOException;

/**
 * 对象缓存
 * <pre>
 *     Keeps objects of one type on the device under keys, in a preferences file of the given
 *     name, as JSON of their fields; it outlives the process.
 * </pre>
 */
public class ObjectCache<K, V> {

    /**
     * FAIL_ON_EMPTY_BEANS is off so a value with no fields is stored as {} instead of failing.
     */
    private static final ObjectMapper MAPPER = new ObjectMapper()
            .setVisibility(PropertyAccessor.ALL, JsonAutoDetect.Visibility.NONE)
            .setVisibility(PropertyAccessor.FIELD, JsonAutoDetect.Visibility.ANY)
            .configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false)
            .configure(SerializationFeature.FAIL_ON_EMPTY_BEANS, false);

    private final SharedPreferences preferences;
    private final Class<V> type;

    public ObjectCache(Context context, String name, Class<V> type) {
        this.preferences = context.getSharedPreferences(name, Context.MODE_PRIVATE);
        this.type = type;
    }

    /**
     * @return 缓存的对象, 没有时为null
     */
    public V get(K key) {
        // Keys are compared by their text, so the keys 1 and "1" share one entry.
        String json = preferences.getString(String.valueOf(key), null);
        if (json == null) {
            return null;
        }
        try {
            return MAPPER.readValue(json, type);
        } catch (IOException e) {
            // Stored JSON that no longer fits the class throws unchecked instead of returning
            // null.
            throw new IllegalStateException("can't read cached " + type.getName(), e);
        }
    }

    /**
     * 缓存对象, 对象为null时移除
     */
    public void put(K key, V value) {
        if (value == null) {
            remove(key);
            return;
        }
        try {
            preferences.edit().putString(String.valueOf(key), MAPPER.writeValueAsString(value)).apply();
        } catch (IOException e) {
            throw new IllegalStateException("can't cache " + type.getName(), e);
        }
    }

    public void remove(K key) {
        preferences.edit().remove(String.valueOf(key)).apply();
    }

    public void clear() {
        // Clears the whole named file, so caches sharing a name lose each other's entries.
        preferences.edit().clear().apply();
    }
}
