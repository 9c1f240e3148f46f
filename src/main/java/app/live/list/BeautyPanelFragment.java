package app.live.list;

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

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.base.BaseFragment;
import app.release.video.preview.VideoChoiceAdapter;
import app.util.FilterImages;

import b.j.b.a_2;

import com.rendadex.zero.R;
import com.rendadex.zero.business.live.LivePusherActivity;
import com.rendadex.zero.entity.CheckVideoBean;
import com.rendadex.zero.entity.VideoEvent;
import com.rendadex.zero.utils.MyLinearLayoutManager;

import java.util.ArrayList;
import java.util.List;

/**
 * 美颜面板
 */
public class BeautyPanelFragment extends BaseFragment implements VideoChoiceAdapter.OnVideoChoiceListener, SeekBar.OnSeekBarChangeListener {

    // 布局与容器
    public View rootView;
    public LinearLayout layoutIntensity;
    public LinearLayout layoutOptions;

    // 滤镜/美颜切换
    public RelativeLayout btnFilter;
    public TextView tvFilter;
    public ImageView ivFilterSelected;
    public RelativeLayout btnBeauty;
    public TextView tvBeauty;
    public ImageView ivBeautySelected;
    public RecyclerView rvThemeOptions;

    // 强度控制
    public SeekBar sbIntensity;
    public TextView tvIntensityValue;

    public VideoChoiceAdapter adapter;
    public List<CheckVideoBean> modelList = new ArrayList<>();

    // 滤镜列表
    public List<CheckVideoBean> filterList = new ArrayList<>();
    public int filterCurrIndex = 0;
    public int[] filterProgress;

    // 美颜列表
    public List<CheckVideoBean> beautyList = new ArrayList<>();
    public int beautyCurrIndex = 0;
    public int beautyProgress[];

    // 初始显示哪个tab: 0-滤镜, 1-美颜
    public int initialTab = 0;
    // 当前选中的tab: 0-滤镜, 1-美颜
    public int currentTab = 0;

    public static BeautyPanelFragment newInstance(int tabIndex) {
        BeautyPanelFragment fragment = new BeautyPanelFragment();
        fragment.initialTab = tabIndex;
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_beauty_panel, container, false);

        bindViews(view);
        bindTabClicks();
        setupItemList();

        // 根据初始tab选择对应的分类
        if (initialTab == 0) {
            // 滤镜
            onClick(btnFilter);
        } else if (initialTab == 1) {
            // 美颜
            onClick(btnBeauty);
        }
        return view;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.layout_close) {
            ((LivePusherActivity) getActivity()).hideFragment();
        } else if (v.getId() == R.id.btn_filter) {
            showFilterItems();
            sbIntensity.setProgress(filterProgress[filterCurrIndex]);
            tvFilter.setText("滤镜");
            tvBeauty.setText("美颜");
            tvFilter.setTextColor(a_2.b(mContext, R.color.fc_333));
            tvBeauty.setTextColor(a_2.b(mContext, R.color.white));
            ivFilterSelected.setVisibility(View.VISIBLE);
            ivBeautySelected.setVisibility(View.GONE);
        } else if (v.getId() == R.id.btn_beauty) {
            showBeautyItems();
            sbIntensity.setProgress(beautyProgress[beautyCurrIndex]);
            tvFilter.setText("滤镜");
            tvBeauty.setText("美颜");
            tvFilter.setTextColor(a_2.b(mContext, R.color.white));
            tvBeauty.setTextColor(a_2.b(mContext, R.color.fc_333));
            ivFilterSelected.setVisibility(View.GONE);
            ivBeautySelected.setVisibility(View.VISIBLE);
        }
    }

    public final void bindViews(View view) {
        rootView = view.findViewById(R.id.layout_close);
        layoutIntensity = view.findViewById(R.id.layout_intensity);
        sbIntensity = view.findViewById(R.id.sb_intensity);
        tvIntensityValue = view.findViewById(R.id.tv_intensity_value);
        layoutOptions = view.findViewById(R.id.layout_options);
        btnFilter = view.findViewById(R.id.btn_filter);
        tvFilter = view.findViewById(R.id.tv_filter);
        ivFilterSelected = view.findViewById(R.id.iv_filter_selected);
        btnBeauty = view.findViewById(R.id.btn_beauty);
        tvBeauty = view.findViewById(R.id.tv_beauty);
        ivBeautySelected = view.findViewById(R.id.iv_beauty_selected);
        rvThemeOptions = view.findViewById(R.id.rv_theme_options);
    }

    public final void setupItemList() {
        adapter = new VideoChoiceAdapter(mContext, modelList, this);
        rvThemeOptions.setLayoutManager(new MyLinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false));
        rvThemeOptions.setAdapter(adapter);
    }

    public final void bindTabClicks() {
        bindClickEffect(rootView);
        bindClickEffect(btnFilter);
        bindClickEffect(btnBeauty);
        bindClickEffect(layoutOptions);

        sbIntensity.setOnSeekBarChangeListener(this);
    }

    /**
     * 显示滤镜菜单
     */
    public final void showFilterItems() {
        currentTab = 0;
        filterList.clear();
        filterList.add(new CheckVideoBean(R.mipmap.filter_nature, "无"));
        filterList.add(new CheckVideoBean(R.mipmap.filter_biaozhun, "标准"));
        filterList.add(new CheckVideoBean(R.mipmap.filter_yinghong, "樱红"));
        filterList.add(new CheckVideoBean(R.mipmap.filter_yunshang, "云裳"));
        filterList.add(new CheckVideoBean(R.mipmap.filter_chunzhen, "纯真"));
        filterList.add(new CheckVideoBean(R.mipmap.filter_bailan, "白兰"));
        filterList.add(new CheckVideoBean(R.mipmap.filter_yuanqi, "元气"));
        filterList.add(new CheckVideoBean(R.mipmap.filter_chaotuo, "超脱"));
        filterList.add(new CheckVideoBean(R.mipmap.filter_xiangfen, "香氛"));
        filterList.add(new CheckVideoBean(R.mipmap.filter_meibai, "美白"));
        filterList.add(new CheckVideoBean(R.mipmap.filter_langman, "浪漫"));
        filterList.add(new CheckVideoBean(R.mipmap.filter_qingxin, "清新"));
        filterList.add(new CheckVideoBean(R.mipmap.filter_weimei, "唯美"));
        filterList.add(new CheckVideoBean(R.mipmap.filter_fennen, "粉嫩"));
        filterList.add(new CheckVideoBean(R.mipmap.filter_huaijiu, "怀旧"));
        filterList.add(new CheckVideoBean(R.mipmap.filter_landiao, "蓝调"));
        filterList.add(new CheckVideoBean(R.mipmap.filter_qingliang, "清凉"));
        filterList.add(new CheckVideoBean(R.mipmap.filter_rixi, "日系"));

        modelList.clear();
        modelList.addAll(filterList);
        adapter.setSelectedPosition(filterCurrIndex);

        if (filterProgress == null) {
            filterProgress = new int[20];
            for (int i = 1; i < filterProgress.length; i++) {
                filterProgress[i] = 5;
            }
            filterProgress[1] = 4;
            filterProgress[2] = 8;
            filterProgress[3] = 8;
            filterProgress[4] = 8;
            filterProgress[5] = 10;
            filterProgress[6] = 8;
            filterProgress[7] = 10;
            filterProgress[8] = 5;
        }
    }

    /**
     * 显示美颜菜单
     */
    public final void showBeautyItems() {
        currentTab = 1;
        beautyList.clear();
        beautyList.add(new CheckVideoBean(R.mipmap.beauty_smooth, "光滑"));
        beautyList.add(new CheckVideoBean(R.mipmap.beauty_natural, "自然"));
        beautyList.add(new CheckVideoBean(R.mipmap.beauty_whiten, "美白"));
        beautyList.add(new CheckVideoBean(R.mipmap.beauty_ruddy, "红润"));
        modelList.clear();
        modelList.addAll(beautyList);
        adapter.setSelectedPosition(beautyCurrIndex);

        if (beautyProgress == null) {
            beautyProgress = new int[4];
            beautyProgress[0] = 4;
            beautyProgress[1] = 4;
            beautyProgress[2] = 1;
            beautyProgress[3] = 0;
        }
    }


    /**
     * 选择点击效果
     */
    @Override
    public void onVideoChoiceSelected(int position) {
        if (currentTab == 0) {
            filterCurrIndex = position;
            Bitmap bitmap = null;
            if (position != 0) {
                bitmap = BitmapFactory.decodeResource(getResources(), FilterImages.filterIds[position - 1]);
            }
            sbIntensity.setProgress(filterProgress[position]);
            org.greenrobot.eventbus.EventBus.getDefault().post(new VideoEvent("com.video_preview_check_filter", bitmap, position, filterProgress[position]));
        } else if (currentTab == 1) {
            beautyCurrIndex = position;
            sbIntensity.setProgress(beautyProgress[position]);
            org.greenrobot.eventbus.EventBus.getDefault().post(new VideoEvent("com.video_preview_check_beauty", position, beautyProgress[position]));
        }
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        tvIntensityValue.setText(progress + "");
        if (currentTab == 0) {
            filterProgress[filterCurrIndex] = progress;
            org.greenrobot.eventbus.EventBus.getDefault().post(new VideoEvent("com.video_preview_check_filter_seekbar", progress));
        } else if (currentTab == 1) {
            beautyProgress[beautyCurrIndex] = progress;
            org.greenrobot.eventbus.EventBus.getDefault().post(new VideoEvent("com.video_preview_check_beauty", beautyCurrIndex, progress));
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {

    }

    /**
     * 选中指定tab
     */
    public void selectTab(int index) {
        if (index == 0) {
            onClick(btnFilter);
        } else if (index == 1) {
            onClick(btnBeauty);
        }
    }
}
