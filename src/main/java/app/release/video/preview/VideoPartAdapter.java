/*
 * Shows each VideoPartMsgBean as a row whose cover is loaded from coverPath through
 * GlideImageLoader. Tapping a cover passes that row's position to the OnPartClickListener. The
 * adapter keeps no selection state, and a null parts list counts as empty.
 */
package app.release.video.preview;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.rendadex.zero.R;
import com.rendadex.zero.entity.VideoPartMsgBean;

import app.util.GlideImageLoader;
import common.click.ViewClickHelper;

import java.util.ArrayList;
import java.util.List;

public class VideoPartAdapter extends RecyclerView.Adapter<VideoPartAdapter.PartViewHolder> {

    public Context context;
    public List<VideoPartMsgBean> parts = new ArrayList<>();
    /**
     * The listener must be non-null by the time a cover is tapped, because it is called without a
     * check.
     */
    public OnPartClickListener listener;

    public VideoPartAdapter(Context context, List<VideoPartMsgBean> parts, OnPartClickListener listener) {
        this.context = context;
        this.parts = parts;
        this.listener = listener;
    }

    @Override
    public PartViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_video_part, parent, false);
        return new PartViewHolder(view);
    }

    @Override
    public void onBindViewHolder(PartViewHolder holder, int position) {
        VideoPartMsgBean part = parts.get(position);
        GlideImageLoader.loadBitmapImage(context, part.coverPath, holder.coverImage);

        // A new listener is set on every bind and replaces the one from the holder's previous row,
        // so a recycled holder reports the position it was last bound to.
        holder.coverImage.setOnClickListener(new ViewClickHelper.OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                listener.onItemClick(position);
            }
        });
    }

    @Override
    public int getItemCount() {
        return parts == null ? 0 : parts.size();
    }

    public interface OnPartClickListener {
        void onItemClick(int position);
    }

    public class PartViewHolder extends RecyclerView.ViewHolder {
        public ImageView coverImage;

        public PartViewHolder(View itemView) {
            super(itemView);
            coverImage = itemView.findViewById(R.id.part_cover_image);
        }
    }

}
