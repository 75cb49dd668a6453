/*
 * Binds the eleven views of DownloadSuccessActivity by their layout ids and releases them again.
 * The one-argument constructor searches the activity window's decor view. The two-argument one
 * assigns each field in turn and fails with the quoted field name if an id is missing or the view
 * has another class, leaving earlier fields set. unbind may run only once per binding: it clears
 * target, then nulls every view field.
 */
package com.lorvono.ydmerge.course;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorvono.ydmerge.R;

public class DownloadSuccessActivity_ViewBinding implements Unbinder {
    public DownloadSuccessActivity target;

    @UiThread
    public DownloadSuccessActivity_ViewBinding(DownloadSuccessActivity target) {
        // The activity must have set its content view before this runs, since the decor view is
        // the search root.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public DownloadSuccessActivity_ViewBinding(DownloadSuccessActivity target, View source) {
        this.target = target;

        target.leftLayout = Utils.findRequiredViewAsType(source, R.id.left_layout, "field 'leftLayout'", LinearLayout.class);
        target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
        target.rightText = Utils.findRequiredViewAsType(source, R.id.right_text, "field 'rightText'", TextView.class);
        target.rightLayout = Utils.findRequiredViewAsType(source, R.id.right_layout, "field 'rightLayout'", LinearLayout.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
        target.selectImage = Utils.findRequiredViewAsType(source, R.id.select_image, "field 'selectImage'", ImageView.class);
        target.selectText = Utils.findRequiredViewAsType(source, R.id.select_text, "field 'selectText'", TextView.class);
        target.selectAllLayout = Utils.findRequiredViewAsType(source, R.id.select_all_layout, "field 'selectAllLayout'", LinearLayout.class);
        target.deleteText = Utils.findRequiredViewAsType(source, R.id.delete_text, "field 'deleteText'", TextView.class);
        target.bottomLayout = Utils.findRequiredViewAsType(source, R.id.bottom_layout, "field 'bottomLayout'", LinearLayout.class);
        // linearLayout is required too, and initView reads it when binding the state view, so this
        // binding has to happen before initView.
        target.linearLayout = Utils.findRequiredViewAsType(source, R.id.linearLayout, "field 'linearLayout'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        DownloadSuccessActivity target = this.target;
        // A repeated unbind throws here rather than nulling the fields twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.leftLayout = null;
        target.title = null;
        target.rightText = null;
        target.rightLayout = null;
        target.recyclerView = null;
        target.selectImage = null;
        target.selectText = null;
        target.selectAllLayout = null;
        target.deleteText = null;
        target.bottomLayout = null;
        target.linearLayout = null;
    }
}
