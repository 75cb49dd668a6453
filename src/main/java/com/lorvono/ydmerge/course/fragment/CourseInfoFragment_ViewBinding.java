/*
 * Binds the WebView of the course info fragment by id and clears it on unbind. Binding fails if
 * the view is missing or not a WebView; a second unbind throws.
 */
package com.lorvono.ydmerge.course.fragment;

import android.view.View;
import android.webkit.WebView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorvono.ydmerge.R;

public class CourseInfoFragment_ViewBinding implements Unbinder {
    public CourseInfoFragment target;

    @UiThread
    public CourseInfoFragment_ViewBinding(CourseInfoFragment target, View source) {
        this.target = target;

        target.webView = Utils.findRequiredViewAsType(source, R.id.webView, "field 'webView'", WebView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        CourseInfoFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Only the fragment's reference is cleared; the WebView itself is left as is.
        target.webView = null;
    }
}
