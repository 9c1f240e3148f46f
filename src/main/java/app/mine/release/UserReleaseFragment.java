/*
 * Lists either the user's own releases or the works they liked, in a two-column staggered grid
 * with pull-to-refresh and paged load-more. loadReleaseData fetches page currentPage, replaces the
 * list on page 1 and appends with a DiffUtil update on later pages, then sets the empty view and
 * whether more pages can load. Item actions delete a live preview, follow or unfollow the
 * streamer, or start a live stream; starting stores the item position and goes through
 * CameraPermissionHelper, which later calls startLive. Following may prompt to open notification
 * settings, using the channel id that isLiveChannelEnabled stores.
 */
package app.mine.release;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.OrientationHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.ToastUtils;
import com.rendadex.zero.R;
import com.rendadex.zero.business.live.LivePusherActivity;
import com.rendadex.zero.entity.ListBean;
import com.rendadex.zero.entity.MessageEvent;
import com.rendadex.zero.entity.MyReleaseBean;
import com.rendadex.zero.net.BaseResponse;
import com.rendadex.zero.net.ErrorBackUtil;
import com.rendadex.zero.net.JsonCallback;
import com.rendadex.zero.net.OkGoUtil;
import com.rendadex.zero.utils.MyStaggeredGridLayoutManager;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import app.base.BaseFragment;
import app.dialog.ConfirmDialog;
import app.dialog.ProgressDialogHelper;
import app.util.DensityUtil;
import app.util.GlideImageLoader;
import app.util.SpaceItemDecoration;

import com.lzy.okgo.model.Response;
import org.greenrobot.eventbus.EventBus;
import permissions.dispatcher.PermissionRequest;

import java.util.ArrayList;
import java.util.List;

import permissions.dispatcher.NeedsPermission;
import permissions.dispatcher.OnNeverAskAgain;
import permissions.dispatcher.OnPermissionDenied;
import permissions.dispatcher.OnShowRationale;
import permissions.dispatcher.RuntimePermissions;

/**
 * 我的发布列表
 */
@RuntimePermissions
public class UserReleaseFragment extends BaseFragment implements OnRefreshListener, OnLoadMoreListener {

    public SmartRefreshLayout refreshLayout;
    public RecyclerView recyclerView;
    public LinearLayout emptyPlaceholder;
    public LinearLayout emptyMessageLayout;
    public ImageView emptyImage;
    public TextView emptyText;

    /**
     * One-based page index; raised before a load-more request and lowered again if that request
     * fails.
     */
    public int currentPage = 1;

    /**
     * Set by isLiveChannelEnabled when the live channel is not high importance, then read by
     * openNotificationSettings.
     */
    public String channelId;
    /**
     * 1 selects the user's release list; any other value selects the liked-works list for uid.
     */
    public int listType;
    public String uid;

    public List<MyReleaseBean> releases = new ArrayList<>();
    public MyReleaseAdapter adapter;
    public ListBean<List<MyReleaseBean>> pageData;

    /**
     * Index of the item whose live is being started; kept because startLive may run later, after
     * the permission dialog returns.
     */
    public int position;

    /**
     * Values go both into fields and into the arguments bundle, so a fragment recreated by the
     * system still gets them back in onCreateView.
     */
    public static UserReleaseFragment newInstance(String uid, int type) {
        UserReleaseFragment fragment = new UserReleaseFragment();
        fragment.uid = uid;
        fragment.listType = type;
        Bundle args = new Bundle();
        args.putString("uid", uid);
        args.putInt("listType", type);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (getArguments() != null) {
            // The current field values serve as defaults when a key is missing.
            uid = getArguments().getString("uid", uid);
            listType = getArguments().getInt("listType", listType);
        }
        View view = inflater.inflate(R.layout.fragment_my_release, container, false);

        // Views must be found before listeners are attached and the adapter is set, and the
        // adapter must exist before the first load reports back.
        initViews(view);
        initListeners();
        initRecyclerView();

        loadReleaseData();
        return view;
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        // The page is raised first so loadReleaseData asks for the next one; on failure it is set
        // back, e.g. 2 becomes 3 then returns to 2.
        currentPage++;
        loadReleaseData();
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        // Page 1 makes the success path clear the list instead of appending.
        currentPage = 1;
        loadReleaseData();
    }

    public final void initViews(View view) {
        emptyPlaceholder = view.findViewById(R.id.empty_placeholder);
        emptyMessageLayout = view.findViewById(R.id.empty_message_layout);
        emptyImage = view.findViewById(R.id.empty_image);
        emptyText = view.findViewById(R.id.empty_text);
        refreshLayout = view.findViewById(R.id.refresh_layout);
        recyclerView = view.findViewById(R.id.recycler_view);
    }

    public final void initListeners() {
        refreshLayout.setOnRefreshListener(this);
        refreshLayout.setOnLoadMoreListener(this);
    }

    /**
     * 初始化列表
     */
    public final void initRecyclerView() {
        // The adapter shares the releases list, so adding or clearing here changes what it shows
        // once notified.
        adapter = new MyReleaseAdapter(mContext, releases);
        recyclerView.setLayoutManager(new MyStaggeredGridLayoutManager(
                2, OrientationHelper.VERTICAL));
        // Six dp of spacing is turned into pixels for the current screen density.
        recyclerView.addItemDecoration(new SpaceItemDecoration(DensityUtil.dip2px(mContext, 6.0F)));
        recyclerView.setAdapter(adapter);

        adapter.setListener(new MyReleaseAdapter.ItemActionListener() {
            @Override
            public void onActionOne(int position) {       //删除
                // The position is read again when the user confirms, against the list as it is at
                // that moment.
                new ConfirmDialog(mContext, " 确认删除直播预告？", () -> {
                    dialDirectLive(releases.get(position).productId);
                }).show();
            }

            @Override
            public void onActionTwo(int position) {       //关注
                //关注该主播
                attendUser(releases.get(position).uid, position);
            }

            @Override
            public void onActionThree(int position) {     //开始直播
                //开播
                UserReleaseFragment.this.position = position;
                //打开直播页面
                CameraPermissionHelper.requestLivePermissions(UserReleaseFragment.this);
            }

            @Override
            public void onActionFour(int position) {       //已关注
                //取消关注
                unAttendUser(releases.get(position).uid, position);
            }
        });
    }

    /**
     * 是否打开直播通知
     */
    public final boolean isLiveChannelEnabled() {
        // On API 26 and above the "live_loading" channel is checked; any importance other than
        // IMPORTANCE_HIGH counts as disabled and records the channel id. Below API 26 the result
        // is always true.
        NotificationManager manager = (NotificationManager) mContext.getSystemService(Context.NOTIFICATION_SERVICE);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel notificationChannel = manager.getNotificationChannel("live_loading");
            if (notificationChannel.getImportance() != NotificationManager.IMPORTANCE_HIGH) {
                channelId = notificationChannel.getId();
                return false;
            }
        }
        return true;
    }

    public final void loadReleaseData() {
        String url;
        // Type 1 sends uid as a query parameter; the other list puts uid into the path.
        if (listType == 1) {
            //我的发布列表
            url = "https://app-api.example/api/content/v2/content/app/contentList";
        } else {
            url = "https://app-api.example/api/content/v1/content/praised/workList/" + uid;
        }
        com.lzy.okgo.request.base.Request request = OkGoUtil.get(url);
        request.params("currentPage", currentPage);
        // Ten items per page, so the total page count from the server depends on this size.
        request.params("pageSize", 10);

        if (listType == 1) {
            request.params("uid", uid);
        }

        request.execute(new JsonCallback<BaseResponse<ListBean<List<MyReleaseBean>>>>() {
            @Override
            public void onError(Response<BaseResponse<ListBean<List<MyReleaseBean>>>> response) {
                if (refreshLayout != null) {
                    // Stops whichever indicator the request started: refresh for page 1, load-more
                    // otherwise.
                    if (currentPage == 1) {
                        refreshLayout.finishRefresh();
                    } else {
                        refreshLayout.finishLoadMore();
                    }
                }
                // Undoes the increment from onLoadMore so the next attempt asks for the same page;
                // page 1 is never lowered.
                if (currentPage > 1) {
                    currentPage--;
                }
                ErrorBackUtil.onErrorMsg(response);
            }

            @Override
            public void onSuccess(Response<BaseResponse<ListBean<List<MyReleaseBean>>>> response) {

                // Snapshot taken before any change, so the diff for a later page compares the list
                // before and after the append.
                ArrayList<MyReleaseBean> oldData = new ArrayList<>(releases);
                if (currentPage == 1) {
                    releases.clear();
                    if (refreshLayout != null) {
                        refreshLayout.finishRefresh();
                    }
                } else {
                    if (refreshLayout != null) {
                        refreshLayout.finishLoadMore();
                    }
                }

                pageData = response.body().data;
                if (pageData.records != null) {
                    releases.addAll(pageData.records);
                }
                if (currentPage == 1) {
                    if (adapter != null) {
                        // Page 1 replaces everything, so a full redraw is used instead of a diff.
                        adapter.notifyDataSetChanged();

                    }
                } else {

                    // Old snapshot against the grown list, with move detection on; this usually
                    // reports the new items as insertions at the end.
                    DiffUtil.calculateDiff(new MyReleaseDiffCallback(oldData, releases),
                            true).dispatchUpdatesTo(adapter);
                }
                if (releases.size() > 0) {
                    emptyPlaceholder.setVisibility(View.GONE);
                    emptyMessageLayout.setVisibility(View.GONE);
                } else {
                    // No login token and no uid shows the generic placeholder; otherwise a message
                    // that depends on the list type.
                    if (TextUtils.isEmpty(mSp.getToken()) && TextUtils.isEmpty(uid)) {
                        emptyPlaceholder.setVisibility(View.VISIBLE);
                        emptyMessageLayout.setVisibility(View.GONE);
                    } else {
                        emptyPlaceholder.setVisibility(View.GONE);
                        emptyMessageLayout.setVisibility(View.VISIBLE);
                        if (listType == 1) {
                            GlideImageLoader.loadResImage(mContext, R.mipmap.icon_release_grey, emptyImage);
                            emptyText.setText("还没有发布内容哦");
                        } else {
                            GlideImageLoader.loadResImage(mContext, R.mipmap.icon_like_grey, emptyImage);
                            emptyText.setText("还没有喜欢的内容哦");
                        }
                    }
                }
                if (refreshLayout != null) {
                    // Load-more is switched off once the last page is reached, e.g. currentPage 3
                    // of pages 3; it is switched back on after a refresh if more pages exist.
                    if (currentPage >= pageData.pages) {
                        refreshLayout.setEnableLoadMore(false);
                    } else {
                        refreshLayout.setEnableLoadMore(true);
                    }
                }

            }
        });
    }

    /**
     * if ask never again dialog
     */
    @OnNeverAskAgain({Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE})
    public void showNeverAskAgainDialog() {
        // Prompts are blocked at this point, so confirming opens the app's system settings page
        // where permissions can be granted by hand.
        new ConfirmDialog(mContext, "开启权限",
                "开启直播需要使用相机和麦克风权限以及读取SD卡权限", "去开启",
                "拒绝", new ConfirmDialog.OnConfirmListener() {
            @Override
            public void onConfirm() {
                com.blankj.utilcode.util.PermissionUtils.launchAppDetailsSettings();
            }
        }).show();
    }

    /**
     * On API 26 and above opens the settings page of the given channel; older versions open the
     * app notification page using the "app_package" and "app_uid" extras.
     */
    public final void openNotificationSettings(String channelId) {
        Intent intent = new Intent();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {

            intent.setAction(Settings.ACTION_CHANNEL_NOTIFICATION_SETTINGS);
            intent.putExtra(Settings.EXTRA_APP_PACKAGE, mContext.getPackageName());
            intent.putExtra(Settings.EXTRA_CHANNEL_ID, channelId);


        } else {
            intent.setAction(Settings.ACTION_APP_NOTIFICATION_SETTINGS);
            intent.putExtra("app_package", mContext.getPackageName());
            intent.putExtra("app_uid", mContext.getApplicationInfo().uid);
        }
        startActivity(intent);

    }


    /**
     * 解除预告
     */
    public final void dialDirectLive(String productId) {
        // The progress dialog is hidden in both callbacks, so it does not stay on screen after
        // success or failure.
        ProgressDialogHelper.showProgress();
        OkGoUtil
                .delete("https://app-api.example/api/live/v1/livePre/" + productId)
                .execute(new JsonCallback<BaseResponse<String>>() {
                    @Override
                    public void onError(Response<BaseResponse<String>> response) {
                        ProgressDialogHelper.hideProgress();
                        ErrorBackUtil.onErrorMsg(response);
                    }

                    @Override
                    public void onSuccess(Response<BaseResponse<String>> response) {
                        ProgressDialogHelper.hideProgress();
                        // A full reload from page 1 removes the deleted item and resets paging.
                        currentPage = 1;
                        loadReleaseData();
                    }

                });
    }

    /**
     * 主播关注
     */
    public void attendUser(String id, int position) {
        ProgressDialogHelper.showProgress();
        OkGoUtil.post("https://app-api.example/api/customer/v1/userFans/add/" + id)
                .execute(new JsonCallback<BaseResponse<String>>() {
                    @Override
                    public void onError(Response<BaseResponse<String>> response) {
                        ProgressDialogHelper.hideProgress();
                        ErrorBackUtil.onErrorMsg(response);
                    }

                    @Override
                    public void onSuccess(Response<BaseResponse<String>> response) {
                        ProgressDialogHelper.hideProgress();
                        ToastUtils.showShort("我们将在直播开始时提醒您~");
                        // Only the local item is marked as followed and redrawn, without
                        // refetching the list.
                        releases.get(position).trailerFocus = true;
                        adapter.notifyItemChanged(position);

                        //通知消息关注或取关接口
                        EventBus.getDefault().post(new MessageEvent(
                                "com.follow_or_unfollow"));

                        // Runs after the follow succeeds; the check also stores channelId, which
                        // the dialog's confirm handler then uses.
                        if (!isLiveChannelEnabled()) {
                            //请求开启通知
                            new ConfirmDialog(mContext, "开启横幅通知，小帆会在直播开始时通知您",
                                    new ConfirmDialog.OnConfirmListener() {
                                        @Override
                                        public void onConfirm() {
                                            openNotificationSettings(channelId);
                                        }
                                    }).show();
                        }


                    }
                });
    }

    /**
     * 主播取消关注
     */
    public void unAttendUser(String id, int position) {
        ProgressDialogHelper.showProgress();
        OkGoUtil.put("https://app-api.example/api/customer/v1/userFans/cancel/" + id)
                .execute(new JsonCallback<BaseResponse<String>>() {
                    @Override
                    public void onError(Response<BaseResponse<String>> response) {
                        ProgressDialogHelper.hideProgress();
                        ErrorBackUtil.onErrorMsg(response);
                    }

                    @Override
                    public void onSuccess(Response<BaseResponse<String>> response) {
                        ProgressDialogHelper.hideProgress();
                        // Mirrors attendUser without the notification prompt.
                        releases.get(position).trailerFocus = false;
                        adapter.notifyItemChanged(position);

                        //通知消息关注或取关接口
                        EventBus.getDefault().post(new MessageEvent(
                                "com.follow_or_unfollow"));
                    }

                });
    }

    @NeedsPermission({Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE})
    public void startLive() {
        new ConfirmDialog(mContext, "确认开始直播？", new ConfirmDialog.OnConfirmListener() {
            @Override
            public void onConfirm() {
                Intent intent = new Intent(mContext, LivePusherActivity.class);
                // The position saved by onActionThree picks which release's productId is passed as
                // the live id.
                intent.putExtra("liveId", releases.get(position).productId);
                startActivity(intent);
            }
        }).show();
    }

    @OnShowRationale({Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE})
    public void proceedAfterRationale(PermissionRequest request) {
        // Continues at once without showing any explanation, which re-sends the request with code
        // 14.
        request.proceed();
    }

    @OnPermissionDenied({Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE})
    public void showPermissionDenied() {

    }


    @SuppressLint("NeedOnRequestPermissionsResult")
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // The helper decides what to do with the result and ignores codes other than 14.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        CameraPermissionHelper.handlePermissionResult(this, requestCode, grantResults);
    }

    /**
     * Same reload as a pull-to-refresh but callable from outside; the success path still calls
     * finishRefresh on page 1.
     */
    public void reloadFirstPage() {
        currentPage = 1;
        loadReleaseData();
    }
}
