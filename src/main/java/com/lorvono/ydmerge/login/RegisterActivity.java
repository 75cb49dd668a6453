/*
 * Registration screen: the user enters a phone number, requests a verification code, then sends
 * phone, code and password to the presenter together with intention ids saved earlier under
 * professionIds. A successful code send disables the code button for a 60-second countdown. After
 * registration the reply's data is cached; if isIsPerfect is true, PerfectInformationActivity
 * opens for a result, and a RESULT_OK return saves userId and closes both this screen and the
 * login screen. Otherwise the profile fields are cached directly and both screens close at once.
 */
package com.lorvono.ydmerge.login;

import org.greenrobot.eventbus.EventBus;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import butterknife.BindView;

import app.common.NetworkUtils;
import app.common.SpUtils;
import app.common.StringUtils;

import com.lorvono.ydmerge.R;
import com.lorvono.ydmerge.application.BaseActivity;
import com.lorvono.ydmerge.application.MyApplication;
import com.lorvono.ydmerge.entity.BaseEvent;
import com.lorvono.ydmerge.entity.LoginRegisterEntity;
import com.lorvono.ydmerge.start.AgreementActivity;

import account.RegisterContract;
import account.RegisterPresenterImpl;

import manager.ActivityManager2;

public class RegisterActivity extends BaseActivity<RegisterPresenterImpl> implements
        RegisterContract.RegisterView {

    @BindView(R.id.left_layout)
    public LinearLayout leftLayout;
    @BindView(R.id.title)
    public TextView title;
    @BindView(R.id.inputNumber)
    public EditText inputNumber;
    @BindView(R.id.deleteLayout)
    public LinearLayout deleteLayout;
    @BindView(R.id.code_edit)
    public EditText codeEdit;
    @BindView(R.id.get_verification_code)
    public TextView getVerificationCode;
    @BindView(R.id.pass_word_edit)
    public EditText passWordEdit;
    @BindView(R.id.success)
    public Button success;
    @BindView(R.id.agreement_text)
    public TextView agreementText;

    public String phone;
    public String password;

    /**
     * Intention ids stored before registration; read once in initView and removed from storage
     * after registration succeeds.
     */
    public String professionIds;

    public RegisterPresenterImpl presenter;

    /**
     * Request code for PerfectInformationActivity; onActivityResult acts only on this code.
     */
    public final int registerRequestCode = 3;

    public GradientDrawable codeBackground;
    /**
     * False from a successful code send until the countdown ends; while it is false, taps on the
     * code button are ignored.
     */
    public boolean codeEnabled = true;

    @Override
    public int getLayoutId() {
        return R.layout.activity_register;
    }


    @Override
    public void initView() {
        title.setText("账户注册");
        professionIds = (String) SpUtils.getValue(this, "professionIds", "");
        // The backgrounds are cast to GradientDrawable, so the layout must give both views shape
        // drawables; they are recoloured here.
        codeBackground = (GradientDrawable) getVerificationCode.getBackground();
        codeBackground.setStroke(2, ContextCompat.getColor(this, R.color.color_main));
        codeBackground.setColor(Color.WHITE);
        GradientDrawable backgroundDrawable = (GradientDrawable) success.getBackground();
        backgroundDrawable.setStroke(0, Color.TRANSPARENT);
        backgroundDrawable.setColor(ContextCompat.getColor(this, R.color.color_main));
        bindListeners();
    }

    public void bindListeners() {
        leftLayout.setOnClickListener(this);
        deleteLayout.setOnClickListener(this);
        getVerificationCode.setOnClickListener(this);
        success.setOnClickListener(this);
        agreementText.setOnClickListener(this);
    }

    @Override
    public RegisterPresenterImpl getPresenter() {
        presenter = new RegisterPresenterImpl();
        presenter.attachView(this);
        return presenter;
    }

    //验证码发送成功
    @Override
    public void onCodeSent() {
        // The button turns grey and is disabled; only onFinish of the countdown enables it again.
        codeEnabled = false;
        codeBackground.setStroke(2, ContextCompat.getColor(this, R.color.color_a4));
        getVerificationCode.setTextColor(ContextCompat.getColor(this, R.color.color_a4));
        startCountdown();
    }

    //进行验证码倒计时
    private void startCountdown() {
        // 60000 ms in 1000 ms steps; the label shows whole seconds by integer division, so 59500
        // ms left reads 59, and onFinish restores the original text.
        new CountDownTimer(60000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Stops ticking once the activity is closing or gone, so a finished screen is not updated.
                if (isFinishing() || isDestroyed()) {
                    cancel();
                    return;
                }
                getVerificationCode.setText("重新获取" + (millisUntilFinished / 1000) + "秒");
            }

            @Override
            public void onFinish() {
                // Returns early once the view field has been cleared, so no restyling is done on a
                // released view.
                if (getVerificationCode == null) {
                    return;
                }
                getVerificationCode.setText("获取验证码");
                codeBackground.setStroke(2, ContextCompat.getColor(RegisterActivity.this,
                        R.color.color_main));
                getVerificationCode.setTextColor(ContextCompat.getColor(RegisterActivity.this,
                        R.color.color_main));
                codeEnabled = true;
            }
        }.start();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK && requestCode == registerRequestCode) {
            //注册完成,重新保存userId
            SpUtils.putValue(this, "userId", userId);
            ActivityManager2.getInstance().finishActivity(LoginActivity.class);
            finish();
        }
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        switch (view.getId()) {
            case R.id.left_layout:
                finish();
                break;
            case R.id.deleteLayout:
                inputNumber.setText("");
                break;
            case R.id.get_verification_code:
                // No request is made while the countdown runs or when checkNetwork returns false;
                // the phone number is sent as typed.
                if (codeEnabled && checkNetwork()) {
                    phone = inputNumber.getText().toString();
                    presenter.sendCode(phone);
                }
                break;
            case R.id.success:
                phone = inputNumber.getText().toString();
                String code = codeEdit.getText().toString();
                password = passWordEdit.getText().toString();
                // No local checks happen here; all inputs and the current network state go to the
                // presenter.
                presenter.register(phone, code, password, professionIds,
                        NetworkUtils.isNetworkConnected(this));
                break;
            case R.id.agreement_text:
                openActivity(AgreementActivity.class);
                break;
        }
    }

    @Override
    public void onRegisterSuccess(LoginRegisterEntity entity) {
        //处理注册成功逻辑
        if (SpUtils.containsKey(this, "professionIds")) {
            SpUtils.removeValue(this, "professionIds");
        }
        userId = StringUtils.nullToEmpty(entity.getUserId());
        //保存用户的手机号
        String mobile = StringUtils.nullToEmpty(entity.getMobile());
        SpUtils.putValue(this, "userMobile", mobile);
        String currentTime = StringUtils.nullToEmpty(entity.getCurrentTime());
        SpUtils.putValue(this, "currentTime", currentTime);
        String teacherId = StringUtils.nullToEmpty(entity.getTeacherId());
        // teacherId is stored only when it is a positive number; for example "0" or an empty value
        // is skipped.
        if (!TextUtils.isEmpty(teacherId) && Long.parseLong(teacherId) > 0) {
            SpUtils.putValue(this, "teacherId", teacherId);
        }
        SpUtils.putValue(this, "loginMillis", System.currentTimeMillis());
        MyApplication.getInstance().resetAlias(userId, true);
        //判断是否完善信息
        if (entity.isIsPerfect()) {
            //跳转到完善信息界面
            Bundle perfectBundle = new Bundle();
            // The profile screen gets userId in its bundle and returns under registerRequestCode,
            // which onActivityResult checks.
            perfectBundle.putString("userId", userId);
            openActivityForResult(PerfectInformationActivity.class, perfectBundle,
                    registerRequestCode);
        } else {
            //保存个人信息
            SpUtils.putValue(this, "userId", userId);
            String nickname = StringUtils.nullToEmpty(entity.getNickname());
            SpUtils.putValue(this, "nickName", nickname);
            String avatar = StringUtils.nullToEmpty(entity.getAvatar());
            SpUtils.putValue(this, "avatar", avatar);
            //本科院校名称
            String examSchoolName = entity.getExamSchoolName();
            if (!TextUtils.isEmpty(examSchoolName)) {
                SpUtils.putValue(this, "schoolName", examSchoolName);
            }
            //本科专业名称
            String examMajorName = entity.getExamMajorName();
            if (!TextUtils.isEmpty(examMajorName)) {
                SpUtils.putValue(this, "examMajor", examMajorName);
            }
            String userClass = entity.getUserClass();
            if (!TextUtils.isEmpty(userClass)) {
                //保存年级信息
                SpUtils.putValue(this, "userClass", userClass);
            }

            // The reply's professionIds are posted as the same event type that
            // PerfectInformationActivity posts after saving.
            String intentNames = entity.getProfessionIds();
            if (!TextUtils.isEmpty(intentNames)) {
                EventBus.getDefault().post(new BaseEvent.IntentEntity(intentNames));
            }

            // The login screen is closed as well, so leaving this screen does not lead back to
            // login.
            ActivityManager2.getInstance().finishActivity(LoginActivity.class);
            finish();
        }
    }
}
