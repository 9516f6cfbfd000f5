package cn.xiaoneng.utils;

public class StringUtils
{
    /**
     * Null, empty and whitespace-only strings count as empty.
     */
    public static boolean isEmpty(String s)
    {
        return s == null || s.trim().length() == 0;
    }

    public static boolean isNotEmpty(String s)
    {
        return !isEmpty(s);
    }
}
