/*
 * Binds received comment records into rows showing the commenter, the comment text, optionally the
 * parent comment it answers, and a summary of the release it was posted on. Type 2 records are
 * drawn as a reply using coloured HTML spans, while others show plain text and hide the parent
 * view. Tapping avatar or nickname opens the commenter's profile, and tapping the release summary
 * opens a detail screen chosen from the release's type. The items list is held by reference and
 * filled and notified by its owner.
 */
package app.message;

import android.content.Context;
import android.content.Intent;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.util.GlideImageLoader;
import com.rendadex.zero.business.detail.ContentDetailActivity;
import com.rendadex.zero.business.detail.VideoDetailActivity;
import com.rendadex.zero.business.my.UserHomePageActivity;
import com.rendadex.zero.entity.ReceiveCommentBean;

import common.click.ViewClickHelper;

import java.util.ArrayList;
import java.util.List;

public class CommentAdapter extends RecyclerView.Adapter<CommentAdapter.CommentViewHolder> {
    public Context context;
    /**
     * Replaced by the constructor's list, held by reference.
     */
    public List<ReceiveCommentBean> items = new ArrayList();

    public CommentAdapter(Context context, List<ReceiveCommentBean> items) {
        this.context = context;
        this.items = items;
    }

    public class CommentViewHolder extends RecyclerView.ViewHolder {
        public ImageView authBadge;
        public ImageView avatar;
        public TextView contentText;
        public TextView createdTime;
        public TextView nickname;
        public TextView parentContent;
        public LinearLayout releaseContainer;
        public ImageView releaseImage;
        public TextView releaseNickname;
        public TextView releaseTitle;

        public CommentViewHolder(View view) {
            super(view);
            this.avatar = (ImageView) view.findViewById(2131298773);
            this.authBadge = (ImageView) view.findViewById(2131298768);
            this.nickname = (TextView) view.findViewById(2131298776);
            this.contentText = (TextView) view.findViewById(2131298775);
            this.releaseImage = (ImageView) view.findViewById(2131298774);
            this.releaseNickname = (TextView) view.findViewById(2131298772);
            this.releaseTitle = (TextView) view.findViewById(2131298770);
            this.createdTime = (TextView) view.findViewById(2131298777);
            this.parentContent = (TextView) view.findViewById(2131298769);
            this.releaseContainer = (LinearLayout) view.findViewById(2131298771);
        }
    }

    @Override
    public void onBindViewHolder(CommentViewHolder commentViewHolder, int i) {
        ReceiveCommentBean commentItem = this.items.get(i);
        GlideImageLoader.loadImageWithPlaceholder(this.context, commentItem.avatarImagePath, commentViewHolder.avatar);
        // Both branches are needed because recycled holders keep the previous row's badge
        // visibility.
        if (commentItem.isAuth) {
            commentViewHolder.authBadge.setVisibility(View.VISIBLE);
        } else {
            commentViewHolder.authBadge.setVisibility(View.GONE);
        }
        commentViewHolder.nickname.setText(commentItem.nickname);
        // Only type 2 builds the reply layout: a prefix label, "@" plus the replied-to nickname,
        // then the text, each in its own colour, while parentContent shows the parent comment's
        // nickname and content. Any other type sets the text directly and hides parentContent,
        // which must be reset because holders are recycled.
        if (commentItem.type == 2) {
            // user-provided text is escaped before it is placed into the HTML markup
            Spanned fromHtml = Html.fromHtml("<font color=\"#181B29\">回复</font><font color=\"#BBB9D1\">@" + TextUtils.htmlEncode(String.valueOf(commentItem.commentNickname)) + "：</font><font color=\"#181B29\">" + TextUtils.htmlEncode(String.valueOf(commentItem.text)) + "</font>");
            commentViewHolder.contentText.setText(fromHtml);
            commentViewHolder.parentContent.setVisibility(View.VISIBLE);
            Spanned fromHtml2 = Html.fromHtml("<font color=\"#7D7A9E\">@" + TextUtils.htmlEncode(String.valueOf(commentItem.item.commentParentNickname)) + "：</font></font><font color=\"#5A6279\">" + TextUtils.htmlEncode(String.valueOf(commentItem.item.commentParentContent)) + "</font>");
            commentViewHolder.parentContent.setText(fromHtml2);
        } else {
            commentViewHolder.contentText.setText(commentItem.text);
            commentViewHolder.parentContent.setVisibility(View.GONE);
        }
        // item is read here for every type, not just replies, so each record needs a non-null
        // item.
        GlideImageLoader.loadImage(this.context, commentItem.item.releaseImage, commentViewHolder.releaseImage);
        // The release author's nickname is shown with an "@" prefix.
        commentViewHolder.releaseNickname.setText("@" + commentItem.item.releaseNickname);
        commentViewHolder.releaseTitle.setText(commentItem.item.releaseTitle);
        commentViewHolder.createdTime.setText(commentItem.createdTime);
    }

    @Override
    public CommentViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // Listeners are attached once at creation, and each resolves its row from the layout
        // position at tap time.
        View view = LayoutInflater.from(this.context).inflate(2131493547, viewGroup, false);
        CommentViewHolder commentViewHolder = new CommentViewHolder(view);
        // One listener is shared by avatar and nickname; it reads the uid of the bean at the
        // tapped position.
        ViewClickHelper.OnSingleClickListener openUserListener = new ViewClickHelper.OnSingleClickListener() {

            @Override
            public void onSingleClick(View view) {
                Intent intent = new Intent(CommentAdapter.this.context, UserHomePageActivity.class);
                intent.putExtra("uid", CommentAdapter.this.items.get(commentViewHolder.getLayoutPosition()).uid);
                CommentAdapter.this.context.startActivity(intent);
            }
        };
        commentViewHolder.avatar.setOnClickListener(openUserListener);
        commentViewHolder.nickname.setOnClickListener(openUserListener);
        commentViewHolder.releaseContainer.setOnClickListener(new ViewClickHelper.OnSingleClickListener() {

            @Override
            public void onSingleClick(View view) {
                ReceiveCommentBean commentItem = CommentAdapter.this.items.get(commentViewHolder.getLayoutPosition());
                Intent intent = new Intent();
                String releaseType = commentItem.item.releaseType;
                // IMAGE_TEXT and IMAGE both open ContentDetailActivity, with IMAGE adding isImage
                // true; VIDEO opens VideoDetailActivity. Example: releaseType "IMAGE" starts
                // ContentDetailActivity with isImage true plus the releaseId extra.
                switch (releaseType) {
                    case "IMAGE_TEXT":
                        intent.setClass(CommentAdapter.this.context, ContentDetailActivity.class);
                        break;
                    case "IMAGE":
                        intent.setClass(CommentAdapter.this.context, ContentDetailActivity.class);
                        intent.putExtra("isImage", true);
                        break;
                    case "VIDEO":
                        intent.setClass(CommentAdapter.this.context, VideoDetailActivity.class);
                        break;
                }
                // releaseId is added after the switch, so it is sent whichever case matched.
                intent.putExtra("releaseId", commentItem.item.releaseId);
                CommentAdapter.this.context.startActivity(intent);
            }
        });
        return commentViewHolder;
    }

    @Override
    public int getItemCount() {
        List<ReceiveCommentBean> list = this.items;
        // A null list yields zero rows instead of throwing.
        if (list == null) {
            return 0;
        }
        return list.size();
    }
}
