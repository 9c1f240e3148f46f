/*
 * Shows one car listing named by the "id" extra. onCreate reads the extras, wires the click
 * listeners and the version and agent lists, then starts two separate GET requests: one for the
 * car detail and one for the interest count and flag. The detail callback fills carDetail and
 * drives the banner, prices, tags, store, versions and agent grid. The store and chat actions do
 * nothing until that request succeeds, and ordering or comparing before then sends empty fields.
 * When the detail lists versions, the order button stays disabled until onVersionSelected stores a
 * skuId, which createOrder then sends.
 */
package com.rendadex.zero.business.market

import android.content.Intent
import android.graphics.Paint
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.ActionBar
import androidx.recyclerview.widget.GridLayoutManager
import app.dialog.ProgressDialogHelper
import com.rendadex.zero.business.login.LoginNavigator
import app.common.core.module.market.AgentAdapter
import app.market.adapter.ImageBannerAdapter
import app.market.adapter.TagFlowAdapter
import app.market.adapter.VersionAdapter
import app.util.DensityUtil
import app.util.GlideImageLoader
import app.util.TopSpaceDecoration
import com.google.android.material.imageview.ShapeableImageView
import com.google.gson.Gson
import com.lzy.okgo.model.Response
import com.rendadex.zero.R
import com.rendadex.zero.base.BaseAppCompatActivity
import com.rendadex.zero.business.market.order.MarketOrderDetailActivity
import com.rendadex.zero.business.msg.ChatActivity
import com.rendadex.zero.carpk.CarPkActivity
import com.rendadex.zero.entity.CarDetailAgentBean
import com.rendadex.zero.entity.CarLikesParams
import com.rendadex.zero.entity.CarsDetailBean
import com.rendadex.zero.entity.CarsLikesBean
import com.rendadex.zero.entity.VersionBean
import com.rendadex.zero.net.BaseResponse
import com.rendadex.zero.net.ErrorBackUtil
import com.rendadex.zero.net.JsonCallback
import com.rendadex.zero.net.OkGoUtil
import com.rendadex.zero.utils.MyLinearLayoutManager
import com.rendadex.zero.view.CustomBar
import com.tencent.qcloud.tim.uikit.modules.chat.base.ChatInfo
import com.youth.banner.Banner
import com.youth.banner.listener.OnPageChangeListener
import kotlinx.android.synthetic.main.activity_car_details.*
import org.json.JSONException
import org.json.JSONObject
import java.text.DecimalFormat

/** 车辆详情页
 */

class CarsDetailActivity : BaseAppCompatActivity(), OnPageChangeListener, VersionAdapter.OnVersionSelectListener {

    /**
     * 用户选择的版本skuid
     */
    var skuId: String? = null

    /**
     * Set only by the detail request's success callback and null until then; every click branch
     * reads it through a safe call.
     */
    var carDetail: CarsDetailBean? = null
    /**
     * Holds the interest count and the current user's flag; each loadCollectNumber response
     * replaces it, and the interest click changes it locally before the server answers.
     */
    var likes: CarsLikesBean? = null
    //是否是看车卡
    var isCard = false
    /**
     * Taken from the "id" extra and appended to both GET paths; a missing extra leaves it null,
     * which string concatenation appends as the text null.
     */
    var carId: String? = null
    var tagAdapter: TagFlowAdapter? = null
    /**
     * Filled only by the detail callback; its size is the denominator of the page counter shown in
     * bannerNumTv.
     */
    var bannerImages: ArrayList<String> = ArrayList()
    var tagList: ArrayList<String> = ArrayList()

    //版本信息
    var versionAdapter: VersionAdapter? = null
    /**
     * Cleared and refilled on each detail response; when it is non-empty a version must be chosen
     * before ordering, and createOrder then sends skuId.
     */
    var versionList: ArrayList<VersionBean> = ArrayList()

    //看车与品牌顾问
    var agentAdapter: AgentAdapter? = null
    /**
     * Shared with agentAdapter and changed in place, so notifyDataSetChanged is enough to show new
     * entries.
     */
    var agentList: ArrayList<CarDetailAgentBean> = ArrayList()

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.backIv -> finish()
            R.id.ll_car_detail_like,R.id.iv_car_detail_likes_icon->{
                // Without a token the user is sent to login instead of registering interest.
                if (TextUtils.isEmpty(mSp.token)){
                    LoginNavigator.startLogin(mContext)
                }else{
                    // Acts only once likes has loaded and the user has not yet shown interest. The
                    // count and flag change locally so the view updates at once, for example 12
                    // becomes 13, and the reload after collectClue replaces them with the server's
                    // values.
                    likes?.let {
                        if (!it.isClue){
                            it.clueCount++
                            it.isClue=true
                            collectClue()
                            updateLikesView()
                        }
                    }
                }
            }
            R.id.storeLayout -> {
                // Nothing opens before the detail has loaded; the store screen gets the brand and
                // store ids from it.
                carDetail?.let {
                    val intent = Intent(mContext, com.rendadex.zero.business.market.StoreDetailActivity::class.java)
                    intent.putExtra("brandId", it.brandId)
                    intent.putExtra("storeId", it.storeId)
                    startActivity(intent)
                }
            }
            R.id.chatLayout -> {
                // Chat is gated on the stored userId, while the other actions check the token.
                if (TextUtils.isEmpty(mSp.userId)) {
                    LoginNavigator.startLogin(mContext)
                } else {
                    carDetail?.let {
                        // Opens a chat of type 1 whose target id is the store's uid and whose
                        // title is the store name.
                        val info = ChatInfo()
                        info.type = 1
                        info.id = it.storeInternalVO?.uid
                        info.chatName = carDetail?.storeInternalVO?.storeName
                        val intent = Intent(mContext, ChatActivity::class.java)
                        intent.putExtra("chatInfo", info)
                        mContext.startActivity(intent)
                    }
                }
            }

            R.id.orderTv -> {
                // The product id and the "series model" name go to tracking, and the event key
                // depends on whether priceSection equals "TWO"; no login check runs before
                // createOrder.
                val track = carDetail?.productId
                val commodityName = "${carDetail?.carSeriesName} ${carDetail?.carModelName}"
                val cms =
                    if (carDetail?.priceSection == "TWO") "market_more_two_goods_click" else "market_more_five_goods_click"
                addCustomAgentTrack(track, commodityName, cms)
                createOrder()
            }

            R.id.orderPk -> {
                if (TextUtils.isEmpty(mSp.token)) {
                    LoginNavigator.startLogin(mContext)
                } else {
                    // The comparison screen gets a list holding this car's id, which is empty if
                    // the detail has not loaded, along with the brand name and the whole detail
                    // bean.
                    val intent = Intent(mContext, CarPkActivity::class.java)
                    //选中的数据id
                    val ids = ArrayList<String>()
                    carDetail?.id?.let { ids.add(it) }
                    intent.putExtra("ids", ids)
                    //传入品牌名称
                    intent.putExtra("names", carDetail?.carBrandName)
                    intent.putExtra("bean", carDetail)
                    startActivity(intent)
                }
            }
            else -> {}
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_car_details)

        // initData must run before the loads because both URLs use carId, and initAdapters must
        // run before loadCarDetail so the callback's notifyDataSetChanged reaches adapters already
        // bound to the lists.
        initData()
        initListener()
        initAdapters()
        loadCarDetail()
        loadCollectNumber()

    }

    override fun setCustomToolbar(toolBar: CustomBar?, actionBar: ActionBar?) {
        // The layout supplies its own back control (backIv), so the action bar is hidden.
        actionBar?.hide()
    }

    private fun initData() {
        carId = intent.getStringExtra("id")
        isCard = intent.getBooleanExtra("isCard", false)
    }

    /**
     * On success likes is replaced and redrawn; on error the previous likes and view stay as they
     * were.
     */
    private fun loadCollectNumber() {
        OkGoUtil.get("https://gateway.example/api/clue/v1/particle/collectNumber/kanche/" + carId)
            .execute(object : JsonCallback<BaseResponse<CarsLikesBean>>() {
                override fun onError(response: Response<BaseResponse<CarsLikesBean>>) {
                    ErrorBackUtil.onErrorMsg(response)
                }

                override fun onSuccess(response: Response<BaseResponse<CarsLikesBean>>) {
                    likes= response.body().data
                    updateLikesView()
                }
            })

    }

    private fun updateLikesView() {
        likes?.let{
            // Shows like_s when the user has already shown interest, otherwise like, and writes
            // the count followed by 人感兴趣.
            findViewById<ImageView>(R.id.iv_car_detail_likes_icon)
                .setImageDrawable(if (it.isClue) mContext.getDrawable(R.mipmap.like_s) else mContext.getDrawable(R.mipmap.like))
            findViewById<TextView>(R.id.tv_car_detail_number_likes).text = "${it.clueCount}人感兴趣"
        }

    }

    /**
     * @Description:  收藏线索
     */
    private fun collectClue() {
        // Sends nothing if the detail has not loaded. City and province come from the car, but
        // each is sent only when the user's own stored value is set. Contact name and phone are
        // added only for a logged-in user.
        val params = CarLikesParams()
        carDetail?.let {
            //城市未设置不允许回传
            if (!TextUtils.isEmpty(mSp.city)) {
                params.cityName = it.city    //城市名字              是否必须
            }
            //省份
            if (!TextUtils.isEmpty(mSp.province)) {
                params.provinceName = it.province    //省份名字             是否必须
            }
            params.purposeBrand = it.carBrandName     //品牌名字              是否必须
            params.purposeBrandId = it.brandId     //品牌                 是否必须
            params.purposeModelId = it.carModelId

            params.purposeModel = it.carModelName     //车型名字              是否必须

            params.purposeSeriesId = it.carSeriesId    //车系id               是否必须
            params.purposeSeries = it.carSeriesName    //车系名字               是否必须

            params.carStoreId = it.storeId    //门店id               是否必须
            params.carUid = it.publishUid    //发布人uid

            params.carId = it.productId  //车源id
            params.channelCode = "COMMON"
            params.businessLumpCode = "DZKC_JS"
            params.businessSourceName = "集市车源详情感兴趣留资"
            if (!TextUtils.isEmpty(mSp.token)) {
                params.name = mSp.nickname
                params.phone = mSp.mobile
            }
            // Both callbacks reload the count, so the local increment made in onClick is always
            // replaced by server state.
            val request = OkGoUtil.post("https://gateway.example/api/clue/v1/particle/agentCollect")
            request.upJson(Gson().toJson(params))
            request.execute(object : JsonCallback<BaseResponse<String>>() {
                override fun onSuccess(response: Response<BaseResponse<String>>) {
                    loadCollectNumber()
                }

                override fun onError(response: Response<BaseResponse<String>>) {
                    loadCollectNumber()
                    ErrorBackUtil.onErrorMsg(response)
                }
            })
        }
    }

    private fun loadCarDetail() {
        val request = OkGoUtil.get("https://gateway.example/api/store/v1/store/carSource/carDetail/kanche/" + carId)
        request.execute(object : JsonCallback<BaseResponse<CarsDetailBean>>() {
            override fun onSuccess(response: Response<BaseResponse<CarsDetailBean>>) {
                carDetail = response.body().data
                // Joins series and model with a space; a null part appears as the text null.
                val carTitle = "${carDetail?.carSeriesName} ${carDetail?.carModelName}"
                carNameTv.text = carTitle
                carDetail?.let {
                    it.carModelPicture?.let { images ->
                        bannerImages.addAll(images)
                    }
                }
                // The counter starts on the first page, for example "1/5" for five images, and is
                // hidden when there are none.
                if (bannerImages.size != 0) {
                    bannerNumTv.visibility = View.VISIBLE
                    bannerNumTv.text = "1/" + bannerImages.size
                } else {
                    bannerNumTv.visibility = View.GONE
                }
                (mBanner as Banner<String, ImageBannerAdapter>).setAdapter(ImageBannerAdapter(mContext, bannerImages))
                mBanner.addBannerLifecycleObserver(this@CarsDetailActivity) //添加生命周期观察者
                mBanner.addOnPageChangeListener(this@CarsDetailActivity)

                // Two decimals are always shown: a store price of 12.5 and a guide price of 15.38
                // give 12.50万, 立省2.88万!!! and 指导价15.38万. A null price makes format or !! throw,
                // and the catch then clears the prices and hides the saving.
                val df = DecimalFormat("#0.00")
                try {
                    priceTv.text = "${df.format(carDetail?.storePrice)}万"
                    downPriceTv.text = "立省${df.format(carDetail!!.guidePrice!! - carDetail!!.storePrice!!)}万!!!"
                    moneyTv.text = "指导价${df.format(carDetail!!.guidePrice)}万"
                } catch (e: Exception) {
                    priceTv.text = ""
                    downPriceTv.visibility = View.INVISIBLE
                    moneyTv.text = ""
                }
                tv_factory_car_sum_price.text = carDetail?.subscription
                ///中划线
                moneyTv.paint.flags = Paint.STRIKE_THRU_TEXT_FLAG
                //标签
                carDetail?.carTagList?.let { tags ->
                    tagList.addAll(tags)
                }
                // A new tag adapter is created over tagList on each detail response.
                initTagFlow()
                //详情
                carInfoTv.text = carDetail?.carRemark
                //门店信息
                GlideImageLoader.loadImageWithPlaceholder(mContext, carDetail?.storeInternalVO?.headSculpture, findViewById<ShapeableImageView>(R.id.storeIv))
                storeNameTv.text = carDetail?.storeInternalVO?.storeName

                //版本信息
                versionList.clear()
                carDetail?.configEditionDTOList?.let { vds ->
                    versionList.addAll(vds)
                }
                versionAdapter?.notifyDataSetChanged()
                //用户可选择
                if (versionList.isNotEmpty()) {
                    // Ordering stays blocked with a greyed background until a version is picked.
                    orderTv.isEnabled = false
                    orderTv.setBackgroundResource(R.drawable.bg_rect_5_r20_b7)
                }

                // Records the page view with the product id and title, then fills the agent grid
                // from the same detail.
                addPageView(carDetail?.productId, carTitle)
                //看车顾问信息
                loadCarAgent()
            }

            override fun onError(response: Response<BaseResponse<CarsDetailBean>>) {
                ErrorBackUtil.onErrorMsg(response)
            }
        })
    }

    /**
     * @Description: 加载看车与品牌顾问
     */
    private fun loadCarAgent() {
        val data =  carDetail?.agentList
        // The agent section is hidden when the list is null or empty; otherwise its entries are
        // appended to agentList.
        if (data.isNullOrEmpty()){
            agentLayout?.visibility=View.GONE
        }else{
            agentLayout?.visibility=View.VISIBLE
            agentList.addAll(data)
            agentAdapter?.notifyDataSetChanged()
        }

    }

    private fun initListener() {
        // Each view registered here has a matching branch in onClick.
        setOnClickListener(backIv)
        setOnClickListener(storeLayout)
        //底部按钮
        setOnClickListener(chatLayout)
        setOnClickListener(orderTv)
        setOnClickListener(ll_car_detail_like)
        setOnClickListener(iv_car_detail_likes_icon)
        setOnClickListener(findViewById<TextView>(R.id.orderPk))
    }

    private fun initAdapters() {
        //版本信息
        versionAdapter = VersionAdapter(mContext, versionList, this@CarsDetailActivity)
        // Versions show as a vertical list with 8dp of top spacing; agents show in a three-column
        // grid.
        mRecyclerView.layoutManager = MyLinearLayoutManager(mContext)
        mRecyclerView.addItemDecoration(TopSpaceDecoration(DensityUtil.dip2px(mContext, 8f)))
        mRecyclerView.adapter = versionAdapter
        //看车与品牌顾问
        agentAdapter = AgentAdapter(mContext, agentList)
        agentRecycler.layoutManager = GridLayoutManager(mContext, 3)
        agentRecycler.adapter = agentAdapter
    }

    private fun initTagFlow() {
        tagAdapter = TagFlowAdapter(mContext, tagList)
        mFlowLayout.adapter = tagAdapter
    }

    //直接下单
    private fun createOrder() {
        val requestParams = JSONObject()
        try {
            // The order is always for one unit. The sku is included only when versions exist, and
            // the subSourceType is included only for the isCard flow.
            requestParams.put("num", 1)
            requestParams.put("productId", carDetail?.productId)

            //是否存在版本
            if (versionList.isNotEmpty()) {
                requestParams.put("productSkuId", skuId)
            }

            requestParams.put("productSnapshotId", carDetail?.snapshotId)

            if (isCard) {
                requestParams.put("subSourceType", "DZKC_APP_QJ_CARD")
            }

        } catch (e: JSONException) {
            e.printStackTrace()
        }
        // The progress dialog opens before the request and is closed in both callbacks.
        ProgressDialogHelper.showProgress()
        val request = OkGoUtil.post("https://gateway.example/api/qjapp/v1/order/create")
        request.upJson(requestParams)
        request.execute(object : JsonCallback<BaseResponse<List<String?>>>() {
            override fun onSuccess(response: Response<BaseResponse<List<String?>>>) {
                ProgressDialogHelper.hideProgress()
                val data = response.body().data
                // Only the first returned id opens the order detail; a null or empty list leaves
                // the user on this page.
                if (data != null && data.isNotEmpty()) {
                    val intent = Intent(mContext, MarketOrderDetailActivity::class.java)
                    intent.putExtra("id", data[0])
                    startActivity(intent)
                }
            }

            override fun onError(response: Response<BaseResponse<List<String?>>>) {
                ProgressDialogHelper.hideProgress()
                ErrorBackUtil.onErrorMsg(response)
            }
        })
    }

    /**
     * 页面滚动状态改变
     *
     * @param state
     */
    override fun onPageScrollStateChanged(state: Int) {}

    override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {}

    /**
     * 页面选中回调
     *
     * @param position 页面序号
     */
    override fun onPageSelected(position: Int) {
        // position is zero-based, so the third of five pages shows "3/5".
        bannerNumTv.text = position.plus(1).toString() + "/" + bannerImages.size
    }

    override fun onVersionSelected(skuId: String) {
        this.skuId = skuId
        // Selecting a version unlocks ordering and restores the normal button background.
        orderTv.isEnabled = true
        orderTv.setBackgroundResource(R.drawable.bg_rect_5_r20)
    }
}
