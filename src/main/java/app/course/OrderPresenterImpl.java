/*
 * Presenter for order creation and default-address lookup. Both requests are signed with
 * signShopParams, subscribed on an IO thread, delivered on the main thread and registered through
 * addSubscription. Each request shows loading when it starts and hides it when it completes;
 * server-reported failures appear as a toast. The two calls are independent, and both use the
 * view's single loading indicator.
 */
package app.course;

import com.lorvono.ydmerge.entity.AddressEntity;
import com.lorvono.ydmerge.entity.OrderEntity;

import java.util.HashMap;
import java.util.Map;

import api.ApiClient;
import api.ApiObserver;
import base.BasePresenter;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class OrderPresenterImpl extends BasePresenter<OrderContract.OrderView> implements OrderContract.OrderPresenter {

	@Override
	public void createOrder(Map<String, Object> params) {
		// params comes from the caller with the order fields already in it; this method only adds
		// signing.
		ApiClient.signShopParams(params);

		addSubscription(ApiClient.getApiService().createPayOrder(params)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
				.subscribe(new ApiObserver<OrderEntity>() {
					@Override
					public void onCompleted() {
						super.onCompleted();
						view.hideLoading();
					}

					@Override
					public void onError(Throwable e) {
						// Only the base class handles transport errors here, so the view gets no
						// toast for them.
						super.onError(e);
					}

					@Override
					public void onStart() {
						super.onStart();
						view.showLoading();
					}

					@Override
					public void onSuccess(OrderEntity order, String msg) {
                        try {
                            view.showOrder(order);
                        } catch (Exception e) {
                        }
					}

					@Override
					public void onFailure(String msg) {
						view.showToast(msg);
					}
				}));
	}

	@Override
	public void loadAddress(String userId) {
		Map<String, Object> params = new HashMap<>();
		ApiClient.signShopParams(params);
		params.put("userId", userId);

		// Fetches a single AddressEntity, the user's default address, rather than the full list
		// loaded by the address screen.
		addSubscription(ApiClient.getApiService().getDefaultAddress(params)
				.subscribeOn(Schedulers.io()).unsubscribeOn(Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(new ApiObserver<AddressEntity>() {
					@Override
					public void onCompleted() {
						super.onCompleted();
						view.hideLoading();
					}

					@Override
					public void onError(Throwable e) {
						super.onError(e);
					}

					@Override
					public void onStart() {
						super.onStart();
						view.showLoading();
					}

					@Override
					public void onSuccess(AddressEntity address, String msg) {
                        try {
                            view.showAddress(address);
                        } catch (Exception e) {
                        }
					}

					@Override
					public void onFailure(String msg) {
						view.showToast(msg);
					}
				}));
	}
}
