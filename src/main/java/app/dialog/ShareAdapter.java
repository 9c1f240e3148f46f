/*
 * Fills a RecyclerView with share targets. Each row shows an icon loaded from the item's url field
 * and the item's text, and a debounced tap reports the item's type to the listener. A null list
 * shows as zero rows.
 */
package app.dialog;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.util.GlideImageLoader;

import com.rendadex.zero.R;
import com.rendadex.zero.entity.ShareDialogBean;

import com.blankj.utilcode.util.ClickUtils;

import java.util.ArrayList;
import java.util.List;

public class ShareAdapter extends RecyclerView.Adapter<ShareAdapter.ShareViewHolder> {

    public Context context;
    public OnShareItemClickListener listener;
    /**
     * The constructor replaces this empty list with its argument, which may be null, so
     * getItemCount guards that case.
     */
    public List<ShareDialogBean> items = new ArrayList<>();

    public ShareAdapter(Context context, List<ShareDialogBean> list, OnShareItemClickListener l) {
        this.context = context;
        this.items = list;
        this.listener = l;
    }

    @Override
    public ShareViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(this.context)
                .inflate(R.layout.item_share_dialog, parent, false);
        return new ShareViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(ShareViewHolder holder, int position) {
        final ShareDialogBean item = this.items.get(position);
        GlideImageLoader.loadResImage(context, item.url, holder.iconView);

        holder.titleView.setText(item.text);
        // The debouncing listener ignores taps that repeat within its interval, so a quick double
        // tap reports the type once.
        holder.container.setOnClickListener(new ClickUtils.OnDebouncingClickListener() {
            @Override
            public void onDebouncingClick(View view) {
                // item is captured per bind, so a recycled holder reports the type of the row it
                // was last bound to.
                ShareAdapter.this.listener.onShareItemClick(item.type);
            }
        });
    }

    @Override
    public int getItemCount() {
        return (null == this.items ? 0 : this.items.size());
    }

    public class ShareViewHolder extends RecyclerView.ViewHolder {

        public LinearLayout container;
        public ImageView iconView;
        public TextView titleView;

        /**
         * The ids come from item_share_dialog, which onCreateViewHolder inflates without attaching
         * it to the parent.
         */
        public ShareViewHolder(View itemView) {
            super(itemView);
            container = (LinearLayout) itemView.findViewById(R.id.ll_share_item);
            iconView = (ImageView) itemView.findViewById(R.id.iv_share_icon);
            titleView = (TextView) itemView.findViewById(R.id.tv_share_label);
        }
    }

    public interface OnShareItemClickListener {
        void onShareItemClick(int type);
    }
}
