/*
 * Draft box: fetches saved drafts from the server and shows them through DraftAdapter, which
 * reports clicks and deletions back here. Every update goes through showDrafts, which diffs the
 * old and new lists so only changed rows animate, then shows or hides the empty view. Opening a
 * draft starts the video or picture editor with the draft's ID. Deleting removes the draft on the
 * server, then its local video-draft rows, then its list entry, and finally broadcasts
 * "com.refresh_my_draft". Receiving that event on the main thread reloads the list; the
 * subscription lasts from onCreate to onDestroy.
 */
package com.rendadex.zero.business.my;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.lzy.okgo.model.Response;
import com.rendadex.zero.R;
import com.rendadex.zero.base.BaseAppCompatActivity;
import com.rendadex.zero.business.release.ReleasePicActivity;
import com.rendadex.zero.business.release.video.VideoEditActivity;
import com.rendadex.zero.db.VideoDraftTableDao;
import com.rendadex.zero.entity.DraftBean;
import com.rendadex.zero.entity.MessageEvent;
import com.rendadex.zero.net.BaseResponse;
import com.rendadex.zero.net.ErrorBackUtil;
import com.rendadex.zero.net.JsonCallback;
import com.rendadex.zero.net.OkGoUtil;
import com.rendadex.zero.utils.MyLinearLayoutManager;
import com.rendadex.zero.view.CustomBar;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.ArrayList;
import java.util.List;

import app.cache.AppDbHelper;
import app.dialog.ProgressDialogHelper;
import app.mine.release.DraftAdapter;
import app.mine.release.DraftDiffCallback;

/**
 * 草稿箱: 列出保存的草稿, 点开后回到发布页继续编辑
 */
public class DraftListActivity extends BaseAppCompatActivity implements DraftAdapter.DraftActionListener {
    public RecyclerView draftRecycler;
    public TextView emptyView;
    public DraftAdapter draftAdapter;
    /**
     * Passed to the adapter at creation and refilled in place by showDrafts, never replaced.
     */
    public List<DraftBean> drafts = new ArrayList<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_draft_list);
        draftRecycler = findViewById(R.id.draftRecycler);
        emptyView = findViewById(R.id.draftEmptyView);
        draftAdapter = new DraftAdapter(mContext, drafts, this);
        draftRecycler.setLayoutManager(new MyLinearLayoutManager(mContext));
        draftRecycler.setAdapter(draftAdapter);
        EventBus.getDefault().register(this);
        loadDrafts();
    }

    @Override
    public void setCustomToolbar(CustomBar customBar, ActionBar actionBar) {
        customBar.setTitleName("草稿箱");
    }

    public final void loadDrafts() {
        // The progress dialog is hidden in both callbacks, so each request ends with it closed
        // whether it succeeds or fails.
        ProgressDialogHelper.showProgress();
        OkGoUtil.get("https://content.example/api/content/v1/content/select/imageVideo/draft")
                .execute(new JsonCallback<BaseResponse<List<DraftBean>>>() {
                    @Override
                    public void onError(Response<BaseResponse<List<DraftBean>>> response) {
                        ProgressDialogHelper.hideProgress();
                        ErrorBackUtil.onErrorMsg(response);
                    }

                    @Override
                    public void onSuccess(Response<BaseResponse<List<DraftBean>>> response) {
                        ProgressDialogHelper.hideProgress();
                        List<DraftBean> list = response.body().data;
                        // A null data field is shown as an empty list, which brings up the empty
                        // view.
                        showDrafts(list == null ? new ArrayList<>() : list);
                    }
                });
    }

    public final void showDrafts(List<DraftBean> newDrafts) {
        // The old contents are copied first because drafts is cleared and refilled before the
        // result is dispatched; the callback compares that copy with newDrafts.
        DiffUtil.DiffResult result = DiffUtil.calculateDiff(new DraftDiffCallback(new ArrayList<>(drafts), newDrafts));
        drafts.clear();
        drafts.addAll(newDrafts);
        result.dispatchUpdatesTo(draftAdapter);
        emptyView.setVisibility(drafts.isEmpty() ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onItemClick(int position) {
        // Only type "VIDEO" opens the video editor. Any other type, including null, opens the
        // picture editor, and both receive the draft's productId as "draftId".
        Intent intent = new Intent(mContext, "VIDEO".equals(drafts.get(position).type) ? VideoEditActivity.class : ReleasePicActivity.class);
        intent.putExtra("draftId", drafts.get(position).productId);
        startActivity(intent);
    }

    @Override
    public void onDelete(int position) {
        // The draft is captured before the request, so the later removal targets this object even
        // if positions shift in the meantime.
        final DraftBean draft = drafts.get(position);
        ProgressDialogHelper.showProgress();
        OkGoUtil.delete("https://api.example/api/content/v1/content/delete/content/" + draft.productId)
                .execute(new JsonCallback<BaseResponse<String>>() {
                    @Override
                    public void onError(Response<BaseResponse<String>> response) {
                        ProgressDialogHelper.hideProgress();
                        ErrorBackUtil.onErrorMsg(response);
                    }

                    @Override
                    public void onSuccess(Response<BaseResponse<String>> response) {
                        ProgressDialogHelper.hideProgress();
                        // 视频草稿的本地记录一并删除
                        VideoDraftTableDao dao = AppDbHelper.getInstance().getSession().getDraftDao();
                        // Deletes every local row whose DraftId equals the productId, in one
                        // transaction; if no row matches, nothing changes.
                        dao.deleteInTx(dao.queryBuilder().where(VideoDraftTableDao.Properties.DraftId.eq(draft.productId)).list());
                        List<DraftBean> left = new ArrayList<>(drafts);
                        // Removes the first entry equal to the captured draft, then diffs that
                        // shorter list against the current one. For example, three drafts become
                        // two, with one removal animated.
                        left.remove(draft);
                        showDrafts(left);
                        // This activity is also subscribed to the event, so it reloads from the
                        // server right after the local removal.
                        EventBus.getDefault().post(new MessageEvent("com.refresh_my_draft"));
                    }
                });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEvent message) {
        if ("com.refresh_my_draft".equals(message.getMessage())) {
            loadDrafts();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
