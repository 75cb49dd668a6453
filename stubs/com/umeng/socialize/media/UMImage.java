// Stand-in for Umeng share (not served): an image given by a drawable resource.
package com.umeng.socialize.media;

import android.content.Context;

public class UMImage {
    public Context context;
    public int resId;

    public UMImage(Context context, int resId) {
        this.context = context;
        this.resId = resId;
    }
}
