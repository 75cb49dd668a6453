/*
 * Message hub screen with two entries that open ClerkSystemMessageActivity, with an int "type" of
 * 0 or 1. On each resume it reads the "userMessage" and "sysMessage" flags through SpUtils and
 * shows or hides the matching indicator image.
 */
package com.lorvono.ydmerge.my;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import app.common.SpUtils;

import com.lorvono.ydmerge.R;
import com.lorvono.ydmerge.application.BaseActivity;

public class MyMessageActivity extends BaseActivity {

    @BindView(R.id.left_layout)
    public LinearLayout leftLayout;
    @BindView(R.id.title)
    public TextView title;
    @BindView(R.id.oneLayout)
    public LinearLayout oneLayout;
    @BindView(R.id.twoLayout)
    public LinearLayout twoLayout;
    @BindView(R.id.report_one)
    public ImageView reportOne;
    @BindView(R.id.report_two)
    public ImageView reportTwo;
    /**
     * A new Bundle is created on every click, so an earlier screen's extras are never reused.
     */
    public Bundle args;

    @Override
    public int getLayoutId() {
        return R.layout.activity_my_message;
    }

    @Override
    public void initView() {
        title.setText("我的消息");
        setListeners();
    }

    public void setListeners() {
        leftLayout.setOnClickListener(this);
        oneLayout.setOnClickListener(this);
        twoLayout.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.left_layout: // 关闭按钮
                finish();
                break;
            case R.id.oneLayout:
                args = new Bundle();
                // oneLayout opens the list with type 0.
                args.putInt("type", 0);
                openActivity(ClerkSystemMessageActivity.class, args);
                break;
            case R.id.twoLayout:
                args = new Bundle();
                // twoLayout opens the same screen with type 1.
                args.putInt("type", 1);
                openActivity(ClerkSystemMessageActivity.class, args);
                break;
        }
    }

    /**
     * The flags are read here rather than in initView, so a change made while another screen was
     * on top shows on return.
     */
    @Override
    public void onResume() {
        super.onResume();
        // False is passed as the default for both keys. The result is cast to boolean, so the
        // stored value is expected to be a Boolean.
        boolean userMessage = (boolean) SpUtils.getValue(this, "userMessage", false);
        boolean sysMessage = (boolean) SpUtils.getValue(this, "sysMessage", false);
        // userMessage drives reportOne and sysMessage drives reportTwo; GONE also removes the
        // image from layout.
        if (userMessage) {
            reportOne.setVisibility(View.VISIBLE);
        } else {
            reportOne.setVisibility(View.GONE);
        }
        if (sysMessage) {
            reportTwo.setVisibility(View.VISIBLE);
        } else {
            reportTwo.setVisibility(View.GONE);
        }
    }
}
