/*
 * Binds LiveUserListBean entries to rows from item_live_user, loading each avatar with a
 * placeholder and showing the nickname. A debounced tap anywhere on the row container passes the
 * whole bean to the listener. The list from the constructor is read directly on every bind, so the
 * caller owns it and must notify the adapter after changing it.
 */
package app.live.list;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.rendadex.zero.R;
import com.rendadex.zero.entity.LiveUserListBean;

import app.util.GlideImageLoader;

import java.util.ArrayList;
import java.util.List;

public class LiveUserAdapter extends RecyclerView.Adapter<LiveUserAdapter.UserViewHolder>{
    public Context context;
    /**
     * The constructor replaces this default with the caller's list, which may be null.
     */
    public List<LiveUserListBean> users = new ArrayList<>();
    public OnUserClickListener listener;
    
    public LiveUserAdapter(Context context, List<LiveUserListBean> users, OnUserClickListener listener) {
        this.context = context;
        this.users = users;
        this.listener = listener;
    }
    @SuppressLint("ResourceType")
    @Override
    public void onBindViewHolder(@NonNull UserViewHolder holder, int position) {
        LiveUserListBean user = users.get(position);
        // The placeholder variant fills the view while the avatar loads.
        GlideImageLoader.loadImageWithPlaceholder(context, user.image, holder.avatar);
        holder.nickName.setText(user.nick);

        // The listener sits on the container rather than the avatar, so taps on the name count
        // too. Each bind replaces the previous listener, so a recycled row reports its current
        // user.
        holder.container.setOnClickListener(new com.blankj.utilcode.util.ClickUtils.OnDebouncingClickListener() {
            @Override
            public void onDebouncingClick(View view) {
                listener.onUserClick(user);
            }
        });
    }

    @NonNull
    @Override
    public UserViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        //同类型的基础Item，指定所加载的布局
        View view = LayoutInflater.from(context).inflate(R.layout.item_live_user, parent, false);
        return new UserViewHolder(view);
    }

    @Override
    public int getItemCount() {
        // A null list shows zero rows instead of throwing.
        if (users == null) return 0;
        return users.size();
    }

    public class UserViewHolder extends RecyclerView.ViewHolder{
        public LinearLayout container;
        public ImageView avatar;
        public TextView nickName;

        public UserViewHolder(View view) {
            super(view);
            container = view.findViewById(R.id.container);
            avatar = view.findViewById(R.id.iv_avatar);
            nickName = view.findViewById(R.id.tv_name);
        }
    }

    public interface OnUserClickListener{
        void onUserClick(LiveUserListBean userBean);
    }
}
