/*
 * Backs the nickname and study-target screens with two signed user-service requests. loadTargets
 * passes a result to showTargets only when its allList is present. saveProfile sends one field
 * and, on success, reports the value the caller passed, not anything from the response. Transport
 * errors toast a fixed text and server failures toast the server's message; neither changes the
 * view otherwise.
 */
package presenter;

import com.lorvono.ydmerge.entity.ClassifyEntity;

import java.util.HashMap;
import java.util.Map;

import api.ApiClient;
import api.ApiObserver;
import base.BasePresenter;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class ChangeNamePresenter extends BasePresenter<ChangeNameContract.View> {

    /**
     * userId may be "" when logged out; the server then answers the full list only.
     */
    public void loadTargets(String userId) {
        Map<String, Object> params = new HashMap<>();
        ApiClient.signUserParams(params);
        params.put("userId", userId);
        addSubscription(ApiClient.getApiService().updateProfessionIds(params)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiObserver<ClassifyEntity>() {
                    @Override
                    public void onSuccess(ClassifyEntity entity, String message) {
                        // A response without allList is ignored without a toast.
                        if (entity != null && entity.getAllList() != null) {
                            view.showTargets(entity);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // A transport error only toasts; the shown target list stays as it was.
                        view.showToast("获取数据失败");
                    }

                    @Override
                    public void onFailure(String message) {
                        view.showToast(message);
                    }
                }));
    }

    /**
     * Sends one profile field as the form key of its name (nickname=..., professionIds="3,7").
     */
    public void saveProfile(String userId, String field, final String value) {
        Map<String, Object> params = new HashMap<>();
        ApiClient.signUserParams(params);
        params.put("userId", userId);
        // field is a key chosen by the caller and is put after userId, so a field named "userId"
        // would replace the id.
        params.put(field, value);
        addSubscription(ApiClient.getApiService().updateUserInfo(params)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiObserver<String>() {
                    @Override
                    public void onSuccess(String data, String message) {
                        // The response body is ignored; the view gets the value captured when the
                        // request was made.
                        view.onIntentSaved(value);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // This is the same fixed toast text as the error branch of loadTargets.
                        view.showToast("获取数据失败");
                    }

                    @Override
                    public void onFailure(String message) {
                        view.showToast(message);
                    }
                }));
    }
}
