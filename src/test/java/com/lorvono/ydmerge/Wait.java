package com.lorvono.ydmerge;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.util.function.BooleanSupplier;

/**
 * Robolectric's PAUSED looper: the test thread is the main thread, so what a background thread
 * (Retrofit, the downloader) posts to the main looper runs only when the test idles it. Idles
 * until the condition holds (10 s at most).
 */
public final class Wait {
    public static void until(BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 10_000;
        while (!done.getAsBoolean()) {
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out");
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }
}
