/*
 * Base fragment that binds a subclass's layout with ButterKnife and hands the subclass's presenter
 * and stored user id to initView. It maps BaseView callbacks onto a StateView, two optional
 * pull-to-refresh layouts and one shared loading dialog. Subclasses supply createView and initView
 * and register their widgets through the setters; the listener callbacks are empty hooks to
 * override. It also opens Polyv live and playback rooms: loginWithToken checks a token and sets
 * SDK credentials, then either requests live status and RTC type before launching the live room,
 * or fetches the playback type before launching playback. Failures and errors on these paths go
 * through a toast or handleError and close the dialog, and onDestroyView disposes the stored
 * request handles and bindings.
 */
package com.lorvono.ydmerge.application;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager.widget.ViewPager;

import butterknife.ButterKnife;
import butterknife.Unbinder;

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

import chat.ChatIntentBuilder;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.io.IOException;
import java.util.HashMap;

import api.ApiConstants;

import retrofit2.adapter.rxjava2.HttpException;

import rx.Subscription;

import base.BasePresenter;
import base.BaseView;

/**
 * Fragment 基类
 */
public abstract class BaseFragment<T extends BasePresenter> extends Fragment
        implements View.OnClickListener, SwipeRefreshLayout.OnRefreshListener, OnRefreshListener,
        TabLayout.OnTabSelectedListener, OnItemClickListener, OnLoadMoreListener, ViewPager.OnPageChangeListener, BaseView {

    //rxJava
    public Subscription subscription;
    /**
     * Set in onCreateView when the root view is bound, and released in onDestroyView.
     */
    public Unbinder unbinder;
    //双击控制
    public long lastClickTime;
    //网络请求层
    public T presenter;

    /**
     * Set only through setStateView; every page-state method below checks it for null first, so a
     * fragment without a StateView can still call them.
     */
    public StateView stateView;
    public View rootView;
    /**
     * Created lazily by the first show call and reused afterwards; getLoadingDialog exposes it to
     * the static launch helpers and to inner callbacks.
     */
    public LoadingDialog loadingDialog;

    /**
     * Optional, like smartRefreshLayout below; each refresh helper only touches whichever layout
     * has been set.
     */
    public SwipeRefreshLayout swipeRefreshLayout;

    public SmartRefreshLayout smartRefreshLayout;

    /**
     * Snapshot taken in onCreateView; getUserId itself reads the stored value fresh on every call.
     */
    public String userId;

    /**
     * Holds the handle of whichever ran last, the live status request or the playback type
     * request, and onDestroyView disposes the current one.
     */
    public Disposable liveStatusDisposable;
    /**
     * Handle of the RTC type request; requestRtcType disposes the earlier one before storing a new
     * one.
     */
    public Disposable liveClassDisposable;
    public Disposable pendingDisposable;


    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        // Order matters: ButterKnife needs the inflated view before it can bind fields, and
        // initView runs last so it sees the bound views, the presenter and userId.
        rootView = createView(inflater, container, savedInstanceState);
        unbinder = ButterKnife.bind(this, rootView);
        // The default getPresenter returns the field itself, so the presenter stays null unless a
        // subclass overrides getPresenter to build one.
        presenter = getPresenter();
        userId = getUserId();
        initView();
        return rootView;
    }

    /**
     * 获取Presenter
     */
    public T getPresenter() {
        // Subclasses override this to create their presenter; onCreateView stores whatever it
        // returns, and onDestroyView detaches it.
        return presenter;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Tears down per-view work: the presenter is detached, the Rx subscription and the live
        // room requests are ended if still live, and the ButterKnife bindings are released. Each
        // step is null-checked because onCreateView or setSubscription may never have run.
        if (presenter != null) {
            presenter.detachView();
        }
        if (subscription != null && !subscription.isUnsubscribed()) {
            subscription.unsubscribe();
        }
        if (liveStatusDisposable != null) liveStatusDisposable.dispose();
        if (liveClassDisposable != null) liveClassDisposable.dispose();
        if (unbinder != null) unbinder.unbind();
    }

    public void setSwipeRefreshLayout(SwipeRefreshLayout swipeRefreshLayout) {
        this.swipeRefreshLayout = swipeRefreshLayout;
    }

    public void setSmartRefreshLayout(SmartRefreshLayout smartRefreshLayout) {
        this.smartRefreshLayout = smartRefreshLayout;
    }


    public void setStateView(StateView stateView, boolean emptyClickListener) {
        this.stateView = stateView;
        // Retry taps, and empty taps when requested, call both refresh hooks. A subclass that
        // overrides only one of them still reacts. Both are empty here.
        this.stateView.setOnRetryClickListener(() -> {
            onRefresh();
            onRefresh(smartRefreshLayout);
        });
        if (emptyClickListener) stateView.setOnEmptyClickListener(() -> {
            onRefresh();
            onRefresh(smartRefreshLayout);
        });
    }

    /**
     * 显示提示
     */
    public void showToast(String msg) {
        Toast.makeText(getActivity(), msg, Toast.LENGTH_SHORT).show();
    }

    /**
     * 刷新
     */
    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {

    }

    /**
     * 显示空布局
     */
    public void showEmpty() {
        // Makes the same StateView call (d) as showFirstPageLoading, not the call (c) used by
        // showEmptyView.
        if (stateView != null) stateView.d();
    }

    /**
     * 显示内容
     */
    public void showContent() {
        if (stateView != null) stateView.b();
    }

    /**
     * 显示加载页面
     */
    public void showLoading() {
        if (stateView != null) stateView.c();
    }

    public void enableRefresh() {
        if (swipeRefreshLayout != null) swipeRefreshLayout.setEnabled(true);
        if (smartRefreshLayout != null) smartRefreshLayout.setEnabled(true);
    }

    /**
     * 刷新stateView
     */
    public void refreshStateView() {
        if (stateView != null) {
            // Chooses between two StateView calls by current connectivity: f when a network is
            // connected, e when not.
            if (NetworkUtils.isNetworkConnected(getContext())) {
                stateView.f();
            } else {
                stateView.e();
            }
        }
    }

    /**
     * 隐藏刷新
     */
    public void hideRefreshing() {
        // Only the swipe layout is affected; the smart layout is stopped through finishRefresh.
        if (swipeRefreshLayout != null) swipeRefreshLayout.setRefreshing(false);
    }

    public void showRefreshing() {
        if (swipeRefreshLayout != null) swipeRefreshLayout.setRefreshing(true);
    }

    public void finishRefresh() {
        if (smartRefreshLayout != null) smartRefreshLayout.finishRefresh();
    }

    @Override
    public void showMessage(String msg) {
        showToast(msg);
    }

    @Override
    public void hideLoading() {
        dismissLoading();
    }

    @Override
    public void showPageLoading() {
        showLoadingDialog();
    }

    @Override
    public void hidePageLoading() {
        dismissLoading();
    }

    /**
     * The other BaseView page states use the StateView letters: b content, c empty, d loading,
     * f retry. showLoading and showContent above keep what they do.
     */
    @Override
    public void showEmptyView() {
        if (stateView != null) stateView.c();
    }

    @Override
    public void hideEmptyView() {
        if (stateView != null) stateView.b();
    }

    @Override
    public void showFirstPageLoading() {
        if (stateView != null) stateView.d();
    }

    /**
     * A failed request: the loading dialog closes and the retry page shows.
     */
    @Override
    public void showError() {
        dismissLoading();
        if (stateView != null) stateView.f();
    }

    @Override
    public void showErrorView() {
        showError();
    }

    @Override
    public void showPlayError() {
        showError();
    }

    @Override
    public void hideRefresh() {
        // Stops both kinds of refresh; each helper skips a layout that was never set, so a
        // fragment that uses only one layout still works.
        hideRefreshing();
        finishRefresh();
    }

    /**
     * Ends a next-page load; pull-to-refresh, turned off while it ran, is usable again.
     */
    @Override
    public void hideLoadMore() {
        if (smartRefreshLayout != null) smartRefreshLayout.finishLoadMore();
        enableRefresh();
    }

    @Override
    public void showLoadMoreError() {
        // finishLoadMore(false) ends the load as unsuccessful instead of successful, and refresh
        // is then enabled again as in hideLoadMore.
        if (smartRefreshLayout != null) smartRefreshLayout.finishLoadMore(false);
        enableRefresh();
    }

    public void showLoadingDialog() {
        // The dialog is created on first use with the current context and reused by every later
        // show and dismiss call.
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(getContext());
        }
        loadingDialog.showLoading();
    }

    /**
     * 可取消的LoadingDialog
     *
     * @param cancelable 点击返回键是否可以关闭
     */
    public void showCancelableLoadingDialog(boolean cancelable) {
        // The dialog is made once, by this call or by showLoadingDialog; each call sets its
        // cancelable flag.
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(getContext());
        }
        loadingDialog.setCancelable(cancelable);
        loadingDialog.showLoading();
    }

    public void dismissLoading() {
        if (loadingDialog != null) {
            loadingDialog.dismissLoading();
        }
    }

    public String getUserId() {
        // Returns an empty string when nothing is stored, which openChatPage treats as no user and
        // then attaches no client info.
        return (String) SpUtils.getValue(getContext(), "userId", "");
    }

    /**
     * 检查网络连接，未连接则提示
     */
    public boolean checkNetwork() {
        // Shows a toast and returns false when offline so callers can stop before starting a
        // request.
        if (!NetworkUtils.isNetworkConnected(getContext())) {
            showToast("无网络连接,请先连接网络!");
            return false;
        }
        return true;
    }

    public void setSubscription(Subscription subscription) {
        this.subscription = subscription;
    }

    public void openActivity(Class<?> pClass) {
        // Plain launch, without the fast-click guard that openActivityForResult applies.
        openActivity(pClass, null);
    }

    public void openActivity(Class<?> pClass, Bundle pBundle) {
        Intent intent = new Intent();
        intent.setClass(getContext(), pClass);
        if (pBundle != null) {
            intent.putExtras(pBundle);
        }
        startActivity(intent);
    }

    public void openActivityForResult(Class<?> pClass, int requestCode) {
        openActivityForResult(pClass, null, requestCode);
    }

    public void openActivityForResult(Class<?> pClass, Bundle pBundle, int requestCode) {
        // The launch is dropped when it comes within 300 ms of the last accepted one, so a double
        // tap opens one screen.
        if (!isFastClick()) {
            Intent intent = new Intent();
            intent.setClass(getContext(), pClass);
            if (pBundle != null) {
                intent.putExtras(pBundle);
            }
            startActivityForResult(intent, requestCode);
        }
    }

    /**
     * Only accepted calls move lastClickTime. For calls at t, t+200 and t+400 ms, the first and
     * third are accepted and the second is rejected. lastClickTime starts at 0, so the very first
     * call is always accepted.
     */
    private boolean isFastClick() {
        long currentTime = System.currentTimeMillis();
        long MIN_TIME = 300;
        long timeClick = currentTime - lastClickTime;
        if (timeClick > MIN_TIME) {
            lastClickTime = currentTime;
        }
        return timeClick <= MIN_TIME;
    }

    /**
     * Must return the root view; onCreateView binds ButterKnife fields against it.
     */
    public abstract View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState);

    /**
     * 初始化View
     */
    public abstract void initView();

    /**
     * Shows the loading dialog first, because every later step of this chain closes it. On a
     * successful token check the same id and secret are given to the link-mic, live and VOD
     * clients before branching, so the room opened afterwards is launched with them already set.
     */
    public void loginWithToken(boolean isLiveClass, String channelId, String appSecret, String videoId) {
        showLoadingDialog();
        PolyvLoginManager.checkLoginToken(AppConstants.STORAGE_BUCKET, appSecret, AppConstants.OSS_ACCESS_KEY, channelId,
                videoId, new PolyvrResponseCallback<PolyvChatDomain>() {

                    @Override
                    public void onSuccess(PolyvChatDomain chatDomain) {
                        // 设置点播的账号
                        PolyvLinkMicClient.getInstance().setAppIdSecret(AppConstants.OSS_ACCESS_KEY, appSecret);
                        PolyvLiveSDKClient.getInstance().setAppIdSecret(AppConstants.OSS_ACCESS_KEY, appSecret);
                        PolyvVodSDKClient.getInstance().initConfig(AppConstants.OSS_ACCESS_KEY, appSecret);

                        if (isLiveClass) {
                            // Live rooms also receive the chat domain from the token check; it is
                            // set right after the live status request is started.
                            startLiveRoom(BaseFragment.this, channelId);
                            PolyvChatDomainManager.getInstance().setChatDomain(chatDomain);
                        } else {
                            // When videoId is null or empty, fetchPlayBackType returns without
                            // making a request, and nothing on that path closes the dialog.
                            openPlayback(BaseFragment.this, channelId, videoId);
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
                        // Reaches the dialog through the static getter; it is non-null here
                        // because loginWithToken created it before sending the request.
                        getLoadingDialog(BaseFragment.this).dismissLoading();
                    }

                });
    }

    /**
     * Runs the request on the given fragment, so the disposable and the dialog involved are that
     * fragment's own.
     */
    public static void startLiveRoom(BaseFragment fragment, String channelId) {
        fragment.requestLiveStatus(channelId);
    }

    /**
     * First step of a live launch: fetch the channel status, then request the RTC type, then
     * launch the room. The handle is stored so onDestroyView can end the request.
     */
    private void requestLiveStatus(String channelId) {
        // 请求直播间的相关信息
        liveStatusDisposable = PolyvResponseExcutor.excuteUndefinData(PolyvApiManager.getPolyvLiveStatusApi().geLiveStatusJson(channelId), new PolyvrResponseCallback<PolyvLiveStatusVO>() {
            @Override
            public void onSuccess(PolyvLiveStatusVO responseData) {
                String status = responseData.getData();
                // The status is split on commas and its second field decides single-live mode: for
                // "a,alone" this is true, for "a,b" it is false.
                boolean isSingleLive = "alone".equals(status.split(",")[1]);

                // The consumer runs once the RTC type arrives. It closes the dialog and fills the
                // global viewer id and username before the launch call.
                invokeRtcRequest(BaseFragment.this, rtcType -> {
                    // 开始进入直播间
                    dismissLoading();
                    PolyvVClassGlobalConfig.viewerId = getUserId();
                    PolyvVClassGlobalConfig.username = (String) SpUtils.getValue(getContext(), "nickName", "");
                    String avatar = (String) SpUtils.getValue(getContext(), "avatar", "");
                    PolyvCloudClassHomeActivity.a(getContext(), channelId, AppConstants.STORAGE_BUCKET, isSingleLive, false, rtcType, avatar);
                },channelId);
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);

                handleError(e);
            }

            @Override
            public void onFailure(PolyvResponseBean<PolyvLiveStatusVO> responseBean) {
                super.onFailure(responseBean);

                ToastUtils.showLong(responseBean.getMessage());
                dismissLoading();
            }
        });

    }

    /**
     * Hands the consumer to requestRtcType on the given fragment; the consumer receives the RTC
     * type string.
     */
    public static void invokeRtcRequest(BaseFragment fragment, Consumer<String> consumer, String channelId) {
        fragment.requestRtcType(consumer,channelId);
    }

    /**
     * Starts the playback path on the given fragment.
     */
    public static void openPlayback(BaseFragment fragment, String channelId, String videoId) {
        fragment.fetchPlayBackType(channelId, videoId);
    }

    /**
     * Null or empty videoId ends the call here, with no request made.
     */
    private void fetchPlayBackType(String channelId, String videoId) {
        if (TextUtils.isEmpty(videoId)) {
            return;
        }

        // Reuses liveStatusDisposable, so this handle replaces an earlier live status handle, and
        // onDestroyView disposes only the current one.
        liveStatusDisposable = PolyvLoginManager.getPlayBackType(videoId, new PolyvrResponseCallback<PolyvPlayBackVO>() {
            @Override
            public void onSuccess(PolyvPlayBackVO responseData) {
                // Only live type 0 is launched. Any other type shows a toast, closes the dialog and
                // returns before the launch.
                boolean isCommonPlayback = responseData.getLiveType() == 0;
                if (!isCommonPlayback) {
                    ToastUtils.showShort("三分屏场景暂不支持使用点播列表播放");
                    dismissLoading();
                    return;
                }
                PolyvVClassGlobalConfig.viewerId = getUserId();
                PolyvVClassGlobalConfig.username = (String) SpUtils.getValue(getContext(), "nickName", "");
                String avatar = (String) SpUtils.getValue(getContext(), "avatar", "");
                // Unlike the live path, the dialog closes after the launch call instead of before
                // it.
                PolyvCloudClassHomeActivity.a(getContext(), videoId, channelId, AppConstants.OSS_ACCESS_ID, isCommonPlayback, 1, avatar);
                dismissLoading();
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);

                handleError(e);
            }

            @Override
            public void onFailure(PolyvResponseBean<PolyvPlayBackVO> responseBean) {
                super.onFailure(responseBean);

                ToastUtils.showLong(responseBean.getMessage());
                dismissLoading();
            }
        });
    }

    /**
     * 跳转聊天页面
     */
    public void openChatPage() {
        // Client info is attached only when a user id is stored; otherwise the chat page opens
        // with no client info.
        ChatIntentBuilder builder = new ChatIntentBuilder(getContext());
        if (!TextUtils.isEmpty(getUserId())) {
            HashMap<String, String> customAccountInfo = new HashMap<>();
            customAccountInfo.put("用户Id", getUserId());
            customAccountInfo.put("name", (String) SpUtils.getValue(getContext(), "nickName", ""));
            // The stored avatar is appended to IMAGE_URL, so when none is stored the entry is
            // IMAGE_URL alone.
            customAccountInfo.put("avatar", ApiConstants.IMAGE_URL + SpUtils.getValue(getContext(), "avatar", ""));
            customAccountInfo.put("tel", (String) SpUtils.getValue(getContext(), "userMobile", ""));
            customAccountInfo.put("gender", (String) SpUtils.getValue(getContext(), "gender", ""));
            customAccountInfo.put("院校", (String) SpUtils.getValue(getContext(), "schoolName", ""));
            customAccountInfo.put("专业", (String) SpUtils.getValue(getContext(), "examMajor", ""));
            customAccountInfo.put("年级", (String) SpUtils.getValue(getContext(), "userClass", ""));
            builder.setClientInfo(customAccountInfo);
        }

        startActivity(builder.build());
    }

    /**
     * Static getter used from inner callbacks; it returns null until a show method has created the
     * dialog.
     */
    public static LoadingDialog getLoadingDialog(BaseFragment fragment) {
        return fragment.loadingDialog;
    }

    /**
     * 请求rtc类型
     */
    private void requestRtcType(Consumer<String> consumer, String channelId) {
        // Disposing the previous request first means a repeated launch leaves only the newest RTC
        // type callback pending.
        if (liveClassDisposable != null) {
            liveClassDisposable.dispose();
        }
        liveClassDisposable = PolyvResponseExcutor.excuteUndefinData(PolyvChatApiRequestHelper.getInstance().requestLiveClassDetailApi(channelId), new PolyvrResponseCallback<PolyvLiveClassDetailVO>() {
            @Override
            public void onSuccess(PolyvLiveClassDetailVO responseData) {
                // Any exception from the consumer, including one thrown by the room launch, is
                // printed and not passed on.
                try {
                    consumer.accept(responseData.getData().getRtcType());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(PolyvResponseBean<PolyvLiveClassDetailVO> responseBean) {
                super.onFailure(responseBean);

                ToastUtils.showLong(responseBean.getMessage());
                dismissLoading();
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);

                handleError(e);
            }
        });
    }

    /**
     * 处理网络请求获取数据时报错
     */
    public void handleError(Throwable throwable) {
        // Logs the error and closes the dialog. For an HttpException it toasts the raw error body;
        // for anything else it toasts the message. If reading the body throws IOException, only
        // the stack trace is printed.
        PolyvCommonLog.exception(throwable);
        dismissLoading();
        if (throwable instanceof HttpException) {
            HttpException httpException = (HttpException) throwable;
            try {
                String json = httpException.response().errorBody().string();
                ToastUtils.showLong(json);
            } catch (IOException e) {
                e.printStackTrace();
            }
        } else {
            ToastUtils.showLong(throwable.getMessage());
        }
    }

    /**
     * Empty hook, like onLazyLoad below; nothing in this class calls either one.
     */
    public void initData() {

    }

    public void onLazyLoad() {

    }

    /**
     * Empty listener hooks follow; subclasses override the ones whose widgets they register.
     */
    @Override
    public void onLoadMore() {

    }

    @Override
    public void onClick(View v) {

    }

    /**
     * Called by StateView retry taps, and by empty taps when enabled, through setStateView,
     * together with onRefresh(RefreshLayout).
     */
    @Override
    public void onRefresh() {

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
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

    }

    /**
     * ViewPager callbacks, empty unless overridden.
     */
    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {

    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

}
