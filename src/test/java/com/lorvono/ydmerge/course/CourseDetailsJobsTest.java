/*
 * Tests the course details screen, and holds the view-text helpers that the other course tests
 * import. texts flattens the visible TextViews under a view into one "|"-joined string in
 * depth-first child order. screen idles the main looper before reading. click finds a visible
 * TextView by its exact text and clicks it. open builds the details for a goods id and waits until
 * the server's course is in entity, and page switches tabs by clicking the tab row. The tests
 * cover the tabs, sharing, the consult chat, catalogue playback, joint-offer confirmation and an
 * unknown goods.
 */
package com.lorvono.ydmerge.course;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.HashMap;

import com.easefun.polyv.cloudclassdemo.watch.PolyvCloudClassHomeActivity;
import com.google.android.material.appbar.AppBarLayout;
import com.lorvono.ydmerge.Backend;
import com.lorvono.ydmerge.R;
import com.lorvono.ydmerge.Screen;
import com.lorvono.ydmerge.Wait;
import com.lorvono.ydmerge.login.LoginActivity;
import com.lorvono.ydmerge.my.MyUsers;
import com.meiqia.meiqiasdk.activity.MQConversationActivity;

@RunWith(RobolectricTestRunner.class)
public class CourseDetailsJobsTest {

    @Before
    public void setUp() {
        Backend.get();
    }

    /** The visible texts under a view, "|"-separated. */
    static String texts(View v) {
        // Any view that is not VISIBLE is skipped together with everything under it.
        if (v.getVisibility() != View.VISIBLE) return "";
        // A TextView, including subclasses such as Button and EditText, is a leaf, and its
        // children are never walked. Other leaves, such as images, add nothing.
        if (v instanceof TextView) return ((TextView) v).getText() + "|";
        StringBuilder b = new StringBuilder();
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) b.append(texts(((ViewGroup) v).getChildAt(i)));
        return b.toString();
    }

    /** Clicks the visible TextView showing exactly this text (dialogs whose views carry no ids). */
    static void click(View v, String text) {
        // The failure message lists every visible text, so a misspelled label shows what was there
        // instead.
        if (!clickable(v, text)) throw new AssertionError("no \"" + text + "\" in " + texts(v));
    }

    private static boolean clickable(View v, String text) {
        if (v.getVisibility() != View.VISIBLE) return false;
        // The match counts only if performClick reports a handled click; otherwise the search goes
        // on to later views with the same text.
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) return v.performClick();
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) if (clickable(((ViewGroup) v).getChildAt(i), text)) return true;
        return false;
    }

    static String screen(android.app.Activity a) {
        // Idling first runs posted UI updates, so the text reflects finished work.
        shadowOf(Looper.getMainLooper()).idle();
        return texts(a.getWindow().getDecorView());
    }

    /** Opened as HomeChildFragment opens it: extra goodsId. */
    static CourseDetailsActivity open(String goodsId) throws InterruptedException {
        Intent i = new Intent(RuntimeEnvironment.getApplication(), CourseDetailsActivity.class).putExtra("goodsId", goodsId);
        CourseDetailsActivity a = Robolectric.buildActivity(CourseDetailsActivity.class, i).setup().get();
        // entity stays null until the course arrives, so callers always get a loaded screen.
        Wait.until(() -> a.entity != null);
        return a;
    }

    static String page(CourseDetailsActivity a, int position) {
        // Tabs run 0 introduction, 1 catalogue, 2 teacher, 3 comments. Only the chosen fragment's
        // view is read.
        a.tabRecyclerView.getChildAt(position).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return texts(a.fragmentAdapter.getItem(position).getView());
    }

    /** The 评论 page with the course header scrolled away, as the user sees it: its link to all comments shows. */
    static void assertMoreCommentsLinkShows(CourseDetailsActivity a) {
        page(a, 3);
        ((AppBarLayout) ((ViewGroup) a.viewPager.getParent()).getChildAt(0)).setExpanded(false, false);
        // One second of looper time lets pending layout and scrolling work finish.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        Screen.drawFrame(a);   // the page slides in as frames are drawn
        // Passes only if the 查看更多评价 link lies inside the window.
        Screen.assertInWindow(a.fragmentAdapter.commentFragment.lookMoreText);
    }

    @Test
    public void detailsShowTheServersCourseInItsTabsAndSwitchClassType() throws Exception {
        CourseDetailsActivity a = open("g200");
        String shown = screen(a);
        assertTrue(shown, shown.contains("高等数学单科班|单科精讲   4课时|¥|699|限售200人|"));
        assertTrue(shown, shown.contains("课程介绍|课程目录|老师介绍|评论(13)|"));
        assertTrue(shown, shown.matches("(?s).*已售:\\d+人\\|立即抢购\\|.*")); // other tests buy it too
        // The introduction is a WebView, so the HTML handed to loadDataWithBaseURL is checked
        // instead of rendered text.
        assertTrue(shadowOf(a.fragmentAdapter.courseInfoFragment.webView).getLastLoadDataWithBaseURL().data.contains("<p>高等数学单科班，录播随时学。</p>"));
        assertTrue(page(a, 1).startsWith("试听课|试听|函数的概念|张明  "));
        assertTrue(texts(a.fragmentAdapter.catalogueFragment.getView()).contains("第二章 导数与微分|试听|导数直播答疑|"));
        assertEquals("张明|数学主讲|十年考研数学教学经验|", page(a, 2));
        String comments = page(a, 3);
        assertTrue(comments, comments.startsWith("考研人|2025-03-05 21:40|题目讲解细致。|学员小明|"));
        assertTrue(comments, comments.endsWith("查看更多评价|"));
        assertMoreCommentsLinkShows(a);
        // The qualifiers apply to activities built after the change, so a new details screen is
        // opened to check the large layout.
        RuntimeEnvironment.setQualifiers(Screen.LARGE);
        assertMoreCommentsLinkShows(open("g200"));

        // The second class-type row loads g201 into the same activity; waiting on the entity's id
        // confirms the switch.
        a.recyclerView.getChildAt(1).performClick();
        Wait.until(() -> "g201".equals(a.entity.getId()));
        shown = screen(a);
        assertTrue(shown, shown.contains("高等数学单科班（直播版）|单科精讲 直播   4课时|¥|899|限售100人|"));
    }

    @Test
    public void shareOffersFourPlatformsAndSendsTheCourseLink() throws Exception {
        // share, joint offer and buy tapped before the course has come (the backend held meanwhile) do nothing
        Intent i = new Intent(RuntimeEnvironment.getApplication(), CourseDetailsActivity.class).putExtra("goodsId", "g200");
        synchronized (Backend.get()) {
            CourseDetailsActivity early = Robolectric.buildActivity(CourseDetailsActivity.class, i).setup().get();
            assertNull(early.entity);
            early.rightLayout.performClick();
            early.uniteApplyLayout.performClick();
            early.buyButton.performClick();
            assertNull(shadowOf(early).getNextStartedActivity());
        }

        CourseDetailsActivity a = open("g200");
        a.rightLayout.performClick();
        // The share dialog lists 4 platforms, and the item at position 2 opens a chooser titled
        // for WeChat.
        ListView platforms = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        assertEquals(4, platforms.getCount());
        platforms.performItemClick(null, 2, 2);
        Intent chooser = shadowOf(a).getNextStartedActivity();
        assertEquals("分享到微信", chooser.getStringExtra(Intent.EXTRA_TITLE));
        String text = ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT);
        // The shared text is the course name, a newline, and then the backend's base URL plus
        // page/share/g200.
        assertTrue(text, text.startsWith("高等数学单科班\n") && text.endsWith(Backend.get().getBaseUrl() + "page/share/g200"));
    }

    @Test
    public void consultChatCarriesTheUsersInfo() throws Exception {
        String mobile = MyUsers.register();
        String userId = MyUsers.login(mobile);
        CourseDetailsActivity a = open("g200");
        a.serviceLayout.performClick();
        Intent chat = shadowOf(a).getNextStartedActivity();
        assertEquals(MQConversationActivity.class.getName(), chat.getComponent().getClassName());
        // The chat intent carries a HashMap of client info, checked against the logged-in user's
        // id, name and mobile.
        HashMap<?, ?> info = (HashMap<?, ?>) chat.getSerializableExtra(MQConversationActivity.CLIENT_INFO);
        assertEquals(userId, info.get("用户Id"));
        assertEquals("新学员", info.get("name"));
        assertEquals(mobile, info.get("tel"));
    }

    /** Only "试听" rows play; the free live section "on" enters the live room, a free recorded one the player. */
    @Test
    public void freeSectionsOfTheCatalogueOpenTheLiveRoomOrThePlayer() throws Exception {
        CourseDetailsActivity a = open("g200");
        page(a, 1);
        ExpandableListView list = a.fragmentAdapter.catalogueFragment.expandableListView;
        // A (group, child) pair is packed and turned into the flat position that performItemClick
        // expects. Group 2, child 1 is a paid row, so nothing starts.
        int paid = list.getFlatListPosition(ExpandableListView.getPackedPositionForChild(2, 1));
        list.performItemClick(list.getChildAt(paid), paid, 0);
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(shadowOf(a).getNextStartedActivity());

        // Group 0, child 1 is the free live section; the live-room intent names channel 2100001 in
        // its "text" extra.
        int live = list.getFlatListPosition(ExpandableListView.getPackedPositionForChild(0, 1));
        list.performItemClick(list.getChildAt(live), live, 0);
        Wait.until(() -> shadowOf(a).peekNextStartedActivity() != null);
        Intent room = shadowOf(a).getNextStartedActivity();
        assertEquals(PolyvCloudClassHomeActivity.class.getName(), room.getComponent().getClassName());
        assertTrue(room.getStringExtra("text").contains("channelId: 2100001"));

        // Flat position 1 is the row just under the first group header, a free recorded section,
        // which opens CoursePlayDetailsActivity.
        list.performItemClick(list.getChildAt(1), 1, 0);
        Wait.until(() -> shadowOf(a).peekNextStartedActivity() != null);
        Intent player = shadowOf(a).getNextStartedActivity();
        assertEquals(CoursePlayDetailsActivity.class.getName(), player.getComponent().getClassName());
    }

    /** A goods of the joint offer asks first (BuyConfirmDialog); a guest who confirms is sent to log in. */
    @Test
    public void jointOfferGoodsConfirmsBeforeBuyingAndAGuestLogsIn() throws Exception {
        // The controller is kept so the lifecycle can be driven again after the trip to login.
        ActivityController<CourseDetailsActivity> c = Robolectric.buildActivity(CourseDetailsActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), CourseDetailsActivity.class).putExtra("goodsId", "g101")).setup();
        CourseDetailsActivity a = c.get();
        Wait.until(() -> a.entity != null);
        assertTrue(screen(a).contains("联报|参与联报活动，最高立减¥150|"));
        a.buyButton.performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("购买确认|高等数学强化课|¥599|该课程参与联报活动，最高立减¥150，也可直接购买|取消|确认购买|", texts(dialog.getWindow().getDecorView()));
        // Confirming as a guest starts LoginActivity instead of an order.
        dialog.findViewById(R.id.buy_confirm).performClick();
        assertEquals(LoginActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        // logged in there as one who has it, back here a refresh shows it bought
        Study.buyer("g101");
        // Pausing, stopping and restarting the activity matches coming back from login. onRefresh
        // then reloads the course, and the button becomes 进入教室.
        c.pause().stop().restart().start().resume();
        a.onRefresh();
        Wait.until(() -> "进入教室".equals(a.buyButton.getText().toString()));
    }

    @Test
    public void unknownGoodsShowsTheServersRefusal() throws Exception {
        Intent i = new Intent(RuntimeEnvironment.getApplication(), CourseDetailsActivity.class).putExtra("goodsId", "g999");
        CourseDetailsActivity a = Robolectric.buildActivity(CourseDetailsActivity.class, i).setup().get();
        // For an unknown goods the server's refusal appears as a toast, and the details screen
        // shows its empty state.
        Wait.until(() -> "商品不存在".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(screen(a).contains("暂无数据"));
    }
}
