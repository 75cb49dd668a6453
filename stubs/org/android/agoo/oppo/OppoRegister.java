// Stand-in for Umeng's OPPO push channel (not served): there is no OPPO push service here, so nothing registers.
package org.android.agoo.oppo;

import android.content.Context;

public class OppoRegister {
    public static void register(Context context, String appKey, String appSecret) {
    }
}
