/*
 * Lists the topics followed for this device, page by page, under a fixed toolbar title. onCreate
 * binds the views, routes refresh and load-more to this activity, attaches the adapter to
 * topicList and loads page 1. Refresh resets currentPage to 1 and load-more increments it before
 * calling loadFollowTopics. Its callbacks then clear or append topicList, keep the latest page
 * body and switch load-more on or off.
 */
package com.rendadex.zero.business.first.topic;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.appcompat.app.ActionBar;
import androidx.recyclerview.widget.RecyclerView;

import app.topic.list.TopicAdapter;
import com.rendadex.zero.R;
import com.rendadex.zero.base.BaseAppCompatActivity;
import com.rendadex.zero.entity.ListBean;
import com.rendadex.zero.entity.TopicBean;
import com.rendadex.zero.net.BaseResponse;
import com.rendadex.zero.net.ErrorBackUtil;
import com.rendadex.zero.net.JsonCallback;
import com.rendadex.zero.net.OkGoUtil;
import com.rendadex.zero.utils.MyLinearLayoutManager;
import com.rendadex.zero.view.CustomBar;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import app.util.DeviceIdHelper;
import com.lzy.okgo.model.Response;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

public class FollowTopicActivity extends BaseAppCompatActivity implements OnRefreshListener, OnLoadMoreListener {

    public RecyclerView recyclerView;
    public SmartRefreshLayout refreshLayout;

    /**
     * Shared with the adapter, so it is changed in place and each change is followed by
     * notifyDataSetChanged.
     */
    public List<TopicBean> topicList = new ArrayList<>();
    public TopicAdapter adapter;

    /**
     * Body of the most recent successful page; only its records and its pages count are read.
     */
    public ListBean<List<TopicBean>> pageData;
    public int currentPage = 1;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_follow_topic);
        initView();
        initListener();
        initAdapter();
        loadFollowTopics();
    }

    public final void initListener() {
        refreshLayout.setOnRefreshListener(this);
        refreshLayout.setOnLoadMoreListener(this);
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        // onError rolls this back if the page fails, so a retry requests the same page.
        currentPage++;
        loadFollowTopics();
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        currentPage = 1;
        loadFollowTopics();
    }

    public final void initView() {
        refreshLayout = (SmartRefreshLayout) findViewById(R.id.follow_topic_refreshLayout);
        recyclerView = (RecyclerView) findViewById(R.id.follow_topic_recyclerView);
    }

    public final void initAdapter() {
        adapter = new TopicAdapter(mContext, topicList);
        recyclerView.setLayoutManager(new MyLinearLayoutManager(mContext));
        recyclerView.setAdapter(adapter);
    }

    public final void loadFollowTopics() {
        // The device id goes into the URL path rather than the query; current and size page the
        // result 20 at a time.
        OkGoUtil.get("https://app.example/api/operate/v1/userGroupTopic/attention/topic/" + DeviceIdHelper.getDeviceId())
                .params("current", currentPage)
                .params("size", 20)
                .execute(new JsonCallback<BaseResponse<ListBean<List<TopicBean>>>>() {
                    @Override
                    public void onError(Response<BaseResponse<ListBean<List<TopicBean>>>> response) {
                        if (currentPage == 1) {
                            refreshLayout.finishRefresh();
                        } else {
                            refreshLayout.finishLoadMore();
                            // For example, load-more moves page 1 to 2, the request fails, and the
                            // counter returns to 1. A failed page-1 load only stops the refresh.
                            currentPage--;
                        }
                        ErrorBackUtil.onErrorMsg(response);
                    }

                    @Override
                    public void onSuccess(Response<BaseResponse<ListBean<List<TopicBean>>>> response) {
                        // A page-1 response replaces the list, so a refresh never duplicates rows.
                        if (currentPage == 1) {
                            topicList.clear();
                            refreshLayout.finishRefresh();
                        } else {
                            refreshLayout.finishLoadMore();
                        }
                        pageData = response.body().data;
                        if (pageData.records != null) {
                            topicList.addAll(pageData.records);
                        }
                        adapter.notifyDataSetChanged();

                        // With pages 4, loading page 4 turns load-more off, and any earlier page
                        // turns it back on.
                        if (currentPage >= pageData.pages) {
                            refreshLayout.setEnableLoadMore(false);
                        } else {
                            refreshLayout.setEnableLoadMore(true);
                        }
                    }
                });
    }

    /**
     * Sets only the fixed title on the supplied toolbar.
     */
    @Override
    public void setCustomToolbar(CustomBar mToolbar, ActionBar mSupportActionBar) {
        mToolbar.setTitleName("我关注的话题");
    }
}
