/*
 * Drives the "my" tab. It shows the signed-in user's avatar, nickname and mobile read from
 * SpUtils, or a login prompt when the inherited userId is empty, and sends each menu row's tap to
 * its screen. onAttach casts the host to MainActivity and registers this fragment with it, so the
 * activity can toggle the message and version dots and the fragment can read hasNewVersion and
 * open the order screen for a result. initView sets the version label and dots and wires the
 * listeners; onResume reloads userId and the profile each time the tab returns. A scroll listener
 * fills the title bar with the user name once the header scrolls past.
 */
package com.lorvono.ydmerge.my.fragment;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.core.widget.NestedScrollView;

import butterknife.BindView;

import app.common.AppUtils;
import app.common.SpUtils;

import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.lorvono.ydmerge.R;
import com.lorvono.ydmerge.application.BaseFragment;
import com.lorvono.ydmerge.course.AddressManagerActivity;
import com.lorvono.ydmerge.course.MyOfflineCourseActivity;
import com.lorvono.ydmerge.login.LoginActivity;
import com.lorvono.ydmerge.main.MainActivity;
import com.lorvono.ydmerge.my.MyMessageActivity;
import com.lorvono.ydmerge.my.MyOrderActivity;
import com.lorvono.ydmerge.my.OpinionFeedbackActivity;
import com.lorvono.ydmerge.my.PersonalCenterActivity;
import com.lorvono.ydmerge.my.SystemActivity;

import api.ApiConstants;
import api.GlideUtils;

public class MyFragment extends BaseFragment {
    @BindView(R.id.scrollView)
    public NestedScrollView scrollView;
    @BindView(R.id.title_layout)
    public RelativeLayout titleLayout;
    @BindView(R.id.title)
    public TextView title;
    @BindView(R.id.headImage)
    public ImageView headImage;
    @BindView(R.id.user_name)
    public TextView userName;
    @BindView(R.id.mobile_text)
    public TextView mobileText;
    @BindView(R.id.head_name_layout)
    public LinearLayout headNameLayout;
    @BindView(R.id.address_layout)
    public RelativeLayout addressLayout;
    @BindView(R.id.my_order_layout)
    public RelativeLayout myOrderLayout;
    @BindView(R.id.message_layout)
    public RelativeLayout messageLayout;
    @BindView(R.id.service_layout)
    public RelativeLayout serviceLayout;
    @BindView(R.id.feedback_layout)
    public RelativeLayout feedbackLayout;
    @BindView(R.id.setting_layout)
    public RelativeLayout settingLayout;
    @BindView(R.id.my_down_layout)
    public RelativeLayout myDownLayout;
    @BindView(R.id.version_name_text)
    public TextView versionNameText;
    @BindView(R.id.version_update_layout)
    public RelativeLayout versionUpdateLayout;
    @BindView(R.id.message_dot)
    public View messageDot;
    @BindView(R.id.version_dot)
    public View versionDot;
    /**
     * Records whether the title bar is filled, so the scroll listener only changes views when this
     * state flips.
     */
    public boolean titleShown = false;

    /**
     * Set in onAttach; initView checks it for null before reading hasNewVersion.
     */
    public MainActivity mainActivity;

    @Override
    public View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_my, container, false);
    }

    /**
     * Called from outside to show or hide the message dot; hiding uses GONE, so the dot takes no
     * space.
     */
    public void showMessageDot(boolean showDot) {
        if (showDot) {
            messageDot.setVisibility(View.VISIBLE);
        } else {
            messageDot.setVisibility(View.GONE);
        }
    }

    /**
     * Same as showMessageDot, but for the version dot.
     */
    public void showVersionDot(boolean showDot) {
        if (showDot) {
            versionDot.setVisibility(View.VISIBLE);
        } else {
            versionDot.setVisibility(View.GONE);
        }
    }

    @Override
    public void initView() {
        String versionName = AppUtils.getVersionName(getContext());
        // AppUtils supplies the version name, shown with a "V" prefix.
        versionNameText.setText("V" + versionName);
        // This only shows the dot; it is not hidden here when hasNewVersion is false.
        if (mainActivity != null && mainActivity.hasNewVersion) {
            versionDot.setVisibility(View.VISIBLE);
        }
        // The unread flags stored under "sysMessage" and "userMessage" default to false. Either
        // one shows the dot, and a logged-out user never gets it here.
        if (!TextUtils.isEmpty(userId)) {
            boolean sysMessageDot = (boolean) SpUtils.getValue(getContext(), "sysMessage", false);
            boolean userMessageDot = (boolean) SpUtils.getValue(getContext(), "userMessage", false);
            if (sysMessageDot || userMessageDot) {
                messageDot.setVisibility(View.VISIBLE);
            }
        }
        setListeners();
    }


    private void setListeners() {
        // Every row uses this fragment as its click listener, so all taps arrive in onClick below.
        headNameLayout.setOnClickListener(this);
        myDownLayout.setOnClickListener(this);
        myOrderLayout.setOnClickListener(this);
        addressLayout.setOnClickListener(this);
        serviceLayout.setOnClickListener(this);
        messageLayout.setOnClickListener(this);
        feedbackLayout.setOnClickListener(this);
        versionUpdateLayout.setOnClickListener(this);
        settingLayout.setOnClickListener(this);
        scrollView.setOnScrollChangeListener((NestedScrollView.OnScrollChangeListener) (v, scrollX, scrollY, oldScrollX, oldScrollY) -> {
            // The header's Y position is the threshold. Once scrolled past it, the title bar gets
            // the background color and the current user name; back above it, the bar turns
            // transparent and its text is cleared. A scrollY exactly equal to the threshold
            // changes nothing.
            if (scrollY > headNameLayout.getY()) {
                if (!titleShown) {
                    titleLayout.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.background));
                    title.setText(userName.getText().toString());
                    titleShown = true;
                }
            } else if (scrollY < headNameLayout.getY()) {
                if (titleShown) {
                    titleLayout.setBackgroundColor(Color.parseColor("#00000000"));
                    title.setText("");
                    titleShown = false;
                }
            }
        });
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // The cast requires the host to be MainActivity; any other host throws ClassCastException
        // here.
        mainActivity = (MainActivity) context;
        mainActivity.setMyFragment(this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.service_layout:
                // Customer service opens without a login check, as do settings and messages.
                openChatPage();
                break;
            case R.id.address_layout:
                // Rows that need an account send a logged-out user to LoginActivity and return
                // before the target screen opens.
                if (TextUtils.isEmpty(userId)) {
                    openActivity(LoginActivity.class);
                    return;
                }
                openActivity(AddressManagerActivity.class);
                break;
            case R.id.setting_layout:
                openActivity(SystemActivity.class);
                break;
            case R.id.my_down_layout:
                if (TextUtils.isEmpty(userId)) {
                    openActivity(LoginActivity.class);
                    return;
                }
                openActivity(MyOfflineCourseActivity.class);
                break;
            case R.id.feedback_layout:
                if (TextUtils.isEmpty(userId)) {
                    openActivity(LoginActivity.class);
                    return;
                }
                openActivity(OpinionFeedbackActivity.class);
                break;
            case R.id.message_layout:
                openActivity(MyMessageActivity.class);
                break;
            case R.id.version_update_layout:
                // No screen opens here; the activity is only told that the latest version is
                // known.
                mainActivity.setLatestVersionKnown(true);
                break;
            case R.id.my_order_layout:
                if (TextUtils.isEmpty(userId)) {
                    openActivity(LoginActivity.class);
                    return;
                }
                // Opened through MainActivity with request code 1, so the result is delivered to
                // the activity, not to this fragment.
                mainActivity.openActivityForResult(MyOrderActivity.class, 1);
                break;
            case R.id.head_name_layout:
                if (TextUtils.isEmpty(userId)) {
                    openActivity(LoginActivity.class);
                    return;
                }
                openActivity(PersonalCenterActivity.class);
                break;
            default:
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // userId is read again on every resume, so a login or logout made on another screen shows
        // here when the tab returns.
        userId = getUserId();
        if (TextUtils.isEmpty(userId)) {
            headImage.setImageResource(R.drawable.ic_personalcenter_portrait);
            userName.setText("登录/注册");
            mobileText.setText(getResources().getString(R.string.no_login_hint));
        } else {
            // A stored avatar path is appended to IMAGE_URL and circle-cropped; an empty path
            // shows the default portrait.
            String avatar = (String) SpUtils.getValue(getContext(), "avatar", "");
            if (TextUtils.isEmpty(avatar)) {
                headImage.setImageResource(R.drawable.ic_personalcenter_portrait);
            } else {
                GlideUtils.getRequestManager(getContext())
                        .load(ApiConstants.IMAGE_URL + avatar)
                        .transform(new CircleCrop())
                        .placeholder(R.drawable.ic_personalcenter_portrait)
                        .error(R.drawable.ic_personalcenter_portrait)
                        .into(headImage);
            }
            // Nickname and mobile come from SpUtils, with "" as the default for each.
            String nickName = (String) SpUtils.getValue(getContext(), "nickName", "");
            String mobile = (String) SpUtils.getValue(getContext(), "userMobile", "");
            userName.setText(nickName);
            mobileText.setText(mobile);
        }
    }
}
