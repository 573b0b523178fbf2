/*
 * Thin wrappers over android.util.Log: info, error, debug and trace use the i, e, d and v levels,
 * and d is a second name for debug.
 */
package com.zalvafen.video.ikan4g.utils;

import android.util.Log;

public class LogUtils
{
    public static void info(String tag, String msg)
    {
        Log.i(tag, msg);
    }

    public static void error(String tag, String msg)
    {
        Log.e(tag, msg);
    }

    public static void debug(String tag, String msg)
    {
        Log.d(tag, msg);
    }

    public static void d(String tag, String msg)
    {
        Log.d(tag, msg);
    }

    public static void trace(String tag, String msg)
    {
        Log.v(tag, msg);
    }
}
