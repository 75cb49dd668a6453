/*
 * Drives sign-up in two requests. sendCode validates the mobile number and asks the server for a
 * register-type SMS code, and register validates the number, code and password before submitting
 * the account. Each failed check shows a toast and returns, so nothing is sent for invalid input.
 * Both requests subscribe on the IO scheduler and observe on the Android main thread, keeping view
 * calls on the UI thread, and each subscription is passed to addSubscription. No state is kept
 * between the two calls; the code the user types is simply forwarded.
 */
package account;

import android.text.TextUtils;

import app.common.ValidateUtils;

import api.ApiClient;
import api.ApiObserver;

import com.lorvono.ydmerge.entity.LoginRegisterEntity;

import java.util.HashMap;
import java.util.Map;

import base.BasePresenter;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class RegisterPresenterImpl extends BasePresenter<RegisterContract.RegisterView> implements RegisterContract.RegisterPresenter {

    @Override
    public void sendCode(String mobile) {
        if (TextUtils.isEmpty(mobile)) {
            view.showToast("请输入手机号");
            return;
        }
        if (!ValidateUtils.isMobileNumber(mobile)) {
            view.showToast("请输入正确的手机号");
            return;
        }
        Map<String, Object> params = new HashMap<>();
        ApiClient.signWebParams(params);
        params.put("mobile", mobile);
        // The type value register selects the registration code, where ForgetPasswordPresenterImpl
        // sends forget on the same sendMobileCode call.
        params.put("type", "register");
        addSubscription(ApiClient.getApiService().sendMobileCode(params)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiObserver<String>() {

                    @Override
                    public void onCompleted() {
                        super.onCompleted();
                        view.hideLoading();
                    }

                    // sendCode shows one fixed failure toast on error, without the connectivity
                    // check that register uses.
                    @Override
                    public void onError(Throwable t) {
                        super.onError(t);
                        view.showToast("获取数据失败");
                    }

                    @Override
                    public void onStart() {
                        super.onStart();
                        view.showLoading();
                    }

                    @Override
                    public void onSuccess(String data, String msg) {
                        view.showToast(msg);
                        view.onCodeSent();
                    }

                    @Override
                    public void onFailure(String msg) {
                        view.showToast(msg);
                    }
                }));
    }

    @Override
    public void register(String mobile, String code, String password, String professionIds, final boolean networkConnected) {
        if (TextUtils.isEmpty(mobile)) {
            view.showToast("请输入手机号");
            return;
        }
        if (!ValidateUtils.isMobileNumber(mobile)) {
            view.showToast("请输入正确的手机号");
            return;
        }
        if (TextUtils.isEmpty(code)) {
            view.showToast("请输验证码");
            return;
        }
        if (TextUtils.isEmpty(password)) {
            view.showToast("请设置密码");
            return;
        }
        // Minimum length only: a 5-character password such as abc12 stops here with the 6-20 hint,
        // while abcdef passes.
        if (password.length() < 6) {
            view.showToast("密码长度为6-20位有效字符或数字");
            return;
        }
        Map<String, Object> params = new HashMap<>();
        // signUserParams fills the map first, and the loginType, code, username and password
        // fields are added on top, with the mobile number sent as username.
        ApiClient.signUserParams(params);
        params.put("loginType", "android");
        params.put("code", code);
        params.put("username", mobile);
        params.put("password", password);
        // professionIds is optional and is left out of the request when null or empty.
        if (!TextUtils.isEmpty(professionIds)) {
            params.put("professionIds", professionIds);
        }
        addSubscription(ApiClient.getApiService().register(params)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiObserver<LoginRegisterEntity>() {

                    @Override
                    public void onCompleted() {
                        super.onCompleted();
                        view.hideLoading();
                    }

                    @Override
                    public void onError(Throwable t) {
                        super.onError(t);
                        // The flag fixed at call time picks the toast: true gives a generic load
                        // failure, and false asks the user to connect to a network.
                        if (networkConnected) {
                            view.showToast("获取数据失败");
                        } else {
                            view.showToast("无网络连接,请先连接网络!");
                        }
                    }

                    @Override
                    public void onStart() {
                        super.onStart();
                        view.showLoading();
                    }

                    @Override
                    public void onSuccess(LoginRegisterEntity data, String msg) {
                        // The server message is shown before onRegisterSuccess receives the parsed
                        // LoginRegisterEntity.
                        view.showToast(msg);
                        view.onRegisterSuccess(data);
                    }

                    @Override
                    public void onFailure(String msg) {
                        view.showToast(msg);
                    }
                }));
    }

}
