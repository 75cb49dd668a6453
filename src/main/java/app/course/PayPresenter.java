/*
 * Fetches payment details for one request id with getOrderPayInfo and hands them to the view,
 * covering the wait with a page-level loader. loadPayInfo builds a fresh parameter map, signs it
 * and adds requestId. It subscribes on the io scheduler, and callbacks are delivered on the main
 * thread. Unlike the course presenters it keeps no state between calls, so each call shows the
 * page loader on start.
 */
package app.course;

import api.ApiClient;
import api.ApiObserver;
import com.lorvono.ydmerge.entity.PayInfoEntity;
import java.util.HashMap;
import java.util.Map;
import rx.schedulers.Schedulers;
import rx.android.schedulers.AndroidSchedulers;
import base.BasePresenter;

public class PayPresenter extends BasePresenter<PayContract.PayView> implements PayContract.Presenter {


    @Override
    public void loadPayInfo(String requestId) {
        Map<String, Object> map = new HashMap<String, Object>();
        ApiClient.signShopParams(map);
        map.put("requestId", requestId);
        addSubscription(ApiClient.getApiService().getOrderPayInfo(map)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiObserver<PayInfoEntity>() {
                    @Override
                    public void onCompleted() {
                        super.onCompleted();
                        view.hidePageLoading();
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Transport errors go only to the base observer. Only onFailure shows a
                        // message.
                        super.onError(e);
                    }

                    @Override
                    public void onStart() {
                        super.onStart();
                        view.showPageLoading();
                    }

                    @Override
                    public void onSuccess(PayInfoEntity payInfoEntity, String message) {
                        try {
                            // Any exception thrown by the view while rendering is caught and
                            // dropped.
                            view.showPayInfo(payInfoEntity);
                        } catch (Exception e) {

                        }
                    }

                    @Override
                    public void onFailure(String message) {
                        // A failure reported by the API shows its message but no error view, so
                        // the screen keeps whatever it displayed before.
                        view.showMessage(message);

                    }
                })
        );
    }
}
