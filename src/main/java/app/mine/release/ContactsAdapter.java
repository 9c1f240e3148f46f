/*
 * Binds a list of contacts into rows and drives follow, unfollow, profile and invite actions from
 * them. Rows whose focusUid is empty show the contact's plain name and an invite control. Other
 * rows show the nickname, a contact-name line and one follow-state view chosen by status.
 * Following sets a bean's status to 1. Unfollowing goes through UnfollowListener,
 * UnfollowConfirmListener and UnfollowCallback and sets it back to 0. Each change edits the shared
 * bean in place and rebinds the whole list with notifyDataSetChanged.
 */
package app.mine.release;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.ToastUtils;
import com.rendadex.zero.R;
import com.rendadex.zero.business.my.UserHomePageActivity;
import com.rendadex.zero.entity.ContactsBean;
import com.rendadex.zero.entity.ShareAPPBean;
import com.rendadex.zero.net.BaseResponse;
import com.rendadex.zero.net.ErrorBackUtil;
import com.rendadex.zero.net.JsonCallback;
import com.rendadex.zero.net.OkGoUtil;

import java.util.ArrayList;
import java.util.List;

import app.util.GlideImageLoader;

public class ContactsAdapter extends RecyclerView.Adapter<ContactsAdapter.ContactViewHolder> {

    /**
     * Used for image loading, layout inflation, starting the profile screen and building the
     * unfollow dialog; the click handlers and UnfollowListener read it when a row is tapped.
     */
    public Context context;
    /**
     * The constructor replaces this with the caller's list reference, so the caller and this
     * adapter share the same beans, and status changes made here are visible in that list.
     */
    public List<ContactsBean> contacts = new ArrayList<>();

    public ContactsAdapter(Context context, List<ContactsBean> contacts) {
        this.context = context;
        this.contacts = contacts;
    }

    @Override
    public void onBindViewHolder(@NonNull ContactViewHolder holder, int position) {
        ContactsBean contactsBean = contacts.get(position);
        GlideImageLoader.loadImageWithPlaceholder(context, contactsBean.avatarImagePath, holder.avatarView);
        // An empty or null focusUid selects the invite layout. The plain contact name goes into
        // the nickname slot, and the name line and the follow, following and mutual views are
        // hidden.
        if (TextUtils.isEmpty(contactsBean.focusUid)) {
            holder.nameView.setVisibility(View.GONE);
            holder.nicknameView.setText(contactsBean.name);
            holder.followLayout.setVisibility(View.GONE);
            holder.followingView.setVisibility(View.GONE);
            holder.mutualView.setVisibility(View.GONE);
            holder.inviteView.setVisibility(View.VISIBLE);
        } else {
            holder.nameView.setVisibility(View.VISIBLE);
            holder.nicknameView.setText(contactsBean.nickname);
            holder.nameView.setText("联系人：" + contactsBean.name);
            // status picks the visible control: 0 shows the follow button, 1 the following view, 2
            // the mutual view, and -1 hides all four. Each of these cases sets every view
            // explicitly, because a recycled holder may still carry another row's visibility.
            switch (contactsBean.status) {
                case 0:
                    holder.followLayout.setVisibility(View.VISIBLE);
                    holder.followingView.setVisibility(View.GONE);
                    holder.mutualView.setVisibility(View.GONE);
                    holder.inviteView.setVisibility(View.GONE);
                    break;
                case 1:
                    holder.followLayout.setVisibility(View.GONE);
                    holder.followingView.setVisibility(View.VISIBLE);
                    holder.mutualView.setVisibility(View.GONE);
                    holder.inviteView.setVisibility(View.GONE);
                    break;
                case 2:
                    holder.followLayout.setVisibility(View.GONE);
                    holder.followingView.setVisibility(View.GONE);
                    holder.mutualView.setVisibility(View.VISIBLE);
                    holder.inviteView.setVisibility(View.GONE);
                    break;
                case -1:
                    holder.followLayout.setVisibility(View.GONE);
                    holder.followingView.setVisibility(View.GONE);
                    holder.mutualView.setVisibility(View.GONE);
                    holder.inviteView.setVisibility(View.GONE);
                    break;
                default:
                    break;
            }
        }
    }

    @NonNull
    @Override
    public ContactViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_contacts, parent, false);
        final ContactViewHolder holder = new ContactViewHolder(view);
        // Listeners are attached once per holder and look up the bean through getLayoutPosition at
        // click time, since a recycled holder shows different rows over its life. Only a bean with
        // a focusUid opens the profile screen, passed as the uid extra.
        holder.avatarView.setOnClickListener(new com.blankj.utilcode.util.ClickUtils.OnDebouncingClickListener() {
            @Override
            public void onDebouncingClick(View v) {
                ContactsBean contactsBean = contacts.get(holder.getLayoutPosition());
                if (!TextUtils.isEmpty(contactsBean.focusUid)) {
                    Intent intent = new Intent(context, UserHomePageActivity.class);
                    intent.putExtra("uid", contactsBean.focusUid);
                    context.startActivity(intent);
                }
            }
        });
        holder.followLayout.setOnClickListener(new com.blankj.utilcode.util.ClickUtils.OnDebouncingClickListener() {
            @Override
            public void onDebouncingClick(View v) {
                ContactsBean contactsBean = contacts.get(holder.getLayoutPosition());
                // POSTs the follow request with focusUid appended to the path. On success the same
                // bean object gets status 1 and the list is rebound, so the row switches from the
                // follow button to the following view. Failures go to ErrorBackUtil.
                OkGoUtil.post("https://api.example/api/customer/v1/userFans/add/" + contactsBean.focusUid)
                    .execute(new JsonCallback<BaseResponse<String>>() {
                        @Override
                        public void onSuccess(com.lzy.okgo.model.Response<BaseResponse<String>> response) {
                            ToastUtils.showShort("关注成功");
                            contactsBean.status = 1;
                            notifyDataSetChanged();
                        }

                        @Override
                        public void onError(com.lzy.okgo.model.Response<BaseResponse<String>> response) {
                            ErrorBackUtil.onErrorMsg(response);
                        }
                    });
            }
        });
        // One UnfollowListener serves both the following and mutual views, because the unfollow
        // flow is the same from either state.
        UnfollowListener unfollowListener = new UnfollowListener(this, holder);
        holder.followingView.setOnClickListener(unfollowListener);
        holder.mutualView.setOnClickListener(unfollowListener);
        // The invite view is made visible only for rows without a focusUid; tapping it starts the
        // share-link request for the clicked contact.
        holder.inviteView.setOnClickListener(new com.blankj.utilcode.util.ClickUtils.OnDebouncingClickListener() {
            @Override
            public void onDebouncingClick(View v) {
                ContactsBean contactsBean = contacts.get(holder.getLayoutPosition());
                requestShareUrl(contactsBean);
            }
        });
        return holder;
    }

    @Override
    public int getItemCount() {
        // A null list yields zero rows instead of throwing.
        return contacts == null ? 0 : contacts.size();
    }

    /**
     * GETs the app share link; a failed request is reported through ErrorBackUtil.
     */
    public final void requestShareUrl(final ContactsBean contactsBean) {
        OkGoUtil.get("https://api.example/api/app/v1/common/appShareUrl")
            .execute(new JsonCallback<BaseResponse<ShareAPPBean>>() {
                @Override
                public void onSuccess(com.lzy.okgo.model.Response<BaseResponse<ShareAPPBean>> response) {
                    // the response is not used
                }

                @Override
                public void onError(com.lzy.okgo.model.Response<BaseResponse<ShareAPPBean>> response) {
                    ErrorBackUtil.onErrorMsg(response);
                }
            });
    }

    /**
     * Looks up the row's child views once, so binding a recycled row does not repeat the
     * findViewById calls.
     */
    public class ContactViewHolder extends RecyclerView.ViewHolder {

        public ImageView avatarView;
        public TextView nicknameView;
        public TextView nameView;
        public LinearLayout followLayout;
        public TextView followingView;
        public TextView mutualView;
        public TextView inviteView;

        public ContactViewHolder(@NonNull View itemView) {
            super(itemView);
            avatarView = itemView.findViewById(R.id.iv_item_contacts_avatar);
            nicknameView = itemView.findViewById(R.id.tv_item_contacts_nickname);
            nameView = itemView.findViewById(R.id.tv_item_contacts_name);
            followLayout = itemView.findViewById(R.id.ll_item_contacts_follow);
            followingView = itemView.findViewById(R.id.tv_item_contacts_following);
            mutualView = itemView.findViewById(R.id.tv_item_contacts_mutual);
            inviteView = itemView.findViewById(R.id.tv_item_contacts_invite);
        }
    }
}
