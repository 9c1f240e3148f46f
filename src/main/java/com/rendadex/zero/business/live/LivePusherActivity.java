/*
 * Runs the anchor's side of a live broadcast: a setup screen for title, cover, car list and push
 * toggle, then a countdown, the camera push through TXLivePusher, and the room chat through the
 * Tencent IM SDK. A start comes from startLive or, when the intent carries a live id, from
 * resumeLiveFromIntent. Either way the server returns a LivePusherBean, then
 * startPushWithCountdown runs, and once the push starts initImSdk logs in and joinChatGroup joins
 * the room. Most handlers read the shared pusherBean, so it must be set before chat, viewer
 * paging, sharing or stopping can work. stopLive ends the session on the server, then stops the
 * pusher and timers and shows the session statistics.
 */
package com.rendadex.zero.business.live;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.ActionBar;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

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
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.rendadex.zero.app.ZeroAppliction;
import com.rendadex.zero.base.BaseAppCompatActivity;
import com.rendadex.zero.business.live.like.TCHeartLayout;
import com.rendadex.zero.business.msg.ChatActivity;
import com.rendadex.zero.entity.AitUserBean;
import com.rendadex.zero.entity.BottomMenuDataBean;
import com.rendadex.zero.entity.LiveCarListBean;
import com.rendadex.zero.entity.LiveChatBean;
import com.rendadex.zero.entity.LiveCloseBean;
import com.rendadex.zero.entity.LivePusherBean;
import com.rendadex.zero.entity.LiveUserInfo;
import com.rendadex.zero.entity.LiveUserListBean;
import com.rendadex.zero.entity.MessageEvent;
import com.rendadex.zero.entity.OSSBean;
import com.rendadex.zero.entity.OpenLiveBean;
import com.rendadex.zero.entity.VideoEvent;
import com.rendadex.zero.net.BaseResponse;
import com.rendadex.zero.net.ErrorBackUtil;
import com.rendadex.zero.net.JsonCallback;
import com.rendadex.zero.net.OkGoUtil;
import com.rendadex.zero.utils.MyLinearLayoutManager;
import com.rendadex.zero.view.CustomBar;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.tencent.imsdk.v2.V2TIMAdvancedMsgListener;
import com.tencent.imsdk.v2.V2TIMCallback;
import com.tencent.imsdk.v2.V2TIMGroupListener;
import com.tencent.imsdk.v2.V2TIMGroupMemberFullInfo;
import com.tencent.imsdk.v2.V2TIMGroupMemberInfo;
import com.tencent.imsdk.v2.V2TIMGroupMemberInfoResult;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMMessage;
import com.tencent.imsdk.v2.V2TIMSDKConfig;
import com.tencent.imsdk.v2.V2TIMSDKListener;
import com.tencent.imsdk.v2.V2TIMValueCallback;
import com.tencent.qcloud.tim.uikit.modules.chat.base.ChatInfo;
import com.tencent.rtmp.ITXLivePushListener;
import com.tencent.rtmp.TXLivePushConfig;
import com.tencent.rtmp.TXLivePusher;
import com.tencent.rtmp.ui.TXCloudVideoView;
import com.yuyashuai.frameanimation.FrameAnimationSurfaceView;

import com.lzy.okgo.model.Response;
import app.live.list.BeautyPanelFragment;
import app.live.list.LiveChatAdapter;
import app.live.list.LiveUserAdapter;
import com.rendadex.zero.business.login.LoginNavigator;
import app.dialog.BottomMenuDialog;
import app.dialog.CarManageDialog;
import app.dialog.ConfirmDialog;
import app.dialog.ProgressDialogHelper;
import app.dialog.ShareSheetDialog;
import app.util.DateFormatter;
import app.util.DelayedQueue;
import app.util.GlideCacheEngine;
import app.util.GlideImageEngine;
import app.util.GlideImageLoader;
import app.util.KeyboardHeightWatcher;
import app.util.TimeUtils;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Random;
import java.util.Timer;
import java.util.TimerTask;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

public class LivePusherActivity extends BaseAppCompatActivity implements
        ITXLivePushListener, LiveChatAdapter.OnChatClickListener,
        BottomMenuDialog.OnItemSelectListener, OnRefreshListener, OnLoadMoreListener, LiveUserAdapter.OnUserClickListener {

    /**
     * Application id that initImSdk passes to V2TIMManager.initSDK.
     */
    private static final int IM_SDK_APP_ID = 0;

    /**
     * Holds only the most recent fragment transaction; each use begins a fresh one from the
     * support fragment manager and commits it.
     */
    public androidx.fragment.app.FragmentTransaction transaction;

    /**
     * Panel fragment shown in the bottom container; it is hidden before another is shown, and
     * hideFragment hides it.
     */
    public Fragment currentFragment;
    public BeautyPanelFragment beautyFragment;
    public TXCloudVideoView videoView;

    public AudioEffectPanel audioEffectPanel;

    /**
     * Read from the "liveId" intent extra; when non-empty the setup screen is skipped and that
     * existing broadcast is restarted.
     */
    public String liveId;

    /**
     * Starts true and flips on each camera switch; the flash row is visible only while this is
     * false.
     */
    public boolean isFrontCamera = true;

    public LinearLayout flashLayout, switchCameraLayout, bottomBar;

    public RecyclerView chatRecycler, viewerRecycler;

    public LiveChatAdapter chatAdapter;

    public List<LiveChatBean> chatList = new ArrayList<>();

    public FrameLayout rlShareCover;
    /**
     * 是否开始闪光
     */
    public boolean flashOn = false;
    /**
     * Backing list of viewerAdapter: registered (non-guest) group members, filled a page at a time
     * and cleared when a load starts from sequence 0.
     */
    public List<LiveUserListBean> viewerList = new ArrayList<>();
    /**
     * Up to three viewer avatars beside the count; refreshViewerAvatars fills them in reverse
     * order.
     */
    public ImageView viewerAvatar1, viewerAvatar2, viewerAvatar3;
    public TextView durationText, popularityText;
    public FrameLayout viewerAvatarFrame;
    public FrameAnimationSurfaceView frameAnimationSurfaceView;

    public TCHeartLayout mHeartLayout;

    public ImageView anchorAvatar;

    /**
     * Created during activity construction on the main thread, so handleMessage runs there; IM and
     * OSS callbacks post here to reach the UI. Message 1 follows members entering the room, 2 and
     * 20 report network failures, and any other code (such as the 10 sent after a cover upload)
     * only dismisses the progress dialog.
     */
    @SuppressLint("HandlerLeak")
    public Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Runs for every message, so the progress dialog shown by uploadCover is dismissed
            // whether the upload succeeds (10) or fails (20).
            ProgressDialogHelper.hideProgress();
            switch (msg.what) {
                case 1:
                    chatAdapter.notifyDataSetChanged();
                    // Reloads the viewer list so the avatar row and count include the members who
                    // just entered.
                    loadViewerList(pusherBean.chatroomId);
                    break;
                case 2:
                case 20:
                    ToastUtils.showShort("网络连接异常");
                    break;
            }
        }

    };

    /**
     * Preset cover URLs; initCoverPicker picks one at random so coverUrl is filled before the
     * anchor chooses anything.
     */
    public List<String> imgs = Arrays.asList("https://cdn.example/zero/prod/live/live05.png",
            "https://cdn.example/zero/prod/live/live06.png", "https://cdn.example/zero/prod/live/live07.png",
            "https://cdn.example/zero/prod/live/live08.png");
    /**
     * Two-entry menu built in initCoverPicker; its selection comes back through onItemSelected.
     */
    public BottomMenuDialog mCoverDialog;
    public TXLivePusher mLivePusher;
    /**
     * Cover sent as liveImg by startLive; set by the random preset, by the system cover screen
     * (result 88) or after a gallery image finishes uploading.
     */
    public String coverUrl;
    /**
     * Upload credentials, endpoint, bucket and key prefix from the token request; uploadLiveCover
     * reads them, so uploadCover must fill this first.
     */
    public OSSBean mOssBean;
    public OSS mOss;
    /**
     * Paging cursor for the group member list: 0 requests the first page, and a non-zero value is
     * the sequence returned by the previous page.
     */
    public long mNextSeq;
    /**
     * sdkInited keeps initSDK to a single successful call per activity; mPushEnabled maps to
     * pushStatus 0 when true and 1 when false.
     */
    public boolean sdkInited, mPushEnabled = true;

    /**
     * Server data for the running broadcast (push URL, chat room id, user signature, ids); null
     * until a start request succeeds, which is why several handlers check it.
     */
    public LivePusherBean pusherBean;

    public LinearLayout backLayout;

    public TextView tipView;

    public LinearLayout startingLayout, reserveLayout;
    public TextView startButton;
    public EditText titleEdit;

    /**
     * Profile loaded by loadUserInfo; the follow, chat and @ buttons act on it, and tapping a
     * guest clears it.
     */
    public LiveUserInfo viewedUser;

    /**
     * aitUser is the pending outgoing mention, set by the @ buttons and cleared when the keyboard
     * closes; aitTargetBean is the incoming mention currently shown in aitTipView.
     */
    public AitUserBean aitUser, aitTargetBean;

    public LinearLayout aitBarLayout, startedLayout, inputBar, sharedLayout, noticeLayout, commentEntry;
    public ImageView aitAvatar, pulseView, switchCameraIcon, flashButton, closeButton, coverImage, pushToggleIcon;

    public TextView aitNickname, aitSignature, fansNumber, followNumberText, likeNumber, followButton, aitButton,
            chatButton, aitTipView, durationTip;

    public ObjectAnimator mPulseAnimator;
    /**
     * Updated only by the KeyboardHeightWatcher callbacks in initListener.
     */
    public boolean keyboardShown;

    public LinearLayout carListButton, pushToggle;
    public ImageView carManageButton, shareIcon;
    /**
     * Seconds since the push started; incremented on the timer thread and displayed on the UI
     * thread.
     */
    public long mElapsedSeconds = 0L;
    public CarManageDialog carListDialog, carManageDialog;

    public List<LiveCarListBean> carList = new ArrayList<>();

    /**
     * Queue of incoming mentions addressed to this user, shown in aitTipView through the listener
     * set in initAitPanel.
     */
    public DelayedQueue<AitUserBean> aitPanel;

    public LiveUserAdapter viewerAdapter;

    public Timer mElapsedTimer;

    public ElapsedTimerTask mElapsedTask;

    public EditText commentInput;

    public TextView viewerCount, sendButton, commentCount, watchTimeText, watchCountText, closeText;

    public LiveCloseBean closeBean;

    public LinearLayout userCardLayout, statsLayout;
    public View userCardDivider, aitBarMask;
    public SmartRefreshLayout refreshLayout;

    /**
     * Kept so onDestroy can remove the same listener; non-null also tells onDestroy that the group
     * listener was set.
     */
    private V2TIMAdvancedMsgListener mMsgListener;

    /**
     * Spins a view with a "rotation" property animation from one angle to another in degrees over
     * a duration in milliseconds; the camera switch uses 0 to 360 over 500 ms.
     */
    public final void rotateView(View view, int from, int to, int duration) {
        ObjectAnimator animator = ObjectAnimator.ofFloat(view, "rotation", from, to);
        animator.setDuration(duration);
        animator.start();
    }

    /**
     * When the intent holds a live id, switches straight to the live layout and asks the server to
     * start that broadcast; a missing or empty extra leaves the setup screen untouched.
     */
    public final void resumeLiveFromIntent() {
        liveId = getIntent().getStringExtra("liveId");
        if (!TextUtils.isEmpty(liveId)) {
            backLayout.setVisibility(View.GONE);
            startButton.setVisibility(View.GONE);
            reserveLayout.setVisibility(View.GONE);
            rlShareCover.setVisibility(View.GONE);
            startedLayout.setVisibility(View.VISIBLE);
            startingLayout.setVisibility(View.VISIBLE);
            ProgressDialogHelper.showProgress();
            // The live id is appended to the start path, so the server decides which existing
            // broadcast resumes.
            OkGoUtil.post("https://app.example/api/live/v1/start/" + liveId)
                    .execute(new JsonCallback<BaseResponse<LivePusherBean>>() {
                @Override
                public void onError(Response<BaseResponse<LivePusherBean>> response) {
                    ProgressDialogHelper.hideProgress();
                    // Re-enables the start button so the anchor can try again from the setup
                    // screen.
                    startButton.setEnabled(true);
                    ErrorBackUtil.onErrorMsg(response);
                }

                @Override
                public void onSuccess(Response<BaseResponse<LivePusherBean>> response) {
                    ProgressDialogHelper.hideProgress();
                    // Must be assigned before startPushWithCountdown, because the countdown's
                    // start callback loads the anchor avatar from it and initImSdk later reads its
                    // chat room id and user signature.
                    pusherBean = response.body().data;
                    String pushUrl = pusherBean.pushFlow;
                    startPushWithCountdown(pushUrl);
                }
            });
        }
    }

    /**
     * TimerTask that runs once a second on the Timer's background thread; it counts there and
     * posts the display update to the UI thread, because views may only be changed on that thread.
     */
    public class ElapsedTimerTask extends TimerTask {

        @Override
        public void run() {
            mElapsedSeconds++;
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    updateDuration(mElapsedSeconds);
                }
            });
        }

    }

    /**
     * Shows the elapsed time and enforces the length limit: 18000 seconds is 5 × 60 × 60, five
     * hours. When that tick arrives it shows the limit tip, cancels the timer and ends the
     * broadcast through stopLive.
     */
    public void updateDuration(long secondsElapsed) {
        durationText.setText(DateFormatter.formatDuration(secondsElapsed));
        if (secondsElapsed >= 18000) {
            durationTip.setText("直播已达最大时长");
            cancelElapsedTimer();
            stopLive();
        }
    }

    /**
     * Plays the "countDown" frame animation from assets once, with 200 ms per frame stretched to
     * fit; the layout switches at the start of the animation, and the push begins only after its
     * last frame.
     */
    public final void startPushWithCountdown(final String pushUrl) {
        frameAnimationSurfaceView.playAnimationFromAssets("countDown");
        frameAnimationSurfaceView.setRepeatMode(com.yuyashuai.frameanimation.FrameAnimation.RepeatMode.ONCE);
        frameAnimationSurfaceView.setScaleType(com.yuyashuai.frameanimation.FrameAnimation.ScaleType.FIT_XY);
        frameAnimationSurfaceView.setFrameInterval(200);
        frameAnimationSurfaceView.setAnimationListener(new com.yuyashuai.frameanimation.FrameAnimation.FrameAnimationListener() {
            @Override
            public void onAnimationStart() {
                // Hides every setup control and shows the live overlay while the countdown plays.
                backLayout.setVisibility(View.GONE);
                startButton.setVisibility(View.GONE);
                reserveLayout.setVisibility(View.GONE);
                rlShareCover.setVisibility(View.GONE);
                sharedLayout.setVisibility(View.GONE);
                startedLayout.setVisibility(View.VISIBLE);
                startingLayout.setVisibility(View.VISIBLE);
                GlideImageLoader.loadImageWithPlaceholder(mContext, pusherBean.avatarImagePath, anchorAvatar);
            }

            @Override
            public void onAnimationEnd() {
                // startPusher returns 0 on success; the server URL is trimmed first so stray
                // whitespace does not spoil it.
                int startResult = mLivePusher.startPusher(pushUrl.trim());
                if (startResult == 0) {
                    LogUtils.e("=========startRTMPPush：成功" + startResult);
                    startPulseAnimation();
                    startElapsedTimer();
                    // Chat login comes only after a successful push, so a failed push never joins
                    // the room or starts the duration timer.
                    initImSdk();
                } else {
                    LogUtils.e("=========startRTMPPush:  失败" + startResult);
                    // On a failed start, restores the setup screen so the anchor can press start
                    // again.
                    backLayout.setVisibility(View.VISIBLE);
                    startButton.setVisibility(View.VISIBLE);
                    reserveLayout.setVisibility(View.VISIBLE);
                    rlShareCover.setVisibility(View.VISIBLE);
                    sharedLayout.setVisibility(View.VISIBLE);
                    startedLayout.setVisibility(View.GONE);
                    startingLayout.setVisibility(View.GONE);
                }
            }

            // Per-frame progress is not used.
            @Override
            public void onProgress(float v, int i, int i1) {

            }
        });
    }

    /**
     * Fills in a default title built from the user's nickname, which the anchor can edit before
     * starting.
     */
    public final void initData() {
        titleEdit.setText("【" + mSp.getNickname() + "】正在直播");
    }

    /**
     * Registers the views whose clicks onClick handles, sets up pull-to-refresh and load-more on
     * the viewer list, and watches the soft keyboard.
     */
    public final void initListener() {
        setOnClickListener(backLayout);
        setOnClickListener(startButton);
        setOnClickListener(closeButton);
        setOnClickListener(flashLayout);
        setOnClickListener(switchCameraLayout);
        setOnClickListener(bottomBar);
        setOnClickListener(statsLayout);
        setOnClickListener(closeText);
        setOnClickListener(aitBarMask);
        setOnClickListener(rlShareCover);
        setOnClickListener(sharedLayout);
        setOnClickListener(audioEffectPanel);
        setOnClickListener(carListButton);
        setOnClickListener(pushToggle);
        setOnClickListener(noticeLayout);
        setOnClickListener(commentEntry);
        setOnClickListener(carManageButton);
        setOnClickListener(shareIcon);
        setOnClickListener(sendButton);
        setOnClickListener(followButton);
        setOnClickListener(aitButton);
        setOnClickListener(chatButton);
        setOnClickListener(viewerAvatarFrame);
        setOnClickListener(viewerCount);
        setOnClickListener(userCardDivider);
        setOnClickListener(aitTipView);
        refreshLayout.setOnRefreshListener(this);
        refreshLayout.setOnLoadMoreListener(this);

        // The comment bar appears with the keyboard only after a broadcast has started (pusherBean
        // set); before that the keyboard only changes keyboardShown.
        KeyboardHeightWatcher.attach(this, new KeyboardHeightWatcher.KeyboardListener() {
            @Override
            public void onKeyboardOpened() {
                Log.e("=======", "键盘弹出");
                keyboardShown = true;
                if (pusherBean != null) {
                    inputBar.setVisibility(View.VISIBLE);
                    commentInput.setFocusable(true);
                    commentInput.setFocusableInTouchMode(true);
                    commentInput.requestFocus();
                }
            }

            @Override
            public void onKeyboardClosed() {
                Log.e("=======", "键盘收起");
                keyboardShown = false;
                if (pusherBean != null) {
                    inputBar.setVisibility(View.GONE);
                    commentInput.setHint("说点什么…");
                    // Closing the keyboard drops any pending mention, so a later send goes out as
                    // plain text unless an @ button is pressed again.
                    aitUser = null;
                }
            }
        });
    }

    /**
     * Binds every view field by resource id; onCreate runs this first because all later setup and
     * listeners read these fields.
     */
    public final void initView() {
        tipView = findViewById(2131296586);
        videoView = findViewById(2131296608);
        backLayout = findViewById(2131296549);
        reserveLayout = findViewById(2131296593);
        titleEdit = findViewById(2131296592);
        startButton = findViewById(2131296590);
        carListButton = findViewById(2131296588);
        pushToggle = findViewById(2131296582);
        pushToggleIcon = findViewById(2131296581);
        noticeLayout = findViewById(2131296587);
        startedLayout = findViewById(2131296574);
        pulseView = findViewById(2131296560);
        anchorAvatar = findViewById(2131296569);
        durationText = findViewById(2131296579);
        popularityText = findViewById(2131296575);
        closeButton = findViewById(2131296561);
        chatRecycler = findViewById(2131296577);
        flashLayout = findViewById(2131296565);
        flashButton = findViewById(2131296566);
        switchCameraLayout = findViewById(2131296567);
        switchCameraIcon = findViewById(2131296568);
        bottomBar = findViewById(2131296564);
        rlShareCover = findViewById(2131296563);
        coverImage = findViewById(2131296562);
        sharedLayout = findViewById(2131296578);
        viewerAvatarFrame = findViewById(2131296576);
        viewerAvatar1 = findViewById(2131296571);
        viewerAvatar2 = findViewById(2131296573);
        viewerAvatar3 = findViewById(2131296572);
        viewerCount = findViewById(2131296570);
        userCardLayout = findViewById(2131296604);
        userCardDivider = findViewById(2131296605);
        refreshLayout = findViewById(2131296607);
        viewerRecycler = findViewById(2131296606);
        startingLayout = findViewById(2131296550);
        commentEntry = findViewById(2131296580);
        carManageButton = findViewById(2131296546);
        shareIcon = findViewById(2131296589);
        aitTipView = findViewById(2131296547);
        inputBar = findViewById(2131296558);
        commentInput = findViewById(2131296557);
        sendButton = findViewById(2131296559);
        statsLayout = findViewById(2131296553);
        durationTip = findViewById(2131296556);
        watchTimeText = findViewById(2131296555);
        watchCountText = findViewById(2131296554);
        commentCount = findViewById(2131296552);
        closeText = findViewById(2131296551);
        aitBarLayout = findViewById(2131296600);
        aitBarMask = findViewById(2131296597);
        aitAvatar = findViewById(2131296584);
        aitNickname = findViewById(2131296601);
        aitSignature = findViewById(2131296602);
        fansNumber = findViewById(2131296598);
        followNumberText = findViewById(2131296599);
        likeNumber = findViewById(2131296603);
        mHeartLayout = findViewById(2131296585);
        followButton = findViewById(2131296594);
        aitButton = findViewById(2131296596);
        chatButton = findViewById(2131296595);
        audioEffectPanel = findViewById(2131296548);
        frameAnimationSurfaceView = findViewById(2131296591);
    }

    @Override
    public void setCustomToolbar(CustomBar customBar, ActionBar actionBar) {
        // Hides the action bar; the layout has its own back and close controls.
        actionBar.hide();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            String localCover;
            switch (requestCode) {
                case 99:
                    finish();
                    break;
                case 88:
                    coverUrl = data.getStringExtra("url");
                    GlideImageLoader.loadImage(mContext, coverUrl, coverImage);
                    break;
                case 909:
                    List<LocalMedia> images = PictureSelector.obtainMultipleResult(data);
                    // The selector is set to allow one image with cropping, so the cropped path of
                    // the first entry is the file to upload.
                    localCover = images.get(0).getCutPath();
                    GlideImageLoader.loadImage(mContext, localCover, coverImage);
                    uploadCover(localCover);
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    public void onBackPressed() {
        // During a push, back asks for confirmation and then calls stopLive, which shows the stats
        // screen rather than leaving; otherwise back behaves as usual.
        if (mLivePusher.isPushing()) {
            new ConfirmDialog(mContext, "是否结束直播？", new ConfirmDialog.OnConfirmListener() {
                @Override
                public void onConfirm() {
                    stopLive();
                }
            }).show();
        } else {
            super.onBackPressed();
        }
    }

    /**
     * Hides the current panel fragment, if any, in its own committed transaction.
     */
    public void hideFragment() {
        transaction = getSupportFragmentManager().beginTransaction();
        if (currentFragment != null) {
            transaction.hide(currentFragment);
        }
        transaction.commit();
    }

    @Override
    public void onClick(View view) {
        // Dispatches on view id; the ids are the ones bound in initView, and several branches
        // first require a stored login token.
        switch (view.getId()) {
            case 2131296546:
                // Created on first use with the running broadcast's id and reused afterwards.
                if (carManageDialog == null) {
                    carManageDialog = new CarManageDialog(mContext, pusherBean.id);
                }
                carManageDialog.show();
                break;
            case 2131296547:
                if (!TextUtils.isEmpty(mSp.getToken())) {
                    // Turns the shown incoming mention into a reply: the new mention keeps the
                    // incoming sender and target fields, the queue item is cancelled and the hint
                    // shows "@" plus the target nickname.
                    aitUser = new AitUserBean(aitTargetBean.fuid, aitTargetBean.fnickName, aitTargetBean.tuid, aitTargetBean.tnickName);
                    aitPanel.cancel();
                    if (!keyboardShown) {
                        showKeyBoard();
                    }
                    commentInput.setHint("@" + aitUser.tnickName);
                } else {
                    LoginNavigator.startLogin(mContext);
                }
                break;
            case 2131296549:
                finish();
                break;
            case 2131296551:
                finish();
                org.greenrobot.eventbus.EventBus.getDefault().post(new MessageEvent("com.close_setting"));
                break;
            // Sends a comment: needs a started broadcast and non-empty trimmed text.
            case 2131296559: {
                if (pusherBean == null) return;
                String content = commentInput.getText().toString().trim();
                if (TextUtils.isEmpty(content)) {
                    ToastUtils.showShort("请输入评论内容");
                    return;
                }
                showKeyBoard();
                // A hint with "@" means a mention is pending. The text gets the target's nickname
                // as a prefix, and a custom "ta" message also goes out so the named user's client
                // can queue it. Example: target "Ann" and input "hi" make "@Ann hi" in both
                // messages.
                if (commentInput.getHint().toString().contains("@")) {
                    content = "@" + aitUser.tnickName + " " + content;
                    JSONObject jsonObj2 = new JSONObject();
                    try {
                        jsonObj2.put("type", "ta");
                        jsonObj2.put("tuid", aitUser.tuid);
                        jsonObj2.put("tnickName", aitUser.tnickName);
                        jsonObj2.put("fuid", aitUser.fuid);
                        jsonObj2.put("fnickName", aitUser.fnickName);
                        jsonObj2.put("msg", content);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    V2TIMManager.getInstance().sendGroupCustomMessage(jsonObj2.toString()
                            .getBytes(), pusherBean.chatroomId, V2TIMMessage.V2TIM_PRIORITY_NORMAL, null);
                }
                // The plain group text goes out in every case, mention or not.
                sendGroupMessage(content);
                break;
            }
            case 2131296561:
                // The close button goes through the same confirmation as the back key.
                onBackPressed();
                break;
            case 2131296563:
                mCoverDialog.show();
                break;
            case 2131296564:
                // Opens the beauty panel: the fragment is created once, any current panel is
                // hidden, and it is shown on tab 0 if already added or added to the container
                // otherwise.
                transaction = getSupportFragmentManager().beginTransaction();
                if (beautyFragment == null) {
                    beautyFragment = BeautyPanelFragment.newInstance(0);
                }
                if (currentFragment != null) {
                    transaction.hide(currentFragment);
                }
                currentFragment = beautyFragment;
                if (currentFragment.isAdded()) {
                    transaction.show(currentFragment);
                    ((BeautyPanelFragment) currentFragment).selectTab(0);
                } else {
                    transaction.add(2131296583, currentFragment);
                }
                transaction.commit();
                break;
            case 2131296565:
                // Toggles the torch through the pusher and swaps the button icon to match.
                flashOn = !flashOn;
                if (flashOn) {
                    flashButton.setImageResource(2131624246);
                    mLivePusher.turnOnFlashLight(true);
                } else {
                    flashButton.setImageResource(2131624245);
                    mLivePusher.turnOnFlashLight(false);
                }
                break;
            case 2131296567:
                // Switches camera with a full spin of the icon; the flash row is shown only on the
                // rear camera.
                mLivePusher.switchCamera();
                rotateView(switchCameraIcon, 0, 360, 500);
                isFrontCamera = !isFrontCamera;
                if (isFrontCamera) {
                    flashLayout.setVisibility(View.GONE);
                } else {
                    flashLayout.setVisibility(View.VISIBLE);
                }
                break;
            case 2131296570:
            case 2131296576:
                // The viewer count and the avatar frame both open the viewer card.
                if (userCardLayout.getVisibility() == View.GONE) {
                    userCardLayout.setVisibility(View.VISIBLE);
                }
                break;
            case 2131296578:
            case 2131296589:
                // Before the server has provided a share URL, sharing needs a title and fetches a
                // URL through shareLive; after that it uses the broadcast's own title, cover and
                // share URL.
                if (pusherBean == null || TextUtils.isEmpty(pusherBean.shareUrl)) {
                    String title = titleEdit.getText().toString().trim();
                    if (TextUtils.isEmpty(title)) {
                        ToastUtils.showShort("分享失败，你还没有填写标题哦");
                        return;
                    } else {
                        shareLive(title);
                    }
                } else {
                    new ShareSheetDialog(mContext,
                            pusherBean.nickname + "正在直播：" + pusherBean.title,
                            "Hey！我发现了一个有趣的地方，想邀请你一起来示例App看直播",
                            pusherBean.liveImg, pusherBean.shareUrl).show();
                }
                break;
            case 2131296580:
                if (!TextUtils.isEmpty(mSp.getToken())) {
                    showKeyBoard();
                } else {
                    LoginNavigator.startLogin(mContext);
                }
                break;
            case 2131296582:
                // Only flips the flag and icon; the choice takes effect when startLive sends it as
                // pushStatus.
                if (mPushEnabled) {
                    mPushEnabled = false;
                    pushToggleIcon.setImageResource(2131624377);
                } else {
                    mPushEnabled = true;
                    pushToggleIcon.setImageResource(2131624374);
                }
                break;
            case 2131296587: {
                // Opens the notice screen with the current title and cover; its OK result (99)
                // finishes this activity.
                Intent intent = new Intent(mContext, CreateLiveNoticeActivity.class);
                intent.putExtra("title", titleEdit.getText().toString().trim());
                intent.putExtra("image", coverUrl);
                startActivityForResult(intent, 99);
                break;
            }
            case 2131296588:
                if (carListDialog == null) {
                    // The car list dialog gets an empty id; each change replaces carList, which
                    // startLive sends with the start request.
                    carListDialog = new CarManageDialog(mContext, "");
                    carListDialog.setCarsChangedListener(new CarManageDialog.CarsChangedListener() {
                        @Override
                        public void onCarsChanged(List<LiveCarListBean> carListBeans) {
                            carList.clear();
                            carList.addAll(carListBeans);
                        }
                    });
                }
                carListDialog.show();
                break;
            case 2131296590:
                startLive();
                break;
            case 2131296594:
                if (!TextUtils.isEmpty(mSp.getToken())) {
                    if (viewedUser != null) {
                        // Follow state 0 triggers a follow and 1 an unfollow; any other value does
                        // nothing.
                        switch (viewedUser.follow) {
                            case 0:
                                addFollow(viewedUser.id);
                                break;
                            case 1:
                                cancelFollow(viewedUser.id);
                                break;
                            default:
                                break;
                        }
                    }
                } else {
                    LoginNavigator.startLogin(mContext);
                }
                break;
            case 2131296595:
                if (!TextUtils.isEmpty(mSp.getToken())) {
                    if (viewedUser != null) {
                        if (aitBarLayout.getVisibility() == View.VISIBLE) {
                            aitBarLayout.setVisibility(View.GONE);
                        }
                        // Opens a one-to-one chat (type 1) with the viewed user, hiding the
                        // profile bar first.
                        ChatInfo chatInfo = new ChatInfo();
                        chatInfo.setType(1);
                        chatInfo.setId(viewedUser.id);
                        chatInfo.setChatName(viewedUser.nickname);
                        Intent intent = new Intent(mContext, ChatActivity.class);
                        intent.putExtra("chatInfo", chatInfo);
                        startActivity(intent);
                    }
                } else {
                    LoginNavigator.startLogin(mContext);
                }
                break;
            case 2131296596:
                if (!TextUtils.isEmpty(mSp.getToken())) {
                    if (aitBarLayout.getVisibility() == View.VISIBLE) {
                        aitBarLayout.setVisibility(View.GONE);
                    }
                    // Starts a mention of the viewed user from the logged-in user and opens the
                    // keyboard with an "@" hint.
                    aitUser = new AitUserBean(viewedUser.id, viewedUser.nickname, mSp.getUserId(), mSp.getNickname());
                    if (!keyboardShown) {
                        showKeyBoard();
                    }
                    commentInput.setHint("@" + aitUser.tnickName);
                } else {
                    LoginNavigator.startLogin(mContext);
                }
                break;
            case 2131296597:
                // Tapping the mask outside the profile bar closes it.
                if (aitBarLayout.getVisibility() == View.VISIBLE) {
                    aitBarLayout.setVisibility(View.GONE);
                }
                break;
            case 2131296605:
                if (userCardLayout.getVisibility() == View.VISIBLE) {
                    userCardLayout.setVisibility(View.GONE);
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Order matters: views are bound before listeners and adapters, the pusher and camera
        // preview are set up before resumeLiveFromIntent may start a push, and EventBus
        // registration delivers the beauty panel's VideoEvents.
        super.onCreate(savedInstanceState);
        setContentView(2131492990);
        org.greenrobot.eventbus.EventBus.getDefault().register(this);
        initView();
        initListener();
        initData();
        initRecyclers();
        initCoverPicker();
        initAitPanel();
        initLivePusher();
        resumeLiveFromIntent();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        org.greenrobot.eventbus.EventBus.getDefault().unregister(this);
        if (mMsgListener != null) {
            V2TIMManager.getMessageManager().removeAdvancedMsgListener(mMsgListener);
            V2TIMManager.getInstance().setGroupListener(null);
            mMsgListener = null;
        }
        if (audioEffectPanel != null) {
            audioEffectPanel.release();
            audioEffectPanel = null;
        }
        mLivePusher.stopPusher();
        mLivePusher.stopCameraPreview(true);
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout layout) {
        loadViewerList(pusherBean.chatroomId);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(VideoEvent messageEvent) {
        if ("com.video_preview_check_filter".equals(messageEvent.getMessage())) {
            mLivePusher.setFilter(messageEvent.filter);
            mLivePusher.setSpecialRatio(messageEvent.filterSeekBar / 10.0f);
        }
        if ("com.video_preview_check_filter_seekbar".equals(messageEvent.getMessage())) {
            mLivePusher.setSpecialRatio(messageEvent.filterSeekBar / 10.0f);
        }
        if ("com.video_preview_check_beauty".equals(messageEvent.getMessage())) {
            if (messageEvent.beautyStyle < 2) {
                mLivePusher.setBeautyFilter(messageEvent.beautyStyle, messageEvent.beautyLevel, 0, 0);
            } else if (messageEvent.beautyStyle == 2) {
                mLivePusher.setBeautyFilter(1, 0, messageEvent.beautyLevel, 0);
            } else {
                mLivePusher.setBeautyFilter(1, 0, 0, messageEvent.beautyLevel);
            }
        }
        // The seek-bar event is handled the same way as the style event.
        if ("com.video_preview_check_beauty_seekbar".equals(messageEvent.getMessage())) {
            if (messageEvent.beautyStyle < 2) {
                mLivePusher.setBeautyFilter(messageEvent.beautyStyle, messageEvent.beautyLevel, 0, 0);
            } else if (messageEvent.beautyStyle == 2) {
                mLivePusher.setBeautyFilter(1, 0, messageEvent.beautyLevel, 0);
            } else {
                mLivePusher.setBeautyFilter(1, 0, 0, messageEvent.beautyLevel);
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        mLivePusher.pausePusher();
        frameAnimationSurfaceView.onPause();
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout layout) {
        mNextSeq = 0L;
        loadViewerList(pusherBean.chatroomId);
    }

    @Override
    public void onResume() {
        super.onResume();
        mLivePusher.resumePusher();
        frameAnimationSurfaceView.onResume();
    }

    @Override
    public void onNetStatus(Bundle bundle) {

    }

    @Override
    public void onPushEvent(int event, Bundle bundle) {
        if (event == 1101) {
            showPlaceholder();
        }
        if (event == -1307 || event == -1313) {
            cancelPulseAnimation();
            cancelElapsedTimer();
            new ConfirmDialog(mContext, "网络中断，请重新开启直播", true, new ConfirmDialog.OnConfirmListener() {
                @Override
                public void onConfirm() {
                    finish();
                }
            }).show();
        }
    }

    /**
     * Shows the tip for 5 seconds; returning while it is visible keeps repeated events from
     * queueing extra hide tasks.
     */
    public final void showPlaceholder() {
        if (tipView.isShown()) {
            return;
        }
        tipView.setVisibility(View.VISIBLE);
        tipView.postDelayed(new Runnable() {
            @Override
            public void run() {
                tipView.setVisibility(View.GONE);
            }
        }, 5000);
    }


    @Override
    public void onItemSelected(int position) {
        if (position == 0) {
            // One device maker on API level 29 gets paging and a cache loader callback added to an
            // otherwise identical picker.
            if ("huawei".equalsIgnoreCase(Build.MANUFACTURER) && Build.VERSION.SDK_INT == 29) {
                PictureSelector.create(this)
                        .openGallery(PictureMimeType.ofImage())
                        .imageEngine(GlideImageEngine.getInstance())
                        .isCamera(false)
                        .isPageStrategy(true, true)
                        .loadCacheResourcesCallback(GlideCacheEngine.getInstance())
                        .isEnableCrop(true)// 是否裁剪
                        .freeStyleCropEnabled(true)
                        .theme(2131886845)
                        .maxSelectNum(1)
                        .imageSpanCount(3)
                        .isCompress(true)
                        .minimumCompressSize(100)
                        .forResult(909);
            } else {
                PictureSelector.create(this)
                        .openGallery(PictureMimeType.ofImage())
                        .imageEngine(GlideImageEngine.getInstance())
                        .isCamera(false)
                        .isEnableCrop(true)// 是否裁剪
                        .freeStyleCropEnabled(true)
                        .theme(2131886845)
                        .maxSelectNum(1)
                        .imageSpanCount(3)
                        .isCompress(true)
                        .minimumCompressSize(100)
                        .forResult(909);
            }
        } else {
            startActivityForResult(new Intent(mContext, SelectLiveCoverActivity.class), 88);
        }
    }

    /**
     * Builds the two-entry cover menu, whose order matches the positions onItemSelected checks,
     * and picks a random preset cover: nextInt(4) gives an index from 0 to 3 for the four preset
     * URLs.
     */
    public final void initCoverPicker() {
        List<BottomMenuDataBean> mDispatchDatas = new ArrayList<>();
        mDispatchDatas.add(new BottomMenuDataBean("上传封面（建议图片比例 3:4）", 2131099725, 17));
        mDispatchDatas.add(new BottomMenuDataBean("选择系统封面", 2131099725, 17));
        mCoverDialog = new BottomMenuDialog(mContext, mDispatchDatas, this);
        int coverIndex = new Random().nextInt(imgs.size());
        coverUrl = imgs.get(coverIndex);
        GlideImageLoader.loadImage(mContext, coverUrl, coverImage);
    }

    /**
     * Each queued incoming mention, when it starts, becomes aitTargetBean and is shown as sender
     * nickname plus message; the tip hides when the queue reports the item ready.
     */
    public final void initAitPanel() {
        aitPanel = new DelayedQueue<>();
        aitPanel.setListener(new DelayedQueue.QueueListener<AitUserBean>() {
            @Override
            public boolean onItemStart(AitUserBean userBean) {
                aitTargetBean = userBean;
                aitTipView.setVisibility(View.VISIBLE);
                aitTipView.setText(userBean.fnickName + userBean.msg);
                return false;
            }

            @Override
            public boolean onItemReady(AitUserBean userBean) {
                aitTipView.setVisibility(View.GONE);
                return false;
            }
        });
    }

    /**
     * Configures the pauser image and behaviour, sets video quality, and starts the camera preview
     * in videoView so the anchor sees the camera before any push; this activity receives push
     * events through onPushEvent.
     */
    public final void initLivePusher() {
        TXLivePushConfig config = new TXLivePushConfig();
        mLivePusher = new TXLivePusher(this);

        config.setPauseImg(BitmapFactory.decodeResource(this.getResources(), 2131624318));
        config.setPauseImg(300, 5);
        config.setPauseFlag(3);

        mLivePusher.setConfig(config);
        mLivePusher.setVideoQuality(2, false, false);
        mLivePusher.startCameraPreview(videoView);
        // The audio effect panel controls the pusher's own audio effect manager and only hides
        // itself when closed.
        audioEffectPanel.setAudioEffectManager(mLivePusher.getAudioEffectManager());
        audioEffectPanel.setBackgroundColor(-15523009);
        audioEffectPanel.setOnAudioEffectPanelHideListener(new AudioEffectPanel.OnHideListener() {
            @Override
            public void onHide() {
                audioEffectPanel.setVisibility(View.GONE);
            }
        });
        mLivePusher.setPushListener(LivePusherActivity.this);
    }

    /**
     * Binds chatList and viewerList to their adapters; both lists are later changed in place
     * followed by notifyDataSetChanged, so the list objects must never be replaced.
     */
    public final void initRecyclers() {
        chatAdapter = new LiveChatAdapter(mContext, chatList, this);
        chatRecycler.setLayoutManager(new MyLinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, true));
        chatRecycler.setAdapter(chatAdapter);
        viewerAdapter = new LiveUserAdapter(mContext, viewerList, this);
        viewerRecycler.setLayoutManager(new MyLinearLayoutManager(mContext));
        viewerRecycler.setAdapter(viewerAdapter);
    }

    /**
     * Initialises the IM SDK at most once, logs in with the current user id and the server-issued
     * signature, joins the room on success, and registers message and group listeners right away
     * rather than after login.
     */
    public final void initImSdk() {
        if (!sdkInited) {
            V2TIMSDKConfig config = new V2TIMSDKConfig();
            config.setLogLevel(V2TIMSDKConfig.V2TIM_LOG_DEBUG);
            sdkInited = V2TIMManager.getInstance().initSDK(mContext, IM_SDK_APP_ID, config, new V2TIMSDKListener() {
                @Override
                public void onConnecting() {
                    LogUtils.e("======正在连接到腾讯云服务器====");
                }

                @Override
                public void onConnectFailed(int code, String error) {
                    LogUtils.e("======连接腾讯云服务器失败====");
                }

                @Override
                public void onConnectSuccess() {
                    LogUtils.e("======已经成功连接到腾讯云服务器====");
                }
            });
            // If initialisation fails nothing else runs, so a later call retries initSDK.
            if (!sdkInited) {
                return;
            }
        }

        //登录IM，加入群聊
        V2TIMManager.getInstance().login(mSp.getUserId(), pusherBean.userSig, new V2TIMCallback() {
            @Override
            public void onSuccess() {
                joinChatGroup();
                LogUtils.e("====成功====");
            }

            @Override
            public void onError(int code, String desc) {
                LogUtils.e("====失败====" + code + desc);
            }
        });
        //消息监听
        V2TIMManager.getMessageManager().addAdvancedMsgListener(mMsgListener = new V2TIMAdvancedMsgListener() {
            // Only group messages are handled: element type 1 is read as text and 2 as custom JSON
            // data; other types are ignored.
            @Override
            public void onRecvNewMessage(V2TIMMessage msg) {
                super.onRecvNewMessage(msg);
                if (!TextUtils.isEmpty(msg.getGroupID())) {
                    switch (msg.getElemType()) {
                        case 1:
                            LogUtils.e("======聊天回调====text" + msg.getTextElem().getText() + "sender" + msg.getNickName());
                            LiveChatBean liveChatBean = new LiveChatBean();
                            liveChatBean.uid = msg.getSender();
                            liveChatBean.nickName = msg.getNickName();
                            liveChatBean.msg = msg.getTextElem().getText();
                            // New rows go to index 0, so the chat list stays newest first.
                            chatList.add(0, liveChatBean);
                            chatAdapter.notifyDataSetChanged();
                            break;
                        case 2:
                            String str = new String(msg.getCustomElem().getData());
                            LogUtils.e("========customElem==========");
                            try {
                                // Custom payloads carry a "type" key: userCount updates the
                                // popularity text, like adds a heart, follow adds a follow row,
                                // and ta queues a mention. A missing key throws JSONException,
                                // which is logged and the message dropped.
                                JSONObject objBody = new JSONObject(str);
                                String type = objBody.getString("type");
                                switch (type) {
                                    case "userCount":
                                        popularityText.setText("本场人气值" + objBody.getInt("number"));
                                        break;
                                    case "like":
                                        mHeartLayout.addHeart();
                                        break;
                                    case "follow":
                                        LiveChatBean liveChatBean2 = new LiveChatBean();
                                        liveChatBean2.isFollow = true;
                                        liveChatBean2.uid = objBody.getString("uid");
                                        liveChatBean2.nickName = objBody.getString("nickName");
                                        chatList.add(0, liveChatBean2);
                                        chatAdapter.notifyDataSetChanged();
                                        break;
                                    case "ta":
                                        String id = objBody.getString("tuid");
                                        // Only a mention whose target id equals this user's id is
                                        // queued; mentions of others are ignored.
                                        if (mSp.getUserId().equals(id)) {
                                            LogUtils.e("========@TA=========");
                                            String fuid = objBody.getString("fuid");
                                            String fnick = objBody.getString("fnickName");
                                            String tnick = objBody.getString("tnickName");
                                            String msgBody = objBody.getString("msg");
                                            AitUserBean aitUserBean = new AitUserBean();
                                            aitUserBean.msg = msgBody;
                                            aitUserBean.tnickName = tnick;
                                            aitUserBean.tuid = id;
                                            aitUserBean.fnickName = fnick;
                                            aitUserBean.fuid = fuid;
                                            aitPanel.enqueue(aitUserBean);
                                        }
                                        break;
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }

                            break;
                    }
                }
            }
        });
        //群监听
        V2TIMManager.getInstance().setGroupListener(new V2TIMGroupListener() {
            @Override
            public void onMemberEnter(String groupID, List<V2TIMGroupMemberInfo> memberList) {
                super.onMemberEnter(groupID, memberList);
                for (V2TIMGroupMemberInfo m : memberList) {
                    if (!TextUtils.isEmpty(m.getUserID())) {
                        LogUtils.e("=====有用户加群=====id：" + m.getUserID() + "nick：" + m.getNickName());
                        LiveChatBean chatBean = new LiveChatBean();
                        chatBean.uid = m.getUserID();
                        chatBean.nickName = m.getNickName();
                        chatList.add(0, chatBean);
                    }
                }
                Message msg = new Message();
                msg.what = 1;
                mHandler.sendMessage(msg);
            }
        });
    }

    /**
     * Joins the room from pusherBean with no join message; both results are only logged.
     */
    public final void joinChatGroup() {
        V2TIMManager.getInstance().joinGroup(pusherBean.chatroomId, null, new V2TIMCallback() {
            @Override
            public void onSuccess() {
                LogUtils.e("====加群成功====");
            }

            @Override
            public void onError(int code, String desc) {
                LogUtils.e("====加群失败====" + code + desc);
            }
        });
    }

    /**
     * Fetches a share URL from the server and opens the share sheet with the nickname, the given
     * title and the currently chosen cover.
     */
    public final void shareLive(String title) {
        ProgressDialogHelper.showProgress();
        OkGoUtil.get("https://app.example/api/live/v1/share").execute(new JsonCallback<BaseResponse<String>>() {
            @Override
            public void onError(Response<BaseResponse<String>> response) {
                ProgressDialogHelper.hideProgress();
                ErrorBackUtil.onErrorMsg(response);
            }

            @Override
            public void onSuccess(Response<BaseResponse<String>> response) {
                ProgressDialogHelper.hideProgress();
                String url = response.body().data;
                new ShareSheetDialog(mContext, mSp.getNickname() + "正在直播：" + title, "Hey！我发现了一个有趣的地方，想邀请你一起来示例App看直播", coverUrl, url).show();

            }
        });
    }

    /**
     * Loads one page of room members from the cursor mNextSeq. A first page (cursor 0) clears the
     * list and ends the refresh, a later page ends load-more. Members with empty or dotted ids are
     * skipped. A returned sequence of 0 disables load-more.
     */
    public final void loadViewerList(String imGroupId) {
        V2TIMManager.getGroupManager().getGroupMemberList(imGroupId, 4, mNextSeq, new V2TIMValueCallback<V2TIMGroupMemberInfoResult>() {
            @Override
            public void onSuccess(V2TIMGroupMemberInfoResult v2TIMGroupMemberInfoResult) {
                if (mNextSeq == 0) {
                    viewerList.clear();
                    refreshLayout.finishRefresh();
                } else {
                    refreshLayout.finishLoadMore();
                }
                List<V2TIMGroupMemberFullInfo> memberInfoList = v2TIMGroupMemberInfoResult.getMemberInfoList();
                for (int i = 0; i < memberInfoList.size(); i++) {
                    V2TIMGroupMemberFullInfo memberFullInfo = memberInfoList.get(i);
                    // Members without a user id are skipped.
                    if (!TextUtils.isEmpty(memberFullInfo.getUserID())) {
                        // 含 "." 的 uid 为游客
                        if (memberFullInfo.getUserID().indexOf(".") == -1) {
                            LiveUserListBean liveUserListBean = new LiveUserListBean(memberFullInfo.getUserID(), memberFullInfo.getFaceUrl(), memberFullInfo.getNickName());
                            viewerList.add(liveUserListBean);
                        }
                    }
                }

                viewerAdapter.notifyDataSetChanged();
                if (v2TIMGroupMemberInfoResult.getNextSeq() != 0) {
                    mNextSeq = v2TIMGroupMemberInfoResult.getNextSeq();
                } else {
                    refreshLayout.setEnableLoadMore(false);
                }

                // The avatar row shows only when every page has been loaded and at least one
                // viewer remains. Example: a single page of three members returns next sequence 0,
                // so the row shows three avatars and count 3.
                if (mNextSeq != 0 || viewerList.size() <= 0) {
                    viewerCount.setVisibility(View.GONE);
                    viewerAvatar1.setVisibility(View.GONE);
                    viewerAvatar2.setVisibility(View.GONE);
                    viewerAvatar3.setVisibility(View.GONE);
                } else {
                    refreshViewerAvatars();
                }
            }

            @Override
            public void onError(int i, String s) {
                LogUtils.e("=====" + i + "======" + s);
            }
        });
    }

    /**
     * Shows the viewer count, capped as "9999+" above 9999, and fills avatars in reverse so the
     * first viewer sits in the highest visible slot. Example with two viewers: viewer 0 goes to
     * avatar 2 and viewer 1 to avatar 1. The default branch relies on the caller only calling with
     * a non-empty list.
     */
    public final void refreshViewerAvatars() {
        viewerCount.setVisibility(View.VISIBLE);
        String countText = viewerList.size() > 9999 ? "9999+" : viewerList.size() + "";
        viewerCount.setText(countText);
        switch (viewerList.size()) {
            case 1:
                GlideImageLoader.loadImageWithPlaceholder(mContext, viewerList.get(0).image, viewerAvatar1);
                viewerAvatar1.setVisibility(View.VISIBLE);
                viewerAvatar2.setVisibility(View.GONE);
                viewerAvatar3.setVisibility(View.GONE);
                break;
            case 2:
                GlideImageLoader.loadImageWithPlaceholder(mContext, viewerList.get(0).image, viewerAvatar2);
                GlideImageLoader.loadImageWithPlaceholder(mContext, viewerList.get(1).image, viewerAvatar1);
                viewerAvatar1.setVisibility(View.VISIBLE);
                viewerAvatar2.setVisibility(View.VISIBLE);
                viewerAvatar3.setVisibility(View.GONE);
                break;
            default:
                GlideImageLoader.loadImageWithPlaceholder(mContext, viewerList.get(0).image, viewerAvatar3);
                GlideImageLoader.loadImageWithPlaceholder(mContext, viewerList.get(1).image, viewerAvatar2);
                GlideImageLoader.loadImageWithPlaceholder(mContext, viewerList.get(2).image, viewerAvatar1);
                viewerAvatar1.setVisibility(View.VISIBLE);
                viewerAvatar2.setVisibility(View.VISIBLE);
                viewerAvatar3.setVisibility(View.VISIBLE);
                break;
        }
    }

    @Override
    public void onUserClick(LiveUserListBean liveUserListBean) {
        if (liveUserListBean != null) {
            if (!TextUtils.isEmpty(liveUserListBean.uid)) {
                if (liveUserListBean.uid.indexOf(".") == -1) {
                    if (!liveUserListBean.uid.equals(mSp.getUserId())) {
                        userCardLayout.setVisibility(View.GONE);
                        loadUserInfo(liveUserListBean.uid);
                    }
                } else {
                    ToastUtils.showShort("游客用户");
                    viewedUser = null;
                }
            }
        }
    }

    @Override
    public void onChatClick(LiveChatBean liveChatBean) {
        if (liveChatBean != null) {
            if (!TextUtils.isEmpty(liveChatBean.uid)) {
                if (liveChatBean.uid.indexOf(".") == -1) {
                    if (!liveChatBean.uid.equals(mSp.getUserId())) {
                        loadUserInfo(liveChatBean.uid);
                    }
                } else {
                    ToastUtils.showShort("游客用户");
                    viewedUser = null;
                }
            }
        }
    }

    /**
     * Loads another user's summary and fills the profile bar; the follow button text changes only
     * for states 0 and 1.
     */
    public final void loadUserInfo(String uid) {
        OkGoUtil.get("https://app.example/api/customer/v2/msgUserSummary/other/" + uid)
                .execute(new JsonCallback<BaseResponse<LiveUserInfo>>() {
            @Override
            public void onError(Response<BaseResponse<LiveUserInfo>> response) {
                ErrorBackUtil.onErrorMsg(response);
            }

            @Override
            public void onSuccess(Response<BaseResponse<LiveUserInfo>> response) {
                aitBarLayout.setVisibility(View.VISIBLE);
                viewedUser = response.body().data;
                GlideImageLoader.loadImageWithPlaceholder(mContext, viewedUser.avatarImagePath, aitAvatar);
                aitNickname.setText(viewedUser.nickname);
                aitSignature.setText(viewedUser.signature);
                fansNumber.setText(viewedUser.fansNumber);
                followNumberText.setText(viewedUser.followNumber);
                likeNumber.setText(viewedUser.likeNumber);
                switch (viewedUser.follow) {
                    case 0:
                        followButton.setText("+关注");
                        break;
                    case 1:
                        followButton.setText("已关注");
                        break;
                }

            }
        });
    }

    /**
     * Fetches temporary upload credentials, builds a fresh OSS client with them (15 s connection
     * and socket timeouts, 10 concurrent requests, 2 retries), then shows progress and uploads the
     * cropped cover.
     */
    public void uploadCover(final String localCover) {
        com.lzy.okgo.OkGo.get("https://app.example/api/file/v1/oss/upload-token?businessCode=zero")
                .execute(new JsonCallback<BaseResponse<OSSBean>>() {
            @Override
            public void onError(Response<BaseResponse<OSSBean>> response) {
                ErrorBackUtil.onErrorMsg(response);
            }

            @Override
            public void onSuccess(Response<BaseResponse<OSSBean>> response) {
                mOssBean = response.body().data;
                OSSStsTokenCredentialProvider credentialProvider = new OSSStsTokenCredentialProvider(mOssBean.accessKeyId, mOssBean.accessKeySecret, mOssBean.securityToken);
                ClientConfiguration conf = new ClientConfiguration();
                conf.setConnectionTimeout(15 * 1000); // 连接超时
                conf.setSocketTimeout(15 * 1000); // socket超时
                conf.setMaxConcurrentRequest(10);// 最大并发请求数
                conf.setMaxErrorRetry(2);// 失败后最大重试次数

                mOss = new OSSClient(ZeroAppliction.getInstance().getContext(), mOssBean.endpoint, credentialProvider, conf);
                ProgressDialogHelper.showProgress();
                uploadLiveCover(localCover);
            }
        });
    }

    /**
     * Uploads under the object key dir/liveCover/<today>/<current millis>, so each upload gets its
     * own key. Results reach the UI through mHandler.
     */
    public final void uploadLiveCover(String localCover) {
        String fileName = mOssBean.dir + "/liveCover/" + TimeUtils.getTodayDate() + "/" + System.currentTimeMillis();
        PutObjectRequest put = new PutObjectRequest(mOssBean.bucketName, fileName, localCover);

        mOss.asyncPutObject(put, new OSSCompletedCallback<PutObjectRequest, PutObjectResult>() {
            @Override
            public void onSuccess(PutObjectRequest request, PutObjectResult result) {
                Log.d("PutObject", "UploadSuccess");
                Log.d("ETag", result.getETag());
                Log.d("RequestId", result.getRequestId());
                // coverUrl changes only after a successful upload, so until then startLive still
                // uses the previous cover.
                coverUrl = "https://cdn.example/" + fileName;
                mHandler.sendEmptyMessage(10);
            }

            // 请求异常。
            @Override
            public void onFailure(PutObjectRequest request, ClientException clientExcepion, ServiceException serviceException) {
                // Message 20 makes the handler hide progress and show the network toast; the error
                // details are only logged.
                mHandler.sendEmptyMessage(20);
                // 本地异常，如网络异常等。
                if (clientExcepion != null) {
                    clientExcepion.printStackTrace();
                }
                // 服务异常。
                if (serviceException != null) {
                    Log.e("ErrorCode", serviceException.getErrorCode());
                    Log.e("RequestId", serviceException.getRequestId());
                    Log.e("HostId", serviceException.getHostId());
                    Log.e("RawMessage", serviceException.getRawMessage());
                }
            }
        });
    }

    /**
     * Checks that title and cover are set, then sends title, cover, push choice and a non-empty
     * car list; the start button stays disabled while the request runs, so repeated taps cannot
     * send it twice.
     */
    public final void startLive() {
        String title = titleEdit.getText().toString().trim();
        if (TextUtils.isEmpty(title)) {
            ToastUtils.showShort("请输入直播标题");
            return;
        }
        if (TextUtils.isEmpty(coverUrl)) {
            ToastUtils.showShort("请选择直播封面");
            return;
        }
        OpenLiveBean openLiveBean = new OpenLiveBean();
        openLiveBean.title = title;
        openLiveBean.liveImg = coverUrl;
        // Push enabled is sent as 0 and disabled as 1.
        openLiveBean.pushStatus = mPushEnabled ? 0 : 1;
        if (carList != null) {
            if (carList.size() != 0) {
                openLiveBean.carList = carList;
            }
        }

        ProgressDialogHelper.showProgress();
        startButton.setEnabled(false);
        com.lzy.okgo.request.PostRequest request = OkGoUtil.post("https://app.example/api/live/v1/addLivePush");
        request.upJson(JSON.toJSONString(openLiveBean));
        request.execute(new JsonCallback<BaseResponse<LivePusherBean>>() {
            @Override
            public void onError(Response<BaseResponse<LivePusherBean>> response) {
                ProgressDialogHelper.hideProgress();
                startButton.setEnabled(true);
                ErrorBackUtil.onErrorMsg(response);
            }

            @Override
            public void onSuccess(Response<BaseResponse<LivePusherBean>> response) {
                ProgressDialogHelper.hideProgress();
                startButton.setEnabled(true);
                pusherBean = response.body().data;
                // The countdown and push begin only after the server has returned the broadcast
                // data.
                startPushWithCountdown(pusherBean.pushFlow);
            }
        });
    }

    /**
     * Records a sent comment on the server under the live id; both results are ignored.
     */
    public final void sendLiveComment(String content) {
        JSONObject jsonObj1 = new JSONObject();
        try {
            jsonObj1.put("liveId", pusherBean.id);
            jsonObj1.put("content", content);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        com.lzy.okgo.request.base.BodyRequest callbackRequest = OkGoUtil.post("https://app.example/api/live/v1/comment");
        callbackRequest.upJson(jsonObj1);
        callbackRequest.execute(new JsonCallback<BaseResponse<String>>() {
            @Override
            public void onError(Response<BaseResponse<String>> response) {

            }

            @Override
            public void onSuccess(Response<BaseResponse<String>> response) {

            }
        });
    }

    /**
     * After a successful unfollow, sets follow state to 0 and the button to the follow label so
     * the next tap follows again.
     */
    public void cancelFollow(String uid) {
        OkGoUtil.put("https://app.example/api/customer/v1/userFans/cancel/" + uid)
                .execute(new JsonCallback<BaseResponse<String>>() {
            @Override
            public void onError(Response<BaseResponse<String>> response) {
                ErrorBackUtil.onErrorMsg(response);
            }

            @Override
            public void onSuccess(Response<BaseResponse<String>> response) {
                viewedUser.follow = 0;
                followButton.setText("+关注");
            }
        });
    }

    /**
     * After a successful follow, sets follow state to 1 and the button to the followed label so
     * the next tap unfollows.
     */
    public void addFollow(String uid) {
        OkGoUtil.post("https://app.example/api/customer/v1/userFans/add/" + uid)
                .execute(new JsonCallback<BaseResponse<String>>() {
            @Override
            public void onError(Response<BaseResponse<String>> response) {
                ErrorBackUtil.onErrorMsg(response);
            }

            @Override
            public void onSuccess(Response<BaseResponse<String>> response) {
                ToastUtils.showShort("关注成功");
                viewedUser.follow = 1;
                followButton.setText("已关注");
            }
        });
    }

    /**
     * Sends text to the room; only on success is it recorded via sendLiveComment, added to the
     * chat as an anchor row, and the input cleared, so failed text stays in the box.
     */
    public final void sendGroupMessage(String message) {
        V2TIMManager.getInstance().sendGroupTextMessage(message, pusherBean.chatroomId, V2TIMMessage.V2TIM_PRIORITY_NORMAL, new V2TIMValueCallback<V2TIMMessage>() {
            @Override
            public void onSuccess(V2TIMMessage v2TIMMessage) {
                LogUtils.e("====消息发送成功====" + v2TIMMessage.getNickName());
                sendLiveComment(message);
                LiveChatBean localBean = new LiveChatBean();
                localBean.uid = pusherBean.pullUid;
                localBean.nickName = pusherBean.nickname;
                localBean.isAnchor = true;
                localBean.msg = message;
                chatList.add(0, localBean);
                chatAdapter.notifyDataSetChanged();
                commentInput.setText("");
            }

            @Override
            public void onError(int i, String s) {
                LogUtils.e("====消息发送失败====" + i + s);
            }
        });
    }

    /**
     * Ends the broadcast on the server first; only on success are the stats shown and the audio
     * panel, push, pulse and timer stopped, so on error the push keeps running.
     */
    public final void stopLive() {
        ProgressDialogHelper.showProgress();
        OkGoUtil.put("https://app.example/api/live/v1/stop/" + pusherBean.id)
                .execute(new JsonCallback<BaseResponse<LiveCloseBean>>() {
            @Override
            public void onError(Response<BaseResponse<LiveCloseBean>> response) {
                ProgressDialogHelper.hideProgress();
                ErrorBackUtil.onErrorMsg(response);
            }

            @Override
            public void onSuccess(Response<BaseResponse<LiveCloseBean>> response) {
                ProgressDialogHelper.hideProgress();
                closeBean = response.body().data;
                statsLayout.setVisibility(View.VISIBLE);
                watchTimeText.setText(closeBean.watchSecondStr);
                watchCountText.setText(closeBean.watchTimes + "次");
                commentCount.setText(closeBean.commentCount + "条");
                if (audioEffectPanel != null) {
                    audioEffectPanel.release();
                    audioEffectPanel = null;
                }
                mLivePusher.stopPusher();
                cancelPulseAnimation();
                cancelElapsedTimer();
            }
        });
    }

    /**
     * Fades the live indicator from opaque to transparent and back each second, repeating until
     * cancelPulseAnimation.
     */
    public final void startPulseAnimation() {
        mPulseAnimator = ObjectAnimator.ofFloat(pulseView, "alpha", 1, 0, 1);
        mPulseAnimator.setDuration(1000);
        mPulseAnimator.setRepeatCount(ValueAnimator.INFINITE);
        mPulseAnimator.start();
    }

    /**
     * Creates at most one daemon timer, whose first tick comes after 1 s and then every 1 s, each
     * adding one to mElapsedSeconds.
     */
    public final void startElapsedTimer() {
        if (mElapsedTimer == null) {
            mElapsedTimer = new Timer(true);
            mElapsedTask = new ElapsedTimerTask();
            mElapsedTimer.schedule(mElapsedTask, 1000, 1000);
        }
    }

    /**
     * Does nothing before the animation has been started.
     */
    public final void cancelPulseAnimation() {
        if (mPulseAnimator != null) {
            mPulseAnimator.cancel();
        }
    }

    /**
     * Cancels only the scheduled task, and does nothing if the timer was never created.
     */
    public final void cancelElapsedTimer() {
        if (mElapsedTimer != null) {
            mElapsedTask.cancel();
        }
    }
}
