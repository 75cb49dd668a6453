/*
 * Fills a purchase prompt from the given CourseEntity when the dialog is created: the name, the
 * label price and the discount in the hint. Cancel closes it. Confirm dismisses it first and only
 * then calls OnClickBuyListener, so the listener can open another screen or dialog without this
 * one still on top.
 */
package app.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.TextView;

import com.lorvono.ydmerge.R;
import com.lorvono.ydmerge.entity.CourseEntity;

/**
 * Confirms buying a course that also takes part in the joint offer, naming the course, its price
 * and the offer. "确认购买" closes the dialog and hands over to the listener.
 */
public class BuyConfirmDialog extends Dialog {

    public CourseEntity entity;
    public OnClickBuyListener clickBuyListener;

    public interface OnClickBuyListener {
        void onClickBuy();
    }

    public BuyConfirmDialog(Context context, CourseEntity entity) {
        super(context, R.style.ShellDialog);
        this.entity = entity;
    }

    public void setOnClickBuyListener(OnClickBuyListener clickBuyListener) {
        this.clickBuyListener = clickBuyListener;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_buy_confirm);
        ((TextView) findViewById(R.id.buy_course_name)).setText(entity.getName());
        // A null or empty label price is shown as free; otherwise the yen sign is prefixed, e.g.
        // "99" shows as ¥99.
        String price = entity.getLabelPrice();
        ((TextView) findViewById(R.id.buy_price)).setText(TextUtils.isEmpty(price) ? "免费" : "\u00a5" + price);
        ((TextView) findViewById(R.id.buy_hint)).setText("该课程参与联报活动，最高立减" + "\u00a5" + entity.getDiscountPrice() + "，也可直接购买");
        findViewById(R.id.buy_cancel).setOnClickListener(v -> cancel());
        findViewById(R.id.buy_confirm).setOnClickListener(v -> {
            dismiss();
            if (clickBuyListener != null) {
                clickBuyListener.onClickBuy();
            }
        });
    }
}
