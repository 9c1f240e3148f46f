/*
 * Lists points-mall products in a two-column staggered grid with pull-to-refresh and load-more.
 * The banner request and the first goods page run in parallel. adStatus and listLoadState start at
 * -1 (pending) and become 0 on success or 1 on error. rebuildItems refills the shared rawList only
 * once both have settled, putting a single ad item first. Later pages append to rawList and
 * animate the change through DiffUtil, and a refresh resets the page and both states before
 * issuing both requests again.
 */
package com.rendadex.zero.business.my.mall;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.app.ActionBar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.rendadex.zero.R;
import com.rendadex.zero.base.BaseAppCompatActivity;
import com.rendadex.zero.entity.AdBean;
import com.rendadex.zero.entity.ListBean;
import com.rendadex.zero.entity.ScoreMallBean;
import com.rendadex.zero.net.BaseResponse;
import com.rendadex.zero.net.ErrorBackUtil;
import com.rendadex.zero.net.JsonCallback;
import com.rendadex.zero.net.OkGoUtil;
import com.rendadex.zero.utils.MyStaggeredGridLayoutManager;
import com.rendadex.zero.view.CustomBar;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import app.mall.ScoreMallAdapter;
import app.mall.ScoreMallDiffCallback;
import app.util.DensityUtil;
import app.util.ItemSpaceDecoration;

import androidx.recyclerview.widget.DiffUtil;

import com.lzy.okgo.model.Response;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 积分商城
 */
public class ScoreMallActivity extends BaseAppCompatActivity implements OnRefreshListener, OnLoadMoreListener {

    public SmartRefreshLayout refreshLayout;
    public RecyclerView recyclerView;
    /**
     * One-based page number; onLoadMore increments it before requesting, and a failed request
     * rolls it back.
     */
    public int page = 1;
    public ListBean<List<ScoreMallBean>> pageData;
    /**
     * rawList is the list handed to the adapter, so any change to it must be followed by a notify
     * or a dispatched diff.
     */
    public List<ScoreMallBean> rawList = new ArrayList<>();
    public ScoreMallAdapter adapter;
    /**
     * -1 means pending, 0 means loaded and 1 means failed; listLoadState below uses the same
     * codes.
     */
    public int adStatus = -1;
    public int listLoadState = -1;

    @Override
    public void setCustomToolbar(CustomBar toolbar, ActionBar actionBar) {
        toolbar.setTitleName("积分商城");
    }

    @Override
    public void onClick(View v) {
        // No view ids are handled here, so every click falls through.
        switch (v.getId()) {

        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_score_mall);
        initView();
        initListener();
        initAdapter();
        loadBanners();
        loadGoods();
    }

    public final void initView() {
        refreshLayout = findViewById(R.id.refreshLayout);
        recyclerView = findViewById(R.id.recycler_view);
    }

    public final void initListener() {
        refreshLayout.setOnRefreshListener(this);
        refreshLayout.setOnLoadMoreListener(this);
    }

    // 广告和商品列表都有结果后才重建列表
    public final void rebuildItems() {

        // Waiting for both results keeps the ad row from being inserted after goods are already
        // shown, whichever request finishes first.
        if (adStatus == -1 || listLoadState == -1) return;

        rawList.clear();

        // All banners are packed into one item flagged isAd, added only when the banner request
        // succeeded and returned at least one entry.
        if (adStatus == 0 && bannerList.size() != 0) {
            ScoreMallBean adBannerBean = new ScoreMallBean();
            adBannerBean.isAd = true;
            adBannerBean.adList.addAll(bannerList);
            rawList.add(adBannerBean);
        }

        // When the goods request failed, only the ad row remains; that failure's refresh indicator
        // is stopped in onError.
        if (listLoadState == 0 && pageData != null) {
            refreshLayout.finishRefresh();
            if (pageData.records != null)
                rawList.addAll(pageData.records);
            // For example, page 3 with pages 3 disables load-more, and page 2 with pages 3 keeps
            // it enabled.
            if (page >= pageData.pages)
                refreshLayout.setEnableLoadMore(false);
            else
                refreshLayout.setEnableLoadMore(true);
        }

        adapter.notifyDataSetChanged();
    }

    //分页查数据
    public final void loadGoods() {
        OkGoUtil.get("https://api.example/api/mall/v1/product/app/list")
                .params("currentPage", page)
                .params("pageSize", 10)
                .execute(new JsonCallback<BaseResponse<ListBean<List<ScoreMallBean>>>>() {
                    @Override
                    public void onSuccess(Response<BaseResponse<ListBean<List<ScoreMallBean>>>> response) {
                        listLoadState = 0;
                        pageData = response.body().data;
                        // The first page goes through rebuildItems so the ad row is included and
                        // the wait for banners is respected.
                        if (page == 1) {
                            rebuildItems();
                        } else {
                            // A copy of the old contents is taken before appending, so DiffUtil
                            // compares the old and new lists and dispatches only the inserted
                            // rows.
                            List<ScoreMallBean> rebuildList = new ArrayList<>();
                            rebuildList.addAll(rawList);
                            refreshLayout.finishLoadMore();
                            if (pageData.records != null)
                                rawList.addAll(pageData.records);
                            DiffUtil.calculateDiff(new ScoreMallDiffCallback(rebuildList, rawList), true).dispatchUpdatesTo(adapter);
                            if (page >= pageData.pages)
                                refreshLayout.setEnableLoadMore(false);
                            else
                                refreshLayout.setEnableLoadMore(true);
                        }
                    }

                    @Override
                    public void onError(Response<BaseResponse<ListBean<List<ScoreMallBean>>>> response) {
                        listLoadState = 1;
                        if (page == 1)
                            refreshLayout.finishRefresh();
                        else {
                            // Rolling back lets the next load-more retry the same page instead of
                            // skipping it.
                            page--;
                            refreshLayout.finishLoadMore();
                        }
                        ErrorBackUtil.onErrorMsg(response);
                    }
                });
    }

    public List<AdBean> bannerList = new ArrayList<>();

    //获取轮播图
    public final void loadBanners() {
        OkGoUtil.get("https://api.example/api/operate/customerSmall/advertService/bannerList")
                .params("platform", "KAN_CHE_APP")
                .params("code", 205 + "")
                .execute(new JsonCallback<BaseResponse<List<AdBean>>>() {
                    @Override
                    public void onSuccess(Response<BaseResponse<List<AdBean>>> response) {
                        adStatus = 0;
                        bannerList.clear();
                        if (response.body().data != null && response.body().data.size() != 0)
                            bannerList.addAll(response.body().data);
                        rebuildItems();
                    }

                    @Override
                    public void onError(Response<BaseResponse<List<AdBean>>> response) {
                        adStatus = 1;
                        ErrorBackUtil.onErrorMsg(response);
                        rebuildItems();
                        // rebuildItems finishes the refresh only after a successful goods load, so
                        // this stops the indicator when the goods result has already arrived.
                        if (listLoadState != -1)
                            refreshLayout.finishRefresh();
                    }
                });
    }

    public final void initAdapter() {
        adapter = new ScoreMallAdapter(mContext, this, rawList);
        recyclerView.setLayoutManager(new MyStaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL));
        // Rows are spaced 8dp apart, converted to pixels for the current screen density.
        recyclerView.addItemDecoration(new ItemSpaceDecoration(DensityUtil.dip2px(mContext, 8f)));
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        page++;
        loadGoods();
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        // Clearing page, pageData and both states makes rebuildItems wait for fresh banner and
        // goods replies before replacing the list.
        page = 1;
        pageData = null;
        adStatus = -1;
        listLoadState = -1;
        loadBanners();
        loadGoods();
    }
}
