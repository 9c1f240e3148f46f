/*
 * Composes an image post and sends it as a new publish, a draft save, an update of a published
 * work or an edit of existing content. onCreate reads the intent extras to pick the mode. It then
 * opens the camera or gallery, or loads a draft, work or edit detail into picList, topicList, the
 * text fields and the location. On publish or save, uploadImages fetches storage credentials and
 * builds an OSS client. uploadPic then walks picList in order and collects uploadedUrls, and a
 * message to uploadHandler dispatches on uploadMode to the matching send method. Every failure
 * path clears uploadedUrls and resets uploadIndex, so a retry starts from the first picture. Topic
 * choices, edited picture lists, address picks and close requests come back as EventBus messages
 * handled on the main thread.
 */
package com.rendadex.zero.business.release;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.alibaba.sdk.android.oss.ClientConfiguration;
import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.OSS;
import com.alibaba.sdk.android.oss.OSSClient;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback;
import com.alibaba.sdk.android.oss.callback.OSSProgressCallback;
import com.alibaba.sdk.android.oss.common.auth.OSSStsTokenCredentialProvider;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.blankj.utilcode.util.ToastUtils;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.rendadex.zero.R;
import com.rendadex.zero.app.ZeroAppliction;
import com.rendadex.zero.base.BaseAppCompatActivity;
import com.rendadex.zero.business.release.topic.ReleaseAddTopicActivity;
import com.rendadex.zero.entity.BottomMenuDataBean;
import com.rendadex.zero.entity.CommentEvent;
import com.rendadex.zero.entity.ContentBean;
import com.rendadex.zero.entity.DetailTopicBean;
import com.rendadex.zero.entity.DraftDetailBean;
import com.rendadex.zero.entity.MessageEvent;
import com.rendadex.zero.entity.OSSBean;
import com.rendadex.zero.entity.PicBean;
import com.rendadex.zero.entity.ReleaseDraftBean;
import com.rendadex.zero.entity.ReleasePictureBean;
import com.rendadex.zero.entity.TopicBean;
import com.rendadex.zero.net.BaseResponse;
import com.rendadex.zero.net.ErrorBackUtil;
import com.rendadex.zero.net.JsonCallback;
import com.rendadex.zero.net.OkGoUtil;
import com.rendadex.zero.utils.MyLinearLayoutManager;
import com.zhy.view.flowlayout.TagFlowLayout;

import app.dialog.BottomMenuDialog;
import app.dialog.ConfirmDialog;
import app.dialog.ProgressDialogHelper;
import app.ui.adapter.PicDragCallback;
import app.ui.adapter.PicGridAdapter;
import app.ui.adapter.ReleasePicPermissions;
import app.ui.adapter.TopicTagAdapter;
import app.util.ConstantCodes;
import app.util.DeviceIdHelper;
import com.rendadex.zero.utils.TextFilter;
import app.util.GlideCacheEngine;
import app.util.GlideImageEngine;
import app.util.LocationServiceUtil;
import app.util.TimeUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import permissions.dispatcher.NeedsPermission;
import permissions.dispatcher.OnNeverAskAgain;
import permissions.dispatcher.OnPermissionDenied;
import permissions.dispatcher.OnShowRationale;
import permissions.dispatcher.RuntimePermissions;

/**
 * Location permission requests go through ReleasePicPermissions, called from onClick and
 * onRequestPermissionsResult. The annotated methods below cover the granted, rationale, denied and
 * never-ask-again outcomes.
 */
@RuntimePermissions
public class ReleasePicActivity extends BaseAppCompatActivity implements
        PicGridAdapter.PicActionListener, PicGridAdapter.OnStartDragListener {

    /**
     * Horizontal picture strip. initPicAdapter binds it to picAdapter and to drag reordering.
     */
    public RecyclerView picRecycler;

    public PicGridAdapter picAdapter;
    /**
     * Ordered pictures to send. A path is either a local file picked in this screen or a remote
     * URL loaded from a draft, work or edit detail. This order becomes the upload order and the
     * order of uploadedUrls.
     */
    public ArrayList<PicBean> picList = new ArrayList<>();
    /**
     * Lets the user drag pictures to reorder them; onStartDrag decides which holders may start a
     * drag.
     */
    public ItemTouchHelper itemTouchHelper;

    public LinearLayout addTopicLayout;
    public TextView topicCountView;
    public TagFlowLayout topicFlowLayout;
    public TopicTagAdapter topicAdapter;
    /**
     * Selected topics. The list is always changed in place with clear and addAll, then refreshed
     * through topicAdapter, which received this same instance at creation.
     */
    public ArrayList<TopicBean> topicList = new ArrayList<>();

    public LinearLayout locationLayout;
    public TextView addressView;
    /**
     * Place chosen in the address picker. When its title is non-empty, it wins over address,
     * latitude and longitude in saveDraft, submit and updateTextContent.
     */
    public PoiItem selectedPoi;

    public ConfirmDialog permissionDialog;

    /**
     * Fallback location, filled only when loadDraft or loadEditDetail returns a non-empty address.
     */
    public String address;
    public String latitude;
    public String longitude;

    public EditText titleEdit;
    public EditText contentEdit;
    public TextView wordCountView;

    public TextView publishButton;
    public LinearLayout saveDraftLayout;
    /**
     * Intent extra: true opens the camera instead of the gallery when no id extra is present.
     */
    public boolean isCamera;
    /**
     * Draft being continued. When set, saveDraft sends it as productId and submit includes it, so
     * both refer to the existing draft.
     */
    public String draftId;
    /**
     * Published work being modified, read from the changeId extra. When set, publish uses mode 2
     * and back asks to discard.
     */
    public String worksId;
    /**
     * Content being edited. When set, publish uses mode 3, which needs draftDetail to be loaded
     * first.
     */
    public String editId;
    /**
     * Set by loadDraft or loadEditDetail. updateTextContent reads its type, so publishing in edit
     * mode does nothing until it is non-null.
     */
    public DraftDetailBean draftDetail;
    /**
     * Work detail from loadWorks; only used there to fill the form.
     */
    public ContentBean contentBean;

    //0提交图片
    //1保存草稿
    //2修改作品
    //3修改内容
    public int uploadMode;
    /**
     * Index of the next picture in picList to process. uploadPic increments it before handling the
     * current picture, so after picture k it holds k+1.
     */
    public int uploadIndex;

    /**
     * Rebuilt on every uploadImages call from freshly fetched temporary credentials.
     */
    public OSS ossClient;
    public OSSBean ossBean;
    /**
     * Remote URLs in picList order, filled by uploadPic and read by the four send methods. It must
     * be empty when uploadImages starts a chain, which the failure paths ensure.
     */
    public List<String> uploadedUrls = new ArrayList<>();

    /**
     * Exit prompt for onBackPressed: position 0 is the question row, 1 saves, 2 discards.
     */
    public List<BottomMenuDataBean> exitMenuItems = new ArrayList<>();

    /**
     * The no-argument Handler binds to the Looper of the thread that builds the activity, the main
     * thread. Upload callbacks therefore reach the UI through messages: what 1 means every picture
     * is handled, what 2 means an upload failed.
     */
    @SuppressLint("HandlerLeak")
    public Handler uploadHandler = new Handler() {
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            // Closes the progress shown since uploadImages, whichever way the upload chain ended.
            ProgressDialogHelper.hideProgress();
            switch (msg.what) {
                case 1:
                    // uploadMode was set by onClick or onBackPressed just before uploadImages, so
                    // the finished upload reaches the intended send.
                    switch (uploadMode) {
                        case 0:
                            submit();
                            break;
                        case 1:
                            saveDraft();
                            break;
                        case 2:
                            updateWorks();
                            break;
                        case 3:
                            updateTextContent();
                            break;
                    }
                    break;
                case 2:
                    ToastUtils.showShort("网络连接异常");
                    break;
            }
        }
    };

    /**
     * 保存草稿确认
     */
    public final void initExitMenuItems() {
        // Header row shown with a colour resource; only positions 1 and 2 are choices.
        exitMenuItems.add(new BottomMenuDataBean("您将退出发布，是否保存草稿？", 2131099960));
        exitMenuItems.add(new BottomMenuDataBean("保存"));
        exitMenuItems.add(new BottomMenuDataBean("不保存"));
    }

    /**
     * 拍照
     */
    public final void openCamera() {
        // Takes a single compressed photo. The result returns under CHOOSE_REQUEST and goes
        // through the same path in onActivityResult as gallery picks.
        PictureSelector.create(this)
                .openCamera(PictureMimeType.ofImage())
                .theme(2131886845)
                .isCompress(true)
                .minimumCompressSize(100)
                .forResult(PictureConfig.CHOOSE_REQUEST);
    }

    /**
     * Loads a published work by worksId with the device id attached and refills the form. Pictures
     * become their remote original URLs, and topics are mapped from DetailTopicBean to TopicBean.
     */
    public final void loadWorks() {
        ProgressDialogHelper.showProgress();
        com.lzy.okgo.request.base.Request request = OkGoUtil.get("https://works.example/api/operate/v1/appRelease/selectId/" + worksId);
        request.params("deviceSn", DeviceIdHelper.getDeviceId());
        ((com.lzy.okgo.request.GetRequest) request).execute(new JsonCallback<BaseResponse<ContentBean>>() {
            @Override
            public void onError(com.lzy.okgo.model.Response<BaseResponse<ContentBean>> response) {
                ProgressDialogHelper.hideProgress();
                ErrorBackUtil.onErrorMsg(response);
            }

            @Override
            public void onSuccess(com.lzy.okgo.model.Response<BaseResponse<ContentBean>> rawResponse) {
                ProgressDialogHelper.hideProgress();
                contentBean = rawResponse.body().data;
                // The list is cleared before rebuilding, so the loaded pictures replace anything
                // picked earlier.
                picList.clear();
                for (ReleasePictureBean picBean : contentBean.releasePictureList) {
                    PicBean bean = new PicBean();
                    bean.path = picBean.originalPictureUrl;
                    picList.add(bean);
                }
                picAdapter.notifyDataSetChanged();
                titleEdit.setText(contentBean.title);
                contentEdit.setText(contentBean.content);
                topicList.clear();
                // The topic views change only when the work has topics; the list was already
                // cleared above.
                if (contentBean.releaseTopic != null && contentBean.releaseTopic.size() != 0) {
                    for (DetailTopicBean bean : contentBean.releaseTopic) {
                        TopicBean topicBean = new TopicBean();
                        topicBean.topic = bean.topicName;
                        topicBean.topicId = bean.topicId;
                        topicList.add(topicBean);
                    }
                    if (topicList != null && topicList.size() > 0) {
                        topicFlowLayout.setVisibility(View.VISIBLE);
                        topicAdapter.notifyDataChanged();
                    } else {
                        topicFlowLayout.setVisibility(View.GONE);
                    }
                    topicCountView.setVisibility(View.VISIBLE);
                    topicCountView.setText(topicList.size() + "");
                }

                // Only the view text is set here, not the address fields. updateWorks therefore
                // reads the place back from addressView and skips it when it still shows the
                // placeholder. The two colour resources mark placeholder and real place.
                if (TextUtils.isEmpty(contentBean.releasePlace)) {
                    addressView.setText("添加地址");
                    addressView.setTextColor(ContextCompat.getColor(mContext, 2131099703));
                } else {
                    addressView.setText(contentBean.releasePlace);
                    addressView.setTextColor(ContextCompat.getColor(mContext, 2131099892));
                }
            }
        });
    }

    /**
     * Loads a saved draft by draftId. Pictures and topics are replaced only when the draft has
     * some; otherwise the current ones stay, such as a cached topic from initData.
     */
    public final void loadDraft() {
        ProgressDialogHelper.showProgress();
        OkGoUtil.get("https://content.example/api/content/v1/content/select/imageVideo/" + draftId)
                .execute(new JsonCallback<BaseResponse<DraftDetailBean>>() {
            @Override
            public void onError(com.lzy.okgo.model.Response<BaseResponse<DraftDetailBean>> response) {
                ProgressDialogHelper.hideProgress();
                ErrorBackUtil.onErrorMsg(response);
            }

            @Override
            public void onSuccess(com.lzy.okgo.model.Response<BaseResponse<DraftDetailBean>> rawResponse) {
                ProgressDialogHelper.hideProgress();
                draftDetail = rawResponse.body().data;
                if (draftDetail.imageUrl != null && draftDetail.imageUrl.size() != 0) {
                    picList.clear();
                    for (String url : draftDetail.imageUrl) {
                        PicBean picBean = new PicBean();
                        picBean.path = url;
                        picList.add(picBean);
                    }
                    picAdapter.notifyDataSetChanged();
                }
                titleEdit.setText(draftDetail.title);
                contentEdit.setText(draftDetail.content);
                if (draftDetail.topicList != null && draftDetail.topicList.size() != 0) {
                    topicList.clear();
                    topicList.addAll(draftDetail.topicList);
                    if (topicList != null && topicList.size() > 0) {
                        topicFlowLayout.setVisibility(View.VISIBLE);
                        topicAdapter.notifyDataChanged();
                    } else {
                        topicFlowLayout.setVisibility(View.GONE);
                    }
                    topicCountView.setVisibility(View.VISIBLE);
                    topicCountView.setText(topicList.size() + "");
                }
                // A non-empty draft address fills the fallback location fields as well as the
                // label, so the send methods can reuse it when no new place is picked.
                if (!TextUtils.isEmpty(draftDetail.address)) {
                    addressView.setText(draftDetail.address);
                    address = draftDetail.address;
                    latitude = draftDetail.latitude;
                    longitude = draftDetail.longitude;
                }
            }
        });
    }

    /**
     * Same filling as loadDraft but for editId, through the update detail request. The draftDetail
     * it stores also supplies the type that updateTextContent sends.
     */
    public final void loadEditDetail() {
        ProgressDialogHelper.showProgress();
        OkGoUtil.get("https://content.example/api/content/v1/content/update/imageVideo/" + editId)
                .execute(new JsonCallback<BaseResponse<DraftDetailBean>>() {
            @Override
            public void onError(com.lzy.okgo.model.Response<BaseResponse<DraftDetailBean>> response) {
                ProgressDialogHelper.hideProgress();
                ErrorBackUtil.onErrorMsg(response);
            }

            @Override
            public void onSuccess(com.lzy.okgo.model.Response<BaseResponse<DraftDetailBean>> rawResponse) {
                ProgressDialogHelper.hideProgress();
                draftDetail = rawResponse.body().data;
                if (draftDetail.imageUrl != null && draftDetail.imageUrl.size() != 0) {
                    picList.clear();
                    for (String url : draftDetail.imageUrl) {
                        PicBean picBean = new PicBean();
                        picBean.path = url;
                        picList.add(picBean);
                    }
                    picAdapter.notifyDataSetChanged();
                }
                titleEdit.setText(draftDetail.title);
                contentEdit.setText(draftDetail.content);
                if (draftDetail.topicList != null && draftDetail.topicList.size() != 0) {
                    topicList.clear();
                    topicList.addAll(draftDetail.topicList);
                    if (topicList != null && topicList.size() > 0) {
                        topicFlowLayout.setVisibility(View.VISIBLE);
                        topicAdapter.notifyDataChanged();
                    } else {
                        topicFlowLayout.setVisibility(View.GONE);
                    }
                    topicCountView.setVisibility(View.VISIBLE);
                    topicCountView.setText(topicList.size() + "");
                }
                if (!TextUtils.isEmpty(draftDetail.address)) {
                    addressView.setText(draftDetail.address);
                    address = draftDetail.address;
                    latitude = draftDetail.latitude;
                    longitude = draftDetail.longitude;
                }
            }
        });

    }

    /**
     * Opens a multi-picker limited to the remaining slots. For example, with a limit of 9 and 3
     * pictures present, at most 6 more can be picked. Results arrive in onActivityResult.
     */
    public final void openGallery() {
        // For one manufacturer string on API 29 only, the picker also gets a cache callback and
        // skips copying into the app sandbox; other devices use the plain configuration.
        if ("huawei".equalsIgnoreCase(android.os.Build.MANUFACTURER) && android.os.Build.VERSION.SDK_INT == 29) {
            PictureSelector.create(this)
                    .openGallery(PictureMimeType.ofImage())
                    .imageEngine(GlideImageEngine.getInstance())
                    .isPageStrategy(true, true)
                    .loadCacheResourcesCallback(GlideCacheEngine.getInstance())
                    .isCamera(false)
                    .isCompress(true)
                    .minimumCompressSize(100)
                    .isPreviewImage(true)
                    .theme(2131886845)
                    .maxSelectNum(ConstantCodes.MAX_PIC_COUNT - picList.size())
                    .imageSpanCount(3)
                    .isAndroidQTransform(false)// 是否需要处理Android Q 拷贝至应用沙盒的操作
                    .forResult(PictureConfig.CHOOSE_REQUEST);
        } else {
            PictureSelector.create(this)
                    .openGallery(PictureMimeType.ofImage())
                    .imageEngine(GlideImageEngine.getInstance())
                    .isPageStrategy(true, true)
                    .isCamera(false)
                    .isCompress(true)
                    .minimumCompressSize(100)
                    .isPreviewImage(true)
                    .theme(2131886845)
                    .maxSelectNum(ConstantCodes.MAX_PIC_COUNT - picList.size())
                    .imageSpanCount(3)
                    .forResult(PictureConfig.CHOOSE_REQUEST);
        }
    }

    /**
     * Starts the upload chain. Callers only invoke it when picList is non-empty, since it begins
     * with picList.get(0). The progress dialog stays up through all uploads until uploadHandler or
     * onError hides it.
     */
    public void uploadImages() {
        ProgressDialogHelper.showProgress();
        com.lzy.okgo.OkGo.get("https://content.example/api/file/v1/oss/upload-token?businessCode=zero")
                .execute(new JsonCallback<BaseResponse<OSSBean>>() {
            @Override
            public void onError(com.lzy.okgo.model.Response<BaseResponse<OSSBean>> response) {
                ProgressDialogHelper.hideProgress();
                ErrorBackUtil.onErrorMsg(response);
            }

            @Override
            public void onSuccess(com.lzy.okgo.model.Response<BaseResponse<OSSBean>> rawResponse) {
                // The response carries temporary key id, secret and security token plus endpoint,
                // bucket and directory, all used by uploadPic.
                ossBean = rawResponse.body().data;
                OSSStsTokenCredentialProvider credentialProvider = new OSSStsTokenCredentialProvider(
                        ossBean.accessKeyId,
                        ossBean.accessKeySecret,
                        ossBean.securityToken
                );
                ClientConfiguration config = new ClientConfiguration();
                config.setConnectionTimeout(15 * 1000); // 连接超时
                config.setSocketTimeout(15 * 1000); // Socket超时
                config.setMaxConcurrentRequest(10); // 最大并发请求数
                config.setMaxErrorRetry(2); // 失败后最大重试次数
                // Uses the application context, so the client does not hold a reference to this
                // activity.
                ossClient = new OSSClient(ZeroAppliction.getInstance().getContext(), ossBean.endpoint, credentialProvider, config);
                // Starts at the first picture, relying on uploadIndex being 0 and uploadedUrls
                // empty.
                uploadPic(picList.get(0));
            }
        });
    }

    /**
     * The activity serves as both the click listener and the drag-start listener of the adapter;
     * PicDragCallback moves items when a drag is dropped.
     */
    public final void initPicAdapter() {
        picAdapter = new PicGridAdapter(mContext, picList, this, this);
        picRecycler.setLayoutManager(new MyLinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false));
        picRecycler.setAdapter(picAdapter);
        itemTouchHelper = new ItemTouchHelper(new PicDragCallback(picAdapter));
        itemTouchHelper.attachToRecyclerView(picRecycler);
    }

    /**
     * Dialog for a permanently refused location permission; confirming opens this app's system
     * settings page.
     */
    public final void initPermissionDialog() {
        permissionDialog = new ConfirmDialog(mContext, "去开启定位权限", "小鹿需要使用您的定位权限", "去开启", "拒绝", new ConfirmDialog.OnConfirmListener() {
            @Override
            public void onConfirm() {
                com.blankj.utilcode.util.PermissionUtils.launchAppDetailsSettings();
            }
        });
    }

    /**
     * Topic chips read from topicList; the list must be filled or refreshed before
     * notifyDataChanged.
     */
    public final void initTopicAdapter() {
        topicAdapter = new TopicTagAdapter(mContext, topicList);
        topicFlowLayout.setAdapter(topicAdapter);
    }

    /**
     * Called when location permission was refused with "never ask again"; only the settings dialog
     * can help then.
     */
    @OnNeverAskAgain({Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION})
    public void showLocationPermissionDialog() {
        permissionDialog.show();
    }

    /**
     * Handles one picture and then starts the next, so uploads run one at a time and uploadedUrls
     * keeps picList order. Already-hosted paths are reused without a request. Example: for [hosted
     * A, local B], A is added with the index at 1, B is then uploaded with the index at 2, and on
     * success 2 > 1 sends message 1.
     */
    public final void uploadPic(PicBean picBean) {
        // Advanced before any work, so both branches below test the same "is there a next picture"
        // condition.
        uploadIndex++;
        // Paths with this host prefix were uploaded earlier, for example when loaded from a draft
        // or work, and are kept as they are.
        if (picBean.path.contains("https://cdn.example/")) {
            uploadedUrls.add(picBean.path);
            if (uploadIndex <= picList.size() - 1) {
                //上传下一张
                uploadPic(picList.get(uploadIndex));
            } else {
                Message msg = new Message();
                msg.what = 1;
                uploadHandler.sendMessage(msg);
            }
            return;
        }
        // Object key is dir/today's date/current millis.png, and the extension is always .png
        // whatever the picked file is.
        String middlePath = ossBean.dir + "/" + TimeUtils.getTodayDate() + "/";
        String mP4Name = System.currentTimeMillis() + ".png";
        String objectName = middlePath + mP4Name;
        // 构造上传请求
        PutObjectRequest put = new PutObjectRequest(ossBean.bucketName, objectName, picBean.path);
        // Progress is only logged; the visible dialog is the generic progress from uploadImages.
        put.setProgressCallback(new OSSProgressCallback<PutObjectRequest>() {
            @Override
            public void onProgress(PutObjectRequest request, long currentSize, long totalSize) {
                // 请求进度
                Log.d("PutObject", "当前大小: " + currentSize + " 总大小: " + totalSize);
            }
        });
        // Asynchronous. The chain continues from this callback, and UI work is handed to
        // uploadHandler.
        ossClient.asyncPutObject(put, new OSSCompletedCallback<PutObjectRequest, PutObjectResult>() {
            @Override
            public void onSuccess(PutObjectRequest request, PutObjectResult result) {
                Log.d("PutObject", "UploadSuccess");
                Log.d("ETag", result.getETag());
                Log.d("RequestId", result.getRequestId());
                // Built with the same prefix the hosted check looks for, so this URL is reused if
                // the content is loaded and sent again.
                uploadedUrls.add("https://cdn.example/" + objectName);
                if (uploadIndex <= picList.size() - 1) {
                    //上传下一张
                    uploadPic(picList.get(uploadIndex));
                } else {
                    Message msg = new Message();
                    msg.what = 1;
                    uploadHandler.sendMessage(msg);
                }
            }

            // Tells the main thread to hide progress and show the network error toast, then resets
            // the chain so the next attempt re-uploads from picture 0.
            @Override
            public void onFailure(PutObjectRequest request, ClientException clientException, ServiceException serviceException) {
                Message msg = new Message();
                msg.what = 2;
                uploadHandler.sendMessage(msg);
                // 重新上传时从第一张开始
                uploadedUrls.clear();
                uploadIndex = 0;
                // 请求异常
                if (clientException != null) {
                    // 本地异常，如网络异常等
                    clientException.printStackTrace();
                }
                if (serviceException != null) {
                    // 服务异常
                    Log.e("ErrorCode", serviceException.getErrorCode());
                    Log.e("RequestId", serviceException.getRequestId());
                    Log.e("HostId", serviceException.getHostId());
                    Log.e("RawMessage", serviceException.getRawMessage());
                }
            }
        });
    }


    /**
     * Sends the modified work. Pictures go both as a comma-joined string and as an array, with the
     * first URL as cover; topic ids go as a comma-joined string. On success a refresh event is
     * posted and the screen closes.
     */
    public final void updateWorks() {
        // Each entry gets a trailing comma; for example, [a, b] yields "a,b,". Topic ids below are
        // joined the same way.
        StringBuffer sb = new StringBuffer();
        for (String url : uploadedUrls) {
            sb.append(url);
            sb.append(",");
        }
        StringBuffer topicSb = new StringBuffer();
        for (TopicBean topicBean : topicList) {
            topicSb.append(topicBean.topicId);
            topicSb.append(",");
        }
        JSONObject result = new JSONObject();
        try {
            result.put("id", worksId);
            result.put("title", TextFilter.filter(titleEdit.getText().toString()));
            result.put("text", TextFilter.filter(contentEdit.getText().toString()));
            if (topicList.size() != 0) {
                result.put("topicId", topicSb.toString());
            }
            result.put("type", 0);
            if (uploadedUrls.size() != 0) {
                result.put("releasePicture", sb.toString());
                //封面为第一个图片
                result.put("releasePictureList", new JSONArray(uploadedUrls));
                result.put("coverPictureUrl", uploadedUrls.get(0));
            }
            // The place is taken from the label text because work mode never fills the address
            // fields; the placeholder means no place.
            if (!"添加地址".equals(addressView.getText().toString().trim())) {
                result.put("releasePlace", addressView.getText().toString().trim());
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        ProgressDialogHelper.showProgress();
        com.lzy.okgo.request.base.BodyRequest request = OkGoUtil.put("https://works.example/api/operate/v2/appRelease/updateWorks");
        request.upJson(result);
        ((com.lzy.okgo.request.PutRequest) request).execute(new JsonCallback<BaseResponse<String>>() {

            @Override
            public void onError(com.lzy.okgo.model.Response<BaseResponse<String>> response) {
                ProgressDialogHelper.hideProgress();
                // Resets the chain so a retry uploads from the first picture again.
                uploadedUrls.clear();
                uploadIndex = 0;
                ErrorBackUtil.onErrorMsg(response);
            }

            @Override
            public void onSuccess(com.lzy.okgo.model.Response<BaseResponse<String>> rawResponse) {
                ProgressDialogHelper.hideProgress();
                ToastUtils.showShort("修改成功");
                org.greenrobot.eventbus.EventBus.getDefault().post(new CommentEvent("com.refresh_my_change_works"));
                finish();
            }
        });
    }

    /**
     * Saves a draft. It is called directly when there are no pictures and from uploadHandler after
     * uploads otherwise. Title and content are always sent, even when empty, and the bean is
     * serialised as JSON.
     */
    public final void saveDraft() {
        ReleaseDraftBean releaseDraftBean = new ReleaseDraftBean();
        if (!TextUtils.isEmpty(draftId)) {
            releaseDraftBean.productId = draftId;
        }
        releaseDraftBean.title = TextFilter.filter(titleEdit.getText().toString());
        releaseDraftBean.content = TextFilter.filter(contentEdit.getText().toString());
        if (topicList.size() != 0) {
            releaseDraftBean.topicList.addAll(topicList);
        }
        // A picked place with a title wins; otherwise the address loaded from the draft or edit
        // detail is reused; otherwise no location is sent.
        if (selectedPoi != null && !TextUtils.isEmpty(selectedPoi.getTitle())) {
            LatLonPoint latLonPoint = selectedPoi.getLatLonPoint();
            releaseDraftBean.latitude = latLonPoint.getLatitude() + "";
            releaseDraftBean.longitude = latLonPoint.getLongitude() + "";
            // The address has the same "city·title" form shown in addressView after picking.
            releaseDraftBean.address = selectedPoi.getCityName() + "·" + selectedPoi.getTitle();
        } else if (!TextUtils.isEmpty(address)) {
            releaseDraftBean.latitude = latitude;
            releaseDraftBean.longitude = longitude;
            releaseDraftBean.address = address;
        }
        releaseDraftBean.type = "IMAGE";
        if (uploadedUrls.size() != 0) {
            releaseDraftBean.imageUrl.addAll(uploadedUrls);
        }
        ProgressDialogHelper.showProgress();
        com.lzy.okgo.request.base.BodyRequest request = OkGoUtil.post("https://content.example/api/content/v1/content/addUpdate/imageVideo/draft");
        // On success a draft refresh event is posted and the screen closes; on error the chain is
        // reset.
        request.upJson(JSON.toJSONString(releaseDraftBean));
        ((com.lzy.okgo.request.PostRequest) request).execute(new JsonCallback<BaseResponse<String>>() {
            @Override
            public void onError(com.lzy.okgo.model.Response<BaseResponse<String>> response) {
                ProgressDialogHelper.hideProgress();
                uploadedUrls.clear();
                uploadIndex = 0;
                ErrorBackUtil.onErrorMsg(response);
            }

            @Override
            public void onSuccess(com.lzy.okgo.model.Response<BaseResponse<String>> rawResponse) {
                ProgressDialogHelper.hideProgress();
                ToastUtils.showShort("保存成功");
                org.greenrobot.eventbus.EventBus.getDefault().post(new MessageEvent("com.refresh_my_draft"));
                finish();
            }
        });
    }

    /**
     * 修改内容
     */
    public final void updateTextContent() {
        String content = TextFilter.filter(contentEdit.getText().toString());
        String title = TextFilter.filter(titleEdit.getText().toString());
        List topicIds = new ArrayList();
        for (TopicBean topicBean : topicList) {
            topicIds.add(topicBean.topicId);
        }
        JSONObject result = new JSONObject();
        try {
            result.put("productId", editId);
            if (!TextUtils.isEmpty(title)) {
                result.put("title", title);
            }
            if (topicList.size() != 0) {
                result.put("topicId", new JSONArray(topicIds));
            }
            if (!TextUtils.isEmpty(content)) {
                result.put("content", content);
            }
            result.put("type", draftDetail.type);
            if (selectedPoi != null && !TextUtils.isEmpty(selectedPoi.getTitle())) {
                LatLonPoint latLonPoint = selectedPoi.getLatLonPoint();
                result.put("latitude", latLonPoint.getLatitude());
                result.put("longitude", latLonPoint.getLongitude());
                result.put("address", selectedPoi.getCityName() + "·" + selectedPoi.getTitle());
            } else if (!TextUtils.isEmpty(address)) {
                result.put("latitude", latitude);
                result.put("longitude", longitude);
                result.put("address", address);
            }
            if (uploadedUrls.size() != 0) {
                result.put("imageUrl", new JSONArray(uploadedUrls));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        ProgressDialogHelper.showProgress();
        com.lzy.okgo.request.base.BodyRequest request = OkGoUtil.put("https://content.example/api/content/v1/content/update/textImageVideo");
        request.upJson(result);
        ((com.lzy.okgo.request.PutRequest) request).execute(new JsonCallback<BaseResponse<String>>() {

            @Override
            public void onError(com.lzy.okgo.model.Response<BaseResponse<String>> response) {
                ProgressDialogHelper.hideProgress();
                ErrorBackUtil.onErrorMsg(response);
                uploadedUrls.clear();
                uploadIndex = 0;
            }

            @Override
            public void onSuccess(com.lzy.okgo.model.Response<BaseResponse<String>> rawResponse) {
                ProgressDialogHelper.hideProgress();
                ToastUtils.showShort("发布成功");
                finish();
            }
        });
    }

    @Override
    public void onAddClick() {
        if (picList.size() < ConstantCodes.MAX_PIC_COUNT) {
            openGallery();
        }
    }

    /**
     * Shows the chips and count only when there is at least one topic; with none, both views are
     * hidden.
     */
    public final void refreshTopicView() {
        if (topicList != null && topicList.size() > 0) {
            topicFlowLayout.setVisibility(View.VISIBLE);
            topicAdapter.notifyDataChanged();
            topicCountView.setVisibility(View.VISIBLE);
            topicCountView.setText(topicList.size() + "");
        } else {
            topicFlowLayout.setVisibility(View.GONE);
            topicCountView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onPicClick(int position) {
        List<BottomMenuDataBean> items = new ArrayList<>();
        items.add(new BottomMenuDataBean("编辑"));
        items.add(new BottomMenuDataBean("删除"));
        BottomMenuDialog dialog1 = new BottomMenuDialog(mContext, items, selectedPosition -> {
            if (selectedPosition == 0) {
                //编辑
                Intent intent = new Intent(mContext, EditPicActivity.class);
                intent.putExtra("list", picList);
                intent.putExtra("index", position);
                startActivity(intent);
            }
            if (selectedPosition == 1) {
                //删除
                picList.remove(position);
                picAdapter.notifyDataSetChanged();
            }
        });
        dialog1.show();
    }

    @OnShowRationale({Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION})
    public void onShowLocationRationale(permissions.dispatcher.PermissionRequest request) {
        request.proceed();
    }

    @NeedsPermission({Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION})
    public void openAddressPicker() {
        if (LocationServiceUtil.isLocationEnabled(mContext)) {
            Intent intent = new Intent(mContext, SelectAddressActivity.class);
            intent.putExtra("address", selectedPoi);
            startActivity(intent);
        } else {
            ConfirmDialog dialog = new ConfirmDialog(mContext, "去开启定位服务", "小鹿需要使用您的定位服务", "去开启", "取消", new ConfirmDialog.OnConfirmListener() {
                @Override
                public void onConfirm() {
                    // 转到手机设置界面，用户设置GPS
                    Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                    startActivity(intent);
                }
            });
            dialog.show();
        }
    }

    @OnPermissionDenied({Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION})
    public void onLocationPermissionDenied() {
    }

    public final void initData() {
        // Which of draftId, changeId and editId is non-empty decides the mode in onCreate;
        // isCamera matters only when none is.
        isCamera = getIntent().getBooleanExtra("isCamera", false);
        draftId = getIntent().getStringExtra("draftId");
        worksId = getIntent().getStringExtra("changeId");
        editId = getIntent().getStringExtra("editId");
        //添加缓存的话题
        TopicBean topicBean = mSp.getCachedTopic();
        if (topicBean != null) {
            topicList.add(topicBean);
        }
    }

    /**
     * Must run after initView, since it uses the found views. These four views are the ones whose
     * ids onClick handles, and the watcher keeps the word count current.
     */
    public final void initListener() {
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        setOnClickListener(addTopicLayout);
        setOnClickListener(locationLayout);
        setOnClickListener(publishButton);
        setOnClickListener(saveDraftLayout);
        contentEdit.addTextChangedListener(textWatcher);
    }

    public final void initView() {
        // Binds every view field; the init methods that follow depend on these being set.
        picRecycler = findViewById(R.id.picGridView);
        addTopicLayout = findViewById(R.id.addTopicLayout);
        topicCountView = findViewById(R.id.topicCountView);
        topicFlowLayout = findViewById(R.id.topicFlowLayout);
        locationLayout = findViewById(R.id.locationLayout);
        addressView = findViewById(R.id.addressView);
        titleEdit = findViewById(R.id.titleEdit);
        contentEdit = findViewById(R.id.contentEdit);
        wordCountView = findViewById(R.id.wordCountView);
        publishButton = findViewById(R.id.publishButton);
        saveDraftLayout = findViewById(R.id.saveDraftLayout);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case PictureConfig.CHOOSE_REQUEST:
                    // 图片选择结果回调
                    List<LocalMedia> localMediaList = PictureSelector.obtainMultipleResult(data);
                    for (LocalMedia media : localMediaList) {
                        PicBean picBean = new PicBean();
                        picBean.name = media.getFileName();
                        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.Q && TextUtils.isEmpty(media.getCompressPath()) && !TextUtils.isEmpty(media.getAndroidQToPath())) {
                            picBean.path = media.getAndroidQToPath();
                        } else {
                            picBean.path = TextUtils.isEmpty(media.getCompressPath()) ? media.getPath() : media.getCompressPath();
                        }
                        picList.add(picBean);
                    }
                    picAdapter.notifyDataSetChanged();
                    Intent intent = new Intent(mContext, EditPicActivity.class);
                    intent.putExtra("list", picList);
                    intent.putExtra("isAuto", true);
                    startActivity(intent);
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    public void onBackPressed() {
        // New posts and continued drafts are offered a draft save; modifying a work or editing
        // content only asks whether to discard.
        if (TextUtils.isEmpty(worksId) && TextUtils.isEmpty(editId)) {
            BottomMenuDialog dialog1 = new BottomMenuDialog(mContext, exitMenuItems, selectedPosition -> {
                // Only position 1 saves, uploading first when there are pictures. Tapping the
                // prompt row or the discard choice closes the screen.
                if (selectedPosition == 1) {
                    if (picList.size() > 0) {
                        uploadMode = 1;
                        uploadImages();
                    } else {
                        saveDraft();
                    }
                } else {
                    finish();
                }
            });
            dialog1.show();
        } else {
            ConfirmDialog confirmDialog = new ConfirmDialog(mContext, "是否放弃编辑？", new ConfirmDialog.OnConfirmListener() {

                @Override
                public void onConfirm() {
                    finish();
                }
            });
            confirmDialog.show();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.publishButton:
                if (picList.size() > 0) {
                    if (TextUtils.isEmpty(worksId)) {
                        if (TextUtils.isEmpty(editId)) {
                            uploadMode = 0;
                        } else {
                            uploadMode = 3;
                            if (draftDetail == null) {
                                return;
                            }
                        }
                    } else {
                        uploadMode = 2;
                    }
                    uploadImages();
                } else {
                    ToastUtils.showShort("请选择图片");
                }
                break;
            case R.id.saveDraftLayout:
                if (picList.size() > 0) {
                    uploadMode = 1;
                    uploadImages();
                } else {
                    saveDraft();
                }
                break;
            case R.id.addTopicLayout:
                Intent addTopicIntent = new Intent(mContext, ReleaseAddTopicActivity.class);
                // Current topics are passed so the topic screen can show them; the new choice
                // comes back through the check topic event.
                if (topicList.size() != 0) {
                    addTopicIntent.putExtra("topicList", topicList);
                }
                startActivity(addTopicIntent);
                break;
            case R.id.locationLayout:
                //地图选点
                ReleasePicPermissions.requestPermissions(this);
                break;
            default:
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(2131493035);
        org.greenrobot.eventbus.EventBus.getDefault().register(this);
        initData();
        initView();
        initListener();
        initPicAdapter();
        initPermissionDialog();
        initExitMenuItems();
        if (TextUtils.isEmpty(draftId)) {
            if (TextUtils.isEmpty(worksId)) {
                if (TextUtils.isEmpty(editId)) {
                    if (isCamera) {
                        openCamera();
                    } else {
                        openGallery();
                    }
                } else {
                    saveDraftLayout.setVisibility(View.GONE);
                    loadEditDetail();
                }
            } else {
                saveDraftLayout.setVisibility(View.GONE);
                loadWorks();
            }
        } else {
            loadDraft();
        }
        // The load calls only start requests, so the topic adapter exists before any response
        // reaches their callbacks. refreshTopicView then shows a cached topic from initData.
        initTopicAdapter(); // 初始化话题
        refreshTopicView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        org.greenrobot.eventbus.EventBus.getDefault().unregister(this);
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEvent message) {
        if ("com.check_topic".equals(message.getMessage())) {
            topicList.clear();
            topicList.addAll(message.topicList);
            refreshTopicView();
        }
        if ("com.filter_pic".equals(message.getMessage())) {
            picList.clear();
            picList.addAll(message.picList);
            picAdapter.notifyDataSetChanged();
        }
        if ("com.finish_pic_page".equals(message.getMessage())) {
            finish();
        }
        if ("com.release_select_address".equals(message.getMessage())) {
            selectedPoi = message.addressBean;
            // A place with an empty title resets the label to the placeholder. The send methods
            // also ignore such a place, because they check the title.
            if (TextUtils.isEmpty(selectedPoi.getTitle())) {
                addressView.setText("添加地址");
                addressView.setTextColor(ContextCompat.getColor(mContext, 2131099703));
            } else {
                addressView.setText(selectedPoi.getCityName() + "·" + selectedPoi.getTitle());
                addressView.setTextColor(ContextCompat.getColor(mContext, 2131099892));
            }
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        switch (menuItem.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                return true;
            default:
                return super.onOptionsItemSelected(menuItem);
        }
    }

    /**
     * Shows the content length against 1200; for example, 35 characters show "35/1200" and an
     * empty field shows "0/1200".
     */
    public TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            if (!TextUtils.isEmpty(contentEdit.getText())) {
                wordCountView.setText(contentEdit.getText().length() + "/1200");
            } else {
                wordCountView.setText("0/1200");
            }
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    };

    @SuppressLint("NeedOnRequestPermissionsResult")
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        ReleasePicPermissions.onRequestPermissionsResult(this, requestCode, grantResults);
    }

    /**
     * 提交图片文字数据
     */
    public final void submit() {
        String title = TextFilter.filter(titleEdit.getText().toString());
        String content = TextFilter.filter(contentEdit.getText().toString());
        List topicIds = new ArrayList();
        for (TopicBean topicBean : topicList) {
            topicIds.add(topicBean.topicId);
        }
        JSONObject result = new JSONObject();
        try {
            if (!TextUtils.isEmpty(draftId)) {
                result.put("productId", draftId);
            }
            if (!TextUtils.isEmpty(title)) {
                result.put("title", title);
            }
            if (topicList.size() != 0) {
                result.put("topicId", new JSONArray(topicIds));
            }
            if (!TextUtils.isEmpty(content)) {
                result.put("content", content);
            }
            if (selectedPoi != null && !TextUtils.isEmpty(selectedPoi.getTitle())) {
                LatLonPoint latLonPoint = selectedPoi.getLatLonPoint();
                result.put("latitude", latLonPoint.getLatitude());
                result.put("longitude", latLonPoint.getLongitude());
                result.put("address", selectedPoi.getCityName() + "·" + selectedPoi.getTitle());
            } else if (!TextUtils.isEmpty(address)) {
                result.put("latitude", latitude);
                result.put("longitude", longitude);
                result.put("address", address);
            }
            if (uploadedUrls.size() != 0) {
                result.put("imageUrl", new JSONArray(uploadedUrls));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        ProgressDialogHelper.showProgress();
        com.lzy.okgo.request.base.BodyRequest request = OkGoUtil.post("https://content.example/api/content/v1/defaultImage/image");
        request.upJson(result);
        ((com.lzy.okgo.request.PostRequest) request).execute(new JsonCallback<BaseResponse<String>>() {
            @Override
            public void onError(com.lzy.okgo.model.Response<BaseResponse<String>> response) {
                ProgressDialogHelper.hideProgress();
                ErrorBackUtil.onErrorMsg(response);
                uploadedUrls.clear();
                uploadIndex = 0;
            }

            @Override
            public void onSuccess(com.lzy.okgo.model.Response<BaseResponse<String>> rawResponse) {
                ProgressDialogHelper.hideProgress();
                ToastUtils.showShort("发布成功");
                finish();
            }
        });
    }

    @Override
    public void onStartDrag(RecyclerView.ViewHolder viewHolder) {
        if (picList.size() == ConstantCodes.MAX_PIC_COUNT) {
            itemTouchHelper.startDrag(viewHolder);
        } else {
            //defaultItem
            if (viewHolder.getAdapterPosition() != picList.size()) {
                itemTouchHelper.startDrag(viewHolder);
            }
        }
    }

}
