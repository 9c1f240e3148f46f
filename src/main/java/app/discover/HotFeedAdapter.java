/*
 * Shows feed items as cards with a cover, title or text, author and praise count, and turns taps
 * into navigation or a praise toggle. Click listeners are attached once per holder and find their
 * bean by the holder's current position. A praise tap goes through animatePraiseIcon and then
 * sendPraiseRequest, whose server answer is written back into the shared HotBean and the row's
 * views.
 */
package app.discover;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.base.BodyRequest;
import com.rendadex.zero.R;
import com.rendadex.zero.business.detail.ContentDetailActivity;
import com.rendadex.zero.business.detail.VideoDetailActivity;
import com.rendadex.zero.business.my.UserHomePageActivity;
import com.rendadex.zero.entity.HotBean;
import com.rendadex.zero.entity.MessageEvent;
import com.rendadex.zero.entity.ZanResultBean;
import com.rendadex.zero.net.BaseResponse;
import com.rendadex.zero.net.ErrorBackUtil;
import com.rendadex.zero.net.JsonCallback;
import com.rendadex.zero.net.OkGoUtil;

import app.util.FrameAnimUtils;
import app.util.GlideImageLoader;

import common.click.ViewClickHelper;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class HotFeedAdapter extends RecyclerView.Adapter<HotFeedAdapter.HotFeedViewHolder> {

    /**
     * This is the same list object passed to the constructor; rows read it by position, and praise
     * results are written back into its beans.
     */
    public List<HotBean> items = new ArrayList<>();
    public Context context;

    public HotFeedAdapter(Context context, List<HotBean> items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public HotFeedViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Listeners are attached here once per holder rather than on every bind; each looks up its
        // bean with getLayoutPosition at click time, so a recycled holder always acts on the item
        // it currently shows.
        HotFeedViewHolder viewHolder = new HotFeedViewHolder(
                LayoutInflater.from(context).inflate(R.layout.item_like_discover_feed, parent, false));

        // avatar and nickname share one listener
        ViewClickHelper.OnSingleClickListener userClickListener = new ViewClickHelper.OnSingleClickListener() {
            @Override
            public void onSingleClick(View view) {
                HotBean bean = items.get(viewHolder.getLayoutPosition());
                Intent intent = new Intent(context, UserHomePageActivity.class);
                // The user page gets only the author's uId, under the key "uid".
                intent.putExtra("uid", bean.uId);
                context.startActivity(intent);
            }
        };
        viewHolder.avatarImage.setOnClickListener(userClickListener);
        viewHolder.nickNameText.setOnClickListener(userClickListener);

        // cover
        viewHolder.coverImage.setOnClickListener(new ViewClickHelper.OnSingleClickListener() {
            @Override
            public void onSingleClick(View view) {
                HotBean bean = items.get(viewHolder.getLayoutPosition());
                // VIDEO opens the video detail screen, and IMAGE and IMAGE_TEXT both open the
                // content detail screen, with isImage set to true only for IMAGE; any other type
                // ignores the tap.
                switch (bean.type) {
                    case "VIDEO": {
                        Intent intent = new Intent(context, VideoDetailActivity.class);
                        intent.putExtra("releaseId", bean.id);
                        context.startActivity(intent);
                        break;
                    }
                    case "IMAGE": {
                        Intent intent = new Intent(context, ContentDetailActivity.class);
                        intent.putExtra("releaseId", bean.id);
                        intent.putExtra("isImage", true);
                        context.startActivity(intent);
                        break;
                    }
                    case "IMAGE_TEXT": {
                        Intent intent = new Intent(context, ContentDetailActivity.class);
                        intent.putExtra("releaseId", bean.id);
                        context.startActivity(intent);
                        break;
                    }
                    default:
                        break;
                }
            }
        });

        // praise
        viewHolder.praiseIcon.setOnClickListener(new ViewClickHelper.OnSingleClickListener() {
            @Override
            public void onSingleClick(View view) {
                HotBean bean = items.get(viewHolder.getLayoutPosition());
                // The request is not sent here: animatePraiseIcon first plays the icon animation
                // and sends the request only when the animation ends.
                animatePraiseIcon(bean, viewHolder.praiseIcon, viewHolder.praiseCountText);
            }
        });

        return viewHolder;
    }

    @SuppressLint("ResourceType")
    @Override
    public void onBindViewHolder(HotFeedViewHolder holder, int position) {
        HotBean bean = items.get(position);

        // cover
        GlideImageLoader.loadImageNoAnimation(context, bean.coverPictureUrl, holder.coverImage);

        // title
        if (!TextUtils.isEmpty(bean.title)) {
            // The title view is set to GONE when the title is null or empty, so it takes no space
            // in the card.
            holder.titleText.setVisibility(View.VISIBLE);
            holder.titleText.setText(bean.title);
        } else {
            holder.titleText.setVisibility(View.GONE);
        }

        // content
        holder.playIcon.setVisibility(View.GONE);
        holder.contentText.setVisibility(View.GONE);
        // playIcon and contentText were hidden just above, so a recycled holder never keeps a
        // previous type's views; this switch shows only what the type needs: the play icon for
        // VIDEO, the text for IMAGE_TEXT, and nothing for IMAGE.
        switch (bean.type) {
            case "VIDEO": {
                holder.playIcon.setVisibility(View.VISIBLE);
                break;
            }
            case "IMAGE": {
                break;
            }
            case "IMAGE_TEXT": {
                holder.contentText.setVisibility(View.VISIBLE);
                holder.contentText.setText(bean.content);
                break;
            }
            default:
                break;
        }

        // avatar
        GlideImageLoader.loadImageWithPlaceholder(context, bean.avatarImagePath, holder.avatarImage);

        // badge
        holder.badgeImage.setVisibility(View.GONE);

        // nickname
        holder.nickNameText.setText(bean.nickName);

        // praise
        holder.praiseCountText.setText("" + bean.likes);
        // The count above is set as a string because TextView.setText with a plain int looks up a
        // string resource; here the red drawable marks a praised item and the black one marks an
        // unpraised one.
        if (bean.isPraised) {
            holder.praiseIcon.setBackgroundResource(R.drawable.down_zan_red_normal);
        } else {
            holder.praiseIcon.setBackgroundResource(R.drawable.down_zan_black_normal);
        }
    }

    /**
     * Chooses the animation from the state before any change: a praised item plays the black
     * animation with isClick false, and an unpraised one plays the red animation with isClick
     * true.
     */
    public final void animatePraiseIcon(final HotBean bean, final ImageView icon, final TextView countText) {
        boolean isClick;
        if (bean.isPraised) {
            icon.setBackgroundResource(R.drawable.down_zan_black_anim3);
            isClick = false;
        } else {
            icon.setBackgroundResource(R.drawable.down_zan_red_anim);
            isClick = true;
        }
        // The request is started from the animation-end callback, so the server call waits until
        // the frame animation has finished.
        FrameAnimUtils.startAnimation(icon, isClick, new FrameAnimUtils.AnimationEndListener() {
            @Override
            public void onAnimationEnd() {
                sendPraiseRequest(bean, icon, countText);
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list, which is possible if null was passed to the constructor, shows no rows.
        if (items == null) return 0;
        return items.size();
    }

    /**
     * Asks the server to flip the bean's praise state, then shows the server's answer instead of a
     * local guess.
     */
    public final void sendPraiseRequest(final HotBean bean, final ImageView icon, final TextView countText) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("praisedUid", bean.uId);
            jsonObject.put("contentId", bean.id);
            jsonObject.put("praiseType", 1);
            // status asks for the opposite of the current state: 0 withdraws a praise from a
            // praised item and 1 adds one; for example, isPraised false sends status 1.
            if (bean.isPraised) {
                jsonObject.put("status", 0);
            } else {
                jsonObject.put("status", 1);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String url = "https://content-api.example/api/praise/v1/praiseService/praiseWork";
        BodyRequest request = OkGoUtil.post(url);
        request.upJson(jsonObject);
        request.execute(new JsonCallback<BaseResponse<ZanResultBean>>() {

            @Override
            public void onError(Response<BaseResponse<ZanResultBean>> response) {
                // On failure bean.isPraised has not changed, so the icon goes back to the resting
                // drawable for the old state, replacing the animation drawable set before the
                // request.
                if (bean.isPraised) {
                    icon.setBackgroundResource(R.drawable.down_zan_red_normal);
                } else {
                    icon.setBackgroundResource(R.drawable.down_zan_black_normal);
                }
                ErrorBackUtil.onErrorMsg(response);
            }

            @Override
            public void onSuccess(Response<BaseResponse<ZanResultBean>> response) {
                // The server's praiseStatus and praiseTotal are taken as the result: for example,
                // status 1 with total 12 marks the bean praised, shows the red icon and sets the
                // count to 12.
                int praiseStatus = response.body().data.praiseStatus;
                int praiseTotal = response.body().data.praiseTotal;
                // Posted after every successful praise request, so any EventBus subscriber
                // handling this message can reload.
                EventBus.getDefault().post(new MessageEvent("com.refresh_my_like"));
                if (praiseStatus == 1) {
                    bean.isPraised = true;
                    icon.setBackgroundResource(R.drawable.down_zan_red_normal);
                } else {
                    bean.isPraised = false;
                    icon.setBackgroundResource(R.drawable.down_zan_black_normal);
                }
                // The bean is changed in place, so a later rebind of this row shows the new count
                // and state.
                bean.likes = praiseTotal;
                countText.setText("" + praiseTotal);
            }
        });
    }

    public class HotFeedViewHolder extends RecyclerView.ViewHolder {

        public ImageView coverImage; // 封面

        public TextView contentText; // 图文
        public ImageView playIcon; // 播放图标
        public TextView titleText; // 标题
        public ImageView avatarImage; // 头像
        public ImageView badgeImage; // 徽标
        public TextView nickNameText; // 昵称
        public ImageView praiseIcon; // 点赞
        public TextView praiseCountText; // 点赞量

        public HotFeedViewHolder(View view) {
            super(view);
            coverImage = (ImageView) view.findViewById(R.id.like_discover_feed_img);
            contentText = (TextView) view.findViewById(R.id.like_discover_feed_text);
            playIcon = (ImageView) view.findViewById(R.id.like_discover_feed_play);
            titleText = (TextView) view.findViewById(R.id.like_discover_feed_title);
            avatarImage = (ImageView) view.findViewById(R.id.like_discover_feed_userimg);
            badgeImage = (ImageView) view.findViewById(R.id.like_discover_feed_badge);
            nickNameText = (TextView) view.findViewById(R.id.like_discover_feed_name);
            praiseIcon = (ImageView) view.findViewById(R.id.like_discover_feed_zan_icon);
            praiseCountText = (TextView) view.findViewById(R.id.like_discover_feed_zan_text);
        }
    }

}
