/*
 * Loads a course with the getSubGoods service call and moves the view through its loading,
 * content, error and refresh states. loadCourse signs the caller's map and runs the request on the
 * io scheduler. Callbacks arrive on the Android main thread, where the anonymous ApiObserver calls
 * back into the view. The public showProgress flag is shared across calls: while it is true, a
 * start shows the loading view and a failure shows the error view. Once a load succeeds, later
 * calls only update the content and show messages.
 */
package app.course;

import api.ApiClient;
import api.ApiObserver;
import com.lorvono.ydmerge.entity.CourseEntity;
import java.util.Map;
import rx.schedulers.Schedulers;
import rx.android.schedulers.AndroidSchedulers;
import base.BasePresenter;

public class CoursePresenter extends BasePresenter<CourseContract.CourseView> implements CourseContract.Presenter {

    // Only the first request shows the full-page loading and error states
    public boolean showProgress = true;


    @Override
    public void loadCourse(Map<String, Object> map) {
        ApiClient.signShopParams(map);
        addSubscription(ApiClient.getApiService().getSubGoods(map)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiObserver<CourseEntity>() {
                    @Override
                    public void onCompleted() {
                        super.onCompleted();
                        // showContent and hideRefresh run after every completed load, whatever
                        // showProgress is.
                        view.showContent();
                        view.hideRefresh();
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // Example: a first request that fails keeps showProgress true, so the
                        // error view appears and the next call shows loading again. After one
                        // success, a transport error adds nothing beyond the base observer's
                        // handling.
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
                            // Cleared on success, so a failed first load still ends in the error
                            // state (which closes the loading dialog).
                            showProgress = false;
                            view.hideLoading();
                            view.showCourse(courseEntity);
                        } catch (Exception e) {

                        }
                    }

                    @Override
                    public void onFailure(String message) {
                        view.showMessage(message);
                        if (showProgress) {
                            view.showErrorView();
                        }
                    }
                })
        );
    }
}
