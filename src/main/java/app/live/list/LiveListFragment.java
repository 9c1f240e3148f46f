/*
 * Shows a paged two-column staggered grid of live entries, fetched ten per page, with
 * pull-to-refresh and load-more. onCreateView binds the views, wires the listeners, builds the
 * adapter over the shared `lives` list, registers with EventBus and loads the first page. The
 * `page` field is the shared cursor: refresh, load-more, login events and unhiding reset or
 * advance it before each call to loadLives. Row actions arrive through the adapter listener. The
 * primary action goes through LiveListPermissions, which calls back into startLive or a denial
 * handler. Follow and unfollow post to the server and then update the tapped row in place.
 */
package app.live.list;

import permissions.dispatcher.PermissionRequest;
import android.Manifest;
import android.annotation.SuppressLint;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.blankj.utilcode.util.ToastUtils;
import com.rendadex.zero.R;
import com.rendadex.zero.business.live.LivePusherActivity;
import com.rendadex.zero.entity.ListBean;
import com.rendadex.zero.entity.LiveBean;
import com.rendadex.zero.entity.MessageEvent;
import com.rendadex.zero.net.BaseResponse;
import com.rendadex.zero.net.ErrorBackUtil;
import com.rendadex.zero.net.JsonCallback;
import com.rendadex.zero.net.OkGoUtil;
import com.rendadex.zero.utils.MyStaggeredGridLayoutManager;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import app.base.BaseFragment;
import app.dialog.ConfirmDialog;
import app.dialog.ProgressDialogHelper;
import app.util.DensityUtil;
import app.util.SpaceItemDecoration;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import permissions.dispatcher.NeedsPermission;
import permissions.dispatcher.OnNeverAskAgain;
import permissions.dispatcher.OnPermissionDenied;
import permissions.dispatcher.OnShowRationale;
import permissions.dispatcher.RuntimePermissions;

@RuntimePermissions
public class LiveListFragment extends BaseFragment implements com.scwang.smart.refresh.layout.listener.OnRefreshListener, com.scwang.smart.refresh.layout.listener.OnLoadMoreListener, LiveListAdapter.OnLiveItemActionListener {
    public RecyclerView recyclerView;
    public SmartRefreshLayout refreshLayout;
    public RelativeLayout emptyView;

    /**
     * One-based page cursor. Refresh sets it to 1, load-more raises it before requesting, and a
     * failed load-more lowers it back.
     */
    public int page = 1;
    /**
     * The adapter holds this same instance. It is only changed in place (clear, addAll, field
     * writes), so the grid picks up changes once the adapter is notified.
     */
    public List<LiveBean> lives = new ArrayList<>();
    public LiveListAdapter adapter;
    /**
     * Most recent page response; its `pages` total decides whether load-more stays enabled.
     */
    public ListBean<List<LiveBean>> liveList;

    /**
     * Set by checkChannelImportance only when the channel is not high importance, then passed to
     * openNotificationSettings.
     */
    public String channelId;

    /**
     * Keeps the tapped row across the asynchronous permission flow, because startLive takes no
     * arguments. It is read only when the confirm dialog is accepted.
     */
    public int clickedPosition;

    @Override
    public void initView() {
        recyclerView.scrollToPosition(0);
        // autoRefresh fires onRefresh, which resets to page 1 and reloads.
        refreshLayout.autoRefresh();
    }

    @Override
    public void onPrimaryAction(int position) {
        clickedPosition = position;
        // Uses the permission helper rather than calling startLive directly, so startLive runs
        // only once all four permissions are held.
        LiveListPermissions.startLive(this);
    }

    @Override
    public void onSecondaryAction(int position) {
        followUser(lives.get(position).uid, position);
    }

    @Override
    public void onTertiaryAction(int position) {
        unfollowUser(lives.get(position).uid, position);
    }

    public void followUser(String uid, int position) {
        ProgressDialogHelper.showProgress();
        // The uid goes into the request path. On success only the row at `position` is marked
        // followed and redrawn, instead of reloading the whole list.
        OkGoUtil.post("https://api.example/api/customer/v1/userFans/add/" + uid)
                .execute(new JsonCallback<BaseResponse<String>>() {
                    @Override
                    public void onError(com.lzy.okgo.model.Response<BaseResponse<String>> response) {
                        ProgressDialogHelper.hideProgress();
                        ErrorBackUtil.onErrorMsg(response);
                    }

                    @Override
                    public void onSuccess(com.lzy.okgo.model.Response<BaseResponse<String>> response) {
                        ProgressDialogHelper.hideProgress();
                        ToastUtils.showShort("我们将在直播开始时提醒您~");
                        lives.get(position).follow = 1;
                        adapter.notifyItemChanged(position);
                        // A false result means Android 8.0 or later with the channel below high
                        // importance. The channel id has been stored by then, and confirming the
                        // dialog opens that channel's settings page.
                        if (!checkChannelImportance())
                            new ConfirmDialog(mContext, "开启横幅通知，蓝鲸会在直播开始时通知您", new ConfirmDialog.OnConfirmListener() {
                                @Override
                                public void onConfirm() {
                                    openNotificationSettings(channelId);
                                }
                            }).show();
                    }
                });
    }

    public void unfollowUser(String uid, int position) {
        ProgressDialogHelper.showProgress();
        // Same flow as followUser but with PUT. Success clears `follow` on the row and shows no
        // notification prompt.
        OkGoUtil.put("https://api.example/api/customer/v1/userFans/cancel/" + uid)
                .execute(new JsonCallback<BaseResponse<String>>() {
                    @Override
                    public void onError(com.lzy.okgo.model.Response<BaseResponse<String>> response) {
                        ProgressDialogHelper.hideProgress();
                        ErrorBackUtil.onErrorMsg(response);
                    }

                    @Override
                    public void onSuccess(com.lzy.okgo.model.Response<BaseResponse<String>> response) {
                        ProgressDialogHelper.hideProgress();
                        lives.get(position).follow = 0;
                        adapter.notifyItemChanged(position);
                    }
                });
    }

    /**
     * 设置监听事件
     */
    public final void setListeners() {
        // The fragment itself receives both the refresh and the load-more callbacks.
        refreshLayout.setOnRefreshListener(this);
        refreshLayout.setOnLoadMoreListener(this);
    }

    /**
     * 初始化RecyclerView 的adapter和 layoutManager
     */
    public final void initRecycler() {
        // Passing `lives` itself lets loadLives fill the grid by mutating the list and calling
        // notifyDataSetChanged.
        adapter = new LiveListAdapter(mContext, lives, this);
        recyclerView.setLayoutManager(new MyStaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL));
        // The 6dp gap is converted to pixels for the current screen density.
        recyclerView.addItemDecoration(new SpaceItemDecoration(DensityUtil.dip2px(mContext, 6.0F)));
        recyclerView.setAdapter(adapter);
    }

    /**
     * 绑定 view
     *
     * @param view view
     */
    public final void bindViews(View view) {
        emptyView = (RelativeLayout) view.findViewById(R.id.empty_view);
        refreshLayout = (SmartRefreshLayout) view.findViewById(R.id.refresh_layout);
        recyclerView = (RecyclerView) view.findViewById(R.id.recyclerview);
    }

    /**
     * The order below matters. Views must be bound before setListeners and initRecycler use them,
     * and the adapter must exist before loadLives' callback notifies it. EventBus registration
     * here is balanced by the unregister in onDestroy.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // 绑定布局
        View contentView = inflater.inflate(R.layout.fragment_live_list,
                container, false);
        // 注册eventBus
        org.greenrobot.eventbus.EventBus.getDefault().register(this);
        // 绑定view
        bindViews(contentView);
        // 加载监听事件
        setListeners();
        // 初始化 recycler
        initRecycler();
        // 加载数据
        loadLives();
        return contentView;
    }

    /**
     * Returns true below Android 8.0 or when the channel is at IMPORTANCE_HIGH. For example, a
     * channel at IMPORTANCE_DEFAULT records its id in channelId and returns false.
     */
    public final boolean checkChannelImportance() {
        NotificationManager mManager = (NotificationManager) mContext.getSystemService(Context.NOTIFICATION_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel channel =
                    mManager.getNotificationChannel("live_loading");
            if (channel.getImportance() != NotificationManager.IMPORTANCE_HIGH) {
                channelId = channel.getId();
                return false;
            }
        }
        return true;
    }

    /**
     * 加载直播列表信息
     */
    public final void loadLives() {
        // Requests the page held in `page`, ten entries at a time. The callbacks finish whichever
        // spinner matches that page.
        OkGoUtil.get(liveListUrl)
                .params("currentPage", page)
                .params("pageSize", 10)
                .execute(new JsonCallback<BaseResponse<ListBean<List<LiveBean>>>>() {

                    @Override
                    public void onError(com.lzy.okgo.model.Response<BaseResponse<ListBean<List<LiveBean>>>> response) {
                        //真正请求网络失败后会回调到这里
                        if (page == 1) {
                            refreshLayout.finishRefresh();
                        } else {
                            refreshLayout.finishLoadMore();
                            // Undoes the increment from onLoadMore so the same page is asked for
                            // again. Example: page 3 fails, so page goes back to 2, and the next
                            // load-more asks for page 3 again.
                            page--;
                        }
                        ErrorBackUtil.onErrorMsg(response);
                    }

                    @Override
                    public void onSuccess(com.lzy.okgo.model.Response<BaseResponse<ListBean<List<LiveBean>>>> response) {
                        if (page == 1) {
                            // Page 1 replaces the content. Clearing before addAll keeps a refresh
                            // from duplicating rows.
                            lives.clear();
                            refreshLayout.finishRefresh();
                        } else {
                            refreshLayout.finishLoadMore();
                        }
                        liveList = response.body().data;
                        // A null `records` leaves the list unchanged, but the adapter and empty
                        // view are still updated.
                        if (liveList.records != null) lives.addAll(liveList.records);
                        adapter.notifyDataSetChanged();
                        // The empty view depends on the whole accumulated list, so an empty later
                        // page keeps the rows already shown.
                        if (lives.size() > 0) emptyView.setVisibility(View.GONE);
                        else emptyView.setVisibility(View.VISIBLE);
                        // Example: with pages = 3, loading page 3 disables load-more. A later
                        // page-1 refresh turns it back on because 1 < 3.
                        if (page >= liveList.pages) {
                            refreshLayout.setEnableLoadMore(false);
                        } else {
                            refreshLayout.setEnableLoadMore(true);
                        }
                    }
                });
    }


    @Override
    public void onRefresh(@NonNull com.scwang.smart.refresh.layout.api.RefreshLayout refreshLayout) {
        page = 1;
        loadLives();
    }

    @Override
    public void onLoadMore(@NonNull com.scwang.smart.refresh.layout.api.RefreshLayout refreshLayout) {
        // The page number is raised first, so loadLives requests the next page.
        page++;
        loadLives();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // 取消eventBus注册
        org.greenrobot.eventbus.EventBus.getDefault().unregister(this);
    }

    @Override
    @SuppressLint("NeedOnRequestPermissionsResult")
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // Passes the result to the helper, which matches request code 9 and routes to startLive or
        // a denial handler.
        LiveListPermissions.onRequestPermissionsResult(this, requestCode, grantResults);
    }
    //=======================================================================================
    // 相机，麦克风，文件读写权限设置
    //=======================================================================================

    @NeedsPermission({Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE})
    public void startLive() {
        // Reached only with all permissions granted. Accepting the dialog launches
        // LivePusherActivity with the id of the row stored in clickedPosition.
        new ConfirmDialog(mContext, "确认开始直播？", new ConfirmDialog.OnConfirmListener() {
            @Override
            public void onConfirm() {
                Intent intent = new Intent(mContext, LivePusherActivity.class);
                intent.putExtra("liveId", lives.get(clickedPosition).id);
                startActivity(intent);
            }
        }).show();
    }

    @OnShowRationale({Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE})
    public void onShowRationale(PermissionRequest request) {
        // Goes straight to the system permission prompt without showing an explanation first.
        request.proceed();
    }

    @OnPermissionDenied({Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE})
    public void onPermissionDenied() {
    }

    @OnNeverAskAgain({Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE})
    public void onPermissionNeverAskAgain() {
        // When permissions are refused for good, the system prompt no longer appears, so the only
        // route left is the app's details screen in system settings.
        new ConfirmDialog(mContext, "开启权限", "开启直播需要使用相机和麦克风权限以及读取SD卡权限", "去开启", "拒绝", new ConfirmDialog.OnConfirmListener() {
            @Override
            public void onConfirm() {
                com.blankj.utilcode.util.PermissionUtils.launchAppDetailsSettings();
            }
        }).show();
    }

    public final void openNotificationSettings(String id) {
        Intent intent = new Intent();
        // On 8.0 and later this opens the settings page for channel `id`. Older versions open the
        // app-wide notification page, identified by package name and uid extras.
        if (Build.VERSION.SDK_INT >= 26) {
            // android 8.0引导
            intent.setAction("android.settings.CHANNEL_NOTIFICATION_SETTINGS");
            intent.putExtra("android.provider.extra.APP_PACKAGE", mContext.getPackageName());
            intent.putExtra("android.provider.extra.CHANNEL_ID", id);
        } else {
            // android 8.0以下
            intent.setAction("android.settings.APP_NOTIFICATION_SETTINGS");
            intent.putExtra("add_package", mContext.getPackageName());
            intent.putExtra("app_uid", mContext.getApplicationInfo().uid);
        }
        startActivity(intent);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        // Reloads whenever the fragment becomes visible again.
        if (!hidden) {
            loadLives();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEvent msg) {
        // After a login the list is rebuilt from page 1, so the entries reflect the new account.
        if ("com.login_success".equals(msg.getMessage())) {
            page = 1;
            loadLives();
        }
    }

    private static final String liveListUrl = "https://api.example/api/live/v1/list";
}
