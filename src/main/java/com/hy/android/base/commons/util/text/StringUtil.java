package com.hy.android.base.commons.util.text;

/**
 * 字符串工具
 */
public final class StringUtil {

    private StringUtil() {
    }

    /**
     * The text cut to at most maxLength characters; null stays null.
     */
    public static String limitLength(String text, int maxLength) {
        return text == null || text.length() <= maxLength ? text : text.substring(0, maxLength);
    }
}
