package com.easefun.polyvsdk.marquee;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/** Stand-in for the Polyv VOD player SDK (not served): the marquee layer, which shows nothing. */
public class PolyvMarqueeView extends View {
    public PolyvMarqueeView(Context context) {
        super(context);
    }

    public PolyvMarqueeView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
