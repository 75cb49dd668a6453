/*
 * Butterknife binder: its constructor looks up each view by id in the given root and writes it
 * into the matching public field of ChangeIntentionActivity, and unbind nulls those same fields.
 * The activity's @BindView fields hold views only between these two calls.
 */
package com.lorvono.ydmerge.home;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorvono.ydmerge.R;

public class ChangeIntentionActivity_ViewBinding implements Unbinder {
    public ChangeIntentionActivity target;

    @UiThread
    public ChangeIntentionActivity_ViewBinding(ChangeIntentionActivity target) {
        // Uses the window's decor view as the lookup root, so every id must exist in the
        // activity's content.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ChangeIntentionActivity_ViewBinding(ChangeIntentionActivity target, View source) {
        this.target = target;

        // Throws if a view is missing or of another type, naming the quoted field in the message.
        target.leftLayout = Utils.findRequiredViewAsType(source, R.id.left_layout, "field 'leftLayout'", LinearLayout.class);
        target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
        target.bottomRecyclerView = Utils.findRequiredViewAsType(source, R.id.bottomRecyclerView, "field 'bottomRecyclerView'", RecyclerView.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
        target.targetRecyclerView = Utils.findRequiredViewAsType(source, R.id.targetRecyclerView, "field 'targetRecyclerView'", RecyclerView.class);
        target.confirmButton = Utils.findRequiredViewAsType(source, R.id.confirmButton, "field 'confirmButton'", Button.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ChangeIntentionActivity target = this.target;
        // A second unbind throws, since the first one cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.leftLayout = null;
        target.title = null;
        target.bottomRecyclerView = null;
        target.recyclerView = null;
        target.targetRecyclerView = null;
        target.confirmButton = null;
    }
}
