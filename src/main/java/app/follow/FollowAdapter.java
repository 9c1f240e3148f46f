/*
 * Binds a list of FollowBean rows into a RecyclerView, showing avatar, auth badge, nickname,
 * signature and one of three action buttons chosen from each bean's status. Button taps are handed
 * to a FollowActionListener with the row's current layout position, and the adapter itself changes
 * no data after a click. A tap elsewhere on the row opens UserHomePageActivity, and the
 * followerMode flag decides which id of the bean is sent as "uid". The list passed to a
 * constructor is kept by reference, so its owner mutates that list and then notifies the adapter.
 */
package app.follow;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.util.GlideImageLoader;
import com.rendadex.zero.business.my.UserHomePageActivity;
import com.rendadex.zero.entity.FollowBean;

import common.click.ViewClickHelper;

import java.util.ArrayList;
import java.util.List;

public class FollowAdapter extends RecyclerView.Adapter<FollowAdapter.FollowViewHolder> {
    public Context context;
    public FollowActionListener listener;
    /**
     * The initial empty list is replaced by whatever list either constructor receives, and that
     * list is held by reference, not copied.
     */
    public List<FollowBean> items = new ArrayList();
    /**
     * When true, row taps pass the bean's uid to the profile screen; when false, its focusUid.
     * Only the four-argument constructor sets it, so the three-argument one leaves it false.
     */
    public boolean followerMode;

    /**
     * Each callback receives an adapter position; acting on the item and refreshing the list is
     * left to the implementer.
     */
    public interface FollowActionListener {
        void onAccept(int i);

        void onReject(int i);

        void onRemove(int i);
    }

    public class FollowViewHolder extends RecyclerView.ViewHolder {
        public ImageView authBadge;
        public ImageView avatar;
        public TextView cancelButton;
        public LinearLayout followButton;
        public LinearLayout itemContainer;
        public TextView nickname;
        public TextView pendingButton;
        public TextView signature;

        public FollowViewHolder(View view) {
            super(view);
            this.itemContainer = (LinearLayout) view.findViewById(2131298204);
            this.avatar = (ImageView) view.findViewById(2131298208);
            this.authBadge = (ImageView) view.findViewById(2131298203);
            this.nickname = (TextView) view.findViewById(2131298210);
            this.signature = (TextView) view.findViewById(2131298209);
            this.followButton = (LinearLayout) view.findViewById(2131298205);
            this.cancelButton = (TextView) view.findViewById(2131298207);
            this.pendingButton = (TextView) view.findViewById(2131298206);
        }
    }

    /**
     * Leaves followerMode at its default false, so row taps open the profile for the bean's
     * focusUid.
     */
    public FollowAdapter(Context context, List<FollowBean> list, FollowActionListener followActionListener) {
        this.context = context;
        this.items = list;
        this.listener = followActionListener;
    }

    public FollowAdapter(Context context, List<FollowBean> list, FollowActionListener followActionListener, boolean followerMode) {
        this.context = context;
        this.items = list;
        this.listener = followActionListener;
        this.followerMode = followerMode;
    }

    @Override
    public void onBindViewHolder(FollowViewHolder followViewHolder, int i) {
        FollowBean followBean = this.items.get(i);
        GlideImageLoader.loadImageWithPlaceholder(this.context, followBean.avatarImagePath, followViewHolder.avatar);
        // Both branches are needed because holders are recycled and would otherwise keep the
        // previous row's badge visibility; GONE also frees the badge's space.
        if (followBean.isAuth) {
            followViewHolder.authBadge.setVisibility(View.VISIBLE);
        } else {
            followViewHolder.authBadge.setVisibility(View.GONE);
        }
        followViewHolder.nickname.setText(followBean.nickname);
        followViewHolder.signature.setText(followBean.signature);
        // Status picks at most one visible button: -1 hides all three, 1 shows only cancelButton,
        // 2 shows only pendingButton, and any other value, for example 0, shows only followButton.
        // Each branch sets all three visibilities because a recycled holder keeps the last row's
        // state.
        int status = followBean.status;
        if (status != -1) {
            if (status == 1) {
                followViewHolder.followButton.setVisibility(View.GONE);
                followViewHolder.cancelButton.setVisibility(View.VISIBLE);
                followViewHolder.pendingButton.setVisibility(View.GONE);
                return;
            } else if (status != 2) {
                followViewHolder.followButton.setVisibility(View.VISIBLE);
                followViewHolder.cancelButton.setVisibility(View.GONE);
                followViewHolder.pendingButton.setVisibility(View.GONE);
                return;
            } else {
                followViewHolder.followButton.setVisibility(View.GONE);
                followViewHolder.cancelButton.setVisibility(View.GONE);
                followViewHolder.pendingButton.setVisibility(View.VISIBLE);
                return;
            }
        } else {
            followViewHolder.followButton.setVisibility(View.GONE);
            followViewHolder.cancelButton.setVisibility(View.GONE);
            followViewHolder.pendingButton.setVisibility(View.GONE);
            return;
        }
    }

    @Override
    public FollowViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // Listeners are attached once here at creation rather than on every bind, so a recycled
        // holder never gains duplicates; attachToRoot is false because RecyclerView adds the view
        // itself.
        View view = LayoutInflater.from(this.context).inflate(2131493370, viewGroup, false);
        FollowViewHolder followViewHolder = new FollowViewHolder(view);
        // followButton maps to onAccept, cancelButton to onReject and pendingButton to onRemove.
        followViewHolder.followButton.setOnClickListener(new ViewClickHelper.OnSingleClickListener() {

            @Override
            public void onSingleClick(View view) {
                // The position is read at click time instead of being captured at bind, so it
                // matches the row's current place after items move.
                FollowAdapter.this.listener.onAccept(followViewHolder.getLayoutPosition());
            }
        });
        followViewHolder.cancelButton.setOnClickListener(new ViewClickHelper.OnSingleClickListener() {

            @Override
            public void onSingleClick(View view) {
                FollowAdapter.this.listener.onReject(followViewHolder.getLayoutPosition());
            }
        });
        followViewHolder.pendingButton.setOnClickListener(new ViewClickHelper.OnSingleClickListener() {

            @Override
            public void onSingleClick(View view) {
                FollowAdapter.this.listener.onRemove(followViewHolder.getLayoutPosition());
            }
        });
        followViewHolder.itemContainer.setOnClickListener(new ViewClickHelper.OnSingleClickListener() {

            @Override
            public void onSingleClick(View view) {
                // The bean is looked up again from items at click time, so the profile opened
                // belongs to the row currently shown at that position.
                FollowBean followBean = FollowAdapter.this.items.get(followViewHolder.getLayoutPosition());
                Intent intent = new Intent(FollowAdapter.this.context, UserHomePageActivity.class);
                if (FollowAdapter.this.followerMode) {
                    intent.putExtra("uid", followBean.uid);
                } else {
                    intent.putExtra("uid", followBean.focusUid);
                }
                FollowAdapter.this.context.startActivity(intent);
            }
        });
        return followViewHolder;
    }

    @Override
    public int getItemCount() {
        List<FollowBean> list = this.items;
        // A null list yields zero rows instead of throwing.
        if (list == null) {
            return 0;
        }
        return list.size();
    }
}
