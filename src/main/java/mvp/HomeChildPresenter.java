/*
 * Requests one page of a home tab's course list and routes the outcome by page number. Page 1
 * drives the whole-page state (content, empty or error), while later pages only report to the
 * list. The caller's map is signed in place and read for the page, so it must hold an Integer
 * under "page.currentPage" before each call.
 */
package mvp;

import com.lorvono.ydmerge.entity.CourseEntity;

import java.util.Map;

import api.ApiClient;
import api.ApiObserver;
import base.BasePresenter;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Loads one page of a home tab's courses. params: id, type and "page.currentPage" (Integer); the
 * caller's map is signed in place and kept for the next page.
 */
public class HomeChildPresenter extends BasePresenter<HomeChildContract.HomeChildView> {

    public void loadCourses(final Map<String, Object> params) {
        ApiClient.signShopParams(params);
        // The cast unboxes: a missing key or a non-Integer value throws here, before any request
        // is made.
        final int page = (int) params.get("page.currentPage");
        addSubscription(ApiClient.getApiService().listGoods(params)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiObserver<CourseEntity>() {
                    @Override
                    public void onCompleted() {
                        super.onCompleted();
                        finish();
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // Only the first page owns the whole-page error view, so a failed later
                        // page leaves the items already loaded in place.
                        if (page == 1) {
                            view.showErrorView();
                        } else {
                            view.onLazyLoad();
                        }
                    }

                    @Override
                    public void onSuccess(CourseEntity entity, String message) {
                        // A null entity leaves the view untouched: no content, empty view or list
                        // update.
                        if (entity == null) {
                            return;
                        }
                        if (page == 1) {
                            if (entity.getGoodsList() == null || entity.getGoodsList().isEmpty()) {
                                view.showEmptyView();
                            } else {
                                view.showContent();
                            }
                        }
                        // Every non-null page reaches the view, page 1 included, even right after
                        // the empty view was shown.
                        view.showCourses(entity);
                    }

                    @Override
                    public void onFailure(String message) {
                        view.showToast(message);
                        if (page == 1) {
                            view.showErrorView();
                        } else {
                            view.onLazyLoad();
                        }
                    }

                    private void finish() {
                        view.hideRefresh();
                        view.enableRefresh();
                    }
                }));
    }
}
