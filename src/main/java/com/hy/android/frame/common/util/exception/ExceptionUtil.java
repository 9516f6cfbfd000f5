package com.hy.android.frame.common.util.exception;

import android.util.Log;

import com.hy.android.base.commons.util.text.StringUtil;

/**
 * 异常工具
 */
public final class ExceptionUtil {

    private ExceptionUtil() {
    }

    /**
     * The exception's stack trace, cut to at most maxLength characters; "" for none.
     */
    public static String getStackTrace(Exception exception, int maxLength) {
        return StringUtil.limitLength(Log.getStackTraceString(exception), maxLength);
    }
}
