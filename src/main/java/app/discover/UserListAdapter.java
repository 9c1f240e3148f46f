/*
 * Binds search-result users to rows showing avatar, verification badge, nickname, fan count,
 * member number and a follow control whose form depends on status. Click listeners are attached
 * once per holder in onCreateViewHolder. They find the user by the holder's layout position at
 * click time, so they stay correct as rows are recycled. Follow and unfollow requests change the
 * user's status on success and then rebind every row. The users list is the caller's instance, so
 * the fragment's changes show once it notifies.
 */
package app.discover;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.dialog.ConfirmDialog;
import app.util.GlideImageLoader;

import com.rendadex.zero.R;
import com.rendadex.zero.business.my.UserHomePageActivity;
import com.rendadex.zero.entity.SearchUserBean;
import com.rendadex.zero.net.BaseResponse;
import com.rendadex.zero.net.ErrorBackUtil;
import com.rendadex.zero.net.JsonCallback;
import com.rendadex.zero.net.OkGoUtil;

import common.click.ViewClickHelper.OnSingleClickListener;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

public class UserListAdapter extends RecyclerView.Adapter<UserListAdapter.UserViewHolder> {

    private Context context;
    private List<SearchUserBean> users = new ArrayList<>();
    /**
     * Keeps at most one fraction digit and drops it when zero, so 1.0 prints as 1 and 1.56 as 1.6.
     */
    private DecimalFormat countFormat = new DecimalFormat("#.#");

    public UserListAdapter(Context context, List<SearchUserBean> users) {
        this.context = context;
        this.users = users;
    }

    @Override
    public UserViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_user, parent, false);
        final UserViewHolder holder = new UserViewHolder(view);
        // The avatar, nickname, fan count and member number all open the user's home page, passing
        // uid as an extra.
        OnSingleClickListener onSingleClickListener = new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                Intent intent = new Intent(context, UserHomePageActivity.class);
                intent.putExtra("uid", users.get(holder.getLayoutPosition()).uid);
                context.startActivity(intent);
            }
        };
        holder.avatar.setOnClickListener(onSingleClickListener);
        holder.nicknameText.setOnClickListener(onSingleClickListener);
        holder.fansText.setOnClickListener(onSingleClickListener);
        holder.serialNumberText.setOnClickListener(onSingleClickListener);

        holder.followLayout.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                // Follow sends a POST for this uid; on success status becomes 1, which
                // onBindViewHolder shows as the following label.
                final SearchUserBean user = users.get(holder.getLayoutPosition());
                OkGoUtil.post("https://account-api.example/api/customer/v1/userFans/add/" + user.uid)
                        .execute(new JsonCallback<BaseResponse<String>>() {
                            @Override
                            public void onSuccess(com.lzy.okgo.model.Response<BaseResponse<String>> response) {
                                user.status = 1;
                                notifyDataSetChanged();
                            }

                            @Override
                            public void onError(com.lzy.okgo.model.Response<BaseResponse<String>> response) {
                                ErrorBackUtil.onErrorMsg(response);
                            }
                        });
            }
        });
        // Shared by the following and followed labels, this listener asks for confirmation, then
        // sends a PUT to cancel; success sets status 0, which brings the follow button back.
        OnSingleClickListener onCancelFollowListener = new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                final SearchUserBean user = users.get(holder.getLayoutPosition());
                ConfirmDialog confirmDialog = new ConfirmDialog(context, "确认取消关注？", new ConfirmDialog.OnConfirmListener() {
                    @Override
                    public void onConfirm() {
                        OkGoUtil.put("https://account-api.example/api/customer/v1/userFans/cancel/" + user.uid)
                                .execute(new JsonCallback<BaseResponse<String>>() {
                                    @Override
                                    public void onSuccess(com.lzy.okgo.model.Response<BaseResponse<String>> response) {
                                        user.status = 0;
                                        notifyDataSetChanged();
                                    }

                                    @Override
                                    public void onError(com.lzy.okgo.model.Response<BaseResponse<String>> response) {
                                        ErrorBackUtil.onErrorMsg(response);
                                    }
                                });
                    }
                });
                confirmDialog.show();
            }
        };
        holder.followingText.setOnClickListener(onCancelFollowListener);
        holder.followedText.setOnClickListener(onCancelFollowListener);
        return holder;
    }

    @Override
    public void onBindViewHolder(UserViewHolder holder, int position) {
        SearchUserBean user = users.get(position);
        // The avatar loads through the app's Glide helper, which takes a placeholder.
        GlideImageLoader.loadImageWithPlaceholder(context,user.avatarImagePath,holder.avatar);
        if (user.isAuth){
            holder.authIcon.setVisibility(View.VISIBLE);
        }else {
            holder.authIcon.setVisibility(View.GONE);
        }
        holder.nicknameText.setText(user.nickname);
        // Counts under 10000 print as whole numbers; larger counts are divided by 10000 and given
        // the suffix, so 15600 becomes 1.56 and displays as 1.6.
        holder.fansText.setText("粉丝：" + (user.fansCount < 10000 ? user.fansCount : countFormat.format(user.fansCount / 10000.0) + "万"));
        holder.serialNumberText.setText("会员号：" + user.serialNumber);
        // Status 1 shows the following label, 2 the followed label, 0 the follow button, and -1
        // hides all three; any other value keeps whatever visibility the recycled row last had.
        switch (user.status){
            case 1:
                holder.followLayout.setVisibility(View.GONE);
                holder.followingText.setVisibility(View.VISIBLE);
                holder.followedText.setVisibility(View.GONE);
                break;
            case 2:
                holder.followLayout.setVisibility(View.GONE);
                holder.followingText.setVisibility(View.GONE);
                holder.followedText.setVisibility(View.VISIBLE);
                break;
            case 0:
                holder.followLayout.setVisibility(View.VISIBLE);
                holder.followingText.setVisibility(View.GONE);
                holder.followedText.setVisibility(View.GONE);
                break;
            case -1:
                holder.followLayout.setVisibility(View.GONE);
                holder.followingText.setVisibility(View.GONE);
                holder.followedText.setVisibility(View.GONE);
                break;
        }
    }

    @Override
    public int getItemCount() {
        // A null list reports zero rows.
        return users == null ? 0 : users.size();
    }

    /**
     * Caches the row's child views so binding skips repeated lookups; the three follow views are
     * toggled by status.
     */
    class UserViewHolder extends RecyclerView.ViewHolder {
        ImageView avatar;
        ImageView authIcon;
        TextView nicknameText;
        TextView fansText;
        TextView serialNumberText;
        LinearLayout followLayout;
        TextView followingText;
        TextView followedText;

        public UserViewHolder(View itemView) {
            super(itemView);
            avatar = itemView.findViewById(R.id.user_avatar);
            authIcon = itemView.findViewById(R.id.user_auth_icon);
            nicknameText = itemView.findViewById(R.id.user_nickname);
            fansText = itemView.findViewById(R.id.user_fans);
            serialNumberText = itemView.findViewById(R.id.user_serial_number);

            followLayout = itemView.findViewById(R.id.follow_layout);
            followingText = itemView.findViewById(R.id.following_text);
            followedText = itemView.findViewById(R.id.followed_text);
        }
    }
}
