/*
 * Data access for one ActiveAndroid model class, scoped by an optional where clause. replaceAll
 * opens a transaction, selects the matching rows, deletes those at list index from onward, then
 * saves the given models. cursorToList is a static helper that turns cursor rows into model
 * instances.
 */
package com.nd.hy.android.hermes.frame.data;

import android.database.Cursor;
import android.database.SQLException;
import android.util.Log;

import com.activeandroid.ActiveAndroid;
import com.activeandroid.Model;
import com.activeandroid.query.From;
import com.activeandroid.query.Select;
import com.nd.hy.android.hermes.frame.base.HermesLogger;

import java.util.ArrayList;
import java.util.List;

public class ModelDao<T extends Model> {

	/**
	 * @param modelClass 数据实体类
	 */
	public ModelDao(Class<T> modelClass) {
		this.modelClass = modelClass;
	}

	private Class<T> modelClass;
	private String where;
	private String[] whereArgs;

	/**
	 * where and whereArgs stay set across calls until replaced.
	 */
	public void setWhere(String where) {
		this.where = where;
	}

	public void setWhereArgs(String[] whereArgs) {
		this.whereArgs = whereArgs;
	}

	/**
	 * 更新数据库
	 *
	 * @param models     列表
	 * @param from 开始删除的index
	 */
	public final void replaceAll(List<T> models, int from) {

		// Delete and save commit together. If saveModels throws, setTransactionSuccessful is
		// skipped and endTransaction in the finally block rolls back.
		ActiveAndroid.beginTransaction();
		try {
			saveModels(models, from);
			ActiveAndroid.setTransactionSuccessful();
		} finally {
			ActiveAndroid.endTransaction();
		}
	}

	/**
	 * 保存Model
	 * @param models 列表
	 * @param from 开始index
     */
	protected void saveModels(List<T> models, int from) {

		// 1.删除
		deleteFrom(buildSelect(from), from);

		// 3.存储
		if (models == null) {
			// A null list still performs the delete, so that call only trims rows.
			return;
		}
		// Example: from = 2 with 5 matching rows deletes the rows at indices 2, 3 and 4, keeps 0
		// and 1, then saves every given model.
		for (T model : models) {
			model.save();
			Log.e("ModelDao", "save "+model.toString());
		}
	}

	/**
	 * The select uses only the where state; the from argument plays no part here.
	 */
	private From buildSelect(int from) {
		From select = new Select().from(modelClass);
		if(where != null){
			if (whereArgs == null) {
				select.where(where);
			}else {
				// The cast passes the array as the varargs bind values rather than as one
				// argument.
				select.where(where, (Object[])whereArgs);
			}
		}
		return select;
	}

	private void deleteFrom(From select, int from) {
		try {
			List<T> list = select.execute();
			if (list == null) {
				return;
			}
			int size = list.size();
			// If from is at least the row count, nothing is deleted. Which rows count as index
			// from onward follows the select's unspecified order.
			for (int i = from; i < size; i++) {
				list.get(i).delete();
				Log.e("ModelDao", "remove "+list.get(i).toString());
			}
		} catch (SQLException e) {
			Log.e("ModelDao", "removeAll", e);
			throw e;
		}
	}

	public static <T extends Model> List<T> cursorToList(Cursor cursor, Class<T> modelClass) {
		// A null cursor gives null, and an empty cursor gives an empty list.
		if (cursor == null) {
			return null;
		}

		List<T> list = new ArrayList<>();
		// Reading always starts from the first row, whatever position the cursor was left at.
		cursor.moveToPosition(-1);
		while (cursor.moveToNext()) {

			try {

				// The model class needs an accessible no-argument constructor. A row whose
				// instance cannot be created is logged and skipped, so the list can be shorter
				// than the cursor.
				T model = modelClass.newInstance();
				model.loadFromCursor(cursor);
				list.add(model);
			}
			catch (InstantiationException e) {
				HermesLogger.E.print(e);
			}
			catch (IllegalAccessException e) {
				HermesLogger.E.print(e);
			}
		}

		return list;
	}
}
