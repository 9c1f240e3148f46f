/*
 * Lets the user edit a profile that is fetched from the server into one shared userInfo object,
 * then saved back as a single JSON PUT when the screen finishes. Each row opens its own editor: a
 * bottom menu for the avatar or gender, a date or address picker, a separate activity for the
 * nickname or signature, or a right-side drawer that pages from a brand list to a series list. The
 * pickers, menus and EventBus handlers write their choice into both the row text and userInfo. A
 * new avatar is cropped, shown at once, then uploaded to OSS with a short-lived token. The upload
 * callback reports back through a main-thread Handler.
 */
package com.rendadex.zero.business.my;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.ActionBar;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.fastjson.JSON;
import com.alibaba.sdk.android.oss.ClientConfiguration;
import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.OSS;
import com.alibaba.sdk.android.oss.OSSClient;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback;
import com.alibaba.sdk.android.oss.common.auth.OSSCredentialProvider;
import com.alibaba.sdk.android.oss.common.auth.OSSStsTokenCredentialProvider;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;
import com.blankj.utilcode.util.ToastUtils;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.rendadex.zero.R;
import com.rendadex.zero.app.ZeroAppliction;
import com.rendadex.zero.base.BaseAppCompatActivity;
import com.rendadex.zero.entity.AddressAllBean;
import com.rendadex.zero.entity.BottomMenuDataBean;
import com.rendadex.zero.entity.MessageEvent;
import com.rendadex.zero.entity.OSSBean;
import com.rendadex.zero.entity.UserInfoBean;
import com.rendadex.zero.net.BaseResponse;
import com.rendadex.zero.net.ErrorBackUtil;
import com.rendadex.zero.net.JsonCallback;
import com.rendadex.zero.net.OkGoUtil;
import com.rendadex.zero.view.CustomBar;
import com.rendadex.zero.view.MyDrawerLayout;
import com.rendadex.zero.view.NoScrollViewPager;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.bigkoo.pickerview.view.TimePickerView;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.base.BodyRequest;

import app.car.select.CarBrandFragment;
import app.car.select.CarSeriesFragment;
import app.dialog.BottomMenuDialog;
import app.dialog.ProgressDialogHelper;
import app.util.AssetUtils;
import app.util.GlideCacheEngine;
import app.util.GlideImageEngine;
import app.util.GlideImageLoader;
import app.util.TimeUtils;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 编辑资料
 */
public class EditProfileActivity extends BaseAppCompatActivity implements MyDrawerLayout.OnEdgeListener, ViewPager.OnPageChangeListener, DrawerLayout.DrawerListener {
    /**
     * Clickable rows whose ids are routed through onClick; the matching TextViews below show the
     * current value or a placeholder.
     */
    private LinearLayout avatarLayout, nickLayout, genderLayout, signatureLayout, regionLayout, birthdayLayout, carLayout;
    private ImageView avatarImage;
    private TextView nickText, genderText, signatureText, regionText, birthdayText, carText;
    private MyDrawerLayout drawerLayout;
    private NoScrollViewPager viewPager;
    /**
     * Menu entries are read back by position in the listeners, so their order sets what each
     * position means.
     */
    private List<BottomMenuDataBean> avatarMenuItems = new ArrayList<>();
    private BottomMenuDialog avatarMenu;

    private List<BottomMenuDataBean> genderMenuItems = new ArrayList<>();
    private BottomMenuDialog genderMenu;

    /**
     * Holds the picker's initial and last chosen date; also reused in onTimeSelect to split the
     * picked Date into fields.
     */
    private Calendar calendar = Calendar.getInstance();
    private TimePickerView timePicker;
    /**
     * month is the zero-based Calendar value, so one is added when the birthday string is built.
     */
    private int year, month, day;
    private String birthday = "";

    /**
     * provinceId and cityId start as empty strings rather than null, matching what the picker's
     * clear button writes back.
     */
    private String provinceId = "", cityId = "", provinceName, cityName;
    private OptionsPickerView addressPicker;
    /**
     * addresses, cityNames and areaNames share the same outer index, so a picker index for one
     * list points at the same province in the others.
     */
    private List<AddressAllBean> addresses = new ArrayList<>();
    private ArrayList<ArrayList<String>> cityNames = new ArrayList<>();
    private ArrayList<ArrayList<ArrayList<String>>> areaNames = new ArrayList<>();

    /**
     * Stays null until loadUserInfo succeeds. Until then, picker and menu choices only change the
     * on-screen text, and saveUserInfo sends nothing.
     */
    private UserInfoBean userInfo;

    /**
     * Built anew from each upload token in uploadAvatar, and read by uploadToOss right after.
     */
    private OSS oss;
    private OSSBean ossBean;

    /**
     * Page 0 is the brand list and page 1 the series list. Entries may be swapped for restored
     * instances in instantiateItem.
     */
    private List<Fragment> fragments = new ArrayList<>();
    private CarBrandFragment brandFragment;
    private CarSeriesFragment seriesFragment;
    /**
     * brandId and brandName are kept from the brand event so they can be paired with the series
     * chosen later.
     */
    private String brandId, seriesName, brandName;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The init calls depend on each other in order. Views must be found before listeners and
        // the pager use them, and the picker data is built synchronously before the user can tap
        // the region row.
        setContentView(R.layout.activity_edit_profile);
        initView();
        initListener();
        initPager();
        initChooseTime();
        loadAddressData();
        initAvatarMenu();
        initGenderMenu();
        loadUserInfo();
        // Registered last, so nickname, signature and car events reach a screen whose views are
        // already set up.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregisters so EventBus no longer holds this activity after it is destroyed.
        EventBus.getDefault().unregister(this);
    }

    private void initAvatarMenu() {
        // Position 0 opens the camera; any other position opens the gallery in avatarListener.
        avatarMenuItems.add(new BottomMenuDataBean("照相"));
        avatarMenuItems.add(new BottomMenuDataBean("从手机相册选择"));
        avatarMenu = new BottomMenuDialog(mContext, avatarMenuItems, avatarListener);
    }

    private void initGenderMenu() {
        // Position 0 (男) maps to gender 1 and position 1 (女) to gender 2 in genderListener,
        // matching the codes read in loadUserInfo.
        genderMenuItems.add(new BottomMenuDataBean("男"));
        genderMenuItems.add(new BottomMenuDataBean("女"));
        genderMenu = new BottomMenuDialog(mContext, genderMenuItems, genderListener);
    }

    private void initPager() {
        // The activity listens to its own drawer and pager. Closing the drawer resets the pager,
        // and changing page locks or unlocks the drawer.
        drawerLayout.addDrawerListener(this);
        drawerLayout.setOnEdgeListener(this);
        viewPager.addOnPageChangeListener(this);

        brandFragment = new CarBrandFragment();
        seriesFragment = new CarSeriesFragment();
        fragments.add(brandFragment);
        fragments.add(seriesFragment);

        // With BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT, only the page being shown reaches the
        // resumed state.
        viewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager(), FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
            @NonNull
            @Override
            public Fragment getItem(int position) {
                return fragments.get(position);
            }

            @NonNull
            @Override
            public Object instantiateItem(@NonNull ViewGroup container, int position) {
                // After a restore, FragmentPagerAdapter can return a fragment already held by the
                // FragmentManager instead of the one made in initPager. Storing that instance
                // keeps seriesFragment pointing at the fragment actually on screen, so loadSeries
                // reaches it.
                Fragment fragment = (Fragment) super.instantiateItem(container, position);
                fragments.set(position, fragment);
                if (fragment instanceof CarBrandFragment) brandFragment = (CarBrandFragment) fragment;
                if (fragment instanceof CarSeriesFragment) seriesFragment = (CarSeriesFragment) fragment;
                return fragment;
            }

            @Override
            public int getCount() {
                return fragments.size();
            }
        });
    }

    private void initView() {
        avatarLayout = findViewById(R.id.edit_profile_headImage);
        nickLayout = findViewById(R.id.edit_profile_nickname);
        genderLayout = findViewById(R.id.edit_profile_gender);
        signatureLayout = findViewById(R.id.edit_profile_signature);
        regionLayout = findViewById(R.id.edit_profile_region);
        birthdayLayout = findViewById(R.id.edit_profile_birthday);
        carLayout = findViewById(R.id.edit_profile_carInfo);
        avatarImage = findViewById(R.id.edit_profile_headImage_view);
        nickText = findViewById(R.id.edit_profile_nickname_text);
        genderText = findViewById(R.id.edit_profile_gender_text);
        signatureText = findViewById(R.id.edit_profile_signature_text);
        regionText = findViewById(R.id.edit_profile_region_text);
        birthdayText = findViewById(R.id.edit_profile_birthday_text);
        carText = findViewById(R.id.edit_profile_carInfo_text);
        drawerLayout = findViewById(R.id.edit_profile_drawer);
        viewPager = findViewById(R.id.edit_profile_viewPage);
    }

    private void initListener() {
        // All seven rows share the activity's onClick, which switches on the view id.
        setOnClickListener(avatarLayout);
        setOnClickListener(nickLayout);
        setOnClickListener(genderLayout);
        setOnClickListener(signatureLayout);
        setOnClickListener(regionLayout);
        setOnClickListener(birthdayLayout);
        setOnClickListener(carLayout);
    }

    private void initChooseTime() {
        // The picker first opens on 1 January 2000. Calendar months are zero-based, so 0 is
        // January.
        calendar.set(2000, 0, 1);
        Calendar startDate = Calendar.getInstance();
        startDate.set(1950, 0, 1);
        // endDate is left at the current moment, so no birthday later than today can be picked.
        Calendar endDate = Calendar.getInstance();
        TimePickerBuilder timePickerBuilder = new TimePickerBuilder(mContext, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                calendar.setTime(date);
                year = calendar.get(Calendar.YEAR);
                month = calendar.get(Calendar.MONTH);
                day = calendar.get(Calendar.DAY_OF_MONTH);
                // Zero-pads month and day into yyyy-MM-dd. For example, a pick of 5 March 1990
                // gives month 2, which becomes "03", and day 5, which becomes "05", so the result
                // is "1990-03-05".
                birthday = year + "-" + (month + 1 < 10 ? "0" + (month + 1) : (month + 1)) + "-" + (day < 10 ? "0" + day : day);
                birthdayText.setText(birthday);
                if (userInfo != null) {
                    userInfo.birthday = birthday;
                }
            }
        });
        timePickerBuilder.addOnCancelClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
        // Shows only year, month and day; the three hour, minute and second columns are turned
        // off.
        timePickerBuilder.setType(new boolean[]{true, true, true, false, false, false});
        timePickerBuilder.setSubmitColor(mContext.getResources().getColor(R.color.accentTheme));
        timePickerBuilder.setCancelColor(mContext.getResources().getColor(R.color.colorPrimary));
        timePickerBuilder.setCancelText("取消");
        timePickerBuilder.setRangDate(startDate, endDate);
        timePickerBuilder.setDate(calendar);
        timePicker = timePickerBuilder.build();
    }

    private void loadAddressData() {
        // Parses the bundled address.json into a tree of province, city and area nodes.
        List<AddressAllBean> addressData = JSON.parseArray(AssetUtils.readAssetAsString(EditProfileActivity.this, "address.json"), AddressAllBean.class);
        addresses.addAll(addressData);
        for (int i = 0; i < addresses.size(); i++) {
            ArrayList<String> cities = new ArrayList<>();
            ArrayList<ArrayList<String>> areas = new ArrayList<>();
            // For each province, collects its city labels and, for each city, that city's area
            // labels. This keeps index j of cities equal to index j of the province's children.
            for (int j = 0; j < addresses.get(i).getChildren().size(); j++) {
                cities.add(addresses.get(i).getChildren().get(j).getLabel());
                ArrayList<String> areas1 = new ArrayList<>();
                for (int k = 0; k < addresses.get(i).getChildren().get(j).getChildren().size(); k++) {
                    areas1.add(addresses.get(i).getChildren().get(j).getChildren().get(k).getLabel());
                }
                areas.add(areas1);
            }
            cityNames.add(cities);
            areaNames.add(areas);
        }
        // The picker is built only after the lists are filled, since setPicker takes them as its
        // columns.
        initAddressPicker();
    }

    private void initAddressPicker() {
        OptionsPickerBuilder pickerBuilder = new OptionsPickerBuilder(mContext, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                // options1 and options2 index straight into the address tree, because cityNames
                // was built in the same order as addresses.
                provinceId = addresses.get(options1).getId();
                provinceName = addresses.get(options1).getLabel();
                cityId = addresses.get(options1).getChildren().get(options2).getId();
                cityName = addresses.get(options1).getChildren().get(options2).getLabel();
                // Shows only the province when the city label is empty, otherwise "province city".
                regionText.setText(TextUtils.isEmpty(cityName) ? provinceName : provinceName + " " + cityName );
                if (userInfo != null) {
                    userInfo.cityId = cityId;
                    userInfo.provinceId = provinceId;
                }
            }
        });
        pickerBuilder.addOnCancelClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The cancel button is labelled 清空 and clears the region; both ids become empty
                // strings in userInfo.
                regionText.setText("选择");
                provinceId = "";
                cityId = "";
                provinceName = "";
                cityName = "";
                if (userInfo != null) {
                    userInfo.provinceId = provinceId;
                    userInfo.cityId = cityId;
                }
            }
        });
        pickerBuilder.setCancelText("清空");
        pickerBuilder.setSubmitColor(mContext.getResources().getColor(R.color.accentTheme));
        pickerBuilder.setCancelColor(mContext.getResources().getColor(R.color.colorPrimary));
        pickerBuilder.isRestoreItem(true);
        addressPicker = pickerBuilder.build();
        // Only two columns, province and city, are given to the picker, so options3 is not read in
        // onOptionsSelect.
        addressPicker.setPicker(addresses, cityNames);
    }

    private void loadUserInfo() {
        ProgressDialogHelper.showProgress();
        // The progress dialog is hidden on both success and error.
        OkGoUtil.get("https://api.example/api/customer/v1/userApp/info").execute(new JsonCallback<BaseResponse<UserInfoBean>>() {
            @Override
            public void onSuccess(Response<BaseResponse<UserInfoBean>> response) {
                ProgressDialogHelper.hideProgress();
                userInfo = response.body().data;
                GlideImageLoader.loadImage(mContext, userInfo.avatarImagePath, avatarImage);
                if (TextUtils.isEmpty(userInfo.nickname)) {
                    nickText.setText("请填写");
                } else {
                    nickText.setText(userInfo.nickname);
                }
                // Gender 1 shows 男, 2 shows 女, and any other value, such as 0, shows the 请选择
                // placeholder.
                switch (userInfo.gender) {
                    case 1:
                        genderText.setText("男");
                        break;
                    case 2:
                        genderText.setText("女");
                        break;
                    default:
                        genderText.setText("请选择");
                        break;
                }
                if (TextUtils.isEmpty(userInfo.signature)) {
                    signatureText.setText("请填写");
                } else {
                    signatureText.setText(userInfo.signature);
                }
                // Region and car rows show the server's ready-made text, not ids rebuilt from the
                // local address list.
                if (TextUtils.isEmpty(userInfo.regionText)) {
                    regionText.setText("请选择");
                } else {
                    regionText.setText(userInfo.regionText);
                }
                if (TextUtils.isEmpty(userInfo.birthday)) {
                    birthdayText.setText("请选择");
                } else {
                    birthdayText.setText(userInfo.birthday);
                }
                if (TextUtils.isEmpty(userInfo.carText)) {
                    carText.setText("请选择");
                } else {
                    carText.setText(userInfo.carText);
                }
            }

            @Override
            public void onError(Response<BaseResponse<UserInfoBean>> response) {
                ProgressDialogHelper.hideProgress();
                ErrorBackUtil.onErrorMsg(response);
            }
        });
    }

    private BottomMenuDialog.OnItemSelectListener avatarListener = new BottomMenuDialog.OnItemSelectListener() {
        @Override
        public void onItemSelected(int position) {
            // Both branches crop freely with a circular dimmed layer and compress the result. Each
            // sends its result back with request code 909, which onActivityResult matches.
            if (position == 0) {
                PictureSelector.create(EditProfileActivity.this)
                        .openCamera(PictureMimeType.ofImage())
                        .isPreviewImage(false)
                        .theme(R.style.picture_default_style)
                        .isEnableCrop(true)
                        .freeStyleCropEnabled(true)
                        .circleDimmedLayer(true)
                        .isCompress(true)
                        .withAspectRatio(0, 0)
                        .minimumCompressSize(100)
                        .rotateEnabled(false)
                        .showCropFrame(false)
                        .showCropGrid(false)
                        .forResult(909);
            } else {
                // The Huawei Android 10 branch differs from the other gallery call only by adding
                // the Glide cache callback.
                if ("huawei".equalsIgnoreCase(Build.MANUFACTURER) && Build.VERSION.SDK_INT == Build.VERSION_CODES.Q) {
                    PictureSelector.create(EditProfileActivity.this)
                            .openGallery(PictureMimeType.ofImage())
                            .imageEngine(GlideImageEngine.getInstance())
                            .isCamera(false)
                            .isPageStrategy(true, true)
                            .loadCacheResourcesCallback(GlideCacheEngine.getInstance())
                            .isPreviewImage(false)
                            .theme(R.style.picture_default_style)
                            .maxSelectNum(1)
                            .imageSpanCount(3)
                            .isEnableCrop(true)
                            .freeStyleCropEnabled(true)
                            .circleDimmedLayer(true)
                            .isCompress(true)
                            .withAspectRatio(0, 0)
                            .minimumCompressSize(100)
                            .rotateEnabled(false)
                            .showCropFrame(false)
                            .showCropGrid(false)
                            .forResult(909);
                } else {
                    PictureSelector.create(EditProfileActivity.this)
                            .openGallery(PictureMimeType.ofImage())
                            .imageEngine(GlideImageEngine.getInstance())
                            .isCamera(false)
                            .isPageStrategy(true, true)
                            .isPreviewImage(false)
                            .theme(R.style.picture_default_style)
                            .maxSelectNum(1)
                            .imageSpanCount(3)
                            .isEnableCrop(true)
                            .freeStyleCropEnabled(true)
                            .circleDimmedLayer(true)
                            .isCompress(true)
                            .withAspectRatio(0, 0)
                            .minimumCompressSize(100)
                            .rotateEnabled(false)
                            .showCropFrame(false)
                            .showCropGrid(false)
                            .forResult(909);
                }
            }
        }
    };

    private BottomMenuDialog.OnItemSelectListener genderListener = new BottomMenuDialog.OnItemSelectListener() {
        @Override
        public void onItemSelected(int position) {
            // The menu label is shown as-is, and position + 1 turns into the stored gender code,
            // so 0 becomes 1 and 1 becomes 2.
            genderText.setText(genderMenuItems.get(position).msg);
            if (userInfo != null) {
                userInfo.gender = position + 1;
            }
        }
    };

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.edit_profile_headImage:
                avatarMenu.show();
                break;
            case R.id.edit_profile_nickname:
                // The nickname and signature editors open only after the profile has loaded. Their
                // results come back as EventBus events.
                if (userInfo != null) {
                    Intent intent = new Intent(mContext, ChangeNickActivity.class);
                    intent.putExtra("msg", userInfo.nickname);
                    startActivity(intent);
                }
                break;
            case R.id.edit_profile_gender:
                genderMenu.show();
                break;
            case R.id.edit_profile_signature:
                if (userInfo != null) {
                    Intent intent = new Intent(mContext, SignatureActivity.class);
                    intent.putExtra("msg", userInfo.signature);
                    startActivity(intent);
                }
                break;
            case R.id.edit_profile_region:
                if (addressPicker != null) {
                    addressPicker.show();
                } else {
                    ToastUtils.showShort("正在加载地址数据，请稍后");
                }
                break;
            case R.id.edit_profile_birthday:
                timePicker.show();
                break;
            case R.id.edit_profile_carInfo:
                // The car picker is the end-side drawer; it starts on the brand page because
                // onDrawerClosed resets the pager.
                drawerLayout.openDrawer(Gravity.END);
                break;
            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 909:
                    // Only one image can be chosen and cropping is on, so the first entry's crop
                    // path is the file to use.
                    List<LocalMedia> selects = PictureSelector.obtainMultipleResult(data);
                    String headPath = selects.get(0).getCutPath();
                    // Shows the cropped file right away, before the upload finishes.
                    GlideImageLoader.loadImage(mContext, headPath, avatarImage);
                    uploadAvatar(headPath);
                    break;
            }
        }
    }

    public void uploadAvatar(String path) {
        // First requests a temporary OSS token; the upload itself starts only from this callback.
        OkGo.get("https://api.example/api/file/v1/oss/upload-token?businessCode=zero")
                .execute(new JsonCallback<BaseResponse<OSSBean>>() {
                    @Override
                    public void onSuccess(Response<BaseResponse<OSSBean>> response) {
                        ossBean = response.body().data;
                        // The STS key pair and security token from the server sign the client's
                        // requests.
                        OSSCredentialProvider credentialProvider = new OSSStsTokenCredentialProvider(ossBean.accessKeyId, ossBean.accessKeySecret, ossBean.securityToken);
                        ClientConfiguration conf = new ClientConfiguration();
                        conf.setConnectionTimeout(15 * 1000); // 连接超时
                        conf.setSocketTimeout(15 * 1000); // socket超时
                        conf.setMaxConcurrentRequest(10); // 最大并发请求数
                        conf.setMaxErrorRetry(2); // 失败后最大重试次数
                        // Uses the application context, so the client does not hold onto this
                        // activity.
                        oss = new OSSClient(ZeroAppliction.getInstance().getContext(), ossBean.endpoint, credentialProvider, conf);
                        // This dialog is hidden by the Handler when the upload callback posts its
                        // result.
                        ProgressDialogHelper.showProgress();
                        uploadToOss(path);
                    }

                    @Override
                    public void onError(Response<BaseResponse<OSSBean>> response) {

                    }
                });

    }

    /**
     * Created during activity construction, so it is bound to the main looper. This lets the OSS
     * callbacks, which run off the main thread, hide the dialog and show a toast.
     */
    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        @Override
        public void handleMessage( Message msg) {
            super.handleMessage(msg);
            ProgressDialogHelper.hideProgress();
            // what 1 means upload success and what 2 means failure; both hide the progress dialog,
            // and only 2 shows a toast.
            if (msg.what == 2) {
                ToastUtils.showShort("网络连接异常");
            }
        }
    };

    private void uploadToOss(String path) {
        // Builds a unique key from the token's dir, a /head/ folder, today's date and the current
        // milliseconds. For example, dir "u" gives "u/head/<today>/<millis>".
        final String objectName = ossBean.dir + "/head/" + TimeUtils.getTodayDate() + "/" + System.currentTimeMillis();
        PutObjectRequest put = new PutObjectRequest(ossBean.bucketName, objectName, path);
        oss.asyncPutObject(put, new OSSCompletedCallback<PutObjectRequest, PutObjectResult>() {
            @Override
            public void onSuccess(PutObjectRequest request, PutObjectResult result) {
                Log.d("PutObject", "UploadSuccess");
                Log.d("ETag", result.getETag());
                Log.d("RequestId", result.getRequestId());
                if (userInfo != null) {
                    // The stored avatar path is set only here, so the profile PUT carries the new
                    // URL only if the upload finished before saveUserInfo serialises userInfo.
                    userInfo.avatarImagePath = "https://oss.example/" + objectName;
                }
                Message message = new Message();
                message.what = 1;
                handler.sendMessage(message);
            }

            @Override
            public void onFailure(PutObjectRequest request, ClientException clientExcepion, ServiceException serviceException) {
                Message message = new Message();
                message.what = 2;
                handler.sendMessage(message);
                if (clientExcepion != null) {
                    clientExcepion.printStackTrace();
                }
                if (serviceException != null) {
                    Log.e("ErrorCode", serviceException.getErrorCode());
                    Log.e("RequestId", serviceException.getRequestId());
                    Log.e("HostId", serviceException.getHostId());
                    Log.e("RawMessage", serviceException.getRawMessage());
                }
            }
        });
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    public void setCustomToolbar(CustomBar customBar, ActionBar supportActionBar) {
        customBar.setTitleName("编辑资料");
    }

    @Override
    public boolean onBackEdge() {
        // Returns true only while the brand page is showing; on the series page it steps back one
        // page and returns false.
        if (viewPager.getCurrentItem() == 0) {
            return true;
        }
        viewPager.setCurrentItem(viewPager.getCurrentItem() - 1);
        return false;
    }

    @Override
    public void finish() {
        // Every exit path that calls finish, including back, starts the save. The PUT runs
        // asynchronously and finish does not wait for it.
        saveUserInfo();
        super.finish();
    }

    private void saveUserInfo() {
        if (userInfo == null) {
            return;
        }
        ProgressDialogHelper.showProgress();
        // The whole userInfo object is sent, so every field edited on this screen is saved in one
        // request.
        String content = JSON.toJSONString(userInfo);
        BodyRequest request = OkGoUtil.put("https://api.example/api/customer/v1/userApp");
        request.upJson(content);
        request.execute(new JsonCallback<BaseResponse<String>>() {
            @Override
            public void onSuccess(Response<BaseResponse<String>> response) {
                ProgressDialogHelper.hideProgress();
                if (userInfo != null && !TextUtils.isEmpty(userInfo.nickname)) {
                    // Caches a non-empty nickname locally, then posts an event so other screens
                    // can reload the profile.
                    mSp.saveNickname(userInfo.nickname);
                }
                EventBus.getDefault().post(new MessageEvent("com.refresh_my_page_info"));
            }

            @Override
            public void onError(Response<BaseResponse<String>> response) {
                ProgressDialogHelper.hideProgress();
                ErrorBackUtil.onErrorMsg(response);
            }
        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEvent messageEvent) {
        // Nickname and signature results from the child editors update both the model and the row
        // text.
        if ("com.change_success".equals(messageEvent.getMessage())) {
            userInfo.nickname = messageEvent.msg;
            nickText.setText(userInfo.nickname);
        }
        if ("com.change_signature".equals(messageEvent.getMessage())) {
            userInfo.signature = messageEvent.msg;
            signatureText.setText(userInfo.signature);
        }
        // A brand choice moves the drawer to the series page and loads that brand's series into
        // it.
        if ("com.select_brand".equals(messageEvent.getMessage())) {
            brandId = messageEvent.BrandId;
            brandName = messageEvent.BrandName;
            viewPager.setCurrentItem(1);
            seriesFragment.loadSeries(brandId, brandName);
        }
        if ("com.select_series_or_model".equals(messageEvent.getMessage())) {
            // The brand id kept from the earlier brand event is saved together with the chosen
            // series id.
            if (userInfo != null) {
                userInfo.brandId = brandId;
                userInfo.carSeriesId = messageEvent.seriesId;
            }
            seriesName = messageEvent.seriesName;
            // The row shows "brand-series" from the two stored names, then the drawer closes,
            // which also resets the pager to page 0.
            carText.setText(brandName + "-" + seriesName);
            drawerLayout.closeDrawers();
        }
        if ("com.series_or_model_back".equals(messageEvent.getMessage())) {
            viewPager.setCurrentItem(0);
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // On the series page the drawer is locked open so a swipe cannot close it; on the brand
        // page it is free again.
        if (position == 0) {
            drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED);
        } else {
            drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_OPEN);
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void onDrawerSlide(@NonNull View drawerView, float slideOffset) {

    }

    @Override
    public void onDrawerOpened(@NonNull View drawerView) {

    }

    @Override
    public void onDrawerClosed(@NonNull View drawerView) {
        // Resets to the brand list so the next opening of the drawer starts there.
        viewPager.setCurrentItem(0);
    }

    @Override
    public void onDrawerStateChanged(int newState) {

    }
}
