/*
 * Lets the user trim a video, add a title, text and topics, then publish it or save it as a
 * server-side draft. onCreate picks the source: the intent's path, or, for a draft id, the draft's
 * local file from the draft table, with the title, text and topics fetched from the server. A
 * readable source path is loaded into the shared VideoEditorManager singleton, whose editer, video
 * info and cut range the slider, generateVideo and saveCover all read. Publishing runs as a fixed
 * chain: generateVideo writes a compressed file, upload fetches storage credentials, the video and
 * then the cover are uploaded, and submit posts both URLs. Topic choices come back over EventBus,
 * so the activity registers in onCreate and unregisters in onDestroy.
 */
package com.rendadex.zero.business.release.video;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;

import com.alibaba.fastjson.JSON;
import com.alibaba.sdk.android.oss.ClientConfiguration;
import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.OSS;
import com.alibaba.sdk.android.oss.OSSClient;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback;
import com.alibaba.sdk.android.oss.common.auth.OSSStsTokenCredentialProvider;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;
import com.blankj.utilcode.util.ImageUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.lzy.okgo.model.Response;
import com.rendadex.zero.R;
import com.rendadex.zero.app.ZeroAppliction;
import com.rendadex.zero.base.BaseAppCompatActivity;
import com.rendadex.zero.business.release.topic.ReleaseAddTopicActivity;
import com.rendadex.zero.db.VideoDraftTableDao;
import com.rendadex.zero.entity.DraftDetailBean;
import com.rendadex.zero.entity.MessageEvent;
import com.rendadex.zero.entity.OSSBean;
import com.rendadex.zero.entity.ReleaseDraftBean;
import com.rendadex.zero.entity.TopicBean;
import com.rendadex.zero.entity.VideoDraftTable;
import com.rendadex.zero.net.BaseResponse;
import com.rendadex.zero.net.ErrorBackUtil;
import com.rendadex.zero.net.JsonCallback;
import com.rendadex.zero.net.OkGoUtil;
import com.rendadex.zero.utils.TextFilter;
import com.rendadex.zero.view.CustomBar;
import com.rendadex.zero.view.video.RangeSlider;
import com.tencent.rtmp.ui.TXCloudVideoView;
import com.tencent.ugc.TXVideoEditConstants;
import com.tencent.ugc.TXVideoEditer;
import com.tencent.ugc.TXVideoInfoReader;
import com.zhy.view.flowlayout.TagFlowLayout;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.function.Consumer;

import app.cache.AppDbHelper;
import app.dialog.ProgressDialogHelper;
import app.ui.adapter.TopicTagAdapter;
import app.util.TimeUtils;
import app.video.ugc.DialogUtils;
import app.video.ugc.VideoEditorManager;
import app.video.ugc.view.ProgressDialog;

/**
 * 视频编辑：拍摄完成(isShoot)或从相册选择(videoPath)的视频，或草稿箱里的视频草稿(draftId)；裁剪、生成后发布或存草稿
 */
public class VideoEditActivity extends BaseAppCompatActivity {
    public TXCloudVideoView videoView;
    public ImageView coverImage;
    public TextView durationText;
    public RangeSlider cutRangeSlider;
    public EditText titleEdit;
    public EditText contentEdit;
    public LinearLayout addTopicLayout;
    public TextView topicCountView;
    public TagFlowLayout topicFlowLayout;
    public TopicTagAdapter topicAdapter;
    /**
     * Topics shown in the flow layout and sent with a publish or a draft. The adapter is built on
     * this same list, so it is changed in place with clear and addAll, and each change is followed
     * by refreshTopicView.
     */
    public ArrayList<TopicBean> topicList = new ArrayList<>();

    /**
     * Local source file. If it is null or empty, both publish and save-draft stop with a toast.
     * For a draft, it is replaced by the stored path only when that file still exists.
     */
    public String videoPath;
    /**
     * Server id of the draft being edited. When set, it is sent as productId in both the publish
     * and the draft requests.
     */
    public String draftId;
    /**
     * File that generateVideo writes and that the first upload step reads.
     */
    public String outputPath;
    public ProgressDialog progressDialog;
    /**
     * Built in upload's success callback from the fetched credentials; uploadFile relies on both
     * this and ossBean being set.
     */
    public OSS ossClient;
    public OSSBean ossBean;

    @Override
    public void setCustomToolbar(CustomBar customBar, ActionBar actionBar) {
        customBar.setTitleName("编辑视频");
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_edit);
        videoView = findViewById(R.id.video_view);
        coverImage = findViewById(R.id.cover_image);
        durationText = findViewById(R.id.duration_text);
        cutRangeSlider = findViewById(R.id.cut_range_slider);
        titleEdit = findViewById(R.id.titleEdit);
        contentEdit = findViewById(R.id.contentEdit);
        addTopicLayout = findViewById(R.id.addTopicLayout);
        topicCountView = findViewById(R.id.topicCountView);
        topicFlowLayout = findViewById(R.id.topicFlowLayout);
        // Registered before any topic event can arrive from the topic picker; onDestroy
        // unregisters.
        EventBus.getDefault().register(this);
        VideoEditorManager manager = VideoEditorManager.getInstance();
        videoPath = getIntent().getStringExtra("videoPath");
        draftId = getIntent().getStringExtra("draftId");
        //添加缓存的话题
        TopicBean topicBean = mSp.getCachedTopic();
        if (topicBean != null) {
            topicList.add(topicBean);
        }
        // The draft's text and topics load asynchronously. A non-empty topic list from the server
        // later replaces the cached topic added above.
        if (!TextUtils.isEmpty(draftId)) {
            manager.reset(); // the draft's own clip or none, not what the last edit left
            VideoDraftTableDao dao = AppDbHelper.getInstance().getSession().getDraftDao();
            // There may be no row, or the row may point to a deleted file; in either case
            // videoPath keeps the intent's value.
            List<VideoDraftTable> drafts = dao.queryBuilder().where(VideoDraftTableDao.Properties.DraftId.eq(draftId)).list();
            if (!drafts.isEmpty() && new File(drafts.get(0).draftPath).exists()) {
                videoPath = drafts.get(0).draftPath;
            }
            loadDraft();
        }
        // When isShoot is true the manager is not initialised here, so its existing editer, info
        // and cut range are used as they stand.
        if (!getIntent().getBooleanExtra("isShoot", false) && videoPath != null) {
            manager.init();
            manager.getEditer().setVideoPath(videoPath);
            // An unreadable file gives null info, and then no video info or cut range is set here.
            TXVideoEditConstants.TXVideoInfo info = TXVideoInfoReader.getInstance(mContext).getVideoFileInfo(videoPath);
            if (info != null) {
                manager.setVideoInfo(info);
                // The default cut is the whole clip, from 0 to the duration in milliseconds.
                manager.setCutRange(0L, info.duration);
            }
        }
        if (manager.getVideoInfo() != null) {
            coverImage.setImageBitmap(manager.getVideoInfo().coverImage);
        }
        cutRangeSlider.setRangeChangeListener(new RangeSlider.OnRangeChangeListener() {
            @Override
            public void onRangeTouch(int id) {
            }

            @Override
            public void onRangeChanged(int id, int startRange, int endRange) {
                // Slider ends are percentages of the duration. For example, a duration of 20000 ms
                // with ends at 25 and 80 gives a cut of 5000 to 16000 ms. Multiplying before
                // dividing keeps the precision in long arithmetic. With no video info the duration
                // is 0, so both ends become 0.
                long duration = manager.getVideoInfo() == null ? 0 : manager.getVideoInfo().duration;
                manager.setCutRange(duration * startRange / 100, duration * endRange / 100);
                showCutRange();
            }
        });
        showCutRange();
        topicAdapter = new TopicTagAdapter(mContext, topicList);
        topicFlowLayout.setAdapter(topicAdapter);
        refreshTopicView();
        setOnClickListener(addTopicLayout, findViewById(R.id.saveDraftLayout), findViewById(R.id.publishButton));
    }

    /**
     * Converts the millisecond cut times to seconds with one decimal place, so a cut from 5000 to
     * 16000 ms reads 5.0, 16.0 and a total of 11.0.
     */
    public final void showCutRange() {
        VideoEditorManager manager = VideoEditorManager.getInstance();
        durationText.setText(String.format(Locale.CHINA, "%.1f秒 - %.1f秒，共%.1f秒", manager.cutStartTime / 1000f,
                manager.cutEndTime / 1000f, (manager.cutEndTime - manager.cutStartTime) / 1000f));
    }

    public final void refreshTopicView() {
        // Both the tags and the count are hidden while the list is empty. notifyDataChanged
        // redraws the tags from the shared list.
        topicFlowLayout.setVisibility(topicList.isEmpty() ? View.GONE : View.VISIBLE);
        topicCountView.setVisibility(topicList.isEmpty() ? View.GONE : View.VISIBLE);
        topicAdapter.notifyDataChanged();
        topicCountView.setText(topicList.size() + "");
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.publishButton:
            case R.id.saveDraftLayout:
                // Both buttons need a video path first; the id then decides whether to publish or
                // to save a draft.
                if (TextUtils.isEmpty(videoPath)) {
                    ToastUtils.showShort("请选择视频");
                } else if (v.getId() == R.id.publishButton) {
                    generateVideo();
                } else {
                    saveDraft();
                }
                break;
            case R.id.addTopicLayout:
                Intent addTopicIntent = new Intent(mContext, ReleaseAddTopicActivity.class);
                // Current topics go to the picker only when there are some. A com.check_topic
                // event, handled in onMessageEvent, replaces the list.
                if (topicList.size() != 0) {
                    addTopicIntent.putExtra("topicList", topicList);
                }
                startActivity(addTopicIntent);
                break;
            default:
                break;
        }
    }

    /**
     * 按裁剪区间生成视频，成功后上传发布
     */
    public final void generateVideo() {
        TXVideoEditer editer = VideoEditorManager.getInstance().getEditer();
        // A new dialog is made on each call. Its stop button closes the dialog and cancels
        // generation on the editer.
        progressDialog = new ProgressDialog(this);
        progressDialog.setStopListener(() -> {
            progressDialog.close();
            editer.cancel();
        });
        // The name is a timestamp, so each run writes a new file in the cache directory.
        outputPath = new File(getCacheDir(), System.currentTimeMillis() + ".mp4").getPath();
        editer.setVideoGenerateListener(new TXVideoEditer.TXVideoGenerateListener() {
            @Override
            public void onGenerateProgress(float progress) {
                // Progress arrives as a fraction and is shown as a percentage, so 0.42 shows as
                // 42.
                progressDialog.setProgress((int) (progress * 100));
            }

            @Override
            public void onGenerateComplete(TXVideoEditConstants.TXGenerateResult result) {
                // The dialog closes on both outcomes. Only GENERATE_RESULT_OK continues to upload;
                // any other code shows the message and ends the chain.
                progressDialog.close();
                if (result.retCode == TXVideoEditConstants.GENERATE_RESULT_OK) {
                    upload();
                } else {
                    DialogUtils.showDialog(mContext, "视频生成失败", result.descMsg, null);
                }
            }
        });
        editer.generateVideo(TXVideoEditConstants.VIDEO_COMPRESSED_720P, outputPath);
    }

    /**
     * 上传视频和封面
     */
    public final void upload() {
        // One spinner spans the token fetch, both uploads and the submit. It is hidden on every
        // error path and when the submit succeeds.
        ProgressDialogHelper.showProgress();
        com.lzy.okgo.OkGo.get("https://content.example/api/file/v1/oss/upload-token?businessCode=zero")
                .execute(new JsonCallback<BaseResponse<OSSBean>>() {
            @Override
            public void onError(Response<BaseResponse<OSSBean>> response) {
                ProgressDialogHelper.hideProgress();
                ErrorBackUtil.onErrorMsg(response);
            }

            @Override
            public void onSuccess(Response<BaseResponse<OSSBean>> response) {
                ossBean = response.body().data;
                // The client signs requests with the temporary key pair and security token from
                // the response.
                ossClient = new OSSClient(ZeroAppliction.getInstance().getContext(), ossBean.endpoint,
                        new OSSStsTokenCredentialProvider(ossBean.accessKeyId, ossBean.accessKeySecret, ossBean.securityToken),
                        new ClientConfiguration());
                // The nested callbacks fix the order: the video first, then the cover, then submit
                // with both URLs. A null cover path skips the cover upload and passes null through
                // to submit.
                uploadFile(outputPath, ".mp4", videoUrl -> uploadFile(saveCover(), ".png", coverUrl -> submit(videoUrl, coverUrl)));
            }
        });
    }

    /**
     * 封面存为图片，没有封面时为 null
     */
    public final String saveCover() {
        TXVideoEditConstants.TXVideoInfo info = VideoEditorManager.getInstance().getVideoInfo();
        String path = new File(getCacheDir(), System.currentTimeMillis() + ".png").getPath();
        // Returns null when there is no video info, no cover bitmap, or the PNG save fails;
        // otherwise returns the new timestamp-named file in the cache directory.
        return info != null && info.coverImage != null && ImageUtils.save(info.coverImage, path, Bitmap.CompressFormat.PNG) ? path : null;
    }

    public final void uploadFile(String path, String suffix, Consumer<String> next) {
        // A null path calls next with null at once, without uploading anything.
        if (path == null) {
            next.accept(null);
            return;
        }
        // The key is the server-given directory, today's date folder, and a timestamp plus the
        // suffix, such as a .mp4 or .png file.
        String objectName = ossBean.dir + "/" + TimeUtils.getTodayDate() + "/" + System.currentTimeMillis() + suffix;
        ossClient.asyncPutObject(new PutObjectRequest(ossBean.bucketName, objectName, path), new OSSCompletedCallback<PutObjectRequest, PutObjectResult>() {
            @Override
            public void onSuccess(PutObjectRequest request, PutObjectResult result) {
                // The public URL is a fixed prefix followed by the same object key.
                next.accept("https://cdn.example/" + objectName);
            }

            @Override
            public void onFailure(PutObjectRequest request, ClientException clientException, ServiceException serviceException) {
                // On failure the spinner is hidden and a toast is shown. next is not called, so
                // the chain ends here.
                ProgressDialogHelper.hideProgress();
                ToastUtils.showShort("网络连接异常");
            }
        });
    }

    /**
     * 提交视频作品
     */
    public final void submit(String videoUrl, String coverUrl) {
        String title = TextFilter.filter(titleEdit.getText().toString());
        String content = TextFilter.filter(contentEdit.getText().toString());
        // Topic ids are collected in the same order as topicList.
        List topicIds = new ArrayList();
        for (TopicBean topicBean : topicList) {
            topicIds.add(topicBean.topicId);
        }
        JSONObject result = new JSONObject();
        try {
            // Optional fields are added only when they are non-empty, and coverImageUrl only when
            // a cover was uploaded. videoUrl and type are always sent.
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
            result.put("videoUrl", videoUrl);
            if (coverUrl != null) {
                result.put("coverImageUrl", coverUrl);
            }
            result.put("type", "VIDEO");
        } catch (JSONException e) {
            // A JSONException is only logged; the request is still sent with whatever fields were
            // already put.
            e.printStackTrace();
        }
        OkGoUtil.post("https://content.example/api/content/v1/defaultImage/image/video")
                .upJson(result)
                .execute(new JsonCallback<BaseResponse<String>>() {
            @Override
            public void onError(Response<BaseResponse<String>> response) {
                ProgressDialogHelper.hideProgress();
                ErrorBackUtil.onErrorMsg(response);
            }

            @Override
            public void onSuccess(Response<BaseResponse<String>> response) {
                ProgressDialogHelper.hideProgress();
                ToastUtils.showShort("发布成功");
                // After a successful publish the screen closes.
                finish();
            }
        });
    }

    /**
     * 存草稿：服务器上的视频草稿，本地路径记在 VideoDraftTable
     */
    public final void saveDraft() {
        ReleaseDraftBean releaseDraftBean = new ReleaseDraftBean();
        if (!TextUtils.isEmpty(draftId)) {
            releaseDraftBean.productId = draftId;
        }
        releaseDraftBean.title = TextFilter.filter(titleEdit.getText().toString());
        releaseDraftBean.content = TextFilter.filter(contentEdit.getText().toString());
        releaseDraftBean.topicList.addAll(topicList);
        releaseDraftBean.type = "VIDEO";
        // The draft records the local videoPath as videoUrl; saving a draft uploads no file.
        releaseDraftBean.videoUrl = videoPath;
        ProgressDialogHelper.showProgress();
        OkGoUtil.post("https://content.example/api/content/v1/content/addUpdate/imageVideo/draft")
                .upJson(JSON.toJSONString(releaseDraftBean))
                .execute(new JsonCallback<BaseResponse<String>>() {
            @Override
            public void onError(Response<BaseResponse<String>> response) {
                ProgressDialogHelper.hideProgress();
                ErrorBackUtil.onErrorMsg(response);
            }

            @Override
            public void onSuccess(Response<BaseResponse<String>> response) {
                ProgressDialogHelper.hideProgress();
                // A new draft takes the id returned by the server, while an existing draft keeps
                // its own id.
                String id = TextUtils.isEmpty(draftId) ? response.body().data : draftId;
                VideoDraftTableDao dao = AppDbHelper.getInstance().getSession().getDraftDao();
                // Old rows for this id are deleted before the insert, so the table holds one local
                // path per draft id.
                dao.deleteInTx(dao.queryBuilder().where(VideoDraftTableDao.Properties.DraftId.eq(id)).list());
                dao.insert(new VideoDraftTable(null, id, videoPath));
                ToastUtils.showShort("保存成功");
                // Asks the draft list to refresh, then closes the screen.
                EventBus.getDefault().post(new MessageEvent("com.refresh_my_draft"));
                finish();
            }
        });
    }

    /**
     * Called from onCreate, but the callback runs after onCreate has finished, so topicAdapter
     * exists by the time refreshTopicView is called.
     */
    public final void loadDraft() {
        ProgressDialogHelper.showProgress();
        OkGoUtil.get("https://content.example/api/content/v1/content/select/imageVideo/" + draftId)
                .execute(new JsonCallback<BaseResponse<DraftDetailBean>>() {
            @Override
            public void onError(Response<BaseResponse<DraftDetailBean>> response) {
                ProgressDialogHelper.hideProgress();
                ErrorBackUtil.onErrorMsg(response);
            }

            @Override
            public void onSuccess(Response<BaseResponse<DraftDetailBean>> response) {
                ProgressDialogHelper.hideProgress();
                DraftDetailBean draftDetail = response.body().data;
                titleEdit.setText(draftDetail.title);
                contentEdit.setText(draftDetail.content);
                // A null or empty topic list from the server keeps the current topics, such as the
                // cached one.
                if (draftDetail.topicList != null && draftDetail.topicList.size() != 0) {
                    topicList.clear();
                    topicList.addAll(draftDetail.topicList);
                    refreshTopicView();
                }
            }
        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEvent message) {
        // Only com.check_topic is handled, and it replaces the whole topic list with the picker's
        // selection.
        if ("com.check_topic".equals(message.getMessage())) {
            topicList.clear();
            topicList.addAll(message.topicList);
            refreshTopicView();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        // Releases the video view after unsubscribing.
        videoView.onDestroy();
    }
}
