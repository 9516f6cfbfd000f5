package com.activeandroid;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Stand-in for ActiveAndroid's Cache (the library is not served): holds the application context,
 * the open database and the table of each Model class. A class's table is created the first time
 * the class is used.
 */
public final class Cache {

    static final String DATABASE_NAME = "Application.db";

    private static Context sContext;
    private static SQLiteOpenHelper sHelper;
    private static final Map<Class<? extends Model>, TableInfo> sTables =
            new ConcurrentHashMap<Class<? extends Model>, TableInfo>();

    private Cache() {
    }

    /**
     * Opens the database of the application; a second call for the same application does
     * nothing, one for another application (a new test run) reopens.
     */
    static synchronized void initialize(Context context) {
        Context appContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        if (sHelper != null && sContext == appContext) {
            return;
        }
        dispose();
        sContext = appContext;
        sHelper = new SQLiteOpenHelper(sContext, DATABASE_NAME, null, 1) {
            @Override
            public void onCreate(SQLiteDatabase db) {
            }

            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            }
        };
    }

    static synchronized void dispose() {
        if (sHelper != null) {
            sHelper.close();
        }
        sHelper = null;
        sTables.clear();
    }

    public static synchronized SQLiteDatabase openDatabase() {
        if (sHelper == null) {
            throw new IllegalStateException("ActiveAndroid.initialize was not called");
        }
        return sHelper.getWritableDatabase();
    }

    public static Context getContext() {
        return sContext;
    }

    /**
     * Not synchronized: making the table waits for the database, which another thread may hold in
     * a transaction while it waits for this class (the table is made if not there, so two threads
     * may both make it).
     */
    public static TableInfo getTableInfo(Class<? extends Model> type) {
        TableInfo info = sTables.get(type);
        if (info == null) {
            info = new TableInfo(type);
            openDatabase().execSQL(info.createTableSql());
            sTables.put(type, info);
        }
        return info;
    }

    public static String getTableName(Class<? extends Model> type) {
        return getTableInfo(type).getTableName();
    }

    /** The Model class whose table has the given name (any case), among the classes used. */
    public static synchronized TableInfo findTableInfo(String tableName) {
        for (TableInfo info : sTables.values()) {
            if (info.getTableName().equalsIgnoreCase(tableName)) {
                return info;
            }
        }
        return null;
    }
}
