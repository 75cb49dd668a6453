/*
 * Reports that a user finished a section by calling finishStudy with the signed user and section
 * ids, implementing the feedback contract. The request runs on the io scheduler with callbacks on
 * the main thread. Every callback either only calls the base observer or is empty, so this class
 * never touches the view, whatever the outcome.
 */
package app.course;

import api.ApiClient;
import api.ApiObserver;
import rx.schedulers.Schedulers;
import java.util.HashMap;
import java.util.Map;
import rx.android.schedulers.AndroidSchedulers;
import base.BasePresenter;

public class SectionPresenter extends BasePresenter<FeedbackContract.FeedbackView> implements FeedbackContract.FeedbackPresenter {

    @Override
    public void submitFeedback(String userId, String sectionId) {
        Map<String, Object> map = new HashMap<String, Object>();
        ApiClient.signShopParams(map);
        map.put("userId", userId);
        map.put("sectionId", sectionId);
        addSubscription(ApiClient.getApiService().finishStudy(map)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiObserver<String>() {
                    @Override
                    public void onCompleted() {
                        super.onCompleted();
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                    }

                    @Override
                    public void onStart() {
                        super.onStart();
                    }

                    // The server's reply and message are ignored, so success and failure look the
                    // same to the caller.
                    @Override
                    public void onSuccess(String news, String message) {
                    }

                    @Override
                    public void onFailure(String message) {
                    }
                }));
    }
}
