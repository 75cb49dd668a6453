/*
 * Calls the app's push handlers and its network receiver directly and checks their effects.
 * Arriving messages set per-type unread flags in SpUtils and post BaseEvent.NewsEntity on
 * EventBus. A tapped notification starts the screen its extras name. Connectivity changes pause or
 * restart a video download according to the netWorkDown setting, and a lost network shows a toast.
 * Backend.get in setUp drops the default EventBus an earlier test left, and this test registers as
 * a subscriber only around the checks that need it.
 */
package com.lorvono.ydmerge.application;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.easefun.polyvsdk.PolyvDownloader;
import com.easefun.polyvsdk.PolyvDownloaderManager;
import com.easefun.polyvsdk.PolyvSDKClient;
import com.lorvono.ydmerge.Backend;
import com.lorvono.ydmerge.course.CommentListActivity;
import com.lorvono.ydmerge.entity.BaseEvent;
import com.lorvono.ydmerge.main.WebViewActivity;
import com.lorvono.ydmerge.my.ClerkSystemMessageActivity;
import com.meiqia.meiqiasdk.activity.MQConversationActivity;
import com.umeng.message.PushAgent;
import com.umeng.message.UmengMessageHandler;
import com.umeng.message.UmengNotificationClickHandler;
import com.umeng.message.entity.UMessage;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import api.ApiConstants;
import app.common.SpUtils;

@RunWith(RobolectricTestRunner.class)
public class PushAndNetworkTest {
    private final MyApplication app = (MyApplication) RuntimeEnvironment.getApplication();
    public final List<BaseEvent.NewsEntity> news = new ArrayList<>();

    @Before
    public void setUp() {
        Backend.get();
    }

    /**
     * EventBus calls this only while the test is registered, so events posted outside the try
     * block are not collected.
     */
    @Subscribe
    public void onNews(BaseEvent.NewsEntity event) {
        news.add(event);
    }

    private static UMessage push(String... pairs) {
        UMessage msg = new UMessage();
        msg.extra = new HashMap<>();
        // Arguments are key, value, key, value; an odd count would throw on the missing value.
        for (int i = 0; i < pairs.length; i += 2) msg.extra.put(pairs[i], pairs[i + 1]);
        return msg;
    }

    @Test
    public void anArrivingMessageSetsItsDotFlagAndPostsTheNewsEvent() {
        UmengMessageHandler handler = PushAgent.getInstance(app).getMessageHandler();
        EventBus.getDefault().register(this);
        try {
            // A system message that carries moreUrl sets no flag and posts no event, as the next
            // two assertions check; only the two plain messages after it do.
            handler.getNotification(app, push("type", "msg", "msgType", "sys", "moreUrl", ApiConstants.ABOUT_WE_URL));
            shadowOf(getMainLooper()).idle();
            assertFalse((boolean) SpUtils.getValue(app, "sysMessage", false));
            assertTrue(news.isEmpty());
            handler.getNotification(app, push("type", "msg", "msgType", "sys"));
            handler.getNotification(app, push("type", "msg", "msgType", "user"));
            shadowOf(getMainLooper()).idle();
        } finally {
            EventBus.getDefault().unregister(this);
        }
        assertTrue((boolean) SpUtils.getValue(app, "sysMessage", false));
        assertTrue((boolean) SpUtils.getValue(app, "userMessage", false));
        // One event for each plain message; the first, from the sys message, reports isNews false.
        assertEquals(2, news.size());
        assertFalse(news.get(0).isNews());
    }

    @Test
    public void aTappedNotificationOpensTheScreenItsTypeNames() {
        UmengNotificationClickHandler handler = PushAgent.getInstance(app).getNotificationClickHandler();
        // The click handler starts activities from the Application context, so the shadow of app
        // records them in order and opened takes them one at a time.
        handler.dealWithCustomAction(app, push("type", "msg", "msgType", "sys"));
        // msgType sys maps to type 1 and user to type 0 in the message screen.
        assertEquals(1, opened(ClerkSystemMessageActivity.class).getIntExtra("type", -1));
        handler.dealWithCustomAction(app, push("type", "msg", "msgType", "user"));
        assertEquals(0, opened(ClerkSystemMessageActivity.class).getIntExtra("type", -1));
        handler.dealWithCustomAction(app, push("type", "msg", "msgType", "sys", "moreUrl", ApiConstants.ABOUT_WE_URL));
        assertEquals(ApiConstants.ABOUT_WE_URL, opened(WebViewActivity.class).getStringExtra("moreUrl"));
        // An info push passes infoType on as the comment list's type, and otherId unchanged.
        handler.dealWithCustomAction(app, push("type", "info", "infoType", "section", "otherId", "s1101"));
        Intent comments = opened(CommentListActivity.class);
        assertEquals("section", comments.getStringExtra("type"));
        assertEquals("s1101", comments.getStringExtra("otherId"));
        handler.dealWithCustomAction(app, push("type", "meiQiaMsg"));
        opened(MQConversationActivity.class);
    }

    /**
     * Fails unless the next recorded start targets the named class, and returns its intent so the
     * extras can be checked.
     */
    private Intent opened(Class<?> screen) {
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return intent;
    }

    @Test
    public void downloadsGoOnOnMobileDataUnlessTurnedOffAndRestartOnWifi() throws Exception {
        // Stopping all downloads and deleting this one first means isDownloading reflects only the
        // start below.
        PolyvDownloaderManager.stopAll();
        PolyvDownloader downloader = PolyvDownloaderManager.getPolyvDownloader("v2103", 1, 0);
        downloader.delete();
        downloader.start(app);
        assertTrue(downloader.isDownloading());
        try {
            network(ConnectivityManager.TYPE_MOBILE); // never set: allowed, as 设置 shows it
            assertTrue(downloader.isDownloading());

            Thread.sleep(1100);
            // netWorkDown false turns off downloading on mobile data, so the same mobile broadcast
            // now stops the download.
            SpUtils.putValue(app, "netWorkDown", false);
            network(ConnectivityManager.TYPE_MOBILE);
            assertFalse(downloader.isDownloading());

            Thread.sleep(1100);
            PolyvSDKClient.videoFile("v2103", 1).delete(); // had it finished before the stop: only unfinished ones restart
            // Back on Wi-Fi, the stopped download whose file is incomplete starts again.
            network(ConnectivityManager.TYPE_WIFI);
            assertTrue(downloader.isDownloading());

            Thread.sleep(1100);
            // A negative type clears the active network, which the receiver reports with a toast.
            network(-1);
            assertEquals("网络已断开", ShadowToast.getTextOfLatestToast());
        } finally {
            downloader.delete();
        }
    }

    /** The connectivity change as the system broadcasts it, to the receiver the app registered. */
    private void network(int type) {
        // The receiver reads the active network from this shadow. Calling onReceive directly
        // delivers the change at once, with no broadcast dispatch.
        ConnectivityManager manager = app.getSystemService(ConnectivityManager.class);
        shadowOf(manager).setActiveNetworkInfo(type < 0 ? null : ShadowNetworkInfo.newInstance(
                NetworkInfo.DetailedState.CONNECTED, type, 0, true, NetworkInfo.State.CONNECTED));
        // networkReceiver is the static receiver MyApplication registered, so the app's own
        // handling runs here.
        MyApplication.networkReceiver.onReceive(app, new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
    }
}
