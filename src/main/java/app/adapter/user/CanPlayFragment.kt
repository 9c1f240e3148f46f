/*
 * Builds a screen with a banner of event images fetched from the server, a vertical text ticker, a
 * row of entry buttons, and a paged list of CanPlayBean items inside a pull-to-refresh layout.
 * onViewCreated sets these up in order and then requests page one. Refresh resets currentPage to 1
 * and load-more raises it before calling loadList. loadList uses currentPage to choose between
 * replacing and appending rows in canPlayList, and lowers it again when a load-more fails. The
 * list adapter is built over canPlayList itself, so the list is changed in place and the adapter
 * is notified afterward.
 */
package app.adapter.user

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout

import androidx.appcompat.widget.LinearLayoutCompat
import androidx.recyclerview.widget.RecyclerView

import com.rendadex.zero.R
import com.rendadex.zero.business.canplay.ReleaseCanPlayActivity
import com.rendadex.zero.business.canplay.cash.CashListActivity
import com.rendadex.zero.business.canplay.community.CommunityListActivity
import com.rendadex.zero.business.canplay.crowdfunding.CrowdFundingListActivity
import com.rendadex.zero.business.canplay.idea.IdeaListActivity
import com.rendadex.zero.business.canplay.skill.SkillListActivity
import com.rendadex.zero.entity.CanPlayBean
import com.rendadex.zero.entity.EventBannerBean
import com.rendadex.zero.entity.ListBean
import com.rendadex.zero.net.BaseResponse
import com.rendadex.zero.net.ErrorBackUtil
import com.rendadex.zero.net.JsonCallback
import com.rendadex.zero.net.OkGoUtil
import com.rendadex.zero.utils.MyLinearLayoutManager
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener
import com.scwang.smart.refresh.layout.listener.OnRefreshListener
import com.youth.banner.Banner
import com.youth.banner.indicator.CircleIndicator

import app.base.BaseFragment
import app.dialog.ConfirmDialog
import app.event.banner.EventBannerAdapter

class CanPlayFragment : BaseFragment(), OnRefreshListener, OnLoadMoreListener {

    /**
     * Cleared and refilled on each successful banner response. The banner adapter is created over
     * this same list.
     */
    var bannerList = ArrayList<EventBannerBean>()
    /**
     * Holds the fixed ticker lines that are added in onViewCreated and shown by tipsBanner.
     */
    private var tipsList = ArrayList<String>()
    /**
     * Backing list for CanPlayAdapter. loadList clears it on page 1 and appends to it on later
     * pages. It is never reassigned, because the adapter keeps a reference to this instance.
     */
    var canPlayList = ArrayList<CanPlayBean>()
    var adapter: CanPlayAdapter? = null
    /**
     * A 1-based page number sent with each list request. onRefresh and onLoadMore change it before
     * each call, and loadList's onError steps it back when a later page fails.
     */
    var currentPage = 1
    /**
     * The most recent page response. Its pages count decides whether load-more stays enabled.
     */
    var pageData: ListBean<List<CanPlayBean>>? = null

    //获取轮播图
    private fun loadBanners() {
        val getRequest =
            OkGoUtil.get("https://portal.example/api/operate/customerSmall/advertService/bannerList")
        getRequest.params("platform", "KAN_CHE_APP")
        getRequest.params("code", "201")
        getRequest.execute(object : JsonCallback<BaseResponse<List<EventBannerBean>>>() {
            override fun onError(response: com.lzy.okgo.model.Response<BaseResponse<List<EventBannerBean>>>) {
                ErrorBackUtil.onErrorMsg(response)
            }

            override fun onSuccess(response: com.lzy.okgo.model.Response<BaseResponse<List<EventBannerBean>>>) {
                // When data is null, the current banner stays as it is. The callback can run after
                // the fragment's view is gone, so every lookup goes through view? and is skipped
                // in that case.
                response.body().data?.let {
                    bannerList.clear()
                    bannerList.addAll(it)

                    view?.findViewById<Banner<EventBannerBean, EventBannerAdapter>>(R.id.playBanner)?.apply {
                        setAdapter(EventBannerAdapter(mContext, bannerList))
                    }

                    view?.findViewById<Banner<EventBannerBean, EventBannerAdapter>>(R.id.playBanner)?.setIndicator(
                        CircleIndicator(mContext)
                    )
                    // Registers the fragment as the banner's lifecycle owner.
                    view?.findViewById<Banner<EventBannerBean, EventBannerAdapter>>(R.id.playBanner)
                        ?.addBannerLifecycleObserver(this@CanPlayFragment)
                }
            }
        })
    }

    //加载引导层
    private fun initGuide() {
        val builder: com.app.hubert.guide.core.Builder = com.app.hubert.guide.NewbieGuide.with(this)
        builder.setLabel("guide2")
        val option: com.app.hubert.guide.model.GuidePage = com.app.hubert.guide.model.GuidePage.newInstance()
        option.setLayoutRes(R.layout.guide_can_play_two)
        builder.addGuidePage(option)
        builder.show()
    }

    /**
     * Passes each listed view to bindClickEffect, and onClick below handles their ids. This uses
     * requireView, so it must run no earlier than onViewCreated.
     */
    private fun initClickListeners() {//绑定点击事件
        bindClickEffect(requireView().findViewById<LinearLayout>(R.id.oneBtn))
        bindClickEffect(requireView().findViewById<LinearLayout>(R.id.twoBtn))
        bindClickEffect(requireView().findViewById<LinearLayout>(R.id.threeBtn))
        bindClickEffect(requireView().findViewById<LinearLayout>(R.id.fourBtn))
        bindClickEffect(requireView().findViewById<LinearLayout>(R.id.fiveBtn))
        bindClickEffect(requireView().findViewById<LinearLayout>(R.id.sixBtn))
        bindClickEffect(requireView().findViewById<LinearLayout>(R.id.sevenBtn))
        bindClickEffect(requireView().findViewById<LinearLayout>(R.id.eightBtn))
        bindClickEffect(requireView().findViewById<FrameLayout>(R.id.canPlayCommunityBtn))
        bindClickEffect(requireView().findViewById<LinearLayoutCompat>(R.id.new_canPlayCommunityBtn))
        bindClickEffect(requireView().findViewById<LinearLayout>(R.id.canPlayRelease))
        bindClickEffect(requireView().findViewById<LinearLayout>(R.id.canPlayHotBtn))
        bindClickEffect(requireView().findViewById<LinearLayout>(R.id.adLayout))


        //刷新监听
        requireView().findViewById<SmartRefreshLayout>(R.id.canPlayRefresh).setOnRefreshListener(this)
        // The fragment handles both pull-to-refresh and load-more itself; see onRefresh and
        // onLoadMore.
        requireView().findViewById<SmartRefreshLayout>(R.id.canPlayRefresh).setOnLoadMoreListener(this)
    }

    /**
     * 初始化RecyclerView
     * */
    private fun initRecyclerView() {
        // The adapter is given canPlayList itself, so rows added later by loadList appear once
        // notifyDataSetChanged is called.
        adapter = CanPlayAdapter(mContext, canPlayList)
        val recyclerView: RecyclerView = requireView().findViewById(R.id.canPlayRecyclerview)
        recyclerView.layoutManager = MyLinearLayoutManager(mContext)
        recyclerView.adapter = adapter
    }


    private fun loadList() {
        val getRequest = OkGoUtil.get("https://app.example/api/innovation/v1/innovationService/list/all")
        getRequest.params("currentPage", currentPage)
        getRequest.params("pageSize", 10)
        getRequest.execute(object : JsonCallback<BaseResponse<ListBean<List<CanPlayBean>>>>() {
            override fun onError(response: com.lzy.okgo.model.Response<BaseResponse<ListBean<List<CanPlayBean>>>>) { // 请求失败
                // A failure on page 1 only stops the refresh spinner and keeps the rows already
                // shown. On a later page, onLoadMore has already raised currentPage, so it is
                // lowered again so the next load-more asks for the same page. For example, a
                // failure on page 3 sets it back to 2.
                if (currentPage == 1) {
                    view?.findViewById<SmartRefreshLayout>(R.id.canPlayRefresh)?.finishRefresh()
                } else {
                    currentPage -= 1
                    view?.findViewById<SmartRefreshLayout>(R.id.canPlayRefresh)?.finishLoadMore()
                }
                ErrorBackUtil.onErrorMsg(response)
            }

            override fun onSuccess(response: com.lzy.okgo.model.Response<BaseResponse<ListBean<List<CanPlayBean>>>>) {
                // Stored even when null. Null data appends nothing, and the check below then turns
                // load-more off.
                pageData = response.body().data
                if (currentPage == 1) {
                    // Page 1 is a fresh load or a refresh, so the old rows are removed before the
                    // new ones are appended. If page 1 then returns no records, the empty state is
                    // shown.
                    canPlayList.clear()
                    // 刷新成功
                    view?.findViewById<SmartRefreshLayout>(R.id.canPlayRefresh)?.finishRefresh()
                } else {
                    // 加载成功
                    view?.findViewById<SmartRefreshLayout>(R.id.canPlayRefresh)?.finishLoadMore()
                }
                pageData?.records?.let { canPlayList.addAll(it) }
                // Rebinds the whole list, because rows may have been cleared as well as added.
                adapter?.notifyDataSetChanged()
                // 判断是否有数据
                if (canPlayList.size > 0) {
                    view?.findViewById<LinearLayout>(R.id.noDataLayout)?.visibility = View.GONE
                } else {
                    view?.findViewById<LinearLayout>(R.id.noDataLayout)?.visibility = View.VISIBLE
                }

                // 判断是否还能加载
                if (pageData == null || currentPage >= pageData!!.pages) {
                    view?.findViewById<SmartRefreshLayout>(R.id.canPlayRefresh)?.setEnableLoadMore(false)
                } else {
                    view?.findViewById<SmartRefreshLayout>(R.id.canPlayRefresh)?.setEnableLoadMore(true)
                }

            }
        })

    }


    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_can_play, container, false)
    }

    /**
     * initClickListeners and initRecyclerView call requireView, so they run here once the view
     * exists. The adapter is created before loadList, so the first response has an adapter to
     * notify.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        loadBanners()   // 轮播图
        initClickListeners() // 绑定点击事件
        initRecyclerView()


        // 滚动可播Tips
        tipsList.add("李x孟刚刚通过圈子变现获取佣金2600元！")
        tipsList.add("胡x新15分钟前通过优品众筹获取佣金12000元！")
        tipsList.add("张x25分钟前通过创意征集获取佣金3500元！")
        tipsList.add("赵x光40分钟前通过技术实现获取佣金26030元！")

        requireView().findViewById<Banner<String, BannerTextAdapter>>(R.id.tipsBanner).setAdapter(
            BannerTextAdapter(
                mContext, tipsList
            )
        )
        // Vertical with user input disabled, so the ticker cannot be swiped by hand.
        requireView().findViewById<Banner<String, BannerTextAdapter>>(R.id.tipsBanner).setOrientation(Banner.VERTICAL)
        requireView().findViewById<Banner<String, BannerTextAdapter>>(R.id.tipsBanner).setUserInputEnabled(false)
        requireView().findViewById<Banner<String, BannerTextAdapter>>(R.id.tipsBanner)
            .addBannerLifecycleObserver(this)

        // 检查新手引导
        initGuide()

        loadList()
    }

    /**
     * Chooses the action by the clicked view's id, and ids not listed do nothing. Four entry
     * buttons log a tracking event before opening their list activity. The hot button, the ad
     * layout and buttons five to eight only show a not-ready dialog.
     */
    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.canPlayHotBtn, R.id.adLayout -> ConfirmDialog(mContext, "功能正在开发中...", true, null).show()
            R.id.oneBtn -> { // 圈子变现
                // 埋点
                trackEvent(null, "圈子变现", "can_play_circle_cash_click")
                startActivity(Intent(mContext, CashListActivity::class.java))
            }
            R.id.twoBtn -> { // 创意征集
                // 埋点
                trackEvent(null, "创意征集", "can_play_circle_cash_click")
                startActivity(Intent(mContext, IdeaListActivity::class.java))
            }
            R.id.threeBtn -> { // 技术实现
                // 埋点
                trackEvent(null, "技术实现", "can_play_technology_click")
                startActivity(Intent(mContext, SkillListActivity::class.java))
            }
            R.id.fiveBtn, R.id.sixBtn, R.id.sevenBtn, R.id.eightBtn -> { // 待开发
                ConfirmDialog(mContext, "功能正在开发中...", true, null).show()
            }
            R.id.fourBtn -> { // 优品众筹
                // 埋点
                trackEvent(null, "优品众筹", "can_play_crowdfunding_click")
                startActivity(Intent(mContext, CrowdFundingListActivity::class.java))
            }

            R.id.canPlayCommunityBtn, R.id.new_canPlayCommunityBtn -> { // 圈子
                startActivity(Intent(mContext, CommunityListActivity::class.java))
            }

            R.id.canPlayRelease -> {
                startActivity(Intent(mContext, ReleaseCanPlayActivity::class.java))

            }
        }
    }


    /**
     * Going back to page 1 makes loadList clear the list, call finishRefresh, and re-evaluate
     * load-more.
     */
    override fun onRefresh(refreshLayout: RefreshLayout) {
        currentPage = 1
        loadList()
    }

    override fun onLoadMore(refreshLayout: RefreshLayout) {
        // Raised before the request is sent. loadList's onError lowers it again if the request
        // fails.
        currentPage += 1
        loadList()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
