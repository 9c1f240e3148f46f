/*
 * Shows topic content cards: a cover, an optional title, a video icon or text snippet chosen by
 * content type, the author's avatar, auth badge and nickname, and a praise button with a count.
 * Listeners are attached once per holder and find the current item by layout position when
 * clicked. A praise tap first plays a frame animation toward the toggled state and only sends the
 * praise request after that animation ends. The server's reply writes isPraised and likes back
 * into the same bean object, so the list entry and the row agree on later rebinds. A cover tap
 * opens an image, video or image-text detail screen by type, and an avatar or nickname tap opens
 * the author's home page.
 */
package app.topic.list;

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

import com.rendadex.zero.R;
import com.rendadex.zero.business.detail.ContentDetailActivity;
import com.rendadex.zero.business.detail.VideoDetailActivity;
import com.rendadex.zero.business.my.UserHomePageActivity;
import com.rendadex.zero.entity.MessageEvent;
import com.rendadex.zero.entity.TopicDetailListBean;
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

public class TopicDetailAdapter extends RecyclerView.Adapter<TopicDetailAdapter.TopicDetailViewHolder> {
    private Context context;
    private List<TopicDetailListBean> items = new ArrayList<>();

    public TopicDetailAdapter(Context context, List<TopicDetailListBean> items) {
        this.context = context;
        this.items = items;
    }


    @SuppressLint("ResourceType")
    @Override
    public void onBindViewHolder(final TopicDetailViewHolder holder, final int position) {
        final TopicDetailListBean bean = items.get(position);
        GlideImageLoader.loadImageNoAnimation(context, bean.coverImageUrl, holder.cover);
        // A null or empty title hides the title view. Both branches set visibility so a recycled
        // row does not keep the previous item's state.
        if (TextUtils.isEmpty(bean.title)) {
            holder.title.setVisibility(View.GONE);
        } else {
            holder.title.setVisibility(View.VISIBLE);
            holder.title.setText(bean.title);
        }

        // Both optional views are hidden first and the type switch then reveals at most one, so a
        // recycled row never keeps a previous item's video icon or text. Any type other than the
        // three listed leaves both hidden.
        holder.videoIcon.setVisibility(View.GONE);
        holder.text.setVisibility(View.GONE);
        // bean.type must be non-null, since a switch on a null String throws NullPointerException.
        switch (bean.type) {
            case "IMAGE":
                break;
            case "VIDEO":
                holder.videoIcon.setVisibility(View.VISIBLE);
                break;
            case "IMAGE_TEXT":
                holder.text.setVisibility(View.VISIBLE);
                holder.text.setText(bean.text);
                break;
        }
        GlideImageLoader.loadImageWithPlaceholder(context, bean.avatarImagePath, holder.avatar);
        if (bean.isAuth) {
            holder.authBadge.setVisibility(View.VISIBLE);
        } else {
            holder.authBadge.setVisibility(View.GONE);
        }
        holder.nickname.setText(bean.nickName);
        // The int is turned into a String first because setText(int) would treat the number as a
        // string resource id.
        holder.praiseCount.setText(bean.likes + "");

        // Shows the resting icon for the current state; requestPraise restores these same two
        // icons after a reply.
        if (bean.isPraised) {
            holder.praiseButton.setBackgroundResource(R.drawable.icon_zan_on);
        } else {
            holder.praiseButton.setBackgroundResource(R.drawable.icon_zan_off);
        }
    }

    @Override
    public TopicDetailViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_write_content_list, parent, false);
        final TopicDetailViewHolder holder = new TopicDetailViewHolder(view);

        // This one listener is shared by the avatar and the nickname, and both open the author's
        // home page with a "uid" extra.
        ClickUtils.OnDebouncingClickListener userPageClickListener = new ClickUtils.OnDebouncingClickListener() {
            @Override
            public void onDebouncingClick(View view) {
                Intent intent = new Intent(context, UserHomePageActivity.class);
                intent.putExtra("uid", items.get(holder.getLayoutPosition()).uid);
                context.startActivity(intent);
            }
        };

        holder.avatar.setOnClickListener(userPageClickListener);
        holder.nickname.setOnClickListener(userPageClickListener);

        final ClickUtils.OnDebouncingClickListener praiseListener = new ClickUtils.OnDebouncingClickListener() {
            @Override
            public void onDebouncingClick(View view) {
                // The bean is fetched at click time and that same object is passed along, so the
                // later server reply updates this list entry directly.
                TopicDetailListBean bean = items.get(holder.getLayoutPosition());
                playPraiseAnimation(bean, holder.praiseButton, holder.praiseCount);
            }
        };

        holder.praiseButton.setOnClickListener(praiseListener);

        holder.cover.setOnClickListener(new ClickUtils.OnDebouncingClickListener() {
            @Override
            public void onDebouncingClick(View view) {
                TopicDetailListBean bean = items.get(holder.getLayoutPosition());
                // IMAGE and IMAGE_TEXT both open ContentDetailActivity, but only IMAGE adds
                // isImage=true. VIDEO opens VideoDetailActivity. A tap on any other type does
                // nothing.
                switch (bean.type) {
                    case "IMAGE":
                        Intent imageIntent = new Intent(context, ContentDetailActivity.class);
                        imageIntent.putExtra("releaseId", bean.productId);
                        imageIntent.putExtra("isImage", true);
                        context.startActivity(imageIntent);
                        break;
                    case "VIDEO":
                        Intent videoIntent = new Intent(context, VideoDetailActivity.class);
                        videoIntent.putExtra("releaseId", bean.productId);
                        context.startActivity(videoIntent);
                        break;
                    case "IMAGE_TEXT":
                        Intent intent = new Intent(context, ContentDetailActivity.class);
                        intent.putExtra("releaseId", bean.productId);
                        context.startActivity(intent);
                        break;
                }

            }
        });
        return holder;
    }


    /**
     * 执行点赞动画，结束后提交点赞请求
     */
    private void playPraiseAnimation(final TopicDetailListBean bean, final ImageView praiseButton, final TextView praiseCount) {
        // isPraise is the target state, the opposite of the current isPraised. It selects the
        // cancel or praise frame drawable and tells the animation helper which way to play.
        // bean.isPraised itself changes only when the server replies with success.
        boolean isPraise;
        if (bean.isPraised) {
            isPraise = false;
            praiseButton.setBackgroundResource(R.drawable.frame_cancel_praise);

        } else {
            isPraise = true;
            praiseButton.setBackgroundResource(R.drawable.frame_praise);

        }

        // requestPraise is called from the animation-end callback, so the network request goes out
        // only after the frames finish.
        FrameAnimUtils.startAnimation(praiseButton, isPraise, new FrameAnimUtils.AnimationEndListener() {
            @Override
            public void onAnimationEnd() {
                requestPraise(bean, praiseButton, praiseCount);
            }
        });

    }


    @Override
    public int getItemCount() {
        // A null list counts as zero rows.
        if (items == null) {
            return 0;
        }
        return items.size();
    }

    public class TopicDetailViewHolder extends RecyclerView.ViewHolder {
        public TextView title;
        public ImageView avatar;
        public TextView nickname;
        public ImageView praiseButton;
        public TextView praiseCount;
        public ImageView authBadge;
        public ImageView cover;
        public ImageView videoIcon;
        public TextView text;

        public TopicDetailViewHolder(View itemView) {
            super(itemView);
            cover = itemView.findViewById(R.id.cover);
            text = itemView.findViewById(R.id.text);
            videoIcon = itemView.findViewById(R.id.videoIcon);
            title = itemView.findViewById(R.id.title);
            avatar = itemView.findViewById(R.id.avatar);
            authBadge = itemView.findViewById(R.id.authBadge);
            nickname = itemView.findViewById(R.id.nickname);
            praiseButton = itemView.findViewById(R.id.praiseButton);
            praiseCount = itemView.findViewById(R.id.praiseCount);
        }
    }

    // 提交点赞状态，成功后同步按钮与点赞数
    private void requestPraise(final TopicDetailListBean bean, final ImageView praiseButton, final TextView praiseCount) {
        // The body carries the author's uid, the content's productId and praiseType 1. status is 0
        // to withdraw an existing praise and 1 to add one; for example, a bean with isPraised true
        // sends status 0.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("praisedUid", bean.uid);
            jsonObject.put("contentId", bean.productId);
            jsonObject.put("praiseType", 1);
            if (bean.isPraised) {
                jsonObject.put("status", 0);

            } else {
                jsonObject.put("status", 1);

            }
        } catch (JSONException e) {
            // A JSONException is only logged, and the request still goes out with whichever fields
            // were put before it.
            e.printStackTrace();
        }
        com.lzy.okgo.request.base.BodyRequest request = OkGoUtil.post("https://api.example/api/praise/v1/praiseService/praiseWork");
        request.upJson(jsonObject);
        request.execute(new JsonCallback<BaseResponse<ZanResultBean>>() {
            @Override
            public void onError(com.lzy.okgo.model.Response<BaseResponse<ZanResultBean>> response) {
                // On failure the button returns to the static icon for the unchanged isPraised,
                // replacing the animation's last frame. The count is left as it was.
                if (bean.isPraised) {
                    praiseButton.setBackgroundResource(R.drawable.icon_zan_on);
                } else {
                    praiseButton.setBackgroundResource(R.drawable.icon_zan_off);
                }

                ErrorBackUtil.onErrorMsg(response);
            }

            @Override
            public void onSuccess(com.lzy.okgo.model.Response<BaseResponse<ZanResultBean>> response) {
                // The server reply decides the result: praiseStatus 1 means praised and any other
                // value means not praised. praiseTotal replaces likes rather than being added
                // locally. For example, a reply with praiseStatus 1 and praiseTotal 12 sets
                // isPraised true and shows "12".
                int praiseStatus = response.body().data.praiseStatus;
                int praiseTotal = response.body().data.praiseTotal;

                // This event is posted on every success, whether a praise was added or removed,
                // before the row itself is updated.
                org.greenrobot.eventbus.EventBus.getDefault().post(new MessageEvent("com.refresh_my_like"));

                if (praiseStatus == 1) {
                    bean.isPraised = true;
                    praiseButton.setBackgroundResource(R.drawable.icon_zan_on);
                } else {
                    bean.isPraised = false;
                    praiseButton.setBackgroundResource(R.drawable.icon_zan_off);
                }
                bean.likes = praiseTotal;
                praiseCount.setText(praiseTotal + "");
            }
        });
    }
}
