/*
 * Launches the app the way the launcher would and follows it to the screen it settles on. It first
 * checks that creating the manifest's Application ran the app's setup. Then it starts the
 * package's launch intent and, for about five seconds of looper time, starts each activity the
 * current screen starts. It prints the screen reached and its visible texts and saves a PNG of the
 * window with any showing dialog drawn over it. On a first launch it expects the guide screen with
 * a 同意 button.
 */
package com.lorvono.ydmerge;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.easefun.polyvsdk.PolyvSDKClient;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.lorvono.ydmerge.application.MyApplication;
import com.lorvono.ydmerge.start.GuiDeActivity;
import com.nostra13.universalimageloader.core.ImageLoader;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import db.DaoHelper;

/**
 * The start command (README "Start"), the host's part of a launch: backend stand-in up, the
 * manifest's Application created, the MAIN/LAUNCHER activity started and the activities it starts
 * followed for a few seconds; prints the screen reached and saves target/screenshots/<activity>.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartAppTest {

    @Test
    public void aFirstLaunchRunsTheAppsInitsAndReachesTheGuideWithItsConsentDialog() throws Exception {
        // Called first so the server setting is in place and the previous test's EventBus and
        // cached ConnectivityManager are dropped.
        Backend.get();
        MyApplication app = (MyApplication) RuntimeEnvironment.getApplication();
        assertSame(app, MyApplication.getInstance());
        // Robolectric created MyApplication before the test ran. These checks hold only if its
        // startup set up the image libraries, the database session, the video SDK's download
        // directory and the message receiver.
        assertTrue(Fresco.hasBeenInitialized() && ImageLoader.getInstance().isInited());
        assertNotNull(DaoHelper.getInstance().getDaoSession());
        assertNotNull(PolyvSDKClient.getInstance().getDownloadDir());
        assertNotNull(app.messageReceiver);

        Activity screen = start(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
        // 50 rounds of 100 ms give delayed posts, such as a splash timer, about 5 s of looper
        // time. The short real sleep lets background threads post their results.
        for (int i = 0; i < 50; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(20);
            Intent next = shadowOf(screen).getNextStartedActivity();
            // Implicit intents without a component are not followed; only a named activity becomes
            // the new screen.
            if (next != null && next.getComponent() != null) screen = start(next);
        }
        Dialog dialog = ShadowDialog.getLatestDialog();
        boolean dialogShown = dialog != null && dialog.isShowing();
        List<String> texts = new ArrayList<>();
        collectTexts(screen.getWindow().getDecorView(), texts);
        if (dialogShown) collectTexts(dialog.getWindow().getDecorView(), texts);
        System.out.println("Screen reached: " + screen.getClass().getName());
        System.out.println("Visible texts: " + texts);

        // The activity's window with a showing dialog drawn over its middle.
        View decor = screen.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        decor.draw(canvas);
        if (dialogShown) {
            View d = dialog.getWindow().getDecorView();
            // Centres the dialog over the window, since its window is drawn separately from the
            // activity's decor view.
            canvas.translate((decor.getWidth() - d.getWidth()) / 2f, (decor.getHeight() - d.getHeight()) / 2f);
            d.draw(canvas);
        }
        File png = new File("target/screenshots/" + screen.getClass().getSimpleName() + ".png");
        // The path is relative, so the file lands under the test's working directory.
        png.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screenshot: " + png.getPath());

        assertEquals(GuiDeActivity.class, screen.getClass());
        assertTrue(texts.contains("同意"));
    }

    private static Activity start(Intent intent) throws Exception {
        System.out.println("Started: " + intent.getComponent().getClassName());
        return Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent)
                .setup().get();
    }

    private static void collectTexts(View view, List<String> texts) {
        // Subtrees that are hidden or gone are skipped, so the list holds only text a user could
        // see.
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) texts.add(((TextView) view).getText().toString());
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) collectTexts(((ViewGroup) view).getChildAt(i), texts);
        }
    }
}
