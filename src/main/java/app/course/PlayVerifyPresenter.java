/*
 * Backs a screen that loads course details with getCourseInfo, checks a section with checkSection
 * and asks the server with getDownData to mail a file to a user. Each request builds or signs its
 * parameter map, runs on the io scheduler and calls the view back on the main thread. Unlike
 * PlayPresenter, the choice of full-page progress is passed to loadCourse on each call rather than
 * kept in a field. verifyPlay forwards its boolean untouched to showPlayVerify. Section checks and
 * mail requests share the page-level loader.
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

public class PlayVerifyPresenter extends BasePresenter<PlayVerifyContract.PlayVerifyView> implements PlayVerifyContract.Presenter {


    @Override
    public void loadCourse(Map<String, Object> map, boolean showProgress) {
        // The caller's map is signed with signShopParams, while sendMail below uses signWebParams.
        ApiClient.signShopParams(map);
        addSubscription(ApiClient.getApiService().getCourseInfo(map)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiObserver<CourseEntity>() {
                    @Override
                    public void onCompleted() {
                        // Only the base observer handles completion; loading is hidden in
                        // onSuccess instead.
                        super.onCompleted();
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
                            // hideLoading runs on every success, even when showProgress was false
                            // and no loader was shown.
                            view.hideLoading();
                            view.showCourse(courseEntity);
                        } catch (Exception e) {

                        }
                    }

                    @Override
                    public void onFailure(String message) {
                        view.showMessage(message);
                        // With showProgress true, a server-side failure shows the play error view
                        // rather than the generic error view that onError uses.
                        if (showProgress) {
                            view.showPlayError();
                        }
                    }
                })
        );
    }

    @Override
    public void verifyPlay(String userId, String sectionId, boolean showProgress) {
        Map<String, Object> map = new HashMap<String, Object>();
        ApiClient.signShopParams(map);
        map.put("userId", userId);
        map.put("sectionId", sectionId);
        addSubscription(ApiClient.getApiService().checkSection(map)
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
                        view.showMessage("访问数据失败");
                        view.hidePageLoading();
                    }

                    @Override
                    public void onStart() {
                        super.onStart();
                        // A page-level loader covers verification. onSuccess, onError and onFailure
                        // each hide it themselves, and onCompleted does not.
                        view.showPageLoading();
                    }

                    @Override
                    public void onSuccess(PlayVerifyEntity playVerifyEntity, String message) {
                        try {
                            view.hidePageLoading();
                            // The requested sectionId is stamped onto the result before the view
                            // sees it.
                            playVerifyEntity.setSectionId(sectionId);
                            view.showPlayVerify(playVerifyEntity, showProgress);
                        } catch (Exception e) {

                        }
                    }

                    @Override
                    public void onFailure(String message) {
                        view.showMessage(message);
                        view.hidePageLoading();
                    }
                }));
    }

    @Override
    public void sendMail(String userId, String filePath) {
        Map<String, Object> map = new HashMap<String, Object>();
        // This request is signed with signWebParams before mailTo and filePath are added; the user
        // id is sent as the mail recipient.
        ApiClient.signWebParams(map);
        map.put("mailTo", userId);
        map.put("filePath", filePath);
        addSubscription(ApiClient.getApiService().getDownData(map)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiObserver<String>() {
                    @Override
                    public void onCompleted() {
                        super.onCompleted();
                        // Here the page loader is hidden on completion, not in each terminal
                        // callback as verifyPlay does.
                        view.hidePageLoading();
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // Transport errors show a fixed message; API failures in onFailure show
                        // the server's message.
                        view.showMessage("获取数据失败");
                    }

                    @Override
                    public void onStart() {
                        super.onStart();
                        view.showPageLoading();
                    }

                    @Override
                    public void onSuccess(String object, String message) {
                        try {
                            // The server's message is shown first, then the view is told the mail
                            // was sent.
                            view.showMessage(message);
                            view.showMailSent();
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
