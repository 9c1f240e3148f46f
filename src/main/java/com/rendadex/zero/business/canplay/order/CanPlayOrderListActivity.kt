/*
 * Shows the user's orders on four status pages in a ViewPager2 with tabs, plus a picker that
 * filters every page by one of four types or by none. The fragments must be built first in
 * onCreate, because the picker callback, the tab setup and the adapter all use those four
 * instances, and the adapter hands out the same instances rather than new ones. Picking a type
 * pushes it to all four fragments. Picking index 1 also drops the third tab, which takes
 * selectedType, tabTitles and the adapter's item ids changing together. A "com.refresh_list"
 * message on EventBus re-runs initView on all four fragments.
 */
package com.rendadex.zero.business.canplay.order

import android.os.Bundle
import android.view.View
import androidx.appcompat.app.ActionBar
import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.tabs.TabLayoutMediator
import androidx.core.content.ContextCompat
import com.rendadex.zero.R
import com.rendadex.zero.base.BaseAppCompatActivity
import com.rendadex.zero.entity.MessageEvent
import com.rendadex.zero.view.CustomBar
import com.bigkoo.pickerview.builder.OptionsPickerBuilder
import com.bigkoo.pickerview.listener.OnOptionsSelectListener
import com.bigkoo.pickerview.view.OptionsPickerView
import org.greenrobot.eventbus.EventBus
import app.base.BaseFragment
import app.canplay.orderlist.CanPlayOrderListFragment
import java.util.TreeSet
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * 会玩接单列表Activity
 */
class CanPlayOrderListActivity : BaseAppCompatActivity() {
    private lateinit var allFragment: CanPlayOrderListFragment
    private lateinit var dealWithFragment: CanPlayOrderListFragment
    private lateinit var accountingFragment: CanPlayOrderListFragment
    private lateinit var completeFragment: CanPlayOrderListFragment
    private val fragments = ArrayList<BaseFragment>()
    private val tabTitles = ArrayList<String>()
    /**
     * Built once in initTypePicker and null until then, so onClick calls it through a safe call.
     */
    private var typePicker: OptionsPickerView<String>? = null
    private var pickerOptions: ArrayList<String> = ArrayList()
    /**
     * Index of the last picked option. It starts at -1 so the first pick, even index 0, is never
     * skipped as a repeat; the adapter also reads it to decide whether the third page exists.
     */
    private var selectedType: Int = -1
    private lateinit var viewpagerAdapter: FragmentStateAdapter

    override fun onClick(v: View?) {
        // Only a click on the default_right_btn view opens the picker.
        when (v?.id) {
            R.id.default_right_btn -> {
                typePicker?.show()
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(2131492920)
        // Registered here and unregistered in onDestroy, so refresh messages are handled only
        // while the activity exists.
        EventBus.getDefault().register(this)

        // Has to run before initTabs and initViewPager, which read the lateinit fragment fields.
        initFragments()

        initTypePicker()

        initTabs()
        initViewPager()
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: MessageEvent) {
        // Any other message is ignored; the current type filter stays as it was.
        if ("com.refresh_list" == event.message) {
            allFragment.initView()
            dealWithFragment.initView()
            accountingFragment.initView()
            completeFragment.initView()
        }
    }

    private fun initTypePicker() {
        pickerOptions.add("全部类型")
        pickerOptions.add("圈子变现")
        pickerOptions.add("创意征集")
        pickerOptions.add("技术实现")
        pickerOptions.add("优品众筹")

        // options1 is an index into pickerOptions. Index 0 clears the type filter with null, and 1
        // to 4 pass the same number as a string to every fragment. Picking the current index again
        // returns early, which also keeps removeAt(2) from running twice in a row.
        val builder = OptionsPickerBuilder(mContext, OnOptionsSelectListener { options1, _, _, _ ->
            if (selectedType == options1) return@OnOptionsSelectListener
            // Set before notifyDataSetChanged so that ids() and getItemCount already see the new
            // type when the pager queries the adapter again.
            selectedType = options1
            when (options1) {
                // Every branch except 1 puts "待核算" back at index 2 only if it was removed, keeping
                // tabTitles at four entries to match getItemCount.
                0 -> {
                    // 全部
                    if (tabTitles.size < 4) tabTitles.add(2, "待核算")
                    viewpagerAdapter.notifyDataSetChanged()
                    allFragment.changeType(null)
                    dealWithFragment.changeType(null)
                    accountingFragment.changeType(null)
                    completeFragment.changeType(null)
                    setRightBtn("全部类型", 2131099703)
                }
                // Moves to the first page before the item count drops from 4 to 3.
                1 -> {
                    // 圈子变现
                    findViewById<ViewPager2>(R.id.canPlayOrderListViewPager).currentItem = 0
                    // After this, position 2 holds "已结束", matching ids(), which now maps position
                    // 2 to completeId.
                    tabTitles.removeAt(2)
                    viewpagerAdapter.notifyDataSetChanged()
                    allFragment.changeType("1")
                    dealWithFragment.changeType("1")
                    accountingFragment.changeType("1")
                    completeFragment.changeType("1")
                    setRightBtn("圈子变现", 2131099703)
                }
                2 -> {
                    // 创意征集
                    if (tabTitles.size < 4) tabTitles.add(2, "待核算")
                    viewpagerAdapter.notifyDataSetChanged()
                    allFragment.changeType("2")
                    dealWithFragment.changeType("2")
                    accountingFragment.changeType("2")
                    completeFragment.changeType("2")
                    setRightBtn("创意征集", 2131099703)
                }
                3 -> {
                    // 技术实现
                    if (tabTitles.size < 4) tabTitles.add(2, "待核算")
                    viewpagerAdapter.notifyDataSetChanged()
                    allFragment.changeType("3")
                    dealWithFragment.changeType("3")
                    accountingFragment.changeType("3")
                    completeFragment.changeType("3")
                    setRightBtn("技术实现", 2131099703)
                }
                4 -> {
                    // 优品众筹
                    if (tabTitles.size < 4) tabTitles.add(2, "待核算")
                    viewpagerAdapter.notifyDataSetChanged()
                    allFragment.changeType("4")
                    dealWithFragment.changeType("4")
                    accountingFragment.changeType("4")
                    completeFragment.changeType("4")
                    setRightBtn("优品众筹", 2131099703)
                }
            }
        })
        // A cancel click runs the empty listener, so neither selectedType nor the filters change.
        builder.addOnCancelClickListener(NoOpClickListener)
        builder.setCancelText("清空")
        builder.setSubmitColor(ContextCompat.getColor(mContext, 2131099963))
        builder.setCancelColor(ContextCompat.getColor(mContext, 2131099960))
        builder.isRestoreItem(true)
        builder.setTextColorCenter(ContextCompat.getColor(mContext, 2131099963))
        typePicker = builder.build()
        // A single list of five options, whose indexes are the options1 values handled above.
        typePicker?.setPicker(pickerOptions)
    }

    /**
     * Titles follow the order of ids() for the four-page case. TabLayoutMediator reads them by
     * position.
     */
    private fun initTabs() {
        tabTitles.clear()
        fragments.clear()
        tabTitles.add("全部")
        tabTitles.add("待处理")
        tabTitles.add("待核算")
        tabTitles.add("已结束")

        fragments.add(allFragment)
        fragments.add(dealWithFragment)
        fragments.add(accountingFragment)
        fragments.add(completeFragment)
    }

    private fun initFragments() {
        // The argument fixes each list's status, and null gives the unfiltered list. These four
        // instances last as long as the activity and are reused by the adapter.
        allFragment = CanPlayOrderListFragment.newInstance(null)
        dealWithFragment = CanPlayOrderListFragment.newInstance("NOT_DEAL_WITH")
        accountingFragment = CanPlayOrderListFragment.newInstance("NOT_ACCOUNTING")
        completeFragment = CanPlayOrderListFragment.newInstance("ALREADY_ACCOUNTING")
    }

    override fun setCustomToolbar(toolBar: CustomBar?, actionBar: ActionBar?) {
        toolBar?.setTitleName("我的会玩接单")
        // Same label as the picker's first option, which is the state before any pick.
        setRightBtn("全部类型", 2131099703)
    }

    private fun initViewPager() {
        viewpagerAdapter = object : FragmentStateAdapter(supportFragmentManager, lifecycle) {
            // Fixed ids, one per page, let the pager tell pages apart when the count changes. Only
            // their distinctness matters.
            private val allId = 111L
            private val dealWithId = 222L
            private val accountingId = 333L
            private val completeId = 444L
            // Ids handed out by createFragment. The set is never cleared, so an id stays contained
            // after its page is hidden.
            private val createdIds = TreeSet<Long>()

            // For type index 1 the accounting id is left out, so positions 0, 1 and 2 map to the
            // all, pending and ended pages.
            private fun ids() = if (selectedType == 1) arrayListOf(allId, dealWithId, completeId) else arrayListOf(
                allId,
                dealWithId,
                accountingId,
                completeId
            )

            override fun containsItem(itemId: Long): Boolean {
                // 这里如果不按照Adapter内部已经创建的id来判断
                // 则一旦ViewPager调用了createFragment方法，就会缓存起来，也就是说itemCount只有在初始化时有用
                return createdIds.contains(itemId)
            }

            // Returns the shared instance for the id at this position and never constructs one.
            // For example, position 2 gives completeFragment when selectedType is 1 and
            // accountingFragment otherwise.
            override fun createFragment(position: Int): Fragment {
                val id = ids()[position]
                createdIds.add(id)
                return when (id) {
                    completeId -> completeFragment
                    accountingId -> accountingFragment
                    dealWithId -> dealWithFragment
                    allId -> allFragment
                    else -> allFragment
                }
            }

            override fun getItemId(position: Int): Long {
                return ids()[position]
            }

            override fun getItemCount(): Int {
                // Has to equal the size of ids() and of tabTitles, or ids()[position] and
                // tabTitles[position] would go out of range.
                return if (selectedType == 1) 3 else 4
            }
        }
        // A limit of 4 covers every page.
        findViewById<ViewPager2>(R.id.canPlayOrderListViewPager).offscreenPageLimit = 4
        findViewById<ViewPager2>(R.id.canPlayOrderListViewPager).adapter = viewpagerAdapter

        // Tab text comes from tabTitles by position, so the picker callback updates tabTitles
        // before calling notifyDataSetChanged.
        TabLayoutMediator(
            findViewById(R.id.canPlayOrderListTabLayout),
            findViewById(R.id.canPlayOrderListViewPager)
        ) { tab, position ->
            tab.text = tabTitles[position]
        }.attach()
    }

    /**
     * Shared empty listener given to the picker's cancel button.
     */
    object NoOpClickListener : View.OnClickListener {
        override fun onClick(view: View?) {}
    }
}
