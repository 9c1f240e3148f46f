/*
 * Lists topics matching a prefix, paged, with pull-to-refresh and load-more. Unlike the user
 * search, onCreateView sends the first request itself, when topicPrefix has not been set yet.
 * search stores a new prefix and reloads page 1, refresh reloads page 1, and load-more advances
 * the page. All three go through loadTopics, whose callbacks rewrite the shared topics list that
 * the adapter reads.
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
import com.rendadex.zero.entity.TopicBean;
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

public class TopicListFragment extends BaseFragment implements OnRefreshListener, OnLoadMoreListener {

    private RecyclerView recyclerView;
    private RelativeLayout emptyView;
    private SmartRefreshLayout refreshLayout;

    private SearchTopicAdapter adapter;
    private String topicPrefix;
    /**
     * Shared by reference with the adapter, so it is cleared and refilled in place rather than
     * replaced.
     */
    private List<TopicBean> topics = new ArrayList<>();
    private int currentPage = 1;
    /**
     * Latest page metadata; its pages count decides whether load-more stays enabled.
     */
    private ListBean<List<TopicBean>> pageBean;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_topic, container, false);
        bindViews(view);
        bindRefreshListeners();
        initRecycler();
        // This first load runs before any prefix has been given to search.
        loadTopics();
        return view;
    }

    private void bindViews(View view){
        emptyView = view.findViewById(R.id.topic_list_empty);
        recyclerView = view.findViewById(R.id.topic_list_recycler_view);
        refreshLayout = view.findViewById(R.id.topic_list_refresh_layout);
    }

    private void bindRefreshListeners() {
        refreshLayout.setOnRefreshListener(this);
        refreshLayout.setOnLoadMoreListener(this);
    }

    private void initRecycler(){
        adapter = new SearchTopicAdapter(mContext,topics);
        recyclerView.setLayoutManager(new MyLinearLayoutManager(mContext));
        recyclerView.setAdapter(adapter);
    }

    private void loadTopics(){
        // Twenty topics per page are requested for the current prefix and page, with the device id
        // attached.
        OkGoUtil.get("https://content-api.example/api/operate/v1/userGroupTopic/searchTopic")
                .params("topicPrefix",topicPrefix)
                .params("deviceSn",DeviceIdHelper.getDeviceId())
                .params("currentPage",currentPage)
                .params("pageSize",20)
                .execute(new JsonCallback<BaseResponse<ListBean<List<TopicBean>>>>() {
                    @Override
                    public void onSuccess(com.lzy.okgo.model.Response<BaseResponse<ListBean<List<TopicBean>>>> response) {
                        // stop the refresh or load-more animation
                        if (currentPage == 1){
                            // A first-page response discards earlier topics; any other page is
                            // appended.
                            topics.clear();
                            refreshLayout.finishRefresh();
                        }else {
                            refreshLayout.finishLoadMore();
                        }
                        pageBean = response.body().data;
                        // When records is null, nothing is added, yet the list is still redrawn
                        // and the empty view refreshed.
                        if (pageBean.records != null){
                            topics.addAll(pageBean.records);
                        }
                        adapter.notifyDataSetChanged();
                        if (topics.size() > 0){
                            emptyView.setVisibility(View.GONE);
                        }else {
                            emptyView.setVisibility(View.VISIBLE);
                        }
                        // allow loading more only while pages remain
                        if (currentPage >= pageBean.pages){
                            // As a worked case, pages of 4 keeps load-more on through page 3 and
                            // turns it off once page 4 arrives.
                            refreshLayout.setEnableLoadMore(false);
                        }else {
                            refreshLayout.setEnableLoadMore(true);
                        }
                        if (currentPage == 1) {
                            // Reloaded results scroll to the first item so the list starts at the
                            // top.
                            LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                            layoutManager.scrollToPositionWithOffset(0,0);
                        }
                    }

                    @Override
                    public void onError(com.lzy.okgo.model.Response<BaseResponse<ListBean<List<TopicBean>>>> response) {
                        if (currentPage == 1){
                            refreshLayout.finishRefresh();
                        }else {
                            // Only a failed later page steps currentPage back, so the following
                            // load-more asks for the same page again; a first-page failure keeps
                            // the existing topics.
                            currentPage --;
                            refreshLayout.finishLoadMore();
                        }
                        ErrorBackUtil.onErrorMsg(response);
                    }
                });
    }

    public void search(String topicPrefix){
        // The prefix is kept for the following refreshes and load-mores.
        this.topicPrefix = topicPrefix;
        currentPage = 1;
        loadTopics();
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        currentPage = 1;
        loadTopics();
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        // The page is bumped before the call and restored in onError when the call fails.
        currentPage ++;
        loadTopics();
    }
}
