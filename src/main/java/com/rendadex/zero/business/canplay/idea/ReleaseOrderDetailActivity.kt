/*
 * Shows the detail screen for one published order. On creation it reads the order id from the
 * intent, builds two list fragments for that id under two tabs, and fetches the order detail. The
 * detail fills the status header, the time range, the topic tags and a stats block that depends on
 * the order type. The fragments and the tab titles sit in parallel lists that the ViewPager2
 * adapter and TabLayoutMediator both index by position, so both lists must be filled before the
 * pager is attached. Tapping the finish button on an order whose state is not END asks for
 * confirmation, sends a shut request and closes the screen on success.
 */
package com.rendadex.zero.business.canplay.idea

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.ActionBar
import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2
import app.adapter.topic.AcceptListFragment
import app.adapter.topic.ReleaseTopicSelectAdapter
import app.base.BaseFragment
import app.dialog.ConfirmDialog
import app.dialog.ProgressDialogHelper
import app.util.DateFormatter
import app.util.PriceFormatter
import com.blankj.utilcode.util.ToastUtils
import com.google.android.material.tabs.TabLayoutMediator
import com.lzy.okgo.model.Response
import com.rendadex.zero.R
import com.rendadex.zero.base.BaseAppCompatActivity
import com.rendadex.zero.business.first.topic.TopicDetailActivity
import com.rendadex.zero.entity.MessageEvent
import com.rendadex.zero.entity.ReleaseOrderDetailBean
import com.rendadex.zero.entity.ReleaseTopicBean
import com.rendadex.zero.net.BaseResponse
import com.rendadex.zero.net.ErrorBackUtil
import com.rendadex.zero.net.JsonCallback
import com.rendadex.zero.net.OkGoUtil
import com.rendadex.zero.view.CustomBar
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnRefreshListener
import com.zhy.view.flowlayout.FlowLayout
import com.zhy.view.flowlayout.TagFlowLayout
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class ReleaseOrderDetailActivity : BaseAppCompatActivity(), OnRefreshListener {
    /**
     * List for tab 0, created with mode 0 and the order id, or reused from the fragment manager
     * when the activity is recreated.
     */
    private var pendingFragment: AcceptListFragment? = null
    /**
     * List for tab 1, created with mode 1 and the order id, or reused in the same way under tag
     * "f1".
     */
    private var finishedFragment: AcceptListFragment? = null
    private var topicAdapter: ReleaseTopicSelectAdapter? = null
    /**
     * Stays null until loadOrderDetail succeeds, and onClick relies on this to ignore taps before
     * the detail has arrived.
     */
    private var orderDetail: ReleaseOrderDetailBean? = null

    /**
     * Order id taken from the launching intent; initData must run before createFragments and
     * loadOrderDetail read it.
     */
    private lateinit var id: String

    /**
     * Runs parallel to fragments: entry i titles page i, so both lists must hold the same number
     * of entries.
     */
    private val tabTitles = ArrayList<String>()
    private val fragments = ArrayList<BaseFragment>()

    /**
     * Backing list for the tag adapter; loadOrderDetail fills it in place, and tag clicks index it
     * by the adapter position.
     */
    var topics = ArrayList<ReleaseTopicBean>()

    fun initData() {
        // The non-null assertion throws if the activity was started without an "id" extra.
        id = intent.getStringExtra("id")!!
    }

    fun initListener() {
        findViewById<SmartRefreshLayout?>(R.id.mRefreshLayout)?.setEnableRefresh(false)
        findViewById<SmartRefreshLayout?>(R.id.mRefreshLayout)?.setOnRefreshListener(this)
        // Taps on the finish button are routed to onClick below.
        setOnClickListener(findViewById(R.id.finishTv))

        // tagClickListener is a property initialized when the activity is constructed, so it is
        // already set when onCreate reaches this line, even though it is declared further down.
        findViewById<TagFlowLayout>(R.id.tagFlowLayout).setOnTagClickListener(tagClickListener)
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_release_order_detail_layout)
        // Registered here and unregistered in onDestroy, so events are delivered only between
        // those two points.
        EventBus.getDefault().register(this)

        initData()
        initListener()

        // The order of these calls matters. createFragments needs the id from initData, setupTabs
        // copies the fragments made here, and setupViewPager reads the lists that setupTabs fills.
        // setupTagAdapter must create topicAdapter before loadOrderDetail's callback notifies it.
        createFragments()
        setupTabs()
        setupViewPager()
        setupTagAdapter()

        loadOrderDetail()
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: MessageEvent) {
        // Delivered on the main thread; only this exact message reloads the two lists, by calling
        // initView on each fragment.
        if ("com.refresh_can_play_list" == event.message) {
            pendingFragment?.initView()
            finishedFragment?.initView()
        }
    }

    override fun onRefresh(refreshLayout: RefreshLayout) {
        pendingFragment?.initView()
        finishedFragment?.initView()
        // Ends the refresh indicator right after asking both fragments to reload.
        refreshLayout.finishRefresh()
    }

    /**
     * 设置 TAB 数据
     */
    private fun setupTabs() {
        // Clearing first keeps each list at two entries if this setup runs again.
        tabTitles.clear()
        fragments.clear()
        tabTitles.add("待核算")
        tabTitles.add("已完成")
        // Null fragments are skipped, so calling this before createFragments would leave the pager
        // with no pages.
        pendingFragment?.let { fragments.add(it) }
        finishedFragment?.let { fragments.add(it) }
    }

    /**
     * 创建 Fragment 对象
     */
    private fun createFragments() {
        // FragmentStateAdapter tags the fragments it adds as "f" plus the item id, and the item id
        // defaults to the position. After a configuration change the restored fragments are
        // therefore found here instead of new ones being created.
        pendingFragment = supportFragmentManager.findFragmentByTag("f0") as? AcceptListFragment
            ?: AcceptListFragment.newInstance(0, id)
        finishedFragment = supportFragmentManager.findFragmentByTag("f1") as? AcceptListFragment
            ?: AcceptListFragment.newInstance(1, id)
    }

    /**
     * 设置标签适配器
     */
    private fun setupTagAdapter() {
        // Built over the same topics list that loadOrderDetail later fills, so the callback calls
        // notifyDataChanged to show the tags.
        topicAdapter = ReleaseTopicSelectAdapter(mContext, topics)
        findViewById<TagFlowLayout>(R.id.tagFlowLayout).adapter = topicAdapter
    }

    /**
     * 设置 ViewPager2 和 TabLayout 连接
     */
    private fun setupViewPager() {
        // With only two pages, a limit of 2 keeps both fragments created, so both are alive when
        // refresh events call initView on them.
        findViewById<ViewPager2>(R.id.mViewPager2).offscreenPageLimit = 2
        findViewById<ViewPager2>(R.id.mViewPager2).adapter =
            object : FragmentStateAdapter(supportFragmentManager, lifecycle) {
                override fun createFragment(position: Int): Fragment {
                    // Returns the prebuilt instances instead of new ones, so the fields above
                    // point at the fragments actually shown.
                    return fragments[position]
                }

                override fun getItemCount(): Int {
                    return fragments.size
                }
            }

        //关联TabLayout
        TabLayoutMediator(
            findViewById(R.id.mTabLayout),
            findViewById(R.id.mViewPager2),
            TabLayoutMediator.TabConfigurationStrategy { tab, position ->
                tab.text = tabTitles[position]
            }
        ).attach()
    }

    override fun setCustomToolbar(toolBar: CustomBar?, actionBar: ActionBar?) {
        toolBar?.setTitleName("发布详情")
    }


    private fun loadOrderDetail() {
        // The order id is appended as the last path segment.
        OkGoUtil.get("https://service.example/api/innovation/v1/innovationAccept/my/details/$id")
            .execute(object : JsonCallback<BaseResponse<ReleaseOrderDetailBean>>() {
                override fun onError(response: Response<BaseResponse<ReleaseOrderDetailBean>>) {
                    ErrorBackUtil.onErrorMsg(response)
                }

                override fun onSuccess(response: Response<BaseResponse<ReleaseOrderDetailBean>>) {
                    // Stored for onClick, which checks it before offering to end the order.
                    orderDetail = response.body().data
                    // toString turns a null state into "null", which matches no branch and leaves
                    // the header as laid out; NO_START and ONGOING share the in-progress look.
                    when (orderDetail?.state.toString()) {
                        "NO_START", "ONGOING" -> {
                            findViewById<ImageView>(R.id.typeIv)
                                .setImageResource(R.mipmap.img_acceptance_ing_icon)
                            findViewById<TextView>(R.id.typeTv).text = "进行中"
                            findViewById<TextView>(R.id.msgTipsTv).text = "您已发布会玩，请耐心等待橙友接单提交数据"
                            findViewById<TextView>(R.id.finishTv).text = "结束本次会玩"
                            findViewById<TextView>(R.id.finishTv)
                                .setTextColor(getColor(R.color.white))
                            findViewById<TextView>(R.id.finishTv)
                                .setBackgroundResource(R.drawable.bg_shape_myorder_ing_bg)
                        }
                        "END" -> {
                            findViewById<ImageView>(R.id.typeIv)
                                .setImageResource(R.mipmap.img_acceptance_end_icon)
                            findViewById<TextView>(R.id.typeTv).text = "已结束"
                            findViewById<TextView>(R.id.msgTipsTv)
                                .text = "已结束本次会玩，所有渠道将无法录入，且佣金已结算"
                            findViewById<TextView>(R.id.finishTv).text = "已结束"
                            findViewById<TextView>(R.id.finishTv)
                                .setTextColor(getColor(R.color.white))
                            findViewById<TextView>(R.id.finishTv)
                                .setBackgroundResource(R.drawable.bg_shape_myorder_end_bg)
                        }
                    }

                    findViewById<TextView>(R.id.submitTimeTv).text =
                        "发布时间：${DateFormatter.formatDateTime(orderDetail?.effectiveStartTime)}"
                    findViewById<TextView>(R.id.titleTv).text = orderDetail?.title
                    // Topics are appended and never cleared, so a second successful load would
                    // show every tag twice.
                    orderDetail?.let {
                        if (it.topicDTOList != null) {
                            topics.addAll(it.topicDTOList)
                        }
                    }
                    topicAdapter?.notifyDataChanged()
                    findViewById<TextView>(R.id.timeTv).text =
                        "${DateFormatter.formatDate(orderDetail?.startTime)} - ${DateFormatter.formatDate(orderDetail?.endTime)}"

                    // typeId picks the stats block. Type 2 shows the two-column layout with
                    // commission per item and the creativity total. Types 3 and 4 fill the
                    // three-column layout the same way, with commission per order, scheme total
                    // and deadline in days. Type 1 shows the three-column layout without setting
                    // its texts, and any other value leaves the visibility of both layouts
                    // unchanged.
                    when (orderDetail?.typeId) {
                        1 -> {
                            findViewById<LinearLayout>(R.id.twoLayout).visibility =
                                View.GONE
                            findViewById<LinearLayout>(R.id.threeLayout).visibility =
                                View.VISIBLE
                        }
                        2 -> {
                            findViewById<LinearLayout>(R.id.twoLayout).visibility =
                                View.VISIBLE
                            findViewById<LinearLayout>(R.id.threeLayout).visibility =
                                View.GONE
                            findViewById<TextView>(R.id.twoOneTv).text =
                                "¥${orderDetail?.let { PriceFormatter.formatPrice(it.commission) }}/个"
                            findViewById<TextView>(R.id.twoOneMsgTv).text = "佣金"
                            findViewById<TextView>(R.id.twoTwoTv).text =
                                "${orderDetail?.creativityTotal.toString()}个"
                            findViewById<TextView>(R.id.twoTwoMsgTv).text = "创意数"
                        }
                        3 -> {
                            findViewById<LinearLayout>(R.id.twoLayout).visibility =
                                View.GONE
                            findViewById<LinearLayout>(R.id.threeLayout).visibility =
                                View.VISIBLE
                            findViewById<TextView>(R.id.threeOneTv).text =
                                "¥${orderDetail?.let { PriceFormatter.formatPrice(it.commission) }}/单"
                            findViewById<TextView>(R.id.threeOneMsgTv).text = "佣金"
                            findViewById<TextView>(R.id.threeTwoTv).text =
                                "${orderDetail?.schemeTotal.toString()}个"
                            findViewById<TextView>(R.id.threeTwoMsgTv).text = "方案数"
                            findViewById<TextView>(R.id.threeThreeTv).text =
                                "${orderDetail?.deadLine.toString()}天"
                            findViewById<TextView>(R.id.threeThreeMsgTv).text = "工期"
                        }
                        4 -> {
                            findViewById<LinearLayout>(R.id.twoLayout).visibility =
                                View.GONE
                            findViewById<LinearLayout>(R.id.threeLayout).visibility =
                                View.VISIBLE
                            findViewById<TextView>(R.id.threeOneTv).text =
                                "¥${orderDetail?.let { PriceFormatter.formatPrice(it.commission) }}/单"
                            findViewById<TextView>(R.id.threeOneMsgTv).text = "佣金"
                            findViewById<TextView>(R.id.threeTwoTv).text =
                                "${orderDetail?.schemeTotal.toString()}个"
                            findViewById<TextView>(R.id.threeTwoMsgTv).text = "方案数"
                            findViewById<TextView>(R.id.threeThreeTv).text =
                                "${orderDetail?.deadLine.toString()}天"
                            findViewById<TextView>(R.id.threeThreeMsgTv).text = "工期"
                        }
                    }
                }
            })
    }

    // 设置tag 点击事件
    private val tagClickListener: TagFlowLayout.OnTagClickListener = object : TagFlowLayout.OnTagClickListener {
        override fun onTagClick(view: View?, position: Int, parent: FlowLayout?): Boolean {
            val intent = Intent(mContext, TopicDetailActivity::class.java)
            // position comes from the adapter built on topics, so it is used directly as an index
            // into that list.
            intent.putExtra("topicId", topics[position].topicId)
            mContext.startActivity(intent)
            // Returning true reports the click as handled.
            return true
        }
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.finishTv -> {
                // Does nothing until the detail has loaded, and nothing once the state is END, so
                // an ended order cannot be shut again from here.
                if (orderDetail != null && orderDetail?.state != "END") {
                    val dialog =
                        ConfirmDialog(mContext, "是否要结束？", "结束后所有渠道将无法提交信息！ 请谨慎操作", object :
                            ConfirmDialog.OnConfirmListener {
                            override fun onConfirm() {
                                // The shut request is sent only after the user confirms in the
                                // dialog.
                                requestShutOrder()
                            }
                        })
                    dialog.show()
                }
            }
        }
    }

    /**
     * 请求结束订单
     */
    private fun requestShutOrder() {
        // The progress dialog is hidden in both onError and onSuccess, so either outcome of the
        // request dismisses it.
        ProgressDialogHelper.showProgress()
        // Sends the order id as the productId parameter of a PUT.
        OkGoUtil
            .put("https://service.example/api/innovation/v1/innovationAccept/update/shut")
            .params("productId", id)
            .execute(object : JsonCallback<BaseResponse<Boolean>>() {
                override fun onError(response: Response<BaseResponse<Boolean>>) {
                    ProgressDialogHelper.hideProgress()
                    ErrorBackUtil.onErrorMsg(response)
                }

                // Any success response closes the screen; the Boolean in the response body is not
                // read.
                override fun onSuccess(response: Response<BaseResponse<Boolean>>) {
                    ProgressDialogHelper.hideProgress()
                    ToastUtils.showShort("结束会玩成功")
                    finish()
                }
            })
    }
}
