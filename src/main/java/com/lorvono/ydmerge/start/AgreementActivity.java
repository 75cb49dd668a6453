/*
 * Screen that shows the user agreement page in a WebView, titled from a string resource, with a
 * visible back area that closes the activity. The layout id comes from getLayoutId and the fields
 * are filled by AgreementActivity_ViewBinding, so those bindings must be in place before initView
 * runs.
 */
package com.lorvono.ydmerge.start;

import android.view.View;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.lorvono.ydmerge.R;
import com.lorvono.ydmerge.application.BaseActivity;

import api.ApiConstants;

/**
 * 用户协议
 */
public class AgreementActivity extends BaseActivity {

    @BindView(R.id.webView)
    public WebView webView;
    @BindView(R.id.left_layout)
    public LinearLayout leftLayout;
    @BindView(R.id.title)
    public TextView title;

    @Override
    public int getLayoutId() {
        return R.layout.activity_agreement;
    }

    @Override
    public void initView() {
        leftLayout.setVisibility(View.VISIBLE);
        title.setText(getResources().getString(R.string.user_agreement));
        webView.loadUrl(ApiConstants.USER_AGREEMENT_URL);
        bindListeners();
    }


    /**
     * Registers the activity as the back area's click listener.
     */
    public void bindListeners() {
        leftLayout.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // Only the back area is handled here; any other id does nothing beyond the base class's
        // onClick.
        switch (v.getId()) {
            case R.id.left_layout:
                finish();
                break;
        }
    }
}
