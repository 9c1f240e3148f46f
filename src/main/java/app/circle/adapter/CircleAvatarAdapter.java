/*
 * Shows one avatar image per user in a RecyclerView list: each row is inflated from a fixed layout
 * resource, and its ImageView is filled from the user's avatar field through GlideImageLoader,
 * with a placeholder while it loads.
 */
package app.circle.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.rendadex.zero.R;
import com.rendadex.zero.entity.IxlelixCircleUserBean;

import app.util.GlideImageLoader;

import java.util.ArrayList;
import java.util.List;

public class CircleAvatarAdapter extends RecyclerView.Adapter<CircleAvatarAdapter.AvatarViewHolder> {

  public Context context;
  /**
   * The constructor replaces this list with the caller's reference, which may be null; it is not
   * copied, so later changes by the caller show up after the next notify call.
   */
  public List<IxlelixCircleUserBean> users = new ArrayList<>();

  public CircleAvatarAdapter(Context context, List<IxlelixCircleUserBean> users) {
    this.context = context;
    this.users = users;
  }

  @Override
  @SuppressLint("ResourceType")
  public void onBindViewHolder(final AvatarViewHolder holder, int position) {
    final IxlelixCircleUserBean user = users.get(position);
    GlideImageLoader.loadImageWithPlaceholder(context, user.avatar, holder.avatar);
  }

  @Override
  public CircleAvatarAdapter.AvatarViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    View view = LayoutInflater.from(context).inflate(2131493300, parent, false);
    AvatarViewHolder holder = new AvatarViewHolder(view);
    return holder;
  }

  @Override
  public int getItemCount() {
    // A null list counts as empty, so RecyclerView binds no rows instead of throwing.
    if (this.users == null) {
      return 0;
    }
    return this.users.size();
  }

  public class AvatarViewHolder extends RecyclerView.ViewHolder {

    public ImageView avatar;

    public AvatarViewHolder(View itemView) {
      super(itemView);

      avatar = itemView.findViewById(R.id.circleAvatar);
    }
  }
}
