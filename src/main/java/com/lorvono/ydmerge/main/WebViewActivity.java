/*
 * Shows a web page whose URL and title are chosen from the "type" extra of the launching intent.
 * initView sets up the WebView and installs two clients. The chrome client copies the page title
 * for poster pages only. The view client shows a progress indicator while a page loads and hands
 * non-http(s) links to other apps. initView then picks the URL for the type and loads it. The back
 * key and the left layout both go through goBack, and onDestroy tears down the WebView before the
 * base class.
 */
package com.lorvono.ydmerge.main;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.lorvono.ydmerge.R;
import com.lorvono.ydmerge.application.BaseActivity;
import com.lorvono.ydmerge.entity.MessageEntity;

import api.ApiConstants;

public class WebViewActivity extends BaseActivity {

	@BindView(R.id.webView)
	public WebView webView;
	@BindView(R.id.title)
	public TextView title;
	@BindView(R.id.left_layout)
	public LinearLayout leftLayout;
	/**
	 * Read from the intent only for the poster type; goBack checks it when deciding whether to
	 * open MainActivity on exit.
	 */
	public boolean isPoster;
	/**
	 * type is the intent's "type" extra and steers the title, the URL and the back behaviour. url
	 * stays null for types whose branch sets none.
	 */
	public String url, type;

	@SuppressLint("SetJavaScriptEnabled")
	@Override
	public void initView() {
		WebSettings webSettings = webView.getSettings();
		// Passwords are not saved and file access is off, while JavaScript is on for the loaded
		// pages.
		webSettings.setSavePassword(false);
		webSettings.setAllowFileAccess(false);
		webSettings.setJavaScriptEnabled(true);
		webView.setWebChromeClient(new WebChromeClient() {
			@Override
			public void onReceivedTitle(WebView view, String title) {
				super.onReceivedTitle(view, title);
				// Only poster pages take their title from the loaded document; every other type
				// sets its title in initView.
				if ("poster".equals(type)) {
					WebViewActivity.this.title.setText(title);
				}
			}

		});
		webView.setWebViewClient(new WebViewClient() {

			public void onPageFinished(WebView view, String url) {
				super.onPageFinished(view, url);
				dismissProgressDialog();
			}

			public void onPageStarted(WebView view, String url, Bitmap favicon) {
				super.onPageStarted(view, url, favicon);
				showProgress();
			}

			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				// A link without an http or https scheme goes to an ACTION_VIEW intent. If no
				// activity can handle it, the exception is printed, and returning true still keeps
				// the WebView from loading it.
				if (!url.startsWith("http://") && !url.startsWith("https://")) {
					try {
						Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
						startActivity(intent);
					} catch (Exception e) {
						e.printStackTrace();
					}
					return true;
				}
				view.loadUrl(url);
				return false;
			}
		});

		Intent intent = getIntent();
		if (intent != null) {
			Bundle bundle = intent.getExtras();
			if (bundle != null) {
				type = bundle.getString("type");
				if ("poster".equals(type)) {
					isPoster = bundle.getBoolean("isPoster", false);
					url = bundle.getString("url");
				} else if ("upVersion".equals(type)) {
					title.setText("版本升级");
					url = bundle.getString("url");
				} else if ("ranking".equals(type) || "work".equals(type) || "gold".equals(type)
						|| "recite".equals(type) || "mindImage".equals(type)) {
				} else if ("notice".equals(type)) {
					MessageEntity entity = (MessageEntity) bundle.getSerializable("entity");
					if (entity != null) {
						title.setText(entity.getTitle());
						String noticeType = entity.getType();
						// A "more" notice loads the entity's own link, and an "image" notice
						// builds one from NOTICE_IMAGE_URL plus the entity id. Other notice types
						// leave url unset.
						if ("more".equals(noticeType)) {
							url = entity.getMoreUrl();
						} else if ("image".equals(noticeType)) {
							url = ApiConstants.NOTICE_IMAGE_URL + entity.getId();
						}
					}
				} else if ("aboutWe".equals(type)) {
					title.setText(getResources().getString(R.string.about_we));
					url = ApiConstants.ABOUT_WE_URL;
				} else if ("moreUrl".equals(type)) {
					title.setText("系统通知");
					url = bundle.getString("moreUrl");
				} else if (TextUtils.equals("logistics", type)) {
					title.setText("查看物流");
					String detailId = bundle.getString("detailId");
					// LOGISTICS_URL is used as a format pattern whose placeholder receives the
					// detailId extra.
					url = String.format(ApiConstants.LOGISTICS_URL, detailId);
				}
				// Runs for every type once extras are present, including the types that left url
				// unset.
				webView.loadUrl(url);
			}
		}
		bindListeners();
	}

	public void bindListeners() {
		leftLayout.setOnClickListener(this);
	}

	@Override
	public void onBackPressed() {
		goBack();
	}

	public void goBack() {
		// Only a poster opened with isPoster true opens MainActivity before finishing; every other
		// case just finishes.
		if (TextUtils.equals("poster", type) && isPoster) {
			openActivity(MainActivity.class);
		}
		finish();
	}

	@Override
	public int getLayoutId() {
		return R.layout.activity_webview;
	}

	public void onClick(View view) {
		super.onClick(view);
		if (view.getId() == R.id.left_layout) {
			goBack();
		}
	}

	@Override
	public void onDestroy() {
		if (webView != null) {
			// Child views are removed and the WebView destroyed before the base class finishes its
			// own teardown.
			webView.removeAllViews();
			webView.destroy();
		}
		super.onDestroy();
	}
}
