/*
 * Plays one live room's stream and overlays its group chat, viewer list, likes, follow actions,
 * @-mention banner and featured-car card. onCreate binds views, builds the player, listeners and
 * adapters, then calls fetchLiveInfo. When the room's status is 1 that callback starts FLV
 * playback and runs the IM chain initIm, login, updateImSelfInfo, joinChatRoom and
 * fetchGroupOwner. IM callbacks, the handler and the click handlers share liveInfo, chatList,
 * viewerList, selectedUser and the paging cursor nextSeq; fetchUserSummary fills selectedUser for
 * the follow, @ and chat actions. onDestroy removes the IM listeners, stops the player, quits the
 * group and tells the server the viewer left.
 */
package com.rendadex.zero.business.live;

import app.live.list.LiveChatAdapter;
import app.live.list.LiveUserAdapter;
import app.live.list.LivePermissions;
import permissions.dispatcher.PermissionRequest;
import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.ActionBar;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.rendadex.zero.MainActivity;
import com.rendadex.zero.R;
import com.rendadex.zero.base.BaseAppCompatActivity;
import com.rendadex.zero.business.live.like.LikeLimiter;
import com.rendadex.zero.business.live.like.TCHeartLayout;
import com.rendadex.zero.business.login.LoginNavigator;
import com.rendadex.zero.business.market.StoreDetailActivity;
import com.rendadex.zero.business.msg.ChatActivity;
import com.rendadex.zero.business.my.UserHomePageActivity;
import app.dialog.ClueFormDialog;
import app.dialog.LiveCarDialog;
import app.dialog.ProgressDialogHelper;
import app.dialog.ShareSheetDialog;
import com.rendadex.zero.entity.AitUserBean;
import com.rendadex.zero.entity.LiveCarBean;
import com.rendadex.zero.entity.LiveChatBean;
import com.rendadex.zero.entity.LiveInfoBean;
import com.rendadex.zero.entity.LiveUserInfo;
import com.rendadex.zero.entity.LiveUserListBean;
import com.rendadex.zero.entity.MessageEvent;
import com.rendadex.zero.net.BaseResponse;
import com.rendadex.zero.net.ErrorBackUtil;
import com.rendadex.zero.net.JsonCallback;
import com.rendadex.zero.net.OkGoUtil;
import app.util.DelayedQueue;
import app.util.GlideImageLoader;
import app.util.KeyboardHeightWatcher;
import com.rendadex.zero.utils.MyLinearLayoutManager;
import com.rendadex.zero.view.CustomBar;
import com.rendadex.zero.view.ProgressWheel;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.tencent.imsdk.v2.V2TIMAdvancedMsgListener;
import com.tencent.imsdk.v2.V2TIMCallback;
import com.tencent.imsdk.v2.V2TIMConversation;
import com.tencent.imsdk.v2.V2TIMCustomElem;
import com.tencent.imsdk.v2.V2TIMGroupInfoResult;
import com.tencent.imsdk.v2.V2TIMGroupListener;
import com.tencent.imsdk.v2.V2TIMGroupMemberFullInfo;
import com.tencent.imsdk.v2.V2TIMGroupMemberInfo;
import com.tencent.imsdk.v2.V2TIMGroupMemberInfoResult;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMMessage;
import com.tencent.imsdk.v2.V2TIMSDKConfig;
import com.tencent.imsdk.v2.V2TIMSDKListener;
import com.tencent.imsdk.v2.V2TIMUserFullInfo;
import com.tencent.imsdk.v2.V2TIMValueCallback;
import com.tencent.qcloud.tim.uikit.modules.chat.base.ChatInfo;
import com.tencent.rtmp.ITXLivePlayListener;
import com.tencent.rtmp.TXLiveConstants;
import com.tencent.rtmp.TXLivePlayConfig;
import com.tencent.rtmp.TXLivePlayer;
import com.tencent.rtmp.ui.TXCloudVideoView;

import com.lzy.okgo.model.Response;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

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

/**
 * @description: 观看直播
 */
@RuntimePermissions
public class LiveDetailActivity extends BaseAppCompatActivity implements ITXLivePlayListener, LiveChatAdapter.OnChatClickListener, OnRefreshListener, OnLoadMoreListener, LiveUserAdapter.OnUserClickListener {

    // 腾讯云 IM SDKAppID
    private static final int IM_SDK_APP_ID = 0;

    /**
     * Render surface handed to the player in initPlayer; onDestroy calls its onDestroy after the
     * player stops.
     */
    private TXCloudVideoView videoView;
    /**
     * Room id set by initData; only fetchLiveInfo uses it, to build the room request.
     */
    private String liveId;
    /**
     * Created in initPlayer, which must run before initListener because initListener registers
     * this activity as its play listener.
     */
    private TXLivePlayer livePlayer;
    /**
     * Car shown on the card, taken from liveInfo on load or replaced by an "updateCar" group
     * message; the clue-form dialog reads its brand and series fields.
     */
    private LiveCarBean liveCar;
    /**
     * Null until fetchLiveInfo succeeds, which is why most click branches check it first; loginIm
     * later overwrites its pullUid and pullNickname with the logged-in account.
     */
    private LiveInfoBean liveInfo;
    private FrameLayout liveCarLayout, playerContainer, viewerCountLayout;
    private ImageView collapseImage, carImage;
    private TextView carNameText, viewerCountText, carDetailButton;
    private ImageView carCloseImage, followAnchorImage, closeImage;
    private View userCardMask;
    private LinearLayout expandLayout, storeLayout, offlineLayout, inputLayout, likeLayout;
    private ImageView anchorAvatar;
    private TextView anchorNameText, popularityText, backButton;
    private TCHeartLayout heartLayout;
    private ImageView viewerAvatar1, viewerAvatar2, viewerAvatar3;
    private LinearLayout detailLayout;
    private TextView aitMessageText;
    private LinearLayout shareLayout, keyboardPanel, viewerPanel;
    private EditText inputEdit;
    private TextView sendButton;
    /**
     * Owner of the IM group, written by fetchGroupOwner after joining; incoming text whose sender
     * equals it is flagged as the anchor's. It starts non-null so the equals call in the message
     * listener can run before the owner is known.
     */
    private String anchorUid = "";
    private ProgressWheel loadingWheel;
    private LinearLayout userCardLayout;
    private View viewerPanelMask;
    /**
     * Kept in step by the keyboard watcher; the @ actions call showKeyBoard only while this is
     * false.
     */
    private boolean keyboardShown;
    private ImageView userAvatar;
    private TextView userNameText, userSignText, fansCountText, followCountText, likeCountText;
    private TextView userFollowButton, permissionButton, userAtButton;
    private RecyclerView chatRecycler;
    private SmartRefreshLayout refreshLayout;
    private RecyclerView viewerRecycler;
    /**
     * Set only when initSDK returns true; initIm retries SDK init once and stops if this is still
     * false.
     */
    private boolean sdkInited;
    /**
     * Newest entry first: every producer inserts at index 0 before notifying chatAdapter.
     */
    private List<LiveChatBean> chatList = new ArrayList<>();
    /**
     * Cleared and refilled when a member page is loaded with nextSeq 0, appended to otherwise.
     */
    private List<LiveUserListBean> viewerList = new ArrayList<>();
    private LiveChatAdapter chatAdapter;
    private LiveUserAdapter viewerAdapter;
    /**
     * Profile shown in the user card, set by fetchUserSummary; follow, @, avatar and chat actions
     * read it, and tapping a guest id resets it to null.
     */
    private LiveUserInfo selectedUser;
    /**
     * Paging cursor for the member list. 0 requests the first page; each page with a non-zero next
     * cursor stores it, and onRefresh resets it to 0.
     */
    private long nextSeq;
    /**
     * Mention currently shown in the banner, set when the queue starts an item; tapping the banner
     * replies to its sender.
     */
    private AitUserBean pendingAitUser;
    /**
     * User the next sent message mentions; set by the @ button or the banner and cleared when the
     * keyboard closes.
     */
    private AitUserBean aitTarget;
    /**
     * Built lazily on the first like tap and then reused, so its limit state lasts for the
     * activity's life.
     */
    private LikeLimiter likeLimiter;
    /**
     * Held so onDestroy can remove the same listener instance; stays null when initIm stopped
     * before registering it.
     */
    private V2TIMAdvancedMsgListener msgListener;

    /**
     * Main-thread handler: what 1 refreshes the chat list and reloads viewers after members enter,
     * what 2 shows a network-error toast.
     */
    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Runs before the switch, so every message, whatever its what value, hides the
            // progress dialog.
            ProgressDialogHelper.hideProgress();
            switch (msg.what) {
                case 1:
                    chatAdapter.notifyDataSetChanged();
                    // Uses the current nextSeq without resetting it, so once paging has advanced
                    // the cursor this requests the following page rather than the first.
                    loadViewers(liveInfo.chatroomId);
                    break;
                case 2:
                    ToastUtils.showShort("网络连接异常");
                    break;
            }
        }
    };
    /**
     * Queue of incoming mentions aimed at this user, shown one at a time in aitMessageText by the
     * listener set in initAitManager.
     */
    private DelayedQueue aitManager;
    /**
     * Built on the first detail tap with the liveInfo values of that moment and reused afterwards.
     */
    private LiveCarDialog infoDialog;


    /**
     * Order matters: initView fills the view fields, initPlayer needs videoView, initListener
     * needs livePlayer, and initAdapters must exist before IM callbacks touch the lists;
     * fetchLiveInfo runs last because its callback uses all of them.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.live_detail_activity);
        //注册EventBus
        org.greenrobot.eventbus.EventBus.getDefault().register(this);

        // Must come before fetchLiveInfo, which builds its request from the liveId set here.
        initData();
        initView();
        initPlayer();
        initListener();
        initAdapters();
        initAitManager();

        fetchLiveInfo();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        org.greenrobot.eventbus.EventBus.getDefault().unregister(this);
        // msgListener is null when initIm returned before registering it, for example after a
        // failed SDK init or a room that was not live.
        if (msgListener != null) {
            V2TIMManager.getMessageManager().removeAdvancedMsgListener(msgListener);
        }
        // Clears the group listener installed in initIm so member-enter callbacks stop reaching
        // this activity.
        V2TIMManager.getInstance().setGroupListener(null);
        // The true argument to stopPlay also clears the last video frame from the view.
        livePlayer.stopPlay(true);
        videoView.onDestroy();
        // Quits the group only when the room loaded with a chatroom id; the null callback means
        // the result is not observed.
        if (liveInfo != null && !TextUtils.isEmpty(liveInfo.chatroomId)) {
            V2TIMManager.getInstance().quitGroup(liveInfo.chatroomId, null);
        }
        // Tells the server this viewer left; runs whenever a room id was loaded, even if playback
        // never started.
        if (liveInfo != null && !TextUtils.isEmpty(liveInfo.id)) {
            leaveLiveRoom();
        }
    }

    /**
     * 左右横滑切换 collapseImage 与 expandLayout 的显示
     */

    private float touchDownX = 0, touchUpX = 0, touchDownY = 0, touchUpY = 0;

    /**
     * Swipe detection runs before children see the event and the event is always passed on
     * afterwards. Example: down at x=600, up at x=350 with y moving 30 gives 250 > 200 and 30 <
     * 80, so the expanded car layout shows and the collapse icon hides; a right swipe of the same
     * size does the reverse. A vertical drift of 80 or more, or a horizontal move of 200 or less,
     * changes nothing.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            //获取当前按下的x，y坐标
            touchDownX = ev.getX();
            touchDownY = ev.getY();
        }
        if (ev.getAction() == MotionEvent.ACTION_UP) {
            //获取当前抬起的x，y坐标
            touchUpX = ev.getX();
            touchUpY = ev.getY();
            if (touchDownX - touchUpX > 200 && Math.abs(touchUpY - touchDownY) < 80) {
                collapseImage.setVisibility(View.GONE);
                expandLayout.setVisibility(View.VISIBLE);
            } else if (touchUpX - touchDownX > 200 && Math.abs(touchUpY - touchDownY) < 80) {
                expandLayout.setVisibility(View.GONE);
                collapseImage.setVisibility(View.VISIBLE);
            }
        }
        return super.dispatchTouchEvent(ev);
    }


    /**
     * Passes the result to the generated LivePermissions helper, which calls the annotated
     * permission methods below.
     */
    @SuppressLint("NeedOnRequestPermissionsResult")
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // 摄像头、相册权限回调
        LivePermissions.onRequestPermissionsResult(this, requestCode, grantResults);
    }


    /**
     * A VIEW intent reads the "id" query parameter of its data URI; any other launch reads the
     * "id" extra. A VIEW intent without data leaves liveId null.
     */
    private void initData() {
        Intent intent = getIntent();
        if (Intent.ACTION_VIEW.equals(intent.getAction())) {
            Uri uri = intent.getData();
            if (uri != null) {
                liveId = uri.getQueryParameter("id");
            }
        } else {
            liveId = getIntent().getStringExtra("id");
        }
    }

    /**
     * Every later init step dereferences these fields, so this must run before initPlayer and
     * initListener.
     */
    private void initView() {
        videoView = findViewById(R.id.videoView);
        playerContainer = findViewById(R.id.player_container);
        collapseImage = findViewById(R.id.iv_collapse_car);
        expandLayout = findViewById(R.id.layout_expand_car);
        storeLayout = findViewById(R.id.layout_store);
        anchorAvatar = findViewById(R.id.ik_anchor_avatar);
        anchorNameText = findViewById(R.id.tv_anchor_name);
        popularityText = findViewById(R.id.tv_popularity);
        followAnchorImage = findViewById(R.id.iv_attention);
        closeImage = findViewById(R.id.iv_close);
        chatRecycler = findViewById(R.id.rcv_chat);
        inputLayout = findViewById(R.id.ll_input_layout);
        likeLayout = findViewById(R.id.fl_like);
        heartLayout = findViewById(R.id.heart_layout);
        shareLayout = findViewById(R.id.ll_share);
        detailLayout = findViewById(R.id.fl_detail);
        keyboardPanel = findViewById(R.id.ll_keyboard);
        inputEdit = findViewById(R.id.et_content);
        sendButton = findViewById(R.id.tv_send);
        userCardLayout = findViewById(R.id.rl_user_layout);
        userCardMask = findViewById(R.id.layout_user_mask);
        userAvatar = findViewById(R.id.iv_user_avatar);
        userNameText = findViewById(R.id.tv_user_name);
        userSignText = findViewById(R.id.tv_user_sign);
        fansCountText = findViewById(R.id.tv_fans_count);
        followCountText = findViewById(R.id.tv_follow_count);
        likeCountText = findViewById(R.id.tv_like_count);
        aitMessageText = findViewById(R.id.tv_ait_msg);
        userFollowButton = findViewById(R.id.tv_follow);
        userAtButton = findViewById(R.id.tv_at);
        permissionButton = findViewById(R.id.tv_permission);
        viewerCountLayout = findViewById(R.id.fl_viewer);
        viewerAvatar1 = findViewById(R.id.iv_viewer1);
        viewerAvatar2 = findViewById(R.id.iv_viewer2);
        viewerAvatar3 = findViewById(R.id.iv_viewer3);
        viewerCountText = findViewById(R.id.tv_viewer_count);
        viewerPanel = findViewById(R.id.ll_viewer_panel);
        viewerPanelMask = findViewById(R.id.layout_viewer_panel_mask);
        refreshLayout = findViewById(R.id.srl_viewer);
        viewerRecycler = findViewById(R.id.rcv_viewer);
        liveCarLayout = findViewById(R.id.fl_live_car);
        carImage = findViewById(R.id.iv_car);
        carNameText = findViewById(R.id.tv_car_name);
        carDetailButton = findViewById(R.id.tv_car_detail);
        carCloseImage = findViewById(R.id.iv_close_car);
        offlineLayout = findViewById(R.id.ll_offline);
        backButton = findViewById(R.id.tv_back);
        loadingWheel = findViewById(R.id.pw_loading);
    }


    /**
     * Routes clicks to onClick, play events to onPlayEvent and refresh or load-more gestures to
     * onRefresh and onLoadMore.
     */
    private void initListener() {
        setOnClickListener(expandLayout);
        setOnClickListener(closeImage);
        setOnClickListener(collapseImage);
        setOnClickListener(storeLayout);
        setOnClickListener(followAnchorImage);
        setOnClickListener(inputLayout);
        likeLayout.setOnClickListener(this);
        setOnClickListener(shareLayout);
        setOnClickListener(sendButton);
        setOnClickListener(userAvatar);
        setOnClickListener(userCardMask);
        setOnClickListener(backButton);
        setOnClickListener(offlineLayout);
        setOnClickListener(userFollowButton);
        setOnClickListener(userAtButton);
        setOnClickListener(permissionButton);
        setOnClickListener(viewerCountLayout);
        setOnClickListener(viewerCountText);
        setOnClickListener(viewerPanelMask);
        setOnClickListener(carDetailButton);
        setOnClickListener(carCloseImage);
        setOnClickListener(detailLayout);
        setOnClickListener(aitMessageText);

        livePlayer.setPlayListener(this);
        refreshLayout.setOnRefreshListener(this);
        refreshLayout.setOnLoadMoreListener(this);

        // Opening the keyboard shows the input panel and focuses the edit box; closing it hides
        // the panel, restores the default hint and drops aitTarget, so a mention not sent before
        // the keyboard closes is discarded.
        KeyboardHeightWatcher.attach(this, new KeyboardHeightWatcher.KeyboardListener() {
            @Override
            public void onKeyboardOpened() {
                Log.e("=======", "键盘弹出");
                keyboardShown = true;
                keyboardPanel.setVisibility(View.VISIBLE);
                inputEdit.setFocusable(true);
                inputEdit.setFocusableInTouchMode(true);
                inputEdit.requestFocus();
            }

            @Override
            public void onKeyboardClosed() {
                Log.e("=======", "键盘收起");
                keyboardShown = false;
                keyboardPanel.setVisibility(View.GONE);
                // Restoring the plain hint matters because the send branch treats any hint
                // containing "@" as a mention.
                inputEdit.setHint("说点什么…");
                aitTarget = null;
            }
        });
    }

    /**
     * Dispatches every registered view by id; branches that need the loaded room return early
     * while liveInfo is null.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // The collapse icon finishes the activity, the same as the close icon.
            case R.id.iv_collapse_car:
                finish();
                break;
            case R.id.layout_store:
                // Without a store id the store area opens the anchor's user card via
                // fetchUserSummary; with one it opens the store detail page with an empty brand
                // id.
                if (liveInfo != null) {
                    if (TextUtils.isEmpty(liveInfo.storeId)) {
                        fetchUserSummary(liveInfo.uid);
                    } else {
                        //跳转门店详情
                        Intent intent = new Intent(mContext, StoreDetailActivity.class);
                        intent.putExtra("storeId", liveInfo.storeId);
                        intent.putExtra("brandId", "");
                        startActivity(intent);
                    }
                }
                break;
            case R.id.iv_attention:
                if (liveInfo != null) {
                    followAnchor();
                }
                break;
            case R.id.iv_close:
                finish();
                break;
            case R.id.ll_share:
                // Returns rather than breaks, since the share text is built from liveInfo fields.
                if (liveInfo == null) {
                    return;
                }
                // Title is the anchor nickname joined to the room title; image and link come from
                // liveInfo.
                new ShareSheetDialog(mContext,  liveInfo.nickname + "正在直播：" + liveInfo.title,
                        "Hey！我发现了一个有趣的地方，想邀请你一起来星途看直播", liveInfo.liveImg, liveInfo.shareUrl)
                        .show();
                break;
            case R.id.layout_user_mask:
                if (userCardLayout.getVisibility() == View.VISIBLE) {
                    userCardLayout.setVisibility(View.GONE);
                }
                break;
            // Requests camera, microphone and storage through the generated helper; granted,
            // denied and never-ask-again all end in openChat.
            case R.id.tv_permission:
                LivePermissions.requestLivePermissions(LiveDetailActivity.this);
                break;
            case R.id.iv_user_avatar:
                // The card avatar opens the user's home page, except when the card shows the
                // viewer's own id.
                if (selectedUser != null && !TextUtils.isEmpty(selectedUser.id)) {
                    if (!selectedUser.id.equals(mSp.getUserId())) {
                        Intent intent = new Intent(mContext, UserHomePageActivity.class);
                        intent.putExtra("uid", selectedUser.id);
                        startActivity(intent);
                    }
                }
                break;
            case R.id.tv_follow:
                // Needs a login token; follow 0 triggers followUser and 1 triggers unfollowUser,
                // any other value does nothing.
                if (!TextUtils.isEmpty(mSp.getToken())) {
                    if (selectedUser != null) {
                        switch (selectedUser.follow) {
                            case 0:
                                followUser(selectedUser.id);
                                break;
                            case 1:
                                unfollowUser(selectedUser.id);
                                break;
                        }
                    }
                } else {
                    LoginNavigator.startLogin(mContext);
                }
                break;
            case R.id.tv_at:
                if (!TextUtils.isEmpty(mSp.getToken())) {
                    if (userCardLayout.getVisibility() == View.VISIBLE) {
                        userCardLayout.setVisibility(View.GONE);
                    }
                    // The selected user becomes the target (tuid, tnickName) and the logged-in
                    // user the sender (fuid, fnickName).
                    aitTarget = new AitUserBean(selectedUser.id, selectedUser.nickname, mSp.getUserId(), mSp.getNickname());
                    if (!keyboardShown) {
                        showKeyBoard();
                    }
                    // The "@" in this hint is the marker the send branch checks to build a
                    // mention.
                    inputEdit.setHint("@" + aitTarget.tnickName);
                } else {
                    LoginNavigator.startLogin(mContext);
                }
                break;
            case R.id.tv_send:
                if (liveInfo == null) {
                    return;
                }
                // Input is trimmed, so whitespace-only text counts as empty and only shows a
                // toast.
                String input = inputEdit.getText().toString().trim();
                if (TextUtils.isEmpty(input)) {
                    ToastUtils.showShort("请输入评论内容");
                } else {
                    showKeyBoard();
                    String msg = "";
                    // Mention detection rests on the hint. Example: hint "@Tom", input "hi" gives
                    // msg "@Tom hi"; a "ta" custom message carrying both user pairs goes to the
                    // group, then the same text goes through sendGroupText, so the room sees the
                    // line and Tom's client also queues a banner.
                    if (inputEdit.getHint().toString().contains("@")) {
                        msg = "@" + aitTarget.tnickName + " " + input;
                        //TA消息
                        JSONObject object = new JSONObject();
                        try {
                            object.put("type", "ta");
                            object.put("tuid", aitTarget.tuid);
                            object.put("tnickName", aitTarget.tnickName);
                            object.put("fuid", aitTarget.fuid);
                            object.put("fnickName", aitTarget.fnickName);
                            object.put("msg", msg);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        // Sent with a null callback, so a failure here does not stop the following
                        // text send.
                        V2TIMManager.getInstance().sendGroupCustomMessage(object.toString().getBytes(), liveInfo.chatroomId, V2TIMMessage.V2TIM_PRIORITY_NORMAL, null);
                    } else {
                        msg = input;
                    }
                    // Both branches end here; the input is cleared only when the IM send succeeds.
                    sendGroupText(msg);
                }
                break;
            case R.id.fl_detail:
                if (liveInfo == null) {
                    return;
                }
                //信息弹窗
                if (infoDialog == null) {
                    // Captures id, title, store id and uid once; later taps reuse this dialog.
                    infoDialog = new LiveCarDialog(mContext, liveInfo.id, liveInfo.title, liveInfo.storeId, liveInfo.uid);
                }
                infoDialog.show();
                break;
            case R.id.iv_close_car:
                if (liveCarLayout.getVisibility() == View.VISIBLE) {
                    // The close icon uses INVISIBLE, keeping the card's space, while a "cancelCar"
                    // message uses GONE.
                    liveCarLayout.setVisibility(View.INVISIBLE);
                }
                break;
            case R.id.tv_car_detail:
                //留资弹窗
                ClueFormDialog cf = new ClueFormDialog(mContext, liveCar.brandId, liveCar.brandName, liveCar.seriesId, liveCar.seriesName, liveInfo.title, liveInfo.storeId, liveInfo.uid);
                cf.show();
                break;
            case R.id.ll_input_layout:
                // Tapping the input bar opens the keyboard only for logged-in users; others are
                // sent to login.
                if (!TextUtils.isEmpty(mSp.getToken())) {
                    showKeyBoard();
                } else {
                    LoginNavigator.startLogin(mContext);
                }
                break;
            case R.id.fl_like:
                // The local heart animation plays on every tap; only the broadcast is
                // rate-limited.
                if (heartLayout != null) {
                    heartLayout.addHeart();
                }
                if (likeLimiter == null) {
                    likeLimiter = new LikeLimiter();
                    likeLimiter.setLimit(2, 1);
                }
                // Only an acquired tap sends a "like" custom message, which other viewers'
                // listeners turn into a heart.
                if (likeLimiter.tryAcquire()) {
                    //点赞
                    JSONObject object = new JSONObject();
                    try {
                        object.put("type", "like");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    // Checked after the limiter, so a tap before the room loads uses up a permit
                    // and shows only the local heart.
                    if (liveInfo == null) {
                        return;
                    }
                    V2TIMManager.getInstance().sendGroupCustomMessage(object.toString().getBytes(), liveInfo.chatroomId, V2TIMMessage.V2TIM_PRIORITY_NORMAL, null);
                }
                break;
            case R.id.tv_ait_msg:
                if (!TextUtils.isEmpty(mSp.getToken())) {
                    // Replies to the banner's sender: the pending mention's fuid and fnickName
                    // become the new target and its tuid and tnickName the sender.
                    aitTarget = new AitUserBean(pendingAitUser.fuid, pendingAitUser.fnickName, pendingAitUser.tuid, pendingAitUser.tnickName);
                    // Stops the mention queue once the user acts on the banner.
                    aitManager.cancel();
                    if (!keyboardShown) {
                        showKeyBoard();
                    }
                    inputEdit.setHint("@" + aitTarget.tnickName);
                } else {
                    LoginNavigator.startLogin(mContext);
                }
                break;
            case R.id.tv_viewer_count:
            // The avatar strip and the count text both open the viewer panel.
            case R.id.fl_viewer:
                if (viewerPanel.getVisibility() == View.GONE) {
                    viewerPanel.setVisibility(View.VISIBLE);
                }
                break;
            case R.id.layout_viewer_panel_mask:
                if (viewerPanel.getVisibility() == View.VISIBLE) {
                    viewerPanel.setVisibility(View.GONE);
                }
                break;
            case R.id.tv_back:
                // Routed through onBackPressed so the offline rule there also applies to this
                // button.
                onBackPressed();
                break;
            default:
                break;
        }
    }

    /**
     * While the offline layout is visible, back starts MainActivity with NEW_TASK and CLEAR_TASK,
     * replacing the whole task instead of returning to the previous screen.
     */
    @Override
    public void onBackPressed() {
        if (offlineLayout.getVisibility() == View.VISIBLE) {
            Intent intent = new Intent(this, MainActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(intent);
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onPlayEvent(int event, Bundle param) {
        // Codes -2301 and 2006 hide the spinner and show the offline layout; 2007 and 2103 show
        // the spinner; 2004 and 2003 hide it. Other codes are ignored.
        if (event == -2301 || event == 2006) {
            loadingWheel.setVisibility(View.GONE);
            offlineLayout.setVisibility(View.VISIBLE);
        }
        if (event == 2007) {
            loadingWheel.setVisibility(View.VISIBLE);
        }
        if (event == 2103) {
            loadingWheel.setVisibility(View.VISIBLE);
        }
        if (event == 2004) {
            loadingWheel.setVisibility(View.GONE);
        }
        if (event == 2003) {
            loadingWheel.setVisibility(View.GONE);
        }
    }

    /**
     * Required by the play-listener interface; network statistics are not used.
     */
    @Override
    public void onNetStatus(Bundle status) {

    }

    /**
     * Called by the generated helper once all four permissions are granted.
     */
    @NeedsPermission({Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE})
    public void openChatPermitted() {
        openChat();
    }

    /**
     * Continues the request straight away, so the system dialog appears with no explanation step.
     */
    @OnShowRationale({Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE})
    public void showPermissionRationale(PermissionRequest request) {
        // 第一个拒绝授权的回调，这里需要调用request.proceed() or  request.cancel()
        request.proceed();
    }

    /**
     * A denial still opens the chat, so the permission outcome does not change what the user gets.
     */
    @OnPermissionDenied({Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE})
    public void onChatPermissionDenied() {
        //用户拒绝权限后的回调
        openChat();
    }

    @OnNeverAskAgain({Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE})
    public void onChatPermissionNeverAskAgain() {
        openChat();
    }

    /**
     * Posts to the fans-add endpoint with the anchor's uid. On success it marks fansStatus 1,
     * hides the follow icon and broadcasts a "follow" custom message with the viewer's own uid and
     * nickname, which other clients show as a follow row.
     */
    private void followAnchor() {
        ProgressDialogHelper.showProgress();
        OkGoUtil.post("https://api.example/api/customer/v1/userFans/add/" + liveInfo.uid).execute(new JsonCallback<BaseResponse<String>>() {
            @Override
            public void onSuccess(Response<BaseResponse<String>> response) {
                ProgressDialogHelper.hideProgress();
                ToastUtils.showShort("关注成功");
                liveInfo.fansStatus = 1;
                followAnchorImage.setVisibility(View.GONE);
                JSONObject object = new JSONObject();
                try {
                    object.put("type", "follow");
                    object.put("uid", mSp.getUserId());
                    object.put("nickName", mSp.getNickname());
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                V2TIMManager.getInstance().sendGroupCustomMessage(object.toString().getBytes(), liveInfo.chatroomId, V2TIMMessage.V2TIM_PRIORITY_NORMAL, null);
            }

            @Override
            public void onError(Response<BaseResponse<String>> cloudResponse) {
                ProgressDialogHelper.hideProgress();
                ErrorBackUtil.onErrorMsg(cloudResponse);
            }
        });
    }

    /**
     * Loads the room by liveId and drives the rest of setup from its status: 1 starts playback and
     * IM, 2 shows the offline layout, and any other value does neither, leaving the spinner as it
     * was.
     */
    private void fetchLiveInfo() {
        ProgressDialogHelper.showProgress();
        OkGoUtil.get("https://api.example/api/live/v1/liveInfo/" + liveId).execute(new JsonCallback<BaseResponse<LiveInfoBean>>() {

            @Override
            public void onSuccess(Response<BaseResponse<LiveInfoBean>> response) {
                ProgressDialogHelper.hideProgress();
                // Stored before anything else, since the view updates, IM setup and later click
                // handlers all read it.
                liveInfo = response.body().data;

                GlideImageLoader.loadImageWithPlaceholder(mContext, liveInfo.avatarImagePath, anchorAvatar);
                anchorNameText.setText(liveInfo.nickname);
                // fansStatus 0 shows the follow icon; any other value hides it.
                if (liveInfo.fansStatus == 0) {
                    followAnchorImage.setVisibility(View.VISIBLE);
                } else {
                    followAnchorImage.setVisibility(View.GONE);
                }
                String flv = liveInfo.pullCurrentFlv;
                if (liveInfo.status == 1) {
                    //直播中
                    loadingWheel.setVisibility(View.VISIBLE);
                    // Plays the room's FLV pull address as a live FLV stream; onPlayEvent then
                    // toggles the spinner and offline view.
                    livePlayer.startPlay(flv, TXLivePlayer.PLAY_TYPE_LIVE_FLV);
                    popularityText.setText("本场人气值" + liveInfo.onlineCount);
                    //初始化IM并登录
                    initIm();
                } else if (liveInfo.status == 2) {
                    //下播
                    loadingWheel.setVisibility(View.GONE);
                    offlineLayout.setVisibility(View.VISIBLE);
                }
                // A room with a car fills and shows the card; without one the card is INVISIBLE
                // but keeps its space.
                if (liveInfo.liveCar != null) {
                    liveCar = liveInfo.liveCar;
                    liveCarLayout.setVisibility(View.VISIBLE);
                    GlideImageLoader.loadImage(mContext, liveInfo.liveCar.seriesImage, carImage);
                    carNameText.setText(liveInfo.liveCar.seriesName);
                } else {
                    liveCarLayout.setVisibility(View.INVISIBLE);
                }
                addPageView(liveInfo.id, liveInfo.title);
            }

            @Override
            public void onError(Response<BaseResponse<LiveInfoBean>> cloudResponse) {
                ProgressDialogHelper.hideProgress();
                ErrorBackUtil.onErrorMsg(cloudResponse);
            }
        });
    }


    /**
     * Loads one page of the group's members; per the comment below, role filter 4 means ordinary
     * members. Example: first call with nextSeq 0 clears the list and finishes refresh; a result
     * cursor of 100 is stored, so load-more sends 100, appends and finishes load-more; a result
     * cursor of 0 disables load-more and leaves nextSeq as it was.
     */
    private void loadViewers(String roomId) {
        // 4：普通成员
        V2TIMManager.getGroupManager().getGroupMemberList(roomId, 4, nextSeq, new V2TIMValueCallback<V2TIMGroupMemberInfoResult>() {
            @Override
            public void onSuccess(V2TIMGroupMemberInfoResult v2TIMGroupMemberInfoResult) {

                // The cursor value decides whether this response ends a refresh (replace) or a
                // load-more (append).
                if (nextSeq == 0) {
                    viewerList.clear();
                    refreshLayout.finishRefresh();
                } else {
                    refreshLayout.finishLoadMore();
                }
                List<V2TIMGroupMemberFullInfo> list = v2TIMGroupMemberInfoResult.getMemberInfoList();
                for (V2TIMGroupMemberFullInfo i : list) {
                    if (!TextUtils.isEmpty(i.getUserID())) {
                        // Ids containing "." are skipped, matching the click handlers that treat
                        // such ids as guests.
                        if (i.getUserID().indexOf(".") == -1) {
                            LiveUserListBean bean = new LiveUserListBean(i.getUserID(), i.getFaceUrl(), i.getNickName());
                            viewerList.add(bean);
                        }
                    }
                }
                viewerAdapter.notifyDataSetChanged();
                // A non-zero cursor is kept for the next page; zero means no more pages.
                if (v2TIMGroupMemberInfoResult.getNextSeq() != 0) {
                    nextSeq = v2TIMGroupMemberInfoResult.getNextSeq();
                } else {
                    refreshLayout.setEnableLoadMore(false);
                }

                // With no listed members the count and all three avatars are hidden.
                if (viewerList.size() > 0) {
                    updateViewerPanel();
                } else {
                    viewerCountText.setVisibility(View.GONE);
                    viewerAvatar1.setVisibility(View.GONE);
                    viewerAvatar2.setVisibility(View.GONE);
                    viewerAvatar3.setVisibility(View.GONE);
                }
            }

            @Override
            public void onError(int i, String s) {
                LogUtils.e("=====" + i + "======" + s);
            }
        });
    }

    /**
     * The count reflects loaded members, not the whole room, and caps its label: 10000 entries
     * show "9999+". Avatars fill from the third slot down: with three or more, entries 0, 1, 2 go
     * to avatar 3, 2, 1; with two, entries 0, 1 go to avatar 2, 1. Only called with a non-empty
     * list.
     */
    private void updateViewerPanel() {
        viewerCountText.setVisibility(View.VISIBLE);
        viewerCountText.setText(viewerList.size() > 9999 ? "9999+" : "" + viewerList.size());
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
            default:// 3 or more
                GlideImageLoader.loadImageWithPlaceholder(mContext, viewerList.get(0).image, viewerAvatar3);
                GlideImageLoader.loadImageWithPlaceholder(mContext, viewerList.get(1).image, viewerAvatar2);
                GlideImageLoader.loadImageWithPlaceholder(mContext, viewerList.get(2).image, viewerAvatar1);
                viewerAvatar1.setVisibility(View.VISIBLE);
                viewerAvatar2.setVisibility(View.VISIBLE);
                viewerAvatar3.setVisibility(View.VISIBLE);
                break;
        }
    }

    /**
     * Fetches another user's summary and, only on success, shows the user card and stores the
     * result in selectedUser. Follow 0 or 1 sets the button label; any other value leaves the
     * previous label.
     */
    private void fetchUserSummary(String uid) {
        OkGoUtil.get("https://api.example/api/customer/v2/msgUserSummary/other/" + uid).execute(new JsonCallback<BaseResponse<LiveUserInfo>>() {

            @Override
            public void onSuccess(Response<BaseResponse<LiveUserInfo>> response) {
                userCardLayout.setVisibility(View.VISIBLE);
                selectedUser = response.body().data;
                GlideImageLoader.loadImageWithPlaceholder(mContext, selectedUser.avatarImagePath, userAvatar);
                userNameText.setText(selectedUser.nickname);
                userSignText.setText(selectedUser.signature);
                fansCountText.setText(selectedUser.fansNumber);
                followCountText.setText(selectedUser.followNumber);
                likeCountText.setText(selectedUser.likeNumber);
                switch (selectedUser.follow) {
                    case 0:
                        userFollowButton.setText("+关注");
                        break;
                    case 1:
                        userFollowButton.setText("已关注");
                        break;
                }

            }

            @Override
            public void onError(Response<BaseResponse<LiveUserInfo>> cloudResponse) {
                ErrorBackUtil.onErrorMsg(cloudResponse);
            }
        });
    }


    /**
     * Needs a login token and a selected user; hides the card and opens a one-to-one chat keyed by
     * that user's id and nickname. Without a selected user nothing happens.
     */
    private void openChat() {
        if (!TextUtils.isEmpty(mSp.getToken())) {
            if (selectedUser != null) {
                if (userCardLayout.getVisibility() == View.VISIBLE) {
                    userCardLayout.setVisibility(View.GONE);
                }
                ChatInfo chatInfo = new ChatInfo();
                chatInfo.setType(V2TIMConversation.V2TIM_C2C);
                chatInfo.setId(selectedUser.id);
                chatInfo.setChatName(selectedUser.nickname);
                Intent intent = new Intent(mContext, ChatActivity.class);
                intent.putExtra("chatInfo", chatInfo);
                startActivity(intent);
            }
        } else {
            LoginNavigator.startLogin(mContext);
        }
    }


    /**
     * The queue listener shows the banner with the sender's nickname followed by the message when
     * an item starts and hides it when the item is ready.
     */
    private void initAitManager() {
        aitManager = new DelayedQueue<AitUserBean>();
        aitManager.setListener(new DelayedQueue.QueueListener<AitUserBean>() {
            @Override
            public boolean onItemStart(AitUserBean entity) {
                // Remembered so a banner tap can reply to this sender.
                pendingAitUser = entity;
                aitMessageText.setVisibility(View.VISIBLE);
                aitMessageText.setText(entity.fnickName + entity.msg);
                return false;
            }

            @Override
            public boolean onItemReady(AitUserBean entity) {
                aitMessageText.setVisibility(View.GONE);
                return false;
            }
        });
    }

    /**
     * Configures automatic cache adjustment between 1 and 5 seconds, fills the screen with the
     * video and renders it in portrait.
     */
    private void initPlayer() {
        TXLivePlayConfig config = new TXLivePlayConfig();
        config.setAutoAdjustCacheTime(true);
        config.setMinAutoAdjustCacheTime(1.0f);
        config.setMaxAutoAdjustCacheTime(5.0f);
        livePlayer = new TXLivePlayer(mContext);
        livePlayer.setPlayerView(videoView);
        livePlayer.setRenderMode(TXLiveConstants.RENDER_MODE_FULL_FILL_SCREEN);
        livePlayer.setRenderRotation(TXLiveConstants.RENDER_ROTATION_PORTRAIT);
    }

    private void initAdapters() {
        // Click callbacks from chat rows go to onChatClick.
        chatAdapter = new LiveChatAdapter(mContext, chatList, this);
        // Built with true as its third argument; new messages are inserted at index 0 of chatList.
        chatRecycler.setLayoutManager(new MyLinearLayoutManager(mContext, MyLinearLayoutManager.VERTICAL, true));
        chatRecycler.setAdapter(chatAdapter);

        // Viewer rows report clicks to onUserClick.
        viewerAdapter = new LiveUserAdapter(mContext, viewerList, this);
        viewerRecycler.setLayoutManager(new MyLinearLayoutManager(mContext));
        viewerRecycler.setAdapter(viewerAdapter);
    }

    /**
     * Notifies the server that this viewer left; both outcomes are ignored because it runs from
     * onDestroy.
     */
    private void leaveLiveRoom() {
        OkGoUtil.put("https://api.example/api/live/v1/quit/" + liveInfo.id).execute(new JsonCallback<BaseResponse<String>>() {
            @Override
            public void onSuccess(Response<BaseResponse<String>> response) {

            }

            @Override
            public void onError(Response<BaseResponse<String>> cloudResponse) {
            }
        });
    }

    /**
     * Initialises the IM SDK with debug logging and a listener that only logs connection state;
     * sdkInited becomes true only when initSDK returns true.
     */
    private void initImSdk() {
        //初始化sdk
        V2TIMSDKConfig config = new V2TIMSDKConfig();
        config.setLogLevel(V2TIMSDKConfig.V2TIM_LOG_DEBUG);
        V2TIMSDKListener v2TIMSDKListener = new V2TIMSDKListener() {
            @Override
            public void onConnecting() {
//通知当前 SDK 正在连接到腾讯云服务器
                LogUtils.e("======正在连接到腾讯云服务器====");
            }

            @Override
            public void onConnectSuccess() {
//通知 SDK 已经成功连接到腾讯云服务器
                LogUtils.e("======已经成功连接到腾讯云服务器====");
            }

            @Override
            public void onConnectFailed(int code, String error) {
//通知 SDK 连接腾讯云服务器失败
                LogUtils.e("======连接腾讯云服务器失败====");
            }
        };
        boolean sdkInitResult = V2TIMManager.getInstance().initSDK(mContext, IM_SDK_APP_ID, config, v2TIMSDKListener);
        if (sdkInitResult == true) {
            sdkInited = true;
        }
    }

    /**
     * Initialises the SDK if needed, logs in with the room's pull identity and signature, and on
     * success chains updateImSelfInfo into joinChatRoom. The message and group listeners are
     * registered right away, without waiting for login.
     */
    private void initIm() {
        if (!sdkInited) {
            initImSdk();
            if (!sdkInited) {
                return;
            }
        }

        V2TIMManager.getInstance().login(liveInfo.pullUid, liveInfo.userSig, new V2TIMCallback() {
            @Override
            public void onError(int i, String s) {
                LogUtils.e("====登录失败" + i + s);
            }

            @Override
            public void onSuccess() {
                LogUtils.e("====登录成功====");
                // Login must finish before the self-info update, which in turn must finish before
                // the group join.
                updateImSelfInfo();
            }
        });
        V2TIMManager.getInstance();
        // Handles only messages that carry a group id; custom messages are parsed as JSON and
        // dispatched on their "type" field, text messages become chat rows.
        msgListener = new V2TIMAdvancedMsgListener() {

            @Override
            public void onRecvNewMessage(V2TIMMessage msg) {
                super.onRecvNewMessage(msg);
                if (!TextUtils.isEmpty(msg.getGroupID())) {
                    switch (msg.getElemType()) {
                        case V2TIMMessage.V2TIM_ELEM_TYPE_CUSTOM: //自定义消息
                            V2TIMCustomElem customElem = msg.getCustomElem();
                            // Decoded with the platform default charset, matching the getBytes()
                            // call used by the sending branches of this class.
                            String s = new String(customElem.getData());
                            JSONObject object = null;
                            try {
                                object = new JSONObject(s);
                                String type = object.getString("type");
                                switch (type) {
                                    case "userCount": //获取人数

                                        // The "number" field is shown as-is; a missing field
                                        // throws JSONException, which is caught below and the
                                        // message dropped.
                                        String userCount = object.getString("number");
                                        popularityText.setText("本场人气值" + userCount);
                                        break;
                                    case "like":
                                        // Received like messages only animate a heart; they are
                                        // not counted.
                                        heartLayout.addHeart();
                                        break;
                                    case "follow":

                                        LiveChatBean followBean = new LiveChatBean();
                                        followBean.isFollow = true;
                                        followBean.uid = object.getString("uid");
                                        followBean.nickName = object.getString("nickName");
                                        // Follow rows carry a uid and nickname but no message
                                        // text, set apart by isFollow.
                                        chatList.add(0, followBean);
                                        chatAdapter.notifyDataSetChanged();
                                        break;
                                    case "ta":
                                        String tuid = object.getString("tuid");
                                        // Queues the mention only when its target is the logged-in
                                        // user; other users' mentions are ignored here.
                                        if (mSp.getUserId().equals(tuid)) {
                                            LogUtils.e("========@TA=========");
                                            String fuid = object.getString("fuid");
                                            String fnickName = object.getString("fnickName");
                                            String tnickName = object.getString("tnickName");
                                            String msg1 = object.getString("msg");
                                            AitUserBean aitUserBean = new AitUserBean();
                                            aitUserBean.msg = msg1;
                                            aitUserBean.tnickName = tnickName;
                                            aitUserBean.tuid = tuid;
                                            aitUserBean.fnickName = fnickName;
                                            aitUserBean.fuid = fuid;
                                            aitManager.enqueue(aitUserBean);
                                        }
                                        break;
                                    case "updateCar":
                                        String car = object.getString("car");
                                        // The car JSON is parsed with fastjson and replaces
                                        // liveCar, so the clue form then uses the new car.
                                        liveCar = JSON.parseObject(car, LiveCarBean.class);
                                        liveCarLayout.setVisibility(View.VISIBLE);
                                        GlideImageLoader.loadImage(mContext, liveCar.seriesImage, carImage);
                                        carNameText.setText(liveCar.seriesName);
                                        break;
                                    case "cancelCar":
                                        liveCarLayout.setVisibility(View.GONE);
                                        break;
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            break;
                        case V2TIMMessage.V2TIM_ELEM_TYPE_TEXT:
                            LogUtils.e("======聊天回调====text" + msg.getTextElem().getText() + "sender" + msg.getNickName());
                            LiveChatBean bean = new LiveChatBean();
                            // Flags the row as the anchor's when the sender equals the group owner
                            // found by fetchGroupOwner.
                            if (anchorUid.equals(msg.getSender())) {
                                bean.isAnchor = true;
                            }
                            bean.uid = msg.getSender();
                            bean.nickName = msg.getNickName();
                            bean.msg = msg.getTextElem().getText();

                            chatList.add(0, bean);
                            chatAdapter.notifyDataSetChanged();
                            break;
                    }
                }
            }
        };
        // Registered once per initIm call; onDestroy removes this same instance.
        V2TIMManager.getMessageManager().addAdvancedMsgListener(msgListener);

        // On member entry each member with a non-empty id becomes a chat row at the top, then what
        // 1 is posted so the adapter refresh and viewer reload run through the handler.
        V2TIMManager.getInstance().setGroupListener(new V2TIMGroupListener() {
            @Override
            public void onMemberEnter(String groupID, List<V2TIMGroupMemberInfo> memberList) {
                super.onMemberEnter(groupID, memberList);
                for (V2TIMGroupMemberInfo i : memberList) {
                    if (!TextUtils.isEmpty(i.getUserID())) {
                        LiveChatBean bean = new LiveChatBean();
                        bean.uid = i.getUserID();
                        bean.nickName = i.getNickName();
                        chatList.add(0, bean);
                    }
                }
                Message msg = new Message();
                msg.what = 1;
                handler.sendMessage(msg);
            }
        });
    }

    //加群
    private void joinChatRoom() {
        // Joins the room's group with no join message; on success looks up the owner so anchor
        // messages can be flagged.
        V2TIMManager.getInstance().joinGroup(liveInfo.chatroomId, null, new V2TIMCallback() {
            @Override
            public void onSuccess() {
                LogUtils.e("====加群成功====");
                // Re-checked inside the callback because it runs after the join completes.
                if (liveInfo != null) {
                    fetchGroupOwner(liveInfo.chatroomId);
                }
            }

            @Override
            public void onError(int i, String s) {
                LogUtils.e("====加群失败====" + i + s);
            }
        });
    }

    /**
     * Asks for the info of just this one group and takes the owner of the first result; errors are
     * ignored and anchorUid keeps its earlier value.
     */
    private void fetchGroupOwner(String chatroomId) {
        List<String> groupList = new ArrayList<String>();
        groupList.add(chatroomId);

        V2TIMManager.getGroupManager().getGroupsInfo(groupList, new V2TIMValueCallback<List<V2TIMGroupInfoResult>>() {
            @Override
            public void onSuccess(List<V2TIMGroupInfoResult> v2TIMGroupInfoResults) {
                anchorUid = v2TIMGroupInfoResults.get(0).getGroupInfo().getOwner();
            }

            @Override
            public void onError(int i, String s) {

            }
        });
    }

    //修改信息
    private void updateImSelfInfo() {
        V2TIMUserFullInfo userInfo = new V2TIMUserFullInfo();
        userInfo.setNickname(liveInfo.pullNickname);
        //修改自己信息，设置步入群组
        V2TIMManager.getInstance().setSelfInfo(userInfo, new V2TIMCallback() {
            @Override
            public void onSuccess() {
                joinChatRoom();
            }

            @Override
            public void onError(int i, String s) {

            }
        });
    }

    /**
     * Sends plain text to the room's group. On success it records the comment on the server,
     * inserts the viewer's own row using the pull identity and clears the input; on failure it
     * only logs and keeps the text.
     */
    private void sendGroupText(String msg) {
        //发送群信息
        V2TIMManager.getInstance().sendGroupTextMessage(msg, liveInfo.chatroomId, V2TIMMessage.V2TIM_PRIORITY_NORMAL, new V2TIMValueCallback<V2TIMMessage>() {
            @Override
            public void onSuccess(V2TIMMessage new_message) {
                LogUtils.e("====消息发送成功====" + new_message.getNickName());
                // Runs only after the IM send succeeds, so the server copy follows delivered
                // messages.
                postComment(msg);
                LiveChatBean bean = new LiveChatBean();
                bean.uid = liveInfo.pullUid;
                bean.nickName = liveInfo.pullNickname;
                bean.msg = msg;
                chatList.add(0, bean);
                chatAdapter.notifyDataSetChanged();
                inputEdit.setText("");
            }

            @Override
            public void onError(int code, String desc) {
                LogUtils.e("====消息发送失败====" + code + desc);
            }
        });
    }

    // 评论同步到服务端
    private void postComment(String msg) {
        JSONObject requestJson = new JSONObject();
        try {
            requestJson.put("liveId", liveInfo.id);
            requestJson.put("content", msg);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        OkGoUtil.post("https://api.example/api/live/v1/comment").upJson(requestJson)
                .execute(new JsonCallback<BaseResponse<String>>() {
                    @Override
                    public void onSuccess(Response<BaseResponse<String>> response) {

                    }

                    @Override
                    public void onError(Response<BaseResponse<String>> cloudResponse) {
                    }
                });
    }

    /**
     * Follows the user on the card via the fans-add endpoint. When that user is the anchor it also
     * updates fansStatus and the anchor icon and broadcasts a "follow" message built from the
     * anchor's uid and nickname.
     */
    public void followUser(String followId){
        ProgressDialogHelper.showProgress();
        OkGoUtil.post("https://api.example/api/customer/v1/userFans/add/" + followId).execute(new JsonCallback<BaseResponse<String>>() {
            @Override
            public void onSuccess(Response<BaseResponse<String>> response) {
                ProgressDialogHelper.hideProgress();
                ToastUtils.showShort("关注成功");
                selectedUser.follow = 1;
                userFollowButton.setText("已关注");
                if (followId.equals(liveInfo.uid)) {
                    liveInfo.fansStatus = 1;
                    followAnchorImage.setVisibility(View.GONE);
                    JSONObject object = new JSONObject();
                    try {
                        object.put("type", "follow");
                        object.put("uid", liveInfo.uid);
                        object.put("nickName", liveInfo.nickname);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    V2TIMManager.getInstance().sendGroupCustomMessage(object.toString().getBytes(), liveInfo.chatroomId, V2TIMMessage.V2TIM_PRIORITY_NORMAL, null);
                }
            }

            @Override
            public void onError(Response<BaseResponse<String>> cloudResponse) {
                ProgressDialogHelper.hideProgress();
                ErrorBackUtil.onErrorMsg(cloudResponse);
            }
        });
    }

    /**
     * Unfollows via a PUT to the fans-cancel endpoint and resets the card label; for the anchor it
     * also sets fansStatus 0 and shows the follow icon again. No broadcast or toast is sent.
     */
    public void unfollowUser(String unfollowId){
        ProgressDialogHelper.showProgress();
        OkGoUtil.put("https://api.example/api/customer/v1/userFans/cancel/" + unfollowId).execute(new JsonCallback<BaseResponse<String>>() {
            @Override
            public void onSuccess(Response<BaseResponse<String>> response) {
                ProgressDialogHelper.hideProgress();
                selectedUser.follow = 0;
                userFollowButton.setText("+关注");
                if (unfollowId.equals(liveInfo.uid)) {
                    liveInfo.fansStatus = 0;
                    followAnchorImage.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onError(Response<BaseResponse<String>> cloudResponse) {
                ProgressDialogHelper.hideProgress();
                ErrorBackUtil.onErrorMsg(cloudResponse);
            }
        });
    }

    @Override
    public void setCustomToolbar(CustomBar customBar, ActionBar actionBar) {
        // The live screen hides the action bar entirely.
        actionBar.hide();
    }

    /**
     * Ids containing "." are guests: a toast is shown and selectedUser cleared. The viewer's own
     * row does nothing, and the card opens only for rooms without a store id. Chat rows exist only
     * after fetchLiveInfo set liveInfo, since IM starts from there.
     */
    @Override
    public void onChatClick(LiveChatBean bean) {
        if (bean != null && !TextUtils.isEmpty(bean.uid)) {
            if (bean.uid.indexOf(".") == -1) {
                if (!bean.uid.equals(mSp.getUserId())) {
                    if (TextUtils.isEmpty(liveInfo.storeId)) {
                        //进入用户资料页
                        fetchUserSummary(bean.uid);
                    }
                }
            } else {
                ToastUtils.showShort("游客用户");
                selectedUser = null;
            }
        }
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshlayout) {
        // Pull-to-refresh resets the cursor so the next page replaces the list.
        nextSeq = 0;
        loadViewers(liveInfo.chatroomId);
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshlayout) {
        // Load-more keeps the stored cursor and appends.
        loadViewers(liveInfo.chatroomId);
    }

    /**
     * Same rules as onChatClick, but the viewer panel closes before the card opens.
     */
    @Override
    public void onUserClick(LiveUserListBean bean) {
        if (bean != null && !TextUtils.isEmpty(bean.uid)) {
            if (bean.uid.indexOf(".") == -1) {
                if (!bean.uid.equals(mSp.getUserId())) {
                    if (TextUtils.isEmpty(liveInfo.storeId)) {
                        //进入用户资料页
                        viewerPanel.setVisibility(View.GONE);
                        fetchUserSummary(bean.uid);
                    }
                }
            } else {
                ToastUtils.showShort("游客用户");
                selectedUser = null;
            }
        }
    }

    /**
     * Delivered on the main thread by EventBus; the IM login event triggers loginIm to switch the
     * IM identity to the logged-in account.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEvent messageEvent) {
        if ("com.tencent_im_login".equals(messageEvent.getMessage())) {
            //登录成功
            loginIm();
        }
    }
    /**
     * Fetches a signature for the logged-in account, then logs in with the account's user id. On
     * success it overwrites liveInfo's pull identity, so rows the viewer sends later show the
     * account name, and reruns updateImSelfInfo to rejoin the group. liveInfo must already be
     * loaded.
     */
    private void loginIm() {
        OkGoUtil.get("https://api.example/api/live/v1/userSig").execute(new JsonCallback<BaseResponse<String>>() {

            @Override
            public void onSuccess(Response<BaseResponse<String>> response) {
                V2TIMManager.getInstance().login(mSp.getUserId(), response.body().data, new V2TIMCallback() {
                    @Override
                    public void onError(int i, String s) {
                        LogUtils.e("====登录失败" + i + s);
                    }

                    @Override
                    public void onSuccess() {
                        LogUtils.e("====登录成功====");
                        liveInfo.pullUid = mSp.getUserId();
                        liveInfo.pullNickname = mSp.getNickname();
                        updateImSelfInfo();
                    }
                });
            }

            @Override
            public void onError(Response<BaseResponse<String>> cloudResponse) {
                ErrorBackUtil.onErrorMsg(cloudResponse);
            }
        });

    }

}
