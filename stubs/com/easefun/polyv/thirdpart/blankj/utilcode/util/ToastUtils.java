package com.easefun.polyv.thirdpart.blankj.utilcode.util;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

/** Stand-in for the Polyv SDK's bundled utilcode ToastUtils (not served): toasts on the main thread with the app context. */
public class ToastUtils {
    private static Context context;

    /** Called by the live client's initContext. */
    public static void init(Context appContext) {
        context = appContext.getApplicationContext();
    }

    public static void showShort(String text) {
        show(text, Toast.LENGTH_SHORT);
    }

    public static void showLong(String text) {
        show(text, Toast.LENGTH_LONG);
    }

    private static void show(String text, int duration) {
        if (context == null) return;
        new Handler(Looper.getMainLooper()).post(() -> Toast.makeText(context, text, duration).show());
    }
}
