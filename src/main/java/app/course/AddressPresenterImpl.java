/*
 * Presenter that loads and deletes a user's addresses through the API service. Each request
 * follows the same path: build a parameter map, sign it with signUserParams, subscribe on an IO
 * thread and receive callbacks on the Android main thread. Subscriptions are registered through
 * the inherited addSubscription. The ApiObserver callbacks drive the view: onStart shows loading,
 * onCompleted hides it, onError shows the error state and onFailure shows the server message as a
 * toast.
 */
package app.course;

import com.lorvono.ydmerge.entity.AddressEntity;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import api.ApiClient;
import api.ApiObserver;
import base.BasePresenter;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class AddressPresenterImpl extends BasePresenter<AddressContract.AddressView> implements AddressContract.AddressPresenter {

	@Override
	public void deleteAddress(final String userId, final String addrId) {
		Map<String, Object> params = new HashMap<>();
		ApiClient.signUserParams(params);
		params.put("userId", userId);
		params.put("userAddressId", addrId);

		// Deletion goes through the status-update endpoint with userAddressId. On success only
		// onDeleteSuccess is called, and the returned entity is not used.
		addSubscription(ApiClient.getApiService().updateAddressStatus(params)
				.subscribeOn(Schedulers.io())
				.unsubscribeOn(Schedulers.io())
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
						view.showError();
					}

					@Override
					public void onStart() {
						super.onStart();
						view.showLoading();
					}

					@Override
					public void onSuccess(AddressEntity addressEntity, String msg) {
						try {
							view.onDeleteSuccess();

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
	public void loadAddresses(final String userId) {
		Map<String, Object> params = new HashMap<>();
		ApiClient.signUserParams(params);
		params.put("userId", userId);

		addSubscription(ApiClient.getApiService().listUserAddresses(params)
				.subscribeOn(Schedulers.io())
				.unsubscribeOn(Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(new ApiObserver<List<AddressEntity>>() {
					@Override
					public void onCompleted() {
						super.onCompleted();
						view.hideLoading();
					}

					@Override
					public void onError(Throwable e) {
						super.onError(e);
						view.showError();
					}

					@Override
					public void onStart() {
						super.onStart();
						view.showLoading();
					}

					@Override
					public void onSuccess(List<AddressEntity> addressEntitys, String msg) {
						try {
							// Hides any empty placeholder, then passes the list on exactly as
							// received, even when it is empty.
							view.hideEmptyView();
							view.showAddresses(addressEntitys);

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
