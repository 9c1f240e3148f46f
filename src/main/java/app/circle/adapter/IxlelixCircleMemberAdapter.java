/*
 * Lists circle members with their avatar, their nickname and a badge for the creator, and shows at
 * most the first four members. Tapping a row's container opens the member's profile. A member
 * whose client is AGENT_APP opens AgentUserInfoActivity, and any other member opens
 * UserHomePageActivity. Both activities get the member's uid as the extra named uid.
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
import com.rendadex.zero.business.info.AgentUserInfoActivity;
import com.rendadex.zero.business.my.UserHomePageActivity;
import com.rendadex.zero.entity.IxlelixCircleUserBean;

import common.click.ViewClickHelper.OnSingleClickListener;

import app.util.GlideImageLoader;

import java.util.ArrayList;
import java.util.List;

/** 圈子成员adapter，最多显示4个 */
public class IxlelixCircleMemberAdapter extends RecyclerView.Adapter<IxlelixCircleMemberAdapter.MemberViewHolder> {
  public Context context;
  /**
   * The constructor replaces this default with the list it is given, which may be null.
   * getItemCount counts a null list as empty.
   */
  public List<IxlelixCircleUserBean> users = new ArrayList<>();

  public IxlelixCircleMemberAdapter(Context context, List<IxlelixCircleUserBean> users) {
    this.context = context;
    this.users = users;
  }

  @Override
  @SuppressLint("ResourceType")
  public void onBindViewHolder(IxlelixCircleMemberAdapter.MemberViewHolder holder, int position) {
    // 取数据
    IxlelixCircleUserBean user = users.get(position);
    // 设置数据
    // 头像
    GlideImageLoader.loadImageWithPlaceholder(context, user.avatar, holder.avatar);
    holder.nickname.setText(user.nickname);
    // Only the exact role string CREATOR shows the badge, and a null or any other role hides it.
    // The badge must be hidden explicitly because a recycled row may still show it from a creator
    // bound earlier.
    if("CREATOR".equals(user.userRole)){
      holder.creatorBadge.setVisibility(View.VISIBLE);
    }else{
      holder.creatorBadge.setVisibility(View.GONE);
    }

  }

  @Override
  public IxlelixCircleMemberAdapter.MemberViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    // The inflated row must contain the container view, because a click listener is set on that
    // view right below.
    View view = LayoutInflater.from(context).inflate(2131493301, parent, false);
    final IxlelixCircleMemberAdapter.MemberViewHolder holder = new IxlelixCircleMemberAdapter.MemberViewHolder(view);
    // The listener is set once for each holder that is created. It looks up the member at tap time
    // through getLayoutPosition, so a recycled holder opens the profile of the member it shows at
    // that moment.
    holder.container.setOnClickListener(new OnSingleClickListener() {
      @Override
      public void onSingleClick(View v) {

        if (users.get(holder.getLayoutPosition()).userClient.equals("AGENT_APP")) {
          Intent intent = new Intent(context, AgentUserInfoActivity.class);
          intent.putExtra("uid", users.get(holder.getLayoutPosition()).uid);
          context.startActivity(intent);
        } else {
          Intent intent = new Intent(context, UserHomePageActivity.class);
          intent.putExtra("uid", users.get(holder.getLayoutPosition()).uid);
          context.startActivity(intent);
        }
      }
    });
    return  holder;
  }

  @Override
  public int getItemCount() {
    // Caps the count at four. A list of 7 members shows 4 rows, a list of 3 shows 3 rows, and a
    // null list shows none.
    if (this.users == null) {
      return 0;
    }
    if (this.users.size() > 4) {
      return 4;
    }
    return this.users.size();
  }

  /** ViewHolder */
  public class MemberViewHolder extends RecyclerView.ViewHolder {
    public LinearLayout container;
    public ImageView avatar;
    public TextView nickname;
    public TextView creatorBadge;

    public MemberViewHolder( View itemView) {
      super(itemView);

      container = itemView.findViewById(R.id.container);
      avatar = itemView.findViewById(R.id.memberAvatar);
      nickname = itemView.findViewById(R.id.memberNickname);
      creatorBadge = itemView.findViewById(R.id.creatorBadge);
    }
  }
}
