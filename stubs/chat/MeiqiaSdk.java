// Stand-in for Meiqia customer chat (not served): the app's name for the SDK entry; no chat server, init hands out a client id made on the device and kept in prefs ("meiqia"/"clientId").
package chat;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

import chatcallback.InitCallback;
import chatui.MeiqiaActivityListener;

public class MeiqiaSdk {
    public static class Config {
        public int backIconRes;
    }

    public static final Config config = new Config();
    public static MeiqiaActivityListener callback;
    public static String appKey;

    public static void setCallback(MeiqiaActivityListener listener) {
        callback = listener;
    }

    public static void init(Context context, String appKey, InitCallback initCallback) {
        MeiqiaSdk.appKey = appKey;
        initCallback.onSuccess(getClientId(context));
    }

    public static String getClientId(Context context) {
        SharedPreferences prefs = context.getSharedPreferences("meiqia", Context.MODE_PRIVATE);
        String clientId = prefs.getString("clientId", null);
        if (clientId == null) {
            clientId = UUID.randomUUID().toString().replace("-", "");
            prefs.edit().putString("clientId", clientId).apply();
        }
        return clientId;
    }
}
