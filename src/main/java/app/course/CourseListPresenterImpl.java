/*
 * Presenter for a course calendar listing, with the same play check as the detail screen. It
 * fetches a map of courses through getCourseCalendar and checks section playback through
 * checkSection; each request is signed with signShopParams, runs on an IO thread and is delivered
 * on the main thread. Loading is shown when a request starts. For the list it is hidden in
 * onCompleted, and for the play check in onSuccess, onError and onFailure.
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

public class CourseListPresenterImpl extends BasePresenter<CourseListContract.CourseListView> implements CourseListContract.CourseListPresenter {

	@Override
	public void verifyPlay(String userId, final String path, final String sectionId) {
		Map<String, Object> params = new HashMap<>();
		// Uses shop signing, like the detail screen, and then adds userId and sectionId.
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

					// hideLoading runs before the view call, so a throw inside showPlayVerify
					// still leaves loading hidden. As on the detail screen, the section id is
					// copied into the entity.
					@Override
					public void onSuccess(PlayVerifyEntity entity, String msg) {
                        try {
                            view.hideLoading();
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
	public void loadCourses(Map<String, Object> params) {
		ApiClient.signShopParams(params);

		// The result map goes to the view as received; nothing here sorts or filters its keys.
		addSubscription(ApiClient.getApiService().getCourseCalendar(params)
				.subscribeOn(Schedulers.io())
				.unsubscribeOn(Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(new ApiObserver<Map<String, CourseEntity>>() {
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
					public void onSuccess(Map<String, CourseEntity> entitys, String msg) {
						try {
							view.showCourses(entitys);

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
