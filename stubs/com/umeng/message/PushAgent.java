// Stand-in for Umeng push (not served): no push server; the device token is made on the device and kept in prefs, aliases are kept locally, and the handlers stay reachable so that a test can feed them a UMessage.
package com.umeng.message;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

public class PushAgent {
    private static PushAgent instance;

    public Context context;
    public int notificationPlaySound;
    public UmengMessageHandler messageHandler;
    public UmengNotificationClickHandler notificationClickHandler;

    private PushAgent(Context context) {
        this.context = context.getApplicationContext();
    }

    public static synchronized PushAgent getInstance(Context context) {
        // A new Application (each Robolectric test has one) gets a new instance.
        if (instance == null || instance.context != context.getApplicationContext()) {
            instance = new PushAgent(context);
        }
        return instance;
    }

    private SharedPreferences prefs() {
        return context.getSharedPreferences("umeng_push", Context.MODE_PRIVATE);
    }

    /**
     * The real SDK counts app starts for its statistics; there are none here.
     */
    public void onAppStart() {
    }

    public void setNotificationPlaySound(int mode) {
        notificationPlaySound = mode;
    }

    public void register(IUmengRegisterCallback callback) {
        String token = prefs().getString("deviceToken", null);
        if (token == null) {
            token = UUID.randomUUID().toString().replace("-", "");
            prefs().edit().putString("deviceToken", token).apply();
        }
        callback.onSuccess(token);
    }

    public void setMessageHandler(UmengMessageHandler handler) {
        messageHandler = handler;
    }

    public UmengMessageHandler getMessageHandler() {
        return messageHandler;
    }

    public void setNotificationClickHandler(UmengNotificationClickHandler handler) {
        notificationClickHandler = handler;
    }

    public UmengNotificationClickHandler getNotificationClickHandler() {
        return notificationClickHandler;
    }

    public void setAlias(String alias, String type, UTrack.ICallBack callback) {
        prefs().edit().putString("alias_" + type, alias).apply();
        callback.onMessage(true, "alias set");
    }

    public void deleteAlias(String alias, String type, UTrack.ICallBack callback) {
        boolean had = alias != null && alias.equals(prefs().getString("alias_" + type, null));
        if (had) {
            prefs().edit().remove("alias_" + type).apply();
        }
        callback.onMessage(had, had ? "alias deleted" : "alias not found");
    }
}
