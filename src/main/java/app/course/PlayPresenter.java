/*
 * Loads a user's course with getCourseToday and checks with checkSection whether a given section
 * may be played. Both requests build a fresh signed map, run on the io scheduler and call the view
 * back on the main thread. loadCourse shares the public showProgress flag with later calls, so
 * only loads before the first success show the full-page loading and error views. verifyPlay keeps
 * no state and covers its request with the page-level loader instead.
 */
package app.course;

import api.ApiClient;
import api.ApiObserver;
import com.lorvono.ydmerge.entity.CourseEntity;
import com.lorvono.ydmerge.entity.PlayVerifyEntity;
import java.util.HashMap;
import java.util.Map;
import rx.schedulers.Schedulers;
import rx.android.schedulers.AndroidSchedulers;
import base.BasePresenter;

public class PlayPresenter extends BasePresenter<PlayContract.PlayView> implements PlayContract.Presenter {

    // Cleared after the first successful load so later refreshes skip the full-page states
    public boolean showProgress = true;

    @Override
    public void loadCourse(String userId) {
        Map<String, Object> map = new HashMap<String, Object>();
        ApiClient.signShopParams(map);
        map.put("userId", userId);
        addSubscription(ApiClient.getApiService().getCourseToday(map)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiObserver<CourseEntity>() {
                    @Override
                    public void onCompleted() {
                        super.onCompleted();
                        // Runs after every completed load, first or refresh, so the content view
                        // replaces loading and any refresh indicator is cleared.
                        view.showContent();
                        view.hideRefresh();
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        if (showProgress) {
                            view.showErrorView();
                        }
                    }

                    @Override
                    public void onStart() {
                        super.onStart();
                        if (showProgress) {
                            view.showLoading();
                        }
                    }

                    @Override
                    public void onSuccess(CourseEntity courseEntity, String message) {
                        try {
                            // The flag is checked before hiding, so hideLoading runs once, on the
                            // first success; later refreshes never showed the loader, so they skip
                            // it.
                            if (showProgress) {
                                showProgress = false;
                                view.hideLoading();
                            }
                            view.showCourse(courseEntity);
                        } catch (Exception e) {

                        }
                    }

                    @Override
                    public void onFailure(String message) {
                        view.showMessage(message);
                        // A failed first load keeps the flag true, so the error view appears and
                        // the next call shows loading again; after a success only the message is
                        // shown.
                        if (showProgress) {
                            view.showErrorView();
                        }
                    }
                })
        );
    }

    @Override
    public void verifyPlay(String userId, String courseId, String sectionId) {
        Map<String, Object> map = new HashMap<String, Object>();
        ApiClient.signShopParams(map);
        map.put("userId", userId);
        // Only userId and sectionId are sent; courseId is not part of the request and is passed
        // straight through to showPlayVerify.
        map.put("sectionId", sectionId);
        addSubscription(ApiClient.getApiService().checkSection(map)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiObserver<PlayVerifyEntity>() {
                    @Override
                    public void onCompleted() {
                        super.onCompleted();
                        view.hidePageLoading();
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // Transport errors show a fixed message, while onFailure shows the
                        // server's message.
                        view.showMessage("访问数据失败");
                    }

                    @Override
                    public void onStart() {
                        super.onStart();
                        view.showPageLoading();
                    }

                    @Override
                    public void onSuccess(PlayVerifyEntity object, String message) {
                        try {
                            // The requested sectionId is stamped onto the result so the view can
                            // tell which section the check refers to.
                            object.setSectionId(sectionId);
                            view.showPlayVerify(object, courseId);
                        } catch (Exception e) {

                        }
                    }

                    @Override
                    public void onFailure(String message) {
                        view.showMessage(message);

                    }
                }));
    }
}
