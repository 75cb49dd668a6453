/*
 * Feedback form. Each text change shows the current character count, and the right-hand header
 * button submits the text. An empty field only shows a toast. Otherwise submitFeedback sends
 * userId and the content with signed user parameters to addFeedback. Success shows the server's
 * message and closes the screen, and failure shows the failure text. A progress dialog is shown
 * from onStart until onCompleted.
 */
package com.lorvono.ydmerge.my;

import android.graphics.drawable.GradientDrawable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;

import com.lorvono.ydmerge.R;
import com.lorvono.ydmerge.application.BaseActivity;

import java.util.HashMap;
import java.util.Map;

import rx.schedulers.Schedulers;

import api.ApiClient;
import api.ApiObserver;

import rx.android.schedulers.AndroidSchedulers;

public class OpinionFeedbackActivity extends BaseActivity implements TextWatcher {

    @BindView(R.id.left_layout)
    public LinearLayout leftLayout;
    @BindView(R.id.title)
    public TextView title;
    @BindView(R.id.editText)
    public EditText editText;
    @BindView(R.id.relativeLayout)
    public RelativeLayout relativeLayout;
    @BindView(R.id.right_image)
    public ImageView rightImage;
    @BindView(R.id.inputNumber)
    public TextView inputNumber;
    @BindView(R.id.right_layout)
    public LinearLayout rightLayout;

    @Override
    public int getLayoutId() {
        return R.layout.activity_opinion_feedback;
    }

    @Override
    public void initView() {
        title.setText(getResources().getString(R.string.opinion_feedback));
        // The right header slot is shown and used as the submit button.
        rightLayout.setVisibility(View.VISIBLE);
        rightImage.setVisibility(View.VISIBLE);
        rightImage.setBackgroundResource(R.drawable.community_bg);
        // The cast assumes the layout gives relativeLayout a GradientDrawable background; its
        // stroke width is set to 0 and its fill to color_f9.
        GradientDrawable relativeLayoutDrawable = (GradientDrawable) relativeLayout.getBackground();
        relativeLayoutDrawable.setStroke(0, 0);
        relativeLayoutDrawable.setColor(ContextCompat.getColor(this, R.color.color_f9));
        setListeners();
    }

    public void setListeners() {
        leftLayout.setOnClickListener(this);
        rightLayout.setOnClickListener(this);
        editText.addTextChangedListener(this);
    }

    /**
     * Required by TextWatcher but unused; only afterTextChanged does any work.
     */
    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // Counts UTF-16 code units: "abc" shows 3, and a character outside the Basic Multilingual
        // Plane, such as many emoji, adds 2.
        inputNumber.setText(s.toString().length() + "");
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.left_layout:
                finish();
                break;
            case R.id.right_layout:
                // TextUtils.isEmpty rejects only zero-length text, so text made only of spaces is
                // still submitted.
                if (TextUtils.isEmpty(editText.getText().toString())) {
                    showToast("请输入反馈的内容");
                    return;
                }
                submitFeedback();
                break;
        }
    }

    private void submitFeedback() {
        Map<String, Object> paramsMap = new HashMap<>();
        // Signing is applied to the empty map before userId and content are added.
        ApiClient.signUserParams(paramsMap);
        paramsMap.put("userId", userId);
        paramsMap.put("content", editText.getText().toString());
        setSubscription(ApiClient.getApiService().addFeedback(paramsMap)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiObserver<String>() {
                    @Override
                    public void onSuccess(String s, String msg) {
                        try {
                            showToast(msg);
                            finish();
                        } catch (Exception ignored) {
                        }
                    }

                    @Override
                    public void onFailure(String content) {
                        // On failure the screen stays open with the text kept, so the user can
                        // submit again.
                        showToast(content);
                    }

                    @Override
                    public void onStart() {
                        super.onStart();
                        showProgress();
                    }

                    @Override
                    public void onCompleted() {
                        super.onCompleted();
                        // Pairs with showProgress in onStart to close the dialog when the request
                        // stream completes.
                        dismissProgressDialog();
                    }
                }));
    }
}
