/*
 * Writes SDK log lines under one fixed tag so all output filters together; i and d print only
 * while debug is true, and e always prints.
 */
package com.zenrotor.huounion.sdk.util;

import android.util.Log;

/**
 * SDK 日志，d 和 i 只在初始化时打开调试时输出
 */
public class LogUtils {
    private static final String TAG = "HuoUnion";

    /**
     * Public and mutable, so any code can switch debug output on or off at runtime.
     */
    public static boolean debug = false;

    public static void i(String msg) {
        if (debug) {
            Log.i(TAG, msg);
        }
    }

    /**
     * The caller's tag is folded into the message because the Android tag is always the same;
     * string concatenation turns a null msg into the text null.
     */
    public static void d(String tag, Object msg) {
        if (debug) {
            Log.d(TAG, tag + ": " + msg);
        }
    }

    public static void e(String msg) {
        Log.e(TAG, msg);
    }

    public static void e(String tag, Object msg) {
        Log.e(TAG, tag + ": " + msg);
    }
}
