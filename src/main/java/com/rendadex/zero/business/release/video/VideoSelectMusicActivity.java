/*
 * Lists the songs that SongLoader finds on the device. A tap posts the chosen song and its
 * position on EventBus under com.video_preview_select_music and then closes the screen, so the
 * choice reaches the subscriber through that event.
 */
package com.rendadex.zero.business.release.video;

import android.os.Bundle;

import androidx.appcompat.app.ActionBar;
import androidx.recyclerview.widget.RecyclerView;

import com.rendadex.zero.R;
import com.rendadex.zero.base.BaseAppCompatActivity;
import com.rendadex.zero.view.CustomBar;
import com.rendadex.zero.entity.Song;
import com.rendadex.zero.entity.VideoEvent;
import com.rendadex.zero.utils.MyLinearLayoutManager;

import org.greenrobot.eventbus.EventBus;

import java.util.List;

import app.release.video.preview.SongAdapter;
import app.util.SongLoader;

/**
 * 选择本地音乐作为背景音乐
 */
public class VideoSelectMusicActivity extends BaseAppCompatActivity implements SongAdapter.OnSongClickListener {
    /**
     * The same list is handed to the adapter, so the position passed to onSongClick indexes into
     * it.
     */
    public List<Song> songs;

    @Override
    public void setCustomToolbar(CustomBar customBar, ActionBar actionBar) {
        customBar.setTitleName("选择音乐");
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_select_music);
        songs = SongLoader.loadSongs(mContext);
        RecyclerView songRecycler = findViewById(R.id.song_recycler);
        songRecycler.setLayoutManager(new MyLinearLayoutManager(mContext));
        songRecycler.setAdapter(new SongAdapter(mContext, songs, this));
    }

    @Override
    public void onSongClick(int position) {
        // The event is posted before finish, so any registered subscriber receives it while this
        // screen is closing.
        EventBus.getDefault().post(new VideoEvent("com.video_preview_select_music", songs.get(position), position));
        finish();
    }
}
