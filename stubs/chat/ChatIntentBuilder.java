// Stand-in for Meiqia customer chat (not served): the app's name for the intent builder; an Intent for the chat screen carrying the client info (extra MQConversationActivity.CLIENT_INFO).
package chat;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.meiqia.meiqiasdk.activity.MQConversationActivity;

import java.util.HashMap;

public class ChatIntentBuilder {
    public Context context;
    public HashMap<String, String> clientInfo;

    public ChatIntentBuilder(Context context) {
        this.context = context;
    }

    public ChatIntentBuilder setClientInfo(HashMap<String, String> clientInfo) {
        this.clientInfo = clientInfo;
        return this;
    }

    public Intent build() {
        Intent intent = new Intent(context, MQConversationActivity.class);
        if (clientInfo != null) {
            intent.putExtra(MQConversationActivity.CLIENT_INFO, clientInfo);
        }
        // Started from the application context (push click), the screen needs a task of its own.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        return intent;
    }
}
