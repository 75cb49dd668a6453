/*
 * Each launch call folds its arguments into one "text" extra and opens this activity, which only
 * shows that text in a TextView; nothing is played or joined.
 */
package com.easefun.polyv.cloudclassdemo.watch;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

/**
 * Stand-in for the Polyv cloud-class demo's live room (not served): the two launch calls open a
 * plain activity that shows what it was given.
 */
public class PolyvCloudClassHomeActivity extends Activity {

    /** Live room of a channel. */
    public static void a(Context context, String channelId, String userId, boolean isAlone, boolean isParticipant,
                         String rtcType, String avatar) {
        launch(context, "直播\nchannelId: " + channelId + "\nuserId: " + userId + "\nalone: " + isAlone
                + "\nparticipant: " + isParticipant + "\nrtcType: " + rtcType + "\navatar: " + avatar);
    }

    /** Playback of a vid. */
    public static void a(Context context, String vid, String channelId, String userId, boolean isNormalPlayback,
                         int playMode, String avatar) {
        launch(context, "回放\nvid: " + vid + "\nchannelId: " + channelId + "\nuserId: " + userId
                + "\nnormal: " + isNormalPlayback + "\nplayMode: " + playMode + "\navatar: " + avatar);
    }

    private static void launch(Context context, String text) {
        Intent intent = new Intent(context, PolyvCloudClassHomeActivity.class).putExtra("text", text);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView textView = new TextView(this);
        textView.setText(getIntent().getStringExtra("text"));
        setContentView(textView);
    }
}
