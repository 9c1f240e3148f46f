/*
 * Shows two tabs, each holding a CheapBuyCarFragment created with "TWO" or "FIVE", and opens on
 * the first or second tab depending on the "isTwo" intent extra. onCreate sets the layout, reads
 * the extra, creates both fragments, fills the title and fragment lists, and then wires the pager
 * and tab strip. That order matters because the adapter and mediator read those lists by position.
 */
package com.rendadex.zero.business.canplay

import android.os.Bundle
import androidx.appcompat.app.ActionBar
import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2
import app.adapter.user.CheapBuyCarFragment
import app.base.BaseFragment
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.rendadex.zero.R
import com.rendadex.zero.base.BaseAppCompatActivity
import com.rendadex.zero.view.CustomBar

class CheapBuyCarActivity : BaseAppCompatActivity() {
    private var twoWanPlan: CheapBuyCarFragment? = null
    private var fiveWanPlan: CheapBuyCarFragment? = null
    /**
     * Defaults to false when the extra is missing, so the pager then opens on the second tab.
     */
    private var isTwo: Boolean = false

    /**
     * Kept index-aligned with tabTitles: position 0 holds the "TWO" fragment and its title,
     * position 1 the "FIVE" one.
     */
    private val fragments: ArrayList<BaseFragment> = ArrayList()

    //标题
    private var tabTitles: ArrayList<String> = ArrayList()

    fun initData() {
        isTwo = intent.getBooleanExtra("isTwo", false)
    }

    /**
     * 填充tab标题和页面
     */
    private fun populateTabs() {
        tabTitles.clear()
        fragments.clear()
        // 手动添加
        tabTitles.add("两万多区间")
        tabTitles.add("五万多区间")
        // A fragment is added only if createTabItems has already run; otherwise this list ends up
        // shorter than tabTitles.
        twoWanPlan?.let { fragments.add(it) }
        fiveWanPlan?.let { fragments.add(it) }
    }

    /**
     * 创建tab页面
     */
    private fun createTabItems() {
        twoWanPlan = CheapBuyCarFragment.newInstance("TWO")
        fiveWanPlan = CheapBuyCarFragment.newInstance("FIVE")
    }

    private fun setupViewPager() {
        val mViewPager2 = findViewById<ViewPager2>(R.id.mViewPager2)
        mViewPager2.adapter = object : FragmentStateAdapter(this.supportFragmentManager, this.lifecycle) {
            override fun createFragment(position: Int): Fragment {
                return fragments[position]
            }

            // The page count comes from fragments, so a tab title is looked up only for a position
            // that has a page.
            override fun getItemCount(): Int {
                return fragments.size
            }
        }

        TabLayoutMediator(
            findViewById(R.id.mTabLayout),
            findViewById(R.id.mViewPager2),
            object : TabLayoutMediator.TabConfigurationStrategy {
                override fun onConfigureTab(tab: TabLayout.Tab, position: Int) {
                    tab.text = tabTitles[position]
                }
            }
        ).attach()
        // The page is chosen after attach so the mediator moves the selected tab to match.
        if (isTwo) {
            findViewById<ViewPager2>(R.id.mViewPager2).currentItem = 0
        } else {
            findViewById<ViewPager2>(R.id.mViewPager2).currentItem = 1
        }
    }

    override fun setCustomToolbar(toolBar: CustomBar?, actionBar: ActionBar?) {
        toolBar?.setTitleName("几万元买台车")
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_cheap_buy_car)
        initData()
        createTabItems()
        populateTabs()
        setupViewPager()
    }
}
