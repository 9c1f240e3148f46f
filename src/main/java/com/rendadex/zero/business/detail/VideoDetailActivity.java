/*
 * Shows one published video full screen with its author, counts, topics and a paged comment panel,
 * and lets the viewer follow, praise, share, save the video or block its author or topics.
 * onCreate reads the content id from the intent, wires views, player and listeners, then starts
 * the content request and the first comment page; the content response is kept in releaseInfo,
 * which most later actions read. A TXVodPlayer plays the video in a loop, and its progress events
 * drive two seek bars and four time labels, while a flag keeps those events from fighting a drag.
 * onClick switches between two layouts: the info area or progress bar with the panel closed, and
 * the open comment panel whose controls hide after three seconds. EventBus events from other
 * screens adjust the comment counts or close the page.
 */
package com.rendadex.zero.business.detail;

import android.Manifest;
import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;
import androidx.appcompat.app.ActionBar;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.ToastUtils;
import com.rendadex.zero.R;
import com.rendadex.zero.base.BaseAppCompatActivity;
import com.rendadex.zero.business.first.topic.TopicDetailActivity;
import com.rendadex.zero.business.my.UserHomePageActivity;
import com.rendadex.zero.dialog.CommentDialogActivity;
import com.rendadex.zero.entity.CommentDetailBean;
import com.rendadex.zero.entity.CommentEvent;
import com.rendadex.zero.entity.ContentBean;
import com.rendadex.zero.entity.DetailTopicBean;
import com.rendadex.zero.entity.ListBean;
import com.rendadex.zero.entity.MessageEvent;
import com.rendadex.zero.entity.NoLikeBean;
import com.rendadex.zero.entity.NoLikeDetailBean;
import com.rendadex.zero.entity.NoLikeTopicBean;
import com.rendadex.zero.entity.SubCommentDetailBean;
import com.rendadex.zero.entity.ZanResultBean;
import com.rendadex.zero.net.BaseResponse;
import com.rendadex.zero.net.ErrorBackUtil;
import com.rendadex.zero.net.JsonCallback;
import com.rendadex.zero.net.OkGoUtil;
import com.rendadex.zero.utils.MyLinearLayoutManager;
import com.rendadex.zero.view.CustomBar;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.tencent.rtmp.ITXVodPlayListener;
import com.tencent.rtmp.TXLiveConstants;
import com.tencent.rtmp.TXVodPlayer;
import com.tencent.rtmp.ui.TXCloudVideoView;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagFlowLayout;

import com.blankj.utilcode.util.PermissionUtils;
import com.lzy.okgo.model.Progress;
import com.lzy.okgo.model.Response;
import app.comment.list.CommentAdapter;
import app.comment.list.TopicTagAdapter;
import app.comment.list.VideoStoragePermission;
import app.dialog.ShareSheetDialog;
import app.dialog.ConfirmDialog;
import app.dialog.NoLikeDialog;
import app.dialog.ProgressDialogHelper;
import app.dialog.ProgressTipDialog;
import app.util.DeviceIdHelper;
import app.util.FrameAnimUtils;
import app.util.GlideImageLoader;
import app.util.PriceFormatter;
import app.util.VideoMediaUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

import permissions.dispatcher.NeedsPermission;
import permissions.dispatcher.OnNeverAskAgain;
import permissions.dispatcher.OnPermissionDenied;
import permissions.dispatcher.OnShowRationale;
import permissions.dispatcher.RuntimePermissions;
import permissions.dispatcher.PermissionRequest;

@RuntimePermissions
public class VideoDetailActivity extends BaseAppCompatActivity implements ITXVodPlayListener, SeekBar.OnSeekBarChangeListener, NoLikeDialog.OnItemSelectedListener, OnLoadMoreListener, TagFlowLayout.OnTagClickListener, CommentAdapter.ReplyCallback, View.OnTouchListener {

    /**
     * Content id taken from the launching intent; it keys the content request, the comment list,
     * the dislike options, the author block and the like message posted on EventBus. It stays null
     * when a view intent arrives without data.
     */
    private String releaseId;

    /**
     * Created in initPlayer and set to null in onDestroy; the lifecycle methods and loadData's
     * success check it for null before use.
     */
    private TXVodPlayer mVodPlayer;
    private TXCloudVideoView videoView;
    /**
     * Copied from releaseInfo only when the content has a non-empty video URL, and that value is
     * what startPlay receives.
     */
    private String videoUrl;

    private SeekBar videoSeekBar;
    private LinearLayout playToggleLayout;
    private ImageView playToggleIcon;
    private TextView currentTimeText;
    private TextView durationText;
    /**
     * True from the start of a seek bar drag until 500 ms after release; while it is true,
     * onPlayEvent drops progress events so the bars stay where the finger left them instead of
     * jumping back to the old position.
     */
    private boolean isSeeking = false;
    /**
     * Holds the most recent timer made by startHideAnimation; cancelHideAnimation only acts on
     * this one, and only while it is running.
     */
    private ValueAnimator animator;

    private LinearLayout bottomBarLayout;
    private LinearLayout backLayout;
    private LinearLayout shareLayout;
    private ImageView authorAvatar;
    private ImageView authorAuthIcon;
    private TextView authorName;
    private LinearLayout followLayout;
    private TextView followedText;

    private LinearLayout shareMenuLayout;
    private TextView shareCountText;
    private LinearLayout praiseLayout;
    private ImageView praiseIcon;
    private TextView praiseCountText;
    private LinearLayout commentToggleLayout;

    // 为 true 时显示信息区，隐藏进度条
    private boolean controlsVisible = true;

    // 评论区播放控制
    private LinearLayout controlBarLayout;
    /**
     * Play or pause button shown in the control bar while the comment panel is open, with playIcon
     * showing its state; it is handled apart from playToggleLayout and playToggleIcon, which also
     * drive pauseOverlay.
     */
    private LinearLayout playButtonLayout;
    private ImageView playIcon;

    private RecyclerView recyclerView;

    /**
     * Time labels paired with bottomSeekBar; onPlayEvent and onProgressChanged always write them
     * together with currentTimeText and durationText, so both sets show the same time.
     */
    private TextView bottomCurrentTimeText;
    private TextView bottomDurationText;

    private LinearLayout infoLayout;

    private LinearLayout commentPanel;
    private LinearLayout closeCommentLayout;

    /**
     * Count beside the comment button; on first load a zero total shows a word label, while
     * commentTotalText always receives the bare number.
     */
    private TextView commentCountText;

    private LinearLayout commentEntryLayout;
    private EditText commentInputField;
    private TextView commentSendText;

    // 进度条区域
    private FrameLayout boundLayout;
    /**
     * Second seek bar sharing this activity's SeekBar listener with videoSeekBar; the listener
     * tells them apart by id, and only a drag on this bar stops and restarts the hide timer.
     */
    private SeekBar bottomSeekBar;
    private TextView commentTotalText;

    // 评论区是否展开
    boolean commentShown = false;

    /**
     * Hosts the comment list. Refresh is turned off in initListener, so only load-more is
     * triggered by the user, yet finishRefresh is still called whenever page 1 comes back.
     */
    private SmartRefreshLayout srl;
    /**
     * Null until the content request succeeds. The author, praise and share click cases check it
     * first; follow, unfollow, followState, praiseWork and the comment event handler read it
     * without a check.
     */
    private ContentBean releaseInfo;
    /**
     * Set by the hide timer's cancel callback and cleared at the end of every run, so a cancelled
     * timer does not hide the controls when its end callback follows.
     */
    private boolean animationCancelled;
    private TextView showMoreText;

    private LinearLayout showLessLayout;
    private TextView videoTitle;
    private TextView videoDescription;
    private TextView publishTime;
    private ShareSheetDialog shareDialog;
    private List<DetailTopicBean> releaseTopic = new ArrayList<>();
    private TextView showLessText;
    private ImageView openTopicIcon;
    private TextView releaseLocation;
    private TagFlowLayout releaseTopicLayout;
    private TopicTagAdapter topicAdapter;
    private TextView viewCount;
    /**
     * Set before the comment screen opens or when the adapter reports a reply so that onPause
     * keeps the video playing; onResume clears it again. onStop still pauses playback whatever its
     * value.
     */
    private boolean skipPause;
    private NoLikeDialog noLikeDialog;
    private NoLikeDetailBean noLikeDetailBean;
    /**
     * Options for the dislike dialog, rebuilt on each getNoLike success: the author first when an
     * author id is present, then one entry per label. onSelected indexes this list with the
     * position the dialog reports.
     */
    private List<NoLikeBean> noLikeList = new ArrayList<>();
    /**
     * One-based comment page to request next; onLoadMore increments it before fetching, and a
     * new-comment event resets it to 1 for a full reload.
     */
    private int page = 1;

    // 评论列表
    private CommentAdapter commentAdapter;
    /**
     * Backing list handed to commentAdapter; page 1 results replace its contents, later pages
     * append to it.
     */
    private List<CommentDetailBean> commentList = new ArrayList<>();
    /**
     * Latest page response; its pages count decides whether load-more stays enabled after each
     * fetch.
     */
    private ListBean<List<CommentDetailBean>> commentDetailBeanListBean;
    private RelativeLayout noComment;

    /**
     * Created by initDownloadDialog at the end of onCreate and used only by download and its
     * callbacks.
     */
    private ProgressTipDialog progressTipDialog;
    private LinearLayout pauseOverlay;

    /**
     * Routes the chosen dislike option: entries with a non-empty author id block the author, all
     * others block a topic. Example: an author and two labels give three entries, so position 0
     * calls rejectAuthor and positions 1 or 2 call rejectLabel.
     */
    @Override
    public void onSelected(int position) {
        NoLikeBean noLikeBean = noLikeList.get(position);
        if (!TextUtils.isEmpty(noLikeBean.autherId)) {
            rejectAuthor(noLikeBean);
        } else {
            rejectLabel(noLikeBean);
        }
    }

    // 关注
    public void follow() {
        // Asks the server to follow the content's author using releaseInfo.uid, so the content
        // response must be in. On success the follow button gives way to the followed label and a
        // tracking event with the product id and title is recorded; on failure the views stay as
        // they were.
        ProgressDialogHelper.showProgress();
        OkGoUtil.post("https://app-prod.example/api/customer/v1/userFans/add/" + releaseInfo.uid)
                .execute(new JsonCallback<BaseResponse<String>>() {
                    @Override
                    public void onError(Response<BaseResponse<String>> response) {
                        ProgressDialogHelper.hideProgress();
                        ErrorBackUtil.onErrorMsg(response);
                    }

                    @Override
                    public void onSuccess(Response<BaseResponse<String>> response) {
                        ProgressDialogHelper.hideProgress();
                        followLayout.setVisibility(View.GONE);
                        followedText.setVisibility(View.VISIBLE);
                        addCustomAgentTrack(releaseInfo.productId, releaseInfo.title, "recommend_video_fans");
                    }
                });
    }

    // 取关
    public void unfollow() {
        // Reached from the confirm dialog on the followed label. Success swaps the two views back
        // so the follow button shows again; unlike follow, no tracking call is made.
        ProgressDialogHelper.showProgress();
        OkGoUtil.put("https://app-prod.example/api/customer/v1/userFans/cancel/" + releaseInfo.uid)
                .execute(new JsonCallback<BaseResponse<String>>() {
                    @Override
                    public void onError(Response<BaseResponse<String>> response) {
                        ProgressDialogHelper.hideProgress();
                        ErrorBackUtil.onErrorMsg(response);
                    }

                    @Override
                    public void onSuccess(Response<BaseResponse<String>> response) {
                        ProgressDialogHelper.hideProgress();
                        followLayout.setVisibility(View.VISIBLE);
                        followedText.setVisibility(View.GONE);
                    }
                });
    }

    /**
     * Saves the video to a .mp4 named after the current time in milliseconds inside a DCIM/Video
     * folder, reporting progress in progressTipDialog. On Android 10 and later the folder sits
     * under the app's external movies directory, below that under shared external storage;
     * onSuccess then publishes the finished file in the matching way.
     */
    private void download() {
        String downloadPath;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            //适配Android 10
            downloadPath = mContext.getExternalFilesDir(Environment.DIRECTORY_MOVIES) + "/DCIM/Video/";
        } else {
            //Android 9以及以下
            downloadPath = Environment.getExternalStorageDirectory().getPath() + "/DCIM/Video/";
        }
        // The dialog must already exist here; initDownloadDialog creates it at the end of
        // onCreate, before any share sheet can call this.
        progressTipDialog.show();

        com.lzy.okgo.request.base.Request request = com.lzy.okgo.OkGo.get(releaseInfo.videoUrl);
        // The "down" tag is what the dialog's cancel listener passes to OkGo.cancelTag to stop
        // this transfer.
        request.tag("down");
        ((com.lzy.okgo.request.GetRequest) request).execute(new com.lzy.okgo.callback.FileCallback(downloadPath, System.currentTimeMillis() + ".mp4") {
            @Override
            public void downloadProgress(Progress progress) {
                super.downloadProgress(progress);
                if (progressTipDialog != null && progressTipDialog.isShowing()) {
                    // fraction runs from 0 to 1 and becomes a whole percent by truncation: 0.437
                    // gives 43. The check skips updates once the dialog has been closed.
                    progressTipDialog.setProgress((int) (progress.fraction * 100));
                }
            }

            @Override
            public void onError(Response<File> response) {
                // A cancel from the dialog ends up here as well as any other failure; both dismiss
                // the dialog and show the same short toast.
                progressTipDialog.dismiss();
                ToastUtils.showShort("取消下载");
            }

            @Override
            public void onFinish() {
                super.onFinish();
            }

            @Override
            public void onSuccess(Response<File> response) {
                progressTipDialog.dismiss();
                ToastUtils.showShort("保存成功");
                String filePath = response.body().getAbsolutePath();
                String fileName = response.body().getName();
                // Android 10 and later: the file name goes to VideoMediaUtil for a Uri and the
                // saved file is copied to it; earlier versions send a media scanner broadcast for
                // the file path so the media store indexes it.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    //适配Android 10
                    Uri uri = VideoMediaUtil.insertVideoUri(mContext, fileName);
                    VideoMediaUtil.copyFileToUri(mContext, filePath, uri);
                } else {
                    //Android 9及以下
                    Uri mediaScanIntentUri = Uri.fromFile(new File(filePath));
                    Intent mediaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, mediaScanIntentUri);
                    sendBroadcast(mediaScanIntent);
                }
            }
        });
    }

    @Override
    public void onReplyClick() {
        // Called by CommentAdapter through ReplyCallback; setting skipPause keeps the video
        // playing through the onPause that follows, until onResume clears it.
        skipPause = true;
    }

    /**
     * 评论列表
     */
    private void getReleaseNewComment() {
        // Fetches comment page number page with 10 comments per page for this content. Page 1
        // replaces commentList and later pages append, then the empty view and the load-more
        // switch are set from the result.
        com.lzy.okgo.request.base.Request request = OkGoUtil.get("https://app-prod.example/api/comment/v1/commentService/list/" + releaseId);
        request.params("current", page);
        request.params("size", 10);
        ((com.lzy.okgo.request.GetRequest) request)
                .execute(new JsonCallback<BaseResponse<ListBean<List<CommentDetailBean>>>>() {
                    @Override
                    public void onError(Response<BaseResponse<ListBean<List<CommentDetailBean>>>> response) {
                        // The pending refresh or load-more state must be closed on failure too, or
                        // the list footer would keep showing its busy state.
                        if (page == 1) {
                            srl.finishRefresh();
                        } else {
                            srl.finishLoadMore();
                        }
                        ErrorBackUtil.onErrorMsg(response);
                    }

                    @Override
                    public void onSuccess(Response<BaseResponse<ListBean<List<CommentDetailBean>>>> response) {

                        if (page == 1) {
                            commentList.clear();
                            srl.finishRefresh();
                        } else {
                            srl.finishLoadMore();
                        }
                        commentDetailBeanListBean = response.body().data;
                        if (commentDetailBeanListBean.records != null) {
                            // 把首条回复加入回复列表
                            for (CommentDetailBean commentDetailBean : commentDetailBeanListBean.records) {
                                SubCommentDetailBean subCommentDetailBean = commentDetailBean.firstSubComment;
                                if (subCommentDetailBean != null) {
                                    commentDetailBean.subCommentList.add(subCommentDetailBean);
                                }
                            }
                            commentList.addAll(commentDetailBeanListBean.records);
                        }
                        commentAdapter.notifyDataSetChanged();

                        // Checked against the whole accumulated list, so the empty view only shows
                        // when page 1 returned nothing.
                        if (commentList.size() > 0) {
                            noComment.setVisibility(View.GONE);
                        } else {
                            noComment.setVisibility(View.VISIBLE);
                        }
                        // Example: with pages 3, loading page 3 turns load-more off; a later
                        // reload from page 1 turns it on again while pages is above 1.
                        if (page >= commentDetailBeanListBean.pages) {
                            srl.setEnableLoadMore(false);
                        } else {
                            srl.setEnableLoadMore(true);
                        }
                    }
                });
    }

    // 关注状态
    public void followState() {
        // Asks for the viewer's relation to the author: 0 shows the follow button, 1 and 2 show
        // the followed label, and any other value leaves both views as they were. loadData calls
        // it only when the content is not the viewer's own.
        OkGoUtil.get("https://app-prod.example/api/customer/v1/userFans/" + releaseInfo.uid).execute(new JsonCallback<BaseResponse<Integer>>() {
            @Override
            public void onError(Response<BaseResponse<Integer>> response) {
                ErrorBackUtil.onErrorMsg(response);
            }

            @Override
            public void onSuccess(Response<BaseResponse<Integer>> response) {
                int releaseInfo = response.body().data;
                switch (releaseInfo) {
                    case 0:
                        // 未关注
                        followLayout.setVisibility(View.VISIBLE);
                        followedText.setVisibility(View.GONE);
                        break;
                    case 1:
                    case 2:
                        followLayout.setVisibility(View.GONE);
                        followedText.setVisibility(View.VISIBLE);
                        break;
                }
            }
        });
    }

    @Override
    public boolean onTagClick(View view, int i, FlowLayout flowLayout) {
        Intent intent = new Intent(mContext, TopicDetailActivity.class);
        intent.putExtra("topicId", releaseTopic.get(i).topicId);
        startActivity(intent);
        return true;
    }

    /**
     * 不感兴趣选项（作者和话题）
     */
    private void getNoLike() {
        // Loads the dislike options for this content and rebuilds noLikeList from them. It runs
        // after the content loads and again after each successful block, so the options and the
        // dialog are rebuilt each time.
        OkGoUtil.get("https://ops.example/api/operate/v1/rejectedAuther/disLike/list/" + releaseId)
                .execute(new JsonCallback<BaseResponse<NoLikeDetailBean>>() {
                    @Override
                    public void onError(Response<BaseResponse<NoLikeDetailBean>> response) {
                        ProgressDialogHelper.hideProgress();
                    }

                    @Override
                    public void onSuccess(Response<BaseResponse<NoLikeDetailBean>> response) {
                        ProgressDialogHelper.hideProgress();
                        noLikeDetailBean = response.body().data;
                        noLikeList.clear();
                        // A null payload leaves the list empty and keeps any earlier noLikeDialog;
                        // the share sheet checks the list size before showing it.
                        if (noLikeDetailBean == null) {
                            return;
                        }

                        if (!TextUtils.isEmpty(noLikeDetailBean.autherId)) {
                            NoLikeBean noLikeBean = new NoLikeBean();
                            noLikeBean.autherId = noLikeDetailBean.autherId;
                            noLikeBean.authName = noLikeDetailBean.authName;
                            noLikeList.add(noLikeBean);
                        }

                        if (noLikeDetailBean.labelList != null) {
                            for (NoLikeTopicBean noLikeTopicBean : noLikeDetailBean.labelList) {
                                NoLikeBean noLikeBean = new NoLikeBean();
                                noLikeBean.topic = noLikeTopicBean.topic;
                                noLikeBean.topicId = noLikeTopicBean.topicId;
                                noLikeList.add(noLikeBean);
                            }
                        }
                        // A new dialog is built only when at least one option exists, and it is
                        // rebuilt on every non-empty refresh.
                        initShareDialog();
                    }
                });

    }

    private void initDownloadDialog() {
        // Cancelling the dialog cancels every request tagged "down", which stops the download and
        // triggers its error callback.
        progressTipDialog = new ProgressTipDialog(mContext, "正在下载中");
        progressTipDialog.setCancelListener(() -> com.lzy.okgo.OkGo.getInstance().cancelTag("down"));
    }

    private void initShareDialog() {
        if (noLikeList.size() != 0) {
            // Passing this as the listener sends the chosen position to onSelected.
            noLikeDialog = new NoLikeDialog(mContext, noLikeList, this);
        }
    }

    /**
     * ===================================== 页面控件部分 ===========================================
     */
    private void initPlayer() {
        //初始化播放器
        mVodPlayer = new TXVodPlayer(mContext);
        // Binds the player to videoView and sets portrait rotation, looping and hardware decoding;
        // playback only starts once loadData has a URL, and the vod listener is added later in
        // initListener.
        mVodPlayer.setPlayerView(videoView);
        //视频图像填充模式
        mVodPlayer.setRenderMode(1);
        mVodPlayer.setRenderRotation(TXLiveConstants.RENDER_ROTATION_PORTRAIT);
        //循环播放
        mVodPlayer.setLoop(true);
        //硬件解码
        mVodPlayer.enableHardwareDecode(true);
        mVodPlayer.setRenderRotation(TXLiveConstants.RENDER_ROTATION_PORTRAIT);
    }

    private void initCommentList() {
        // The adapter wraps commentList, so later list changes show after notifyDataSetChanged;
        // this must run before initListener, which sets the adapter's reply callback.
        commentAdapter = new CommentAdapter(mContext, commentList);
        recyclerView.setLayoutManager(new MyLinearLayoutManager(mContext));
        recyclerView.setAdapter(commentAdapter);
    }

    private void initData() {
        Intent intent = getIntent();
        String action = intent.getAction();

        // A view intent carries the id as the "id" query parameter, so data ending in ?id=42 gives
        // "42"; any other launch passes it as the "releaseId" string extra.
        if (Intent.ACTION_VIEW.equals(action)) {
            Uri data = intent.getData();
            if (data != null) {
                releaseId = data.getQueryParameter("id");
            }
        } else {
            releaseId = getIntent().getStringExtra("releaseId");
        }
    }

    private void initView() {
        // Looks up every view used later; it runs before the other init methods in onCreate, since
        // they and the listeners all dereference these fields.
        bottomBarLayout = findViewById(R.id.bottomBarLayout);
        backLayout = findViewById(R.id.backLayout);
        shareLayout = findViewById(R.id.shareLayout);
        viewCount = findViewById(R.id.viewCount);
        authorAvatar = findViewById(R.id.authorAvatar);
        authorAuthIcon = findViewById(R.id.authorAuthIcon);
        authorName = findViewById(R.id.authorName);
        followLayout = findViewById(R.id.followLayout);
        followedText = findViewById(R.id.followedText);
        videoTitle = findViewById(R.id.videoTitle);
        showMoreText = findViewById(R.id.showMoreText);
        videoDescription = findViewById(R.id.videoDescription);
        showLessText = findViewById(R.id.showLessText);
        publishTime = findViewById(R.id.publishTime);
        openTopicIcon = findViewById(R.id.openTopicIcon);
        releaseLocation = findViewById(R.id.releaseLocation);
        showLessLayout = findViewById(R.id.showLessLayout);
        releaseTopicLayout = findViewById(R.id.releaseTopicLayout);
        infoLayout = findViewById(R.id.infoLayout);
        shareMenuLayout = findViewById(R.id.shareMenuLayout);
        shareCountText = findViewById(R.id.shareCountText);
        praiseLayout = findViewById(R.id.praiseLayout);
        praiseIcon = findViewById(R.id.praiseIcon);
        praiseCountText = findViewById(R.id.praiseCountText);
        commentToggleLayout = findViewById(R.id.commentToggleLayout);
        commentCountText = findViewById(R.id.commentCountText);
        boundLayout = findViewById(R.id.boundLayout);
        videoSeekBar = findViewById(R.id.videoSeekBar);
        playToggleLayout = findViewById(R.id.playToggleLayout);
        playToggleIcon = findViewById(R.id.playToggleIcon);
        currentTimeText = findViewById(R.id.currentTimeText);
        durationText = findViewById(R.id.durationText);
        pauseOverlay = findViewById(R.id.pauseOverlay);
        commentEntryLayout = findViewById(R.id.commentEntryLayout);
        commentInputField = findViewById(R.id.commentInputField);
        commentSendText = findViewById(R.id.commentSendText);
        commentPanel = findViewById(R.id.commentPanel);
        commentTotalText = findViewById(R.id.commentTotalText);
        closeCommentLayout = findViewById(R.id.closeCommentLayout);
        recyclerView = findViewById(R.id.recyclerView);
        srl = findViewById(R.id.srl);
        noComment = findViewById(R.id.noComment);
        controlBarLayout = findViewById(R.id.controlBarLayout);
        playButtonLayout = findViewById(R.id.playButtonLayout);
        playIcon = findViewById(R.id.playIcon);
        bottomCurrentTimeText = findViewById(R.id.bottomCurrentTimeText);
        bottomDurationText = findViewById(R.id.bottomDurationText);
        bottomSeekBar = findViewById(R.id.bottomSeekBar);
        videoView = findViewById(R.id.videoView);
    }

    private void initListener() {
        // Registers the clickable views for onClick and the other listeners below; mVodPlayer and
        // commentAdapter must already exist, which is why initPlayer and initCommentList come
        // before this in onCreate.
        setOnClickListener(backLayout);
        setOnClickListener(authorAvatar);
        setOnClickListener(shareLayout);
        setOnClickListener(followLayout);
        setOnClickListener(followedText);
        setOnClickListener(pauseOverlay);
        setOnClickListener(authorName);
        setOnClickListener(showLessText);
        setOnClickListener(showMoreText);
        setOnClickListener(praiseLayout);
        setOnClickListener(commentToggleLayout);
        setOnClickListener(videoView);
        setOnClickListener(commentEntryLayout);
        setOnClickListener(shareMenuLayout);
        setOnClickListener(playToggleLayout);
        setOnClickListener(closeCommentLayout);
        setOnClickListener(commentInputField);
        setOnClickListener(playButtonLayout);
        setOnClickListener(commentSendText);

        commentAdapter.setReplyCallback(this);
        // 话题标签点击事件
        releaseTopicLayout.setOnTagClickListener(this);
        // 评论列表分页加载
        srl.setEnableRefresh(false);
        srl.setOnLoadMoreListener(this);
        videoSeekBar.setOnSeekBarChangeListener(this);
        // Any touch on the progress area goes to onTouch, which forwards it to videoSeekBar, so
        // the whole area acts as a drag target for the thin bar.
        boundLayout.setOnTouchListener(this);
        bottomSeekBar.setOnSeekBarChangeListener(this);
        //添加事件回调
        mVodPlayer.setVodListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.backLayout:
                finish();
                break;
            case R.id.authorAvatar:
            case R.id.authorName:
                if (releaseInfo != null) {
                    Intent intent = new Intent(mContext, UserHomePageActivity.class);
                    intent.putExtra("uid", releaseInfo.uid);
                    startActivity(intent);
                }
                break;
            case R.id.followLayout:
                follow();
                break;
            // Unfollowing asks for confirmation first; only the dialog's confirm calls unfollow.
            case R.id.followedText:
                // 取消关注
                new ConfirmDialog(mContext, "确认取消关注？", new ConfirmDialog.OnConfirmListener() {
                    @Override
                    public void onConfirm() {
                        unfollow();
                    }
                }).show();
                break;
            // Collapse and expand swap single-line mode on the description; both keep end
            // ellipsis, and showMoreText and showLessLayout are always set opposite to each other.
            case R.id.showLessText:
                videoDescription.setEllipsize(TextUtils.TruncateAt.END);
                videoDescription.setSingleLine(true);
                showMoreText.setVisibility(View.VISIBLE);
                showLessLayout.setVisibility(View.GONE);
                break;
            case R.id.showMoreText:
                videoDescription.setEllipsize(TextUtils.TruncateAt.END);
                videoDescription.setSingleLine(false);
                showMoreText.setVisibility(View.GONE);
                showLessLayout.setVisibility(View.VISIBLE);
                break;
            case R.id.praiseLayout:
                if (releaseInfo != null) {
                    togglePraise(praiseIcon);
                }
                break;
            case R.id.shareMenuLayout:
            case R.id.shareLayout:
                // 内容加载完成后才能分享
                if (releaseInfo != null) {
                    // The viewer's own content gets the share sheet built with two true flags;
                    // anyone else's gets 1 and true in those places. Both sheets receive the same
                    // dislike and save listeners, and a new sheet is built on every tap.
                    if (releaseInfo.uid.equals(mSp.getUserId())) {
                        shareDialog = new ShareSheetDialog(mContext, releaseInfo.title, releaseInfo.name,
                                releaseInfo.coverImageUrl, releaseInfo.shareUrl, releaseInfo.productId,
                                true, true);
                    } else {
                        shareDialog = new ShareSheetDialog(mContext, releaseInfo.title, releaseInfo.name,
                                releaseInfo.coverImageUrl, releaseInfo.shareUrl, releaseInfo.productId, 1, true);
                    }
                    shareDialog.setExtraActionListener(new ShareSheetDialog.OnExtraActionListener() {
                        @Override
                        public void onExtraAction() {
                            // show the dislike video dialog
                            if (noLikeList.size() != 0) {
                                // noLikeDialog is built only after getNoLike found options, so the
                                // size check keeps this from running before a dialog exists.
                                noLikeDialog.show();
                            }
                        }
                    });
                    shareDialog.setSaveListener(new ShareSheetDialog.OnSaveListener() {
                        @Override
                        public void onSave() {
                            // Saving starts with a storage permission check through
                            // VideoStoragePermission; requestDownload is the annotated method that
                            // runs download.
                            VideoStoragePermission.requestDownloadWithCheck(VideoDetailActivity.this);
                        }
                    });
                    shareDialog.show();
                }
                break;
            case R.id.commentEntryLayout:
            case R.id.commentInputField:
                // Keeps the video playing while the comment screen is on top; onResume clears the
                // flag on return.
                skipPause = true;
                // 跳转评论列表
                Intent intent = new Intent(mContext, CommentDialogActivity.class);
                intent.putExtra("contentId", releaseId);
                startActivity(intent);
                break;
            case R.id.commentToggleLayout:
                // Opening the panel swaps the info area for the panel, shows the control bar and
                // starts the three-second hide timer.
                commentShown = true;
                controlBarLayout.setVisibility(View.VISIBLE);
                infoLayout.setVisibility(View.GONE);
                commentPanel.setVisibility(View.VISIBLE);
                // 显示播放控制并开启定时隐藏
                startHideAnimation();
                break;
            case R.id.closeCommentLayout:
                // 关闭评论 显示底部按钮
                commentShown = false;
                // The timer is cancelled first so it cannot hide the bottom bar just after it has
                // been made visible again.
                cancelHideAnimation();
                controlBarLayout.setVisibility(View.GONE);
                infoLayout.setVisibility(View.VISIBLE);
                commentPanel.setVisibility(View.GONE);
                bottomBarLayout.setVisibility(View.VISIBLE);
                break;
            case R.id.videoView:
                // With the panel open, each tap shows both bars and restarts the timer from zero,
                // cancelling the old one first.
                if (commentShown) { // 评论打开
                    controlBarLayout.setVisibility(View.VISIBLE);
                    bottomBarLayout.setVisibility(View.VISIBLE);
                    cancelHideAnimation();
                    startHideAnimation();
                } else { // 评论未打开
                    if (controlsVisible) { // 显示进度条
                        infoLayout.setVisibility(View.GONE);
                        boundLayout.setVisibility(View.VISIBLE);
                        controlsVisible = false;
                    } else { // 隐藏进度条
                        // In progress mode a tap on a paused video resumes it and stays in
                        // progress mode; only a tap while playing returns to the info area and
                        // sets controlsVisible back to true.
                        if (!mVodPlayer.isPlaying()) {
                            // 暂停状态，需要恢复播放并更新UI
                            pauseOverlay.setVisibility(View.GONE);
                            mVodPlayer.resume();
                            playToggleIcon.setImageResource(R.mipmap.icon_video_pause);
                        } else {
                            infoLayout.setVisibility(View.VISIBLE);
                            boundLayout.setVisibility(View.GONE);
                            controlsVisible = true;
                        }
                    }
                }
                break;
            case R.id.playButtonLayout:
                // Toggles playback from the open panel and starts a fresh hide timer, so the
                // controls stay visible for three more seconds after the tap.
                if (mVodPlayer.isPlaying()) {
                    mVodPlayer.pause();
                    playIcon.setImageResource(R.mipmap.icon_video_pause_white_order);
                } else {
                    mVodPlayer.resume();
                    playIcon.setImageResource(R.mipmap.icon_video_pause);
                }
                startHideAnimation();
                break;
            case R.id.playToggleLayout:
                // Toggles playback in progress mode; pauseOverlay shows while paused and a tap on
                // it resumes through the case below.
                if (mVodPlayer.isPlaying()) {
                    pauseOverlay.setVisibility(View.VISIBLE);
                    mVodPlayer.pause();
                    playToggleIcon.setImageResource(R.mipmap.icon_play_hollow);
                } else {
                    pauseOverlay.setVisibility(View.GONE);
                    mVodPlayer.resume();
                    playToggleIcon.setImageResource(R.mipmap.icon_video_pause);
                }
                break;
            case R.id.pauseOverlay:
                // Only acts when the player is paused; a tap while playing does nothing.
                if (!mVodPlayer.isPlaying()) {
                    pauseOverlay.setVisibility(View.GONE);
                    mVodPlayer.resume();
                    playToggleIcon.setImageResource(R.mipmap.icon_video_pause);
                }
                break;
            default:
                break;
        }
    }

    private void initTopic() {
        // The adapter shares releaseTopic with onTagClick; loadData fills the list and calls
        // notifyDataChanged.
        topicAdapter = new TopicTagAdapter(mContext, releaseTopic);
        releaseTopicLayout.setAdapter(topicAdapter);
    }

    /**
     * ==================================== 接口调用部分 ============================================
     */
    private void loadData() {
        // Fetches the content for this id along with the device id; the request is tagged with
        // this activity so onDestroy can cancel it if the page closes first.
        ProgressDialogHelper.showProgress();
        com.lzy.okgo.request.base.Request request = OkGoUtil.get("https://app-prod.example/api/qjapp/v1/content/selectContentId/" + releaseId + "/VIDEO");
        request.tag(this);
        request.params("deviceSn", DeviceIdHelper.getDeviceId());
        ((com.lzy.okgo.request.GetRequest) request)
                .execute(new JsonCallback<BaseResponse<ContentBean>>() {
                    @Override
                    public void onError(Response<BaseResponse<ContentBean>> response) {
                        ProgressDialogHelper.hideProgress();
                        ErrorBackUtil.onErrorMsg(response);
                        // Deletion is recognised only when the exception message equals the
                        // server's text exactly; the page then shows a toast and finishes.
                        if (response.getException() != null && "该作品已被作者删除".equals(response.getException().getMessage())) {
                            ToastUtils.showShort("抱歉，该作品已被作者删除");
                            finish();
                        }
                    }

                    @Override
                    public void onSuccess(Response<BaseResponse<ContentBean>> response) {
                        ProgressDialogHelper.hideProgress();
                        releaseInfo = response.body().data;
                        // 评论列表需要作者 uid
                        commentAdapter.setContentId(releaseInfo.uid);
                        // Dislike options are requested only after the content loads, so the share
                        // sheet cannot exist before this runs.
                        getNoLike();

                        // Own content: follow controls hidden and the formatted view count shown;
                        // anyone else's: follow state fetched and the view count hidden. The
                        // stored user id must be non-null here.
                        if (mSp.getUserId().equals(releaseInfo.uid)) {
                            // 我自己
                            followLayout.setVisibility(View.GONE);
                            followedText.setVisibility(View.GONE);
                            viewCount.setVisibility(View.VISIBLE);
                            viewCount.setText(PriceFormatter.formatPrice(releaseInfo.clickTotal) + "浏览");
                        } else {
                            followState();
                            viewCount.setVisibility(View.GONE);
                        }

                        if (!TextUtils.isEmpty(releaseInfo.videoUrl)) {
                            videoUrl = releaseInfo.videoUrl;
                            // 播放视频
                            if (mVodPlayer != null && !TextUtils.isEmpty(videoUrl)) {
                                mVodPlayer.startPlay(videoUrl);
                            }
                        }
                        GlideImageLoader.loadImageWithPlaceholder(mContext, releaseInfo.portraitUrl, authorAvatar);
                        if (releaseInfo.isAuth) {
                            authorAuthIcon.setVisibility(View.VISIBLE);
                        } else {
                            authorAuthIcon.setVisibility(View.GONE);
                        }
                        authorName.setText(releaseInfo.name);
                        if (TextUtils.isEmpty(releaseInfo.title)) {
                            videoTitle.setVisibility(View.GONE);
                        } else {
                            videoTitle.setVisibility(View.VISIBLE);
                            videoTitle.setText(releaseInfo.title);
                        }
                        videoDescription.setText(releaseInfo.content);
                        publishTime.setText(releaseInfo.time);
                        if (TextUtils.isEmpty(releaseInfo.releasePlace)) {
                            openTopicIcon.setVisibility(View.INVISIBLE);
                            releaseLocation.setVisibility(View.INVISIBLE);
                        } else {
                            openTopicIcon.setVisibility(View.VISIBLE);
                            releaseLocation.setVisibility(View.VISIBLE);
                            releaseLocation.setText(releaseInfo.releasePlace);
                        }
                        if (releaseInfo.isPraised) {
                            praiseIcon.setBackgroundResource(R.drawable.icon_zan_red);
                        } else {
                            praiseIcon.setBackgroundResource(R.drawable.icon_zan_white);
                        }
                        // Zero counts show a word label instead of 0, nonzero counts go through
                        // PriceFormatter.formatPrice, and commentTotalText always gets the raw
                        // number.
                        shareCountText.setText(releaseInfo.shareTotal == 0 ? "分享" : PriceFormatter.formatPrice(releaseInfo.shareTotal));

                        praiseCountText.setText(releaseInfo.praiseTotal == 0 ? "点赞" : PriceFormatter.formatPrice(releaseInfo.praiseTotal));
                        commentCountText.setText(releaseInfo.commentTotal == 0 ? "评论" : PriceFormatter.formatPrice(releaseInfo.commentTotal));
                        commentTotalText.setText(releaseInfo.commentTotal + "");
                        if (releaseInfo.releaseTopic != null) {
                            // Topics are appended rather than replaced; loadData runs once per
                            // onCreate, so the list starts out empty.
                            releaseTopic.addAll(releaseInfo.releaseTopic);
                            topicAdapter.notifyDataChanged();
                        }
                        addPageView(releaseInfo.productId, releaseInfo.title);
                    }
                });
    }

    /**
     * 屏蔽话题
     */
    private void rejectLabel(NoLikeBean noLikeBean) {
        // Posts the topic id and name to block that topic; on success a toast names it and
        // getNoLike refreshes the options. A JSONException is only printed and the request is
        // still sent.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("labelId", noLikeBean.topicId);
            jsonObject.put("label", noLikeBean.topic);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        ProgressDialogHelper.showProgress();
        com.lzy.okgo.request.base.BodyRequest request = OkGoUtil.post("https://ops.example/api/operate/v1/rejectedLabel");
        request.upJson(jsonObject);
        ((com.lzy.okgo.request.PostRequest) request)
                .execute(new JsonCallback<BaseResponse<String>>() {
                    @Override
                    public void onError(Response<BaseResponse<String>> response) {
                        ProgressDialogHelper.hideProgress();
                        ErrorBackUtil.onErrorMsg(response);
                    }

                    @Override
                    public void onSuccess(Response<BaseResponse<String>> response) {
                        ProgressDialogHelper.hideProgress();
                        ToastUtils.showShort("已屏蔽" + noLikeBean.topic);
                        getNoLike();
                    }
                });
    }

    /**
     * 拉黑作者
     */
    private void rejectAuthor(NoLikeBean noLikeBean) {
        // Posts the author id together with this content id to block the author; on success a
        // toast shows the author's name and getNoLike rebuilds the options.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("autherId", noLikeBean.autherId);
            jsonObject.put("contentId", releaseId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        ProgressDialogHelper.showProgress();
        com.lzy.okgo.request.base.BodyRequest request = OkGoUtil.post("https://ops.example/api/operate/v1/rejectedAuther");
        request.upJson(jsonObject);
        ((com.lzy.okgo.request.PostRequest) request)
                .execute(new JsonCallback<BaseResponse<String>>() {
                    @Override
                    public void onError(Response<BaseResponse<String>> response) {
                        ProgressDialogHelper.hideProgress();
                        ErrorBackUtil.onErrorMsg(response);
                    }

                    @Override
                    public void onSuccess(Response<BaseResponse<String>> response) {
                        ProgressDialogHelper.hideProgress();
                        ToastUtils.showShort("已屏蔽" + noLikeBean.authName);
                        getNoLike();
                    }
                });
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_detail_works);
        // Full screen together with the hidden action bar in setCustomToolbar leaves the video
        // with the whole display.
        getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN
        );

        // Registered before any request so CommentEvent posts are not missed; onDestroy
        // unregisters.
        org.greenrobot.eventbus.EventBus.getDefault().register(this);
        //初始化参数
        initData();
        // Order matters: views first, then the comment adapter and player, which initListener
        // dereferences, and the topic adapter, which loadData's success notifies.
        initView();
        initCommentList();
        initPlayer();
        initTopic();
        initListener();
        // Content and the first comment page load in parallel; the comment request does not need
        // the content response.
        loadData();
        getReleaseNewComment();
        // Created last because only download uses it, and download cannot start before the share
        // sheet exists.
        initDownloadDialog();
    }

    @Override
    public void onResume() {
        // Clears skipPause and resumes playback whenever the player is not playing, covering
        // returns from the comment screen as well as pauses made by onPause or onStop.
        super.onResume();
        skipPause = false;
        if (mVodPlayer != null && !mVodPlayer.isPlaying()) {
            mVodPlayer.resume();
        }
    }


    /**
     * Cancelling fires the listener's cancel callback and then its end callback, which leaves the
     * controls visible.
     */
    private void cancelHideAnimation() {
        if (animator != null && animator.isRunning()) {
            animator.cancel();
        }
    }

    /**
     * Uses a 0 to 100 ValueAnimator only as a three-second timer; its values are never read and
     * only the end callback matters. Each call creates a new animator and overwrites the field.
     */
    private void startHideAnimation() {
        // Create a ValueAnimator to track the timer
        animator = ValueAnimator.ofInt(0, 100);
        animator.setDuration(3000);  // 3 seconds
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationCancel(Animator animation) {
                super.onAnimationCancel(animation);
                animationCancelled = true;
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);

                // Hide controls if animation wasn't cancelled
                if (!animationCancelled) {
                    controlBarLayout.setVisibility(View.GONE);
                    bottomBarLayout.setVisibility(View.GONE);
                }
                // Reset at every end, because Android calls onAnimationEnd after
                // onAnimationCancel, so the next timer starts with the flag cleared.
                animationCancelled = false;
            }
        });
        animator.start();
    }

    @Override
    public void onPause() {
        super.onPause();
        // 打开评论页等情况下不暂停播放
        if (!skipPause && mVodPlayer != null) {
            mVodPlayer.pause();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        if (mVodPlayer != null) {
            mVodPlayer.pause();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // 取消本页发起的请求
        com.lzy.okgo.OkGo.getInstance().cancelTag(this);
        // 退出播放
        if (mVodPlayer != null) {
            // stopPlay(true) stops playback before the field is cleared, and videoView.onDestroy
            // releases the render view after it.
            mVodPlayer.stopPlay(true);
            mVodPlayer = null;
        }
        if (videoView != null) {
            videoView.onDestroy();
            videoView = null;
        }
        org.greenrobot.eventbus.EventBus.getDefault().unregister(this);
    }

    @RequiresApi(api = Build.VERSION_CODES.N)
    @Override
    public void onPlayEvent(TXVodPlayer player, int e, Bundle bundle) {
        // Event code 2005 is handled as a progress update whose bundle carries progress, duration
        // and playable time in milliseconds; codes -2301, 2006 and -2303 reset the current time
        // labels and both bars to zero.
        if (e == 2005) {
            // While a drag is in progress, progress updates are dropped entirely, labels included.
            if (isSeeking) return;

            int progress = bundle.getInt("EVT_PLAY_PROGRESS_MS");
            int duration = bundle.getInt("EVT_PLAY_DURATION_MS");
            int playable = bundle.getInt("EVT_PLAYABLE_DURATION_MS");


            if (videoSeekBar != null) {
                videoSeekBar.setProgress(progress);
                videoSeekBar.setSecondaryProgress(playable);
            }
            // 底部进度条
            if (bottomSeekBar != null) {
                bottomSeekBar.setProgress(progress);
                bottomSeekBar.setSecondaryProgress(playable);
            }

            if (currentTimeText != null) {
                // Milliseconds become minutes and seconds: 125500 gives 125 seconds, shown as
                // "02:05". Minutes are not capped at 59, so 3725000 gives "62:05".
                currentTimeText.setText(String.format("%02d:%02d", (progress / 1000) / 60, (progress / 1000) % 60));
            }

            if (durationText != null) {
                durationText.setText(String.format("%02d:%02d", (duration / 1000) / 60, (duration / 1000) % 60));
            }
            if (bottomCurrentTimeText != null) {
                bottomCurrentTimeText.setText(String.format("%02d:%02d", (progress / 1000) / 60, (progress / 1000) % 60));
            }

            if (bottomDurationText != null) {
                bottomDurationText.setText(String.format("%02d:%02d", (duration / 1000) / 60, (duration / 1000) % 60));
            }

            // The max is taken from the duration only while it is not positive, so later events
            // never overwrite it once set.
            if (videoSeekBar != null && videoSeekBar.getMax() <= 0) {
                videoSeekBar.setMax(duration);
            }
            // 底部进度条最大进度
            if (bottomSeekBar != null && bottomSeekBar.getMax() <= 0) {
                bottomSeekBar.setMax(duration);
            }
        } else if (e == -2301 || e == 2006 || e == -2303) {
            // 播放结束或出错时重置进度
            if (currentTimeText != null) {
                currentTimeText.setText("00:00");
            }
            if (bottomCurrentTimeText != null) {
                bottomCurrentTimeText.setText("00:00");
            }

            if (videoSeekBar != null) {
                videoSeekBar.setProgress(0);
            }
            if (bottomSeekBar != null) {
                bottomSeekBar.setProgress(0);
            }
        }
    }

    @Override
    public void onNetStatus(TXVodPlayer txVodPlayer, Bundle bundle) {

    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int i, boolean b) {
        // Runs for drags and for the setProgress calls in onPlayEvent alike, on either bar; i is
        // in milliseconds, so both current time labels follow the thumb during a drag.
        String timeString = String.format("%02d:%02d", (i / 1000) / 60, (i / 1000) % 60);
        currentTimeText.setText(timeString);
        bottomCurrentTimeText.setText(timeString);
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        // Only the bottom bar pauses the hide timer, so the controls stay up while it is being
        // dragged.
        if (seekBar.getId() == R.id.bottomSeekBar) {
            cancelHideAnimation();
        }
        isSeeking = true;
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        if (seekBar.getId() == R.id.bottomSeekBar) {
            startHideAnimation();
        }
        if (mVodPlayer != null) {
            // Progress is in milliseconds and seek takes seconds: 90500 becomes 90.5.
            mVodPlayer.seek(seekBar.getProgress() / 1000f);
        }
        // The 500 ms delay lets the player settle at the new position before progress events move
        // the bars again.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                isSeeking = false;
            }
        }, 500);
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // 获取SeekBar的Rect
        Rect seekBarRect = new Rect();
        // Forwards touches on the progress area to videoSeekBar, keeping x inside the bar and
        // pinning y to its vertical middle, so a strip reaching 500 px above and below the bar
        // works as a drag handle.
        videoSeekBar.getHitRect(seekBarRect);

        // 如果触摸事件在扩展后的区域内，转发事件到SeekBar
        if (event.getY() >= seekBarRect.top - 500 && event.getY() <= seekBarRect.bottom + 500) {
            // 计算事件在SeekBar中的相对位置
            float touchEndY = seekBarRect.top + seekBarRect.height() / 2;
            float touchX;
            float deltaX = event.getX() - seekBarRect.left;

            // Example: with the bar's hit rect starting at left 40 with width 600, a touch at x
            // 700 gives deltaX 660, clamped to 600; a touch at x 20 gives -20, clamped to 0.
            if (deltaX < 0) {
                touchX = 0;
            } else if (deltaX > seekBarRect.width()) {
                touchX = seekBarRect.width();
            } else {
                touchX = deltaX;
            }

            // The new event keeps the original down time, event time, action and meta state, so
            // the seek bar sees a normal down, move and up sequence.
            MotionEvent seekBarEvent = MotionEvent.obtain(
                    event.getDownTime(),
                    event.getEventTime(),
                    event.getAction(),
                    touchX,
                    touchEndY,
                    event.getMetaState());
            return videoSeekBar.onTouchEvent(seekBarEvent);
        }
        // Touches farther than 500 px from the bar are still consumed, so they never reach the
        // views beneath the area.
        return true; // 其余区域直接消费事件
    }



    // ==================================================== 权限请求  ================================================

    @Override
    @SuppressLint("NeedOnRequestPermissionsResult")
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // The result is passed to VideoStoragePermission, which receives this activity, the
        // request code and the grant results.
        VideoStoragePermission.onRequestPermissionsResult(this, requestCode, grantResults);
    }

    // 定义一个需要下载权限的事件
    @NeedsPermission(value = {Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE})
    public void requestDownload() {
        // The annotated target for the storage permission flow; it runs download once write and
        // read storage access are granted.
        download();
    }

    // 拒绝后再次弹出，说明理由
    @OnShowRationale(value = {Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE})
    public void onStorageRationale(final PermissionRequest request) {
        // 继续询问

        request.proceed();
    }

    // 用户拒绝
    @OnPermissionDenied(value = {Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE})
    public void onStoragePermissionDenied() {
    }

    // 用户拒绝一旦还选择不再询问
    @OnNeverAskAgain(value = {Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE})
    public void onStoragePermissionNeverAskAgain() {
        // 引导用户自行手动打开相关权限
        new ConfirmDialog(mContext, "开启写入文件权限", "小鹿需要您的写入文件权限", "去开启", "拒绝", new ConfirmDialog.OnConfirmListener() {
            // Opens this app's system settings page so the user can grant storage access there.
            @Override
            public void onConfirm() {
                // 开启APP相关系统设置页面
                PermissionUtils.launchAppDetailsSettings();
            }
        }).show();
    }

    // 点赞动画，结束后提交点赞状态
    private void togglePraise(ImageView imageView) {
        // Plays the animation toward the opposite state: a praised video shows the white sequence
        // and aims at unpraised. The request goes out only when the animation ends, and isPraised
        // stays unchanged until the server answers.
        final boolean toWhat;
        if (releaseInfo.isPraised) {
            imageView.setBackgroundResource(R.drawable.icon_zan_white_order);
            toWhat = false;
        } else {
            imageView.setBackgroundResource(R.drawable.icon_zan_red_order);
            toWhat = true;
        }
        FrameAnimUtils.startAnimation(imageView, toWhat, new FrameAnimUtils.AnimationEndListener() {
            @Override
            public void onAnimationEnd() {
                praiseWork();
            }
        });
    }

    // 点赞
    private void praiseWork() {
        // status asks for the opposite of the current state, 0 when praised and 1 when not;
        // praiseType is always 1 here.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("praisedUid", releaseInfo.uid);
            jsonObject.put("contentId", releaseInfo.productId);
            jsonObject.put("praiseType", 1);
            if (releaseInfo.isPraised) {
                jsonObject.put("status", 0);
            } else {
                jsonObject.put("status", 1);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        com.lzy.okgo.request.base.BodyRequest request = OkGoUtil.post("https://app-prod.example/api/praise/v1/praiseService/praiseWork");
        request.upJson(jsonObject);
        ((com.lzy.okgo.request.PostRequest) request)
                .execute(new JsonCallback<BaseResponse<ZanResultBean>>() {
                    @Override
                    public void onError(Response<BaseResponse<ZanResultBean>> response) {
                        // isPraised still holds the state before the tap, so this restores the
                        // icon the animation replaced.
                        if (releaseInfo.isPraised) {
                            praiseIcon.setBackgroundResource(R.drawable.icon_zan_red);
                        } else {
                            praiseIcon.setBackgroundResource(R.drawable.icon_zan_white);
                        }
                        ErrorBackUtil.onErrorMsg(response);
                    }

                    @Override
                    public void onSuccess(Response<BaseResponse<ZanResultBean>> response) {
                        // The server's praiseStatus, with 1 meaning praised, becomes the local
                        // state rather than the requested one, and the new total is posted to
                        // other screens through EventBus.
                        int latestPraiseState = response.body().data.praiseStatus;
                        int praiseTotal = response.body().data.praiseTotal;
                        if (latestPraiseState == 1) { // 已点赞
                            releaseInfo.isPraised = true;
                            praiseIcon.setBackgroundResource(R.drawable.icon_zan_red);
                        } else { // 取消赞作品
                            releaseInfo.isPraised = false;
                            praiseIcon.setBackgroundResource(R.drawable.icon_zan_white);
                        }
                        // 刷新我的点赞
                        org.greenrobot.eventbus.EventBus.getDefault().post(new MessageEvent("com.refresh_my_like", releaseId, releaseInfo.isPraised, praiseTotal, false, 2));

                        // 点赞后修改界面的数据
                        praiseCountText.setText(praiseTotal + "");
                        addCustomAgentTrack(releaseInfo.productId, releaseInfo.title, "recommend_video_give");
                        // A zero total shows the word label, matching the way loadData labels zero
                        // counts.
                        if (praiseTotal == 0) {
                            praiseCountText.setText("点赞");
                        } else {
                            praiseCountText.setText(praiseTotal + "");
                        }
                    }
                });
    }

    @Override
    public void setCustomToolbar(CustomBar customBar, ActionBar actionBar) {
        // Hiding the action bar goes with the full-screen flag set in onCreate.
        actionBar.hide();
    }

    // ================ 评论列表事件 =====================
    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        // The next page is requested; getReleaseNewComment appends it because page is now above 1.
        page++;
        getReleaseNewComment();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(CommentEvent event) {
        // Runs on the main thread. A new comment reloads from page 1 after clearing the adapter's
        // page indexes and raises both totals by one; a deleted comment lowers them by one without
        // reloading; a deleted work closes the page. The first two need releaseInfo to be loaded
        // already.
        if ("com.comment_call_back".equals(event.getMessage())) {
            page = 1;
            commentAdapter.clearPageIndexes();
            getReleaseNewComment();
            releaseInfo.commentTotal = releaseInfo.commentTotal + 1;
            commentCountText.setText(PriceFormatter.formatPrice(releaseInfo.commentTotal));
            commentTotalText.setText(releaseInfo.commentTotal + "");
        }
        if ("com.delete_comment_call_back".equals(event.getMessage())) {
            releaseInfo.commentTotal = releaseInfo.commentTotal - 1;
            commentCountText.setText(PriceFormatter.formatPrice(releaseInfo.commentTotal));
            commentTotalText.setText(releaseInfo.commentTotal + "");
        }
        if ("com.works_delete".equals(event.getMessage())) {
            finish();
        }
    }

}
