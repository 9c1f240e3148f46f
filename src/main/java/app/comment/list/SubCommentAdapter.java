/*
 * A ListView adapter that shows the replies under one top-level comment and handles the actions on
 * them. getView binds each SubCommentDetailBean into a recycled CommentViewHolder and wires its
 * clicks. A praise tap plays an animation and then calls sendPraise. A content tap opens a
 * reply/copy/delete menu through CommentMenuListener. Avatar and nickname open the author's home
 * page. The last row shows a "more" link while fewer than total replies are loaded, and that link
 * calls loadSubComments. The next page number is shared with the caller through pageByComment,
 * keyed by firstCommentId. Network callbacks change comments, total and page, then
 * notifyDataSetChanged rebinds the rows.
 */
package app.comment.list;

import android.content.Context;
import android.content.Intent;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.rendadex.zero.R;
import com.rendadex.zero.app.ZeroAppliction;
import com.rendadex.zero.business.my.UserHomePageActivity;
import com.rendadex.zero.dialog.CommentDialogActivity;
import com.rendadex.zero.entity.BottomMenuDataBean;
import com.rendadex.zero.entity.CommentEvent;
import com.rendadex.zero.entity.ListBean;
import com.rendadex.zero.entity.MessageEvent;
import com.rendadex.zero.entity.SubCommentDetailBean;
import com.rendadex.zero.entity.ZanResultBean;
import com.rendadex.zero.net.BaseResponse;
import com.rendadex.zero.net.ErrorBackUtil;
import com.rendadex.zero.net.JsonCallback;
import com.rendadex.zero.net.OkGoUtil;

import app.dialog.BottomMenuDialog;
import app.dialog.ProgressDialogHelper;
import app.util.FrameAnimUtils;
import app.util.GlideImageLoader;

import com.blankj.utilcode.util.ClickUtils;
import com.blankj.utilcode.util.ClipboardUtils;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.GetRequest;
import com.lzy.okgo.request.PostRequest;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class SubCommentAdapter extends BaseAdapter {

    private Context context;
    private String authorId;
    /**
     * The constructor replaces this default with the caller's list reference, so rows appended or
     * removed later change that same list.
     */
    private List<SubCommentDetailBean> comments = new ArrayList<>();
    private CommentAdapter.ReplyCallback listener;
    /**
     * Next page to request from the server; starts at 1 and is advanced after each successful
     * load.
     */
    private int page = 1;
    /**
     * Reply count reported by the caller; compared with comments.size() to decide whether the
     * "more" link shows, and decremented after a delete.
     */
    private int total;
    private String firstCommentId;
    /**
     * Caller-owned map from a first-comment id to the next page, so a new adapter for the same
     * thread continues paging instead of starting over.
     */
    private Map<String, Integer> pageByComment;

    public SubCommentAdapter(Context context, String authorId, List<SubCommentDetailBean> comments, int total, String firstCommentId, Map<String, Integer> pageByComment) {
        this.context = context;
        this.authorId = authorId;
        this.comments = comments;
        this.total = total;
        this.firstCommentId = firstCommentId;
        this.pageByComment = pageByComment;
        // resume paging where this thread stopped last time
        Integer integer = pageByComment.get(firstCommentId);
        // Only a stored positive value replaces the default; a missing, zero or negative entry
        // keeps page at 1. For example, a stored 3 makes the next request ask for currentPage=3.
        if (null != integer && integer > 0) {
            page = integer;
        }
    }

    @Override
    public int getCount() {
        // A null list reports zero rows rather than failing.
        return null != comments ? comments.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        // A negative position yields null instead of being passed to the list.
        return null != comments && position >= 0 ? comments.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final CommentViewHolder holder;
        // The holder is kept in the view's tag, so findViewById runs only once per inflated row,
        // and recycled rows reuse the cached views.
        if (convertView == null) {
            holder = new CommentViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.item_comment, parent, false);
            holder.avatar = convertView.findViewById(R.id.iv_avatar);
            holder.authBadge = convertView.findViewById(R.id.iv_auth);
            holder.nickname = convertView.findViewById(R.id.tv_nickname);
            holder.selfBadge = convertView.findViewById(R.id.tv_auth);
            holder.praiseLayout = convertView.findViewById(R.id.llyt_praise);
            holder.praiseIcon = convertView.findViewById(R.id.iv_praise);
            holder.praiseCount = convertView.findViewById(R.id.tv_count);
            holder.content = convertView.findViewById(R.id.tv_content);
            holder.time = convertView.findViewById(R.id.tv_time);
            holder.moreComments = convertView.findViewById(R.id.tv_more_comments);
            convertView.setTag(holder);
        } else {
            holder = (CommentViewHolder) convertView.getTag();
        }
        final SubCommentDetailBean comment = comments.get(position);
        GlideImageLoader.loadImageWithPlaceholder(context, comment.avatarImagePath, holder.avatar);
        if (comment.isAuth) {
            holder.authBadge.setVisibility(View.VISIBLE);
        } else {
            holder.authBadge.setVisibility(View.GONE);
        }
        // The nickname is parsed as HTML because loadSubComments may have wrapped it in font tags
        // for replies to another reply.
        if (!TextUtils.isEmpty(comment.nickname)) {
            holder.nickname.setText(Html.fromHtml(comment.nickname));
        }
        if (comment.isAuthSelf) {
            holder.selfBadge.setVisibility(View.VISIBLE);
        } else {
            holder.selfBadge.setVisibility(View.GONE);
        }
        holder.content.setText(comment.detail);
        holder.time.setText(comment.chineseDate);
        // A zero count hides the number, but the text is still set below so the view is correct if
        // it becomes visible.
        if (comment.praiseTotal == 0) {
            holder.praiseCount.setVisibility(View.GONE);
        } else {
            holder.praiseCount.setVisibility(View.VISIBLE);
        }
        holder.praiseCount.setText(comment.praiseTotal + "");
        // 0 shows the unliked icon and 1 the liked icon; any other value leaves whatever icon the
        // recycled row already had.
        switch (comment.hasPraised) {
            case 0: {
                holder.praiseIcon.setBackgroundResource(R.drawable.common_icon_like);
            }
            break;
            case 1: {
                holder.praiseIcon.setBackgroundResource(R.drawable.common_icon_liked);
            }
            break;
        }
        final CommentViewHolder finalHolder = holder;
        // A debounced listener ignores rapid repeat taps, so one quick double tap does not start
        // two animations and two praise requests.
        holder.praiseLayout.setOnClickListener(new ClickUtils.OnDebouncingClickListener() {
            @Override
            public void onDebouncingClick(View v) {
                praiseWithAnimation(comment, finalHolder.praiseIcon, finalHolder.praiseCount);
            }
        });
        // A fresh listener is bound each time, so the menu always acts on the comment and position
        // of the row as last bound.
        holder.content.setOnClickListener(new CommentMenuListener(this, comment, position));
        // The link appears only on the last row and only while fewer replies are loaded than
        // total. With total 12 and 10 loaded, row 9 shows it; once two more arrive, size equals
        // total and it hides.
        if (position == comments.size() - 1 && comments.size() < total) {
            LogUtils.e("===p==" + position + "--data--" + comments.size() + "===total==" + total);
            holder.moreComments.setVisibility(View.VISIBLE);
            holder.moreComments.setText("查看更多评论");
        } else {
            holder.moreComments.setVisibility(View.GONE);
        }
        // The listener is set on every row even though only the last row's link is visible; it
        // passes this row's contentId and masterId as the path segments of the request.
        holder.moreComments.setOnClickListener(new ClickUtils.OnDebouncingClickListener() {

            @Override
            public void onDebouncingClick(View v) {
                loadSubComments(comment.contentId, comment.masterId);
            }
        });
        // One listener is shared by avatar and nickname and passes the reply author's uid as the
        // "uid" extra.
        ClickUtils.OnDebouncingClickListener openUserClickListener = new ClickUtils.OnDebouncingClickListener() {

            @Override
            public void onDebouncingClick(View v) {
                Intent intent = new Intent(context, UserHomePageActivity.class);
                intent.putExtra("uid", comment.uid);
                context.startActivity(intent);
            }
        };
        holder.avatar.setOnClickListener(openUserClickListener);
        holder.nickname.setOnClickListener(openUserClickListener);
        return convertView;
    }

    /**
     * Reply and copy are always present; delete is added only when the signed-in user id equals
     * vdUid (the adapter passes authorId) or the comment's uid. Item order matters because
     * CommentMenuCallback dispatches on the index: 0 is reply, 1 is copy, 2 is delete.
     */
    public List<BottomMenuDataBean> buildCommentMenu(String vdUid, String commentUid) {
        List<BottomMenuDataBean> dataBeans = new ArrayList<>();
        dataBeans.add(new BottomMenuDataBean("回复评论", R.color.comment_menu_item_text_style, 17));
        dataBeans.add(new BottomMenuDataBean("复制", R.color.comment_menu_item_text_style, 17));
        if (ZeroAppliction.getInstance().mSp.getUserId().equals
                (vdUid) || ZeroAppliction.getInstance().mSp.getUserId().equals(commentUid)) {
            dataBeans.add(new BottomMenuDataBean("删除", R.color.comment_menu_item_red_text_style, 17));
        }
        return dataBeans;
    }

    /**
     * Fetches the next page of up to 10 replies for the thread identified by the two path
     * segments, sending firstCommentId and the current page as query parameters while a progress
     * dialog is shown.
     */
    private void loadSubComments(String videoId, String parentId) {
        ProgressDialogHelper.showProgress();
        GetRequest<BaseResponse<ListBean<List<SubCommentDetailBean>>>> request = OkGoUtil.get("https://api.backend.example/api/comment/v1/commentService/subComment/list/" + videoId + "/" + parentId);
        request.params("firstSubCommentId", firstCommentId);
        request.params("currentPage", page);
        request.params("pageSize", 10);
        request.execute(new JsonCallback<BaseResponse<ListBean<List<SubCommentDetailBean>>>>() {
            @Override
            public void onSuccess(Response<BaseResponse<ListBean<List<SubCommentDetailBean>>>> response) {
                ProgressDialogHelper.hideProgress();
                // When records is present, page advances and is written back to the shared map
                // even if the list is empty, so the next request asks for the following page.
                if (null != response.body().data.records) {
                    page++;
                    pageByComment.put((firstCommentId), page);
                    List<SubCommentDetailBean> data = response.body().data.records;
                    for (SubCommentDetailBean subComment : data) {
                        // A reply to another reply gets its nickname rewritten as coloured HTML:
                        // own nickname, then a reply marker, then the upper user's nickname.
                        // getView renders this with Html.fromHtml.
                        if (subComment.needReply) {
                            subComment.nickname = "<font color=\"#BBB9D1\">" + subComment.nickname + "</font>" + "<font color=\"#7D7A9E\">" + "回复@" + "</font>" + "<font color=\"#BBB9D1\">" + subComment.upperUserNickName + "</font>";
                        }
                    }
                    comments.addAll(data);
                }
                // The rows are rebound even when records is null, so the list always refreshes
                // after the dialog closes.
                notifyDataSetChanged();
            }

            @Override
            public void onError(Response<BaseResponse<ListBean<List<SubCommentDetailBean>>>> response) {
                // On error page is left unchanged, so tapping the link again requests the same
                // page.
                ProgressDialogHelper.hideProgress();
                ErrorBackUtil.onErrorMsg(response);
            }
        });
    }

    /**
     * Optional callback; when set, it is notified each time a reply's content is tapped, before
     * the menu opens.
     */
    public void setListener(CommentAdapter.ReplyCallback listener) {
        this.listener = listener;
    }

    /**
     * An inner class, so it can reach the outer context and authorId; it also keeps the adapter
     * explicitly for buildCommentMenu, the listener and the delete call.
     */
    class CommentMenuListener extends ClickUtils.OnDebouncingClickListener {

        SubCommentDetailBean comment;
        int position;
        private SubCommentAdapter adapter;

        CommentMenuListener(SubCommentAdapter adapter, SubCommentDetailBean comment, int position) {
            this.adapter = adapter;
            this.comment = comment;
            this.position = position;
        }

        @Override
        public void onDebouncingClick(View v) {
            if (adapter.listener != null) {
                adapter.listener.onReplyClick();
            }
            // The callback receives this listener so it can read the row's comment and position
            // when an item is chosen.
            BottomMenuDialog dialog = new BottomMenuDialog(context, adapter.buildCommentMenu(authorId, comment.uid), new CommentMenuCallback(this));
            dialog.show();
        }

        private class CommentMenuCallback implements BottomMenuDialog.OnItemSelectListener {
            CommentMenuListener menuListener;

            CommentMenuCallback(CommentMenuListener menuListener) {
                this.menuListener = menuListener;
            }

            @Override
            public void onItemSelected(int index) {
                switch (index) {
                    case 0:
                        //评论回复
                        Intent commentIntent = new Intent(context, CommentDialogActivity.class);
                        // 此评论需要回复
                        commentIntent.putExtra("contentId", menuListener.comment.contentId);
                        // commentType 1 marks a reply. masterId carries the thread root, while
                        // upperId and upperUserId identify the reply being answered and its
                        // author.
                        commentIntent.putExtra("commentType", 1);
                        commentIntent.putExtra("masterId", menuListener.comment.masterId);
                        commentIntent.putExtra("upperId", menuListener.comment.id);
                        commentIntent.putExtra("upperUserId", menuListener.comment.uid);
                        context.startActivity(commentIntent);
                        break;
                    case 1:
                        // 复制
                        ClipboardUtils.copyText(menuListener.comment.detail);
                        ToastUtils.showShort("已复制当前评论");
                        break;
                    // Index 2 exists only when buildCommentMenu added the delete item.
                    case 2:
                        //删除评论
                        requestDelete(menuListener.adapter, menuListener.comment.id, menuListener.position);
                        break;
                    default:
                        break;
                }
            }
        }
    }

    /**
     * Sends a DELETE for the comment id. On success it removes the row at the position captured
     * when the row was bound and decrements total, so the size-versus-total check stays aligned.
     * For example, with 12 loaded of 12, a delete leaves 11 of 11 and the "more" link stays
     * hidden. A CommentEvent is then posted on the EventBus.
     */
    private void requestDelete(final SubCommentAdapter adapter, final String commentId, final int position) {
        ProgressDialogHelper.showProgress();
        OkGoUtil.delete("https://api.backend.example/api/comment/v1/commentService/" + commentId).execute(
                new JsonCallback<BaseResponse<String>>() {
                    @Override
                    public void onSuccess(Response<BaseResponse<String>> response) {
                        ProgressDialogHelper.hideProgress();
                        adapter.comments.remove(position);
                        LogUtils.e("===subtotal==" + total);
                        total--;
                        LogUtils.e("===subtotal==" + total);
                        EventBus.getDefault().post(new CommentEvent("com.delete_comment_call_back"));
                        adapter.notifyDataSetChanged();
                    }

                    @Override
                    public void onError(Response<BaseResponse<String>> response) {
                        ProgressDialogHelper.hideProgress();
                        ErrorBackUtil.onErrorMsg(response);
                    }
                }
        );
    }


    /**
     * The drawable is chosen by the current state, and isAnimStart is true only when the comment
     * is not yet praised. sendPraise runs only from the animation-end callback, so the request
     * follows the animation.
     */
    private void praiseWithAnimation(final SubCommentDetailBean comment, final ImageView praiseIcon, final TextView praiseCount) {
        boolean isAnimStart = false;
        switch (comment.hasPraised) {
            case 0: {
                praiseIcon.setBackgroundResource(R.drawable.anim_unpraised);
                isAnimStart = true;
            }
            break;
            case 1: {
                praiseIcon.setBackgroundResource(R.drawable.anim_praised);
            }
            break;
        }
        FrameAnimUtils.startAnimation(praiseIcon, isAnimStart, new FrameAnimUtils.AnimationEndListener() {
            @Override
            public void onAnimationEnd() {
                sendPraise(comment, praiseIcon, praiseCount);
            }
        });
    }


    /**
     * Builds a JSON body with the author's uid, the comment id, praiseType 2 and a toggled status:
     * currently praised (1) sends 0, anything else sends 1. A JSONException is only printed, and
     * the request is still sent.
     */
    private void sendPraise(final SubCommentDetailBean comment, final ImageView praiseIcon, final TextView praiseCount) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("praisedUid", comment.uid);
            jsonObject.put("contentId", comment.id);
            jsonObject.put("praiseType", 2);
            if (comment.hasPraised == 1) {
                jsonObject.put("status", 0);
            } else {
                jsonObject.put("status", 1);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        PostRequest<BaseResponse<ZanResultBean>> request = OkGoUtil.post("https://api.backend.example/api/praise/v1/praiseService/praiseComment");
        request.upJson(jsonObject);
        request.execute(new JsonCallback<BaseResponse<ZanResultBean>>() {
            @Override
            public void onSuccess(Response<BaseResponse<ZanResultBean>> response) {
                // The server's status and total overwrite the bean, so later rebinds in getView
                // show the same values as the views updated here.
                comment.hasPraised = response.body().data.praiseStatus;
                int count = response.body().data.praiseTotal;
                comment.praiseTotal = count;
                EventBus.getDefault().post(new MessageEvent("com.refresh_my_like"));
                if (comment.hasPraised == 1) {
                    praiseIcon.setBackgroundResource(R.drawable.common_icon_liked);
                } else {
                    praiseIcon.setBackgroundResource(R.drawable.common_icon_like);
                }
                if (count == 0) {
                    praiseCount.setVisibility(View.GONE);
                } else {
                    praiseCount.setVisibility(View.VISIBLE);
                }
                praiseCount.setText(count + "");
            }

            @Override
            public void onError(Response<BaseResponse<ZanResultBean>> response) {
                // On failure hasPraised is unchanged, so the icon is reset from the animation
                // drawable to the static icon for the old state.
                if (comment.hasPraised == 1) {
                    praiseIcon.setBackgroundResource(R.drawable.common_icon_liked);
                } else {
                    praiseIcon.setBackgroundResource(R.drawable.common_icon_like);
                }
                ErrorBackUtil.onErrorMsg(response);
            }
        });
    }

    /**
     * Holds one row's views so getView can rebind a recycled row without looking them up again.
     */
    public static class CommentViewHolder {
        public ImageView avatar;
        public ImageView authBadge;
        public TextView nickname;
        public TextView selfBadge;
        public LinearLayout praiseLayout;
        public ImageView praiseIcon;
        public TextView praiseCount;
        public TextView content;
        public TextView time;
        public TextView moreComments;
    }
}
