package u6;

import com.lorvono.ydmerge.entity.OrderEntity;

import base.BaseView;

/**
 * 我的订单.
 */
public interface OrderContract {

    interface View extends BaseView {

        /**
         * entity.page.totalPageSize and entity.trxOrderList of the requested page.
         */
        void showOrderList(OrderEntity entity);

        /**
         * The list changed on the server (an order was cancelled): load it again from page 1.
         */
        void onReload();

        /**
         * A further page failed (the screen marks the load-more footer failed).
         */
        void onLoadData();

        /**
         * Pull-to-refresh back on after a further page was requested.
         */
        void enableRefresh();
    }
}
