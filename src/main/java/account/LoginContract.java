/*
 * Declares the login presenter, which takes an account id, password, optional profession ids and a
 * connectivity flag, and its success callback.
 */
package account;

import com.lorvono.ydmerge.entity.LoginRegisterEntity;

import base.BaseView;

/**
 * 登录
 */
public interface LoginContract {

    interface LoginPresenter {

        void login(String loginId, String pass, String professionIds, boolean networkConnected);
    }

    interface LoginView extends BaseView {

        void onLoginSuccess(LoginRegisterEntity data);
    }
}
