/*
 * Tests the message hub and the notice list screen against the live server. Each test starts with
 * a newly registered and logged-in user, so every unread count and notice list begins from a known
 * state. The "type" extra picks the list: 0 gives user notices and 1 gives system notices. Screens
 * load asynchronously, so tests poll with Wait.until and check results both on screen and through
 * direct ApiClient calls. MyUsers.offline swaps the app's ApiService to fake a transport failure,
 * and setUp switches it back online before every test.
 */
package com.lorvono.ydmerge.my;

import static com.lorvono.ydmerge.my.MyUsers.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.chad.library.adapter.base.loadmore.LoadMoreStatus;
import com.lorvono.ydmerge.Backend;
import com.lorvono.ydmerge.R;
import com.lorvono.ydmerge.Wait;
import com.lorvono.ydmerge.main.WebViewActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

import api.ApiClient;
import api.ApiConstants;
import app.common.SpUtils;

@RunWith(RobolectricTestRunner.class)
public class MessageJobsTest {
    /**
     * Set fresh by setUp for each test and used for server-side queries and order creation.
     */
    private String userId;

    @Before
    public void setUp() throws InterruptedException {
        userId = MyUsers.loggedIn();
    }

    /**
     * Builds the notice list for one type and returns it only once exactly rows items are loaded
     * and row 0 is laid out.
     */
    private static ClerkSystemMessageActivity open(int type, int rows) throws InterruptedException {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ClerkSystemMessageActivity.class).putExtra("type", type);
        ClerkSystemMessageActivity a = Robolectric.buildActivity(ClerkSystemMessageActivity.class, intent).setup().get();
        // Both conditions are needed because data can arrive before the RecyclerView lays out, and
        // MyUsers.text returns null for a row without a view holder.
        Wait.until(() -> a.adapter.getData().size() == rows && a.recyclerView.findViewHolderForAdapterPosition(0) != null);
        return a;
    }

    @Test
    public void userNoticesAreReadAndTheirDotClears() throws InterruptedException {
        // Both unread flags start true, so both dots are visible; the test then shows that reading
        // user notices clears only the first dot.
        SpUtils.putValue(RuntimeEnvironment.getApplication(), "userMessage", true);
        SpUtils.putValue(RuntimeEnvironment.getApplication(), "sysMessage", true);
        ActivityController<MyMessageActivity> hub = Robolectric.buildActivity(MyMessageActivity.class).setup();
        assertEquals(View.VISIBLE, hub.get().reportOne.getVisibility());
        hub.get().oneLayout.performClick();
        // getNextStartedActivity only records the intent, so the test checks its type and then
        // builds the list itself.
        Intent next = shadowOf(hub.get()).getNextStartedActivity();
        assertEquals(0, next.getIntExtra("type", -1));
        // The hub is paused while the list is open and resumed afterwards, as when the user
        // returns to it, and its dots are checked only after the resume.
        hub.pause();
        // A new user has exactly one user notice, the welcome row checked below.
        ClerkSystemMessageActivity list = open(0, 1);
        assertEquals("小秘书", list.title.getText().toString());
        assertEquals("欢迎加入", text(list.recyclerView, 0, R.id.title));
        // Opening the user list is enough to mark its notices read on the server, so the unread
        // count fetched directly is "0".
        assertEquals("0", MyUsers.call(ApiClient.getApiService().getNoticeCount(MyUsers.user(userId))).getUserNum());
        hub.resume();
        assertEquals(View.GONE, hub.get().reportOne.getVisibility());
        // The system dot stays visible because only the type 0 list was opened.
        assertEquals(View.VISIBLE, hub.get().reportTwo.getVisibility());
    }

    @Test
    public void systemNoticesOpenTheirPageAfterARetry() throws InterruptedException {
        // Going offline before the activity is built makes the first load fail, so stateView shows
        // its retry text.
        MyUsers.offline(true);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ClerkSystemMessageActivity.class).putExtra("type", 1);
        ClerkSystemMessageActivity list = Robolectric.buildActivity(ClerkSystemMessageActivity.class, intent).setup().get();
        Wait.until(() -> "加载失败，点击重试".equals(list.stateView.textView.getText().toString()));
        MyUsers.offline(false);
        // Tapping stateView retries the load, now online, and three system notices arrive.
        list.stateView.performClick();
        Wait.until(() -> list.adapter.getData().size() == 3);
        // Rows outside the viewport have no view holder, so the last row is scrolled in before its
        // text is read.
        list.recyclerView.scrollToPosition(2);
        Wait.until(() -> list.recyclerView.findViewHolderForAdapterPosition(2) != null);
        assertEquals("系统公告", list.title.getText().toString());
        // All three notices fit on one page, so load-more ends at once.
        assertEquals(LoadMoreStatus.End, list.adapter.getLoadMoreModule().getLoadMoreStatus());
        assertEquals("系统维护通知", text(list.recyclerView, 2, R.id.sysTitle));
        list.recyclerView.findViewHolderForAdapterPosition(2).itemView.performClick();
        // Tapping row 2 starts no activity, while row 1 opens WebViewActivity.
        assertNull(shadowOf(list).getNextStartedActivity());
        assertEquals("五一学习节", text(list.recyclerView, 1, R.id.sysTitle));
        list.recyclerView.findViewHolderForAdapterPosition(1).itemView.performClick();
        Intent next = shadowOf(list).getNextStartedActivity();
        WebViewActivity web = Robolectric.buildActivity(WebViewActivity.class, next).setup().get();
        assertEquals("五一学习节", web.title.getText().toString());
        // The page loaded is NOTICE_IMAGE_URL with "n2" appended, and the title comes from the
        // tapped row.
        assertEquals(ApiConstants.NOTICE_IMAGE_URL + "n2", shadowOf(web.webView).getLastLoadedUrl());
    }

    @Test
    public void noticesComePageByPageAndRefreshStartsOver() throws InterruptedException {
        String address = MyUsers.address(userId);
        // Ten paid book orders, each with the address, add ten user notices to the welcome notice,
        // 11 in all, while the first page shows 10.
        for (int i = 0; i < 10; i++) Backend.get().markPaid(MyUsers.order(userId, "g400", address));
        ClerkSystemMessageActivity list = open(0, 10);
        list.recyclerView.scrollToPosition(10);
        Wait.until(() -> list.adapter.getData().size() == 11);
        // The second page adds only the one remaining notice, so the welcome notice is not
        // duplicated.
        assertEquals(1, list.adapter.getData().stream().filter(m -> "欢迎加入".equals(m.getTitle())).count());
        Wait.until(() -> list.adapter.getLoadMoreModule().getLoadMoreStatus() == LoadMoreStatus.End);
        list.recyclerView.scrollToPosition(0);
        list.refreshLayout.autoRefresh();
        // idleFor advances the main looper one second so tasks that autoRefresh posts with a delay
        // get to run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // The refresh reloads only page one, so the count drops back to 10, and waiting for
        // isEnabled ensures the refresh has finished.
        Wait.until(() -> list.adapter.getData().size() == 10 && list.refreshLayout.isEnabled());
        // Complete, not End, because 11 notices exceed one page.
        assertEquals(LoadMoreStatus.Complete, list.adapter.getLoadMoreModule().getLoadMoreStatus());
    }
}
