/*
 * Paged order list driven by OrderPresenter. A single params map holds userId, page.currentPage
 * and, once the checkbox is used, isSend. Every getOrderList call sends that map, and the
 * presenter answers through showOrderList. showOrderList replaces or appends rows and advances
 * currentPage until the last page. Refresh, the checkbox and a successful payment restart from
 * page 1. Row buttons can cancel an order, pay for it, view its shipments, or return RESULT_OK to
 * the caller. A row tap opens the order details for a result.
 */
package com.lorvono.ydmerge.my;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.github.nukc.stateview.StateView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.lorvono.ydmerge.R;
import com.lorvono.ydmerge.application.BaseActivity;
import com.lorvono.ydmerge.course.PaymentCenterActivity;
import com.lorvono.ydmerge.entity.OrderEntity;
import com.lorvono.ydmerge.entity.PageEntity;
import com.lorvono.ydmerge.my.adapter.MyOrderAdapter;
import com.lorvono.ydmerge.view.LinearDividerDecoration;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import com.chad.library.adapter.base.listener.OnItemChildClickListener;

import com.scwang.smart.refresh.layout.api.RefreshLayout;

import u6.OrderContract;
import u6.OrderPresenter;

public class MyOrderActivity extends BaseActivity<OrderPresenter> implements OrderContract.View, OnItemChildClickListener {

    @BindView(R.id.left_layout)
    public LinearLayout leftLayout;
    @BindView(R.id.title)
    public TextView title;
    @BindView(R.id.express_check)
    public CheckBox expressCheck;
    @BindView(R.id.recyclerView)
    public RecyclerView recyclerView;
    @BindView(R.id.refreshLayout)
    public SmartRefreshLayout refreshLayout;
    @BindView(R.id.stateView)
    public StateView stateView;

    public MyOrderAdapter adapter;
    public Bundle bundle;
    /**
     * detailsRequestCode is the request code for the order details screen and payRequestCode for the
     * payment screen.
     * Both are matched in onActivityResult.
     */
    public final int detailsRequestCode = 1;
    /**
     * Matched with detailsRequestCode in onActivityResult to pick which result branch runs.
     */
    public final int payRequestCode = 2;
    /**
     * Assigned by getPresenter, which builds a new OrderPresenter and attaches this view; initView
     * calls it through this field.
     */
    public OrderPresenter presenter;
    /**
     * Shared by every request. Keys are overwritten rather than rebuilt, so an isSend value set by
     * the checkbox stays in place for later refreshes and load-more calls.
     */
    public Map<String, Object> params = new HashMap<>();
    /**
     * Page number the next request asks for. It is reset to 1 by refresh and by the checkbox, and
     * increased by showOrderList after any page that is not the last.
     */
    public int currentPage = 1;

    @Override
    public int getLayoutId() {
        return R.layout.activity_my_order;
    }

    @Override
    public void initView() {
        title.setText("我的订单");
        setSmartRefreshLayout(refreshLayout);
        bindStateView(stateView, false);
        recyclerView.setHasFixedSize(true);
        recyclerView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        recyclerView.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        recyclerView.addItemDecoration(new LinearDividerDecoration(1, true, 30));
        adapter = new MyOrderAdapter(this);
        recyclerView.setAdapter(adapter);
        // Auto load-more is enabled with this activity as the listener, so onLoadMore requests the
        // page that currentPage already points to.
        adapter.getLoadMoreModule().setEnableLoadMore(true);
        adapter.getLoadMoreModule().setAutoLoadMore(true);
        adapter.setOnItemClickListener(this);
        adapter.setOnItemChildClickListener(this);
        adapter.getLoadMoreModule().setOnLoadMoreListener(this);
        params.put("userId", userId);
        params.put("page.currentPage", currentPage);
        // The first request sends page 1 with no isSend key.
        presenter.getOrderList(params);
        setListeners();
    }

    private void setListeners() {
        leftLayout.setOnClickListener(this);
        refreshLayout.setOnRefreshListener(this);
        expressCheck.setOnClickListener(this);
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        super.onRefresh(refreshLayout);
        // The assignment expression resets the field and writes 1 into the map in one step.
        params.put("page.currentPage", currentPage = 1);
        if (adapter != null) {
            // Load-more is turned off while page 1 is reloaded.
            adapter.getLoadMoreModule().setEnableLoadMore(false);
        }
        presenter.getOrderList(params);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.left_layout:
                finish();
                break;
            case R.id.express_check:
                params.put("page.currentPage", currentPage = 1);
                // Sends the checkbox's checked state at the time of the click and restarts paging
                // from page 1 with the loading indicator on.
                params.put("isSend", expressCheck.isChecked());
                presenter.setShowLoading(true);
                presenter.getOrderList(params);
                break;
        }
    }

    @Override
    public void onItemChildClick(@NonNull BaseQuickAdapter adapter, @NonNull View view, int position) {
        // The tapped row's order; each button below acts on it.
        OrderEntity entity = (OrderEntity) adapter.getItem(position);
        switch (view.getId()) {
            case R.id.cancel_order_text:
                presenter.cancelOrder(userId, entity.getRequestId());
                break;
            case R.id.liji_pay_text:
                bundle = new Bundle();
                bundle.putBoolean("isOrder", true);
                bundle.putSerializable("entity", entity);
                openActivityForResult(PaymentCenterActivity.class, bundle, payRequestCode);
                break;
            case R.id.look_express_text:
                bundle = new Bundle();
                bundle.putString("requestId", entity.getRequestId());
                openActivity(MyExpressActivity.class, bundle);
                break;
            case R.id.look_other_text:
                // Returns RESULT_OK to whatever started this screen and closes it, as the "看看其他"
                // result from the details screen does.
                setResult(RESULT_OK);
                finish();
                break;
        }
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        super.onItemClick(adapter, view, position);
        OrderEntity entity = (OrderEntity) adapter.getItem(position);
        bundle = new Bundle();
        bundle.putSerializable("entity", entity);
        openActivityForResult(OrderDetailsActivity.class, bundle, detailsRequestCode);
    }

    @Override
    public void onReload() {
        onRefresh(refreshLayout);
    }

    @Override
    public void onLoadMore() {
        super.onLoadMore();
        // Pull-to-refresh is disabled while a further page loads.
        refreshLayout.setEnabled(false);
        presenter.getOrderList(params);
    }

    @Override
    public void onLoadData() {
        super.onLoadData();
        if (adapter != null) {
            // Marks the pending load-more as failed.
            adapter.getLoadMoreModule().loadMoreFail();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            if (detailsRequestCode == requestCode) {
                // data is read only when resultCode is RESULT_OK.
                String type = data.getStringExtra("type");
                if (!TextUtils.isEmpty(type)) {
                    // "看看其他" closes this screen with RESULT_OK, "支付成功" reloads from page 1, and
                    // "取消成功" updates the matching row in place.
                    if (TextUtils.equals(type, "看看其他")) {
                        setResult(RESULT_OK);
                        finish();
                    } else if (TextUtils.equals(type, "支付成功")) {
                        onRefresh(refreshLayout);
                    } else if (TextUtils.equals(type, "取消成功")) {
                        String requestId = data.getStringExtra("requestId");
                        if (!TextUtils.isEmpty(requestId)) {
                            // Only the first row whose requestId matches is marked CANCEL, and the
                            // list is redrawn without a new request; with no match nothing
                            // changes.
                            List<OrderEntity> orderList = adapter.getData();
                            for (OrderEntity entity : orderList) {
                                if (TextUtils.equals(requestId, entity.getRequestId())) {
                                    entity.setTrxStatus("CANCEL");
                                    adapter.notifyDataSetChanged();
                                    return;
                                }
                            }
                        }
                    }
                }
            } else if (payRequestCode == requestCode) {
                // A successful payment reloads the list from page 1.
                onRefresh(refreshLayout);
            }
        }
    }

    @Override
    public void showOrderList(OrderEntity entity) {
        // Example with totalPageSize 3: page 1 replaces the rows and moves currentPage to 2, and
        // page 2 appends and moves it to 3. Page 3 appends, equals the total and calls
        // loadMoreEnd, so currentPage stays 3.
        PageEntity pageEntity = entity.getPage();
        List<OrderEntity> list = entity.getTrxOrderList();
        if (list != null && list.size() > 0) {
            if (currentPage == 1) {
                adapter.setList(list);
            } else {
                adapter.addData(list);
            }
            if (currentPage == pageEntity.getTotalPageSize()) {
                adapter.getLoadMoreModule().loadMoreEnd();
            } else {
                adapter.getLoadMoreModule().loadMoreComplete();
                params.put("page.currentPage", ++currentPage);
            }
        } else {
            // An empty result is acted on only for page 1, where the rows are cleared and
            // stateView.c() is called; an empty later page changes nothing.
            if (currentPage == 1) {
                adapter.setList(list);
                stateView.c();
            }
        }
    }

    @Override
    public OrderPresenter getPresenter() {
        // Each call creates and attaches a fresh presenter and stores it in the field that the
        // rest of the class uses.
        presenter = new OrderPresenter();
        presenter.attachView(this);
        return presenter;
    }
}
