/*
 * Shows a mixed discovery feed in a RecyclerView laid out as a staggered grid, turning each
 * NewFirstFindBean into one of several integer view types, each with its own layout and holder.
 * getItemViewType picks the type from the ad flag and the content type string. onCreateViewHolder
 * inflates the layout and attaches click handlers that open a detail screen, and onBindViewHolder
 * fills the holder's views from the bean. Click handlers look up the bean at click time through
 * the holder's layout position, so one recycled holder can serve many items. The praise button
 * calls animatePraise, which plays a frame animation and then calls sendPraise; the server reply
 * writes the new praise state and count back into the same bean and views.
 */
package app.discover;

import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.rendadex.zero.R;
import com.rendadex.zero.business.canplay.cash.CashDetailActivity;
import com.rendadex.zero.business.canplay.community.CommunityDetailActivity;
import com.rendadex.zero.business.canplay.crowdfunding.CrowdFundingDetailActivity;
import com.rendadex.zero.business.canplay.idea.IdeaDetailActivity;
import com.rendadex.zero.business.canplay.skill.SkillDetailActivity;
import com.rendadex.zero.business.detail.ContentDetailActivity;
import com.rendadex.zero.business.detail.VideoDetailActivity;
import com.rendadex.zero.business.event.AdWebActivity;
import com.rendadex.zero.business.live.LiveDetailActivity;
import com.rendadex.zero.business.market.CarsDetailActivity;
import com.rendadex.zero.business.market.FactoryCarDetailActivity;
import com.rendadex.zero.business.market.GroupDetailActivity;
import com.rendadex.zero.business.my.UserHomePageActivity;
import com.rendadex.zero.entity.FirstFactoryCarConfigBean;
import com.rendadex.zero.entity.MessageEvent;
import com.rendadex.zero.entity.NewFirstFindBean;
import com.rendadex.zero.entity.ZanResultBean;
import com.rendadex.zero.net.BaseResponse;
import com.rendadex.zero.net.ErrorBackUtil;
import com.rendadex.zero.net.JsonCallback;
import com.rendadex.zero.net.OkGoUtil;

import app.util.DateFormatter;
import app.util.FrameAnimUtils;
import app.util.GlideImageLoader;
import app.util.PriceFormatter;

import com.blankj.utilcode.util.ClickUtils.OnDebouncingClickListener;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.base.BodyRequest;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Type codes shared by getItemViewType, onCreateViewHolder and onBindViewHolder are 1 ad, 4 task,
 * 5 activity, 6 group buy, 7 store car, 8 factory or custom car, and 2 for ordinary content. Any
 * code not handled explicitly in onCreateViewHolder gets the content layout.
 */
public class FindFeedAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Used for three things: inflating layouts, loading images through GlideImageLoader, and
     * starting every detail activity the click handlers open.
     */
    public Context context;
    /**
     * The constructor replaces this list with the caller's list reference, so the adapter reads
     * whatever the caller later puts in it. getItemCount treats null as zero items.
     */
    public List<NewFirstFindBean> items = new ArrayList<>();

    /**
     * Keeps the given list itself rather than a copy, so the caller and the adapter share one
     * list.
     */
    public FindFeedAdapter(Context context, List<NewFirstFindBean> items) {
        this.context = context;
        this.items = items;
    }

    /**
     * Click listeners are attached here once per holder, not on every bind. Each listener
     * therefore resolves its bean through getLayoutPosition when the click happens, instead of
     * capturing the bean that was bound first.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, final int type) {
        RecyclerView.ViewHolder holder;
        if (type == 1) {
            View view = LayoutInflater.from(context).inflate(R.layout.item_find_ad, parent, false);
            final AdViewHolder viewHolder = new AdViewHolder(view);
            // The cast requires the RecyclerView to use a StaggeredGridLayoutManager, because
            // these layout params exist only under that manager.
            StaggeredGridLayoutManager.LayoutParams layoutParams = (StaggeredGridLayoutManager.LayoutParams) view.getLayoutParams();
            // Makes the ad banner span every column of the grid instead of sitting in a single
            // column.
            layoutParams.setFullSpan(true);
            viewHolder.adImage.setOnClickListener(new OnDebouncingClickListener() {
                @Override
                public void onDebouncingClick(View v) {
                    // Reads the bean at click time, because this holder may have been rebound to a
                    // different ad since it was created.
                    NewFirstFindBean findBean = items.get(viewHolder.getLayoutPosition());
                    // TextUtils.isEmpty is true for both null and an empty string, so an ad with
                    // no step link ignores taps.
                    if (!TextUtils.isEmpty(findBean.getStepLink())) {
                        // The web screen receives the link, the ad id and the banner name as the
                        // extras "url", "adId" and "title".
                        Intent intent = new Intent(context, AdWebActivity.class);
                        intent.putExtra("url", findBean.getStepLink());
                        intent.putExtra("adId", findBean.getId());
                        intent.putExtra("title", findBean.getBannerName());
                        context.startActivity(intent);
                    }
                }
            });
            holder = viewHolder;
        } else if (type == 3) {
            View view = LayoutInflater.from(context).inflate(R.layout.item_find_empty, parent, false);
            holder = new EmptyViewHolder(view);
        } else if (type == 4) {
            View view = LayoutInflater.from(context).inflate(R.layout.item_find_innovation, parent, false);
            final InnovationViewHolder viewHolder = new InnovationViewHolder(view);
            // Tasks are opened by tapping anywhere on the item view, not a single child view.
            view.setOnClickListener(new OnDebouncingClickListener() {
                @Override
                public void onDebouncingClick(View v) {
                    Intent intent = new Intent();
                    // The task's typeId picks the detail screen: 1 cash, 2 idea, 3 skill, 4
                    // crowdfunding. The same ids choose the icon and labels in onBindViewHolder
                    // case 4, so the two switches must stay in step.
                    switch (items.get(viewHolder.getLayoutPosition()).getContent().getInnovation().getTypeId()) {
                        case 1:
                            intent.setClass(context, CashDetailActivity.class);
                            break;
                        case 2:
                            intent.setClass(context, IdeaDetailActivity.class);
                            break;
                        case 3:
                            intent.setClass(context, SkillDetailActivity.class);
                            break;
                        case 4:
                            intent.setClass(context, CrowdFundingDetailActivity.class);
                            break;
                    }
                    // Every task detail screen gets the content's productId under the extra "id".
                    intent.putExtra("id", items.get(viewHolder.getLayoutPosition()).getContent().getProductId());
                    context.startActivity(intent);
                }
            });
            holder = viewHolder;
        } else if (type == 5) {
            View view = LayoutInflater.from(context).inflate(R.layout.item_find_activity, parent, false);
            final ActivityViewHolder viewHolder = new ActivityViewHolder(view);
            // Activity items open the community detail screen, passing the productId as "id".
            view.setOnClickListener(new OnDebouncingClickListener() {
                @Override
                public void onDebouncingClick(View v) {
                    Intent intent = new Intent(context, CommunityDetailActivity.class);
                    intent.putExtra("id", items.get(viewHolder.getLayoutPosition()).getContent().getProductId());
                    context.startActivity(intent);
                }
            });
            holder = viewHolder;
        } else if (type == 6) {
            View view = LayoutInflater.from(context).inflate(R.layout.item_find_group, parent, false);
            final GroupViewHolder groupViewHolder = new GroupViewHolder(view);
            // Group-buy items open the group detail screen, passing the productId as "id".
            view.setOnClickListener(new OnDebouncingClickListener() {
                @Override
                public void onDebouncingClick(View v) {
                    Intent intent = new Intent(context, GroupDetailActivity.class);
                    intent.putExtra("id", items.get(groupViewHolder.getLayoutPosition()).getContent().getProductId());
                    context.startActivity(intent);
                }
            });
            holder = groupViewHolder;
        } else if (type == 7) {
            View view = LayoutInflater.from(context).inflate(R.layout.item_find_store_car, parent, false);
            final StoreCarViewHolder storeCarViewHolder = new StoreCarViewHolder(view);
            // Store ordinary cars (type 7) open the car detail screen, passing the productId as
            // "id".
            view.setOnClickListener(new OnDebouncingClickListener() {
                @Override
                public void onDebouncingClick(View v) {
                    Intent intent = new Intent(context, CarsDetailActivity.class);
                    intent.putExtra("id", items.get(storeCarViewHolder.getLayoutPosition()).getContent().getProductId());
                    context.startActivity(intent);
                }
            });
            holder = storeCarViewHolder;
        } else if (type == 8) {
            View view = LayoutInflater.from(context).inflate(R.layout.item_find_car, parent, false);
            final CarViewHolder carViewHolder = new CarViewHolder(view);
            // Type 8 covers two content types, so the click handler checks the type string again
            // to choose the target screen.
            view.setOnClickListener(new OnDebouncingClickListener() {
                @Override
                public void onDebouncingClick(View v) {
                    // Only FACTORY_WEB_CAR opens the factory car screen, and it takes the
                    // productId under "productId". STORE_CUSTOM_CAR, which also maps to type 8,
                    // falls to the else branch and passes it under "id".
                    if ("FACTORY_WEB_CAR".equals(items.get(carViewHolder.getLayoutPosition()).getContent().getType())) {
                        Intent intent = new Intent(context, FactoryCarDetailActivity.class);
                        intent.putExtra("productId", items.get(carViewHolder.getLayoutPosition()).getContent().getProductId());
                        context.startActivity(intent);
                    } else {
                        Intent intent = new Intent(context, CarsDetailActivity.class);
                        intent.putExtra("id", items.get(carViewHolder.getLayoutPosition()).getContent().getProductId());
                        context.startActivity(intent);
                    }

                }
            });
            holder = carViewHolder;
        } else {
            View view = LayoutInflater.from(context).inflate(R.layout.item_find_content, parent, false);
            final ContentViewHolder viewHolder = new ContentViewHolder(view);
            // A single listener is shared by the avatar and the name, so tapping either opens the
            // publisher's home page with the publisher id as "uid".
            OnDebouncingClickListener singleClickListener = new OnDebouncingClickListener() {
                @Override
                public void onDebouncingClick(View v) {
                    Intent intent = new Intent(context, UserHomePageActivity.class);
                    intent.putExtra("uid", items.get(viewHolder.getLayoutPosition()).getPublisher().getId());
                    context.startActivity(intent);
                }
            };
            viewHolder.publisherAvatar.setOnClickListener(singleClickListener);
            viewHolder.publisherName.setOnClickListener(singleClickListener);
            // Only the cover image opens the post. Taps on other parts of the card do not
            // navigate, except for the avatar, the name and the praise button.
            viewHolder.coverImage.setOnClickListener(new OnDebouncingClickListener() {
                @Override
                public void onDebouncingClick(View v) {
                    NewFirstFindBean content = items.get(viewHolder.getLayoutPosition());
                    // Each content type opens its own screen, and a type string not listed here
                    // does nothing. VIDEO, IMAGE and IMAGE_TEXT pass the content id as
                    // "releaseId", while LIVE passes it as "id".
                    switch (content.getContent().getType()) {
                        case "VIDEO":
                            Intent intent = new Intent(context, VideoDetailActivity.class);
                            intent.putExtra("releaseId", content.getContent().getId());
                            context.startActivity(intent);
                            break;
                        case "IMAGE":
                            // IMAGE and IMAGE_TEXT open the same detail screen. Only IMAGE adds
                            // isImage=true.
                            intent = new Intent(context, ContentDetailActivity.class);
                            intent.putExtra("releaseId", content.getContent().getId());
                            intent.putExtra("isImage", true);
                            context.startActivity(intent);
                            break;
                        case "IMAGE_TEXT":
                            intent = new Intent(context, ContentDetailActivity.class);
                            intent.putExtra("releaseId", content.getContent().getId());
                            context.startActivity(intent);
                            break;
                        case "LIVE":
                            intent = new Intent(context, LiveDetailActivity.class);
                            intent.putExtra("id", content.getContent().getId());
                            context.startActivity(intent);
                            break;
                    }
                }
            });
            // The praise button starts the animate-then-request flow, passing this holder's icon
            // and count views so the reply can update them directly.
            viewHolder.praiseIcon.setOnClickListener(new OnDebouncingClickListener() {
                @Override
                public void onDebouncingClick(View v) {
                    // Sends the bean from the current layout position, so the praise state that
                    // gets read and changed belongs to whatever item the holder shows right now.
                    animatePraise(items.get(viewHolder.getLayoutPosition()), viewHolder.praiseIcon, viewHolder.praiseCount);
                }
            });
            holder = viewHolder;
        }
        return holder;
    }

    /**
     * 点赞时帧动画的处理
     *
     * @param bean            帖子信息
     * @param praiseIcon      点赞按钮
     * @param praiseCountText 点赞数量
     */
    public final void animatePraise(final NewFirstFindBean bean, final ImageView praiseIcon, final TextView praiseCountText) {
        // 未点赞时为 true，已点赞或类型未知时为 false
        boolean isPraiseBeforeAnimation = false;
        // Picks the animation direction from the current praise flag of the sub-object that
        // matches the content type. Not yet praised plays the praise animation and sets the flag
        // passed to FrameAnimUtils to true; already praised plays the unpraise animation. For any
        // other type, such as LIVE, the background is left alone and the flag stays false.
        switch (bean.getContent().getType()) {
            case "IMAGE":
                if (!bean.getContent().getImage().getPraise()) {
                    isPraiseBeforeAnimation = true;
                    praiseIcon.setBackgroundResource(R.drawable.anim_praise);
                } else {
                    praiseIcon.setBackgroundResource(R.drawable.anim_unpraise);
                }
                break;
            case "VIDEO":
                if (!bean.getContent().getVideo().getPraise()) {
                    isPraiseBeforeAnimation = true;
                    praiseIcon.setBackgroundResource(R.drawable.anim_praise);
                } else {
                    praiseIcon.setBackgroundResource(R.drawable.anim_unpraise);
                }
                break;
            case "IMAGE_TEXT":
                if (!bean.getContent().getImageText().getPraise()) {
                    isPraiseBeforeAnimation = true;
                    praiseIcon.setBackgroundResource(R.drawable.anim_praise);
                } else {
                    praiseIcon.setBackgroundResource(R.drawable.anim_unpraise);
                }
                break;
        }
        // 开始播放动画，动画结束后发请求
        FrameAnimUtils.startAnimation(praiseIcon, isPraiseBeforeAnimation, new FrameAnimUtils.AnimationEndListener() {
            @Override
            public void onAnimationEnd() {
                // The request goes out only after the animation ends. The bean still holds the old
                // praise flag at that point, and sendPraise needs that to work out which way to
                // toggle.
                sendPraise(bean, praiseIcon, praiseCountText);
            }
        });
    }

    /**
     * 发送点赞请求
     *
     * @param bean            帖子信息
     * @param praiseIcon      点赞按钮
     * @param praiseCountText 点赞数量
     */
    public final void sendPraise(final NewFirstFindBean bean, final ImageView praiseIcon, final TextView praiseCountText) {
        // Builds the JSON body. praiseType is always 1, and status is set only for the three
        // praisable content types.
        JSONObject jsonObject = new JSONObject();
        try {
            // praisedUid is the publisher's id and contentId is the post's id, both taken from the
            // same bean the holder showed.
            jsonObject.put("praisedUid", bean.getPublisher().getId());
            jsonObject.put("contentId", bean.getContent().getId());
            jsonObject.put("praiseType", 1);
            // status asks for the opposite of the current state: 0 cancels an existing praise and
            // 1 adds one. For example, an IMAGE whose praise flag is true sends status 0. A LIVE
            // post or an unknown type sends no status at all.
            switch (bean.getContent().getType()) {
                case "IMAGE":
                    jsonObject.put("status", bean.getContent().getImage().getPraise() ? 0 : 1);
                    break;
                case "VIDEO":
                    jsonObject.put("status", bean.getContent().getVideo().getPraise() ? 0 : 1);
                    break;
                case "IMAGE_TEXT":
                    jsonObject.put("status", bean.getContent().getImageText().getPraise() ? 0 : 1);
                    break;
            }
        } catch (JSONException e) {
            // A JSONException is only printed. The request below still goes out with whatever
            // fields were put before the failure.
            e.printStackTrace();
        }

        // Posts to the praise service through the project's OkGo wrapper.
        BodyRequest request = OkGoUtil.post("https://api.example/api/praise/v1/praiseService/praiseWork");
        // upJson sends the JSONObject as the request body.
        request.upJson(jsonObject);
        // The callback updates the bean and the passed-in views. If the holder has been recycled
        // by the time the reply arrives, the views may belong to another item, while the bean is
        // still the original post.
        request.execute(new JsonCallback<BaseResponse<ZanResultBean>>() {
            @Override
            public void onSuccess(Response<BaseResponse<ZanResultBean>> response) {
                // The server's praiseStatus and praiseTotal are the final values. The optimistic
                // animation is replaced by them, not kept.
                int status = response.body().data.praiseStatus;
                int count = response.body().data.praiseTotal;
                // Every successful reply broadcasts a refresh_my_like message on the default
                // EventBus, whatever the returned status, so other screens subscribed to it can
                // reload their liked lists.
                EventBus.getDefault().post(new MessageEvent("com.refresh_my_like"));
                // A status of exactly 1 means the post is now praised, and any other value is
                // handled as not praised. For example, status 1 with a total of 12 sets the IMAGE
                // flag true and its count to 12, shows the on icon and sets the text to "12".
                if (status == 1) {
                    switch (bean.getContent().getType()) {
                        case "IMAGE":
                            bean.getContent().getImage().setPraise(true);
                            bean.getContent().getImage().setPraiseCount(count);
                            break;
                        case "VIDEO":
                            bean.getContent().getVideo().setPraise(true);
                            bean.getContent().getVideo().setPraiseCount(count);
                            break;
                        case "IMAGE_TEXT":
                            bean.getContent().getImageText().setPraise(true);
                            bean.getContent().getImageText().setPraiseCount(count);
                            break;
                    }
                    // Swaps the animation drawable for the static on icon, so a later bind and
                    // this view show the same state.
                    praiseIcon.setBackgroundResource(R.drawable.ic_praise_on);

                } else {
                    switch (bean.getContent().getType()) {
                        case "IMAGE":
                            bean.getContent().getImage().setPraise(false);
                            bean.getContent().getImage().setPraiseCount(count);
                            break;
                        case "VIDEO":
                            bean.getContent().getVideo().setPraise(false);
                            bean.getContent().getVideo().setPraiseCount(count);
                            break;
                        case "IMAGE_TEXT":
                            bean.getContent().getImageText().setPraise(false);
                            bean.getContent().getImageText().setPraiseCount(count);
                            break;
                    }
                    praiseIcon.setBackgroundResource(R.drawable.ic_praise_off);

                }
                // Concatenating with an empty string turns the int into its decimal text, and this
                // text is shared by both branches.
                praiseCountText.setText(count + "");
            }

            // The bean was not changed before the request, so its praise flag still holds the last
            // confirmed state. That flag is enough to put back the right static icon over the
            // animation's last frame.
            @Override
            public void onError(Response<BaseResponse<ZanResultBean>> response) {
                // 回滚状态
                switch (bean.getContent().getType()) {
                    case "IMAGE":
                        if (bean.getContent().getImage().getPraise()) {
                            praiseIcon.setBackgroundResource(R.drawable.ic_praise_on);
                        } else {
                            praiseIcon.setBackgroundResource(R.drawable.ic_praise_off);
                        }
                        break;
                    case "VIDEO":
                        if (bean.getContent().getVideo().getPraise()) {
                            praiseIcon.setBackgroundResource(R.drawable.ic_praise_on);
                        } else {
                            praiseIcon.setBackgroundResource(R.drawable.ic_praise_off);
                        }
                        break;
                    case "IMAGE_TEXT":
                        if (bean.getContent().getImageText().getPraise()) {
                            praiseIcon.setBackgroundResource(R.drawable.ic_praise_on);
                        } else {
                            praiseIcon.setBackgroundResource(R.drawable.ic_praise_off);
                        }
                        break;
                }
                // Hands the failed response to the project's shared error handler after the icon
                // is restored.
                ErrorBackUtil.onErrorMsg(response);
            }
        });
    }


    /**
     * Binds by asking getItemViewType again for the same position. Type codes without a case here,
     * and any unknown codes, leave the holder exactly as inflated.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        NewFirstFindBean bean = items.get(position);
        // The holder cast in each case is safe only because onCreateViewHolder built the matching
        // holder class for that same type code.
        switch (getItemViewType(position)) {
            case 1:
                AdViewHolder adViewHolder = (AdViewHolder) holder;
                GlideImageLoader.loadImage(context, bean.getImageUrl(), adViewHolder.adImage);
                if (bean.getAdTip() == 0) { // 0 隐藏广告标签，其余显示
                    adViewHolder.adTag.setVisibility(View.GONE);
                } else {
                    adViewHolder.adTag.setVisibility(View.VISIBLE);
                }
                break;
            case 2:
                // Holders are recycled across content subtypes, so views that only one subtype
                // uses are hidden and the praise views made visible first. A holder that last
                // showed a LIVE post would otherwise keep its praise views invisible.
                ContentViewHolder viewHolder = (ContentViewHolder) holder;
                viewHolder.videoIcon.setVisibility(View.GONE);
                viewHolder.liveLayout.setVisibility(View.GONE);
                viewHolder.contentText.setVisibility(View.GONE);
                viewHolder.praiseIcon.setVisibility(View.VISIBLE);
                viewHolder.praiseCount.setVisibility(View.VISIBLE);
                switch (bean.getContent().getType()) {
                    case "VIDEO":
                        viewHolder.videoIcon.setVisibility(View.VISIBLE);
                        // The video subtype shows the play icon and uses the video's own cover
                        // image.
                        GlideImageLoader.loadImageNoAnimation(context, bean.getContent().getVideo().getCoverImageUrl(), viewHolder.coverImage);

                        // A null or empty title hides the title view so it takes no space.
                        // Otherwise the view is shown and filled.
                        if (TextUtils.isEmpty(bean.getContent().getVideo().getTitle())) {
                            viewHolder.titleText.setVisibility(View.GONE);
                        } else {
                            viewHolder.titleText.setVisibility(View.VISIBLE);
                            viewHolder.titleText.setText(bean.getContent().getVideo().getTitle());
                        }

                        // The identification badge follows the sub-object's identification flag
                        // and is set on each bind, because recycled holders keep the old
                        // visibility.
                        if (bean.getContent().getVideo().getIdentification()) {
                            viewHolder.identificationBadge.setVisibility(View.VISIBLE);
                        } else {
                            viewHolder.identificationBadge.setVisibility(View.GONE);
                        }

                        // The praise count and the on or off icon are read from the bean, which
                        // sendPraise updates, so a rebind after a praise shows the server's
                        // values.
                        viewHolder.praiseCount.setText(bean.getContent().getVideo().getPraiseCount() + "");
                        if (bean.getContent().getVideo().getPraise()) {
                            viewHolder.praiseIcon.setBackgroundResource(R.drawable.ic_praise_on);
                        } else {
                            viewHolder.praiseIcon.setBackgroundResource(R.drawable.ic_praise_off);
                        }
                        break;
                    case "IMAGE":
                        // Images use the image sub-object's cover URL. No play icon or body text
                        // is shown.
                        GlideImageLoader.loadImageNoAnimation(context, bean.getContent().getImage().getCoverImageUrl(), viewHolder.coverImage);

                        if (TextUtils.isEmpty(bean.getContent().getImage().getTitle())) {
                            viewHolder.titleText.setVisibility(View.GONE);
                        } else {
                            viewHolder.titleText.setVisibility(View.VISIBLE);
                            viewHolder.titleText.setText(bean.getContent().getImage().getTitle());
                        }

                        if (bean.getContent().getImage().getIdentification()) {
                            viewHolder.identificationBadge.setVisibility(View.VISIBLE);
                        } else {
                            viewHolder.identificationBadge.setVisibility(View.GONE);
                        }

                        viewHolder.praiseCount.setText(bean.getContent().getImage().getPraiseCount() + "");
                        if (bean.getContent().getImage().getPraise()) {
                            viewHolder.praiseIcon.setBackgroundResource(R.drawable.ic_praise_on);
                        } else {
                            viewHolder.praiseIcon.setBackgroundResource(R.drawable.ic_praise_off);
                        }
                        break;
                    case "IMAGE_TEXT":
                        // Only the image-text subtype shows body text. Its cover comes from
                        // getImageTextUrl rather than a cover URL.
                        viewHolder.contentText.setVisibility(View.VISIBLE);
                        GlideImageLoader.loadImageNoAnimation(context, bean.getContent().getImageText().getImageTextUrl(), viewHolder.coverImage);
                        viewHolder.contentText.setText(bean.getContent().getImageText().getContent());

                        if (TextUtils.isEmpty(bean.getContent().getImageText().getTitle())) {
                            viewHolder.titleText.setVisibility(View.GONE);
                        } else {
                            viewHolder.titleText.setVisibility(View.VISIBLE);
                            viewHolder.titleText.setText(bean.getContent().getImageText().getTitle());
                        }

                        if (bean.getContent().getImageText().getIdentification()) {
                            viewHolder.identificationBadge.setVisibility(View.VISIBLE);
                        } else {
                            viewHolder.identificationBadge.setVisibility(View.GONE);
                        }

                        viewHolder.praiseCount.setText(bean.getContent().getImageText().getPraiseCount() + "");
                        if (bean.getContent().getImageText().getPraise()) {
                            viewHolder.praiseIcon.setBackgroundResource(R.drawable.ic_praise_on);
                        } else {
                            viewHolder.praiseIcon.setBackgroundResource(R.drawable.ic_praise_off);
                        }
                        break;
                    case "LIVE":
                        // A live post shows the live layout and its icon, and takes its cover from
                        // the live image.
                        viewHolder.liveLayout.setVisibility(View.VISIBLE);
                        GlideImageLoader.loadResImage(context, R.mipmap.ic_live_broadcast, viewHolder.liveIcon);
                        GlideImageLoader.loadImageNoAnimation(context, bean.getContent().getLive().getLiveImg(), viewHolder.coverImage);

                        if (TextUtils.isEmpty(bean.getContent().getLive().getTitle())) {
                            viewHolder.titleText.setVisibility(View.GONE);
                        } else {
                            viewHolder.titleText.setVisibility(View.VISIBLE);
                            viewHolder.titleText.setText(bean.getContent().getLive().getTitle());
                        }

                        // INVISIBLE rather than GONE hides the praise controls for live posts but
                        // keeps their space, so the card's layout matches the other subtypes.
                        viewHolder.praiseIcon.setVisibility(View.INVISIBLE);
                        viewHolder.praiseCount.setVisibility(View.INVISIBLE);
                        break;
                }
                // Every content subtype binds the publisher's avatar, with a placeholder, and the
                // publisher's name.
                GlideImageLoader.loadImageWithPlaceholder(context, bean.getPublisher().getCoverImageUrl(), viewHolder.publisherAvatar);
                viewHolder.publisherName.setText(bean.getPublisher().getName());

                break;
            case 4:
                InnovationViewHolder innovationViewHolder = (InnovationViewHolder) holder;
                // The deadline row is first made visible so that types 3 and 4 show it on a
                // recycled holder. Types 1 and 2 then hide it again.
                innovationViewHolder.innovationTitle.setText(bean.getContent().getInnovation().getTitle());
                innovationViewHolder.deadlineLayout.setVisibility(View.VISIBLE);
                GlideImageLoader.loadImageWithPlaceholder(context, bean.getPublisher().getCoverImageUrl(), innovationViewHolder.publisherAvatar);
                innovationViewHolder.publisherName.setText(bean.getPublisher().getName());
                // The task typeId chooses the icon, the type name, the label and value of the
                // count field, and whether a duration is shown. It must agree with the typeId
                // switch in the click handler.
                switch (bean.getContent().getInnovation().getTypeId()) {
                    case 1:
                        innovationViewHolder.typeIcon.setImageResource(R.mipmap.ic_circle_small);
                        innovationViewHolder.typeName.setText("圈子变现");
                        innovationViewHolder.commissionLabel.setText("佣金");
                        // The commission is formatted by PriceFormatter, prefixed with a yuan sign
                        // and followed by a per-order unit.
                        innovationViewHolder.commissionText.setText("¥" + PriceFormatter.formatPrice(bean.getContent().getInnovation().getCommission()) + "/单");
                        innovationViewHolder.schemeLabel.setText("征集数");
                        // Type 1 shows getNeedTotal, type 2 shows getCreativityTotal, and types 3
                        // and 4 show getSchemeTotal, each with a count unit appended.
                        innovationViewHolder.schemeTotalText.setText(bean.getContent().getInnovation().getNeedTotal() + "个");
                        innovationViewHolder.deadlineLayout.setVisibility(View.GONE);
                        break;
                    case 2:
                        innovationViewHolder.typeIcon.setImageResource(R.mipmap.ic_creativity_small);
                        innovationViewHolder.typeName.setText("创意征集");
                        innovationViewHolder.commissionLabel.setText("佣金");
                        innovationViewHolder.commissionText.setText("¥" + PriceFormatter.formatPrice(bean.getContent().getInnovation().getCommission()) + "/单");
                        innovationViewHolder.schemeLabel.setText("创意数");
                        innovationViewHolder.schemeTotalText.setText(bean.getContent().getInnovation().getCreativityTotal() + "个");
                        innovationViewHolder.deadlineLayout.setVisibility(View.GONE);
                        break;
                    case 3:
                        innovationViewHolder.typeIcon.setImageResource(R.mipmap.ic_skill_small);
                        innovationViewHolder.typeName.setText("技术实现");
                        innovationViewHolder.commissionLabel.setText("佣金");
                        innovationViewHolder.commissionText.setText("¥" + PriceFormatter.formatPrice(bean.getContent().getInnovation().getCommission()) + "/单");
                        innovationViewHolder.schemeLabel.setText("方案数");
                        innovationViewHolder.schemeTotalText.setText(bean.getContent().getInnovation().getSchemeTotal() + "个");
                        innovationViewHolder.deadlineLabel.setText("工期");
                        // Types 3 and 4 show the duration in days. For example, a deadline value
                        // of 30 is shown as 30 followed by the day unit.
                        innovationViewHolder.deadlineText.setText(bean.getContent().getInnovation().getDeadLine() + "天");
                        break;
                    case 4:
                        innovationViewHolder.typeIcon.setImageResource(R.mipmap.ic_crowd_small);
                        innovationViewHolder.typeName.setText("优品众筹");
                        innovationViewHolder.commissionLabel.setText("佣金");
                        innovationViewHolder.commissionText.setText("¥" + PriceFormatter.formatPrice(bean.getContent().getInnovation().getCommission()) + "/单");
                        innovationViewHolder.schemeLabel.setText("方案数");
                        innovationViewHolder.schemeTotalText.setText(bean.getContent().getInnovation().getSchemeTotal() + "个");
                        innovationViewHolder.deadlineLabel.setText("工期");
                        innovationViewHolder.deadlineText.setText(bean.getContent().getInnovation().getDeadLine() + "天");
                        break;
                }
                break;
            case 5:
                ActivityViewHolder activityViewHolder = (ActivityViewHolder) holder;
                // The poster image is loaded with the plain loadImage call, unlike the
                // no-animation loader used for content covers.
                GlideImageLoader.loadImage(context, bean.getContent().getActivity().getPoster(), activityViewHolder.posterImage);
                activityViewHolder.titleText.setText(bean.getContent().getActivity().getTitle());
                // The time text is the formatted start time, a hyphen, then the formatted end
                // time, each made by DateFormatter.formatTime.
                activityViewHolder.timeText.setText(DateFormatter.formatTime(bean.getContent().getActivity().getStartTime()) + "-" + DateFormatter.formatTime(bean.getContent().getActivity().getEndTime()));
                // costTypeId 1 shows the free label and hides the cost. Any other value shows the
                // cost with a currency prefix and a per-person unit, so a cost of 50 shows as that
                // amount per person.
                if (bean.getContent().getActivity().getCostTypeId() == 1) {
                    activityViewHolder.freeLabel.setVisibility(View.VISIBLE);
                    activityViewHolder.costText.setVisibility(View.GONE);
                } else {
                    activityViewHolder.freeLabel.setVisibility(View.GONE);
                    activityViewHolder.costText.setVisibility(View.VISIBLE);
                    activityViewHolder.costText.setText("¥" + bean.getContent().getActivity().getCost() + "/人");
                }
                break;
            case 6:
                GroupViewHolder groupViewHolder = (GroupViewHolder) holder;
                // Group and store-car items both read from getStoreGroupActivityVO and load the
                // product image blurred.
                GlideImageLoader.loadBlurredImage(context, bean.getContent().getStoreGroupActivityVO().getProductImage(), groupViewHolder.productImage);
                groupViewHolder.titleText.setText(bean.getContent().getStoreGroupActivityVO().getTitle());
                // Prices and the saving are shown with the ten-thousand unit appended. The saving
                // line wraps the reduce value in the "save" wording and exclamation marks.
                groupViewHolder.groupPriceText.setText(bean.getContent().getStoreGroupActivityVO().getGroupPrice() + "万");
                groupViewHolder.reduceText.setText("立省" + bean.getContent().getStoreGroupActivityVO().getReduce() + "万!!");
                groupViewHolder.guidePriceText.setText(bean.getContent().getStoreGroupActivityVO().getGuidePrice() + "万");
                // setFlags replaces all the paint flags with anti-aliasing plus strikethrough, so
                // the guide price appears crossed out. It is applied on every bind, so recycled
                // holders keep the strikethrough.
                groupViewHolder.guidePriceText.getPaint().setFlags(Paint.ANTI_ALIAS_FLAG | Paint.STRIKE_THRU_TEXT_FLAG);
                GlideImageLoader.loadImageWithPlaceholder(context, bean.getPublisher().getCoverImageUrl(), groupViewHolder.publisherAvatar);
                groupViewHolder.publisherName.setText(bean.getPublisher().getName());
                break;
            case 7:
                // Binds the same fields as the group case from the same storeGroupActivityVO, but
                // into the store-car layout's own views.
                StoreCarViewHolder storeCarViewHolder = (StoreCarViewHolder) holder;
                GlideImageLoader.loadBlurredImage(context, bean.getContent().getStoreGroupActivityVO().getProductImage(), storeCarViewHolder.productImage);
                storeCarViewHolder.titleText.setText(bean.getContent().getStoreGroupActivityVO().getTitle());
                storeCarViewHolder.groupPriceText.setText(bean.getContent().getStoreGroupActivityVO().getGroupPrice() + "万");
                storeCarViewHolder.reduceText.setText("立省" + bean.getContent().getStoreGroupActivityVO().getReduce() + "万!!");
                storeCarViewHolder.guidePriceText.setText(bean.getContent().getStoreGroupActivityVO().getGuidePrice() + "万");
                storeCarViewHolder.guidePriceText.getPaint().setFlags(Paint.ANTI_ALIAS_FLAG | Paint.STRIKE_THRU_TEXT_FLAG);
                GlideImageLoader.loadImageWithPlaceholder(context, bean.getPublisher().getCoverImageUrl(), storeCarViewHolder.publisherAvatar);
                storeCarViewHolder.publisherName.setText(bean.getPublisher().getName());
                break;
            case 8:
                CarViewHolder carViewHolder = (CarViewHolder) holder;
                // Both FACTORY_WEB_CAR and STORE_CUSTOM_CAR end up here, and both read from
                // getHostFactoryCarVO.
                GlideImageLoader.loadBlurredImage(context, bean.getContent().getHostFactoryCarVO().getProductImage(), carViewHolder.productImage);
                carViewHolder.tagsText.setText(bean.getContent().getHostFactoryCarVO().getTags());
                carViewHolder.titleText.setText(bean.getContent().getHostFactoryCarVO().getTitle());
                // The base price has the ten-thousand unit appended, while configuration prices
                // below have the yuan unit.
                carViewHolder.priceText.setText(bean.getContent().getHostFactoryCarVO().getBasisPrice() + "万");
                List<FirstFactoryCarConfigBean> configurationBeans = bean.getContent().getHostFactoryCarVO().getHostFactoryCarConfigurationVOS();
                // Up to three configuration rows are shown. Null or an empty list hides all three,
                // one or two items show that many rows, and three or more show only the first
                // three. A list of five fills rows from indices 0, 1 and 2.
                if (configurationBeans != null && configurationBeans.size() != 0) {
                    switch (configurationBeans.size()) {
                        case 1:
                            carViewHolder.config1Layout.setVisibility(View.VISIBLE);
                            carViewHolder.config2Layout.setVisibility(View.GONE);
                            carViewHolder.config3Layout.setVisibility(View.GONE);
                            carViewHolder.config1Name.setText(configurationBeans.get(0).getConfigurationName());
                            carViewHolder.config1Price.setText(configurationBeans.get(0).getConfigurationPrice() + "元");
                            break;
                        case 2:
                            carViewHolder.config1Layout.setVisibility(View.VISIBLE);
                            carViewHolder.config2Layout.setVisibility(View.VISIBLE);
                            carViewHolder.config3Layout.setVisibility(View.GONE);

                            carViewHolder.config1Name.setText(configurationBeans.get(0).getConfigurationName());
                            carViewHolder.config1Price.setText(configurationBeans.get(0).getConfigurationPrice() + "元");
                            carViewHolder.config2Name.setText(configurationBeans.get(1).getConfigurationName());
                            carViewHolder.config2Price.setText(configurationBeans.get(1).getConfigurationPrice() + "元");
                            break;
                        default:
                            carViewHolder.config1Layout.setVisibility(View.VISIBLE);
                            carViewHolder.config2Layout.setVisibility(View.VISIBLE);
                            carViewHolder.config3Layout.setVisibility(View.VISIBLE);

                            carViewHolder.config1Name.setText(configurationBeans.get(0).getConfigurationName());
                            carViewHolder.config1Price.setText(configurationBeans.get(0).getConfigurationPrice() + "元");
                            carViewHolder.config2Name.setText(configurationBeans.get(1).getConfigurationName());
                            carViewHolder.config2Price.setText(configurationBeans.get(1).getConfigurationPrice() + "元");
                            carViewHolder.config3Name.setText(configurationBeans.get(2).getConfigurationName());
                            carViewHolder.config3Price.setText(configurationBeans.get(2).getConfigurationPrice() + "元");
                            break;
                    }
                } else {
                    carViewHolder.config1Layout.setVisibility(View.GONE);
                    carViewHolder.config2Layout.setVisibility(View.GONE);
                    carViewHolder.config3Layout.setVisibility(View.GONE);
                }
                GlideImageLoader.loadImageWithPlaceholder(context, bean.getPublisher().getCoverImageUrl(), carViewHolder.publisherAvatar);
                carViewHolder.publisherName.setText(bean.getPublisher().getName());
                break;
        }
    }

    /**
     * The ad flag is checked before any content field, so an ad's content is never read here. The
     * constants are compared with the type through "constant".equals(type), so a null type falls
     * through to 2 instead of throwing.
     */
    @Override
    public int getItemViewType(int position) {
        if (items.get(position).isAd()) {
            return 1;
        }
        String type = items.get(position).getContent().getType();
        if ("ACTIVITY".equals(type)) {
            return 5;
        }else if ("TASK".equals(type)) {
            return 4;
        } else if ("FACTORY_WEB_CAR".equals(type)) {
            return 8;
        } else if ("STORE_CUSTOM_CAR".equals(type)) {
            return 8;
        } else if ("STORE_GROUP_ACTIVITY".equals(type)) {
            return 6;
        } else if ("STORE_ORDINARY_CAR".equals(type)) {
            return 7;
        } else {
            // VIDEO, IMAGE, IMAGE_TEXT, LIVE and any unrecognised type string all use the ordinary
            // content layout.
            return 2;
        }
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so the RecyclerView asks for no positions at all.
        return items == null ? 0 : items.size();
    }

    /**
     * FEED流内容视图holder
     */
    public class ContentViewHolder extends RecyclerView.ViewHolder {

        /**
         * Only this image opens the post's detail screen. Its picture comes from the cover URL of
         * whichever subtype is bound.
         */
        public ImageView coverImage;
        public TextView contentText;
        public ImageView videoIcon;
        /**
         * Shown only for LIVE posts. Each bind hides it first.
         */
        public LinearLayout liveLayout;
        public ImageView liveIcon;
        public TextView titleText;
        public ImageView publisherAvatar;
        public ImageView identificationBadge;
        public TextView publisherName;
        /**
         * Its background is swapped between animation drawables and the static on and off icons by
         * animatePraise, sendPraise and onBindViewHolder.
         */
        public ImageView praiseIcon;
        public TextView praiseCount;

        /**
         * Looks up every child view once, when the holder is created, so binds and click handlers
         * reuse the same references.
         */
        public ContentViewHolder(View itemView) {
            super(itemView);
            coverImage = itemView.findViewById(R.id.content_cover);
            contentText = itemView.findViewById(R.id.content_text);
            videoIcon = itemView.findViewById(R.id.icon_video);
            liveLayout = itemView.findViewById(R.id.live_layout);
            liveIcon = itemView.findViewById(R.id.icon_live);
            titleText = itemView.findViewById(R.id.text_title);
            publisherAvatar = itemView.findViewById(R.id.icon_avatar);
            identificationBadge = itemView.findViewById(R.id.icon_badge);
            publisherName = itemView.findViewById(R.id.text_publisher);
            praiseIcon = itemView.findViewById(R.id.icon_praise);
            praiseCount = itemView.findViewById(R.id.text_praise_count);
        }
    }

    /**
     * FEED流创新视图holder
     */
    public class InnovationViewHolder extends RecyclerView.ViewHolder {

        public ImageView typeIcon;
        public TextView typeName;
        public TextView commissionLabel;
        public TextView commissionText;
        public TextView schemeLabel;
        public TextView schemeTotalText;
        /**
         * Hidden for task types 1 and 2, and shown with a duration in days for types 3 and 4.
         */
        public LinearLayout deadlineLayout;
        public TextView deadlineLabel;
        public TextView deadlineText;
        public TextView innovationTitle;
        public ImageView publisherAvatar;
        public TextView publisherName;

        public InnovationViewHolder(View itemView) {
            super(itemView);
            typeIcon = itemView.findViewById(R.id.icon_type);
            typeName = itemView.findViewById(R.id.type_name);
            commissionLabel = itemView.findViewById(R.id.label_commission);
            commissionText = itemView.findViewById(R.id.text_commission);
            schemeLabel = itemView.findViewById(R.id.label_scheme);
            schemeTotalText = itemView.findViewById(R.id.text_scheme_total);
            deadlineLayout = itemView.findViewById(R.id.deadline_layout);
            deadlineLabel = itemView.findViewById(R.id.label_deadline);
            deadlineText = itemView.findViewById(R.id.text_deadline);
            innovationTitle = itemView.findViewById(R.id.innovation_title);
            publisherAvatar = itemView.findViewById(R.id.innovation_avatar);
            publisherName = itemView.findViewById(R.id.innovation_publisher);
        }
    }

    /**
     * Holder for activity items (type 5), which are bound with poster, title, time range and
     * either a free label or a cost.
     */
    public class ActivityViewHolder extends RecyclerView.ViewHolder {

        public ImageView posterImage;
        public TextView titleText;
        public TextView timeText;
        /**
         * Only one of freeLabel and costText is shown on each bind, chosen by the activity's
         * costTypeId.
         */
        public TextView freeLabel;
        public TextView costText;
        public TextView statusLabel;

        public ActivityViewHolder(View itemView) {
            super(itemView);
            posterImage = itemView.findViewById(R.id.activity_poster);
            titleText = itemView.findViewById(R.id.activity_title);
            timeText = itemView.findViewById(R.id.activity_time);
            freeLabel = itemView.findViewById(R.id.activity_free);
            costText = itemView.findViewById(R.id.activity_cost);
            statusLabel = itemView.findViewById(R.id.activity_status);
        }
    }

    /**
     * FEED流拼团视图holder
     */
    public class GroupViewHolder extends RecyclerView.ViewHolder {

        /**
         * Loaded blurred through GlideImageLoader.loadBlurredImage.
         */
        public ImageView productImage;
        public TextView titleText;
        public TextView groupPriceText;
        public TextView reduceText;
        /**
         * Its paint flags are set to strikethrough on every bind to show the guide price crossed
         * out.
         */
        public TextView guidePriceText;
        public ImageView publisherAvatar;
        public TextView publisherName;

        public GroupViewHolder(View itemView) {
            super(itemView);
            productImage = itemView.findViewById(R.id.icon_product);
            titleText = itemView.findViewById(R.id.group_title);
            groupPriceText = itemView.findViewById(R.id.text_goods_price);
            reduceText = itemView.findViewById(R.id.group_reduce);
            guidePriceText = itemView.findViewById(R.id.text_suggest_goods_price);
            publisherAvatar = itemView.findViewById(R.id.group_avatar);
            publisherName = itemView.findViewById(R.id.group_publisher);
        }
    }

    /**
     * FEED流门店车视图holder
     */
    public class StoreCarViewHolder extends RecyclerView.ViewHolder {

        /**
         * Same set of fields as GroupViewHolder, but looked up from the store-car layout's own
         * ids.
         */
        public ImageView productImage;
        public TextView titleText;
        public TextView groupPriceText;
        public TextView reduceText;
        public TextView guidePriceText;
        public ImageView publisherAvatar;
        public TextView publisherName;

        public StoreCarViewHolder(View itemView) {
            super(itemView);
            productImage = itemView.findViewById(R.id.store_car_image);
            titleText = itemView.findViewById(R.id.store_car_title);
            groupPriceText = itemView.findViewById(R.id.text_group_price);
            reduceText = itemView.findViewById(R.id.store_car_reduce);
            guidePriceText = itemView.findViewById(R.id.text_suggest_price);
            publisherAvatar = itemView.findViewById(R.id.store_car_avatar);
            publisherName = itemView.findViewById(R.id.store_car_publisher);
        }
    }

    /**
     * FEED流车型视图holder
     */
    public class CarViewHolder extends RecyclerView.ViewHolder {

        public ImageView productImage;
        /**
         * The three configuration rows map to indices 0, 1 and 2 of the car's configuration list.
         * Each bind shows or hides each row.
         */
        public LinearLayout config1Layout;
        public TextView config1Name;
        public TextView config1Price;
        /**
         * Shows the car's base price in ten-thousand units, separate from the per-configuration
         * prices in yuan.
         */
        public TextView priceText;
        public LinearLayout config3Layout;
        public TextView config3Name;
        public TextView config3Price;
        public LinearLayout config2Layout;
        public TextView config2Name;
        public TextView config2Price;
        public TextView tagsText;
        public TextView titleText;
        public ImageView publisherAvatar;
        public TextView publisherName;

        public CarViewHolder(View itemView) {
            super(itemView);
            // Looks up every car view once. The three configuration rows are looked up in order 1,
            // 2, 3, whatever the order of the field declarations.
            productImage = itemView.findViewById(R.id.car_image);
            tagsText = itemView.findViewById(R.id.text_tags);
            titleText = itemView.findViewById(R.id.car_title);
            priceText = itemView.findViewById(R.id.text_price);
            config1Layout = itemView.findViewById(R.id.config_layout_1);
            config1Name = itemView.findViewById(R.id.text_config_name_1);
            config1Price = itemView.findViewById(R.id.text_config_price_1);
            config2Layout = itemView.findViewById(R.id.config_layout_2);
            config2Name = itemView.findViewById(R.id.text_config_name_2);
            config2Price = itemView.findViewById(R.id.text_config_price_2);
            config3Layout = itemView.findViewById(R.id.config_layout_3);
            config3Name = itemView.findViewById(R.id.text_config_name_3);
            config3Price = itemView.findViewById(R.id.text_config_price_3);
            publisherAvatar = itemView.findViewById(R.id.car_avatar);
            publisherName = itemView.findViewById(R.id.car_publisher);
        }
    }

    // item view type 为 3
    public class EmptyViewHolder extends RecyclerView.ViewHolder {

        /**
         * Holds no child views. The empty layout has nothing that onBindViewHolder fills.
         */
        public EmptyViewHolder(View itemView) {
            super(itemView);
        }
    }

    // item View type 为 1
    public class AdViewHolder extends RecyclerView.ViewHolder {
        /**
         * The ad's image, which is also its only click target, opening the ad's step link when one
         * is set.
         */
        public ImageView adImage;
        /**
         * Hidden when the bean's adTip is 0, and shown for any other value.
         */
        public TextView adTag;

        public AdViewHolder(View itemView) {
            super(itemView);
            adImage = itemView.findViewById(R.id.content_image);
            adTag = itemView.findViewById(R.id.ad_tag);
        }
    }
}
