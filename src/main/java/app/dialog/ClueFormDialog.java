/*
 * Collects a purchase lead in a dialog anchored to the bottom of the screen: a name, gender, phone
 * number, a region picked from a two-level province/city picker, and privacy consent. It sends
 * these together with the intended brand, the series and the live-room values given to the
 * constructor. onCreate binds the views and listeners, shows the series name, then reads
 * address.json from assets, builds name lists per province and builds the picker over them. A
 * region choice writes the province and city ids and names into shared fields, which submitForm
 * later validates and sends. A successful post swaps the form for the success layout; a failed one
 * leaves the form as it is.
 */
package app.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.blankj.utilcode.util.ToastUtils;
import com.rendadex.zero.R;
import com.rendadex.zero.business.setting.ReminderActivity;
import com.rendadex.zero.entity.AddressAllBean;
import com.rendadex.zero.net.BaseResponse;
import com.rendadex.zero.net.ErrorBackUtil;
import com.rendadex.zero.net.JsonCallback;
import com.rendadex.zero.net.OkGoUtil;

import app.util.AssetUtils;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.lzy.okgo.model.Response;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 留资信息弹窗
 */
public class ClueFormDialog extends Dialog implements View.OnClickListener {
    public Context context;
    public OptionsPickerView pickerDialog;
    public LinearLayout formLayout;
    public LinearLayout successLayout;
    public LinearLayout closeLayout;
    public LinearLayout backLayout;
    public EditText nameInput;
    public TextView maleButton;
    public TextView femaleButton;
    public TextView seriesView;
    public EditText phoneInput;
    public TextView regionView;
    public LinearLayout privacyLayout;
    public ImageView privacyIcon;
    public TextView reminderLink;
    public TextView submitButton;

    /**
     * Sent as "sex". Only the two gender buttons change it, so it stays 1 unless female is tapped.
     */
    public int gender = 1;  // 性别 1男 2女
    /**
     * Starts as agreed, so the privacy check in submitForm passes unless the user taps the privacy
     * row to clear it.
     */
    public boolean privacyAgreed = true;  // 是否同意隐私政策

    /**
     * The province and city ids start empty and go back to empty when the picker is cleared. The
     * names start null; submitForm treats a null or empty province name alike, as no region
     * chosen.
     */
    public String provinceId = "";
    public String cityId = "";
    public String provinceName;
    public String cityName;
    /**
     * The parsed address tree. Index i here lines up with index i in cityNames and areaNames, and
     * the picker relies on that to map a selected position back to ids.
     */
    public List<AddressAllBean> addressList = new ArrayList<>();
    public ArrayList<ArrayList<String>> cityNames = new ArrayList<>();  // 所有地级市名称列表
    public ArrayList<ArrayList<ArrayList<String>>> areaNames = new ArrayList<>();  // 所有地级市下的县级市/区名称列表

    public String purposeBrandId;  // 意向品牌id
    public String purposeBrand;  // 意向品牌名称
    public String purposeSeriesId;  // 意向车系id
    public String purposeSeries;  // 意向车系名称
    public String businessSourceName;  // 来源名称
    public String liveStoreId;  // 直播间id
    public String liveUid;  // 直播间uid

    /**
     * Stores the brand, series and live-room values as given. They are sent unchanged with the
     * form, and the series name is also shown in the form.
     */
    public ClueFormDialog(Context context, String purposeBrandId, String purposeBrand, String purposeSeriesId, String purposeSeries, String businessSourceName, String liveStoreId, String liveUid) {
        super(context, R.style.dialog_custom);
        this.context = context;
        this.purposeBrandId = purposeBrandId;
        this.purposeBrand = purposeBrand;
        this.purposeSeriesId = purposeSeriesId;
        this.purposeSeries = purposeSeries;
        this.businessSourceName = businessSourceName;
        this.liveStoreId = liveStoreId;
        this.liveUid = liveUid;
    }

    @Override
    public void show() {
        // Touches outside do not close the form; the close and back views in the layout call
        // dismiss.
        setCanceledOnTouchOutside(false);
        super.show();
        // Runs after super.show(), which on first show triggers onCreate and sets the content
        // view, so the layout set here applies to the window being shown.
        setBottomWindow();
    }

    /**
     * 设置弹窗显示在屏幕底部
     */
    public final void setBottomWindow() {
        //让弹窗显示在底部
        Window window = getWindow();
        // Both the window and its attributes are null-checked; if either is missing, the dialog
        // keeps the placement from its theme.
        if (window != null) {
            WindowManager.LayoutParams params = window.getAttributes();
            if (params != null) {
                params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                params.width = ViewGroup.LayoutParams.MATCH_PARENT;
                params.gravity = Gravity.BOTTOM;
                window.setAttributes(params);
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_live_clue_form);
        // findViews must run first, because bindClickListeners and bindSeriesText dereference the
        // view fields it assigns.
        findViews();
        bindClickListeners();

        bindSeriesText();

        // Loads the addresses synchronously and builds pickerDialog at the end, so the region
        // picker is ready when onCreate returns.
        loadAddressData();
    }

    /**
     * Builds the region picker and stores it in pickerDialog without showing it; a tap on the
     * region view shows it.
     */
    public final void showRegionPicker() {
        OptionsPickerBuilder builder = new OptionsPickerBuilder(context, (options1, options2, options3, v) -> {
            // 点击确认校验数据
            provinceId = addressList.get(options1).getId();
            provinceName = addressList.get(options1).getLabel();
            cityId = addressList.get(options1).getChildren().get(options2).getId();
            cityName = addressList.get(options1).getChildren().get(options2).getLabel();

            // If the chosen city label is empty, the region view shows only the province name.
            regionView.setText(TextUtils.isEmpty(cityName) ? provinceName : provinceName + " " + cityName);
        });
        // The cancel button, relabelled as clear, resets the view to the placeholder and blanks
        // all four region fields. submitForm then rejects the form until a region is picked again.
        builder.addOnCancelClickListener(view -> {
            // 点击清空
            regionView.setText("选择");
            provinceId = "";
            cityId = "";
            provinceName = "";
            cityName = "";
        });
        builder.setCancelText("清空");
        builder.setCancelColor(androidx.core.content.ContextCompat.getColor(context, R.color.color_AAAAAA));
        builder.setSubmitColor(androidx.core.content.ContextCompat.getColor(context, R.color.main_color));
        // Builds the picker as a dialog of its own so it can appear above this one; tapping
        // outside closes it without changing the selection.
        builder.isDialog(true);
        builder.setOutSideCancelable(true);
        pickerDialog = builder.build();

        // 让选择器铺满宽度并显示在底部
        Dialog dialog = pickerDialog.getDialog();
        // Sets the container to full width with zero side margins and bottom gravity, so the
        // picker lines up with this form at the bottom of the screen.
        if (dialog != null) {
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM);
            params.leftMargin = 0;
            params.rightMargin = 0;
            pickerDialog.getDialogContainerLayout().setLayoutParams(params);
            Window dialogWindow = dialog.getWindow();
            if (dialogWindow != null) {
                dialogWindow.setGravity(Gravity.BOTTOM);
            }
        }

        // 加载数据
        pickerDialog.setPicker(addressList, cityNames);
    }

    /**
     * Reads and parses address.json, fills cityNames and areaNames with one entry per province in
     * addressList order, then builds the picker. A second call would append the file's data again
     * to all three lists.
     */
    public final void loadAddressData() {
        // 从assets文件夹中读取地址Json视图
        String frontProductDataJsonStr = AssetUtils.readAssetAsString(context, "address.json");
        List<AddressAllBean> addressList = JSON.parseArray(frontProductDataJsonStr, AddressAllBean.class);
        // The local list of the same name shadows the field, so "this." is needed here; the parsed
        // items are appended to the field rather than replacing it.
        this.addressList.addAll(addressList);

        for (int i = 0; i < this.addressList.size(); i++) {
            //遍历省份
            ArrayList<String> CityList_first = new ArrayList<>();  // 该省的所有城市列表（第二级）
            ArrayList<ArrayList<String>> Province_AreaList = new ArrayList<>();  // 该省的所有地区列表（第三极）
            // For each city, its label goes into the province's city list and its district labels
            // into a nested list, so city index c is the same in both.
            for (int c = 0; c < this.addressList.get(i).getChildren().size(); c++) {
                //遍历该省份的所有城市
                CityList_first.add(this.addressList.get(i).getChildren().get(c).getLabel());

                //该城市的所有地区列表
                ArrayList<String> City_AreaList = new ArrayList<>();
                for (int k = 0; k < this.addressList.get(i).getChildren().get(c).getChildren().size(); k++) {
                    //遍历该城市的所有地区
                    City_AreaList.add(this.addressList.get(i).getChildren().get(c).getChildren().get(k).getLabel());
                }

                //添加城市所有地区的数据
                Province_AreaList.add(City_AreaList);
            }
            //添加省份所有城市的数据
            cityNames.add(CityList_first);

            //添加城市所有地区的数据
            areaNames.add(Province_AreaList);
        }

        // 弹窗地址选项卡
        showRegionPicker();
    }

    public final void bindSeriesText() {
        seriesView.setText(purposeSeries);
    }

    public final void bindClickListeners() {
        closeLayout.setOnClickListener(this);
        backLayout.setOnClickListener(this);
        maleButton.setOnClickListener(this);
        femaleButton.setOnClickListener(this);
        regionView.setOnClickListener(this);
        privacyLayout.setOnClickListener(this);
        reminderLink.setOnClickListener(this);
        submitButton.setOnClickListener(this);
    }

    public final void findViews() {
        formLayout = (LinearLayout) findViewById(R.id.ll_form);
        successLayout = (LinearLayout) findViewById(R.id.ll_success);
        closeLayout = (LinearLayout) findViewById(R.id.ll_close);
        backLayout = (LinearLayout) findViewById(R.id.ll_back);
        nameInput = (EditText) findViewById(R.id.et_name);
        maleButton = (TextView) findViewById(R.id.btn_male);
        femaleButton = (TextView) findViewById(R.id.btn_female);
        seriesView = (TextView) findViewById(R.id.tv_series);
        phoneInput = (EditText) findViewById(R.id.et_phone);
        regionView = (TextView) findViewById(R.id.tv_region);
        privacyLayout = (LinearLayout) findViewById(R.id.ll_privacy);
        privacyIcon = (ImageView) findViewById(R.id.iv_privacy);
        reminderLink = (TextView) findViewById(R.id.tv_reminder_title);
        submitButton = (TextView) findViewById(R.id.tv_submit);
    }

    @Override
    public void onClick(View v) {
        // Branches on the view id. Close and back share one case, and both just dismiss.
        switch (v.getId()) {
            case R.id.ll_close:
            case R.id.ll_back:
                dismiss();
                break;

            case R.id.btn_male:
                // 选中男
                maleButton.setTextColor(androidx.core.content.ContextCompat.getColor(context, com.velrorio.pay.R.color.white));
                maleButton.setBackgroundResource(R.drawable.corner_main_color_normal_left_half);

                femaleButton.setTextColor(androidx.core.content.ContextCompat.getColor(context, R.color.color_666666));
                femaleButton.setBackgroundResource(R.drawable.corner_fff5f5f5_right_half);

                gender = 1;
                break;

            case R.id.btn_female:
                // 选中女
                femaleButton.setTextColor(androidx.core.content.ContextCompat.getColor(context, com.velrorio.pay.R.color.white));
                femaleButton.setBackgroundResource(R.drawable.corner_main_color_normal_left_half);

                maleButton.setTextColor(androidx.core.content.ContextCompat.getColor(context, R.color.color_666666));
                maleButton.setBackgroundResource(R.drawable.corner_fff5f5f5_right_half);

                gender = 2;
                break;

            case R.id.tv_region:
                // 展开地址选择
                if (pickerDialog != null) {
                    pickerDialog.show();
                } else {
                    ToastUtils.showShort("正在加载地址数据，请稍后");
                }
                break;

            case R.id.ll_privacy:
                // 切换是否同意隐私政策
                if (privacyAgreed) {
                    privacyAgreed = false;
                    privacyIcon.setImageResource(R.mipmap.radio_unchecked);
                } else {
                    privacyAgreed = true;
                    privacyIcon.setImageResource(R.mipmap.radio_checked);
                }
                break;

            case R.id.tv_reminder_title:
                // 查看隐私政策
                Intent reminderIntent = new Intent(context, ReminderActivity.class);
                reminderIntent.putExtra("type", 1);
                context.startActivity(reminderIntent);
                break;

            case R.id.tv_submit:
                // 提交留资信息
                submitForm();
                break;
        }
    }

    /**
     * Validates in order (name, phone, region, privacy) and stops at the first failure with a
     * toast, so each tap reports only one problem. If all pass, it posts the lead as JSON.
     */
    public final void submitForm() {
        // 获取姓名
        String name = nameInput.getText().toString().trim();
        if (TextUtils.isEmpty(name)) {
            // 提示数据
            ToastUtils.showShort("请输入对您的称呼");
            return;
        }

        // 校验手机号
        String phone = phoneInput.getText().toString().trim();
        // RegexUtils.isMobileSimple applies a simple mobile-number pattern to the trimmed text.
        if (!com.blankj.utilcode.util.RegexUtils.isMobileSimple(phone)) {
            // 提示数据
            ToastUtils.showShort("请输入正确的手机号");
            return;
        }

        // 校验地址
        if (TextUtils.isEmpty(provinceName)) {
            // 提示数据
            ToastUtils.showShort("请选择您的购车城市");
            return;
        }

        if (!privacyAgreed) {
            // 提示数据
            ToastUtils.showShort("请阅读并同意隐私政策");
            return;
        }

        // 提交数据
        JSONObject objRequest = new JSONObject();
        // channelCode and businessLumpCode are fixed values; the other keys come from the
        // constructor arguments, the inputs and the region fields. If a put throws, the stack
        // trace is printed and the request is still sent with the keys added so far.
        try {
            objRequest.put("channelCode", "LIVE");  // 枚举
            objRequest.put("businessLumpCode", "DZKC_ZB");  // 枚举
            objRequest.put("businessSourceName", businessSourceName);
            objRequest.put("liveStoreId", liveStoreId);  // 直播间id
            objRequest.put("liveUid", liveUid);  // 直播间uid
            objRequest.put("name", name);
            objRequest.put("phone", phone);
            objRequest.put("sex", gender);
            objRequest.put("provinceName", provinceName);
            objRequest.put("provinceId", provinceId);
            objRequest.put("cityName", cityName);
            objRequest.put("cityId", cityId);
            objRequest.put("purposeBrand", purposeBrand);
            objRequest.put("purposeBrandId", purposeBrandId);
            objRequest.put("purposeSeries", purposeSeries);
            objRequest.put("purposeSeriesId", purposeSeriesId);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // 请求
        ProgressDialogHelper.showProgress();

        com.lzy.okgo.request.base.BodyRequest requestBuilder = OkGoUtil.post("https://api.carshop.example/api/clue/v1/particle/cloudCollectGuest");
        requestBuilder.upJson(objRequest);
        requestBuilder.execute(new JsonCallback<BaseResponse<String>>() {
                    @Override
                    public void onSuccess(Response<BaseResponse<String>> response) {
                        ProgressDialogHelper.hideProgress();

                        // The form becomes INVISIBLE, so it keeps its space in the layout, and the
                        // success layout is shown.
                        formLayout.setVisibility(View.INVISIBLE);
                        successLayout.setVisibility(View.VISIBLE);
                    }

                    @Override
                    public void onError(Response<BaseResponse<String>> response) {
                        ProgressDialogHelper.hideProgress();

                        // The form stays filled in, so the user can submit again after the error
                        // message.
                        ErrorBackUtil.onErrorMsg(response);
                    }
                });
    }
}
