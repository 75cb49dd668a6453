/*
 * Presenter for a paged comment list and for posting a comment. Both requests are signed with
 * signUserParams, run on an IO thread and call back on the main thread. Loading reads the caller's
 * "page.currentPage" entry to choose between first-page and load-more feedback. The shared
 * firstPage flag records whether any page has arrived yet. Posting shows the server message as a
 * toast and returns the result to the view together with the caller's replyId.
 */
package app.course;

import com.lorvono.ydmerge.entity.CommentEntity;

import java.util.HashMap;
import java.util.Map;

import api.ApiClient;
import api.ApiObserver;
import base.BasePresenter;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class CommentPresenterImpl extends BasePresenter<CommentContract.CommentView> implements
		CommentContract.CommentPresenter {

	/**
	 * Stays true until the first successful load. After that, the first-page spinner is skipped
	 * and a failed page-1 request, such as a refresh after data was shown, no longer brings up the
	 * empty view.
	 */
	public boolean firstPage = true;

	@Override
	public void loadComments(final Map<String, Object> params) {
		ApiClient.signUserParams(params);

		addSubscription(ApiClient.getApiService().listComments(params)
				.subscribeOn(Schedulers.io())
				.unsubscribeOn(Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(new ApiObserver<CommentEntity>() {
					@Override
					public void onCompleted() {
						super.onCompleted();
						view.hideRefresh();
						view.hideLoadMore();
					}

					@Override
					public void onError(Throwable e) {
						super.onError(e);
						// params must hold an Integer under "page.currentPage". With 1, a failure
						// shows the empty view only if no page has loaded yet; with 2 or more, it
						// shows the load-more error.
						int currentPage = (int) params.get("page.currentPage");
						if (currentPage == 1) {
							if (firstPage) {
								view.showEmptyView();
							}

						} else {
							view.showLoadMoreError();
						}
					}

					@Override
					public void onStart() {
						super.onStart();
						int currentPage = (int) params.get("page.currentPage");
						// Only a page-1 request made before any success gets the full-screen
						// loader; other requests rely on the refresh and load-more indicators that
						// onCompleted hides.
						if (currentPage == 1 && firstPage) {
							view.showFirstPageLoading();
						}
					}

					@Override
					public void onSuccess(CommentEntity commentEntity, String msg) {
                        try {
                            if (firstPage) {
                                firstPage = false;
                                view.hideEmptyView();
                            }
                            view.showComment(commentEntity);

                        } catch (Exception e) {
                        }
					}

					@Override
					public void onFailure(String msg) {
						view.showToast(msg);
                        // Unlike onError, a server-reported failure shows the empty view whatever
                        // page was requested.
                        view.showEmptyView();
					}
				}));
	}

	@Override
	public void sendComment(String userId, String otherId, String type, String replyId, String content, CommentEntity replyEntity, boolean isReply) {
		Map<String, Object> params = new HashMap<>();
		ApiClient.signUserParams(params);
		params.put("userId", userId);
		params.put("type", type);
		params.put("otherId", otherId);
		params.put("content", content);

		addSubscription(ApiClient.getApiService().addComment(params)
				.subscribeOn(Schedulers.io())
				.unsubscribeOn(Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(new ApiObserver<CommentEntity>() {
					@Override
					public void onCompleted() {
						super.onCompleted();
						view.hideLoading();
					}

					@Override
					public void onError(Throwable e) {
						super.onError(e);
						view.showToast("出错了");
					}

					@Override
					public void onStart() {
						super.onStart();
						view.showLoading();
					}

					@Override
					public void onSuccess(CommentEntity result, String msg) {
                        try {
                            view.showToast(msg);
                            view.showReply(replyId, result);
                        } catch (Exception e) {
                        }
					}

					@Override
					public void onFailure(String msg) {
						view.showToast(msg);
					}
				}));
	}
}
