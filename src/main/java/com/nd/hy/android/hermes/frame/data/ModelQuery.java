/*
 * Loader callbacks for ActiveAndroid models. They build a CursorLoader on the model's content
 * provider URI with the inherited query fields, and parse each loaded cursor into a List of the
 * model type using ModelDao.cursorToList.
 */
package com.nd.hy.android.hermes.frame.data;

import android.database.Cursor;
import android.os.Bundle;
import android.support.v4.content.CursorLoader;
import android.support.v4.content.Loader;

import com.activeandroid.Model;
import com.activeandroid.content.ContentProvider;
import com.nd.hy.android.hermes.frame.base.FrameContext;

import java.util.List;

public class ModelQuery<T extends Model> extends CursorQueryCallbacks {

    private Class<T> modelClass;

    /**
     * Delegates so that the callback receives a List of the model type.
     */
    @Override
    public Object parseCursor(Cursor cursor) {
        return parseModels(cursor);
    }

    public ModelQuery(Class<T> modelClass, ResultCallback<List<T>> callback) {
        super(callback);
        this.modelClass = modelClass;
    }

    /**
     * 解析数据库记录的游标, 之后回调onResult方法
     *
     * @param cursor 数据库记录的游标
     * @return 解析后的结果
     */
    public List<T> parseModels(Cursor cursor) {
        return ModelDao.cursorToList(cursor, modelClass);
    }

    @Override
    public Loader<Cursor> onCreateLoader(int id, Bundle args) {
        // The context comes from FrameContext, so the framework must be initialized before a
        // loader is created.
        return new CursorLoader(FrameContext.getContext()
                , ContentProvider.createUri(modelClass, null)
                , getProjection()
                , getSelection()
                , getSelectionArgs()
                , getSortOrder());
    }
}
