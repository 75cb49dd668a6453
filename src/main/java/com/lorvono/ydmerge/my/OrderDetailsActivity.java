/*
 * Shows one order passed in by the caller, sets status texts and the action buttons that fit its
 * status, lists its line items, and reports outcomes back to the calling screen through setResult.
 * initView reads the OrderEntity from the intent and fills the views from it, and onClick routes
 * taps to cancelling, paying, tracking shipment or leaving. Cancelling posts to the order API off
 * the main thread and updates the shared orderEntity and views in place. Paying goes through
 * PaymentCenterActivity, and this screen finishes once that returns RESULT_OK.
 */
package com.lorvono.ydmerge.my;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import app.common.LogHelper;
import app.common.StringUtils;

import com.lorvono.ydmerge.R;
import com.lorvono.ydmerge.application.BaseActivity;
import com.lorvono.ydmerge.course.PaymentCenterActivity;
import com.lorvono.ydmerge.entity.OrderEntity;
import com.lorvono.ydmerge.my.adapter.MyOrderChildAdapter;
import com.lorvono.ydmerge.view.LinearDividerDecoration;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.schedulers.Schedulers;

import api.ApiClient;
import api.ApiObserver;

import rx.android.schedulers.AndroidSchedulers;

public class OrderDetailsActivity extends BaseActivity {

    @BindView(R.id.left_layout)
    public LinearLayout leftLayout;
    @BindView(R.id.title)
    public TextView title;
    @BindView(R.id.order_state_text)
    public TextView orderStateText;
    @BindView(R.id.order_state_info)
    public TextView orderStateInfo;
    @BindView(R.id.recyclerView)
    public RecyclerView recyclerView;
    @BindView(R.id.goods_state_text)
    public TextView goodsStateText;
    @BindView(R.id.sale_price_text)
    public TextView salePriceText;
    @BindView(R.id.pay_price_text)
    public TextView payPriceText;
    @BindView(R.id.order_number_text)
    public TextView orderNumberText;
    @BindView(R.id.order_time_text)
    public TextView orderTimeText;
    @BindView(R.id.sale_info_text)
    public TextView saleInfoText;
    @BindView(R.id.contact_service_text)
    public TextView contactServiceText;
    @BindView(R.id.cancel_order_text)
    public TextView cancelOrderText;
    @BindView(R.id.liji_pay_text)
    public TextView lijiPayText;
    @BindView(R.id.look_other_text)
    public TextView lookOtherText;
    @BindView(R.id.look_express_text)
    public TextView lookExpressText;
    @BindView(R.id.order_info_one)
    public TextView orderInfoOne;
    @BindView(R.id.order_info_two)
    public TextView orderInfoTwo;
    /**
     * Set from the intent in initView and read by the later handlers; cancelOrder changes its
     * status to CANCEL after a successful call.
     */
    public OrderEntity orderEntity;
    /**
     * Reused across launches from onClick; each case replaces it with a new Bundle rather than
     * adding to the old one.
     */
    public Bundle extras;
    /**
     * Must stay a final int with a constant initializer, since onActivityResult uses it as a
     * switch case label.
     */
    public final int payRequestCode = 2;

    @Override
    public void initView() {
        title.setText("订单详情");
        // The caller must put a Serializable OrderEntity under the key "entity"; the code below
        // dereferences it without a check.
        orderEntity = (OrderEntity) getIntent().getSerializableExtra("entity");
        recyclerView.setHasFixedSize(true);
        recyclerView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        recyclerView.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        recyclerView.addItemDecoration(new LinearDividerDecoration(RecyclerView.VERTICAL, false, true, 2));//添加分割线

        // nullToEmpty keeps the equals tests below from seeing null; a status outside the four
        // listed matches no branch, so the state texts are not set here and no action button is
        // made visible.
        String state = StringUtils.nullToEmpty(orderEntity.getTrxStatus());
        if (TextUtils.equals(state, "INIT")) {//INIT: 初始值 SUCCESS：成功 REFUND：退款 CANCEL：取消
            orderStateText.setText("待支付");
            orderStateInfo.setText(getResources().getString(R.string.init_state_info));

            // Only an unpaid order gets the cancel and pay buttons, and only this branch reveals
            // them.
            cancelOrderText.setVisibility(View.VISIBLE);
            lijiPayText.setVisibility(View.VISIBLE);

        } else if (TextUtils.equals(state, "SUCCESS")) {
            orderStateText.setText("已完成");
            orderStateInfo.setText(getResources().getString(R.string.success_state_info));

            lookOtherText.setVisibility(View.VISIBLE);
            // Only book orders get the shipment-tracking button; other finished orders show just
            // the browse-other button.
            if (TextUtils.equals(orderEntity.getType(), "book")) {//book图书
                lookExpressText.setVisibility(View.VISIBLE);
            }

            orderInfoOne.setVisibility(View.VISIBLE);
            orderInfoOne.setText("支付时间: " + orderEntity.getPayTime());
            orderInfoTwo.setVisibility(View.VISIBLE);
            orderInfoTwo.setText("支付方式: " + orderEntity.getPayType());

        } else if (TextUtils.equals(state, "REFUND")) {
            orderStateText.setText("已退款");
            orderStateInfo.setText(getResources().getString(R.string.refund_state_info));

            lookOtherText.setVisibility(View.VISIBLE);

        } else if (TextUtils.equals(state, "CANCEL")) {
            orderStateText.setText("已取消");
            orderStateInfo.setText(getResources().getString(R.string.cancel_state_info));

            lookOtherText.setVisibility(View.VISIBLE);
        }

        // The list must be non-null because its size is read for the summary line; with two items
        // and an order amount of 30 the line reads 共2件商品，合计 ¥ 30.
        List detailList = orderEntity.getDetailList();
        MyOrderChildAdapter adapter = new MyOrderChildAdapter(this, detailList);
        adapter.setShowPrice(true);
        recyclerView.setAdapter(adapter);

        goodsStateText.setText("共" + detailList.size() + "件商品，合计 ¥ " + orderEntity.getOrderAmount());
        String couponAmount = orderEntity.getCouponAmount();
        // isEmpty covers both null and an empty string, so a missing coupon amount shows as 0
        // instead of the text null.
        if (TextUtils.isEmpty(couponAmount)) {
            salePriceText.setText("优惠 ¥ 0");
        } else {
            salePriceText.setText("优惠 ¥ " + couponAmount);
        }
        payPriceText.setText("实付 ¥ " + orderEntity.getAmount());
        orderNumberText.setText("订单号码: " + orderEntity.getRequestId());
        orderTimeText.setText("下单时间 " + orderEntity.getCreateTime());
        // For any sell type other than 1 the coupon line is neither shown nor filled here.
        if (orderEntity.getSellType() == 1) {//是否有优惠券 1：是
            saleInfoText.setVisibility(View.VISIBLE);
            saleInfoText.setText("优惠信息: " + orderEntity.getCouponInfo());
        }

        // Listeners are attached after the views are filled; the activity itself is the listener,
        // so these taps land in onClick.
        setClickListeners();
    }

    private void setClickListeners() {
        leftLayout.setOnClickListener(this);
        contactServiceText.setOnClickListener(this);
        lookExpressText.setOnClickListener(this);
        lookOtherText.setOnClickListener(this);
        cancelOrderText.setOnClickListener(this);
        lijiPayText.setOnClickListener(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_order_details;
    }

    @Override
    public void onClick(View v) {
        // The base class sees the tap first; ids not listed below fall through the switch with
        // nothing further done.
        super.onClick(v);
        switch (v.getId()) {
            case R.id.left_layout:
                finish();
                break;
            case R.id.cancel_order_text:
                cancelOrder();
                break;
            case R.id.contact_service_text:
                openChatActivity();
                break;
            case R.id.liji_pay_text:
                // isOrder and the entity go to PaymentCenterActivity, and its result comes back to
                // onActivityResult under payRequestCode.
                extras = new Bundle();
                extras.putBoolean("isOrder", true);
                extras.putSerializable("entity", orderEntity);
                openActivityForResult(PaymentCenterActivity.class, extras, payRequestCode);
                break;
            case R.id.look_other_text:
                // Hands the type "看看其他" back to the caller and closes this screen.
                Intent intent = new Intent();
                intent.putExtra("type", "看看其他");
                setResult(RESULT_OK, intent);
                finish();
                break;
            case R.id.look_express_text:
                extras = new Bundle();
                extras.putString("requestId", orderEntity.getRequestId());
                openActivity(MyExpressActivity.class, extras);
                break;
        }
    }

    /**
     * Asks the server to mark this order cancelled and, on success, switches the screen to the
     * cancelled state without leaving it.
     */
    public void cancelOrder() {
        Map<String, Object> map = new HashMap<>();
        // signShopParams receives the map while it is still empty; userId and requestIds are put
        // in after it returns.
        ApiClient.signShopParams(map);
        map.put("userId", userId);
        map.put("requestIds", orderEntity.getRequestId());

        // The request runs and unsubscribes on the io scheduler and delivers callbacks on the main
        // thread, which the view updates in onSuccess rely on.
        setSubscription(ApiClient.getApiService().updateOrder(map)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiObserver<String>() {
                    @Override
                    public void onStart() {
                        super.onStart();
                        showProgress();
                    }

                    @Override
                    public void onCompleted() {
                        super.onCompleted();
                        dismissProgressDialog();
                    }

                    @Override
                    public void onSuccess(String data, String message) {
                        try {
                            // The local entity and views are updated directly because the screen
                            // stays open, and the cancel and pay buttons are hidden so they cannot
                            // be tapped again.
                            orderEntity.setTrxStatus("CANCEL");
                            orderStateText.setText("已取消");
                            orderStateInfo.setText("我们的故事就这样结束了啊~");

                            lookOtherText.setVisibility(View.VISIBLE);
                            cancelOrderText.setVisibility(View.GONE);
                            lijiPayText.setVisibility(View.GONE);

                            // The result carries the cancelled requestId, but the activity does
                            // not finish here, so the caller gets it only when the user leaves
                            // this screen.
                            Intent intent = new Intent();
                            intent.putExtra("type", "取消成功");
                            intent.putExtra("requestId", orderEntity.getRequestId());
                            setResult(RESULT_OK, intent);
                        } catch (Exception e) {
                            LogHelper.log(e.getMessage());
                        }
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        // Errors reaching onError show a fixed toast, while onFailure shows the
                        // message it is given.
                        super.onError(throwable);
                        showToast("取消失败");
                    }

                    @Override
                    public void onFailure(String message) {
                        showToast(message);
                    }
                }));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK is acted on; any other result code leaves this screen open and unchanged.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case payRequestCode:
                    // Payment success is passed up as type "支付成功" and this screen then closes.
                    Intent intent = new Intent();
                    intent.putExtra("type", "支付成功");
                    setResult(RESULT_OK, intent);
                    finish();
                    break;
            }
        }
    }
}
