package com.rendadex.zero.business.release;

import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.ActionBar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import b.m.a.FragmentManager;
import b.m.a.FragmentPagerAdapter;

import com.rendadex.zero.R;
import com.rendadex.zero.base.BaseAppCompatActivity;
import com.rendadex.zero.entity.EditPicBean;
import com.rendadex.zero.entity.MessageEvent;
import com.rendadex.zero.entity.PicBean;
import com.rendadex.zero.utils.MyLinearLayoutManager;
import com.rendadex.zero.view.CustomBar;

import app.dialog.ConfirmDialog;
import app.ui.adapter.PicEditAdapter;
import app.ui.adapter.PicPreviewFragment;
import app.util.FilterUtils;
import lib.app.common.util.ImageSaveCallback;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

public class EditPicActivity extends BaseAppCompatActivity implements ViewPager.OnPageChangeListener, PicEditAdapter.OnEditItemClickListener {
    public RelativeLayout backLayout;
    public TextView pageIndicator;
    public TextView applyText;
    public ViewPager viewPager;
    public PicPagerAdapter pagerAdapter;
    public RecyclerView filterList;
    public boolean isAuto;

    public PicEditAdapter filterAdapter;
    public int startPosition;
    public int currentPosition;
    public List<PicBean> pics;
    public PicPreviewFragment currentFragment;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_pic);

        initView();
        initListener();
        initData();
        initPager();
        initFilterList();
    }

    public final void initView() {
        viewPager = findViewById(R.id.viewPager);
        backLayout = findViewById(R.id.backLayout);
        applyText = findViewById(R.id.applyText);
        pageIndicator = findViewById(R.id.pageIndicator);
        filterList = findViewById(R.id.filterList);
    }

    public final void initListener() {
        setOnClickListener(backLayout);
        setOnClickListener(applyText);
        viewPager.setOnPageChangeListener(this);
    }

    public final void initData() {
        isAuto = getIntent().getBooleanExtra("isAuto", false);
        pics = (List<PicBean>) getIntent().getSerializableExtra("list");
        startPosition = getIntent().getIntExtra("index", 0);
        pageIndicator.setText(startPosition + 1 + "/" + pics.size());
    }


    public final List<EditPicBean> createFilterItems() {
        List<EditPicBean> beans = new ArrayList<>();
        beans.add(new EditPicBean("原图", 2131624202));
        beans.add(new EditPicBean("黑白", 2131624203));
        beans.add(new EditPicBean("鱼眼", 2131624204));
        beans.add(new EditPicBean("素描", 2131624205));
        beans.add(new EditPicBean("模糊", 2131624206));
        beans.add(new EditPicBean("水晶球", 2131624207));
        beans.add(new EditPicBean("CGA色彩", 2131624208));
        beans.add(new EditPicBean("旋涡", 2131624209));
        beans.add(new EditPicBean("漫画", 2131624210));
        beans.add(new EditPicBean("卡通", 2131624211));
        beans.add(new EditPicBean("晕影", 2131624212));
        beans.add(new EditPicBean("浮雕", 2131624213));
        beans.add(new EditPicBean("柔合", 2131624214));
        return beans;
    }

    public final void initFilterList() {
        filterAdapter = new PicEditAdapter(mContext, createFilterItems(), this);
        MyLinearLayoutManager linearLayoutManager = new MyLinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false);
        filterList.setLayoutManager(linearLayoutManager);
        filterList.setAdapter(filterAdapter);
    }

    public final void initPager() {
        pagerAdapter = new PicPagerAdapter(getSupportFragmentManager());
        viewPager.setAdapter(pagerAdapter);
        viewPager.setCurrentItem(startPosition);
        viewPager.setOffscreenPageLimit(9);
    }

    @Override
    public void setCustomToolbar(CustomBar customBar, ActionBar mActionBar) {
        mActionBar.hide();
    }

    @Override
    public void onBackPressed() {
        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
        finish();
        if (isAuto) {
            EventBus.getDefault().post(new MessageEvent("com.finish_pic_page"));
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.backLayout:
                for (PicBean pic : pics) {
                    if (pic.filter != 0) {
                        new ConfirmDialog(mContext, "是否放弃当前的编辑", new ConfirmDialog.OnConfirmListener() {
                            @Override
                            public void onConfirm() {
                                EditPicActivity.this.onBackPressed();
                            }
                        }).show();
                        return;
                    }
                }
                onBackPressed();
                break;
            case R.id.applyText:
                for (PicBean pic : pics) {
                    if (pic.filter != 0) {
                        g.a.a.a.a.a_2 imageProcessor = new g.a.a.a.a.a_2(mContext);
                        FilterUtils.applyFilterAndSave(mContext, imageProcessor, pic, new ImageSaveCallback.OnSaveListener() {
                            @Override
                            public void onSaved(Uri uri) {
                                pic.path = FilterUtils.getPath(mContext, uri);
                                EventBus.getDefault().post(new MessageEvent("com.filter_pic", pics));
                            }
                        });
                    }
                }
                finish();
                break;
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        currentPosition = position;
        pageIndicator.setText(position + 1 + "/" + pics.size());
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void onItemClick(int position) {
        pics.get(currentPosition).filter = position;
        currentFragment = (PicPreviewFragment) getSupportFragmentManager().e("android:switcher:" + R.id.viewPager + ":" + viewPager.getCurrentItem());
        if (currentFragment != null) {
            currentFragment.applyFilter(position);
        }
    }

    public class PicPagerAdapter extends FragmentPagerAdapter {

        public PicPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @NonNull
        @Override
        public PicPreviewFragment a(int position) {
            return PicPreviewFragment.newInstance(pics.get(position));
        }

        @Override
        public int getCount() {
            return pics.size();
        }

        @Override
        public void setPrimaryItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            super.setPrimaryItem(container, position, object);
        }

    }

    @Override
    public void onDestroy() {
        System.gc();
        super.onDestroy();
    }
}
