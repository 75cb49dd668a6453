package app.course;

import api.ApiClient;
import api.ApiObserver;
import com.lorvono.ydmerge.entity.UniteApplyEntity;
import java.util.Map;
import scheduling.RxSchedulers;
import mainscheduling.AndroidScheduler;
import base.BasePresenter;

/**
 * Submits a unite application from a caller-built map, always under the full-page loading state.
 */
public class UniteApplyPresenter  extends BasePresenter<UniteApplyContract.View2> implements UniteApplyContract.Presenter {


    @Override
    public void submitUniteApply(Map<String, Object> map) {
        // Defaults are added into the caller's map, so it still holds them after this call.
        ApiClient.addDefaultParams(map);
        addSubscription(ApiClient.getApiService().submitUniteApply(map)
                .subscribeOn(RxSchedulers.background())
                .unsubscribeOn(RxSchedulers.background())
                .observeOn(AndroidScheduler.mainThread())
                .subscribe(new ApiObserver<UniteApplyEntity>() {
                    @Override
                    public void onCompleted() {
                        super.onCompleted();
                        // Loading is hidden on completion, after onNext has shown the result.
                        mView.hideLoading();
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // There is no first-load flag here. Every failure, on either path,
                        // replaces the page with the error view.
                        mView.showErrorView();
                    }

                    @Override
                    public void onStart() {
                        super.onStart();
                        mView.showLoading();
                    }

                    @Override
                    public void onNext(UniteApplyEntity uniteApplyEntity, String message) {
                        try {
                            mView.showUniteApply(uniteApplyEntity);
                        } catch (Exception e) {

                        }
                    }

                    @Override
                    public void onFail(String message) {
                        mView.showMessage(message);
                        mView.showErrorView();
                    }
                })
        );
    }
}
