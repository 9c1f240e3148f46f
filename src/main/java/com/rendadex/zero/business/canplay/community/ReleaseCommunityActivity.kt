/*
 * Builds the screen where a user sets up and publishes a community event, then uploads its images
 * to Alibaba Cloud OSS and posts the whole form as JSON. Pickers for time and address write their
 * choices into fields, and the click handlers write the event type and fee type, so all of it is
 * held in activity state. Publishing runs in a fixed order: the form is checked, getOSSConfig
 * fetches a token and builds an OSS client, and uploadPic uploads the gallery one image at a time.
 * The handler then turns the gathered URLs into picture beans and calls submit. The cover image
 * follows the same token path on its own as soon as it is picked, and it only sets poster.
 */
package com.rendadex.zero.business.canplay.community

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Message
import android.text.Editable
import android.text.InputFilter
import android.text.TextUtils
import android.text.TextWatcher
import android.util.Log
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.appcompat.app.ActionBar
import androidx.core.content.ContextCompat

import com.alibaba.fastjson.JSON
import com.alibaba.sdk.android.oss.ClientConfiguration
import com.alibaba.sdk.android.oss.ClientException
import com.alibaba.sdk.android.oss.OSS
import com.alibaba.sdk.android.oss.OSSClient
import com.alibaba.sdk.android.oss.ServiceException
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback
import com.alibaba.sdk.android.oss.common.auth.OSSStsTokenCredentialProvider
import com.alibaba.sdk.android.oss.model.PutObjectRequest
import com.alibaba.sdk.android.oss.model.PutObjectResult
import com.bigkoo.pickerview.builder.OptionsPickerBuilder
import com.bigkoo.pickerview.builder.TimePickerBuilder
import com.bigkoo.pickerview.listener.OnOptionsSelectListener
import com.bigkoo.pickerview.listener.OnTimeSelectListener
import com.bigkoo.pickerview.view.OptionsPickerView
import com.bigkoo.pickerview.view.TimePickerView
import com.blankj.utilcode.util.ToastUtils
import com.luck.picture.lib.PictureSelector
import com.luck.picture.lib.config.PictureConfig
import com.luck.picture.lib.config.PictureMimeType
import com.lzy.okgo.OkGo
import com.lzy.okgo.model.Response
import com.rendadex.zero.R
import com.rendadex.zero.app.ZeroAppliction
import com.rendadex.zero.base.BaseAppCompatActivity
import com.rendadex.zero.entity.AddressAllBean
import com.rendadex.zero.entity.CommunityPicBean
import com.rendadex.zero.entity.MessageEvent
import com.rendadex.zero.entity.OSSBean
import com.rendadex.zero.entity.PicBean
import com.rendadex.zero.entity.SubmitReleaseCommunityBean
import com.rendadex.zero.net.BaseResponse
import com.rendadex.zero.net.ErrorBackUtil
import com.rendadex.zero.net.JsonCallback
import com.rendadex.zero.net.OkGoUtil
import com.rendadex.zero.utils.MyLinearLayoutManager
import com.rendadex.zero.view.CustomBar

import app.adapter.user.PicAdapter
import app.dialog.ProgressDialogHelper
import app.util.BottomSpaceDecoration
import app.util.ConstantCodes
import app.util.DecimalInputFilter
import app.util.DensityUtil
import app.util.AssetUtils
import app.util.GlideCacheEngine
import app.util.GlideImageEngine
import app.util.GlideImageLoader
import app.util.TimeUtils

import kotlinx.android.synthetic.main.activity_release_community.*

import org.greenrobot.eventbus.EventBus

import java.util.Calendar

/** 样机社群活动 发起活动界面 */
class ReleaseCommunityActivity : BaseAppCompatActivity(), TextWatcher, PicAdapter.PicActionListener {

    /**
     * CDN URL of the cover image; it stays null until uploadLiveCover succeeds, and submit sends
     * whatever it holds at that moment.
     */
    private var poster: String? = null                  //大图
    /**
     * Index of the next picList item to upload; uploadPic raises it before each upload, and it
     * must be 0 when a publish run starts, which the failure paths restore.
     */
    private var uploadIndex = 0                         //当前上传图片到那么序号了
    private var picAdapter: PicAdapter? = null                  //图集
    /**
     * Local file path of the chosen cover; getOSSConfig(0) uploads it.
     */
    private var selectedImagePath: String? = null               //选中的大图
    private var startTimePicker: TimePickerView? = null           //选择开始时间
    private var endTimePicker: TimePickerView? = null               //选择结束时间
    /**
     * Zero means no start time has been chosen yet; both time pickers and the end-time button test
     * for 0 to mean unset.
     */
    private var startTime: Long = 0                 //开始时间毫秒数
    private var endTime: Long = 0                   //结束时间毫秒数

    private var provincePicker: OptionsPickerView<Any>? = null    //活动地址选择器
    private var gatherPicker: OptionsPickerView<Any>? = null    //集合地址选择器

    /**
     * When true, submit copies the event address into the gather fields, and validation skips the
     * gather checks.
     */
    private var sameAsGatherAddress = false      //集合地址 是否和活动地址相同

    private var ossInfo: OSSBean? = null

    private var ossClient: OSS? = null

    /**
     * Gallery items shown by picAdapter; the adapter edits each item's msg, and the item's order
     * sets the order of uploads and of uploadedUrls.
     */
    private var picList = ArrayList<PicBean>()                      //图集

    /**
     * Built by the handler from uploadedUrls and picList once all uploads are done; it is cleared
     * only when submit fails.
     */
    private val supplementPicList = ArrayList<CommunityPicBean>()                      //最终上传的图集

    /**
     * startCalendar keeps the last accepted start date and is the lower bound and first shown date
     * of the end-time picker.
     */
    private var startCalendar = Calendar.getInstance()
    private var endCalendar = Calendar.getInstance()

    private var provinceLabel = ""             //活动地址 省(显示用)
    private var cityLabel = ""                 //活动地址 市(显示用)
    private var provinceId = ""             //活动地址 省ID(用户提交的服务器数据)
    private var cityId = ""                 //活动地址 市ID(用户提交的服务器数据)

    private var gatherProvinceLabel = ""             //集合地址 省(显示用)
    private var gatherCityLabel = ""                 //集合地址 市(显示用)
    private var gatherProvinceId = ""             //集合地址 省ID(用户提交的服务器数据)
    private var gatherCityId = ""                 //集合地址 市ID(用户提交的服务器数据)

    private var provinceList = java.util.ArrayList<AddressAllBean>()        //地址列表 省列表

    /**
     * cityNameList[i] holds the city labels of provinceList[i], in the same order, so a picker
     * index pair (i, j) maps back to provinceList[i].children[j].
     */
    private var cityNameList = ArrayList<ArrayList<String>>()                //地址列表  市列表

    /**
     * Third level of labels; it is filled, but setPicker only receives the first two levels, so no
     * district can be picked.
     */
    private var areaNameList = ArrayList<ArrayList<ArrayList<String>>>()

    /**
     * costType is sent as costTypeId; any value other than 1 makes the amount field required and
     * sends it as cost.
     */
    private var costType = 1                              //费用类型 1是免费 2是线下, 3是线上

    private var eventType = 1                               //活动类型 1是线上 2是线下

    /**
     * Filled in step with picList, so uploadedUrls[i] is the remote URL of picList[i]; the handler
     * reads the two lists by the same index.
     */
    private var uploadedUrls = ArrayList<String>()                      //已上传完成的图片集合

    /**
     * The layout has its own back and title views, so the base toolbar is hidden.
     */
    override fun setCustomToolbar(toolBar: CustomBar?, actionBar: ActionBar?) {
        actionBar?.hide()
    }

    /**
     * loadAddressData must run after setContentView, because the pickers it builds write into
     * views of this layout.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_release_community)
        initListener()
        initChooseTime()
        loadAddressData()
        initRecycler()
    }

    /**
     * Wires every tappable view to onClick and the content box to the TextWatcher methods below.
     */
    private fun initListener() {
        setOnClickListener(backLayout)
        setOnClickListener(releaseBtn)
        setOnClickListener(addImageLayout)
        setOnClickListener(addImage)
        setOnClickListener(startTimeBtn)
        setOnClickListener(endTimeBtn)
        setOnClickListener(onLineEvent)
        setOnClickListener(offlineEvent)
        setOnClickListener(selectAddressLayout)
        setOnClickListener(selectGatherAddressLayout)
        setOnClickListener(identicalAddressLayout)
        setOnClickListener(freePay)
        setOnClickListener(localPay)
        setOnClickListener(onlinePay)

        // Only onTextChanged does work; it keeps the counter under the content box up to date.
        contentEdit.addTextChangedListener(this)

        //设置价格输入格式
        val arrays = arrayOfNulls<InputFilter>(1)
        arrays[0] = DecimalInputFilter(100000, 2)
        payEdit.filters = arrays
    }

    private fun initChooseTime() {

        val nowCalendar = Calendar.getInstance()
        val maxCalendar = Calendar.getInstance()
        // The upper bound keeps today's month, day and time and adds one to the year, so start
        // times can be chosen from now until the same moment next year.
        maxCalendar.set(Calendar.YEAR, nowCalendar[Calendar.YEAR] + 1)

        //选择开始时间
        val startTimeBuilder = TimePickerBuilder(this.mContext, OnTimeSelectListener { date, v ->
            if (endTime != 0L && date.time > endTime) {
                ToastUtils.showLong("开始时间须早于结束时间")
                return@OnTimeSelectListener
            }
            // The start is kept only when it is not later than an already chosen end; the label
            // format gives e.g. month 3, day 5, 9:07 as "03月05日 09:07".
            startCalendar.time = date
            var month = startCalendar.get(Calendar.MONTH) + 1
            var day = startCalendar.get(Calendar.DAY_OF_MONTH)
            var hour = startCalendar.get(Calendar.HOUR_OF_DAY)
            var minute = startCalendar.get(Calendar.MINUTE)
            (findViewById<View>(R.id.startTimeBtn) as TextView).text =
                "${if (month < 10) "0$month" else month}月${if (day < 10) "0$day" else day}日 ${if (hour < 10) "0$hour" else hour}:${if (minute < 10) "0$minute" else minute}"
            (findViewById<View>(R.id.startTimeBtn) as TextView).setTextColor(
                ContextCompat.getColor(
                    mContext,
                    R.color.common_oth_text_color
                )
            )
            // Set last, after the label, so this value always matches what the button shows.
            startTime = date.time
        })
        startTimeBuilder.addOnCancelClickListener(View.OnClickListener { })
        // With this library the flags are year, month, day, hour, minute, second, so the wheel
        // shows month, day, hour and minute, and the year comes from the range.
        startTimeBuilder.setType(
            booleanArrayOf(
                false,
                true,
                true,
                true,
                true,
                false
            )
        )
        startTimeBuilder.setSubmitColor(mContext.resources.getColor(R.color.red_main_color))
        startTimeBuilder.setCancelColor(mContext.resources.getColor(R.color.comment_text_color))
        startTimeBuilder.setTextColorCenter(
            ContextCompat.getColor(
                this.mContext,
                R.color.red_main_color
            )
        )
        startTimeBuilder.setCancelText("取消")
        // The earliest date is this moment, so a start in the past can't be chosen.
        startTimeBuilder.setRangDate(nowCalendar, maxCalendar)
        startTimeBuilder.setDate(nowCalendar)
        startTimePicker = startTimeBuilder.build()

    }

    //创建结束时间选择器，可选范围从开始时间起一年内
    private fun showEndTimePicker() {
        // Built again on every tap so the range follows the current start; minCalendar is the same
        // object as startCalendar, not a copy.
        val minCalendar = startCalendar
        val maxCalendar = Calendar.getInstance()
        // If the start falls in year Y, the latest end is today's month, day and time in year Y+1.
        maxCalendar.set(Calendar.YEAR, minCalendar[Calendar.YEAR] + 1)

        //选择结束时间
        val endTimerBuilder = TimePickerBuilder(this.mContext, OnTimeSelectListener { date, v ->
            if (startTime != 0L && date.time <= startTime) {
                // An end equal to the start is rejected as well, since the check uses <=.
                ToastUtils.showLong("结束时间须晚于开始时间")
                return@OnTimeSelectListener
            }
            endCalendar.time = date
            var month = endCalendar.get(Calendar.MONTH) + 1
            var day = endCalendar.get(Calendar.DAY_OF_MONTH)
            var hour = endCalendar.get(Calendar.HOUR_OF_DAY)
            var minute = endCalendar.get(Calendar.MINUTE)
            (findViewById<View>(R.id.endTimeBtn) as TextView).text =
                "${if (month < 10) "0$month" else month}月${if (day < 10) "0$day" else day}日 ${if (hour < 10) "0$hour" else hour}:${if (minute < 10) "0$minute" else minute}"
            (findViewById<View>(R.id.endTimeBtn) as TextView).setTextColor(
                ContextCompat.getColor(
                    mContext,
                    R.color.common_oth_text_color
                )
            )
            endTime = date.time
        })
        endTimerBuilder.addOnCancelClickListener(View.OnClickListener { })
        endTimerBuilder.setType(
            booleanArrayOf(
                false,
                true,
                true,
                true,
                true,
                false
            )
        )
        endTimerBuilder.setSubmitColor(mContext.resources.getColor(R.color.red_main_color))
        endTimerBuilder.setCancelColor(mContext.resources.getColor(R.color.comment_text_color))
        endTimerBuilder.setTextColorCenter(
            ContextCompat.getColor(
                this.mContext,
                R.color.red_main_color
            )
        )
        endTimerBuilder.setCancelText("取消")
        // The lower bound is the start itself, and the check above then rejects a pick equal to
        // it.
        endTimerBuilder.setRangDate(minCalendar, maxCalendar)
        endTimerBuilder.setDate(startCalendar)
        endTimePicker = endTimerBuilder.build()

    }

    //把asset下面的文件读取到内存中转成字符串
    private fun loadAddressData() {
        // Reads the bundled address tree and parses it into AddressAllBean provinces, each holding
        // cities that hold districts; it runs on the main thread inside onCreate.
        val provinceData = AssetUtils.readAssetAsString(this, "address.json")
        val provinceBean = JSON.parseArray(provinceData, AddressAllBean::class.java)
        provinceList.addAll(provinceBean)
        // Builds the label lists the wheel needs, one list of city labels per province, in the
        // same order as provinceList.
        provinceList.forEachIndexed { index, snProvinceBean ->
            var cities = ArrayList<String>()         //一个省的市
            var areas = ArrayList<ArrayList<String>>()         //一个市的区
            snProvinceBean.children.forEachIndexed { index1, snCityBean ->
                cities.add(snCityBean.label)
                var area = ArrayList<String>()          //一个区域
                snCityBean.children.forEachIndexed { index2, snAreaBean ->
                    area.add(snAreaBean.label)
                }
                areas.add(area)
            }
            cityNameList.add(cities)
            areaNameList.add(areas)
        }
        // Both pickers are built only after the lists are full, because setPicker takes the lists
        // as they are at that call.
        initProvincePicker()
        initGatherPicker()
    }

    //初始化省市区选择器
    private fun initProvincePicker() {

        // options1 indexes provinceList and options2 indexes that province's children; options3 is
        // ignored because only two levels are set.
        val pvOptions = OptionsPickerBuilder(mContext, OnOptionsSelectListener { options1, options2, options3, v ->

            provinceId = provinceList[options1].id
            provinceLabel = provinceList[options1].label
            // The city id and label come from the raw bean, so a province with no cities would
            // have no children[options2] here.
            cityId = provinceList[options1].children[options2].id
            cityLabel = provinceList[options1].children[options2].label
            (findViewById<View>(R.id.selectAddress) as TextView).text =
                if (TextUtils.isEmpty(cityLabel)) "$provinceLabel" else "$provinceLabel $cityLabel"
            (findViewById<View>(R.id.selectAddress) as TextView)
                .setTextColor(ContextCompat.getColor(mContext, R.color.common_oth_text_color))

        }).apply {
            // The cancel button is labelled "清空" and resets the selection: it clears the ids and
            // labels and puts back the hint text, so validation sees the city as missing.
            addOnCancelClickListener(View.OnClickListener {
                (findViewById<View>(R.id.selectAddress) as TextView).text = "请选择活动地点"
                (findViewById<View>(R.id.selectAddress) as TextView)
                    .setTextColor(ContextCompat.getColor(mContext, R.color.comment_text_color))

                provinceId = ""
                cityId = ""
                provinceLabel = ""
                cityLabel = ""
            })

            setCancelText("清空")
            setSubmitColor(ContextCompat.getColor(mContext, R.color.red_main_color))
            setCancelColor(ContextCompat.getColor(mContext, R.color.comment_text_color))
            setTextColorCenter(ContextCompat.getColor(mContext, R.color.red_main_color))
            isRestoreItem(true)
        }.build<Any>()
        // Province beans are passed as the first column; the wheel shows them with the library's
        // own text for each item.
        pvOptions.setPicker(provinceList as List<Any>, cityNameList as List<List<Any>>)
        this.provincePicker = pvOptions
    }

    //初始化集合地址地址选择器
    private fun initGatherPicker() {

        // Same as the event-address picker, but it writes the separate gather fields and the
        // gather label.
        val pvOptions = OptionsPickerBuilder(mContext, OnOptionsSelectListener { options1, options2, options3, v ->

            gatherProvinceId = provinceList[options1].id
            gatherProvinceLabel = provinceList[options1].label
            gatherCityId = provinceList[options1].children[options2].id
            gatherCityLabel = provinceList[options1].children[options2].label
            (findViewById<View>(R.id.selectGatherAddress) as TextView).text =
                if (TextUtils.isEmpty(gatherCityLabel)) "$gatherProvinceLabel" else "$gatherProvinceLabel $gatherCityLabel"
            (findViewById<View>(R.id.selectGatherAddress) as TextView)
                .setTextColor(ContextCompat.getColor(mContext, R.color.common_oth_text_color))

        }).apply {
            addOnCancelClickListener(View.OnClickListener {
                (findViewById<View>(R.id.selectGatherAddress) as TextView).text = "请选择集合地点"
                (findViewById<View>(R.id.selectGatherAddress) as TextView)
                    .setTextColor(ContextCompat.getColor(mContext, R.color.comment_text_color))

                gatherProvinceId = ""
                gatherCityId = ""
                gatherProvinceLabel = ""
                gatherCityLabel = ""
            })

            setCancelText("清空")
            setSubmitColor(ContextCompat.getColor(mContext, R.color.red_main_color))
            setCancelColor(ContextCompat.getColor(mContext, R.color.comment_text_color))
            setTextColorCenter(ContextCompat.getColor(mContext, R.color.red_main_color))
            isRestoreItem(true)
        }.build<Any>()
        // Uses the same provinceList and cityNameList as the first picker; the two pickers only
        // read them.
        pvOptions.setPicker(provinceList as List<Any>, cityNameList as List<List<Any>>)
        this.gatherPicker = pvOptions
    }

    //初始化recycler
    private fun initRecycler() {
        // The adapter shares picList itself, so onActivityResult and onDelete only have to call
        // notifyDataSetChanged after changing it.
        picAdapter = PicAdapter(mContext, picList, this)
        releaseCommunityRecycler.layoutManager = MyLinearLayoutManager(mContext)
        releaseCommunityRecycler.addItemDecoration(BottomSpaceDecoration(DensityUtil.dip2px(mContext, 16f)))
        releaseCommunityRecycler.adapter = picAdapter
    }

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
    }

    //内容编辑框文字变化
    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        // Counts the characters of the whole box, not of the changed range, e.g. 12 characters
        // show "12/1000"; the 1000 is a label and is not checked here.
        if (!TextUtils.isEmpty(contentEdit.text)) {
            contentEditNum.text = "${contentEdit.text.length}/1000"
        } else {
            contentEditNum.text = "0/1000"
        }
    }

    override fun afterTextChanged(s: Editable?) {
    }


    override fun onClick(v: View?) {
        when (v?.id) {
            //回退
            R.id.backLayout -> {
                onBackPressed()
            }
            //点击发布
            R.id.releaseBtn -> {
                //提交数据
                //判断收费类型 是否填写报名金额
                if (costType != 1 && TextUtils.isEmpty(payEdit.text.toString())) {
                    // Paid fees (types 2 and 3) need an amount; for a free event the box is hidden
                    // and not read.
                    ToastUtils.showLong("请输入活动金额")
                    return
                }
                // The four checks below apply only to offline events (eventType 2); the gather
                // checks also drop out when the gather address is the same as the event address.
                if (eventType == 2 && TextUtils.isEmpty(cityId)) {
                    ToastUtils.showLong("请选择活动城市")
                    return
                }
                if (eventType == 2 && TextUtils.isEmpty(selectAddressEdit.text.toString())) {
                    ToastUtils.showLong("请输入活动地址")
                    return
                }
                if (eventType == 2 && !sameAsGatherAddress && TextUtils.isEmpty(gatherCityId)) {
                    ToastUtils.showLong("请选择集合城市")
                    return
                }
                if (eventType == 2 && !sameAsGatherAddress && TextUtils.isEmpty(selectGatherAddressEdit.text.toString())) {
                    ToastUtils.showLong("请输入集合地址")
                    return
                }
                // The gallery must have at least one image, because the upload chain begins with
                // picList[0].
                if (picList.isEmpty()) {
                    ToastUtils.showLong("请至少上传一张图片")
                    return
                }
                // Type 1 starts the gallery upload; the form is read again later in submit, after
                // every upload has finished.
                getOSSConfig(1)

            }
            //选择图片
            R.id.addImageLayout -> {
                openImageSelector(ConstantCodes.REQUEST_CODE_SINGLE_IMAGE)
            }
            //选择图片
            R.id.addImage -> {
                openImageSelector(ConstantCodes.REQUEST_CODE_SINGLE_IMAGE)
            }
            //选择开始时间
            R.id.startTimeBtn -> {
                hiddenSoftInputmethod(titleEt)
                startTimePicker?.show()
            }
            //选择结束时间
            R.id.endTimeBtn -> {
                hiddenSoftInputmethod(titleEt)
                // The end picker needs a start, since its range and first shown date come from
                // startCalendar.
                if (startTime != 0L) {
                    showEndTimePicker()
                    endTimePicker?.show()
                } else {
                    ToastUtils.showLong("请先选择开始时间")
                }
            }
            //点击线上活动
            R.id.onLineEvent -> {
                onLineEvent.setTextColor(ContextCompat.getColor(mContext, R.color.white))
                onLineEvent.setBackgroundResource(R.drawable.bg_bg_main)
                offlineEvent.setTextColor(ContextCompat.getColor(mContext, R.color.comment_text_color))
                offlineEvent.setBackgroundResource(R.drawable.bg_e5_r5)
                eventType = 1
                // Hiding the address block is enough, because release and submit skip every
                // address field when eventType is 1.
                findViewById<View>(R.id.offlineAddressLayout).visibility = View.GONE
            }
            //点击线下活动
            R.id.offlineEvent -> {
                onLineEvent.setTextColor(ContextCompat.getColor(mContext, R.color.comment_text_color))
                onLineEvent.setBackgroundResource(R.drawable.bg_e5_r5)
                offlineEvent.setTextColor(ContextCompat.getColor(mContext, R.color.white))
                offlineEvent.setBackgroundResource(R.drawable.bg_bg_main)
                eventType = 2
                findViewById<View>(R.id.offlineAddressLayout).visibility = View.VISIBLE
            }
            //选择活动地址
            R.id.selectAddressLayout -> {
                hiddenSoftInputmethod(titleEt)
                // The toast appears only when the picker is still null.
                provincePicker?.show() ?: ToastUtils.showLong("正在加载地址数据，请稍后")

            }
            //选择集合地址
            R.id.selectGatherAddressLayout -> {
                hiddenSoftInputmethod(titleEt)
                gatherPicker?.show() ?: ToastUtils.showLong("正在加载地址数据，请稍后")

            }
            //集合地址 与活动地址 一致
            R.id.identicalAddressLayout -> {
                // Flips the flag and hides or shows the gather address views to match, with a
                // filled or empty circle icon.
                if (sameAsGatherAddress) {
                    //从相同变为 不相同
                    sameAsGatherAddress = false
                    (findViewById<View>(R.id.identicalAddressIv) as ImageView).setImageResource(R.drawable.ic_circle_unselected)
                    findViewById<View>(R.id.selectGatherAddressLayout).visibility = View.VISIBLE
                    findViewById<View>(R.id.selectGatherAddressEdit).visibility = View.VISIBLE
                } else {
                    //从不相同变相同
                    sameAsGatherAddress = true
                    (findViewById<View>(R.id.identicalAddressIv) as ImageView).setImageResource(R.drawable.ic_circle_selected)
                    findViewById<View>(R.id.selectGatherAddressLayout).visibility = View.GONE
                    findViewById<View>(R.id.selectGatherAddressEdit).visibility = View.GONE
                }
            }
            //点击免费按钮
            R.id.freePay -> {
                freePay.setTextColor(ContextCompat.getColor(mContext, R.color.white))
                freePay.setBackgroundResource(R.drawable.bg_bg_main)
                localPay.setTextColor(ContextCompat.getColor(mContext, R.color.comment_text_color))
                localPay.setBackgroundResource(R.drawable.bg_e5_r5)
                onlinePay.setTextColor(ContextCompat.getColor(mContext, R.color.comment_text_color))
                onlinePay.setBackgroundResource(R.drawable.bg_e5_r5)
                // Any amount typed earlier stays in the box, but submit only sends it when
                // costType is not 1.
                payEdit.visibility = View.GONE
                costType = 1
            }
            //点击线下按钮
            R.id.localPay -> {
                freePay.setTextColor(ContextCompat.getColor(mContext, R.color.comment_text_color))
                freePay.setBackgroundResource(R.drawable.bg_e5_r5)
                localPay.setTextColor(ContextCompat.getColor(mContext, R.color.white))
                localPay.setBackgroundResource(R.drawable.bg_bg_main)
                onlinePay.setTextColor(ContextCompat.getColor(mContext, R.color.comment_text_color))
                onlinePay.setBackgroundResource(R.drawable.bg_e5_r5)
                payEdit.visibility = View.VISIBLE
                costType = 2
            }
            //点击线上按钮
            R.id.onlinePay -> {
                freePay.setTextColor(ContextCompat.getColor(mContext, R.color.comment_text_color))
                freePay.setBackgroundResource(R.drawable.bg_e5_r5)
                localPay.setTextColor(ContextCompat.getColor(mContext, R.color.comment_text_color))
                localPay.setBackgroundResource(R.drawable.bg_e5_r5)
                onlinePay.setTextColor(ContextCompat.getColor(mContext, R.color.white))
                onlinePay.setBackgroundResource(R.drawable.bg_bg_main)
                payEdit.visibility = View.VISIBLE
                costType = 3
            }
        }
    }

    //提交图片之前，先获取OSS信息，需要上传大图lx=0，需要上传图集lx=1
    private fun getOSSConfig(lx: Int) {
        ProgressDialogHelper.showProgress()
        // The shown progress dialog is hidden by onError here, or later by the handler after the
        // OSS callbacks report back.
        OkGo.get("https://api.example/api/file/v1/oss/upload-token?businessCode=zero").execute(object : JsonCallback<BaseResponse<OSSBean>>() {
            override fun onSuccess(response: Response<BaseResponse<OSSBean>>) {
                // The STS credentials, endpoint, bucket and dir for every later upload come from
                // this response.
                ossInfo = response.body().data

                val ossStsTokenCredentialProvider =
                    OSSStsTokenCredentialProvider(ossInfo?.accessKeyId, ossInfo?.accessKeySecret, ossInfo?.securityToken)
                //初始化OSS配置
                val conf = ClientConfiguration()
                conf.connectionTimeout = 15 * 1000 // 连接超时15秒
                conf.socketTimeout = 15 * 1000 // socket超时15秒
                conf.maxConcurrentRequest = 10// 最大并发请求数
                conf.maxErrorRetry = 2// 失败后最大重试次数
                // A new client is built on every call, so each upload run uses the token just
                // fetched.
                ossClient = OSSClient(ZeroAppliction.getInstance().context, ossInfo?.endpoint, ossStsTokenCredentialProvider, conf)
                // 0 is the cover path, which does nothing if no cover path is set; any other value
                // starts the gallery chain at index 0, which expects uploadIndex to be 0.
                if (lx == 0) {
                    selectedImagePath?.let { uploadLiveCover(it) }

                } else {
                    //开始上传图片
                    uploadPic(picList[0])
                }
            }

            override fun onError(response: Response<BaseResponse<OSSBean>>) {
                ProgressDialogHelper.hideProgress()
                ErrorBackUtil.onErrorMsg(response)
            }
        })
    }

    //上传封面大图到OSS
    private fun uploadLiveCover(path: String) {
        // The object key is dir/liveCover/today's date/current millis, with no extension; the same
        // string after the CDN prefix becomes poster.
        var name = "${ossInfo?.dir}" + "/" + "liveCover" + "/" + "${TimeUtils.getTodayDate()}" + "/" + "${System.currentTimeMillis()}"
        val uploadFormat = StringBuilder()
        uploadFormat.append(name)
        val put = PutObjectRequest(ossInfo?.bucketName, uploadFormat.toString(), path)
        //开始上传
        ossClient?.asyncPutObject(put, object : OSSCompletedCallback<PutObjectRequest, PutObjectResult> {
            override fun onSuccess(request: PutObjectRequest?, result: PutObjectResult) {
                Log.d("PutObject", "UploadSuccess")
                Log.d("ETag", result.eTag)
                Log.d("RequestId", result.requestId)
                // This runs on an OSS callback thread, so the UI side gets the result by a handler
                // message.
                poster = "https://cdn.example/" + name
                val message = Message()
                message.what = 10
                // No branch of handleMessage matches 10, so this message only hides the progress
                // dialog.
                handler.sendMessage(message)
            }


            override fun onFailure(request: PutObjectRequest?, clientExcepion: ClientException?, serviceException: ServiceException?) {
                // 请求异常
                val message = Message()
                // 20 is the cover failure; the handler shows a network toast and leaves the
                // gallery state untouched.
                message.what = 20
                handler.sendMessage(message)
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
     * Created while the activity is built on the main thread, so handleMessage runs there and may
     * touch views; OSS callbacks post here instead of changing the UI themselves.
     */
    @SuppressLint("HandlerLeak")
    private val handler = object : Handler() {
        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            //隐藏进度条
            ProgressDialogHelper.hideProgress()
            when (msg.what) {
                1 -> {
                    //上传完成 提交当前页面状态到服务器
                    for (index in 0 until picList.size) {
                        //整理数据 单张图片的地址和描述填写到此处
                        var item = CommunityPicBean()
                        // Pairs each uploaded URL with the text the user gave the image at the
                        // same index.
                        item.imageUrl = uploadedUrls[index]
                        item.supplement = picList[index].msg
                        supplementPicList.add(item)
                    }

                    // submit is reached only through message 1, after the last image has been
                    // uploaded.
                    submit()
                }
                2, 20 -> {
                    ToastUtils.showLong("网络连接异常")
                    // Only a gallery failure (2) resets the upload progress, so the next publish
                    // tap starts again from the first image.
                    if (msg.what == 2) {
                        //图集上传失败，重置上传进度以便重新发布
                        uploadedUrls.clear()
                        uploadIndex = 0
                    }
                }
            }
        }
    }

    override fun onAddClick() {
        // The add button opens the gallery only while there is room left below MAX_PIC_COUNT.
        if (picList.size < ConstantCodes.MAX_PIC_COUNT) {
            openImageSelector(PictureConfig.CHOOSE_REQUEST)
        }
    }

    override fun onItemClick(position: Int) {

    }

    override fun onDelete(position: Int) {
        // Images are removed by position from the shared list, and the adapter is told to redraw.
        picList.removeAt(position)
        picAdapter?.notifyDataSetChanged()
    }

    //打开图片选择器
    private fun openImageSelector(requestCode: Int) {
        //添加适配 以标明每次只允许选择一张封面图
        val manufacturer = Build.MANUFACTURER
        // Huawei phones on API 29 get a picker setup with a cache callback and AndroidQ transform
        // off; the other branch omits both settings.
        if ("huawei".equals(manufacturer, true) && android.os.Build.VERSION.SDK_INT == 29) {
            PictureSelector.create(this)
                .openGallery(PictureMimeType.ofImage())//全部.PictureMimeType.ofAll()、图片.ofImage()、视频.ofVideo()、音频.ofAudio()
                .imageEngine(GlideImageEngine.getInstance()) // 外部传入图片加载引擎，必传项
                .isPageStrategy(true, true)
                .loadCacheResourcesCallback(GlideCacheEngine.getInstance()) //获取图片资源缓存，主要是解决使用Glide资源
                .isCamera(false)//是否能出现在第一个位置
                .isCompress(true)// 是否压缩
                .minimumCompressSize(100)// 小于100kb的图片不压缩
                .isPreviewImage(true)
                .theme(R.style.picture_default_style)
                .maxSelectNum(if (requestCode == ConstantCodes.REQUEST_CODE_SINGLE_IMAGE) 1 else ConstantCodes.MAX_PIC_COUNT - picList.size)// 最大图片选择数量 int
                .imageSpanCount(3)// 每行显示个数 int
                .isAndroidQTransform(false)
                .forResult(requestCode)//结果回调onActivityResult code
        } else {
            // For the gallery the limit is the room still left, e.g. with MAX_PIC_COUNT N and 3
            // images, N−3; the cover is limited to 1.
            PictureSelector.create(this)
                .openGallery(PictureMimeType.ofImage())//全部.PictureMimeType.ofAll()、图片.ofImage()、视频.ofVideo()、音频.ofAudio()
                .imageEngine(GlideImageEngine.getInstance()) // 外部传入图片加载引擎，必传项
                .isPageStrategy(true, true)
                .isCamera(false)//是否能出现在第一个位置
                .isCompress(true)// 是否压缩
                .minimumCompressSize(100)// 小于100kb的图片不压缩
                .isPreviewImage(true)
                .theme(R.style.picture_default_style)
                .maxSelectNum(if (requestCode == ConstantCodes.REQUEST_CODE_SINGLE_IMAGE) 1 else ConstantCodes.MAX_PIC_COUNT - picList.size)// 最大图片选择数量 int
                .imageSpanCount(3)// 每行显示个数 int
                .forResult(requestCode)//结果回调onActivityResult code
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // A cancelled picker returns another result code and changes nothing.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == ConstantCodes.REQUEST_CODE_SINGLE_IMAGE) {
                //选择大图  只允许选择一张大图
                val selectList = PictureSelector.obtainMultipleResult(data)
                // On API 29 and up, when there is no compressed file, androidQToPath is used if
                // present; otherwise the compressed path is preferred over the original. If more
                // than one item came back, the last one wins.
                selectList.forEachIndexed { index, localMedia ->
                    if (Build.VERSION.SDK_INT >= 29 && TextUtils.isEmpty(localMedia.compressPath) && !TextUtils.isEmpty(localMedia.androidQToPath)) {
                        //Android Q 及以上取 androidQToPath
                        selectedImagePath = localMedia.androidQToPath
                    } else {
                        selectedImagePath = if (TextUtils.isEmpty(localMedia.compressPath)) {
                            localMedia.path
                        } else {
                            localMedia.compressPath
                        }
                    }
                }
                // The chosen image replaces the placeholder at once, before any upload.
                GlideImageLoader.loadImage(mContext, selectedImagePath, addImage)
                addImageLayout.visibility = View.GONE
                addImage.visibility = View.VISIBLE
                // The cover is uploaded as soon as it is picked, with its own token request; it
                // does not wait for the publish tap.
                getOSSConfig(0)
            } else if (requestCode == PictureConfig.CHOOSE_REQUEST) {
                //选择小图
                val selectList = PictureSelector.obtainMultipleResult(data)
                // Each returned image becomes a new PicBean with its path picked by the same rule
                // as the cover; new items go at the end of the list.
                selectList.forEachIndexed { index, localMedia ->
                    val picBean = PicBean()
                    if (Build.VERSION.SDK_INT >= 29 && TextUtils.isEmpty(localMedia.compressPath) && !TextUtils.isEmpty(localMedia.androidQToPath)) {
                        //Android Q 及以上取 androidQToPath
                        picBean.path = localMedia.androidQToPath
                    } else {
                        picBean.path = if (TextUtils.isEmpty(localMedia.compressPath)) {
                            localMedia.path
                        } else {
                            localMedia.compressPath
                        }
                    }
                    picList.add(picBean)
                }
                picAdapter?.notifyDataSetChanged()
            }

        }
    }

    override fun onBackPressed() {
        finish()
    }

    //依次上传图集图片
    private fun uploadPic(item: PicBean) {
        // The index is raised first, so afterwards it points at the next item, e.g. with 3 images
        // the calls see 1, 2, 3, and at 3 the test 3 <= 2 fails and message 1 is sent.
        uploadIndex++
        //判断是否已经是网络地址
        if (item.path.contains("https://cdn.example/")) {
            //说明已经是网路地址，不用上传图片，直接处理下一个
            uploadedUrls.add(item.path)
            // A path that already holds the CDN prefix is not uploaded again; it is added as it
            // is, so uploadedUrls stays in step with picList.
            if (uploadIndex <= (picList.size - 1)) {
                uploadPic(picList[uploadIndex])
            } else {
                //全部完成
                val message = Message()
                message.what = 1
                handler.sendMessage(message)
            }
            return
        }
        // Each image gets the key dir/today's date/current millis plus .png; uploads run one after
        // another, so each key is built later than the one before.
        var formatName = "${ossInfo!!.dir}" + "/" + "${TimeUtils.getTodayDate()}" + "/" + "${System.currentTimeMillis()}" + ".png"
        val uploadFormat = StringBuilder()
        uploadFormat.append(formatName)
        val put = PutObjectRequest(ossInfo!!.bucketName, uploadFormat.toString(), item.path)
        //上传进度回调
        put.setProgressCallback { _, _, _ -> }
        //开始上传
        ossClient!!.asyncPutObject(put, object : OSSCompletedCallback<PutObjectRequest, PutObjectResult> {
            override fun onSuccess(request: PutObjectRequest?, result: PutObjectResult) {
                Log.d("PutObject", "UploadSuccess")
                Log.d("ETag", result.eTag)
                Log.d("RequestId", result.requestId)
                // The next upload starts only from this callback, so at most one gallery upload is
                // running at any time.
                uploadedUrls.add("https://cdn.example/" + formatName)
                //判断是否完成所有图片上传
                if (uploadIndex <= (picList.size - 1)) {
                    uploadPic(picList[uploadIndex])
                } else {
                    //全部完成
                    val message = Message()
                    message.what = 1
                    handler.sendMessage(message)
                }
            }

            override fun onFailure(request: PutObjectRequest?, clientExcepion: ClientException?, serviceException: ServiceException?) {
                // 请求异常
                val message = Message()
                // 2 is the gallery failure; the handler shows a toast and resets uploadedUrls and
                // uploadIndex so the next tap starts over.
                message.what = 2
                handler.sendMessage(message)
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

    //最终提交到服务器
    private fun submit() {
        // Builds the request body from the view texts and fields as they are at this moment; title
        // and detail are sent as typed.
        val param = SubmitReleaseCommunityBean()
        param.poster = poster
        param.title = titleEt.text.toString()
        param.costTypeId = costType
        // The amount is only sent for the paid fee types.
        if (costType != 1) {
            param.cost = payEdit.text.toString()
        }
        param.detail = contentEdit.text.toString()
        param.startTime = startTime
        param.endTime = endTime
        param.typeId = eventType
        if (eventType == 2) {
            param.provinceId = provinceId
            param.cityId = cityId
            param.detailAddress = selectAddressEdit.text.toString()

            // With the same-address option on, the gather ids and detail are copied from the event
            // address, so the gather views are not read.
            param.gatherProvinceId = if (sameAsGatherAddress) provinceId else gatherProvinceId
            param.gatherCityId = if (sameAsGatherAddress) cityId else gatherCityId
            param.gatherDetailAddress = if (sameAsGatherAddress) selectAddressEdit.text.toString() else selectGatherAddressEdit.text.toString()
        }
        // Left unset when empty, so then the field is not filled in the JSON.
        if (supplementPicList.isNotEmpty()) {
            param.supplementPicList = supplementPicList
        }
        ProgressDialogHelper.showProgress()
        //json格式发送数据
        val request = OkGoUtil.post("https://api.example/api/activity/v1/activityService/addActivity")
        // The bean is serialized with fastjson and sent as the JSON body.
        request.upJson(JSON.toJSONString(param))
        request.execute(object : JsonCallback<BaseResponse<String>>() {
            override fun onSuccess(response: Response<BaseResponse<String>>) {
                ProgressDialogHelper.hideProgress()
                ToastUtils.showLong("发布成功")
                // Posts an event so listeners can refresh, then closes the screen.
                EventBus.getDefault().post(MessageEvent("com.release_community"))
                finish()
            }

            override fun onError(response: Response<BaseResponse<String>>) {
                ProgressDialogHelper.hideProgress()
                ErrorBackUtil.onErrorMsg(response)
                // Clears the upload results and the built list so a new tap runs the whole upload
                // and handler path again without doubling entries.
                uploadedUrls.clear()
                supplementPicList.clear()
                uploadIndex = 0
            }
        })
    }
}
