/*
 * Drives the address screens through a shared test backend. The list screen starts the editor, the
 * editor saves to the server and finishes, and the test hands the editor's result intent back to
 * the list with receiveResult so the list reloads. Three static helpers are reused by other course
 * tests: pickRegion fills the region picker, editor builds whatever activity the list started
 * last, and stored reads the user's addresses straight from the API to check what the server kept.
 * Both tests first register and log in a new user, whose address list starts out empty.
 */
package com.lorvono.ydmerge.course;

import static com.lorvono.ydmerge.course.CourseDetailsJobsTest.click;
import static com.lorvono.ydmerge.course.CourseDetailsJobsTest.screen;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import api.ApiClient;
import com.lorvono.ydmerge.Backend;
import com.lorvono.ydmerge.R;
import com.lorvono.ydmerge.Wait;
import com.lorvono.ydmerge.entity.AddressEntity;
import com.lorvono.ydmerge.my.MyUsers;

@RunWith(RobolectricTestRunner.class)
public class AddressJobsTest {

    @Before
    public void setUp() {
        // Called only to obtain the shared backend before any activity is built; the returned
        // instance is not used here.
        Backend.get();
    }

    /** Picks province, city and district in the region picker (rows of assets/address.txt) and confirms. */
    static void pickRegion(CompileAddressActivity c, int... rows) {
        // Clicking the region row opens the picker dialog. Each vararg picks one row of the next
        // level, province then city then district, so rows 2, 1, 2 give the text checked later as
        // 广东省-深圳市-南山区.
        c.cityLayout.performClick();
        for (int level = 0; level < rows.length; level++) {
            // The view argument is null, and the row index is passed as both position and id.
            c.cityPicker.columns[level].listView.performItemClick(null, rows[level], rows[level]);
        }
        // The picker is the newest dialog, and its confirm text is clicked by label because those
        // views carry no ids.
        click(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定");
    }

    static CompileAddressActivity editor(Activity from) {
        // getNextStartedActivity removes the queued intent, so a caller that must later return a
        // result has to peek the same intent before calling this.
        return Robolectric.buildActivity(CompileAddressActivity.class, shadowOf(from).getNextStartedActivity()).setup().get();
    }

    static List<AddressEntity> stored(String userId) {
        // The map is signed first and the userId is added afterwards; MyUsers.call unwraps the
        // response into the stored address list.
        Map<String, Object> p = ApiClient.signUserParams(new HashMap<>());
        p.put("userId", userId);
        return MyUsers.call(ApiClient.getApiService().listUserAddresses(p));
    }

    @Test
    public void addressListAddEditAndDelete() throws Exception {
        // register returns the new mobile and login returns the user id; the editor prefills the
        // receiver as 新学员 with that mobile.
        String mobile = MyUsers.register();
        String userId = MyUsers.login(mobile);
        AddressManagerActivity list = Robolectric.buildActivity(AddressManagerActivity.class).setup().get();
        // The list sets its adapter only once loading is done, so reading the screen earlier would
        // race the request.
        Wait.until(() -> list.adapter != null);
        assertEquals("返回|地址管理|暂无数据|新增收货地址|", screen(list));

        list.newAddressButton.performClick();
        // Peeked rather than taken, so editor(list) can still consume it, and request keeps it for
        // receiveResult.
        Intent request = shadowOf(list).peekNextStartedActivity();
        CompileAddressActivity add = editor(list);
        assertTrue(screen(add).contains("收货人|新学员|手机号|" + mobile + "|"));
        pickRegion(add, 2, 1, 2);
        assertEquals("广东省-深圳市-南山区", add.cityText.getText().toString());
        add.addressEdit.setText("科技园1号");
        add.saveButton.performClick();
        // The editor finishes only after the save request succeeds, so by now the server holds the
        // address.
        Wait.until(add::isFinishing);
        assertEquals("科技园1号", stored(userId).get(0).getAddress());
        // Without this hand-over the list would not reload; afterwards it shows one row marked 默认.
        shadowOf(list).receiveResult(request, Activity.RESULT_OK, shadowOf(add).getResultIntent());
        Wait.until(() -> list.adapter.getData().size() == 1);
        assertTrue(screen(list).contains("新学员|" + mobile + "|默认|广东省 深圳市 南山区 科技园1号|编辑|删除|"));

        Thread.sleep(350); // openActivityForResult ignores a second tap within 300 ms
        list.recyclerView.getChildAt(0).findViewById(R.id.edit_layout).performClick();
        request = shadowOf(list).peekNextStartedActivity();
        CompileAddressActivity edit = editor(list);
        assertTrue(screen(edit).contains("所在地区|广东省-深圳市-南山区|"));
        edit.cityLayout.performClick();
        // The reopened picker starts on the saved rows: option1, option2 and option3 joined give
        // "212", the same 2, 1, 2 picked when adding. Pressing 取消 then closes it without changing
        // anything.
        assertEquals("212", "" + edit.cityPicker.option1 + edit.cityPicker.option2 + edit.cityPicker.option3);
        click(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "取消");
        edit.addressEdit.setText("科技园2号");
        edit.defaultCheck.setChecked(true);
        edit.saveButton.performClick();
        Wait.until(edit::isFinishing);
        shadowOf(list).receiveResult(request, Activity.RESULT_OK, shadowOf(edit).getResultIntent());
        Wait.until(() -> screen(list).contains("默认|广东省 深圳市 南山区 科技园2号|"));
        // The edit replaced the stored address rather than adding a second one.
        assertEquals(1, stored(userId).size());

        list.recyclerView.getChildAt(0).findViewById(R.id.delete_layout).performClick();
        // Deleting asks first. Only the positive button sends the delete, after which the list is
        // empty on screen and on the server.
        AlertDialog ask = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(CourseDetailsJobsTest.texts(ask.getWindow().getDecorView()).contains("确定要删除地址吗?"));
        ask.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Wait.until(() -> list.adapter.getData().isEmpty());
        assertEquals("返回|地址管理|暂无数据|新增收货地址|", screen(list));
        assertTrue(stored(userId).isEmpty());
    }

    /** The form's checks in their order, then the server's own refusal of a number that is no mobile. */
    @Test
    public void formChecksComeFirstThenTheServersRefusal() throws Exception {
        MyUsers.login(MyUsers.register());
        AddressManagerActivity list = Robolectric.buildActivity(AddressManagerActivity.class).setup().get();
        list.newAddressButton.performClick();
        CompileAddressActivity add = editor(list);
        // Each empty or wrong field is refused by a toast before any request is made, in this
        // order: name, phone, phone length, region, detail address.
        add.userName.setText("");
        add.saveButton.performClick();
        assertEquals("请填写收货人姓名", ShadowToast.getTextOfLatestToast());
        add.userName.setText("王五");
        add.userPhone.setText("");
        add.saveButton.performClick();
        assertEquals("请填写收货人手机号", ShadowToast.getTextOfLatestToast());
        // Seven digits fail the 11-digit length check.
        add.userPhone.setText("1380000");
        add.saveButton.performClick();
        assertEquals("手机号为11位,请输入正确的手机号", ShadowToast.getTextOfLatestToast());
        // Eleven digits pass the form's check, so this number reaches the server, which refuses it
        // at the end.
        add.userPhone.setText("23800000000");
        add.saveButton.performClick();
        assertEquals("请选择您所在的省市县", ShadowToast.getTextOfLatestToast());
        pickRegion(add, 0, 0, 3);
        add.saveButton.performClick();
        assertEquals("请填写收货人详细地址", ShadowToast.getTextOfLatestToast());
        add.addressEdit.setText("中关村1号");
        add.saveButton.performClick();
        // Only this save calls the server, so its toast arrives later and is awaited; the editor
        // stays open.
        Wait.until(() -> "请输入正确的手机号".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(add.isFinishing());
    }
}
