/*
 * Reacts only to the "new_msg_received_action" broadcast and ignores any other action. When
 * ActivityLifecycleTracker reports the app in the foreground, it shows a short toast and stops.
 * Otherwise it posts a notification, and tapping it starts the chat screen built by
 * ChatIntentBuilder.
 */
package com.lorvono;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.widget.Toast;

import androidx.core.app.NotificationCompat;

import com.lorvono.ydmerge.R;

import chat.ChatIntentBuilder;

import startup.ActivityLifecycleTracker;

/**
 * Hears the chat SDK's new-message broadcast while the chat screen is closed (MyApplication
 * unregisters it while that screen exists). In the foreground a toast tells the user; in the
 * background a notification does, and tapping it opens the chat.
 */
public class MessageReceiver extends BroadcastReceiver {

    public static final String CHANNEL_ID = "chatMessage";
    public static final int NOTIFICATION_ID = 1001;

    @Override
    public void onReceive(Context context, Intent intent) {
        if (!"new_msg_received_action".equals(intent.getAction())) {
            return;
        }
        if (ActivityLifecycleTracker.isForeground()) {
            Toast.makeText(context, "您有一条新的客服消息", Toast.LENGTH_SHORT).show();
            return;
        }
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // Notification channels exist only from Android 8.0. Creating a channel with an id that
        // already exists does no harm, so doing it on every message keeps the channel present
        // without separate setup.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID, "客服消息",
                    NotificationManager.IMPORTANCE_DEFAULT));
        }
        Intent chatIntent = new ChatIntentBuilder(context).build();
        // A broadcast receiver has no activity task to start into, so the chat activity needs a
        // new task.
        chatIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        int flags = PendingIntent.FLAG_UPDATE_CURRENT;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // FLAG_IMMUTABLE exists from API 23, hence the version check before adding it.
            flags |= PendingIntent.FLAG_IMMUTABLE;
        }
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, CHANNEL_ID)
                .setSmallIcon(R.mipmap.logo)
                .setContentTitle(context.getString(R.string.app_name))
                .setContentText("您有一条新的客服消息")
                .setAutoCancel(true)
                .setContentIntent(PendingIntent.getActivity(context, 0, chatIntent, flags));
        // Because the id is fixed, a later message replaces the earlier notification instead of
        // adding another.
        manager.notify(NOTIFICATION_ID, builder.build());
    }
}
