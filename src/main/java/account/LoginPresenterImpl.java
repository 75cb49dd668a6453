/*
 * Checks the mobile number and password on the caller's thread, then posts a login request and
 * hands the returned LoginRegisterEntity to the view on success. The request runs on the IO
 * scheduler with callbacks on the Android main thread. The loading indicator is shown from onStart
 * and hidden from onCompleted. Failures show a toast: the server message for onFailure, or for
 * onError a toast chosen by the networkConnected flag passed in.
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

public class LoginPresenterImpl extends BasePresenter<LoginContract.LoginView> implements LoginContract.LoginPresenter {

    @Override
    public void login(String mobile, String password, String professionIds, final boolean networkConnected) {
        if (TextUtils.isEmpty(mobile)) {
            view.showToast("请输入手机号");
            return;
        }
        if (!ValidateUtils.isMobileNumber(mobile)) {
            view.showToast("请输入正确的手机号");
            return;
        }
        // Unlike registration, no minimum length is checked for the password, only that it is not
        // empty.
        if (TextUtils.isEmpty(password)) {
            view.showToast("请输密码");
            return;
        }
        Map<String, Object> params = new HashMap<>();
        ApiClient.signUserParams(params);
        params.put("loginType", "android");
        params.put("password", password);
        params.put("username", mobile);
        // professionIds is sent only when non-empty, so a null or empty value leaves the key out
        // of the request entirely.
        if (!TextUtils.isEmpty(professionIds)) {
            params.put("professionIds", professionIds);
        }
        addSubscription(ApiClient.getApiService().login(params)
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

                        // Exceptions thrown by showToast or onLoginSuccess are caught and dropped
                        // here, so they do not propagate out of onSuccess.
                        try{
                            view.showToast(msg);
                            view.onLoginSuccess(data);


                        }catch (Exception e){

                        }

                    }

                    @Override
                    public void onFailure(String msg) {
                        view.showToast(msg);
                    }
                }));
    }

}
