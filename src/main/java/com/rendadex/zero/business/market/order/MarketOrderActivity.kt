/*
 * Builds a four-tab order list: a ViewPager2 pages through prebuilt OrderListFragment instances,
 * each filtered by an order status, and a TabLayoutMediator labels the tabs from a parallel titles
 * list. onCreate must call initFragments before initTabs, because initTabs adds only the fragment
 * fields that are non-null. It must call initTabs before initViewPager, because the adapter and
 * the tab labels read fragments and titles by position.
 */
package com.rendadex.zero.business.market.order

import android.os.Bundle
import androidx.appcompat.app.ActionBar
import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.tabs.TabLayoutMediator
import com.rendadex.zero.R
import com.rendadex.zero.base.BaseAppCompatActivity
import com.rendadex.zero.view.CustomBar
import app.base.BaseFragment
import app.factory.order.adapter.OrderListFragment

class MarketOrderActivity : BaseAppCompatActivity() {

    /**
     * Each stays null until initFragments assigns it, and initTabs skips any that are still null.
     */
    var allFragment: OrderListFragment? = null
    var waitPaymentFragment: OrderListFragment? = null
    var paymentFinishFragment: OrderListFragment? = null
    var finishFragment: OrderListFragment? = null

    /**
     * fragments and titles are parallel by index, so position 1 pairs "待付款" with
     * waitPaymentFragment. The adapter's item count comes from fragments.size, and the mediator
     * indexes titles with the same positions.
     */
    internal var fragments = ArrayList<BaseFragment>()
    internal val titles = ArrayList<String>()

    /**
     * Clears both lists first, so a repeated call rebuilds them instead of appending a second set.
     */
    fun initTabs() {
        titles.clear()
        fragments.clear()
        titles.add("全部")
        titles.add("待付款")
        titles.add("进行中")
        titles.add("已完成")
        allFragment?.apply { fragments.add(this) }
        waitPaymentFragment?.apply { fragments.add(this) }
        paymentFinishFragment?.apply { fragments.add(this) }
        finishFragment?.apply { fragments.add(this) }
    }

    fun initFragments() {
        // A null status is passed for the "全部" tab. The other tabs pass the same state strings
        // that MarketOrderDetailActivity branches on.
        allFragment = OrderListFragment().withStatus(null)
        waitPaymentFragment = OrderListFragment().withStatus("WAIT_FOR_PAYMENT")
        paymentFinishFragment = OrderListFragment().withStatus("PAYMENT_FINISH")
        finishFragment = OrderListFragment().withStatus("FINISH")
    }

    fun initViewPager() {
        val viewPager2 = findViewById<ViewPager2>(R.id.mViewPager2)
        // createFragment hands back the instance already held in fragments rather than building a
        // new one per position.
        viewPager2.adapter = object : FragmentStateAdapter(supportFragmentManager, lifecycle) {
            override fun createFragment(position: Int): Fragment {
                return fragments[position]
            }

            override fun getItemCount(): Int {
                return fragments.size
            }
        }
        // attach() links the tab layout to the pager, and each tab's label is taken from titles at
        // the same position.
        TabLayoutMediator(findViewById(R.id.mTabLayout), findViewById(R.id.mViewPager2)) { tab, pos ->
            tab.text = titles[pos]
        }.attach()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.market_activity_order)
        initFragments()
        initTabs()
        initViewPager()
    }

    override fun setCustomToolbar(toolBar: CustomBar?, actionBar: ActionBar?) {
        toolBar?.setTitleName("我的订单")
    }
}
