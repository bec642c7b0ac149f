/*
 * Logging wrappers: v, d, i, w and e each pass their tag and message to the matching
 * android.util.Log method only when DEBUG is true, and toast shows a short Toast.
 */
package com.jalreTo.common;

import android.content.Context;
import android.util.Log;
import android.widget.Toast;

/**
 * 日志工具类
 */

public class LoggerUtil {
    /**
     * A compile-time constant set to true, so every wrapper logs. Setting it to false silences all
     * of them.
     */
    public static final boolean DEBUG = true;

    /**
     * It must run on a thread with a Looper, such as the UI thread.
     */
    public static void toast(Context context, String message) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }

    public static void v(String key, String message) {
        if (DEBUG) {
            Log.v(key, message);
        }
    }

    public static void d(String key, String message) {
        if (DEBUG) {
            Log.d(key, message);
        }
    }

    public static void i(String key, String message) {
        if (DEBUG) {
            Log.i(key, message);
        }
    }

    public static void w(String key, String message) {
        if (DEBUG) {
            Log.w(key, message);
        }
    }

    public static void e(String key, String message) {
        if (DEBUG) {
            Log.e(key, message);
        }
    }

}
