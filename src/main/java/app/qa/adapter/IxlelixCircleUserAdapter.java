/*
 * Shows one avatar image per user in a RecyclerView, loading each user's avatar string through
 * GlideImageLoader. The list passed in is held, not copied, so later changes to it need a notify
 * call on this adapter before they appear.
 */
package app.qa.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import app.util.GlideImageLoader;

import com.rendadex.zero.R;
import com.rendadex.zero.entity.IxlelixCircleUserBean;

import java.util.ArrayList;
import java.util.List;

public class IxlelixCircleUserAdapter extends RecyclerView.Adapter<IxlelixCircleUserAdapter.AvatarViewHolder> {


    public Context context;

    /**
     * The constructor replaces this empty default, so a null argument leaves users null;
     * getItemCount guards that case.
     */
    public List<IxlelixCircleUserBean> users = new ArrayList<>();

    public IxlelixCircleUserAdapter(Context context, List<IxlelixCircleUserBean> users) {
        this.context = context;
        this.users = users;
    }

    @SuppressLint("ResourceType")
    @Override
    public void onBindViewHolder(final AvatarViewHolder holder, final int position) {
        String avatar=users.get(position).avatar;
        // Every bind, including binds of a recycled holder, issues a new load into that holder's
        // ImageView.
        GlideImageLoader.loadImageWithPlaceholder(context, avatar, holder.avatarView);
    }

    @Override
    public AvatarViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_qianjicircle_avatar, parent, false);
        return new AvatarViewHolder(view);
    }

    @Override
    public int getItemCount() {
        // A null list yields 0 items.
        return users == null ? 0 : users.size();
    }

    public class AvatarViewHolder extends RecyclerView.ViewHolder {
        public ImageView avatarView;

        public AvatarViewHolder(View itemView) {
            super(itemView);
            // Looked up once per holder, so binds avoid repeated findViewById calls.
            avatarView = itemView.findViewById(R.id.ixlelix_circle_avatar);
        }
    }
}
