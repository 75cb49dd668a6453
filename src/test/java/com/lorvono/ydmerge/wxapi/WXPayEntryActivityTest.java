/*
 * Checks WXPayEntryActivity against WeChat pay replies with errCode 0, -1 and -2. assertPayResult
 * packs a PayResp into a Bundle and sends it through the SDK's MMessageActV2 channel. It then
 * builds the activity from the intent the application recorded and checks the toast and that the
 * activity finishes. The test listens on the default EventBus through onPaid, so paid counts the
 * PayCourseEntity events posted across the three replies.
 */
package com.lorvono.ydmerge.wxapi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Bundle;

import com.lorvono.ydmerge.entity.BaseEvent;
import com.tencent.mm.opensdk.channel.MMessageActV2;
import com.tencent.mm.opensdk.modelpay.PayResp;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class WXPayEntryActivityTest {
    private final Application app = RuntimeEnvironment.getApplication();
    public final List<Object> paid = new ArrayList<>();

    /**
     * EventBus calls this for each PayCourseEntity posted while the test is registered.
     */
    @Subscribe
    public void onPaid(BaseEvent.PayCourseEntity event) {
        paid.add(event);
    }

    @Test
    public void aPayResultShowsItsToastPostsTheEventOnlyOnSuccessAndCloses() {
        // Unregistering in finally keeps later tests from delivering events to this instance.
        EventBus.getDefault().register(this);
        try {
            assertPayResult(0, "支付成功");
            assertPayResult(-1, "支付错误");
            assertPayResult(-2, "取消支付");
        } finally {
            EventBus.getDefault().unregister(this);
        }
        // Three replies give one event, as only errCode 0 posts.
        assertEquals(1, paid.size());
        assertTrue(Robolectric.buildActivity(WXEntryActivity.class).setup().get().isFinishing());
    }

    /** WeChat's reply reaches the activity the way the WeChat app sends it (the SDK's own message channel). */
    private void assertPayResult(int errCode, String toast) {
        PayResp resp = new PayResp();
        resp.errCode = errCode;
        Bundle bundle = new Bundle();
        resp.toBundle(bundle);
        // The SDK's intent handling looks for this token pair before it reads the reply.
        bundle.putString("wx_token_key", "com.tencent.mm.openapi.token");
        MMessageActV2.Args args = new MMessageActV2.Args();
        args.targetPkgName = app.getPackageName();
        args.targetClassName = WXPayEntryActivity.class.getName();
        args.bundle = bundle;
        args.content = "weixin://pay";
        MMessageActV2.send(app, args);
        // send starts the activity on the application, and Robolectric records that start instead
        // of running it, so the activity is built from the recorded intent.
        WXPayEntryActivity pay = Robolectric.buildActivity(WXPayEntryActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
        assertEquals(toast, ShadowToast.getTextOfLatestToast());
        assertTrue(pay.isFinishing());
    }
}
