/*
 * Shows the user's points orders as three swipeable pages under a tab strip: all, paid and
 * completed orders. onCreate finds the views and builds one list fragment per order state. It then
 * fills a title list and a fragment list in matching order and binds them to the pager and the
 * tabs. Both lists are read by the same position, so their order must stay in step.
 */
package com.rendadex.zero.business.my.order;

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
import com.rendadex.zero.view.CustomBar;

import app.base.BaseFragment;
import app.mall.scoreorder.ScoreOrderListFragment;

import java.util.ArrayList;
import java.util.List;

public class ScoreOrderActivity extends BaseAppCompatActivity {
    public TabLayout tabLayout;
    public ViewPager2 viewPager;

    public List<BaseFragment> fragments = new ArrayList<>();
    public List<String> titles = new ArrayList<>();
    public ScoreOrderListFragment allOrdersFragment, paidFragment, completedFragment;

    @Override
    public void setCustomToolbar(CustomBar customBar, ActionBar supportActionBar) {
        customBar.setTitleName("我的订单");
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_scroe_order);
        initView();
        initListener();
        // createFragments must run before setupViewPager, which copies the fragment fields into
        // the list; in the reverse order the list would hold nulls.
        createFragments();
        setupViewPager();
    }

    public final void initView() {
        tabLayout = findViewById(R.id.tab_layout);
        viewPager = findViewById(R.id.view_pager);
    }

    public final void initListener() {

    }

    public final void createFragments() {
        // One list per order state: all, paid, completed
        allOrdersFragment = ScoreOrderListFragment.newInstance(0);
        paidFragment = ScoreOrderListFragment.newInstance(1);
        completedFragment = ScoreOrderListFragment.newInstance(2);
    }

    public final void setupViewPager() {
        titles.add("全部");
        titles.add("已支付");
        titles.add("已完成");
        
        fragments.add(allOrdersFragment);
        fragments.add(paidFragment);
        fragments.add(completedFragment);

        // createFragment returns the prebuilt instance for each position instead of creating a new
        // one, and the page count is the size of the fragment list.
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

        // The mediator makes one tab per adapter page and labels it by position from titles, so
        // titles needs an entry for every fragment.
        new TabLayoutMediator(tabLayout, viewPager, new TabLayoutMediator.TabConfigurationStrategy() {
            @Override
            public void onConfigureTab(@NonNull TabLayout.Tab tab, int position) {
                tab.setText(titles.get(position));
            }
        }).attach();
    }
}
