/*
 * Shows and edits the signed-in user's profile. initView asks the presenter for the user info,
 * showUserInfo fills the rows, and each row's click either opens another screen for a result or
 * shows a picker. A picker or avatar choice first stores the display value in a field, then sends
 * an id or value to presenter.updateUserInfo. When the onFieldUpdated callback arrives, it reads
 * that stored field to refresh the row. School, major and grade lists come from asset text files
 * that are read once and parsed again on every click.
 */
package com.lorvono.ydmerge.my;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;

import app.common.JsonUtils;
import app.common.SpUtils;
import app.common.StringUtils;

import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.lorvono.ydmerge.R;
import com.lorvono.ydmerge.application.BaseActivity;
import com.lorvono.ydmerge.entity.GradeEntity;
import com.lorvono.ydmerge.entity.SchoolSubjectEntity;
import com.lorvono.ydmerge.entity.UserInfoEntity;
import com.lorvono.ydmerge.home.ChangeIntentionActivity;

import f1.b;

import app.dialog.SelectHeadDialog;

import java.util.ArrayList;
import java.util.List;

import api.ApiConstants;
import api.GlideUtils;

import presenter.PerfectInformationPresenter;
import presenter.PerfectInformationView;

public class PersonalCenterActivity extends BaseActivity<PerfectInformationPresenter> implements PerfectInformationView.ViewCallback {

    @BindView(R.id.left_layout)
    public LinearLayout leftLayout;
    @BindView(R.id.title)
    public TextView title;

    @BindView(R.id.head_layout)
    public LinearLayout headLayout;
    @BindView(R.id.headImage)
    public ImageView headImage;
    @BindView(R.id.nick_name_layout)
    public LinearLayout nickNameLayout;
    @BindView(R.id.user_name)
    public TextView userName;
    @BindView(R.id.school_layout)
    public LinearLayout schoolLayout;
    @BindView(R.id.school_name)
    public TextView schoolName;
    @BindView(R.id.subject_layout)
    public LinearLayout subjectLayout;
    @BindView(R.id.subject_name)
    public TextView subjectName;
    @BindView(R.id.intent_layout)
    public LinearLayout intentLayout;
    @BindView(R.id.intent_name_text)
    public TextView intentNameText;
    @BindView(R.id.grade_layout)
    public LinearLayout gradeLayout;
    @BindView(R.id.grade_name)
    public TextView gradeName;
    @BindView(R.id.sexLayout)
    public LinearLayout sexLayout;
    @BindView(R.id.userSex)
    public TextView userSex;

    /**
     * Assigned in getPresenter; initView, the pickers and the avatar dialog all call through it,
     * so it must be set before initView runs.
     */
    public PerfectInformationPresenter presenter;
    /**
     * Raw JSON text from the assets subject.txt, school.txt and grade.txt; a file is read again
     * only while its text is still empty.
     */
    public String subjectJson;
    public String schoolJson;
    public String gradeJson;
    /**
     * Replaced by a fresh parse on every click of the matching row; the picker callback indexes
     * into these lists by the chosen position.
     */
    public List<SchoolSubjectEntity> schools;
    public List<SchoolSubjectEntity> subjects;
    public List<GradeEntity> grades;

    /**
     * Set by showUserInfo and by the picker callback before the update request; onFieldUpdated
     * shows it, so the row changes only after the server confirms.
     */
    public String examSchoolName;//本科院校名称
    public String examMajorName;//本科专业名称
    public String userClassName;//用户年级名称
    public String avatarUrl;//用户头像链接
    public b pickerView;//弹出选项
    /**
     * Once this holds a non-empty list, tapping the head row reopens the dialog without asking the
     * presenter again.
     */
    public List<String> avatarOptions;//头像选择
    /**
     * Created on the first showAvatarDialog and reused afterwards; onFieldUpdated cancels it after
     * an avatar change.
     */
    public SelectHeadDialog headDialog;//头像选择对话框
    public Bundle extras;
    /**
     * Request codes that onActivityResult uses to tell the name screen's result from the intention
     * screen's result.
     */
    public final int REQUEST_NAME = 1;
    public final int REQUEST_INTENT = 2;
    /**
     * Filled in initView so that index 0 is 男 and index 1 is 女; the picker sends the index, and
     * showUserInfo maps "0" back to 男.
     */
    public List<String> genderOptions = new ArrayList<>();//性别选项
    public String selectedGender;//选择的性别
    /**
     * Parallel to schools: entry i holds the getSchools() children of schools.get(i), giving the
     * picker its second column.
     */
    public List<List<SchoolSubjectEntity>> schoolOptions = new ArrayList<>();//院校选项

    /**
     * 设置点击事件
     */
    private void setListeners() {
        // Set the click event
        leftLayout.setOnClickListener(this);
        headLayout.setOnClickListener(this);
        nickNameLayout.setOnClickListener(this);
        sexLayout.setOnClickListener(this);
        schoolLayout.setOnClickListener(this);
        subjectLayout.setOnClickListener(this);
        intentLayout.setOnClickListener(this);
        gradeLayout.setOnClickListener(this);
    }

    public void initData() {

    }

    @Override
    public void initView() {
        title.setText("我的资料");
        genderOptions.add("男");
        genderOptions.add("女");
        // Requests the profile for userId; the data comes back through showUserInfo.
        presenter.getUserInfo(userId);
        setListeners();
    }

    @Override
    public void onFieldUpdated(String field, String newValue) {
        //更新对应字段的显示
        if (TextUtils.equals(field, "avatar")) {
            avatarUrl = newValue;
            // Saves the new avatar path in SpUtils under "avatar" before the dialog closes and the
            // image reloads.
            SpUtils.putValue(this, "avatar", newValue);
            headDialog.cancel();
            // The full URL is ApiConstants.IMAGE_URL followed by the stored relative path; the
            // image is circle-cropped, with the default portrait shown while loading and on error.
            GlideUtils.getRequestManager(this).load(ApiConstants.IMAGE_URL + avatarUrl).transform(new CircleCrop()).placeholder(R.drawable.ic_personalcenter_portrait).error(R.drawable.ic_personalcenter_portrait).into(headImage);
        } else if (TextUtils.equals(field, "gender")) {
            userSex.setText(selectedGender);
        } else if (TextUtils.equals(field, "examSchool")) {
            schoolName.setText(examSchoolName);
        } else if (TextUtils.equals(field, "examMajor")) {
            subjectName.setText(examMajorName);
        } else if (TextUtils.equals(field, "userClass")) {
            gradeName.setText(userClassName);
        }

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_personal_center;
    }

    @Override
    public void showUserInfo(UserInfoEntity user) {
        avatarUrl = user.getAvatar();//头像
        if (TextUtils.isEmpty(avatarUrl)) {
            headImage.setImageResource(R.drawable.ic_personalcenter_portrait);
        } else {
            GlideUtils.getRequestManager(this).load(ApiConstants.IMAGE_URL + avatarUrl).transform(new CircleCrop()).placeholder(R.drawable.ic_personalcenter_portrait).error(R.drawable.ic_personalcenter_portrait).into(headImage);
        }

        String nickname = user.getNickname();//别名
        if (!TextUtils.isEmpty(nickname)) {
            userName.setText(nickname);
        }

        String gender = user.getGender();//性别
        if (!TextUtils.isEmpty(gender)) {
            if ("0".equals(gender)) {
                userSex.setText("男");
            } else {
                userSex.setText("女");
            }
        }

        examSchoolName = user.getExamSchoolName();
        if (!TextUtils.isEmpty(examSchoolName)) {
            schoolName.setText(examSchoolName);
        }

        examMajorName = user.getExamMajorName();
        if (!TextUtils.isEmpty(examMajorName)) {
            subjectName.setText(examMajorName);
        }

        userClassName = user.getUserClass();
        if (!TextUtils.isEmpty(userClassName)) {
            gradeName.setText(userClassName);
        }
        String professionNames = user.getProfessionNames();//专业
        if (!TextUtils.isEmpty(professionNames)) {
            intentNameText.setText(professionNames);
        }
    }

    @Override
    public void showAvatarDialog(List<String> headUrls) {
        // Caches the list so later taps on the head row skip the request.
        avatarOptions = headUrls;
        if (headDialog == null) {
            // The dialog is built once with a listener that sends the chosen URL as the "avatar"
            // field; later calls only pass in the current avatar and the new list.
            headDialog = new SelectHeadDialog(this, avatarUrl, headUrls);
            headDialog.setOnChangeHeadListener(url -> presenter.updateUserInfo(userId, "avatar", url));
        } else {
            headDialog.update(avatarUrl, headUrls);
        }
        headDialog.show();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled results are ignored. On RESULT_OK the extra is read straight from data.
        if (resultCode == RESULT_OK) {
            if (requestCode == REQUEST_NAME) {
                // This local shadows the TextView field, which is why the next line uses
                // this.userName.
                String userName = data.getStringExtra("userName");
                this.userName.setText(userName);
            } else if (requestCode == REQUEST_INTENT) {
                String intentName = data.getStringExtra("intentName");
                intentNameText.setText(intentName);
            }
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.head_layout://选择头像
                // Uses the cached avatar list if it has entries; otherwise asks the presenter for
                // the head images.
                if (avatarOptions != null && avatarOptions.size() > 0) {
                    showAvatarDialog(avatarOptions);
                } else {
                    presenter.getHeadImages();
                }

                break;

            case R.id.left_layout:
                finish();
                break;
            case R.id.nick_name_layout:
                extras = new Bundle();
                // Passes the nickname currently shown; ChangeNameActivity's reply comes back under
                // "userName" with REQUEST_NAME.
                extras.putString("userName", userName.getText().toString());
                openActivityForResult(ChangeNameActivity.class, extras, REQUEST_NAME);
                break;
            case R.id.intent_layout:
                extras = new Bundle();
                // Sets isPersonal so ChangeIntentionActivity receives the personal-centre flag;
                // its reply arrives as "intentName".
                extras.putBoolean("isPersonal", true);
                openActivityForResult(ChangeIntentionActivity.class, extras, REQUEST_INTENT);
                break;
            case R.id.school_layout://选择学校
                if (TextUtils.isEmpty(schoolJson)) {
                    schoolJson = StringUtils.readAssetFile(this, "school.txt");
                }
                if (!TextUtils.isEmpty(schoolJson)) {
                    try {

                        // Any parse or picker failure is caught and ignored, so the click then
                        // does nothing visible.
                        schools = JsonUtils.fromJsonArray(schoolJson, SchoolSubjectEntity.class);
                        // Cleared first so repeated clicks rebuild the second column instead of
                        // appending to it.
                        schoolOptions.clear();
                        for (SchoolSubjectEntity schoolItem : schools) {
                            schoolOptions.add(schoolItem.getSchools());
                        }
                        showPicker("examSchool", "本科院校");
                    } catch (Exception e) {
                    }
                }
                break;
            case R.id.subject_layout://选择专业
                if (TextUtils.isEmpty(subjectJson)) {
                    subjectJson = StringUtils.readAssetFile(this, "subject.txt");
                }
                if (!TextUtils.isEmpty(subjectJson)) {
                    try {
                        subjects = JsonUtils.fromJsonArray(subjectJson, SchoolSubjectEntity.class);
                        showPicker("examMajor", "本科专业");
                    } catch (Exception e) {
                    }
                }
                break;
            case R.id.grade_layout://选择年级
                if (TextUtils.isEmpty(gradeJson)) {
                    gradeJson = StringUtils.readAssetFile(this, "grade.txt");
                }
                if (!TextUtils.isEmpty(gradeJson)) {
                    try {
                        grades = JsonUtils.fromJsonArray(gradeJson, GradeEntity.class);
                        showPicker("userClass", "年级");
                    } catch (Exception e) {
                    }
                }
                break;
            case R.id.sexLayout://选择性别

                showPicker("gender", "性别");
                break;
            default:
                break;
        }
    }

    /**
     * Builds a new picker on each call. type picks both the data fed to it and the branch the
     * selection callback takes, and title is passed to the builder.
     */
    private void showPicker(String type, String title) {
        pickerView = new b1.a(this, (options1, options2, options3, v) -> {
            if (TextUtils.equals(type, "examSchool")) {
                // options1 indexes the school list and options2 indexes that entry's getSchools()
                // children; the chosen child's id is sent, and its name is kept for display.
                SchoolSubjectEntity item = schools.get(options1);
                item = item.getSchools().get(options2);
                examSchoolName = item.getName();
                presenter.updateUserInfo(userId, type, item.getId());
            } else if (TextUtils.equals(type, "examMajor")) {
                examMajorName = subjects.get(options1).getName();
                presenter.updateUserInfo(userId, type, subjects.get(options1).getId());
            } else if (TextUtils.equals(type, "userClass")) {
                userClassName = grades.get(options1).getName();
                // The grade name itself is sent as the value, not an id.
                presenter.updateUserInfo(userId, type, userClassName);
            } else if (TextUtils.equals(type, "gender")) {
                selectedGender = genderOptions.get(options1);
                // Sends the index as text: picking 女 (index 1) sends "1".
                presenter.updateUserInfo(userId, type, options1 + "");
            }
        }).c(title).d(20).e(0xffcccccc).a(0, 0).b(0xffffffff).l(0xff444444).m(0xffcccccc).c(0xffffff00).i(0xffffff00).j(0xff000000).a(false).a(0x00ffffff).a();
        if (TextUtils.equals(type, "examSchool")) {
            // The school picker gets two linked levels; the other types get a single list.
            pickerView.a(schools, schoolOptions);
        } else if (TextUtils.equals(type, "examMajor")) {
            pickerView.a(subjects);
        } else if (TextUtils.equals(type, "userClass")) {
            pickerView.a(grades);
        } else if (TextUtils.equals(type, "gender")) {
            pickerView.a(genderOptions);
        }
        pickerView.l();

    }

    @Override
    public PerfectInformationPresenter getPresenter() {
        presenter = new PerfectInformationPresenter();
        presenter.attachView(this);
        return presenter;
    }

}
