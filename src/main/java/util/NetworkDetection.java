/*
 * Tracks the device's network type with a connectivity receiver registered on the application
 * context in the constructor, and reports each change to at most one listener. Because networkType
 * is seeded by a direct query, isMobileNetwork and isWifiNetwork answer at once. destroy must be
 * called to unregister the receiver. mobileAllowed is a separate flag that no network change
 * touches.
 */
package util;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;

import app.common.NetworkUtils;

/**
 * 播放器的网络检测：监听网络变化，并记录用户是否允许用移动网络播放。
 * The state passed to the listener is one of NetworkUtils.TYPE_NONE / TYPE_MOBILE / TYPE_WIFI.
 */
public class NetworkDetection {
    public Context context;
    public int networkType;
    /**
     * Set only by allowMobilePlay and never cleared, so the permission lasts as long as this
     * object.
     */
    public boolean mobileAllowed = false;
    public OnNetworkChangedListener listener;

    public BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            int type = NetworkUtils.getNetworkType(context);
            // Only a real change is reported; the sticky broadcast at registration is not one.
            if (type != networkType) {
                networkType = type;
                if (listener != null) {
                    listener.onNetworkChanged(type);
                }
            }
        }
    };

    public NetworkDetection(Context context) {
        this.context = context.getApplicationContext();
        // Read before registering, so the sticky broadcast delivered at registration carries the
        // same type and fails the change check.
        networkType = NetworkUtils.getNetworkType(this.context);
        this.context.registerReceiver(receiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
    }

    public void setOnNetworkChangedListener(OnNetworkChangedListener listener) {
        this.listener = listener;
    }

    public boolean isMobileNetwork() {
        return networkType == NetworkUtils.TYPE_MOBILE;
    }

    public boolean isWifiNetwork() {
        return networkType == NetworkUtils.TYPE_WIFI;
    }

    public boolean isMobileAllowed() {
        return mobileAllowed;
    }

    public void allowMobilePlay() {
        mobileAllowed = true;
    }

    public void destroy() {
        listener = null;
        context.unregisterReceiver(receiver);
    }

    public interface OnNetworkChangedListener {
        void onNetworkChanged(int state);
    }
}
