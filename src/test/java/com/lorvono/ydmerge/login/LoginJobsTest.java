/*
 * Tests of the account login screen. Correct credentials for the seeded user store that user's
 * profile values in shared preferences and close the screen. Empty or malformed input is rejected
 * locally, and a wrong password is refused by the server.
 */
package com.lorvono.ydmerge.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.lorvono.ydmerge.Backend;
import com.lorvono.ydmerge.R;
import com.lorvono.ydmerge.Wait;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import app.common.SpUtils;

@RunWith(RobolectricTestRunner.class)
public class LoginJobsTest {
    Application app;

    @Before
    public void setUp() {
        Backend.get();
        app = RuntimeEnvironment.getApplication();
    }

    /**
     * Sets both fields, then clicks the login button found by its id.
     */
    static void login(LoginActivity a, String mobile, String password) {
        a.inputNumber.setText(mobile);
        a.passWordEdit.setText(password);
        a.findViewById(R.id.login_button).performClick();
    }

    @Test
    public void loginStoresTheUserAndCloses() throws Exception {
        LoginActivity a = Robolectric.setupActivity(LoginActivity.class);
        assertEquals("账号登录", a.title.getText().toString());
        login(a, "13800000001", "123456");
        Wait.until(a::isFinishing);
        assertEquals("登录成功", ShadowToast.getTextOfLatestToast());
        // The seeded account maps to userId 10001 on the test backend; its nickname and school are
        // copied into preferences along with the id.
        assertEquals("10001", SpUtils.getValue(app, "userId", ""));
        assertEquals("学员小明", SpUtils.getValue(app, "nickName", ""));
        assertEquals("北京大学", SpUtils.getValue(app, "schoolName", ""));
    }

    @Test
    public void badInputIsToldAndTheServersRefusalShown() throws Exception {
        LoginActivity a = Robolectric.setupActivity(LoginActivity.class);
        // The three local checks are synchronous: the toast is already shown when the click
        // returns, and only the server's refusal needs Wait.until.
        login(a, "", "123456");
        assertEquals("请输入手机号", ShadowToast.getTextOfLatestToast());
        login(a, "12345", "123456");
        assertEquals("请输入正确的手机号", ShadowToast.getTextOfLatestToast());
        login(a, "13800000001", "");
        assertEquals("请输密码", ShadowToast.getTextOfLatestToast());
        login(a, "13800000001", "wrong1");
        Wait.until(() -> "账号或密码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(a.isFinishing());
        // A refused login leaves no userId in preferences.
        assertEquals("", SpUtils.getValue(app, "userId", ""));
    }
}
