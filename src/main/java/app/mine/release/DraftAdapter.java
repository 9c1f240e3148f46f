/*
 * Shows saved drafts as rows with a cover image, an optional title, a time and a video marker, and
 * forwards taps to a DraftActionListener. The adapter only binds rows and reports positions.
 * Opening a draft, deleting it and updating the list are left to the listener, which receives the
 * layout position read at click time.
 */
package app.mine.release;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.rendadex.zero.R;
import com.rendadex.zero.entity.DraftBean;

import java.util.ArrayList;
import java.util.List;

import app.util.GlideImageLoader;

public class DraftAdapter extends RecyclerView.Adapter<DraftAdapter.DraftViewHolder> {

    public Context context;
    public List<DraftBean> drafts = new ArrayList<>();
    /**
     * Receives cover taps and delete taps; the click handlers call it without a null check, so it
     * has to be supplied.
     */
    public DraftActionListener listener;

    public interface DraftActionListener {
        void onItemClick(int position);

        void onDelete(int position);
    }

    public DraftAdapter(Context context, List<DraftBean> drafts, DraftActionListener listener) {
        this.context = context;
        // Keeps the caller's list reference, so changes the listener makes to that list need a
        // notify call before the rows update.
        this.drafts = drafts;
        this.listener = listener;
    }

    @Override
    public void onBindViewHolder(DraftViewHolder holder, int position) {
        DraftBean draftBean = drafts.get(position);
        GlideImageLoader.loadImageNoAnimation(context, draftBean.coverImageUrl, holder.coverView);
        // An empty or null title hides the title view instead of leaving a blank line in the row.
        if (TextUtils.isEmpty(draftBean.title)) {
            holder.titleView.setVisibility(View.GONE);
        } else {
            holder.titleView.setVisibility(View.VISIBLE);
            holder.titleView.setText(draftBean.title);
        }
        holder.timeView.setText(draftBean.time);
        // The marker is reset to hidden first, because a recycled holder may still show it from a
        // video draft. It is shown again only when type is VIDEO; comparing with the constant
        // first also handles a null type.
        holder.videoIcon.setVisibility(View.GONE);
        if ("VIDEO".equals(draftBean.type)) {
            holder.videoIcon.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public DraftViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_draft, parent, false);
        final DraftViewHolder holder = new DraftViewHolder(view);
        // Click handlers are set once per holder and read getLayoutPosition when tapped, so they
        // report the row currently shown, not the row the holder was created for.
        holder.coverView.setOnClickListener(new com.blankj.utilcode.util.ClickUtils.OnDebouncingClickListener() {
            @Override
            public void onDebouncingClick(View v) {
                listener.onItemClick(holder.getLayoutPosition());
            }
        });
        holder.deleteButton.setOnClickListener(new com.blankj.utilcode.util.ClickUtils.OnDebouncingClickListener() {
            @Override
            public void onDebouncingClick(View v) {
                listener.onDelete(holder.getLayoutPosition());
            }
        });
        return holder;
    }

    @Override
    public int getItemCount() {
        return drafts == null ? 0 : drafts.size();
    }

    public class DraftViewHolder extends RecyclerView.ViewHolder {

        public ImageView coverView;
        public ImageView videoIcon;
        public TextView titleView;
        public TextView timeView;
        public ImageView deleteButton;

        public DraftViewHolder(@NonNull View itemView) {
            super(itemView);
            coverView = itemView.findViewById(R.id.iv_item_draft_cover);
            videoIcon = itemView.findViewById(R.id.iv_item_draft_video);
            titleView = itemView.findViewById(R.id.tv_item_draft_title);
            timeView = itemView.findViewById(R.id.tv_item_draft_time);
            deleteButton = itemView.findViewById(R.id.iv_item_draft_close);
        }
    }
}
