/*
 * Drives the study screens through Robolectric: the course calendar, a joint offer's sections, a
 * course's details with its today, outline and services tabs, the play screen, and the joint-apply
 * screen with its pricing and cart. Each test starts real activities with String extras and waits
 * with Wait.until for their asynchronous loads. It then reads what the screen shows through
 * Study.texts, which joins view texts with "|", and reads the intents the screen started through
 * Robolectric shadows. Purchases are set up with Study.buyer before a screen opens, so what the
 * backend returns depends on what was bought.
 */
package com.lorvono.ydmerge.course;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Looper;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ExpandableListView;

import androidx.recyclerview.widget.RecyclerView;

import java.time.Duration;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import api.ApiClient;
import app.common.SpUtils;
import app.dialog.TeachingDialog;
import app.dialog.UniteStateDialog;
import com.lorvono.ydmerge.Backend;
import com.lorvono.ydmerge.R;
import com.lorvono.ydmerge.Screen;
import com.lorvono.ydmerge.Wait;
import com.lorvono.ydmerge.entity.CourseEntity;
import com.lorvono.ydmerge.entity.PlayVerifyEntity;
import com.lorvono.ydmerge.entity.UniteApplyEntity;
import com.lorvono.ydmerge.login.LoginActivity;
import com.lorvono.ydmerge.my.MyUsers;

/** Study: course calendar, sections, my course details, play check, online play, unite apply. */
@RunWith(RobolectricTestRunner.class)
public class StudyJobsTest {

    @Before
    public void setUp() {
        // Called before each test only for its effect; the returned object is dropped here, and
        // later tests reach the same accessor again, for example to read the mails sent.
        Backend.get();
    }

    private static <T extends android.app.Activity> T start(Class<T> type, Intent intent) {
        // setup() takes the activity through create, start, resume and visible, so views exist and
        // the first load has begun; that load still finishes asynchronously, which is why each
        // start is followed by a Wait.until.
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    private static Intent extras(String... keyValues) {
        Intent intent = new Intent();
        // Arguments are read as key, value pairs, so extras("goodsId", "g100") puts one String
        // extra; an odd count throws ArrayIndexOutOfBoundsException on the last key, and ids such
        // as courseId "301" are always passed as Strings.
        for (int i = 0; i < keyValues.length; i += 2) intent.putExtra(keyValues[i], keyValues[i + 1]);
        return intent;
    }

    /** The child of an adapter view (grid, expandable list) that shows text, clicked as the user taps it. */
    private static void tapItem(AdapterView<?> list, String text) {
        // Only children currently laid out are searched, so the wanted item must be on screen.
        for (int i = 0; i < list.getChildCount(); i++) {
            View child = list.getChildAt(i);
            // Fields in Study.texts end with "|", and one more is prefixed, so the match covers a
            // whole field: tapping day "1" looks for "|1|", which a cell showing "|12|" does not
            // contain.
            if (("|" + Study.texts(child)).contains("|" + text + "|")) {
                // A child's index is not its adapter position once the list scrolls or an
                // expandable list mixes groups and children; performItemClick and
                // getItemIdAtPosition need the flat position that getPositionForView gives.
                int position = list.getPositionForView(child);
                list.performItemClick(child, position, list.getItemIdAtPosition(position));
                return;
            }
        }
        // On a miss, the failure message lists everything the list shows.
        throw new AssertionError(text + " not in " + Study.texts(list));
    }

    private static View row(RecyclerView list, int index) throws InterruptedException {
        // getChildAt returns null until index + 1 rows are laid out, so the wait comes first;
        // index 0 needs one child.
        Wait.until(() -> list.getChildCount() > index);
        return list.getChildAt(index);
    }

    @Test
    public void calendarMarksLessonDaysListsADaysSectionsAndSwitchesMonth() throws Exception {
        Study.buyer("g200");
        CourseCalendarActivity a = start(CourseCalendarActivity.class, new Intent());
        // The course map stays null until the month's lessons arrive, so no day is marked before
        // that.
        Wait.until(() -> a.calendarAdapter.getCourseMap() != null);
        LocalDate today = LocalDate.now();
        // The header is the year, then the month padded to two digits, so month 3 reads "03月".
        assertEquals(String.format("%d年%02d月", today.getYear(), today.getMonthValue()), a.yearMonthText.getText().toString());
        // Seven weekday header cells, Monday first, come before any day cell.
        assertTrue(Study.texts(a.gridView).startsWith("一|二|三|四|五|六|日|"));
        assertTrue(Study.texts(row(a.recyclerView, 0)).contains("导数直播答疑"));
        row(a.recyclerView, 0).performClick();   // live "on": the live room
        // peek does not consume the intent, so it can be polled until the asynchronous play check
        // starts the room; getNextStartedActivity then consumes it.
        Wait.until(() -> shadowOf(a).peekNextStartedActivity() != null);
        assertTrue(shadowOf(a).getNextStartedActivity().getStringExtra("text").contains("channelId: 2100001"));

        // another day of this month with a lesson (course 301's lessons are 2 and 1 days ago, today, in 2 days)
        int[] offsets = {-2, -1, 2};
        // offsets and names are parallel: index k gives a lesson day of course 301 and the section
        // title shown on that day.
        String[] names = {"函数的概念", "数列的极限", "导数的应用"};
        // k moves to the first offset that stays in the current month, and one always does: on the
        // 1st, -2 and -1 fall in the last month and k ends at 2 (the 3rd, 导数的应用); on the last day
        // k stays 0.
        int k = 0;
        while (today.plusDays(offsets[k]).getMonthValue() != today.getMonthValue()) k++;
        Map<String, CourseEntity> days = a.calendarAdapter.getCourseMap();
        // Map keys are unpadded day-of-month numbers as Strings, such as "5", not full dates.
        assertTrue(days.containsKey(String.valueOf(today.plusDays(offsets[k]).getDayOfMonth())));
        tapItem(a.gridView, String.valueOf(today.plusDays(offsets[k]).getDayOfMonth()));
        Study.waitForText(a.recyclerView, names[k] + "|张明|");
        // a day without lessons empties the list
        int free = 1;
        while (days.containsKey(String.valueOf(free)) || free == today.getDayOfMonth()) free++;
        // free is the smallest day from 1 with no lesson, skipping today as well; tapping it must
        // leave the section list with no data rather than the previous day's rows.
        tapItem(a.gridView, String.valueOf(free));
        assertEquals(0, a.courseAdapter.getData().size());

        a.rightMonthLayout.performClick();
        LocalDate next = today.plusMonths(1);
        assertEquals(String.format("%d年%02d月", next.getYear(), next.getMonthValue()), a.yearMonthText.getText().toString());
        // The grid holds 7 weekday headers, then one blank per weekday before the 1st (none when
        // the 1st is a Monday, value 1), then one cell per day: a 30-day month starting on a
        // Wednesday gives 7 + 2 + 30 = 39.
        assertEquals(7 + (next.withDayOfMonth(1).getDayOfWeek().getValue() - 1) + next.lengthOfMonth(), a.calendarAdapter.getCount());
        // Each month switch reloads the marks, so the test waits on both sides of going back.
        Wait.until(() -> a.calendarAdapter.getCourseMap() != null);
        a.leftMonthLayout.performClick();
        Wait.until(() -> a.calendarAdapter.getCourseMap() != null);
        // Going back must mark the same lesson days as the first load, compared by key set.
        assertEquals(days.keySet(), a.calendarAdapter.getCourseMap().keySet());
    }

    @Test
    public void sectionsOfAJointOfferListItsGoodsAndOpenOne() throws Exception {
        // g100 is a joint offer whose sections are other goods.
        CourseSectionActivity a = start(CourseSectionActivity.class, extras("goodsId", "g100"));
        Wait.until(() -> a.adapter != null);
        assertEquals("2025考研全科联报班", a.title.getText().toString());
        assertEquals(4, a.adapter.getData().size());
        assertTrue(Study.texts(row(a.recyclerView, 0)).contains("高等数学强化课"));
        row(a.recyclerView, 0).performClick();
        // No wait is needed here: unlike the live room, the details screen starts directly from
        // the row click.
        Intent details = shadowOf(a).getNextStartedActivity();
        assertEquals(CourseDetailsActivity.class.getName(), details.getComponent().getClassName());
        // The row passes its own goods id, g101, not the parent's g100.
        assertEquals("g101", details.getStringExtra("goodsId"));

        CourseSectionActivity unknown = start(CourseSectionActivity.class, extras("goodsId", "g999"));
        // An unknown id ends in a toast, the adapter is never created, and the progress dialog
        // must be dismissed.
        Wait.until(() -> "商品不存在".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(null, unknown.adapter);
        assertFalse(unknown.progressDialog.isShowing());
    }

    @Test
    public void myCourseDetailsShowTodayOutlineServicesAndMailTheMaterials() throws Exception {
        Study.buyer("g200");
        MyCourseDetailsActivity a = start(MyCourseDetailsActivity.class, extras("courseId", "301"));
        // The today tab's fragment and its adapter come into being in stages, so all three must
        // exist before row 0 is read.
        Wait.until(() -> a.pagerAdapter != null && a.pagerAdapter.todayTaskFragment != null
                && a.pagerAdapter.todayTaskFragment.todayTaskAdapter != null);
        assertEquals("高等数学强化课", a.title.getText().toString());
        // A fresh buyer of course 301 has 4 lessons in all and none completed.
        assertEquals("4", a.allCourseText.getText().toString());
        assertEquals("0", a.completeCourseText.getText().toString());
        assertTrue(Study.texts(row(a.pagerAdapter.todayTaskFragment.recyclerView, 0)).contains("导数直播答疑"));
        row(a.pagerAdapter.todayTaskFragment.recyclerView, 0).performClick();   // live "on": the live room
        Wait.until(() -> shadowOf(a).peekNextStartedActivity() != null);
        assertTrue(shadowOf(a).getNextStartedActivity().getStringExtra("text").contains("channelId: 2100001"));

        // The first chapter's header shows finished over total sections, here 0 of 2.
        ExpandableListView chapters = outline(a, "第一章 函数与极限|0/2节|");
        String shown = Study.texts(chapters);
        assertTrue(shown, shown.contains("函数的概念") && shown.contains("第二章 导数与微分"));
        tapItem(chapters, "第二章 导数与微分");   // one chapter open at a time
        Study.waitForText(chapters, "导数的应用");
        // Opening chapter two collapses chapter one, so its section 函数的概念 leaves the list.
        assertFalse(Study.texts(chapters).contains("函数的概念"));

        a.tabLayout.getTabAt(2).select();
        // Tab 2 holds the course services, and that fragment is built only on selection, so the
        // test waits for its views.
        Wait.until(() -> a.pagerAdapter.courseServersFragment != null && a.pagerAdapter.courseServersFragment.teachPng != null);
        assertEquals("高等数学讲义", a.pagerAdapter.courseServersFragment.teachName.getText().toString());
        a.pagerAdapter.courseServersFragment.teachName.performClick();
        // The tap shows a TeachingDialog, and the test types into its input and presses its
        // confirm text directly.
        TeachingDialog dialog = (TeachingDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        dialog.inputEdit.setText("not-a-mail");
        dialog.secondText.performClick();
        // A malformed address is refused with a toast, and the dialog stays open.
        assertEquals("请输入正确的邮箱", ShadowToast.getTextOfLatestToast());
        dialog.inputEdit.setText("student@example.com");
        dialog.secondText.performClick();
        // A valid address sends the request; the dialog closes only after it completes, then the
        // toast names the address.
        Wait.until(() -> !dialog.isShowing());
        assertEquals("资料已发送至student@example.com", ShadowToast.getTextOfLatestToast());
        // Mails accumulate in the backend, so the last entry is this test's; it carries the
        // handout's file path and the address.
        List<Map<String, String>> mails = Backend.get().getMails();
        assertEquals("teach/math.pdf", mails.get(mails.size() - 1).get("filePath"));
        assertEquals("student@example.com", mails.get(mails.size() - 1).get("mailTo"));

        // Course id 309 matches no course: a toast, and a state view that offers a retry.
        MyCourseDetailsActivity unknown = start(MyCourseDetailsActivity.class, extras("courseId", "309"));
        Wait.until(() -> "课程不存在".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("加载失败，点击重试|", Study.texts(unknown.stateView));
    }

    private static ExpandableListView outline(MyCourseDetailsActivity a, String shows) throws InterruptedException {
        // The pager adapter exists only after the activity's first load.
        Wait.until(() -> a.pagerAdapter != null);
        a.tabLayout.getTabAt(1).select();
        Wait.until(() -> a.pagerAdapter.courseOutlineFragment.adapter != null);
        // Waiting for the given text proves the outline data has been bound before the list is
        // returned.
        Study.waitForText(a.pagerAdapter.courseOutlineFragment.expandableListView, shows);
        return a.pagerAdapter.courseOutlineFragment.expandableListView;
    }

    @Test
    public void recordedLessonPlaysOnlineAndItsEndFinishesTheSection() throws Exception {
        Study.buyer("g101,g103");   // courses 301 and 303
        MyCourseDetailsActivity a = start(MyCourseDetailsActivity.class, extras("courseId", "303"));
        Wait.until(() -> a.pagerAdapter != null);
        assertEquals(1, a.viewPager.getCurrentItem());   // no lesson today: the outline comes first
        tapItem(outline(a, "唯物论"), "唯物论");
        Wait.until(() -> shadowOf(a).peekNextStartedActivity() != null);
        Intent play = shadowOf(a).getNextStartedActivity();
        assertEquals(CoursePlayDetailsActivity.class.getName(), play.getComponent().getClassName());
        // The play check hands over the chosen section as a serializable PlayVerifyEntity under
        // the "entity" extra.
        assertEquals("s3101", ((PlayVerifyEntity) play.getSerializableExtra("entity")).getSectionId());

        // The play screen is started with that very intent, as the details screen built it.
        CoursePlayDetailsActivity p = start(CoursePlayDetailsActivity.class, play);
        assertEquals(View.VISIBLE, p.flowPlayLayout.getVisibility());   // Robolectric's network is mobile: asks first
        p.flowPlayButton.performClick();
        // Playback starts only after the button tap, and asynchronously.
        Wait.until(() -> p.videoView.isPlaying());
        // the seek bar's track shows on the dark controller bar
        assertTrue(Color.luminance(p.mediaController.seekBar.getProgressBackgroundTintList().getDefaultColor()) > 0.5f);
        assertEquals(384_000, p.videoView.getDuration());   // v3101: 393216 bytes at 1024 a second
        // Advancing the main looper 385 s, one more than the 384 s length, plays the clip to its
        // end; that completion shows up as one finished section when the details screen is
        // reopened.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(385));
        assertTrue(p.videoView.isCompletedState());
        // A fresh details activity reloads the counts instead of reusing a.
        MyCourseDetailsActivity again = start(MyCourseDetailsActivity.class, extras("courseId", "303"));
        Wait.until(() -> "1".equals(again.completeCourseText.getText().toString()));

        // today's tab was empty; a reload that brings tasks (course 301 has one today) shows them
        again.tabLayout.getTabAt(0).select();
        // Selecting tab 0 creates the today fragment; the test waits for its adapter.
        Wait.until(() -> again.pagerAdapter.todayTaskFragment.todayTaskAdapter != null);
        // Course 303 has no lesson today, so the state view shows the empty message.
        assertEquals("暂无数据|", Study.texts(again.pagerAdapter.todayTaskFragment.stateView));
        // onRefresh reloads using the activity's params map, so switching courseId to 301 makes
        // the same screen fetch course 301, whose one task today must fill the list and hide the
        // state view.
        again.params.put("courseId", "301");
        again.onRefresh();
        Wait.until(() -> again.pagerAdapter.todayTaskFragment.todayTaskAdapter.getData().size() == 1);
        assertEquals(View.GONE, again.pagerAdapter.todayTaskFragment.stateView.getVisibility());
    }

    @Test
    public void playCheckHintsLiveNotStartedLiveEndedAndNotBought() throws Exception {
        Study.buyer("g102,g103");   // courses 302 and 303, not 301
        MyCourseDetailsActivity c2 = start(MyCourseDetailsActivity.class, extras("courseId", "302"));
        Wait.until(() -> c2.pagerAdapter != null && c2.pagerAdapter.todayTaskFragment != null && c2.pagerAdapter.todayTaskFragment.todayTaskAdapter != null);
        row(c2.pagerAdapter.todayTaskFragment.recyclerView, 0).performClick();   // today's live, status "start"
        // A live that has not started ends in a toast and opens no room.
        Wait.until(() -> "直播未开始".equals(ShadowToast.getTextOfLatestToast()));
        ExpandableListView reading = outline(c2, "阅读技巧直播课");   // only the not-started live row greys its 评价
        // commentFill reads the fill of each row's 评价 button: white for an ordinary section,
        // color_ee for the live that has not started.
        assertEquals(Color.WHITE, commentFill(reading, "长难句分析"));
        assertEquals(c2.getColor(R.color.color_ee), commentFill(reading, "阅读技巧直播课"));

        MyCourseDetailsActivity c3 = start(MyCourseDetailsActivity.class, extras("courseId", "303"));
        tapItem(outline(c3, "冲刺直播"), "冲刺直播");   // live "end"
        // The message is the string resource live_end_hint, as the activity resolves it.
        Wait.until(() -> c3.getString(R.string.live_end_hint).equals(ShadowToast.getTextOfLatestToast()));

        MyCourseDetailsActivity c1 = start(MyCourseDetailsActivity.class, extras("courseId", "301"));
        // Course 301 is not bought here, so its section asks for a purchase.
        tapItem(outline(c1, "数列的极限"), "数列的极限");
        Wait.until(() -> "请先购买".equals(ShadowToast.getTextOfLatestToast()));
        // null means no activity was started at all.
        assertEquals(null, shadowOf(c1).getNextStartedActivity());
    }

    private static int commentFill(ExpandableListView list, String name) {
        // Rows are matched by the section title followed by the field separator, among laid-out
        // rows only.
        for (int i = 0; i < list.getChildCount(); i++) {
            if (Study.texts(list.getChildAt(i)).contains(name + "|")) {
                // The button's background must be a GradientDrawable, or the cast throws; getColor
                // gives its fill as a ColorStateList, and its default color is what is compared.
                return ((GradientDrawable) list.getChildAt(i).findViewById(R.id.liji_comment).getBackground()).getColor().getDefaultColor();
            }
        }
        throw new AssertionError(name + " not in " + Study.texts(list));
    }

    @Test
    public void onlinePlayOfAMissingVideoShowsTheError() throws Exception {
        // An entity with only a video id is enough to start the play screen; v0000 has no video,
        // so the player fails.
        PlayVerifyEntity entity = new PlayVerifyEntity();
        entity.setVideoUrl("v0000");
        CoursePlayDetailsActivity p = start(CoursePlayDetailsActivity.class, new Intent().putExtra("entity", entity));
        // As on mobile data, playback waits for the button tap.
        p.flowPlayButton.performClick();
        Wait.until(() -> p.playErrorView.getVisibility() == View.VISIBLE);
        // The error view carries the HTTP status 404 in its message.
        assertTrue(Study.texts(p.playErrorView).contains("视频播放失败(error code 404)"));
    }

    @Test
    public void uniteApplyPricesTheSelectionAndOrdersTheJointList() throws Exception {
        // Removing userId logs the user out, so the first buy tap goes to login.
        SpUtils.removeValue(RuntimeEnvironment.getApplication(), "userId");
        // The controller is kept for the lifecycle steps later; parentId names the joint offer,
        // and goodsId names the course already chosen.
        ActivityController<UniteApplyActivity> c = Robolectric.buildActivity(UniteApplyActivity.class, extras("parentId", "g100", "goodsId", "g101")).setup();
        UniteApplyActivity a = c.get();
        // Both lists must be laid out: the optional subjects in recyclerView and the designated
        // subject in recyclerAssign.
        Wait.until(() -> a.currentEntity != null && a.recyclerView.getChildCount() > 0 && a.recyclerAssign.getChildCount() > 0);
        assertEquals("考研数学", a.subjectName.getText().toString());
        assertEquals("高等数学强化课", a.name.getText().toString());
        // Before any choice, the state text lists the rules: two or three subjects, and the
        // designated subject.
        assertEquals("可选科目2科联报减 ¥50,3科联报减 ¥120,指定科目 '考研政治' 减 ¥30", a.stateText.getText().toString());
        a.informLayout.performClick();
        // Tapping the info bar opens a UniteStateDialog.
        assertTrue(ShadowDialog.getLatestDialog() instanceof UniteStateDialog && ShadowDialog.getLatestDialog().isShowing());

        // Each subject row holds its own inner RecyclerView of goods; the test taps the first
        // goods of the first row.
        row((RecyclerView) row(a.recyclerView, 0).findViewById(R.id.recyclerView), 0).performClick();   // 考研英语阅读精讲 499
        assertEquals("2", a.selectNumberText.getText().toString());
        // The base course costs 599 (1048 - 499 + 50), so two subjects give 599 + 499 - 50 = 1048.
        assertEquals("1048.0", a.currentPriceText.getText().toString());
        assertEquals("已减¥50.0", a.stateText.getText().toString());
        assertTrue(a.lijiBuy.isEnabled());
        row((RecyclerView) row(a.recyclerAssign, 0).findViewById(R.id.recyclerView), 0).performClick();  // 考研政治冲刺课 399
        assertEquals("3", a.selectNumberText.getText().toString());
        // Adding politics at 399 gives 599 + 499 + 399 = 1497; the ¥80 off is 50 for the two
        // optional subjects plus 30 for designated politics, not the three-subject 120, so 1497 -
        // 80 = 1417.
        assertEquals("1417.0", a.currentPriceText.getText().toString());
        assertEquals("已减¥80.0", a.stateText.getText().toString());
        // The whole bottom bar must fit inside the window.
        Screen.assertInWindow(a.selectNumberText, a.currentPriceText, a.allPriceText, a.stateText, a.lijiBuy);

        a.lijiBuy.performClick();   // not logged in
        assertEquals(LoginActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        SpUtils.putValue(a, "userId", "10001");
        // Cycling the lifecycle after storing userId lets the activity see the login on resume,
        // before the second tap.
        c.pause().stop().restart().resume();
        a.lijiBuy.performClick();
        Intent order = shadowOf(a).getNextStartedActivity();
        assertEquals(ConfirmOrderActivity.class.getName(), order.getComponent().getClassName());
        // The order carries buyType 1 and the goods in id order; allPrice is the undiscounted sum
        // and salePrice the total discount, so 1497 - 80 gives the 1417 shown.
        assertEquals(1, order.getIntExtra("buyType", 0));
        List<String> ids = new ArrayList<>();
        for (CourseEntity g : order.<CourseEntity>getParcelableArrayListExtra("goodsList")) ids.add(g.getId());
        assertEquals("[g101, g102, g103]", ids.toString());
        assertEquals(1497.0, order.getDoubleExtra("allPrice", 0), 0.001);
        assertEquals(80.0, order.getDoubleExtra("salePrice", 0), 0.001);

        // the cart: removing the English course reprices (no two-subject report, the designated subject keeps ¥30)
        a.knapsackLayout.performClick();
        // The cart lists the base course without a remove button, and each chosen course with 移除.
        Study.waitForText(a.dialogRecyclerView, "高等数学强化课|考研英语阅读精讲|移除|考研政治冲刺课|移除|");
        // Row 1 is the English course; its close button removes it.
        row(a.dialogRecyclerView, 1).findViewById(R.id.close_layout).performClick();
        assertEquals("2", a.selectNumberText.getText().toString());
        assertEquals("968.0", a.currentPriceText.getText().toString());
        // 599 + 399 = 998, and 30 off gives 968.
        assertEquals("已减¥30.0", a.stateText.getText().toString());

        // New qualifiers apply only to activities created after the call, so a new screen is
        // started; with one course chosen, the bar must still fit.
        RuntimeEnvironment.setQualifiers(Screen.LARGE);
        UniteApplyActivity large = start(UniteApplyActivity.class, extras("parentId", "g100", "goodsId", "g101"));
        row((RecyclerView) row(large.recyclerView, 0).findViewById(R.id.recyclerView), 0).performClick();
        Screen.assertInWindow(large.selectNumberText, large.currentPriceText, large.allPriceText, large.stateText, large.lijiBuy);
    }

    /** Rules of the same response changed: a discount gone with a course still chosen shows the rules; no rules, no discount. */
    @Test
    public void uniteApplyWithTheDiscountGoneOrNoRules() throws Exception {
        // The response is fetched directly with signed params for the same offer, so the test can
        // edit it and feed it back through showUniteApply.
        Map<String, Object> p = ApiClient.signShopParams(new HashMap<>());
        p.put("parentId", "g100");
        p.put("goodsId", "g101");
        UniteApplyEntity response = MyUsers.call(ApiClient.getApiService().getSubjectGoods(p));
        UniteApplyActivity a = start(UniteApplyActivity.class, extras("parentId", "g100", "goodsId", "g101"));
        Wait.until(() -> a.currentEntity != null);
        response.setRuleList(response.getRuleList().subList(2, 3));   // only 考研政治 ¥30
        a.showUniteApply(response);
        // showUniteApply rebinds the lists; idle runs the posted work so rows exist before they
        // are tapped.
        shadowOf(Looper.getMainLooper()).idle();
        row((RecyclerView) row(a.recyclerAssign, 0).findViewById(R.id.recyclerView), 0).performClick();  // 考研政治冲刺课 399
        row((RecyclerView) row(a.recyclerView, 0).findViewById(R.id.recyclerView), 0).performClick();    // 考研英语阅读精讲 499
        // With only the designated rule, politics plus English takes 30 off.
        assertEquals("已减¥30.0", a.stateText.getText().toString());
        shadowOf(Looper.getMainLooper()).idle();
        // A second tap on politics deselects it.
        row((RecyclerView) row(a.recyclerAssign, 0).findViewById(R.id.recyclerView), 0).performClick();
        // 599 + 499 = 1098 meets no rule, so nothing is taken off, and both the bar and the dialog
        // fall back to the rule text.
        assertEquals("1098.0", a.currentPriceText.getText().toString());
        assertEquals("指定科目 '考研政治' 减 ¥30", a.stateText.getText().toString());
        assertEquals("指定科目 '考研政治' 减 ¥30", a.dialogStateText.getText().toString());

        response.setRuleList(null);
        a.showUniteApply(response);
        shadowOf(Looper.getMainLooper()).idle();
        row((RecyclerView) row(a.recyclerAssign, 0).findViewById(R.id.recyclerView), 0).performClick();
        // 1497.0 is the three prices summed, 599 + 499 + 399, so without rules no discount is
        // taken.
        assertEquals("1497.0", a.currentPriceText.getText().toString());
    }
}
