/*
 * Lists all topics with paging and lets the user switch to a keyword search. Both modes share one
 * list, one page counter and one empty-state view. A refresh or load-more runs the full list or
 * the search depending only on whether the trimmed search text is empty at that moment. Typing
 * toggles the clear and cancel buttons, the keyboard search action starts a search at page 1, and
 * cancel reloads the full list at page 1 and empties the box. A progress dialog is shown before
 * the first load, on cancel and on every search, and both loaders hide it in either callback.
 */
package com.rendadex.zero.business.first.topic;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.ActionBar;
import androidx.recyclerview.widget.RecyclerView;

import app.dialog.ProgressDialogHelper;
import app.topic.list.TopicAdapter;
import com.blankj.utilcode.util.ToastUtils;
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

import com.lzy.okgo.model.Response;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

public class FollowTopicAllActivity extends BaseAppCompatActivity implements OnRefreshListener, OnLoadMoreListener,
        TextView.OnEditorActionListener, TextWatcher {

    public EditText searchInput;
    public ImageView clearButton;
    public TextView cancelButton;

    public RecyclerView recyclerView;
    public SmartRefreshLayout refreshLayout;
    public RelativeLayout emptyView;

    public List<TopicBean> topicList = new ArrayList<>();
    public TopicAdapter adapter;

    /**
     * Body of the latest response from either loader; only its records and pages are read. The
     * page counter below is shared by both modes and reset to 1 on every mode switch.
     */
    public ListBean<List<TopicBean>> pageData;
    //页码
    public int currentPage = 1;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_follow_topic_all);
        initView();
        // Uses the views found by initView, so it must come after it.
        initListener();
        initAdapter();
        // loadAllTopics never shows the dialog itself, so callers show it; both of its callbacks
        // hide it.
        ProgressDialogHelper.showProgress();
        loadAllTopics(); // 加载所有话题
    }

    public final void initListener() {
        // onClick below handles these two view ids.
        setOnClickListener(clearButton);
        setOnClickListener(cancelButton);
        refreshLayout.setOnRefreshListener(this);
        refreshLayout.setOnLoadMoreListener(this);
        searchInput.setOnEditorActionListener(this);
        searchInput.addTextChangedListener(this);
    }

    public final void initView() {
        searchInput = (EditText) findViewById(R.id.follow_topic_all_search);
        clearButton = (ImageView) findViewById(R.id.follow_topic_all_clear);
        cancelButton = (TextView) findViewById(R.id.follow_topic_all_cancel);
        refreshLayout = (SmartRefreshLayout) findViewById(R.id.follow_topic_all_refreshLayout);
        recyclerView = (RecyclerView) findViewById(R.id.follow_topic_all_recyclerView);
        emptyView = (RelativeLayout) findViewById(R.id.follow_topic_all_empty);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.follow_topic_all_clear: // 清空
                // Emptying the box fires onTextChanged, which hides both buttons. The current
                // results stay on screen until the next refresh, which then loads the full list
                // because the box is empty.
                searchInput.setText("");
                break;
            case R.id.follow_topic_all_cancel: // 取消
                // Reset before the load so its success replaces the search results instead of
                // appending to them.
                currentPage = 1;
                ProgressDialogHelper.showProgress();
                loadAllTopics();
                // Cleared after the request is started, because loadAllTopics sends no search
                // text.
                searchInput.setText("");
                break;
        }
    }

    //搜索监听
    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // Only the keyboard search action is consumed; any other action returns false and gets
        // default handling.
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            hiddenSoftInputmethod();
            String input = searchInput.getText().toString().trim();
            // Whitespace-only input counts as empty: it shows a toast, sends no request and leaves
            // the list as it is.
            if (TextUtils.isEmpty(input)) {
                ToastUtils.showShort("请输入搜索话题");
                return true;
            }
            currentPage = 1;
            searchTopics();
            return true;
        }
        return false;
    }

    @Override
    public void afterTextChanged(Editable s) {
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    //输入框内输入监听
    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Reads the field rather than s. Any non-empty text, even spaces alone, shows both
        // buttons.
        if (!TextUtils.isEmpty(searchInput.getText())) {
            clearButton.setVisibility(View.VISIBLE);
            cancelButton.setVisibility(View.VISIBLE);
        } else {
            clearButton.setVisibility(View.GONE);
            cancelButton.setVisibility(View.GONE);
        }
    }

    //加载更多
    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        currentPage++;
        // The mode is decided from the box on each call. Text typed but never submitted therefore
        // sends load-more to searchTopics with the already incremented page.
        if (TextUtils.isEmpty(searchInput.getText().toString().trim())) {
            loadAllTopics();
        } else {
            searchTopics();
        }
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        currentPage = 1;
        if (TextUtils.isEmpty(searchInput.getText().toString().trim())) {
            loadAllTopics();
        } else {
            searchTopics();
        }
    }

    // 加载所有话题
    public final void loadAllTopics() {
        // Requests the unfiltered topic list, 20 per page.
        OkGoUtil.get("https://app.example/api/operate/v1/userGroupTopic/topic/list")
                .params("current", currentPage)
                .params("size", 20)
                .execute(new JsonCallback<BaseResponse<ListBean<List<TopicBean>>>>() {
                    @Override
                    public void onSuccess(Response<BaseResponse<ListBean<List<TopicBean>>>> response) {
                        ProgressDialogHelper.hideProgress();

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
                        // Since later pages only append, the list can be empty here only after a
                        // page-1 response without records. That is the only case that shows the
                        // empty view.
                        if (topicList.size() > 0) {
                            emptyView.setVisibility(View.GONE);
                        } else {
                            emptyView.setVisibility(View.VISIBLE);
                        }
                        // For example, with pages 5 and currentPage 5, load-more is disabled.
                        if (currentPage >= pageData.pages) {
                            refreshLayout.setEnableLoadMore(false);
                        } else {
                            refreshLayout.setEnableLoadMore(true);
                        }
                    }

                    @Override
                    public void onError(Response<BaseResponse<ListBean<List<TopicBean>>>> response) {
                        ProgressDialogHelper.hideProgress();
                        if (currentPage == 1) {
                            refreshLayout.finishRefresh();
                        } else {
                            refreshLayout.finishLoadMore();
                            // A failed later page steps the counter back, for example from 3 to 2,
                            // so the next load-more asks for page 3 again.
                            currentPage--;
                        }
                        ErrorBackUtil.onErrorMsg(response);
                    }
                });
    }


    public final void initAdapter() {
        adapter = new TopicAdapter(mContext, topicList);
        recyclerView.setLayoutManager(new MyLinearLayoutManager(mContext));
        recyclerView.setAdapter(adapter);
    }

    // 搜索所有话题
    public final void searchTopics() {
        // The dialog is shown here rather than by callers, so refresh and load-more in search mode
        // show it as well.
        ProgressDialogHelper.showProgress();
        // Sends the trimmed box text as topic, 10 per page. That is half the full-list size, so
        // the same page number covers different rows in the two modes.
        OkGoUtil.get("https://app.example/api/operate/v1/userGroupTopic/findTopic")
                .params("topic", searchInput.getText().toString().trim())
                .params("current", currentPage)
                .params("size", 10)
                .execute(new JsonCallback<BaseResponse<ListBean<List<TopicBean>>>>() {
                    @Override
                    public void onSuccess(Response<BaseResponse<ListBean<List<TopicBean>>>> response) {
                        ProgressDialogHelper.hideProgress();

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
                        if (topicList.size() > 0) {
                            emptyView.setVisibility(View.GONE);
                        } else {
                            emptyView.setVisibility(View.VISIBLE);
                        }
                        if (currentPage >= pageData.pages) {
                            refreshLayout.setEnableLoadMore(false);
                        } else {
                            refreshLayout.setEnableLoadMore(true);
                        }
                    }

                    @Override
                    public void onError(Response<BaseResponse<ListBean<List<TopicBean>>>> response) {
                        ProgressDialogHelper.hideProgress();

                        if (currentPage == 1) {
                            refreshLayout.finishRefresh();
                        } else {
                            refreshLayout.finishLoadMore();
                            // Rolls back a failed later page so the next load-more retries it; a
                            // failed page-1 search only stops the refresh.
                            currentPage--;
                        }
                        ErrorBackUtil.onErrorMsg(response);
                    }
                });
    }

    @Override
    public void setCustomToolbar(CustomBar mToolbar, ActionBar mSupportActionBar) {
        // Only the toolbar title is set here.
        mToolbar.setTitleName("全部话题");
    }
}
