/*
 * Binds ChangeNameActivity's back layout, title, name field and save button from a root view,
 * which defaults to the window's decor view, and nulls them on unbind. Each lookup is required and
 * typed, so a missing id or wrong widget type fails when the binder is built. A second unbind
 * throws because the first one cleared the target reference.
 */
package com.lorvono.ydmerge.my;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorvono.ydmerge.R;

public class ChangeNameActivity_ViewBinding implements Unbinder {
	public ChangeNameActivity target;

	@UiThread
	public ChangeNameActivity_ViewBinding(ChangeNameActivity target) {
		// Delegates with the decor view, so ids are searched across the whole window.
		this(target, target.getWindow().getDecorView());
	}

	@UiThread
	public ChangeNameActivity_ViewBinding(ChangeNameActivity target, View source) {
		this.target = target;

		target.leftLayout = Utils.findRequiredViewAsType(source, R.id.left_layout, "field 'leftLayout'", LinearLayout.class);
		target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
		target.editText = Utils.findRequiredViewAsType(source, R.id.editText, "field 'editText'", EditText.class);
		target.saveButton = Utils.findRequiredViewAsType(source, R.id.save_button, "field 'saveButton'", Button.class);
	}

	@Override
	@CallSuper
	public void unbind() {
		ChangeNameActivity target = this.target;
		if (target == null) {
			throw new IllegalStateException("Bindings already cleared.");
		}
        this.target = null;

		target.leftLayout = null;
		target.title = null;
		target.editText = null;
		target.saveButton = null;
	}
}
