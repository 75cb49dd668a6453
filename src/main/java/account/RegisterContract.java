/*
 * Declares the registration presenter, which sends an SMS code and then registers with it, and the
 * view callbacks for the success of each step.
 */
package account;

import com.lorvono.ydmerge.entity.LoginRegisterEntity;

import base.BaseView;

/**
 * 注册
 */
public interface RegisterContract {

    interface RegisterPresenter {

        void sendCode(String mobile);

        void register(String mobile, String code, String password, String professionIds, boolean networkConnected);
    }

    interface RegisterView extends BaseView {

        void onCodeSent();

        void onRegisterSuccess(LoginRegisterEntity data);
    }
}
