/*
 * Shows a group-buying activity and lets the user open its store, chat with its owner or place an
 * order. onCreate reads the activity id and card flag from the intent, then starts the detail and
 * join-list requests in parallel. The detail response fills the shared state (detail, imageList,
 * tagList) that the click handlers and createOrder read later. It also starts a third request for
 * the car model text. Store and chat clicks do nothing until detail has arrived.
 */
package com.rendadex.zero.business.market

import android.content.Intent
import android.graphics.Paint
import android.os.Bundle
import android.text.TextUtils
import android.view.View

import androidx.appcompat.app.ActionBar

import com.rendadex.zero.R
import com.rendadex.zero.base.BaseAppCompatActivity
import com.rendadex.zero.business.market.order.MarketOrderDetailActivity
import com.rendadex.zero.business.msg.ChatActivity
import com.rendadex.zero.entity.GroupDetailBean
import com.rendadex.zero.entity.MarketModelBean
import com.rendadex.zero.entity.GroupUserBean
import com.rendadex.zero.net.BaseResponse
import com.rendadex.zero.net.ErrorBackUtil
import com.rendadex.zero.net.JsonCallback
import com.rendadex.zero.net.OkGoUtil
import com.rendadex.zero.view.CustomBar
import com.tencent.qcloud.tim.uikit.modules.chat.base.ChatInfo
import com.youth.banner.Banner
import com.youth.banner.listener.OnPageChangeListener

import com.lzy.okgo.model.Response
import com.rendadex.zero.business.login.LoginNavigator
import app.market.adapter.ImageBannerAdapter
import app.market.adapter.TagFlowAdapter
import app.market.adapter.GroupUserBannerAdapter
import app.dialog.ProgressDialogHelper
import app.util.DateFormatter
import app.util.GlideImageLoader
import app.util.PriceFormatter

import kotlinx.android.synthetic.main.activity_group_detail.*

import org.json.JSONException
import org.json.JSONObject

/**
 * The activity registers itself as the page-change listener of the car image banner so it can keep
 * the page counter in step.
 */
class GroupDetailActivity : BaseAppCompatActivity() , OnPageChangeListener {

    /**
     * Read once in initData and appended to each request URL, so it must be set before any loader
     * runs.
     */
    private var groupId: String? = null //活动ID
    /**
     * Stays null until loadActivityDetail succeeds; the store and chat handlers check it before
     * using it.
     */
    private var detail: GroupDetailBean? = null
    private var tagAdapter: TagFlowAdapter? = null
    /**
     * When true, createOrder adds an extra subSourceType field to the order body.
     */
    private var isCard = false

    //图片集合
    private val imageList = ArrayList<String>()
    /**
     * Filled from the detail response and handed to TagFlowAdapter in setupTagAdapter.
     */
    private var tagList : ArrayList<String> = ArrayList()

    /**
     * initData must run before the two loaders because both build their URLs from groupId. The two
     * responses may arrive in either order.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_group_detail)
        initData()
        initListener()
        loadActivityDetail()
        loadJoinList()
    }

    fun initData() {
        groupId = intent.getStringExtra("id")
        isCard = intent.getBooleanExtra("isCard", false)
    }

    override fun setCustomToolbar(toolBar: CustomBar?, actionBar: ActionBar?) {
        toolbar.setTitleName("千城万店团购")
    }


    fun initListener() {
        setOnClickListener(storeLayout)
        setOnClickListener(chatLayout)
        setOnClickListener(orderTv)
    }


    //获取车辆详情展示车辆型号
    private fun loadCarDetail(carId: String?) {
        // Only called from the detail callback, once a carId is known. It fills the model name and
        // remark text, but whether carInfoTv is visible is decided by carType in
        // loadActivityDetail.
        OkGoUtil.get("https://service.example/api/store/v1/store/carSource/carDetail/kanche/" + carId)
            .execute(object : JsonCallback<BaseResponse<MarketModelBean>>() {
                override fun onError(response: Response<BaseResponse<MarketModelBean>>) {
                    ErrorBackUtil.onErrorMsg(response)
                }

                override fun onSuccess(response: Response<BaseResponse<MarketModelBean>>) {
                    val bean = response.body().data
                    // Joins series and model with a single space.
                    carNameTv.text = bean.carSeriesName + " " + bean.carModelName
                    carInfoTv.text = bean.carRemark
                }
            })
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            //门店详情
            R.id.storeLayout -> if (detail != null) {
                // Passes both the store id and the car brand id to the store screen.
                val intent = Intent(mContext, StoreDetailActivity::class.java)
                intent.putExtra("storeId", detail?.storeId)
                intent.putExtra("brandId", detail?.carBrandId)
                startActivity(intent)
            }

            //聊天
            R.id.chatLayout -> if (TextUtils.isEmpty(mSp.getUserId())) {
                // With an empty user id, the user is sent to login and no chat is opened.
                LoginNavigator.startLogin(mContext)
                return
            } else if (detail != null) {
                // Builds the chat target from the activity owner's id and name taken from detail.
                val chatInfo = ChatInfo()
                chatInfo.type = 1
                chatInfo.id = detail?.userId
                chatInfo.chatName = detail?.userName
                val intent = Intent(mContext, ChatActivity::class.java)
                intent.putExtra("chatInfo", chatInfo)
                startActivity(intent)
            }

            //提交订单
            R.id.orderTv -> createOrder()
            else -> {}
        }
    }

    override fun onPageScrolled(
        position: Int,
        positionOffset: Float,
        positionOffsetPixels: Int
    ) {
    }

    /**
     * Banner positions start at zero, so page 0 of 5 images shows "1/5".
     */
    override fun onPageSelected(position: Int) {
        bannerNumTv.text = (position + 1).toString() + "/" + imageList.size
    }


    override fun onPageScrollStateChanged(state: Int) {
    }

    //参团列表轮播
    private fun loadJoinList(){
        OkGoUtil.get("https://service.example/api/store/v1/store/activity/app/market/joinList/" + groupId)
            .execute(object : JsonCallback<BaseResponse<List<GroupUserBean>>>() {
                override fun onError(response: Response<BaseResponse<List<GroupUserBean>>>) {
                    ErrorBackUtil.onErrorMsg(response)
                }

                override fun onSuccess(response: Response<BaseResponse<List<GroupUserBean>>>) {
                    val data = response.body().data
                    // A null or empty join list hides the vertical banner completely rather than
                    // showing it empty.
                    if(data==null || data.isEmpty()){
                        tipsBanner.visibility = View.GONE
                    }else{
                        tipsBanner.visibility = View.VISIBLE
                        (tipsBanner as Banner<GroupUserBean, GroupUserBannerAdapter>).setAdapter(GroupUserBannerAdapter(mContext, data))
                        tipsBanner.setOrientation(Banner.VERTICAL)
                        // User input is turned off, so the list only moves on its own and cannot
                        // be swiped.
                        tipsBanner.setUserInputEnabled(false)
                        tipsBanner.addBannerLifecycleObserver(this@GroupDetailActivity)
                    }
                }
            })
    }

    /**
     * Builds a new adapter over tagList, so it has to be called after the tags have been added.
     */
    private fun setupTagAdapter(){
        tagAdapter = TagFlowAdapter(mContext,tagList)
        mFlowLayout.adapter = tagAdapter
    }


    //获取团购活动详情
    private fun loadActivityDetail(){
        OkGoUtil.get("https://service.example/api/store/v1/store/activity/app/app/" + groupId)
            .execute(object : JsonCallback<BaseResponse<GroupDetailBean>>() {
                override fun onError(response: Response<BaseResponse<GroupDetailBean>>) {
                    ErrorBackUtil.onErrorMsg(response)
                }

                override fun onSuccess(response: Response<BaseResponse<GroupDetailBean>>) {
                    // All later fields read through detail with safe calls, so a null data body
                    // leaves the views blank instead of throwing.
                    detail = response.body().data
                    titleTv.text = detail?.name

                    detail?.carImageList?.let { imageList.addAll(it) }
                    // The counter starts at "1/n" to match the first banner page. onPageSelected
                    // keeps it updated after that.
                    if(imageList.size!=0){
                        bannerNumTv.visibility = View.VISIBLE
                        bannerNumTv.text = "1/" + imageList.size
                    }else{
                        bannerNumTv.visibility = View.GONE
                    }

                    (carBanner as Banner<String, ImageBannerAdapter>).setAdapter(ImageBannerAdapter(mContext, imageList))
                    // The banner gets this activity as both its lifecycle observer and its
                    // page-change listener.
                    carBanner.addBannerLifecycleObserver(this@GroupDetailActivity)
                    carBanner.addOnPageChangeListener(this@GroupDetailActivity)

                    priceTv.text = "${PriceFormatter.formatPrice(detail?.price?.toString())}万"
                    val guidePrice = detail?.guidePrice
                    val price = detail?.price
                    // The saving line is written only when both the guide price and the price are
                    // present; otherwise downPriceTv keeps whatever the layout gives it.
                    if (guidePrice != null && price != null) {
                        downPriceTv.text = "立省" + PriceFormatter.formatPrice(((guidePrice *10000 - price)).toString()) + "万!!!"
                    }
                    moneyTv.text = "指导价" + detail?.guidePrice?.toString() + "万"
                    // Setting the flags this way replaces every other paint flag with
                    // strike-through alone.
                    moneyTv.paint.flags = Paint.STRIKE_THRU_TEXT_FLAG

                    timeTv.text = "${DateFormatter.formatDate(detail?.startTime)} - ${DateFormatter.formatDate(detail?.endTime)}"

                    GlideImageLoader.loadImageWithPlaceholder(mContext, detail?.userAvatar,headIv)
                    detail?.carTag?.let { tagList.addAll(it) }
                    setupTagAdapter()
                    groupMsgTv.text = detail?.description
                    storeNameTv.text = detail?.storeName

                    // The car model request is sent only when the detail has a carId.
                    detail?.carId?.let { loadCarDetail(it) }

                    // Defaults are set first, and the when below then changes them. Only CUSTOM
                    // shows the car info rows. Any carType other than CUSTOM or SPECIAL_OFFER,
                    // null included, hides the type label.
                    carTypeTv.visibility = View.VISIBLE //车辆类型
                    carInfoTitleTv.visibility = View.GONE
                    carInfoTv.visibility = View.GONE

                    when(detail?.carType){
                        "CUSTOM"->{ //定制车
                            carTypeTv.text = "定制车"
                            carInfoTitleTv.visibility = View.VISIBLE
                            carInfoTv.visibility = View.VISIBLE
                        }
                        "SPECIAL_OFFER"->{ //特价车
                            carTypeTv.text = "特价车"
                        }
                        else->{
                            carTypeTv.visibility = View.GONE
                        }
                    }

                    addPageView(detail?.productId, "千城万店团购")
                }
            })
    }

    /**
     * 提交订单
     */
    private fun createOrder() {
        // The body is built from whatever detail holds when the button is tapped.
        val jsonBody = JSONObject()
        try {
            jsonBody.put("activityId", detail?.productId)//活动id
            jsonBody.put("activitySnapshotId", detail?.snapshotId)
            // The quantity is always one.
            jsonBody.put("num", 1)
            jsonBody.put("productId", detail?.carId)
            jsonBody.put("productSnapshotId", detail?.carSnapshotId)
            if (isCard) jsonBody.put("subSourceType", "DZKC_APP_QJ_CARD") //卡子来源
        } catch (e: JSONException) {
            e.printStackTrace()
        }
        // The progress dialog is hidden in both onError and onSuccess, so it never stays on screen
        // after the request ends.
        ProgressDialogHelper.showProgress()
        OkGoUtil.post("https://service.example/api/qjapp/v1/order/create").upJson(jsonBody)
            .execute(object : JsonCallback<BaseResponse<List<String>>>() {
                override fun onError(response: Response<BaseResponse<List<String>>>) {
                    ProgressDialogHelper.hideProgress()
                    ErrorBackUtil.onErrorMsg(response)
                }
                override fun onSuccess(response: Response<BaseResponse<List<String>>>) {
                    ProgressDialogHelper.hideProgress()
                    val ids: List<String>? = response.body().data
                    // Only the first returned id is opened. If the list is null or empty, the user
                    // stays on this screen.
                    if(ids!=null && ids.isNotEmpty()){
                        val intent = Intent(mContext, MarketOrderDetailActivity::class.java)
                        intent.putExtra("id",ids[0])
                        startActivity(intent)
                    }
                    // The tracking call runs on every successful response, even when no order
                    // screen was opened.
                    addCustomAgentTrack(detail?.productId,detail?.name,"market_group_buying_goods_order")
                }
            })
    }
}
