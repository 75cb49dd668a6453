package app.course;

import api.ApiClient;
import api.ApiObserver;
import com.lorvono.ydmerge.entity.CourseEntity;
import java.util.Map;
import scheduling.RxSchedulers;
import mainscheduling.AndroidScheduler;
import base.BasePresenter;

/**
 * Loads a course from a caller-built parameter map and drives the view's full-page states.
 */
public class CoursePresenter extends BasePresenter<CourseContract.View2> implements CourseContract.Presenter {

    // Only the first request shows the full-page loading and error states
    public boolean showProgress = true;


    @Override
    public void loadCourse(Map<String, Object> map) {
        // The caller's own map receives the default parameters and is sent as it is, so reusing
        // that map carries them over.
        ApiClient.addDefaultParams(map);
        addSubscription(ApiClient.getApiService().getCourse(map)
                .subscribeOn(RxSchedulers.background())
                .unsubscribeOn(RxSchedulers.background())
                .observeOn(AndroidScheduler.mainThread())
                .subscribe(new ApiObserver<CourseEntity>() {
                    @Override
                    public void onCompleted() {
                        super.onCompleted();
                        // Content is revealed on completion whatever the flag holds.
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
                        // The flag is cleared when the first request starts, not when it succeeds,
                        // so later calls never show the full-page loading.
                        if (showProgress) {
                            mView.showLoading();
                            showProgress = false;
                        }
                    }

                    @Override
                    public void onNext(CourseEntity courseEntity, String message) {
                        try {
                            mView.hideLoading();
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
}
