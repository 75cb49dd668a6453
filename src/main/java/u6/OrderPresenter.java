/*
 * Requests the user's orders one page at a time and cancels single orders, turning each reply into
 * calls on the OrderContract.View it presents to. Both requests sign their parameter map with
 * ApiClient.signShopParams, run on the io scheduler, deliver on the main thread and are registered
 * through addSubscription. The showLoading flag is read once per list request and then cleared. So
 * only the first request, or the next one after setShowLoading(true), shows the full-page loading
 * and can show the error view; failed later pages go to onLoadData instead.
 */
package u6;

import com.lorvono.ydmerge.entity.OrderEntity;

import java.util.HashMap;
import java.util.Map;

import api.ApiClient;
import api.ApiObserver;
import base.BasePresenter;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * The user's orders, page by page, and cancelling one of them.
 */
public class OrderPresenter extends BasePresenter<OrderContract.View> {

    /**
     * The full-page loading shows on the first request and on the next one after
     * setShowLoading(true) (the filter changed); refresh and load-more keep the list on screen.
     */
    public boolean showLoading = true;

    public void setShowLoading(boolean showLoading) {
        this.showLoading = showLoading;
    }

    /**
     * params: userId, "page.currentPage" (Integer), isSend once the filter was touched. The
     * caller's map is signed in place and kept for the next page.
     */
    public void getOrderList(final Map<String, Object> params) {
        ApiClient.signShopParams(params);
        // The cast unboxes, so the map must hold an Integer under this key; otherwise this throws
        // before any request is made.
        final int page = (int) params.get("page.currentPage");
        // Captured before the field is cleared, so this request's observer keeps its own answer
        // while every later request defaults to inline loading.
        final boolean pageLoading = showLoading;
        showLoading = false;
        addSubscription(ApiClient.getApiService().getOrders(params)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiObserver<OrderEntity>() {
                    @Override
                    public void onStart() {
                        super.onStart();
                        if (pageLoading) {
                            view.showFirstPageLoading();
                        }
                    }

                    @Override
                    public void onCompleted() {
                        super.onCompleted();
                        finish();
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        onFailure("获取数据失败");
                    }

                    @Override
                    public void onSuccess(OrderEntity entity, String message) {
                        // A null entity leaves the screen unchanged: no content is shown and no
                        // error is reported.
                        if (entity == null) {
                            return;
                        }
                        view.showContent();
                        view.showOrderList(entity);
                    }

                    @Override
                    public void onFailure(String message) {
                        view.showToast(message);
                        // Page 2 or later only marks the load-more footer failed. Page 1 swaps in
                        // the error view only if this request showed the full-page loading. For
                        // example, a page 1 pull-to-refresh with showLoading already false just
                        // shows the toast.
                        if (page > 1) {
                            view.onLoadData();
                        } else if (pageLoading) {
                            view.showErrorView();
                        }
                    }

                    private void finish() {
                        view.hideRefresh();
                        view.enableRefresh();
                    }
                }));
    }

    /**
     * Cancels one order (requestIds = its requestId); the list is then loaded again.
     */
    public void cancelOrder(String userId, String requestId) {
        Map<String, Object> params = new HashMap<>();
        ApiClient.signShopParams(params);
        params.put("userId", userId);
        params.put("requestIds", requestId);
        addSubscription(ApiClient.getApiService().updateOrder(params)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiObserver<String>() {
                    @Override
                    public void onSuccess(String data, String message) {
                        // On success and on a business failure the server's own message is shown;
                        // only a transport error gets the fixed text below.
                        view.showToast(message);
                        view.onReload();
                    }

                    @Override
                    public void onFailure(String message) {
                        view.showToast(message);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        view.showToast("取消失败");
                    }
                }));
    }
}
