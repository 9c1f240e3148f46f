/*
 * Shows recommended people with avatar, badges, signature, a follow control and a grid of their
 * works. Tapping the status layout posts a follow request; on success the bean's status becomes 1
 * and the whole list is rebound. Unfollowing is handled by RecommendUnfollowClickListener, which
 * confirms and then sets the status back to 0 through UnfollowConfirmListener and
 * UnfollowCallback. Each bean's status field is the shared state that decides which control its
 * row shows.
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

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lzy.okgo.model.Response;
import com.rendadex.zero.R;
import com.rendadex.zero.business.my.UserHomePageActivity;
import com.rendadex.zero.entity.InterestPeopleBean;
import com.rendadex.zero.net.BaseResponse;
import com.rendadex.zero.net.ErrorBackUtil;
import com.rendadex.zero.net.JsonCallback;
import com.rendadex.zero.net.OkGoUtil;

import common.click.ViewClickHelper.OnSingleClickListener;

import app.util.GlideImageLoader;

import java.util.ArrayList;
import java.util.List;

/** 感兴趣的人adapter */
public class RecommendFollowAdapter extends RecyclerView.Adapter<RecommendFollowAdapter.ViewHolder> {

  public List<InterestPeopleBean> users = new ArrayList<>();
  public Context context;

  public RecommendFollowAdapter(Context context, List<InterestPeopleBean> users) {
    this.context = context;
    this.users = users;
  }

  @Override
  public void onBindViewHolder(ViewHolder holder, int position) {
    // 取数据
    InterestPeopleBean user = users.get(position);
    // 设置数据
    // 头像
    GlideImageLoader.loadImageWithPlaceholder(context, user.avatarImagePath, holder.avatar);
    // 认证
    if (user.isAuth) {
      holder.authBadge.setVisibility(View.VISIBLE);
    } else {
      holder.authBadge.setVisibility(View.GONE);
    }
    // When the user is live, the badge image is loaded from a fixed drawable resource on each
    // bind.
    if (user.isLive) {
      holder.liveBadge.setVisibility(View.VISIBLE);
      GlideImageLoader.loadResImage(context, 2131624292, holder.liveBadge);
    } else {
      holder.liveBadge.setVisibility(View.GONE);
    }
    holder.nickname.setText(user.nickname);
    holder.signature.setText(user.signature);
    // Status 0 shows the follow control and 1 shows the followed label; any other value sets
    // neither, so both views keep whatever the recycled row last had.
    switch (user.status) {
      case 0:
        holder.statusLayout.setVisibility(View.VISIBLE);
        holder.statusLabel.setVisibility(View.GONE);
        break;
      case 1:
        holder.statusLayout.setVisibility(View.GONE);
        holder.statusLabel.setVisibility(View.VISIBLE);
        break;
    }
    // A new three-column grid and WorksAdapter are built on each bind, so a recycled row shows
    // only this user's works; prefetching 3 items fills one grid row.
    GridLayoutManager layoutManager = new GridLayoutManager(context, 3);

    layoutManager.setInitialPrefetchItemCount(3);
    holder.worksRecycler.setLayoutManager(layoutManager);
    WorksAdapter worksAdapter = new WorksAdapter(context, user.worksList, null);
    holder.worksRecycler.setAdapter(worksAdapter);
  }

  @Override
  public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    View view = LayoutInflater.from(context).inflate(2131493349, parent, false);
    final ViewHolder holder = new ViewHolder(view);
    OnSingleClickListener openActivity = new OnSingleClickListener() {
      @Override
      public void onSingleClick(View v) {
        Intent intent = new Intent(context, UserHomePageActivity.class);
        intent.putExtra("uid", users.get(holder.getLayoutPosition()).uid);
        context.startActivity(intent);
      }
    };
    holder.avatar.setOnClickListener(openActivity);
    holder.nickname.setOnClickListener(openActivity);
    holder.signature.setOnClickListener(openActivity);
    holder.statusLayout.setOnClickListener(new OnSingleClickListener() {
      @Override
      public void onSingleClick(View v) {
        // The bean is captured before the request starts, so the success handler updates that same
        // object even if rows move while the request runs.
        InterestPeopleBean bean = users.get(holder.getLayoutPosition());
        OkGoUtil.post("https://api.example/api/customer/v1/userFans/add/"+bean.uid)
            .execute(new JsonCallback<BaseResponse<String>>() {
              @Override
              public void onError(Response<BaseResponse<String>> response) {
                ErrorBackUtil.onErrorMsg(response);
              }

              @Override
              public void onSuccess(Response<BaseResponse<String>> response) {
                // Only the local status changes; notifyDataSetChanged rebinds every row, so this
                // one switches from the follow control to the followed label.
                bean.status = 1;
                notifyDataSetChanged();
              }
            });
      }
    });
    // Unfollowing lives in a separate listener that reads this adapter's users and context fields
    // and refreshes it when the request succeeds.
    holder.statusLabel.setOnClickListener(new RecommendUnfollowClickListener(this, holder));
    return  holder;
  }

  @Override
  public int getItemCount() {
    if (this.users == null) {
      return 0;
    }

    return this.users.size();
  }

  /** ViewHolder */
  public class ViewHolder extends RecyclerView.ViewHolder {
    public ImageView avatar;
    public ImageView authBadge;
    public ImageView liveBadge;
    public TextView nickname;
    public TextView signature;
    public TextView statusLabel;
    public LinearLayout statusLayout;
    public RecyclerView worksRecycler;

    public ViewHolder( View itemView) {
      super(itemView);

      avatar = itemView.findViewById(R.id.interestAvatar);
      authBadge = itemView.findViewById(R.id.authBadge);
      liveBadge = itemView.findViewById(R.id.liveBadge);
      nickname = itemView.findViewById(R.id.interestNickname);
      signature = itemView.findViewById(R.id.signature);
      statusLayout = itemView.findViewById(R.id.statusLayout);
      statusLabel = itemView.findViewById(R.id.statusLabel);
      worksRecycler = itemView.findViewById(R.id.recyclerView);
    }
  }
}
