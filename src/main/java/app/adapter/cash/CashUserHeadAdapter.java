/*
 * Shows one avatar image per user in a RecyclerView. onCreateViewHolder inflates the
 * cash_user_avatar row and keeps its ImageView in the holder, and onBindViewHolder loads that
 * user's head URL into it through GlideImageLoader with a placeholder. The constructor keeps the
 * caller's list reference, so later changes to it appear only after the owner notifies the
 * adapter.
 */
package app.adapter.cash;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.rendadex.zero.R;
import com.rendadex.zero.entity.CanPlayCashListUserBean;

import app.util.GlideImageLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * 现金列表用户头像
 */
public class CashUserHeadAdapter extends RecyclerView.Adapter<CashUserHeadAdapter.CashUserHeadViewHolder> {
    public Context context;
    /**
     * The constructor always overwrites this initial empty list; a null argument leaves the field
     * null, which getItemCount reports as zero rows.
     */
    public List<CanPlayCashListUserBean> users = new ArrayList<>();

    public CashUserHeadAdapter(Context context, List<CanPlayCashListUserBean> users) {
        this.context = context;
        this.users = users;
    }

    public class CashUserHeadViewHolder extends RecyclerView.ViewHolder {
        public ImageView avatar;

        public CashUserHeadViewHolder(View view) {
            super(view);
            avatar = (ImageView) view.findViewById(R.id.cash_user_head);
        }
    }

    /**
     * 将数据和控件绑定
     */
    @SuppressLint("ResourceType")
    @Override
    public void onBindViewHolder(CashUserHeadViewHolder holder, final int position) {
        // position is below getItemCount, so users is non-null and the index is in range here.
        GlideImageLoader.loadImageWithPlaceholder(context, users.get(position).head, holder.avatar);
    }

    @Override
    public CashUserHeadViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row itself; parent only supplies the
        // layout params.
        View view = LayoutInflater.from(context).inflate(R.layout.cash_user_avatar, parent, false);
        CashUserHeadViewHolder holder = new CashUserHeadViewHolder(view);
        return holder;
    }

    @Override
    public int getItemCount() {
        // A null list gives an empty list view instead of a NullPointerException.
        if (users == null) {
            return 0;
        }
        return users.size();
    }
}
