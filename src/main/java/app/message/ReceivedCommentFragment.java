/*
 * Fragment that shows received comment messages as a paged list with pull-to-refresh and
 * load-more. onCreateView binds the views, registers this fragment as both refresh listeners,
 * attaches a CommentMessageAdapter over the comments list, and then loads page 1. currentPage is
 * the only paging state: refresh resets it to 1, load-more raises it before the request, and
 * loadComments uses it to decide between replacing and appending. It is stepped back when a later
 * page fails.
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

import com.rendadex.zero.R;
import com.rendadex.zero.entity.ListBean;
import com.rendadex.zero.entity.MessageEvent;
import com.rendadex.zero.entity.ReceiveCommentBean;
import com.rendadex.zero.net.BaseResponse;
import com.rendadex.zero.net.ErrorBackUtil;
import com.rendadex.zero.net.JsonCallback;
import com.rendadex.zero.net.OkGoUtil;
import com.rendadex.zero.utils.MyLinearLayoutManager;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.List;

public class ReceivedCommentFragment extends BaseFragment implements com.scwang.smart.refresh.layout.listener.OnRefreshListener, com.scwang.smart.refresh.layout.listener.OnLoadMoreListener {
    public RelativeLayout emptyView;
    public SmartRefreshLayout refreshLayout;
    public RecyclerView recyclerView;

    /**
     * One-based page number of the request most recently sent.
     */
    public int currentPage = 1;
    public CommentMessageAdapter adapter;
    /**
     * The adapter holds this same list, so it is changed in place with clear and addAll. Assigning
     * a new list here would leave the adapter showing the old one.
     */
    public List<ReceiveCommentBean> comments = new ArrayList<ReceiveCommentBean>();
    /**
     * Latest page response. Its pages count decides whether load-more stays enabled.
     */
    public ListBean<List<ReceiveCommentBean>> pageResult;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(2131493237, container, false);
        // bindViews must run first because the next two calls use the fields it sets.
        // loadComments' callbacks in turn need the adapter from initRecyclerView.
        bindViews(view);
        setListeners();
        initRecyclerView();
        loadComments();
        return view;
    }

    public final void setListeners() {
        refreshLayout.setOnRefreshListener(this);
        refreshLayout.setOnLoadMoreListener(this);
    }

    public final void initRecyclerView() {
        adapter = new CommentMessageAdapter(mContext, comments);
        recyclerView.setLayoutManager(new MyLinearLayoutManager(mContext));
        recyclerView.setAdapter(adapter);
    }

    public final void bindViews(View view) {
        emptyView = view.findViewById(R.id.fragmentReceivedMsgEmpty);
        refreshLayout = view.findViewById(R.id.fragmentReceivedMsgRefresh);
        recyclerView = view.findViewById(R.id.fragmentReceivedMsgRecycler);
    }

    public final void loadComments() {
        com.lzy.okgo.request.base.Request request = OkGoUtil.get("https://app.example/api/customer/v1/msgMessage/collectComment");
        request.params("currentPage", currentPage);
        // Requests 10 comments per page.
        request.params("pageSize", 10);
        ((com.lzy.okgo.request.GetRequest) request).execute(new JsonCallback<BaseResponse<ListBean<List<ReceiveCommentBean>>>>() {
            @Override
            public void onError(com.lzy.okgo.model.Response<BaseResponse<ListBean<List<ReceiveCommentBean>>>> response) {
                // A failed first page leaves the list unchanged. A failed later page steps
                // currentPage back so the next load-more asks for the same page again. For
                // example, if load-more raises it from 3 to 4 and page 4 fails, it returns to 3,
                // and the next load-more retries page 4.
                if (currentPage == 1) {
                    refreshLayout.finishRefresh();
                } else {
                    currentPage = currentPage - 1;
                    refreshLayout.finishLoadMore();
                }
                ErrorBackUtil.onErrorMsg(response);
            }

            @Override
            public void onSuccess(com.lzy.okgo.model.Response<BaseResponse<ListBean<List<ReceiveCommentBean>>>> response) {
                // Posted on every successful load, before the list is changed.
                org.greenrobot.eventbus.EventBus.getDefault().post(new MessageEvent("com.refresh_my_page_num"));
                if (currentPage == 1) {
                    // Page 1 replaces the whole list, while later pages are appended.
                    comments.clear();
                    refreshLayout.finishRefresh();
                } else {
                    refreshLayout.finishLoadMore();
                }
                pageResult = response.body().data;
                // Null records add nothing. The empty-view and load-more checks below still run on
                // the current list.
                if (pageResult.records != null) {
                    comments.addAll(pageResult.records);
                }
                adapter.notifyDataSetChanged();

                if (comments.size() > 0) {
                    emptyView.setVisibility(View.GONE);
                } else {
                    emptyView.setVisibility(View.VISIBLE);
                }
                // Load-more is turned off once the page just loaded reaches the server's page
                // count. With pages 3, loading page 3 disables it and a refresh to page 1 enables
                // it again. With pages 0, page 1 already satisfies 1 >= 0 and disables it.
                if (currentPage >= pageResult.pages) {
                    refreshLayout.setEnableLoadMore(false);
                } else {
                    refreshLayout.setEnableLoadMore(true);
                }
            }
        });
    }

    @Override
    public void onLoadMore(@NonNull com.scwang.smart.refresh.layout.api.RefreshLayout refreshLayout) {
        // The page is raised before the request, and onError steps it back if the request fails.
        currentPage = currentPage + 1;
        loadComments();
    }

    @Override
    public void onRefresh(@NonNull com.scwang.smart.refresh.layout.api.RefreshLayout refreshLayout) {
        // Resetting to 1 makes the success callback clear the list before adding the fresh page.
        currentPage = 1;
        loadComments();
    }

}
