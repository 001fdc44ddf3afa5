package com.ixnefen.transcoder;

import android.util.Log;

/**
 * SDK log: s for status lines, e for errors. Status lines reach logcat only after
 * setLogToConsole(true); errors always do.
 */
public class PSLog {
    private static volatile boolean logToConsole;

    public static void setLogToConsole(boolean enable) {
        logToConsole = enable;
    }

    public static void s(String tag, String msg) {
        if (logToConsole) {
            Log.i(tag, msg);
        }
    }

    public static void e(String tag, String msg) {
        Log.e(tag, msg);
    }
}
