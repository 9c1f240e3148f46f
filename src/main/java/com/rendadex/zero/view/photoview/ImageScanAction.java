/*
 * Shows a full-screen, swipeable gallery of pictures passed in the launching Intent, with one
 * ImageScanFragment per page. init reads the list, the start index and the display flags from the
 * Intent extras, then builds the pager, its adapter and the buttons. The nested adapter reads the
 * activity's pictures and share fields each time it creates a page. onPageSelected keeps the page
 * counter in step with the pager, and the share button finds the fragment on screen by the tag
 * FragmentPagerAdapter gives it.
 */
package com.rendadex.zero.view.photoview;

import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.viewpager.widget.ViewPager;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.rendadex.zero.R;
import com.rendadex.zero.base.BaseAppCompatActivity;
import com.rendadex.zero.entity.CarStylePicture;
import com.rendadex.zero.view.CustomBar;

import core.app.ui.photo.fragment.ImageScanFragment;

import java.util.List;

public class ImageScanAction extends BaseAppCompatActivity implements ViewPager.OnPageChangeListener {
    /**
     * 是否可以删除图片
     */
    public boolean isDelete = false;
    /**
     * 是否隐藏索引显示
     */
    public boolean isHideIndex = false;
    /**
     * 返回键
     */
    public RelativeLayout backButton;
    /**
     * 页码
     */
    public TextView pageCounter;
    /**
     * 分享按钮
     */
    public TextView shareButton;
    /**
     * 删除按钮
     */
    public View deleteButton;
    /**
     * ViewPager
     */
    public ViewPager viewPager;
    /**
     * 开始的索引
     */
    public int startIndex;
    /**
     * 图片集合
     */
    public List<CarStylePicture> pictures;
    /**
     * 适配器
     */
    public ImageScanAdapter adapter;

    /**
     * 分享类型
     */
    public int shareType;
    /**
     * init fills these share fields from Intent extras, and the adapter passes them unchanged to
     * each page fragment.
     */
    public String shareId;
    public String shareTitle;
    public String shareImage;
    /**
     * Set only when the share button is tapped, to the fragment shown at that moment; it stays
     * null until then, or if no fragment has that tag.
     */
    public ImageScanFragment currentFragment;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.action_imagescan);
        init();
    }

    @Override
    public void onDestroy() {
        System.gc();
        super.onDestroy();
    }

    @Override
    public void setCustomToolbar(CustomBar customBar, ActionBar actionBar) {
        actionBar.hide();
    }

    /**
     * Must run after setContentView, because every findViewById here depends on the inflated
     * layout. The "list" extra must be present, since its size is read for the counter and for the
     * adapter count.
     */
    public final void init() {
        pictures = (List<CarStylePicture>) getIntent().getSerializableExtra("list");
        startIndex = getIntent().getIntExtra("index", 0);
        isDelete = getIntent().getBooleanExtra("isDelete", false);
        shareType = getIntent().getIntExtra("shareType", -1);
        shareId = getIntent().getStringExtra("shareId");
        shareTitle = getIntent().getStringExtra("shareTitle");
        shareImage = getIntent().getStringExtra("image");
        isHideIndex = getIntent().getBooleanExtra("isHideIndex", false);

        deleteButton = findViewById(R.id.deleteButton);
        shareButton = (TextView) findViewById(R.id.shareButton);
        pageCounter = (TextView) findViewById(R.id.pageCounter);
        viewPager = (ViewPager) findViewById(R.id.imagePager);
        backButton = (RelativeLayout) findViewById(R.id.backButton);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        adapter = new ImageScanAdapter(getSupportFragmentManager());
        viewPager.setAdapter(adapter);
        // setCurrentItem comes after setAdapter so the pager has pages to move to. The listener is
        // attached only afterwards, so this first jump never reaches onPageSelected, and the
        // counter is set by hand below.
        viewPager.setCurrentItem(startIndex);
        viewPager.setOnPageChangeListener(this);

        if (isHideIndex) {
            pageCounter.setVisibility(View.GONE);
        } else {
            pageCounter.setVisibility(View.VISIBLE);
        }

        // The counter is one-based: startIndex 0 with 5 pictures shows "1/5".
        pageCounter.setText((startIndex + 1) + "/" + pictures.size());

        shareButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // FragmentPagerAdapter tags each page fragment as
                // "android:switcher:<pagerId>:<position>", so this lookup finds the fragment for
                // the current item.
                currentFragment = (ImageScanFragment) getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.imagePager + ":" + viewPager.getCurrentItem());
                if (currentFragment != null) {
                    share();
                }
            }
        });

        if (isDelete) {
            deleteButton.setVisibility(View.VISIBLE);
        } else {
            deleteButton.setVisibility(View.GONE);
        }
    }

    /**
     * 分享功能
     */
    public final void share() {

    }

    /**
     * fragment适配器
     */
    public class ImageScanAdapter extends FragmentPagerAdapter {
        public ImageScanAdapter(FragmentManager fm) {
            super(fm);
        }

        /**
         * The pager calls this only for positions that have no fragment yet. Each fragment gets
         * the picture URL at its position plus the same share fields.
         */
        @Override
        public ImageScanFragment getItem(int position) {
            return ImageScanFragment.newInstance(pictures.get(position).getUrl(), position, shareType, shareId, shareTitle, shareImage);
        }

        @Override
        public int getCount() {
            return pictures.size();
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        // position is zero-based, so the third of 5 pages reads "3/5".
        pageCounter.setText((position + 1) + "/" + pictures.size());
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Runs after super, so the fade animations replace the default closing transition.
        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
    }
}
