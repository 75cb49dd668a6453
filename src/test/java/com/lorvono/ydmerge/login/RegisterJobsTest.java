/*
 * Tests of the register screen opened from login. A successful registration uses the code the test
 * backend issued, opens profile completion with the new userId, and finishes both register and
 * login once that returns RESULT_OK. The second test checks the local input checks, the server's
 * refusals and the code-button countdown. freshMobile and registerByApi are shared with the other
 * login-flow tests, which need unused numbers and ready-made accounts.
 */
package com.lorvono.ydmerge.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.lorvono.ydmerge.Backend;
import com.lorvono.ydmerge.R;
import com.lorvono.ydmerge.Wait;
import com.lorvono.ydmerge.start.AgreementActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.HashMap;
import java.util.Map;

import api.ApiClient;
import app.common.SpUtils;

@RunWith(RobolectricTestRunner.class)
public class RegisterJobsTest {

    @Before
    public void setUp() {
        Backend.get();
    }

    /**
     * Counts the numbers made in this JVM, so two calls within the same second still differ.
     */
    static int count;

    public static String freshMobile() {
        // Builds "139" plus the last four digits of the epoch seconds plus a four-digit counter,
        // eleven digits in all; for example, at second 1700012345 with count 1 this gives
        // 13923450001.
        return String.format("139%04d%04d", (System.currentTimeMillis() / 1000) % 10000, ++count);
    }

    /** A new account made through the app's API (for the jobs that start from an existing user); its userId. */
    public static String registerByApi(String mobile, String password) {
        Map<String, Object> p = new HashMap<>();
        p.put("mobile", mobile);
        p.put("type", "register");
        // Requests a register code first so the backend has one to hand out; toBlocking().first()
        // waits for the reply.
        ApiClient.getApiService().sendMobileCode(ApiClient.signWebParams(p)).toBlocking().first();
        Map<String, Object> r = new HashMap<>();
        r.put("username", mobile);
        r.put("password", password);
        r.put("code", Backend.get().getLastCode(mobile));
        // Returns the userId from the register reply's entity.
        return ApiClient.getApiService().register(ApiClient.signUserParams(r)).toBlocking().first().getEntity().getUserId();
    }

    @Test
    public void registerWithTheSentCodeOpensCompleteProfileThenClosesLogin() throws Exception {
        LoginActivity login = Robolectric.setupActivity(LoginActivity.class);
        login.findViewById(R.id.right_layout).performClick();
        // The register screen is built from the intent login started for a result, which is why
        // login finishes along with it at the end.
        RegisterActivity a = Robolectric.buildActivity(RegisterActivity.class, shadowOf(login).getNextStartedActivityForResult().intent).setup().get();
        a.agreementText.performClick();
        assertEquals(AgreementActivity.class.getName(), shadowOf(a).getNextStartedActivityForResult().intent.getComponent().getClassName());

        String mobile = freshMobile();
        a.inputNumber.setText(mobile);
        a.getVerificationCode.performClick();
        Wait.until(() -> "验证码已发送".equals(ShadowToast.getTextOfLatestToast()));
        // After a code is sent, the button switches to a retry label while it counts down.
        assertTrue(a.getVerificationCode.getText().toString().startsWith("重新获取"));
        a.codeEdit.setText(Backend.get().getLastCode(mobile));
        a.passWordEdit.setText("abc123");
        a.success.performClick();
        Wait.until(() -> shadowOf(a).peekNextStartedActivityForResult() != null);
        ShadowActivity.IntentForResult next = shadowOf(a).getNextStartedActivityForResult();
        assertEquals(PerfectInformationActivity.class.getName(), next.intent.getComponent().getClassName());
        String userId = next.intent.getStringExtra("userId");
        assertEquals("注册成功", ShadowToast.getTextOfLatestToast());
        // As in login, userId is stored only once the profile screen returns RESULT_OK; then
        // register and login both finish.
        assertEquals("", SpUtils.getValue(a, "userId", ""));

        shadowOf(a).receiveResult(next.intent, Activity.RESULT_OK, new Intent());
        assertEquals(userId, SpUtils.getValue(a, "userId", ""));
        assertTrue(a.isFinishing() && login.isFinishing());
    }

    @Test
    public void inputChecksServerRefusalsAndTheCodeCountdown() throws Exception {
        RegisterActivity a = Robolectric.setupActivity(RegisterActivity.class);
        a.getVerificationCode.performClick();
        // An empty number is refused before any request is made.
        assertEquals("请输入手机号", ShadowToast.getTextOfLatestToast());
        a.inputNumber.setText("13800000001");
        a.getVerificationCode.performClick();
        Wait.until(() -> "该手机号已注册".equals(ShadowToast.getTextOfLatestToast()));
        // A refused code request leaves the button on its initial label, with no countdown
        // started.
        assertEquals("获取验证码", a.getVerificationCode.getText().toString());

        String mobile = freshMobile();
        a.inputNumber.setText(mobile);
        a.success.performClick();
        assertEquals("请输验证码", ShadowToast.getTextOfLatestToast());
        a.codeEdit.setText("000000");
        a.passWordEdit.setText("abc12");
        a.success.performClick();
        assertEquals("密码长度为6-20位有效字符或数字", ShadowToast.getTextOfLatestToast());

        a.getVerificationCode.performClick();
        Wait.until(() -> "验证码已发送".equals(ShadowToast.getTextOfLatestToast()));
        // Chooses a code that differs from the one sent: 111111 if the sent code is 000000,
        // otherwise 000000.
        a.codeEdit.setText(Backend.get().getLastCode(mobile).equals("000000") ? "111111" : "000000");
        a.passWordEdit.setText("abc123");
        a.success.performClick();
        Wait.until(() -> "验证码错误或已过期".equals(ShadowToast.getTextOfLatestToast()));
        // Idling 61 seconds runs the countdown out, after which the button is back on its initial
        // label.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
        assertEquals("获取验证码", a.getVerificationCode.getText().toString());
    }
}
