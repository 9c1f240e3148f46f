/*
 * Hosts a two-tab effect panel: a horizontal VideoChoiceAdapter list plus a seek bar for the
 * strength of the chosen item. Mode 0 or 1 gives filter and beauty tabs, opening on filter or
 * beauty. Mode 2 hides the tab bar and shows voice-change items, with reverb on the second tab.
 * Choosing an item or moving the seek bar updates the per-tab index and per-item level fields and
 * posts a VideoEvent on the default EventBus. Every tab switch rebuilds the shared items list the
 * adapter shows, while the level arrays are allocated once and keep the user's changes.
 */
package app.release.video.preview;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.rendadex.zero.R;
import com.rendadex.zero.business.release.video.ReleaseVideoActivity;
import com.rendadex.zero.entity.CheckVideoBean;
import com.rendadex.zero.entity.VideoEvent;
import com.rendadex.zero.utils.MyLinearLayoutManager;

import app.base.BaseFragment;
import app.util.FilterImages;
import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * @Description 视频滤镜、美颜或魔音Fragment
 */

public class VideoEffectFragment extends BaseFragment implements VideoChoiceAdapter.OnVideoChoiceListener, SeekBar.OnSeekBarChangeListener {

    public View closeButton;

    public LinearLayout tabBar;

    public SeekBar seekBar;

    public TextView progressText;

    public RelativeLayout filterTab;

    public TextView leftTabTitle;

    public ImageView leftTabIndicator;

    public RelativeLayout beautyTab;

    public TextView rightTabTitle;

    public ImageView rightTabIndicator;

    public RecyclerView effectList;

    public VideoChoiceAdapter adapter;
    /**
     * This one instance is passed to the adapter in setupEffectList, and the show methods clear
     * and refill it instead of assigning a new list.
     */
    public List<CheckVideoBean> items = new ArrayList<>();

    public List<CheckVideoBean> filterItems = new ArrayList<>();
    public List<CheckVideoBean> beautyItems = new ArrayList<>();
    public List<CheckVideoBean> voiceItems = new ArrayList<>();
    public List<CheckVideoBean> reverbItems = new ArrayList<>();

    /**
     * mode picks the tab set: onClick treats 0 and 1 as filter/beauty and anything else as
     * voice/reverb. tabIndex is 0 filter, 1 beauty, 2 voice and 3 reverb, and it routes both item
     * choices and seek bar moves.
     */
    public int mode;
    public int tabIndex;

    /**
     * Holds the last chosen position in each list, kept across tab switches so reopening a tab
     * re-selects it; all start at 0, the first item.
     */
    public int filterIndex;
    public int beautyIndex;
    public int voiceIndex;
    public int reverbIndex;

    /**
     * Holds the strength per item, indexed by list position. Each array stays null until its show
     * method first runs, so any setProgress that reads it must come after that call.
     */
    public int[] filterLevels;
    public int[] beautyLevels;

    /**
     * mode goes both into the field and into the arguments Bundle. onCreateView reads it back from
     * the arguments, which the framework keeps when it recreates the fragment through its no-arg
     * constructor; the field alone would be reset to 0.
     */
    public static VideoEffectFragment newInstance(int mode) {
        VideoEffectFragment fragment = new VideoEffectFragment();
        fragment.mode = mode;
        Bundle args = new Bundle();
        args.putInt("mode", mode);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (getArguments() != null) {
            mode = getArguments().getInt("mode", mode);
        }
        // Order matters. Views must be bound before listeners and the adapter are set, and the
        // adapter must exist before a tab is selected, because each show method calls
        // adapter.setSelectedPosition. Mode values other than 0, 1 and 2 leave the list empty
        // until a tab is clicked or selectTab is called.
        View view = inflater.inflate(R.layout.fragment_video_effect, container, false);
        bindViews(view);
        setListeners();
        setupEffectList();
        switch (mode) {
            case 0:
                onClick(filterTab);
                break;
            case 1:
                onClick(beautyTab);
                break;
            case 2:
                // The tab bar is hidden here, and because onClick treats any mode other than 0 and
                // 1 as audio, this filter-tab click loads the voice list.
                tabBar.setVisibility(View.GONE);
                onClick(filterTab);
                break;
        }
        return view;
    }

    /**
     * Rebuilds the filter list on each call. Position 0 is the no-filter entry, and
     * onVideoChoiceSelected maps position k to FilterImages.ids[k - 1].
     */
    public final void showFilterItems() {
        tabIndex = 0;
        filterItems.clear();
        filterItems.add(new CheckVideoBean(R.drawable.icon_no_body, "无"));
        filterItems.add(new CheckVideoBean(R.drawable.eff_demaciya, "标准"));
        filterItems.add(new CheckVideoBean(R.drawable.filter_cocoa, "樱红"));
        filterItems.add(new CheckVideoBean(R.drawable.filter_fennen, "云裳"));

        filterItems.add(new CheckVideoBean(R.drawable.filter_weixin, "纯真"));
        filterItems.add(new CheckVideoBean(R.drawable.eff_beauty_lengsediao, "白兰"));
        filterItems.add(new CheckVideoBean(R.drawable.filter_coffee, "元气"));
        filterItems.add(new CheckVideoBean(R.drawable.eff_lomo_chaotuo, "超脱"));

        filterItems.add(new CheckVideoBean(R.drawable.eff_beauty_xiangfen, "香氛"));
        filterItems.add(new CheckVideoBean(R.drawable.eff_beauty_ziranmeibai, "美白"));
        filterItems.add(new CheckVideoBean(R.drawable.eff_classic_langman, "浪漫"));
        filterItems.add(new CheckVideoBean(R.drawable.eff_classic_qingxin, "清新"));

        filterItems.add(new CheckVideoBean(R.drawable.eff_classic_weimei, "唯美"));
        filterItems.add(new CheckVideoBean(R.drawable.eff_classic_fennen, "粉嫩"));
        filterItems.add(new CheckVideoBean(R.drawable.eff_classic_huaijiu, "怀旧"));
        filterItems.add(new CheckVideoBean(R.drawable.eff_classic_landiao, "蓝调"));

        filterItems.add(new CheckVideoBean(R.drawable.eff_classic_qingliang, "清凉"));
        filterItems.add(new CheckVideoBean(R.drawable.eff_classic_rixi, "日系"));

        items.clear();
        items.addAll(filterItems);
        adapter.setSelectedPosition(filterIndex);
        // Levels are allocated only on the first call, so values the user set survive later tab
        // switches. Slot 0 stays 0, slots 1 to 19 start at 5, and slots 1 to 8 are then
        // overridden; for example filterLevels[1] is 4, filterLevels[5] is 10 and filterLevels[12]
        // is 5.
        if (filterLevels == null) {
            filterLevels = new int[20];
            // 给默认值
            for (int i = 1; i < filterLevels.length; i++) {
                filterLevels[i] = 5;
            }
            filterLevels[1] = 4;
            filterLevels[2] = 8;
            filterLevels[3] = 8;
            filterLevels[4] = 8;
            filterLevels[5] = 10;
            filterLevels[6] = 8;
            filterLevels[7] = 10;
            filterLevels[8] = 5;
        }
    }

    public final void showBeautyItems() {
        tabIndex = 1;
        beautyItems.clear();
        beautyItems.add(new CheckVideoBean(R.drawable.eff_beauty_guangxi, "光滑"));
        beautyItems.add(new CheckVideoBean(R.drawable.eff_beauty_nature, "自然"));
        beautyItems.add(new CheckVideoBean(R.drawable.eff_beauty_beixing, "美白"));
        beautyItems.add(new CheckVideoBean(R.drawable.eff_beauty_weixiao, "红润"));
        items.clear();
        items.addAll(beautyItems);
        adapter.setSelectedPosition(beautyIndex);
        // Uses the same lazy allocation as filterLevels, with one slot per beauty item and
        // defaults 4, 4, 1 and 0.
        if (beautyLevels == null) {
            beautyLevels = new int[4];
            // 给默认值
            beautyLevels[0] = 4;
            beautyLevels[1] = 4;
            beautyLevels[2] = 1;
            beautyLevels[3] = 0;
        }
    }

    /**
     * The voice and reverb lists have no level array: only the selection is posted, and for tabs 2
     * and 3 the seek bar changes nothing but its text.
     */
    public final void showVoiceItems() {
        tabIndex = 2;
        voiceItems.clear();

        voiceItems.add(new CheckVideoBean(R.drawable.icon_no_body, "原声"));

        voiceItems.add(new CheckVideoBean(R.drawable.eff_podcasts_voice_donghun1, "熊孩子"));
        voiceItems.add(new CheckVideoBean(R.drawable.eff_podcasts_voice_erqie, "萝莉"));
        voiceItems.add(new CheckVideoBean(R.drawable.eff_podcasts_voice_dashu, "大叔"));

        voiceItems.add(new CheckVideoBean(R.drawable.eff_podcasts_voice_zhongjinshu, "重金属"));
        voiceItems.add(new CheckVideoBean(R.drawable.eff_podcasts_voice_waiguoren, "外国人"));
        voiceItems.add(new CheckVideoBean(R.drawable.eff_podcasts_voice_donghun2, "困兽"));

        voiceItems.add(new CheckVideoBean(R.drawable.eff_podcasts_voice_siwangxingjian, "死肥仔"));
        voiceItems.add(new CheckVideoBean(R.drawable.eff_podcasts_voice_qiangdianliu, "强电流"));
        voiceItems.add(new CheckVideoBean(R.drawable.eff_podcasts_voice_zhongjinshu, "重机械"));

        voiceItems.add(new CheckVideoBean(R.drawable.eff_podcasts_voice_kongling, "空灵"));

        items.clear();
        items.addAll(voiceItems);
        adapter.setSelectedPosition(voiceIndex);
    }

    /**
     * Rebuilds the reverb list for tabIndex 3. Like the voice list it starts with the icon_no_body
     * entry, and the chosen index is posted as is.
     */
    public final void showReverbItems() {
        tabIndex = 3;
        reverbItems.clear();

        reverbItems.add(new CheckVideoBean(R.drawable.icon_no_body, "原声"));
        reverbItems.add(new CheckVideoBean(R.drawable.eff_reverbkey_ktv, "KTV"));

        reverbItems.add(new CheckVideoBean(R.drawable.eff_reverbkey_xiaofangjian, "小房间"));
        reverbItems.add(new CheckVideoBean(R.drawable.eff_reverbkey_dahuitang, "大会堂"));

        reverbItems.add(new CheckVideoBean(R.drawable.eff_reverbkey_dishen, "低沉"));
        reverbItems.add(new CheckVideoBean(R.drawable.eff_reverbkey_hongliang, "洪亮"));

        reverbItems.add(new CheckVideoBean(R.drawable.eff_podcasts_voice_zhongjinshu, "金属声"));
        reverbItems.add(new CheckVideoBean(R.drawable.eff_reverbkey_cisheng, "磁性"));


        items.clear();
        items.addAll(reverbItems);
        adapter.setSelectedPosition(reverbIndex);
    }

    /**
     * The adapter wraps the shared items list with this fragment as its choice listener and is
     * laid out as a horizontal row.
     */
    public final void setupEffectList() {
        adapter = new VideoChoiceAdapter(mContext, items, this);
        effectList.setLayoutManager(new MyLinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false));
        effectList.setAdapter(adapter);
    }

    public final void bindViews(View rootView) {
        closeButton = rootView.findViewById(R.id.backImage);
        tabBar = rootView.findViewById(R.id.beautyLinear);
        seekBar = rootView.findViewById(R.id.effectLevelSeekBar);
        progressText = rootView.findViewById(R.id.levelText);
        filterTab = rootView.findViewById(R.id.filterLinear);
        leftTabTitle = rootView.findViewById(R.id.filterText);
        leftTabIndicator = rootView.findViewById(R.id.filterView);
        beautyTab = rootView.findViewById(R.id.clearBeautyLinear);
        rightTabTitle = rootView.findViewById(R.id.clearBeautyText);
        rightTabIndicator = rootView.findViewById(R.id.clearBeautyView);
        effectList = rootView.findViewById(R.id.effectRecyclerView);
    }

    public final void setListeners() {
        bindClickEffect(closeButton);
        bindClickEffect(filterTab);
        bindClickEffect(beautyTab);
        // One listener serves the seek bar on every tab; onProgressChanged routes by tabIndex.
        seekBar.setOnSeekBarChangeListener(this);
    }

    /**
     * The back button asks the host to remove this fragment, which needs the host activity to be a
     * ReleaseVideoActivity for the cast to succeed.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.backImage:
                ((ReleaseVideoActivity) getActivity()).removeBgmFragment();
                break;
            case R.id.filterLinear:
                // Tab labels are rewritten on every click, because the same two tabs show
                // filter/beauty or voice/reverb depending on mode.
                if (mode != 0 && mode != 1) {
                    showVoiceItems();
                    leftTabTitle.setText("变声");
                    rightTabTitle.setText("混响");
                } else {
                    showFilterItems();
                    // This runs after showFilterItems because that call allocates filterLevels.
                    // When the stored level differs from the bar, setting it makes
                    // onProgressChanged post that level.
                    seekBar.setProgress(filterLevels[filterIndex]);
                    leftTabTitle.setText("滤镜");
                    rightTabTitle.setText("美颜");
                }
                // The active tab's text turns blue and its indicator shows; the other tab turns
                // white with its indicator hidden.
                leftTabTitle.setTextColor(ContextCompat.getColor(mContext, R.color.blue_146dce));
                rightTabTitle.setTextColor(ContextCompat.getColor(mContext, R.color.white));
                leftTabIndicator.setVisibility(View.VISIBLE);
                rightTabIndicator.setVisibility(View.GONE);
                break;
            case R.id.clearBeautyLinear:
                if (mode != 0 && mode != 1) {
                    showReverbItems();
                    leftTabTitle.setText("变声");
                    rightTabTitle.setText("混响");
                } else {
                    showBeautyItems();
                    seekBar.setProgress(beautyLevels[beautyIndex]);
                    leftTabTitle.setText("滤镜");
                    rightTabTitle.setText("美颜");
                }
                leftTabTitle.setTextColor(ContextCompat.getColor(mContext, R.color.white));
                rightTabTitle.setTextColor(ContextCompat.getColor(mContext, R.color.blue_146dce));
                leftTabIndicator.setVisibility(View.GONE);
                rightTabIndicator.setVisibility(View.VISIBLE);
                break;
        }
    }

    /**
     * The index is stored before setProgress. The seek bar calls onProgressChanged when the value
     * changes, and that call must write into the new item's slot, not the old one.
     */
    @Override
    public void onVideoChoiceSelected(int index) {
        switch (tabIndex) {
            case 0:
                filterIndex = index;
                Bitmap srcBitmap = null;
                // Position 0 means no filter and posts a null bitmap; position k decodes
                // FilterImages.ids[k - 1], so position 3 uses ids[2].
                if (index != 0) {
                    srcBitmap = BitmapFactory.decodeResource(getResources(), FilterImages.ids[index - 1]);
                }
                seekBar.setProgress(filterLevels[filterIndex]);
                // The filter event carries the bitmap, the index and that item's stored level.
                EventBus.getDefault().post(new VideoEvent("com.video_preview_check_filter", srcBitmap, filterIndex, filterLevels[filterIndex]));
                break;
            case 1:
                beautyIndex = index;
                seekBar.setProgress(beautyLevels[beautyIndex]);
                EventBus.getDefault().post(new VideoEvent("com.video_preview_check_beauty", beautyIndex, beautyLevels[beautyIndex]));
                break;
            case 2:
                voiceIndex = index;
                // Voice and reverb events carry only the index and a true flag.
                EventBus.getDefault().post(new VideoEvent("com.video_preview_check_change_voice", voiceIndex, true));
                break;
            case 3:
                reverbIndex = index;
                EventBus.getDefault().post(new VideoEvent("com.video_preview_check_reverberation", index, true));
                break;
        }
    }

    /**
     * The text always shows the raw progress. On the filter and beauty tabs the value is saved
     * into the selected item's slot, so returning to that item restores it. The filter tab posts
     * only the level, while the beauty tab reuses the selection event with index and level; moving
     * to 6 on beauty item 2 posts index 2 and level 6.
     */
    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        progressText.setText(progress + "");
        switch (tabIndex) {
            case 0:
                filterLevels[filterIndex] = progress;
                EventBus.getDefault().post(new VideoEvent("com.video_preview_check_filter_seekbar", progress));
                break;
            case 1:
                beautyLevels[beautyIndex] = progress;
                EventBus.getDefault().post(new VideoEvent("com.video_preview_check_beauty", beautyIndex, progress));
                break;
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {

    }

    /**
     * Opens tab 0 or 1 as if it were clicked; in modes other than 0 and 1 these are voice and
     * reverb. Other indices do nothing.
     */
    public void selectTab(int index) {
        switch (index) {
            case 0:
                onClick(filterTab);
                break;
            case 1:
                onClick(beautyTab);
                break;
        }
    }
}
