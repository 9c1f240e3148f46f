/*
 * Shows the user's own releases in a RecyclerView, with three row layouts chosen from each item's
 * type string: live-advance notices, live streams, and image, image-text or video content.
 * onCreateViewHolder inflates the layout and attaches the click handlers once per holder; each
 * handler finds its row through getLayoutPosition when tapped. onBindViewHolder then fills the
 * views from the MyReleaseBean at that position. Taps on notice-row controls go to an
 * ItemActionListener, while taps on an avatar, a name or a cover open activities directly. On a
 * content row, a praise tap plays a flipbook animation and then posts a toggle request; the
 * response updates the bean, the icon, the like count and an EventBus event.
 */
package app.mine.release;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.ToastUtils;
import com.rendadex.zero.R;
import com.rendadex.zero.business.detail.ContentDetailActivity;
import com.rendadex.zero.business.detail.VideoDetailActivity;
import com.rendadex.zero.business.my.UserHomePageActivity;
import com.rendadex.zero.entity.MessageEvent;
import com.rendadex.zero.entity.MyReleaseBean;
import com.rendadex.zero.entity.ZanResultBean;
import com.rendadex.zero.net.BaseResponse;
import com.rendadex.zero.net.ErrorBackUtil;
import com.rendadex.zero.net.JsonCallback;
import com.rendadex.zero.net.OkGoUtil;

import com.blankj.utilcode.util.ClickUtils;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.base.BodyRequest;
import app.util.DateFormatter;
import app.util.FrameAnimUtils;
import app.util.GlideImageLoader;
import app.util.PrefsManager;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holds the same list object the constructor receives, so changes the caller makes to that list
 * show here once the adapter is notified.
 */
public class MyReleaseAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    //数据集
    public List<MyReleaseBean> releases = new ArrayList<>();
    //上下文
    public Context context;

    /**
     * Taken from PrefsManager.getInstance() and initialised with the adapter's context in the
     * constructor.
     */
    public PrefsManager prefsManager;

    /**
     * Receives the actions of the live-advance notice rows; while it is null, those taps do
     * nothing.
     */
    public ItemActionListener listener;

    /**
     * Each method gets the adapter position of the tapped notice row: One comes from the more
     * icon, Two from the trailer layout, Three from the trailer status text and Four from the live
     * notice text.
     */
    public interface ItemActionListener {
        void onActionOne(int position);
        void onActionTwo(int position);
        void onActionThree(int position);
        void onActionFour(int position);
    }

    /**
     * Can be called after construction, because the handlers read the field at click time and so
     * use the latest listener.
     */
    public void setListener(ItemActionListener listener) {
        this.listener = listener;
    }

    /**
     * Also initialises the PrefsManager singleton with the given context before any row is bound.
     */
    public MyReleaseAdapter(Context context, List<MyReleaseBean> releases) {
        PrefsManager manager = prefsManager = PrefsManager.getInstance();
        this.context = context;
        this.releases = releases;
        manager.init(context);
    }

    /**
     * Picks the layout from getItemViewType: 1 is a live-advance notice, 2 is a live stream, and
     * any other value is a content row. Listeners are attached here rather than in
     * onBindViewHolder, so each holder gets them only once. When tapped, they look up the bean
     * with holder.getLayoutPosition(), so a recycled holder acts on the item it currently shows.
     */
    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        if (viewType == 1) {//预告直播
            RecyclerView.ViewHolder holder;
            View view = LayoutInflater.from(context).inflate(R.layout.item_my_release_live_advance_notice, viewGroup, false);
            holder = new LiveAdvanceNoticeViewHolder(view);
            // Shared by the avatar and the nickname, so tapping either one opens the author's home
            // page with the item's uid.
            ClickUtils.OnDebouncingClickListener userClickListener = new ClickUtils.OnDebouncingClickListener() {
                @Override
                public void onDebouncingClick(View v) {
                    Intent intent = new Intent(context, UserHomePageActivity.class);
                    intent.putExtra("uid", releases.get(holder.getLayoutPosition()).uid);
                    context.startActivity(intent);
                }
            };
            ((LiveAdvanceNoticeViewHolder) holder).avatarImage.setOnClickListener(userClickListener);
            ((LiveAdvanceNoticeViewHolder) holder).nickNameText.setOnClickListener(userClickListener);
            ((LiveAdvanceNoticeViewHolder) holder).trailerLayout.setOnClickListener(new ClickUtils.OnDebouncingClickListener() {
                @Override
                public void onDebouncingClick(View v) {
                    // With no listener set, taps on the notice controls are ignored.
                    if (listener != null) {
                        listener.onActionTwo(holder.getLayoutPosition());
                    }
                }
            });
            ((LiveAdvanceNoticeViewHolder) holder).liveNoticeText.setOnClickListener(new ClickUtils.OnDebouncingClickListener() {
                @Override
                public void onDebouncingClick(View v) {
                    if (listener != null) {
                        listener.onActionFour(holder.getLayoutPosition());
                    }
                }
            });
            ((LiveAdvanceNoticeViewHolder) holder).trailerStatusText.setOnClickListener(new ClickUtils.OnDebouncingClickListener() {
                @Override
                public void onDebouncingClick(View v) {
                    if (listener != null) {
                        listener.onActionThree(holder.getLayoutPosition());
                    }
                }
            });
            ((LiveAdvanceNoticeViewHolder) holder).moreIcon.setOnClickListener(new ClickUtils.OnDebouncingClickListener() {
                @Override
                public void onDebouncingClick(View v) {
                    if (listener != null) {
                        listener.onActionOne(holder.getLayoutPosition());
                    }
                }
            });
            ((LiveAdvanceNoticeViewHolder) holder).coverImage.setOnClickListener(new ClickUtils.OnDebouncingClickListener() {
                @Override
                public void onDebouncingClick(View v) {
                    // A cover tap shows a short toast only when trailerFocus is set; otherwise the
                    // tap does nothing.
                    if (releases.get(holder.getLayoutPosition()).trailerFocus) {
                        ToastUtils.showShort("主播准备素材中");
                    }
                }
            });
            return holder;
        } else if (viewType == 2) {//直播
            // On a live row, the avatar and the name open the author's page, and the cover opens
            // VideoDetailActivity with the productId passed as releaseId.
            RecyclerView.ViewHolder holder;
            View view = LayoutInflater.from(context).inflate(R.layout.item_my_release_live, viewGroup, false);
            holder = new VideoViewHolder(view);
            ClickUtils.OnDebouncingClickListener userClickListener = new ClickUtils.OnDebouncingClickListener() {
                @Override
                public void onDebouncingClick(View v) {
                    Intent intent = new Intent(context, UserHomePageActivity.class);
                    intent.putExtra("uid", releases.get(holder.getLayoutPosition()).uid);
                    context.startActivity(intent);
                }
            };
            ((VideoViewHolder) holder).avatarImage.setOnClickListener(userClickListener);
            ((VideoViewHolder) holder).nickNameText.setOnClickListener(userClickListener);
            ((VideoViewHolder) holder).coverImage.setOnClickListener(new ClickUtils.OnDebouncingClickListener() {
                @Override
                public void onDebouncingClick(View v) {
                    Intent intent = new Intent(context, VideoDetailActivity.class);
                    intent.putExtra("releaseId", releases.get(holder.getLayoutPosition()).productId);
                    context.startActivity(intent);
                }
            });
            return holder;
        } else {//图文视频
            // A content row serves image, image-text and video items alike, and the type string
            // read at tap time decides which detail screen opens.
            RecyclerView.ViewHolder holder;
            View view = LayoutInflater.from(context).inflate(R.layout.item_my_release_text_content, viewGroup, false);
            holder = new ContentViewHolder(view);
            ClickUtils.OnDebouncingClickListener userClickListener = new ClickUtils.OnDebouncingClickListener() {
                @Override
                public void onDebouncingClick(View v) {
                    Intent intent = new Intent(context, UserHomePageActivity.class);
                    intent.putExtra("uid", releases.get(holder.getLayoutPosition()).uid);
                    context.startActivity(intent);
                }
            };
            ((ContentViewHolder) holder).avatarImage.setOnClickListener(userClickListener);
            ((ContentViewHolder) holder).nickNameText.setOnClickListener(userClickListener);
            ((ContentViewHolder) holder).coverImage.setOnClickListener(new ClickUtils.OnDebouncingClickListener() {
                @Override
                public void onDebouncingClick(View v) {
                    // The bean is read at the moment of the tap, so the destination follows the
                    // item's current type.
                    MyReleaseBean releaseBean = releases.get(holder.getLayoutPosition());
                    // VIDEO opens VideoDetailActivity, while IMAGE and IMAGE_TEXT both open
                    // ContentDetailActivity, with isImage set to true only for IMAGE. Any other
                    // type string opens nothing.
                    switch (releaseBean.type) {
                        case "VIDEO":
                            Intent intent = new Intent(context, VideoDetailActivity.class);
                            intent.putExtra("releaseId", releaseBean.productId);
                            context.startActivity(intent);
                            break;
                        case "IMAGE":
                            intent = new Intent(context, ContentDetailActivity.class);
                            intent.putExtra("releaseId", releaseBean.productId);
                            intent.putExtra("isImage", true);
                            context.startActivity(intent);
                            break;
                        case "IMAGE_TEXT":
                            intent = new Intent(context, ContentDetailActivity.class);
                            intent.putExtra("releaseId", releaseBean.productId);
                            context.startActivity(intent);
                            break;
                    }
                }
            });
            ((ContentViewHolder) holder).praiseButton.setOnClickListener(new ClickUtils.OnDebouncingClickListener() {
                @Override
                public void onDebouncingClick(View v) {
                    // Passes this holder's own praise button and count view, so the animation and
                    // the result land on the row that was tapped.
                    animatePraise(releases.get(holder.getLayoutPosition()),
                            ((ContentViewHolder) holder).praiseButton, ((ContentViewHolder) holder).likesText);
                }
            });
            return holder;
        }
    }

    /**
     * Fills the holder that onCreateViewHolder built for this position. The switch uses the same
     * getItemViewType, so each cast matches the holder's class. Each view that can hide is set to
     * VISIBLE or GONE on every bind, so a recycled row does not keep the previous item's state.
     */
    @Override
    @SuppressLint("ResourceType")
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        MyReleaseBean releaseBean = releases.get(position);
        switch (getItemViewType(position)) {
            case 1://预告直播
                GlideImageLoader.loadImage(context, releaseBean.coverImageUrl, ((LiveAdvanceNoticeViewHolder) holder).coverImage);
                // A null or empty title hides the title view instead of leaving a blank space.
                if (TextUtils.isEmpty(releaseBean.title)) {
                    ((LiveAdvanceNoticeViewHolder) holder).titleText.setVisibility(View.GONE);
                } else {
                    ((LiveAdvanceNoticeViewHolder) holder).titleText.setVisibility(View.VISIBLE);
                    ((LiveAdvanceNoticeViewHolder) holder).titleText.setText(releaseBean.title);
                }
                GlideImageLoader.loadImageWithPlaceholder(context, releaseBean.avatarImagePath, ((LiveAdvanceNoticeViewHolder) holder).avatarImage);

                // isAuth alone decides whether the verification badge shows.
                if (releaseBean.isAuth) {
                    ((LiveAdvanceNoticeViewHolder) holder).authBadge.setVisibility(View.VISIBLE);
                } else {
                    ((LiveAdvanceNoticeViewHolder) holder).authBadge.setVisibility(View.GONE);
                }
                ((LiveAdvanceNoticeViewHolder) holder).nickNameText.setText(releaseBean.nickName);
                ((LiveAdvanceNoticeViewHolder) holder).releaseTimeText.setText(DateFormatter.formatDate(releaseBean.releaseTime) + "开播");

                ((LiveAdvanceNoticeViewHolder) holder).moreIcon.setVisibility(View.GONE);
                // With trailerFocus set, the live notice text shows and the trailer layout hides;
                // otherwise the trailer layout shows. The trailer status text and the more icon
                // stay hidden in both cases.
                if (releaseBean.trailerFocus) {//主播备选筹备中
                    ((LiveAdvanceNoticeViewHolder) holder).trailerStatusText.setVisibility(View.GONE);
                    ((LiveAdvanceNoticeViewHolder) holder).trailerLayout.setVisibility(View.GONE);
                    ((LiveAdvanceNoticeViewHolder) holder).liveNoticeText.setVisibility(View.VISIBLE);
                } else {
                    ((LiveAdvanceNoticeViewHolder) holder).trailerStatusText.setVisibility(View.GONE);
                    ((LiveAdvanceNoticeViewHolder) holder).trailerLayout.setVisibility(View.VISIBLE);
                    ((LiveAdvanceNoticeViewHolder) holder).liveNoticeText.setVisibility(View.GONE);
                }
                break;
            case 2://直播
                GlideImageLoader.loadImage(context, releaseBean.coverImageUrl, ((VideoViewHolder) holder).coverImage);
                if (TextUtils.isEmpty(releaseBean.title)) {
                    ((VideoViewHolder) holder).titleText.setVisibility(View.GONE);
                } else {
                    ((VideoViewHolder) holder).titleText.setVisibility(View.VISIBLE);
                    ((VideoViewHolder) holder).titleText.setText(releaseBean.title);
                }
                GlideImageLoader.loadImageWithPlaceholder(context, releaseBean.avatarImagePath, ((VideoViewHolder) holder).avatarImage);

                if (releaseBean.isAuth) {
                    ((VideoViewHolder) holder).authBadge.setVisibility(View.VISIBLE);
                } else {
                    ((VideoViewHolder) holder).authBadge.setVisibility(View.GONE);
                }
                ((VideoViewHolder) holder).nickNameText.setText(releaseBean.nickName);
                ((VideoViewHolder) holder).watchNumberText.setText("" + releaseBean.watchNumber);
                break;
            case 3://图文视频
                GlideImageLoader.loadImage(context, releaseBean.coverImageUrl, ((ContentViewHolder) holder).coverImage);
                if (TextUtils.isEmpty(releaseBean.title)) {
                    ((ContentViewHolder) holder).titleText.setVisibility(View.GONE);
                } else {
                    ((ContentViewHolder) holder).titleText.setVisibility(View.VISIBLE);
                    ((ContentViewHolder) holder).titleText.setText(releaseBean.title);
                }

                ((ContentViewHolder) holder).playIcon.setVisibility(View.GONE);
                ((ContentViewHolder) holder).contentText.setVisibility(View.GONE);
                // The play icon and the content text are first hidden, then shown again only for
                // VIDEO and for IMAGE_TEXT respectively. IMAGE and unknown types keep both hidden.
                switch (releaseBean.type) {
                    case "VIDEO":
                        ((ContentViewHolder) holder).playIcon.setVisibility(View.VISIBLE);
                        break;
                    case "IMAGE":
                        break;
                    case "IMAGE_TEXT":
                        ((ContentViewHolder) holder).contentText.setVisibility(View.VISIBLE);
                        ((ContentViewHolder) holder).contentText.setText(releaseBean.content);
                        break;
                }
                GlideImageLoader.loadImageWithPlaceholder(context, releaseBean.avatarImagePath, ((ContentViewHolder) holder).avatarImage);

                if (releaseBean.isAuth) {
                    ((ContentViewHolder) holder).authBadge.setVisibility(View.VISIBLE);
                } else {
                    ((ContentViewHolder) holder).authBadge.setVisibility(View.GONE);
                }
                ((ContentViewHolder) holder).nickNameText.setText(releaseBean.nickName);
                ((ContentViewHolder) holder).likesText.setText("" + releaseBean.likes);
                // The static icon follows isPraised, which sendPraise updates after a successful
                // request, so a rebind shows the state the server last returned.
                if (releaseBean.isPraised) {
                    ((ContentViewHolder) holder).praiseButton.setBackgroundResource(R.drawable.item_noti_pre_good_icon);
                } else {
                    ((ContentViewHolder) holder).praiseButton.setBackgroundResource(R.drawable.item_noti_nor_good_icon);
                }
                break;
        }
    }

    /**
     * 点赞动画
     */
    public final void animatePraise(MyReleaseBean releaseBean, ImageView praiseButton, TextView likesText) {
        // Chooses the flipbook direction from the current state: an item already praised plays the
        // reverse sequence, and an unpraised one plays the forward sequence. The request is sent
        // only after the animation ends.
        boolean playForward;
        if (releaseBean.isPraised) {
            praiseButton.setBackgroundResource(R.drawable.zan_flipbook_reverse);
            playForward = false;
        } else {
            praiseButton.setBackgroundResource(R.drawable.zan_flipbook);
            playForward = true;
        }

        FrameAnimUtils.startAnimation(praiseButton, playForward, new FrameAnimUtils.AnimationEndListener() {
            @Override
            public void onAnimationEnd() {
                sendPraise(releaseBean, praiseButton, likesText);
            }
        });
    }

    /**
     * 文章和视频点赞
     */
    public final void sendPraise(MyReleaseBean releaseBean, ImageView praiseButton, TextView likesText) {
        // Builds the toggle request body from the bean: praisedUid, contentId, praiseType 1, and a
        // status that is the opposite of isPraised. A JSONException is only printed, and the
        // request is still sent with whatever fields were added before it.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("praisedUid", releaseBean.uid);
            jsonObject.put("contentId", releaseBean.productId);
            jsonObject.put("praiseType", 1);
            //特殊处理，判断当前的状态
            if (releaseBean.isPraised) {
                // Status 0 asks to remove the praise and status 1 asks to add it; for example, an
                // item with isPraised true sends 0.
                jsonObject.put("status", 0);//已点赞则取消
            } else {
                jsonObject.put("status", 1);//未点赞则点赞
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        BodyRequest zanResult = OkGoUtil.post("https://app.example/api/praise/v1/praiseService/praiseWork");
        zanResult.upJson(jsonObject);
        // Both callbacks replace the flipbook background with a static icon, so the button does
        // not stay on the animation frames.
        zanResult.execute(new JsonCallback<BaseResponse<ZanResultBean>>() {
            @Override
            public void onSuccess(Response<BaseResponse<ZanResultBean>> response) {
                // The server's praiseStatus and praiseTotal are used as they come, rather than
                // flipping the local flag, so the bean matches the server even when the server did
                // not toggle.
                int status = response.body().data.praiseStatus;
                int count = response.body().data.praiseTotal;
                if (status == 1) {
                    releaseBean.isPraised = true;
                    praiseButton.setBackgroundResource(R.drawable.item_noti_pre_good_icon);
                } else {
                    releaseBean.isPraised = false;
                    praiseButton.setBackgroundResource(R.drawable.item_noti_nor_good_icon);
                }

                // Maps the content type to the event's type code: IMAGE becomes 0, IMAGE_TEXT
                // becomes 1, and anything else, such as VIDEO, becomes 2.
                int type;
                if ("IMAGE".equals(releaseBean.type)) {
                    type = 0;
                } else if ("IMAGE_TEXT".equals(releaseBean.type)) {
                    type = 1;
                } else {
                    type = 2;
                }

                //重新设置
                MessageEvent event = new MessageEvent("com.refresh_my_like", releaseBean.productId, releaseBean.isPraised, count, false, type);
                // Marks the event as coming from this page, so receivers can skip refreshing it.
                event.isNowPageZan = true;//当前页不需要刷新
                {
                    EventBus.getDefault().post(event);
                }

                // Stored on the bean as well, so a later rebind shows the same count as the text
                // set here.
                releaseBean.likes = count;
                likesText.setText("" + count);
            }

            @Override
            public void onError(Response<BaseResponse<ZanResultBean>> response) {
                //恢复之前
                if (releaseBean.isPraised) {
                    // On failure the bean is left unchanged, so the icon for its current isPraised
                    // state replaces the animation frames before the error is reported.
                    praiseButton.setBackgroundResource(R.drawable.item_noti_pre_good_icon);
                } else {
                    praiseButton.setBackgroundResource(R.drawable.item_noti_nor_good_icon);
                }
                //请求出错
                ErrorBackUtil.onErrorMsg(response);
            }
        });
    }

    /**
     * A null list counts as empty.
     */
    @Override
    public int getItemCount() {
        return releases == null ? 0 : releases.size();
    }

    /**
     * Maps the type string: LIVE_ADVANCE_NOTICE becomes 1, LIVE becomes 2, and every other value,
     * including IMAGE, IMAGE_TEXT and VIDEO, becomes 3.
     */
    @Override
    public int getItemViewType(int position) {
        switch (releases.get(position).type) {
            case "LIVE_ADVANCE_NOTICE"://预告直播
                return 1;
            case "LIVE"://直播
                return 2;
            default://图文视频
                return 3;
        }
    }

    /**
     * Holds the views of a content row; their ids are looked up once, when the holder is built.
     */
    public class ContentViewHolder extends RecyclerView.ViewHolder {
        public ImageView coverImage;
        public TextView contentText;
        public ImageView playIcon;
        public TextView titleText;
        public ImageView avatarImage;
        public ImageView authBadge;
        public TextView nickNameText;
        public ImageView praiseButton;
        public TextView likesText;

        public ContentViewHolder(@NonNull View itemView) {
            super(itemView);
            coverImage = itemView.findViewById(R.id.cover_image);
            contentText = itemView.findViewById(R.id.content_text);
            playIcon = itemView.findViewById(R.id.play_icon);
            titleText = itemView.findViewById(R.id.title_text);
            avatarImage = itemView.findViewById(R.id.avatar_image);
            authBadge = itemView.findViewById(R.id.auth_badge);
            nickNameText = itemView.findViewById(R.id.nick_name_text);
            praiseButton = itemView.findViewById(R.id.praise_button);
            likesText = itemView.findViewById(R.id.likes_text);
        }
    }

    /**
     * Holds the views of a live row, found through their live_ ids.
     */
    public class VideoViewHolder extends RecyclerView.ViewHolder {
        public ImageView coverImage;
        public TextView titleText;
        public ImageView avatarImage;
        public ImageView authBadge;
        public TextView nickNameText;
        public TextView watchNumberText;

        public VideoViewHolder(@NonNull View itemView) {
            super(itemView);
            coverImage = itemView.findViewById(R.id.live_cover_image);
            titleText = itemView.findViewById(R.id.live_title_text);
            avatarImage = itemView.findViewById(R.id.live_avatar_image);
            authBadge = itemView.findViewById(R.id.live_auth_badge);
            nickNameText = itemView.findViewById(R.id.live_nick_name_text);
            watchNumberText = itemView.findViewById(R.id.live_watch_number_text);
        }
    }

    /**
     * Holds the views of a live-advance notice row, found through their notice_ ids.
     */
    public class LiveAdvanceNoticeViewHolder extends RecyclerView.ViewHolder {
        public TextView releaseTimeText;
        public ImageView coverImage;
        public TextView titleText;
        public ImageView avatarImage;
        public ImageView authBadge;
        public TextView nickNameText;
        public TextView trailerStatusText;
        public LinearLayout trailerLayout;
        public TextView liveNoticeText;
        public ImageView moreIcon;

        public LiveAdvanceNoticeViewHolder(@NonNull View itemView) {
            super(itemView);
            releaseTimeText = itemView.findViewById(R.id.notice_release_time_text);
            coverImage = itemView.findViewById(R.id.notice_cover_image);
            titleText = itemView.findViewById(R.id.notice_title_text);
            avatarImage = itemView.findViewById(R.id.notice_avatar_image);
            authBadge = itemView.findViewById(R.id.notice_auth_badge);
            nickNameText = itemView.findViewById(R.id.notice_nick_name_text);
            trailerStatusText = itemView.findViewById(R.id.notice_trailer_status_text);
            trailerLayout = itemView.findViewById(R.id.notice_trailer_layout);
            liveNoticeText = itemView.findViewById(R.id.notice_live_notice_text);
            moreIcon = itemView.findViewById(R.id.notice_more_icon);
        }
    }
}
