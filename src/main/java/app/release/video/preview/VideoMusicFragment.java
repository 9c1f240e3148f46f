/*
 * Drives the background music panel: two seek bars for microphone and music volume, a RangeSlider
 * choosing the slice of the song to use, and buttons to pick, delete or confirm a track. Every
 * change is published as a VideoEvent on the default EventBus. Range changes are also written into
 * the Song and into BgmManager's current MusicClip before the event is sent. The slider works in
 * percent of songDuration, which applySong copies from the song.
 */
package app.release.video.preview;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.rendadex.zero.R;
import com.rendadex.zero.business.release.video.ReleaseVideoActivity;
import com.rendadex.zero.business.release.video.VideoSelectMusicActivity;
import com.rendadex.zero.entity.Song;
import com.rendadex.zero.entity.VideoEvent;
import com.rendadex.zero.view.video.RangeSlider;

import app.base.BaseFragment;
import app.video.ugc.BgmManager;
import app.video.ugc.MusicClip;
import app.util.TimeUtils;
import org.greenrobot.eventbus.EventBus;

/**
 * @Description 视频背景音乐Fragment
 */

public class VideoMusicFragment extends BaseFragment implements
        RangeSlider.OnRangeChangeListener, SeekBar.OnSeekBarChangeListener {

    public View backButton;

    public TextView submitButton;

    public ImageView addMusicButton;

    public ImageView deleteMusicButton;

    public SeekBar micVolumeSeekBar;

    public SeekBar bgmVolumeSeekBar;

    public RangeSlider rangeSlider;

    public TextView rangeText;

    /**
     * Volumes are kept in seek bar units and sent divided by 100, so the default 100 corresponds
     * to 1.0. songDuration stays 0 until a song is applied.
     */
    public long songDuration;
    public int micVolume = 100;
    public int bgmVolume = 100;

    public Song song;

    /**
     * The song is stored only in the field; applySong does nothing while it is null.
     */
    public static VideoMusicFragment newInstance(Song song) {
        VideoMusicFragment fragment = new VideoMusicFragment();
        fragment.song = song;
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_video_music, container, false);
        bindViews(view);
        setListeners();
        applySong();
        return view;
    }

    /**
     * The duration is copied first because updateRangeText divides by it.
     */
    public final void applySong() {
        if (song == null) {
            return;
        }
        songDuration = song.duration;
        updateRangeText(song.startTime, song.endTime);
        rangeSlider.refreshRange();
    }

    public final void bindViews(View rootView) {
        backButton = rootView.findViewById(R.id.bgmBackImage);
        submitButton = rootView.findViewById(R.id.completeText);
        addMusicButton = rootView.findViewById(R.id.songButton);
        deleteMusicButton = rootView.findViewById(R.id.deleteButton);
        micVolumeSeekBar = rootView.findViewById(R.id.micSeekBar);
        bgmVolumeSeekBar = rootView.findViewById(R.id.musicSeekBar);
        rangeSlider = rootView.findViewById(R.id.rangeSlider);
        rangeText = rootView.findViewById(R.id.rangeText);
        // The label starts at 00:00 before any song is applied.
        rangeText.setText(String.format(getResources().getString(R.string.range_time), "00:00"));
    }

    public final void setListeners() {
        bindClickEffect(backButton);
        bindClickEffect(submitButton);
        bindClickEffect(addMusicButton);
        bindClickEffect(deleteMusicButton);
        micVolumeSeekBar.setOnSeekBarChangeListener(this);
        bgmVolumeSeekBar.setOnSeekBarChangeListener(this);
        rangeSlider.setRangeChangeListener(this);
    }

    public void setSong(Song song) {
        this.song = song;
        applySong();
    }

    public final void updateRangeText(long startTime, long endTime) {
        // A -1 in either bound means no range is set, and nothing is updated. Times become slider
        // percents: start 15000 and end 45000 of a 60000 duration give 25 and 75. A zero duration
        // skips the slider to avoid dividing by zero, and the null checks cover calls made before
        // the views are bound.
        if (startTime != -1 && endTime != -1) {
            if (rangeSlider != null && songDuration != 0) {
                rangeSlider.setRange(
                        (int) (startTime * 100 / songDuration),
                        (int) (endTime * 100 / songDuration)
                );
            }
            if (rangeText != null) {
                rangeText.setText(
                        String.format(
                                getResources().getString(R.string.range_time),
                                TimeUtils.formatSeconds((int) startTime)
                        )
                );
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.bgmBackImage:
                ((ReleaseVideoActivity) getActivity()).removeBgmFragment();
                break;
            // Submit posts its event before closing the panel. Delete posts without closing, and
            // the song button only opens the picker activity.
            case R.id.completeText:
                EventBus.getDefault().post(new VideoEvent("com.video_preview_submit_bgm"));
                ((ReleaseVideoActivity) getActivity()).removeBgmFragment();
                break;
            case R.id.songButton:
                mContext.startActivity(new Intent(mContext, VideoSelectMusicActivity.class));
                break;
            case R.id.deleteButton:
                EventBus.getDefault().post(new VideoEvent("com.video_preview_delete_bgm"));
                break;
        }
    }

    /**
     * Volume is sent as progress / 100f, so 50 posts 0.5; the seek bar's id decides which volume
     * changes.
     */
    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean b) {
        if (seekBar.getId() == R.id.micSeekBar) {
            micVolume = progress;
            EventBus.getDefault().post(new VideoEvent("com.video_preview_set_mic_volume", micVolume / 100f));
        } else if (seekBar.getId() == R.id.musicSeekBar) {
            bgmVolume = progress;
            EventBus.getDefault().post(new VideoEvent("com.video_preview_set_bgm_volume", bgmVolume / 100f));
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {

    }

    /**
     * This reverses updateRangeText: startRange 25 and endRange 75 of a 60000 duration give 15000
     * and 45000, truncated by integer division. With songDuration 0 both become 0.
     */
    @Override
    public void onRangeChanged(int id, int startRange, int endRange) {
        long newStart = startRange * songDuration / 100;
        long newEnd = songDuration * endRange / 100;
        rangeText.setText(
                String.format(
                        getResources().getString(R.string.range_time),
                        TimeUtils.formatSeconds((int) newStart)
                )
        );
        song.startTime = newStart;
        song.endTime = newEnd;
        // The same bounds go into the current clip as well as the Song. The event is posted last,
        // so listeners read the new values.
        MusicClip musicClip = BgmManager.getInstance().getCurrentClip();
        musicClip.startTime = newStart;
        musicClip.endTime = newEnd;
        EventBus.getDefault().post(new VideoEvent("com.video_preview_music_start_and_end"));
    }

    @Override
    public void onRangeTouch(int id) {

    }
}
