/*
 * Robolectric tests for the my tab of MainActivity when logged in and when logged out. Before each
 * test, setUp calls Backend.get() and MyUsers.offline(false). openMyTab builds MainActivity,
 * switches its tabhost to the my tab and waits for the fragment to be resumed. next then reads the
 * intents that clicks in the fragment start, as recorded on the host activity.
 */
package com.lorvono.ydmerge.my.fragment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;

import com.lorvono.ydmerge.Backend;
import com.lorvono.ydmerge.R;
import com.lorvono.ydmerge.Wait;
import com.lorvono.ydmerge.login.LoginActivity;
import com.lorvono.ydmerge.main.MainActivity;
import com.lorvono.ydmerge.my.MyMessageActivity;
import com.lorvono.ydmerge.my.MyOrderActivity;
import com.lorvono.ydmerge.my.MyUsers;
import com.lorvono.ydmerge.my.PersonalCenterActivity;
import com.lorvono.ydmerge.my.SystemActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import app.common.SpUtils;

@RunWith(RobolectricTestRunner.class)
public class MyFragmentJobTest {
    /**
     * Set by openMyTab; next reads from it, so next is only usable after openMyTab.
     */
    private MainActivity main;

    @Before
    public void setUp() {
        Backend.get();
        MyUsers.offline(false);
    }

    private MyFragment openMyTab() throws InterruptedException {
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.tabhost.setCurrentTab(main.myTabIndex);
        // The fragment is only checked once it exists and is resumed after the tab switch.
        Wait.until(() -> main.myFragment != null && main.myFragment.isResumed());
        return main.myFragment;
    }

    private String next() {
        // If no intent was started this throws, which fails the test.
        return shadowOf(main).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void loggedInShowsTheUserAndDotsAndOpensTheScreens() throws InterruptedException {
        // A freshly registered user logs in, so the name expected below is the one given to new
        // users.
        String mobile = MyUsers.register();
        MyUsers.login(mobile);
        MyFragment my = openMyTab();
        assertEquals("新学员", my.userName.getText().toString());
        assertEquals(mobile, my.mobileText.getText().toString());
        assertEquals("V1.0", my.versionNameText.getText().toString());
        // The two dots are awaited rather than asserted at once.
        Wait.until(() -> my.messageDot.getVisibility() == View.VISIBLE && my.versionDot.getVisibility() == View.VISIBLE);
        my.headNameLayout.performClick();
        assertEquals(PersonalCenterActivity.class.getName(), next());
        my.messageLayout.performClick();
        assertEquals(MyMessageActivity.class.getName(), next());
        my.myOrderLayout.performClick();
        // The order screen is started for a result; feeding RESULT_OK back to main is expected to
        // switch it to the home tab.
        ShadowActivity.IntentForResult orders = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(MyOrderActivity.class.getName(), orders.intent.getComponent().getClassName());
        shadowOf(main).receiveResult(orders.intent, Activity.RESULT_OK, null);
        assertEquals(main.homeTabIndex, main.tabhost.getCurrentTab());
    }

    @Test
    public void loggedOutAsksToLogInAndHidesTheMessageDot() throws InterruptedException {
        // The message flag is set on purpose, so hiding the dot must come from the logged-out
        // state and not from a missing flag.
        SpUtils.putValue(RuntimeEnvironment.getApplication(), "sysMessage", true);
        MyFragment my = openMyTab();
        assertEquals("登录/注册", my.userName.getText().toString());
        assertEquals(my.getString(R.string.no_login_hint), my.mobileText.getText().toString());
        assertEquals(View.GONE, my.messageDot.getVisibility());
        my.myOrderLayout.performClick();
        assertEquals(LoginActivity.class.getName(), next());
        my.feedbackLayout.performClick();
        assertEquals(LoginActivity.class.getName(), next());
        // Unlike orders and feedback, settings opens without logging in.
        my.settingLayout.performClick();
        assertEquals(SystemActivity.class.getName(), next());
    }
}
