package com.nd.hy.android.hermes.frame.db.query;

import java.util.ArrayList;
import java.util.List;

/**
 * 查询条件
 * <pre>
 *     Conditions "column = ?" joined with AND, handed to a query as its where clause and its
 *     arguments (ActiveAndroid's Select and Delete, ModelSaver, a loader's selection). Values are
 *     given as the database keeps them: a boolean as 1 or 0, an enum by its name.
 * </pre>
 */
public class WhereBuilder {

    private final StringBuilder where = new StringBuilder();
    private final List<String> args = new ArrayList<String>();

    public WhereBuilder() {
    }

    public WhereBuilder(String column, Object value) {
        and(column, value);
    }

    public WhereBuilder and(String column, Object value) {
        if (where.length() > 0) {
            where.append(" AND ");
        }
        where.append(column).append(" = ?");
        args.add(toArg(value));
        return this;
    }

    /**
     * @return the where clause, null without conditions
     */
    public String getWhere() {
        return where.length() == 0 ? null : where.toString();
    }

    /**
     * @return the arguments, one for each ? of the where clause, in order
     */
    public String[] getArgs() {
        return args.toArray(new String[args.size()]);
    }

    private static String toArg(Object value) {
        if (value instanceof Boolean) {
            return (Boolean) value ? "1" : "0";
        }
        if (value instanceof Enum) {
            return ((Enum<?>) value).name();
        }
        return String.valueOf(value);
    }
}
