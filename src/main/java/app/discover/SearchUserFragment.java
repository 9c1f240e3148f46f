/*
 * Shows paged results of a user search in a list with pull-to-refresh and load-more. Three entry
 * points feed loadUsers: search sets the keyword and restarts at page 1, refresh restarts at page
 * 1, and load-more advances the page. The response callbacks update the users list, which the
 * adapter reads directly, and they set the empty view and load-more state. onCreateView issues no
 * request, so results appear only after search or a refresh gesture.
 */
package app.discover;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.base.BaseFragment;
import app.util.DeviceIdHelper;

import com.rendadex.zero.R;
import com.rendadex.zero.entity.ListBean;
import com.rendadex.zero.entity.SearchUserBean;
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

public class SearchUserFragment extends BaseFragment implements OnRefreshListener, OnLoadMoreListener {

    private RecyclerView recyclerView;
    private RelativeLayout emptyView;
    private SmartRefreshLayout refreshLayout;

    private UserListAdapter adapter;
    private String keyword;
    /**
     * This is the same list instance the adapter holds, so it is changed in place; swapping in a
     * new list would leave the adapter showing the old one.
     */
    private List<SearchUserBean> users = new ArrayList<>();
    /**
     * One-based page of the latest request; the callbacks read it when the response arrives to
     * choose between replacing and appending.
     */
    private int currentPage = 1;
    private ListBean<List<SearchUserBean>> pageBean;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_search_user, container, false);
        bindViews(view);
        bindRefreshListeners();
        initRecycler();
        return view;
    }

    private void bindViews(View view){
        emptyView = view.findViewById(R.id.user_list_empty);
        recyclerView = view.findViewById(R.id.user_list_recycler_view);
        refreshLayout = view.findViewById(R.id.user_list_refresh_layout);
    }

    private void bindRefreshListeners() {
        refreshLayout.setOnRefreshListener(this);
        refreshLayout.setOnLoadMoreListener(this);
    }

    private void initRecycler(){
        adapter = new UserListAdapter(mContext,users);
        recyclerView.setLayoutManager(new MyLinearLayoutManager(mContext));
        recyclerView.setAdapter(adapter);
    }

    /**
     * Requests ten users per page for the current keyword and page, along with the device id.
     */
    private void loadUsers(){
        OkGoUtil.get("https://content-api.example/api/user/v4/userFans/search")
                .params("content",keyword)
                .params("deviceSn",DeviceIdHelper.getDeviceId())
                .params("currentPage",currentPage)
                .params("pageSize",10)
                .execute(new JsonCallback<BaseResponse<ListBean<List<SearchUserBean>>>>() {
                    @Override
                    public void onSuccess(com.lzy.okgo.model.Response<BaseResponse<ListBean<List<SearchUserBean>>>> response) {
                        // stop the refresh or load-more animation
                        if (currentPage == 1){
                            // Page 1 replaces the list, while later pages are appended after it.
                            users.clear();
                            refreshLayout.finishRefresh();
                        }else {
                            refreshLayout.finishLoadMore();
                        }
                        pageBean = response.body().data;
                        // A null records field leaves the list unchanged, but the adapter is still
                        // notified and the empty view still updated.
                        if (pageBean.records != null){
                            users.addAll(pageBean.records);
                        }
                        adapter.notifyDataSetChanged();
                        if (users.size() > 0){
                            emptyView.setVisibility(View.GONE);
                        }else {
                            emptyView.setVisibility(View.VISIBLE);
                        }
                        // allow loading more only while pages remain
                        if (currentPage >= pageBean.pages){
                            // For example, with pages equal to 3, page 3 turns load-more off while
                            // pages 1 and 2 keep it on; pages of 0 also turns it off on page 1.
                            refreshLayout.setEnableLoadMore(false);
                        }else {
                            refreshLayout.setEnableLoadMore(true);
                        }
                        if (currentPage == 1) {
                            // A fresh first page jumps back to the top item with zero offset.
                            LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                            layoutManager.scrollToPositionWithOffset(0,0);
                        }
                    }

                    @Override
                    public void onError(com.lzy.okgo.model.Response<BaseResponse<ListBean<List<SearchUserBean>>>> response) {
                        // A failed later page rolls currentPage back so the next load-more retries
                        // that same page; a failed first page keeps the old list and leaves the
                        // page at 1.
                        if (currentPage == 1){
                            refreshLayout.finishRefresh();
                        }else {
                            refreshLayout.finishLoadMore();
                            currentPage --;
                        }
                        ErrorBackUtil.onErrorMsg(response);
                    }
                });
    }

    public void search(String keyword){
        // The keyword is kept so later refreshes and load-mores repeat the same query.
        this.keyword = keyword;
        currentPage = 1;
        loadUsers();
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        currentPage = 1;
        loadUsers();
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        // The page is advanced before the request, and onError undoes this if it fails.
        currentPage ++;
        loadUsers();
    }
}
