/*
 * Feeds a staggered-grid RecyclerView with discover entries: ads span the full width and open a
 * web page, ordinary entries show a cover, title, author and praise count, and positions 3 to 5
 * get layouts that are never bound to data. getItemViewType picks the layout from the isAd flag
 * and the position, onCreateViewHolder inflates it and wires click listeners once per holder, and
 * onBindViewHolder fills the views on each reuse. A praise tap runs showPraiseAnimation, whose end
 * callback calls sendPraise. The response updates the shared FirstFindBean in place along with the
 * holder's icon and count, so later binds read the new state.
 */
package app.discover;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.lzy.okgo.model.Response;
import com.rendadex.zero.R;
import com.rendadex.zero.business.detail.ContentDetailActivity;
import com.rendadex.zero.business.detail.VideoDetailActivity;
import com.rendadex.zero.business.event.AdWebActivity;
import com.rendadex.zero.business.my.UserHomePageActivity;
import com.rendadex.zero.entity.FirstFindBean;
import com.rendadex.zero.entity.MessageEvent;
import com.rendadex.zero.entity.ZanResultBean;
import com.rendadex.zero.net.BaseResponse;
import com.rendadex.zero.net.ErrorBackUtil;
import com.rendadex.zero.net.JsonCallback;
import com.rendadex.zero.net.OkGoUtil;

import com.blankj.utilcode.util.ClickUtils;
import com.lzy.okgo.request.base.BodyRequest;
import app.util.FrameAnimUtils;
import app.util.GlideImageLoader;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class FirstFindAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * The constructor replaces this list with the caller's own list, so the adapter reads whatever
     * the caller later puts in it. Changes only reach the grid after a notify call or a DiffUtil
     * result such as FindDiffCallback.
     */
    public List<FirstFindBean> items = new ArrayList<>();
    /**
     * Used to inflate layouts, load images and start activities, so it must be a context that can
     * start an activity.
     */
    public Context context;

    public FirstFindAdapter(Context context, List<FirstFindBean> items) {
        this.context = context;
        this.items = items;
    }

    /**
     * 播放起伏动画
     */
    public final void showPraiseAnimation(final FirstFindBean item, final ImageView praiseImgAnim_model, final TextView praiseText) {
        // show stays false when the entry is already praised and becomes true for a new praise, so
        // FrameAnimUtils is told whether this tap adds a praise. The request itself waits until
        // the animation ends.
        boolean show = false;
        if (item.isPraised) {
            praiseImgAnim_model.setBackgroundResource(2131231652);
        } else {
            praiseImgAnim_model.setBackgroundResource(2131231114);
            show = true;
        }
        // Sending from the end callback means the network call starts only after the animation.
        // The icon that sendPraise sets afterwards replaces the animation background.
        FrameAnimUtils.startAnimation(praiseImgAnim_model, show, new FrameAnimUtils.AnimationEndListener() {
            @Override
            public void onAnimationEnd() {
                sendPraise(item, praiseImgAnim_model, praiseText);
            }
        });
    }

    /**
     * Toggles the praise on the server, then rewrites the entry and the two views from the
     * response. The status sent is the opposite of the current isPraised (true sends 0, false
     * sends 1). The local flag is not flipped until onSuccess, so a failed call leaves the entry
     * as it was.
     */
    public final void sendPraise(final FirstFindBean item, final ImageView praiseImgAnim_model, final TextView praiseText) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("praisedUid", item.uid);
            jsonObject.put("contentId", item.id);
            jsonObject.put("praiseType", 1);
            if (item.isPraised) {
                jsonObject.put("status", 0);
            } else {
                jsonObject.put("status", 1);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        BodyRequest request = OkGoUtil.post("https://api.service.example/api/praise/v1/praiseService/praiseWork");
        request.upJson(jsonObject);
        request.execute(new JsonCallback<BaseResponse<ZanResultBean>>() {
            @Override
            public void onError(Response<BaseResponse<ZanResultBean>> response) {
                // isPraised has not changed yet, so this restores the icon that matches the state
                // before the tap.
                if (item.isPraised) {
                    praiseImgAnim_model.setBackgroundResource(2131230998);
                } else {
                    praiseImgAnim_model.setBackgroundResource(2131230955);
                }
                ErrorBackUtil.onErrorMsg(response);
            }

            @Override
            public void onSuccess(Response<BaseResponse<ZanResultBean>> response) {
                // The server's praiseStatus decides the new state, not the value that was sent: 1
                // marks the entry praised and any other value marks it not praised. Example: an
                // unpraised entry sends status 1, and a response of praiseStatus 1 and praiseTotal
                // 8 sets isPraised true and shows 8.
                int status = response.body().data.praiseStatus;
                int praiseTotal = response.body().data.praiseTotal;
                item.praiseTotal = new java.util.concurrent.atomic.AtomicInteger(praiseTotal);
                // Posted on every successful response, whether the praise was added or removed, so
                // EventBus subscribers to this message hear about both.
                EventBus.getDefault().post(new MessageEvent("com.refresh_my_like"));
                if (status == 1) {
                    item.isPraised = true;
                    praiseImgAnim_model.setBackgroundResource(2131230998);
                } else {
                    item.isPraised = false;
                    praiseImgAnim_model.setBackgroundResource(2131230955);
                }
                praiseText.setText(praiseTotal + "");
            }
        });
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public int getItemViewType(int position) {
        // The ad check comes before the position checks, so an ad at position 3, 4 or 5 still
        // returns 1 and gets the ad layout. Example: a non-ad entry at position 4 returns 4 and
        // gets the spacer holder, while a non-ad entry at position 6 returns 2.
        if (items.get(position).isAd) {
            return 1;
        }
        // Positions 3 to 5 always get their own fixed layouts
        if (position == 3) {
            return 3;
        } else if (position == 4) {
            return 4;
        } else if (position == 5) {
            return 5;
        } else {
            return 2;
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        FirstFindBean item = items.get(position);
        int type = getItemViewType(position);
        // Types 3, 4 and 5 match neither branch, so the entries at those positions are never
        // drawn. Their rows show only what their layouts inflate.
        if (type == 1) {
            //广告
            GlideImageLoader.loadImage(context, item.imageUrl, ((FindAdViewHolder) holder).adImage);
            // adTip 0 hides the label and any other value shows it. Both branches set the
            // visibility, so a reused holder never keeps the previous entry's state.
            if (item.adTip == 0) {
                ((FindAdViewHolder) holder).adTipLabel.setVisibility(View.GONE);
            } else {
                ((FindAdViewHolder) holder).adTipLabel.setVisibility(View.VISIBLE);
            }
        } else if (type == 2) {
            // Only the first picture's cover is used. With a null or empty picture list, no image
            // is loaded onto the cover.
            if (item.releasePicture != null && item.releasePicture.size() != 0) {
                GlideImageLoader.loadImageNoAnimation(context, item.releasePicture.get(0).coverPictureUrl, ((FindContentViewHolder) holder).coverImage);
            }
            ((FindContentViewHolder) holder).typeIcon.setVisibility(View.GONE);
            ((FindContentViewHolder) holder).bottomPanel.setVisibility(View.GONE);
            ((FindContentViewHolder) holder).textContent.setVisibility(View.GONE);
            // The three optional parts were hidden just above, so a reused holder starts clean.
            // Type 1 then shows the type icon, type 2 shows the body text, and type 3 shows the
            // bottom panel with a fixed media icon. Any other type shows none of them.
            switch (item.type) {
                case 1:
                    ((FindContentViewHolder) holder).typeIcon.setVisibility(View.VISIBLE);
                    break;
                case 2:
                    ((FindContentViewHolder) holder).textContent.setVisibility(View.VISIBLE);
                    ((FindContentViewHolder) holder).textContent.setText(item.text);
                    break;
                case 3:
                    ((FindContentViewHolder) holder).bottomPanel.setVisibility(View.VISIBLE);
                    GlideImageLoader.loadResImage(context, 2131624317, ((FindContentViewHolder) holder).mediaIcon);
                    break;
            }
            if (TextUtils.isEmpty(item.title)) {
                ((FindContentViewHolder) holder).titleText.setVisibility(View.GONE);
            } else {
                ((FindContentViewHolder) holder).titleText.setVisibility(View.VISIBLE);
                ((FindContentViewHolder) holder).titleText.setText(item.title);
            }
            GlideImageLoader.loadImageWithPlaceholder(context, item.avatarImagePath, ((FindContentViewHolder) holder).avatarImage);
            if (item.isAuth) {
                ((FindContentViewHolder) holder).authBadge.setVisibility(View.VISIBLE);
            } else {
                ((FindContentViewHolder) holder).authBadge.setVisibility(View.GONE);
            }
            ((FindContentViewHolder) holder).nickNameText.setText(item.nickName);
            ((FindContentViewHolder) holder).praiseCountText.setText(item.praiseTotal + "");
            // This picks the same two icons that sendPraise sets, so a rebind after a praise shows
            // the state the server returned.
            if (item.isPraised) {
                ((FindContentViewHolder) holder).praiseIcon.setBackgroundResource(2131230998);
            } else {
                ((FindContentViewHolder) holder).praiseIcon.setBackgroundResource(2131230955);
            }
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == 1) {
            View view = LayoutInflater.from(context).inflate(2131493341, parent, false);
            final FindAdViewHolder adHolder = new FindAdViewHolder(view);
            // The cast assumes the RecyclerView uses a StaggeredGridLayoutManager. Full span makes
            // the ad take the whole row across all columns.
            StaggeredGridLayoutManager.LayoutParams layoutParams = (StaggeredGridLayoutManager.LayoutParams) view.getLayoutParams();
            layoutParams.setFullSpan(true);
            // Listeners are set once per holder, so they look up the entry by getLayoutPosition at
            // click time instead of capturing it. This keeps them right after the holder is
            // rebound to another position. A null or empty stepLink makes the tap do nothing.
            adHolder.adImage.setOnClickListener(new ClickUtils.OnDebouncingClickListener() {
                @Override
                public void onDebouncingClick(View v) {
                    FirstFindBean item = items.get(adHolder.getLayoutPosition());
                    if (!TextUtils.isEmpty(item.stepLink)) {
                        Intent intent = new Intent(context, AdWebActivity.class);
                        intent.putExtra("url", item.stepLink);
                        intent.putExtra("adId", item.id);
                        intent.putExtra("title", item.bannerName);
                        context.startActivity(intent);
                    }
                }
            });
            return adHolder;
        } else if (viewType == 3) {
            // The divider, spacer and banner holders keep no view references and get no listeners,
            // because onBindViewHolder never binds them.
            View view = LayoutInflater.from(context).inflate(2131493343, parent, false);
            final FindDividerViewHolder adHolder = new FindDividerViewHolder(view);
            return adHolder;
        } else if (viewType == 4) {
            View view = LayoutInflater.from(context).inflate(2131493348, parent, false);
            final FindSpacerViewHolder adHolder = new FindSpacerViewHolder(view);
            return adHolder;

        } else if (viewType == 5) {
            View view = LayoutInflater.from(context).inflate(2131493346, parent, false);
            final FindBannerViewHolder adHolder = new FindBannerViewHolder(view);
            return adHolder;
        } else {
            View view = LayoutInflater.from(context).inflate(2131493340, parent, false);
            final FindContentViewHolder adHolder = new FindContentViewHolder(view);
            // The avatar and the nickname share this one listener, which opens the author's home
            // page with the entry's uid.
            ClickUtils.OnDebouncingClickListener onSingleClickListener = new ClickUtils.OnDebouncingClickListener() {
                @Override
                public void onDebouncingClick(View v) {
                    Intent intent = new Intent(context, UserHomePageActivity.class);
                    intent.putExtra("uid", items.get(adHolder.getLayoutPosition()).uid);
                    context.startActivity(intent);
                }
            };
            adHolder.avatarImage.setOnClickListener(onSingleClickListener);
            adHolder.nickNameText.setOnClickListener(onSingleClickListener);
            adHolder.coverImage.setOnClickListener(new ClickUtils.OnDebouncingClickListener() {
                @Override
                public void onDebouncingClick(View v) {
                    FirstFindBean item = items.get(adHolder.getLayoutPosition());
                    // Type 0 opens the content detail with isImage true, type 1 the video detail,
                    // and type 2 the content detail without isImage. Any other type ignores the
                    // tap.
                    switch (item.type) {
                        case 0:
                            Intent intent = new Intent(context, ContentDetailActivity.class);
                            intent.putExtra("releaseId", item.id);
                            intent.putExtra("isImage", true);
                            context.startActivity(intent);
                            break;
                        case 1:
                            intent = new Intent(context, VideoDetailActivity.class);
                            intent.putExtra("releaseId", item.id);
                            context.startActivity(intent);
                            break;
                        case 2:
                            intent = new Intent(context, ContentDetailActivity.class);
                            intent.putExtra("releaseId", item.id);
                            context.startActivity(intent);
                            break;
                    }
                }
            });
            // Reads the entry at click time and hands this holder's own icon and count views to
            // the animation, which passes them on to sendPraise.
            adHolder.praiseIcon.setOnClickListener(new ClickUtils.OnDebouncingClickListener() {
                @Override
                public void onDebouncingClick(View v) {
                    FirstFindBean item = items.get(adHolder.getLayoutPosition());
                    showPraiseAnimation(item, adHolder.praiseIcon, adHolder.praiseCountText);
                }
            });
            return adHolder;
        }
    }

    /**
     * Holds the ad image, which takes the click, and the tip label that adTip shows or hides.
     */
    public class FindAdViewHolder extends RecyclerView.ViewHolder {
        public ImageView adImage;
        public TextView adTipLabel;

        public FindAdViewHolder(View itemView) {
            super(itemView);
            adImage = itemView.findViewById(R.id.imageView_find_ad);
            adTipLabel = itemView.findViewById(R.id.textView_find_adTip);
        }
    }

    /**
     * Caches every view the content layout binds, so onBindViewHolder and the click listeners do
     * no lookups when the holder is reused.
     */
    public class FindContentViewHolder extends RecyclerView.ViewHolder {
        public ImageView coverImage;
        public TextView textContent;
        public ImageView typeIcon;
        public LinearLayout bottomPanel;
        public ImageView mediaIcon;
        public TextView titleText;
        public ImageView avatarImage;
        public ImageView authBadge;
        public TextView nickNameText;
        public ImageView praiseIcon;
        public TextView praiseCountText;

        public FindContentViewHolder(View itemView) {
            super(itemView);
            coverImage = itemView.findViewById(R.id.imageView_find_temp2_cover);
            textContent = itemView.findViewById(R.id.textView_version_temp2_content);
            typeIcon = itemView.findViewById(R.id.imageView_find_temp2_type);
            bottomPanel = itemView.findViewById(R.id.linearLayout_find_temp2_content);
            mediaIcon = itemView.findViewById(R.id.imageView_find_temp2_media);
            titleText = itemView.findViewById(R.id.textView_find_temp2_title);
            avatarImage = itemView.findViewById(R.id.imageView_find_temp2_avatar);
            authBadge = itemView.findViewById(R.id.imageView_find_temp2_avatar_badge);
            nickNameText = itemView.findViewById(R.id.textView_find_temp2_nick_name);
            praiseIcon = itemView.findViewById(R.id.imageView_find_temp2_like_icon);
            praiseCountText = itemView.findViewById(R.id.textView_find_temp2_like_count);
        }
    }

    public class FindDividerViewHolder extends RecyclerView.ViewHolder {
        public FindDividerViewHolder(View itemView) {
            super(itemView);
        }
    }

    public class FindSpacerViewHolder extends RecyclerView.ViewHolder {
        public FindSpacerViewHolder(View itemView) {
            super(itemView);
        }
    }

    public class FindBannerViewHolder extends RecyclerView.ViewHolder {
        public FindBannerViewHolder(View itemView) {
            super(itemView);
        }
    }

}
