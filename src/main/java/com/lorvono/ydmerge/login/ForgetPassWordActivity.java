/*
 * Lets the user reset a forgotten password. The phone number goes to the presenter to request a
 * verification code, and then the number, code and new password go to its reset call. The
 * presenter reports back through onCodeSent, which greys out the code button and starts a
 * 60-second countdown that re-enables it. It also calls onPasswordReset, which hands the number
 * and new password back to the caller as the activity result and closes the screen. The
 * canSendCode flag is shared by the click handler and the countdown so that no new code is
 * requested while the countdown runs.
 */
package com.lorvono.ydmerge.login;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;

import app.common.NetworkUtils;

import com.lorvono.ydmerge.R;
import com.lorvono.ydmerge.application.BaseActivity;

import account.ForgetPasswordContract;
import account.ForgetPasswordPresenterImpl;

/**
 * 忘记密码
 */

public class ForgetPassWordActivity extends BaseActivity<ForgetPasswordPresenterImpl> implements ForgetPasswordContract.ForgetPasswordView {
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

    /**
     * Created and attached in getPresenter; the click handler calls it, so it has to be set before
     * any click arrives.
     */
    public ForgetPasswordPresenterImpl presenter;
    /**
     * Background of the code button, kept so onCodeSent and the countdown can switch its stroke
     * between the main colour and the grey one.
     */
    public GradientDrawable codeBackground;
    /**
     * Captured on click so onPasswordReset returns the values that were actually submitted.
     */
    public String mobile, passWord;
    /**
     * True while a new code may be requested; onCodeSent clears it and the countdown's onFinish
     * sets it again.
     */
    public boolean canSendCode = true;

    @Override
    public int getLayoutId() {
        return R.layout.activity_forget_password;
    }

    @Override
    public void initView() {
        title.setText("密码找回");
        // The cast relies on the layout giving this view a GradientDrawable background; it gets a
        // 2 px stroke in the main colour on a white fill.
        codeBackground = (GradientDrawable) getVerificationCode.getBackground();
        codeBackground.setStroke(2, ContextCompat.getColor(this, R.color.color_main));
        codeBackground.setColor(Color.WHITE);
        GradientDrawable button = (GradientDrawable) success.getBackground();
        // A zero-width stroke leaves the submit button as a plain fill in the main colour.
        button.setStroke(0, 0);
        button.setColor(ContextCompat.getColor(this, R.color.color_main));
        setListeners();
    }

    @Override
    public ForgetPasswordPresenterImpl getPresenter() {
        presenter = new ForgetPasswordPresenterImpl();
        presenter.attachView(this);
        return presenter;
    }

    public void setListeners() {
        leftLayout.setOnClickListener(this);
        deleteLayout.setOnClickListener(this);
        getVerificationCode.setOnClickListener(this);
        success.setOnClickListener(this);
    }

    private void startCountDown() {
        // Runs 60000 ms with a tick every 1000 ms. The division by 1000 truncates, so 59999 ms
        // shows as 59 seconds.
        new CountDownTimer(60000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // The timer outlives the screen, so it stops itself once the activity is
                // finishing or gone (a rotation destroys it without finishing).
                if (isFinishing() || isDestroyed()) {
                    cancel();
                    return;
                }
                getVerificationCode.setText("重新获取" + millisUntilFinished / 1000 + "秒");
            }

            @Override
            public void onFinish() {
                // After unbind clears the bound views this field is null, so the finish step does
                // nothing for a screen that has already been torn down.
                if (getVerificationCode == null) {
                    return;
                }
                getVerificationCode.setText("获取验证码");
                // Restores the enabled look that onCodeSent replaced with the grey colour.
                codeBackground.setStroke(2, ContextCompat.getColor(ForgetPassWordActivity.this, R.color.color_main));
                getVerificationCode.setTextColor(ContextCompat.getColor(ForgetPassWordActivity.this, R.color.color_main));
                canSendCode = true;
            }
        }.start();
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.left_layout:
                finish();
                break;
            case R.id.deleteLayout:
                inputNumber.setText("");
                break;
            case R.id.get_verification_code:
                // Taps are ignored during the countdown, and checkNetwork gates the request before
                // the number is read.
                if (canSendCode) {
                    if (checkNetwork()) {
                        mobile = inputNumber.getText().toString();
                        presenter.sendCode(mobile);
                    }
                }
                break;
            case R.id.success:
                mobile = inputNumber.getText().toString();
                String code = codeEdit.getText().toString();
                passWord = passWordEdit.getText().toString();
                // No network check happens here; the connection state is passed so the presenter
                // decides how to handle the offline case.
                presenter.resetPassword(mobile, code, passWord, NetworkUtils.isNetworkConnected(this));
                break;
        }
    }

    @Override
    public void onCodeSent() {//发送验证码
        // The button is disabled here, when the presenter reports the code as sent.
        canSendCode = false;
        codeBackground.setStroke(2, ContextCompat.getColor(this, R.color.color_a4));
        getVerificationCode.setTextColor(ContextCompat.getColor(this, R.color.color_a4));
        startCountDown();
    }

    @Override
    public void onPasswordReset() {
        // LoginActivity reads the mobile and passWord extras to prefill its fields when this
        // result comes back with RESULT_OK.
        Intent intent = new Intent();
        intent.putExtra("mobile", mobile);
        intent.putExtra("passWord", passWord);
        this.setResult(Activity.RESULT_OK, intent);
        finish();
    }
}
