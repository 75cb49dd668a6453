/*
 * Checks the my-courses tab of MainActivity: the list of bought courses, the block of today's
 * lessons with its time slots, and where each tap leads. Each test sets up a buyer, opens
 * MainActivity, switches to tab 1, and waits for the fragment's adapter and for its presenter to
 * stop showing progress. The second test also buys after the list has loaded and posts the payment
 * event, so the fragment must reload.
 */
package com.lorvono.ydmerge.course.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import androidx.core.content.ContextCompat;

import org.greenrobot.eventbus.EventBus;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import com.easefun.polyv.cloudclassdemo.watch.PolyvCloudClassHomeActivity;
import com.lorvono.ydmerge.Backend;
import com.lorvono.ydmerge.R;
import com.lorvono.ydmerge.Wait;
import com.lorvono.ydmerge.course.CourseCalendarActivity;
import com.lorvono.ydmerge.course.MyCourseDetailsActivity;
import com.lorvono.ydmerge.course.Study;
import com.lorvono.ydmerge.entity.BaseEvent;
import com.lorvono.ydmerge.main.MainActivity;

/** My courses: the second tab of MainActivity for a logged-in user. */
@RunWith(RobolectricTestRunner.class)
public class MyCourseJobsTest {

    @Before
    public void setUp() {
        // Called before each test only for its effect; the returned object is not kept.
        Backend.get();
    }

    private MyCourseFragment openCourseTab(MainActivity main) throws InterruptedException {
        main.tabhost.getTabWidget().getChildAt(1).performClick();
        // The fragment is created on the tab click and loads asynchronously; waiting until the
        // presenter's progress is over means the first load has finished.
        Wait.until(() -> MainActivity.getCourseFragment(main) != null && MainActivity.getCourseFragment(main).myCourseAdapter != null
                && !MainActivity.getCourseFragment(main).playPresenter.showProgress);
        return MainActivity.getCourseFragment(main);
    }

    @Test
    public void boughtCourseAndTodaysLiveLessonShowAndOpen() throws Exception {
        Study.buyer("g200");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        MyCourseFragment fragment = openCourseTab(main);
        // Today's rows appear only once the live list has loaded.
        Wait.until(() -> fragment.todayCourseRecyclerView.getChildCount() > 0);
        String today = Study.texts((View) fragment.todayCourseLayout.getParent());
        assertTrue(today, today.contains("19:00|直播|导数直播答疑|张明|立即听课"));
        // Position 1 is scrolled into view and laid out before it is read as the course row.
        fragment.recyclerView.scrollToPosition(1);
        Wait.until(() -> fragment.recyclerView.getChildCount() > 1);
        String course = Study.texts(fragment.recyclerView.getChildAt(1));
        assertTrue(course, course.contains("高等数学强化课|考研数学|张明|已学习 0/4 课时"));

        fragment.lookCalendarText.performClick();
        assertEquals(CourseCalendarActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        // The course row opens the details screen with the course id "301", not a goods id.
        fragment.recyclerView.getChildAt(1).performClick();
        Intent details = shadowOf(main).getNextStartedActivity();
        assertEquals(MyCourseDetailsActivity.class.getName(), details.getComponent().getClassName());
        assertEquals("301", details.getStringExtra("courseId"));

        // The live status "on" is resolved asynchronously before the room starts, hence the peek
        // loop.
        fragment.todayCourseRecyclerView.getChildAt(0).performClick();   // live "on" → the live room
        Wait.until(() -> shadowOf(main).peekNextStartedActivity() != null);
        Intent live = shadowOf(main).getNextStartedActivity();
        assertEquals(PolyvCloudClassHomeActivity.class.getName(), live.getComponent().getClassName());
        assertTrue(live.getStringExtra("text").contains("channelId: 2100001"));
    }

    @Test
    public void withoutCoursesNoTodayBlockThenAPaymentReloadsTheList() throws Exception {
        String userId = Study.buyer();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        MyCourseFragment fragment = openCourseTab(main);
        assertEquals(View.GONE, fragment.todayCourseLayout.getVisibility());
        assertEquals(View.VISIBLE, fragment.noTodayCourseLayout.getVisibility());
        assertEquals(0, fragment.myCourseAdapter.getData().size());

        // Courses are bought behind the screen's back, so only the event can make it reload.
        Study.buy(userId, "g101,g102");
        EventBus.getDefault().post(new BaseEvent.PayCourseEntity());   // as the payment screens post it
        Wait.until(() -> fragment.myCourseAdapter.getData().size() == 2);
        Study.waitForText((View) fragment.todayCourseLayout.getParent(), "19:00|20:00|直播|导数直播答疑|张明|立即听课|");
        // With two lessons today, the time strip has a 19:00 and a 20:00 slot; child 1 selects the
        // second.
        fragment.timeRecyclerView.getChildAt(1).performClick();   // the 20:00 slot
        Study.waitForText(fragment.todayCourseLayout, "直播|阅读技巧直播课|李华|今日开课|");
        // the greyed button keeps its own background: a row inflated next does not share it
        View begin = fragment.todayCourseRecyclerView.getChildAt(0).findViewById(R.id.begin_text);
        // Distinct constant states show that the greyed button's drawable was mutated, so its grey
        // does not carry over to later rows using bg_today_begin.
        assertNotSame(begin.getBackground().getConstantState(), ContextCompat.getDrawable(main, R.drawable.bg_today_begin).getConstantState());
    }
}
