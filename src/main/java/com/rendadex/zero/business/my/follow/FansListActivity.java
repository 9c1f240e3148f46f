/*
 * Shows a paged list of the users who follow the account named by the "uid" intent extra, and lets
 * the viewer follow or unfollow each of them. onCreate finds the views, then loadFans fetches page
 * currentPage, ten records at a time. Pull-to-refresh resets the page to 1 and load-more advances
 * it. Results go into the shared fans list that the adapter renders. The adapter calls back into
 * onAccept and onReject, which send follow or cancel requests and patch one entry's status in
 * place.
 */
package com.rendadex.zero.business.my.follow;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.rendadex.zero.R;
import com.rendadex.zero.base.BaseAppCompatActivity;
import com.rendadex.zero.entity.FollowBean;
import com.rendadex.zero.entity.ListBean;
import com.rendadex.zero.entity.MessageEvent;
import com.rendadex.zero.net.BaseResponse;
import com.rendadex.zero.net.ErrorBackUtil;
import com.rendadex.zero.net.JsonCallback;
import com.rendadex.zero.net.OkGoUtil;
import com.rendadex.zero.utils.MyLinearLayoutManager;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import app.dialog.ConfirmDialog;
import app.dialog.ProgressDialogHelper;
import app.follow.FollowAdapter;
import com.lzy.okgo.model.Response;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * 粉丝列表
 */
public class FansListActivity extends BaseAppCompatActivity implements OnRefreshListener, OnLoadMoreListener, FollowAdapter.FollowActionListener {


    /**
     * Id of the user whose fans are listed; it is compared with the signed-in user's id to pick
     * the title and to decide whether a page-count event is posted.
     */
    public String uid;

    /**
     * Shared with the adapter by reference, so it is changed in place and followed by
     * notifyDataSetChanged rather than being replaced.
     */
    public List<FollowBean> fans = new ArrayList<>();
    public FollowAdapter adapter;
    public RecyclerView recyclerView;
    public LinearLayout emptyView;
    public SmartRefreshLayout refreshLayout;
    /**
     * 1-based page index: refresh resets it, load-more raises it, and a failed load-more lowers it
     * again.
     */
    public int currentPage = 1;
    /**
     * Last page response received; its pages field decides whether load-more stays enabled.
     */
    public ListBean<List<FollowBean>> pageData;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_fans_layout);
        // initView must run before initListener and initAdapter, which dereference the views it
        // looks up; initData touches only the toolbar.
        initData();
        initView();
        initListener();
        initAdapter();
        // The first load has no refresh gesture, so the progress dialog stands in for a spinner;
        // both loadFans callbacks hide it.
        ProgressDialogHelper.showProgress();
        loadFans();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Posted on every destroy, whether or not any follow state changed while the screen was
        // open.
        EventBus.getDefault().post(new MessageEvent("com.get_my_unread"));
    }

    public final void initData(){
        uid = getIntent().getStringExtra("uid");
        if (mSp.getUserId().equals(uid)){
            toolbar.setTitleName("我的粉丝");
        }else{
            toolbar.setTitleName("TA的粉丝");
        }
    }

    public final void initListener(){
        refreshLayout.setOnRefreshListener(this);
        refreshLayout.setOnLoadMoreListener(this);
    }

    public final void initView(){
        refreshLayout = findViewById(R.id.refresh_layout);
        recyclerView = findViewById(R.id.recyclerView);
        emptyView = findViewById(R.id.empty_view);
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        currentPage++;
        loadFans();
    }

    public void followUser(String fansId, int position){
        ProgressDialogHelper.showProgress();
        OkGoUtil.post("https://api.backend.example/api/customer/v1/userFans/add/" + fansId)
                .execute(new JsonCallback<BaseResponse<String>>() {
                    @Override
                    public void onError(Response<BaseResponse<String>> response) {
                        ProgressDialogHelper.hideProgress();
                        ErrorBackUtil.onErrorMsg(response);
                    }
                    @Override
                    public void onSuccess(Response<BaseResponse<String>> response) {
                        ProgressDialogHelper.hideProgress();
                        // On success only the tapped row is patched, its status set to 1, and the
                        // list is redrawn; on error the local list is left untouched.
                        fans.get(position).status = 1;
                        adapter.notifyDataSetChanged();
                    }
                });
    }

    public void unfollowUser(String fansId, int position){
        ProgressDialogHelper.showProgress();
        OkGoUtil.put("https://api.backend.example/api/customer/v1/userFans/cancel/" + fansId)
                .execute(new JsonCallback<BaseResponse<String> >() {
                    @Override
                    public void onError(Response<BaseResponse<String>> response) {
                        ProgressDialogHelper.hideProgress();
                        ErrorBackUtil.onErrorMsg(response);
                    }

                    @Override
                    public void onSuccess(Response<BaseResponse<String>> response) {
                        ProgressDialogHelper.hideProgress();
                        // Mirror of followUser: a successful cancel sets the row's status to 0,
                        // and an error leaves it as it was.
                        fans.get(position).status = 0;
                        adapter.notifyDataSetChanged();
                    }
                });
    }

    @Override
    public void onReject(int position) {
        //已关注，取消关注
        String accept = "确认取消关注？";
        // Cancelling needs a confirmation first, whereas onAccept sends the follow request
        // straight away.
        new ConfirmDialog(mContext, accept, new ConfirmDialog.OnConfirmListener() {
            @Override
            public void onConfirm() {
                //取消关注
                unfollowUser(fans.get(position).uid, position);
            }
        }).show();
    }

    @Override
    public void onAccept(int position) {
        //未关注，继续关注
        followUser(fans.get(position).uid, position);
    }

    public final void initAdapter(){
        adapter = new FollowAdapter(mContext, fans, this, true);
        recyclerView.setLayoutManager(new MyLinearLayoutManager(mContext));
        recyclerView.setAdapter(adapter);
    }

    public final void loadFans(){
        OkGoUtil.get("https://api.backend.example/api/customer/v1/userFans/fans/" + uid)
                .params("currentPage", currentPage)
                .params("pageSize", 10)
                .execute(new JsonCallback<BaseResponse<ListBean<List<FollowBean>>>>() {
                    @Override
                    public void onError(Response<BaseResponse<ListBean<List<FollowBean>>>> response) {
                        ProgressDialogHelper.hideProgress();
                        // A failed first page only ends the refresh spinner; a failed later page
                        // also rolls currentPage back, so the next load-more asks for the same
                        // page, e.g. failing on page 3 leaves currentPage at 2.
                        if (currentPage == 1){
                            refreshLayout.finishRefresh();
                        }else{
                            refreshLayout.finishLoadMore();
                            currentPage--;
                        }
                        ErrorBackUtil.onErrorMsg(response);
                    }

                    @Override
                    public void onSuccess(Response<BaseResponse<ListBean<List<FollowBean>>>> response) {
                        ProgressDialogHelper.hideProgress();
                        if (mSp.getUserId().equals(uid)){
                            EventBus.getDefault().post(new MessageEvent("com.refresh_my_page_num"));
                        }
                        // Page 1 clears the list before adding, while later pages append, which is
                        // what makes a refresh drop stale rows.
                        if (currentPage == 1){
                            fans.clear();
                            refreshLayout.finishRefresh();
                        }else{
                            refreshLayout.finishLoadMore();
                        }
                        pageData = response.body().data;
                        // Null records count as an empty page, so the empty view shows if no
                        // earlier page added anything.
                        if (pageData.records != null){
                            fans.addAll(pageData.records);
                        }
                        adapter.notifyDataSetChanged();
                        if (fans.size() > 0){
                            emptyView.setVisibility(View.GONE);
                        }else{
                            emptyView.setVisibility(View.VISIBLE);
                        }
                        // Load-more stays on only while pages remain: with pages = 3, loading page
                        // 3 gives 3 >= 3 and disables it, and a refresh back to page 1 turns it on
                        // again.
                        if (currentPage >= pageData.pages){
                            refreshLayout.setEnableLoadMore(false);
                        }else{
                            refreshLayout.setEnableLoadMore(true);
                        }
                    }
                });
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        currentPage = 1;
        loadFans();
    }

    /**
     * Removal callbacks from the adapter are ignored on this screen.
     */
    @Override
    public void onRemove(int position) {}
}
