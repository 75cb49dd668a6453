/*
 * Lets the user create a delivery address, or edit one passed in the "entity" extra, then sends it
 * to the server and returns the saved entity to the caller. initView fills the form from that
 * entity, or from the stored nickname and mobile, and keeps the province, city and area ids and
 * names in fields. Tapping the region row loads the province tree from the application and
 * flattens it into parallel city and area lists for the picker. It then restores the earlier
 * choice by matching ids. Saving checks the inputs, asks a question first when opened from an
 * order, and calls modify or add depending on whether an entity was given.
 */
package com.lorvono.ydmerge.course;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import b1.a;

import butterknife.BindView;

import app.common.SpUtils;
import app.common.StringUtils;

import com.lorvono.ydmerge.R;
import com.lorvono.ydmerge.application.BaseActivity;
import com.lorvono.ydmerge.application.MyApplication;
import com.lorvono.ydmerge.entity.AddressEntity;

import f1.b;

import app.dialog.ConfirmDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import api.ApiClient;
import api.ApiObserver;

/**
 * @explain 新增或编辑收货地址
 */
public class CompileAddressActivity extends BaseActivity {

    @BindView(R.id.left_layout)
    public LinearLayout leftLayout;
    @BindView(R.id.title)
    public TextView title;
    @BindView(R.id.user_name)
    public EditText userName;
    @BindView(R.id.user_phone)
    public EditText userPhone;
    @BindView(R.id.city_text)
    public TextView cityText;
    @BindView(R.id.city_layout)
    public LinearLayout cityLayout;
    @BindView(R.id.address_edit)
    public EditText addressEdit;
    @BindView(R.id.default_check)
    public CheckBox defaultCheck;
    @BindView(R.id.save_button)
    public Button saveButton;

    /**
     * Read from the "isOrder" extra; when true, saving first shows a confirm dialog whose answer
     * goes into isAddress.
     */
    public boolean isOrder = false; // 判断是否从订单页面进入
    /**
     * Non-null means edit mode: the form is prefilled, the request carries "id", and
     * modifyUserAddress is called instead of addUserAddress.
     */
    public AddressEntity editAddress;
    public b cityPicker;

    /**
     * These six fields start from editAddress, or stay null for a new address. Each picker
     * selection overwrites them. The ids drive restoreSelection and are sent by save.
     */
    public String provinceId; // 省id
    public String cityId; // 市id
    public String areaId; // 区id
    public String provinceName; // 省名称
    public String cityName; // 市名称
    public String areaName; // 区名称
    /**
     * Top level of a tree: each province's child list holds its cities, and each city's child list
     * holds its areas. It is fetched from MyApplication on the first region tap.
     */
    public List<AddressEntity> provinceList;
    //地址列表
    public List<List<AddressEntity>> cityList = new ArrayList<>();
    public List<List<List<AddressEntity>>> areaList = new ArrayList<>();
    /**
     * Positions found by restoreSelection while walking the tree by id.
     */
    public int provinceIndex;
    public int cityIndex;
    public int areaIndex;
    /**
     * Set by the dialog choice in the order flow and returned in the result intent; stays false
     * when not opened from an order.
     */
    public boolean isAddress;

    @Override
    public void initView() {
        // 设置标题名称
        title.setText("编辑收货地址");
        // A missing "entity" extra gives null, which selects add mode.
        Bundle extras = getIntent().getExtras();
        isOrder = extras.getBoolean("isOrder", false);
        editAddress = (AddressEntity) extras.getSerializable("entity");
        if (editAddress != null) { // 修改
            // 显示省市名称
            provinceId = editAddress.getProvinceId();
            cityId = editAddress.getCityId();
            areaId = editAddress.getAreaId();
            provinceName = StringUtils.nullToEmpty(editAddress.getProvinceName());
            cityName = StringUtils.nullToEmpty(editAddress.getCityName());
            areaName = StringUtils.nullToEmpty(editAddress.getAreaName());
            userName.setText(StringUtils.nullToEmpty(editAddress.getReceiver()));
            userPhone.setText(StringUtils.nullToEmpty(editAddress.getMobile()));
            // 判断是否有区级地址
            if (TextUtils.isEmpty(editAddress.getAreaName())) {
                cityText.setText(provinceName + "-" + cityName);
            } else {
                cityText.setText(provinceName + "-" + cityName + "-" + areaName);
            }
            addressEdit.setText(editAddress.getAddress());
        } else { // 新增
            // Add mode prefills receiver and phone from stored values, defaulting to "".
            String nickName = (String) SpUtils.getValue(this, "nickName", ""); // 获取昵称
            String userMobile = (String) SpUtils.getValue(this, "userMobile", ""); // 获取手机号
            userName.setText(nickName);
            userPhone.setText(userMobile);
        }
        initListeners(); // 设置点击监听
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_compile_address;
    }

    /**
     * 设置点击监听
     */
    private void initListeners() {
        leftLayout.setOnClickListener(this);
        cityLayout.setOnClickListener(this);
        saveButton.setOnClickListener(this);
    }

    /**
     * 地址选择器
     */
    private void showCityPicker() {
        // 获取省市区的信息
        for (AddressEntity province : provinceList) {
            List<List<AddressEntity>> provinceAreas = new ArrayList<>(); // 地区列表
            List<AddressEntity> childAreaList = province.getChildAreaList(); // 城市列表
            for (AddressEntity city : childAreaList) {
                provinceAreas.add(city.getChildAreaList());
            }
            cityList.add(childAreaList);
            areaList.add(provinceAreas);
        }
        // 条件选择器
        cityPicker = new a(this, (options1, options2, options3, v) -> {
            // 返回的分别是三个级别的选中位置
            AddressEntity province = provinceList.get(options1);
            provinceId = province.getId(); // 获取省ID
            provinceName = province.getAreaName(); // 获取省名称
            AddressEntity city = province.getChildAreaList().get(options2);
            cityId = city.getId(); // 获取市ID
            cityName = city.getAreaName(); // 获取市名称
            ArrayList<AddressEntity> areaList = city.getChildAreaList();
            // A city with no areas sets areaId to "0" and areaName to "", so the text shows two
            // parts and the request sends "0".
            if (areaList != null && areaList.size() > 0) {
                areaId = areaList.get(options3).getId(); // 获取区ID
                areaName = areaList.get(options3).getAreaName(); // 获取区名称
            } else {
                areaId = "0";
                areaName = "";
            }
            // 判断是否有区级地址
            if (TextUtils.isEmpty(areaName)) {
                cityText.setText(provinceName + "-" + cityName);
            } else {
                cityText.setText(provinceName + "-" + cityName + "-" + areaName);
            }
        }).c("所在地区")
                .d(20)
                .e(0xFFCCCCCC)
                .a(0, 0)
                .b(0xFFFFFFFF)
                .l(0xFF444444)
                .m(0xFFCCCCCC)
                .c(0xFFFFFF00)
                .i(0xFFFFFF00)
                .j(0xFF000000)
                .a(false)
                .a(0x00FFFFFF)
                .a();
        cityPicker.b(provinceList, cityList, areaList);

        // 判断是否已经选择过
        if (!TextUtils.isEmpty(provinceId)) {
            restoreSelection(1, provinceList);
        }
        cityPicker.l();
    }

    /**
     * 根据已选的省市区恢复选择器的选中位置
     */
    public void restoreSelection(int type, List<AddressEntity> areaList) {
        for (int i = 0; i < areaList.size(); i++) {
            AddressEntity area = areaList.get(i);
            if (type == 1) {
                if (area.getId().equals(provinceId)) {
                    provinceIndex = i;
                    List<AddressEntity> cityList = area.getChildAreaList();
                    restoreSelection(2, cityList);
                    break;
                }
            } else if (type == 2) {
                if (area.getId().equals(cityId)) {
                    cityIndex = i;
                    List<AddressEntity> districts = area.getChildAreaList();
                    if (districts != null && districts.size() > 0) {
                        restoreSelection(3, districts);
                        break;
                    } else {
                        // A city without areas ends the walk here with only two positions.
                        cityPicker.a(provinceIndex, cityIndex);
                        return;
                    }
                }
            } else if (type == 3) {
                if (area.getId().equals(areaId)) {
                    areaIndex = i;
                    cityPicker.a(provinceIndex, cityIndex, areaIndex);
                    break;
                }
            }
        }
    }

    /**
     * 新增或修改地址
     */
    public void saveAddress(String userId, String cityId, String areaId, String receiver, String mobile, String address) {
        // signUserParams runs first, then the address fields are added. isFirst is 1 when the
        // checkbox is ticked, else 0. "id" is added only in edit mode.
        Map<String, Object> map = new HashMap<>();
        ApiClient.signUserParams(map);
        map.put("userId", userId);
        map.put("cityId", cityId);
        map.put("areaId", areaId);
        map.put("receiver", receiver);
        map.put("mobile", mobile);
        map.put("address", address);
        map.put("isFirst", defaultCheck.isChecked() ? 1 : 0);
        if (editAddress != null) map.put("id", editAddress.getId());
        // The progress dialog shows on start and is dismissed on completion. Success returns
        // RESULT_OK with isAddress and the saved entity, then closes the screen.
        ApiObserver<AddressEntity> apiObserver = new ApiObserver<AddressEntity>() {
            @Override
            public void onCompleted() {
                super.onCompleted();
                dismissProgressDialog();
            }

            @Override
            public void onStart() {
                super.onStart();
                showProgress();
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                showToast("获取数据失败");
            }

            @Override
            public void onSuccess(AddressEntity entity, String message) {
                Intent intent = new Intent();
                intent.putExtra("isAddress", isAddress);
                intent.putExtra("entity", entity);
                setResult(RESULT_OK, intent);
                finish();
            }

            @Override
            public void onFailure(String message) {
                showToast(message);
            }
        };
        (editAddress != null ? ApiClient.getApiService().modifyUserAddress(map) : ApiClient.getApiService().addUserAddress(map))
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(apiObserver);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.left_layout: // 返回
                finish();
                break;
            case R.id.city_layout: // 显示城市
                // 隐藏键盘
                InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                // Loads the province tree only once it is missing or empty. If the application
                // list is empty too, the tap does nothing.
                if (provinceList == null || provinceList.size() <= 0) {
                    provinceList = MyApplication.getInstance().getAddressList();
                }
                if (provinceList != null && provinceList.size() > 0) {
                    showCityPicker();
                }
                break;
            case R.id.save_button: // 保存地址
                String receiver = userName.getText().toString(); // 输入的收件人
                if (TextUtils.isEmpty(receiver)) {
                    showToast("请填写收货人姓名");
                    return;
                }
                String mobile = userPhone.getText().toString(); // 输入的手机号
                if (TextUtils.isEmpty(mobile)) {
                    showToast("请填写收货人手机号");
                    return;
                }
                // Only the length is checked: exactly 11 characters, with no check on digits.
                if (mobile.length() != 11) {
                    showToast("手机号为11位,请输入正确的手机号");
                    return;
                }
                // Uses the shown region text, which is non-empty only after an edit-mode prefill
                // or a pick.
                if (TextUtils.isEmpty(cityText.getText().toString())) {
                    showToast("请选择您所在的省市县");
                    return;
                }
                String address = addressEdit.getText().toString(); // 输入的地址
                if (TextUtils.isEmpty(address)) {
                    showToast("请填写收货人详细地址");
                    return;
                }
                // Both dialog buttons save the address; the choice only decides the isAddress
                // value returned to the caller.
                if (isOrder) { // 提示是否保存为收货地址
                    new ConfirmDialog() {
                        @Override
                        public void onCancel() {
                            isAddress = false;
                            saveAddress(userId, cityId, areaId, receiver, mobile, address);
                        }

                        @Override
                        public void onConfirm() {
                            isAddress = true;
                            saveAddress(userId, cityId, areaId, receiver, mobile, address);
                        }
                    }.show(this, "温馨提示", "将当前地址设置为收货地址吗?", "取消", "确认");
                } else {
                    saveAddress(userId, cityId, areaId, receiver, mobile, address);
                }
                break;
        }
    }
}
