package app.course;

import api.ApiClient;
import api.ApiObserver;
import com.lorvono.ydmerge.entity.CourseEntity;
import com.lorvono.ydmerge.entity.PlayVerifyEntity;
import java.util.HashMap;
import java.util.Map;
import scheduling.RxSchedulers;
import mainscheduling.AndroidScheduler;
import base.BasePresenter;

/**
 * Loads the user's course list and checks whether a section may be played.
 */
public class PlayPresenter extends BasePresenter<PlayContract.View2> implements PlayContract.Presenter {

    // Cleared after the first successful load so later refreshes skip the full-page states
    public boolean showProgress = true;

    @Override
    public void loadCourse(String userId) {
        Map<String, Object> map = new HashMap<String, Object>();
        ApiClient.addDefaultParams(map);
        map.put("userId", userId);
        addSubscription(ApiClient.getApiService().getUserCourse(map)
                .subscribeOn(RxSchedulers.background())
                .unsubscribeOn(RxSchedulers.background())
                .observeOn(AndroidScheduler.mainThread())
                .subscribe(new ApiObserver<CourseEntity>() {
                    @Override
                    public void onCompleted() {
                        super.onCompleted();
                        mView.showContent();
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        if (showProgress) {
                            mView.showErrorView();
                        }
                    }

                    @Override
                    public void onStart() {
                        super.onStart();
                        if (showProgress) {
                            mView.showLoading();
                        }
                    }

                    @Override
                    public void onNext(CourseEntity courseEntity, String message) {
                        try {
                            if (showProgress) {
                                // The flag is cleared here on success, not in onStart, so only a
                                // delivered course ends the full-page mode.
                                showProgress = false;
                                mView.hideLoading();
                            }
                            mView.showCourse(courseEntity);
                        } catch (Exception e) {

                        }
                    }

                    @Override
                    public void onFail(String message) {
                        mView.showMessage(message);
                        if (showProgress) {
                            mView.showErrorView();
                        }
                    }
                })
        );
    }

    @Override
    public void verifyPlay(String userId, String courseId, String sectionId) {
        Map<String, Object> map = new HashMap<String, Object>();
        ApiClient.addDefaultParams(map);
        map.put("userId", userId);
        map.put("sectionId", sectionId);
        addSubscription(ApiClient.getApiService().verifyPlay(map)
                .subscribeOn(RxSchedulers.background())
                .unsubscribeOn(RxSchedulers.background())
                .observeOn(AndroidScheduler.mainThread())
                .subscribe(new ApiObserver<PlayVerifyEntity>() {
                    @Override
                    public void onCompleted() {
                        super.onCompleted();
                        // The loader from onStart is hidden on completion, after onNext has shown
                        // the result.
                        mView.hidePageLoading();
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        mView.showMessage("访问数据失败");
                    }

                    @Override
                    public void onStart() {
                        super.onStart();
                        mView.showPageLoading();
                    }

                    @Override
                    public void onNext(PlayVerifyEntity object, String message) {
                        try {
                            mView.showPlayVerify(object, courseId);
                        } catch (Exception e) {

                        }
                    }

                    @Override
                    public void onFail(String message) {
                        mView.showMessage(message);

                    }
                }));
    }
}
