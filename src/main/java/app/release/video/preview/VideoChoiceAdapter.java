/*
 * Lists CheckVideoBean entries as tiles with a thumbnail and a name, and marks one as chosen. Each
 * bind passes checkVideo.image to setImageResource as a drawable resource id. It then colors the
 * name and shows or hides the selection mark depending on whether the row's position equals
 * selectedPosition. A tap on the tile container tells the listener, stores the position and
 * refreshes the whole list. setSelectedPosition does the same refresh without calling the
 * listener.
 */
package app.release.video.preview;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.rendadex.zero.entity.CheckVideoBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 视频选择
 */
public class VideoChoiceAdapter extends RecyclerView.Adapter<VideoChoiceAdapter.VideoChoiceHolder> {
    public Context context;
    public List<CheckVideoBean> videos = new ArrayList<>();
    /**
     * 选择的视频位置
     */
    public int selectedPosition = -1;

    public OnVideoChoiceListener listener;
    public interface OnVideoChoiceListener {
        void onVideoChoiceSelected(int position);
    }

    public VideoChoiceAdapter(Context context, List<CheckVideoBean> videos, OnVideoChoiceListener listener) {
        this.context = context;
        this.videos = videos;
        this.listener = listener;
    }

    @Override
    public VideoChoiceHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(context).inflate(2131493523, parent, false);
        return new VideoChoiceHolder(itemView);
    }

    @Override
    public void onBindViewHolder(VideoChoiceHolder holder, int position) {
        CheckVideoBean checkVideo = videos.get(position);
        holder.thumbnail.setImageResource(checkVideo.image);
        holder.nameText.setText(checkVideo.name);
        // Example: with selectedPosition 2, the tile at 2 shows its mark and the other name color,
        // while tiles 0, 1 and 3 hide the mark. With -1, every tile is unmarked.
        if (selectedPosition == position) {
            holder.nameText.setTextColor(ContextCompat.getColor(context, 2131099963));
            holder.selectedMark.setVisibility(View.VISIBLE);
        } else {
            holder.nameText.setTextColor(ContextCompat.getColor(context, 2131100222));
            holder.selectedMark.setVisibility(View.GONE);
        }

        // 监听点击
        holder.container.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                listener.onVideoChoiceSelected(position);
                selectedPosition = position;
                // Rebinding all rows hides the mark on the previously chosen tile.
                notifyDataSetChanged();
            }
        });
    }

    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so videos.get is never called on null.
        if (null == videos) {
            return 0;
        } else {
            return videos.size();
        }
    }

    public class VideoChoiceHolder extends RecyclerView.ViewHolder {
        public FrameLayout container;
        public ImageView thumbnail;
        public View selectedMark;
        public TextView nameText;

        /**
         * The four views are looked up once per holder and reused on every rebind.
         */
        public VideoChoiceHolder(View itemView) {
            super(itemView);
            container = itemView.findViewById(2131298720);
            thumbnail = itemView.findViewById(2131298718);
            selectedMark = itemView.findViewById(2131298719);
            nameText = itemView.findViewById(2131298721);
        }
    }
}
