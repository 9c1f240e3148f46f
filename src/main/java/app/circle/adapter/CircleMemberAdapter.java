/*
 * Lists the members of a circle, marks the creator's row, and opens a member's home page when
 * their avatar or nickname is tapped. Rows are bound from IxlelixCircleUserBean fields. Click
 * listeners are attached once per holder in onCreateViewHolder and read the item at the holder's
 * current layout position, so recycled holders still act on the row they show. Follow taps go to
 * onFollow, and unfollow taps go to onUnfollow only after the user confirms in a ConfirmDialog.
 */
package app.circle.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.rendadex.zero.R;
import com.rendadex.zero.business.my.UserHomePageActivity;
import com.rendadex.zero.entity.IxlelixCircleUserBean;

import app.dialog.ConfirmDialog;
import app.util.GlideImageLoader;

import java.util.ArrayList;
import java.util.List;

/*
 * 圈子成员
 */
public class CircleMemberAdapter extends RecyclerView.Adapter<CircleMemberAdapter.MemberViewHolder> {
    public Context context;
    public List<IxlelixCircleUserBean> users = new ArrayList<>();
    /**
     * Set by the caller and read in onBindViewHolder, inside the branch for rows whose role is not
     * CREATOR.
     */
    public boolean isOwner;

    public CircleMemberAdapter(Context context, List<IxlelixCircleUserBean> users, boolean isOwner) {
        super();
        this.context = context;

        this.users = users;
        this.isOwner = isOwner;
    }

    @Override
    public int getItemCount() {
        if (users == null)
            return 0;
        return users.size();
    }

    public class MemberViewHolder extends RecyclerView.ViewHolder {
        public TextView roleText;
        public View removeView;
        public TextView ownerTag;
        public ImageView avatar;
        public TextView nickname;
        public LinearLayout followLayout;
        public TextView unfollowView;
        public TextView followView;
        public TextView adminTag;

        public MemberViewHolder(View itemView) {
            super(itemView);
            roleText = itemView.findViewById(R.id.role_text);
            removeView = itemView.findViewById(R.id.remove_view);
            ownerTag = itemView.findViewById(R.id.owner_tag);
            avatar = itemView.findViewById(R.id.avatar);
            nickname = itemView.findViewById(R.id.nickname);
            followLayout = itemView.findViewById(R.id.follow_layout);
            unfollowView = itemView.findViewById(R.id.unfollow_view);
            followView = itemView.findViewById(R.id.follow_view);
            adminTag = itemView.findViewById(R.id.admin_tag);
        }
    }

    @SuppressLint("ResourceType")
    @Override
    public void onBindViewHolder(final MemberViewHolder holder, int position) {
        IxlelixCircleUserBean user = users.get(position);

        // Putting the constant first keeps a null userRole from throwing; any role other than
        // CREATOR, null included, takes the else branch.
        if ("CREATOR".equals(user.userRole)) {
            holder.adminTag.setVisibility(View.GONE);

            holder.roleText.setVisibility(View.VISIBLE);
            // The owner tag and remove control show only when the list holds more than one entry.
            // For example, a creator plus two members gives a count of 3, so both show; a lone
            // creator hides them.
            if (getItemCount() > 1) {
                holder.ownerTag.setVisibility(View.VISIBLE);
                holder.removeView.setVisibility(View.VISIBLE);
            } else {
                holder.ownerTag.setVisibility(View.GONE);
                holder.removeView.setVisibility(View.GONE);
            }
        } else {
            holder.roleText.setVisibility(View.GONE);
            holder.ownerTag.setVisibility(View.GONE);
            holder.removeView.setVisibility(View.GONE);

            if (isOwner) {
                holder.adminTag.setVisibility(View.VISIBLE);
            } else {
                holder.adminTag.setVisibility(View.GONE);
            }

        }

        //头像处理
        GlideImageLoader.loadImageWithPlaceholder(context, user.avatar, holder.avatar);

        holder.nickname.setText(user.nickname);

        //关注区域
        holder.followLayout.setVisibility(View.GONE);
        // With the line above, this hides the follow area and both follow buttons on every bind;
        // the next line also sets the admin tag to GONE after the role branch has set it.
        holder.unfollowView.setVisibility(View.GONE);
        holder.followView.setVisibility(View.GONE);
        holder.adminTag.setVisibility(View.GONE);
    }


    @Override
    public MemberViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(context);

        View view = inflater.inflate(R.layout.item_circle_member, parent, false);

        // Declared final so the anonymous listeners below can capture it and read its position
        // when clicked.
        final MemberViewHolder holder = new MemberViewHolder(view);

        //点击头像或者昵称跳到用户主页
        View.OnClickListener jumpClick = new com.blankj.utilcode.util.ClickUtils.OnDebouncingClickListener() {
            @Override
            public void onDebouncingClick(View v) {
                Intent intent = new Intent(context, UserHomePageActivity.class);
                // getLayoutPosition is read at click time, not when the listener is made, so the
                // uid belongs to whatever item the recycled holder shows now.
                intent.putExtra("uid",users.get(holder.getLayoutPosition()).uid);
                context.startActivity(intent);
            }
        };
        holder.nickname.setOnClickListener(jumpClick);
        holder.avatar.setOnClickListener(jumpClick);
        //添加关注
        holder.followLayout.setOnClickListener(new com.blankj.utilcode.util.ClickUtils.OnDebouncingClickListener() {
            @Override
            public void onDebouncingClick(View v) {
                // Both the tapped user's uid and the row's current position go to onFollow.
                onFollow(users.get(holder.getLayoutPosition()).uid,holder.getLayoutPosition());
            }
        });
        //取消关注
        View.OnClickListener unfollowClick = new com.blankj.utilcode.util.ClickUtils.OnDebouncingClickListener() {
            @Override
            public void onDebouncingClick(View v) {
                // The unfollow call happens only after the user confirms, and the position is read
                // inside onConfirm, so it reflects the row at that moment.
                final ConfirmDialog confirm = new ConfirmDialog(context, "确认取消关注？", new ConfirmDialog.OnConfirmListener() {
                    @Override
                    public void onConfirm() {
                        onUnfollow(users.get(holder.getLayoutPosition()).uid,holder.getLayoutPosition());
                    }
                });
                confirm.show();
            }
        };
        holder.unfollowView.setOnClickListener(unfollowClick);
        // Both follow-state buttons share one confirm-then-unfollow handler, so a tap on either
        // asks before onUnfollow is called.
        holder.followView.setOnClickListener(unfollowClick);
        return holder;
    }


    public void onUnfollow(String uid,int layoutPosition) {
    }

    public void onFollow(String uid,int layoutPosition) {

    }


}
