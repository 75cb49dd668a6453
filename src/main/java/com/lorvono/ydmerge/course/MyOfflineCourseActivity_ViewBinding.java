/*
 * Looks up fourteen views of MyOfflineCourseActivity by resource id under a root view, stores them
 * in the activity's fields, and clears them again on unbind. The one-argument constructor searches
 * the activity window's decor view, so the content view must be set before it runs. Every lookup
 * uses Utils.findRequiredViewAsType, which fails when the id is missing or has the wrong view
 * type, naming the field in its message. After unbind, pbProgress is null, which
 * DownloadProgressListener checks before touching the bar.
 */
package com.lorvono.ydmerge.course;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorvono.ydmerge.R;

public class MyOfflineCourseActivity_ViewBinding implements Unbinder {
    /**
     * The activity whose fields get filled; unbind sets it to null, so a second unbind is detected
     * and rejected.
     */
    public MyOfflineCourseActivity target;

    @UiThread
    public MyOfflineCourseActivity_ViewBinding(MyOfflineCourseActivity target) {
        // Uses the whole window hierarchy as the search root for the two-argument constructor.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public MyOfflineCourseActivity_ViewBinding(MyOfflineCourseActivity target, View source) {
        this.target = target;

        target.leftLayout = Utils.findRequiredViewAsType(source, R.id.left_layout, "field 'leftLayout'", LinearLayout.class);
        target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
        target.downMessageLayout = Utils.findRequiredViewAsType(source, R.id.down_message_layout, "field 'downMessageLayout'", LinearLayout.class);
        target.rightText = Utils.findRequiredViewAsType(source, R.id.right_text, "field 'rightText'", TextView.class);
        target.rightLayout = Utils.findRequiredViewAsType(source, R.id.right_layout, "field 'rightLayout'", LinearLayout.class);
        target.numberText = Utils.findRequiredViewAsType(source, R.id.number_text, "field 'numberText'", TextView.class);
        // DownloadProgressListener reads this field on each callback, so its value decides whether
        // progress reaches the screen.
        target.pbProgress = Utils.findRequiredViewAsType(source, R.id.pb_progress, "field 'pbProgress'", ProgressBar.class);
        target.selectImage = Utils.findRequiredViewAsType(source, R.id.select_image, "field 'selectImage'", ImageView.class);
        target.selectText = Utils.findRequiredViewAsType(source, R.id.select_text, "field 'selectText'", TextView.class);
        target.selectAllLayout = Utils.findRequiredViewAsType(source, R.id.select_all_layout, "field 'selectAllLayout'", LinearLayout.class);
        target.deleteText = Utils.findRequiredViewAsType(source, R.id.delete_text, "field 'deleteText'", TextView.class);
        target.bottomLayout = Utils.findRequiredViewAsType(source, R.id.bottom_layout, "field 'bottomLayout'", LinearLayout.class);
        target.linearLayout = Utils.findRequiredViewAsType(source, R.id.linearLayout, "field 'linearLayout'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        // Reads the target before resetting the field so its views can still be nulled; a repeat
        // call finds null and throws IllegalStateException.
        MyOfflineCourseActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulls the same fourteen fields the constructor set, leaving the activity without view
        // references.
        target.leftLayout = null;
        target.title = null;
        target.recyclerView = null;
        target.downMessageLayout = null;
        target.rightText = null;
        target.rightLayout = null;
        target.numberText = null;
        target.pbProgress = null;
        target.selectImage = null;
        target.selectText = null;
        target.selectAllLayout = null;
        target.deleteText = null;
        target.bottomLayout = null;
        target.linearLayout = null;
    }
}
