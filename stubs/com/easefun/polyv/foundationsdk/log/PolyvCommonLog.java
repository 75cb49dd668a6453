package com.easefun.polyv.foundationsdk.log;

import android.util.Log;

/** Stand-in for the Polyv foundation SDK (not served): logs exceptions; there is no debug log. */
public class PolyvCommonLog {
    public static void setDebug(boolean debug) {
    }

    public static void exception(Throwable throwable) {
        Log.e("PolyvCommonLog", String.valueOf(throwable.getMessage()), throwable);
    }
}
