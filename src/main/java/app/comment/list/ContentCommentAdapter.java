/*
 * Drives a RecyclerView in a staggered grid that shows five kinds of rows from one list of
 * CommentDetailBean: an empty placeholder, a load-more row, a recommendation heading, recommended
 * posts, and comments with their replies. Flags on each bean pick the row kind. onCreateViewHolder
 * inflates a layout and wires its click listeners once per holder, and onBindViewHolder fills the
 * views from the bean at that position. A like runs a frame animation, then a POST whose answer
 * updates the bean and the icon. A delete goes through requestDeleteComment and removes the row on
 * success.
 */
package app.comment.list;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.rendadex.zero.R;
import com.rendadex.zero.app.ZeroAppliction;
import com.rendadex.zero.business.detail.ContentDetailActivity;
import com.rendadex.zero.business.detail.VideoDetailActivity;
import com.rendadex.zero.business.my.UserHomePageActivity;
import com.rendadex.zero.entity.BottomMenuDataBean;
import com.rendadex.zero.entity.CommentDetailBean;
import com.rendadex.zero.entity.CommentEvent;
import com.rendadex.zero.entity.InsightBean;
import com.rendadex.zero.entity.MessageEvent;
import com.rendadex.zero.entity.SubCommentDetailBean;
import com.rendadex.zero.entity.ZanResultBean;
import com.rendadex.zero.net.BaseResponse;
import com.rendadex.zero.net.ErrorBackUtil;
import com.rendadex.zero.net.JsonCallback;
import com.rendadex.zero.net.OkGoUtil;
import com.rendadex.zero.view.DisplayCompleteListView;

import app.dialog.ProgressDialogHelper;
import app.util.FrameAnimUtils;
import app.util.GlideImageLoader;

import com.blankj.utilcode.util.ClickUtils;
import com.lzy.okgo.model.Response;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class ContentCommentAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Used to inflate layouts, load images and start every activity opened from a row.
     * CommentMenuClickListener and CommentMenuCallback reach it through their adapter reference.
     */
    public Context context;

    /**
     * Backing list for every row kind. The constructor replaces this empty list with the caller's
     * list, which may be null. requestDeleteComment removes entries from that same list.
     */
    public List<CommentDetailBean> comments = new ArrayList<>();

    /**
     * Passed to buildBottomMenu and to each SubCommentAdapter, and null until setOwnerUid is
     * called. While it is null, the delete row depends only on the comment's own uid.
     */
    public String ownerUid;

    /**
     * Handed by reference to every SubCommentAdapter built in onBindViewHolder. This class never
     * reads or writes its entries itself.
     */
    public Map<String, Integer> subCommentStates = new HashMap<>();

    /**
     * Receives the load-more row's current position when that row is tapped.
     */
    public OnReplyClickListener listener;

    public ContentCommentAdapter(Context context, List<CommentDetailBean> comments, OnReplyClickListener listener) {
        this.context = context;
        this.comments = comments;
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        // A null list shows as zero rows instead of throwing.
        if (comments == null) {
            return 0;
        } else {
            return comments.size();
        }
    }

    // 1 = no data, 2 = more, 3 = recommend title, 4 = recommend item, 5 = comment
    @Override
    public int getItemViewType(int position) {
        CommentDetailBean comment = comments.get(position);

        // The flags are tested in this order, so a bean with several flags set takes the first
        // match. For example, isMore and isRecommend both true gives 2. A bean with no flag set is
        // a comment row.
        if (comment.isNoData) {
            return 1;
        }

        if (comment.isMore) {
            return 2;
        }

        if (comment.isRecommendTitle) {
            return 3;
        }

        if (comment.isRecommend) {
            return 4;
        }

        return 5;
    }

    /**
     * Points the field at a new empty map instead of clearing the old one. Only SubCommentAdapter
     * instances built on later binds receive the new map.
     */
    public void clearSubCommentStates() {
        subCommentStates = new HashMap<>();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        if (viewType == 1) {
            View view = LayoutInflater.from(context).inflate(R.layout.comment_list_item_no_data, parent, false);
            // The cast requires the RecyclerView to use a StaggeredGridLayoutManager, or it
            // throws. A full-span row stretches across all columns.
            StaggeredGridLayoutManager.LayoutParams lp = (StaggeredGridLayoutManager.LayoutParams) view.getLayoutParams();
            lp.setFullSpan(true);
            return new NoDataHolder(view);
        }

        if (viewType == 2) {
            View view = LayoutInflater.from(context).inflate(R.layout.comment_list_item_more, parent, false);
            StaggeredGridLayoutManager.LayoutParams lp = (StaggeredGridLayoutManager.LayoutParams) view.getLayoutParams();
            lp.setFullSpan(true);
            MoreHolder holder = new MoreHolder(view);
            // The listener is made once per holder and reads getLayoutPosition() when clicked, so
            // it reports the row the holder shows now, even after recycling.
            view.setOnClickListener(new ClickUtils.OnDebouncingClickListener() {
                @Override
                public void onDebouncingClick(View view) {
                    listener.onReplyClick(holder.getLayoutPosition());
                }
            });
            return holder;
        }

        if (viewType == 3) {
            View view = LayoutInflater.from(context).inflate(R.layout.comment_list_item_title, parent, false);
            StaggeredGridLayoutManager.LayoutParams lp = (StaggeredGridLayoutManager.LayoutParams) view.getLayoutParams();
            lp.setFullSpan(true);
            return new TitleHolder(view);
        }

        if (viewType == 4) {
            View view = LayoutInflater.from(context).inflate(R.layout.comment_list_item_recommend, parent, false);
            StaggeredGridLayoutManager.LayoutParams lp = (StaggeredGridLayoutManager.LayoutParams) view.getLayoutParams();
            // Recommended posts are the only rows that do not span all columns, so they sit side
            // by side in the grid.
            lp.setFullSpan(false);
            RecommendHolder holder = new RecommendHolder(view);
            ClickUtils.OnDebouncingClickListener userClickListener = new ClickUtils.OnDebouncingClickListener() {
                @Override
                public void onDebouncingClick(View v) {
                    Intent intent = new Intent(context, UserHomePageActivity.class);
                    intent.putExtra("uid", comments.get(holder.getLayoutPosition()).recommendBean.uId);
                    context.startActivity(intent);
                }
            };
            holder.avatarView.setOnClickListener(userClickListener);
            holder.nicknameView.setOnClickListener(userClickListener);

            holder.coverView.setOnClickListener(new ClickUtils.OnDebouncingClickListener() {
                @Override
                public void onDebouncingClick(View view) {
                    CommentDetailBean comment = comments.get(holder.getLayoutPosition());
                    // Type 0 opens ContentDetailActivity with isImage true, 1 opens
                    // VideoDetailActivity, and 2 opens ContentDetailActivity without that extra.
                    // Any other type does nothing on tap.
                    switch (comment.recommendBean.type) {
                        case 0:
                            Intent intentImage = new Intent(context, ContentDetailActivity.class);
                            intentImage.putExtra("releaseId", comment.recommendBean.id);
                            intentImage.putExtra("isImage", true);
                            context.startActivity(intentImage);
                            break;

                        case 1:
                            Intent intentVideo = new Intent(context, VideoDetailActivity.class);
                            intentVideo.putExtra("releaseId", comment.recommendBean.id);
                            context.startActivity(intentVideo);
                            break;

                        case 2:
                            Intent intentText = new Intent(context, ContentDetailActivity.class);
                            intentText.putExtra("releaseId", comment.recommendBean.id);
                            context.startActivity(intentText);
                            break;
                    }
                }
            });


            // A like tap animates first; the request itself is sent from animateInsightPraise.
            holder.likeIcon.setOnClickListener(new ClickUtils.OnDebouncingClickListener() {
                @Override
                public void onDebouncingClick(View view) {
                    InsightBean insightBean = comments.get(holder.getLayoutPosition()).recommendBean;
                    animateInsightPraise(insightBean, holder.likeIcon, holder.likeCountView);
                }
            });
            return holder;
        }

        // Any other view type, which from getItemViewType is 5, gets the comment layout.
        View view = LayoutInflater.from(context).inflate(R.layout.comment_list_item, parent, false);

        StaggeredGridLayoutManager.LayoutParams lp = (StaggeredGridLayoutManager.LayoutParams) view.getLayoutParams();
        lp.setFullSpan(true);

        CommentHolder holder = new CommentHolder(view);

        ClickUtils.OnDebouncingClickListener userClickListener = new ClickUtils.OnDebouncingClickListener() {
            @Override
            public void onDebouncingClick(View v) {
                Intent intent = new Intent(context, UserHomePageActivity.class);
                intent.putExtra("uid", comments.get(holder.getLayoutPosition()).uid);
                context.startActivity(intent);
            }
        };
        holder.avatarView.setOnClickListener(userClickListener);
        holder.nicknameView.setOnClickListener(userClickListener);

        holder.likeContainer.setOnClickListener(new ClickUtils.OnDebouncingClickListener() {
            @Override
            public void onDebouncingClick(View view) {
                CommentDetailBean comment = comments.get(holder.getLayoutPosition());
                animateCommentPraise(comment, holder.likeIcon, holder.likeCountView);
            }
        });

        // Tapping the comment text opens the reply/copy/delete menu. The listener keeps this
        // holder so it can read the position when clicked.
        holder.contentView.setOnClickListener(new CommentMenuClickListener(this, holder));


        return holder;
    }

    /**
     * Picks the animation's starting drawable from the current like state. A liked post starts
     * from icon_like_pressed and animates as an unlike (isPraise false); an unliked one starts
     * from like_press and animates as a like. The bean is not changed here, and sendInsightPraise
     * reads isPraised again when called to choose the status.
     */
    public final void animateInsightPraise(InsightBean insightBean, ImageView likeIcon, TextView likeCountView) {
        boolean isPraise;
        if (insightBean.isPraised) {
            likeIcon.setBackgroundResource(R.drawable.icon_like_pressed);
            isPraise = false;
        } else {
            likeIcon.setBackgroundResource(R.drawable.like_press);
            isPraise = true;
        }
        // The request is sent once the frame animation has finished
        FrameAnimUtils.startAnimation(likeIcon, isPraise, new FrameAnimUtils.AnimationEndListener() {
            @Override
            public void onAnimationEnd() {
                sendInsightPraise(insightBean, likeIcon, likeCountView);
            }
        });
    }

    /**
     * Same flow as animateInsightPraise, keyed on the int hasPraised. 0 animates a like from
     * like_press, and 1 animates an unlike from icon_like_pressed. Any other value runs the unlike
     * animation without changing the starting background.
     */
    public final void animateCommentPraise(CommentDetailBean comment, ImageView likeIcon, TextView likeCountView) {
        boolean isPraise;
        if (comment.hasPraised == 0) {
            isPraise = true;
            likeIcon.setBackgroundResource(R.drawable.like_press);
        } else {
            isPraise = false;
            if (comment.hasPraised == 1) {
                likeIcon.setBackgroundResource(R.drawable.icon_like_pressed);
            }
        }
        FrameAnimUtils.startAnimation(likeIcon, isPraise, new FrameAnimUtils.AnimationEndListener() {
            @Override
            public void onAnimationEnd() {
                sendCommentPraise(comment, likeIcon, likeCountView);
            }
        });
    }

    /**
     * Holders are told apart by class, not by view type. The no-data, more and title rows have
     * fixed layouts with nothing to bind.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof NoDataHolder) {
            return;
        }

        if (holder instanceof MoreHolder) {
            return;
        }

        if (holder instanceof TitleHolder) {
            return;
        }

        if (holder instanceof RecommendHolder) {
            CommentDetailBean comment = comments.get(position);

            String coverPictureUrl = comment.recommendBean.coverPictureUrl;
            RecommendHolder recommendHolder = (RecommendHolder)holder;
            GlideImageLoader.loadImageNoAnimation(context, coverPictureUrl, recommendHolder.coverView);

            if (TextUtils.isEmpty(comment.recommendBean.title)) {
                recommendHolder.titleView.setVisibility(View.GONE);
            } else {
                recommendHolder.titleView.setVisibility(View.VISIBLE);
                recommendHolder.titleView.setText(comment.recommendBean.title);
            }

            // Both badges are hidden first because holders are reused; otherwise a recycled holder
            // would keep the badge of its previous post. Type 0 shows neither, 1 shows the video
            // icon, and 2 shows the text badge with recommendBean.text.
            recommendHolder.videoIconView.setVisibility(View.GONE);
            recommendHolder.textBadgeView.setVisibility(View.GONE);
            switch (comment.recommendBean.type) {
                case 1:
                    recommendHolder.videoIconView.setVisibility(View.VISIBLE);
                    break;

                case 2:
                    recommendHolder.textBadgeView.setVisibility(View.VISIBLE);
                    recommendHolder.textBadgeView.setText(comment.recommendBean.text);
                    break;
            }

            GlideImageLoader.loadImageWithPlaceholder(context, comment.recommendBean.avatarImagePath, recommendHolder.avatarView);
            if (comment.recommendBean.isAuth) {
                recommendHolder.authBadge.setVisibility(View.VISIBLE);
            } else {
                recommendHolder.authBadge.setVisibility(View.GONE);
            }
            recommendHolder.nicknameView.setText(comment.recommendBean.nickName);

            // The count text is set even while hidden. For example, likes 0 hides the view, and
            // likes 3 shows "3".
            if (comment.recommendBean.likes == 0) {
                recommendHolder.likeCountView.setVisibility(View.GONE);
            } else {
                recommendHolder.likeCountView.setVisibility(View.VISIBLE);
            }
            recommendHolder.likeCountView.setText("" + comment.recommendBean.likes);

            if (comment.recommendBean.isPraised) {
                recommendHolder.likeIcon.setBackgroundResource(R.drawable.icon_like_play_press);
            } else {
                recommendHolder.likeIcon.setBackgroundResource(R.drawable.icon_like_play);
            }
            return;
        }

        // Anything past the checks above is a CommentHolder bound from a comment bean.
        CommentDetailBean comment = comments.get(position);

        List<SubCommentDetailBean> subCommentList = comment.subCommentList;
        // The reply list is hidden when there are no replies. Otherwise a new SubCommentAdapter is
        // built on every bind with ownerUid, subTotal, firstSubComment's id and the shared state
        // map. So firstSubComment must be non-null whenever subCommentList has entries.
        if (subCommentList == null || subCommentList.size() == 0) {
            ((CommentHolder) holder).subCommentList.setVisibility(View.GONE);
        } else {
            SubCommentAdapter adapter = new SubCommentAdapter(context, ownerUid, comment.subCommentList, comment.subTotal, comment.firstSubComment.id, subCommentStates);
            CommentHolder commentHolder = (CommentHolder)holder;
            commentHolder.subCommentList.setAdapter(adapter);
            commentHolder.subCommentList.setVisibility(View.VISIBLE);
        }

        // Only the first row drops its top divider; every later comment row shows it.
        if (position == 0) {
            ((CommentHolder)holder).topDivider.setVisibility(View.GONE);
        } else {
            ((CommentHolder)holder).topDivider.setVisibility(View.VISIBLE);
        }
        String avatarImagePath = comment.avatarImagePath;
        CommentHolder commentHolder = (CommentHolder)holder;
        GlideImageLoader.loadImageWithPlaceholder(context, avatarImagePath, commentHolder.avatarView);
        if (comment.isAuth) {
            commentHolder.authBadge.setVisibility(View.VISIBLE);
        } else {
            commentHolder.authBadge.setVisibility(View.GONE);
        }
        commentHolder.nicknameView.setText(comment.nickname);
        // selfTagView follows isAuthSelf, independent of the authBadge driven by isAuth.
        if (comment.isAuthSelf) {
            commentHolder.selfTagView.setVisibility(View.VISIBLE);
        } else {
            commentHolder.selfTagView.setVisibility(View.GONE);
        }
        commentHolder.contentView.setText(comment.detail);
        commentHolder.dateView.setText(comment.chineseDate);
        // Same rule as for recommendations: a praiseTotal of 0 hides the count view.
        if (comment.praiseTotal == 0) {
            commentHolder.likeCountView.setVisibility(View.GONE);
        } else {
            commentHolder.likeCountView.setVisibility(View.VISIBLE);
        }
        commentHolder.likeCountView.setText("" + comment.praiseTotal);
        // A hasPraised value other than 0 or 1 leaves whatever icon an earlier bind of this holder
        // set.
        if (comment.hasPraised == 0) {
            commentHolder.likeIcon.setBackgroundResource(R.drawable.icon_like_play);
        } else if (comment.hasPraised == 1) {
            commentHolder.likeIcon.setBackgroundResource(R.drawable.icon_like_play_press);
        }
    }

    /**
     * Sends the like or unlike for a comment, called once its animation ends. The body carries the
     * author's uid, the comment id, praiseType 2, and a status taken from hasPraised: hasPraised 1
     * sends status 0, and 0 sends 1. The response writes hasPraised and praiseTotal back into the
     * bean, so a later bind of this row shows the server's values.
     */
    public final void sendCommentPraise(CommentDetailBean comment, ImageView likeIcon, TextView likeCountView) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("praisedUid", comment.uid);
            jsonObject.put("contentId", comment.id);
            jsonObject.put("praiseType", 2);
            // Status 0 withdraws an existing like, 1 adds one
            if (comment.hasPraised == 1) {
                jsonObject.put("status", 0);
            } else {
                jsonObject.put("status", 1);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        OkGoUtil.post("https://api.comments.example/api/praise/v1/praiseService/praiseComment")
                .upJson(jsonObject)
                .execute(new JsonCallback<BaseResponse<ZanResultBean>>() {
                    @Override
                    public void onError(Response<BaseResponse<ZanResultBean>> response) {
                        // The bean has not changed yet, so the icon returns to the resting
                        // drawable for the state before the tap, replacing the animation frame.
                        if (comment.hasPraised == 1) {
                            likeIcon.setBackgroundResource(R.drawable.icon_like_play_press);
                        } else {
                            likeIcon.setBackgroundResource(R.drawable.icon_like_play);
                        }
                        ErrorBackUtil.onErrorMsg(response);
                    }

                    @Override
                    public void onSuccess(Response<BaseResponse<ZanResultBean>> response) {
                        // The server's praiseStatus and praiseTotal replace the local values. For
                        // example, status 1 with total 5 leaves hasPraised 1, praiseTotal 5, the
                        // pressed icon and "5" shown.
                        comment.hasPraised = response.body().data.praiseStatus;
                        int praiseTotal = response.body().data.praiseTotal;
                        comment.praiseTotal = praiseTotal;
                        // Posts com.refresh_my_like on EventBus to any subscribers after the bean
                        // is updated.
                        EventBus.getDefault().post(new MessageEvent("com.refresh_my_like"));

                        if (comment.hasPraised == 1) {
                            likeIcon.setBackgroundResource(R.drawable.icon_like_play_press);
                        } else {
                            likeIcon.setBackgroundResource(R.drawable.icon_like_play);
                        }
                        if (praiseTotal == 0) {
                            likeCountView.setVisibility(View.GONE);
                        } else {
                            likeCountView.setVisibility(View.VISIBLE);
                        }
                        likeCountView.setText("" + praiseTotal);
                    }
                });
    }

    /**
     * The post counterpart of sendCommentPraise. It sends praiseType 1, the post's uId and id, and
     * status 0 when isPraised is true or 1 otherwise, to the same service path.
     */
    public final void sendInsightPraise(InsightBean insightBean, ImageView likeIcon, TextView likeCountView) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("praisedUid", insightBean.uId);
            jsonObject.put("contentId", insightBean.id);
            jsonObject.put("praiseType", 1);
            if (insightBean.isPraised) {
                jsonObject.put("status", 0);
            } else {
                jsonObject.put("status", 1);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        OkGoUtil.post("https://api.comments.example/api/praise/v1/praiseService/praiseComment")
                .upJson(jsonObject)
                .execute(new JsonCallback<BaseResponse<ZanResultBean>>() {
                    @Override
                    public void onError(Response<BaseResponse<ZanResultBean>> response) {
                        // isPraised is still the pre-tap value here, so the icon goes back to its
                        // resting state.
                        if (insightBean.isPraised) {
                            likeIcon.setBackgroundResource(R.drawable.icon_like_play_press);
                        } else {
                            likeIcon.setBackgroundResource(R.drawable.icon_like_play);
                        }
                        ErrorBackUtil.onErrorMsg(response);
                    }

                    @Override
                    public void onSuccess(Response<BaseResponse<ZanResultBean>> response) {
                        // The int praiseStatus becomes the boolean isPraised: 1 means liked and
                        // any other value means not liked. likes takes the returned total.
                        int praiseStatus = response.body().data.praiseStatus;
                        int praiseTotal = response.body().data.praiseTotal;
                        insightBean.likes = praiseTotal;
                        EventBus.getDefault().post(new MessageEvent("com.refresh_my_like"));

                        if (praiseStatus == 1) {
                            insightBean.isPraised = true;
                            likeIcon.setBackgroundResource(R.drawable.icon_like_play_press);
                        } else {
                            insightBean.isPraised = false;
                            likeIcon.setBackgroundResource(R.drawable.icon_like_play);
                        }

                        if (praiseTotal == 0) {
                            likeCountView.setVisibility(View.GONE);
                        } else {
                            likeCountView.setVisibility(View.VISIBLE);
                        }

                        likeCountView.setText("" + praiseTotal);
                    }
                });
    }

    /**
     * The title, more and no-data holders keep no view references because onBindViewHolder binds
     * nothing for them.
     */
    public class TitleHolder extends RecyclerView.ViewHolder {

        public TitleHolder(View itemView) {
            super(itemView);

        }
    }

    public class MoreHolder extends RecyclerView.ViewHolder {

        public MoreHolder(View itemView) {
            super(itemView);
        }
    }

    public class NoDataHolder extends RecyclerView.ViewHolder {

        public NoDataHolder(View itemView) {
            super(itemView);
        }
    }

    /**
     * Looks up the recommended cell's views once, so binds and click listeners reuse them without
     * repeated findViewById calls.
     */
    public class RecommendHolder extends RecyclerView.ViewHolder {
        public ImageView coverView;
        public TextView textBadgeView;
        public ImageView videoIconView;
        public TextView titleView;
        public ImageView avatarView;
        public ImageView authBadge;
        public TextView nicknameView;
        public ImageView likeIcon;
        public TextView likeCountView;

        public RecommendHolder(View itemView) {
            super(itemView);
            coverView = (ImageView)itemView.findViewById(R.id.iv_recommend_cover);
            textBadgeView = (TextView)itemView.findViewById(R.id.tv_recommend_badge);
            videoIconView = (ImageView)itemView.findViewById(R.id.iv_recommend_badge);
            titleView = (TextView)itemView.findViewById(R.id.tv_recommend_title);
            avatarView = (ImageView)itemView.findViewById(R.id.iv_recommend_author);
            authBadge = (ImageView)itemView.findViewById(R.id.iv_recommend_auth);
            nicknameView = (TextView)itemView.findViewById(R.id.tv_recommend_nickname);
            likeIcon = (ImageView)itemView.findViewById(R.id.iv_recommend_like);
            likeCountView = (TextView)itemView.findViewById(R.id.tv_recommend_like_count);
        }
    }

    /**
     * Views of a comment row. CommentMenuClickListener keeps a reference to this holder to read
     * its position when the text is tapped.
     */
    public class CommentHolder extends RecyclerView.ViewHolder {

        public View topDivider;
        public ImageView avatarView;
        public ImageView authBadge;
        public TextView nicknameView;
        public TextView selfTagView;
        public LinearLayout likeContainer;
        public ImageView likeIcon;
        public TextView likeCountView;
        public TextView contentView;
        public TextView dateView;
        public DisplayCompleteListView subCommentList;

        public CommentHolder(View itemView) {
            super(itemView);
            topDivider = (View)itemView.findViewById(R.id.list_item_top_divider);
            avatarView = (ImageView)itemView.findViewById(R.id.comment_author_avatar);
            authBadge = (ImageView)itemView.findViewById(R.id.author_auth_badge);
            nicknameView = (TextView)itemView.findViewById(R.id.comment_author_nickname);
            selfTagView = (TextView)itemView.findViewById(R.id.comment_author_auth);
            likeContainer = (LinearLayout)itemView.findViewById(R.id.ll_like_container);
            likeIcon = (ImageView)itemView.findViewById(R.id.comment_like_icon);
            likeCountView = (TextView)itemView.findViewById(R.id.comment_like_count);
            contentView = (TextView)itemView.findViewById(R.id.comment_content);
            dateView = (TextView)itemView.findViewById(R.id.comment_last_time);
            subCommentList = (DisplayCompleteListView)itemView.findViewById(R.id.sub_comment_list);
        }
    }

    /**
     * Implemented by the screen using this adapter; only the load-more row calls it.
     */
    public interface OnReplyClickListener {
        void onReplyClick(int position);
    }

    /**
     * Rebinds every row because ownerUid is handed to each SubCommentAdapter built during binding.
     * The menu reads ownerUid at tap time.
     */
    public void setOwnerUid(String ownerUid) {
        this.ownerUid = ownerUid;
        notifyDataSetChanged();
    }

    /**
     * Rows come in a fixed order, reply then copy then delete when allowed, and
     * CommentMenuCallback relies on positions 0, 1 and 2 matching it. The current user id is
     * compared to each argument with equals, so a null argument simply fails its test.
     */
    public List<BottomMenuDataBean> buildBottomMenu(String pageOwnerId, String commentOwnerId){
        List<BottomMenuDataBean> dataList = new ArrayList<>();

        BottomMenuDataBean reply = new BottomMenuDataBean("回复评论", R.color.black_1a1a1a,
                Gravity.CENTER);
        dataList.add(reply);
        BottomMenuDataBean copy = new BottomMenuDataBean("复制", R.color.black_1a1a1a,
                Gravity.CENTER);
        dataList.add(copy);
        // Delete is only offered when the current user matches one of the two ids
        if (ZeroAppliction.getInstance().mSp.getUserId().equals(pageOwnerId) || ZeroAppliction.getInstance().mSp.getUserId().equals(commentOwnerId)) {
            BottomMenuDataBean deleteTag = new BottomMenuDataBean("删除", R.color.orange_ed5102,
                    Gravity.CENTER);
            dataList.add(deleteTag);
        }
        return dataList;
    }

    /**
     * Deletes the comment on the server while a progress dialog shows, and both callbacks hide it
     * again. The position is the one read when the menu row was picked. On success, that entry is
     * removed, a CommentEvent carrying com.delete_comment_call_back is posted, and every row is
     * rebound so positions and the first-row divider are recomputed.
     */
    public final void requestDeleteComment(String commentId, final int position) {
        ProgressDialogHelper.showProgress();
        OkGoUtil.delete("https://api.comments.example/api/comment/v1/commentService/" + commentId)
                .execute(new JsonCallback<BaseResponse<String>>() {
                    @Override
                    public void onError(Response<BaseResponse<String>> response) {
                        ProgressDialogHelper.hideProgress();
                        ErrorBackUtil.onErrorMsg(response);
                    }

                    @Override
                    public void onSuccess(Response<BaseResponse<String>> response) {
                        ProgressDialogHelper.hideProgress();
                        comments.remove(position);
                        EventBus.getDefault().post(new CommentEvent("com.delete_comment_call_back"));
                        notifyDataSetChanged();
                    }
                });
    }
}
