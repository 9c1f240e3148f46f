/*
 * Shows the user's events under two tabs, each a MyEventFragment that is told by an integer which
 * list to show: 0 for the published tab and 1 for the joined tab. onCreate builds the fragments,
 * then fills the parallel titles and fragments lists, then wires up ViewPager2 and TabLayout,
 * which both index those lists by position.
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
import app.mine.release.MyEventFragment
import kotlinx.android.synthetic.main.activity_my_orders.*

/**
 * Description: 我的活动
 */
class MyEventActivity : BaseAppCompatActivity() {

    private var publishedFragment: MyEventFragment? = null  //我发布的
    private var joinedFragment: MyEventFragment? = null  //我参与的

    private val fragments = arrayListOf<BaseFragment>()
    private val titles = arrayListOf<String>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(2131493004)
        createTabFragments()
        fillTabs()
        setupViewPager()
    }

    override fun setCustomToolbar(toolBar: CustomBar?, actionBar: ActionBar?) {
        toolBar?.setTitleName("我的活动")
    }

    // Clearing before adding keeps titles and fragments holding matching entries at matching
    // positions.
    private fun fillTabs() {
        titles.clear()
        fragments.clear()
        titles.add("我发布的")
        titles.add("我参与的")

        publishedFragment?.let { fragments.add(it) }
        joinedFragment?.let { fragments.add(it) }
    }

    private fun createTabFragments() {
        publishedFragment = MyEventFragment.newInstance(0)
        joinedFragment = MyEventFragment.newInstance(1)
    }

    private fun setupViewPager() {
        // The adapter returns the prebuilt fragment at each position, takes its count from
        // fragments, and leaves tab labels to titles.
        mViewPager2.adapter = object : FragmentStateAdapter(supportFragmentManager, lifecycle) {
            override fun getItemCount(): Int {
                return fragments.size
            }

            override fun createFragment(position: Int): Fragment {
                return fragments[position]
            }
        }
        // attach() creates one tab per adapter item and labels each one through onConfigureTab.
        TabLayoutMediator(mTabLayout, mViewPager2, object : TabLayoutMediator.TabConfigurationStrategy {
            override fun onConfigureTab(tab: TabLayout.Tab, position: Int) {
                tab.text = titles[position]
            }
        }).attach()
    }
}
