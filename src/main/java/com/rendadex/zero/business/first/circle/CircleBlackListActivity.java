/*
 * Shows a paged list of removed users for the id passed in the "id" intent extra, with
 * pull-to-refresh, load-more and keyword search. Every loadData call reads the search field and
 * sends it as the "key" parameter, so refresh, load-more, search and cancel all query with
 * whatever text is currently in the field. The adapter calls back into defriend for a row; once
 * the server accepts the change, the list reloads from page 1. After each successful load, the
 * empty layout reflects whether the accumulated list has any entries.
 */
package com.rendadex.zero.business.first.circle;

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

import com.blankj.utilcode.util.ToastUtils;
import com.rendadex.zero.R;
import com.rendadex.zero.base.BaseAppCompatActivity;
import com.rendadex.zero.entity.CircleUserBean;
import com.rendadex.zero.entity.ListBean;
import com.rendadex.zero.net.BaseResponse;
import com.rendadex.zero.net.ErrorBackUtil;
import com.rendadex.zero.net.JsonCallback;
import com.rendadex.zero.net.OkGoUtil;
import com.rendadex.zero.utils.MyLinearLayoutManager;
import com.rendadex.zero.view.CustomBar;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import app.dialog.ProgressDialogHelper;
import app.circle.adapter.RemovedUserAdapter;
import com.lzy.okgo.model.Response;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 圈子已移出名单页面
 */
public class CircleBlackListActivity extends BaseAppCompatActivity implements
        OnRefreshListener, OnLoadMoreListener, TextWatcher, TextView.OnEditorActionListener, RemovedUserAdapter.DefriendCallback {


    public EditText searchInput;
    public ImageView clearIcon;
    public TextView cancelView;
    public RelativeLayout emptyLayout;
    public SmartRefreshLayout refreshLayout;
    public RecyclerView recyclerView;

    public int currentPage = 1;
    public List<CircleUserBean> users = new ArrayList<>();
    public RemovedUserAdapter adapter;

    /**
     * Read from the "id" intent extra and used as the last path segment of the list request.
     */
    public String userId;

    @Override
    public void setCustomToolbar(CustomBar customBar, ActionBar actionBar) {
        customBar.setTitleName("已移出名单");
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_circle_black_list);
        // initData must run before loadData so userId is set; initView must run before the
        // listener and adapter setup, which use the bound views.
        initData();
        initView();
        initListener();
        initAdapter();
        loadData();
    }

    public final void initData() {
        userId = getIntent().getStringExtra("id");
    }

    public final void initView() {
        searchInput = findViewById(R.id.et_search_input);
        clearIcon = findViewById(R.id.iv_clear_icon);
        cancelView = findViewById(R.id.tv_cancel);
        emptyLayout = findViewById(R.id.rl_empty_layout);
        refreshLayout = findViewById(R.id.black_list_refresh_layout);
        recyclerView = findViewById(R.id.black_list_recycler_view);
    }

    public final void initListener() {
        setOnClickListener(clearIcon);
        setOnClickListener(cancelView);
        searchInput.setOnEditorActionListener(this);
        searchInput.addTextChangedListener(this);
        refreshLayout.setOnRefreshListener(this);
        refreshLayout.setOnLoadMoreListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_clear_icon:
                // Only empties the field and does not reload, so the list keeps showing the last
                // search results until a refresh, search or cancel.
                searchInput.setText("");
                break;
            case R.id.tv_cancel:
                // Clearing first means the page-1 reload sends an empty key, which brings back the
                // unfiltered list.
                searchInput.setText("");
                currentPage = 1;
                loadData();
                break;
            default:
                break;
        }
    }

    /**
     * 软键盘搜索键：关键字为空时提示，否则按关键字搜索
     */
    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        switch (actionId) {
            case EditorInfo.IME_ACTION_SEARCH:
                hiddenSoftInputmethod();
                // The text is trimmed, so a keyword made only of spaces counts as empty; the
                // action is still consumed by returning true.
                if (TextUtils.isEmpty(searchInput.getText().toString().trim())) {
                    ToastUtils.showShort("请输入用户昵称或ID");
                    return true;
                }
                currentPage = 1;
                loadData();
                return true;
            default:
                break;
        }
        // Other editor actions are not consumed and get their default handling.
        return false;
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        currentPage++;
        loadData();
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        currentPage = 1;
        loadData();
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // This check is not trimmed, so a field holding only spaces still shows the clear and
        // cancel controls.
        if (!TextUtils.isEmpty(searchInput.getText())) {
            clearIcon.setVisibility(View.VISIBLE);
            cancelView.setVisibility(View.VISIBLE);
        } else {
            clearIcon.setVisibility(View.GONE);
            cancelView.setVisibility(View.GONE);
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void afterTextChanged(Editable s) {

    }

    @Override
    public void defriend(String did) {
        ProgressDialogHelper.showProgress();
        // The path is the row's did followed by a fixed 0 segment; the progress dialog stays up
        // until either callback runs.
        OkGoUtil.put("https://backend.example/api/operate/v5/circleUser/deFriend/" + did + "/" + 0).execute(new JsonCallback<BaseResponse<String>>() {
            @Override
            public void onSuccess(Response<BaseResponse<String>> response) {
                ProgressDialogHelper.hideProgress();
                // Reloading from page 1 refetches the whole list instead of removing a single row
                // locally, which also resets paging.
                currentPage = 1;
                loadData();
            }

            @Override
            public void onError(Response<BaseResponse<String>> response) {
                ProgressDialogHelper.hideProgress();
                ErrorBackUtil.onErrorMsg(response);
            }
        });
    }

    public final void initAdapter() {
        // Passes the shared users list and this activity as the DefriendCallback that rows use to
        // call defriend.
        adapter = new RemovedUserAdapter(mContext, users, this);
        recyclerView.setLayoutManager(new MyLinearLayoutManager(mContext));
        recyclerView.setAdapter(adapter);
    }

    /**
     * 分页加载已移出名单，可按关键字搜索
     */
    public final void loadData() {
        OkGoUtil.get("https://backend.example/api/operate/v5/circleUser/userBlock/" + userId)
                .params("currentPage", currentPage)
                .params("pageSize", 10)
                .params("key", searchInput.getText().toString().trim())
                .execute(new JsonCallback<BaseResponse<ListBean<List<CircleUserBean>>>>() {
                    @Override
                    public void onSuccess(Response<BaseResponse<ListBean<List<CircleUserBean>>>> response) {
                        // Page 1 comes from the first load, a refresh, a search, cancel or
                        // defriend, and each of these replaces the list instead of appending to
                        // it.
                        if (currentPage == 1) {
                            users.clear();
                            refreshLayout.finishRefresh();
                        } else {
                            refreshLayout.finishLoadMore();
                        }
                        if (response.body().data.records != null) {
                            users.addAll(response.body().data.records);
                        }
                        adapter.notifyDataSetChanged();
                        // The check uses the accumulated list, so an empty later page does not
                        // bring back the empty layout while earlier rows remain.
                        if (users.size() > 0) {
                            emptyLayout.setVisibility(View.GONE);
                        } else {
                            emptyLayout.setVisibility(View.VISIBLE);
                        }
                        // With pages = 2, loading page 2 disables load-more; a server reply of 0
                        // pages with page 1 also disables it.
                        if (currentPage >= response.body().data.pages) {
                            refreshLayout.setEnableLoadMore(false);
                        } else {
                            refreshLayout.setEnableLoadMore(true);
                        }
                    }

                    @Override
                    public void onError(Response<BaseResponse<ListBean<List<CircleUserBean>>>> response) {
                        if (currentPage == 1) {
                            refreshLayout.finishRefresh();
                        } else {
                            refreshLayout.finishLoadMore();
                            // Rolls back the increment from onLoadMore so retrying asks for the
                            // same page.
                            currentPage--;
                        }
                        ErrorBackUtil.onErrorMsg(response);
                    }
                });
    }
}
