/*
 * Base LoaderCallbacks for cursor queries. It holds the query fields that a subclass's
 * onCreateLoader reads through the getters, and it turns the loaded cursor into a result through
 * the abstract parseCursor. That result, or null on reset, goes to the ResultCallback. projection
 * and sortOrder have no setters here, so only subclasses assign them.
 */
package com.nd.hy.android.hermes.frame.data;

import android.database.Cursor;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;

public abstract class CursorQueryCallbacks<T> implements LoaderManager.LoaderCallbacks<Cursor> {

    protected ResultCallback<T> callback;

    protected String[] projection;
    protected String selection;
    protected String[] selectionArgs;
    protected String sortOrder;

    public CursorQueryCallbacks(ResultCallback<T> callback) {
        this.callback = callback;
    }

    /**
     * Returns this for chaining. The values take effect only if they are set before the loader is
     * created.
     */
    public CursorQueryCallbacks<T> setSelection(String selection, String[] selectionArgs) {
        this.selection = selection;
        this.selectionArgs = selectionArgs;
        return this;
    }

    public String getSelection() {
        return selection;
    }

    public String[] getSelectionArgs() {
        return selectionArgs;
    }

    public String[] getProjection() {
        return projection;
    }

    public String getSortOrder() {
        return sortOrder;
    }

    @Override
    public final void onLoadFinished(Loader<Cursor> loader, Cursor result) {
        // With no callback, parseCursor is not called at all and the loaded cursor goes unread.
        if (callback != null) {
            callback.onResult(parseCursor(result));
        }
    }

    @Override
    public final void onLoaderReset(Loader<Cursor> loader) {
        // A reset delivers null, telling the receiver that earlier results are no longer backed by
        // the cursor.
        if (callback != null) {
            callback.onResult(null);
        }
    }

    /**
     * 解析数据库记录的游标, 之后回调onResult方法
     *
     * @param cursor 数据库记录的游标
     * @return 解析后的结果
     */
    public abstract T parseCursor(Cursor cursor);

}
