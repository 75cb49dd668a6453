/*
 * Submits the caller's map with getSubjectGoods and shows the returned UniteApplyEntity. The
 * signed request runs on the io scheduler with callbacks on the main thread. There is no
 * showProgress flag, so every call shows the full loading view at start and the error view on any
 * failure.
 */
package app.course;

import api.ApiClient;
import api.ApiObserver;
import com.lorvono.ydmerge.entity.UniteApplyEntity;
import java.util.Map;
import rx.schedulers.Schedulers;
import rx.android.schedulers.AndroidSchedulers;
import base.BasePresenter;

public class UniteApplyPresenter  extends BasePresenter<UniteApplyContract.UniteApplyView> implements UniteApplyContract.Presenter {


    @Override
    public void submitUniteApply(Map<String, Object> map) {
        ApiClient.signShopParams(map);
        addSubscription(ApiClient.getApiService().getSubjectGoods(map)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiObserver<UniteApplyEntity>() {
                    @Override
                    public void onCompleted() {
                        super.onCompleted();
                        view.hideLoading();
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        view.showErrorView();
                    }

                    @Override
                    public void onStart() {
                        super.onStart();
                        view.showLoading();
                    }

                    @Override
                    public void onSuccess(UniteApplyEntity uniteApplyEntity, String message) {
                        try {
                            // Exceptions thrown by the view while rendering are caught and
                            // dropped.
                            view.showUniteApply(uniteApplyEntity);
                        } catch (Exception e) {

                        }
                    }

                    @Override
                    public void onFailure(String message) {
                        view.showMessage(message);
                        // A server-side failure and a transport error both end in the error view;
                        // only this path also shows the server's message.
                        view.showErrorView();
                    }
                })
        );
    }
}
