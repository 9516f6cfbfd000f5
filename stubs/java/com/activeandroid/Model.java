package com.activeandroid;

import android.content.ContentValues;
import android.database.Cursor;

import com.activeandroid.annotation.Column;
import com.activeandroid.content.ContentProvider;
import com.activeandroid.query.Select;
import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.JavaType;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.lang.reflect.Field;
import java.util.Collection;
import java.util.Date;

/**
 * Stand-in for ActiveAndroid's Model (the library is not served): a row of the table of its class,
 * with the @Column fields as columns and an id given on the first save.
 */
public abstract class Model {

    private static final ObjectMapper JSON = new ObjectMapper()
            .configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);

    private Long mId = null;

    public final Long getId() {
        return mId;
    }

    /**
     * Inserts the row, or updates it once it has an id.
     */
    public final Long save() {
        TableInfo info = Cache.getTableInfo(getClass());
        ContentValues values = new ContentValues();
        for (Field field : info.getFields()) {
            putValue(values, info.getColumnName(field), field);
        }
        if (mId == null) {
            mId = Cache.openDatabase().insert(info.getTableName(), null, values);
        } else {
            Cache.openDatabase().update(info.getTableName(), values, info.getIdName() + "=?",
                    new String[]{mId.toString()});
        }
        notifyChange();
        return mId;
    }

    public final void delete() {
        TableInfo info = Cache.getTableInfo(getClass());
        Cache.openDatabase().delete(info.getTableName(), info.getIdName() + "=?",
                new String[]{String.valueOf(mId)});
        notifyChange();
    }

    /**
     * Each call runs a new query and builds a new instance, and Model-typed columns are read
     * through this method. ActiveAndroid does otherwise: it keeps an entity cache and returns the
     * cached instance of a class and id that was loaded before. Here two loads of the same row
     * give two separate objects.
     */
    public static <T extends Model> T load(Class<T> type, long id) {
        return new Select().from(type)
                .where(Cache.getTableInfo(type).getIdName() + "=?", id)
                .executeSingle();
    }

    /**
     * Reads the id and the columns the cursor holds from its current row.
     */
    public final void loadFromCursor(Cursor cursor) {
        TableInfo info = Cache.getTableInfo(getClass());
        int idIndex = cursor.getColumnIndex(info.getIdName());
        if (idIndex >= 0 && !cursor.isNull(idIndex)) {
            mId = cursor.getLong(idIndex);
        }
        for (Field field : info.getFields()) {
            int index = cursor.getColumnIndex(info.getColumnName(field));
            if (index < 0) {
                continue;
            }
            try {
                readValue(cursor, index, field);
            } catch (Exception e) {
                throw new IllegalStateException("can't read column " + info.getColumnName(field), e);
            }
        }
    }

    private void notifyChange() {
        Cache.getContext().getContentResolver()
                .notifyChange(ContentProvider.createUri(getClass(), null), null);
    }

    private void putValue(ContentValues values, String column, Field field) {
        Object value;
        try {
            value = field.get(this);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
        if (value == null) {
            values.putNull(column);
        } else if (field.getAnnotation(Column.class).isJsonText()) {
            try {
                values.put(column, JSON.writeValueAsString(value));
            } catch (Exception e) {
                throw new IllegalStateException("can't write column " + column, e);
            }
        } else if (value instanceof Boolean) {
            values.put(column, (Boolean) value ? 1 : 0);
        } else if (value instanceof Integer || value instanceof Short || value instanceof Byte) {
            values.put(column, ((Number) value).intValue());
        } else if (value instanceof Long) {
            values.put(column, (Long) value);
        } else if (value instanceof Float || value instanceof Double) {
            values.put(column, ((Number) value).doubleValue());
        } else if (value instanceof Date) {
            values.put(column, ((Date) value).getTime());
        } else if (value instanceof byte[]) {
            values.put(column, (byte[]) value);
        } else if (value instanceof Enum) {
            values.put(column, ((Enum<?>) value).name());
        } else if (value instanceof Model) {
            values.put(column, ((Model) value).getId());
        } else {
            values.put(column, value.toString());
        }
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    private void readValue(Cursor cursor, int index, Field field) throws Exception {
        Class<?> t = field.getType();
        if (cursor.isNull(index)) {
            if (!t.isPrimitive()) {
                field.set(this, null);
            }
            return;
        }
        Column column = field.getAnnotation(Column.class);
        Object value;
        if (column.isJsonText()) {
            JavaType javaType = Collection.class.isAssignableFrom(t) && column.element() != void.class
                    ? JSON.getTypeFactory().constructCollectionType((Class<? extends Collection>) t, column.element())
                    : JSON.getTypeFactory().constructType(field.getGenericType());
            value = JSON.readValue(cursor.getString(index), javaType);
        } else if (t == boolean.class || t == Boolean.class) {
            value = cursor.getInt(index) != 0;
        } else if (t == int.class || t == Integer.class) {
            value = cursor.getInt(index);
        } else if (t == long.class || t == Long.class) {
            value = cursor.getLong(index);
        } else if (t == short.class || t == Short.class) {
            value = cursor.getShort(index);
        } else if (t == byte.class || t == Byte.class) {
            value = (byte) cursor.getInt(index);
        } else if (t == float.class || t == Float.class) {
            value = cursor.getFloat(index);
        } else if (t == double.class || t == Double.class) {
            value = cursor.getDouble(index);
        } else if (t == char.class || t == Character.class) {
            value = cursor.getString(index).charAt(0);
        } else if (Date.class.isAssignableFrom(t)) {
            value = t.getConstructor(long.class).newInstance(cursor.getLong(index));
        } else if (t == byte[].class) {
            value = cursor.getBlob(index);
        } else if (t.isEnum()) {
            value = Enum.valueOf((Class<Enum>) t, cursor.getString(index));
        } else if (Model.class.isAssignableFrom(t)) {
            // A referenced model is queried here each time a row is read, with no cache lookup
            // first. In ActiveAndroid the cache is checked before any query is made.
            value = load((Class<? extends Model>) t, cursor.getLong(index));
        } else {
            value = cursor.getString(index);
        }
        field.set(this, value);
    }

    @Override
    public String toString() {
        return Cache.getTableName(getClass()) + "@" + getId();
    }
}
