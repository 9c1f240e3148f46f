/*
 * Runs a segmented camera recording screen: it starts a preview through a shared recorder
 * singleton, records clips part by part, lists each finished part, and hands the joined video to
 * an edit task before opening the edit screen. Taps and EventBus messages from the effect, voice
 * and music panels push filter, beauty, voice changer, reverb, speed, resolution and background
 * music settings into that recorder. Visibility helpers switch the screen between normal controls,
 * a recording panel and a fragment panel. The recorder callbacks onRecordProgress, onPartRecorded
 * and onRecordComplete keep the part list and the next button in step. onCreate registers the bus
 * and starts the preview, and onDestroy undoes both.
 */
package com.rendadex.zero.business.release.video;

import android.animation.ObjectAnimator;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.ActionBar;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentTransaction;

import com.blankj.utilcode.util.ToastUtils;
import com.rendadex.zero.R;
import com.rendadex.zero.base.BaseAppCompatActivity;
import com.rendadex.zero.entity.Song;
import com.rendadex.zero.entity.VideoEvent;
import com.rendadex.zero.entity.VideoPartMsgBean;
import com.rendadex.zero.utils.MyLinearLayoutManager;
import com.rendadex.zero.view.CustomBar;
import com.rendadex.zero.view.ProgressView;
import com.tencent.rtmp.ui.TXCloudVideoView;
import com.tencent.ugc.TXRecordCommon;
import com.tencent.ugc.TXUGCPartsManager;
import com.tencent.ugc.TXUGCRecord;
import com.tencent.ugc.TXVideoEditConstants;
import com.tencent.ugc.TXVideoEditer;
import com.tencent.ugc.TXVideoInfoReader;

import app.release.video.preview.TextChoiceAdapter;
import app.release.video.preview.VideoEffectFragment;
import app.release.video.preview.VideoMusicFragment;
import app.release.video.preview.VideoPartAdapter;
import app.dialog.ConfirmDialog;
import app.dialog.ProgressDialogHelper;
import app.video.ugc.VideoEditorManager;
import app.video.ugc.VideoRecordManager;
import app.video.ugc.DialogUtils;
import app.video.ugc.MusicClip;
import app.video.ugc.EditProgressListener;
import app.video.ugc.VideoEditTaskManager;
import app.video.ugc.BgmManager;
import app.video.ugc.AppContextHolder;
import app.video.ugc.RecordConfig;
import app.video.ugc.PreviewSession;
import app.video.ugc.RecordSettings;
import app.video.ugc.view.ProgressDialog;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * The activity acts as three listeners: the recorder listener registered in initRecordSettings,
 * the choice listener of the speed and resolution list, and the click listener of the
 * recorded-parts list.
 */
public class ReleaseVideoActivity extends BaseAppCompatActivity implements VideoRecordManager.RecordListener, TextChoiceAdapter.OnTextChoiceListener, VideoPartAdapter.OnPartClickListener {

    // 视图控件
    public TXCloudVideoView previewView;

    /**
     * 头部：返回键
     */
    public LinearLayout backButton;

    /**
     * 头部布局
     */
    public LinearLayout headerLayout;

    /**
     * 头部：闪光灯切换
     */
    public ImageView torchButton;

    /**
     * 显示录制或拍摄的总视频时长
     */
    public TextView totalDurationText;

    /**
     * 头部-画幅比例切换
     */
    public ImageView ratioIcon1;
    /**
     * These header icons are re-imaged together whenever a ratio option is picked, so every option
     * branch in onClick sets all four.
     */
    public ImageView ratioIcon2;
    public ImageView ratioIcon3;
    public ImageView ratioIcon4;
    /**
     * Exactly one of these three labels gets the highlight colour and the other two turn white;
     * note that option 2 highlights ratioText1 and option 0 highlights ratioText3.
     */
    public TextView ratioText1;
    public TextView ratioText2;
    public TextView ratioText3;
    /**
     * Each option passes its own number, 0, 1 or 2, to the recorder's setAspectRatio and then
     * closes ratioPanel.
     */
    public LinearLayout ratioOption0;
    public LinearLayout ratioOption1;
    public LinearLayout ratioOption2;
    /**
     * Shown by ratioIcon1, and hidden again by picking an option or by tapping the preview
     * surface.
     */
    public LinearLayout ratioPanel;

    /**
     * 工具栏容器
     */
    public LinearLayout toolsLayout;
    /**
     * Its icon spins one full turn on each tap while the camera flips between front and back.
     */
    public LinearLayout cameraSwitchButton;
    public ImageView cameraSwitchIcon;
    /**
     * Despite the name, a tap opens the shared effect fragment on tab 0; the speed list is toggled
     * by musicTabButton.
     */
    public LinearLayout speedButton;
    public LinearLayout effectButton;
    /**
     * A tap toggles the speed option list, and reverbButton toggles the resolution list in the
     * same RecyclerView.
     */
    public LinearLayout musicTabButton;
    public LinearLayout musicButton;
    public LinearLayout voiceButton;
    public LinearLayout reverbButton;
    /**
     * Expands or collapses musicButton, voiceButton and reverbButton, with moreOpened tracking
     * which state is shown.
     */
    public LinearLayout moreButton;
    public ImageView moreArrowIcon;

    /**
     * 预览、拍摄正常样式的控件
     */
    public LinearLayout controlsLayout;

    /**
     * 底部：预览、拍摄状态时，显示视频长度、删除、下一步
     */
    public LinearLayout bottomBar;
    /**
     * Visible once at least one part exists, but set INVISIBLE while recording progress is
     * reported.
     */
    public LinearLayout deleteLastButton;
    /**
     * Shown only once the recorded length reaches the configured maximum, both during recording
     * and after a part is deleted.
     */
    public LinearLayout nextButton;

    /**
     * 底部：预览、拍摄状态时，显示视频分段容器
     */
    public LinearLayout partsContainer;

    /**
     * 底部：预览、拍摄状态时，显示视频分段RecyclerView
     */
    public RecyclerView partsRecycler;

    /**
     * 底部：拍摄按钮
     */
    public ImageView recordIcon;
    /**
     * Only visible while recording; tapping it stops the current part.
     */
    public FrameLayout stopContainer;

    /**
     * 状态
     */
    public boolean frontCamera = true;
    /**
     * Flipped on each torch tap; the torch button itself is visible only for the back camera.
     */
    public boolean torchOn = false;
    /**
     * True while the extra tool buttons are shown; it decides which way the arrow rotates next.
     */
    public boolean moreOpened;
    /**
     * Kept in the same order as the parts manager's path list: onPartRecorded appends its last
     * path and deleteLastPart removes the last entry from both.
     */
    public ArrayList<VideoPartMsgBean> videoParts = new ArrayList<>();

    // 进度条
    public ProgressView recordProgressView;
    /**
     * Shown by showProcessingControls during recording and hidden again by showPartsControls.
     */
    public LinearLayout recordingPanel; // 录制中面板
    /**
     * Shows recorded seconds with one decimal and no unit, unlike totalDurationText.
     */
    public TextView recordTimeText;    // 录制中面板：时间文本


    /**
     * 选项列表当前是否为速度列表（否则为分辨率列表）
     */
    public boolean optionPanelOpen;

    /**
     * 速度、分辨率选项列表
     */
    public RecyclerView optionRecycler;

    /**
     * 速度、分辨率选项列表 Adapter
     */
    public TextChoiceAdapter optionAdapter;

    /**
     * 选项列表是否因切换界面而被隐藏
     */
    public boolean optionListHidden;


    // 视频片段列表
    public VideoPartAdapter partsAdapter;

    // 拍摄参数
    public int speedIndex = 2; // 默认普通速度
    /**
     * Selected row of the resolution list, restored as the highlight each time
     * showResolutionOptions reloads the labels.
     */
    public int resolutionIndex = 1;

    /**
     * 选项列表数据源
     */
    public List<String> optionLabels = new ArrayList<>();

    /**
     * Reused for every panel switch; each switch begins a fresh transaction and commits it in the
     * same method.
     */
    public FragmentTransaction fragmentTransaction;
    /**
     * The panel now in the fragment container; each switch hides it before another panel is shown,
     * and it stays set after removeBgmFragment hides it.
     */
    public Fragment currentFragment;
    /**
     * Shared by the speed and effect buttons; its first tab comes from whichever of the two was
     * tapped first, and later taps move it with selectTab.
     */
    public VideoEffectFragment effectFragment;
    public VideoEffectFragment voiceFragment;
    /**
     * Created once with the song selected at that time; later songs reach it through setSong.
     */
    public VideoMusicFragment musicFragment;

    /**
     * 选中的背景音乐
     */
    public Song selectedMusic;

    /**
     * 录制完成后loading进度条
     */
    public ProgressDialog progressDialog;

    /**
     * The screen is fullscreen, so the action bar is hidden rather than customised.
     */
    @Override
    public void setCustomToolbar(CustomBar customBar, ActionBar actionBar) {
        actionBar.hide();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout is given as a raw resource number rather than an R constant.
        setContentView(2131493037);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // Registering here, with the matching unregister in onDestroy, lets the effect and music
        // panels post VideoEvent messages to this screen.
        EventBus.getDefault().register(this);
        // Views must be bound first because the listeners, the adapters and the preview below all
        // use these fields.
        initView();
        initListener();//初始化点击事件
        initAdapters();
        // Runs last because it starts the camera preview into previewView.
        initRecordSettings();
    }

    /**
     * 初始化视图并绑定控件
     */
    public final void initView() {
        // 视图控件
        previewView = findViewById(R.id.camera_preview_surface);

        // 头部：返回键、头部布局、闪光灯
        backButton = findViewById(R.id.back_button);
        headerLayout = findViewById(R.id.header_layout);
        torchButton = findViewById(R.id.torch_button);

        // 头部-画幅比例切换
        ratioIcon1 = findViewById(R.id.ratio_icon_1);
        ratioPanel = findViewById(R.id.ratio_panel);
        ratioOption2 = findViewById(R.id.ratio_option_2);
        ratioOption1 = findViewById(R.id.ratio_option_1);
        ratioOption0 = findViewById(R.id.ratio_option_0);
        ratioIcon2 = findViewById(R.id.ratio_icon_2);
        ratioIcon3 = findViewById(R.id.ratio_icon_3);
        ratioIcon4 = findViewById(R.id.ratio_icon_4);
        ratioText1 = findViewById(R.id.ratio_text_1);
        ratioText2 = findViewById(R.id.ratio_text_2);
        ratioText3 = findViewById(R.id.ratio_text_3);


        // Holds the normal controls that are hidden during recording and while a fragment panel is
        // open.
        controlsLayout = findViewById(R.id.controls_layout);

        // 工具栏
        cameraSwitchButton = findViewById(R.id.camera_switch_button);
        cameraSwitchIcon = findViewById(R.id.camera_switch_icon);
        speedButton = findViewById(R.id.speed_button);
        effectButton = findViewById(R.id.effect_button);
        musicTabButton = findViewById(R.id.music_tab_button);
        musicButton = findViewById(R.id.music_button);
        voiceButton = findViewById(R.id.voice_button);
        reverbButton = findViewById(R.id.reverb_button);
        moreButton = findViewById(R.id.more_button);
        moreArrowIcon = findViewById(R.id.more_arrow_icon);
        toolsLayout = findViewById(R.id.tools_layout);

        // 底部：拍摄按钮
        recordIcon = findViewById(R.id.record_icon);
        stopContainer = findViewById(R.id.stop_container);

        // 进度条、录制中面板、时间
        recordProgressView = findViewById(R.id.record_progress_view);
        recordingPanel = findViewById(R.id.recording_panel);
        recordTimeText = findViewById(R.id.record_time_text);

        // 底部：显示视频长度、删除、下一步容器
        bottomBar = findViewById(R.id.bottom_bar);
        deleteLastButton = findViewById(R.id.delete_last_button);
        nextButton = findViewById(R.id.next_button);

        // 速度、分辨率选项列表
        optionRecycler = findViewById(R.id.option_recycler);

        // 底部：视频分段RecyclerView
        partsRecycler = findViewById(R.id.parts_recycler);

        // 底部：视频分段容器
        partsContainer = findViewById(R.id.parts_container);

        // 显示视频总时长
        totalDurationText = findViewById(R.id.total_duration_text);
    }

    /**
     * Registers every view whose id onClick handles; ratioIcon2 to ratioIcon4 are not registered,
     * so only ratioIcon1 opens the ratio panel.
     */
    public final void initListener() {
        // 绑定所有交互点击
        setOnClickListener(previewView);
        setOnClickListener(backButton);
        setOnClickListener(torchButton);
        setOnClickListener(ratioIcon1);
        setOnClickListener(ratioOption2);
        setOnClickListener(ratioOption1);
        setOnClickListener(ratioOption0);
        setOnClickListener(cameraSwitchButton);
        setOnClickListener(speedButton);
        setOnClickListener(effectButton);
        setOnClickListener(musicTabButton);
        setOnClickListener(musicButton);
        setOnClickListener(voiceButton);
        setOnClickListener(reverbButton);
        setOnClickListener(moreButton);
        setOnClickListener(recordIcon);
        // 底部：预览、拍摄状态时：停止拍摄、删除、下一步
        setOnClickListener(stopContainer);
        setOnClickListener(deleteLastButton);
        setOnClickListener(nextButton);
    }


    /**
     * Tears down in reverse of onCreate: stop bus delivery, release the recorder, reset the shared
     * config and clear the listener, so the singleton no longer calls back into this finished
     * activity.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        VideoRecordManager.getInstance().release();
        RecordConfig.getInstance().reset();
        VideoRecordManager.getInstance().setRecordListener(null);
    }

    /**
     * MAIN thread mode delivers every event on the UI thread, so the view and fragment calls below
     * are made there; each branch matches one distinct message string.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(VideoEvent message) {

        // Sets the chosen filter and its strength together, so a new filter does not keep the old
        // strength.
        if ("com.video_preview_check_filter".equals(message.getMessage())) {
            VideoRecordManager.getInstance().getRecorder().getBeautyManager().setFilter(message.filter);
            // Seek values are scaled by ten, so a seek value of 7 gives a strength of 0.7.
            VideoRecordManager.getInstance().getRecorder().getBeautyManager().setFilterStrength(message.filterSeekBar / 10f);
        }

        if ("com.video_preview_check_filter_seekbar".equals(message.getMessage())) {
            VideoRecordManager.getInstance().getRecorder().getBeautyManager().setFilterStrength(message.filterSeekBar / 10f);
        }

        // Styles 0 and 1 set the style and the overall level, style 2 sets whiteness and any
        // higher style sets ruddiness; style 3 with level 5, for example, calls only
        // setRuddyLevel(5).
        if ("com.video_preview_check_beauty".equals(message.getMessage())) {
            if (message.beautyStyle < 2) {
                VideoRecordManager.getInstance().getRecorder().getBeautyManager().setBeautyStyle(message.beautyStyle);
                VideoRecordManager.getInstance().getRecorder().getBeautyManager().setBeautyLevel(message.beautyLevel);
            } else if (message.beautyStyle == 2) {
                VideoRecordManager.getInstance().getRecorder().getBeautyManager().setWhitenessLevel(message.beautyLevel);
            } else {
                VideoRecordManager.getInstance().getRecorder().getBeautyManager().setRuddyLevel(message.beautyLevel);
            }
        }


        // Dragging the seek bar goes through the same style-based routing as choosing a beauty
        // item.
        if ("com.video_preview_check_beauty_seekbar".equals(message.getMessage())) {
            if (message.beautyStyle < 2) {
                VideoRecordManager.getInstance().getRecorder().getBeautyManager().setBeautyStyle(message.beautyStyle);
                VideoRecordManager.getInstance().getRecorder().getBeautyManager().setBeautyLevel(message.beautyLevel);
            } else if (message.beautyStyle == 2) {
                VideoRecordManager.getInstance().getRecorder().getBeautyManager().setWhitenessLevel(message.beautyLevel);
            } else {
                VideoRecordManager.getInstance().getRecorder().getBeautyManager().setRuddyLevel(message.beautyLevel);
            }
        }


        // The panel position is translated to a recorder voice type in applyVoiceChanger.
        if ("com.video_preview_check_change_voice".equals(message.getMessage())) {
            applyVoiceChanger(message.position);
        }

        if ("com.video_preview_check_reverberation".equals(message.getMessage())) {
            applyReverb(message.position);
        }


        // Builds a clip covering the whole song, from 0 to the song's duration, and if a recorder
        // exists replaces duration with the length setBGM reports while endTime keeps the song's
        // own value. After playback starts, showMusicFragment makes currentFragment the music
        // fragment, which is what makes the cast before setSong valid.
        if ("com.video_preview_select_music".equals(message.getMessage())) {
            selectedMusic = message.music;// 更新当前：选择的背景音乐
            MusicClip item = new MusicClip();
            item.path = selectedMusic.path;// 设置：背景音乐路径
            item.name = selectedMusic.name;
            item.position = message.position;
            item.duration = item.endTime = selectedMusic.duration; // 结束时间
            item.startTime = 0; // 开始时间
            TXUGCRecord controller = VideoRecordManager.getInstance().getRecorder();
            if (controller != null) {
                long musicDuration = controller.setBGM(item.path);// 背景音乐路径
                item.duration = musicDuration;// 音乐总时长
            }
            BgmManager.getInstance().setMusicClip(item);
            BgmManager.getInstance().playBgm();// 播放背景音乐
            //把音乐设置显示到下面
            showMusicFragment();
            ((VideoMusicFragment) currentFragment).setSong(selectedMusic);
            //隐藏拍视频的正常按钮，显示音乐设置
            hideRecordControls();
        }

        // Changing the start or end of the music only replays it; the range itself is held by
        // BgmManager.
        if ("com.video_preview_music_start_and_end".equals(message.getMessage())) {
            BgmManager.getInstance().playBgm();// 播放背景音乐
        }

        // Microphone and background music volumes are set on the recorder separately, each from
        // its own message.
        if ("com.video_preview_set_mic_volume".equals(message.getMessage())) {
            VideoRecordManager.getInstance().getRecorder().setMicVolume(message.volume);
        }

        if ("com.video_preview_set_bgm_volume".equals(message.getMessage())) {
            VideoRecordManager.getInstance().getRecorder().setBGMVolume(message.volume);
        }

        // Deletion is not immediate; it waits for the user's confirmation in confirmDeleteBgm.
        if ("com.video_preview_delete_bgm".equals(message.getMessage())) {
            confirmDeleteBgm();
        }

        if ("com.video_preview_submit_bgm".equals(message.getMessage())) {
            BgmManager.getInstance().submitBgm();
        }

        // Lets another screen close this one by posting the message on the bus.
        if ("com.close_record_video".equals(message.getMessage())) {
            finish();
        }

    }

    /**
     * The dialog cannot be dismissed by tapping outside or by back, so one of the two buttons must
     * be pressed; confirming clears the music and then hides the panel so the normal controls
     * return.
     */
    public final void confirmDeleteBgm() {
        final AlertDialog dialog = new AlertDialog.Builder(mContext)
                .setTitle("提示")
                .setCancelable(false)
                .setMessage("确定清除已添加的背景音乐？")
                .setPositiveButton("确定清除", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(@NonNull DialogInterface dialog, int which) {
                        dialog.dismiss();
                        BgmManager.getInstance().clearBgm();
                        removeBgmFragment();
                    }
                })
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(@NonNull DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                })
                .create();

        // The button colours are applied in onShow because AlertDialog creates its buttons only
        // when shown, and getButton returns null before then.
        dialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialogInterface) {
                dialog.getButton(AlertDialog.BUTTON_POSITIVE)
                        .setTextColor(ContextCompat.getColor(mContext, 2131099963));
                dialog.getButton(AlertDialog.BUTTON_NEGATIVE)
                        .setTextColor(ContextCompat.getColor(mContext, 2131099963));
            }
        });

        dialog.show();
    }


    /**
     * With no recorded parts back leaves at once; with one or more parts, for example after
     * recording 2 clips, a confirmation dialog must be accepted before finish runs.
     */
    @Override
    public void onBackPressed() {

        if (videoParts == null || videoParts.size() == 0) {
            super.onBackPressed();
        } else {
            new ConfirmDialog(mContext, "视频未完成，确认退出？", new ConfirmDialog.OnConfirmListener() {
                @Override
                public void onConfirm() {
                    finish();
                }
            }).show();
        }
    }

    /**
     * Every view registered in initListener is dispatched on its id here; unknown ids fall through
     * to the empty default.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {

            case R.id.record_icon:
                // 开始录制
                startRecording();
                break;

            case R.id.stop_container:
                // 停止录制
                stopRecording();
                break;

            // The progress indicator stays up until onRecordComplete hides it, after finishRecord
            // has joined the parts.
            case R.id.next_button:
                // 录制到视频之后，点击下一步触发
                ProgressDialogHelper.showProgress();
                VideoRecordManager.getInstance().finishRecord();
                break;

            // The last part is removed only after the user confirms, through deleteLastPart.
            case R.id.delete_last_button:
                // 录制到视频之后，点击删除一段视频
                new ConfirmDialog(mContext,"删除最新录制的一段？", new ConfirmDialog.OnConfirmListener() {
                    @Override
                    public void onConfirm() {
                        deleteLastPart();
                    }
                }).show();
                break;

            // The torch button is hidden for the front camera and shown for the back one, since
            // the flag is flipped before the check.
            case R.id.camera_switch_button:
                rotateView(cameraSwitchIcon, 0, 360, 500);
                frontCamera = !frontCamera;
                VideoRecordManager.getInstance().getRecorder().switchCamera(frontCamera);
                if (frontCamera) {
                    // 前置：隐藏闪光灯；后置：显示闪光灯
                    torchButton.setVisibility(View.GONE);
                } else {
                    // 前置：隐藏闪光灯；后置：显示闪光灯
                    torchButton.setVisibility(View.VISIBLE);
                }
                break;

            // The icon follows the flag, so tapping twice returns both the torch and the icon to
            // their starting state.
            case R.id.torch_button:
                torchOn = !torchOn;
                VideoRecordManager.getInstance().getRecorder().toggleTorch(torchOn);
                if (torchOn) {
                    torchButton.setImageResource(2131624246);
                } else {
                    torchButton.setImageResource(2131624245);
                }
                break;

            case R.id.ratio_icon_1:
                ratioPanel.setVisibility(View.VISIBLE);

                break;

            // The number passed to setAspectRatio matches this option's id suffix, while the
            // highlighted label runs the other way.
            case R.id.ratio_option_2:
                VideoRecordManager.getInstance().getRecorder().setAspectRatio(2);
                ratioIcon1.setImageResource(2131624510);
                ratioIcon2.setImageResource(2131624511);
                ratioIcon3.setImageResource(2131624512);
                ratioIcon4.setImageResource(2131624514);
                ratioText1.setTextColor(ContextCompat.getColor(mContext, 2131099963));
                ratioText2.setTextColor(ContextCompat.getColor(mContext, com.velrorio.pay.R.color.white));
                ratioText3.setTextColor(ContextCompat.getColor(mContext, com.velrorio.pay.R.color.white));
                ratioPanel.setVisibility(View.GONE);
                break;

            case R.id.ratio_option_1:
                VideoRecordManager.getInstance().getRecorder().setAspectRatio(1);
                ratioIcon1.setImageResource(2131624512);
                ratioIcon2.setImageResource(2131624510);
                ratioIcon3.setImageResource(2131624513);
                ratioIcon4.setImageResource(2131624514);
                ratioText1.setTextColor(ContextCompat.getColor(mContext, com.velrorio.pay.R.color.white));
                ratioText2.setTextColor(ContextCompat.getColor(mContext, 2131099963));
                ratioText3.setTextColor(ContextCompat.getColor(mContext, com.velrorio.pay.R.color.white));
                ratioPanel.setVisibility(View.GONE);
                break;

            case R.id.ratio_option_0:
                VideoRecordManager.getInstance().getRecorder().setAspectRatio(0);
                ratioIcon1.setImageResource(2131624514);
                ratioIcon2.setImageResource(2131624510);
                ratioIcon3.setImageResource(2131624512);
                ratioIcon4.setImageResource(2131624515);
                ratioText1.setTextColor(ContextCompat.getColor(mContext, com.velrorio.pay.R.color.white));
                ratioText2.setTextColor(ContextCompat.getColor(mContext, com.velrorio.pay.R.color.white));
                ratioText3.setTextColor(ContextCompat.getColor(mContext, 2131099963));
                ratioPanel.setVisibility(View.GONE);
                break;

            // Routes through onBackPressed so the unfinished-video confirmation also applies to
            // the on-screen back button.
            case R.id.back_button:
                onBackPressed();
                break;

            // Hides any open panel, then shows the effect fragment if it is already added and
            // moves it to tab 0, or adds it on first use; the normal controls are hidden for as
            // long as the panel is open.
            case R.id.speed_button:
                // 显示特效面板（第 0 页）
                fragmentTransaction = getSupportFragmentManager().beginTransaction();
                if (null == effectFragment) {
                    effectFragment = VideoEffectFragment.newInstance(0);
                }
                if (null != currentFragment) {
                    fragmentTransaction.hide(currentFragment);
                }
                currentFragment = effectFragment;
                if (currentFragment.isAdded()) { // 判断当前Fragment是否已经添加过
                    fragmentTransaction.show(currentFragment);
                    ((VideoEffectFragment) currentFragment).selectTab(0);
                } else { // 如果没被添加过就新加一个Fragment
                    fragmentTransaction.add(R.id.effects_fragment_container, currentFragment);
                }
                fragmentTransaction.commit();
                hideRecordControls();
                break;


            // Same as the speed branch but opens tab 1; if this tap creates the fragment, its
            // starting tab is 1.
            case R.id.effect_button:
                // 显示特效面板（第 1 页）
                fragmentTransaction = getSupportFragmentManager().beginTransaction();
                if (null == effectFragment) {
                    effectFragment = VideoEffectFragment.newInstance(1);
                }
                if (null != currentFragment) {
                    fragmentTransaction.hide(currentFragment);
                }
                currentFragment = effectFragment;
                if (currentFragment.isAdded()) { // 判断当前Fragment是否已经添加过
                    fragmentTransaction.show(currentFragment);
                    ((VideoEffectFragment) currentFragment).selectTab(1);
                } else { // 如果没被添加过就新加一个Fragment
                    fragmentTransaction.add(R.id.effects_fragment_container, currentFragment);
                }
                fragmentTransaction.commit();
                hideRecordControls();
                break;

            // Tap 1 on a hidden list sets the speed mode and shows it; tap 2 hides it. If the
            // resolution list is showing, one tap swaps the labels to speeds and leaves the list
            // visible.
            case R.id.music_tab_button:
                // 列表隐藏时，下一次点击显示速度列表
                if (optionRecycler.getVisibility() == View.GONE) {
                    optionPanelOpen = true;
                }
                if (optionPanelOpen) {
                    // 当前为速度列表：切换列表显示、隐藏
                    showSpeedOptions();
                    if (optionRecycler.getVisibility() == View.VISIBLE) {
                        optionRecycler.setVisibility(View.GONE);
                    } else {
                        optionRecycler.setVisibility(View.VISIBLE);
                    }
                } else {
                    // 当前为分辨率列表：切换成速度列表
                    optionPanelOpen = true;
                    showSpeedOptions();
                }
                break;

            // With music already chosen this replays it and opens the music panel; otherwise it
            // opens the selection screen, whose choice comes back as the select_music event.
            case R.id.music_button:
                if (BgmManager.getInstance().hasBgm()) {
                    BgmManager.getInstance().playBgm();
                    showMusicFragment();
                    //隐藏拍视频的正常按钮，显示音乐设置
                    hideRecordControls();
                } else {
                    //跳转到选择音乐页面
                    startActivity(new Intent(mContext, VideoSelectMusicActivity.class));
                }
                break;

            // Uses its own fragment created on page 2, so switching here never changes the effect
            // fragment's tab.
            case R.id.voice_button:
                // 显示特效面板（第 2 页）
                fragmentTransaction = getSupportFragmentManager().beginTransaction();
                if (null == voiceFragment) {
                    voiceFragment = VideoEffectFragment.newInstance(2);
                }
                if (null != currentFragment) {
                    fragmentTransaction.hide(currentFragment);
                }
                currentFragment = voiceFragment;
                if (currentFragment.isAdded()) { // 判断当前Fragment是否已经添加过
                    fragmentTransaction.show(currentFragment);
                } else { // 如果没被添加过就新加一个Fragment
                    fragmentTransaction.add(R.id.effects_fragment_container, currentFragment);
                }
                fragmentTransaction.commit();
                hideRecordControls();
                break;

            // Mirror of the music tab branch, driving the resolution labels with optionPanelOpen
            // set to false.
            case R.id.reverb_button:
                // 列表隐藏时，下一次点击显示分辨率列表
                if (optionRecycler.getVisibility() == View.GONE) {
                    optionPanelOpen = false;
                }
                if (!optionPanelOpen) {
                    // 当前为分辨率列表：切换列表显示、隐藏
                    showResolutionOptions();
                    if (optionRecycler.getVisibility() == View.VISIBLE) {
                        optionRecycler.setVisibility(View.GONE);
                    } else {
                        optionRecycler.setVisibility(View.VISIBLE);
                    }
                } else {
                    // 当前为速度列表：切换成分辨率列表
                    optionPanelOpen = false;
                    showResolutionOptions();
                }
                break;

            // The arrow turns from 0 to 180 degrees when opening and back when closing, in 200 ms
            // each way.
            case R.id.more_button:
                // 展开或收起更多按钮，箭头旋转180度
                if (moreOpened) {
                    // 收起
                    moreOpened = false;
                    musicButton.setVisibility(View.GONE);
                    voiceButton.setVisibility(View.GONE);
                    reverbButton.setVisibility(View.GONE);
                    rotateView(moreArrowIcon, 180, 0, 200);
                } else {
                    // 展开
                    moreOpened = true;
                    musicButton.setVisibility(View.VISIBLE);
                    voiceButton.setVisibility(View.VISIBLE);
                    reverbButton.setVisibility(View.VISIBLE);
                    rotateView(moreArrowIcon, 0, 180, 200);
                }
                break;
            // Tapping the preview only closes the ratio panel; it has no other effect.
            case R.id.camera_preview_surface:
                if (ratioPanel.getVisibility() == View.VISIBLE) {
                    ratioPanel.setVisibility(View.GONE);
                }
                break;
            default:
                break;

        }
    }

    // 开始录制
    public void startRecording() {
        showProcessingControls();
        recordProgressView.start();
        // 处于该状态时不再开始录制
        if (VideoRecordManager.getInstance().getState() == VideoRecordManager.STATE_STOPPED) {
            return;
        }
        PreviewSession.getInstance().setStateListener(new PreviewSession.PreviewStateListener() {
            @Override
            public void onPreviewStopped() {
                VideoRecordManager.getInstance().toggleRecord();//开始录制
            }
        });
        PreviewSession.getInstance().start();
    }


    /**
     * 停止录制
     */
    public final void stopRecording() {
        recordProgressView.stop();
        VideoRecordManager.getInstance().toggleRecord();//停止录制
        PreviewSession.getInstance().stop();
    }

    /**
     * Reads the file's info first; if none is returned it shows a dialog and stops. Otherwise it
     * sets up the editor with the whole video as the cut range, 0 to its duration, and runs the
     * edit task. progressDialog must already exist, which startProcessing ensures.
     */
    public final void openEditor(String videoPath) {
        TXVideoEditConstants.TXVideoInfo videoInfo = TXVideoInfoReader.getInstance(AppContextHolder.getContext()).getVideoFileInfo(videoPath);
        if (videoInfo == null) {
            DialogUtils.showDialog(AppContextHolder.getContext(), "编辑失败", "暂不支持Android 4.3以下的系统", null);
            return;
        }

        VideoEditorManager.getInstance().init();

        TXVideoEditer editor = VideoEditorManager.getInstance().getEditer();

        //设置视频路径
        editor.setVideoPath(videoPath);

        VideoEditorManager.getInstance().setVideoInfo(videoInfo);
        VideoEditorManager.getInstance().setCutRange(0L, videoInfo.duration);
        VideoEditTaskManager.getInstance().setListener(new EditProgressListener() {
            @Override
            public void onProgress(float progress) {
                // Progress arrives as a fraction, so 0.42 shows as 42.
                progressDialog.setProgress((int) (progress * 100));
            }

            @Override
            public void onComplete(int result, String errorMsg) {
                progressDialog.close();
                // Only result 0 opens the edit screen with the path and the shot flag; any other
                // result just closes the dialog.
                if (result == 0) {
                    Intent intent = new Intent(mContext, VideoEditActivity.class);
                    intent.putExtra("isShoot", true);
                    intent.putExtra("videoPath", videoPath);
                    startActivity(intent);
                }

            }

            @Override
            public void onCancel() {

            }
        });
        VideoEditTaskManager.getInstance().start();
    }

    /**
     * 分段录制完成时回调。
     */
    @Override
    public void onPartRecorded() {
        List<String> pathList = VideoRecordManager.getInstance().getPartsManager().getPartsPathList();
        String lastPartPath = pathList.get(pathList.size() - 1);

        TXVideoEditConstants.TXVideoInfo txVideoInfo = TXVideoInfoReader.getInstance(AppContextHolder.getContext()).getVideoFileInfo(lastPartPath);
        VideoPartMsgBean partMsg = new VideoPartMsgBean(txVideoInfo.coverImage, lastPartPath, txVideoInfo.duration);

        videoParts.add(partMsg);

        deleteLastButton.setVisibility(View.VISIBLE);

        partsAdapter.notifyDataSetChanged();

        // 显示预览/拍摄状态的控件
        showPartsControls();
    }

    /**
     * Animates the view's rotation property from start to end degrees over duration milliseconds,
     * for example 0 to 360 over 500 ms for the camera icon.
     */
    public final void rotateView(View view, int start, int end, int duration) {
        ObjectAnimator anim = ObjectAnimator.ofFloat(view, "rotation", start, end);
        anim.setDuration(duration);
        anim.start();
    }

    /**
     * 删除上一段视频
     */
    public final void deleteLastPart() {
        TXUGCPartsManager partsManager = VideoRecordManager.getInstance().getPartsManager();
        partsManager.deleteLastPart();
        videoParts.remove(videoParts.size() - 1);

        partsAdapter.notifyDataSetChanged();

        float durationF = (float) partsManager.getDuration() / 1000;

        totalDurationText.setText(String.format(Locale.CHINA, "%.1f", durationF) + "秒");

        boolean readyToEdit = durationF >= RecordConfig.getInstance().maxDuration / 1000;

        if (readyToEdit) {
            nextButton.setVisibility(View.VISIBLE);
        } else {
            nextButton.setVisibility(View.GONE);
        }

        // With the last part gone, the parts row and the bottom bar disappear.
        if (videoParts.size() == 0) {
            partsContainer.setVisibility(View.GONE);
            bottomBar.setVisibility(View.GONE);
        }

    }

    /**
     * 隐藏背景音乐
     */
    public void removeBgmFragment() {
        fragmentTransaction = getSupportFragmentManager().beginTransaction();
        if (null != currentFragment) {
            fragmentTransaction.hide(currentFragment);
        }
        fragmentTransaction.commit();
        //重新显示拍视频的正常按钮
        showRecordControls();
    }


    /**
     * 点击拍摄后的UI 改变
     */
    public final void showProcessingControls() {
        backButton.setVisibility(View.GONE);
        headerLayout.setVisibility(View.GONE);
        controlsLayout.setVisibility(View.GONE);
        stopContainer.setVisibility(View.VISIBLE);
        recordingPanel.setVisibility(View.VISIBLE);
        partsContainer.setVisibility(View.GONE);
        bottomBar.setVisibility(View.GONE);
        recordIcon.setVisibility(View.GONE);
        if (View.VISIBLE == optionRecycler.getVisibility()) {
            optionListHidden = true;
            optionRecycler.setVisibility(View.GONE);
        }
    }

    /**
     * 显示视频录制或预览正常时候的按钮
     */
    public final void showRecordControls() {
        backButton.setVisibility(View.VISIBLE);
        headerLayout.setVisibility(View.VISIBLE);
        controlsLayout.setVisibility(View.VISIBLE);
        toolsLayout.setVisibility(View.VISIBLE);

        if (videoParts.size() != 0) {
            partsContainer.setVisibility(View.VISIBLE);
            bottomBar.setVisibility(View.VISIBLE);
        } else {
            partsContainer.setVisibility(View.GONE);
            bottomBar.setVisibility(View.GONE);
        }
        if (optionListHidden) {
            optionRecycler.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 视频分段录制完成时显示这些按钮
     */
    public final void showPartsControls() {
        backButton.setVisibility(View.VISIBLE);
        headerLayout.setVisibility(View.VISIBLE);
        controlsLayout.setVisibility(View.VISIBLE);
        stopContainer.setVisibility(View.GONE);
        recordIcon.setVisibility(View.VISIBLE);
        recordingPanel.setVisibility(View.GONE);
        if (optionListHidden) {
            optionRecycler.setVisibility(View.VISIBLE);
        }

        if (videoParts.size() != 0) {
            partsContainer.setVisibility(View.VISIBLE);
            bottomBar.setVisibility(View.VISIBLE);
        } else {
            partsContainer.setVisibility(View.GONE);
            bottomBar.setVisibility(View.GONE);
        }
    }

    /**
     * Called repeatedly while recording; for example 8300 ms shows as "8.3秒" in the total and
     * "8.3" in the panel. The delete button is INVISIBLE rather than GONE so the bar keeps its
     * layout.
     */
    @Override
    public void onRecordProgress(long milliSecond) {

        totalDurationText.setText(String.format(Locale.CHINA, "%.1f", (milliSecond / 1000f)) + "秒");

        recordTimeText.setText(String.format(Locale.CHINA, "%.1f", (milliSecond / 1000f)));

        // Uses the same comparison with maxDuration as deleteLastPart, so both places decide the
        // next button the same way.
        boolean readyToEdit = (milliSecond / 1000f) >= RecordConfig.getInstance().maxDuration / 1000;
        bottomBar.setVisibility(View.VISIBLE);
        deleteLastButton.setVisibility(View.INVISIBLE);
        if (readyToEdit) {
            nextButton.setVisibility(View.VISIBLE);
        } else {
            nextButton.setVisibility(View.GONE);
        }
    }

    /**
     * Arrives after finishRecord; a non-negative retCode means success and starts the edit step,
     * while a negative one shows the SDK's message in a toast.
     */
    @Override
    public void onRecordComplete(TXRecordCommon.TXRecordResult result) {
        ProgressDialogHelper.hideProgress();
        if (result.retCode >= 0) {
            startProcessing(result.videoPath);
        } else {
            ToastUtils.showShort("录制失败：" + result.descMsg);
        }

    }

    /**
     * 拍视频成功后进入编辑处理
     */
    public final void startProcessing(String videoPath) {
        progressDialog = new ProgressDialog(this);
        progressDialog.setStopListener(new ProgressDialog.DialogStopListener() {
            @Override
            public void onStop() {
                progressDialog.close();
                VideoEditTaskManager.getInstance().cancel();
            }
        });
        openEditor(videoPath);
    }

    /**
     * 隐藏正常模式下的控件
     */
    public final void hideRecordControls() {
        backButton.setVisibility(View.GONE);
        headerLayout.setVisibility(View.GONE);
        controlsLayout.setVisibility(View.GONE);
        toolsLayout.setVisibility(View.GONE);
        partsContainer.setVisibility(View.GONE);
        bottomBar.setVisibility(View.GONE);
        if (View.VISIBLE == optionRecycler.getVisibility()) {
            optionListHidden = true;
            optionRecycler.setVisibility(View.GONE);
        }
    }

    /**
     * Both adapters receive the list fields themselves; optionLabels and videoParts are later
     * changed in place here rather than replaced.
     */
    public final void initAdapters() {
        //速度、分辨率选项列表
        optionAdapter = new TextChoiceAdapter(mContext, optionLabels, this);
        optionRecycler.setLayoutManager(new MyLinearLayoutManager(mContext, MyLinearLayoutManager.HORIZONTAL, false));
        optionRecycler.setAdapter(optionAdapter);

        //分段adapter数据
        partsAdapter = new VideoPartAdapter(mContext, videoParts, this);
        partsRecycler.setLayoutManager(new MyLinearLayoutManager(mContext, MyLinearLayoutManager.HORIZONTAL, false));
        partsRecycler.setAdapter(partsAdapter);
    }

    /**
     * Must run after initView because it starts the preview in previewView; it installs fresh
     * settings with mode 0, frame rate 4 and aspect ratio 1 before passing the config to the
     * recorder.
     */
    public final void initRecordSettings() {
        VideoRecordManager.getInstance().init();
        VideoRecordManager.getInstance().setRecordListener(this);
        RecordConfig recordConfig = RecordConfig.getInstance();
        recordConfig.recordSettings = new RecordSettings();
        recordConfig.recordSettings.recordMode = 0;
        recordConfig.recordSettings.frameRate = 4;
        recordConfig.recordSettings.aspectRatio = 1;
        VideoRecordManager.getInstance().setConfig(recordConfig);
        VideoRecordManager.getInstance().setVideoConfig(recordConfig.recordSettings);
        VideoRecordManager.getInstance().startPreview(previewView);
    }

    @Override
    public void onItemClick(int position) {
    }

    /**
     * Which list is showing is inferred from the label count: 5 labels means speed and 3 means
     * resolution. Indices map one to one, for example index 4 gives speed 4, and an index outside
     * the cases keeps the defaults 2 or 1.
     */
    @Override
    public void onTextChoiceSelected(int index) {
        // 速度列表
        if (optionLabels.size() == 5) {
            speedIndex = index;
            int speed = 2;
            switch (index) {
                case 0:
                    speed = 0;
                    break;
                case 1:
                    speed = 1;
                    break;
                case 2:
                    speed = 2;
                    break;
                case 3:
                    speed = 3;
                    break;
                case 4:
                    speed = 4;
                    break;
            }
            VideoRecordManager.getInstance().getRecorder().setRecordSpeed(speed);
            // 分辨率列表
        } else if (optionLabels.size() == 3) {
            resolutionIndex = index;
            int resolution = 1;
            switch (index) {
                case 0:
                    resolution = 0;
                    break;
                case 1:
                    resolution = 1;
                    break;
                case 2:
                    resolution = 2;
                    break;
            }
            // The resolution is also kept in the shared config, which onDestroy resets.
            RecordConfig.getInstance().resolution = resolution;
            VideoRecordManager.getInstance().getRecorder().setVideoResolution(resolution);
        }


    }

    /**
     * Positions 0 to 4 pass straight through and positions 5 to 10 are shifted up by one, for
     * example 5 becomes 6 and 10 becomes 11, so type 5 is never sent; any other position is
     * ignored.
     */
    public final void applyVoiceChanger(int index) {
        switch (index) {
            case 0:
                VideoRecordManager.getInstance().getRecorder().setVoiceChangerType(0);
                break;
            case 1:
                VideoRecordManager.getInstance().getRecorder().setVoiceChangerType(1);
                break;
            case 2:
                VideoRecordManager.getInstance().getRecorder().setVoiceChangerType(2);
                break;
            case 3:
                VideoRecordManager.getInstance().getRecorder().setVoiceChangerType(3);
                break;
            case 4:
                VideoRecordManager.getInstance().getRecorder().setVoiceChangerType(4);
                break;
            case 5:
                VideoRecordManager.getInstance().getRecorder().setVoiceChangerType(6);
                break;
            case 6:
                VideoRecordManager.getInstance().getRecorder().setVoiceChangerType(7);
                break;
            case 7:
                VideoRecordManager.getInstance().getRecorder().setVoiceChangerType(8);
                break;
            case 8:
                VideoRecordManager.getInstance().getRecorder().setVoiceChangerType(9);
                break;
            case 9:
                VideoRecordManager.getInstance().getRecorder().setVoiceChangerType(10);
                break;
            case 10:
                VideoRecordManager.getInstance().getRecorder().setVoiceChangerType(11);
                break;
            default:
                break;
        }
    }

    /**
     * Positions 0 to 7 are passed straight to setReverb; any other position changes nothing.
     */
    public final void applyReverb(int index) {
        switch (index) {
            case 0:
                VideoRecordManager.getInstance().getRecorder().setReverb(0);
                break;
            case 1:
                VideoRecordManager.getInstance().getRecorder().setReverb(1);
                break;
            case 2:
                VideoRecordManager.getInstance().getRecorder().setReverb(2);
                break;
            case 3:
                VideoRecordManager.getInstance().getRecorder().setReverb(3);
                break;
            case 4:
                VideoRecordManager.getInstance().getRecorder().setReverb(4);
                break;
            case 5:
                VideoRecordManager.getInstance().getRecorder().setReverb(5);
                break;
            case 6:
                VideoRecordManager.getInstance().getRecorder().setReverb(6);
                break;
            case 7:
                VideoRecordManager.getInstance().getRecorder().setReverb(7);
                break;
            default:
                break;
        }
    }


    /**
     * Unlike the other panel switches, this one uses commitAllowingStateLoss, which does not throw
     * if the activity's state has already been saved when a bus event arrives.
     */
    public final void showMusicFragment() {
        fragmentTransaction = getSupportFragmentManager().beginTransaction();
        if (null == musicFragment) {
            musicFragment = VideoMusicFragment.newInstance(selectedMusic);
        }
        if (null != currentFragment) {
            fragmentTransaction.hide(currentFragment);
        }
        currentFragment = musicFragment;
        if (currentFragment.isAdded()) { // 判断当前Fragment是否已经添加过
            fragmentTransaction.show(currentFragment);
        } else { // 如果没被添加过就新加一个Fragment
            fragmentTransaction.add(R.id.effects_fragment_container, currentFragment);
        }
        fragmentTransaction.commitAllowingStateLoss();
    }

    /**
     * Three labels mark this as the resolution list for onTextChoiceSelected, and the saved
     * resolutionIndex is highlighted again.
     */
    public final void showResolutionOptions() {
        optionLabels.clear();
        optionLabels.add("标清");
        optionLabels.add("高清");
        optionLabels.add("超清");
        optionAdapter.setSelectedPosition(resolutionIndex);
    }

    /**
     * Five labels mark this as the speed list for onTextChoiceSelected, and the saved speedIndex
     * is highlighted again.
     */
    public final void showSpeedOptions() {
        optionLabels.clear();
        optionLabels.add("极慢");
        optionLabels.add("慢");
        optionLabels.add("标准");
        optionLabels.add("快");
        optionLabels.add("极快");
        optionAdapter.setSelectedPosition(speedIndex);
    }

}
