// Stand-in for Meiqia customer chat (not served): the app's name for the client manager; the bound push token is kept in prefs ("meiqia"/"deviceToken").
package chatclient;

import android.content.Context;

import chatcallback.ResultCallback;

public class TagManager {
    private static TagManager instance;

    public Context context;

    private TagManager(Context context) {
        this.context = context.getApplicationContext();
    }

    public static synchronized TagManager getInstance(Context context) {
        // A new Application (each Robolectric test has one) gets a new instance.
        if (instance == null || instance.context != context.getApplicationContext()) {
            instance = new TagManager(context);
        }
        return instance;
    }

    public void registerDeviceToken(String deviceToken, ResultCallback callback) {
        context.getSharedPreferences("meiqia", Context.MODE_PRIVATE).edit().putString("deviceToken", deviceToken).apply();
        callback.onSuccess();
    }
}
