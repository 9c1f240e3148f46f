/*
 * Shows the members of a circle, 10 per page, with nickname search, and offers entry to the
 * circle's group chat and a blacklist screen. The intent extras read in onCreate set the circle id
 * for requests, the isLeader flag passed to the adapter, and the chat id, name and joined flag
 * that openGroupChat uses. Paging keeps one currentPage counter: refresh, search and cancel reset
 * it to 1, load-more increments it, and the network callbacks use it to replace or append rows and
 * to roll back a failed page. Tapping the chat entry goes through the CircleUserListPermissions
 * helper; each outcome of the permission request, granted, denied or never-ask-again, ends in
 * openGroupChat, which still requires that the user has joined.
 */
package com.rendadex.zero.business.first.circle;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.ActionBar;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.ToastUtils;
import com.rendadex.zero.R;
import com.rendadex.zero.base.BaseAppCompatActivity;
import com.rendadex.zero.business.msg.ChatActivity;
import com.rendadex.zero.entity.ListBean;
import com.rendadex.zero.entity.IxlelixCircleUserBean;
import com.rendadex.zero.net.BaseResponse;
import com.rendadex.zero.net.ErrorBackUtil;
import com.rendadex.zero.net.JsonCallback;
import com.rendadex.zero.net.OkGoUtil;
import com.rendadex.zero.utils.MyLinearLayoutManager;
import com.rendadex.zero.view.CustomBar;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.tencent.qcloud.tim.uikit.modules.chat.base.ChatInfo;

import com.lzy.okgo.model.Response;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import app.circle.adapter.CircleMemberAdapter;
import app.circle.adapter.CircleUserListPermissions;
import permissions.dispatcher.PermissionRequest;

import java.util.ArrayList;
import java.util.List;

import permissions.dispatcher.NeedsPermission;
import permissions.dispatcher.OnNeverAskAgain;
import permissions.dispatcher.OnPermissionDenied;
import permissions.dispatcher.OnShowRationale;
import permissions.dispatcher.RuntimePermissions;

@RuntimePermissions
public class CircleUserListActivity extends BaseAppCompatActivity implements OnRefreshListener, OnLoadMoreListener, TextWatcher, TextView.OnEditorActionListener {
    public EditText et_search;
    public ImageView iv_clear;
    public TextView tv_cancel;
    public RelativeLayout rl_empty;
    public SmartRefreshLayout refresh_layout;
    public RecyclerView rv_list;
    public CircleMemberAdapter circleMemberAdapter;
    public TextView tv_chat;

    /**
     * 1-based page index shared by every load; a failed load-more lowers it again.
     */
    public int currentPage = 1;
    /**
     * The adapter holds this same list, so it is changed in place and never reassigned.
     */
    public List<IxlelixCircleUserBean> userBeanList = new ArrayList<>();
    public String circleId;
    /**
     * Read once when the adapter is built in setupRecyclerView, so a later change here does not
     * reach the adapter.
     */
    public boolean isLeader;
    public String groupChatId;
    public String circleName;
    /**
     * Boxed Boolean filled from getBooleanExtra with a false default; openGroupChat checks it
     * before opening the chat.
     */
    public Boolean userJoin;

    @Override
    public void setCustomToolbar(CustomBar customBar, ActionBar actionBar) {
        customBar.setTitleName("圈里有谁");
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_circle_user_list);
        // initData must run before setupRecyclerView, which reads isLeader, and before loadUsers,
        // which sends circleId. initView must run before the listener and adapter setup, which use
        // the bound views.
        initData();
        initView();
        initListener();
        setupRecyclerView();
        loadUsers();
    }

    public final void initData() {
        // Extras: "id" is the circle id used as productId, and groupChatId and circleName are only
        // used to build the chat page's ChatInfo.
        circleId = getIntent().getStringExtra("id");
        isLeader = getIntent().getBooleanExtra("isLeader", false);
        groupChatId = getIntent().getStringExtra("groupChatId");
        circleName = getIntent().getStringExtra("circleName");
        userJoin = getIntent().getBooleanExtra("userJoin", false);
    }

    public final void initView() {
        et_search = findViewById(R.id.et_circle_user_search);
        iv_clear = findViewById(R.id.iv_clear);
        tv_cancel = findViewById(R.id.tv_cancel);
        rl_empty = findViewById(R.id.rl_search_empty);
        refresh_layout = findViewById(R.id.refresh_layout);
        rv_list = findViewById(R.id.rv_circle_user);
        tv_chat = findViewById(R.id.tv_enter_chat);
    }

    public final void initListener() {
        setOnClickListener(iv_clear);
        setOnClickListener(tv_cancel);
        setOnClickListener(tv_chat);
        et_search.setOnEditorActionListener(this);
        et_search.addTextChangedListener(this);

        refresh_layout.setOnRefreshListener(this);
        refresh_layout.setOnLoadMoreListener(this);
    }

    public final void setupRecyclerView() {
        // isLeader is given to the adapter here, so the rows can differ for a leader.
        circleMemberAdapter = new CircleMemberAdapter(mContext, userBeanList, isLeader);
        rv_list.setLayoutManager(new MyLinearLayoutManager(mContext));
        rv_list.setAdapter(circleMemberAdapter);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // Clearing only empties the box, and onTextChanged then hides the buttons; it does not
            // reload.
            case R.id.iv_clear:
                et_search.setText("");
                break;
            case R.id.tv_cancel:
                // Cancel also reloads page 1, and because the box was just emptied the request has
                // no nickname filter.
                et_search.setText("");
                // 重置分页
                currentPage = 1;
                loadUsers();
                break;
            case R.id.tv_enter_chat:
                // Opening the chat is not done directly; the helper asks for the permissions, and
                // one of the annotated methods below runs for the outcome.
                CircleUserListPermissions.requestPermissions(CircleUserListActivity.this);
                break;
            // Opens the blacklist screen with the circle id as its "id" extra.
            case R.id.btn_ok:
                // 进入黑名单设置
                Intent intent = new Intent(mContext, CircleBlackListActivity.class);
                intent.putExtra("id", circleId);
                startActivity(intent);
                break;
            default:
                break;
        }
    }

    // 将权限申请结果交给分发器处理
    @SuppressLint("NeedOnRequestPermissionsResult")
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Calls super first, then hands the result to the helper, which chooses between the
        // granted, denied and never-ask-again methods.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        CircleUserListPermissions.onRequestPermissionsResult(this, requestCode, grantResults);
    }

    // 权限已被授权则直接进入群聊
    @NeedsPermission({Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE})
    public void onPermissionGranted() {
        // With all four permissions granted, the chat opens at once.
        openGroupChat();
    }

    // 需要说明权限用途时执行
    @OnShowRationale({Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE})
    public void onPermissionRationale(PermissionRequest request) {
        // 直接继续
        request.proceed();
    }

    // 被拒绝的时候执行，跟onPermissionNeverAskAgain这种方法是同一种处理方式
    @OnPermissionDenied({Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE})
    public void onPermissionDenied() {
        // A denial still opens the chat, so the chat does not depend on these permissions being
        // granted.
        openGroupChat();
    }

    // 永久拒绝的时候执行(拒绝并且不在询问) 跟onPermissionDenied这种方法是同一种处理方式
    @OnNeverAskAgain({Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE})
    public void onPermissionNeverAskAgain() {
        // Handled the same as a plain denial.
        openGroupChat();
    }

    // 打开群聊
    public final void openGroupChat() {
        // Membership is checked after the permission step, so a user who has not joined sees the
        // toast only once the permission request has finished.
        if (!userJoin) {
            ToastUtils.showShort("请先加入圈子，再进入群聊");
            return;
        }
        // 开启群聊页面
        ChatInfo chatInfo = new ChatInfo();
        // Fills ChatInfo with the group chat id and the circle name and passes it to ChatActivity
        // as the "chatInfo" extra.
        chatInfo.setType(2);
        chatInfo.setId(groupChatId);
        chatInfo.setChatName(circleName);
        Intent intent = new Intent(mContext, ChatActivity.class);
        intent.putExtra("chatInfo", chatInfo);
        startActivity(intent);
    }

    public final void loadUsers() {
        // 获取用户列表
        com.lzy.okgo.request.base.Request baseRequest = OkGoUtil.get("https://app-server.example/api/topic/v1/circle/select/CircleUserList/page");
        // Same page query as the transfer screen: circleId as productId, a fixed page size of 10,
        // and the trimmed search text as nickname.
        baseRequest.params("productId", circleId);
        baseRequest.params("currentPage", currentPage);
        baseRequest.params("pageSize", 10);
        baseRequest.params("nickname", et_search.getText().toString().trim());
        ((com.lzy.okgo.request.GetRequest) baseRequest).execute(new JsonCallback<BaseResponse<ListBean<List<IxlelixCircleUserBean>>>>() {

            @Override
            public void onError(Response<BaseResponse<ListBean<List<IxlelixCircleUserBean>>>> response) {
                // The first page only stops the refresh spinner. Later pages stop load-more and
                // roll back the counter: a failed move from page 3 to 4 leaves currentPage at 3.
                if (currentPage == 1) {
                    refresh_layout.finishRefresh();
                } else {
                    refresh_layout.finishLoadMore();
                    currentPage--;
                }
                ErrorBackUtil.onErrorMsg(response);
            }

            @Override
            public void onSuccess(Response<BaseResponse<ListBean<List<IxlelixCircleUserBean>>>> response) {
                // Page 1 replaces the list only when its response arrives, so old rows stay until
                // then.
                if (currentPage == 1) {
                    userBeanList.clear();
                    refresh_layout.finishRefresh();
                } else {
                    refresh_layout.finishLoadMore();
                }
                // A null records field adds nothing, but the empty view and load-more state are
                // still recalculated.
                if (null != response.body().data.records)
                    userBeanList.addAll(response.body().data.records);
                circleMemberAdapter.notifyDataSetChanged();
                // The empty view depends on the accumulated list, not on the size of this page.
                if (userBeanList.size() > 0) {
                    rl_empty.setVisibility(View.GONE);
                } else {
                    rl_empty.setVisibility(View.VISIBLE);
                }
                // 根据当前页和总页数来计算是否需要加载更多
                if (currentPage >= response.body().data.pages) {
                    // Load-more turns off when currentPage reaches the server's pages value; with
                    // pages 2 it turns off after page 2 and stays on after page 1.
                    refresh_layout.setEnableLoadMore(false);
                } else {
                    refresh_layout.setEnableLoadMore(true);
                }
            }
        });
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // The clear and cancel buttons appear only while there is search text.
        if (!TextUtils.isEmpty(et_search.getText())) {
            iv_clear.setVisibility(View.VISIBLE);
            tv_cancel.setVisibility(View.VISIBLE);
        } else {
            iv_clear.setVisibility(View.GONE);
            tv_cancel.setVisibility(View.GONE);
        }
    }

    @Override
    public void afterTextChanged(Editable s) {
    }

    @Override
    public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
        // Only the keyboard search action searches. A blank query shows a toast and consumes the
        // event without a request; other actions return false.
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            hiddenSoftInputmethod();
            if (TextUtils.isEmpty(et_search.getText().toString().trim())) {
                ToastUtils.showShort("请输入用户昵称或ID");
                return true;
            }
            currentPage = 1;
            loadUsers();
            return true;
        }
        return false;
    }

    /*
     *<p>下拉刷新</p>
     *@param refreshLayout
     */
    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        // Pull-to-refresh restarts at page 1 with the current search text.
        currentPage = 1;
        loadUsers();
    }

    /*
     *<p>上拉加载更多</p>
     *@param refreshLayout
     */
    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        // The counter is raised before the request; onError lowers it again on failure.
        currentPage++;
        loadUsers();
    }


}
