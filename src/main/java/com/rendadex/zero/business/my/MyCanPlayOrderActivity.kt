/*
 * Shows the current user's orders under four tabs. Each tab is a CanPlayOrderListFragment built
 * with a different status filter, or null for the first tab. onCreate must call
 * createTabFragments, then fillTabs, then setupViewPager. fillTabs copies the fragment fields into
 * fragments. The pager adapter and the tab mediator both read fragments and titles by the same
 * index, so the two lists must stay the same length and in the same order.
 */
package com.rendadex.zero.business.my

import android.os.Bundle
import androidx.appcompat.app.ActionBar
import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.rendadex.zero.base.BaseAppCompatActivity
import com.rendadex.zero.view.CustomBar
import app.base.BaseFragment
import app.canplay.orderlist.CanPlayOrderListFragment
import kotlinx.android.synthetic.main.activity_my_orders.*

/**
 * Description: 我的会玩接单
 */
class MyCanPlayOrderActivity : BaseAppCompatActivity() {

    // Each field is null until createTabFragments assigns it, and fillTabs adds only the non-null
    // ones to fragments.
    private var allFragment: CanPlayOrderListFragment? = null  //全部
    private var pendingFragment: CanPlayOrderListFragment? = null //待处理
    private var uncheckedFragment: CanPlayOrderListFragment? = null  //待核算
    private var settledFragment: CanPlayOrderListFragment? = null  //已完成

    private val fragments = arrayListOf<BaseFragment>()
    private val titles = arrayListOf<String>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(2131493001)
        createTabFragments()
        fillTabs()
        setupViewPager()
    }

    override fun setCustomToolbar(toolBar: CustomBar?, actionBar: ActionBar?) {
        toolBar?.setTitleName("我的会玩接单")
    }

    // Both lists are cleared first, so a repeated call rebuilds the tabs rather than duplicating
    // them. The title at index i labels fragments[i]; for example, index 1 is the pending-status
    // tab.
    private fun fillTabs() {
        titles.clear()
        fragments.clear()
        titles.add("全部")
        titles.add("待处理")
        titles.add("待核算")
        titles.add("已完成")

        allFragment?.let { fragments.add(it) }
        pendingFragment?.let { fragments.add(it) }
        uncheckedFragment?.let { fragments.add(it) }
        settledFragment?.let { fragments.add(it) }
    }

    private fun createTabFragments() {
        // The all-orders tab passes null as its status, while each of the other three passes its
        // own status key.
        allFragment = CanPlayOrderListFragment.newInstance(null)
        pendingFragment = CanPlayOrderListFragment.newInstance("NOT_DEAL_WITH")
        uncheckedFragment = CanPlayOrderListFragment.newInstance("NOT_ACCOUNTING")
        settledFragment = CanPlayOrderListFragment.newInstance("ALREADY_ACCOUNTING")
    }

    private fun setupViewPager() {
        // createFragment returns the instance already built at that position instead of making a
        // new one, and the item count follows fragments.size.
        mViewPager2.adapter = object : FragmentStateAdapter(supportFragmentManager, lifecycle) {
            override fun getItemCount(): Int {
                return fragments.size
            }

            override fun createFragment(position: Int): Fragment {
                return fragments[position]
            }
        }
        TabLayoutMediator(mTabLayout, mViewPager2, object : TabLayoutMediator.TabConfigurationStrategy {
            override fun onConfigureTab(tab: TabLayout.Tab, position: Int) {
                tab.text = titles[position]
            }
        }).attach()
    }
}
