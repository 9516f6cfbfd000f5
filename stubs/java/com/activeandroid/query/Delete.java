package com.activeandroid.query;

import com.activeandroid.Model;

/**
 * Stand-in for ActiveAndroid's Delete (the library is not served): DELETE of the rows of a table.
 */
public final class Delete {

    public From from(Class<? extends Model> table) {
        return new From(table, "DELETE", false);
    }
}
