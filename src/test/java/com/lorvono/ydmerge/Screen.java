package com.lorvono.ydmerge;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Looper;
import android.view.View;

/** What a user sees: views placed by the activity's own layout (the test measures nothing). */
public final class Screen {
    /** A large phone's window, 720×1440 (the default one is 320×470). */
    public static final String LARGE = "w720dp-h1440dp";

    /** Draws the window once, as the screen's next frame would (Robolectric draws none). */
    public static void drawFrame(Activity a) {
        View window = a.getWindow().getDecorView();
        window.draw(new Canvas(Bitmap.createBitmap(window.getWidth(), window.getHeight(), Bitmap.Config.ARGB_8888)));
    }

    /** Each view is shown whole: not cut by its parents (a page, a scrolling list) nor by the window. */
    public static void assertInWindow(View... views) {
        shadowOf(Looper.getMainLooper()).idle();
        for (View v : views) {
            Rect shown = new Rect();
            boolean any = v.isShown() && v.getGlobalVisibleRect(shown);
            String where = v + " shows " + (any ? shown.toShortString() : "nothing") + " in a window of "
                    + v.getRootView().getWidth() + "x" + v.getRootView().getHeight();
            assertTrue(where, any && v.getWidth() > 0 && v.getHeight() > 0
                    && shown.width() == v.getWidth() && shown.height() == v.getHeight());
        }
    }
}
