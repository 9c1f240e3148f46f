/*
 * Hosts two swipeable tabs, users and topics, listing what the user from the "uid" extra follows.
 * onCreate reads the id and sets the title, finds the tab strip and pager, and then builds both
 * fragments and links the tabs to the pager. titles and fragments are parallel lists, so index i
 * of one labels index i of the other.
 */
package com.rendadex.zero.business.my.follow;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.appcompat.app.ActionBar;
import androidx.fragment.app.Fragment;
import androidx.viewpager2.adapter.FragmentStateAdapter;
import androidx.viewpager2.widget.ViewPager2;

import app.follow.FollowFragment;
import app.follow.TopicListFragment;

import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;
import com.rendadex.zero.R;
import com.rendadex.zero.base.BaseAppCompatActivity;
import com.rendadex.zero.view.CustomBar;

import java.util.ArrayList;
import java.util.List;

public class FollowListActivity extends BaseAppCompatActivity {

    public List<Fragment> fragments = new ArrayList<>();
    public List<String> titles = new ArrayList<>();
    public TabLayout tabLayout;
    public ViewPager2 viewPager;
    public TabLayoutMediator tabLayoutMediator;
    public String uid;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fans_follow_layout);
        initData();
        initView();
        setupPages();
    }

    /**
     * Overrides the base hook with an empty body, so this screen applies no toolbar customisation
     * through it.
     */
    @Override
    public void setCustomToolbar(CustomBar customBar, ActionBar toolbar) {

    }

    public final void initData(){
        uid = getIntent().getStringExtra("uid");
        if (mSp.getUserId().equals(uid)){
            toolbar.setTitleName("我的关注");
        }else{
            toolbar.setTitleName("TA的关注");
        }
    }

    public final void initView(){
        tabLayout = findViewById(R.id.tabLayout);
        viewPager = findViewById(R.id.viewPager);
    }

    public final void setupPages() {
        titles.add("用户");
        titles.add("话题");
        fragments.add(FollowFragment.newInstance(uid));
        fragments.add(TopicListFragment.newInstance(uid));
        // The adapter returns the fragments built above rather than creating new ones, and its
        // item count follows the list size, which is two.
        viewPager.setAdapter(new FragmentStateAdapter(getSupportFragmentManager(), getLifecycle()) {
            @NonNull
            @Override
            public Fragment createFragment(int position) {
                return fragments.get(position);
            }
            @Override
            public int getItemCount() {
                return fragments.size();
            }
        });
        // Each tab takes its label from titles at the same position, so titles must be at least as
        // long as fragments.
        tabLayoutMediator = new TabLayoutMediator(tabLayout, viewPager, new TabLayoutMediator.TabConfigurationStrategy() {
            @Override
            public void onConfigureTab(@NonNull TabLayout.Tab tab, int position) {
                tab.setText(titles.get(position));
            }
        });
        // attach must come after setAdapter, because TabLayoutMediator reads the pager's adapter
        // when attaching and throws if none is set.
        tabLayoutMediator.attach();
    }
}
