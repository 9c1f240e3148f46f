/*
 * Renders received comment messages: the commenter's avatar and name, the comment or reply text,
 * the post it belongs to, and a praise icon. Row taps open the commenter's home page, a comment
 * dialog for answering, or the post's detail screen chosen by its release type. A praise tap goes
 * through togglePraise, which swaps the icon and plays a frame animation. When the animation ends,
 * sendPraise posts the request. On success the server's status is written into the bean and the
 * icon; on error the previous icon is restored. comment.isPraise is not changed until the server
 * answers, so both methods read it as the state before the tap.
 */
package app.message;

import android.content.Context;
import android.content.Intent;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.rendadex.zero.R;
import com.rendadex.zero.business.detail.ContentDetailActivity;
import com.rendadex.zero.business.detail.VideoDetailActivity;
import com.rendadex.zero.business.my.UserHomePageActivity;
import com.rendadex.zero.dialog.CommentDialogActivity;
import com.rendadex.zero.entity.MessageEvent;
import com.rendadex.zero.entity.ReceiveCommentBean;
import com.rendadex.zero.entity.ZanResultBean;
import com.rendadex.zero.net.BaseResponse;
import com.rendadex.zero.net.ErrorBackUtil;
import com.rendadex.zero.net.JsonCallback;
import com.rendadex.zero.net.OkGoUtil;

import app.util.FrameAnimUtils;
import app.util.GlideImageLoader;

import com.blankj.utilcode.util.ClickUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class CommentMessageAdapter extends RecyclerView.Adapter<CommentMessageAdapter.CommentMessageViewHolder> {
    public Context context;
    public List<ReceiveCommentBean> comments = new ArrayList<ReceiveCommentBean>();

    /**
     * Keeps the caller's list itself, so the owner can clear and refill it and then call a notify
     * method.
     */
    public CommentMessageAdapter(Context context, List<ReceiveCommentBean> comments) {
        this.context = context;
        this.comments = comments;
    }

    /**
     * Caches every child view once per inflated row, so onBindViewHolder and the click handlers
     * use these fields instead of searching the view tree.
     */
    public class CommentMessageViewHolder extends RecyclerView.ViewHolder {
        public ImageView avatarImage;
        public ImageView authBadge;
        public TextView nicknameText;
        public TextView contentText;
        public TextView replyQuoteText;
        public ImageView coverImage;
        public TextView releaseNicknameText;
        public TextView releaseTitleText;
        public TextView timeText;
        public TextView replyLabel;
        public ImageView commentLabel;
        public ImageView praiseIcon;
        public LinearLayout releaseLayout;

        public CommentMessageViewHolder(View itemView) {
            super(itemView);
            avatarImage = itemView.findViewById(R.id.itemQCMessageCommentAvatar);
            authBadge = itemView.findViewById(R.id.itemQCMessageCommentSectionAuth);
            nicknameText = itemView.findViewById(R.id.itemQCMessageCommentNickname);
            contentText = itemView.findViewById(R.id.itemQCMessageCommentContent);
            replyQuoteText = itemView.findViewById(R.id.itemQCMessageCommentReplyContent);
            coverImage = itemView.findViewById(R.id.itemQCMessageCommentReleaseImage);
            releaseNicknameText = itemView.findViewById(R.id.itemQCMessageCommentReleaseNickname);
            releaseTitleText = itemView.findViewById(R.id.itemQCMessageCommentReleaseTitle);
            timeText = itemView.findViewById(R.id.itemQCMessageCommentTime);
            replyLabel = itemView.findViewById(R.id.itemQCMessageCommentReply);
            commentLabel = itemView.findViewById(R.id.itemQCMessageCommentComment);
            praiseIcon = itemView.findViewById(R.id.itemQCMessageCommentContentBottomZan);
            releaseLayout = itemView.findViewById(R.id.itemQCMessageCommentRelease);
        }
    }

    @Override
    public void onBindViewHolder(CommentMessageViewHolder commentMessageViewHolder, int position) {
        final ReceiveCommentBean comment = comments.get(position);
        // The avatar uses the placeholder variant, while the post cover below uses plain
        // loadImage.
        GlideImageLoader.loadImageWithPlaceholder(context, comment.avatarImagePath, commentMessageViewHolder.avatarImage);
        if (comment.isAuth) {
            commentMessageViewHolder.authBadge.setVisibility(View.VISIBLE);
        } else {
            commentMessageViewHolder.authBadge.setVisibility(View.GONE);
        }
        commentMessageViewHolder.nicknameText.setText(comment.nickname);
        // Type 2 is shown as a reply: the content line reads "回复@name：text" in two colours, and
        // the parent comment is quoted below it. Every other type shows the plain text and hides
        // the quote. The quote's visibility is set in both branches because holders are reused.
        if (comment.type == 2) {
            String hostTextColor = "#181B29";
            String replyColor = "#BBB9D1";
            // Names and texts are run through htmlEncode before going into the markup. Characters
            // such as < or & in them therefore show as written instead of being parsed by
            // Html.fromHtml. For example, a nickname "a<b" is inserted as "a&lt;b" and displays as
            // a<b.
            String text = "<font color=\"" + hostTextColor + "\">回复</font>"
                    + "<font color=\"" + replyColor + "\">" + "@" + TextUtils.htmlEncode(String.valueOf(comment.commentNickname)) + "：" + "</font>"
                    + "<font color=\"" + hostTextColor + "\">" + TextUtils.htmlEncode(String.valueOf(comment.text)) + "</font>";
            commentMessageViewHolder.contentText.setText(Html.fromHtml(text));
            commentMessageViewHolder.replyQuoteText.setVisibility(View.VISIBLE);
            // The quoted parent comment is the parent's nickname in one colour followed by its
            // content in another. Both values are encoded the same way as above.
            String user = "<font color=\"#7D7A9E\">@"+TextUtils.htmlEncode(String.valueOf(comment.item.commentParentNickname))+"：</font>";
            String content = "</font><font color=\"#5A6279\">"+TextUtils.htmlEncode(String.valueOf(comment.item.commentParentContent))+"</font>";
            commentMessageViewHolder.replyQuoteText.setText(Html.fromHtml(user+content));
        } else {
            commentMessageViewHolder.contentText.setText(comment.text);
            commentMessageViewHolder.replyQuoteText.setVisibility(View.GONE);
        }

        // comment.item is read here for every row, not only for replies, so each bean needs a
        // non-null item.
        GlideImageLoader.loadImage(context, comment.item.releaseImage, commentMessageViewHolder.coverImage);
        commentMessageViewHolder.releaseNicknameText.setText("@" + comment.item.releaseNickname);
        commentMessageViewHolder.releaseTitleText.setText(comment.item.releaseTitle);
        commentMessageViewHolder.timeText.setText(comment.createdTime);

        // These are the same two resources that sendPraise sets on success and restores on error.
        // A freshly bound icon therefore matches isPraise.
        if (comment.isPraise) {
            commentMessageViewHolder.praiseIcon.setBackgroundResource(2131230998);
        } else {
            commentMessageViewHolder.praiseIcon.setBackgroundResource(2131230955);
        }

        // In each row exactly one of the reply label and the comment label is visible, chosen by
        // isReply.
        if (comment.isReply) {
            commentMessageViewHolder.replyLabel.setVisibility(View.VISIBLE);
            commentMessageViewHolder.commentLabel.setVisibility(View.GONE);
        } else {
            commentMessageViewHolder.replyLabel.setVisibility(View.GONE);
            commentMessageViewHolder.commentLabel.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public CommentMessageViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(2131493507, parent, false);
        final CommentMessageViewHolder holder = new CommentMessageViewHolder(view);

        // One listener is shared by the avatar and the nickname. Both open the commenter's home
        // page with that comment's uid.
        ClickUtils.OnDebouncingClickListener userClickListener = new ClickUtils.OnDebouncingClickListener() {
            @Override
            public void onDebouncingClick(View view) {
                Intent intent = new Intent(context, UserHomePageActivity.class);
                intent.putExtra("uid", comments.get(holder.getLayoutPosition()).uid);
                context.startActivity(intent);
            }
        };
        holder.avatarImage.setOnClickListener(userClickListener);
        holder.nicknameText.setOnClickListener(userClickListener);

        holder.praiseIcon.setOnClickListener(new ClickUtils.OnDebouncingClickListener() {
            @Override
            public void onDebouncingClick(View view) {
                ReceiveCommentBean comment = comments.get(holder.getLayoutPosition());
                // Passes this holder's icon so the animation and the later server result update
                // the view that was tapped.
                togglePraise(comment, holder.praiseIcon);
            }
        });
        holder.commentLabel.setOnClickListener(new ClickUtils.OnDebouncingClickListener() {
            @Override
            public void onDebouncingClick(View view) {
                ReceiveCommentBean comment = comments.get(holder.getLayoutPosition());
                Intent intent = new Intent(context, CommentDialogActivity.class);
                // contentId is the post, masterId is taken from the comment, and upperId and
                // upperUserId name the comment being answered and its author. commentType is
                // always 1 from this screen.
                intent.putExtra("contentId", comment.item.releaseId);
                intent.putExtra("commentType", 1);
                intent.putExtra("masterId", comment.masterId);
                intent.putExtra("upperId", comment.commentId);
                intent.putExtra("upperUserId", comment.uid);
                context.startActivity(intent);
            }
        });
        holder.releaseLayout.setOnClickListener(new ClickUtils.OnDebouncingClickListener() {
            @Override
            public void onDebouncingClick(View view) {
                ReceiveCommentBean comment = comments.get(holder.getLayoutPosition());
                Intent intent = new Intent();
                // IMAGE_TEXT and IMAGE both open ContentDetailActivity, and IMAGE also adds
                // isImage=true. VIDEO opens VideoDetailActivity.
                switch (comment.item.releaseType) {
                    case "IMAGE_TEXT":
                        intent.setClass(context, ContentDetailActivity.class);
                        break;
                    case "IMAGE":
                        intent.setClass(context, ContentDetailActivity.class);
                        intent.putExtra("isImage", true);
                        break;
                    case "VIDEO":
                        intent.setClass(context, VideoDetailActivity.class);
                        break;
                }
                // releaseId is added whichever branch ran.
                intent.putExtra("releaseId", comment.item.releaseId);
                context.startActivity(intent);
            }
        });
        return holder;
    }

    // Plays the praise animation first and sends the request once it has ended.
    public final void togglePraise(final ReceiveCommentBean comment, final ImageView view) {
        boolean isPraiseAdd;
        // isPraise still holds the state before the tap. A praised comment gets one animation
        // resource and isPraiseAdd false; an unpraised one gets the other resource and true.
        if (comment.isPraise) {
            view.setBackgroundResource(2131231652);
            isPraiseAdd = false;
        } else {
            view.setBackgroundResource(2131231114);
            isPraiseAdd = true;
        }
        // The request is only sent from the end callback, after the animation. It uses the same
        // comment and view captured here.
        FrameAnimUtils.startAnimation(view, isPraiseAdd, new FrameAnimUtils.AnimationEndListener() {
            @Override
            public void onAnimationEnd() {
                sendPraise(comment, view);
            }
        });
    }

    @Override
    public int getItemCount() {
        return comments == null ? 0 : comments.size();
    }

    /**
     * Sends the opposite of comment.isPraise as status: a praised comment sends 0 and an unpraised
     * one sends 1. praiseType is 2 and contentId is the commentId, so the request targets the
     * comment itself, and praisedUid is the comment's author. isPraise is not changed here; only
     * the success callback changes it.
     */
    public final void sendPraise(final ReceiveCommentBean comment, final ImageView view) {
        JSONObject params = new JSONObject();
        try {
            params.put("praisedUid", comment.uid);
            params.put("contentId", comment.commentId);
            params.put("praiseType", 2);
            if (comment.isPraise) {
                params.put("status", 0);
            } else {
                params.put("status", 1);
            }
        } catch (JSONException exception) {
            exception.printStackTrace();
        }

        com.lzy.okgo.request.base.BodyRequest request = OkGoUtil.post("https://app.example/api/praise/v1/praiseService/praiseComment");
        // The parameters go in the request body as JSON, not as query parameters.
        request.upJson(params);
        ((com.lzy.okgo.request.PostRequest) request).execute(new JsonCallback<BaseResponse<ZanResultBean>>() {
            @Override
            public void onError(com.lzy.okgo.model.Response<BaseResponse<ZanResultBean>> response) {
                // On failure isPraise was never changed. This therefore puts back the icon the row
                // had before the tap, replacing the animation resource set in togglePraise.
                if (comment.isPraise) {
                    view.setBackgroundResource(2131230998);
                } else {
                    view.setBackgroundResource(2131230955);
                }
                ErrorBackUtil.onErrorMsg(response);
            }

            @Override
            public void onSuccess(com.lzy.okgo.model.Response<BaseResponse<ZanResultBean>> response) {
                // The final state comes from the server's praiseStatus rather than from flipping
                // isPraise locally. The bean and icon therefore follow the server's answer: status
                // 1 means praised, anything else means not praised.
                int status = response.body().data.praiseStatus;
                int count = response.body().data.praiseTotal;

                // Notifies EventBus subscribers of this message on every successful praise or
                // un-praise, before the bean is updated.
                org.greenrobot.eventbus.EventBus.getDefault().post(new MessageEvent("com.refresh_my_like"));
                if (status == 1) {
                    comment.isPraise = true;
                    view.setBackgroundResource(2131230998);
                } else {
                    comment.isPraise = false;
                    view.setBackgroundResource(2131230955);
                }
            }
        });
    }
}
