/*
 * Shows one factory-direct car, identified by the productId extra, and lets the user choose
 * options, colours and a purchase city before placing an order. onCreate builds the static views,
 * binds an adapter to the shared configurations list and loads a province/city tree from a bundled
 * JSON asset into a picker. Two requests then fill the screen: one loads the car detail (banner
 * images, price, configurations, colours) and one loads the interest count. Selecting
 * configurations updates totalPrice and then the deposit. Tapping like updates the count locally,
 * reports the interest and reloads the count. Submitting sends the selected city, colours and
 * configurations and opens the resulting order.
 */
package com.rendadex.zero.business.market

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.appcompat.app.ActionBar
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager

import com.alibaba.fastjson.JSON
import com.bigkoo.pickerview.builder.OptionsPickerBuilder
import com.bigkoo.pickerview.listener.OnOptionsSelectListener
import com.bigkoo.pickerview.view.OptionsPickerView
import com.blankj.utilcode.util.ToastUtils
import com.google.gson.Gson
import com.lxj.xpopup.XPopup
import com.lxj.xpopup.core.BasePopupView
import com.lzy.okgo.model.Response
import com.rendadex.zero.R
import com.rendadex.zero.base.BaseAppCompatActivity
import com.rendadex.zero.business.market.order.FactoryCarOrderDetailActivity
import com.rendadex.zero.dialog.FactoryColorPop
import com.rendadex.zero.entity.AddressAllBean
import com.rendadex.zero.entity.CarConfiguration
import com.rendadex.zero.entity.CarLikesParams
import com.rendadex.zero.entity.CarsLikesBean
import com.rendadex.zero.entity.FactoryCarDetailsBean
import com.rendadex.zero.entity.FactoryOrderParams
import com.rendadex.zero.entity.FlowBean
import com.rendadex.zero.net.BaseResponse
import com.rendadex.zero.net.ErrorBackUtil
import com.rendadex.zero.net.JsonCallback
import com.rendadex.zero.net.OkGoUtil
import com.rendadex.zero.view.CustomBar
import com.youth.banner.Banner
import com.youth.banner.listener.OnPageChangeListener

import com.rendadex.zero.business.login.LoginNavigator
import app.market.adapter.ImageBannerAdapter
import lib.app.common.ui.adapter.ConfigAdapter
import app.dialog.ProgressDialogHelper
import app.common.base.adapter.FactoryColorAdapter.OnItemClickListener
import app.util.AssetUtils

import kotlinx.android.synthetic.main.activity_factory_car_detail.*

import org.json.JSONObject

import java.text.DecimalFormat

/**
 * 工厂直供车源详情
 */
class FactoryCarDetailActivity : BaseAppCompatActivity(), OnPageChangeListener {
    /**
     * Comes from the intent in initData and is put in the detail and like-count URLs. When it is
     * null, neither request is made.
     */
    var productId: String? = null
    /**
     * Stays null until loadCarDetail succeeds. The like handler returns early while it is null,
     * and colour pickers show nothing because their lists come from it.
     */
    var carDetail: FactoryCarDetailsBean? = null
    var configAdapter: ConfigAdapter? = null
    var addressPicker: OptionsPickerView<Any>? = null
    var innerColor: String? = null
    var outerColor: String? = null
    /**
     * Base price plus the latest option price reported by the adapter. It is first set when the
     * detail loads, and it feeds the deposit calculation.
     */
    var totalPrice: Double? = null
    /**
     * Read from the "isCard" extra, which start() never sets, so launches through start() leave it
     * false.
     */
    var isCard = false

    /**
     * Like state from the server: isClue marks whether the user already showed interest, and
     * clueCount is the shown total.
     */
    var likesBean: CarsLikesBean? = null

    companion object Launcher {
        /**
         * Only puts productId in the intent, so the caller's context must be able to start an
         * activity.
         */
        fun start(mContext: Context, productId: String?) {
            val i = Intent(mContext, FactoryCarDetailActivity::class.java)
            i.putExtra("productId", productId)
            mContext.startActivity(i)
        }
    }

    /**
     * Hides the action bar because the layout supplies its own back button (backIv).
     */
    override fun setCustomToolbar(toolBar: CustomBar?, actionBar: ActionBar?) {
        actionBar?.hide()
    }

    /**
     * The listeners and the config adapter are set up before initData starts the network loads, so
     * the detail callback finds configAdapter ready to be notified. The address picker is built
     * last, synchronously from the asset.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_factory_car_detail)
        initListener()
        initViews()
        initFlow()
        initConfigList()
        initData()
        loadAddressData()
    }

    fun initViews() {

    }

    /**
     * An empty string means no city is selected. The picker's confirm callback fills these four
     * fields and its clear button empties them again.
     */
    var province = ""
    var city = ""
    var provinceId = ""
    var cityId = ""
    /**
     * Builds a two-level province→city picker over provinceItems and cityItems. It must run after
     * loadAddressData has filled both lists, because setPicker reads them as they are then.
     */
    private fun initAddressPicker() {
        val pvOptions = OptionsPickerBuilder(mContext, object : OnOptionsSelectListener {
            override fun onOptionsSelect(options1: Int, options2: Int, options3: Int, v: View?) {
                // options1 indexes the province and options2 indexes the city inside it. For
                // example, options1=2 and options2=0 take the first child of the third province.
                provinceId = provinceItems[options1].id
                province = provinceItems[options1].label
                cityId = provinceItems[options1].children[options2].id
                city = provinceItems[options1].children[options2].label
                // Shows "province city", or just the province when the chosen city label is empty.
                cityTv.text = if (TextUtils.isEmpty(city)) province else "$province $city"
                cityTv.setTextColor(
                    ContextCompat.getColor(
                        mContext,
                        R.color.main_color
                    )
                )
            }
        })
        // 点击取消按钮即清空已选城市
        val pickerView = pvOptions.addOnCancelClickListener(object : View.OnClickListener {
            override fun onClick(view: View?) {
                cityTv.text = "请选择购车城市"
                cityTv.setTextColor(
                    ContextCompat.getColor(
                        mContext,
                        R.color._2D80DE
                    )
                )
                // Clearing province makes submitOrder stop with the select-city prompt until a
                // city is chosen again.
                provinceId = ""
                cityId = ""
                province = ""
                city = ""
            }
        }).setCancelText("清空")
            .setSubmitColor(ContextCompat.getColor(mContext, R.color._616161))
            .setCancelColor(ContextCompat.getColor(mContext, R.color._666666))
            .setTextColorCenter(ContextCompat.getColor(mContext, R.color._616161))
            .isRestoreItem(true).build<Any>()
        addressPicker = pickerView
        // cityItems holds one label list per province, in the same order as provinceItems, so the
        // wheel indices line up with the lookups in onOptionsSelect.
        addressPicker?.setPicker(provinceItems as List<Any>, cityItems as List<List<Any>>)
    }

    /**
     * Fills the deposit label from the car detail and the current totalPrice. If no detail is
     * loaded or the result is null, the label is left unchanged.
     */
    private fun refreshDepositPrice() {
        val deposit = carDetail?.getPayDeposit(totalPrice)
        if (deposit != null) {
            tv_factory_car_deposit_price.text = formatPrice(deposit.toDouble())
        }
    }

    private fun updateTotalPrice(price: Double) {
        // The new total is always base price plus the given price, not added to the previous
        // total. For example, a base of 10.5 and a price of 2.0 give 12.50. If there is no detail
        // or base price, totalPrice keeps its old value.
        carDetail?.basisPriceNumber?.plus(price)?.let { totalPrice = it }
        // Needs totalPrice to be set already, which happens when the detail loads.
        tv_factory_sum_price.text = formatPrice(totalPrice!!)
    }

    /**
     * provinceItems keeps the full beans (ids and nested children) for lookups on selection.
     * cityItems holds only the labels shown by the picker.
     */
    private var provinceItems = ArrayList<AddressAllBean>() //省级
    private var cityItems = ArrayList<ArrayList<String?>?>() //市级
    private var areaItems = ArrayList<ArrayList<ArrayList<String?>?>?>()
    /**
     * Reads address.json on the calling thread. It walks province → city → area to build parallel
     * label lists, then builds the picker.
     */
    private fun loadAddressData() {
        val areaStr = AssetUtils.readAssetAsString(this, "address.json")
        val beans = JSON.parseArray(areaStr, AddressAllBean::class.java)
        provinceItems.addAll(beans)
        // Index i of cityItems and areaItems always matches index i of provinceItems, because one
        // entry is added to each per province.
        for (i in provinceItems.indices) {
            val cities = ArrayList<String?>()
            val areas = ArrayList<ArrayList<String?>?>()
            for (c in provinceItems[i].children.indices) {
                cities.add(provinceItems[i].children[c].label)
                val areaItem = ArrayList<String?>()
                for (a in provinceItems[i].children[c].children.indices) {
                    areaItem.add(provinceItems[i].children[c].children[a].label)
                }
                areas.add(areaItem)
            }
            cityItems.add(cities)
            areaItems.add(areas)
        }
        initAddressPicker()
    }

    /**
     * On success, replaces likesBean with the server data and redraws the icon and count. On
     * error, only an error message is shown.
     */
    private fun fetchLikeCount() {
        OkGoUtil.get("https://backend.example/api/clue/v1/particle/collectNumber/kanche/" + productId)
            .execute(object : JsonCallback<BaseResponse<CarsLikesBean?>>() {
                override fun onError(response: Response<BaseResponse<CarsLikesBean?>>) {
                    ErrorBackUtil.onErrorMsg(response)
                }

                override fun onSuccess(response: Response<BaseResponse<CarsLikesBean?>>) {
                    likesBean = response.body().data
                    renderLikes()
                }
            })
    }

    private var flowItems: ArrayList<FlowBean> = ArrayList()
    /**
     * Builds four fixed process steps into the flow container. The list is cleared first so that a
     * repeated call does not add duplicate entries to flowItems.
     */
    private fun initFlow() {

        flowItems.clear()
        flowItems.add(FlowBean(R.mipmap.icon_interactive_earnest_money, "交互定金"))
        flowItems.add(FlowBean(R.mipmap.icon_car_detail_connection, "工厂接单"))
        flowItems.add(FlowBean(R.mipmap.icon_car_detail_visualization, "生产可视化"))
        flowItems.add(FlowBean(R.mipmap.icon_car_detail_offline, "线下交车"))

        for ((index, item) in flowItems.withIndex()) {

            // Inflated without a parent, so layout params are set by hand. Width 0 with weight 1
            // gives every step an equal share of the row.
            val itemView = LayoutInflater.from(mContext).inflate(R.layout.item_car_detail_flow, null)
            val para = LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT)
            para.weight = 1.0f
            itemView.layoutParams = para

            val iconIv = itemView.findViewById<ImageView>(R.id.iv_item_car_detail_flow_icon)
            val titleTv = itemView.findViewById<TextView>(R.id.tv_item_car_detail_flow_title)
            val rightIv = itemView.findViewById<ImageView>(R.id.iv_item_car_detail_flow_right)

            item.iconSrc?.let { iconIv.setImageResource(it) }
            titleTv.text = item.title
            // The last step hides its right-hand image, so only the gaps between steps show one.
            if (index == flowItems.size - 1) {
                rightIv.visibility = View.GONE
            }
            ll_factory_car_detail_flow.addView(itemView)
        }

    }

    private var configurations = ArrayList<CarConfiguration>()
    private fun initConfigList() {

        // The adapter gets the configurations list that loadCarDetail later clears and refills
        // before calling notifyDataSetChanged.
        configAdapter = ConfigAdapter(
            mContext, configurations,
            object : ConfigAdapter.OnSelectChangeListener {
                // Mirrors the adapter's state in the header checkbox and price label. The total is
                // updated before the deposit because the deposit is computed from totalPrice.
                override fun onSelectChanged(select: Boolean, price: Double) {
                    ck_item_car_config_select.isChecked = select
                    tv_item_car_config_price.text = "${formatPrice(price)}元"
                    updateTotalPrice(price)
                    refreshDepositPrice()
                }
            })
        rv_factory_car_config.layoutManager = LinearLayoutManager(mContext)
        rv_factory_car_config.adapter = configAdapter

        // The click has already toggled the checkbox, so isChecked is the new state to push to
        // every row.
        ck_item_car_config_select.setOnClickListener {
            configAdapter?.setAllChecked(ck_item_car_config_select.isChecked)
        }
    }

    private fun renderLikes() {

        // Nothing is drawn until fetchLikeCount has returned data.
        val bean = likesBean ?: return

        // A filled icon means the user has already shown interest (isClue). The text shows
        // clueCount.
        iv_car_detail_likes_icon.setImageDrawable(if (bean.isClue) mContext.getDrawable(R.mipmap.icon_car_details_likes_click) else mContext.getDrawable(
            R.mipmap.icon_car_details_likes
        ))
        tv_car_detail_number_likes.text = "${bean.clueCount}人感兴趣"
    }

    /**
     * City is the only required input. Colours may still be null, and the configuration list is
     * empty when the adapter has no selection.
     */
    private fun submitOrder() {

        if (TextUtils.isEmpty(province)) {
            ToastUtils.showLong("请选择购车城市")
            return
        }

        val params = FactoryOrderParams()

        params.carInnerColor = innerColor
        params.carOuterColor = outerColor
        // getSelectedConfigs returns a map, and only its values are sent. A missing adapter or map
        // adds nothing.
        params.configurationList.addAll(
            configAdapter?.getSelectedConfigs()?.values ?: ArrayList()
        )

        params.productId = carDetail?.productId
        params.snapshotId = carDetail?.snapshotId
        params.num = 1
        params.cityId = cityId
        params.city = city
        params.province = province
        params.provinceId = provinceId
        // Card launches are tagged with a sub-source type. Other launches leave the field as
        // FactoryOrderParams sets it.
        if (isCard) {
            params.subSourceType = "DZKC_APP_QJ_CARD"
        }
        createOrder(params)
    }

    /**
     * Sends the interest record for the loaded car, and does nothing if the detail has not loaded.
     * Stored city and province are copied only when non-empty.
     */
    private fun reportClue() {

        val params = CarLikesParams()
        val bean = carDetail ?: return

        if (!TextUtils.isEmpty(mSp.getCity())) {
            params.cityName = mSp.getCity()
        }
        if (!TextUtils.isEmpty(mSp.getProvince())) {
            params.provinceName = mSp.getProvince()
        }
        params.purposeBrand = bean.brand
        params.purposeBrandId = bean.brandId
        params.purposeModelId = bean.carModelId
        params.purposeModel = bean.carModel
        params.purposeSeriesId = bean.carSeriesId
        params.purposeSeries = bean.carSeries
        params.carUid = bean.uid
        params.carId = bean.productId
        params.channelCode = "COMMON"
        params.businessLumpCode = "DZKC_JS"
        params.businessSourceName = "工厂直供车源详情"
        // Name and phone are included only when a login token is stored.
        if (!TextUtils.isEmpty(mSp.getToken())) {
            params.name = mSp.getNickname()
            params.phone = mSp.getMobile()
        }

        OkGoUtil.post("https://backend.example/api/clue/v1/particle/agentCollect")
            .upJson(Gson().toJson(params))
            .execute(object : JsonCallback<BaseResponse<String?>>() {
                override fun onError(response: Response<BaseResponse<String?>>) {
                    // The count is reloaded on both outcomes, so the optimistic increment in
                    // onClick is replaced by the server's value either way.
                    fetchLikeCount()
                    ErrorBackUtil.onErrorMsg(response)
                }

                override fun onSuccess(response: Response<BaseResponse<String?>>) {
                    fetchLikeCount()
                }

            })
    }

    private var carImages = ArrayList<String>()

    /**
     * Each success appends carDetail.carImage to carImages, which feeds both the banner adapter
     * and the "n/total" counter.
     */
    private fun loadCarDetail() {

        val request =
            OkGoUtil.get("https://backend.example/api/host-factory/v1/hostFactoryCarApp/select/car/details/" + productId)
        request.params("client", "kanche")
        request.execute(object : JsonCallback<BaseResponse<FactoryCarDetailsBean?>>() {
            override fun onError(response: Response<BaseResponse<FactoryCarDetailsBean?>>) {
                ErrorBackUtil.onErrorMsg(response)
            }

            override fun onSuccess(response: Response<BaseResponse<FactoryCarDetailsBean?>>) {
                carDetail = response.body().data

                carDetail?.carImage?.let { carImages.addAll(it) }
                // With no images the counter is hidden. Otherwise it starts at "1/total", matching
                // the first banner page.
                if (carImages.size == 0) {
                    bannerNumTv.visibility = View.GONE
                } else {
                    bannerNumTv.visibility = View.VISIBLE
                    bannerNumTv.text = "1/${carImages.size}"
                }
                (mBanner as Banner<String, ImageBannerAdapter>).setAdapter(ImageBannerAdapter(mContext, carImages))
                mBanner.addBannerLifecycleObserver(this@FactoryCarDetailActivity)
                    .addOnPageChangeListener(this@FactoryCarDetailActivity)

                tv_factory_detail_title.text = "${carDetail?.brand}  ${carDetail?.carSeries}  ${carDetail?.carModel}"
                // basisPrice is a string. Text that is not a number shows as 0.00, and the suffix
                // marks the unit as ten-thousands.
                tv_factory_detail_price.text = "${formatPrice(carDetail?.basisPrice?.toDoubleOrNull())}万"
                tv_factory_detail_message.text = carDetail?.carRemark

                // Refilled in place so the adapter, which was given this same list, shows the new
                // items after the notify.
                configurations.clear()
                carDetail?.configurationList?.let { configurations.addAll(it) }
                configAdapter?.notifyDataSetChanged()

                // Resets totalPrice to the base price with no options selected. For example, a
                // base of 10.5 shows 10.50.
                carDetail?.basisPriceNumber?.let {
                    totalPrice = it.toDouble()
                    tv_factory_sum_price.text = formatPrice(totalPrice!!)
                }
                refreshDepositPrice()
                tv_factory_store_name.text = carDetail?.factoryAbbreviations
                tv_factory_store_remark.text = carDetail?.carFactoryIllustrate

                addPageView(carDetail?.productId, "工厂直供车源详情")

            }
        })
    }

    /**
     * Shows a progress dialog that both outcomes hide again. On success, data is a JSON string
     * whose orderNo opens the order detail.
     */
    private fun createOrder(params: FactoryOrderParams) {
        ProgressDialogHelper.showProgress()
        OkGoUtil.post("https://backend.example/api/host-factory/v1/hostFactoryCarOrder/create")
            .upJson(JSON.toJSONString(params))
            .execute(object : JsonCallback<BaseResponse<String?>>() {
                override fun onError(response: Response<BaseResponse<String?>>) {
                    ProgressDialogHelper.hideProgress()
                    ErrorBackUtil.onErrorMsg(response)
                }

                override fun onSuccess(response: Response<BaseResponse<String?>>) {
                    ProgressDialogHelper.hideProgress()
                    val data = response.body().data
                    // A null or empty body skips navigation. A missing orderNo makes
                    // JSONObject.getString throw, which is caught, so nothing opens.
                    if (!data.isNullOrEmpty()) {
                        try {
                            val jsonObject = JSONObject(data)
                            val orderNo = jsonObject.getString("orderNo")
                            FactoryCarOrderDetailActivity.start(mContext, orderNo)
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    }
                }

            })
    }

    /**
     * Does nothing when the colour list is null. Otherwise it pops up the choices and writes the
     * pick into the target label and the matching colour field.
     */
    private fun showColorPicker(colors: List<String>?, target: TextView) {
        if (colors != null) {
            val listener: OnItemClickListener =
                object : OnItemClickListener {
                    override fun onItemClick(position: Int) {
                        Log.d("requestModelColor", "onItemClick: " + colors[position])
                        target.text = colors[position]
                        // The target's view id decides whether the pick is stored as innerColor or
                        // outerColor, so the same popup code serves both.
                        if (target.id == tv_factory_car_innerColor.id) {
                            innerColor = colors[position]
                        } else if (target.id == tv_factory_car_outerColor.id) {
                            outerColor = colors[position]
                        }
                    }
                }
            val popup: BasePopupView = FactoryColorPop(mContext, colors, listener)
            XPopup.Builder(mContext).asCustom(popup)
            popup.show()
        }
    }

    /**
     * Uses the pattern "0.00" to always give two decimals, so 12.5 becomes "12.50". Null gives
     * "0.00".
     */
    private fun formatPrice(price: Double?): String {
        return if (price != null) DecimalFormat("0.00").format(price) else "0.00"
    }

    fun initData() {
        productId = intent.getStringExtra("productId")
        // Both requests depend on productId, so without it the screen keeps its placeholders.
        if (productId != null) {
            loadCarDetail()
            fetchLikeCount()
        }
        isCard = intent.getBooleanExtra("isCard", false)
    }

    /**
     * Every view registered here routes to onClick below, which picks the action by view id.
     */
    fun initListener() {
        setOnClickListener(backIv)
        setOnClickListener(orderTv)
        setOnClickListener(selectCityLayout)
        setOnClickListener(ll_pay_order)
        setOnClickListener(ll_car_detail_like)
        setOnClickListener(iv_car_detail_likes_icon)
        setOnClickListener(tv_item_car_config_title)
        setOnClickListener(tv_factory_car_innerColor)
        setOnClickListener(tv_factory_car_outerColor)
        setOnClickListener(outerColorLayout)
        setOnClickListener(innerColorLayout)
    }

    override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
    }

    /**
     * position is zero-based, so with 3 images page 2 shows "3/3".
     */
    override fun onPageSelected(position: Int) {
        bannerNumTv.text = "${position + 1}/${carImages.size}"
    }

    override fun onPageScrollStateChanged(state: Int) {
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.backIv -> finish()
            // Both the order button and the pay row submit the same order.
            R.id.orderTv, R.id.ll_pay_order -> submitOrder()
            R.id.selectCityLayout -> {
                // addressPicker is null until loadAddressData has built it, and a wait message is
                // shown in that case.
                if (addressPicker != null) {
                    addressPicker!!.show()
                } else {
                    ToastUtils.showLong("正在加载地址数据，请稍后")
                }
            }

            // Liking requires a loaded car, a login token and a loaded like state with isClue
            // still false. Each failed check returns before anything changes.
            R.id.ll_car_detail_like, R.id.iv_car_detail_likes_icon -> {
                if (carDetail == null) {
                    return
                }

                if (TextUtils.isEmpty(mSp.getToken())) {
                    LoginNavigator.startLogin(mContext)
                    return
                }

                if (likesBean == null || likesBean!!.isClue) {
                    return
                }

                // Marks the like and adds one to the count before the request, so the icon and
                // number change at once. reportClue later reloads the real count.
                likesBean?.isClue = true
                likesBean?.let {
                    it.clueCount += 1
                    renderLikes()
                }
                reportClue()
            }

            // Tapping the title acts like tapping the header checkbox, so the select-all listener
            // runs as well.
            R.id.tv_item_car_config_title -> ck_item_car_config_select.performClick()

            R.id.tv_factory_car_innerColor -> {
                showColorPicker(carDetail?.carInnerColor, tv_factory_car_innerColor)
            }

            R.id.tv_factory_car_outerColor -> {
                showColorPicker(carDetail?.carOuterColor, tv_factory_car_outerColor)
            }
            R.id.innerColorLayout -> {
                showColorPicker(carDetail?.carInnerColor, tv_factory_car_innerColor)
            }
            R.id.outerColorLayout -> {
                showColorPicker(carDetail?.carOuterColor, tv_factory_car_outerColor)
            }

        }
    }
}
