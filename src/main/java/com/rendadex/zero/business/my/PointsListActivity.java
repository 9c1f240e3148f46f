/*
 * Shows the user's points history as a pull-to-refresh list that loads more, ten records per page.
 * onRefresh and onLoadMore only adjust currentPage and call loadPoints. Its callback then uses
 * currentPage to decide whether to replace or append the records, which refresh animation to stop,
 * and whether loading more stays enabled.
 */
package com.rendadex.zero.business.my;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.appcompat.app.ActionBar;
import androidx.recyclerview.widget.RecyclerView;

import com.rendadex.zero.R;
import com.rendadex.zero.base.BaseAppCompatActivity;
import com.rendadex.zero.entity.ListBean;
import com.rendadex.zero.entity.PointsBean;
import com.rendadex.zero.net.BaseResponse;
import com.rendadex.zero.net.ErrorBackUtil;
import com.rendadex.zero.net.JsonCallback;
import com.rendadex.zero.net.OkGoUtil;
import com.rendadex.zero.utils.MyLinearLayoutManager;
import com.rendadex.zero.view.CustomBar;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import com.lzy.okgo.model.Response;
import app.mine.release.PointsAdapter;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

//积分明细
public class PointsListActivity extends BaseAppCompatActivity implements OnRefreshListener, OnLoadMoreListener {


    public SmartRefreshLayout refreshLayout;
    public RecyclerView recyclerView;
    /**
     * One-based number of the last requested page. It changes before each request and is rolled
     * back if a load-more fails.
     */
    public int currentPage = 1;
    public PointsAdapter pointsAdapter;
    /**
     * Backing list shared with PointsAdapter; it is changed in place and then the adapter is
     * notified.
     */
    public List<PointsBean> points = new ArrayList<>();
    public ListBean<List<PointsBean>> pageData;

    @Override
    public void setCustomToolbar(CustomBar toolbarBar, ActionBar actionBar) {
        toolbarBar.setTitleName("积分明细");
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_points_list);
        initView();
        initListener();
        initAdapter();
        loadPoints();
    }

    public final void initView() {
        refreshLayout = findViewById(R.id.refresh_layout);
        recyclerView = findViewById(R.id.recycler_view);
    }

    public final void initListener() {
        refreshLayout.setOnRefreshListener(this);
        refreshLayout.setOnLoadMoreListener(this);
    }

    public final void initAdapter() {
        pointsAdapter = new PointsAdapter(mContext, points);
        recyclerView.setLayoutManager(new MyLinearLayoutManager(mContext));
        recyclerView.setAdapter(pointsAdapter);
    }

    //刷新
    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        currentPage = 1;
        loadPoints();
    }

    //加载更多
    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        currentPage++;
        loadPoints();
    }

    public final void loadPoints() {
        OkGoUtil.<BaseResponse<ListBean<List<PointsBean>>>>get("https://backend.example/api/score/v2/userPoints/pageList")
                .params("currentPage", currentPage)
                .params("pageSize", 10)
                .execute(new JsonCallback<BaseResponse<ListBean<List<PointsBean>>>>() {
                    @Override
                    public void onSuccess(Response<BaseResponse<ListBean<List<PointsBean>>>> response) {
                        //是不是第一页
                        if (currentPage == 1) {
                            points.clear();
                            refreshLayout.finishRefresh();
                        } else {
                            refreshLayout.finishLoadMore();
                        }
                        pageData = response.body().data;
                        // A null records list adds nothing, but the adapter is still notified and
                        // the page check below still runs.
                        if (pageData.records != null) {
                            points.addAll(pageData.records);
                        }
                        pointsAdapter.notifyDataSetChanged();
                        //请求成功后，判断当前页数是否小于总页数
                        if (currentPage >= pageData.pages) {
                            refreshLayout.setEnableLoadMore(false);
                        } else {
                            refreshLayout.setEnableLoadMore(true);
                        }
                    }

                    @Override
                    public void onError(Response<BaseResponse<ListBean<List<PointsBean>>>> response) {
                        if (currentPage == 1) {
                            refreshLayout.finishRefresh();
                        } else {
                            refreshLayout.finishLoadMore();
                            // Rolling back after a failed load-more makes the next pull request
                            // the same page again instead of skipping it. A failed page 1 needs no
                            // rollback.
                            currentPage--;
                        }
                        ErrorBackUtil.onErrorMsg(response);
                    }
                });
    }
}
