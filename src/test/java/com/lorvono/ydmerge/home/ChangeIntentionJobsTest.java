/*
 * Tests the screen for choosing exam-prep targets, which reorders the home tabs. Chosen targets
 * are saved to the server for a logged-in user, and to local preferences as "professionIds" when
 * logged out. The home fragment's tabs and pager pages must then follow the new order, even while
 * the home tab is hidden. The static helpers open the screen from home, list the pager pages in
 * order, and check that the layout keeps both lists under their headings with the confirm button
 * visible. Other tests in the package reuse them.
 */
package com.lorvono.ydmerge.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;

import com.lorvono.ydmerge.Backend;
import com.lorvono.ydmerge.R;
import com.lorvono.ydmerge.Screen;
import com.lorvono.ydmerge.Wait;
import com.lorvono.ydmerge.entity.ClassifyEntity;
import com.lorvono.ydmerge.home.fragment.HomeChildFragment;
import com.lorvono.ydmerge.home.fragment.HomeFragment;
import com.lorvono.ydmerge.home.fragment.HomeJobsTest;
import com.lorvono.ydmerge.login.LoginActivity;
import com.lorvono.ydmerge.login.RegisterJobsTest;
import com.lorvono.ydmerge.login.Ui;
import com.lorvono.ydmerge.main.MainActivity;
import com.lorvono.ydmerge.my.MyUsers;
import com.lorvono.ydmerge.my.PersonalCenterActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import api.ApiClient;
import app.common.SpUtils;

@RunWith(RobolectricTestRunner.class)
public class ChangeIntentionJobsTest {
    /**
     * The application context, used to read and write preferences.
     */
    Application app;

    @Before
    public void setUp() {
        // Called before each test only for its effect; the returned object is not kept.
        Backend.get();
        app = RuntimeEnvironment.getApplication();
    }

    static ChangeIntentionActivity openFrom(HomeFragment home) throws Exception {
        home.setClassifyLayout.performClick();
        // The screen is built from the intent the home tap started, as the app would launch it.
        ChangeIntentionActivity c = Robolectric.buildActivity(ChangeIntentionActivity.class,
                shadowOf(home.getActivity()).getNextStartedActivity()).setup().get();
        // The screen is ready once all three targets are listed.
        Wait.until(() -> c.newTargetAdapter.getItemCount() == 3);
        return c;
    }

    /** Tab names, and each page's own subject in the same order. */
    static String pages(HomeFragment home) {
        StringBuilder b = new StringBuilder();
        for (int i = 0; i < home.pagerAdapter.getCount(); i++) {
            // Each page's subject comes from the "entity" argument its fragment was created with,
            // so the check covers page contents and not only tab titles.
            b.append(i > 0 ? " " : "").append(((ClassifyEntity) home.pagerAdapter.getItem(i).getArguments().getSerializable("entity")).getName());
        }
        return b.toString();
    }

    /** 可选意向 over all targets, 已选意向 over the chosen ones (scrolled to), 确定 always inside the window. */
    static void assertListsUnderTheirHeadingsAndConfirmShows(ChangeIntentionActivity c) {
        // Each heading is the sibling TextView directly before its list in the same parent.
        ViewGroup lists = (ViewGroup) c.recyclerView.getParent();
        assertEquals("可选意向", ((TextView) lists.getChildAt(lists.indexOfChild(c.targetRecyclerView) - 1)).getText().toString());
        assertEquals("已选意向", ((TextView) lists.getChildAt(lists.indexOfChild(c.recyclerView) - 1)).getText().toString());
        Screen.assertInWindow(c.targetRecyclerView, c.confirmButton);
        ((NestedScrollView) lists.getParent()).scrollTo(0, c.recyclerView.getTop());   // a swipe up to the chosen ones
        // After the scroll the chosen list must show, and 确定 must still be in the window.
        Screen.assertInWindow(c.recyclerView, c.confirmButton);
    }

    @Test
    public void savedIntentionsAreStoredAndTheHomeTabsFollow() throws Exception {
        // A freshly registered user stored as logged in starts with the default tabs.
        String userId = RegisterJobsTest.registerByApi(RegisterJobsTest.freshMobile(), "abc123");
        SpUtils.putValue(app, "userId", userId);
        HomeFragment home = HomeJobsTest.openHome();
        assertEquals("推荐 考研数学 考研英语 考研政治", HomeJobsTest.tabs(home));

        ChangeIntentionActivity c = openFrom(home);
        assertEquals("修改备考意向", c.title.getText().toString());
        // Targets are saved in click order: tapping item 2 then item 1 stores "13,12".
        Ui.clickItem(c.targetRecyclerView, 2);
        Ui.clickItem(c.targetRecyclerView, 1);
        assertEquals(2, c.targetAdapter.getData().size());
        c.confirmButton.performClick();
        Wait.until(c::isFinishing);
        assertEquals("13,12", MyUsers.call(ApiClient.getApiService().getUserInfo(MyUsers.user(userId))).getProfessionIds());
        // Chosen targets lead in the order chosen, and the remaining subject follows.
        assertEquals("推荐 考研政治 考研英语 考研数学", HomeJobsTest.tabs(home));
        // Pages must follow the tabs, not keep their old order.
        assertEquals(HomeJobsTest.tabs(home), pages(home));

        ChangeIntentionActivity again = openFrom(home);
        assertEquals(2, again.targetAdapter.getData().size());
        // Row 0 of the chosen list is removed, leaving one target.
        Ui.row(again.recyclerView, 0).findViewById(R.id.remove_layout).performClick();
        again.confirmButton.performClick();
        Wait.until(again::isFinishing);
        // After the removal the single remaining target leads, followed by the other two subjects
        // as shown.
        assertEquals("推荐 考研英语 考研政治 考研数学", HomeJobsTest.tabs(home));
        assertEquals(HomeJobsTest.tabs(home), pages(home));
    }

    /** A login from 我的 and an intention saved from 我的资料 reach the home tab while it is hidden. */
    @Test
    public void anIntentionChangedFromTheProfileKeepsTheUsersTargetsAndReordersTheHiddenHomeTab() throws Exception {
        // The user is registered but not logged in, so the 我的 header leads to login.
        String mobile = MyUsers.register();
        ActivityController<MainActivity> mainController = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = mainController.get();
        HomeFragment home = (HomeFragment) main.getSupportFragmentManager().findFragmentByTag("首页");
        // The home tabs must have loaded before the switch, so their later reordering happens
        // while the tab is hidden.
        Wait.until(() -> home.classifies != null);
        main.tabhost.setCurrentTab(main.myTabIndex);
        Wait.until(() -> main.myFragment != null && main.myFragment.isResumed());
        main.myFragment.headNameLayout.performClick();
        // Main is paused and stopped while login is in front, then restarted, so it re-reads the
        // login on resume.
        mainController.pause().stop();
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        login.inputNumber.setText(mobile);
        login.passWordEdit.setText("123456");
        login.loginButton.performClick();
        Wait.until(login::isFinishing);
        mainController.restart().resume();
        // Returning from login keeps the 我的 tab selected.
        assertEquals(main.myTabIndex, main.tabhost.getCurrentTab());

        main.myFragment.headNameLayout.performClick();
        PersonalCenterActivity profile = Robolectric.buildActivity(PersonalCenterActivity.class,
                shadowOf(main).getNextStartedActivity()).setup().get();
        profile.intentLayout.performClick();
        // The profile starts the intention screen for a result, which is handed back by hand
        // below.
        ShadowActivity.IntentForResult toIntention = shadowOf(profile).getNextStartedActivityForResult();
        ChangeIntentionActivity c = Robolectric.buildActivity(ChangeIntentionActivity.class, toIntention.intent).setup().get();
        // the target the server holds (11) is shown chosen
        assertEquals(1, c.targetAdapter.getData().size());
        // The only target stored on the server is shown chosen.
        assertEquals("考研数学", c.targetAdapter.getData().get(0).getName());
        assertListsUnderTheirHeadingsAndConfirmShows(c);
        Ui.clickItem(c.targetRecyclerView, 2);
        c.confirmButton.performClick();
        Wait.until(c::isFinishing);
        // The login stored the user id in preferences, so the server check reads it from there.
        String userId = (String) SpUtils.getValue(app, "userId", "");
        assertEquals("11,13", MyUsers.call(ApiClient.getApiService().getUserInfo(MyUsers.user(userId))).getProfessionIds());
        // The result is passed to the profile by hand, so it shows the new names joined with "|".
        shadowOf(profile).receiveResult(toIntention.intent, shadowOf(c).getResultCode(), shadowOf(c).getResultIntent());
        assertEquals("考研数学|考研政治", profile.intentNameText.getText().toString());
        // Home was reordered while the 我的 tab was showing.
        assertEquals("推荐 考研数学 考研政治 考研英语", HomeJobsTest.tabs(home));
        assertEquals(HomeJobsTest.tabs(home), pages(home));
        main.tabhost.setCurrentTab(main.homeTabIndex);
        Wait.until(() -> home.getView().isShown());
        // Once shown again, the home tab bar and the first page's banner must be in the window.
        Screen.assertInWindow(home.tabLayout, ((HomeChildFragment) home.pagerAdapter.getItem(0)).banner);
    }

    @Test
    public void atMostThreeAndLoggedOutChoicesStayOnTheDevice() throws Exception {
        ChangeIntentionActivity c = Robolectric.setupActivity(ChangeIntentionActivity.class);
        Wait.until(() -> c.newTargetAdapter.getItemCount() == 3);
        // With nothing chosen, confirm does nothing and the screen stays open.
        c.confirmButton.performClick();
        assertFalse(c.isFinishing());
        for (int i = 0; i < 3; i++) Ui.clickItem(c.targetRecyclerView, i);
        // Once three are chosen, a further tap shows the cap toast.
        Ui.clickItem(c.targetRecyclerView, 0);
        assertEquals("最多选择3个目标", ShadowToast.getTextOfLatestToast());
        c.confirmButton.performClick();
        assertTrue(c.isFinishing());
        // Logged out, the choice is kept only in preferences, in click order.
        assertEquals("11,12,13", SpUtils.getValue(app, "professionIds", ""));

        // Only activities created after this call use the large screen, so a new one is set up.
        RuntimeEnvironment.setQualifiers(Screen.LARGE);
        ChangeIntentionActivity large = Robolectric.setupActivity(ChangeIntentionActivity.class);
        Wait.until(() -> large.newTargetAdapter.getItemCount() == 3);
        assertListsUnderTheirHeadingsAndConfirmShows(large);
    }
}
