/*
 * Shows user cards in a RecyclerView with avatar, verified and live badges, nickname, signature
 * and follow state, and sends follow and unfollow requests from the card. Tapping the avatar,
 * nickname or signature opens UserHomePageActivity with that user's uid. The follow control posts
 * an add request and, on success, sets status to 1. The followed label first asks for confirmation
 * in ConfirmDialog, then sends a cancel request and sets status to 0. Either change is written to
 * the shared bean and the whole list is re-bound, so the switch in onBindViewHolder swaps which
 * control is visible.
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

import com.bigman.wmzx.customcardview.library.CardView;
import com.rendadex.zero.R;
import com.rendadex.zero.business.my.UserHomePageActivity;
import com.rendadex.zero.entity.InterestPeopleBean;
import com.rendadex.zero.net.BaseResponse;
import com.rendadex.zero.net.ErrorBackUtil;
import com.rendadex.zero.net.JsonCallback;
import com.rendadex.zero.net.OkGoUtil;

import com.lzy.okgo.model.Response;

import app.dialog.ConfirmDialog;
import app.util.GlideImageLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * 用户适配器
 */
public class UserAdapter extends RecyclerView.Adapter<UserAdapter.UserHolder> {

    public Context context;
    public List<InterestPeopleBean> items = new ArrayList<>(); // 用户列表

    public UserAdapter(Context context, List<InterestPeopleBean> items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public UserHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View rootView = LayoutInflater.from(context).inflate(R.layout.holder_user, parent, false);
        UserHolder holder = new UserHolder(rootView);
        // One debounced listener is shared by the three views that open the user's home page.
        com.blankj.utilcode.util.ClickUtils.OnDebouncingClickListener onItemClickListener = new com.blankj.utilcode.util.ClickUtils.OnDebouncingClickListener() {
            @Override
            public void onDebouncingClick(View view) {
                // The row is looked up at click time so a recycled holder opens the user it
                // currently shows.
                InterestPeopleBean data = items.get(holder.getLayoutPosition());
                Intent intent = new Intent(context, UserHomePageActivity.class);
                intent.putExtra("uid", data.uid);
                context.startActivity(intent);
            }
        };
        holder.avatarView.setOnClickListener(onItemClickListener);
        holder.nicknameText.setOnClickListener(onItemClickListener);
        holder.signatureText.setOnClickListener(onItemClickListener);

        holder.followLayout.setOnClickListener(new com.blankj.utilcode.util.ClickUtils.OnDebouncingClickListener() {
            @Override
            public void onDebouncingClick(View view) {
                // The bean is captured when tapped, so the success callback updates that user even
                // if the rows move before the response arrives.
                final InterestPeopleBean data = items.get(holder.getLayoutPosition());

                // The target user's uid is appended to the request path.
                OkGoUtil.post("https://prod.service.example/api/customer/v1/userFans/add/" + data.uid)
                        .execute(new JsonCallback<BaseResponse<String>>() {
                            @Override
                            public void onError(Response<BaseResponse<String>> response) {
                                // On failure only the error message is shown, and status keeps its
                                // old value.
                                ErrorBackUtil.onErrorMsg(response);
                            }

                            @Override
                            public void onSuccess(Response<BaseResponse<String>> response) {
                                //status 1 为已关注  0为未关注
                                data.status = 1;
                                // Re-binds every row, which hides the follow control and shows the
                                // followed label for this user.
                                notifyDataSetChanged();
                            }
                        });
            }
        });

        holder.followedText.setOnClickListener(new com.blankj.utilcode.util.ClickUtils.OnDebouncingClickListener() {
            @Override
            public void onDebouncingClick(View view) {
                final InterestPeopleBean data = items.get(holder.getLayoutPosition());

                // The cancel request is sent only after the user confirms in the dialog.
                new ConfirmDialog(context, "确认取消关注？", new ConfirmDialog.OnConfirmListener() {
                    @Override
                    public void onConfirm() {
                        OkGoUtil.put("https://prod.service.example/api/customer/v1/userFans/cancel/" + data.uid)
                                .execute(new JsonCallback<BaseResponse<String>>() {
                                    @Override
                                    public void onError(Response<BaseResponse<String>> response) {
                                        ErrorBackUtil.onErrorMsg(response);
                                    }

                                    @Override
                                    public void onSuccess(Response<BaseResponse<String>> response) {
                                        //status 1 为已关注  0为未关注
                                        data.status = 0;
                                        // Re-binds every row, so the follow control shows again
                                        // for this user.
                                        notifyDataSetChanged();
                                    }
                                });
                    }
                }).show();
            }
        });

        return holder;
    }

    @Override
    public void onBindViewHolder(UserHolder holder, int position) {
        // The bean's fields drive every view in the card, so each branch below sets visibility
        // both ways to clear what a recycled holder showed before.
        InterestPeopleBean data = items.get(position);

        GlideImageLoader.loadImage(context, data.avatarImagePath, holder.avatarView);

        //是否通过认证
        if (data.isAuth) {
            holder.authBadge.setVisibility(View.VISIBLE);
        } else {
            holder.authBadge.setVisibility(View.GONE);
        }

        //是否直播
        if (data.isLive) {
            holder.liveBadge.setVisibility(View.VISIBLE);
            GlideImageLoader.loadResImage(context, 2131624292, holder.liveBadge);
        } else {
            holder.liveBadge.setVisibility(View.GONE);
        }

        holder.nicknameText.setText(data.nickname);
        holder.signatureText.setText(data.signature);

        //status 0为未关注，1为已关注
        switch (data.status) {
            case 0:
                holder.followLayout.setVisibility(View.VISIBLE);
                holder.followedText.setVisibility(View.GONE);
                break;
            case 1:
                holder.followLayout.setVisibility(View.GONE);
                holder.followedText.setVisibility(View.VISIBLE);
                break;
        }
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows instead of throwing.
        return items == null ? 0 : items.size();
    }

    public class UserHolder extends RecyclerView.ViewHolder {
        public CardView cardView; //卡片页
        public ImageView avatarView; //头像
        public ImageView authBadge; //认证标志
        public ImageView liveBadge; //直播标志
        public TextView nicknameText; //昵称
        public TextView signatureText; //个性签名
        /**
         * Visible when status is 0; tapping it sends the follow request.
         */
        public LinearLayout followLayout;
        /**
         * Visible when status is 1; tapping it starts the unfollow confirmation.
         */
        public TextView followedText;

        public UserHolder(View itemView) {
            super(itemView);
            cardView = itemView.findViewById(R.id.cv_card);
            avatarView = itemView.findViewById(R.id.iv_avatar);
            authBadge = itemView.findViewById(R.id.iv_badge);
            liveBadge = itemView.findViewById(R.id.iv_live);
            nicknameText = itemView.findViewById(R.id.tv_nickname);
            signatureText = itemView.findViewById(R.id.tv_signature);
            followLayout = itemView.findViewById(R.id.ll_follow);
            followedText = itemView.findViewById(R.id.tv_followed);
        }
    }

}
