/*
 * Shows the shipment entries for one order, named by the "requestId" extra, in a refreshable list.
 * loadExpressList sends the signed shop parameters with userId and requestId to getOrderExpress
 * and renders the result on the main thread. A non-empty list fills the adapter, an empty or null
 * one shows the empty state, and failures go to updateStateByNetwork. Pull-to-refresh repeats the
 * same request. Tapping a child view of a row opens WebViewActivity with type "logistics" and that
 * row's detailId.
 */
package com.lorvono.ydmerge.my;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.github.nukc.stateview.StateView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.lorvono.ydmerge.R;
import com.lorvono.ydmerge.application.BaseActivity;
import com.lorvono.ydmerge.entity.ExpressEntity;
import com.lorvono.ydmerge.main.WebViewActivity;
import com.lorvono.ydmerge.my.adapter.MyExpressAdapter;
import com.lorvono.ydmerge.view.LinearDividerDecoration;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.schedulers.Schedulers;

import api.ApiClient;
import api.ApiObserver;

import com.chad.library.adapter.base.listener.OnItemChildClickListener;

import com.scwang.smart.refresh.layout.api.RefreshLayout;

import rx.android.schedulers.AndroidSchedulers;

public class MyExpressActivity extends BaseActivity implements OnItemChildClickListener {

    @BindView(R.id.left_layout)
    public LinearLayout leftLayout;
    @BindView(R.id.title)
    public TextView title;
    @BindView(R.id.refreshLayout)
    public SmartRefreshLayout refreshLayout;
    @BindView(R.id.recyclerView)
    public RecyclerView recyclerView;
    @BindView(R.id.stateView)
    public StateView stateView;

    /**
     * Stays null until the first non-empty response arrives; onSuccess creates it then and reuses
     * it afterwards.
     */
    public MyExpressAdapter adapter;
    /**
     * Read once in initView and sent unchanged on every load; MyOrderActivity supplies it when its
     * look_express_text button is tapped.
     */
    public String requestId;

    @Override
    public int getLayoutId() {
        return R.layout.activity_my_express;
    }

    @Override
    public void initView() {
        title.setText("我的快递");
        requestId = getIntent().getStringExtra("requestId");
        setSmartRefreshLayout(refreshLayout);
        bindStateView(stateView, false);
        recyclerView.setHasFixedSize(true);
        recyclerView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        recyclerView.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        recyclerView.addItemDecoration(new LinearDividerDecoration(1, true, 30));
        // The loading state is set before the first request; onSuccess replaces it with the
        // content or empty state, and a failure replaces it through updateStateByNetwork.
        showLoadingState();
        loadExpressList();
        setListeners();
    }

    private void setListeners() {
        refreshLayout.setOnRefreshListener(this);
        leftLayout.setOnClickListener(this);
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        super.onRefresh(refreshLayout);
        loadExpressList();
    }

    /**
     * Builds a new parameter map on every call, so a refresh always repeats the same query. The
     * request runs on the io scheduler and its callbacks run on the main thread, which the view
     * updates below rely on.
     */
    private void loadExpressList() {
        Map<String, Object> paramsMap = new HashMap<>();
        // Signing is applied to the empty map before userId and requestId are added.
        ApiClient.signShopParams(paramsMap);
        paramsMap.put("userId", userId);
        paramsMap.put("requestId", requestId);
        setSubscription(ApiClient.getApiService().getOrderExpress(paramsMap)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiObserver<List<ExpressEntity>>() {
                    @Override
                    public void onSuccess(List<ExpressEntity> list, String msg) {
                        try {
                            // Content is shown first and then switched to the empty state if the
                            // list is null or has zero items.
                            showContentState();
                            if (list != null && list.size() > 0) {
                                // The adapter and its child-click listener are created only on the
                                // first non-empty result. Later results go through adapter.setList.
                                if (adapter == null) {
                                    adapter = new MyExpressAdapter(MyExpressActivity.this, list);
                                    recyclerView.setAdapter(adapter);
                                    adapter.setOnItemChildClickListener(MyExpressActivity.this);
                                } else {
                                    adapter.setList(list);
                                }
                            } else {
                                // The adapter is left as it is here, so rows from an earlier
                                // non-empty load stay in it behind the empty state.
                                showEmptyState();
                            }
                        } catch (Exception ignored) {
                        }
                    }

                    @Override
                    public void onFailure(String content) {
                        updateStateByNetwork();
                    }

                    @Override
                    public void onStart() {
                        super.onStart();
                        // Paired with finishRefresh in onCompleted, so the refresh indicator runs
                        // for the length of the request.
                        startRefreshing();
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        super.onError(throwable);
                        updateStateByNetwork();
                    }

                    @Override
                    public void onCompleted() {
                        super.onCompleted();
                        finishRefresh();
                    }
                }));
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // Only the back layout is handled here; any other view is left to the base class.
        switch (v.getId()) {
            case R.id.left_layout:
                finish();
                break;
        }
    }

    @Override
    public void onItemChildClick(@NonNull BaseQuickAdapter adapter, @NonNull View view, int position) {
        Bundle bundle = new Bundle();
        bundle.putString("type", "logistics");
        // The clicked view's id is not checked, so every child view the adapter registers for
        // clicks opens the same logistics page for that row.
        bundle.putString("detailId", ((ExpressEntity) adapter.getItem(position)).getDetailId());
        openActivity(WebViewActivity.class, bundle);
    }
}
