/*
 * Robolectric tests of the home tab against the test backend. openHome builds MainActivity and
 * returns its HomeFragment once the subject tabs have loaded. page selects a tab and waits until
 * that tab's child fragment shows either courses or a settled state view. The two tests cover the
 * first tab's banner, course rows, teacher list and click targets, and a subject tab's filtering.
 * They also cover paging to the last page, pull-to-refresh and an empty tab. The helpers are
 * static and public or package-visible so other tests can reuse them.
 */
package com.lorvono.ydmerge.home.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.loadmore.LoadMoreStatus;
import com.lorvono.ydmerge.Backend;
import com.lorvono.ydmerge.R;
import com.lorvono.ydmerge.Screen;
import com.lorvono.ydmerge.Wait;
import com.lorvono.ydmerge.course.CourseDetailsActivity;
import com.lorvono.ydmerge.course.CourseSectionActivity;
import com.lorvono.ydmerge.entity.CourseEntity;
import com.lorvono.ydmerge.login.Ui;
import com.lorvono.ydmerge.main.MainActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.common.SpUtils;

@RunWith(RobolectricTestRunner.class)
public class HomeJobsTest {

    @Before
    public void setUp() {
        // Backend.get() runs at the start of every test, before any activity that makes requests
        // is built.
        Backend.get();
    }

    /** MainActivity's first tab, its subject tabs loaded. */
    public static HomeFragment openHome() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        HomeFragment home = null;
        // The loop keeps the last HomeFragment found among the activity's fragments; if there is
        // none, home stays null.
        for (Fragment f : main.getSupportFragmentManager().getFragments()) if (f instanceof HomeFragment) home = (HomeFragment) f;
        // Copied to a local that is never reassigned so the lambda below can capture it; home
        // itself is assigned inside the loop.
        HomeFragment h = home;
        Wait.until(() -> h.classifies != null);
        return h;
    }

    public static String tabs(HomeFragment home) {
        StringBuilder b = new StringBuilder();
        // Joins the tab texts with single spaces and no leading space, so four tabs give one line
        // such as the one asserted in the tests.
        for (int i = 0; i < home.tabLayout.getTabCount(); i++) b.append(i > 0 ? " " : "").append(home.tabLayout.getTabAt(i).getText());
        return b.toString();
    }

    /** Selects a tab as a tap would and waits for its first page. */
    static HomeChildFragment page(HomeFragment home, int tab) throws Exception {
        home.tabLayout.getTabAt(tab).select();
        // getItem(tab) is cast straight to HomeChildFragment, so every tab index passed here must
        // map to that fragment type.
        HomeChildFragment child = (HomeChildFragment) home.pagerAdapter.getItem(tab);
        // A page counts as loaded when the adapter has rows, or when the state view is visible in
        // a nonzero state whose text is no longer the loading text; an empty tab therefore ends on
        // its empty-state text instead of waiting forever.
        Wait.until(() -> child.courseAdapter != null && (child.courseAdapter.getData().size() > 0 || child.stateView.getVisibility() == View.VISIBLE && child.stateView.state != 0 && !"加载中...".contentEquals(child.stateView.textView.getText())));
        return child;
    }

    static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void subjectTabsEachWithBannerCoursesAndTeachers() throws Exception {
        // The userId is stored before MainActivity is built, so the home screen starts as that
        // user.
        SpUtils.putValue(RuntimeEnvironment.getApplication(), "userId", "10001");
        HomeFragment home = openHome();
        // the user's intentions (11,12) follow the fixed tab
        assertEquals("推荐 考研数学 考研英语 考研政治", tabs(home));
        HomeChildFragment first = page(home, 0);
        // the pages fill the window under the subject tabs: the banner and the first course with its teachers show
        Screen.assertInWindow(home.tabLayout, home.setClassifyLayout, first.banner,
                first.recyclerView.getChildAt(1).findViewById(R.id.name));
        // A height above zero shows the nested teacher list was actually measured and laid out,
        // not only attached.
        assertTrue(first.recyclerView.getChildAt(1).findViewById(R.id.recyclerView).getHeight() > 0);
        assertEquals(home.tabLayout.getHeight(), home.setClassifyLayout.getHeight());
        assertEquals(View.VISIBLE, first.banner.getVisibility());
        // The first tab carries two banner items; the math tab below carries one.
        assertEquals(2, first.banner.getRealCount());
        assertEquals("2025考研全科联报班", first.courseAdapter.getData().get(0).getName());
        assertEquals(2, first.courseAdapter.getData().size());
        // Adapter position 1 is the first course, because the adapter's header view takes position
        // 0; course index 0 sits at row 1.
        View row = Ui.row(first.recyclerView, 1);
        assertEquals("2025考研全科联报班 推荐 1497 数学+英语+政治", text(row, R.id.name) + " " + text(row, R.id.professionName)
                + " " + text(row, R.id.money) + " " + text(row, R.id.time));
        RecyclerView teachers = row.findViewById(R.id.recyclerView);
        assertEquals(3, teachers.getAdapter().getItemCount());
        assertEquals("张明", text(Ui.row(teachers, 0), R.id.name));
        // getNextStartedActivity consumes the intent it returns, so the banner check below sees
        // only the intent the banner click starts.
        row.performClick();
        Intent next = shadowOf(home.getActivity()).getNextStartedActivity();
        assertEquals(CourseSectionActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("g100", next.getExtras().getString("goodsId"));

        // the first banner (goods g200, sold by subject) opens its details
        RecyclerView slides = (RecyclerView) first.banner.getViewPager2().getChildAt(0);
        Ui.clickItem(slides, first.banner.getViewPager2().getCurrentItem());
        next = shadowOf(home.getActivity()).getNextStartedActivity();
        assertEquals(CourseDetailsActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("g200", next.getExtras().getString("goodsId"));

        HomeChildFragment math = page(home, 1);
        assertEquals(1, math.banner.getRealCount());
        assertTrue(math.banner.getHeight() > 0 && math.recyclerView.getHeight() > 0);
        // Every course listed on the math tab carries that profession name.
        for (CourseEntity c : math.courseAdapter.getData()) assertEquals("考研数学", c.getProfessionName());
    }

    @Test
    public void aTabLoadsMorePagesUntilTheLastAndAnEmptyTabSaysSo() throws Exception {
        HomeFragment home = openHome();
        assertEquals("推荐 考研数学 考研英语 考研政治", tabs(home));
        HomeChildFragment english = page(home, 2);
        // The English tab's first page holds 10 courses. Asking for the last row scrolls to the
        // bottom, which triggers the load-more module. The second page adds one more, 11 in all,
        // after which the status is End.
        assertEquals(10, english.courseAdapter.getData().size());
        Ui.row(english.recyclerView, english.courseAdapter.getItemCount() - 1);
        Wait.until(() -> english.courseAdapter.getData().size() == 11);
        assertEquals(LoadMoreStatus.End, english.courseAdapter.getLoadMoreModule().getLoadMoreStatus());
        // Refresh stays enabled after paging has ended, so the pull below can start over.
        assertTrue(english.refreshLayout.isEnabled());
        // a pull-to-refresh starts again from page 1, and paging works again after it
        english.refreshLayout.autoRefresh();
        // The refresh replaces the data with page 1 again, going from 11 rows back to 10.
        Wait.until(() -> english.courseAdapter.getData().size() == 10);
        Ui.row(english.recyclerView, english.courseAdapter.getItemCount() - 1);
        Wait.until(() -> english.courseAdapter.getData().size() == 11);

        HomeChildFragment politics = page(home, 3);
        // The politics tab has no courses: the list is empty, the state view shows its empty text
        // and the banner is hidden.
        assertEquals(0, politics.courseAdapter.getData().size());
        assertEquals("暂无数据", politics.stateView.textView.getText().toString());
        assertEquals(View.GONE, politics.banner.getVisibility());
    }
}
