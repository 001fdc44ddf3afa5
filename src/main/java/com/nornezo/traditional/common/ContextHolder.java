package com.nornezo.traditional.common;

import android.content.Context;

/**
 * Holds the application context, set once by MyApplication.onCreate.
 */
public class ContextHolder {
    private static Context sContext;

    public static void initial(Context context) {
        sContext = context;
    }

    public static Context getContext() {
        return sContext;
    }
}
