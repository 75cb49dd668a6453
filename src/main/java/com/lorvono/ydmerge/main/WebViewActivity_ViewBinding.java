/*
 * Binds WebViewActivity's back layout, title text and WebView by id from a root view, which
 * defaults to the window's decor view. A missing view or a wrong widget type makes construction
 * fail. unbind clears all three fields and throws if called after the target has been cleared.
 */
package com.lorvono.ydmerge.main;

import android.view.View;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorvono.ydmerge.R;

public class WebViewActivity_ViewBinding implements Unbinder {
	public WebViewActivity target;

	@UiThread
	public WebViewActivity_ViewBinding(WebViewActivity target) {
		this(target, target.getWindow().getDecorView());
	}

	@UiThread
	public WebViewActivity_ViewBinding(WebViewActivity target, View source) {
		this.target = target;

		target.leftLayout = Utils.findRequiredViewAsType(source, R.id.left_layout, "field 'leftLayout'", LinearLayout.class);
		target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
		target.webView = Utils.findRequiredViewAsType(source, R.id.webView, "field 'webView'", WebView.class);
	}

	@Override
	@CallSuper
	public void unbind() {
		WebViewActivity target = this.target;
		if (target == null) {
			throw new IllegalStateException("Bindings already cleared.");
		}
        // Clearing the target first makes any later unbind call hit the exception above.
        this.target = null;

		target.leftLayout = null;
		target.title = null;
		target.webView = null;
	}
}
