/*
 * Shows a two-column staggered feed of hot content, with pull-to-refresh and load-more driven by
 * SmartRefreshLayout. onCreateView finds the views, sets the listeners and adapter in that order,
 * and then makes the first request. onRefresh and onLoadMore reset or advance page before calling
 * loadHot. Its callback reads page to decide whether to replace the list and redraw it fully, or
 * to append and dispatch a DiffUtil update. EventBus events either update like state in place or
 * trigger a full refresh on login or logout.
 */
package app.home.fragment;

import androidx.recyclerview.widget.DiffUtil;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.google.gson.Gson;
import com.rendadex.zero.R;
import com.rendadex.zero.entity.HotBean;
import com.rendadex.zero.entity.MessageEvent;
import com.rendadex.zero.net.BaseResponse;
import com.rendadex.zero.net.ErrorBackUtil;
import com.rendadex.zero.net.JsonCallback;
import com.rendadex.zero.net.OkGoUtil;
import com.rendadex.zero.utils.MyStaggeredGridLayoutManager;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import app.base.BaseFragment;
import app.discover.ContentDiffCallback;
import app.discover.HotFeedAdapter;
import app.util.Analytics;
import app.util.DensityUtil;
import app.util.DeviceIdHelper;
import app.util.SpaceItemDecoration;

import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class HotFragment extends BaseFragment implements OnRefreshListener, OnLoadMoreListener {

    public SmartRefreshLayout refreshLayout;
    public RecyclerView recyclerView;
    public RelativeLayout emptyView;

    /**
     * A value of 1 means the next response replaces the list, and any larger value means it is
     * appended. Only the callbacks read it; it is not sent with the request.
     */
    public int page = 1;
    /**
     * The same instance is handed to HotFeedAdapter, so it is only cleared or appended, never
     * reassigned.
     */
    public List<HotBean> hotList = new ArrayList<>();

    public HotFeedAdapter adapter;

    /**
     * Jumps back to the top and lets the refresh layout start a refresh, which reaches onRefresh
     * and reloads page 1.
     */
    @Override
    public void initView() {
        recyclerView.scrollToPosition(0);
        refreshLayout.autoRefresh();
    }

    public final void bindRefresh() {
        refreshLayout.setOnRefreshListener(this);
        refreshLayout.setOnLoadMoreListener(this);
    }

    public final void setupRecycler() {

        // The adapter must exist before onCreateView calls loadHot, because the success callback
        // notifies it.
        adapter = new HotFeedAdapter(mContext, hotList);
        MyStaggeredGridLayoutManager recommendLayoutManager = new MyStaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(recommendLayoutManager);
        SpaceItemDecoration spaceDecoration = new SpaceItemDecoration(DensityUtil.dip2px(mContext, 6));
        recyclerView.addItemDecoration(spaceDecoration);
        recyclerView.setAdapter(adapter);
    }

    public final void bindViews(View root) {

        emptyView = root.findViewById(R.id.empty_view);
        refreshLayout = root.findViewById(R.id.refresh_layout);
        recyclerView = root.findViewById(R.id.recyclerView);
    }

    /**
     * count is the number of items asked for: 10 on a refresh and 6 for each further page. The
     * device id is sent with every request.
     */
    public final void loadHot(int count) {
        com.lzy.okgo.request.base.Request getRequest = OkGoUtil.get("https://api.example/api/app/v1/home/contentHot");
        getRequest.params("count", count);
        getRequest.params("deviceSn", DeviceIdHelper.getDeviceId());
        getRequest.execute(new JsonCallback<BaseResponse<List<HotBean>>>() {
            @Override
            public void onError(com.lzy.okgo.model.Response<BaseResponse<List<HotBean>>> response) {
                // Ends whichever indicator the current request started, using page to tell a
                // refresh from a load-more.
                if (page == 1) {
                    refreshLayout.finishRefresh();
                } else {
                    refreshLayout.finishLoadMore();
                }
                ErrorBackUtil.onErrorMsg(response);
            }

            @Override
            public void onSuccess(com.lzy.okgo.model.Response<BaseResponse<List<HotBean>>> response) {
                // The snapshot is taken before the list is cleared or appended, so DiffUtil can
                // compare the old and new contents on the append path.
                List<HotBean> oldList = new ArrayList<>();
                oldList.addAll(hotList);

                if (page == 1) {
                    hotList.clear();
                    refreshLayout.finishRefresh();
                } else {
                    refreshLayout.finishLoadMore();
                }
                if (response.body().data != null) {
                    hotList.addAll(response.body().data);
                }
                // A refresh redraws everything. An append of 6 items to 20 instead has DiffUtil
                // compare the 20-item snapshot with the 26-item list and dispatch only the
                // resulting changes.
                if(page == 1){
                    adapter.notifyDataSetChanged();
                }else {
                    ContentDiffCallback diffCallback = new ContentDiffCallback(oldList, hotList);
                    DiffUtil.calculateDiff(diffCallback, true).dispatchUpdatesTo(adapter);
                }
                // The empty view also appears after a refresh whose data was null, because the
                // list was cleared and nothing was added.
                if (hotList.size() > 0) {
                    emptyView.setVisibility(View.GONE);
                } else {
                    emptyView.setVisibility(View.VISIBLE);
                }
                // The page's raw data is serialized to JSON for the view report, and nothing is
                // reported when data is null.
                if (response.body().data != null) {
                    Gson gson = new Gson();
                    String data = gson.toJson(response.body().data);
                    Analytics.AnalyticsTracker.getInstance(mContext).reportView(data, "首页-热门", "index_hot_view");
                }
            }
        });
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_first_hot, container, false);
        // Registered here and unregistered in onDestroy, so events reach this fragment only
        // between those two calls.
        EventBus.getDefault().register(this);

        bindViews(root);
        bindRefresh();
        setupRecycler();
        loadHot(10);
        return root;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);

    }


    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        // page is advanced before the request so that the callback treats the response as an
        // append.
        page = page + 1;
        loadHot(6);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEvent messageEvent) {
        if ("com.refresh_my_like".equals(messageEvent.getMessage())) {
            // Every item whose id matches gets the new like flag and count, and each match
            // triggers a full redraw. Items with an empty id are skipped before equals is called.
            for (HotBean bean : hotList) {
                if (!TextUtils.isEmpty(bean.id)) {
                    if (bean.id.equals(messageEvent.id)) {
                        bean.isPraised = messageEvent.isZan;
                        bean.likes = messageEvent.zanNum;
                        adapter.notifyDataSetChanged();
                    }

                }
            }
        }
        // Login or logout reloads page 1 through the same path as a pull-to-refresh.
        if ("com.logout_success".equals(messageEvent.getMessage()) || "com.login_success".equals(messageEvent.getMessage())) {
            onRefresh(refreshLayout);
        }
    }


    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        page = 1;
        loadHot(10);

    }
}
