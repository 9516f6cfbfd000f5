/*
 * Runs an UPDATE on the Model's table, binding the SET arguments before the WHERE ones, then
 * notifies observers of the table's content URI.
 */
package com.activeandroid.query;

import com.activeandroid.Cache;
import com.activeandroid.Model;
import com.activeandroid.content.ContentProvider;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Stand-in for ActiveAndroid's Set (the library is not served): the SET and WHERE parts of an
 * Update, which it runs.
 */
public final class Set {

    private final Class<? extends Model> type;
    private final String set;
    private final List<Object> setArguments = new ArrayList<Object>();
    private String where;
    private final List<Object> whereArguments = new ArrayList<Object>();

    Set(Class<? extends Model> type, String set, Object[] args) {
        this.type = type;
        this.set = set;
        if (args != null) {
            setArguments.addAll(Arrays.asList(args));
        }
    }

    public Set where(String clause, Object... args) {
        where = clause;
        whereArguments.clear();
        if (args != null) {
            whereArguments.addAll(Arrays.asList(args));
        }
        return this;
    }

    public String toSql() {
        String sql = "UPDATE " + Cache.getTableName(type) + " SET " + set;
        return where != null ? sql + " WHERE " + where : sql;
    }

    public void execute() {
        List<Object> arguments = new ArrayList<Object>(setArguments);
        arguments.addAll(whereArguments);
        Cache.openDatabase().execSQL(toSql(), Arguments.toBindArgs(arguments));
        Cache.getContext().getContentResolver()
                .notifyChange(ContentProvider.createUri(type, null), null);
    }
}
