/*
 * Presenter for a course detail screen that loads course data and checks play permission for a
 * section. Both requests are signed with signShopParams and observed on the main thread.
 * loadCourse uses the first-page loader and falls back to the empty view on either error path. In
 * verifyPlay, onCompleted does not hide the loading indicator, so onSuccess, onError and onFailure
 * each hide it. The caller's path is held by the callback and returned unchanged with the result.
 */
package app.course;

import com.lorvono.ydmerge.entity.CourseEntity;
import com.lorvono.ydmerge.entity.PlayVerifyEntity;

import java.util.HashMap;
import java.util.Map;

import api.ApiClient;
import api.ApiObserver;
import base.BasePresenter;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class CourseDetailPresenterImpl extends BasePresenter<CourseDetailContract.CourseDetailView> implements CourseDetailContract.CourseDetailPresenter {

	@Override
	public void verifyPlay(String userId, final String path, final String sectionId) {
		Map<String, Object> params = new HashMap<>();
		ApiClient.signShopParams(params);
		params.put("userId", userId);
		params.put("sectionId", sectionId);

		addSubscription(ApiClient.getApiService().checkSection(params)
				.subscribeOn(Schedulers.io())
				.unsubscribeOn(Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(new ApiObserver<PlayVerifyEntity>() {
					@Override
					public void onCompleted() {
						super.onCompleted();
					}

					@Override
					public void onError(Throwable e) {
						super.onError(e);
						view.showToast("访问数据失败");
						view.hideLoading();
					}

					@Override
					public void onStart() {
						super.onStart();
						view.showLoading();
					}

					@Override
					public void onSuccess(PlayVerifyEntity entity, String msg) {
                        try {
                            // Hidden before the entity is touched, so the loader goes away even if
                            // a later call in this block throws.
                            view.hideLoading();
                            // Copies the requested section id into the result so the view gets it
                            // with the entity.
                            entity.setSectionId(sectionId);
                            view.showPlayVerify(entity, path);
                        } catch (Exception e) {
                        }
					}

					@Override
					public void onFailure(String msg) {
						view.showToast(msg);
						view.hideLoading();
					}
				}));
	}

	@Override
	public void loadCourse(Map<String, Object> params) {
		// The caller supplies the course query parameters; this method only adds signing.
		ApiClient.signShopParams(params);

		addSubscription(ApiClient.getApiService().getGoodsInfo(params)
				.subscribeOn(Schedulers.io())
				.unsubscribeOn(Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(new ApiObserver<CourseEntity>() {
					@Override
					public void onCompleted() {
						super.onCompleted();
						view.hideLoading();
					}

					@Override
					public void onError(Throwable e) {
						super.onError(e);
						// Transport errors and server-reported failures both end in the empty
						// view, so the first-page loader is replaced by an empty state instead of
						// a blank screen.
						view.showEmptyView();
					}

					@Override
					public void onStart() {
						super.onStart();
						view.showFirstPageLoading();
					}

					@Override
					public void onSuccess(CourseEntity entity, String msg) {
                        try {
                            view.hideEmptyView();
                            view.showCourse(entity);

                        } catch (Exception e) {
                        }
					}

					@Override
					public void onFailure(String msg) {
						view.showToast(msg);
						view.showEmptyView();
					}
				}));
	}
}
