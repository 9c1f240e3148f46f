/*
 * Lets a user add a bank card by collecting the holder name, card number, ID number, phone, ID
 * validity dates and photos of both ID sides, then posting the assembled BankCardListBean as JSON.
 * The form is filled either from the launch intent or from a detail request, and setData then
 * locks most of it. Each photo picked by camera or gallery is size-checked and previewed, then
 * uploaded to OSS with freshly fetched STS credentials, and the resulting URL is written back into
 * bankCardBean. bankCardBean is the shared state that the pickers, uploads and submit all read and
 * write, and EventBus lets an upload-success event close the screen.
 */
package com.rendadex.zero.business.wallet

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Message
import android.text.TextUtils
import android.util.Log
import android.view.View
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.appcompat.app.ActionBar

import com.alibaba.sdk.android.oss.ClientConfiguration
import com.alibaba.sdk.android.oss.ClientException
import com.alibaba.sdk.android.oss.OSS
import com.alibaba.sdk.android.oss.OSSClient
import com.alibaba.sdk.android.oss.ServiceException
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback
import com.alibaba.sdk.android.oss.common.auth.OSSStsTokenCredentialProvider
import com.alibaba.sdk.android.oss.model.PutObjectRequest
import com.alibaba.sdk.android.oss.model.PutObjectResult
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.ToastUtils
import com.google.gson.Gson
import com.luck.picture.lib.PictureSelector
import com.luck.picture.lib.config.PictureMimeType
import com.rendadex.zero.R
import com.rendadex.zero.app.ZeroAppliction
import com.rendadex.zero.base.BaseAppCompatActivity
import com.rendadex.zero.business.wallet.bean.BankCardListBean
import com.rendadex.zero.entity.BankCardSmsParams
import com.rendadex.zero.entity.BankCardThreeInfo
import com.rendadex.zero.entity.BankThreeSmsInfo
import com.rendadex.zero.entity.BottomMenuDataBean
import com.rendadex.zero.entity.MessageEvent
import com.rendadex.zero.entity.OSSBean
import com.rendadex.zero.entity.PicBean
import com.rendadex.zero.net.BaseResponse
import com.rendadex.zero.net.ErrorBackUtil
import com.rendadex.zero.net.JsonCallback
import com.rendadex.zero.net.OkGoUtil
import com.rendadex.zero.view.CustomBar

import app.dialog.BottomMenuDialog
import app.dialog.ConfirmDialog
import app.dialog.ProgressDialogHelper
import app.util.CardDateValidator
import app.util.ConstantCodes
import app.util.DateFormatter
import app.util.GlideCacheEngine
import app.util.GlideImageEngine
import app.util.GlideImageLoader
import app.util.TimeUtils

import com.bigkoo.pickerview.builder.TimePickerBuilder
import com.bigkoo.pickerview.listener.OnTimeSelectListener
import com.bigkoo.pickerview.view.TimePickerView
import com.blankj.utilcode.util.FileUtils
import com.blankj.utilcode.util.GsonUtils
import com.lzy.okgo.OkGo
import com.lzy.okgo.model.Response

import java.util.Calendar

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 *@Description:
 * 1、添加银行卡的时候要选择 开始日期与结束日期，这两个时间都不能为空
 * 2、结束日期不能小于开始日期，不能小于当前日期
 * 3、开始日期正常访问时不能大于结束日期，不能早于当前日期
 * 4、身份证有效期最短要大于等于5年
 * 5、结束时间戳如果为0，表示长期有效
 * 6、开始时间戳如果为-1  表示开始时间未选择
 * 7、结束时间戳如果为-1  表示结束时间未选择
 */
class WalletAddBankCardActivity : BaseAppCompatActivity() {

    /**
     * Holds the two menu rows shared by both bottom dialogs; row 0 is the camera and row 1 the
     * gallery, which is what the which==0 test in each listener relies on.
     */
    private val cameraList: ArrayList<BottomMenuDataBean> = ArrayList()
    private var cameraUpDialog: BottomMenuDialog? = null
    private var cameraDownDialog: BottomMenuDialog? = null
    /**
     * Front-side chooser: every branch returns with request code 909, which onActivityResult maps
     * to the front image and ConstantCodes.ID_CARD_UP.
     */
    var cameraUpListener: BottomMenuDialog.OnItemSelectListener = object : BottomMenuDialog.OnItemSelectListener {
        override fun onItemSelected(which: Int) {
            if (which==0){
                PictureSelector.create(this@WalletAddBankCardActivity).openCamera(PictureMimeType.ofImage())
                    .theme(R.style.picture_default_style)
                    .isCompress(true)
                    .compressQuality(80) //  设置压缩质量
                    .minimumCompressSize(100) //  设置小于多少kb不压缩
                    .forResult(909)
            }else{
                // Only when the manufacturer string matches ignoring case and the API level is
                // exactly 29 does the gallery also get the Glide cache callback; every other
                // device gets the same settings without it.
                if ("huawei".equals(Build.MANUFACTURER, ignoreCase = true)&&Build.VERSION.SDK_INT==29) {
                    PictureSelector.create(this@WalletAddBankCardActivity).openGallery(PictureMimeType.ofImage())
                        .imageEngine(GlideImageEngine.getInstance())
                        .isCamera(false)
                        .isPageStrategy(true, true)
                        .loadCacheResourcesCallback(GlideCacheEngine.getInstance())
                        .theme(R.style.picture_default_style)
                        .maxSelectNum(1) //  最大选择的数量
                        .imageSpanCount(3) //  设置列表样式
                        .isCompress(true)
                        .compressQuality(80)
                        .minimumCompressSize(100) //  设置小于多少kb不压缩
                        .forResult(909)
                }else{
                    PictureSelector.create(this@WalletAddBankCardActivity).openGallery(PictureMimeType.ofImage())
                        .imageEngine(GlideImageEngine.getInstance())
                        .isCamera(false)
                        .isPageStrategy(true, true)
                        .theme(R.style.picture_default_style)
                        .maxSelectNum(1) //  最大选择的数量
                        .imageSpanCount(3) //  设置列表样式
                        .isCompress(true)
                        .compressQuality(80)
                        .minimumCompressSize(100) //  设置小于多少kb不压缩
                        .forResult(909)
                }
            }

        }
    }
    /**
     * Back-side chooser mirroring the front one, but with request code 999 so onActivityResult
     * routes the result to the back image; its gallery branch has no manufacturer split and no
     * page strategy.
     */
    var cameraDownListener: BottomMenuDialog.OnItemSelectListener = object : BottomMenuDialog.OnItemSelectListener {
        override fun onItemSelected(which: Int) {
            if (which==0){
                PictureSelector.create(this@WalletAddBankCardActivity).openCamera(PictureMimeType.ofImage())
                    .theme(R.style.picture_default_style)
                    .isCompress(true)
                    .compressQuality(80) //  设置压缩质量
                    .minimumCompressSize(100) //  设置小于多少kb不压缩
                    .forResult(999)
            }else{
                PictureSelector.create(this@WalletAddBankCardActivity).openGallery(PictureMimeType.ofImage())
                    .imageEngine(GlideImageEngine.getInstance())
                    .isCamera(false)
                    .theme(R.style.picture_default_style)
                    .maxSelectNum(1) //  最大选择的数量
                    .imageSpanCount(3) //  设置列表样式
                    .isCompress(true)
                    .compressQuality(80)
                    .minimumCompressSize(100) //  设置小于多少kb不压缩
                    .forResult(999)
            }

        }
    }

    private val value: ArrayList<String> = java.util.ArrayList()
    private val picList: ArrayList<PicBean> = java.util.ArrayList()

    companion object {
        // Extra key shared by startActivity and initData; both must use the same key or the bean
        // is never found.
        const val params = "params"

        //需要传递一个参数
        fun startActivity(mContext: Context, smsParams: BankCardListBean) {
            // initData reads this extra back with getSerializableExtra, so passing a bean makes
            // the screen open filled and locked instead of requesting details.
            val intent = Intent(mContext, WalletAddBankCardActivity::class.java)
            intent.putExtra(params, smsParams)
            mContext.startActivity(intent)
        }
    }

    //开始日期选择器
    internal var pvStartTime: TimePickerView? = null

    //结束日期选择器
    internal var pvEndTime: TimePickerView? = null

    /**
     * Shared by both pickers: initChooseTime sets it as the default selection, and each accepted
     * pick overwrites it with the chosen date before the fields below are read from it.
     */
    private val calendar = Calendar.getInstance()

    /**
     * Scratch copies of the last accepted pick; mMonth keeps Calendar's zero-based month, so the
     * display text adds 1.
     */
    private var mYear = 0
    private var mMonth = 0
    private var mDay = 0
    private var dateTime = ""

    //开始日期
    internal var tvStartTime: TextView? = null

    //结束日期
    internal var tvEndTime: TextView? = null
    private var idCardUpIv: ImageView? = null
    private var idCardDownIv: ImageView? = null
    private var idCardUpLayout: FrameLayout? = null
    private var idCardDownLayout: FrameLayout? = null
    /**
     * Locally chosen files for each ID side; getOSSConfig reads them once credentials arrive to
     * find the path to upload, and they stay set even if the upload fails.
     */
    internal var idCardUp: PicBean? = null
    internal var idCardDown: PicBean? = null
    private var num = 0
    /**
     * Request body for submit and the single source of the expiry timestamps and photo URLs;
     * setData replaces the whole object, so later picks and uploads write into the bean that was
     * passed in.
     */
    internal var bankCardBean = BankCardListBean()
    /**
     * Rebuilt on every credential fetch, so each upload uses the token returned just before it.
     */
    internal var oss: OSS? = null
    private var ossBean: OSSBean? = null
    private var cardUserName: TextView? = null
    private var cardNo: TextView? = null
    private var cardBankName: TextView? = null
    private var cardPhone: TextView? = null
    private var cardId: TextView? = null
    /**
     * Filled by getCardNoThreeInfo; requestNextStep reads cardtype and logo from it, and these
     * stay null until that lookup succeeds.
     */
    private var threeBankInfo: BankCardThreeInfo? = null
    /**
     * Order matters: initView must find the views before initListener attaches to them and before
     * initData, which may call setData to write into them. The pickers are built last, which still
     * works because the click listeners read pvStartTime and pvEndTime only when tapped.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_wallet_add_bank_card)
        // Paired with the unregister in onDestroy; without it the upload-success event below never
        // reaches this screen.
        org.greenrobot.eventbus.EventBus.getDefault().register(this)
        initView()
        initListener()
        initData()
        initCamera()
        initChooseTime()
    }

    override fun onDestroy() {
        super.onDestroy()
        org.greenrobot.eventbus.EventBus.getDefault().unregister(this)
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: MessageEvent) {
        // Only this exact message closes the screen; every other MessageEvent is ignored.
        if ("com.rendadex.zero.send_upload_success" ==event.message ){
            finish()
        }
    }

    /**
     * 初始化日期选择器
     */
    private fun initChooseTime() {
        // Default date the pickers open on; Calendar months are zero-based, so month 0 here and in
        // startDate is January.
        calendar.set(2015, 0, 1)
        //可选日期范围：2010年1月1日至2099年12月31日
        val startDate = Calendar.getInstance()
        // Kotlin's indexed assignment calls Calendar.set(year, month, day), so this sets the lower
        // range bound in one call while keeping the current time of day.
        startDate[2010, 0] = 1
        val endDate = Calendar.getInstance()
        endDate[Calendar.YEAR] = 2099 //2099年
        endDate[Calendar.MONTH] = 11 //12月
        endDate[Calendar.DAY_OF_MONTH] = 31 //31日
        initStartTime(startDate, endDate)
        initEndTime(startDate, endDate)
    }


    /**
     * 日期选择器 开始时间
     */
    private fun initStartTime(startDate: Calendar, endDate: Calendar) {
        // A start is rejected only when expiryEnd is above 0, so an unset end (-1) or a long-term
        // end (0) accepts any start. Otherwise a start at or after the end millis shows the toast
        // and stores nothing.
        val builder = TimePickerBuilder(mContext, OnTimeSelectListener { date, v ->
            if (bankCardBean.expiryEnd!! > 0L && date.time >= bankCardBean.expiryEnd!!) {
                ToastUtils.showLong("开始时间不能大于或等于结束时间")
            } else { //选中事件回调
                calendar.time = date
                mYear = calendar[Calendar.YEAR]
                mMonth = calendar[Calendar.MONTH]
                mDay = calendar[Calendar.DAY_OF_MONTH]
                // The month is zero-padded but the day is not: a pick of 5 March gives mMonth 2,
                // shown as "03", and mDay 5, shown as "5", giving year-03-5.
                dateTime =
                    (mYear.toString() + "-" + (if (mMonth + 1 < 10) "0" + (mMonth + 1) else "" + (mMonth + 1)) + "-" + mDay)
                tvStartTime?.text = dateTime
                bankCardBean.expiryStart = date.time
            }
        })
            .addOnCancelClickListener(View.OnClickListener { })
            .setType(booleanArrayOf(true, true, true, false, false, false)) //分别对应年月日时分秒
            .setSubmitColor(mContext.resources.getColor(R.color.zero_color_C162BA))
            .setCancelColor(mContext.resources.getColor(R.color.zero_text_color_858585))
            .setCancelText("取消") //取消按钮文字
            .setRangDate(startDate, endDate) //起始终止年月日设定
            .setDate(calendar) //默认选中的日期
        pvStartTime = builder.build()
    }


    /**
     * 日期选择器 结束日期
     */
    private fun initEndTime(startDate: Calendar, endDate: Calendar) {
        // The end is checked only once a start exists (expiryStart above -1), and it must be
        // strictly later than the start; a rejected pick leaves expiryEnd and the text unchanged.
        val builder = TimePickerBuilder(mContext, OnTimeSelectListener { date, v ->
            //选中事件回调
            if (bankCardBean.expiryStart!! > -1L && date.time <= bankCardBean.expiryStart!!) {
                ToastUtils.showLong("结束时间不能小于或等于开始时间")
            } else {
                calendar.time = date
                mYear = calendar[Calendar.YEAR]
                mMonth = calendar[Calendar.MONTH]
                mDay = calendar[Calendar.DAY_OF_MONTH]
                dateTime =
                    (mYear.toString() + "-" + (if (mMonth + 1 < 10) "0" + (mMonth + 1) else "" + (mMonth + 1)) + "-" + mDay)
                tvEndTime?.text = dateTime
                // Stored as epoch millis; submit then checks for -1 and passes both values to
                // CardDateValidator.
                bankCardBean.expiryEnd = date.time
            }
        })
            .addOnCancelClickListener(View.OnClickListener { })
            .setType(booleanArrayOf(true, true, true, false, false, false)) //分别对应年月日时分秒
            .setSubmitColor(mContext.resources.getColor(R.color.zero_color_C162BA))
            .setCancelColor(mContext.resources.getColor(R.color.zero_text_color_858585))
            .setCancelText("取消") //取消按钮文字
            .setRangDate(startDate, endDate) //起始终止年月日设定
            .setDate(calendar) //默认选中的日期
        pvEndTime = builder.build()
    }


    /**
     * 初始化拍照视图
     */
    private fun initCamera() {
        //弹窗title
        cameraList.add(BottomMenuDataBean("照相"))
        cameraList.add(BottomMenuDataBean("从手机相册选择"))
        // Both dialogs share the same list instance and differ only in the listener, which fixes
        // the request code and so the ID side.
        cameraUpDialog = BottomMenuDialog(mContext, cameraList, cameraUpListener)
        cameraDownDialog = BottomMenuDialog(mContext, cameraList, cameraDownListener)
    }

    /**
     * 初始化view
     */
    private fun initView() {
        idCardUpLayout = findViewById(R.id.fl_add_bank_id_card_up)
        idCardUpIv = findViewById(R.id.iv_add_bank_id_card_up)
        idCardDownLayout = findViewById(R.id.fl_add_bank_id_card_down)
        idCardDownIv = findViewById(R.id.iv_add_bank_id_card_down)
        tvStartTime = findViewById(R.id.tv_add_bank_start_time)
        tvEndTime = findViewById(R.id.tv_add_bank_end_time)
        cardUserName = findViewById(R.id.tv_card_user_name)
        cardNo = findViewById(R.id.tv_card_no)
        cardBankName = findViewById(R.id.tv_card_bank_name)
        cardPhone = findViewById(R.id.tv_card_phone)
        cardId = findViewById(R.id.tv_card_id)
    }

    /**
     * 初始化监听器
     */
    private fun initListener() {
        // The onClick override below handles these three registered views by id.
        setOnClickListener(findViewById<TextView>(R.id.tv_wallet_add_bank_card_next))
        setOnClickListener(idCardUpLayout)
        setOnClickListener(idCardDownLayout)
        // pvStartTime and pvEndTime are null until initChooseTime runs, so the safe calls make a
        // tap before then do nothing.
        tvStartTime?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View?) { //时间选择器
                //隐藏键盘
                hiddenSoftInputmethod()
                pvStartTime?.show() //弹出时间选择器
            }
        })
        tvEndTime?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View?) { //时间选择器
                //隐藏键盘
                hiddenSoftInputmethod()
                pvEndTime?.show() //弹出时间选择器
            }
        })
    }

    /**
     * Validates in a fixed order and stops at the first failure with a toast. Each text is trimmed
     * only for the emptiness test, so a field of spaces fails. The local vals shadow the
     * same-named fields; the right-hand side of each still reads the field because the local is
     * not yet declared.
     */
    private fun submit() {
        val name = cardUserName?.text.toString()
        if (TextUtils.isEmpty(name.trim())) {
            ToastUtils.showLong("请输入持卡人姓名")
            return
        }
        val cardNo = cardNo?.text.toString()
        if (TextUtils.isEmpty(cardNo.trim())) {
            ToastUtils.showLong("请输入银行卡号码")
            return
        }
        val cardId = cardId?.text.toString()
        if (TextUtils.isEmpty(cardId.trim())) {
            ToastUtils.showLong("请输入身份证号")
            return
        }
        val cardPhone = cardPhone?.text.toString()
        if (TextUtils.isEmpty(cardPhone.trim())) {
            ToastUtils.showLong("请输入手机号码")
            return
        }
        if (null == bankCardBean.expiryStart || bankCardBean.expiryStart == -1L) {
            ToastUtils.showLong("请选择开始日期")
            return
        }
        // A long-term end of 0 passes this check; only null or -1 counts as unselected.
        if (null == bankCardBean.expiryEnd || bankCardBean.expiryEnd == -1L) {
            ToastUtils.showLong("请选择结束日期")
            return
        }
        // Statuses 1, 3, 4 and 5 block with a message; any other value, including ones not listed
        // here, falls to else and submits.
        val status = CardDateValidator.validate(bankCardBean.expiryStart, bankCardBean.expiryEnd)
        when (status) {
            1 -> ToastUtils.showLong("身份证起始日期不能小于当前日期")
            3 -> ToastUtils.showLong("截止日期：不可以早于当前日期")
            4 -> ToastUtils.showLong("身份证有效期最短要大于等于5年")
            5 -> ToastUtils.showLong("起始日期不能大于或等于结束日期")
            else -> {
                // Values are read again and trimmed before storing; this.cardNo, this.cardId and
                // this.cardPhone are needed to reach the fields past the shadowing locals.
                bankCardBean.name = cardUserName?.text.toString().trim()
                bankCardBean.bankCardNo = this.cardNo?.text.toString().trim()
                bankCardBean.idCardNo = this.cardId?.text.toString().trim()
                bankCardBean.mobile = this.cardPhone?.text.toString().trim()
                // Shown before the post; onFinish hides it after both success and error.
                ProgressDialogHelper.showProgress()
                OkGoUtil.post("https://app-api.example/api/account/v1/app/add/userSigning/bank")
                    .upJson(GsonUtils.toJson(bankCardBean))
                    .execute(object : JsonCallback<BaseResponse<Boolean>>() {
                        override fun onError(response: Response<BaseResponse<Boolean>>) {
                            ErrorBackUtil.onErrorMsg(response)
                        }

                        override fun onFinish() {
                            ProgressDialogHelper.hideProgress()
                        }

                        override fun onSuccess(response: Response<BaseResponse<Boolean>>) {
                            // Only an explicit true in data counts as added; a false or null data
                            // shows the failure toast and keeps the screen open.
                            if (response.body()?.data == true) {
                                ToastUtils.showLong("添加成功")
                                // The success event is posted before finish so other screens can
                                // react while this one closes.
                                org.greenrobot.eventbus.EventBus.getDefault()
                                    .post(MessageEvent("com.rendadex.zero.send_bank_card_add_success"))
                                finish()
                            } else {
                                ToastUtils.showLong("添加失败")
                            }
                        }

                    })
            }
        }
    }

    /**
     * The local bankCardBean shadows the field. With no extra the form is fetched from the server;
     * with one, setData fills and locks it directly.
     */
    private fun initData() {
        val bankCardBean: BankCardListBean? =
            intent.getSerializableExtra(WalletAddBankCardActivity.params) as BankCardListBean?
        if (bankCardBean == null) {
            requestWalletBankDetail("")
        } else {
            setData(bankCardBean)
        }
    }

    /**
     * A null bean is ignored. The card number and phone views are not disabled here, so those two
     * stay editable, while names, ID, dates and photo tiles are locked.
     */
    private fun setData(bean: BankCardListBean?) {
        if (bean != null) {
            this.bankCardBean = bean
            cardBankName?.text = bean.cardName
            cardUserName?.text = bean.name
            cardNo?.text = bean.bankCardNo
            cardId?.text = bean.idCardNo
            cardPhone?.text = bean.mobile
            // DateFormatter receives the millis as a string; an expiryEnd of 0 is shown as the
            // long-term label instead of being formatted.
            tvStartTime?.text = DateFormatter.format(bean.expiryStart.toString())
            tvEndTime?.text = if (bean.expiryEnd == 0L) {
                "永久"
            } else {
                DateFormatter.format(bean.expiryEnd.toString())
            }
            GlideImageLoader.loadImageNoContext(bean.idCardPicAFile, idCardUpIv)
            GlideImageLoader.loadImageNoContext(bean.idCardPicBFile, idCardDownIv)
            cardBankName?.isEnabled = false
            cardUserName?.isEnabled = false
            cardId?.isEnabled = false
            tvStartTime?.isEnabled = false
            tvEndTime?.isEnabled = false
            idCardUpLayout?.isEnabled = false
            idCardDownLayout?.isEnabled = false
        }
    }

    /**
     * Server data is applied only while bankCardBean has no front photo URL, so a reply arriving
     * after the user has already uploaded a front image does not replace the bean. Its id is
     * cleared before setData.
     */
    private fun requestWalletBankDetail(cardNo: String) {
        ProgressDialogHelper.showProgress()
        OkGoUtil.get("https://app-api.example/api/account/v1/app/get/userSigning/bank$cardNo")
            .execute(object : JsonCallback<BaseResponse<BankCardListBean>>() {
                override fun onSuccess(response: Response<BaseResponse<BankCardListBean>>) {
                    ProgressDialogHelper.hideProgress()
                    val data = response.body().data
                    if (this@WalletAddBankCardActivity.bankCardBean.idCardPicAFile == null && data != null) {
                        data.id = ""
                        setData(data)
                    }
                }

                override fun onError(response: Response<BaseResponse<BankCardListBean>>) {
                    ProgressDialogHelper.hideProgress()
                    ErrorBackUtil.onErrorMsg(response)
                }
            })
    }

    override fun setCustomToolbar(toolBar: CustomBar?, actionBar: ActionBar?) {
        toolBar?.setTitleName("添加银行卡")
    }

    /**
     * The Next id is read from the view itself and compared at runtime. Each photo tile opens its
     * own chooser dialog.
     */
    override fun onClick(v: View?) {
        super.onClick(v)
        val viewId = v?.id
        val nextView: TextView = findViewById(R.id.tv_wallet_add_bank_card_next)
        val nextID=nextView.id
        when (viewId) {
            R.id.fl_add_bank_id_card_up -> cameraUpDialog?.show()
            R.id.fl_add_bank_id_card_down -> cameraDownDialog?.show()
            nextID -> {//下一步
                // Focus is moved off the card-number field onto the Next button before the checks
                // run.
                findViewById<EditText>(R.id.et_add_bank_card_no).clearFocus()
                findViewById<TextView>(R.id.tv_wallet_add_bank_card_next).requestFocus()
                // These URLs are set only in uploadImage's onSuccess, so a pending or failed
                // upload blocks submit here.
                if (null == bankCardBean.idCardPicAFile) {
                    ToastUtils.showLong("请选择身份证正面")
                    return
                }
                if (null == bankCardBean.idCardPicBFile) {
                    ToastUtils.showLong("请选择身份证背面")
                    return
                }
                submit()
            }
        }
    }

    /**
     * Looks up card details by number, stores them in threeBankInfo for requestNextStep, and
     * passes the bank name to setBankNameView.
     */
    private fun getCardNoThreeInfo(cardNo: String) {
        OkGoUtil.get("https://app-api.example/api/account/v1/app/select/bankcard/$cardNo")
            .execute(object : JsonCallback<BaseResponse<BankCardThreeInfo>>() {
                override fun onSuccess(response: Response<BaseResponse<BankCardThreeInfo>>) {
                    threeBankInfo = response.body().data
                    setBankNameView(threeBankInfo?.bank)
                }

                override fun onError(response: Response<BaseResponse<BankCardThreeInfo>>) {
                    ErrorBackUtil.onErrorMsg(response)
                }
            })
    }

    @SuppressLint("UseCompatLoadingForDrawables")
    private fun setBankNameView(bankName: String?) {
        // Always reveals the bank-name row. A known name is filled in and locked with the
        // unfocused background; a null name leaves the field editable with the focused background
        // and keeps whatever text it had.
        findViewById<LinearLayout>(R.id.ll_add_bank_name).visibility = View.VISIBLE
        if (bankName != null) {//获取到
            findViewById<EditText>(R.id.et_add_bank_name).isEnabled = false
            findViewById<EditText>(R.id.et_add_bank_name).setText(bankName)
            findViewById<LinearLayout>(R.id.ll_add_bank_name).background = getDrawable(R.drawable.bg_et_no_focus_corners_3)
        } else {
            findViewById<EditText>(R.id.et_add_bank_name).isEnabled = true
            findViewById<LinearLayout>(R.id.ll_add_bank_name).background = getDrawable(R.drawable.bg_et_focus_corners_3)
        }
    }

    /**
     * 拍照/相册选择回调
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Non-OK results are ignored. Only the first selected item is used, matching
        // maxSelectNum(1). On API 29 and up androidQToPath is taken; below that the compressed
        // path is used when present, otherwise the original path.
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == RESULT_OK) { // onResult Callback
            val selectList = PictureSelector.obtainMultipleResult(data)
            val fileBean = PicBean()
            fileBean.name = selectList[0].fileName
            if (Build.VERSION.SDK_INT>=29){
                fileBean.path = selectList[0].androidQToPath
            }else{
                fileBean.path = if (TextUtils.isEmpty(selectList[0].compressPath)) selectList[0].path else selectList[0].compressPath
            }
            when (requestCode) {
                909 -> {
                    // getLength gives bytes, and integer division by 1000 gives whole thousands:
                    // 299,999 bytes gives 299 and passes, while 300,999 gives 300 and is rejected.
                    val fileSize = FileUtils.getLength(fileBean.path) / 1000
                    LogUtils.e("文件大小:  $fileSize")
                    if (fileSize < 300) {
                        GlideImageLoader.loadImage(mContext, fileBean.path, idCardUpIv)
                        idCardUp = fileBean
                        // The preview is shown before the upload, but the URL reaches bankCardBean
                        // only once the upload succeeds.
                        getOSSConfig(ConstantCodes.ID_CARD_UP)
                    } else {
                        ToastUtils.showLong("图片不能大于300Kb")
                    }
                }
                999 -> {
                    if (FileUtils.getLength(fileBean.path) / 1000 < 300) {
                        GlideImageLoader.loadImage(mContext, fileBean.path, idCardDownIv)
                        idCardDown = fileBean
                        getOSSConfig(ConstantCodes.ID_CARD_DOWN)
                    } else {
                        ToastUtils.showLong("图片不能大于300Kb")
                    }
                }
            }
        }
    }

    /**
     * Fetches a new STS token for every photo, builds a fresh OSS client with 15-second timeouts,
     * up to 10 parallel requests and 2 retries, then uploads the file for the given side. The
     * progress dialog is hidden here only on error.
     */
    fun getOSSConfig(type: Int) {
        ProgressDialogHelper.showProgress()
        OkGo.get("https://app-api.example/api/file/v1/oss/upload-token?businessCode=zero")
            .execute(object : JsonCallback<BaseResponse<OSSBean>>() {
                override fun onSuccess(response: Response<BaseResponse<OSSBean>>) {
                    ossBean = response.body().data
                    val stsTokenCredentialProvider =
                        OSSStsTokenCredentialProvider(
                            ossBean?.accessKeyId,
                            ossBean?.accessKeySecret,
                            ossBean?.securityToken
                        )
                    val conf = ClientConfiguration()
                    conf.connectionTimeout = 15 * 1000 // 连接超时15秒
                    conf.socketTimeout = 15 * 1000 // socket超时15秒
                    conf.maxConcurrentRequest = 10 // 最大并发请求数10个
                    conf.maxErrorRetry = 2 // 失败后最大重试2次
                    oss = OSSClient(ZeroAppliction.getInstance().context, ossBean?.endpoint, stsTokenCredentialProvider, conf)
                    // type picks the side; if the matching PicBean is null, nothing is uploaded.
                    if (type == ConstantCodes.ID_CARD_UP) { //上传身份证正面
                        idCardUp?.let {
                            this@WalletAddBankCardActivity.uploadImage(it.path, type)
                        }
                    } else if (type == ConstantCodes.ID_CARD_DOWN) { //上传身份证背面
                        idCardDown?.let {
                            this@WalletAddBankCardActivity.uploadImage(it.path, type)
                        }
                    }
                }

                override fun onError(response: Response<BaseResponse<OSSBean>>) {
                    ProgressDialogHelper.hideProgress()
                    ErrorBackUtil.onErrorMsg(response)
                }
            })
    }

    @SuppressLint("HandlerLeak")
    private val handler: Handler = NetworkErrorHandler()

    // 上传路径格式：dir/store/日期/时间戳.扩展名
    private fun uploadImage(fileUrl: String, type: Int) {
        // The extension comes from the path suffix: .jpeg is stored as .jpg, and any other suffix
        // gets none. For example, dir d and a .png file give the key d/store/<today>/<millis>.png.
        var fileType = ""
        if (fileUrl.endsWith(".png")) {
            fileType = ".png"
        } else if (fileUrl.endsWith(".jpg") || fileUrl.endsWith(".jpeg")) {
            fileType = ".jpg"
        }
        val ossPath = (ossBean?.dir + "/" + "store" + "/" + TimeUtils.getTodayDate()
                + "/" + System.currentTimeMillis() + fileType)
        // 构造上传请求
        val put =
            PutObjectRequest(ossBean?.bucketName, ossPath, fileUrl)
        // The same ossPath is used as the object key here and as the public URL in onSuccess, so
        // the two always match.
        oss?.asyncPutObject(put, object :
            OSSCompletedCallback<PutObjectRequest, PutObjectResult> {
            override fun onSuccess(
                request: PutObjectRequest?,
                result: PutObjectResult
            ) {
                Log.d("PutObject", "UploadSuccess")
                Log.d("ETag", result.eTag)
                Log.d("RequestId", result.requestId)
                if (type == ConstantCodes.ID_CARD_UP) {
                    // Writes the URL for the side being uploaded; the Next button reads these
                    // fields to allow submit.
                    bankCardBean.idCardPicAFile = "https://oss.media-host.example/$ossPath"
                } else if (type == ConstantCodes.ID_CARD_DOWN) {
                    bankCardBean.idCardPicBFile = "https://oss.media-host.example/$ossPath"
                }
                val message = Message()
                message.what = 1
                handler.sendMessage(message)
            }

            override fun onFailure(
                request: PutObjectRequest?,
                clientExcepion: ClientException?,
                serviceException: ServiceException?
            ) { // 请求异常
                // A failure only notifies the handler and logs. The bean keeps its earlier value
                // for that side, so a previously uploaded URL is left in place.
                val message = Message()
                message.what = 2
                handler.sendMessage(message)
                // 本地异常如网络异常等
                clientExcepion?.printStackTrace()
                // 服务异常
                if (serviceException != null) {
                    Log.e("ErrorCode", serviceException.errorCode)
                    Log.e("RequestId", serviceException.requestId)
                    Log.e("HostId", serviceException.hostId)
                    Log.e("RawMessage", serviceException.rawMessage)
                }
            }
        })
    }

    /**
     * 路由至下一个页面
     */
    private fun toNextActivity(mSmsParams: BankCardSmsParams?) {
        // Moves to SMS verification only with non-null params; otherwise nothing happens.
        if (null != mSmsParams) { //跳转到短信页面进行验证 先进行短信验证
            WalletBindBankCardActivity.startActivity(mContext, mSmsParams)
        }
    }

    /**
     * Reads the EditTexts by id rather than through the TextView fields. It fixes the ID type to
     * "ID_CARD", fills in the user id, and adds the bank name plus the card type and logo from
     * threeBankInfo, which stay null if the lookup has not succeeded.
     */
    private fun requestNextStep() {
        val userName =
            findViewById<EditText>(R.id.et_add_bank_card_userName).text.toString()
        val bankCardNo = findViewById<EditText>(R.id.et_add_bank_card_no).text.toString()
        val idCardNo = findViewById<EditText>(R.id.et_add_id_card_no).text.toString()
        val phone = findViewById<EditText>(R.id.et_add_bank_card_phone).text.toString()
        val bankName = findViewById<EditText>(R.id.et_add_bank_name).text.toString()
        val mSmsParams = BankCardSmsParams(
            phone,
            userName,
            null,
            bankCardNo,
            null,
            idCardNo,
            "ID_CARD",
            null,
            mSp.userId
        )
        mSmsParams.bankName = bankName
        mSmsParams.cardType = threeBankInfo?.cardtype
        mSmsParams.logo = threeBankInfo?.logo
        // A non-null result is a message for the first missing required value and is shown in a
        // dialog; only a null result goes on to request the SMS code.
        val errorMsg = mSmsParams.checkIsNullByRequiredParams()
        if (null != errorMsg) {
            val dialog = ConfirmDialog(mContext, errorMsg, true, null)
            dialog.show()
        } else { //调用获取验证码接口
            requestGetSmsCardNoInfo(mSmsParams)
        }
    }

    /**
     * 获取短信 银行卡信息接口
     */
    private fun requestGetSmsCardNoInfo(mSmsParams: BankCardSmsParams) {
        // Only returnCode "000000" counts as success. merchantId and requestId from the reply are
        // copied into the same params object before it is handed to the next screen; any other
        // code shows the server's returnMessage.
        val request = OkGoUtil.post("https://app-api.example/api/account/v1/app/bank/sms")
        request.upJson(Gson().toJson(mSmsParams))
        request.execute(object : JsonCallback<BaseResponse<BankThreeSmsInfo>>() {
            override fun onError(response: Response<BaseResponse<BankThreeSmsInfo>>) {
                ErrorBackUtil.onErrorMsg(response)
            }

            override fun onSuccess(response: Response<BaseResponse<BankThreeSmsInfo>>) {
                val data = response.body().data
                if (data.returnCode == "000000") {
                    mSmsParams.merchantId = data.merchantId
                    mSmsParams.requestId = data.requestId
                    toNextActivity(mSmsParams)
                } else {
                    ToastUtils.showLong(data.returnMessage)
                }
            }
        })
    }
}
