package com.lorvono.ydmerge;

import static org.junit.Assert.assertTrue;

import android.view.View;

/** What a user sees: views placed by the activity's own layout (the test measures nothing). */
public final class Screen {

    /** Each view is shown, has a size and lies wholly inside its window. */
    public static void assertInWindow(View... views) {
        for (View v : views) {
            int[] at = new int[2];
            v.getLocationInWindow(at);
            View window = v.getRootView();
            String where = v + " at " + at[0] + "," + at[1] + " " + v.getWidth() + "x" + v.getHeight()
                    + " in " + window.getWidth() + "x" + window.getHeight();
            assertTrue(where, v.isShown() && v.getWidth() > 0 && v.getHeight() > 0 && at[0] >= 0 && at[1] >= 0
                    && at[0] + v.getWidth() <= window.getWidth() && at[1] + v.getHeight() <= window.getHeight());
        }
    }
}
