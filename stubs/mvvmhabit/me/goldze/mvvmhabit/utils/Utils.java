// Replacement for me.goldze.mvvmhabit (customised variant, not served): holds the application context.
package me.goldze.mvvmhabit.utils;

import android.content.Context;

public final class Utils {
    private static Context context;

    private Utils() {
    }

    /**
     * Called once from the Application's onCreate.
     */
    public static void init(Context context) {
        Utils.context = context.getApplicationContext();
    }

    public static Context getContext() {
        if (context == null) {
            throw new NullPointerException("Utils.init(context) has not been called");
        }
        return context;
    }
}
