/*
 * Collects a feedback text and up to three pictures, then sends them to the backend. Picked images
 * become PicBean entries in picBeans, which PicAdapter shows. On submit, pictures are uploaded
 * first: uploadImages fetches temporary storage credentials and builds the OSS client, then
 * uploadPicture walks picBeans one entry at a time, with uploadIndex and uploadedUrls as shared
 * progress state. When the last picture is done, or an upload fails, the OSS callbacks post a
 * message to handler, which dismisses the progress dialog and then either calls submit or shows a
 * network error. submit joins the collected URLs and the text into a JSON body and posts it.
 */
package com.rendadex.zero.business.my;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.ActionBar;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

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
import com.blankj.utilcode.util.ToastUtils;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.rendadex.zero.R;
import com.rendadex.zero.app.ZeroAppliction;
import com.rendadex.zero.base.BaseAppCompatActivity;
import com.rendadex.zero.entity.OSSBean;
import com.rendadex.zero.entity.PicBean;
import com.rendadex.zero.net.BaseResponse;
import com.rendadex.zero.net.ErrorBackUtil;
import com.rendadex.zero.net.JsonCallback;
import com.rendadex.zero.net.OkGoUtil;
import com.rendadex.zero.utils.MyLinearLayoutManager;
import com.rendadex.zero.view.CustomBar;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import app.dialog.ProgressDialogHelper;
import app.mine.release.PicAdapter;
import app.util.GlideCacheEngine;
import app.util.GlideImageEngine;
import app.util.TimeUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

//用户反馈页面
public class FeedbackActivity extends BaseAppCompatActivity implements PicAdapter.PicActionListener, TextWatcher {

    public EditText contentEdit;
    public TextView countText, submitButton;
    public RecyclerView imageList;

    /**
     * Pictures chosen so far, in display order. This same list instance is handed to PicAdapter,
     * so it must be changed in place and followed by a notify call.
     */
    public ArrayList<PicBean> picBeans = new ArrayList<>();
    public PicAdapter adapter;
    /**
     * ossBean and ossClient are set only when the credential request in uploadImages succeeds.
     * uploadPicture reads both, so it must not run before that.
     */
    public OSSBean ossBean;//oss上传返回的对象
    public OSS ossClient;
    /**
     * Filled in picBeans order, because each upload starts only after the previous one has
     * finished.
     */
    public List<String> uploadedUrls = new ArrayList<>();//上传成功后的图片路径集合
    /**
     * Index of the next picture to handle. uploadPicture increments it before starting, so while
     * picture i is in flight it already holds i + 1.
     */
    public int uploadIndex;//当前需要上传的索引

    @SuppressLint("HandlerLeak")
    public Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // The dialog is dismissed for every message; in case 1, submit shows it again for the
            // feedback request.
            ProgressDialogHelper.hideProgress();
            switch (msg.what) {
                case 1:
                    submit();
                    break;
                case 2:
                    ToastUtils.showShort("网络连接异常");
                    break;
                default:
                    break;

            }

        }
    };


    @Override
    public void setCustomToolbar(CustomBar toolbarBar, ActionBar actionBar) {
        toolbarBar.setTitleName("用户反馈");
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feedback);
        initView();
        initListener();
        initAdapter();
    }

    public final void initView() {
        contentEdit = findViewById(R.id.fa_content_edit);
        countText = findViewById(R.id.fa_count_text);
        imageList = findViewById(R.id.image_list);
        submitButton = findViewById(R.id.submit_button);
    }

    public final void initListener() {
        setOnClickListener(submitButton);
        contentEdit.addTextChangedListener(this);
    }

    public final void initAdapter() {
        adapter = new PicAdapter(mContext, picBeans, this);
        imageList.setLayoutManager(new MyLinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false));
        imageList.setAdapter(adapter);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            if (requestCode == PictureConfig.CHOOSE_REQUEST) {
                // 图片选择结果回调
                List<LocalMedia> selectList = PictureSelector.obtainMultipleResult(data);
                // Each selected item is appended. The picker's maxSelectNum keeps the total at no
                // more than three.
                for (LocalMedia media : selectList) {
                    PicBean picBean = new PicBean();
                    picBean.name = media.getFileName();
                    // From Android 10 on, the path the picker copied for the app is used. Earlier
                    // versions prefer the compressed file and fall back to the original path when
                    // there is no compressed one.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                        picBean.path = media.getAndroidQToPath();
                    } else {
                        picBean.path = TextUtils.isEmpty(media.getCompressPath()) ? media.getPath() : media.getCompressPath();
                    }
                    picBeans.add(picBean);
                }
                adapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.submit_button://提交反馈
                //判断是否有图片
                if (picBeans.size() > 0) {
                    uploadImages();
                } else {
                    submit();
                }
                break;
            default:
                break;
        }
    }

    //上传图片前获取上传的凭证，获取到结果后，批量上传
    public void uploadImages() {
        //清空上次未完成的上传结果
        uploadedUrls.clear();
        // Resetting here makes a retry after a failed attempt start again from the first picture,
        // with no stale URLs.
        uploadIndex = 0;
        ProgressDialogHelper.showProgress();
        //获取oss凭证
        OkGo.<BaseResponse<OSSBean>>get("https://backend.example/api/file/v1/oss/upload-token?businessCode=zero")
                .execute(new JsonCallback<BaseResponse<OSSBean>>() {
                    @Override
                    public void onSuccess(Response<BaseResponse<OSSBean>> response) {
                        //返回成功后
                        ossBean = response.body().data;
                        OSSStsTokenCredentialProvider credentialProvider = new OSSStsTokenCredentialProvider(ossBean.accessKeyId, ossBean.accessKeySecret, ossBean.securityToken);
                        ClientConfiguration conf = new ClientConfiguration();
                        conf.setConnectionTimeout(15 * 1000); // 连接超时
                        conf.setSocketTimeout(15 * 1000); // socket超时
                        conf.setMaxConcurrentRequest(10); // 最大并发请求数
                        conf.setMaxErrorRetry(2); // 失败后最大重试次数
                        // Uploading begins with the first picture; the chain then continues from
                        // the completion callbacks.
                        ossClient = new OSSClient(ZeroAppliction.getInstance().getContext(), ossBean.endpoint, credentialProvider, conf);
                        //调用单个上传
                        uploadPicture(picBeans.get(0));
                    }

                    @Override
                    public void onError(Response<BaseResponse<OSSBean>> response) {
                        // The handler path is never reached on this branch, so the dialog has to
                        // be dismissed here.
                        ProgressDialogHelper.hideProgress();
                        ErrorBackUtil.onErrorMsg(response);
                    }
                });
    }

    /**
     * 1.判断当前索引   uploadIndex
     * 1.1 满足：上传，获取url
     * 1.2 不满足：提交反馈
     */
    public final void uploadPicture(PicBean picBean) {
        // Incrementing first means the checks below compare the following picture's index with the
        // last valid index. With two pictures, handling picture 0 sets it to 1 (1 <= 1, so the
        // chain continues). Handling picture 1 sets it to 2 (2 <= 1 fails, so message 1 is sent).
        uploadIndex++;//当前准备上传的图片
        //判断是否需要上传
        if (picBean.path.contains("https://files.example/")) {
            uploadedUrls.add(picBean.path);
            //判断是否小于集合（防止越界）
            if (uploadIndex <= picBeans.size() - 1) {
                //调用下个图片
                uploadPicture(picBeans.get(uploadIndex));
            } else {
                //结束了，通过handler回到主线程处理
                Message msg = new Message();
                msg.what = 1;
                handler.sendMessage(msg);
            }
            // The return keeps an already-hosted picture from also being uploaded.
            return;
        }

        //上传到oss的路径
        String uploadPath = ossBean.dir + "/" + TimeUtils.getTodayDate() + "/" + System.currentTimeMillis() + ".png";
        // 构造上传请求
        PutObjectRequest put = new PutObjectRequest(ossBean.bucketName, uploadPath, picBean.path);

        // 异步上传时可以设置进度回调
        put.setProgressCallback(new OSSProgressCallback<PutObjectRequest>() {
            @Override
            public void onProgress(PutObjectRequest request, long currentSize, long totalSize) {
                Log.d("PutObject", "当前大小: " + currentSize + " 总大小: " + totalSize);
            }
        });
        // The upload runs asynchronously. Its object key, built above from the credential's
        // directory, today's date and the current time in milliseconds with a .png suffix, is what
        // gets appended to the host prefix in the success callback.
        ossClient.asyncPutObject(put, new OSSCompletedCallback<PutObjectRequest, PutObjectResult>() {
            //成功回调
            @Override
            public void onSuccess(PutObjectRequest request, PutObjectResult result) {
                Log.d("PutObject", "UploadSuccess");
                Log.d("ETag", result.getETag());
                Log.d("RequestId", result.getRequestId());
                //保存URL集合
                uploadedUrls.add("https://files.example/" + uploadPath);
                //判断是否可以提交反馈
                if (uploadIndex <= picBeans.size() - 1) {
                    //可以调用下个上传
                    uploadPicture(picBeans.get(uploadIndex));
                } else {
                    //通过handler回到主线程处理
                    Message msg = new Message();
                    msg.what = 1;
                    handler.sendMessage(msg);
                }
            }

            @Override
            public void onFailure(PutObjectRequest request, ClientException clientException, ServiceException serviceException) {
                // On failure, the chain stops at this picture. Message 2 dismisses the dialog and
                // shows a toast, and the feedback is not submitted. The exception details below
                // are only logged.
                Message msg = new Message();
                msg.what = 2;
                handler.sendMessage(msg);
                // 请求异常
                if (clientException != null) {
                    // 本地异常如网络异常等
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
     * 提交反馈
     */
    public final void submit() {
        // The text is trimmed, so input made only of whitespace counts as empty.
        String content = contentEdit.getText().toString().trim();
        // Rejects only when both text and pictures are missing, so a submission with pictures
        // alone passes.
        if (TextUtils.isEmpty(content) && uploadedUrls.size() == 0) {
            ToastUtils.showShort("请填写您的建议");
            return;
        }
        //拼接
        StringBuffer stringBuffer = new StringBuffer();
        // Each URL gets a trailing comma, so two URLs a and b become "a,b," including the final
        // separator.
        for (String uploadedUrl : uploadedUrls) {
            stringBuffer.append(uploadedUrl).append(",");
        }
        String imageStr = stringBuffer.toString();

        // The content and image fields are left out when empty, and type is always "APP". A
        // JSONException here is only printed, and the request still goes out.
        JSONObject jsonObject = new JSONObject();
        try {
            if (!TextUtils.isEmpty(content)) {
                jsonObject.put("feedbackContent", content);
            }
            if (uploadedUrls.size() != 0) {
                jsonObject.put("feedbackImage", imageStr);
            }
            jsonObject.put("type", "APP");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        ProgressDialogHelper.showProgress();

        OkGoUtil.<BaseResponse<String>>post("https://backend.example/api/comment/v1/feedbackService/add/feedback")
                .upJson(jsonObject)
                .execute(new JsonCallback<BaseResponse<String>>() {
                    @Override
                    public void onSuccess(Response<BaseResponse<String>> response) {
                        ProgressDialogHelper.hideProgress();
                        ToastUtils.showShort("提交成功，感谢您的反馈");
                        finish();
                    }

                    @Override
                    public void onError(Response<BaseResponse<String>> response) {
                        ProgressDialogHelper.hideProgress();
                        //提交失败后，清空集合
                        uploadedUrls.clear();
                        // Clearing the URLs and the index on failure means the next tap on submit
                        // uploads every local picture again, including ones already sent.
                        uploadIndex = 0;
                        ErrorBackUtil.onErrorMsg(response);
                    }
                });
    }

    /**
     * The two picker setups differ only in the cache-resource callback, which is added only for
     * one manufacturer's devices on Android 10. Both open images only, with no camera and no
     * preview, and compress picked images. The selection limit is the number of slots left out of
     * three; for example, one picture already chosen allows two more.
     */
    public final void openPicker() {
        //使用PictureSelector打开图库
        if ("huawei".equalsIgnoreCase(Build.MANUFACTURER) && Build.VERSION.SDK_INT == Build.VERSION_CODES.Q) {
            PictureSelector.create(this)
                    .openGallery(PictureMimeType.ofImage())
                    .imageEngine(GlideImageEngine.getInstance())
                    .isPageStrategy(true, true)
                    .loadCacheResourcesCallback(GlideCacheEngine.getInstance())
                    .isCamera(false)
                    .isCompress(true)//是否压缩
                    .minimumCompressSize(100)
                    .isPreviewImage(false)//是否可预览
                    .theme(R.style.picture_WeChat_style)//主题
                    .maxSelectNum(3 - picBeans.size())//最大可一次上传几张
                    .imageSpanCount(3)//图片显示的列数
                    .forResult(PictureConfig.CHOOSE_REQUEST);//请求码
        } else {
            PictureSelector.create(this)
                    .openGallery(PictureMimeType.ofImage())
                    .imageEngine(GlideImageEngine.getInstance())
                    .isPageStrategy(true, true)
                    .isCamera(false)
                    .isCompress(true)//是否压缩
                    .minimumCompressSize(100)
                    .isPreviewImage(false)//是否可预览
                    .theme(R.style.picture_WeChat_style)//主题
                    .maxSelectNum(3 - picBeans.size())//最大可一次上传几张
                    .imageSpanCount(3)//图片显示的列数
                    .forResult(PictureConfig.CHOOSE_REQUEST);//请求码
        }


    }

    @Override
    public void onAddClick() {
        // A tap on add is ignored once three pictures are chosen.
        if (picBeans.size() < 3) {
            openPicker();
        }
    }

    @Override
    public void onPicClick(int position) {

    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // The counter shows the current character count in the main color, or "0" in the secondary
        // color when the field is empty.
        if (!TextUtils.isEmpty(contentEdit.getText())) {
            countText.setText(contentEdit.getText().length() + "");
            countText.setTextColor(ContextCompat.getColor(mContext, R.color.color_main));
        } else {
            countText.setText("0");
            countText.setTextColor(ContextCompat.getColor(mContext, R.color.color_bba));
        }
    }

    @Override
    public void afterTextChanged(Editable s) {

    }
}
