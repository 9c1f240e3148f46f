/*
 * Paged list of points-mall orders for one tab, backed by a SmartRefreshLayout and a
 * ScoreOrderAdapter over the fragment's own list. Pull-to-refresh, the "com.order_list_refresh"
 * EventBus event and first creation all load page 1, which replaces the list; load-more fetches
 * the next page and appends it. The page field is shared state: it is changed before each request
 * and read again in the callback to decide whether to clear, which indicator to finish and whether
 * more pages remain.
 */
package app.mall.scoreorder;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.rendadex.zero.R;
import com.rendadex.zero.entity.ListBean;
import com.rendadex.zero.entity.MessageEvent;
import com.rendadex.zero.entity.ScoreOrderBean;
import com.rendadex.zero.net.BaseResponse;
import com.rendadex.zero.net.ErrorBackUtil;
import com.rendadex.zero.net.JsonCallback;
import com.rendadex.zero.net.OkGoUtil;
import com.rendadex.zero.utils.MyLinearLayoutManager;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import app.base.BaseFragment;
import app.util.DensityUtil;
import app.util.TopSpaceDecoration;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 积分订单列表
 *
 */
public class ScoreOrderListFragment extends BaseFragment implements OnRefreshListener, OnLoadMoreListener {
    /**
     * Tab filter: 1 requests PAYMENT orders, 2 requests FINISH orders, and any other value sends
     * no state, so all orders are listed.
     */
    private int type;
    private RelativeLayout emptyView;
    private SmartRefreshLayout refreshLayout;
    private RecyclerView recyclerView;

    private int page = 1;
    private ScoreOrderAdapter adapter;
    private List<ScoreOrderBean> orders = new ArrayList<>();

    /**
     * The type goes into the arguments as well as the field, because onCreateView reads it back
     * from the arguments, which are kept when the system recreates the fragment.
     */
    public static ScoreOrderListFragment newInstance(int type) {
        ScoreOrderListFragment scoreOrderListFragment = new ScoreOrderListFragment();
        scoreOrderListFragment.type = type;
        Bundle args = new Bundle();
        args.putInt("type", type);
        scoreOrderListFragment.setArguments(args);
        return scoreOrderListFragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_order_list, container, false);
        if (getArguments() != null) type = getArguments().getInt("type");
        // Registered here and unregistered in onDestroy so the refresh event reaches this fragment
        // while it exists.
        EventBus.getDefault().register(this);
        initViews(view);
        initRefresh();
        initRecycler();
        loadOrders();
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    private void initViews(View view) {
        emptyView = view.findViewById(R.id.emptyView);
        refreshLayout = view.findViewById(R.id.refreshLayout);
        recyclerView = view.findViewById(R.id.recycler_view);
    }

    private void initRefresh() {
        refreshLayout.setOnRefreshListener(this);
        refreshLayout.setOnLoadMoreListener(this);
    }

    private void initRecycler() {
        adapter = new ScoreOrderAdapter(mContext, orders);
        recyclerView.setLayoutManager(new MyLinearLayoutManager(mContext));
        recyclerView.addItemDecoration(new TopSpaceDecoration(DensityUtil.dip2px(mContext, 8.0F)));
        recyclerView.setAdapter(adapter);
    }

    private void loadOrders() {
        com.lzy.okgo.request.base.Request requestBuilder = OkGoUtil.get("https://shop.example/api/mall/v1/order/app/list");
        switch (type) {
            case 1:
                requestBuilder.params("state", "PAYMENT");
                break;
            case 2:
                requestBuilder.params("state", "FINISH");
                break;
        }
        // Pages are 1-based with 10 orders each.
        requestBuilder.params("current", page);
        requestBuilder.params("size", 10);
        requestBuilder.execute(new JsonCallback<BaseResponse<ListBean<List<ScoreOrderBean>>>>() {
            @Override
            public void onSuccess(com.lzy.okgo.model.Response<BaseResponse<ListBean<List<ScoreOrderBean>>>> response) {
                pageData = response.body().data;
                // Page 1 clears the list before appending so a refresh replaces its contents, and
                // each branch finishes the indicator that started this request.
                if (page == 1) {
                    orders.clear();
                    refreshLayout.finishRefresh();
                } else {
                    refreshLayout.finishLoadMore();
                }
                pageData = response.body().data;
                // Null records append nothing, but the empty view and load-more state are still
                // updated.
                if (pageData.records != null) {
                    orders.addAll(pageData.records);
                }
                adapter.notifyDataSetChanged();
                if (orders.size() > 0) {
                    emptyView.setVisibility(View.GONE);
                } else {
                    emptyView.setVisibility(View.VISIBLE);
                }
                // Load-more stays on only while pages remain: with pages = 3 it is on after pages
                // 1 and 2 and turned off after page 3.
                if (page >= pageData.pages) {
                    refreshLayout.setEnableLoadMore(false);
                } else {
                    refreshLayout.setEnableLoadMore(true);
                }
            }

            @Override
            public void onError(com.lzy.okgo.model.Response<BaseResponse<ListBean<List<ScoreOrderBean>>>> response) {
                // A failed load-more steps page back, so if page 2 fails the next pull-up asks for
                // page 2 again; a failed page 1 needs no rollback.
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

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEvent event) {
        if ("com.order_list_refresh".equals(event.getMessage())) {
            page = 1;
            loadOrders();
        }
    }

    /**
     * Last page response; its pages count decides whether load-more stays enabled.
     */
    private ListBean<List<ScoreOrderBean>> pageData;

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        page = 1;
        loadOrders();
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        // Advanced before the request so loadOrders sends the next page; onError undoes it if the
        // request fails.
        page += 1;
        loadOrders();
    }
}
