/*
 * Stand-in for NoHttp's Logger (NoHttp is not served here): switches the replacement's log lines.
 */
package com.yolanda.nohttp;

import android.util.Log;

public class Logger {
    private static boolean debug;

    public static void setDebug(boolean isDebug) {
        debug = isDebug;
    }

    static void d(String msg) {
        if (debug) {
            Log.d("NoHttp", msg);
        }
    }
}
