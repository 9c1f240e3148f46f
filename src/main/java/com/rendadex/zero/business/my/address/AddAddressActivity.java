/*
 * Lets the user create a new delivery address or edit and delete an existing one; the mode depends
 * on whether an "id" extra arrives in the intent. onCreate binds views and listeners and sets the
 * title, and in edit mode it fetches the stored address. It then reads a province, city and
 * district tree from the address.json asset to build a three-level picker. Both the picker and the
 * fetched address write provinceId, cityId and districtId. The save paths check those ids and send
 * them with name, mobile, street and isDefault. Create posts, edit puts to a URL ending in
 * addressId, and delete, after a confirm dialog, sends a delete request. Each success posts an
 * update event and closes the screen.
 */
package com.rendadex.zero.business.my.address;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;

import com.alibaba.fastjson.JSON;
import com.blankj.utilcode.util.ToastUtils;
import com.rendadex.zero.R;
import com.rendadex.zero.base.BaseAppCompatActivity;
import com.rendadex.zero.entity.AddressAllBean;
import com.rendadex.zero.entity.AddressBean;
import com.rendadex.zero.entity.MessageEvent;
import com.rendadex.zero.net.BaseResponse;
import com.rendadex.zero.net.ErrorBackUtil;
import com.rendadex.zero.net.JsonCallback;
import com.rendadex.zero.net.OkGoUtil;

import app.dialog.ConfirmDialog;
import app.dialog.ProgressDialogHelper;
import app.util.AssetUtils;
import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.blankj.utilcode.util.RegexUtils;
import com.lzy.okgo.model.Response;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 添加/编辑收货地址
 */
public class AddAddressActivity extends BaseAppCompatActivity {

    public EditText nameEdit, phoneEdit, addressEdit;
    public TextView areaText, saveButton;
    public SwitchCompat defaultSwitch;
    public LinearLayout areaLayout;
    /**
     * Mirrors the switch through checkedListener and is sent as defaultSetting 1 or 0; it starts
     * true before any switch change.
     */
    public boolean isDefault = true;
    /**
     * The three ids start as empty strings, so the TextUtils.isEmpty check in the save methods
     * sees "no region picked"; the picker's clear button sets them back to empty. addressId stays
     * null or empty in create mode.
     */
    public String provinceId = "", provinceName, cityId = "", cityName, districtId = "", areaName, addressId;
    public AddressBean address;
    public List<AddressAllBean> addressList = new ArrayList<>();
    /**
     * cityLabels is indexed [province][city] and areaLabels [province][city][district], both in
     * the same order as addressList, which is the shape OptionsPickerView.setPicker takes.
     */
    public ArrayList<ArrayList<String>> cityLabels = new ArrayList<>();
    public ArrayList<ArrayList<ArrayList<String>>> areaLabels = new ArrayList<>();
    public OptionsPickerView pickerView;

    /**
     * Keeps isDefault equal to the switch, including the changes made by setChecked in loadAddress
     * whenever the state actually flips.
     */
    public CompoundButton.OnCheckedChangeListener checkedListener = new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            isDefault = isChecked;
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_address);

        initView();
        initListener();
        initData();
        initAreaData();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.addAddressLayout:
                // pickerView is assigned only at the end of initAreaData, so until then a tap
                // shows a wait message. The keyboard is hidden first so it does not cover the
                // picker.
                if (pickerView != null) {
                    hiddenSoftInputmethod(phoneEdit);
                    pickerView.show();
                } else {
                    ToastUtils.showShort("正在加载地址数据，请稍后");
                }
                break;
            // Same id that initView uses to find saveButton; an empty addressId means create mode,
            // otherwise the form is sent as an update.
            case 2131296303:
                if (TextUtils.isEmpty(addressId)) {
                    createAddress();
                } else {
                    updateAddress();
                }
                break;
            // Deletion runs only after the user confirms in the dialog.
            case R.id.default_right_btn:
                //删除地址
                new ConfirmDialog(mContext, "确认删除地址？", new ConfirmDialog.OnConfirmListener() {
                    @Override
                    public void onConfirm() {
                        deleteAddress();
                    }
                }).show();
                break;
        }
    }

    //初始化控件
    public final void initView() {
        nameEdit = (EditText) findViewById(R.id.addAddressNameEdit);
        phoneEdit = (EditText) findViewById(R.id.addAddressPhoneEdit);
        areaLayout = (LinearLayout) findViewById(R.id.addAddressLayout);
        areaText = (TextView) findViewById(R.id.addAddressAreaTx);
        addressEdit = (EditText) findViewById(R.id.addAddressEdit);
        defaultSwitch = (SwitchCompat) findViewById(R.id.addAddressSwitch);
        saveButton = (TextView) findViewById(2131296303);
    }

    //初始化监听
    public final void initListener() {
        setOnClickListener(areaLayout);
        setOnClickListener(saveButton);
        defaultSwitch.setOnCheckedChangeListener(checkedListener);
    }

    //初始化页面数据
    public final void initData() {
        // The "id" extra fixes the mode for the whole screen: when it is empty the form stays
        // blank, otherwise a delete button is added and the stored fields are loaded.
        addressId = getIntent().getStringExtra("id");
        if (TextUtils.isEmpty(addressId)) {
            toolbar.setTitleName("添加新地址");
        } else {
            toolbar.setTitleName("编辑地址");
            setRightBtn("删除地址", R.color.text_color_red);
            loadAddress();
        }
    }

    //初始化地区选择数据
    public final void initAreaData() {
        // Reads the bundled region tree: each province entry has city children, and each city has
        // district children.
        String numJson = AssetUtils.readAssetAsString(this, "address.json");
        List<AddressAllBean> list = JSON.parseArray(numJson, AddressAllBean.class);
        addressList.addAll(list);
        // Labels are added in addressList order, so picker positions map straight back to entries;
        // e.g. options1 = 2, options2 = 0 reads cityLabels.get(2).get(0), the label of
        // addressList.get(2).getChildren().get(0).
        for (int i = 0; i < addressList.size(); i++) {
            ArrayList<String> labels = new ArrayList<>();
            ArrayList<ArrayList<String>> areas = new ArrayList<>();
            for (int j = 0; j < addressList.get(i).getChildren().size(); j++) {
                labels.add(addressList.get(i).getChildren().get(j).getLabel());
                ArrayList<String> ares = new ArrayList<>();
                for (int k = 0; k < addressList.get(i).getChildren().get(j).getChildren().size(); k++) {
                    ares.add(addressList.get(i).getChildren().get(j).getChildren().get(k).getLabel());
                }
                areas.add(ares);
            }
            cityLabels.add(labels);
            areaLabels.add(areas);
        }
        // Called only after the label lists are complete, because setPicker takes them as they
        // are.
        showAreaPicker();
    }

    //加载地址
    public final void loadAddress() {
        OkGoUtil.get("https://api.service.example/api/customer/v1/customerAddress/" + addressId)
                .execute(new JsonCallback<BaseResponse<AddressBean>>() {

                    @Override
                    public void onSuccess(Response<BaseResponse<AddressBean>> response) {
                        // Fills the form from the server copy; the region is shown as
                        // areaMergedName and switched from the placeholder color to normal text
                        // color.
                        address = response.body().data;
                        nameEdit.setText(address.name);
                        phoneEdit.setText(address.mobile);
                        areaText.setText(address.areaMergedName);
                        areaText.setTextColor(androidx.core.content.ContextCompat.getColor(mContext, R.color.text_color_text1));
                        addressEdit.setText(address.address);
                        // The ids are what the save methods check and send, so copying them lets
                        // an unchanged region pass the region check.
                        provinceId = address.provinceId;
                        cityId = address.cityId;
                        districtId = address.districtId;
                        // Only 1 counts as default, and any other value unchecks the switch;
                        // checkedListener carries the change into isDefault.
                        if (address.defaultSetting == 1) {
                            defaultSwitch.setChecked(true);
                        } else {
                            defaultSwitch.setChecked(false);
                        }
                    }

                    @Override
                    public void onError(Response<BaseResponse<AddressBean>> response) {
                        ErrorBackUtil.onErrorMsg(response);
                    }
                });
    }

    //添加地址
    public final void createAddress() {
        // Checks run in the order name, phone, region, street address; the first failure shows a
        // toast and stops. Only provinceId is checked, and cityId and districtId are sent as they
        // are.
        String name = nameEdit.getText().toString().trim();
        if (TextUtils.isEmpty(name)) {
            ToastUtils.showShort("请输入姓名");
            return;
        }
        String phone = phoneEdit.getText().toString().trim();
        // An empty phone also fails this pattern check.
        if (!RegexUtils.isMobileSimple(phone)) {
            ToastUtils.showShort("请输入正确的手机号");
            return;
        }
        if (TextUtils.isEmpty(provinceId)) {
            ToastUtils.showShort("请选择地区");
            return;
        }
        String address = addressEdit.getText().toString().trim();
        if (TextUtils.isEmpty(address)) {
            ToastUtils.showShort("请输入详细地址");
            return;
        }
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("provinceId", provinceId);
            jsonObject.put("cityId", cityId);
            jsonObject.put("districtId", districtId);
            jsonObject.put("address", address);
            jsonObject.put("name", name);
            jsonObject.put("mobile", phone);
            // Encoded as 1 or 0, the same values loadAddress reads from defaultSetting.
            jsonObject.put("defaultSetting", isDefault ? 1 : 0);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        ProgressDialogHelper.showProgress();
        // Stays disabled until a callback runs, so repeated taps cannot send a second request;
        // both callbacks turn it back on.
        saveButton.setEnabled(false);
        OkGoUtil.post("https://api.service.example/api/customer/v1/customerAddress")
                .upJson(jsonObject)
                .execute(new JsonCallback<BaseResponse<String>>() {

                    @Override
                    public void onSuccess(Response<BaseResponse<String>> response) {
                        ProgressDialogHelper.hideProgress();
                        saveButton.setEnabled(true);
                        // Posted before finish so that listeners can reload the address list.
                        EventBus.getDefault().post(new MessageEvent("com.update_address_list"));
                        finish();
                    }

                    @Override
                    public void onError(Response<BaseResponse<String>> response) {
                        ProgressDialogHelper.hideProgress();
                        saveButton.setEnabled(true);
                        ErrorBackUtil.onErrorMsg(response);
                    }
                });
    }

    //更新地址
    public final void updateAddress() {
        // Same checks and request body as createAddress; only the HTTP method and the addressId in
        // the URL differ.
        String name = nameEdit.getText().toString().trim();
        if (TextUtils.isEmpty(name)) {
            ToastUtils.showShort("请输入姓名");
            return;
        }
        String phone = phoneEdit.getText().toString().trim();
        if (!RegexUtils.isMobileSimple(phone)) {
            ToastUtils.showShort("请输入正确的手机号");
            return;
        }
        if (TextUtils.isEmpty(provinceId)) {
            ToastUtils.showShort("请选择地区");
            return;
        }
        String address = addressEdit.getText().toString().trim();
        if (TextUtils.isEmpty(address)) {
            ToastUtils.showShort("请输入详细地址");
            return;
        }
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("provinceId", provinceId);
            jsonObject.put("cityId", cityId);
            jsonObject.put("districtId", districtId);
            jsonObject.put("address", address);
            jsonObject.put("name", name);
            jsonObject.put("mobile", phone);
            jsonObject.put("defaultSetting", isDefault ? 1 : 0);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        ProgressDialogHelper.showProgress();
        saveButton.setEnabled(false);
        // PUT to the address's own URL instead of POST to the collection.
        OkGoUtil.put("https://api.service.example/api/customer/v1/customerAddress/" + addressId)
                .upJson(jsonObject)
                .execute(new JsonCallback<BaseResponse<String>>() {

                    @Override
                    public void onSuccess(Response<BaseResponse<String>> response) {
                        ProgressDialogHelper.hideProgress();
                        saveButton.setEnabled(true);
                        EventBus.getDefault().post(new MessageEvent("com.update_address_list"));
                        finish();
                    }

                    @Override
                    public void onError(Response<BaseResponse<String>> response) {
                        ProgressDialogHelper.hideProgress();
                        saveButton.setEnabled(true);
                        ErrorBackUtil.onErrorMsg(response);
                    }
                });
    }

    //删除地址
    public final void deleteAddress() {
        // Unlike the save methods, the save button is not disabled here; only the progress dialog
        // covers the request.
        ProgressDialogHelper.showProgress();
        OkGoUtil.delete("https://api.service.example/api/customer/v1/customerAddress/" + addressId)
                .execute(new JsonCallback<BaseResponse<String>>() {

                    @Override
                    public void onSuccess(Response<BaseResponse<String>> response) {
                        ProgressDialogHelper.hideProgress();
                        EventBus.getDefault().post(new MessageEvent("com.update_address_list"));
                        finish();
                    }

                    @Override
                    public void onError(Response<BaseResponse<String>> response) {
                        ProgressDialogHelper.hideProgress();
                        ErrorBackUtil.onErrorMsg(response);
                    }
                });
    }

    public final void showAreaPicker() {
        OptionsPickerBuilder builder = new OptionsPickerBuilder(mContext, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                // options1, options2 and options3 are the province, city and district positions;
                // e.g. (0, 1, 2) takes the ids and names of the third district of the second city
                // of the first province.
                provinceId = addressList.get(options1).getId();
                provinceName = addressList.get(options1).getLabel();
                cityId = addressList.get(options1).getChildren().get(options2).getId();
                cityName = addressList.get(options1).getChildren().get(options2).getLabel();
                districtId = addressList.get(options1).getChildren().get(options2).getChildren().get(options3).getId();
                areaName = addressList.get(options1).getChildren().get(options2).getChildren().get(options3).getLabel();
                areaText.setText(provinceName + " " + cityName + " " + areaName);
                areaText.setTextColor(androidx.core.content.ContextCompat.getColor(mContext, R.color.text_color_text1));
            }
        });
        // Cancel is relabelled as a clear button: it brings back the placeholder text and color
        // and empties all three ids, so a later save stops at the region check.
        builder.addOnCancelClickListener(new View.OnClickListener() {
            //清空按钮
            @Override
            public void onClick(View v) {
                areaText.setText("省 市 区");
                areaText.setTextColor(androidx.core.content.ContextCompat.getColor(mContext, R.color.text_color_text32));
                provinceId = "";
                cityId = "";
                districtId = "";
                provinceName = "";
                cityName = "";
                areaName = "";
            }
        });
        builder.setCancelText("清空");
        builder.setSubmitColor(mContext.getResources().getColor(R.color.text_color_grey9));
        builder.setCancelColor(mContext.getResources().getColor(R.color.text_color_text32));
        // When a higher wheel changes, the lower wheels go back to their first item.
        builder.isRestoreItem(true);
        pickerView = builder.build();
        // The three lists must match in shape: one city list per province and one district list
        // per city.
        pickerView.setPicker(addressList, cityLabels, areaLabels);
    }
}
