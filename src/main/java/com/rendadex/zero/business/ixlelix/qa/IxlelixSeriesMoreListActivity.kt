/*
 * Builds a two-tab screen in which a ViewPager2 pages between two PagedListFragment instances and
 * a TabLayout labels each page. onCreate runs three steps in a fixed order: create the fragments,
 * fill the title and fragment lists, then wire the pager adapter and tab mediator. The adapter and
 * mediator read those lists by position. The adapter takes its page count from fragmentList while
 * tab labels come from titleList, so both lists must line up index by index.
 */
package com.rendadex.zero.business.ixlelix.qa

import android.os.Bundle
import androidx.appcompat.app.ActionBar
import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.rendadex.zero.R
import com.rendadex.zero.base.BaseAppCompatActivity
import com.rendadex.zero.view.CustomBar
import app.base.BaseFragment
import app.qa.adapter.PagedListFragment

class IxlelixSeriesMoreListActivity : BaseAppCompatActivity() {

    /**
     * Both fields stay null until createFragments runs; populateTabs skips a null one, which would
     * leave fragmentList shorter than titleList.
     */
    private var onSaleFragment: PagedListFragment? = null
    private var offSaleFragment: PagedListFragment? = null

    /**
     * Parallel to titleList: index 0 pairs the first title with onSaleFragment, index 1 the second
     * with offSaleFragment.
     */
    private val fragmentList = ArrayList<BaseFragment>()
    private val titleList = ArrayList<String>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_series_more)
        createFragments()
        populateTabs()
        initViewPager()
    }

    override fun setCustomToolbar(toolBar: CustomBar?, actionBar: ActionBar?) {
        toolBar?.setTitleName("")
    }

    private fun createFragments() {
        onSaleFragment = PagedListFragment.newInstance(0)
        offSaleFragment = PagedListFragment.newInstance(1)
    }

    private fun populateTabs() {
        // Clearing first stops a repeated call from appending duplicate titles and fragments.
        titleList.clear()
        fragmentList.clear()
        titleList.add("在售")
        titleList.add("停售")
        onSaleFragment?.let { fragmentList.add(it) }
        offSaleFragment?.let { fragmentList.add(it) }
    }

    private fun initViewPager() {
        // createFragment returns the prebuilt instances from fragmentList by position rather than
        // making a new fragment per call.
        findViewById<ViewPager2>(R.id.mViewPager2).adapter = object : FragmentStateAdapter(supportFragmentManager, lifecycle) {
            override fun getItemCount(): Int = fragmentList.size
            override fun createFragment(position: Int): Fragment = fragmentList[position]
        }
        // attach must run after the adapter is set, because TabLayoutMediator throws if the pager
        // has no adapter when it attaches.
        TabLayoutMediator(findViewById(R.id.mTabLayout), findViewById(R.id.mViewPager2), object : TabLayoutMediator.TabConfigurationStrategy {
            override fun onConfigureTab(tab: TabLayout.Tab, position: Int) {
                tab.text = titleList[position]
            }
        }).attach()
    }
}
