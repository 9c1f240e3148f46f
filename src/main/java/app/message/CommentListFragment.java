/*
 * Loads a paged list of comment records from the server and shows them through a CommentAdapter
 * that reads the fragment's own items list. Refresh resets to page 1 and replaces the list,
 * load-more advances the page and appends, and a failed load-more steps the page back. The empty
 * view is shown whenever the list ends up with no items, and load-more is turned off once the
 * current page reaches the reported page count.
 */
package app.message;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.base.BaseFragment;
import com.lzy.okgo.model.Response;
import com.rendadex.zero.entity.ListBean;
import com.rendadex.zero.entity.ReceiveCommentBean;
import com.rendadex.zero.net.BaseResponse;
import com.rendadex.zero.net.ErrorBackUtil;
import com.rendadex.zero.net.JsonCallback;
import com.rendadex.zero.net.OkGoUtil;
import com.rendadex.zero.utils.MyLinearLayoutManager;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

public class CommentListFragment extends BaseFragment implements OnRefreshListener, OnLoadMoreListener {
    public CommentAdapter adapter;
    public RelativeLayout emptyView;
    /**
     * Holds the last page response, whose pages count gates load-more.
     */
    public ListBean<List<ReceiveCommentBean>> pageData;
    /**
     * One-based current page: onLoadMore increments it before the request, and onError for a later
     * page decrements it back.
     */
    public int page = 1;
    public SmartRefreshLayout refreshLayout;
    public RecyclerView recyclerView;
    public List<ReceiveCommentBean> items = new ArrayList();

    public final void initListeners() {
        this.refreshLayout.setOnRefreshListener(this);
        this.refreshLayout.setOnLoadMoreListener(this);
    }

    public final void initRecyclerView() {
        // The adapter shares this items reference, so the load callbacks only modify items and
        // call notifyDataSetChanged.
        this.adapter = new CommentAdapter(this.mContext, this.items);
        this.recyclerView.setLayoutManager(new MyLinearLayoutManager(this.mContext));
        this.recyclerView.setAdapter(this.adapter);
    }

    public final void initViews(View view) {
        this.emptyView = (RelativeLayout) view.findViewById(2131297655);
        this.refreshLayout = (SmartRefreshLayout) view.findViewById(2131297657);
        this.recyclerView = (RecyclerView) view.findViewById(2131297656);
    }

    public final void loadComments() {
        // Requests the current page with 10 records per page.
        OkGoUtil.get("https://app.example/api/customer/v1/msgMessage/sendComment").params("currentPage", this.page).params("pageSize", 10).execute(new JsonCallback<BaseResponse<ListBean<List<ReceiveCommentBean>>>>() {

            @Override
            public void onSuccess(Response<BaseResponse<ListBean<List<ReceiveCommentBean>>>> response) {
                // Page 1 clears before adding so a refresh replaces rows instead of duplicating
                // them; later pages append.
                if (CommentListFragment.this.page == 1) {
                    CommentListFragment.this.items.clear();
                    CommentListFragment.this.refreshLayout.finishRefresh();
                } else {
                    CommentListFragment.this.refreshLayout.finishLoadMore();
                }
                CommentListFragment.this.pageData = response.body().data;
                // Null records adds nothing, but the redraw and empty-state check still run.
                if (CommentListFragment.this.pageData.records != null) {
                    CommentListFragment.this.items.addAll(CommentListFragment.this.pageData.records);
                }
                CommentListFragment.this.adapter.notifyDataSetChanged();
                if (CommentListFragment.this.items.size() > 0) {
                    CommentListFragment.this.emptyView.setVisibility(View.GONE);
                } else {
                    CommentListFragment.this.emptyView.setVisibility(View.VISIBLE);
                }
                // Example: page 4 with pages 4 disables load-more; refreshing back to page 1 with
                // pages 4 enables it again.
                if (CommentListFragment.this.page >= CommentListFragment.this.pageData.pages) {
                    CommentListFragment.this.refreshLayout.setEnableLoadMore(false);
                } else {
                    CommentListFragment.this.refreshLayout.setEnableLoadMore(true);
                }
            }

            @Override
            public void onError(Response<BaseResponse<ListBean<List<ReceiveCommentBean>>>> response) {
                // For a later page the counter is decremented so the next load-more retries the
                // failed page; page 1 is left unchanged.
                if (CommentListFragment.this.page == 1) {
                    CommentListFragment.this.refreshLayout.finishRefresh();
                } else {
                    CommentListFragment.this.refreshLayout.finishLoadMore();
                    CommentListFragment.this.page--;
                }
                ErrorBackUtil.onErrorMsg(response);
            }
        });
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        // initViews runs first because the next calls use the found views, and the adapter is
        // created before loadComments since its success callback notifies it.
        View view = layoutInflater.inflate(2131493245, viewGroup, false);
        initViews(view);
        initListeners();
        initRecyclerView();
        loadComments();
        return view;
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout layout) {
        this.page++;
        loadComments();
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout layout) {
        this.page = 1;
        loadComments();
    }
}
