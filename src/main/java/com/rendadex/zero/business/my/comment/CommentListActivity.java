/*
 * Shows the user's comments in two tabs, received and sent, over a ViewPager2 whose tab labels
 * come from the titles list by position. setupViewPager fills titles and fragments in matching
 * order, builds a FragmentStateAdapter that hands out those prebuilt fragment instances, and
 * attaches a TabLayoutMediator to keep tabs and pages in sync. Each time the activity is destroyed
 * it posts a "com.get_news_unread" event so subscribers can fetch unread counts again.
 */
package com.rendadex.zero.business.my.comment;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.appcompat.app.ActionBar;
import androidx.fragment.app.Fragment;
import androidx.viewpager2.adapter.FragmentStateAdapter;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;
import com.rendadex.zero.R;
import com.rendadex.zero.base.BaseAppCompatActivity;
import com.rendadex.zero.entity.MessageEvent;
import com.rendadex.zero.view.CustomBar;

import app.message.CommentListFragment;
import app.message.ReceivedCommentFragment;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

public class CommentListActivity extends BaseAppCompatActivity {
    public TabLayout tabLayout;
    public ViewPager2 viewPager;
    /**
     * Index i here is the page whose tab label is titles index i, so both lists must be filled in
     * the same order and length.
     */
    public List<Fragment> fragments = new ArrayList<>();
    /**
     * The mediator makes one tab per adapter item and reads its label here, so titles needs at
     * least as many entries as fragments or get throws.
     */
    public List<String> titles = new ArrayList<>();
    public TabLayoutMediator tabLayoutMediator;

    public final void initView() {
        tabLayout = findViewById(R.id.tab_layout);
        //viewPager
        viewPager = findViewById(R.id.view_pager);
    }

    public final void setupViewPager() {
        //设置tab标题
        titles.add("我收到的");
        titles.add("我发出的");
        //设置Fragment
        fragments.add(new ReceivedCommentFragment());
        fragments.add(new CommentListFragment());

        //适配器
        viewPager.setAdapter(new FragmentStateAdapter(getSupportFragmentManager(), getLifecycle()) {
            @Override
            public int getItemCount() {
                return fragments.size();
            }

            @NonNull
            @Override
            public Fragment createFragment(int position) {
                // Position maps straight onto the list: 0 is the received tab, 1 the sent tab.
                return fragments.get(position);
            }
        });

        //关联
        tabLayoutMediator = new TabLayoutMediator(tabLayout, viewPager, new TabLayoutMediator.TabConfigurationStrategy() {
            @Override
            public void onConfigureTab(@NonNull TabLayout.Tab tab, int position) {
                //设置每个标签的文字
                tab.setText(titles.get(position));
            }
        });
        // Without attach no tabs are created and the TabLayout is not linked to page changes.
        tabLayoutMediator.attach();
    }

    @Override
    public void setCustomToolbar(CustomBar customBar, ActionBar actionBar) {
        //标题
        customBar.setTitleName("评论");
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_comment_list);
        //View
        initView();
        //tabLayout
        setupViewPager();
    }

    @Override
    public void onDestroy() {
        // Posted after super on every destroy, with no check that the activity is finishing.
        super.onDestroy();
        //通知重新获取未读消息
        EventBus.getDefault().post(new MessageEvent("com.get_news_unread"));
    }
}
