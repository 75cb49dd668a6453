/*
 * Issues four independent main-screen requests. Each builds and signs its own parameter map, runs
 * on the io scheduler and delivers on the main thread. Each success handler forwards a non-null
 * result to one view method, except the today-course check, which turns a null Boolean into false.
 * Every onFailure is left empty, so a server-reported failure changes nothing on screen. The calls
 * share no state and may be made in any order.
 */
package mvp;

import com.lorvono.ydmerge.entity.AppVersionEntity;
import com.lorvono.ydmerge.entity.MessageEntity;
import com.lorvono.ydmerge.entity.PosterEntity;

import java.util.HashMap;
import java.util.Map;

import api.ApiClient;
import api.ApiObserver;
import base.BasePresenter;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * The main screen's four background requests. Each hands a delivered result to the view; a
 * failure leaves the screen as it is.
 */
public class MainPresenter extends BasePresenter<MainContract.View> {

    public void getTodayCourse(String userId) {
        Map<String, Object> params = new HashMap<>();
        // The course check is shop-signed; the message count uses user signing, and the poster and
        // version requests use web signing.
        ApiClient.signShopParams(params);
        params.put("userId", userId);
        addSubscription(ApiClient.getApiService().hasCourseToday(params)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiObserver<Boolean>() {
                    @Override
                    public void onSuccess(Boolean hasCourse, String message) {
                        // hasCourse may be null; null and false both pass false to the view.
                        view.showTodayCourseButton(hasCourse != null && hasCourse);
                    }

                    @Override
                    public void onFailure(String message) {
                    }
                }));
    }

    public void getMessageCount(String userId) {
        Map<String, Object> params = new HashMap<>();
        ApiClient.signUserParams(params);
        params.put("userId", userId);
        addSubscription(ApiClient.getApiService().getNoticeCount(params)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiObserver<MessageEntity>() {
                    @Override
                    public void onSuccess(MessageEntity entity, String message) {
                        // A null entity is dropped, so handleMessageCount never receives null.
                        if (entity != null) {
                            view.handleMessageCount(entity);
                        }
                    }

                    @Override
                    public void onFailure(String message) {
                    }
                }));
    }

    public void getPoster() {
        Map<String, Object> params = new HashMap<>();
        ApiClient.signWebParams(params);
        // The poster request carries only the signing fields; no userId is sent.
        addSubscription(ApiClient.getApiService().getPromptImage(params)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiObserver<PosterEntity>() {
                    @Override
                    public void onSuccess(PosterEntity poster, String message) {
                        if (poster != null) {
                            view.showPoster(poster);
                        }
                    }

                    @Override
                    public void onFailure(String message) {
                    }
                }));
    }

    public void checkVersion() {
        Map<String, Object> params = new HashMap<>();
        ApiClient.signWebParams(params);
        // Like the poster request, this sends only the signing fields.
        addSubscription(ApiClient.getApiService().getAppVersion(params)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiObserver<AppVersionEntity>() {
                    @Override
                    public void onSuccess(AppVersionEntity appVersion, String message) {
                        if (appVersion != null) {
                            // The presenter does no version comparison; handleAppVersion gets the
                            // whole entity.
                            view.handleAppVersion(appVersion);
                        }
                    }

                    @Override
                    public void onFailure(String message) {
                    }
                }));
    }
}
