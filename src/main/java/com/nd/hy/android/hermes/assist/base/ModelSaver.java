package com.nd.hy.android.hermes.assist.base;

import com.activeandroid.ActiveAndroid;
import com.activeandroid.Model;
import com.activeandroid.query.From;
import com.activeandroid.query.Select;
import com.nd.hy.android.hermes.frame.data.ModelDao;

import java.util.List;

/**
 * 按条件缓存数据: keeps the local rows of one model class that match a where clause (e.g. one
 * user's rows) in step with what the server sent.
 */
public class ModelSaver<T extends Model> extends ModelDao<T> {

    private final Class<T> modelClass;
    private final String where;
    private final String[] whereArgs;

    /**
     * @param where     where clause with ? for each argument
     * @param whereArgs its arguments, in order
     */
    public ModelSaver(Class<T> modelClass, String where, Object... whereArgs) {
        super(modelClass);
        this.modelClass = modelClass;
        this.where = where;
        this.whereArgs = toStrings(whereArgs);
        setWhere(where);
        setWhereArgs(this.whereArgs);
    }

    /**
     * Replaces every matching row with the given list (first page, or the whole list).
     */
    public void saveList(List<T> models) {
        replaceAll(models, 0);
    }

    /**
     * Saves one page: the matching rows before offset stay, the rows from offset on (this page
     * and the pages after it, which are loaded again after this one) are replaced by the page.
     *
     * @param pageSize the number of rows a page holds
     * @param offset   the index of the page's first row, page index × pageSize
     */
    public void savePage(List<T> models, int pageSize, int offset) {
        replaceAll(models, offset);
    }

    /**
     * Replaces the matching rows with this one model; the model's own row, when it has one, is
     * kept and updated.
     */
    public void save(T model) {
        ActiveAndroid.beginTransaction();
        try {
            List<T> rows = select().execute();
            for (T row : rows) {
                if (model.getId() == null || !model.getId().equals(row.getId())) {
                    row.delete();
                }
            }
            model.save();
            ActiveAndroid.setTransactionSuccessful();
        } finally {
            ActiveAndroid.endTransaction();
        }
    }

    private From select() {
        From select = new Select().from(modelClass);
        if (where != null) {
            select.where(where, (Object[]) whereArgs);
        }
        return select;
    }

    private static String[] toStrings(Object[] args) {
        if (args == null) {
            return null;
        }
        String[] strings = new String[args.length];
        for (int i = 0; i < args.length; i++) {
            strings[i] = String.valueOf(args[i]);
        }
        return strings;
    }
}
