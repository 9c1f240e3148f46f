/*
 * Shows search results for a keyword in a grid with pull-to-refresh and load-more, fetching 10
 * results per page. search() sets the keyword and resets to type 1 and page 1, onRefresh resets
 * the page, onLoadMore advances it, and the two tabs switch searchType between 1 and 0 and start a
 * refresh. Each of these calls loadSearchResults, whose callback rebuilds items and updates the
 * adapter, the empty view, load-more and the tab colors. onCreateView must have run before any
 * search, because the callback uses the views it finds.
 */
package app.discover;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.GetRequest;
import com.rendadex.zero.R;
import com.rendadex.zero.entity.FirstFindBean;
import com.rendadex.zero.entity.ListBean;
import com.rendadex.zero.entity.MessageEvent;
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
import app.util.DensityUtil;
import app.util.DeviceIdHelper;
import app.util.ItemSpaceDecoration;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

public class SearchResultFragment extends BaseFragment implements OnRefreshListener, OnLoadMoreListener {

    public RecyclerView recyclerView;
    public SmartRefreshLayout refreshLayout;
    public RelativeLayout emptyLayout; // 空页面
    public TextView firstTab, secondTab; // 选项卡

    /**
     * Holds the last page response; its pages count decides whether load-more stays enabled.
     */
    public ListBean<List<FirstFindBean>> pageData;
    public FirstFindAdapter adapter;
    /**
     * The adapter receives this same list object, so it is only cleared and refilled, never
     * replaced.
     */
    public List<FirstFindBean> items = new ArrayList<>();
    public String keyword;

    /**
     * page is 1-based and is changed before each request; searchType is 1 for the first tab and 0
     * for the second.
     */
    public int page = 1;
    public int searchType = 1;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_search_result, container, false);
        findViews(view);
        setListeners();
        setupRecyclerView();
        return view;
    }

    public final void findViews(View view) {
        firstTab = (TextView) view.findViewById(R.id.search_result_first);
        secondTab = (TextView) view.findViewById(R.id.search_result_second);
        emptyLayout = (RelativeLayout) view.findViewById(R.id.search_result_empty_layout);
        recyclerView = (RecyclerView) view.findViewById(R.id.search_result_recyclerView);
        refreshLayout = (SmartRefreshLayout) view.findViewById(R.id.search_result_layout);
    }

    public final void setListeners() {
        bindClickEffect(firstTab);
        bindClickEffect(secondTab);
        refreshLayout.setOnRefreshListener(this);
        refreshLayout.setOnLoadMoreListener(this);
    }

    public final void setupRecyclerView() {
        adapter = new FirstFindAdapter(mContext, items);
        // The layout manager gets span count 2 and VERTICAL orientation, and each item gets a 6dp
        // gap converted to pixels.
        recyclerView.setLayoutManager(new MyStaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL));
        recyclerView.addItemDecoration(new ItemSpaceDecoration(DensityUtil.dip2px(mContext, 6.0F)));
        recyclerView.setAdapter(adapter);
    }

    public final void loadSearchResults() {
        // Sends the keyword, device id, page, a fixed size of 10 and searchType; the callback
        // reads page and searchType again when it runs, so it uses their values at that time, not
        // the values at send time.
        GetRequest request = OkGoUtil.get("https://search-api.example/api/operate/v1/search/searchList");
        request
                .params("keyWord", keyword)
                .params("deviceSn", DeviceIdHelper.getDeviceId())
                .params("page", page)
                .params("size", 10)
                .params("type", searchType)
                .execute(new JsonCallback<BaseResponse<ListBean<List<FirstFindBean>>>>() {
                    @Override
                    public void onSuccess(Response<BaseResponse<ListBean<List<FirstFindBean>>>> response) {
                        // Posted on every successful search, before the result is examined.
                        EventBus.getDefault().post(new MessageEvent("com.update_search_history"));
                        // A copy of the rows from before this response, needed as the old side of
                        // the diff because items is changed in place below.
                        List<FirstFindBean> oldList = new ArrayList<>();
                        oldList.addAll(items);
                        if (page == 1) {
                            items.clear();
                            refreshLayout.finishRefresh();
                        } else {
                            refreshLayout.finishLoadMore();
                        }
                        pageData = response.body().data;
                        if (pageData.records != null) {
                            items.addAll(pageData.records);
                        }
                        // A first page replaces everything and redraws the whole list; a later
                        // page is diffed against the copy with FindDiffCallback, and the resulting
                        // updates are dispatched to the adapter.
                        if (page == 1) {
                            adapter.notifyDataSetChanged();
                        } else {
                            DiffUtil.calculateDiff(new FindDiffCallback(oldList, items), true).dispatchUpdatesTo(adapter);
                        }
                        // The empty view depends on the whole list, so an empty later page leaves
                        // the earlier rows showing.
                        if (items.size() > 0) {
                            emptyLayout.setVisibility(View.GONE);
                        } else {
                            emptyLayout.setVisibility(View.VISIBLE);
                        }
                        // Load-more is turned off once the current page reaches the reported page
                        // count: with 3 pages, page 2 keeps it on and page 3 turns it off.
                        if (page >= pageData.pages) {
                            refreshLayout.setEnableLoadMore(false);
                        } else {
                            refreshLayout.setEnableLoadMore(true);
                        }
                        // The tab colors are set again here, so search(), which resets searchType
                        // to 1 without a tab click, also highlights the first tab.
                        if (searchType == 1) {
                            firstTab.setTextColor(ContextCompat.getColor(mContext, R.color.black_1));
                            secondTab.setTextColor(ContextCompat.getColor(mContext, R.color.gray_4));
                        } else {
                            firstTab.setTextColor(ContextCompat.getColor(mContext, R.color.gray_4));
                            secondTab.setTextColor(ContextCompat.getColor(mContext, R.color.black_1));
                        }
                        if (page == 1) {
                            recyclerView.smoothScrollToPosition(0);
                        }
                    }

                    @Override
                    public void onError(Response<BaseResponse<ListBean<List<FirstFindBean>>>> response) {
                        if (page == 1) {
                            refreshLayout.finishRefresh();
                        } else {
                            refreshLayout.finishLoadMore();
                            // A failed load-more rolls page back, for example from 3 to 2, so the
                            // next load-more asks for page 3 again.
                            page--;
                        }
                        ErrorBackUtil.onErrorMsg(response);
                    }
                });
    }

    /**
     * Starts a new query by resetting to the first tab and page 1 before loading.
     */
    public void search(String keyword) {
        this.keyword = keyword;
        searchType = 1;
        page = 1;
        loadSearchResults();
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        page = 1;
        loadSearchResults();
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        page++;
        loadSearchResults();
    }

    @Override
    public void onClick(View v) {
        // A tab click only sets the colors and searchType; autoRefresh then goes through
        // onRefresh, which resets page to 1 and reloads.
        switch (v.getId()) {
            case R.id.search_result_first: {
                firstTab.setTextColor(ContextCompat.getColor(mContext, R.color.black_1));
                secondTab.setTextColor(ContextCompat.getColor(mContext, R.color.gray_4));
                searchType = 1;
                refreshLayout.autoRefresh();
                break;
            }
            case R.id.search_result_second: {
                firstTab.setTextColor(ContextCompat.getColor(mContext, R.color.gray_4));
                secondTab.setTextColor(ContextCompat.getColor(mContext, R.color.black_1));
                searchType = 0;
                refreshLayout.autoRefresh();
                break;
            }
            default:
                break;
        }
    }
}
