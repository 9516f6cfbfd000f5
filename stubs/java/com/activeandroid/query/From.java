package com.activeandroid.query;

import android.database.Cursor;

import com.activeandroid.Cache;
import com.activeandroid.Model;
import com.activeandroid.content.ContentProvider;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for ActiveAndroid's From (the library is not served): the table and WHERE part of a
 * Select or a Delete, which it runs.
 */
public final class From {

    private final Class<? extends Model> type;
    private final String head;
    private final boolean select;
    private String where;
    private final List<Object> arguments = new ArrayList<Object>();

    From(Class<? extends Model> type, String head, boolean select) {
        this.type = type;
        this.head = head;
        this.select = select;
    }

    public From where(String clause) {
        where = clause;
        arguments.clear();
        return this;
    }

    public From where(String clause, Object... args) {
        where(clause);
        if (args != null) {
            for (Object arg : args) {
                arguments.add(arg);
            }
        }
        return this;
    }

    public String toSql() {
        String sql = head + " FROM " + Cache.getTableName(type);
        return where != null ? sql + " WHERE " + where : sql;
    }

    /**
     * A Select gives the rows as models; a Delete removes them and gives null.
     */
    @SuppressWarnings("unchecked")
    public <T extends Model> List<T> execute() {
        if (!select) {
            Cache.openDatabase().execSQL(toSql(), Arguments.toBindArgs(arguments));
            Cache.getContext().getContentResolver()
                    .notifyChange(ContentProvider.createUri(type, null), null);
            return null;
        }
        List<T> models = new ArrayList<T>();
        Cursor cursor = Cache.openDatabase().rawQuery(toSql(), Arguments.toStrings(arguments));
        try {
            while (cursor.moveToNext()) {
                T model = (T) Arguments.newModel(type);
                model.loadFromCursor(cursor);
                models.add(model);
            }
        } finally {
            cursor.close();
        }
        return models;
    }

    /**
     * This reads every matching row and returns the first one. ActiveAndroid's executeSingle
     * instead adds LIMIT 1 to a Select.
     */
    public <T extends Model> T executeSingle() {
        List<T> models = execute();
        return models == null || models.isEmpty() ? null : models.get(0);
    }
}
