package com.activeandroid;

import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for ActiveAndroid's TableInfo (the library is not served): the table of a Model class,
 * its id column and the columns of its @Column fields (its own and its superclasses').
 */
public final class TableInfo {

    private final Class<? extends Model> type;
    private final String tableName;
    private final String idName;
    private final Map<Field, String> columnNames = new LinkedHashMap<Field, String>();

    public TableInfo(Class<? extends Model> type) {
        this.type = type;
        Table table = type.getAnnotation(Table.class);
        tableName = table != null ? table.name() : type.getSimpleName();
        idName = table != null ? table.id() : Table.DEFAULT_ID_NAME;

        List<Class<?>> hierarchy = new ArrayList<Class<?>>();
        for (Class<?> c = type; c != null && c != Model.class; c = c.getSuperclass()) {
            hierarchy.add(c);
        }
        Collections.reverse(hierarchy);
        for (Class<?> c : hierarchy) {
            for (Field field : c.getDeclaredFields()) {
                Column column = field.getAnnotation(Column.class);
                if (column == null || Modifier.isStatic(field.getModifiers())) {
                    continue;
                }
                field.setAccessible(true);
                columnNames.put(field, column.name().isEmpty() ? field.getName() : column.name());
            }
        }
    }

    public Class<? extends Model> getType() {
        return type;
    }

    public String getTableName() {
        return tableName;
    }

    public String getIdName() {
        return idName;
    }

    public Iterable<Field> getFields() {
        return columnNames.keySet();
    }

    public String getColumnName(Field field) {
        return columnNames.get(field);
    }

    /**
     * The table is created only when Cache.getTableInfo first meets the class, whereas
     * ActiveAndroid creates every model table when it creates the database. Model-typed columns
     * get no REFERENCES clause, and there are no NOT NULL or UNIQUE constraints, unlike the
     * library's column definitions.
     */
    String createTableSql() {
        StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS ").append(tableName)
                .append(" (").append(idName).append(" INTEGER PRIMARY KEY AUTOINCREMENT");
        for (Map.Entry<Field, String> column : columnNames.entrySet()) {
            sql.append(", ").append(column.getValue()).append(' ')
                    .append(sqlType(column.getKey()));
        }
        return sql.append(')').toString();
    }

    private static String sqlType(Field field) {
        Class<?> t = field.getType();
        if (field.getAnnotation(Column.class).isJsonText() || t == String.class || t.isEnum()
                || t == char.class || t == Character.class) {
            return "TEXT";
        }
        if (t == float.class || t == Float.class || t == double.class || t == Double.class) {
            return "REAL";
        }
        if (t == byte[].class) {
            return "BLOB";
        }
        if (t.isPrimitive() || Number.class.isAssignableFrom(t) || t == Boolean.class
                || Date.class.isAssignableFrom(t) || Model.class.isAssignableFrom(t)) {
            return "INTEGER";
        }
        return "TEXT";
    }
}
