/*
 * Tests of the main screen against the test backend. They cover the three tabs with the poster,
 * today-course button and message dots, and exit on a second back press. They cover the update
 * dialog with its browser and download paths through DownloadIntentService, the version comparison
 * and forced updates. They also cover each WebViewActivity type's title and URL, and the customer
 * chat's client info sent from a push message and from the My tab. The tests that build
 * MainActivity through an ActivityController destroy it before they end.
 */
package com.lorvono.ydmerge.main;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.NotificationManager;
import android.content.Intent;
import android.os.Environment;
import android.os.Process;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lorvono.ydmerge.Backend;
import com.lorvono.ydmerge.NoExit;
import com.lorvono.ydmerge.R;
import com.lorvono.ydmerge.Screen;
import com.lorvono.ydmerge.Wait;
import com.lorvono.ydmerge.course.CourseCalendarActivity;
import com.lorvono.ydmerge.course.Study;
import com.lorvono.ydmerge.entity.BaseEvent;
import com.lorvono.ydmerge.entity.MessageEntity;
import com.lorvono.ydmerge.update.DownloadIntentService;
import com.meiqia.meiqiasdk.activity.MQConversationActivity;

import org.greenrobot.eventbus.EventBus;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.file.Files;
import java.time.Duration;
import java.util.HashMap;
import java.util.Map;

import api.ApiClient;
import api.ApiConstants;
import app.common.SpUtils;
import app.dialog.UpdateVersionDialog;
import okio.Okio;

@RunWith(RobolectricTestRunner.class)
public class MainJobsTest {
    /**
     * The Robolectric application, used for preferences, system services and started activities.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        Backend.get();
    }

    private static Map<String, Object> map(String... pairs) {
        Map<String, Object> m = new HashMap<>();
        // Reads the arguments as key, value, key, value; an odd count makes pairs[i + 1] run past
        // the end of the array.
        for (int i = 0; i < pairs.length; i += 2) m.put(pairs[i], pairs[i + 1]);
        return m;
    }

    private static View tab(MainActivity main, int index, int child) {
        // Looks up a view by id inside the tab indicator at the given tab index.
        return main.tabhost.getTabWidget().getChildTabViewAt(index).findViewById(child);
    }

    @Test
    public void theMainScreenShowsItsTabsPosterTodayButtonAndMessageDotsAndQuitsOnASecondBack() throws Exception {
        // Study.buyer returns the buyer's userId, which is used later to read that user's notices
        // through the API.
        String userId = Study.buyer("g200");   // course c1, its live section today
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = controller.get();
        assertEquals(3, main.tabhost.getTabWidget().getTabCount());
        String[] labels = {"首页", "课程", "我的"};
        for (int i = 0; i < 3; i++) {
            assertEquals(labels[i], ((TextView) tab(main, i, R.id.textView)).getText().toString());
            assertNotNull(((ImageView) tab(main, i, R.id.imageView)).getDrawable());
        }
        // Waits for the poster layout, the today-course button and both message flags in
        // preferences before going on.
        Wait.until(() -> main.promptLayout.getVisibility() == View.VISIBLE && main.todayCourse.getVisibility() == View.VISIBLE
                && (boolean) SpUtils.getValue(app, "userMessage", false) && (boolean) SpUtils.getValue(app, "sysMessage", false));
        // The poster image loads on its own, so its drawable is awaited before the close button is
        // tapped.
        Wait.until(() -> main.imageView.getDrawable() != null);
        main.closeImage.performClick();
        assertEquals(View.GONE, main.promptLayout.getVisibility());
        Screen.assertInWindow(main.todayCourse);
        main.todayCourse.performClick();
        assertEquals(CourseCalendarActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());

        main.tabhost.setCurrentTab(2);
        // Idling runs the tab switch, so myFragment exists and its views are in place.
        shadowOf(getMainLooper()).idle();
        assertEquals(View.VISIBLE, tab(main, 2, R.id.dotView).getVisibility());
        assertEquals(View.VISIBLE, main.myFragment.messageDot.getVisibility());
        // the notices read, a new-message event fetches the counts again
        for (String type : new String[]{"sys", "user"}) {
            // Fetching a page of each notice type through the API is how the notices get read on
            // the backend, so the recount after the event finds none.
            ApiClient.getApiService().getUserNotice(ApiClient.signUserParams(map("userId", userId, "page.currentPage", "1", "type", type)))
                    .toBlocking().first();
        }
        // A new-message event makes the screen fetch the counts again; the My tab's dot then
        // disappears and sysMessage turns false.
        EventBus.getDefault().post(new BaseEvent.NewsEntity(true));
        Wait.until(() -> main.myFragment.messageDot.getVisibility() == View.GONE);
        assertFalse((boolean) SpUtils.getValue(app, "sysMessage", true));
        // A paid-course event switches the main screen to the course tab, index 1.
        EventBus.getDefault().post(new BaseEvent.PayCourseEntity());
        assertEquals(1, main.tabhost.getCurrentTab());

        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(3));
        main.onBackPressed();
        assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
        assertFalse(ShadowProcess.wasKilled(Process.myPid()));
        // The second back press runs through NoExit, which the test expects to give 0; the process
        // then counts as killed.
        assertEquals(Integer.valueOf(0), NoExit.run(main::onBackPressed));
        assertTrue(ShadowProcess.wasKilled(Process.myPid()));
        controller.destroy();
    }

    @Test
    public void theUpdateDialogListsTheNotesAndUpdatesByBrowserOrByDownload() throws Exception {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = controller.get();
        // The backend reports a newer version, so the dialog appears on start without being asked
        // for.
        Wait.until(() -> main.updateDialog != null && main.updateDialog.isShowing());
        UpdateVersionDialog dialog = main.updateDialog;
        assertEquals(3, dialog.listView.getAdapter().getCount());
        assertEquals("2. 优化视频下载", dialog.listView.getAdapter().getItem(1));
        assertEquals(View.VISIBLE, dialog.closeLayout.getVisibility());
        // A known newer version also puts a dot on the My tab.
        assertEquals(View.VISIBLE, tab(main, 2, R.id.dotView).getVisibility());
        // Manual update opens the APK URL in a browser with ACTION_VIEW and closes the dialog.
        dialog.manualUpdate.performClick();
        Intent browser = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        String apkUrl = browser.getDataString();
        assertEquals(ApiConstants.SERVER + "download/ydmerge-2.0.apk", apkUrl);
        assertFalse(dialog.isShowing());

        // Marking the latest version as known brings the dialog up again, this time for the
        // download path.
        main.setLatestVersionKnown(true);
        Wait.until(dialog::isShowing);
        dialog.autoUpdate.performClick();
        // Auto update starts DownloadIntentService with the same URL in download_url.
        Intent start = shadowOf(main).getNextStartedService();
        assertEquals(DownloadIntentService.class.getName(), start.getComponent().getClassName());
        assertEquals(apkUrl, start.getStringExtra("download_url"));
        // The controller is destroyed before the service runs, so the download is checked on its
        // own.
        controller.destroy();

        DownloadIntentService service = Robolectric.buildIntentService(DownloadIntentService.class, start).create().get();
        // onHandleIntent is called directly, so the download runs synchronously on the test
        // thread.
        service.onHandleIntent(start);
        byte[] served;
        // Fetches the same URL separately to get the bytes the server serves, for comparison with
        // the saved file.
        try (InputStream in = new URL(apkUrl).openStream()) {
            served = Okio.buffer(Okio.source(in)).readByteArray();
        }
        File apk = new File(Environment.getExternalStorageDirectory(), "com.lorvono.ydmerge/downlaodApk/ydmerge-2.0.apk");
        assertArrayEquals(served, Files.readAllBytes(apk.toPath()));
        // The file's length is stored in preferences under the APK URL itself as the key.
        assertEquals((long) served.length, SpUtils.getValue(app, apkUrl, 0L));
        NotificationManager notifications = app.getSystemService(NotificationManager.class);
        assertNotNull(notifications.getNotificationChannel("downApk"));
        // The downApk channel exists, but no notification is left once the download is done.
        assertEquals(0, shadowOf(notifications).size());
        Intent install = shadowOf(app).getNextStartedActivity();
        assertEquals("application/vnd.android.package-archive", install.getType());
        // Install is started with a content URI from the app's file provider, not with a file
        // path.
        assertEquals("content://com.lorvono.ydmerge.provider/download_apk/ydmerge-2.0.apk", install.getDataString());
    }

    @Test
    public void onlyAHigherVersionCodePromptsAndAForcedUpdateCannotBeClosed() throws Exception {
        // setAppVersion returns the previous values, which the finally block restores so later
        // tests see the original version.
        String[] was = Backend.get().setAppVersion("1", "n");
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = controller.get();
        try {
            main.setLatestVersionKnown(true);
            // Version 1 is not higher than the installed one, so only a toast appears and no
            // dialog is created.
            Wait.until(() -> "已经是最新版本,无需更新".equals(ShadowToast.getTextOfLatestToast()));
            assertNull(main.updateDialog);
            assertFalse(main.hasNewVersion);
            Backend.get().setAppVersion("3", "y");
            main.setLatestVersionKnown(true);
            Wait.until(() -> main.updateDialog != null);
            // With the forced flag, the close row is hidden, and manual update leaves the dialog
            // open.
            assertEquals(View.GONE, main.updateDialog.closeLayout.getVisibility());
            main.updateDialog.manualUpdate.performClick();
            assertTrue(main.updateDialog.isShowing());
        } finally {
            Backend.get().setAppVersion(was[0], was[1]);
            controller.destroy();
        }
    }

    @Test
    public void everyWebPageTypeSetsItsTitleAndLoadsItsPage() throws Exception {
        String s = ApiConstants.SERVER;
        MessageEntity more = new MessageEntity();
        more.title = "新课上线";
        more.type = "more";
        more.moreUrl = s + "page/share/g200";
        MessageEntity image = new MessageEntity();
        image.title = "五一学习节";
        image.type = "image";
        image.id = "n2";
        // Each caller pairs with the same index in shown: the expected title and the path under
        // SERVER that the web view loads.
        Intent[] callers = {web("upVersion").putExtra("url", s + "download/ydmerge-2.0.apk"),
                web("notice").putExtra("entity", more), web("notice").putExtra("entity", image), web("aboutWe"),
                web("moreUrl").putExtra("moreUrl", s + "page/share/g100"), web("logistics").putExtra("detailId", "1001")};
        String[][] shown = {{"版本升级", "download/ydmerge-2.0.apk"}, {"新课上线", "page/share/g200"}, {"五一学习节", "page/notice/n2"},
                {"关于我们", "page/about.html"}, {"系统通知", "page/share/g100"}, {"查看物流", "page/logistics/1001"}};
        for (int i = 0; i < callers.length; i++) {
            WebViewActivity page = Robolectric.buildActivity(WebViewActivity.class, callers[i]).setup().get();
            assertEquals(shown[i][0], page.title.getText().toString());
            assertEquals(s + shown[i][1], shadowOf(page.webView).getLastLoadedUrl());
            // The first five paths are also fetched to check that the server answers 200; the
            // logistics page, index 5, is not fetched.
            if (i < 5) assertEquals(200, ((HttpURLConnection) new URL(s + shown[i][1]).openConnection()).getResponseCode());
        }
        // For a poster page, the back button finishes the page; only when it was opened from the
        // start poster does it also start MainActivity.
        for (boolean fromStartPoster : new boolean[]{true, false}) {
            Intent intent = web("poster").putExtra("url", s + "page/share/g100").putExtra("isPoster", fromStartPoster);
            WebViewActivity page = Robolectric.buildActivity(WebViewActivity.class, intent).setup().get();
            assertEquals(s + "page/share/g100", shadowOf(page.webView).getLastLoadedUrl());
            page.leftLayout.performClick();
            assertTrue(page.isFinishing());
            Intent next = shadowOf(page).getNextStartedActivity();
            assertEquals(fromStartPoster, next != null && next.getComponent().getClassName().equals(MainActivity.class.getName()));
        }
    }

    /**
     * An intent for WebViewActivity carrying only the type extra; callers add the rest.
     */
    private Intent web(String type) {
        return new Intent(app, WebViewActivity.class).putExtra("type", type);
    }

    @Test
    public void customerChatOpensWithTheUsersInfoFromActivitiesAndFragments() {
        SpUtils.putValue(app, "userId", "10001");
        SpUtils.putValue(app, "nickName", "学员小明");
        SpUtils.putValue(app, "avatar", "avatar/a1.png");
        // The push payload's extra type meiQiaMsg makes MainActivity open the chat as soon as it
        // starts.
        Intent push = new Intent(app, MainActivity.class).putExtra("pushMessage", "{\"extra\":{\"type\":\"meiQiaMsg\"}}");
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class, push).setup();
        MainActivity main = controller.get();
        assertChat(shadowOf(main).getNextStartedActivity());
        main.tabhost.setCurrentTab(2);
        shadowOf(getMainLooper()).idle();
        // The My tab's service row opens the same chat, with the same client info.
        main.myFragment.getView().findViewById(R.id.service_layout).performClick();
        assertChat(shadowOf(main).getNextStartedActivity());
        controller.destroy();
    }

    @SuppressWarnings("unchecked")
    private static void assertChat(Intent chat) {
        assertEquals(MQConversationActivity.class.getName(), chat.getComponent().getClassName());
        // The client info arrives as a serializable map; its avatar entry is the stored avatar
        // path prefixed with IMAGE_URL.
        Map<String, String> info = (Map<String, String>) chat.getSerializableExtra(MQConversationActivity.CLIENT_INFO);
        assertEquals("10001", info.get("用户Id"));
        assertEquals("学员小明", info.get("name"));
        assertEquals(ApiConstants.IMAGE_URL + "avatar/a1.png", info.get("avatar"));
    }
}
