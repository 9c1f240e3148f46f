package com.rendadex.zero.business.release.video;

import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;

import com.rendadex.zero.R;
import com.rendadex.zero.base.BaseAppCompatActivity;
import com.rendadex.zero.view.CustomBar;
import com.tencent.rtmp.ui.TXCloudVideoView;
import com.tencent.ugc.TXVideoEditConstants;
import com.tencent.ugc.TXVideoInfoReader;

import java.util.Locale;

import app.video.ugc.VideoEditorManager;

/**
 * 视频编辑：拍摄完成(isShoot)或从相册选择(videoPath)的视频
 */
public class VideoEditActivity extends BaseAppCompatActivity {
    public TXCloudVideoView videoView;
    public TextView durationText;

    @Override
    public void setCustomToolbar(CustomBar customBar, ActionBar actionBar) {
        customBar.setTitleName("编辑视频");
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_edit);
        videoView = findViewById(R.id.video_view);
        durationText = findViewById(R.id.duration_text);
        VideoEditorManager manager = VideoEditorManager.getInstance();
        String videoPath = getIntent().getStringExtra("videoPath");
        if (!getIntent().getBooleanExtra("isShoot", false) && videoPath != null) {
            manager.init();
            manager.getEditer().setVideoPath(videoPath);
            TXVideoEditConstants.TXVideoInfo info = TXVideoInfoReader.getInstance(mContext).getVideoFileInfo(videoPath);
            if (info != null) {
                manager.setVideoInfo(info);
                manager.setCutRange(0L, info.duration);
            }
        }
        long duration = manager.cutEndTime - manager.cutStartTime;
        durationText.setText(String.format(Locale.CHINA, "%.1f", duration / 1000f) + "秒");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        videoView.onDestroy();
    }
}
