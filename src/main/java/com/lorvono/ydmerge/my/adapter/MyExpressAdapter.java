/*
 * Binds each ExpressEntity into an item_my_express row: the goods name, the receiver and mobile
 * joined by three spaces, and the address. A logistics block is shown only for entries marked as
 * sent. The constructor registers look_express_text as a child-click view, so taps on it go to the
 * host's child-click listener instead of the row click.
 */
package com.lorvono.ydmerge.my.adapter;

import android.content.Context;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.lorvono.ydmerge.R;
import com.lorvono.ydmerge.entity.ExpressEntity;

import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class MyExpressAdapter extends BaseQuickAdapter<ExpressEntity, BaseViewHolder> {

    public Context context;

    public MyExpressAdapter(Context context, @Nullable List<ExpressEntity> data) {
        super(R.layout.item_my_express, data);
        this.context = context;
        addChildClickViewIds(R.id.look_express_text);
    }

    @Override
    public void convert(@NotNull BaseViewHolder helper, ExpressEntity item) {
        helper.setText(R.id.course_name, item.getGoodsName())
                .setText(R.id.user_info_text, item.getReceiver() + "   " + item.getMobile())
                .setText(R.id.address_text, item.getAddress());
        if (item.isIsSend()) {
            helper.setVisible(R.id.express_layout, true);
            helper.setText(R.id.request_text, item.getLogistics());
        } else {
            // Rows are reused, so an unsent entry has to hide the block itself; otherwise it could
            // keep showing the logistics text of a sent entry bound earlier.
            helper.setGone(R.id.express_layout, true);
        }
    }
}
