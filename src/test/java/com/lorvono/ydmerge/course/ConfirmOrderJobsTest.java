/*
 * Follows purchases from course details through the confirm-order screen to the payment centre,
 * and checks each screen against the backend's stored orders. next waits until an activity has
 * started another screen, checks that screen's class, and builds it from the intent; buy opens a
 * goods' details and presses buy. Tests also set backend state directly, marking orders paid or
 * adding addresses through the API, to reach refusals and defaults. Results travelling back
 * between screens, such as the address list returning to the order, are handed over with
 * receiveResult.
 */
package com.lorvono.ydmerge.course;

import static com.lorvono.ydmerge.course.CourseDetailsJobsTest.click;
import static com.lorvono.ydmerge.course.CourseDetailsJobsTest.open;
import static com.lorvono.ydmerge.course.CourseDetailsJobsTest.screen;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import api.ApiClient;
import app.common.SpUtils;
import com.alipay.sdk.app.PayTask;
import com.lorvono.ydmerge.Backend;
import com.lorvono.ydmerge.R;
import com.lorvono.ydmerge.Wait;
import com.lorvono.ydmerge.entity.CourseEntity;
import com.lorvono.ydmerge.my.MyOrderActivity;
import com.lorvono.ydmerge.my.MyUsers;

@RunWith(RobolectricTestRunner.class)
public class ConfirmOrderJobsTest {

    @Before
    public void setUp() {
        Backend.get();
    }

    static <T extends Activity> T next(Activity from, Class<T> type) throws InterruptedException {
        // A start can follow a server reply, so the helper waits until an intent is queued.
        // getNextStartedActivity then removes it, so each call uses up exactly one start, and the
        // class check fails at once if some other screen was opened.
        Wait.until(() -> shadowOf(from).peekNextStartedActivity() != null);
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    static ConfirmOrderActivity buy(String goodsId) throws InterruptedException {
        CourseDetailsActivity details = open(goodsId);
        details.buyButton.performClick();
        return next(details, ConfirmOrderActivity.class);
    }

    /** Buy → confirm order → payment centre: WeChat has no app here, Alipay's stand-in cancels, then pays when told. */
    @Test
    public void buyConfirmTheOrderAndPay() throws Exception {
        String userId = MyUsers.login(MyUsers.register());
        ConfirmOrderActivity confirm = buy("g200");
        String shown = screen(confirm);
        // For a single course the total equals its price, 699, with no discount.
        assertTrue(shown, shown.contains("确认订单|高等数学单科班|699|共1件商品，合计 ¥ 699|"));
        assertTrue(shown, shown.endsWith("共优惠 ¥ 0|实付：| ¥ 699|提交订单|"));
        confirm.submitOrderButton.performClick();
        PaymentCenterActivity pay = next(confirm, PaymentCenterActivity.class);
        // Submitting stored exactly one order before the payment centre opened.
        List<String> orders = Backend.get().getOrderIds(userId);
        assertEquals(1, orders.size());
        assertEquals("返回|支付中心|支付金额|699|选择支付方式|微信支付|支付宝支付|确认支付|", screen(pay));
        // WeChat, the code's first choice, is marked chosen
        assertEquals(R.drawable.img_lesson_item_mark_checked, shadowOf(pay.wechatImage.getDrawable()).getCreatedFromResId());
        // alipayIamge is named as in the activity; Alipay starts out unchecked.
        assertEquals(R.drawable.img_lesson_item_mark_unchecked, shadowOf(pay.alipayIamge.getDrawable()).getCreatedFromResId());

        // With WeChat chosen, paying only leads to SpUtils returning false for wxBalance. Nothing
        // starts and the screen stays open.
        pay.payButton.performClick();
        Wait.until(() -> !(Boolean) SpUtils.getValue(pay, "wxBalance", true));
        // screen is called for its looper idle, which runs the queued work before the checks that
        // follow.
        screen(pay);
        assertFalse(pay.isFinishing());
        assertNull(shadowOf(pay).getNextStartedActivity());

        // After switching to Alipay, the first attempt ends with the cancel toast. Once the next
        // result status is set to 9000, paying shows the success toast, finishes, and starts
        // MyOrderActivity exactly once.
        pay.alipayLayout.performClick();
        pay.payButton.performClick();
        Wait.until(() -> "支付已取消".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(pay.isFinishing());
        PayTask.setNextResultStatus("9000");
        pay.payButton.performClick();
        Wait.until(pay::isFinishing);
        assertEquals("支付成功", ShadowToast.getTextOfLatestToast());
        assertEquals(MyOrderActivity.class.getName(), shadowOf(pay).getNextStartedActivity().getComponent().getClassName());
        assertNull(shadowOf(pay).getNextStartedActivity());

        // markPaid returns true for the still-unpaid order. Reopened details then offer 进入教室,
        // which starts a screen with courseId 301.
        assertTrue(Backend.get().markPaid(orders.get(0)));
        CourseDetailsActivity bought = open("g200");
        assertEquals("进入教室", bought.buyButton.getText().toString());
        bought.buyButton.performClick();
        assertEquals("301", shadowOf(bought).getNextStartedActivity().getStringExtra("courseId"));
    }

    /** The server refuses the payment of a paid order and an order of a course bought meanwhile; the screens stay. */
    @Test
    public void paidOrderAndBoughtCourseAreRefused() throws Exception {
        String userId = MyUsers.login(MyUsers.register());
        ConfirmOrderActivity confirm = buy("g200");
        // Both confirm screens are open before either order is submitted.
        ConfirmOrderActivity other = buy("g201");
        confirm.submitOrderButton.performClick();
        PaymentCenterActivity pay = next(confirm, PaymentCenterActivity.class);
        // The order is marked paid behind the payment screen, so paying it is refused and the
        // screen stays open.
        Backend.get().markPaid(Backend.get().getOrderIds(userId).get(0));
        pay.payButton.performClick();
        Wait.until(() -> "订单已支付或已取消".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(pay.isFinishing());

        // The second order is refused with the server's message naming that goods, so the stored
        // order count stays at 1.
        other.submitOrderButton.performClick();
        Wait.until(() -> "您已购买过高等数学单科班（直播版）".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(other.isFinishing());
        assertEquals(1, Backend.get().getOrderIds(userId).size());
    }

    /** As UniteApplyActivity opens it: buyType 1, the goods list and its totals; the server's amount matches. */
    @Test
    public void jointOrderShowsTheDiscountAndThePaymentCentreTheSameAmount() throws Exception {
        MyUsers.login(MyUsers.register());
        // Shop calls use signShopParams; getSubGoods for g100 returns the joint offer's goods, and
        // the first two are taken.
        Map<String, Object> p = ApiClient.signShopParams(new HashMap<>());
        p.put("id", "g100");
        // Copied into an ArrayList because putParcelableArrayListExtra takes an ArrayList, and
        // subList returns a view, not one.
        ArrayList<CourseEntity> goods = new ArrayList<>(MyUsers.call(ApiClient.getApiService().getSubGoods(p)).getGoodsList().subList(0, 2));
        // The extras give a total of 1098, which is 599 + 499, and a discount of 50, so 1048 is
        // due.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ConfirmOrderActivity.class).putExtra("buyType", 1)
                .putParcelableArrayListExtra("goodsList", goods).putExtra("allPrice", 1098.0).putExtra("salePrice", 50.0);
        ConfirmOrderActivity confirm = Robolectric.buildActivity(ConfirmOrderActivity.class, intent).setup().get();
        assertEquals("返回|确认订单|高等数学强化课|599|考研英语阅读精讲|499|共2件商品，合计 ¥ 1098.0|1048.0|商品总价| ¥ 1098.0|优惠|共优惠 ¥ 50.0|"
                + "联报优惠|已减 ¥ 50.0|联报明细|- ¥ 50.0|实付：| ¥ 1048.0|提交订单|", screen(confirm));
        confirm.submitOrderButton.performClick();
        // The payment centre shows 1048 without decimals, the same amount the server charges for
        // the order.
        assertTrue(screen(next(confirm, PaymentCenterActivity.class)).contains("支付金额|1048|"));
    }

    /** A book needs an address: none yet → refused; one added from the order (set as the receiving address) → ordered. */
    @Test
    public void bookOrderTakesAnAddressAddedFromTheOrder() throws Exception {
        String mobile = MyUsers.register();
        String userId = MyUsers.login(mobile);
        ConfirmOrderActivity confirm = buy("g400");
        // The address area fills in after loading, at first only with the user's name, mobile and
        // the 编辑收货地址 prompt.
        Wait.until(() -> screen(confirm).contains("编辑收货地址"));
        assertTrue(screen(confirm).contains("新学员  " + mobile + "|编辑收货地址|>|发货时间|付款后48小时内发货|"));
        // With no address yet, submitting is refused by a toast before any order is made.
        confirm.submitOrderButton.performClick();
        assertEquals("请填写收货地址", ShadowToast.getTextOfLatestToast());

        confirm.addressLayout.performClick();
        // Peeked so toList survives for receiveResult; next then consumes the intent.
        Intent toList = shadowOf(confirm).peekNextStartedActivity();
        AddressManagerActivity list = next(confirm, AddressManagerActivity.class);
        list.newAddressButton.performClick();
        Intent toEditor = shadowOf(list).peekNextStartedActivity();
        CompileAddressActivity add = AddressJobsTest.editor(list);
        AddressJobsTest.pickRegion(add, 1, 0, 2);
        add.addressEdit.setText("陆家嘴8号");
        add.saveButton.performClick();
        // Saving on this route shows a dialog, and the editor finishes only after 确认 is pressed
        // there.
        click(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确认");
        Wait.until(add::isFinishing);
        // Opened from the order, the list finishes as soon as the new address comes back. Its
        // result code and intent then go on to the confirm screen.
        shadowOf(list).receiveResult(toEditor, Activity.RESULT_OK, shadowOf(add).getResultIntent());
        assertTrue(list.isFinishing());
        shadowOf(confirm).receiveResult(toList, shadowOf(list).getResultCode(), shadowOf(list).getResultIntent());
        assertTrue(screen(confirm).contains("新学员  " + mobile + "|上海市 上海市 浦东新区 陆家嘴8号|"));
        confirm.submitOrderButton.performClick();
        next(confirm, PaymentCenterActivity.class);
        // With an address set, the order goes through, and exactly one order is stored.
        assertEquals(1, Backend.get().getOrderIds(userId).size());
    }

    /** The default address (the one saved last as default) fills a new book order; another is picked from the list. */
    @Test
    public void bookOrderShowsTheDefaultAddressAndTakesAPickedOne() throws Exception {
        String userId = MyUsers.login(MyUsers.register());
        for (String detail : new String[]{"天河路1号", "天河路2号"}) {
            Map<String, Object> p = ApiClient.signUserParams(new HashMap<>());
            p.put("userId", userId);
            p.put("cityId", "440100");
            p.put("areaId", "440106");
            p.put("receiver", "赵六");
            p.put("mobile", "13812345678");
            p.put("address", detail);
            // Only the second address is sent with isFirst 1, so 天河路2号 is the default that fills
            // the new order.
            p.put("isFirst", detail.endsWith("2号") ? 1 : 0);
            MyUsers.call(ApiClient.getApiService().addUserAddress(p));
        }
        ConfirmOrderActivity confirm = buy("g400");
        Wait.until(() -> screen(confirm).contains("赵六  13812345678|广东省 广州市 天河区 天河路2号|"));
        confirm.addressLayout.performClick();
        Intent toList = shadowOf(confirm).peekNextStartedActivity();
        AddressManagerActivity list = next(confirm, AddressManagerActivity.class);
        // Both rows must be laid out before getChildAt(1) can be clicked.
        Wait.until(() -> list.adapter != null && list.recyclerView.getChildCount() == 2);
        // Opened from an order, each row offers 选择 as well as 编辑 and 删除.
        assertTrue(screen(list), screen(list).contains("赵六|13812345678|广东省 广州市 天河区 天河路1号|选择|编辑|删除|"));
        // Tapping a row finishes the list with that address as its result; the order then shows
        // 天河路1号.
        list.recyclerView.getChildAt(1).performClick();
        assertTrue(list.isFinishing());
        shadowOf(confirm).receiveResult(toList, shadowOf(list).getResultCode(), shadowOf(list).getResultIntent());
        assertTrue(screen(confirm).contains("赵六  13812345678|广东省 广州市 天河区 天河路1号|"));
    }
}
