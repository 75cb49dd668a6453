/*
 * Answers connectivity questions from the active NetworkInfo of one ConnectivityManager. Each
 * public query calls initConnectivityManager first, which fetches the manager from the application
 * context on the first call and caches it in a static field shared by all later calls. The type
 * query maps platform network types onto this class's own -1, 0 and 1 constants.
 */
package app.common;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Proxy;
import android.os.Build;
import android.text.TextUtils;

public class NetworkUtils {

    public static final int TYPE_NONE = -1;

    public static final int TYPE_MOBILE = 0;

    public static final int TYPE_WIFI = 1;

    /**
     * Set once by initConnectivityManager and never reset; taking it from the application context
     * means the cache does not keep any Activity alive.
     */
    public static ConnectivityManager connectivityManager;

    /**
     * 检查当前网络是否可用
     */
    public static boolean isNetworkConnected(Context context) {
        initConnectivityManager(context);
        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
        return (networkInfo != null && networkInfo.isConnected());
    }

    /**
     * 检查当前网络是否是wifi网络
     */
    public static boolean isWifiConnected(Context context) {
        initConnectivityManager(context);
        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
        // Unlike the other queries this does not check isConnected, so an active Wi-Fi network
        // that is still connecting also returns true.
        return (networkInfo != null && networkInfo.getType() == ConnectivityManager.TYPE_WIFI);
    }

    /**
     * 获取当前的网络类型
     */
    public static int getNetworkType(Context context) {
        initConnectivityManager(context);
        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
        // No active network, or one that is not yet connected, reports TYPE_NONE.
        if (networkInfo == null || !networkInfo.isConnected())
            return TYPE_NONE;
        switch (networkInfo.getType()) {
            case ConnectivityManager.TYPE_WIFI:
                return TYPE_WIFI;
            case ConnectivityManager.TYPE_MOBILE:
                return TYPE_MOBILE;
        }
        // Any other connected type, such as ethernet, also falls through to TYPE_NONE.
        return TYPE_NONE;
    }

    /**
     * 检查当前网络是否是代理模式
     */
    private boolean isProxyEnabled(Context context) {
        String host;
        int port;
        boolean proxyEnabled = true;
        // From API 14 the proxy comes from JVM system properties; a missing port property is
        // parsed as "-1" so it reads as no proxy.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
            host = System.getProperty("http.proxyHost");
            String portStr = System.getProperty("http.proxyPort");
            port = Integer.parseInt(portStr != null ? portStr : "-1");
        } else {
            host = Proxy.getHost(context);
            port = Proxy.getPort(context);
        }
        // A proxy counts as enabled only when there is a non-empty host and a port other than -1.
        if (TextUtils.isEmpty(host) || port == -1) {
            proxyEnabled = false;
        }
        return proxyEnabled;
    }

    /**
     * 初始化网络管理者。
     */
    public static void initConnectivityManager(Context context) {
        // Only the first call stores a manager; later calls ignore the context they are given.
        if (connectivityManager == null) {

            connectivityManager = (ConnectivityManager) context.getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        }
    }

}
