/*
 * Tests of the profile-completion screen, which is opened with a userId extra. The first test
 * chooses avatar, nickname, sex, school and major, grade and intention, saves, and checks the
 * saved values against the server's user info. The second test checks the values prefilled for an
 * existing user and the prompts for a missing nickname or avatar. Picker choices go through
 * Ui.pick, and the intention step goes through ChangeIntentionActivity, whose result is handed
 * back by hand.
 */
package com.lorvono.ydmerge.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.lorvono.ydmerge.Backend;
import com.lorvono.ydmerge.Wait;
import com.lorvono.ydmerge.entity.UserInfoEntity;
import com.lorvono.ydmerge.home.ChangeIntentionActivity;
import com.lorvono.ydmerge.my.MyUsers;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import api.ApiClient;
import app.common.SpUtils;

@RunWith(RobolectricTestRunner.class)
public class PerfectInformationJobsTest {

    @Before
    public void setUp() {
        Backend.get();
    }

    static PerfectInformationActivity open(String userId) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PerfectInformationActivity.class).putExtra("userId", userId);
        // Builds and sets up the activity with the userId extra, the same extra login and register
        // pass to it.
        return Robolectric.buildActivity(PerfectInformationActivity.class, intent).setup().get();
    }

    @Test
    public void completedProfileIsStoredOnTheServer() throws Exception {
        String userId = RegisterJobsTest.registerByApi(RegisterJobsTest.freshMobile(), "abc123");
        PerfectInformationActivity a = open(userId);
        a.headLayout.performClick();
        Wait.until(() -> a.avatarDialog != null && a.avatarDialog.isShowing());
        // Picks avatar row 1 and confirms; the dialog closes on confirm.
        Ui.clickItem(a.avatarDialog.recyclerView, 1);
        a.avatarDialog.confirmButton.performClick();
        assertFalse(a.avatarDialog.isShowing());
        a.editUserName.setText("小红");
        a.sexLayout.performClick();
        Ui.pick(1);
        a.schoolLayout.performClick();
        // Ui.pick takes one row per picker level: school row 1, then major row 2 in the two-level
        // picker.
        Ui.pick(1, 2);
        a.subjectLayout.performClick();
        Ui.pick(2);
        a.gradeLayout.performClick();
        Ui.pick(3);
        assertEquals("女 同济大学 会计学 大四", a.userSex.getText() + " " + a.schoolName.getText() + " "
                + a.subjectName.getText() + " " + a.gradeName.getText());

        a.intentLayout.performClick();
        ShadowActivity.IntentForResult toIntent = shadowOf(a).getNextStartedActivityForResult();
        ChangeIntentionActivity c = Robolectric.buildActivity(ChangeIntentionActivity.class, toIntent.intent).setup().get();
        // Waits until the intention list has loaded its three targets before tapping the third
        // one.
        Wait.until(() -> c.newTargetAdapter.getItemCount() == 3);
        Ui.clickItem(c.targetRecyclerView, 2);
        c.confirmButton.performClick();
        assertTrue(c.isFinishing());
        // The intention screen's result code and intent are delivered to the profile screen as the
        // system would deliver them.
        shadowOf(a).receiveResult(toIntent.intent, shadowOf(c).getResultCode(), shadowOf(c).getResultIntent());
        assertEquals("考研政治", a.intentNameText.getText().toString());

        a.affirm.performClick();
        Wait.until(a::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());
        assertEquals("小红", SpUtils.getValue(a, "nickName", ""));
        // Reads the saved user back through the API to see what reached the server. The expected
        // line joins avatar, nickname, gender, school id, major id, grade and intention ids with
        // single spaces.
        UserInfoEntity u = MyUsers.call(ApiClient.getApiService().getUserInfo(MyUsers.user(userId)));
        assertEquals("avatar/a2.png 小红 1 203 3 大四 13", u.getAvatar() + " " + u.getNickname() + " " + u.getGender() + " "
                + u.getExamSchoolId() + " " + u.getExamMajorId() + " " + u.getUserClass() + " " + u.getProfessionIds());
    }

    @Test
    public void serverValuesPrefillAndEachMissingChoiceIsAskedFor() throws Exception {
        PerfectInformationActivity a = open("10001");
        // Waits for the nickname the server returned, then checks that the other prefilled fields
        // match the same user.
        Wait.until(() -> "学员小明".equals(a.editUserName.getText().toString()));
        assertEquals("男 北京大学 计算机科学与技术 大三 考研数学|考研英语", a.userSex.getText() + " " + a.schoolName.getText() + " "
                + a.subjectName.getText() + " " + a.gradeName.getText() + " " + a.intentNameText.getText());
        // Back is swallowed on this screen: it does not finish.
        a.onBackPressed();
        assertFalse(a.isFinishing());
        a.editUserName.setText("");
        a.affirm.performClick();
        assertEquals("请输入昵称", ShadowToast.getTextOfLatestToast());

        // A brand-new account has no avatar, so once a nickname is set, the avatar is the choice
        // asked for.
        PerfectInformationActivity b = open(RegisterJobsTest.registerByApi(RegisterJobsTest.freshMobile(), "abc123"));
        b.editUserName.setText("小红");
        b.affirm.performClick();
        assertEquals("请选择头像", ShadowToast.getTextOfLatestToast());
    }
}
