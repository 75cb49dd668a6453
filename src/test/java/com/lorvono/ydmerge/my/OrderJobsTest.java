/*
 * Tests the order list, order details, express and logistics screens with a fresh logged-in user
 * and orders created directly on the server through MyUsers. A screen's started activity is taken
 * from its Robolectric shadow and launched by follow. follow keeps the intent in started, so the
 * result can later be fed back to the caller with receiveResult. Server state is read through
 * MyUsers.orderStatus and changed through Backend.markPaid, and MyUsers.offline fakes transport
 * failures. Lists load asynchronously and show the newest order at row 0, so tests poll with
 * Wait.until and pick rows by creation order.
 */
package com.lorvono.ydmerge.my;

import static com.lorvono.ydmerge.my.MyUsers.row;
import static com.lorvono.ydmerge.my.MyUsers.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.chad.library.adapter.base.loadmore.LoadMoreStatus;
import com.lorvono.ydmerge.Backend;
import com.lorvono.ydmerge.R;
import com.lorvono.ydmerge.Wait;
import com.lorvono.ydmerge.course.PaymentCenterActivity;
import com.lorvono.ydmerge.main.WebViewActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import api.ApiConstants;

@RunWith(RobolectricTestRunner.class)
public class OrderJobsTest {
    private String userId;
    /**
     * Holds the intent of the last activity follow launched; receiveResult needs this request
     * intent, and each follow overwrites it.
     */
    private Intent started;

    @Before
    public void setUp() throws InterruptedException {
        userId = MyUsers.loggedIn();
    }

    /**
     * Returns the order list only when exactly rows orders are loaded and row 0 has a view holder,
     * so row lookups that follow are not null.
     */
    private static MyOrderActivity openOrders(int rows) throws InterruptedException {
        MyOrderActivity a = Robolectric.buildActivity(MyOrderActivity.class).setup().get();
        Wait.until(() -> a.adapter.getData().size() == rows && a.recyclerView.findViewHolderForAdapterPosition(0) != null);
        return a;
    }

    /** Starts the activity the screen asked for, with its intent (kept in started). */
    private <T extends Activity> T follow(Activity from, Class<T> to) {
        // getNextStartedActivity takes the intent off the shadow's queue, so each started activity
        // can be followed only once.
        started = shadowOf(from).getNextStartedActivity();
        // Checking the class name fails fast if the screen started a different activity than
        // expected.
        assertEquals(to.getName(), started.getComponent().getClassName());
        return Robolectric.buildActivity(to, started).setup().get();
    }

    @Test
    public void detailsCancelOneOrderAndPayAnother() throws InterruptedException {
        // toPay is created first and toCancel second, so with the newest on top toCancel is row 0
        // (g200, price 699) and toPay is row 1.
        String toPay = MyUsers.order(userId, "g201", null);
        String toCancel = MyUsers.order(userId, "g200", null);
        MyOrderActivity orders = openOrders(2);
        assertEquals("待支付", text(orders.recyclerView, 0, R.id.order_state_text));
        assertEquals("699", text(orders.recyclerView, 0, R.id.price_text));
        orders.recyclerView.findViewHolderForAdapterPosition(0).itemView.performClick();
        OrderDetailsActivity details = follow(orders, OrderDetailsActivity.class);
        assertEquals("订单号码: " + toCancel, details.orderNumberText.getText().toString());
        details.cancelOrderText.performClick();
        Wait.until(() -> details.orderStateText.getText().toString().equals("已取消"));
        assertEquals(View.GONE, details.lijiPayText.getVisibility());
        assertEquals("CANCEL", MyUsers.orderStatus(userId, toCancel));
        // Handing the details' result back to the list is what updates row 0 to the cancelled
        // state.
        shadowOf(orders).receiveResult(started, shadowOf(details).getResultCode(), shadowOf(details).getResultIntent());
        Wait.until(() -> "已取消".equals(text(orders.recyclerView, 0, R.id.order_state_text)));

        Thread.sleep(350); // openActivityForResult drops a second tap within 300 ms
        orders.recyclerView.findViewHolderForAdapterPosition(1).itemView.performClick();
        OrderDetailsActivity payDetails = follow(orders, OrderDetailsActivity.class);
        // A copy is kept for the result handed to the list at the end, after the payment round
        // trip.
        Intent toDetails = started;
        payDetails.lijiPayText.performClick();
        Intent pay = shadowOf(payDetails).getNextStartedActivity();
        assertEquals(PaymentCenterActivity.class.getName(), pay.getComponent().getClassName());
        assertTrue(pay.getBooleanExtra("isOrder", false));
        // Payment is not carried out in the payment screen; the order is marked paid on the
        // server, and markPaid returns true when it succeeds.
        assertTrue(Backend.get().markPaid(toPay));
        shadowOf(payDetails).receiveResult(pay, Activity.RESULT_OK, new Intent());
        // A RESULT_OK from payment makes the details screen finish itself, and its own result then
        // reaches the list.
        assertTrue(payDetails.isFinishing());
        shadowOf(orders).receiveResult(toDetails, shadowOf(payDetails).getResultCode(), shadowOf(payDetails).getResultIntent());
        Wait.until(() -> "已完成".equals(text(orders.recyclerView, 1, R.id.order_state_text)));
    }

    @Test
    public void shippedFilterThenExpressAndLogisticsPage() throws InterruptedException {
        // Book orders need an address; this one is paid, and a second unpaid book order is created
        // after it, so it sits above.
        String book = MyUsers.order(userId, "g400", MyUsers.address(userId));
        assertTrue(Backend.get().markPaid(book));
        MyUsers.order(userId, "g400", MyUsers.address(userId));
        MyOrderActivity orders = openOrders(2);
        // expressCheck narrows the list to the paid book order; clicking it again later restores
        // all orders.
        orders.expressCheck.performClick();
        // Waiting for the state view and the row text, not only the data size, makes sure the
        // filtered page has rendered.
        Wait.until(() -> orders.adapter.getData().size() == 1 && orders.stateView.getVisibility() == View.GONE
                && "已完成".equals(text(orders.recyclerView, 0, R.id.order_state_text)));
        assertEquals(book, orders.adapter.getData().get(0).getRequestId());
        row(orders.recyclerView, 0, R.id.look_express_text).performClick();
        MyExpressActivity express = follow(orders, MyExpressActivity.class);
        Wait.until(() -> row(express.recyclerView, 0, R.id.look_express_text) != null);
        assertEquals("考研英语真题书", text(express.recyclerView, 0, R.id.course_name));
        assertEquals("张三   13900001111", text(express.recyclerView, 0, R.id.user_info_text));
        // Only the shape of the tracking text is checked: any prefix, a space, uppercase letters
        // and nine digits.
        assertTrue(text(express.recyclerView, 0, R.id.request_text).matches(".+ [A-Z]+\\d{9}"));
        row(express.recyclerView, 0, R.id.look_express_text).performClick();
        WebViewActivity web = follow(express, WebViewActivity.class);
        assertEquals("查看物流", web.title.getText().toString());
        // The logistics URL is LOGISTICS_URL formatted with the detailId extra that the express
        // screen put on the intent.
        assertEquals(String.format(ApiConstants.LOGISTICS_URL, started.getStringExtra("detailId")), shadowOf(web.webView).getLastLoadedUrl());

        orders.expressCheck.performClick();   // all orders: the unpaid book order on top has no express lookup
        Wait.until(() -> orders.adapter.getData().size() == 2 && "待支付".equals(text(orders.recyclerView, 0, R.id.order_state_text)));
        assertEquals(View.GONE, row(orders.recyclerView, 0, R.id.look_express_text).getVisibility());
    }

    @Test
    public void cancelInTheListReloadsAndPagingGoesOn() throws InterruptedException {
        // The first order is the oldest of 12, so it ends up last, at index 11 on the second page
        // of 10.
        String first = MyUsers.order(userId, "g200", null);
        for (int i = 0; i < 11; i++) MyUsers.order(userId, "g200", null);
        MyOrderActivity orders = openOrders(10);
        // Complete, because 12 orders are more than one page.
        assertEquals(LoadMoreStatus.Complete, orders.adapter.getLoadMoreModule().getLoadMoreStatus());
        // The cancel button in row 0 cancels the newest order; "first" stays unpaid.
        row(orders.recyclerView, 0, R.id.cancel_order_text).performClick();
        Wait.until(() -> "已取消".equals(text(orders.recyclerView, 0, R.id.order_state_text)));
        assertEquals("取消成功", ShadowToast.getTextOfLatestToast());
        // Scrolling to the last adapter item, the load-more footer, triggers loading of the next
        // page.
        orders.recyclerView.scrollToPosition(orders.adapter.getItemCount() - 1);
        Wait.until(() -> orders.adapter.getData().size() == 12);
        // The second page adds the remaining two orders, and the oldest lands last, so cancelling
        // in the list did not disturb paging.
        assertEquals(first, orders.adapter.getData().get(11).getRequestId());
        Wait.until(() -> orders.adapter.getLoadMoreModule().getLoadMoreStatus() == LoadMoreStatus.End);
    }

    @Test
    public void emptyListsAndCancelRefused() throws InterruptedException {
        // A new user has no orders, so the list shows the empty state.
        MyOrderActivity empty = Robolectric.buildActivity(MyOrderActivity.class).setup().get();
        Wait.until(() -> empty.stateView.getVisibility() == View.VISIBLE && "暂无数据".equals(empty.stateView.textView.getText().toString()));
        String requestId = MyUsers.order(userId, "g200", null);
        // The express screen for an unpaid order also shows the empty state.
        Intent intent = new Intent(empty, MyExpressActivity.class).putExtra("requestId", requestId);
        MyExpressActivity express = Robolectric.buildActivity(MyExpressActivity.class, intent).setup().get();
        Wait.until(() -> express.stateView.getVisibility() == View.VISIBLE && "暂无数据".equals(express.stateView.textView.getText().toString()));
        // cancelled in the list while its details were open: the server refuses, the details keep their state
        MyOrderActivity orders = openOrders(1);
        orders.recyclerView.findViewHolderForAdapterPosition(0).itemView.performClick();
        OrderDetailsActivity details = follow(orders, OrderDetailsActivity.class);
        // The same order is cancelled from the list while its details screen is still open.
        row(orders.recyclerView, 0, R.id.cancel_order_text).performClick();
        Wait.until(() -> "已取消".equals(text(orders.recyclerView, 0, R.id.order_state_text)));
        details.cancelOrderText.performClick();
        Wait.until(() -> "订单无法取消".equals(ShadowToast.getTextOfLatestToast()));
        // The server refuses the second cancel, so the details keep showing the order as unpaid.
        assertEquals("待支付", details.orderStateText.getText().toString());
    }

    @Test
    public void transportErrorsShowRetryAndFailedFooter() throws InterruptedException {
        // Eleven orders fill the first page of 10 and leave one for a second page.
        for (int i = 0; i < 11; i++) MyUsers.order(userId, "g200", null);
        MyUsers.offline(true);
        MyOrderActivity orders = Robolectric.buildActivity(MyOrderActivity.class).setup().get();
        Wait.until(() -> "加载失败，点击重试".equals(orders.stateView.textView.getText().toString()));
        MyUsers.offline(false);
        orders.stateView.performClick();
        Wait.until(() -> orders.adapter.getData().size() == 10 && orders.stateView.getVisibility() == View.GONE);
        // Only the load-more request is made offline; the first page is already loaded.
        MyUsers.offline(true);
        orders.recyclerView.scrollToPosition(orders.adapter.getItemCount() - 1);
        Wait.until(() -> orders.adapter.getLoadMoreModule().getLoadMoreStatus() == LoadMoreStatus.Fail);
        assertEquals("获取数据失败", ShadowToast.getTextOfLatestToast());
        // A failed load-more leaves pull-to-refresh usable.
        assertTrue(orders.refreshLayout.isEnabled());
        MyUsers.offline(false);
        // Position 10 is the load-more footer after 10 data rows; tapping it in the failed state
        // retries and brings in the 11th order.
        Wait.until(() -> orders.recyclerView.findViewHolderForAdapterPosition(10) != null);
        orders.recyclerView.findViewHolderForAdapterPosition(10).itemView.performClick();
        Wait.until(() -> orders.adapter.getData().size() == 11);
    }
}
