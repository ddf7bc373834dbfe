// Replacement for me.goldze.mvvmhabit (customised variant, not served): logging to android.util.Log.
package me.goldze.mvvmhabit.utils;

import android.util.Log;

/**
 * Sends each message to android.util.Log as given, without the caller's file, line and method that
 * mvvmhabit's KLog puts in front of it.
 */
public final class KLog {
    private static final String DEFAULT_TAG = "KLog";

    private KLog() {
    }

    public static void e(Object msg) {
        Log.e(DEFAULT_TAG, String.valueOf(msg));
    }

    public static void e(String tag, Object msg) {
        Log.e(tag, String.valueOf(msg));
    }

    public static void i(String tag, Object msg) {
        Log.i(tag, String.valueOf(msg));
    }
}
