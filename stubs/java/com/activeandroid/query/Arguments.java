package com.activeandroid.query;

import com.activeandroid.Model;

import java.lang.reflect.Constructor;
import java.util.Date;
import java.util.List;

/**
 * Part of the ActiveAndroid stand-in (the library is not served): turns query arguments into
 * SQLite values the way the library did (booleans as 1/0, models as their id, dates as millis),
 * and makes the models of query rows.
 */
final class Arguments {

    private Arguments() {
    }

    static Object toSqlValue(Object arg) {
        if (arg instanceof Boolean) {
            return (Boolean) arg ? 1 : 0;
        }
        if (arg instanceof Model) {
            return ((Model) arg).getId();
        }
        if (arg instanceof Date) {
            return ((Date) arg).getTime();
        }
        if (arg instanceof Enum) {
            return ((Enum<?>) arg).name();
        }
        return arg;
    }

    static Object[] toBindArgs(List<Object> args) {
        Object[] values = new Object[args.size()];
        for (int i = 0; i < values.length; i++) {
            Object value = toSqlValue(args.get(i));
            values[i] = value instanceof Number || value instanceof byte[] || value == null
                    ? value : value.toString();
        }
        return values;
    }

    static String[] toStrings(List<Object> args) {
        String[] values = new String[args.size()];
        for (int i = 0; i < values.length; i++) {
            values[i] = String.valueOf(toSqlValue(args.get(i)));
        }
        return values;
    }

    static Model newModel(Class<? extends Model> type) {
        try {
            Constructor<? extends Model> constructor = type.getDeclaredConstructor();
            constructor.setAccessible(true);
            return constructor.newInstance();
        } catch (Exception e) {
            throw new IllegalStateException("can't create " + type.getName(), e);
        }
    }
}
