/*
 * Shows an order summary for a basket of goods or a single item, collects request parameters in
 * orderParams, and submits them through the order presenter. buyType from the intent selects
 * setupGoodsList (1) or setupSingleGoods (2). For any item of type "book", either method reveals
 * the address and delivery rows and loads the address. The presenter answers through showAddress
 * and showOrder. Choosing another address goes to AddressManagerActivity with request code 1 and
 * comes back through onActivityResult. Only book orders need an address with an id before
 * submitting.
 */
package com.lorvono.ydmerge.course;

import org.greenrobot.eventbus.EventBus;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import app.course.OrderContract;
import app.course.OrderPresenterImpl;

import app.common.SpUtils;

import com.lorvono.ydmerge.R;
import com.lorvono.ydmerge.application.BaseActivity;
import com.lorvono.ydmerge.course.adapter.OrderGoodsAdapter;
import com.lorvono.ydmerge.entity.AddressEntity;
import com.lorvono.ydmerge.entity.BaseEvent;
import com.lorvono.ydmerge.entity.CourseEntity;
import com.lorvono.ydmerge.entity.OrderEntity;
import com.lorvono.ydmerge.my.MyOrderActivity;
import com.lorvono.ydmerge.view.LinearDividerDecoration;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * @explain 确认订单
 */
public class ConfirmOrderActivity extends BaseActivity<OrderPresenterImpl> implements OrderContract.OrderView {

    @BindView(R.id.left_layout)
    public LinearLayout leftLayout;
    @BindView(R.id.title)
    public TextView title;
    @BindView(R.id.userInfoText)
    public TextView userInfoText;
    @BindView(R.id.address_text)
    public TextView addressText;
    @BindView(R.id.address_layout)
    public RelativeLayout addressLayout;
    @BindView(R.id.deliver_time_text)
    public TextView deliverTimeText;
    @BindView(R.id.deliver_time_layout)
    public LinearLayout deliverTimeLayout;
    @BindView(R.id.recyclerView)
    public RecyclerView recyclerView;
    @BindView(R.id.price_text)
    public TextView priceText;
    @BindView(R.id.shop_content)
    public TextView shopContent;
    @BindView(R.id.submit_order_button)
    public Button submitOrderButton;
    @BindView(R.id.sale_price_text)
    public TextView salePriceText;
    @BindView(R.id.apply_price_text)
    public TextView applyPriceText;
    @BindView(R.id.apply_price_layout)
    public LinearLayout applyPriceLayout;
    @BindView(R.id.all_price_text)
    public TextView allPriceText;
    @BindView(R.id.apply_details_price_text)
    public TextView applyDetailsPriceText;
    @BindView(R.id.apply_details_price_layout)
    public LinearLayout applyDetailsPriceLayout;
    @BindView(R.id.actual_price_text)
    public TextView actualPriceText;

    /**
     * Assigned only in getPresenter; the setup methods call loadAddress on it during initView.
     */
    public OrderPresenterImpl orderPresenter;
    public final int goodsListBuyType = 1;
    public int buyType;
    public ArrayList<CourseEntity> goodsList;
    /**
     * Collects userId, sellType, goodsIds and, once a valid address is shown, addressId; it is
     * passed as-is to createOrder.
     */
    public Map<String, Object> orderParams = new HashMap<>();
    /**
     * allPrice and salePrice come from the intent in list mode only and stay 0 in single mode.
     */
    public double allPrice;
    public double salePrice;
    public CourseEntity course;
    public AddressEntity selectedAddress;
    /**
     * In single mode this is the item's type. In list mode it is "book" when any item is a book,
     * otherwise null.
     */
    public String goodsType;

    @Override
    public void initView() {
        // 设置标题名称
        title.setText("确认订单");

        buyType = getIntent().getIntExtra("buyType", 0);
        recyclerView.setHasFixedSize(true);
        recyclerView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        recyclerView.setLayoutManager(new LinearLayoutManager(ConfirmOrderActivity.this, LinearLayoutManager.VERTICAL, false));
        recyclerView.addItemDecoration(new LinearDividerDecoration(LinearLayoutManager.VERTICAL, true, 2));
        orderParams.put("userId", userId);
        // Any other buyType runs neither setup, so goodsIds is never set and goodsType stays null.
        switch (buyType) {
            case goodsListBuyType: // 商品列表
                setupGoodsList();
                break;
            case 2: // 单个商品
                setupSingleGoods();
                break;
        }
        bindClickListeners();
    }

    /**
     * 设置点击监听
     */
    private void bindClickListeners() {
        leftLayout.setOnClickListener(this);
        addressLayout.setOnClickListener(this);
        submitOrderButton.setOnClickListener(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_confirm_order;
    }

    /**
     * 单个商品数据处理
     */
    public void setupSingleGoods() {
        // A single item gives goodsIds as its one id, shows its label price as total, due and paid
        // amounts, and shows a discount of 0.
        course = (CourseEntity) getIntent().getSerializableExtra("entity");
        orderParams.put("goodsIds", course.getId());
        orderParams.put("sellType", buyType);
        goodsType = course.getType();
        if (TextUtils.equals(goodsType, "book")) { // 判断是否是教材
            addressLayout.setVisibility(View.VISIBLE);
            deliverTimeLayout.setVisibility(View.VISIBLE);
            String deliveryTime = course.getDeliveryTime();
            if (!TextUtils.isEmpty(deliveryTime)) {
                deliverTimeText.setText(deliveryTime);
            }
            orderPresenter.loadAddress(userId);
        }
        // 列表适配
        List<CourseEntity> goodsList = new ArrayList<>();
        goodsList.add(course);
        recyclerView.setAdapter(new OrderGoodsAdapter(this, goodsList));
        shopContent.setText("共1件商品，合计 ¥ " + course.getLabelPrice());
        allPriceText.setText(" ¥ " + course.getLabelPrice());
        actualPriceText.setText(" ¥ " + course.getLabelPrice());
        priceText.setText(course.getLabelPrice());
        salePriceText.setText("共优惠 ¥ " + 0);
    }

    /**
     * 商品列表数据处理
     */
    public void setupGoodsList() {
        orderParams.put("sellType", buyType);
        goodsList = getIntent().getParcelableArrayListExtra("goodsList");
        allPrice = getIntent().getDoubleExtra("allPrice", 0); // 总价
        salePrice = getIntent().getDoubleExtra("salePrice", 0); // 优惠价
        // 显示商品信息
        StringBuffer buffer = new StringBuffer();
        String deliveryTime = "";
        // Builds a comma-joined id list, and takes the delivery time from the first book whose
        // time is non-empty. For example, ids 12 and 34 give "12,34,".
        for (CourseEntity entity : goodsList) {
            buffer.append(entity.getId() + ",");
            if (TextUtils.equals(entity.getType(), "book")) { // 判断是否是教材
                goodsType = entity.getType();
                if (TextUtils.isEmpty(deliveryTime)) { // 设置发货时间
                    deliveryTime = entity.getDeliveryTime();
                }
            }
        }
        if (!TextUtils.isEmpty(deliveryTime)) {
            deliverTimeText.setText(deliveryTime);
        }
        // Dropping the last character removes the trailing comma, so "12,34," becomes "12,34".
        String goodsIds = buffer.deleteCharAt(buffer.length() - 1).toString();
        orderParams.put("goodsIds", goodsIds);
        if (TextUtils.equals(goodsType, "book")) { // 判断是否是教材
            addressLayout.setVisibility(View.VISIBLE);
            deliverTimeLayout.setVisibility(View.VISIBLE);
            orderPresenter.loadAddress(userId);
        }
        // 显示优惠
        applyPriceLayout.setVisibility(View.VISIBLE);
        applyDetailsPriceLayout.setVisibility(View.VISIBLE);
        //列表适配
        recyclerView.setAdapter(new OrderGoodsAdapter(this, goodsList));
        shopContent.setText("共" + goodsList.size() + "件商品，合计 ¥ " + allPrice);
        applyPriceText.setText("已减 ¥ " + salePrice);
        allPriceText.setText(" ¥ " + allPrice);
        applyDetailsPriceText.setText("- ¥ " + salePrice);
        // Amount due is allPrice minus salePrice, in decimal; for example, 100.0 - 20.0 shows 80.0.
        BigDecimal amountDue = BigDecimal.valueOf(allPrice).subtract(BigDecimal.valueOf(salePrice));
        // BigDecimal.valueOf goes through Double.toString, so 0.3 minus 0.1 shows 0.2 instead of
        // the 0.19999999999999998 a plain double subtraction gives.
        actualPriceText.setText(" ¥ " + amountDue);
        priceText.setText("" + amountDue);
        salePriceText.setText("共优惠 ¥ " + salePrice);
    }

    @Override
    public void showAddress(AddressEntity entity) {
        selectedAddress = entity;
        if (entity == null || TextUtils.isEmpty(entity.getId())) {
            String nickName = (String) SpUtils.getValue(this, "nickName", ""); // 获取昵称
            String userMobile = (String) SpUtils.getValue(this, "userMobile", ""); // 获取手机号
            userInfoText.setText(nickName + "  " + userMobile);
            addressText.setText("编辑收货地址");
        } else {
            String addressId = entity.getId();
            // addressId enters the request only for an address with an id.
            orderParams.put("addressId", addressId);
            userInfoText.setText(entity.getReceiver() + "  " + entity.getMobile());
            String areaName = entity.getAreaName();
            if (TextUtils.isEmpty(areaName)) {
                addressText.setText(entity.getProvinceName() + " " + entity.getCityName() + " " + entity.getAddress());
            } else {
                addressText.setText(entity.getProvinceName() + " " + entity.getCityName() + " " + areaName + " " + entity.getAddress());
            }
        }
    }

    @Override
    public void showOrder(OrderEntity entity) {
        // 跳转支付页面
        String optionStatus = entity.getOptionStatus();
        if (!TextUtils.isEmpty(optionStatus) && TextUtils.equals(optionStatus, "y")) {
            EventBus.getDefault().post(new BaseEvent.PayCourseEntity());
            openActivity(MyOrderActivity.class); // 跳转我的订单
        } else {
            Bundle bundle = new Bundle();
            bundle.putSerializable("entity", entity);
            openActivity(PaymentCenterActivity.class, bundle);
        }
        finish();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 1 is the one used by the address row. A result without data shows the
        // placeholder address.
        if (requestCode == 1 && resultCode == RESULT_OK) { // 接收数据
            if (data != null) {
                AddressEntity entity = (AddressEntity) data.getSerializableExtra("entity");
                showAddress(entity);
            } else {
                showAddress(null);
            }
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.left_layout: // 返回
                finish();
                break;
            case R.id.address_layout: // 选择地址
                Bundle bundle = new Bundle();
                // Passes the current selection, which may be null, and flags the order flow.
                bundle.putBoolean("isOrder", true);
                bundle.putSerializable("entity", selectedAddress);
                openActivityForResult(AddressManagerActivity.class, bundle, 1);
                break;
            case R.id.submit_order_button: //提交订单
                // Book orders need a selected address with an id; other orders submit directly.
                if (TextUtils.equals(goodsType, "book")) { // 是教材
                    if (selectedAddress != null && !TextUtils.isEmpty(selectedAddress.getId())) {
                        orderPresenter.createOrder(orderParams);
                    } else {
                        showToast("请填写收货地址");
                    }
                } else { // 非教材
                    orderPresenter.createOrder(orderParams);
                }
                break;
        }
    }

    @Override
    public OrderPresenterImpl getPresenter() {
        // Each call creates a fresh presenter attached to this view and stores it in
        // orderPresenter.
        orderPresenter = new OrderPresenterImpl();
        orderPresenter.attachView(this);
        return orderPresenter;
    }
}
