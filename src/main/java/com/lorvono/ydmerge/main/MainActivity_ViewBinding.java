/*
 * Butter Knife style binder that fills MainActivity's view fields from its window and clears them
 * again. The one-argument constructor hands the window's decor view to the two-argument one, which
 * looks up each required id and casts it to the field's type. unbind nulls the target and every
 * field, and may run only once.
 */
package com.lorvono.ydmerge.main;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorvono.ydmerge.R;
import com.lorvono.ydmerge.view.FragmentTabHost;

public class MainActivity_ViewBinding implements Unbinder {
	public MainActivity target;

	@UiThread
	public MainActivity_ViewBinding(MainActivity target) {
		// Uses the decor view as root, so each id is searched in the activity's whole view tree.
		this(target, target.getWindow().getDecorView());
	}

	@UiThread
	public MainActivity_ViewBinding(MainActivity target, View source) {
		this.target = target;

		// The tab host is found by the platform id android.R.id.tabhost rather than an app
		// resource id.
		target.tabhost = Utils.findRequiredViewAsType(source, android.R.id.tabhost, "field 'tabhost'", FragmentTabHost.class);
		target.todayCourse = Utils.findRequiredViewAsType(source, R.id.today_course, "field 'todayCourse'", ImageView.class);
		target.imageView = Utils.findRequiredViewAsType(source, R.id.imageView, "field 'imageView'", ImageView.class);
		target.closeImage = Utils.findRequiredViewAsType(source, R.id.close_image, "field 'closeImage'", ImageView.class);
		target.promptLayout = Utils.findRequiredViewAsType(source, R.id.prompt_layout, "field 'promptLayout'", LinearLayout.class);
	}

	@Override
	@CallSuper
	public void unbind() {
		MainActivity target = this.target;
		if (target == null) {
			// A second unbind call fails here because the first one already cleared the target.
			throw new IllegalStateException("Bindings already cleared.");
		}
        this.target = null;

		target.tabhost = null;
		target.todayCourse = null;
		target.imageView = null;
		target.closeImage = null;
		target.promptLayout = null;
	}
}
