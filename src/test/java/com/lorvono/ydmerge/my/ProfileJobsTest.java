/*
 * Tests the personal center and name-change screens against the server, each with a fresh user
 * whose profile MyUsers.register has already filled in. Changes are made through the avatar dialog
 * and the options picker. They are then read back both on screen and from the server through
 * stored(), which signs its request as the screens do. Name edits run in ChangeNameActivity, and
 * the test hands its result back to the profile with receiveResult, since only that updates the
 * shown name.
 */
package com.lorvono.ydmerge.my;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.ViewGroup;

import com.lorvono.ydmerge.Wait;
import com.lorvono.ydmerge.entity.UserInfoEntity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import api.ApiClient;
import app.common.SpUtils;
import app.dialog.SelectHeadDialog;

@RunWith(RobolectricTestRunner.class)
public class ProfileJobsTest {
    private String userId;

    @Before
    public void setUp() throws InterruptedException {
        userId = MyUsers.loggedIn();
    }

    /**
     * Fetches the user's profile from the server, failing the test unless the reply is a success.
     */
    private UserInfoEntity stored() {
        return MyUsers.call(ApiClient.getApiService().getUserInfo(MyUsers.user(userId)));
    }

    /**
     * Waiting for the nickname set by register makes sure the profile has loaded before any row is
     * tapped.
     */
    private static PersonalCenterActivity open() throws InterruptedException {
        PersonalCenterActivity a = Robolectric.buildActivity(PersonalCenterActivity.class).setup().get();
        Wait.until(() -> a.userName.getText().toString().equals("新学员"));
        return a;
    }

    /** Taps the rows of the options picker the row opened, one per level, then "确定". */
    private static void pick(PersonalCenterActivity a, int... rows) {
        // One row index per picker column: sex, subject and grade use one column, and school uses
        // two.
        for (int level = 0; level < rows.length; level++) {
            // The view argument is null; position and id are both the row index.
            a.pickerView.columns[level].listView.performItemClick(null, rows[level], rows[level]);
        }
        // The confirm button is reached by child position inside the dialog content, so a change
        // to the picker's layout breaks this path.
        ViewGroup content = a.pickerView.dialog.findViewById(android.R.id.content);
        ((ViewGroup) ((ViewGroup) content.getChildAt(0)).getChildAt(0)).getChildAt(2).performClick();
    }

    @Test
    public void avatarAndPickerChoicesAreStoredOnTheServer() throws InterruptedException {
        PersonalCenterActivity a = open();
        assertEquals("北京大学", a.schoolName.getText().toString());
        assertEquals("女", a.userSex.getText().toString());
        a.headLayout.performClick();
        // Waits for the avatar dialog and for position 3 to be laid out before tapping it.
        Wait.until(() -> ShadowDialog.getLatestDialog() instanceof SelectHeadDialog && a.headDialog.recyclerView.findViewHolderForAdapterPosition(3) != null);
        a.headDialog.recyclerView.findViewHolderForAdapterPosition(3).itemView.performClick();
        a.headDialog.confirmButton.performClick();
        Wait.until(() -> !a.headDialog.isShowing());
        // Confirming position 3 stores "avatar/a4.png" locally before the server is checked.
        assertEquals("avatar/a4.png", SpUtils.getValue(a, "avatar", ""));
        a.sexLayout.performClick();
        // Row 0 of the sex picker shows "男" and is stored as gender "0"; register's gender "1"
        // showed "女".
        pick(a, 0);
        Wait.until(() -> a.userSex.getText().toString().equals("男"));
        a.schoolLayout.performClick();
        pick(a, 1, 0);
        Wait.until(() -> a.schoolName.getText().toString().equals("复旦大学"));
        a.subjectLayout.performClick();
        pick(a, 2);
        Wait.until(() -> a.subjectName.getText().toString().equals("会计学"));
        a.gradeLayout.performClick();
        pick(a, 4);
        Wait.until(() -> a.gradeName.getText().toString().equals("已毕业"));
        // Every choice made above is checked on the server, not only on screen.
        UserInfoEntity user = stored();
        assertEquals("avatar/a4.png", user.getAvatar());
        assertEquals("0", user.getGender());
        assertEquals("复旦大学", user.getExamSchoolName());
        assertEquals("会计学", user.getExamMajorName());
        assertEquals("已毕业", user.getUserClass());
    }

    @Test
    public void newNameIsStoredAndShownOnTheProfile() throws InterruptedException {
        PersonalCenterActivity profile = open();
        profile.nickNameLayout.performClick();
        Intent toName = shadowOf(profile).getNextStartedActivity();
        ChangeNameActivity name = Robolectric.buildActivity(ChangeNameActivity.class, toName).setup().get();
        assertEquals("新学员", name.editText.getText().toString());
        name.editText.setText("小红_2");
        name.saveButton.performClick();
        Wait.until(name::isFinishing);
        // The new name is saved both on the server and in SharedPreferences.
        assertEquals("小红_2", stored().getNickname());
        assertEquals("小红_2", SpUtils.getValue(name, "nickName", ""));
        // The profile shows the new name only after the result is handed back.
        shadowOf(profile).receiveResult(toName, shadowOf(name).getResultCode(), shadowOf(name).getResultIntent());
        assertEquals("小红_2", profile.userName.getText().toString());
    }

    @Test
    public void nameRulesEmptyFilteredAndRefused() throws InterruptedException {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ChangeNameActivity.class).putExtra("userName", "新学员");
        ChangeNameActivity name = Robolectric.buildActivity(ChangeNameActivity.class, intent).setup().get();
        // An empty name is refused with a toast.
        name.editText.setText("");
        name.saveButton.performClick();
        assertEquals("请输入用户名", ShadowToast.getTextOfLatestToast());
        // The input filter drops the space, "!" and the emoji, keeping "小红", and toasts the
        // allowed-character rule.
        name.editText.setText("小 红!\uD83D\uDE00");
        assertEquals("小红", name.editText.getText().toString());
        assertEquals("昵称只能包含中文、字母、数字和下划线", ShadowToast.getTextOfLatestToast());
        // Twenty-one letters pass the filter but exceed the 20-character limit; the screen stays
        // open and the server keeps the old name.
        name.editText.setText("abcdefghijklmnopqrstu");
        name.saveButton.performClick();
        Wait.until(() -> "昵称为1-20个字符".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(name.isFinishing());
        assertEquals("新学员", stored().getNickname());
    }
}
