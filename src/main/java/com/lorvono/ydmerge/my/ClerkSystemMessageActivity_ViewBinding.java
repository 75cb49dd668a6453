/*
 * Binds ClerkSystemMessageActivity's back layout, title, refresh layout, RecyclerView and state
 * view by id from a root view, which defaults to the window's decor view. unbind clears all five
 * fields. Every lookup is required and typed, so a missing id or mismatched widget class fails at
 * bind time, before initView uses the fields. unbind may run only once; a repeat throws
 * IllegalStateException because the first call cleared the target.
 */
package com.lorvono.ydmerge.my;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.github.nukc.stateview.StateView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.lorvono.ydmerge.R;

public class ClerkSystemMessageActivity_ViewBinding implements Unbinder {
	public ClerkSystemMessageActivity target;

	@UiThread
	public ClerkSystemMessageActivity_ViewBinding(ClerkSystemMessageActivity target) {
		// The activity's window must already exist, since its decor view is the search root.
		this(target, target.getWindow().getDecorView());
	}

	@UiThread
	public ClerkSystemMessageActivity_ViewBinding(ClerkSystemMessageActivity target, View source) {
		this.target = target;

		target.leftLayout = Utils.findRequiredViewAsType(source, R.id.left_layout, "field 'leftLayout'", LinearLayout.class);
		target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
		target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
		target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
		target.stateView = Utils.findRequiredViewAsType(source, R.id.stateView, "field 'stateView'", StateView.class);
	}

	@Override
	@CallSuper
	public void unbind() {
		ClerkSystemMessageActivity target = this.target;
		if (target == null) {
			throw new IllegalStateException("Bindings already cleared.");
		}
        this.target = null;

		// The fields are nulled through the saved local reference after the binder has dropped its
		// own.
		target.leftLayout = null;
		target.title = null;
		target.refreshLayout = null;
		target.recyclerView = null;
		target.stateView = null;
	}
}
