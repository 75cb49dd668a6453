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
 * Unlike the other presenters, this one takes its full-page states from a flag argument on each
 * call rather than from a field.
 */
public class PlayVerifyPresenter extends BasePresenter<PlayVerifyContract.View2> implements PlayVerifyContract.Presenter {


    @Override
    public void loadCourse(Map<String, Object> map, boolean showProgress) {
        // Default parameters are added into the caller's map itself, not into a copy.
        ApiClient.addDefaultParams(map);
        addSubscription(ApiClient.getApiService().getPlayCourse(map)
                .subscribeOn(RxSchedulers.background())
                .unsubscribeOn(RxSchedulers.background())
                .observeOn(AndroidScheduler.mainThread())
                .subscribe(new ApiObserver<CourseEntity>() {
                    @Override
                    public void onCompleted() {
                        super.onCompleted();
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
                            mView.hideLoading();
                            mView.showCourse(courseEntity);
                        } catch (Exception e) {

                        }
                    }

                    @Override
                    public void onFail(String message) {
                        mView.showMessage(message);
                        if (showProgress) {
                            // On failure with the flag set, the play error state is shown instead
                            // of the generic error view.
                            mView.showPlayError();
                        }
                    }
                })
        );
    }

    @Override
    public void verifyPlay(String userId, String sectionId, boolean showProgress) {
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
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        mView.showMessage("访问数据失败");
                        mView.hidePageLoading();
                    }

                    @Override
                    public void onStart() {
                        super.onStart();
                        // A page-level loader covers verification. onNext, onError and onFail each
                        // hide it themselves, and onCompleted does not.
                        mView.showPageLoading();
                    }

                    @Override
                    public void onNext(PlayVerifyEntity playVerifyEntity, String message) {
                        try {
                            mView.hidePageLoading();
                            // The response is tagged with the requested section, so the view can
                            // tell which section the result belongs to.
                            playVerifyEntity.setSectionId(sectionId);
                            mView.showPlayVerify(playVerifyEntity, showProgress);
                        } catch (Exception e) {

                        }
                    }

                    @Override
                    public void onFail(String message) {
                        mView.showMessage(message);
                        mView.hidePageLoading();
                    }
                }));
    }

    @Override
    public void sendMail(String userId, String filePath) {
        Map<String, Object> map = new HashMap<String, Object>();
        ApiClient.addMailParams(map);
        map.put("mailTo", userId);
        map.put("filePath", filePath);
        addSubscription(ApiClient.getApiService().sendMail(map)
                .subscribeOn(RxSchedulers.background())
                .unsubscribeOn(RxSchedulers.background())
                .observeOn(AndroidScheduler.mainThread())
                .subscribe(new ApiObserver<String>() {
                    @Override
                    public void onCompleted() {
                        super.onCompleted();
                        // The loader is hidden only on completion, after onNext has shown the
                        // server message and the sent state.
                        mView.hidePageLoading();
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        mView.showMessage("获取数据失败");
                    }

                    @Override
                    public void onStart() {
                        super.onStart();
                        mView.showPageLoading();
                    }

                    @Override
                    public void onNext(String object, String message) {
                        try {
                            mView.showMessage(message);
                            mView.showMailSent();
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
