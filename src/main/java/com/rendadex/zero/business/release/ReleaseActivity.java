package com.rendadex.zero.business.release;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.ActionBar;

import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.rendadex.zero.R;
import com.rendadex.zero.base.BaseAppCompatActivity;
import com.rendadex.zero.business.live.LiveApplyActivity;
import com.rendadex.zero.business.live.LiveApplySuccessActivity;
import com.rendadex.zero.business.live.LivePusherActivity;
import com.rendadex.zero.business.release.video.ReleaseVideoActivity;
import com.rendadex.zero.business.release.video.VideoEditActivity;
import app.dialog.ConfirmDialog;
import app.dialog.ProgressDialogHelper;
import com.rendadex.zero.net.BaseResponse;
import com.rendadex.zero.net.ErrorBackUtil;
import com.rendadex.zero.net.JsonCallback;
import com.rendadex.zero.net.OkGoUtil;
import app.util.GlideCacheEngine;
import app.util.GlideImageEngine;
import com.rendadex.zero.video.editor.VideoEditorManager;
import com.rendadex.zero.view.CustomBar;

import com.blankj.utilcode.util.PermissionUtils;
import com.lzy.okgo.model.Response;

import java.util.List;

import permissions.dispatcher.NeedsPermission;
import permissions.dispatcher.OnNeverAskAgain;
import permissions.dispatcher.OnPermissionDenied;
import permissions.dispatcher.OnShowRationale;
import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.RuntimePermissions;

/**
 * 内容发布主页面
 */
@RuntimePermissions
public class ReleaseActivity extends BaseAppCompatActivity {
    public LinearLayout closeLayout, albumLayout, textLayout, picLayout, loginLayout, videoLayout, liveLayout, cameraLayout;
    public RelativeLayout backLayout;
    public int idCardStatus = -1;
    public boolean isLive;

    public final void initListener() {
        setOnClickListener(backLayout);
        setOnClickListener(closeLayout);
        setOnClickListener(albumLayout);
        setOnClickListener(textLayout);
        setOnClickListener(picLayout);
        setOnClickListener(loginLayout);
        setOnClickListener(cameraLayout);
        setOnClickListener(videoLayout);
        setOnClickListener(liveLayout);
    }

    public final void initView() {
        backLayout = findViewById(R.id.backLayout);
        closeLayout = findViewById(R.id.closeLayout);
        albumLayout = findViewById(R.id.albumLayout);
        textLayout = findViewById(R.id.textLayout);
        picLayout = findViewById(R.id.picLayout);
        loginLayout = findViewById(R.id.loginLayout);
        cameraLayout = findViewById(R.id.cameraLayout);
        videoLayout = findViewById(R.id.videoLayout);
        liveLayout = findViewById(R.id.liveLayout);
    }

    /**
     * 检查是否已实名认证
     */
    public final void checkIdCardStatus() {
        ProgressDialogHelper.showProgress();
        OkGoUtil.get("https://api.service.example/api/customer/v1/customer/idCard/status")
                .execute(new JsonCallback<BaseResponse<Integer>>() {

                    @Override
                    public void onError(Response<BaseResponse<Integer>> response) {
                        ProgressDialogHelper.hideProgress();
                        ErrorBackUtil.onErrorMsg(response);
                    }

                    @Override
                    public void onSuccess(Response<BaseResponse<Integer>> response) {
                        ProgressDialogHelper.hideProgress();
                        idCardStatus = response.body().data;
                        switch (idCardStatus) {
                            case 0:
                                startActivity(new Intent(mContext, LiveApplySuccessActivity.class));
                                break;

                            case -1:
                            case 2:
                                Intent intent = new Intent(mContext, LiveApplyActivity.class);
                                intent.putExtra("type", idCardStatus);
                                startActivity(intent);
                                break;

                            case 1:
                                ReleaseActivityPermissionsDispatcher.startReleaseWithPermissionCheck(ReleaseActivity.this);
                                break;
                        }
                    }
                });
    }

    @SuppressLint("NeedOnRequestPermissionsResult")
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        ReleaseActivityPermissionsDispatcher.onRequestPermissionsResult(this, requestCode, grantResults);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_release);
        initView();
        initListener();
    }

    @Override
    public void setCustomToolbar(CustomBar customBar, ActionBar actionBar) {
        actionBar.hide();
    }

    @Override
    public void onClick(View v) {
        Intent intent;
        switch (v.getId()) {

            case R.id.backLayout:
            case R.id.closeLayout:
                finish();
                break;

            case R.id.liveLayout://直播
                isLive = true;
                //检查是否实名认证
                checkIdCardStatus();
                break;

            case R.id.loginLayout://录制视频
                isLive = false;
                ReleaseActivityPermissionsDispatcher.startReleaseWithPermissionCheck(this);
                break;

            case R.id.picLayout://图文
                startActivity(new Intent(mContext, ReleasePicActivity.class));
                finish();
                break;

            case R.id.videoLayout://视频
                //相册
                if ("huawei".equalsIgnoreCase(Build.MANUFACTURER) && Build.VERSION.SDK_INT == Build.VERSION_CODES.Q) {
                    PictureSelector.create(this)
                            .openGallery(PictureMimeType.ofVideo())
                            .imageEngine(GlideImageEngine.getInstance())
                            .isCamera(false)
                            .isPageStrategy(true, true)
                            .loadCacheResourcesCallback(GlideCacheEngine.getInstance())
                            .videoMaxSecond(180)
                            .isPreviewVideo(false)
                            .isPreviewImage(false)
                            .theme(R.style.picture_white_style)
                            .maxSelectNum(1)
                            .maxVideoSelectNum(1)
                            .imageSpanCount(3)
                            .forResult(PictureConfig.CHOOSE_REQUEST);
                } else {
                    PictureSelector.create(this)
                            .openGallery(PictureMimeType.ofVideo())
                            .imageEngine(GlideImageEngine.getInstance())
                            .isCamera(false)
                            .isPageStrategy(true, true)
                            .videoMaxSecond(180)
                            .theme(R.style.picture_white_style)
                            .maxSelectNum(1)
                            .maxVideoSelectNum(1)
                            .imageSpanCount(3)
                            .forResult(PictureConfig.CHOOSE_REQUEST);
                }
                break;

            case R.id.cameraLayout://拍摄
                intent = new Intent(mContext, ReleasePicActivity.class);
                intent.putExtra("isCamera", true);
                startActivity(intent);
                finish();
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case PictureConfig.CHOOSE_REQUEST:
                    VideoEditorManager.getInstance().reset();
                    VideoEditorManager.getInstance().clearDraft();
                    // 视频选择结果回调
                    List<LocalMedia> selectList = PictureSelector.obtainMultipleResult(data);
                    String videoPath = selectList.get(0).getRealPath();
                    Intent intent = new Intent(mContext, VideoEditActivity.class);
                    intent.putExtra("videoPath", videoPath);
                    startActivity(intent);
                    finish();
                    break;
            }
        }
    }

    @OnNeverAskAgain({Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE})
    public void showPermissionDeniedDialog() {
        ConfirmDialog confirmDialog = new ConfirmDialog(mContext,
                "开启权限",
                "需要使用相机和麦克风权限以及读取SD卡权限",
                "去开启", "拒绝",
                new ConfirmDialog.OnConfirmListener() {
                    @Override
                    public void onConfirm() {
                        PermissionUtils.launchAppDetailsSettings();
                    }
                });
        confirmDialog.show();
    }

    @OnPermissionDenied({Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE})
    public void onPermissionDenied() {

    }

    @OnShowRationale({Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE})
    public void onPermissionRationale(PermissionRequest request) {
        request.proceed();
    }

    @NeedsPermission({Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE})
    public void startRelease() {
        if (isLive) {
            startActivity(new Intent(mContext, LivePusherActivity.class));
        } else {
            VideoEditorManager.getInstance().reset();
            VideoEditorManager.getInstance().clearDraft();
            startActivity(new Intent(mContext, ReleaseVideoActivity.class));
        }
        finish();
    }
}
