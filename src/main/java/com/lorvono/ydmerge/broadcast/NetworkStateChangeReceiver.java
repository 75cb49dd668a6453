/*
 * Reacts to connectivity-change broadcasts by asking NetworkUtils for the new network type. It
 * stops all Polyv downloads on mobile when the "netWorkDown" preference is false, resumes them on
 * Wi-Fi, and shows a toast on disconnect. It then passes the type to each registered listener.
 * Broadcasts arriving in the same wall-clock second as an earlier handled one are dropped, using
 * per-state timestamps. Those timestamps are static, so every receiver instance shares them, while
 * the listener list belongs to each instance.
 */
package com.lorvono.ydmerge.broadcast;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import app.common.NetworkUtils;
import app.common.SpUtils;

import com.easefun.polyvsdk.PolyvDownloaderManager;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import network.NetworkChangeListener;

public class NetworkStateChangeReceiver extends BroadcastReceiver {

    /**
     * Filled through addOnNetChangeListener and removeOnNetChangeListener; onReceive walks it
     * after every handled broadcast.
     */
    public List<NetworkChangeListener> listeners = new ArrayList<>();

    public static final int NETWORK_NONE = -1;
    public static final int NETWORK_MOBILE = 0;
    public static final int NETWORK_WIFI = 1;

    /**
     * Second-resolution stamps from getCurrentTime, recording when each state was last handled;
     * zero means never.
     */
    public static long lastMobileTime = 0;
    public static long lastDisconnectTime = 0;
    public static long lastWifiTime = 0;

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent.getAction().equals("android.net.conn.CONNECTIVITY_CHANGE")) {
            long nowTime = getCurrentTime();
            // Two broadcasts in the same second produce equal stamps, so the later one is skipped
            // even if it reports a different network type.
            if (nowTime!=lastWifiTime&&nowTime!=lastMobileTime&&nowTime!=lastDisconnectTime){
                int status = NetworkUtils.getNetworkType(context);
                switch (status) {
                    case NETWORK_MOBILE:
                        lastMobileTime = nowTime;
                        // The preference defaults to true, as the settings screen shows it, so
                        // downloads stop on mobile only when the user has turned it off.
                        boolean netWorkDown = (boolean) SpUtils.getValue(context, "netWorkDown", true);
                        if (!netWorkDown){
                            PolyvDownloaderManager.stopAll();
                        }
                        break;
                    case NETWORK_WIFI:
                        lastWifiTime = nowTime;
                        PolyvDownloaderManager.startAll(context);
                        break;
                    case NETWORK_NONE:
                        lastDisconnectTime = nowTime;
                        Toast.makeText(context, "网络已断开", Toast.LENGTH_SHORT).show();
                        break;
                }
                if (listeners != null && listeners.size() > 0) {
                    for (NetworkChangeListener listener : listeners) {
                        // The type is queried again instead of reusing status, so listeners
                        // receive the type at the moment of notification.
                        listener.onNetworkChanged(NetworkUtils.getNetworkType(context));
                    }
                }
            }
        }
    }


    /**
     * Formats the current time as yyyyMMddHHmmss digits and parses them as a long. The value
     * changes once per second and grows over time, but it is not epoch milliseconds.
     */
    public long getCurrentTime(){
        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmmss");
        String format = sdf.format(new Date());
        return Long.valueOf(format);
    }

    /**
     * Null listeners and ones already present are ignored, so each listener is called at most once
     * per broadcast.
     */
    public void addOnNetChangeListener(NetworkChangeListener listener) {
        if (listeners != null && listener != null) {
            if (!listeners.contains(listener)) {
                listeners.add(listener);
            }
        }
    }

    /**
     * Does nothing for null, for an empty list or for a listener that was never added.
     */
    public void removeOnNetChangeListener(NetworkChangeListener listener) {
        if (listeners != null && listeners.size() > 0 && listener != null) {
            if (listeners.contains(listener)) {
                listeners.remove(listener);
            }
        }
    }
}
