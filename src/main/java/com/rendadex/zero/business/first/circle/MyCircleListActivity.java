/*
 * Shows a paged list of circles in one of two modes chosen by the launching intent: the user's
 * joined circles or recommended ones. onCreate reads the mode, binds the views, routes
 * pull-to-refresh and load-more to this activity, attaches the adapter to the shared circleList,
 * then fires the first request. Refresh resets currentPage to 1 and load-more advances it, and
 * each then calls the loader that matches myCircleMode. Both loaders read currentPage when the
 * request is built, and their callbacks clear or append circleList, roll the page back on failure
 * and decide whether more pages may load.
 */
package com.rendadex.zero.business.first.circle;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.circle.adapter.CircleListAdapter;
import com.rendadex.zero.R;
import com.rendadex.zero.base.BaseAppCompatActivity;
import com.rendadex.zero.entity.CircleBean;
import com.rendadex.zero.entity.ListBean;
import com.rendadex.zero.net.BaseResponse;
import com.rendadex.zero.net.ErrorBackUtil;
import com.rendadex.zero.net.JsonCallback;
import com.rendadex.zero.net.OkGoUtil;
import com.rendadex.zero.utils.MyLinearLayoutManager;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import app.util.DeviceIdHelper;
import com.lzy.okgo.model.Response;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

public class MyCircleListActivity extends BaseAppCompatActivity implements OnRefreshListener, OnLoadMoreListener {

    public RecyclerView recyclerView;
    public SmartRefreshLayout refreshLayout;

    /**
     * 1-based page sent to the server; when a callback sees 1, the response replaces the list
     * instead of appending to it.
     */
    public int currentPage = 1;//当前页

    /**
     * Set once in initData from the "isMy" intent extra. It defaults to false (recommended mode)
     * when the extra is absent, and every load path branches on it.
     */
    public boolean myCircleMode;//是否是我的橙友圈模式
    /**
     * The adapter holds this same instance, so the list is cleared and refilled in place and never
     * reassigned.
     */
    public List<CircleBean> circleList = new ArrayList<>();
    public CircleListAdapter adapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_circle_list);
        // initData must run before the mode check below. initView must precede initListener and
        // initAdapter, which dereference the views it looks up.
        initData();
        initView();
        initListener();
        initAdapter();
        if (myCircleMode) {
            toolbar.setTitleName("我加入的橙友圈");
            loadMyCircles();
        } else {
            toolbar.setTitleName("为你推荐的橙友圈");
            loadRecommendCircles();
        }
    }

    public final void initData() {
        myCircleMode = getIntent().getBooleanExtra("isMy", false);
    }

    public final void initListener() {
        refreshLayout.setOnRefreshListener(this);
        refreshLayout.setOnLoadMoreListener(this);
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        // Advanced before the request so the loader asks for the next page; onError steps it back
        // if that request fails.
        currentPage++;

        if (myCircleMode) {
            loadMyCircles();
        } else {
            loadRecommendCircles();
        }
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        // Resetting to 1 makes the success callback clear the list, so a refresh replaces rows
        // rather than duplicating them.
        currentPage = 1;

        if (myCircleMode) {
            loadMyCircles();
        } else {
            loadRecommendCircles();
        }
    }

    public final void initView() {
        refreshLayout = (SmartRefreshLayout) findViewById(R.id.my_circle_list_refreshLayout);
        recyclerView = (RecyclerView) findViewById(R.id.my_circle_list_recyclerView);
    }

    public final void initAdapter() {
        adapter = new CircleListAdapter(mContext, circleList);
        recyclerView.setLayoutManager(new MyLinearLayoutManager(mContext));
        recyclerView.setAdapter(adapter);
    }

    //加载我加入的橙友圈
    public final void loadMyCircles() {
        // Fetches one page of 10 joined circles, using currentPage as it stands when this call is
        // made.
        OkGoUtil.get("https://app.example/api/operate/v4/circle/userCircle")
                .params("currentPage", currentPage)
                .params("pageSize", 10)
                .execute(new JsonCallback<BaseResponse<ListBean<List<CircleBean>>>>() {
                    @Override
                    public void onError(Response<BaseResponse<ListBean<List<CircleBean>>>> response) {
                        // On page 1 only the refresh animation is stopped. On later pages the
                        // load-more animation stops and the page rolls back: a failed load of page
                        // 3 leaves currentPage at 2, so the next pull asks for page 3 again.
                        if (currentPage == 1) {
                            refreshLayout.finishRefresh();
                        } else {
                            refreshLayout.finishLoadMore();
                            currentPage--;
                        }
                        ErrorBackUtil.onErrorMsg(response);
                    }

                    @Override
                    public void onSuccess(Response<BaseResponse<ListBean<List<CircleBean>>>> response) {
                        if (currentPage == 1) {
                            circleList.clear();
                            refreshLayout.finishRefresh();
                        } else {
                            refreshLayout.finishLoadMore();
                        }

                        // A null records list adds nothing, but the adapter and load-more state
                        // are still updated.
                        if (response.body().data.records != null) {
                            circleList.addAll(response.body().data.records);
                        }
                        adapter.notifyDataSetChanged();

                        // pages is the server's total page count. With pages 3, reaching
                        // currentPage 3 disables load-more, while currentPage 2 keeps it enabled.
                        if (currentPage >= response.body().data.pages) {
                            refreshLayout.setEnableLoadMore(false);
                        } else {
                            refreshLayout.setEnableLoadMore(true);
                        }
                    }
                });
    }

    // 加载推荐圈子
    public final void loadRecommendCircles() {
        // Uses the same paging and callback handling as loadMyCircles, but requests recommended
        // circles and adds the DeviceIdHelper id as deviceSn.
        OkGoUtil.get("https://app.example/api/operate/v4/circle/recommendCircle")
                .params("currentPage", currentPage)
                .params("pageSize", 10)
                .params("deviceSn", DeviceIdHelper.getDeviceId())
                .execute(new JsonCallback<BaseResponse<ListBean<List<CircleBean>>>>() {
                    @Override
                    public void onError(Response<BaseResponse<ListBean<List<CircleBean>>>> response) {
                        if (currentPage == 1) {
                            refreshLayout.finishRefresh();
                        } else {
                            refreshLayout.finishLoadMore();
                            currentPage--;
                        }
                        ErrorBackUtil.onErrorMsg(response);
                    }

                    @Override
                    public void onSuccess(Response<BaseResponse<ListBean<List<CircleBean>>>> response) {
                        if (currentPage == 1) {
                            circleList.clear();
                            refreshLayout.finishRefresh();
                        } else {
                            refreshLayout.finishLoadMore();
                        }

                        if (response.body().data.records != null) {
                            circleList.addAll(response.body().data.records);
                        }
                        adapter.notifyDataSetChanged();

                        if (currentPage >= response.body().data.pages) {
                            refreshLayout.setEnableLoadMore(false);
                        } else {
                            refreshLayout.setEnableLoadMore(true);
                        }
                    }
                });
    }
}
