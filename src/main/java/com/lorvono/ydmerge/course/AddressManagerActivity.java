/*
 * Lists the user's addresses and lets them be deleted after confirmation, edited, or added through
 * CompileAddressActivity. In order mode, set by the "isOrder" extra, it also works as a picker
 * that returns the tapped AddressEntity to its caller. The presenter loads addresses into
 * showAddresses and reports deletes through onDeleteSuccess, which triggers a reload, as does a
 * plain return from the editor. Leaving by back or the left button goes through finishWithResult.
 * That method sets RESULT_OK without data when the address passed in has vanished from the list,
 * so the caller can tell its selection is stale.
 */
package com.lorvono.ydmerge.course;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import app.course.AddressContract;
import app.course.AddressPresenterImpl;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.github.nukc.stateview.StateView;
import com.lorvono.ydmerge.R;
import com.lorvono.ydmerge.application.BaseActivity;
import com.lorvono.ydmerge.course.adapter.AddressAdapter;
import com.lorvono.ydmerge.entity.AddressEntity;
import com.lorvono.ydmerge.view.LinearDividerDecoration;

import app.dialog.ConfirmDialog;

import java.util.List;

import com.chad.library.adapter.base.listener.OnItemChildClickListener;

/**
 * 地址管理
 */
public class AddressManagerActivity extends BaseActivity<AddressPresenterImpl> implements AddressContract.AddressView, OnItemChildClickListener {

    @BindView(R.id.left_layout)
    public LinearLayout leftLayout;
    @BindView(R.id.title)
    public TextView title;
    @BindView(R.id.relativeLayout)
    public RelativeLayout relativeLayout;
    @BindView(R.id.recyclerView)
    public RecyclerView recyclerView;
    @BindView(R.id.new_address_button)
    public Button newAddressButton;

    /**
     * Read from the "isOrder" extra; it turns on the adapter's select mode and item clicks that
     * return a result, and it is forwarded to the editor.
     */
    public boolean orderMode;

    public AddressPresenterImpl addressPresenter;

    public AddressAdapter adapter;

    /**
     * Used for both the new and the edit launches of CompileAddressActivity; onActivityResult
     * compares against it through this. because its parameter has the same name.
     */
    public final int requestCode = 1;

    /**
     * The address handed in as "entity" in order mode, used to pre-mark its row and by
     * finishWithResult's membership check.
     */
    public AddressEntity selectedAddress;

    @Override
    public int getLayoutId() {
        return R.layout.activity_address_manager;
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        ButterKnife.bind(this);
    }

    @Override
    public void initView() {
        title.setText("地址管理");
        orderMode = getIntent().getBooleanExtra("isOrder", false);
        if (orderMode) {
            selectedAddress = (AddressEntity) getIntent().getSerializableExtra("entity");
        }
        bindStateView(StateView.a(relativeLayout), false);
        recyclerView.setHasFixedSize(true);
        recyclerView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        recyclerView.addItemDecoration(new LinearDividerDecoration(LinearLayoutManager.VERTICAL, true, 30));

        // The presenter answers through showAddresses.
        addressPresenter.loadAddresses(userId);

        initListeners();
    }

    @Override
    public AddressPresenterImpl getPresenter() {
        // Every call builds a new presenter and stores it in addressPresenter, which the rest of
        // the class uses.
        addressPresenter = new AddressPresenterImpl();
        addressPresenter.attachView(this);
        return addressPresenter;
    }

    private void initListeners() {
        leftLayout.setOnClickListener(this);
        newAddressButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.left_layout:
                finishWithResult();
                break;
            case R.id.new_address_button:
                Bundle bundleNew = new Bundle();
                bundleNew.putBoolean("isOrder", orderMode);
                openActivityForResult(CompileAddressActivity.class, bundleNew, requestCode);
                break;
        }
    }

    @Override
    public void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int i) {
        super.onItemClick(baseQuickAdapter, view, i);
        AddressEntity addressEntity = (AddressEntity) baseQuickAdapter.getItem(i);
        if (addressEntity != null) {
            Intent intent = new Intent();
            intent.putExtra("entity", addressEntity);
            setResult(Activity.RESULT_OK, intent);
            finish();
        }
    }

    @Override
    public void showAddresses(List<AddressEntity> addresses) {
        // Kept so finishWithResult can check whether the selected address still exists.
        addressList = addresses;
        // The first load builds the adapter and wires its listeners once; later loads after a
        // delete or an edit only swap the data.
        if (adapter == null) {
            adapter = new AddressAdapter(this, addresses);
            if (orderMode) {
                adapter.setSelectMode(orderMode);
                if (selectedAddress != null) {
                    adapter.setSelectedId(selectedAddress.getId());
                }
                adapter.setOnItemClickListener(this);
            }
            recyclerView.setAdapter(adapter);
            adapter.setOnItemChildClickListener(this);
        } else {
            adapter.setList(addresses);
        }
        // A null or empty list switches the page to its empty state.
        if (addresses == null || addresses.size() <= 0) {
            showEmptyState();
        }
    }

    public List<AddressEntity> addressList;

    @Override
    public void onItemChildClick(@NonNull BaseQuickAdapter adapter, @NonNull View view, int position) {
        // The row's entity is captured for the dialog. Deletion happens only on confirm, and the
        // reload follows through onDeleteSuccess.
        AddressEntity entity = (AddressEntity) adapter.getItem(position);
        switch (view.getId()) {
            case R.id.delete_layout:
                new ConfirmDialog() {
                    @Override
                    public void onConfirm() {
                        addressPresenter.deleteAddress(userId, entity.getId());
                    }

                    @Override
                    public void onCancel() {

                    }
                }.show(this, "温馨提示", "确定要删除地址吗?", "取消", "删除");
                break;

            case R.id.edit_layout:
                Bundle bundle = new Bundle();
                bundle.putBoolean("isOrder", orderMode);
                // The edit launch passes the row's entity and the mode, so the editor can return a
                // result through the same request code.
                bundle.putSerializable("entity", entity);
                openActivityForResult(CompileAddressActivity.class, bundle, requestCode);
                break;
        }
    }

    @Override
    public void onDeleteSuccess() {
        addressPresenter.loadAddresses(userId);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only results from the address editor are handled here, and only RESULT_OK ones.
        if (requestCode == this.requestCode) {
            if (resultCode == Activity.RESULT_OK) {
                // If the editor returns "isAddress" together with an entity, its whole intent is
                // passed back to this screen's caller, which picks that address directly. Every
                // other OK result just reloads the list.
                boolean isAddress = data.getBooleanExtra("isAddress", false);
                if (isAddress) {
                    AddressEntity entity = (AddressEntity) data.getSerializableExtra("entity");
                    if (entity != null) {
                        setResult(Activity.RESULT_OK, data);
                        finish();
                    } else {
                        addressPresenter.loadAddresses(userId);
                    }
                } else {
                    addressPresenter.loadAddresses(userId);
                }

            }
        }
    }

    /**
     * Example: the selected id is "7" and the list holds ids "3" and "5", so no match is found and
     * RESULT_OK is set without data. If "7" is present, or the screen is not in order mode, no
     * result is set and the caller gets Android's default cancel.
     */
    private void finishWithResult() {
        //in order mode, signal a change when the selected address is no longer in the list
        if (orderMode && selectedAddress != null) {
            boolean containsAddress = false;
            if (addressList != null && addressList.size() > 0) {
                for (AddressEntity entity : addressList) {
                    if (TextUtils.equals(entity.getId(), selectedAddress.getId())) {
                        containsAddress = true;
                        break;
                    }
                }
                if (!containsAddress) {
                    setResult(Activity.RESULT_OK);
                }
            } else {
                setResult(Activity.RESULT_OK);
            }
        }
        finish();
    }

    /**
     * Back is routed through finishWithResult so it reports the same stale-selection signal as the
     * left button.
     */
    @Override
    public void onBackPressed() {
        finishWithResult();
    }
}
