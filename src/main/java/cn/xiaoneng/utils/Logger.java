package cn.xiaoneng.utils;

import android.util.Log;

/**
 * The chat SDK's log, under one tag per call.
 */
public class Logger
{
    public static void log(String tag, String msg)
    {
        Log.d(tag, msg);
    }

    public static void info(String tag, String msg)
    {
        Log.i(tag, msg);
    }

    public static void error(String tag, String msg)
    {
        Log.e(tag, msg);
    }
}
