package com.lorvono.ydmerge.course;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.HashMap;
import java.util.Map;

import org.robolectric.RuntimeEnvironment;

import api.ApiClient;
import app.common.SpUtils;
import com.lorvono.ydmerge.Backend;
import com.lorvono.ydmerge.Wait;
import com.lorvono.ydmerge.entity.OrderEntity;
import com.lorvono.ydmerge.login.RegisterJobsTest;

/**
 * Test helpers of the study screens: a buyer, and the texts a screen shows.
 */
public final class Study {
    /**
     * A fresh user (unique mobile) registered through the app's API, who bought the orders as ConfirmOrderActivity
     * sends them and paid through Backend.markPaid; logged in with the prefs LoginActivity writes.
     */
    public static String buyer(String... orders) {
        String mobile = RegisterJobsTest.freshMobile();
        String userId = RegisterJobsTest.registerByApi(mobile, "123456");
        buy(userId, orders);
        SpUtils.putValue(RuntimeEnvironment.getApplication(), "userId", userId);
        SpUtils.putValue(RuntimeEnvironment.getApplication(), "userMobile", mobile);
        return userId;
    }

    /** Each order created as ConfirmOrderActivity sends it and paid: "g200" single (sellType 2), "g101,g103" joint (sellType 1). */
    public static void buy(String userId, String... orders) {
        for (String goodsIds : orders) {
            Map<String, Object> p = new HashMap<>();
            ApiClient.signShopParams(p);
            p.put("userId", userId);
            p.put("goodsIds", goodsIds);
            p.put("sellType", goodsIds.contains(",") ? 1 : 2);
            OrderEntity order = ApiClient.getApiService().createPayOrder(p).toBlocking().single().getEntity();
            if (!Backend.get().markPaid(order.getRequestId())) throw new AssertionError("order not created: " + goodsIds);
        }
    }

    /** Idles the main looper until v shows part among its texts. */
    public static void waitForText(View v, String part) throws InterruptedException {
        try {
            Wait.until(() -> texts(v).contains(part));
        } catch (AssertionError e) {
            throw new AssertionError(part + " not in " + texts(v));
        }
    }

    /** The texts of the visible TextViews under v, in order, each followed by '|'. */
    public static String texts(View v) {
        if (v.getVisibility() != View.VISIBLE) return "";
        if (v instanceof TextView) return ((TextView) v).getText() + "|";
        StringBuilder b = new StringBuilder();
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) b.append(texts(((ViewGroup) v).getChildAt(i)));
        return b.toString();
    }
}
