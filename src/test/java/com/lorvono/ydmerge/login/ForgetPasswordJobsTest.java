/*
 * Tests of the password-reset screen opened from login. The first test resets with the code the
 * test backend last issued, then logs in with the new password and passes through profile
 * completion. The second test checks the refusals for an unregistered number and a wrong code, and
 * destroys the screen mid-countdown. Accounts and numbers come from RegisterJobsTest's helpers so
 * each run uses fresh numbers.
 */
package com.lorvono.ydmerge.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import java.time.Duration;

import com.lorvono.ydmerge.Backend;
import com.lorvono.ydmerge.R;
import com.lorvono.ydmerge.Wait;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import app.common.SpUtils;

@RunWith(RobolectricTestRunner.class)
public class ForgetPasswordJobsTest {

    @Before
    public void setUp() {
        Backend.get();
    }

    @Test
    public void resetWithTheCodeThenLoginWithTheNewPassword() throws Exception {
        String mobile = RegisterJobsTest.freshMobile();
        String userId = RegisterJobsTest.registerByApi(mobile, "old123");
        LoginActivity login = Robolectric.setupActivity(LoginActivity.class);
        login.forgetPass.performClick();
        // Login opens the reset screen for a result; that same request intent builds the reset
        // activity and is later handed back through receiveResult.
        ShadowActivity.IntentForResult open = shadowOf(login).getNextStartedActivityForResult();
        ForgetPassWordActivity a = Robolectric.buildActivity(ForgetPassWordActivity.class, open.intent).setup().get();
        assertEquals("密码找回", a.title.getText().toString());
        a.inputNumber.setText(mobile);
        a.getVerificationCode.performClick();
        Wait.until(() -> "验证码已发送".equals(ShadowToast.getTextOfLatestToast()));
        // The code is read back from the backend, which keeps the last code issued per number.
        a.codeEdit.setText(Backend.get().getLastCode(mobile));
        a.passWordEdit.setText("new456");
        a.success.performClick();
        Wait.until(a::isFinishing);
        assertEquals("密码修改成功", ShadowToast.getTextOfLatestToast());
        assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());

        // Feeding the reset screen's result intent back to login fills login's number and password
        // fields with the new credentials.
        shadowOf(login).receiveResult(open.intent, Activity.RESULT_OK, shadowOf(a).getResultIntent());
        assertEquals(mobile, login.inputNumber.getText().toString());
        assertEquals("new456", login.passWordEdit.getText().toString());
        Thread.sleep(350); // openActivityForResult ignores a second opening within 300 ms
        login.loginButton.performClick();
        // Login either finishes or opens another screen for a result; here it opens the profile
        // screen, because the account was just registered.
        Wait.until(() -> shadowOf(login).peekNextStartedActivityForResult() != null || login.isFinishing());
        // a new account still has its profile to complete: login goes on to it with the userId
        ShadowActivity.IntentForResult perfect = shadowOf(login).getNextStartedActivityForResult();
        assertEquals(userId, perfect.intent.getStringExtra("userId"));
        // userId is not stored until the profile screen reports RESULT_OK; the receiveResult below
        // stores it and finishes login.
        assertEquals("", SpUtils.getValue(login, "userId", ""));
        shadowOf(login).receiveResult(perfect.intent, Activity.RESULT_OK, new Intent());
        assertEquals(userId, SpUtils.getValue(login, "userId", ""));
        assertTrue(login.isFinishing());
    }

    @Test
    public void unknownNumberAndWrongCodeAreRefused() throws Exception {
        // The controller is kept so the activity can be destroyed later while its countdown runs.
        ActivityController<ForgetPassWordActivity> controller = Robolectric.buildActivity(ForgetPassWordActivity.class).setup();
        ForgetPassWordActivity a = controller.get();
        String mobile = RegisterJobsTest.freshMobile();
        a.inputNumber.setText(mobile);
        a.getVerificationCode.performClick();
        // A fresh number is unknown to the backend, so the code request is refused.
        Wait.until(() -> "该手机号未注册".equals(ShadowToast.getTextOfLatestToast()));
        // A registered number with a made-up code is refused by the server, and the screen stays
        // open.
        a.inputNumber.setText("13800000001");
        a.codeEdit.setText("abcdef");
        a.passWordEdit.setText("123456");
        a.success.performClick();
        Wait.until(() -> "验证码错误或已过期".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(a.isFinishing());

        a.getVerificationCode.performClick();
        Wait.until(() -> "验证码已发送".equals(ShadowToast.getTextOfLatestToast()));
        controller.pause().stop().destroy();   // rotated while counting down: gone, not finishing
        // Idling the main looper for two seconds after destroy runs any pending countdown ticks
        // against the destroyed activity; the test passes if nothing throws.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
    }
}
