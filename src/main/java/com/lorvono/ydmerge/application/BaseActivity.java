/*
 * Abstract base for the app's activities, with a shared setup and teardown around each subclass.
 * onCreate registers the activity, sets the subclass layout, binds views, reads the saved user id
 * and then calls initView; onDestroy detaches the presenter and releases the subscription, the
 * disposables and the view bindings. Subclasses hand in their refresh layouts and StateView, and
 * the BaseView callbacks then drive page states, the end of refreshes and loads, and one lazily
 * created loading dialog. It also opens activities and the chat screen. It runs a Polyv chain in
 * which a token check and SDK setup lead either to live status and class detail or to playback
 * type, and later steps dismiss the dialog shown at its start.
 */
package com.lorvono.ydmerge.application;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager.widget.ViewPager;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import api.ApiConstants;

import base.BasePresenter;
import base.BaseView;

import chat.ChatIntentBuilder;

import app.common.AppConstants;
import app.common.NetworkUtils;
import app.common.SpUtils;

import app.dialog.LoadingDialog;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.listener.OnLoadMoreListener;
import com.easefun.polyv.businesssdk.PolyvChatDomainManager;
import com.easefun.polyv.businesssdk.model.chat.PolyvChatDomain;
import com.easefun.polyv.businesssdk.model.video.PolyvPlayBackVO;
import com.easefun.polyv.businesssdk.service.PolyvLoginManager;
import com.easefun.polyv.businesssdk.vodplayer.PolyvVodSDKClient;
import com.easefun.polyv.cloudclass.chat.PolyvChatApiRequestHelper;
import com.easefun.polyv.cloudclass.config.PolyvLiveSDKClient;
import com.easefun.polyv.cloudclass.config.PolyvVClassGlobalConfig;
import com.easefun.polyv.cloudclass.model.PolyvLiveClassDetailVO;
import com.easefun.polyv.cloudclass.model.PolyvLiveStatusVO;
import com.easefun.polyv.cloudclass.net.PolyvApiManager;
import com.easefun.polyv.cloudclassdemo.watch.PolyvCloudClassHomeActivity;
import com.easefun.polyv.foundationsdk.log.PolyvCommonLog;
import com.easefun.polyv.foundationsdk.net.PolyvResponseBean;
import com.easefun.polyv.foundationsdk.net.PolyvResponseExcutor;
import com.easefun.polyv.foundationsdk.net.PolyvrResponseCallback;
import com.easefun.polyv.linkmic.PolyvLinkMicClient;
import com.easefun.polyv.thirdpart.blankj.utilcode.util.ToastUtils;
import com.github.nukc.stateview.StateView;
import com.google.android.material.tabs.TabLayout;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.umeng.message.PushAgent;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.io.IOException;
import java.util.HashMap;

import manager.ActivityManager2;

import retrofit2.adapter.rxjava2.HttpException;

import rx.Subscription;

public abstract class BaseActivity<T extends BasePresenter> extends AppCompatActivity implements View.OnClickListener, SwipeRefreshLayout.OnRefreshListener, OnRefreshListener, ViewPager.OnPageChangeListener, OnItemClickListener, OnLoadMoreListener, TabLayout.OnTabSelectedListener, BaseView {
    public Unbinder unbinder;
    /**
     * Created on the first showProgress or showProgressDialog call and reused afterwards, so every
     * loading call shows and dismisses the same dialog.
     */
    public LoadingDialog progressDialog;
    public T presenter;
    public SwipeRefreshLayout swipeRefreshLayout;
    public SmartRefreshLayout smartRefreshLayout;
    /**
     * Set once in onCreate from preferences, with an empty default; openChatActivity and the Polyv
     * viewer setup read this field.
     */
    public String userId;
    /**
     * Time of the last click that isDoubleClick let through; it starts at zero, so the first
     * guarded call always passes.
     */
    public long lastClickTime;
    /**
     * Set only by bindStateView; until then every page-state method below does nothing.
     */
    public StateView stateView;
    public Subscription subscription;
    /**
     * Shared by fetchLiveStatus and checkPlaybackType, so it holds whichever of those requests
     * started last.
     */
    public Disposable requestDisposable;
    public Disposable classDetailDisposable; //!< 班级类见详情
    public Disposable pendingDisposable;

    /**
     * Returned layout resource is passed to setContentView in onCreate, before the views are
     * bound.
     */
    public abstract int getLayoutId();

    /**
     * Called last in onCreate, so subclasses can use bound views, the presenter and userId here.
     */
    public abstract void initView();

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //! 存储当前Activity
        ActivityManager2.getInstance().addActivity(this);
        PushAgent.getInstance(this).onAppStart();

        // The layout must be set before ButterKnife binds, because binding looks the views up in
        // that hierarchy.
        setContentView(getLayoutId());
        unbinder = ButterKnife.bind(this);
        // getPresenter returns the field itself, so the presenter is non-null only when a subclass
        // overrides getPresenter.
        presenter = getPresenter();
        userId = getSavedUserId();
        initView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (presenter != null) {
            presenter.detachView();
        }
        // An already unsubscribed subscription is left alone; a null one means no subscription was
        // ever set.
        if (subscription != null && !subscription.isUnsubscribed()) {
            subscription.unsubscribe();
        }
        // Only the request held in each field when the activity is destroyed is cancelled here.
        if (requestDisposable != null) requestDisposable.dispose();
        if (classDetailDisposable != null) classDetailDisposable.dispose();
        if (unbinder != null) {
            unbinder.unbind();
        }

        //! 清除activity的引用
        ActivityManager2.getInstance().removeActivity(this);
    }

    /**
     * Subclasses override this to supply their presenter; the base version just returns the
     * current field.
     */
    public T getPresenter() {
        return presenter;
    }

    /**
     * Reads preferences on every call, so it can differ from the userId field, which keeps the
     * value read in onCreate.
     */
    public String getSavedUserId() {
        return (String) SpUtils.getValue(this, "userId", "");
    }

    /**
     * The listener callbacks below are empty defaults; a subclass overrides the ones it needs.
     */
    @Override
    public void onClick(View v) {

    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {

    }

    @Override
    public void onRefresh() {

    }

    @Override
    public void onLoadMore() {

    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

    }

    /**
     * Empty hook that showLoadMoreError calls after a failed page load.
     */
    public void onLoadData() {
    }

    /**
     * Both layouts are handled because a page may use either kind; a layout that was never set is
     * skipped.
     */
    public void enableRefresh() {
        if (swipeRefreshLayout != null) {
            swipeRefreshLayout.setEnabled(true);
        }
        if (smartRefreshLayout != null) {
            smartRefreshLayout.setEnabled(true);
        }

    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {

    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {

    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {

    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {

    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    public void setSwipeRefreshLayout(SwipeRefreshLayout swipeRefreshLayout) {
        this.swipeRefreshLayout = swipeRefreshLayout;
    }

    public void setSmartRefreshLayout(SmartRefreshLayout smartRefreshLayout) {
        this.smartRefreshLayout = smartRefreshLayout;
    }

    /**
     * Picks the StateView state from the connectivity at the moment of the call.
     */
    public void updateStateByNetwork() {
        if (stateView != null) {
            if (NetworkUtils.isNetworkConnected(this)) {
                stateView.f();
            } else {
                stateView.e();
            }
        }
    }

    /**
     * Retry always refreshes; with isRefresh true, tapping the empty page refreshes too, and with
     * false the empty page has no click action.
     */
    public void bindStateView(StateView stateView, boolean isRefresh) {
        this.stateView = stateView;
        // Retry calls both refresh hooks. smartRefreshLayout is passed as it stands and is null
        // unless setSmartRefreshLayout was called.
        stateView.setOnRetryClickListener(() -> {
            onRefresh();
            onRefresh(smartRefreshLayout);
        });
        if (isRefresh) {
            stateView.setOnEmptyClickListener(() -> {
                onRefresh();
                onRefresh(smartRefreshLayout);
            });
        }

    }

    public void setSubscription(Subscription subscription) {
        this.subscription = subscription;
    }

    /**
     * Returns false and shows a toast when offline, so callers can stop before making a request.
     */
    public boolean checkNetwork() {
        if (NetworkUtils.isNetworkConnected(this)) {
            return true;
        } else {
            showToast("无网络连接,请先连接网络!");
            return false;
        }

    }

    /**
     * The same as showEmptyView; the helpers in this group do nothing while no StateView is bound.
     */
    public void showEmptyState() {
        if (stateView != null) {
            stateView.c();
        }
    }

    public void showLoadingState() {
        if (stateView != null) {
            stateView.d();
        }
    }

    public void showContentState() {
        if (stateView != null) {
            stateView.b();
        }
    }

    public void showToast(String string) {
        Toast.makeText(BaseActivity.this, string, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void showMessage(String msg) {
        showToast(msg);
    }

    @Override
    public void showLoading() {
        // Page loading and request loading both use the single progress dialog and do not change
        // the StateView.
        showProgress();
    }

    @Override
    public void hideLoading() {
        dismissProgressDialog();
    }

    @Override
    public void showPageLoading() {
        showProgress();
    }

    @Override
    public void hidePageLoading() {
        dismissProgressDialog();
    }

    /**
     * The BaseView page states use the StateView letters: b content, c empty, d loading, f retry.
     */
    @Override
    public void showContent() {
        if (stateView != null) {
            stateView.b();
        }
    }

    @Override
    public void showEmptyView() {
        if (stateView != null) {
            stateView.c();
        }
    }

    /**
     * Hiding the empty page means showing the content state.
     */
    @Override
    public void hideEmptyView() {
        showContent();
    }

    /**
     * The same state as showLoadingState, on the StateView instead of the dialog.
     */
    @Override
    public void showFirstPageLoading() {
        if (stateView != null) {
            stateView.d();
        }
    }

    /**
     * A failed request: the loading dialog closes and the retry page shows.
     */
    @Override
    public void showError() {
        dismissProgressDialog();
        if (stateView != null) {
            stateView.f();
        }
    }

    @Override
    public void showErrorView() {
        // Error view and playback error both route to showError, so they also dismiss the loading
        // dialog.
        showError();
    }

    @Override
    public void showPlayError() {
        showError();
    }

    @Override
    public void hideRefresh() {
        // Both refresh kinds are ended because a page may use either layout; each call skips a
        // layout that was not set.
        stopRefreshing();
        finishRefresh();
    }

    /**
     * Ends a next-page load; pull-to-refresh, turned off while it ran, is usable again.
     */
    @Override
    public void hideLoadMore() {
        if (smartRefreshLayout != null) {
            smartRefreshLayout.finishLoadMore();
        }
        enableRefresh();
    }

    @Override
    public void showLoadMoreError() {
        if (smartRefreshLayout != null) {
            // Passing false ends the load as failed instead of successful.
            smartRefreshLayout.finishLoadMore(false);
        }
        enableRefresh();
        // After the failure the subclass hook runs, and it can load the page again.
        onLoadData();
    }

    /**
     * Opens the screen without the double-click guard; a null bundle adds no extras.
     */
    public void openActivity(Class<?> cls, Bundle bundle) {
        Intent intent = new Intent();
        intent.setClass(this, cls);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        startActivity(intent);
    }

    public void openActivity(Class<?> cls) {
        openActivity(cls, null);
    }

    public void openActivityForResult(Class<?> cls, Bundle bundle, int requestCode) {
        // A second call within 300 ms of the last accepted one is dropped, so a quick double tap
        // cannot start two screens for a result.
        if (isDoubleClick()) {
            return;
        }
        Intent intent = new Intent();
        intent.setClass(this, cls);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        startActivityForResult(intent, requestCode);
    }

    public void openActivityForResult(Class<?> cls, int requestCode) {
        openActivityForResult(cls, null, requestCode);
    }

    public void closeActivity() {
        finish();
    }

    /**
     * Example: with an accepted click at 1000 ms, a call at 1200 ms is blocked and lastClickTime
     * stays 1000, and a call at 1350 ms passes and sets it to 1350.
     */
    private boolean isDoubleClick() {
        long currentTimeMillis = System.currentTimeMillis();
        long elapsed = currentTimeMillis - lastClickTime;
        if (elapsed > 300) {
            lastClickTime = currentTimeMillis;
        }
        return elapsed <= 300;
    }

    /**
     * Logs the error and closes the dialog, then shows the server's error body for HTTP errors or
     * the throwable's message otherwise.
     */
    public void handleError(Throwable e) {
        PolyvCommonLog.exception(e);
        dismissProgressDialog();
        if (e instanceof HttpException) {
            try {
                // If reading the error body throws IOException, the trace is printed and no toast
                // is shown.
                ToastUtils.showLong(((HttpException) e).response().errorBody().string());
            } catch (IOException ex) {
                ex.printStackTrace();
            }
        } else {

            ToastUtils.showLong(e.getMessage());
        }

    }

    /**
     * Creates the dialog on first use and shows that same instance on later calls.
     */
    public void showProgress() {
        if (progressDialog == null) {
            progressDialog = new LoadingDialog(this);
        }
        progressDialog.showLoading();
    }

    /**
     * cancelable takes effect only when this call creates the dialog; an existing dialog keeps its
     * setting.
     */
    public void showProgressDialog(boolean cancelable) {
        if (progressDialog == null) {
            progressDialog = new LoadingDialog(this);
            progressDialog.setCancelable(cancelable);
        }
        progressDialog.showLoading();
    }

    public void dismissProgressDialog() {
        if (progressDialog != null) {
            progressDialog.dismissLoading();
        }
    }

    /**
     * 跳转到聊天窗口
     */
    public void openChatActivity() {
        ChatIntentBuilder builder = new ChatIntentBuilder(this);

        // Client info is attached only when a user id is saved; otherwise the chat opens with just
        // the builder's defaults.
        if (!TextUtils.isEmpty(getSavedUserId())) {
            HashMap<String, String> map = new HashMap<>();
            map.put("用户Id", userId);
            map.put("name", (String) SpUtils.getValue(this, "nickName", ""));
            // The avatar entry is ApiConstants.IMAGE_URL followed by the stored avatar value.
            map.put("avatar", ApiConstants.IMAGE_URL + SpUtils.getValue(this, "avatar", ""));
            map.put("tel", (String) SpUtils.getValue(this, "userMobile", ""));
            map.put("gender", (String) SpUtils.getValue(this, "gender", ""));
            map.put("院校", (String) SpUtils.getValue(this, "schoolName", ""));
            map.put("专业", (String) SpUtils.getValue(this, "examMajor", ""));
            map.put("年级", (String) SpUtils.getValue(this, "userClass", ""));
            builder.setClientInfo(map);
        }

        startActivity(builder.build());
    }

    /**
     * isLiveClass true opens the live flow and false opens the playback flow. The progress dialog
     * shown here is dismissed later by whichever request ends the chain.
     */
    public void loginWithToken(boolean isLiveClass, String channelId, String appSecret, String videoId) {
        // The dialog shown here stays up across the whole chain, so getProgressDialog in onFailure
        // below finds it non-null.
        showProgress();

        PolyvLoginManager.checkLoginToken(AppConstants.STORAGE_BUCKET, appSecret, AppConstants.OSS_ACCESS_KEY, channelId, videoId, new PolyvrResponseCallback<PolyvChatDomain>() {
            @Override
            public void onSuccess(PolyvChatDomain polyvChatDomain) {
                // All three SDK clients get the same id and secret before either branch runs, so
                // the live and playback screens share one configuration.
                PolyvLinkMicClient.getInstance().setAppIdSecret(AppConstants.OSS_ACCESS_KEY, appSecret);
                PolyvLiveSDKClient.getInstance().setAppIdSecret(AppConstants.OSS_ACCESS_KEY, appSecret);
                PolyvVodSDKClient.getInstance().initConfig(AppConstants.OSS_ACCESS_KEY, appSecret);
                if (isLiveClass) {
                    // The live path then goes through live status and class detail before any
                    // screen opens.
                    checkLiveStatus(BaseActivity.this, channelId);
                    PolyvChatDomainManager.getInstance().setChatDomain(polyvChatDomain);
                } else {
                    openPlaybackList(BaseActivity.this, channelId, videoId);
                }
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                handleError(e);
            }

            @Override
            public void onFailure(PolyvResponseBean<PolyvChatDomain> responseBean) {
                super.onFailure(responseBean);
                ToastUtils.showLong(responseBean.getMessage());
                // Reads the dialog through the static accessor; it exists because showProgress
                // created it at the start of this method.
                getProgressDialog(BaseActivity.this).dismissLoading();
            }
        });

    }

    /**
     * Static entry point that forwards to the given activity's private request, so the request and
     * its disposable belong to that activity.
     */
    public static void checkLiveStatus(BaseActivity baseActivity, String channelId) {
        baseActivity.fetchLiveStatus(channelId);
    }

    private void fetchLiveStatus(final String channelId) {
        // Storing the request in requestDisposable lets onDestroy cancel it if the activity closes
        // first.
        requestDisposable = PolyvResponseExcutor.excuteUndefinData(PolyvApiManager.getPolyvLiveStatusApi().geLiveStatusJson(channelId),
                new PolyvrResponseCallback<PolyvLiveStatusVO>() {

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        handleError(e);
                    }

                    @Override
                    public void onFailure(PolyvResponseBean<PolyvLiveStatusVO> responseBean) {
                        super.onFailure(responseBean);
                        ToastUtils.showLong(responseBean.getMessage());
                        dismissProgressDialog();
                    }

                    @Override
                    public void onSuccess(PolyvLiveStatusVO data) {
                        // isAloneVisitCh is true only when the second comma-separated field of the
                        // status data equals "alone".
                        boolean isAloneVisitCh = "alone".equals(data.getData().split(",")[1]);
                        // The class-detail result supplies rtcType; the dialog closes and the
                        // viewer settings are filled before the screen call uses them.
                        loadClassDetail(BaseActivity.this, rtcType -> {
                            dismissProgressDialog();
                            // Viewer id and name go into the global Polyv config, taken from the
                            // userId field and the saved nickname.
                            PolyvVClassGlobalConfig.viewerId = userId;
                            PolyvVClassGlobalConfig.username = (String) SpUtils.getValue(getApplicationContext(), "nickName", "");
                            String avatarUrl = (String) SpUtils.getValue(getApplicationContext(), "avatar", "");
                            PolyvCloudClassHomeActivity.a(BaseActivity.this, channelId, AppConstants.STORAGE_BUCKET, isAloneVisitCh, false, rtcType, avatarUrl);
                        }, channelId);
                    }
                });

    }

    /**
     * Static entry point that forwards to the given activity's private playback-type check.
     */
    public static void openPlaybackList(BaseActivity baseActivity, String channelId, String vid) {
        baseActivity.checkPlaybackType(channelId, vid);
    }

    private void checkPlaybackType(final String channelId, final String vid) {
        // An empty vid returns at once, with no request made.
        if (TextUtils.isEmpty(vid)) {
            return;
        }
        requestDisposable = PolyvLoginManager.getPlayBackType(vid, new PolyvrResponseCallback<PolyvPlayBackVO>() {
            @Override
            public void onSuccess(PolyvPlayBackVO playBackVO) {
                // Only liveType 0 continues. Any other type shows a toast, closes the dialog and stops.
                boolean isCommonPlayback = playBackVO.getLiveType() == 0;
                if (!isCommonPlayback) {
                    ToastUtils.showShort("三分屏场景暂不支持使用点播列表播放");
                    dismissProgressDialog();
                    return;
                }
                PolyvVClassGlobalConfig.viewerId = userId;
                PolyvVClassGlobalConfig.username = (String) SpUtils.getValue(getApplicationContext(), "nickName", "");
                String avatarUrl = (String) SpUtils.getValue(getApplicationContext(), "avatar", "");

                // isCommonPlayback is always true at this point, because other types returned
                // earlier.
                PolyvCloudClassHomeActivity.a(getApplicationContext(), vid, channelId, AppConstants.OSS_ACCESS_ID, isCommonPlayback, 1, avatarUrl);
                dismissProgressDialog();
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                handleError(e);
            }

            @Override
            public void onFailure(PolyvResponseBean<PolyvPlayBackVO> polyvPlayBackVOPolyvResponseBean) {
                super.onFailure(polyvPlayBackVOPolyvResponseBean);
                ToastUtils.showLong(polyvPlayBackVOPolyvResponseBean.getMessage());
                dismissProgressDialog();
            }
        });
    }

    /**
     * Returns null when no loading call has yet created the dialog on that activity.
     */
    public static LoadingDialog getProgressDialog(BaseActivity baseActivity) {
        return baseActivity.progressDialog;
    }

    public static void loadClassDetail(BaseActivity baseActivity, Consumer<String> accept, String channelId) {
        baseActivity.fetchClassDetail(accept, channelId);
    }

    /**
     * 请求直播间的班级详情，成功后把rtcType传给accept
     *
     * @param accept 请求成功的回调
     */
    private void fetchClassDetail(final Consumer<String> accept, final String channelId) {
        // Any earlier class-detail request is cancelled first, so only the latest one can reach
        // its callback.
        if (classDetailDisposable != null) {
            classDetailDisposable.dispose();
        }
        classDetailDisposable = PolyvResponseExcutor.excuteUndefinData(PolyvChatApiRequestHelper.getInstance().requestLiveClassDetailApi(channelId), new PolyvrResponseCallback<PolyvLiveClassDetailVO>() {
            @Override
            public void onSuccess(PolyvLiveClassDetailVO polyvLiveClassDetailVO) {
                // An exception from reading rtcType or from accept is caught and printed here, so
                // it never reaches onError.
                try {
                    accept.accept(polyvLiveClassDetailVO.getData().getRtcType());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(PolyvResponseBean<PolyvLiveClassDetailVO> responseBean) {
                super.onFailure(responseBean);
                ToastUtils.showLong(responseBean.getMessage());
                dismissProgressDialog();
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                handleError(e);
            }
        });
    }

    /**
     * Only the swipe layout is set to refreshing; the smart layout is left unchanged.
     */
    public void startRefreshing() {
        if (swipeRefreshLayout != null) {
            swipeRefreshLayout.setRefreshing(true);
        }
    }

    public void stopRefreshing() {
        if (swipeRefreshLayout != null) {
            swipeRefreshLayout.setRefreshing(false);
        }
    }

    /**
     * Ends the smart layout's refresh as successful; stopRefreshing handles the swipe layout.
     */
    public void finishRefresh() {
        if (smartRefreshLayout != null) {
            smartRefreshLayout.finishRefresh();
        }
    }
}
