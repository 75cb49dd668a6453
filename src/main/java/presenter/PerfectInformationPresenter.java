/*
 * Drives the profile screens through four signed user-service requests: load the profile, list the
 * avatar choices, save a whole form and save a single field. Each success hands its result to one
 * view callback, and a null profile or avatar list is dropped. All four share the same failure
 * handling. A transport error toasts a fixed text and a server-reported failure toasts the
 * server's message. Nothing is cached between requests.
 */
package presenter;

import com.lorvono.ydmerge.entity.UserInfoEntity;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import api.ApiClient;
import api.ApiObserver;
import base.BasePresenter;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * User profile: load it, list the selectable avatars, save all fields at once (完善信息) or one
 * field at a time (我的资料).
 */
public class PerfectInformationPresenter extends BasePresenter<PerfectInformationView.ViewCallback> {

    public void getUserInfo(String userId) {
        Map<String, Object> params = new HashMap<>();
        ApiClient.signUserParams(params);
        params.put("userId", userId);
        addSubscription(ApiClient.getApiService().getUserInfo(params)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiObserver<UserInfoEntity>() {
                    @Override
                    public void onSuccess(UserInfoEntity entity, String message) {
                        // A null profile is dropped without a toast.
                        if (entity != null) {
                            view.showUserInfo(entity);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // The toast text is fixed whatever the throwable; the cause goes only to
                        // the superclass handler.
                        view.showToast("获取数据失败");
                    }

                    @Override
                    public void onFailure(String message) {
                        view.showToast(message);
                    }
                }));
    }

    public void getHeadImages() {
        Map<String, Object> params = new HashMap<>();
        ApiClient.signUserParams(params);
        // No userId is sent; the avatar list comes from a request that carries only the user
        // signing.
        addSubscription(ApiClient.getApiService().updateAvatar(params)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiObserver<List<String>>() {
                    @Override
                    public void onSuccess(List<String> headImages, String message) {
                        // An empty list still opens the avatar dialog; only null is skipped.
                        if (headImages != null) {
                            view.showAvatarDialog(headImages);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        view.showToast("获取数据失败");
                    }

                    @Override
                    public void onFailure(String message) {
                        view.showToast(message);
                    }
                }));
    }

    /**
     * submitParams: userId, avatar, nickname, gender, examSchoolId, examMajorId, userClass,
     * professionIds. The caller's map is sent as a signed copy.
     */
    public void saveUserInfo(Map<String, Object> submitParams) {
        // Signing writes into this copy, so this call adds no signing keys to the caller's map.
        Map<String, Object> params = new HashMap<>(submitParams);
        ApiClient.signUserParams(params);
        addSubscription(ApiClient.getApiService().updateAllUserData(params)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiObserver<String>() {
                    @Override
                    public void onSuccess(String data, String message) {
                        // The response data is ignored; submitInfo only learns that the save went
                        // through.
                        view.submitInfo();
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        view.showToast("获取数据失败");
                    }

                    @Override
                    public void onFailure(String message) {
                        // The message is toasted as given, with no fallback text.
                        view.showToast(message);
                    }
                }));
    }

    /**
     * Sends one field as the form key of its name, e.g. nickname=..., avatar=<path>, gender=0|1,
     * examSchool=<school id>, examMajor=<major id>, userClass=<grade name>.
     */
    public void updateUserInfo(String userId, final String field, final String value) {
        // A fresh map is built for each call, so a single-field update never carries fields from
        // another.
        Map<String, Object> params = new HashMap<>();
        ApiClient.signUserParams(params);
        params.put("userId", userId);
        // The field is put after userId, so a field named "userId" would replace the id.
        params.put(field, value);
        addSubscription(ApiClient.getApiService().updateUserInfo(params)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiObserver<String>() {
                    @Override
                    public void onSuccess(String data, String message) {
                        // field and value are captured at call time, so overlapping updates each
                        // report their own pair, in whatever order the responses arrive.
                        view.onFieldUpdated(field, value);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        view.showToast("获取数据失败");
                    }

                    @Override
                    public void onFailure(String message) {
                        view.showToast(message);
                    }
                }));
    }
}
