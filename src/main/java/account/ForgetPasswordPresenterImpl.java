/*
 * Validates the mobile number and the new password locally, then sends the verification-code and
 * password-update requests through ApiClient and reports each outcome to the attached view. Each
 * method stops at the first failed check with a toast, so no request is made for bad input. Both
 * requests run on the IO scheduler and deliver their callbacks on the Android main thread, where
 * the view is touched. resetPassword forwards the code the user received after sendCode. The
 * presenter keeps no state linking the two calls.
 */
package account;

import android.text.TextUtils;

import app.common.ValidateUtils;

import api.ApiClient;
import api.ApiObserver;

import java.util.HashMap;
import java.util.Map;

import base.BasePresenter;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class ForgetPasswordPresenterImpl extends BasePresenter<ForgetPasswordContract.ForgetPasswordView> implements ForgetPasswordContract.ForgetPasswordPresenter {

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
        // ApiClient.signWebParams fills the map before mobile and type are put. The type value
        // forget is what separates this code request from the register one in
        // RegisterPresenterImpl on the same sendMobileCode call.
        ApiClient.signWebParams(params);
        params.put("mobile", mobile);
        params.put("type", "forget");
        // subscribeOn moves the network call to an IO thread and observeOn brings the callbacks
        // back to the main thread. The subscription is handed to addSubscription from
        // BasePresenter.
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

                    @Override
                    public void onError(Throwable t) {
                        super.onError(t);
                        view.showToast("获取数据失败");
                    }

                    // onStart runs when subscribe is called, on the calling thread, so the loading
                    // indicator appears before the request goes out.
                    @Override
                    public void onStart() {
                        super.onStart();
                        view.showLoading();
                    }

                    @Override
                    public void onSuccess(String data, String msg) {
                        // The server message is shown, and only this success path moves the view
                        // on through onCodeSent.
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
    public void resetPassword(String mobile, String code, String newPwd, final boolean networkConnected) {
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
        if (TextUtils.isEmpty(newPwd)) {
            view.showToast("请设置密码");
            return;
        }
        // Only a minimum is checked here: a 5-character password such as abc12 stops with the
        // length toast, while abcdef passes.
        if (newPwd.length() < 6) {
            view.showToast("密码长度为6-20位有效字符或数字");
            return;
        }
        Map<String, Object> params = new HashMap<>();
        // Unlike sendCode, this request is prepared with ApiClient.signUserParams before mobile,
        // code and newPwd are added.
        ApiClient.signUserParams(params);
        params.put("mobile", mobile);
        params.put("code", code);
        params.put("newPwd", newPwd);
        addSubscription(ApiClient.getApiService().updatePassword(params)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiObserver<String>() {

                    @Override
                    public void onCompleted() {
                        super.onCompleted();
                        view.hideLoading();
                    }

                    @Override
                    public void onError(Throwable t) {
                        super.onError(t);
                        // networkConnected is captured when resetPassword is called, not when the
                        // error arrives. It chooses between a generic failure toast and a
                        // no-network toast.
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
                    public void onSuccess(String data, String msg) {
                        view.showToast(msg);
                        view.onPasswordReset();
                    }

                    @Override
                    public void onFailure(String msg) {
                        view.showToast(msg);
                    }
                }));
    }

}
