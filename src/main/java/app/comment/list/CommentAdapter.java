/*
 * Shows top-level comments in a RecyclerView, each row with avatar, nickname, badges, text, time,
 * praise count and an embedded list of sub-comments. Click listeners are attached once per holder
 * in onCreateViewHolder and find the current comment through the holder's layout position at click
 * time, while onBindViewHolder only fills views. Tapping the text opens a bottom menu whose reply,
 * copy and delete items sit at positions 0, 1 and 2. Deleting and praising call the server, and
 * their callbacks change the shared comment list or the tapped bean in place.
 */
package app.comment.list;

import android.content.Context;
import android.content.Intent;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.ToastUtils;
import com.rendadex.zero.R;
import com.rendadex.zero.app.ZeroAppliction;
import com.rendadex.zero.business.my.UserHomePageActivity;
import com.rendadex.zero.dialog.CommentDialogActivity;
import com.rendadex.zero.entity.BottomMenuDataBean;
import com.rendadex.zero.entity.CommentDetailBean;
import com.rendadex.zero.entity.CommentEvent;
import com.rendadex.zero.entity.MessageEvent;
import com.rendadex.zero.entity.ZanResultBean;
import com.rendadex.zero.net.BaseResponse;
import com.rendadex.zero.net.ErrorBackUtil;
import com.rendadex.zero.net.JsonCallback;
import com.rendadex.zero.net.OkGoUtil;
import com.rendadex.zero.view.DisplayCompleteListView;

import com.blankj.utilcode.util.ClipboardUtils;
import common.click.ViewClickHelper;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.base.BodyRequest;

import app.dialog.BottomMenuDialog;
import app.dialog.ProgressDialogHelper;
import app.util.FrameAnimUtils;
import app.util.GlideImageLoader;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class CommentAdapter extends RecyclerView.Adapter<CommentAdapter.CommentViewHolder> {
    /**
     * The constructor replaces this empty list with the caller's list, so removals in
     * deleteComment change the caller's list too.
     */
    private List<CommentDetailBean> comments = new ArrayList<>();//评论列表
    private Context context;
    /**
     * Stays null until setContentId is called; it feeds buildMenuItems and every
     * SubCommentAdapter.
     */
    private String contentId;
    private ReplyCallback replyCallback;//点击评论时的回调，同时传给子评论列表
    /**
     * Passed to every SubCommentAdapter built in onBindViewHolder so sub-comment paging can be
     * tracked per comment.
     */
    private Map<String, Integer> subPageIndexes = new HashMap<>();//子评论的分页记录

    public CommentAdapter(Context mContext, List<CommentDetailBean> comments) {
        context = mContext;
        this.comments = comments;
    }

    @Override public CommentViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // Passing the parent with false gives the row the parent's layout params without attaching
        // it; RecyclerView attaches the row itself.
        View itemView = LayoutInflater.from(context).inflate(2131493309, viewGroup, false);
        final CommentViewHolder viewHolder = new CommentViewHolder(itemView);
        //进入个人主页事件
        ViewClickHelper.OnSingleClickListener headClickListener = new ViewClickHelper.OnSingleClickListener() {
            @Override public void onSingleClick(View v) {
                Intent intent = new Intent(context, UserHomePageActivity.class);
                intent.putExtra("uid", comments.get(viewHolder.getLayoutPosition()).uid);
                context.startActivity(intent);
            }
        };
        viewHolder.avatarView.setOnClickListener(headClickListener);
        viewHolder.nicknameView.setOnClickListener(headClickListener);
        //点击赞的点击事件
        viewHolder.praiseLayout.setOnClickListener(new ViewClickHelper.OnSingleClickListener() {
            @Override public void onSingleClick(View v) {
                playPraiseAnimation(comments.get(viewHolder.getLayoutPosition()), viewHolder.praiseIcon, viewHolder.praiseCountView);
            }
        });
        //点击内容区域，弹出评论的菜单
        viewHolder.contentView.setOnClickListener(new ViewClickHelper.OnSingleClickListener() {
            @Override public void onSingleClick(View v) {
                // The bean is resolved at click time and captured as final, so the menu callback
                // acts on the tapped comment even if the list changes while the dialog is open.
                final CommentDetailBean bean = comments.get(viewHolder.getLayoutPosition());
                // The reply callback fires before the menu opens, whichever item is then chosen.
                if (replyCallback != null) {
                    replyCallback.onReplyClick();
                }
                // Menu positions match the order built in buildMenuItems: 0 reply, 1 copy, and 2
                // delete, which exists only when deletion is allowed.
                BottomMenuDialog dialog = new BottomMenuDialog(context, buildMenuItems(contentId, bean.uid), new BottomMenuDialog.OnItemSelectListener() {
                    @Override
                    public void onItemSelected(int position) {
                        switch (position) {
                            case 0:
                                //回复评论
                                Intent intent = new Intent(context, CommentDialogActivity.class);
                                intent.putExtra("contentId", bean.contentId);
                                // The reply screen gets the tapped comment's id as upperId and its
                                // author as upperUserId, with commentType fixed at 1.
                                intent.putExtra("commentType", 1);
                                intent.putExtra("masterId", bean.masterId);
                                intent.putExtra("upperId", bean.id);
                                intent.putExtra("upperUserId", bean.uid);
                                context.startActivity(intent);
                                break;
                            case 1:
                                //复制评论
                                ClipboardUtils.copyText(bean.detail);
                                ToastUtils.showShort("已复制当前评论");
                                break;
                            case 2:
                                //删除评论
                                deleteComment(bean.id, viewHolder.getLayoutPosition());
                                break;
                        }
                    }
                });
                dialog.show();
            }
        });
        return viewHolder;
    }

    @Override
    public int getItemCount() {
        // A null list is treated as empty instead of failing.
        if (comments == null) {
            return 0;
        } else {
            return comments.size();
        }
    }

    //清除子评论的分页记录
    public void clearPageIndexes() {
        // The map is replaced rather than cleared, so rows bound afterwards get a fresh map while
        // the old map object is left as it was.
        subPageIndexes = new HashMap<>();
    }


    /**
     * 点击删除评论的时候，删除这一行
     *
     * @param uid 要删除的评论id
     */
    private void deleteComment(String uid, final int position) {
        // The progress dialog is hidden in both callbacks, so it never stays up after the request
        // ends.
        ProgressDialogHelper.showProgress();
        // The id is appended to the delete path; callers pass the comment's id here, not a user
        // id.
        OkGoUtil.<BaseResponse<String>>delete("https://api.example/api/comment/v1/commentService/" + uid).execute(new JsonCallback<BaseResponse<String>>() {
            @Override public void onError(Response<BaseResponse<String>> response) {
                ProgressDialogHelper.hideProgress();
                ErrorBackUtil.onErrorMsg(response);
            }

            @Override public void onSuccess(Response<BaseResponse<String>> response) {
                ProgressDialogHelper.hideProgress();
                // The list changes only after the server confirms, and the full refresh that
                // follows also lets the new first row hide its divider.
                comments.remove(position);//移除当前页面的评论内容
                EventBus.getDefault().post(new CommentEvent("com.delete_comment_call_back"));//通知评论已删除
                notifyDataSetChanged();
            }
        });
    }

    /**
     * Reply and copy are always offered, and delete is added third only for a matching user. For
     * example, if the logged-in user id is "42" and uid is "42", three items are returned and
     * delete sits at position 2.
     */
    public List<BottomMenuDataBean> buildMenuItems(String contentId, String uid) {
        List<BottomMenuDataBean> dataBeans = new ArrayList<>();
        dataBeans.add(new BottomMenuDataBean("回复评论", 2131099703, Gravity.CENTER));
        dataBeans.add(new BottomMenuDataBean("复制", 2131099703, Gravity.CENTER));
        // getUserId() is the receiver of equals, so a null contentId or uid simply fails the
        // comparison.
        if (ZeroAppliction.getInstance().mSp.getUserId().equals(contentId) || ZeroAppliction.getInstance().mSp.getUserId().equals(uid)) {
            //当前登录的用户与传入的任一用户相同时才可删除
            dataBeans.add(new BottomMenuDataBean("删除", 2131100145, Gravity.CENTER));
        }
        return dataBeans;
    }

    @Override public void onBindViewHolder(final CommentViewHolder commentViewHolder, int position) {
        CommentDetailBean bean = comments.get(position);
        //1. 显示子评论
        if (bean.subCommentList == null || bean.subCommentList.size() == 0) {
            commentViewHolder.subCommentList.setVisibility(View.GONE);
        } else {
            // A new SubCommentAdapter is built on every bind. firstSubComment is dereferenced
            // here, so a comment with sub-comments must also carry a firstSubComment.
            final SubCommentAdapter subCommentAdapter = new SubCommentAdapter(context, contentId, bean.subCommentList, bean.subTotal, bean.firstSubComment.id, subPageIndexes);
            commentViewHolder.subCommentList.setAdapter(subCommentAdapter);
            // The callback is read at bind time, so a later setReplyCallback reaches sub-lists
            // only after their rows are bound again.
            if (replyCallback != null) {
                subCommentAdapter.setListener(replyCallback);
            } else {
                subCommentAdapter.setListener(null);
            }
            commentViewHolder.subCommentList.setVisibility(View.VISIBLE);
        }

        //2. 第一条评论不显示分割线
        if (position == 0) {
            commentViewHolder.divider.setVisibility(View.GONE);
        } else {
            commentViewHolder.divider.setVisibility(View.VISIBLE);
        }

        //3. 文字部分
        GlideImageLoader.loadImageWithPlaceholder(context, bean.avatarImagePath, commentViewHolder.avatarView);
        // Both badges are set in each branch because recycled rows would otherwise keep the
        // previous comment's visibility.
        if (bean.isAuth) {
            commentViewHolder.authBadge.setVisibility(View.VISIBLE);
        } else {
            commentViewHolder.authBadge.setVisibility(View.GONE);
        }
        commentViewHolder.nicknameView.setText(bean.nickname);
        if (bean.isAuthSelf) {
            commentViewHolder.selfBadge.setVisibility(View.VISIBLE);//是自己
        } else {
            commentViewHolder.selfBadge.setVisibility(View.GONE);//不是自己
        }
        commentViewHolder.contentView.setText(bean.detail);
        commentViewHolder.timeView.setText(bean.chineseDate);

        // Concatenating with "" makes this a string; passing a bare int to setText would be taken
        // as a resource id.
        commentViewHolder.praiseCountView.setText(bean.praiseTotal + "");
        //3. 赞的图标
        switch (bean.hasPraised) {
            case 0:
                commentViewHolder.praiseIcon.setBackgroundResource(2131230955);
                break;
            case 1:
                commentViewHolder.praiseIcon.setBackgroundResource(2131230998);
                break;
        }
    }

    public void setReplyCallback(ReplyCallback listener) {
        this.replyCallback = listener;
    }

    /**
     * Every row is refreshed because contentId reaches both the menu check and each sub-comment
     * adapter.
     */
    public void setContentId(String contentId) {
        this.contentId = contentId;
        notifyDataSetChanged();
    }

    /*播放点赞动画*/
    private void playPraiseAnimation(final CommentDetailBean bean, final ImageView praiseIcon, final TextView praiseCountView) {
        // hasPraised is not changed here. It only picks the start frame and the direction of the
        // animation, and the request is sent only after the animation ends.
        boolean isSelected = false;//初始的状态
        switch (bean.hasPraised) {
            case 0://没有点赞的
                praiseIcon.setBackgroundResource(2131231114);
                isSelected = true;//未操作前点赞的动画
                break;
            case 1:
                isSelected = false;//执行取消点赞的动画
                praiseIcon.setBackgroundResource(2131231652);
                break;
        }
        //1. 先显示出点赞之后的状态，做一个动画
        FrameAnimUtils.startAnimation(praiseIcon, isSelected, new FrameAnimUtils.AnimationEndListener() {
            @Override
            public void onAnimationEnd() {
                sendPraise(bean, praiseIcon, praiseCountView);//发送点赞请求
            }
        });
    }

    //点赞
    private void sendPraise(final CommentDetailBean bean, final ImageView praiseIcon, final TextView praiseCountView) {
        // The requested status is the opposite of the current one. For example, hasPraised 0 sends
        // status 1 and hasPraised 1 sends status 0.
        final JSONObject requestJson = new JSONObject();
        try {
            requestJson.put("praisedUid", bean.uid);
            // The contentId key carries the comment's own id, and praiseType is fixed at 2.
            requestJson.put("contentId", bean.id);
            requestJson.put("praiseType", 2);
            if (bean.hasPraised == 1) {
                requestJson.put("status", 0);
            } else {
                requestJson.put("status", 1);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        BodyRequest request = OkGoUtil.post("https://api.example/api/praise/v1/praiseService/praiseComment");
        request.upJson(requestJson);
        request.execute(new JsonCallback<BaseResponse<ZanResultBean>>() {
            @Override public void onError(Response<BaseResponse<ZanResultBean>> response) {
                // hasPraised is still unchanged on failure, so the icon goes back to the state
                // from before the tap, undoing the animation's last frame.
                if (bean.hasPraised == 1) {
                    praiseIcon.setBackgroundResource(2131230998);
                } else {
                    praiseIcon.setBackgroundResource(2131230955);
                }
                ErrorBackUtil.onErrorMsg(response);
            }

            @Override public void onSuccess(Response<BaseResponse<ZanResultBean>> response) {
                // The server's returned state and count overwrite the bean, so later rebinds show
                // them without a list refresh.
                bean.hasPraised = response.body().data.praiseStatus;//当前的点赞的状态，0没有点赞，1点赞了
                int praiseTotal = response.body().data.praiseTotal;//当前的点赞的数量
                bean.praiseTotal = praiseTotal;
                EventBus.getDefault().post(new MessageEvent("com.refresh_my_like"));//刷新我的赞

                if (bean.hasPraised == 1) {
                    praiseIcon.setBackgroundResource(2131230998);
                } else {
                    praiseIcon.setBackgroundResource(2131230955);
                }
                // The count view is updated directly instead of through notify, so only this row
                // changes.
                praiseCountView.setText(praiseTotal + "");
            }
        });
    }

    /**
     * Child views are looked up once per holder and reused on every bind.
     */
    public class CommentViewHolder extends RecyclerView.ViewHolder {
        public View divider;//分割线
        public ImageView avatarView;//用户头像
        public ImageView authBadge;//认证图标
        public TextView nicknameView;//用户昵称
        public TextView selfBadge;//自己
        public LinearLayout praiseLayout;//点赞
        public ImageView praiseIcon;//赞图标
        public TextView praiseCountView;//赞数量
        public TextView contentView;//评论内容
        public TextView timeView;//时间
        public DisplayCompleteListView subCommentList;//子评论列表

        public CommentViewHolder(View itemView) {
            super(itemView);
            divider = itemView.findViewById(R.id.divider);
            avatarView = itemView.findViewById(R.id.img_head_photo);
            authBadge = itemView.findViewById(R.id.img_authentification);
            nicknameView = itemView.findViewById(R.id.tv_user_nickname);
            selfBadge = itemView.findViewById(R.id.tv_self_badge);
            praiseLayout = itemView.findViewById(R.id.menu_ll_container);
            praiseIcon = itemView.findViewById(R.id.menu_iv_praise);
            praiseCountView = itemView.findViewById(R.id.menu_tv_praise_count);
            contentView = itemView.findViewById(R.id.tv_wish_content);
            timeView = itemView.findViewById(R.id.tv_wish_time);
            subCommentList = itemView.findViewById(R.id.lv_display_comment);
        }
    }

    /**
     * 点击评论时使用的回调
     */
    public interface ReplyCallback {
        /**
         * Called just before the comment menu opens, and also handed to each sub-comment adapter.
         */
        void onReplyClick();
    }
}
