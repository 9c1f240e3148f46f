/*
 * Pages through the content of one topic from one of two list endpoints, chosen by mode, and shows
 * it in a two-column staggered grid through TopicDetailAdapter. onCreateView binds the views,
 * wires the refresh, load-more and optional scroll listeners, builds the adapter on the shared
 * topics list, and loads page 1. Pull-to-refresh resets page to 1, while load-more increments page
 * before loading, and a failed load-more steps page back. The adapter reads the same topics list
 * this fragment changes, so each change needs only a notify or a dispatched diff.
 */
package app.topic.list;

import androidx.recyclerview.widget.DiffUtil;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import app.base.BaseFragment;
import app.dialog.ProgressDialogHelper;
import app.util.DensityUtil;
import app.util.SpaceItemDecoration;

import com.rendadex.zero.R;
import com.rendadex.zero.entity.ListBean;
import com.rendadex.zero.entity.TopicDetailListBean;
import com.rendadex.zero.net.BaseResponse;
import com.rendadex.zero.net.ErrorBackUtil;
import com.rendadex.zero.net.JsonCallback;
import com.rendadex.zero.net.OkGoUtil;
import com.rendadex.zero.utils.MyStaggeredGridLayoutManager;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;

import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

public class TopicListFragment extends BaseFragment implements OnRefreshListener, OnLoadMoreListener {
    SmartRefreshLayout refreshLayout;
    RecyclerView recyclerView;
    TopicDetailAdapter adapter;
    int page = 1;
    ListBean<List<TopicDetailListBean>> listBean;
    List<TopicDetailListBean> topics = new ArrayList<>();
    String topicId;
    int mode;
    RecyclerView.OnScrollListener scrollListener;

    /**
     * topicId and mode go into both the fields and the arguments Bundle, but the scroll listener
     * goes only into a field. A fragment rebuilt from its arguments therefore has no scroll
     * listener, and setupListeners skips adding one.
     */
    public static TopicListFragment newInstance(String id, int mode,RecyclerView.OnScrollListener listener) {
        TopicListFragment f = new TopicListFragment();
        Bundle args = new Bundle();
        args.putString("topicId", id);
        args.putInt("mode", mode);
        f.setArguments(args);
        f.topicId = id;
        f.mode = mode;
        f.scrollListener = listener;
        return f;
    }


    private void setupListeners() {
        refreshLayout.setOnRefreshListener(this);
        refreshLayout.setOnLoadMoreListener(this);
        if (scrollListener != null) {
            recyclerView.addOnScrollListener(scrollListener);
        }
    }


    private void setupRecyclerView() {
        // The adapter is given the topics list itself, so the adds and clears in loadTopics change
        // what it displays.
        adapter = new TopicDetailAdapter(mContext, topics);
        recyclerView.setLayoutManager(new MyStaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL));
        // The 6dp gap is converted to pixels for the current screen density.
        recyclerView.addItemDecoration(new SpaceItemDecoration(DensityUtil.dip2px(mContext, 6.0F)));
        recyclerView.setAdapter(adapter);
    }

    private void bindViews(View view){
        refreshLayout = view.findViewById(R.id.refreshLayout);
        recyclerView = view.findViewById(R.id.recyclerView);
    }

    private void loadTopics() {
        String url;
        // mode 1 selects the home page list; any other value selects the hottest list.
        if (mode == 1) {
            url = "https://api.example/api/content/v1/content/topic/homePageList";
        } else {
            url = "https://api.example/api/content/v1/content/topic/worksHottestList";
        }
        ProgressDialogHelper.showProgress();
        com.lzy.okgo.request.base.Request requestBuilder = OkGoUtil.get(url);
        // currentPage is 1-based and each page holds up to 10 items.
        requestBuilder.params("currentPage", page);
        requestBuilder.params("pageSize", 10);
        requestBuilder.params("topicId", topicId);
        requestBuilder.execute(new JsonCallback<BaseResponse<ListBean<List<TopicDetailListBean>>>>() {

            @Override
            public void onError(com.lzy.okgo.model.Response<BaseResponse<ListBean<List<TopicDetailListBean>>>> response) {
                ProgressDialogHelper.hideProgress();
                // A failed first page only ends the refresh. A failed later page steps page back,
                // so the next load-more asks for the same page again; for example, if page 3
                // fails, page returns to 2 and the next onLoadMore requests 3.
                if (page == 1) {
                    refreshLayout.finishRefresh();
                } else {
                    page = page - 1;
                    refreshLayout.finishLoadMore();
                }
                ErrorBackUtil.onErrorMsg(response);
            }

            @Override
            public void onSuccess(com.lzy.okgo.model.Response<BaseResponse<ListBean<List<TopicDetailListBean>>>> response) {
                ProgressDialogHelper.hideProgress();
                // A copy is taken before topics is cleared or extended, because the adapter reads
                // that same list and the diff needs the previous contents.
                List<TopicDetailListBean> oldTopics = new ArrayList<>();
                oldTopics.addAll(topics);
                if (page == 1) {
                    topics.clear();
                    refreshLayout.finishRefresh();
                } else {
                    refreshLayout.finishLoadMore();
                }
                listBean = response.body().data;

                // Null records append nothing, but the refresh or load-more indicator has already
                // been finished above.
                if (listBean.records != null) {
                    topics.addAll(listBean.records);
                }

                // 第一页整体刷新，加载更多时按差异更新
                if (page == 1) {
                    // Page 1 may replace every row, so the whole list is redrawn.
                    adapter.notifyDataSetChanged();
                }else{
                    TopicDiffCallback diffCallback = new TopicDiffCallback(oldTopics, topics);
                    // The old snapshot is diffed against the extended list with move detection on.
                    // Rows that match by productId and content are not rebound, and the appended
                    // records arrive as insertions.
                    DiffUtil.calculateDiff(diffCallback, true).dispatchUpdatesTo(adapter);
                }


                // pages is the total page count, and load-more turns off once the current page
                // reaches it. For example, with pages 3, loading page 3 disables load-more, and
                // pages 0 for an empty result disables it at page 1.
                if (page >= listBean.pages) {
                    refreshLayout.setEnableLoadMore(false);
                } else {
                    refreshLayout.setEnableLoadMore(true);
                }
            }
        });
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_topic_detail, container, false);
        if (getArguments() != null) {
            topicId = getArguments().getString("topicId");
            mode = getArguments().getInt("mode");
        }
        bindViews(view);
        setupListeners();
        setupRecyclerView();
        // page is reset because the view can be created again while this fragment instance and its
        // old page value survive.
        page = 1;
        loadTopics();

        return view;
    }


    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        // page is incremented before loading, and onError steps it back if the request fails.
        page = page + 1;
        loadTopics();
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        page = 1;
        loadTopics();
    }
}
