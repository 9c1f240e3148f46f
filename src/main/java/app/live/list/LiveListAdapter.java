/*
 * Adapter for a live stream list with two row kinds chosen from status: 0 gives a preparing row
 * and any other value a live row. Click handlers are attached once per holder in
 * onCreateViewHolder and look up the bean through getLayoutPosition at click time, so a recycled
 * holder acts on the row it currently shows. Live rows open the stream detail screen, and both
 * kinds open the host's home page from the avatar or nickname. Preparing rows show one of three
 * follow controls, chosen in onBindViewHolder from the follow value, and each control reports its
 * position to a different listener callback.
 */
package app.live.list;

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

import com.blankj.utilcode.util.ToastUtils;
import com.rendadex.zero.R;
import com.rendadex.zero.business.live.LiveDetailActivity;
import com.rendadex.zero.business.my.UserHomePageActivity;
import com.rendadex.zero.entity.LiveBean;

import com.blankj.utilcode.util.ClickUtils;

import app.util.DateFormatter;
import app.util.GlideImageLoader;

import java.util.ArrayList;
import java.util.List;

public class LiveListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Used both for inflating and for startActivity with plain intents. A non-Activity context
     * would need FLAG_ACTIVITY_NEW_TASK, so an Activity should be passed.
     */
    public Context context;
    public List<LiveBean> liveList = new ArrayList<>();
    public OnLiveItemActionListener listener;

    /**
     * The three callbacks match the three follow controls of a preparing row: primary for the
     * follow button shown at follow -1, secondary for the layout shown at 0, and tertiary for the
     * label shown at 1 or 2. Each receives the holder's layout position.
     */
    public interface OnLiveItemActionListener {
        /**
         * 直播列表条目点击回调
         * position 点击条目位置
         */
        void onPrimaryAction(int position);

        void onSecondaryAction(int position);

        void onTertiaryAction(int position);
    }

    public LiveListAdapter(Context context, List<LiveBean> liveList, OnLiveItemActionListener listener) {
        this.context = context;
        this.liveList = liveList;
        this.listener = listener;
    }

    @Override
    public int getItemViewType(int position) {
        // For example, status 0 returns 2, and status 1 or any other value returns 1;
        // onCreateViewHolder and onBindViewHolder test for these two numbers.
        if (liveList.get(position).status == 0) {
            return 2;  //准备中
        } else {
            return 1;  //直播中
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Any type other than 1 falls to the preparing branch, which matches getItemViewType
        // returning only 1 or 2.
        if (viewType == 1) {
            View view = LayoutInflater.from(context).inflate(R.layout.item_live_list_item_on, parent, false);
            final LiveViewHolder holder = new LiveViewHolder(view);
            holder.cover.setOnClickListener(new ClickUtils.OnDebouncingClickListener() {
                @Override
                public void onDebouncingClick(View v) {
                    Intent intent = new Intent(context, LiveDetailActivity.class);
                    // Passes the stream id under the key id; the position is read on click, not
                    // captured when the holder is created.
                    intent.putExtra("id", liveList.get(holder.getLayoutPosition()).id);
                    context.startActivity(intent);
                }
            });

            // One debounced listener is shared by the avatar and the nickname, and both open the
            // profile with the uid extra.
            ClickUtils.OnDebouncingClickListener onSingleClickListener = new ClickUtils.OnDebouncingClickListener() {
                @Override
                public void onDebouncingClick(View v) {
                    Intent intent = new Intent(context, UserHomePageActivity.class);
                    intent.putExtra("uid", liveList.get(holder.getLayoutPosition()).uid);
                    context.startActivity(intent);
                }
            };
            holder.avatar.setOnClickListener(onSingleClickListener);
            holder.nickname.setOnClickListener(onSingleClickListener);
            return holder;
        } else {
            View view = LayoutInflater.from(context).inflate(R.layout.item_live_list_item_off, parent, false);
            final PreparingViewHolder holder = new PreparingViewHolder(view);

            ClickUtils.OnDebouncingClickListener onSingleClickListener = new ClickUtils.OnDebouncingClickListener() {
                @Override
                public void onDebouncingClick(View v) {
                    Intent intent = new Intent(context, UserHomePageActivity.class);
                    intent.putExtra("uid", liveList.get(holder.getLayoutPosition()).uid);
                    context.startActivity(intent);
                }
            };
            holder.avatar.setOnClickListener(onSingleClickListener);
            holder.nickname.setOnClickListener(onSingleClickListener);

            // Only the control made visible in onBindViewHolder can be tapped, so each callback
            // fires for its matching follow state. The listener must be non-null.
            holder.followButton.setOnClickListener(new ClickUtils.OnDebouncingClickListener() {
                @Override
                public void onDebouncingClick(View v) {
                    listener.onPrimaryAction(holder.getLayoutPosition());
                }
            });
            holder.followingLayout.setOnClickListener(new ClickUtils.OnDebouncingClickListener() {
                @Override
                public void onDebouncingClick(View v) {
                    listener.onSecondaryAction(holder.getLayoutPosition());
                }
            });
            holder.followedLabel.setOnClickListener(new ClickUtils.OnDebouncingClickListener() {
                @Override
                public void onDebouncingClick(View v) {
                    listener.onTertiaryAction(holder.getLayoutPosition());
                }
            });
            holder.cover.setOnClickListener(new ClickUtils.OnDebouncingClickListener() {
                @Override
                public void onDebouncingClick(View v) {
                    // Follow 0, 1 or 2 shows a short toast saying the host is preparing; -1 or any
                    // other value makes the tap do nothing.
                    int follow = liveList.get(holder.getLayoutPosition()).follow;
                    if (follow == 0 || follow == 1 || follow == 2) {
                        ToastUtils.showShort("主播准备素材中");
                    }
                }
            });
            return holder;
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        LiveBean liveBean = liveList.get(position);
        // The type is recomputed from the same bean, so the holder cast below matches the holder
        // created for that type.
        int viewType = getItemViewType(position);
        if (viewType == 1) {
            // 直播中状态的数据填充
            LiveViewHolder liveHolder = (LiveViewHolder) holder;
            // 加载直播封面和头像
            GlideImageLoader.loadImageNoAnimation(context, liveBean.liveImg, liveHolder.cover);
            // The title is hidden when empty and shown again otherwise, because a recycled row may
            // carry a previous visibility.
            if (TextUtils.isEmpty(liveBean.title)) {
                liveHolder.title.setVisibility(View.GONE);
            } else {
                liveHolder.title.setVisibility(View.VISIBLE);
                liveHolder.title.setText(liveBean.title);
            }
            GlideImageLoader.loadImageWithPlaceholder(context, liveBean.avatarImagePath, liveHolder.avatar);
            if (liveBean.isAuth) {
                liveHolder.authBadge.setVisibility(View.VISIBLE);
            } else {
                liveHolder.authBadge.setVisibility(View.GONE);
            }
            // The live badge is a fixed resource, reloaded on each bind.
            GlideImageLoader.loadResImage(context, R.mipmap.label_living, liveHolder.liveBadge);
            liveHolder.nickname.setText(liveBean.nickname);
        } else if (viewType == 2) {
            final PreparingViewHolder preparingHolder = (PreparingViewHolder) holder;
            GlideImageLoader.loadImageNoAnimation(context, liveBean.liveImg, preparingHolder.cover);
            if (TextUtils.isEmpty(liveBean.title)) {
                preparingHolder.title.setVisibility(View.GONE);
            } else {
                preparingHolder.title.setVisibility(View.VISIBLE);
                preparingHolder.title.setText(liveBean.title);
            }
            GlideImageLoader.loadImageWithPlaceholder(context, liveBean.avatarImagePath, preparingHolder.avatar);
            if (liveBean.isAuth) {
                preparingHolder.authBadge.setVisibility(View.VISIBLE);
            } else {
                preparingHolder.authBadge.setVisibility(View.GONE);
            }
            // The start time is formatted by DateFormatter with a start label appended.
            preparingHolder.startTime.setText(DateFormatter.formatTime(liveBean.startTime) + "开播");
            preparingHolder.nickname.setText(liveBean.nickname);
            // 根据follow状态配置UI
            switch (liveBean.follow) {
                // Exactly one control shows for each known state. A follow value outside -1 to 2
                // matches no case and leaves the three views as a previous bind set them.
                case -1:
                    preparingHolder.followButton.setVisibility(View.VISIBLE);
                    preparingHolder.followingLayout.setVisibility(View.GONE);
                    preparingHolder.followedLabel.setVisibility(View.GONE);
                    break;
                case 0:
                    preparingHolder.followButton.setVisibility(View.GONE);
                    preparingHolder.followingLayout.setVisibility(View.VISIBLE);
                    preparingHolder.followedLabel.setVisibility(View.GONE);
                    break;
                case 1:
                case 2:
                    preparingHolder.followButton.setVisibility(View.GONE);
                    preparingHolder.followingLayout.setVisibility(View.GONE);
                    preparingHolder.followedLabel.setVisibility(View.VISIBLE);
                    break;
            }
        }
    }

    @Override
    public int getItemCount() {
        // A null list yields zero rows, so no row is created or bound for it.
        if (liveList == null) {
            return 0;
        }
        return liveList.size();
    }

    /**
     * Row views for a live stream; the ids come from item_live_list_item_on.
     */
    public class LiveViewHolder extends RecyclerView.ViewHolder {

        public ImageView cover;
        public ImageView liveBadge;
        public TextView title;
        public ImageView avatar;
        public ImageView authBadge;
        public TextView nickname;

        public LiveViewHolder(View view) {
            super(view);
            cover = view.findViewById(R.id.iv_live_cover);
            liveBadge = view.findViewById(R.id.iv_live_badge);
            title = view.findViewById(R.id.tv_live_title);
            avatar = view.findViewById(R.id.iv_live_avatar);
            authBadge = view.findViewById(R.id.iv_auth_badge);
            nickname = view.findViewById(R.id.tv_live_nickname);
        }
    }

    /**
     * Row views for a preparing stream, including the three mutually exclusive follow controls;
     * the ids come from item_live_list_item_off.
     */
    public class PreparingViewHolder extends RecyclerView.ViewHolder {

        public ImageView cover;
        public ImageView avatar;
        public ImageView authBadge;
        public TextView nickname;
        public TextView title;
        public TextView startTime;
        public TextView followButton;      //关注按钮
        public LinearLayout followingLayout;
        public TextView followedLabel;

        public PreparingViewHolder(View view) {
            super(view);
            cover = view.findViewById(R.id.iv_prepare_cover);
            title = view.findViewById(R.id.tv_prepare_title);
            avatar = view.findViewById(R.id.iv_prepare_avatar);
            authBadge = view.findViewById(R.id.iv_prepare_badge);
            nickname = view.findViewById(R.id.tv_prepare_nickname);
            startTime = view.findViewById(R.id.tv_prepare_time);
            followButton = view.findViewById(R.id.tv_prepare_follow_label);
            followingLayout = view.findViewById(R.id.ll_prepare_follower_layout);
            followedLabel = view.findViewById(R.id.tv_prepare_following_label);
        }
    }
}
