/*
 * Hosts two QaListFragment pages, created with the arguments 0 and 1, in a ViewPager2 linked to a
 * TabLayout. onCreate must create the fragments before initTabs copies them into fragments. Both
 * index-aligned lists must be filled before initViewPager, because the pager adapter and the tab
 * mediator read them by position.
 */
package com.rendadex.zero.business.ixlelix.qa

import android.os.Bundle
import androidx.appcompat.app.ActionBar
import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import app.base.BaseFragment
import app.qa.adapter.QaListFragment
import com.rendadex.zero.R
import com.rendadex.zero.base.BaseAppCompatActivity
import com.rendadex.zero.view.CustomBar

class IxlelixSeriesDetailActivity : BaseAppCompatActivity() {

    private val fragments = ArrayList<BaseFragment>()
    private var onSaleFragment: QaListFragment? = null
    private var offSaleFragment: QaListFragment? = null
    private val tabTitles = ArrayList<String>()

    /**
     * Clearing first keeps a repeated call from doubling the entries. Position 0 gets the first
     * title and the fragment made with 0, and position 1 gets the second title and the fragment
     * made with 1.
     */
    private fun initTabs() {
        tabTitles.clear()
        fragments.clear()
        tabTitles.add("在售")
        tabTitles.add("停售")
        onSaleFragment?.let { fragments.add(it) }
        offSaleFragment?.let { fragments.add(it) }
    }

    private fun createFragments() {
        onSaleFragment = QaListFragment.newInstance(0)
        offSaleFragment = QaListFragment.newInstance(1)
    }

    private fun initViewPager() {
        // 绑定数据
        findViewById<ViewPager2>(R.id.mViewPager2).adapter = object : FragmentStateAdapter(supportFragmentManager, lifecycle) {
            override fun createFragment(position: Int): Fragment {
                // Returns the stored instance for the position instead of building a new fragment.
                return fragments[position]
            }

            override fun getItemCount(): Int {
                return fragments.size
            }
        }
        // ViewPager2和TabLayout关联
        TabLayoutMediator(findViewById(R.id.mTabLayout), findViewById(R.id.mViewPager2), object : TabLayoutMediator.TabConfigurationStrategy {
            override fun onConfigureTab(tab: TabLayout.Tab, position: Int) {
                // Titles are looked up by the same position as the pages, so tabTitles must have
                // at least as many entries as fragments.
                tab.setText(tabTitles[position])
            }
        }).attach()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(2131493023)
        createFragments()
        initTabs()
        initViewPager()
    }

    override fun setCustomToolbar(toolBar: CustomBar?, actionBar: ActionBar?) {
        toolBar?.setTitleName("芊姬")
    }
}
