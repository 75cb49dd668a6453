/*
 * Signs a user in with phone number and password through the presenter and, on success, stores the
 * returned account data in shared preferences. When the login result has isIsPerfect() set, the
 * user is first sent to PerfectInformationActivity, and their userId is saved only when that
 * screen returns RESULT_OK. Otherwise the profile fields are saved, EventBus notices are posted
 * and the screen closes. The forgot-password screen is started for a result so the recovered
 * number and new password can be filled into the form.
 */
package com.lorvono.ydmerge.login;

import org.greenrobot.eventbus.EventBus;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import app.common.NetworkUtils;
import app.common.SpUtils;
import app.common.StringUtils;

import com.lorvono.ydmerge.R;
import com.lorvono.ydmerge.application.BaseActivity;
import com.lorvono.ydmerge.application.MyApplication;
import com.lorvono.ydmerge.entity.BaseEvent;
import com.lorvono.ydmerge.entity.LoginRegisterEntity;

import account.LoginContract;
import account.LoginPresenterImpl;

/**
 *
 * 登录
 */

public class LoginActivity extends BaseActivity<LoginPresenterImpl> implements LoginContract.LoginView {
    @BindView(R.id.left_layout)
    public LinearLayout leftLayout;
    @BindView(R.id.title)
    public TextView title;
    @BindView(R.id.right_text)
    public TextView rightText;
    @BindView(R.id.right_layout)
    public LinearLayout rightLayout;
    @BindView(R.id.inputNumber)
    public EditText inputNumber;
    @BindView(R.id.deleteLayout)
    public LinearLayout deleteLayout;
    @BindView(R.id.pass_word_edit)
    public EditText passWordEdit;
    @BindView(R.id.forget_pass)
    public TextView forgetPass;
    @BindView(R.id.login_button)
    public Button loginButton;

    public LoginPresenterImpl presenter;
    public String mobile, passWord;

    /**
     * Read once in initView from the professionIds preference (empty if unset) and sent with each
     * login request; onLoginSuccess deletes that preference.
     */
    public String savedProfessionIds;


    /**
     * Request codes that onActivityResult uses to tell the two returning screens apart; as final
     * constants they can serve as switch labels.
     */
    public final int forgetPassWordRequestCode = 2, perfectInformationRequestCode = 3;


    @Override
    public int getLayoutId() {
        return R.layout.activity_login;
    }

    @Override
    public void initView() {
        title.setText("账号登录");
        rightText.setText("注册");
        savedProfessionIds = (String) SpUtils.getValue(this, "professionIds", "");
        setListeners();
    }

    @Override
    public LoginPresenterImpl getPresenter() {
        presenter = new LoginPresenterImpl();
        presenter.attachView(this);
        return presenter;
    }

    public void setListeners() {
        leftLayout.setOnClickListener(this);
        rightLayout.setOnClickListener(this);
        deleteLayout.setOnClickListener(this);
        loginButton.setOnClickListener(this);
        forgetPass.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.left_layout:
                finish();
                break;
            case R.id.right_layout:
                // Registration is opened without a result, so nothing here reacts when it closes.
                openActivity(RegisterActivity.class);
                break;
            case R.id.deleteLayout:
                inputNumber.setText("");
                break;
            case R.id.forget_pass:
                openActivityForResult(ForgetPassWordActivity.class, forgetPassWordRequestCode);
                break;
            case R.id.login_button:
                mobile = inputNumber.getText().toString();
                passWord = passWordEdit.getText().toString();
                // The fields are passed unchecked; validation and the offline case are left to the
                // presenter, which receives the connection state as a boolean.
                presenter.login(mobile, passWord, savedProfessionIds, NetworkUtils.isNetworkConnected(this));
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled returns from either screen are ignored.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case forgetPassWordRequestCode:
                    // The mobile and passWord extras come from
                    // ForgetPassWordActivity.onPasswordReset.
                    if (data != null) {
                        String mobile = data.getStringExtra("mobile");
                        String passWord = data.getStringExtra("passWord");
                        inputNumber.setText(mobile);
                        passWordEdit.setText(passWord);
                    }
                    break;
                case perfectInformationRequestCode:
                    // userId is the inherited field set in onLoginSuccess before the profile
                    // screen opened; storing it only now means the login counts as complete once
                    // the profile is finished.
                    SpUtils.putValue(this, "userId", userId);
                    finish();
                    break;
            }
        }
    }

    @Override
    public void onLoginSuccess(LoginRegisterEntity entity) {
        // The stored profession ids were already captured in savedProfessionIds and sent with this
        // login, so the preference is dropped.
        if (SpUtils.containsKey(this, "professionIds")) {
            SpUtils.removeValue(this, "professionIds");
        }
        // Null server values become empty strings here and below, so the preferences never receive
        // null.
        userId = StringUtils.nullToEmpty(entity.getUserId());
        SpUtils.putValue(this, "userMobile", StringUtils.nullToEmpty(entity.getMobile()));
        SpUtils.putValue(this, "currentTime", StringUtils.nullToEmpty(entity.getCurrentTime()));

        String teacherId = StringUtils.nullToEmpty(entity.getTeacherId());
        // teacherId is stored only when it parses to a number above zero; for example "0" is
        // skipped, which leaves any previously stored value untouched.
        if (!TextUtils.isEmpty(teacherId) && Long.parseLong(teacherId)>0){
            SpUtils.putValue(this, "teacherId", teacherId);
        }
        // These values and the alias reset are written before the branch, so they apply whichever
        // path follows.
        SpUtils.putValue(this, "loginMillis", System.currentTimeMillis());
        MyApplication.getInstance().resetAlias(userId,true);
        // In this branch userId is only handed over in the bundle; onActivityResult saves it on
        // RESULT_OK, and this screen stays open until then.
        if (entity.isIsPerfect()) {
            Bundle bundle = new Bundle();
            bundle.putString("userId", userId);
            openActivityForResult(PerfectInformationActivity.class, bundle, perfectInformationRequestCode);
        } else {
            SpUtils.putValue(this, "userId", userId);
            SpUtils.putValue(this, "nickName", StringUtils.nullToEmpty(entity.getNickname()));
            SpUtils.putValue(this, "avatar", StringUtils.nullToEmpty(entity.getAvatar()));
            // Optional fields are written only when non-empty, so an empty server value does not
            // overwrite one stored earlier.
            String examSchoolName = entity.getExamSchoolName();
            if (!TextUtils.isEmpty(examSchoolName)) {
                SpUtils.putValue(this, "schoolName", examSchoolName);
            }
            String examMajorName = entity.getExamMajorName();
            if (!TextUtils.isEmpty(examMajorName)) {
                SpUtils.putValue(this, "examMajor", examMajorName);
            }
            String userClass = entity.getUserClass();
            if (!TextUtils.isEmpty(userClass)) {
                SpUtils.putValue(this, "userClass", userClass);
            }
            String professionIds = entity.getProfessionIds();
            if (!TextUtils.isEmpty(professionIds)) {
                // Profession ids from the server are posted to subscribers rather than stored
                // here.
                EventBus.getDefault().post(new BaseEvent.IntentEntity(professionIds));
            }
            // Posted on every login that takes this branch, just before the screen closes.
            EventBus.getDefault().post(new BaseEvent.NewsEntity(true));
            finish();
        }


    }
}
