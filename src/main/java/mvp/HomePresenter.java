/*
 * Fetches the subject tabs in one signed request and maps the outcome onto the home view's page
 * states. The loading state is shown when the subscription starts. A non-empty list switches to
 * content and is handed over, and a null or empty list shows the empty view. A transport error and
 * a server-reported failure both show the retry view; the failure toasts its message first.
 */
package mvp;

import com.lorvono.ydmerge.entity.ClassifyEntity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import api.ApiClient;
import api.ApiObserver;
import base.BasePresenter;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Loads the home tabs and drives the page state over them: loading, then content, empty or retry.
 */
public class HomePresenter extends BasePresenter<HomeContract.HomeView> {

    /**
     * userId is "" when logged out; a logged-in user's chosen subjects come back flagged.
     */
    public void loadClassifies(String userId) {
        Map<String, Object> params = new HashMap<>();
        ApiClient.signWebParams(params);
        params.put("userId", userId);
        addSubscription(ApiClient.getApiService().listNavigate(params)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiObserver<ArrayList<ClassifyEntity>>() {
                    @Override
                    public void onStart() {
                        super.onStart();
                        // This runs from onStart, before any result arrives, so loading is shown
                        // ahead of content, empty or error.
                        view.showFirstPageLoading();
                    }

                    @Override
                    public void onSuccess(ArrayList<ClassifyEntity> classifies, String message) {
                        // Null and an empty list are treated alike: there are no tabs to show.
                        if (classifies == null || classifies.isEmpty()) {
                            view.showEmptyView();
                        } else {
                            view.showContent();
                            view.showClassifies(classifies);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        view.showErrorView();
                    }

                    @Override
                    public void onFailure(String message) {
                        // The server's message is toasted before the retry view replaces the page.
                        view.showToast(message);
                        view.showErrorView();
                    }
                }));
    }
}
