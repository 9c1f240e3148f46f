/*
 * Shows a row of user avatars in a RecyclerView. onCreateViewHolder inflates the user_avatar
 * layout and keeps its user_head ImageView, and onBindViewHolder loads each UserHeadBean's
 * getAvatar() URL into it through GlideImageLoader with a placeholder. The list passed to the
 * constructor is held by reference, so the owner must notify the adapter after changing it.
 */
package app.adapter.user;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.rendadex.zero.R;
import com.rendadex.zero.entity.UserHeadBean;

import app.util.GlideImageLoader;

import java.util.ArrayList;
import java.util.List;

public class UserHeadAdapter extends RecyclerView.Adapter<UserHeadAdapter.UserHeadViewHolder> {
    public Context context;
    /**
     * The constructor always replaces this empty list, so a null argument leaves the field null.
     */
    public List<UserHeadBean> users = new ArrayList<>();

    public UserHeadAdapter(Context context, List<UserHeadBean> users) {
        this.context = context;
        this.users = users;
    }

    public class UserHeadViewHolder extends RecyclerView.ViewHolder {
        public ImageView avatar;

        public UserHeadViewHolder(View view) {
            super(view);
            avatar = (ImageView) view.findViewById(R.id.user_head);
        }
    }

    /**
     * 将数据和控件绑定
     */
    @SuppressLint("ResourceType")
    @Override
    public void onBindViewHolder(UserHeadViewHolder holder, final int position) {
        // Runs only for positions below getItemCount, so users is non-null and get is in range.
        GlideImageLoader.loadImageWithPlaceholder(context, users.get(position).getAvatar(), holder.avatar);
    }

    @Override
    public UserHeadViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.user_avatar, parent, false);
        UserHeadViewHolder holder = new UserHeadViewHolder(view);
        return holder;
    }

    @Override
    public int getItemCount() {
        // Null counts as zero rows, so an adapter built without data shows nothing instead of
        // crashing.
        if (users == null) {
            return 0;
        }
        return users.size();
    }
}
