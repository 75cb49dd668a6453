/*
 * Connects MyCourseFragment to its layout. The constructor looks up seven views by id in source
 * and stores each one in the matching public field of the fragment, and unbind clears them again.
 * Each lookup requires the view to exist with the given type, and the quoted field name is used in
 * the error if it does not.
 */
package com.lorvono.ydmerge.course.fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.github.nukc.stateview.StateView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.lorvono.ydmerge.R;

public class MyCourseFragment_ViewBinding implements Unbinder {
    /**
     * Holds the fragment only between construction and unbind; afterwards it is null, which unbind
     * uses to detect a second call.
     */
    public MyCourseFragment target;

    @UiThread
    public MyCourseFragment_ViewBinding(MyCourseFragment target, View source) {
        this.target = target;

        target.titleLayout = Utils.findRequiredViewAsType(source, R.id.title_layout, "field 'titleLayout'", LinearLayout.class);
        target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
        target.myOfflineLayout = Utils.findRequiredViewAsType(source, R.id.my_offline_layout, "field 'myOfflineLayout'", RelativeLayout.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
        target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
        target.stateView = Utils.findRequiredViewAsType(source, R.id.stateView, "field 'stateView'", StateView.class);
        target.downNumberText = Utils.findRequiredViewAsType(source, R.id.down_number_text, "field 'downNumberText'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        MyCourseFragment target = this.target;
        // unbind can succeed only once; a second call throws because target was already cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Only the bound view fields are cleared; the presenter and adapters keep their
        // references.
        target.titleLayout = null;
        target.title = null;
        target.myOfflineLayout = null;
        target.recyclerView = null;
        target.refreshLayout = null;
        target.stateView = null;
        target.downNumberText = null;
    }
}
