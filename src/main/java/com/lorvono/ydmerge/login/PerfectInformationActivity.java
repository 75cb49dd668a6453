/*
 * Collects a user's avatar, nickname, gender, exam school, major, grade and study intention,
 * gathering every choice in submitParams. initView reads userId from the starting intent and asks
 * the presenter for the stored profile, which showUserInfo uses to fill the views and
 * submitParams, so only missing fields need picking. A tap on a row opens a picker built from an
 * asset JSON file, the avatar dialog or ChangeIntentionActivity, and each selection writes one key
 * into submitParams. The confirm button needs all seven keys before presenter.saveUserInfo runs;
 * submitInfo then caches the values, posts the intention ids and closes with RESULT_OK.
 */
package com.lorvono.ydmerge.login;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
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
import com.lorvono.ydmerge.entity.BaseEvent;
import com.lorvono.ydmerge.entity.GradeEntity;
import com.lorvono.ydmerge.entity.SchoolSubjectEntity;
import com.lorvono.ydmerge.entity.UserInfoEntity;
import com.lorvono.ydmerge.home.ChangeIntentionActivity;

import api.ApiConstants;
import api.GlideUtils;

import app.dialog.SelectHeadDialog;

import f1.b;

import filter.NameInputFilter;

import presenter.PerfectInformationPresenter;
import presenter.PerfectInformationView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Implements PerfectInformationView.ViewCallback and attaches itself to the presenter, which lets
 * the presenter reach showUserInfo, showAvatarDialog and submitInfo.
 */
public class PerfectInformationActivity extends BaseActivity<PerfectInformationPresenter> implements PerfectInformationView.ViewCallback {
    @BindView(R.id.left_layout)
    public LinearLayout leftLayout;
    @BindView(R.id.title)
    public TextView title;
    @BindView(R.id.headImage)
    public ImageView headImage;
    @BindView(R.id.head_layout)
    public LinearLayout headLayout;
    @BindView(R.id.edit_user_name)
    public TextView editUserName;
    @BindView(R.id.sexLayout)
    public LinearLayout sexLayout;
    @BindView(R.id.grade_layout)
    public LinearLayout gradeLayout;
    @BindView(R.id.grade_name)
    public TextView gradeName;
    @BindView(R.id.school_name)
    public TextView schoolName;
    @BindView(R.id.school_layout)
    public LinearLayout schoolLayout;
    @BindView(R.id.subject_name)
    public TextView subjectName;
    @BindView(R.id.subject_layout)
    public LinearLayout subjectLayout;
    @BindView(R.id.intent_name_text)
    public TextView intentNameText;
    @BindView(R.id.intent_layout)
    public LinearLayout intentLayout;
    @BindView(R.id.userSex)
    public TextView userSex;
    @BindView(R.id.affirm)
    public Button affirm;

    /**
     * Avatar path relative to ApiConstants.IMAGE_URL; it comes from the server data or from the
     * dialog, and is passed to SelectHeadDialog both on create and on update.
     */
    public String avatarUrl;

    public SelectHeadDialog avatarDialog;

    /**
     * Each raw asset JSON string is kept after the first read so later taps skip the file read,
     * but the list is parsed again on every tap.
     */
    public String gradeJson;
    public List<GradeEntity> gradeList;

    public String schoolJson;
    /**
     * Parsed on each school tap; schoolGroups is rebuilt in the same order, so group i holds the
     * schools of schoolList entry i.
     */
    public List<SchoolSubjectEntity> schoolList;

    public String subjectJson;
    public List<SchoolSubjectEntity> subjectList;

    //选择意向
    public Bundle intentBundle;
    /**
     * onActivityResult compares against this code to recognise the return from
     * ChangeIntentionActivity.
     */
    public final int intentRequestCode = 1;

    public b optionsPicker;
    /**
     * Avatar choices delivered to showAvatarDialog; once the list is non-empty, later avatar taps
     * reuse it instead of asking the presenter again.
     */
    public List<String> headImageList;

    //院校二级选择的数据源
    public List<List<SchoolSubjectEntity>> schoolGroups = new ArrayList<>();

    public PerfectInformationPresenter presenter;
    /**
     * Filled in initView with male first, so index 0 is male and 1 is female, which matches the
     * "0"/"1" gender codes read in showUserInfo.
     */
    public List<String> genderItems = new ArrayList<>();

    //管理设置提交的参数
    public Map<String, Object> submitParams = new HashMap<>();
    /**
     * Display names of the current choices; they are set from server data in showUserInfo and
     * overwritten by picker selections.
     */
    public String examSchoolName, examMajorName, userClassName;

    @Override
    public int getLayoutId() {
        return R.layout.activity_perfect_information;
    }

    @Override
    public void initView() {
        title.setText("完善信息");
        // The starting intent must carry an extras bundle; RegisterActivity passes userId in one.
        userId = getIntent().getExtras().getString("userId", "");
        // With the back row hidden and the back key ignored, leaving this screen goes through a
        // successful save.
        leftLayout.setVisibility(View.GONE);
        genderItems.add("男");
        genderItems.add("女");
        editUserName.setFilters(new InputFilter[]{new NameInputFilter(this)});
        // userId goes into the submit map first, so every save request carries it alongside the
        // validated fields.
        submitParams.put("userId", userId);
        // Requests the stored profile so that showUserInfo can prefill the form and submitParams.
        presenter.getUserInfo(userId);
        //绑定监听器
        bindListeners();
    }

    private void bindListeners() {
        leftLayout.setOnClickListener(this);
        headLayout.setOnClickListener(this);
        sexLayout.setOnClickListener(this);
        schoolLayout.setOnClickListener(this);
        subjectLayout.setOnClickListener(this);
        intentLayout.setOnClickListener(this);
        gradeLayout.setOnClickListener(this);
        affirm.setOnClickListener(this);

        // When the nickname field loses focus, the soft keyboard is hidden through the view's
        // window token.
        editUserName.setOnFocusChangeListener((v, hasFocus) -> {
            if (!hasFocus) {
                //隐藏键盘
                InputMethodManager imm = (InputMethodManager) editUserName.getContext()
                        .getSystemService(INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(editUserName.getWindowToken(), 0);
            }
        });
    }

    @Override
    public void showMessage(String title, String msg) {

    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        switch (view.getId()) {
            case R.id.left_layout:
                finish();
                break;
            case R.id.head_layout:
                // The avatar list is requested only while no list is held; a null or empty list
                // triggers a new presenter request instead of the dialog.
                if (headImageList != null && headImageList.size() > 0) {
                    showAvatarDialog(headImageList);
                } else {
                    presenter.getHeadImages();
                }
                break;
            case R.id.sexLayout:
                showOptionsPicker("gender", "性别");
                break;
            case R.id.school_layout:
                // school.txt is read from assets once and cached; if the text is still empty, the
                // tap does nothing.
                if (TextUtils.isEmpty(schoolJson)) {
                    schoolJson = StringUtils.readAssetFile(this, "school.txt");
                }
                if (!TextUtils.isEmpty(schoolJson)) {
                    try {
                        schoolList = JsonUtils.fromJsonArray(schoolJson, SchoolSubjectEntity.class);
                        // Clearing first keeps repeated taps from appending duplicate groups,
                        // which would break the index match with schoolList.
                        schoolGroups.clear();
                        for (SchoolSubjectEntity subjectEntity : schoolList) {
                            schoolGroups.add(subjectEntity.getSchools());
                        }
                        showOptionsPicker("examSchool", "本科院校");
                    } catch (Exception e) {
                    }
                }
                break;
            case R.id.subject_layout:
                if (TextUtils.isEmpty(subjectJson)) {
                    subjectJson = StringUtils.readAssetFile(this, "subject.txt");
                }
                if (!TextUtils.isEmpty(subjectJson)) {
                    try {
                        subjectList = JsonUtils.fromJsonArray(subjectJson, SchoolSubjectEntity.class);
                        showOptionsPicker("examMajor", "本科专业");
                    } catch (Exception e) {
                    }
                }
                break;
            case R.id.intent_layout:
                // A fresh bundle with isPerfect set to true goes to ChangeIntentionActivity, and
                // its answer comes back in onActivityResult under intentRequestCode.
                intentBundle = new Bundle();
                intentBundle.putBoolean("isPerfect", true);
                openActivityForResult(ChangeIntentionActivity.class, intentBundle, intentRequestCode);
                break;
            case R.id.grade_layout:
                if (TextUtils.isEmpty(gradeJson)) {
                    gradeJson = StringUtils.readAssetFile(this, "grade.txt");
                }
                if (!TextUtils.isEmpty(gradeJson)) {
                    try {
                        gradeList = JsonUtils.fromJsonArray(gradeJson, GradeEntity.class);
                        showOptionsPicker("userClass", "年级");
                    } catch (Exception e) {
                    }
                }
                break;
            case R.id.affirm:
                //点击确认按钮,校验输入的数据的合法性
                String nickname = editUserName.getText().toString();
                // The typed nickname replaces any prefilled one, and an empty field removes the
                // key so the nickname check below fails.
                if (TextUtils.isEmpty(nickname)) submitParams.remove("nickname"); else submitParams.put("nickname", nickname);
                // Checks run in a fixed order and return at the first missing key, so each tap
                // shows one toast; for example, with avatar and nickname present but no gender,
                // only the gender message appears.
                if (!submitParams.containsKey("avatar")) {
                    showToast("请选择头像");
                    return;
                }
                if (!submitParams.containsKey("nickname")) {
                    showToast("请输入昵称");
                    return;
                }
                if (!submitParams.containsKey("gender")) {
                    showToast("请选择性别");
                    return;
                }
                if (!submitParams.containsKey("examSchoolId")) {
                    showToast("请选择院校");
                    return;
                }
                if (!submitParams.containsKey("examMajorId")) {
                    showToast("请选择专业");
                    return;
                }
                if (!submitParams.containsKey("userClass")) {
                    showToast("请选择年级");
                    return;
                }
                if (!submitParams.containsKey("professionIds")) {
                    showToast("请选择备考意向");
                    return;
                }
                // At this point submitParams holds all seven checked keys plus userId.
                presenter.saveUserInfo(submitParams);
                break;
        }
    }


    /**
     * 选项选择器
     */

    private void showOptionsPicker(String type, String title) {
        // In the callback, options1 indexes the first-level list for every type, and option2 is
        // read only for schools as the index inside the chosen group.
        optionsPicker = new b1.a(PerfectInformationActivity.this, (options1, option2, options3, v1) -> {
            if (TextUtils.equals(type, "examSchool")) {
                //选择院校
                schoolList.get(options1).getId();
                // Group options1 comes from the same schoolList entry that filled schoolGroups, so
                // option2 selects the school the user saw.
                SchoolSubjectEntity examSchool = schoolList.get(options1).getSchools().get(option2);
                examSchoolName = examSchool.getName();
                schoolName.setText(examSchoolName);
                submitParams.put("examSchoolId", examSchool.getId());
            } else if (TextUtils.equals(type, "examMajor")) {
                examMajorName = subjectList.get(options1).getName();
                subjectName.setText(examMajorName);
                // Majors and grades are single-level lists, so only options1 is read; the major is
                // submitted by id.
                submitParams.put("examMajorId", subjectList.get(options1).getId());
            } else if (TextUtils.equals(type, "userClass")) {
                userClassName = gradeList.get(options1).getName();
                gradeName.setText(userClassName);
                // Grade is submitted by its display name, not by an id.
                submitParams.put("userClass", userClassName);
            } else if (TextUtils.equals(type, "gender")) {
                userSex.setText(genderItems.get(options1));
                // Gender is stored as the index text "0" or "1", the same form as a value loaded
                // from the server.
                submitParams.put(type, String.valueOf(options1));
            }
        }).c(title)
                .d(20)
                .e(0xFFCCCCCC)
                .a(0, 0)
                .b(Color.WHITE)
                .l(0xFF444444)
                .m(0xFFCCCCCC)
                .c(0xFFFFFF00)
                .i(0xFFFFFF00)
                .j(0xFF000000)
                .a(false)
                .a(0xFFFFFF)
                .a();
        // The same type string chooses the lists handed to optionsPicker.a: the school case passes
        // schoolList with schoolGroups, and the other types pass one flat list.
        if (TextUtils.equals(type, "examSchool")) {
            optionsPicker.a(schoolList, schoolGroups);
        } else if (TextUtils.equals(type, "examMajor")) {
            optionsPicker.a(subjectList);
        } else if (TextUtils.equals(type, "userClass")) {
            optionsPicker.a(gradeList);
        } else if (TextUtils.equals(type, "gender")) {
            optionsPicker.a(genderItems);
        }
        optionsPicker.l();
    }

    @Override
    public PerfectInformationPresenter getPresenter() {
        // Each call creates a new presenter, attaches this activity and stores it in the field
        // that the click handlers use.
        presenter = new PerfectInformationPresenter();
        presenter.attachView(this);
        return presenter;
    }

    /**
     * Each value is written to submitParams only when the server value is non-empty, so absent
     * fields stay out of the map and the confirm checks catch them.
     */
    @Override
    public void showUserInfo(UserInfoEntity userInfoEntity) {
        avatarUrl = userInfoEntity.getAvatar();
        // With no stored avatar the default portrait is shown and no avatar key is added, so the
        // user must pick one.
        if (TextUtils.isEmpty(avatarUrl)) {
            headImage.setImageResource(R.drawable.ic_personalcenter_portrait);
        } else {
            submitParams.put("avatar", avatarUrl);
            // The relative path is joined to ApiConstants.IMAGE_URL and cropped to a circle, with
            // the default portrait shown while loading and on error.
            GlideUtils.getRequestManager(this).load(ApiConstants.IMAGE_URL + avatarUrl)
                    .transform(new CircleCrop())
                    .placeholder(R.drawable.ic_personalcenter_portrait)
                    .error(R.drawable.ic_personalcenter_portrait)
                    .into(headImage);
        }

        String nickName = userInfoEntity.getNickname();
        if (!TextUtils.isEmpty(nickName)) {
            editUserName.setText(nickName);
            submitParams.put("nickname", nickName);
        }

        String userGender = userInfoEntity.getGender();
        if (!TextUtils.isEmpty(userGender)) {
            submitParams.put("gender", userGender);
            // Any value other than "0", for example "1", is shown as female.
            if ("0".equals(userGender)) {
                userSex.setText("男");
            } else {
                userSex.setText("女");
            }
        }

        examSchoolName = userInfoEntity.getExamSchoolName();
        if (!TextUtils.isEmpty(examSchoolName)) {
            schoolName.setText(examSchoolName);
            // Only the id is submitted; the name is kept for display and for later caching from
            // the text view.
            submitParams.put("examSchoolId", userInfoEntity.getExamSchoolId());
        }

        examMajorName = userInfoEntity.getExamMajorName();
        if (!TextUtils.isEmpty(examMajorName)) {
            subjectName.setText(examMajorName);
            submitParams.put("examMajorId", userInfoEntity.getExamMajorId());
        }

        userClassName = userInfoEntity.getUserClass();
        if (!TextUtils.isEmpty(userClassName)) {
            gradeName.setText(userClassName);
            submitParams.put("userClass", userInfoEntity.getUserClass());
        }

        String professionNames = userInfoEntity.getProfessionNames();
        if (!TextUtils.isEmpty(professionNames)) {
            intentNameText.setText(professionNames);
            // The ids are submitted while the combined names are only displayed.
            submitParams.put("professionIds", userInfoEntity.getProfessionIds());
        }
    }

    /**
     * The dialog is built once with its listener; later calls only update it with the current
     * avatar and list before showing it again.
     */
    @Override
    public void showAvatarDialog(List<String> headImages) {
        headImageList = headImages;
        if (avatarDialog == null) {
            avatarDialog = new SelectHeadDialog(this,
                    avatarUrl, headImages);
            // The listener stores the selected path in submitParams, loads it the same way as in
            // showUserInfo, then cancels the dialog.
            avatarDialog.setOnChangeHeadListener(selectUrl -> {
                avatarUrl = selectUrl;
                submitParams.put("avatar", avatarUrl);
                GlideUtils.getRequestManager(PerfectInformationActivity.this).load(ApiConstants.IMAGE_URL + selectUrl)
                        .transform(new CircleCrop())
                        .placeholder(R.drawable.ic_personalcenter_portrait)
                        .error(R.drawable.ic_personalcenter_portrait)
                        .into(headImage);
                avatarDialog.cancel();
            });
        } else {
            avatarDialog.update(avatarUrl, headImages);
        }
        avatarDialog.show();
    }

    /**
     * Nickname, school and major are cached from the visible text, while avatar, gender and grade
     * come from submitParams.
     */
    @Override
    public void submitInfo() {
        //完善信息成功
        SpUtils.putValue(this, "avatar", submitParams.get("avatar"));
        SpUtils.putValue(this, "gender", submitParams.get("gender"));
        SpUtils.putValue(this, "nickName", editUserName.getText().toString());
        SpUtils.putValue(this, "schoolName", schoolName.getText().toString());
        SpUtils.putValue(this, "examMajor", subjectName.getText().toString());
        SpUtils.putValue(this, "userClass", submitParams.get("userClass"));
        org.greenrobot.eventbus.EventBus.getDefault().post(new BaseEvent.IntentEntity((String) submitParams.get("professionIds")));
        // RESULT_OK is what RegisterActivity waits for before it saves userId and closes itself.
        setResult(RESULT_OK);
        finish();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful return from ChangeIntentionActivity is handled; the name label is
        // always updated, but submitParams keeps its previous ids when none came back.
        if (resultCode == RESULT_OK && requestCode == intentRequestCode) {
            //选择意向返回
            String professionIds = data.getStringExtra("professionIds");
            String intentName = data.getStringExtra("intentName");
            intentNameText.setText(intentName);
            if (!TextUtils.isEmpty(professionIds)) {
                submitParams.put("professionIds", professionIds);
            }
        }
    }

    /**
     * 屏蔽返回按钮
     */
    @Override
    public void onBackPressed() {
        //屏蔽返回键
    }
}
