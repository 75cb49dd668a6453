/*
 * Declares the paired presenter and view interfaces for resetting a forgotten password with a
 * mobile number and an SMS verification code.
 */
package account;

import base.BaseView;

/**
 * 忘记密码
 */
public interface ForgetPasswordContract {

    interface ForgetPasswordPresenter {

    	void sendCode(String mobile);

        void resetPassword(String mobile, String code, String newPwd, boolean networkConnected);
    }

    interface ForgetPasswordView extends BaseView {

        void onCodeSent();

        void onPasswordReset();
    }
}
