// Stand-in for Umeng's Xiaomi push channel (not served): there is no Xiaomi push service here, so nothing registers.
package org.android.agoo.xiaomi;

import android.content.Context;

public class MiPushRegistar {
    public static void register(Context context, String appId, String appKey) {
    }
}
