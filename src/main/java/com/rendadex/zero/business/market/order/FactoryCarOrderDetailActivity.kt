/*
 * Shows one factory car order, fetched by the order number passed in through the launching Intent,
 * and fills the title, price, flow, pay-detail, order-detail, configuration, production-progress
 * and photo-upload sections from the response. onCreate registers for EventBus, wires the two
 * click targets, attaches the configuration adapter and then starts loadOrderDetail. Its success
 * callback stores the result in orderBean and hands the parts to the bind and show methods, which
 * rebuild their views on every load. Payment and upload screens report back through EventBus
 * messages that either reload the detail or open the payment success screen.
 */
package com.rendadex.zero.business.market.order

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.app.ActionBar
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.google.android.material.imageview.ShapeableImageView
import com.rendadex.zero.R
import com.rendadex.zero.base.BaseAppCompatActivity
import com.rendadex.zero.business.market.order.FactoryCarOrderUploadPhotoActivity.UploadType
import com.rendadex.zero.business.pay.PayActivity
import com.rendadex.zero.business.pay.PaySuccessActivity
import com.rendadex.zero.entity.CarConfiguration
import com.rendadex.zero.entity.FactoryCarOrderCusData
import com.rendadex.zero.entity.FactoryCarOrderDetail
import com.rendadex.zero.entity.FactoryOrderCarBean
import com.rendadex.zero.entity.FactoryOrderCarProcess
import com.rendadex.zero.entity.FactoryProgressBean
import com.rendadex.zero.entity.FlowBean
import com.rendadex.zero.entity.MessageEvent
import com.rendadex.zero.net.BaseResponse
import com.rendadex.zero.net.ErrorBackUtil
import com.rendadex.zero.net.JsonCallback
import com.rendadex.zero.net.OkGoUtil
import com.rendadex.zero.view.CustomBar

import app.factory.order.adapter.CarConfigAdapter
import app.factory.order.adapter.FactoryProcessAdapter
import app.factory.order.adapter.FactoryProgressAdapter
import app.dialog.ProgressDialogHelper
import app.util.TimeUtils
import app.util.GlideImageLoader

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

import com.lzy.okgo.model.Response

import java.text.DecimalFormat

class FactoryCarOrderDetailActivity: BaseAppCompatActivity() {

    /**
     * Read from the "orderNo" extra in initData; it is appended to the detail request path, so
     * every reload goes through it.
     */
    private var orderNo: String? = null

    /**
     * Last successful detail response; the pay button, the upload click and the config refresh all
     * read from it, and each does nothing while it is null.
     */
    private var orderBean: FactoryOrderCarBean? = null
    private var configAdapter: CarConfigAdapter? = null
    private var progressAdapter: FactoryProcessAdapter? = null
    private var photoAdapter: FactoryProgressAdapter? = null

    /**
     * Fixed flow steps shown for unpaid orders; filled once in init, and showFlowSteps only reads
     * it.
     */
    private val flowList = ArrayList<FlowBean>()
    /**
     * Backing list owned by configAdapter; refreshConfigList changes it in place so the adapter
     * keeps the same reference.
     */
    private val configList = ArrayList<CarConfiguration>()
    /**
     * Rows for the photo-upload list, rebuilt in showUploadSection on each load.
     */
    private val progressList = ArrayList<FactoryProgressBean>()

    /**
     * Runs at construction, after the field initializers above, so flowList already exists; the
     * four entries pair an icon resource with a title.
     */
    init {
        // 订单流程节点（图标资源、标题）
        flowList.clear()
        flowList.add(FlowBean(2131624389, "特价车型"))
        flowList.add(FlowBean(2131624387, "在线拼团"))
        flowList.add(FlowBean(2131624386, "线上下单"))
        flowList.add(FlowBean(2131624388, "车到付款"))
    }

    companion object {
        /**
         * 启动 FactoryCarOrderDetailActivity 的静态方法
         */
        fun start(mContext: Context, orderNo: String?) {
            // The extra key must match the one initData reads.
            val intent = Intent(mContext, FactoryCarOrderDetailActivity::class.java).apply {
                putExtra("orderNo", orderNo)
            }
            mContext.startActivity(intent)
        }
    }

    /**
     * With no order number the payment screen is not opened at all.
     */
    private fun startPay(orderNo: String?, price: Double?) {
        if(orderNo == null) return
        val intent = Intent(mContext, PayActivity::class.java)
        intent.putExtra("id", orderNo)
        // Sends the price in hundredths, rounded to a whole number; for example 199.5 becomes
        // 19950.0 and then 19950, and a null price stays null.
        intent.putExtra("price", price?.times(100)?.let { Math.round(it) })
        startActivity(intent)
    }

    // 格式化金额，保留2位小数
    private fun formatPrice(price: Double?): String? {
        // A null amount gives null text rather than "0.00".
        price ?: return null

        // Always two decimals, using DecimalFormat's default half-even rounding; 12.5 becomes
        // "12.50".
        val df = DecimalFormat("0.00")
        return df.format(price.toDouble())
    }

    private fun initData() {
        orderNo = intent.getStringExtra("orderNo")
        // The detail is loaded only when the extra was present.
        if(orderNo != null) {
            loadOrderDetail()
        }
    }

    private fun initListener() {
        setOnClickListener(findViewById<TextView>(R.id.tv_factory_order_voice))
        setOnClickListener(findViewById<LinearLayout>(R.id.ll_factory_car_order_pay))
    }

    override fun onClick(v: View?) {
        when(v?.id) {
            // Only acts once a detail with a carOrderDetailVO has loaded; before that the tap is
            // ignored.
            R.id.ll_factory_car_order_pay -> {
                // 支付定金
                orderBean?.carOrderDetailVO?.let {
                    startPay(it.orderNo, it.deposit)
                }
            }
            // Only shows a toast message; no other action is taken.
            R.id.tv_factory_order_voice -> {
                // 调起语音
                Toast.makeText(mContext, "调起千姬语音", Toast.LENGTH_SHORT).show()
            }
            else -> {}
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_factory_car_order_detail)
        // Registered before the first load so pay and upload events are not missed while this
        // screen exists.
        EventBus.getDefault().register(this)
        initListener()
        // The adapter is attached to configList before the request starts, so refreshConfigList
        // can notify it when the data arrives.
        initConfigList()
        initData()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Pairs with the registration in onCreate, so events do not reach a destroyed activity.
        EventBus.getDefault().unregister(this)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: MessageEvent) {
        // Any other message is ignored.
        when(event.message) {
            "com.pay_success" -> {
                // 去支付返回跳转到支付成功页面
                val intent = Intent(mContext, PaySuccessActivity::class.java)
                intent.putExtra("isFactoryOrder", true)
                startActivity(intent)
            }
            "com.pay_factory_order_state" -> {
                // Payment-state and upload-success messages both reload the whole detail, so every
                // section is redrawn from the server's data.
                loadOrderDetail()
            }
            "com.rendadex.zero.send_upload_success" -> {
                loadOrderDetail()
            }
        }
    }

    /**
     * 显示订单的流程节点
     */
    private fun showFlowSteps(show: Boolean) {
        // 流程卡片显示与隐藏
        findViewById<View>(R.id.ll_factory_car_order_flow).visibility = if(show) View.VISIBLE else View.GONE

        // Cleared first because this runs on every reload; without it the steps would pile up.
        findViewById<LinearLayout>(R.id.ll_factory_order_flows).removeAllViews()
        flowList.forEach {
            val view = LayoutInflater.from(mContext).inflate(R.layout.item_order_flows,null, false)
            // Zero width with weight 1 splits the row evenly, so each of the four steps gets a
            // quarter of the width.
            val layoutParams = LinearLayout.LayoutParams(0,ViewGroup.LayoutParams.WRAP_CONTENT).apply {
                weight = 1f
            }
            view.layoutParams = layoutParams
            // 初始化item view
            val imgFlow = view.findViewById<ImageView>(R.id.img_order_flows)
            val tvFlow = view.findViewById<TextView>(R.id.tv_order_flows)

            // A step with no icon keeps the layout's default image.
            it.iconSrc?.let { res -> imgFlow.setImageResource(res) }
            tvFlow.text = it.title
            // 添加item view
            findViewById<LinearLayout>(R.id.ll_factory_order_flows).addView(view)
        }
    }

    /**
     * 配置清单模块初始化
     */
    private fun initConfigList() {
        findViewById<RecyclerView>(R.id.rv_factory_order_config_data).layoutManager =
                LinearLayoutManager(mContext)
        configAdapter = CarConfigAdapter(mContext, configList)
        findViewById<RecyclerView>(R.id.rv_factory_order_config_data).adapter = configAdapter
    }

    /**
     * 绑定订单信息
     */
    private fun bindOrderDetail(orderInfo: FactoryCarOrderDetail?) {
        // A missing detail leaves every section as it was.
        orderInfo ?: return
        // 支付状态
        val tvPayState = findViewById<TextView>(R.id.tv_factory_car_order_payType)
        tvPayState.text = orderInfo.stateName
        // 绑定封面图片
        GlideImageLoader.loadImageNoContext(
                orderInfo.productImage,
                findViewById<ShapeableImageView>(R.id.iv_factory_order_car_cover))
        // 绑定车型名称
        val tvCarName = findViewById<TextView>(R.id.tv_factory_order_car_name)
        tvCarName.text = orderInfo.title
        // 绑定总价
        val tvTotalPrice = findViewById<TextView>(R.id.tv_factory_order_count_price)
        // Total price is shown as the server's text, while the deposit below goes through
        // formatPrice.
        tvTotalPrice.text = orderInfo.totalPrice

        // 绑定定金金额
        val tvDeposit = findViewById<TextView>(R.id.tv_factory_order_pay_deposit)
        tvDeposit.text = formatPrice(orderInfo.deposit)

        // The state string drives every section: "WAIT_FOR_PAYMENT" shows the flow, the dashed
        // spacer and the pay entry, and any other value shows the voice entry instead.
        val state = orderInfo.state
        // 显示流程
        showFlowSteps(state == "WAIT_FOR_PAYMENT")

        // 显示支付金额明细
        showPayDetails(orderInfo)

        // 显示订单明细
        showCreateDetails(orderInfo)

        // 状态控制
        updatePriceVisibility(state)
    }

    /**
     * 显示支付明细
     */
    private fun showPayDetails(orderInfo: FactoryCarOrderDetail?) {
        orderInfo ?: return
        // A row is added only for amounts that are present, so there can be zero, one or two rows.
        val carOrderData = ArrayList<FactoryCarOrderCusData>()
        orderInfo.totalPrice?.let { carOrderData.add(FactoryCarOrderCusData("总价:", it, "元")) }
        orderInfo.deposit?.let { carOrderData.add(FactoryCarOrderCusData("定金:", formatPrice(it), "元")) }

        // 16dp in pixels; at density 2.0 this is 32px, used as the spacer's top margin and,
        // doubled to 64px, as its height.
        val spacing = TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP,
                16f,
                mContext.resources.displayMetrics
        ).toInt() // 转换结果是 Int

        // Cleared so reloading does not repeat the rows.
        findViewById<LinearLayout>(R.id.ll_factory_car_order_pay_details).removeAllViews()
        carOrderData.forEachIndexed { index, cusData ->
            val previousItemDetail = carOrderData[index]

            val view = LayoutInflater.from(mContext).inflate(R.layout.item_factory_car_order_info, null, false)
            // 初始化item view
            val tvTitle = view.findViewById<TextView>(R.id.tv_field_title)
            val tvData = view.findViewById<TextView>(R.id.tv_field_state)
            val tvPrice = view.findViewById<TextView>(R.id.tv_field_unitPrice)

            tvTitle.text = previousItemDetail.title
            tvData.text = previousItemDetail.data
            tvPrice.text = previousItemDetail.unitPrice

            // 添加item view
            findViewById<LinearLayout>(R.id.ll_factory_car_order_pay_details).addView(view)
        }

        // Orders that are no longer waiting for payment get 5dp top and 21dp bottom padding,
        // because no spacer follows the rows.
        if(orderInfo.state != "WAIT_FOR_PAYMENT") {
            findViewById<LinearLayout>(R.id.ll_factory_car_order_pay_details).setPadding(0, TypedValue.applyDimension(
                    TypedValue.COMPLEX_UNIT_DIP,
                    5f,
                    mContext.resources.displayMetrics
            ).toInt(), 0, TypedValue.applyDimension(
                    TypedValue.COMPLEX_UNIT_DIP,
                    21f,
                    mContext.resources.displayMetrics
            ).toInt())
        }
        // 如果是待支付，在明细下方追加一个视图
        if(orderInfo.state == "WAIT_FOR_PAYMENT") {
            // The dashed spacer is added after the rows, so it always sits below them.
            val viewSpace = LayoutInflater.from(mContext).inflate(R.layout.item_factory_car_order_dash_space, null, false)
            val layoutParams = LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    2 * spacing
            )
            layoutParams.topMargin = spacing
            viewSpace.layoutParams = layoutParams

            findViewById<LinearLayout>(R.id.ll_factory_car_order_pay_details).addView(viewSpace)
        }
    }

    override fun setCustomToolbar(toolbar: CustomBar?, mActionBar: ActionBar?) {
        toolbar?.setTitleName("订单详情")
    }

    /**
     * 刷新配置清单
     */
    private fun refreshConfigList() {
        // Cleared and refilled in place; a null list from the server leaves the configuration list
        // empty.
        configList.clear()
        orderBean?.orderCarConfigurationVOList?.let { configList.addAll(it) }
        configAdapter?.notifyDataSetChanged()
    }

    /**
     * 显示生产进度
     */
    private fun showProductionProgress(progress: List<FactoryOrderCarProcess>?, orderNo: String?) {
        // Only null hides the section; an empty list still shows it, just with no rows.
        if(progress == null) {
            findViewById<LinearLayout>(R.id.ll_factory_car_order_production_progress).visibility = View.GONE
        } else {
            findViewById<LinearLayout>(R.id.ll_factory_car_order_production_progress).visibility = View.VISIBLE
            findViewById<RecyclerView>(R.id.rcv_factory_car_order_production).layoutManager =
                    LinearLayoutManager(mContext)
            // A new adapter is built on each load, with the order number passed along with the
            // steps.
            progressAdapter = FactoryProcessAdapter(mContext, progress, orderNo)
            findViewById<RecyclerView>(R.id.rcv_factory_car_order_production).adapter = progressAdapter
        }
    }

    /**
     * 显示上传照片的板块
     */
    private fun showUploadSection(process: Boolean?) {
        // Rebuilt from orderBean each time; with no bean the list stays empty.
        progressList.clear()
        orderBean?.let {
            // The first two rows, delivery photo and invoice, are always present, so position 0 is
            // always the delivery row.
            progressList.add(FactoryProgressBean(
                "交车中",
                it.carPhotoTime,
                it.carPhoto)
            )
            progressList.add(FactoryProgressBean(
                "上传发票",
                it.orderCarAuditVO)
            )
            val end = it.orderCarAuditVO
            end?.let {
                // A passed audit adds two more rows stamped with the audit time, giving four; a
                // rejection adds one flagged row, giving three; any other state leaves two.
                when(end.auditState) {
                    "THROUGH" -> {
                        progressList.add(FactoryProgressBean("发票审核通过", end.auditTime))
                        progressList.add(FactoryProgressBean("交车完成", end.auditTime))
                    }
                    "NOT_THROUGH" -> {
                        progressList.add(FactoryProgressBean(
                            "发票审核驳回",
                            end,
                            true)
                        )
                    }
                    else -> {}
                }
            }
        }

        // Shown only when process is exactly true; false or null hides it.
        findViewById<LinearLayout>(R.id.ll_factory_car_order_upload_photo).visibility = if(process == true) {
            View.VISIBLE
        } else {
            View.GONE
        }

        findViewById<RecyclerView>(R.id.rcv_factory_car_upload_photo).layoutManager =
                LinearLayoutManager(mContext)
        // The click maps position 0 to a delivery-car upload and every other position to an
        // invoice upload, which relies on the row order built above.
        photoAdapter = FactoryProgressAdapter(mContext, progressList, object : FactoryProgressAdapter.OnProgressClickListener{
            override fun onUploadClick(position: Int) {
                // 第一项上传交车照片，其余上传发票
                startUploadPhoto(if(position == 0) UploadType.DELIVERY_CAR else UploadType.INVOICE)
            }
        })
        findViewById<RecyclerView>(R.id.rcv_factory_car_upload_photo).adapter = photoAdapter
    }

    /**
     * 显示订单明细
     */
    private fun showCreateDetails(orderInfo: FactoryCarOrderDetail?) {
        orderInfo ?: return
        val carOrderData = ArrayList<FactoryCarOrderCusData>()
        // The order number and creation time are shown whenever present, whatever the state.
        orderInfo.orderNo?.let { carOrderData.add(FactoryCarOrderCusData("订单编号", it)) }
        orderInfo.effectiveStartTime?.let { carOrderData.add(FactoryCarOrderCusData("订单生成时间", TimeUtils.timeToDataString(it))) }
        // The cancel time appears only for "CLOSE", and the deposit payment time only for
        // "PAYMENT_FINISH" or "FINISH".
        if(orderInfo.state == "CLOSE") {
            orderInfo.dateTime?.let { carOrderData.add(FactoryCarOrderCusData("订单取消", TimeUtils.timeToDataString(it))) }
        }
        if(orderInfo.state == "PAYMENT_FINISH" || orderInfo.state == "FINISH") {
            orderInfo.paymentTime?.let { carOrderData.add(
                FactoryCarOrderCusData("定金支付", TimeUtils.timeToDataString(it))
            ) }
        }

        // Cleared so reloads do not duplicate the rows.
        findViewById<LinearLayout>(R.id.ll_factory_car_order_create_details).removeAllViews()
        carOrderData.forEach {
            val view = LayoutInflater.from(mContext).inflate(R.layout.item_basic_info, null, false)
            // 初始化item view
            val tvField = view.findViewById<TextView>(R.id.tv_info_title)
            val tvContent = view.findViewById<TextView>(R.id.tv_field_info)

            tvField.text = it.title
            tvContent.text = it.data

            // 添加item view
            findViewById<LinearLayout>(R.id.ll_factory_car_order_create_details).addView(view)
        }
    }

    /**
     * 根据订单状态更新价格、支付与语音入口的显示
     */
    private fun updatePriceVisibility(state: String?) {
        // visible and needPay are always opposites: the voice entry shows only when no payment is
        // pending, and the price and pay rows show only when one is.
        val visible = if(state == "WAIT_FOR_PAYMENT") {
            View.GONE
        } else {
            View.VISIBLE
        }
        val needPay = if(state == "WAIT_FOR_PAYMENT") {
            View.VISIBLE
        } else {
            View.GONE
        }

        findViewById<LinearLayout>(R.id.ll_factory_order_total_price).visibility = needPay
        findViewById<LinearLayout>(R.id.ll_factory_order_pay_price).visibility = needPay
        findViewById<LinearLayout>(R.id.ll_factory_car_order_pay).visibility = needPay
        findViewById<TextView>(R.id.tv_factory_order_voice).visibility = visible
        // The bottom bar is always shown once a detail has loaded; only its children switch.
        findViewById<LinearLayout>(R.id.ll_factory_order_bottom).visibility = View.VISIBLE
    }

    /**
     * 加载详情
     */
    private fun loadOrderDetail() {
        // Both callbacks hide the dialog first, so it is dismissed whether the request fails or
        // succeeds.
        ProgressDialogHelper.showProgress()
        OkGoUtil.get("https://api.example/api/host-factory/v1/hostFactoryCarOrder/detail/" + orderNo)
            .execute(object : JsonCallback<BaseResponse<FactoryOrderCarBean>>() {
                override fun onError(response: Response<BaseResponse<FactoryOrderCarBean>>) {
                    ProgressDialogHelper.hideProgress()
                    // On failure the previous orderBean and views stay as they were.
                    ErrorBackUtil.onErrorMsg(response)
                }

                override fun onSuccess(response: Response<BaseResponse<FactoryOrderCarBean>>) {
                    ProgressDialogHelper.hideProgress()
                    // Replaced before any binding, so the helpers below read the new response.
                    orderBean = response.body().data
                    // 显示省市地址
                    findViewById<TextView>(R.id.rv_factory_order_address).text = if(TextUtils.isEmpty(orderBean?.city)) {
                        orderBean?.province
                    } else {
                        orderBean?.province + orderBean?.city
                    }
                    // 刷新配置数据
                    refreshConfigList()
                    // The detail, progress and upload sections are updated only when the body has
                    // data; otherwise only the address and the cleared config list change.
                    orderBean?.let {
                        bindOrderDetail(it.carOrderDetailVO)
                        // 客户订单生产进度
                        showProductionProgress(it.orderCarProcessVOS, it.carOrderDetailVO?.orderNo)
                        // 工厂交车上传发票 true需要显示，false不用显示
                        showUploadSection(it.process)
                    }
                }
            })
    }

    /**
     * 启动上传照片的页面入口
     * @param uploadType 上传的照片类型
     */
    private fun startUploadPhoto(uploadType: UploadType) {
        // Nothing opens until a detail has loaded; the order number sent comes from the loaded
        // detail.
        orderBean?.let {
            FactoryCarOrderUploadPhotoActivity
                .start(
                    mContext,
                    it.carOrderDetailVO?.orderNo,
                    uploadType
                )
        }
    }
}
