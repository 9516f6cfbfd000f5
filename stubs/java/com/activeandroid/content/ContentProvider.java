package com.activeandroid.content;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;

import com.activeandroid.ActiveAndroid;
import com.activeandroid.Cache;
import com.activeandroid.Model;
import com.activeandroid.TableInfo;

import java.util.List;

/**
 * Stand-in for ActiveAndroid's ContentProvider (the library is not served): serves the tables of
 * the Model classes in use under content://PACKAGE/TABLE[/ID], so that CursorLoaders can query
 * them and reload when a model is saved or deleted. Declared in the manifest with the
 * application's package as its authority.
 */
public class ContentProvider extends android.content.ContentProvider {

    @Override
    public boolean onCreate() {
        ActiveAndroid.initialize(getContext());
        return true;
    }

    public static Uri createUri(Class<? extends Model> type, Long id) {
        StringBuilder uri = new StringBuilder("content://")
                .append(Cache.getContext().getPackageName())
                .append('/')
                .append(Cache.getTableName(type).toLowerCase());
        if (id != null) {
            uri.append('/').append(id);
        }
        return Uri.parse(uri.toString());
    }

    @Override
    public String getType(Uri uri) {
        TableInfo info = tableOf(uri);
        return (uri.getPathSegments().size() > 1 ? "vnd.android.cursor.item/" : "vnd.android.cursor.dir/")
                + info.getTableName();
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs,
                        String sortOrder) {
        TableInfo info = tableOf(uri);
        Cursor cursor = Cache.openDatabase().query(info.getTableName(), projection,
                withId(uri, info, selection), withIdArg(uri, selectionArgs), null, null, sortOrder);
        cursor.setNotificationUri(getContext().getContentResolver(), uri);
        return cursor;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        TableInfo info = tableOf(uri);
        long id = Cache.openDatabase().insertOrThrow(info.getTableName(), null, values);
        Uri result = createUri(info.getType(), id);
        getContext().getContentResolver().notifyChange(uri, null);
        return result;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        TableInfo info = tableOf(uri);
        int count = Cache.openDatabase().update(info.getTableName(), values,
                withId(uri, info, selection), withIdArg(uri, selectionArgs));
        getContext().getContentResolver().notifyChange(uri, null);
        return count;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        TableInfo info = tableOf(uri);
        int count = Cache.openDatabase().delete(info.getTableName(),
                withId(uri, info, selection), withIdArg(uri, selectionArgs));
        getContext().getContentResolver().notifyChange(uri, null);
        return count;
    }

    /**
     * Only tables of Model classes already used in this process can be found, because Cache
     * registers a table on its first use. A URI naming an untouched class therefore throws
     * IllegalArgumentException, while ActiveAndroid's provider knows every model table from the
     * start.
     */
    private static TableInfo tableOf(Uri uri) {
        List<String> segments = uri.getPathSegments();
        TableInfo info = segments.isEmpty() ? null : Cache.findTableInfo(segments.get(0));
        if (info == null) {
            throw new IllegalArgumentException("no model table for " + uri);
        }
        return info;
    }

    private static String withId(Uri uri, TableInfo info, String selection) {
        if (uri.getPathSegments().size() < 2) {
            return selection;
        }
        String byId = info.getIdName() + "=?";
        return selection == null || selection.isEmpty() ? byId : "(" + selection + ") AND " + byId;
    }

    private static String[] withIdArg(Uri uri, String[] selectionArgs) {
        if (uri.getPathSegments().size() < 2) {
            return selectionArgs;
        }
        int n = selectionArgs == null ? 0 : selectionArgs.length;
        String[] args = new String[n + 1];
        if (n > 0) {
            System.arraycopy(selectionArgs, 0, args, 0, n);
        }
        args[n] = uri.getPathSegments().get(1);
        return args;
    }
}
