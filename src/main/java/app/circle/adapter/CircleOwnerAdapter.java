/*
 * Lists circle members so the creator can hand over ownership. The creator's row carries its own
 * label, and every other row shows an invite label. Tapping that label asks for confirmation and
 * then passes the member's uid to OwnerTransferCallback. Tapping an avatar or nickname opens that
 * user's home page. Click handlers are set once per holder and find the current item by layout
 * position.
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
import com.rendadex.zero.entity.IxlelixCircleUserBean;

import common.click.ViewClickHelper.OnSingleClickListener;

import app.dialog.ConfirmDialog;
import app.util.GlideImageLoader;

import java.util.ArrayList;
import java.util.List;

public class CircleOwnerAdapter extends RecyclerView.Adapter<CircleOwnerAdapter.OwnerViewHolder> {

  public Context context;
  public List<IxlelixCircleUserBean> users = new ArrayList<>();
  /**
   * Must be set before a transfer is confirmed, because onConfirm calls it without a null check.
   */
  public OwnerTransferCallback callback;

  public CircleOwnerAdapter(Context context, List<IxlelixCircleUserBean> users, OwnerTransferCallback callback) {
    this.context = context;
    this.users = users;
    this.callback = callback;
  }

  @Override
  @SuppressLint("ResourceType")
  public void onBindViewHolder(final OwnerViewHolder holder, int position) {
    IxlelixCircleUserBean user = users.get(position);
    // Only the CREATOR role gets the creator label; null or any other role is treated as a member
    // who can receive ownership.
    if("CREATOR".equals(user.userRole)){
      holder.creatorLabel.setVisibility(View.VISIBLE);
      // The transfer label and section show on the creator's row only when others are listed. For
      // example, a count of 2 shows them and a count of 1 hides them, since there is no one to
      // transfer to.
      if(getItemCount()>1){
        holder.transferLabel.setVisibility(View.VISIBLE);
        holder.transferSection.setVisibility(View.VISIBLE);
      }else{
        holder.transferLabel.setVisibility(View.GONE);
        holder.transferSection.setVisibility(View.GONE);
      }
      // Hiding the invite label on the creator's row keeps the creator from being offered as a
      // transfer target.
      holder.inviteLabel.setVisibility(View.GONE);
    }else{
      holder.creatorLabel.setVisibility(View.GONE);
      holder.transferLabel.setVisibility(View.GONE);
      holder.transferSection.setVisibility(View.GONE);
      holder.inviteLabel.setVisibility(View.VISIBLE);
    }
    GlideImageLoader.loadImageWithPlaceholder(context, user.avatar, holder.avatar);
    holder.nickname.setText(user.nickname);
  }

  @Override
  public OwnerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    View view = LayoutInflater.from(context)
        .inflate(2131493302, parent, false);
    final OwnerViewHolder holder = new OwnerViewHolder(view);
    // Shared by the avatar and nickname; the uid is looked up at click time from the holder's
    // current position.
    OnSingleClickListener openUserHome = new OnSingleClickListener() {
      @Override
      public void onSingleClick(View v) {
        // 跳转到个人主页
        Intent intent = new Intent(context, UserHomePageActivity.class);
        intent.putExtra("uid", users.get(holder.getLayoutPosition()).uid);
        context.startActivity(intent);
      }
    };
    holder.nickname.setOnClickListener(openUserHome);
    holder.avatar.setOnClickListener(openUserHome);
    holder.inviteLabel.setOnClickListener(new OnSingleClickListener() {
      @Override
      public void onSingleClick(View v) {
        new ConfirmDialog(context, "确认要把圈主移交给ta吗？",
                "移交后，ta将继续履行圈主职责为广大圈友服务。\n示例应用感谢您之前的辛苦付出!",
                new ConfirmDialog.OnConfirmListener() {
                  @Override
                  public void onConfirm() {
                    // The uid is read when the user confirms, using the holder's position at that
                    // moment; the adapter only reports the choice to the callback.
                    callback.transferOwner(users.get(holder.getLayoutPosition()).uid);
                  }
                }).show();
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
   * Implemented by the caller to carry out the transfer for the chosen uid.
   */
  public interface OwnerTransferCallback{
    void transferOwner(String uid);
  }

  /** ViewHolder */
  public class OwnerViewHolder extends RecyclerView.ViewHolder {
    public TextView creatorLabel;
    public View transferSection;
    public TextView transferLabel;
    public ImageView avatar;
    public TextView nickname;
    public TextView inviteLabel;

    public OwnerViewHolder( View itemView) {
      super(itemView);

      creatorLabel = itemView.findViewById(R.id.creatorLabel);
      transferSection = itemView.findViewById(R.id.transferSection);
      transferLabel = itemView.findViewById(R.id.transferLabel);
      avatar = itemView.findViewById(R.id.avatar);
      nickname = itemView.findViewById(R.id.ownerNickname);
      inviteLabel = itemView.findViewById(R.id.inviteLabel);
    }
  }
}
