/*
 * Binds a list of Song entries into RecyclerView rows, each showing the song name, album art
 * fetched through SongLoader and GlideImageLoader, and a select button. The adapter tracks one
 * selected position: the button is hidden on that row and shown on every other row. Tapping a
 * button reports the row index to the OnSongClickListener, records that row as selected and
 * redraws all rows, so the previously chosen row gets its button back.
 */
package app.release.video.preview;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.rendadex.zero.R;
import com.rendadex.zero.entity.Song;

import app.util.GlideImageLoader;
import app.util.SongLoader;
import common.click.ViewClickHelper;

import java.util.ArrayList;
import java.util.List;

public class SongAdapter extends RecyclerView.Adapter<SongAdapter.SongViewHolder> {

    public Context context;
    public List<Song> songs = new ArrayList<>();
    public OnSongClickListener listener;

    /**
     * -1 means no row is chosen, so every row shows its select button; only a button tap changes
     * it.
     */
    public int selectedPosition = -1;

    public SongAdapter(Context context, List<Song> songs, OnSongClickListener listener) {
        this.context = context;
        this.songs = songs;
        this.listener = listener;
    }

    @Override
    public SongViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_song, parent, false);
        return new SongViewHolder(view);
    }

    @Override
    public void onBindViewHolder(SongViewHolder holder, int position) {
        Song song = songs.get(position);
        if (selectedPosition == position) {
            holder.selectButton.setVisibility(View.GONE);
        } else {
            holder.selectButton.setVisibility(View.VISIBLE);
        }
        holder.nameText.setText(song.name);
        GlideImageLoader.loadImage(context, SongLoader.getAlbumArt(context, song.albumId), holder.coverImage);

        // The listener is called before selectedPosition changes. notifyDataSetChanged then
        // rebinds all rows, because both the old and the new selected row change button
        // visibility.
        holder.selectButton.setOnClickListener(new ViewClickHelper.OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                listener.onSongClick(position);
                selectedPosition = position;
                notifyDataSetChanged();
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty.
        return songs == null ? 0 : songs.size();
    }

    public interface OnSongClickListener {
        void onSongClick(int position);
    }

    public class SongViewHolder extends RecyclerView.ViewHolder {
        public ImageView coverImage;
        public TextView nameText;
        public TextView selectButton;

        public SongViewHolder(View itemView) {
            super(itemView);
            coverImage = itemView.findViewById(R.id.cover_image);
            nameText = itemView.findViewById(R.id.name_text);
            selectButton = itemView.findViewById(R.id.select_button);
        }
    }

}
