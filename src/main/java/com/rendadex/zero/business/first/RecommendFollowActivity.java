/*
 * Shows a paged list of people recommended to follow, with pull-to-refresh and load-more. onCreate
 * sets up the views, listeners and adapter, shows a progress dialog and fetches page 1. Refresh
 * and load-more only change the shared currentPage and then call loadData. The response callbacks
 * read currentPage to decide whether to replace or extend the people list that the adapter
 * displays. Load-more is turned off once currentPage reaches the page count the server reports.
 */
package com.rendadex.zero.business.first;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.appcompat.app.ActionBar;
import androidx.recyclerview.widget.RecyclerView;

import com.rendadex.zero.R;
import com.rendadex.zero.base.BaseAppCompatActivity;
import com.rendadex.zero.entity.InterestPeopleBean;
import com.rendadex.zero.entity.ListBean;
import com.rendadex.zero.net.BaseResponse;
import com.rendadex.zero.net.ErrorBackUtil;
import com.rendadex.zero.net.JsonCallback;
import com.rendadex.zero.net.OkGoUtil;
import com.rendadex.zero.utils.MyLinearLayoutManager;
import com.rendadex.zero.view.CustomBar;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import app.dialog.ProgressDialogHelper;
import app.discover.RecommendFollowAdapter;
import app.util.DeviceIdHelper;
import com.lzy.okgo.model.Response;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 推荐关注页面
 */
public class RecommendFollowActivity extends BaseAppCompatActivity implements OnRefreshListener, OnLoadMoreListener {


    /**
     * 1-based page to request next; the triggers set it before loadData and the callbacks read it,
     * so it must not change while a request is in flight.
     */
    public int currentPage = 1;
    public SmartRefreshLayout refreshLayout;
    public RecyclerView recyclerView;
    /**
     * Same list instance the adapter receives in initAdapter; it is cleared and refilled in place
     * so the adapter keeps seeing the current data.
     */
    public List<InterestPeopleBean> people = new ArrayList<>();
    public ListBean<List<InterestPeopleBean>> listBean;
    public RecommendFollowAdapter adapter;


    @Override
    public void setCustomToolbar(CustomBar customBar, ActionBar actionBar) {
        customBar.setTitleName("推荐关注");
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_recommend_follow);
        // Views are bound first because initListener and initAdapter dereference refreshLayout and
        // recyclerView; loadData runs last because its callbacks use the adapter.
        initView();
        initListener();
        initAdapter();
        ProgressDialogHelper.showProgress();
        loadData();
    }

    public final void initView() {
        refreshLayout = findViewById(R.id.refreshLayout);
        recyclerView = findViewById(R.id.recycler_view);
    }

    public final void initListener() {
        refreshLayout.setOnRefreshListener(this);
        refreshLayout.setOnLoadMoreListener(this);
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        // The page is advanced before the request; onError undoes it if the request fails.
        currentPage++;
        loadData();
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        currentPage = 1;
        loadData();
    }


    /**
     * 拉取用户兴趣推荐列表
     */
    public final void loadData() {
        // Requests pages of 10, keyed by the device id and the current page.
        OkGoUtil.get("https://backend.example/api/user/v1/userFans/interested/content")
                .params("deviceSn", DeviceIdHelper.getDeviceId())
                .params("currentPage", currentPage)
                .params("pageSize", 10)
                .execute(new JsonCallback<BaseResponse<ListBean<List<InterestPeopleBean>>>>() {
                    @Override
                    public void onSuccess(Response<BaseResponse<ListBean<List<InterestPeopleBean>>>> response) {
                        ProgressDialogHelper.hideProgress();
                        // Page 1 covers both the first load and a pull-to-refresh, so old entries
                        // are dropped instead of appended to; finishRefresh is harmless on the
                        // first load.
                        if (currentPage == 1) {
                            people.clear();
                            refreshLayout.finishRefresh();
                        } else {
                            refreshLayout.finishLoadMore();
                        }
                        listBean = response.body().data;
                        if (listBean.records != null) {
                            people.addAll(listBean.records);
                        }
                        adapter.notifyDataSetChanged();
                        // With pages = 3, pages 1 and 2 leave load-more enabled and page 3
                        // disables it; a later refresh back to page 1 enables it again.
                        if (currentPage >= listBean.pages) {
                            refreshLayout.setEnableLoadMore(false);
                        } else {
                            refreshLayout.setEnableLoadMore(true);
                        }
                    }

                    @Override
                    public void onError(Response<BaseResponse<ListBean<List<InterestPeopleBean>>>> response) {
                        ProgressDialogHelper.hideProgress();
                        if (currentPage == 1) {
                            refreshLayout.finishRefresh();
                        } else {
                            refreshLayout.finishLoadMore();
                            // Restores the page that onLoadMore incremented, so the next load-more
                            // asks for the same page again instead of skipping it.
                            currentPage--;
                        }
                        ErrorBackUtil.onErrorMsg(response);
                    }
                });
    }

    public final void initAdapter() {
        // The adapter shares the people list, so notifyDataSetChanged after mutating it is enough
        // to redraw.
        adapter = new RecommendFollowAdapter(mContext, people);
        recyclerView.setLayoutManager(new MyLinearLayoutManager(mContext));
        recyclerView.setAdapter(adapter);
    }
}
