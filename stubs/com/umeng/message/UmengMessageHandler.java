// Stand-in for Umeng push (not served): handler for an arriving message (PushAgent.getMessageHandler()).
package com.umeng.message;

import android.app.Notification;
import android.content.Context;

import com.umeng.message.entity.UMessage;

public class UmengMessageHandler {

    /**
     * Null means "the default notification", which this stand-in does not build.
     */
    public Notification getNotification(Context context, UMessage msg) {
        return null;
    }
}
