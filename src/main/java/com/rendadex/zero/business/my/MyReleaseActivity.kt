/*
 * Shows the user's published works in a single tab backed by LiveReleaseFragment. onCreate builds
 * the fragment, puts it and its title into the parallel fragments and titles lists, then wires up
 * ViewPager2 and TabLayout, which read both lists by position.
 */
package com.rendadex.zero.business.my

import android.os.Bundle
import androidx.appcompat.app.ActionBar
import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.rendadex.zero.R
import com.rendadex.zero.base.BaseAppCompatActivity
import com.rendadex.zero.view.CustomBar
import app.base.BaseFragment
import app.mine.release.LiveReleaseFragment
import app.mine.release.MyReleaseFragment
import kotlinx.android.synthetic.main.activity_my_orders.*

/**
 * Description: 我的发布
 */
class MyReleaseActivity : BaseAppCompatActivity() {

    private var worksFragment: LiveReleaseFragment? = null  //作品

    private val fragments = arrayListOf<BaseFragment>()
    private val titles = arrayListOf<String>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_my_orders)
        createTabFragments()
        fillTabs()
        setupViewPager()
    }

    override fun setCustomToolbar(toolBar: CustomBar?, actionBar: ActionBar?) {
        toolBar?.setTitleName("我的发布")
    }

    // Only one title and one fragment are added, so the pager and the tab strip each hold exactly
    // one entry.
    private fun fillTabs() {
        titles.clear()
        fragments.clear()
        titles.add("作品")

        worksFragment?.let { fragments.add(it) }
    }

    private fun createTabFragments() {
        worksFragment = LiveReleaseFragment()
        MyReleaseFragment()
    }

    private fun setupViewPager() {
        // The adapter returns the prebuilt fragment for each position instead of creating one, and
        // takes its count from fragments.
        mViewPager2.adapter = object : FragmentStateAdapter(supportFragmentManager, lifecycle) {
            override fun getItemCount(): Int {
                return fragments.size
            }

            override fun createFragment(position: Int): Fragment {
                return fragments[position]
            }
        }
        // Each tab takes its label from titles at the same position as its page.
        TabLayoutMediator(mTabLayout, mViewPager2, object : TabLayoutMediator.TabConfigurationStrategy {
            override fun onConfigureTab(tab: TabLayout.Tab, position: Int) {
                tab.text = titles[position]
            }
        }).attach()
    }
}
