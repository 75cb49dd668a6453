/*
 * Keeps the screen on for as long as the given activity's window is shown.
 */
package util;

import android.app.Activity;
import android.view.WindowManager;

/**
 * 播放页的窗口设置：播放时保持屏幕常亮。
 */
public class ActivitySetup {
    public static void apply(Activity activity) {
        activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }
}
