/*
 * Shows the follow list for a uid, with pull-down refresh, load-more paging and per-row buttons to
 * follow or unfollow. The uid arrives through newInstance. loadData fetches page `page` with 10
 * records per page, and its callback either replaces the list (page 1) or appends to it. It then
 * updates the empty view and decides whether load-more stays enabled. followList is passed to
 * FollowAdapter and every callback changes it in place, followed by notifyDataSetChanged.
 */
package app.follow;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.rendadex.zero.R;
import com.rendadex.zero.entity.FollowBean;
import com.rendadex.zero.entity.ListBean;
import com.rendadex.zero.net.BaseResponse;
import com.rendadex.zero.net.ErrorBackUtil;
import com.rendadex.zero.net.JsonCallback;
import com.rendadex.zero.net.OkGoUtil;
import com.rendadex.zero.utils.MyLinearLayoutManager;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import app.base.BaseFragment;
import app.dialog.ConfirmDialog;
import app.dialog.ProgressDialogHelper;
import com.lzy.okgo.model.Response;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 关注列表
 */
public class FollowFragment extends BaseFragment implements OnRefreshListener, OnLoadMoreListener, FollowAdapter.FollowActionListener {
    /**
     * Current page number, starting at 1. Refresh resets it to 1 and load-more raises it before
     * the request. A failed load-more lowers it again, so the loaded pages stay contiguous.
     */
    private int page = 1;
    private SmartRefreshLayout refreshLayout;
    private RecyclerView recyclerView;
    private LinearLayout emptyView;
    private FollowAdapter adapter;
    private String uid;
    private List<FollowBean> followList = new ArrayList<>();
    /**
     * Last page response; its pages count decides whether load-more stays enabled.
     */
    private ListBean<List<FollowBean>> listBean;

    /**
     * The uid is kept both in the field and in the argument Bundle. onCreateView falls back on the
     * Bundle copy when the field is null, as after the framework recreates the fragment through
     * its no-argument constructor.
     */
    public static FollowFragment newInstance(String uid) {
        FollowFragment fragment = new FollowFragment();
        fragment.uid = uid;
        Bundle args = new Bundle();
        args.putString("uid", uid);
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_follow, container, false);
        if (uid == null && getArguments() != null) {
            uid = getArguments().getString("uid");
        }
        // Order matters: the listener and adapter setup use the views found in bindViews, and
        // loadData's callback needs the adapter, so loading comes last.
        bindViews(view);
        bindListeners();
        initRecyclerView();
        loadData();
        return view;
    }

    private void bindViews(View view) {
        refreshLayout = view.findViewById(R.id.refresh_layout);
        recyclerView = view.findViewById(R.id.recycler_view);
        emptyView = view.findViewById(R.id.empty_view);
    }

    private void initRecyclerView() {
        //设置适配器
        adapter = new FollowAdapter(mContext, followList, this);
        LinearLayoutManager layoutManager = new MyLinearLayoutManager(mContext);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
    }

    private void bindListeners() {
        refreshLayout.setOnRefreshListener(this);
        refreshLayout.setOnLoadMoreListener(this);
    }

    /**
     * Pull-down starts over from page 1; the success callback then clears followList before adding
     * the new records.
     */
    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        page = 1;
        loadData();
    }

    /**
     * Advance before loading. If the request fails, onError steps page back so the next load-more
     * asks for the same page again.
     */
    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        page += 1;
        loadData();
    }

    /**
     * Requests one page of 10 records for uid. Both callbacks check page == 1 to tell a refresh
     * from a load-more and end the matching indicator.
     */
    private void loadData() {
        OkGoUtil.<BaseResponse<ListBean<List<FollowBean>>>>get("https://api.example/api/customer/v1/userFans/follow/" + uid)
                .params("currentPage", page)
                .params("pageSize", 10)
                .execute(new JsonCallback<BaseResponse<ListBean<List<FollowBean>>>>() {
                    @Override
                    public void onError(Response<BaseResponse<ListBean<List<FollowBean>>>> response) {
                        if (page == 1) {
                            refreshLayout.finishRefresh();
                        } else {
                            refreshLayout.finishLoadMore();
                            // Roll back the increment from onLoadMore, e.g. a failed request for
                            // page 3 leaves page at 2.
                            page -= 1;
                        }
                        ErrorBackUtil.onErrorMsg(response);
                    }

                    @Override
                    public void onSuccess(Response<BaseResponse<ListBean<List<FollowBean>>>> response) {
                        ProgressDialogHelper.hideProgress();
                        // The first page replaces the list; later pages append to it.
                        if (page == 1) {
                            followList.clear();
                            refreshLayout.finishRefresh();
                        } else {
                            refreshLayout.finishLoadMore();
                        }
                        listBean = response.body().data;
                        // A null records list adds nothing, so the list stays as it was apart from
                        // the page-1 clear above.
                        if (listBean.records != null) {
                            followList.addAll(listBean.records);
                        }
                        adapter.notifyDataSetChanged();

                        if (followList.size() > 0) {
                            emptyView.setVisibility(View.GONE);
                        } else {
                            emptyView.setVisibility(View.VISIBLE);
                        }

                        // Load-more is turned off once the last page is reached. With pages = 3,
                        // loading page 3 disables it, and a result with pages = 0 disables it
                        // already at page 1.
                        if (page >= listBean.pages) {
                            refreshLayout.setEnableLoadMore(false);
                        } else {
                            refreshLayout.setEnableLoadMore(true);
                        }
                    }
                });
    }

    // ========================================================================= FollowActionListener
    @Override
    public void onAccept(int position) {
        // Follows the user shown at that row; on success the row's status becomes 1.
        followUser(followList.get(position).focusUid, position);
    }

    /**
     * Rejecting and removing both lead to the same confirmation before unfollowing.
     */
    @Override
    public void onReject(int position) {
        confirmUnfollow(position);
    }

    @Override
    public void onRemove(int position) {
        confirmUnfollow(position);
    }

    /**
     * Unfollows only after the user confirms in the dialog; the position is captured when the
     * dialog opens.
     */
    private void confirmUnfollow(int position) {
        new ConfirmDialog(mContext, "确认取消关注？", new ConfirmDialog.OnConfirmListener() {
            @Override
            public void onConfirm() {
                unfollowUser(followList.get(position).focusUid, position);
            }
        }).show();
    }

    /**
     * Sends a PUT to cancel the follow of followUid. On success the row at position gets status 0
     * and the list redraws; on either outcome the progress dialog is hidden.
     */
    public void unfollowUser(String followUid, int position) {
        ProgressDialogHelper.showProgress();
        OkGoUtil.put("https://api.example/api/customer/v1/userFans/cancel/" + followUid)
                .execute(new JsonCallback<BaseResponse<String>>() {
                    @Override
                    public void onError(Response<BaseResponse<String>> response) {
                        ProgressDialogHelper.hideProgress();
                        ErrorBackUtil.onErrorMsg(response);
                    }

                    @Override
                    public void onSuccess(Response<BaseResponse<String>> response) {
                        ProgressDialogHelper.hideProgress();
                        followList.get(position).status = 0;
                        adapter.notifyDataSetChanged();
                    }
                });
    }

    /**
     * Sends a POST to add a follow of followUid. On success it sets the row's status to 1,
     * mirroring unfollowUser.
     */
    public void followUser(String followUid, int position) {
        ProgressDialogHelper.showProgress();
        OkGoUtil.post("https://api.example/api/customer/v1/userFans/add/" + followUid)
                .execute(new JsonCallback<BaseResponse<String>>() {
                    @Override
                    public void onError(Response<BaseResponse<String>> response) {
                        ProgressDialogHelper.hideProgress();
                        ErrorBackUtil.onErrorMsg(response);
                    }

                    @Override
                    public void onSuccess(Response<BaseResponse<String>> response) {
                        ProgressDialogHelper.hideProgress();
                        followList.get(position).status = 1;
                        adapter.notifyDataSetChanged();
                    }
                });
    }
}
