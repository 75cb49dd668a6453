/*
 * Base fragment that defers setup: onCreateView only inflates and binds, while the first onResume
 * after a view is created fetches the presenter and user id and runs initView. onDestroyView
 * detaches the presenter, ends the subscription, unbinds and sets needLoad again, so a recreated
 * view is set up anew. isVisible follows onResume and onPause. The state, refresh, dialog,
 * navigation and fast-click helpers match BaseFragment's, except showCancelableLoadingDialog;
 * there are no Polyv room or chat launches and no request disposables here.
 */
package com.lorvono.ydmerge.application;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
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

import app.common.NetworkUtils;
import app.common.SpUtils;

import app.dialog.LoadingDialog;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.listener.OnLoadMoreListener;
import com.github.nukc.stateview.StateView;
import com.google.android.material.tabs.TabLayout;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import rx.Subscription;

import base.BasePresenter;
import base.BaseView;

/**
 * Fragment 基类
 */
public abstract class BaseNewLazyFragment<T extends BasePresenter> extends Fragment
        implements View.OnClickListener, SwipeRefreshLayout.OnRefreshListener, OnRefreshListener,
        TabLayout.OnTabSelectedListener, OnItemClickListener, OnLoadMoreListener, ViewPager.OnPageChangeListener, BaseView {

    //rxJava
    public Subscription subscription;
    /**
     * Set in onCreateView and released in onDestroyView.
     */
    public Unbinder unbinder;
    //双击控制
    public long lastClickTime;
    //网络请求层
    public T presenter;

    public StateView stateView;
    public View rootView;
    public LoadingDialog loadingDialog;

    public SwipeRefreshLayout swipeRefreshLayout;

    public SmartRefreshLayout smartRefreshLayout;

    public String userId;


    /**
     * True until the first onResume has run initView. onDestroyView sets it back to true so the
     * next view goes through setup again.
     */
    public boolean needLoad = true;

    /**
     * True between onResume and onPause; nothing in this class reads it.
     */
    public boolean isVisible = false;

    /**
     * The host activity, captured once in onCreate and not updated afterwards.
     */
    public Context context;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        context = getActivity();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        // Unlike BaseFragment, initView is not called here. It waits for onResume, so the views
        // are bound but the presenter and userId are still unset when this returns.
        rootView = createView(inflater, container, savedInstanceState);
        unbinder = ButterKnife.bind(this, rootView);


        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        //初次进入需要加载，之后不需要重新加载
        if (needLoad) {
            // Presenter, userId and initView run once per view, on the first resume. Code that
            // needs them must not run before that.
            presenter = getPresenter();
            userId = getUserId();
            initView();
            // Cleared after setup so later resumes, such as returning from another activity, do
            // not repeat initView.
            needLoad = false;
        }

        isVisible = true;
    }

    @Override
    public void onPause() {
        super.onPause();
        // Cleared on every pause so isVisible is true only while the fragment is resumed.
        isVisible = false;
    }

    /**
     * 获取Presenter
     */
    public T getPresenter() {
        return presenter;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Same teardown as BaseFragment apart from the request disposables, which this class does
        // not have.
        if (presenter != null) {
            presenter.detachView();
        }
        if (subscription != null && !subscription.isUnsubscribed()) {
            subscription.unsubscribe();
        }
        if (unbinder != null) unbinder.unbind();
        // Resetting lets onResume run initView again against the new view when the view is
        // recreated, for example after returning from the back stack.
        needLoad = true;
    }

    public void setSwipeRefreshLayout(SwipeRefreshLayout swipeRefreshLayout) {
        this.swipeRefreshLayout = swipeRefreshLayout;
    }

    public void setSmartRefreshLayout(SmartRefreshLayout smartRefreshLayout) {
        this.smartRefreshLayout = smartRefreshLayout;
    }


    public void setStateView(StateView stateView, boolean emptyClickListener) {
        this.stateView = stateView;
        // Retry taps, and empty taps when requested, call both refresh hooks, so overriding either
        // onRefresh hook is enough.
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
        // Same choice as in BaseFragment: f when connected, e when offline.
        if (stateView != null) {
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
        hideRefreshing();
        finishRefresh();
    }

    /**
     * Ends a next-page load; pull-to-refresh, turned off while it ran, is usable again.
     */
    @Override
    public void hideLoadMore() {
        // Ends the next-page load and enables pull-to-refresh again.
        if (smartRefreshLayout != null) smartRefreshLayout.finishLoadMore();
        enableRefresh();
    }

    @Override
    public void showLoadMoreError() {
        if (smartRefreshLayout != null) smartRefreshLayout.finishLoadMore(false);
        enableRefresh();
    }

    public void showLoadingDialog() {
        // Created on first use and reused by every later show and dismiss call.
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
        // The cancelable flag is applied only when this call creates the dialog; a dialog already
        // made by either show method keeps its earlier setting.
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(getContext());
            loadingDialog.setCancelable(cancelable);
        }
        loadingDialog.showLoading();
    }

    public void dismissLoading() {
        if (loadingDialog != null) {
            loadingDialog.dismissLoading();
        }
    }

    public String getUserId() {
        // Read fresh on every call; an empty string means nothing is stored.
        return (String) SpUtils.getValue(getContext(), "userId", "");
    }

    /**
     * 检查网络连接，未连接则提示
     */
    public boolean checkNetwork() {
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
        // Dropped when within 300 ms of the last accepted launch.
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
     * Same rule as BaseFragment: only accepted calls move lastClickTime, so calls at t, t+200 and
     * t+400 ms accept the first and third. The very first call is always accepted because
     * lastClickTime starts at 0.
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
     * Must return the root view that onCreateView binds with ButterKnife.
     */
    public abstract View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState);

    /**
     * 初始化View
     */
    public abstract void initView();

    /**
     * Empty hook, like onLazyLoad below; nothing in this class calls either one.
     */
    public void initData() {

    }

    public void onLazyLoad() {

    }

    @Override
    public void onLoadMore() {

    }

    @Override
    public void onClick(View v) {

    }

    /**
     * Called by StateView retry taps, and by empty taps when enabled, together with
     * onRefresh(RefreshLayout).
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
