/*
 * Shows one circle's details and lets the user join it, leave it, hand it over, edit its notice or
 * open its group chat. The circle id comes from a deep-link query or an intent extra, and
 * loadCircleDetail fetches the record into circleDetail, which drives the button text, the notice,
 * both member lists and every click handler. Join, exit and notice edits post to the server and
 * then reload the detail. EventBus messages can trigger a notice update, a reload or closing the
 * screen, and the share row goes through a runtime permission request before opening the group
 * chat.
 */
package com.rendadex.zero.business.first.circle;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.ToastUtils;
import com.velrorio.pay.R;
import com.lzy.okgo.model.Response;
import com.rendadex.zero.base.BaseAppCompatActivity;
import com.rendadex.zero.business.login.LoginNavigator;
import com.rendadex.zero.business.msg.ChatActivity;
import app.circle.adapter.CircleAvatarAdapter;
import app.circle.adapter.CircleDetailPermissions;
import app.circle.adapter.IxlelixCircleMemberAdapter;
import app.dialog.ConfirmDialog;
import app.dialog.ProgressDialogHelper;
import com.rendadex.zero.entity.MessageEvent;
import com.rendadex.zero.entity.IxlelixCircleBean;
import com.rendadex.zero.entity.IxlelixCircleUserBean;
import com.rendadex.zero.net.BaseResponse;
import com.rendadex.zero.net.ErrorBackUtil;
import com.rendadex.zero.net.JsonCallback;
import com.rendadex.zero.net.OkGoUtil;
import app.util.DateFormatter;
import com.rendadex.zero.utils.MyLinearLayoutManager;
import com.tencent.imsdk.v2.V2TIMConversation;
import com.tencent.qcloud.tim.uikit.modules.chat.base.ChatInfo;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

import permissions.dispatcher.NeedsPermission;
import permissions.dispatcher.OnNeverAskAgain;
import permissions.dispatcher.OnPermissionDenied;
import permissions.dispatcher.OnShowRationale;
import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.RuntimePermissions;

/**
 * 圈子详情
 */
@RuntimePermissions
public class CircleDetailActivity extends BaseAppCompatActivity {
    //圈子信息
    public String productId;
    /**
     * Stays null until the first successful detail load, which is why the click handlers return
     * early while it is null; each reload replaces it.
     */
    public IxlelixCircleBean circleDetail;

    //页面控件
    public TextView nameText;
    public LinearLayout memberLayout;//成员
    public TextView memberCountText;//成员
    public RecyclerView avatarGrid;
    public IxlelixCircleMemberAdapter avatarAdapter;
    /**
     * Backs the four-column grid; avatarAdapter holds this same list, so it is cleared and
     * refilled in place rather than reassigned.
     */
    public List<IxlelixCircleUserBean> joinedUserList = new ArrayList<>();

    public TextView actionButton;
    public TextView joinTimeText;
    public ImageView noticeEditIcon;
    public TextView emptyNoticeText;
    public TextView noticeText;

    public RecyclerView userRecyclerView;
    public CircleAvatarAdapter userAdapter;
    /**
     * Backs the horizontal strip; userAdapter keeps a reference to this list, so replacing the
     * object instead of refilling it would leave the strip stale.
     */
    public List<IxlelixCircleUserBean> recentUserList = new ArrayList<>();
    public LinearLayout shareLayout;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The order below matters: initData must set productId before loadCircleDetail sends it,
        // initView must find the views before listeners are attached and adapters are bound, and
        // setupRecyclerViews must create both adapters before the load callback calls
        // notifyDataSetChanged on them.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_circle_detail);
        EventBus.getDefault().register(this);
        circleShowShare();

        initData();
        initView();
        initListener();
        setupRecyclerViews();
        loadCircleDetail();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Matches the register call in onCreate so the finished activity no longer receives
        // events.
        EventBus.getDefault().unregister(this);
    }

    public final void initData() {
        Intent mIntent = getIntent();
        // A VIEW intent carries the id as the "id" query parameter of its data URI, and any other
        // launch passes it as the "id" string extra; a VIEW intent without data leaves productId
        // null.
        if (Intent.ACTION_VIEW.equals(mIntent.getAction())) {
            Uri mUri = mIntent.getData();
            //判断网址来源，做相应的逻辑处理
            if (mUri != null) {
                String id = mUri.getQueryParameter("id");

                productId = id;
            }
        } else {
            productId = getIntent().getStringExtra("id");
        }

    }

    public final void initListener() {
        // Must run after initView, since it registers the views that initView looked up.
        setOnClickListener(memberLayout);
        setOnClickListener(actionButton);
        setOnClickListener(noticeEditIcon);
        setOnClickListener(shareLayout);

    }

    public final void initView() {
        nameText = findViewById(R.id.nameText);
        memberLayout = findViewById(R.id.memberLayout);
        memberCountText = findViewById(R.id.memberCountText);
        avatarGrid = findViewById(R.id.avatarGrid);
        actionButton = findViewById(R.id.actionButton);
        joinTimeText = findViewById(R.id.join_time_text);
        noticeEditIcon = findViewById(R.id.noticeEditIcon);
        emptyNoticeText = findViewById(R.id.empty_notice_text);
        noticeText = findViewById(R.id.noticeText);
        userRecyclerView = findViewById(R.id.userRecyclerView);
        shareLayout = findViewById(R.id.shareLayout);
    }

    public final void joinCircle() {
        // The spinner is hidden in the callbacks; on success loadCircleDetail is called, so the
        // screen shows the new membership state once that reload returns.
        ProgressDialogHelper.showProgress();
        OkGoUtil.post("https://api.circle-app.example/api/topic/v1/circle/join")
                .params("productId", productId)
                .execute(new JsonCallback<BaseResponse<String>>() {
                    @Override
                    public void onSuccess(Response<BaseResponse<String>> response) {
                        ProgressDialogHelper.hideProgress();
                        ToastUtils.showShort("加入圈子成功");
                        //刷新圈子详情
                        loadCircleDetail();
                    }

                    @Override
                    public void onError(Response<BaseResponse<String>> response) {
                        ProgressDialogHelper.hideProgress();
                        ErrorBackUtil.onErrorMsg(response);
                    }
                });
    }

    public final void exitCircle() {
        // Works like joinCircle, but sends a PUT; on success the reload switches the button back
        // to the join style.
        ProgressDialogHelper.showProgress();
        OkGoUtil.put("https://api.circle-app.example/api/topic/v1/circle/update/exitCircle/productId")
                .params("productId", productId)
                .execute(new JsonCallback<BaseResponse<String>>() {
                    @Override
                    public void onSuccess(Response<BaseResponse<String>> response) {
                        ProgressDialogHelper.hideProgress();
                        ToastUtils.showShort("退出圈子成功");
                        //刷新圈子详情
                        loadCircleDetail();
                    }

                    @Override
                    public void onError(Response<BaseResponse<String>> response) {
                        ProgressDialogHelper.hideProgress();
                        ErrorBackUtil.onErrorMsg(response);
                    }
                });
    }

    public final void loadCircleDetail() {
        // No spinner is shown here, but both callbacks hide it, which also closes any spinner left
        // by the caller that triggered the reload.
        OkGoUtil.get("https://api.circle-app.example/api/topic/v1/circle/select/CircleDetails")
                .params("productId", productId)
                .execute(new JsonCallback<BaseResponse<IxlelixCircleBean>>() {
                    @Override
                    public void onSuccess(Response<BaseResponse<IxlelixCircleBean>> response) {
                        ProgressDialogHelper.hideProgress();
                        // Every view update below reads from this new record, so a reload fully
                        // replaces what the previous response showed.
                        circleDetail = response.body().data;

                        nameText.setText(circleDetail.circleName);
                        memberCountText.setText(circleDetail.circleUserNumber);

                        //已加入成员数据
                        joinedUserList.clear();
                        // A null member list simply leaves the grid empty after the clear instead
                        // of failing.
                        if (circleDetail.circleUserVOList != null) {
                            joinedUserList.addAll(circleDetail.circleUserVOList);
                        }
                        avatarAdapter.notifyDataSetChanged();

                        //加入时间
                        joinTimeText.setText(DateFormatter.formatDate(circleDetail.addTimes) + " 加入");

                        //判断当前用户在圈子中的身份
                        if ("CREATOR".equals(circleDetail.userRole)) {
                            //负责人
                            noticeEditIcon.setVisibility(View.VISIBLE);
                            joinTimeText.setVisibility(View.VISIBLE);
                            actionButton.setText("已加入");
                            actionButton.setTextColor(ContextCompat.getColor(mContext, R.color.bgMain));
                            actionButton.setBackgroundResource(R.mipmap.bg_not_join_for_detail);
                        } else {
                            noticeEditIcon.setVisibility(View.GONE);

                            if (circleDetail.userJoin) {
                                //已加入
                                joinTimeText.setVisibility(View.VISIBLE);
                                //显示已加入的文字 并且设置背景
                                actionButton.setText("已加入");
                                actionButton.setTextColor(ContextCompat.getColor(mContext, R.color.bgMain));
                                actionButton.setBackgroundResource(R.mipmap.bg_not_join_for_detail);
                            } else {
                                //未加入
                                joinTimeText.setVisibility(View.GONE);
                                actionButton.setText("加入圈子畅聊");
                                actionButton.setTextColor(ContextCompat.getColor(mContext, R.color.white));
                                actionButton.setBackgroundResource(R.mipmap.bg_join_for_detail);
                            }
                        }

                        //公告
                        if (TextUtils.isEmpty(circleDetail.circleAnnouncement)) {
                            emptyNoticeText.setVisibility(View.VISIBLE);
                            noticeText.setVisibility(View.GONE);
                        } else {
                            emptyNoticeText.setVisibility(View.GONE);
                            noticeText.setVisibility(View.VISIBLE);
                            noticeText.setText(circleDetail.circleAnnouncement);
                        }

                        //横向成员列表数据
                        recentUserList.clear();
                        // Both lists are filled from the same circleUserVOList, so the grid and
                        // the horizontal strip show the same members.
                        if (circleDetail.circleUserVOList != null) {
                            recentUserList.addAll(circleDetail.circleUserVOList);
                        }
                        userAdapter.notifyDataSetChanged();

                    }

                    @Override
                    public void onError(Response<BaseResponse<IxlelixCircleBean>> response) {
                        ProgressDialogHelper.hideProgress();
                        ErrorBackUtil.onErrorMsg(response);
                    }
                });
    }

    public final void updateNotice(String notice) {
        //提交信息
        JSONObject mJsonObject = new JSONObject();
        // If building the JSON fails, the exception is only printed and the request is still sent
        // with whatever fields were added.
        try {
            mJsonObject.put("circleAnnouncement", notice);
            mJsonObject.put("productId", productId);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        ProgressDialogHelper.showProgress();
        // The body is sent as JSON, unlike join and exit, which send productId as a form
        // parameter.
        OkGoUtil.put("https://api.circle-app.example/api/topic/v1/circle/update")
                .upJson(mJsonObject)
                .execute(new JsonCallback<BaseResponse<String>>() {
                    @Override
                    public void onSuccess(Response<BaseResponse<String>> response) {
                        ProgressDialogHelper.hideProgress();
                        ToastUtils.showShort("公告修改成功");
                        //刷新圈子详情
                        loadCircleDetail();
                    }

                    @Override
                    public void onError(Response<BaseResponse<String>> response) {
                        ProgressDialogHelper.hideProgress();
                        ErrorBackUtil.onErrorMsg(response);
                    }
                });
    }

    /**
     * Runs on the main thread, so the view updates in the handlers it triggers are made on the UI
     * thread; the three checks are independent, and an unknown message does nothing.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEvent messageEvent) {
        if ("com.change_circle_notice".equals(messageEvent.getMessage())) {
            //修改公告
            updateNotice(messageEvent.msg);
        }

        if ("com.refresh_circle_detail".equals(messageEvent.getMessage())) {
            //刷新圈子详情
            loadCircleDetail();
        }

        if ("com.close_circle_detail".equals(messageEvent.getMessage())) {
            //关闭当前界面
            finish();
        }
    }


    @Override
    public void onClick(View view) {
        // Each branch that needs circleDetail returns early while it is still null, so taps before
        // the first load does nothing.
        switch (view.getId()) {
            case R.id.memberLayout:
                //成员列表
                if (circleDetail == null) {
                    return;
                }
                Intent intent = new Intent(mContext, CircleUserListActivity.class);
                intent.putExtra("id", productId);
                if (circleDetail != null) {
                    intent.putExtra("groupChatId", circleDetail.groupChatId);
                    intent.putExtra("circleName", circleDetail.circleName);
                    intent.putExtra("userJoin", circleDetail.userJoin);//是否加入圈子
                }
                // isLeader is added only for the creator; for other users the extra is left out.
                if ("CREATOR".equals(circleDetail.userRole)) {
                    intent.putExtra("isLeader", true);
                }
                startActivity(intent);
                break;
            case R.id.join_layout:
                break;
            case R.id.actionButton:
                //点击后的行为 圈主移交圈子 已加入则退出圈子 未加入则立即加入圈子
                if (circleDetail == null) {
                    return;
                }
                // The creator is asked to confirm before the transfer screen opens, which gets the
                // id from the loaded record; a joined member must confirm before leaving, while a
                // user who has not joined joins at once.
                if ("CREATOR".equals(circleDetail.userRole)) {
                    new ConfirmDialog(mContext, "确认要移交圈主？", "移交后圈主所拥有的功能及后续云帆为圈主提供的各项福利您将不会享受到。", new ConfirmDialog.OnConfirmListener() {
                        @Override
                        public void onConfirm() {
                            //跳转到转让
                            Intent intent = new Intent(mContext, CircleTransferActivity.class);
                            intent.putExtra("id", circleDetail.productId);
                            startActivity(intent);
                        }
                    }).show();
                } else {
                    if (circleDetail.userJoin) {
                        //退出圈子
                        new ConfirmDialog(mContext, "是否退出该圈子？", new ConfirmDialog.OnConfirmListener() {
                            @Override
                            public void onConfirm() {
                                exitCircle();
                            }
                        }).show();
                    } else {
                        //加入圈子
                        joinCircle();
                    }
                }
                break;
            case R.id.noticeEditIcon:
                //编辑公告
                if (circleDetail == null) {
                    return;
                }
                // Passes the current announcement so the editor can start from the existing text.
                intent = new Intent(mContext, EditCircleNoticeActivity.class);
                intent.putExtra("msg", circleDetail.circleAnnouncement);
                startActivity(intent);
                break;

            case R.id.shareLayout:
                // Starts the permission flow; openGroupChat runs once the request is handled,
                // whatever the outcome.
                CircleDetailPermissions.requestPermissions(CircleDetailActivity.this);
                break;
        }
    }

    @SuppressLint("NeedOnRequestPermissionsResult")
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Routes the grant results to the annotated methods below, so openGroupChat or the denial
        // handlers run after the system dialog closes.
        CircleDetailPermissions.onRequestPermissionsResult(this, requestCode, grantResults);
    }

    @NeedsPermission({Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE})
    public void openGroupChat() {
        // A user without a token is sent to login and no chat opens.
        if (TextUtils.isEmpty(mSp.getToken())) {
            //跳转到登录页面
            LoginNavigator.startLogin(mContext);
            return;
        }

        // Only a joined member opens the chat; otherwise, or before the detail has loaded, a toast
        // asks the user to join first.
        if (circleDetail != null && circleDetail.userJoin) {
            ChatInfo chatInfo = new ChatInfo();
            // The chat is opened as a group conversation keyed by the circle's groupChatId, with
            // the circle name as its title.
            chatInfo.setType(V2TIMConversation.V2TIM_GROUP);
            chatInfo.setId(circleDetail.groupChatId);

            //群名称
            chatInfo.setChatName(circleDetail.circleName);
            Intent intent = new Intent(mContext, ChatActivity.class);
            intent.putExtra("chatInfo", chatInfo);
            startActivity(intent);
        } else {
            ToastUtils.showShort("请先加入圈子，再进入群聊");
        }
    }

    @OnShowRationale({Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE})
    public void showRationaleForContactAndGPS(final PermissionRequest request) {
        // Proceeds straight to the system dialog without showing any explanation of its own.
        request.proceed();
    }

    @OnPermissionDenied({Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE})
    public void showPermissionDenied() {
        // A refusal still leads into openGroupChat, so the chat does not depend on these
        // permissions being granted.
        openGroupChat();
    }

    @OnNeverAskAgain({Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE})
    public void onNeverAskAgain() {
        // Same as a refusal: the chat opens even when the user blocked future prompts.
        openGroupChat();
    }

    public final void setupRecyclerViews() {
        // 设置已加入用户的宫格
        avatarAdapter = new IxlelixCircleMemberAdapter(mContext, joinedUserList);
        // Four avatars per row.
        avatarGrid.setLayoutManager(new GridLayoutManager(mContext, 4));
        avatarGrid.setAdapter(avatarAdapter);

        userAdapter = new CircleAvatarAdapter(mContext, recentUserList);
        // Shows the same members as the grid in one horizontally scrolling row.
        userRecyclerView.setLayoutManager(new MyLinearLayoutManager(mContext, RecyclerView.HORIZONTAL, false));
        userRecyclerView.setAdapter(userAdapter);
    }
}
