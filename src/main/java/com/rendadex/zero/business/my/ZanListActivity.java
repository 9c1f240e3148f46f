/*
 * Shows a paged list of praise messages fetched from the server, ten per page, inside a
 * pull-to-refresh layout. onCreate binds the views, the refresh and load-more listeners and the
 * adapter, then shows a progress dialog and asks for page 1. Pull-to-refresh resets page to 1 and
 * load-more advances it, and both then call loadData. Its callback uses page to decide whether to
 * replace or append to zanList, which the adapter holds by reference. After each success it
 * toggles the empty view and enables load-more only while pages remain.
 */
package com.rendadex.zero.business.my;

import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.app.ActionBar;
import androidx.recyclerview.widget.RecyclerView;

import com.rendadex.zero.R;
import com.rendadex.zero.base.BaseAppCompatActivity;
import com.rendadex.zero.entity.ListBean;
import com.rendadex.zero.entity.MessageEvent;
import com.rendadex.zero.entity.ZanBean;
import com.rendadex.zero.net.BaseResponse;
import com.rendadex.zero.net.ErrorBackUtil;
import com.rendadex.zero.net.JsonCallback;
import com.rendadex.zero.net.OkGoUtil;
import com.rendadex.zero.utils.MyLinearLayoutManager;
import com.rendadex.zero.view.CustomBar;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import app.dialog.ProgressDialogHelper;
import app.mine.release.ZanAdapter;
import com.lzy.okgo.model.Response;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

public class ZanListActivity extends BaseAppCompatActivity implements OnRefreshListener, OnLoadMoreListener {

    public SmartRefreshLayout refreshLayout;
    public RecyclerView recyclerView;
    public RelativeLayout emptyLayout;
    public ZanAdapter adapter;
    /**
     * Page number sent as currentPage; starts at 1 and is changed by onRefresh, onLoadMore and the
     * error path of loadData.
     */
    public int page = 1;
    public ListBean<List<ZanBean>> listBean;
    /**
     * Handed to ZanAdapter in initAdapter and then only cleared or appended in place, so the
     * adapter keeps seeing the same instance.
     */
    public List<ZanBean> zanList = new ArrayList<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_zan);
        initView();//实例化控件
        initListener();//初始化刷新监听
        initAdapter();//设置适配器
        // Shown before the first request; both callbacks of loadData hide it again.
        ProgressDialogHelper.showProgress();
        loadData();
    }

    @Override
    public void setCustomToolbar(CustomBar topBar, ActionBar actionBar) {
        topBar.setTitleName("赞");
    }

    public final void initView() {
        emptyLayout = findViewById(R.id.statusView);
        refreshLayout = findViewById(R.id.refreshLayout);
        recyclerView = findViewById(R.id.recyclerView);
    }

    //初始化刷新监听
    public final void initListener() {
        refreshLayout.setOnRefreshListener(this);
        refreshLayout.setOnLoadMoreListener(this);
    }

    //设置适配器数据
    public final void initAdapter() {
        adapter = new ZanAdapter(mContext, zanList);
        recyclerView.setLayoutManager(new MyLinearLayoutManager(mContext));
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        page = 1;
        loadData();
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        // Incremented before the request; if it fails, onError steps it back so the next load-more
        // asks for the same page again.
        page += 1;
        loadData();
    }

    //加载数据
    public final void loadData() {
        OkGoUtil.get("https://api.service.example/api/customer/v1/msgMessage/praise")
                .params("currentPage", page)
                .params("pageSize", 10)
                .execute(new JsonCallback<BaseResponse<ListBean<List<ZanBean>>>>() {

                    @Override
                    public void onSuccess(Response<BaseResponse<ListBean<List<ZanBean>>>> response) {
                        ProgressDialogHelper.hideProgress();
                        // Sent on every successful load, first page or later, before the list is
                        // touched.
                        EventBus.getDefault().post(new MessageEvent("com.refresh_my_page_num"));

                        // Page 1 means a refresh or the first load, so old rows are dropped; any
                        // other page is appended after the existing rows.
                        if (page == 1) {
                            //刷新的布局
                            zanList.clear();
                            refreshLayout.finishRefresh();
                        } else {
                            refreshLayout.finishLoadMore();
                        }
                        listBean = response.body().data;
                        // A null records list adds nothing, but the page still counts: on page 1
                        // the list then stays empty and the empty view is shown.
                        if (listBean.records != null) {
                            zanList.addAll(listBean.records);
                        }
                        adapter.notifyDataSetChanged();
                        if (zanList.size() > 0) {
                            emptyLayout.setVisibility(View.GONE);
                        } else {
                            emptyLayout.setVisibility(View.VISIBLE);
                        }
                        // Load-more stays on only while pages remain; e.g. with pages = 3, page 2
                        // keeps it enabled and page 3 turns it off.
                        if (page >= listBean.pages) {
                            //没有更多数据
                            refreshLayout.setEnableLoadMore(false);
                        } else {
                            refreshLayout.setEnableLoadMore(true);
                        }
                    }

                    @Override
                    public void onError(Response<BaseResponse<ListBean<List<ZanBean>>>> response) {
                        ProgressDialogHelper.hideProgress();
                        // On a failed refresh page is already 1; on a failed load-more the
                        // increment made in onLoadMore is undone.
                        if (page == 1) {
                            refreshLayout.finishRefresh();
                        } else {
                            refreshLayout.finishLoadMore();
                            page -= 1;
                        }
                        ErrorBackUtil.onErrorMsg(response);
                    }
                });
    }
}
