/*
 * Loads a paged list of topics from the server into a list that a TopicAdapter renders, with
 * pull-to-refresh restarting at page 1 and load-more advancing the page counter. onCreateView
 * fixes the call order: views are found, refresh listeners registered, the adapter built over the
 * same topics list, then the first page requested. Follow and unfollow taps from the adapter post
 * a status change for the topic at that position, and unfollow needs confirmation first. After a
 * successful post only that bean's status is changed locally; the list is not reloaded.
 */
package app.follow;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.base.BaseFragment;
import app.dialog.ConfirmDialog;
import app.dialog.ProgressDialogHelper;
import com.lzy.okgo.model.Response;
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

import org.json.JSONException;
import org.json.JSONObject;

public class TopicListFragment extends BaseFragment implements OnRefreshListener, OnLoadMoreListener, TopicAdapter.TopicActionListener {
    public TopicAdapter adapter;
    public LinearLayout emptyView;
    /**
     * Holds the last page response; its pages count decides whether load-more stays enabled.
     */
    public ListBean<List<TopicBean>> pageData;
    public SmartRefreshLayout refreshLayout;
    public RecyclerView recyclerView;
    /**
     * The same list object the adapter reads, so every change to it must be followed by
     * notifyDataSetChanged.
     */
    public List<TopicBean> topics = new ArrayList();
    /**
     * One-based page index: onRefresh resets it, onLoadMore raises it before requesting, and a
     * failed later page lowers it again.
     */
    public int page = 1;

    /**
     * Posts the requested status with the topicId at index i; a progress dialog is shown before
     * the request and hidden in both callbacks. On success the bean's status becomes 1 if 1 was
     * requested and 0 otherwise, and the redraw makes the adapter swap its button.
     */
    public final void changeAttention(final int i, final int status) {
        JSONObject body = new JSONObject();
        try {
            body.put("status", status);
            body.put("topicId", this.topics.get(i).topicId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        ProgressDialogHelper.showProgress();
        OkGoUtil.post("https://app.example/api/topic/v1/topicService/payAttention/topic").upJson(body).execute(new JsonCallback<BaseResponse<String>>() {

            @Override
            public void onSuccess(Response<BaseResponse<String>> response) {
                ProgressDialogHelper.hideProgress();
                if (status == 1) {
                    TopicListFragment.this.topics.get(i).status = 1;
                } else {
                    TopicListFragment.this.topics.get(i).status = 0;
                }
                TopicListFragment.this.adapter.notifyDataSetChanged();
            }

            @Override
            public void onError(Response<BaseResponse<String>> response) {
                ProgressDialogHelper.hideProgress();
                ErrorBackUtil.onErrorMsg(response);
            }
        });
    }

    public final void initListeners() {
        this.refreshLayout.setOnRefreshListener(this);
        this.refreshLayout.setOnLoadMoreListener(this);
    }

    public final void initRecyclerView() {
        // The adapter receives the topics reference itself, which is why loadTopics and
        // changeAttention only modify topics and notify.
        this.adapter = new TopicAdapter(this.mContext, this.topics, this);
        this.recyclerView.setLayoutManager(new MyLinearLayoutManager(this.mContext));
        this.recyclerView.setAdapter(this.adapter);
    }

    public final void initViews(View view) {
        this.refreshLayout = (SmartRefreshLayout) view.findViewById(2131297557);
        this.emptyView = (LinearLayout) view.findViewById(2131297555);
        this.recyclerView = (RecyclerView) view.findViewById(2131297556);
    }

    public final void loadTopics() {
        // Requests the current page with 20 records per page.
        OkGoUtil.get("https://app.example/api/topic/v1/topicService/attentionTopic/list").params("currentPage", this.page).params("pageSize", 20).execute(new JsonCallback<BaseResponse<ListBean<List<TopicBean>>>>() {

            @Override
            public void onSuccess(Response<BaseResponse<ListBean<List<TopicBean>>>> response) {
                // Page 1 replaces the list (clear, then add) and ends the refresh animation; later
                // pages append and end the load-more animation.
                if (TopicListFragment.this.page == 1) {
                    TopicListFragment.this.topics.clear();
                    TopicListFragment.this.refreshLayout.finishRefresh();
                } else {
                    TopicListFragment.this.refreshLayout.finishLoadMore();
                }
                TopicListFragment.this.pageData = response.body().data;
                // Null records adds nothing, yet the list is still redrawn and the empty view
                // updated.
                if (TopicListFragment.this.pageData.records != null) {
                    TopicListFragment.this.topics.addAll(TopicListFragment.this.pageData.records);
                }
                TopicListFragment.this.adapter.notifyDataSetChanged();
                if (TopicListFragment.this.topics.size() > 0) {
                    TopicListFragment.this.emptyView.setVisibility(View.GONE);
                } else {
                    TopicListFragment.this.emptyView.setVisibility(View.VISIBLE);
                }
                // Example: page 2 with pages 2 disables load-more; page 1 with pages 3 keeps it
                // on.
                if (TopicListFragment.this.page >= TopicListFragment.this.pageData.pages) {
                    TopicListFragment.this.refreshLayout.setEnableLoadMore(false);
                } else {
                    TopicListFragment.this.refreshLayout.setEnableLoadMore(true);
                }
            }

            @Override
            public void onError(Response<BaseResponse<ListBean<List<TopicBean>>>> response) {
                // For a later page the counter is decremented to undo onLoadMore's increment, so
                // the next load-more asks for the same page again; page 1 is left as is.
                if (TopicListFragment.this.page == 1) {
                    TopicListFragment.this.refreshLayout.finishRefresh();
                } else {
                    TopicListFragment.this.refreshLayout.finishLoadMore();
                    TopicListFragment.this.page--;
                }
                ErrorBackUtil.onErrorMsg(response);
            }
        });
    }

    public static TopicListFragment newInstance(String str) {
        return new TopicListFragment();
    }

    @Override
    public void onAttention(int i) {
        changeAttention(i, 1);
    }

    @Override
    public void onCancelAttention(final int i) {
        // Unfollow passes through a confirmation dialog whose confirm callback alone sends status
        // 0, whereas onAttention sends 1 at once.
        new ConfirmDialog(this.mContext, "确认取消关注？", new ConfirmDialog.OnConfirmListener() {

            @Override
            public void onConfirm() {
                TopicListFragment.this.changeAttention(i, 0);
            }
        }).show();
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        // initViews must run first because the next calls dereference the found views, and the
        // adapter must exist before loadTopics, whose success callback notifies it.
        View view = layoutInflater.inflate(2131493204, viewGroup, false);
        initViews(view);
        initListeners();
        initRecyclerView();
        loadTopics();
        return view;
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout layout) {
        // The increment happens before the request; onError rolls it back if the page fails.
        this.page++;
        loadTopics();
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout layout) {
        this.page = 1;
        loadTopics();
    }
}
