package com.lorvono.ydmerge.view;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The main screen's tab host: AndroidX's FragmentTabHost under the name the layout uses.
 */
public class FragmentTabHost extends androidx.fragment.app.FragmentTabHost {

    public FragmentTabHost(Context context) {
        super(context);
    }

    public FragmentTabHost(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
