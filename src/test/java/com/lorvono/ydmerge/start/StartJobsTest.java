/*
 * Robolectric tests of start-up. They cover StartActivity routing to the poster or to main, and
 * the first-run guide with its consent dialog and two permission requests. They also cover the
 * poster's countdown, skip and tap, and RestartActivity routing of deep links. The helpers launch,
 * poster and follow build an activity and hand back what it started, while next(Activity) reads
 * one started class name or null. All tests use Backend.get(); the one that hides the start poster
 * puts the old value back in finally.
 */
package com.lorvono.ydmerge.start;

import static android.Manifest.permission.WRITE_EXTERNAL_STORAGE;
import static android.os.Looper.getMainLooper;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Process;
import android.view.View;

import com.lorvono.ydmerge.Backend;
import com.lorvono.ydmerge.NoExit;
import com.lorvono.ydmerge.R;
import com.lorvono.ydmerge.Wait;
import com.lorvono.ydmerge.course.CourseDetailsActivity;
import com.lorvono.ydmerge.entity.PosterEntity;
import com.lorvono.ydmerge.main.MainActivity;
import com.lorvono.ydmerge.main.WebViewActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowProcess;

import java.net.HttpURLConnection;
import java.net.URL;
import java.time.Duration;
import java.util.HashMap;

import api.ApiClient;
import api.ApiConstants;
import app.common.SpUtils;
import app.dialog.AuthDialog;
import manager.ActivityManager2;

@RunWith(RobolectricTestRunner.class)
public class StartJobsTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        Backend.get();
    }

    /** The class name of the next activity the given one started, or null. */
    static String next(Activity activity) {
        Intent intent = shadowOf(activity).getNextStartedActivity();
        // Returning null instead of throwing lets assertNull check that a screen started nothing
        // more.
        return intent == null ? null : intent.getComponent().getClassName();
    }

    @Test
    public void aLaterLaunchOpensThePosterOnlyWhileTheServerShowsIt() throws Exception {
        // Marking the first run as done sets up the later-launch case that this test covers.
        SpUtils.putValue(app, "isFirst", false);
        assertEquals("poster/start.png", ((PosterEntity) launch(PosterActivity.class).getSerializableExtra("entity")).getImg_url());
        // The returned value is put back in finally, so a failed assertion does not leave the
        // poster hidden for later tests.
        String was = Backend.get().setStartPosterShown("false");
        try {
            launch(MainActivity.class);
        } finally {
            Backend.get().setStartPosterShown(was);
        }
    }

    /** StartActivity with the poster reply in and its 2 s passed: the screen it opened. */
    private Intent launch(Class<?> expected) throws Exception {
        StartActivity start = Robolectric.buildActivity(StartActivity.class).setup().get();
        // The poster reply is awaited first; then the main looper's clock moves 2 s so tasks
        // posted for then run.
        Wait.until(() -> start.posterEntity != null);
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertTrue(start.isFinishing());
        Intent next = shadowOf(start).getNextStartedActivity();
        assertEquals(expected.getName(), next.getComponent().getClassName());
        return next;
    }

    @Test
    public void theGuideAsksConsentShowsThreePagesAndGoesToMainOnceStorageIsGranted() throws Exception {
        GuiDeActivity guide = Robolectric.buildActivity(GuiDeActivity.class).setup().get();
        AuthDialog consent = (AuthDialog) ShadowDialog.getLatestDialog();
        consent.findViewById(R.id.auth_agreement).performClick();
        // The agreement screen is built from the very intent the consent link started.
        AgreementActivity agreement = Robolectric.buildActivity(AgreementActivity.class, shadowOf(guide).getNextStartedActivity()).setup().get();
        assertEquals("用户协议", agreement.title.getText().toString());
        assertEquals(ApiConstants.USER_AGREEMENT_URL, shadowOf(agreement.webView).getLastLoadedUrl());
        // A real request to the agreement URL must answer 200.
        assertEquals(200, ((HttpURLConnection) new URL(ApiConstants.USER_AGREEMENT_URL).openConnection()).getResponseCode());
        agreement.leftLayout.performClick();
        assertTrue(agreement.isFinishing());

        consent.findViewById(R.id.auth_agree).performClick();
        assertFalse(consent.isShowing());
        // Agreeing closes the dialog and makes a first permission request with code 123.
        assertEquals(123, shadowOf(guide).getLastRequestedPermission().requestCode);
        assertEquals(3, guide.viewPager.getAdapter().getCount());
        assertEquals(View.GONE, guide.experience.getVisibility());
        // Page index 2 is the last of three, where the experience button shows and the round
        // indicator hides.
        guide.viewPager.setCurrentItem(2, false);
        assertEquals(View.VISIBLE, guide.experience.getVisibility());
        assertEquals(View.GONE, guide.roundLayout.getVisibility());

        guide.experience.performClick();
        ShadowActivity.PermissionsRequest request = shadowOf(guide).getLastRequestedPermission();
        assertEquals(124, request.requestCode);
        assertEquals(WRITE_EXTERNAL_STORAGE, request.requestedPermissions[0]);
        // Robolectric records permission requests as started intents; draining them lets
        // next(guide) below see only the intent to main.
        for (Intent asked; (asked = shadowOf(guide).getNextStartedActivity()) != null; ) {
            assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS, asked.getAction());
        }
        shadowOf(app).grantPermissions(WRITE_EXTERNAL_STORAGE);
        // The result is delivered by hand after granting, as Robolectric does not call
        // onRequestPermissionsResult itself.
        guide.onRequestPermissionsResult(124, request.requestedPermissions, new int[]{PackageManager.PERMISSION_GRANTED});
        assertEquals(MainActivity.class.getName(), next(guide));
        // Once main is reached the first run is marked as done.
        assertFalse((boolean) SpUtils.getValue(app, "isFirst", true));
    }

    @Test
    public void refusingConsentQuitsTheApp() {
        Robolectric.buildActivity(GuiDeActivity.class).setup();
        View exit = ShadowDialog.getLatestDialog().findViewById(R.id.auth_exit);
        // Refusing is checked both through the status NoExit.run reports and through ShadowProcess
        // recording that this process was killed.
        assertEquals(Integer.valueOf(0), NoExit.run(exit::performClick));
        assertTrue(ShadowProcess.wasKilled(Process.myPid()));
    }

    @Test
    public void thePosterShowsItsImageGoesOnToMainOnceAndOpensItsPage() throws Exception {
        // The poster is given the entity the server returns, fetched synchronously through the
        // app's API client.
        PosterEntity entity = ApiClient.getApiService().getStartImage(ApiClient.signWebParams(new HashMap<>())).toBlocking().first().getEntity();
        PosterActivity counted = poster(entity);
        Wait.until(() -> counted.imageView.getDrawable() != null);
        assertEquals("跳过 3", counted.skip.getText().toString());
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(4));
        assertEquals(MainActivity.class.getName(), next(counted));

        PosterActivity skipped = poster(entity);
        // After 1 s the countdown has gone from 3 to 2, one step per second.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals("跳过 2", skipped.skip.getText().toString());
        skipped.skip.performClick();
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(4));
        assertEquals(MainActivity.class.getName(), next(skipped));
        // A skip followed by 4 s must open main just once, so the countdown does not fire again
        // after skipping.
        assertNull(next(skipped));

        PosterActivity tapped = poster(entity);
        // Tapping the image opens the poster's page instead, with no later route to main.
        tapped.imageView.performClick();
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(4));
        Intent page = shadowOf(tapped).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), page.getComponent().getClassName());
        assertEquals(ApiConstants.SERVER + "page/share/g200", page.getStringExtra("url"));
        assertTrue(page.getBooleanExtra("isPoster", false));
        assertNull(next(tapped));
    }

    private PosterActivity poster(PosterEntity entity) {
        return Robolectric.buildActivity(PosterActivity.class, new Intent(app, PosterActivity.class).putExtra("entity", entity)).setup().get();
    }

    @Test
    public void deepLinksRouteByHostAndByWhetherTheAppIsAlreadyOpen() {
        // Clearing the activity list sets up the cold case, with no screen of the app open.
        ActivityManager2.getInstance().activities.clear();
        Intent cold = follow("ydmerge://goodsInfo?goodsId=g200");
        assertEquals(MainActivity.class.getName(), cold.getComponent().getClassName());
        // MainActivity built from the cold intent passes the goodsId on to the details screen.
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class, cold).setup();
        Intent details = shadowOf(main.get()).getNextStartedActivity();
        assertEquals(CourseDetailsActivity.class.getName(), details.getComponent().getClassName());
        assertEquals("g200", details.getStringExtra("goodsId"));

        // MainActivity is still set up here, so this warm link goes straight to the details
        // screen.
        Intent warm = follow("ydmerge://goodsInfo?goodsId=g100");
        assertEquals(CourseDetailsActivity.class.getName(), warm.getComponent().getClassName());
        assertEquals("g100", warm.getStringExtra("goodsId"));
        // A forum link with a forumId starts nothing, while the bare forum link goes to
        // MainActivity.
        assertNull(follow("ydmerge://forum?forumId=7"));
        assertEquals(MainActivity.class.getName(), follow("ydmerge://forum").getComponent().getClassName());
        // Destroying main ends the activity the warm links relied on.
        main.destroy();
    }

    /** The link as a browser sends it, to the activity the manifest resolves it to: the screen it opened. */
    private Intent follow(String link) {
        Intent view = new Intent(Intent.ACTION_VIEW, Uri.parse(link));
        // The manifest must resolve the link to RestartActivity, so the test takes the same path a
        // browser would.
        assertEquals(RestartActivity.class.getName(), app.getPackageManager().resolveActivity(view, 0).activityInfo.name);
        Activity restart = Robolectric.buildActivity(RestartActivity.class, view).setup().get();
        assertTrue(restart.isFinishing());
        return shadowOf(restart).getNextStartedActivity();
    }
}
