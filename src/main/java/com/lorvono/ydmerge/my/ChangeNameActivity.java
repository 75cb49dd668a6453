/*
 * Screen for editing the user's nickname. initView fills the box from the "userName" extra and
 * limits input with NameInputFilter. On save, empty text is rejected; otherwise the presenter is
 * asked to save the "nickname" field for userId. When the presenter reports success through
 * onIntentSaved, the name is stored under "nickName" in SpUtils and returned to the caller with
 * RESULT_OK before the screen closes.
 */
package com.lorvono.ydmerge.my;

import android.content.Intent;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import app.common.SpUtils;

import com.lorvono.ydmerge.R;
import com.lorvono.ydmerge.application.BaseActivity;
import com.lorvono.ydmerge.entity.ClassifyEntity;

import filter.NameInputFilter;
import presenter.ChangeNameContract;
import presenter.ChangeNamePresenter;

/**
 * 修改昵称
 */

public class ChangeNameActivity extends BaseActivity<ChangeNamePresenter> implements ChangeNameContract.View {

	@BindView(R.id.left_layout)
	public LinearLayout leftLayout;
	@BindView(R.id.title)
	public TextView title;
	@BindView(R.id.editText)
	public EditText editText;
	@BindView(R.id.save_button)
	public Button saveButton;
	public String userName;
	/**
	 * presenter is set only in getPresenter. The save click relies on it being non-null.
	 */
	public ChangeNamePresenter presenter;

	@Override
	public int getLayoutId() {
		return R.layout.activity_change_name;
	}

	@Override
	public void initView() {
		title.setText("修改昵称");
		userName = getIntent().getStringExtra("userName");
		editText.setText(userName);
		editText.setFilters(new InputFilter[]{new NameInputFilter(this)});
		leftLayout.setOnClickListener(this);
		saveButton.setOnClickListener(this);
	}

	@Override
	public ChangeNamePresenter getPresenter() {
		// A new presenter is created and this view attached, so its success callback reaches
		// onIntentSaved.
		presenter = new ChangeNamePresenter();
		presenter.attachView(this);
		return presenter;
	}

	@Override
	public void onIntentSaved(String newName) {
		// Stored locally under "nickName", while the caller reads the same value from the result's
		// "userName" extra.
		SpUtils.putValue(this, "nickName", newName);
		Intent intent = new Intent();
		intent.putExtra("userName", newName);
		setResult(RESULT_OK, intent);
		finish();
	}

	@Override
	public void showTargets(ClassifyEntity classifyEntity) {

	}

	@Override
	public void onClick(View view) {
		super.onClick(view);
		switch (view.getId()) {
			case R.id.left_layout:
				finish();
				break;
			case R.id.save_button:
				String nickName = editText.getText().toString();
				// Only empty text is rejected here; a name of just spaces passes on to the
				// presenter.
				if (TextUtils.isEmpty(nickName)) {
					showToast("请输入用户名");
					return;
				}
				presenter.saveProfile(userId, "nickname", nickName);
				break;
		}
	}
}
