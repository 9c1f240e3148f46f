package com.rendadex.zero.business.live;

import android.annotation.SuppressLint;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.ActionBar;
import androidx.core.content.ContextCompat;

import com.alibaba.sdk.android.oss.ClientConfiguration;
import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.OSS;
import com.alibaba.sdk.android.oss.OSSClient;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback;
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
import com.rendadex.zero.entity.BottomMenuDataBean;
import com.rendadex.zero.entity.OSSBean;
import com.rendadex.zero.net.BaseResponse;
import com.rendadex.zero.net.ErrorBackUtil;
import com.rendadex.zero.net.JsonCallback;
import com.rendadex.zero.net.OkGoUtil;
import com.rendadex.zero.view.CustomBar;

import lib.picker.widget.builder.TimePickerBuilder;
import lib.picker.widget.listener.OnTimeSelectListener;
import lib.picker.widget.view.TimePickerView;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import app.dialog.BottomMenuDialog;
import app.dialog.ConfirmDialog;
import app.dialog.ProgressDialogHelper;
import app.util.GlideCacheEngine;
import app.util.GlideImageEngine;
import app.util.GlideImageLoader;
import app.util.TimeUtils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * @Description: 发布直播预告
 */
public class CreateLiveNoticeActivity extends BaseAppCompatActivity implements BottomMenuDialog.OnItemSelectListener {

    public LinearLayout backLayout;
    public FrameLayout coverLayout;
    public ImageView coverImage;
    public EditText titleEdit;
    public LinearLayout timeLayout;
    public TextView timeText;
    public TextView submitButton;
    public String title;
    public String coverUrl;
    public BottomMenuDialog menuDialog;
    public String channelId;
    public int month;
    public int day;
    public int hour;
    public int minute;
    //选择的时间戳
    public long startTime;
    //时间选择器
    public TimePickerView timePicker;
    public Calendar calendar = Calendar.getInstance();
    public String timeString = "";
    public OSS oss;
    public OSSBean ossBean;
    @SuppressLint("HandlerLeak")
    public Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            ProgressDialogHelper.hideProgress();
            switch (msg.what) {
                case 10:
                    //上传成功
                    break;
                case 20:
                    //上传失败
                    ToastUtils.showShort("网络连接异常");
                    break;
            }
        }
    };

    public final void initMenu() {
        List<BottomMenuDataBean> list = new ArrayList<>();
        list.add(new BottomMenuDataBean("上传封面（建议图片比例 3:4）", 2131099725, Gravity.CENTER));
        list.add(new BottomMenuDataBean("选择系统封面", 2131099725, Gravity.CENTER));
        menuDialog = new BottomMenuDialog(mContext, list, this);
    }

    public final boolean checkNotificationChannel() {
        NotificationManager manager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel channel = manager.getNotificationChannel("live_start");
            if (channel.getImportance() != NotificationManager.IMPORTANCE_HIGH) {
                channelId = channel.getId();
                return false;
            }
        }
        return true;
    }

    public final void openNotificationSettings(String channelId) {
        Intent intent = new Intent();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            intent.setAction(android.provider.Settings.ACTION_CHANNEL_NOTIFICATION_SETTINGS);
            intent.putExtra(android.provider.Settings.EXTRA_APP_PACKAGE, getPackageName());
            intent.putExtra(android.provider.Settings.EXTRA_CHANNEL_ID, channelId);
        } else {
            intent.setAction(android.provider.Settings.ACTION_APP_NOTIFICATION_SETTINGS);
            intent.putExtra("add_package", getPackageName());
            intent.putExtra("app_uid", getApplicationInfo().uid);
        }
        startActivity(intent);
    }

    public final void submitLive() {
        String title = titleEdit.getText().toString().trim();
        if (TextUtils.isEmpty(title)) {
            ToastUtils.showShort("请输入直播标题");
            return;
        }
        if (TextUtils.isEmpty(coverUrl)) {
            ToastUtils.showShort("请选择直播封面");
            return;
        }
        if (TextUtils.isEmpty(timeString)) {
            ToastUtils.showShort("请选择开播时间");
            return;
        }
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("title", title);
            jsonObject.put("liveImg", coverUrl);
            jsonObject.put("startTime", startTime);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        ProgressDialogHelper.showProgress();
        submitButton.setEnabled(false);
        OkGoUtil.<BaseResponse<String>>post("https://api.example/api/live/v1/livePre").upJson(jsonObject).execute(new JsonCallback<BaseResponse<String>>() {
            @Override
            public void onSuccess(Response<BaseResponse<String>> response) {
                ProgressDialogHelper.hideProgress();
                submitButton.setEnabled(true);
                ToastUtils.showShort("发布成功！");
                setResult(RESULT_OK);
                finish();
            }

            @Override
            public void onError(Response<BaseResponse<String>> response) {
                ProgressDialogHelper.hideProgress();
                submitButton.setEnabled(true);
                ErrorBackUtil.onErrorMsg(response);
            }
        });
    }

    /**
     * 获取OSS Token
     */
    public void fetchOssTokenAndUpload(String filePath) {
        ProgressDialogHelper.showProgress();
        OkGo.<BaseResponse<OSSBean>>get("https://api.example/api/file/v1/oss/upload-token?businessCode=zero").execute(new JsonCallback<BaseResponse<OSSBean>>() {
            @Override
            public void onSuccess(Response<BaseResponse<OSSBean>> response) {
                ossBean = response.body().data;
                OSSStsTokenCredentialProvider credentialProvider = new OSSStsTokenCredentialProvider(ossBean.accessKeyId, ossBean.accessKeySecret, ossBean.securityToken);
                //创建OSS配置类
                ClientConfiguration conf = new ClientConfiguration();
                conf.setConnectionTimeout(15 * 1000);// 连接超时
                conf.setSocketTimeout(15 * 1000);// socket超时
                conf.setMaxConcurrentRequest(10);// 最大并发请求数
                conf.setMaxErrorRetry(2);// 失败后最大重试次数
                oss = new OSSClient(ZeroAppliction.getInstance().getContext(), ossBean.endpoint, credentialProvider, conf);
                uploadCover(filePath);
            }

            @Override
            public void onError(Response<BaseResponse<OSSBean>> response) {
                ProgressDialogHelper.hideProgress();
                ErrorBackUtil.onErrorMsg(response);
            }
        });
    }

    public final void uploadCover(String path) {
        //oss图片上传
        String key = ossBean.dir + "/liveCover/" + TimeUtils.getTodayDate() + "/" + System.currentTimeMillis();
        // 构造上传请求。
        PutObjectRequest put = new PutObjectRequest(ossBean.bucketName, key, path);
        // 异步上传时可以设置回调。
        oss.asyncPutObject(put, new OSSCompletedCallback<PutObjectRequest, PutObjectResult>() {
            @Override
            public void onSuccess(PutObjectRequest request, PutObjectResult result) {
                Log.d("PutObject", "UploadSuccess");
                Log.d("ETag", result.getETag());
                Log.d("RequestId", result.getRequestId());
                coverUrl = "https://files.example/" + key;
                Message message = new Message();
                message.what = 10;
                handler.sendMessage(message);
            }

            @Override
            public void onFailure(PutObjectRequest request, ClientException clientException, ServiceException serviceException) {
                Message message = new Message();
                message.what = 20;
                handler.sendMessage(message);
                // 请求异常。
                if (clientException != null) {
                    // 本地异常如网络异常等。
                    clientException.printStackTrace();
                }
                if (serviceException != null) {
                    // 服务异常。
                    Log.e("ErrorCode", serviceException.getErrorCode());
                    Log.e("RequestId", serviceException.getRequestId());
                    Log.e("HostId", serviceException.getHostId());
                    Log.e("RawMessage", serviceException.getRawMessage());
                }
            }
        });
    }

    @Override
    public void onItemSelected(int position) {
        switch (position) {
            case 0:
                if ("huawei".equalsIgnoreCase(Build.MANUFACTURER)
                        //华为 Android 10 系统
                        && android.os.Build.VERSION.SDK_INT == 29) {
                    PictureSelector.create(CreateLiveNoticeActivity.this)
                            .openGallery(PictureMimeType.ofImage())
                            .imageEngine(GlideImageEngine.getInstance())
                            .isCamera(false)
                            .isPageStrategy(true, true)
                            .loadCacheResourcesCallback(GlideCacheEngine.getInstance())
                            .theme(2131886845)
                            .maxSelectNum(1)
                            .imageSpanCount(3)
                            .isCompress(true)
                            .minimumCompressSize(100)
                            .forResult(909);
                } else {
                    PictureSelector.create(CreateLiveNoticeActivity.this)
                            .openGallery(PictureMimeType.ofImage())
                            .imageEngine(GlideImageEngine.getInstance())
                            .isCamera(false)
                            .theme(2131886845)
                            .maxSelectNum(1)
                            .imageSpanCount(3)
                            .isCompress(true)
                            .minimumCompressSize(100)
                            .forResult(909);
                }
                break;
            default:
                startActivityForResult(new Intent(mContext, SelectLiveCoverActivity.class), 88);
                break;
        }
    }

    public final void initChooseTime() {
        //当前时间
        Calendar startDate = Calendar.getInstance();
        //最大时间
        Calendar endDate = Calendar.getInstance();
        endDate.set(Calendar.MONTH, startDate.get(Calendar.MONTH) + 1);
        if (startDate.get(Calendar.MONTH) == 11) {
            endDate.set(Calendar.YEAR, startDate.get(Calendar.YEAR) + 1);
            endDate.set(Calendar.MONTH, 0);
        }
        TimePickerBuilder timePickerBuilder = new TimePickerBuilder(mContext, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                calendar.setTime(date);
                if (date.getTime() < System.currentTimeMillis()) {
                    ToastUtils.showShort("开播时间须晚于当前时间");
                    return;
                }
                month = calendar.get(Calendar.MONTH);
                day = calendar.get(Calendar.DATE);
                hour = calendar.get(Calendar.HOUR_OF_DAY);
                minute = calendar.get(Calendar.MINUTE);
                timeString = (month + 1 < 10 ? "0" + (month + 1) : month + 1) + "月" + (day < 10 ? "0" + day : day)
                        + "日 " + (hour < 10 ? "0" + hour : hour) + ":"
                        + (minute < 10 ? "0" + minute : minute);
                timeText.setText(timeString);
                timeText.setTextColor(ContextCompat.getColor(mContext, 2131099703));
                //选择的时间戳
                startTime = date.getTime();
            }
        });
        timePickerBuilder.addOnCancelClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
        //年 月 日 时 分
        timePickerBuilder.setType(new boolean[]{startDate.get(Calendar.MONTH) == 11, true, true, true, true, false});
        timePickerBuilder.setSubmitColor(mContext.getResources().getColor(2131099963));
        timePickerBuilder.setCancelColor(mContext.getResources().getColor(2131099960));
        timePickerBuilder.setCancelText("取消");
        timePickerBuilder.setRangDate(startDate, endDate);
        timePickerBuilder.setDate(calendar);
        timePicker = timePickerBuilder.build();
    }

    public final void initData() {
        title = getIntent().getStringExtra("title");
        coverUrl = getIntent().getStringExtra("image");
        titleEdit.setText(title);
        GlideImageLoader.loadImage(mContext, coverUrl, coverImage);
    }

    public final void initListener() {
        setOnClickListener(backLayout);
        setOnClickListener(coverLayout);
        setOnClickListener(timeLayout);
        setOnClickListener(submitButton);
    }

    public final void initView() {
        backLayout = findViewById(R.id.layoutBack);
        coverLayout = findViewById(R.id.imgSelectCover);
        coverImage = findViewById(R.id.imgCover);
        titleEdit = findViewById(R.id.editTitle);
        timeLayout = findViewById(R.id.linTime);
        timeText = findViewById(R.id.tvTime);
        submitButton = findViewById(R.id.btnSubmit);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 909:
                    List<LocalMedia> selectList = PictureSelector.obtainMultipleResult(data);
                    String path;
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                        path = selectList.get(0).getAndroidQToPath();
                    } else {
                        path = TextUtils.isEmpty(selectList.get(0).getCompressPath()) ? selectList.get(0).getPath() :
                                selectList.get(0).getCompressPath();
                    }
                    fetchOssTokenAndUpload(path);
                    GlideImageLoader.loadImage(mContext, path, coverImage);
                    break;
                case 88:
                    //选择系统封面
                    coverUrl = data.getStringExtra("url");
                    GlideImageLoader.loadImage(mContext, coverUrl, coverImage);
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    public void setCustomToolbar(CustomBar qcToolbar, ActionBar toolbar) {
        toolbar.hide();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btnSubmit:
                submitLive();
                break;
            case R.id.layoutBack:
                finish();
                break;
            case R.id.imgSelectCover:
                menuDialog.show();
                break;
            case R.id.linTime:
                hiddenSoftInputmethod(titleEdit);
                timePicker.show();
                break;
            default:
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(2131492949);
        initView();
        initListener();
        initMenu();
        initData();
        initChooseTime();
        if (!checkNotificationChannel()) {
            ConfirmDialog confirmDialog = new ConfirmDialog(mContext, "开启横幅通知，我们会在直播3分钟前通知您", new ConfirmDialog.OnConfirmListener() {
                @Override
                public void onConfirm() {
                    openNotificationSettings(channelId);
                }
            });
            confirmDialog.show();
        }
    }
}
