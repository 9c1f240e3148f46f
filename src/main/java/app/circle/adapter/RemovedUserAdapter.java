/*
 * Lists users removed from a circle with avatar, nickname and removal time. A tap on the extra
 * label hands that entry's id to DefriendCallback. A tap on the avatar or nickname opens the
 * user's home page by uid. Rows are bound from CircleUserBean fields, and handlers set once per
 * holder find the item by its current layout position.
 */
package app.circle.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.rendadex.zero.R;
import com.rendadex.zero.business.my.UserHomePageActivity;
import com.rendadex.zero.entity.CircleUserBean;

import common.click.ViewClickHelper.OnSingleClickListener;

import app.util.GlideImageLoader;

import java.util.ArrayList;
import java.util.List;

public class RemovedUserAdapter extends RecyclerView.Adapter<RemovedUserAdapter.RemovedUserViewHolder> {

  public Context context;
  public List<CircleUserBean> users = new ArrayList<>();
  public DefriendCallback callback;

  public RemovedUserAdapter(Context context, List<CircleUserBean> users, DefriendCallback callback) {
    this.context = context;
    this.users = users;
    this.callback = callback;
  }

  @Override
  @SuppressLint("ResourceType")
  public void onBindViewHolder(final RemovedUserViewHolder holder, int position) {
    final CircleUserBean user = users.get(position);
    GlideImageLoader.loadImageWithPlaceholder(context, user.avatarImagePath, holder.avatar);
    holder.nickname.setText(user.nickname);
    // Shows the preformatted time string stored on the bean; no date formatting happens here.
    holder.defriendTimeLabel.setText(user.defriendTimeStr);
  }

  @Override
  public RemovedUserViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    View view = LayoutInflater.from(context)
        .inflate(2131493299, parent, false);
    final RemovedUserViewHolder holder = new RemovedUserViewHolder(view);
    OnSingleClickListener openUserHome = new OnSingleClickListener() {
      @Override
      public void onSingleClick(View v) {
        // 跳转到个人主页
        Intent intent = new Intent(context, UserHomePageActivity.class);
        // Looks up the row by its position at click time, so a recycled holder opens the user it
        // currently shows.
        intent.putExtra("uid", users.get(holder.getLayoutPosition()).uid);
        context.startActivity(intent);
      }
    };
    holder.nickname.setOnClickListener(openUserHome);
    holder.avatar.setOnClickListener(openUserHome);
    holder.extraLabel.setOnClickListener(new OnSingleClickListener() {
      @Override
      public void onSingleClick(View v) {
        // Passes the entry's id rather than its uid, which matches the callback parameter
        // circleUserId; the callback must be set, since it is called without a null check.
        callback.defriend(users.get(holder.getLayoutPosition()).id);
      }
    });
    return  holder;
  }

  @Override
  public int getItemCount() {
    if (this.users == null) {
      return 0;
    }

    return this.users.size();
  }

  /**
   * The adapter only reports which entry was tapped; any request and list update are left to
   * whoever implements this.
   */
  public interface DefriendCallback {
    void defriend(String circleUserId);
  }

  public class RemovedUserViewHolder extends RecyclerView.ViewHolder {
    public ImageView avatar;
    public TextView nickname;
    public TextView defriendTimeLabel;
    public TextView extraLabel;

    public RemovedUserViewHolder(View itemView) {
      super(itemView);

      avatar = itemView.findViewById(R.id.removedUserAvatar);
      nickname = itemView.findViewById(R.id.removedUserNickname);
      defriendTimeLabel = itemView.findViewById(R.id.defriendTimeLabel);
      extraLabel = itemView.findViewById(R.id.extraLabel);
    }
  }
}
