/*
 * Shows a course order's amount, lets the user pay for it with WeChat or Alipay, and closes once
 * payment succeeds. initView reads the order and an isOrder flag from the intent extras. The pay
 * button asks the presenter for payment parameters, and the presenter calls back into showPayInfo,
 * which passes them to the SDK that matches payType. Alipay runs on a worker thread and reports
 * back through payHandler on the main thread. Success from either path ends in finishPayment via a
 * PayCourseEntity EventBus event, and the EventBus registration made in initView is undone in
 * onDestroy.
 */
package com.lorvono.ydmerge.course;

import org.greenrobot.eventbus.EventBus;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import app.course.PayContract;
import app.course.PayPresenter;

import app.common.SpUtils;

import com.alipay.sdk.app.PayTask;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.lorvono.ydmerge.R;
import com.lorvono.ydmerge.application.BaseActivity;
import com.lorvono.ydmerge.entity.BaseEvent;
import com.lorvono.ydmerge.entity.OrderEntity;
import com.lorvono.ydmerge.entity.PayInfoEntity;
import com.lorvono.ydmerge.entity.WXPayEntity;
import com.lorvono.ydmerge.my.MyOrderActivity;

import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import pay.PayResult;

/**
 * ================================================
 * 描    述：支付界面
 * ================================================
 */
public class PaymentCenterActivity extends BaseActivity<PayPresenter> implements PayContract.PayView {
    /**
     * Created and attached in getPresenter, and onClick relies on it being set before the pay
     * button is tapped.
     */
    public PayPresenter payPresenter;
    @BindView(R.id.left_layout)
    public LinearLayout leftLayout;
    @BindView(R.id.title)
    public TextView title;
    @BindView(R.id.price_text)
    public TextView priceText;
    @BindView(R.id.wechat_image)
    public ImageView wechatImage;
    @BindView(R.id.wechat_layout)
    public RelativeLayout wechatLayout;
    @BindView(R.id.alipay_iamge)
    public ImageView alipayIamge;
    @BindView(R.id.alipay_layout)
    public RelativeLayout alipayLayout;
    @BindView(R.id.pay_button)
    public Button payButton;
    public OrderEntity order;
    //支付方式，默认微信
    public String payType = "wechat";
    /**
     * Message code shared by the Alipay worker thread and payHandler; messages with any other what
     * value are ignored.
     */
    public static final int payResultMessage = 1;
    public boolean fromOrder = false;
    @SuppressLint("HandlerLeak")
    public Handler payHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case payResultMessage:
                    // The cast relies on anyone sending payResultMessage putting the map returned
                    // by PayTask.payV2 into obj.
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    payResult.parseResult();
                    String resultStatus = payResult.getResultStatus();
                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        showToast("支付成功");
                        // Posting from the main thread to a MAIN subscriber delivers to setRefresh
                        // at once, so the activity is already finishing when closePayment runs,
                        // and that second call returns early.
                        EventBus.getDefault().post(new BaseEvent.PayCourseEntity());
                        closePayment(PaymentCenterActivity.this);
                    } else {
                        // Every status other than 9000 counts as a failure; 6001 only changes
                        // which message is shown.
                        if (TextUtils.equals(resultStatus, "6001")) {
                            showToast("支付已取消");
                        } else {
                            showToast("支付失败");
                        }

                    }
                    break;
                default:
                    break;
            }
        }
    };

    private void initListener() {
        leftLayout.setOnClickListener(this);
        wechatLayout.setOnClickListener(this);
        alipayLayout.setOnClickListener(this);
        payButton.setOnClickListener(this);
    }

    private void finishPayment() {
        // One Alipay success reaches here through both setRefresh and closePayment, so this check
        // stops the result being set twice and MyOrderActivity being opened twice.
        if (isFinishing()) return;
        // A caller that passed isOrder gets RESULT_OK with a type extra; any other caller instead
        // gets MyOrderActivity opened before this screen closes.
        if (fromOrder) {
            Intent intent = new Intent();
            intent.putExtra("type", "支付成功");
            setResult(RESULT_OK, intent);
        } else {
            openActivity(MyOrderActivity.class);
        }
        finish();
    }

    public static void closePayment(PaymentCenterActivity activity) {
        activity.finishPayment();
    }

    @Override
    public void initView() {
        EventBus.getDefault().register(this);
        title.setText("支付中心");
        // The entity extra is required: without it, order is null and the setText call below
        // throws.
        fromOrder = getIntent().getBooleanExtra("isOrder", false);
        order = (OrderEntity) getIntent().getSerializableExtra("entity");
        priceText.setText(order.getAmount());
        initListener();
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        switch (view.getId()) {
            //返回
            case R.id.left_layout:
                // Leaves without calling setResult, so a caller waiting for a result receives the
                // default cancelled result.
                finish();
                break;
            //微信支付
            case R.id.wechat_layout:
                payType = "wechat";
                // Only the check marks and payType change here; nothing is sent until the pay
                // button is tapped.
                wechatImage.setImageResource(R.drawable.img_lesson_item_mark_checked);
                alipayIamge.setImageResource(R.drawable.img_lesson_item_mark_unchecked);
                break;
            //支付宝支付
            case R.id.alipay_layout:
                payType = "alipay";
                wechatImage.setImageResource(R.drawable.img_lesson_item_mark_unchecked);
                alipayIamge.setImageResource(R.drawable.img_lesson_item_mark_checked);
                break;
            //支付按钮
            case R.id.pay_button:
                // The presenter replies through showPayInfo, which reads payType at that moment,
                // so switching method while the request is pending changes which SDK gets the
                // reply.
                payPresenter.loadPayInfo(order.getRequestId());
                break;
            default:
                break;
        }
    }

    /**
     * 微信支付
     *
     * @param payInfo 支付实体
     */
    private void payWithWechat(PayInfoEntity payInfo) {
        // Resets the wxBalance preference to false before the request leaves the app.
        SpUtils.putValue(this, "wxBalance", false);
        WXPayEntity wxPayInfo = payInfo.getWxPayMap();
        IWXAPI api = WXAPIFactory.createWXAPI(this, wxPayInfo.getAppid());
        PayReq request = new PayReq();
        request.appId = wxPayInfo.getAppid();
        request.partnerId = wxPayInfo.getPartnerid();
        request.prepayId = wxPayInfo.getPrepayid();
        // A fixed package value sent with every request; all other fields are copied from
        // payInfo's WXPayEntity.
        request.packageValue = "Sign=WXPay";
        request.nonceStr = wxPayInfo.getNoncestr();
        request.timeStamp = wxPayInfo.getTimestamp();
        request.sign = wxPayInfo.getPaySign();
        api.sendReq(request);
    }

    /**
     * 阿里支付
     *
     * @param payInfo 支付实体
     */
    private void payWithAlipay(final PayInfoEntity payInfo) {
        final String orderInfo = payInfo.getAliPayOrderInfo();
        // payV2 blocks until the user finishes paying, so it runs on its own thread, and its
        // result map goes back through payHandler.
        Runnable payRunnable = () -> {
            PayTask alipay = new PayTask(PaymentCenterActivity.this);
            Map<String, String> result = alipay.payV2(orderInfo, true);
            Message msg = new Message();
            msg.what = payResultMessage;
            msg.obj = result;
            payHandler.sendMessage(msg);
        };
        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }

    /**
     * 收到支付成功事件后关闭支付界面
     *
     * @param bus PayCourseEntity
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void setRefresh(BaseEvent.PayCourseEntity bus) {
        // Also reached when this activity posts the event itself after an Alipay success; the
        // isFinishing guard makes the repeat call harmless.
        finishPayment();
    }

    @Override
    public void showPayInfo(PayInfoEntity payInfo) {
        // A payType other than the two known values leaves the reply unused.
        if (TextUtils.equals(payType, "wechat")) {
            payWithWechat(payInfo);
        } else if (TextUtils.equals(payType, "alipay")) {
            payWithAlipay(payInfo);
        }
    }

    @Override
    public PayPresenter getPresenter() {
        payPresenter = new PayPresenter();
        // Attaches this activity as the view that will receive showPayInfo.
        payPresenter.attachView(this);
        return payPresenter;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_payment_center;
    }

    @Override
    public void onDestroy() {
        // Balances the register call in initView, so the destroyed activity no longer receives
        // PayCourseEntity events.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}
