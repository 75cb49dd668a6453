/*
 * Robolectric tests for the feedback and system-settings screens, each run as the user that
 * MyUsers.loggedIn gives in setUp. The feedback tests drive OpinionFeedbackActivity through its
 * public fields. They then check what reached the server by counting records from
 * Backend.get().getFeedbacks() with stored. The SystemActivity tests cover cache measuring and
 * clearing, the netWorkDown switch saved through SpUtils, the agreement and about pages, and
 * logout with its confirm dialog.
 */
package com.lorvono.ydmerge.my;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import com.lorvono.ydmerge.Backend;
import com.lorvono.ydmerge.R;
import com.lorvono.ydmerge.Wait;
import com.lorvono.ydmerge.main.WebViewActivity;
import com.lorvono.ydmerge.start.AgreementActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Map;

import app.common.SpUtils;

@RunWith(RobolectricTestRunner.class)
public class SettingsJobsTest {
    /**
     * Set anew before each test, so stored counts only records of this test's user.
     */
    private String userId;

    @Before
    public void setUp() throws InterruptedException {
        userId = MyUsers.loggedIn();
    }

    /**
     * Counts this user's feedback records whose content equals the given text exactly; two
     * submissions of the same text give 2, so asserting 1 also catches a duplicate send.
     */
    private int stored(String content) {
        int n = 0;
        for (Map<String, String> f : Backend.get().getFeedbacks()) {
            if (userId.equals(f.get("userId")) && content.equals(f.get("content"))) n++;
        }
        return n;
    }

    @Test
    public void feedbackIsStoredOnTheServer() throws InterruptedException {
        OpinionFeedbackActivity a = Robolectric.buildActivity(OpinionFeedbackActivity.class).setup().get();
        a.editText.setText("希望增加夜间模式");
        // The eight characters just typed are expected to show as 8 in the counter.
        assertEquals("8", a.inputNumber.getText().toString());
        a.rightLayout.performClick();
        // The toast and the backend are checked only after the screen is finishing, which orders
        // them after the submit.
        Wait.until(a::isFinishing);
        assertEquals("提交成功，感谢您的反馈", ShadowToast.getTextOfLatestToast());
        assertEquals(1, stored("希望增加夜间模式"));
    }

    @Test
    public void emptyFeedbackIsStoppedAndABlankOneRefusedByTheServer() throws InterruptedException {
        OpinionFeedbackActivity a = Robolectric.buildActivity(OpinionFeedbackActivity.class).setup().get();
        // With no text at all the refusal toast is asserted at once, with no waiting.
        a.rightLayout.performClick();
        assertEquals("请输入反馈的内容", ShadowToast.getTextOfLatestToast());
        // Clearing the toasts makes the wait below see a new refusal, not this one still being the
        // latest.
        ShadowToast.reset();
        a.editText.setText("   ");
        a.rightLayout.performClick();
        // Unlike the empty case, the refusal for three spaces is awaited rather than read at once.
        Wait.until(() -> "请输入反馈的内容".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(a.isFinishing());
        assertEquals("   ", a.editText.getText().toString());
        // Counts this user's records whose content is exactly empty.
        assertEquals(0, stored(""));
    }

    @Test
    public void cacheIsMeasuredAndClearedAndTheSwitchesAndPagesWork() throws IOException {
        File cached = new File(RuntimeEnvironment.getApplication().getCacheDir(), "page.tmp");
        try (FileOutputStream out = new FileOutputStream(cached)) {
            // 3 * 1024 = 3072 bytes, so the size shown is expected in KB.
            out.write(new byte[3 * 1024]);
        }
        SystemActivity a = Robolectric.buildActivity(SystemActivity.class).setup().get();
        assertTrue(a.cacheText.getText().toString().endsWith("KB"));
        a.clearLayout.performClick();
        assertEquals("缓存清理成功", ShadowToast.getTextOfLatestToast());
        assertFalse(cached.exists());
        // With the file gone, a second clear finds nothing and gives a different toast.
        a.clearLayout.performClick();
        assertEquals("无缓存内容", ShadowToast.getTextOfLatestToast());
        assertTrue(a.networkDownCb.isChecked());
        a.networkDownCb.performClick();
        // The default true means a missing key would fail here, so the click must have stored
        // false.
        assertEquals(false, SpUtils.getValue(a, "netWorkDown", true));
        a.userAgreementLayout.performClick();
        // getNextStartedActivity takes started intents in order, so each click is checked against
        // its own intent.
        assertEquals(AgreementActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        a.aboutLayout.performClick();
        Intent about = shadowOf(a).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), about.getComponent().getClassName());
        assertEquals("aboutWe", about.getStringExtra("type"));
    }

    @Test
    public void logoutClearsTheUser() {
        SystemActivity a = Robolectric.buildActivity(SystemActivity.class).setup().get();
        assertEquals(View.VISIBLE, a.exitLogin.getVisibility());
        a.exitLogin.performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.exit_confirm).performClick();
        assertTrue(a.isFinishing());
        // The default "x" tells an absent key from a cleared one: both values must be stored as
        // "".
        assertEquals("", SpUtils.getValue(a, "userId", "x"));
        assertEquals("", SpUtils.getValue(a, "nickName", "x"));
        // A new SystemActivity reads the logged-out state and hides the exit row.
        SystemActivity again = Robolectric.buildActivity(SystemActivity.class).setup().get();
        assertEquals(View.GONE, again.exitLogin.getVisibility());
    }
}
