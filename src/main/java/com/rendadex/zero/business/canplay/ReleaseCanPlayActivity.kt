/*
 * Collects a publish form (commission, counts or duration, a month-and-day start/end range,
 * description, topics and captioned pictures), uploads the pictures to OSS and posts the form as
 * JSON, then opens payment for the returned order. Submitting with no pictures calls submit()
 * directly. Otherwise initOssClient fetches a temporary credential, then uploadPic uploads
 * pictures one at a time, and a main-thread handler pairs the URLs with captions before calling
 * submit(). picList, uploadedUrls and uploadIndex are shared across that chain, and ossBean and
 * ossClient must be set before any upload. Topic choices and payment success arrive back through
 * EventBus events.
 */
package com.rendadex.zero.business.canplay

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
import android.view.ViewGroup
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.ActionBar
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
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
import com.blankj.utilcode.util.ToastUtils
import com.luck.picture.lib.PictureSelector
import com.luck.picture.lib.config.PictureConfig
import com.luck.picture.lib.config.PictureMimeType
import com.rendadex.zero.R
import com.rendadex.zero.app.ZeroAppliction
import com.rendadex.zero.base.BaseAppCompatActivity
import com.rendadex.zero.business.pay.PayActivity
import com.rendadex.zero.business.pay.PaySuccessActivity
import com.rendadex.zero.business.release.topic.ReleaseAddTopicActivity
import com.rendadex.zero.entity.CanPlayPicBean
import com.rendadex.zero.entity.MessageEvent
import com.rendadex.zero.entity.OSSBean
import com.rendadex.zero.entity.PicBean
import com.rendadex.zero.entity.ReleaseCanPlayResultBean
import com.rendadex.zero.entity.SubmitCanPlayBean
import com.rendadex.zero.entity.TopicBean
import com.rendadex.zero.net.BaseResponse
import com.rendadex.zero.net.ErrorBackUtil
import com.rendadex.zero.net.JsonCallback
import com.rendadex.zero.net.OkGoUtil
import com.rendadex.zero.utils.MyLinearLayoutManager
import com.rendadex.zero.view.CustomBar
import com.zhy.view.flowlayout.TagFlowLayout
import com.bigkoo.pickerview.builder.TimePickerBuilder
import com.bigkoo.pickerview.listener.OnTimeSelectListener
import com.bigkoo.pickerview.view.TimePickerView
import com.lzy.okgo.OkGo
import com.lzy.okgo.model.Response
import app.adapter.user.PicAdapter
import app.adapter.topic.TopicFlowAdapter
import app.dialog.ProgressDialogHelper
import app.util.BottomSpaceDecoration
import app.util.ConstantCodes
import app.util.DensityUtil
import app.util.GlideCacheEngine
import app.util.GlideImageEngine
import app.util.KeyboardHeightWatcher
import app.util.DecimalInputFilter
import app.util.TimeUtils
import java.util.Calendar
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * Acts as its own text watcher for the description field and as the picture adapter's listener, so
 * picture add, delete and click actions land on the methods below.
 */
class ReleaseCanPlayActivity : BaseAppCompatActivity(), TextWatcher, PicAdapter.PicActionListener {

    /**
     * Pictures chosen in the gallery, in display order; each entry's msg is sent as that picture's
     * caption.
     */
    private val picList = ArrayList<PicBean>()
    private var picAdapter: PicAdapter? = null
    private val topicList = ArrayList<TopicBean>()
    private var topicAdapter: TopicFlowAdapter? = null
    private var startTimePicker: TimePickerView? = null
    private var endTimePicker: TimePickerView? = null
    private val startCalendar = Calendar.getInstance()
    private val endCalendar = Calendar.getInstance()
    /**
     * Kind passed in the launch extra "type" (1, 2 or 3); it picks the starting tab and the
     * analytics label, and is not changed by later tab clicks.
     */
    private var type = 1
    /**
     * Start and end are epoch milliseconds from the pickers; 0 means not chosen yet, which the
     * end-time button and the start listener test for.
     */
    private var startTime: Long = 0
    private var endTime: Long = 0
    /**
     * Credential and bucket data from the token request; uploadPic dereferences it with !!, so it
     * must be filled by initOssClient first.
     */
    private var ossBean: OSSBean? = null
    private var ossClient: OSS? = null
    /**
     * Index of the next picture to upload; uploadPic raises it before working, so while picture i
     * is in flight it already holds i + 1.
     */
    private var uploadIndex = 0
    private var orderNo: String? = null
    /**
     * One URL per picture, in picList order; the handler reads uploadedUrls[i] beside picList[i],
     * so the two lists must match in length and order.
     */
    private val uploadedUrls = ArrayList<String>()
    /**
     * Rebuilt from uploadedUrls and the captions right before submit(); it is only attached to the
     * request body when non-empty.
     */
    private val canPlayPicList = ArrayList<CanPlayPicBean>()
    /**
     * Kind code sent to the server: 2, 3 or 4, set by the three tab clicks; it also decides which
     * count fields are validated and sent.
     */
    private var typeId = 2
    /**
     * Product id from the publish response; it is forwarded to the success screen and to
     * analytics.
     */
    private var productId: String? = null

    @SuppressLint("HandlerLeak")
    private val handler: Handler = object : Handler() {
        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            ProgressDialogHelper.hideProgress()
            when (msg.what) {
                1 -> {
                    // 上传成功
                    canPlayPicList.clear()
                    // Pairs each URL with the caption at the same index. For example, with 3
                    // pictures, uploadedUrls[0..2] and picList[0..2] become 3 beans in the same
                    // order.
                    val len = picList.size
                    for (i in 0 until len) {
                        val bean = CanPlayPicBean()
                        bean.imageUrl = uploadedUrls[i]
                        bean.supplement = picList[i].msg
                        canPlayPicList.add(bean)
                    }
                    // Submitting from here means the server only receives the form once every
                    // picture has a remote URL.
                    submit()
                }
                2 -> {
                    // 网络连接失败
                    ToastUtils.showLong("网络连接异常")
                }
            }
        }
    }

    override fun setCustomToolbar(toolBar: CustomBar?, actionBar: ActionBar?) {
        toolBar?.setTitleName("发布会玩")
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The layout is set by numeric id before any findViewById call below, so it must stay
        // first.
        setContentView(2131493031)
        // Registers for MessageEvent; the matching unregister in onDestroy keeps the bus from
        // holding a finished activity.
        EventBus.getDefault().register(this)
        // initData runs before initListener, so it reuses onClick to style the starting tab; this
        // only needs the views, not the listeners.
        initData()
        initListener()
        initTopicTagLayout()
        initPicRecycler()
        initChooseTime()
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }

    private fun initData() {
        // Maps the launch kind to a tab: 1 selects the tab that sets typeId 2, 2 selects typeId 3,
        // and 3 selects typeId 4. Any other value leaves typeId at its default of 2 with no tab
        // styled.
        type = intent.getIntExtra("type", 1)
        when (type) {
            1 -> onClick(findViewById(R.id.releaseCanPlayTwo))
            2 -> onClick(findViewById(R.id.releaseCanPlayThree))
            3 -> onClick(findViewById(R.id.releaseCanPlayFour))
        }
    }

    private fun initListener() {
        setOnClickListener(findViewById<TextView>(R.id.releaseCanPlayTwo))
        setOnClickListener(findViewById<TextView>(R.id.releaseCanPlayThree))
        setOnClickListener(findViewById<TextView>(R.id.releaseCanPlayFour))
        setOnClickListener(findViewById<TextView>(R.id.releaseCanPlayAddTopic))
        setOnClickListener(findViewById<TextView>(R.id.releaseCanPlayStartTime))
        setOnClickListener(findViewById<TextView>(R.id.releaseCanPlayEndTime))
        setOnClickListener(findViewById<TextView>(R.id.releaseCanPlaySubmit))
        // The activity itself handles text changes here, which drives the n/1000 counter in
        // onTextChanged.
        findViewById<EditText>(R.id.releaseCanPlayEdit).addTextChangedListener(this)

        // 监听键盘弹出
        KeyboardHeightWatcher.attach(this, object : KeyboardHeightWatcher.KeyboardListener {
            override fun onKeyboardOpened() {
                Log.e("=======", "键盘弹出")
                val params = LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT)
                params.setMargins(DensityUtil.dip2px(mContext, 16f),
                        DensityUtil.dip2px(mContext, 28f),
                        DensityUtil.dip2px(mContext, 16f),
                        DensityUtil.dip2px(mContext, 200f))
                findViewById<RecyclerView>(R.id.releaseCanPlayRecycler).layoutParams = params
            }

            override fun onKeyboardClosed() {
                Log.e("=======", "键盘收起")
                val params = LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT)
                params.setMargins(DensityUtil.dip2px(mContext, 16f),
                        DensityUtil.dip2px(mContext, 28f),
                        DensityUtil.dip2px(mContext, 16f),
                        0)
                findViewById<RecyclerView>(R.id.releaseCanPlayRecycler).layoutParams = params
            }
        })
        val filters = arrayOf<InputFilter>(DecimalInputFilter(100000))
        findViewById<EditText>(R.id.releaseCanPlayOneEdit).filters = filters
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: MessageEvent) {
        if ("com.check_topic" == event.message) {
            topicList.clear()
            topicList.addAll(event.topicList)
            topicAdapter?.notifyDataChanged()
            // The tag layout is shown only when at least one topic is chosen; an empty result
            // hides it.
            if (topicList.size > 0) {
                findViewById<TagFlowLayout>(R.id.releaseCanPlayTagFlowLayout).visibility = View.VISIBLE
            } else {
                findViewById<TagFlowLayout>(R.id.releaseCanPlayTagFlowLayout).visibility = View.GONE
            }
        }
        if ("com.pay_success" == event.message) {
            // Calling finish before startActivity still works, because the activity stays a valid
            // context until it is destroyed; the success screen gets type 1 and the stored
            // productId.
            finish()
            val intent = Intent(mContext, PaySuccessActivity::class.java)
            intent.putExtra("type", 1)
            intent.putExtra("canPlayId", productId)
            startActivity(intent)
        }
    }

    /**
     * Only RESULT_OK from the gallery request adds pictures; a cancel or any other request code
     * leaves picList unchanged.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        when (resultCode) {
            Activity.RESULT_OK -> {
                when (requestCode) {
                    PictureConfig.CHOOSE_REQUEST -> {
                        val selectList = PictureSelector.obtainMultipleResult(data)
                        for (localMedia in selectList) {
                            val bean = PicBean()
                            bean.name = localMedia.fileName
                            // Path choice per picture: on Android Q or newer with no compressed
                            // file but a sandbox copy present, the copy is used. Otherwise the
                            // compressed file is used when it exists, and the original path when
                            // it does not.
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q && TextUtils.isEmpty(localMedia.compressPath)
                                    && !TextUtils.isEmpty(localMedia.androidQToPath)) {
                                bean.path = localMedia.androidQToPath
                            } else {
                                bean.path = if (TextUtils.isEmpty(localMedia.compressPath)) localMedia.path else localMedia.compressPath
                            }
                            // New pictures are appended after the existing ones, so earlier
                            // captions keep their positions.
                            picList.add(bean)
                        }
                        picAdapter?.notifyDataSetChanged()
                    }
                }
            }
        }
    }

    override fun onClick(v: View?) {
        // The three tab branches each highlight themselves, reset the other two, set the
        // description hint and typeId, and toggle fields. typeId 2 shows the count field (Four)
        // and hides Five and Six; typeId 3 and 4 hide Four and show Five and Six.
        when (v?.id) {
            // 创意征集
            R.id.releaseCanPlayTwo -> {
                findViewById<TextView>(R.id.releaseCanPlayTwo).setBackgroundResource(2131230932)
                findViewById<TextView>(R.id.releaseCanPlayTwo)
                        .setTextColor(ContextCompat.getColor(mContext, R.color.white))
                findViewById<TextView>(R.id.releaseCanPlayThree).setBackgroundResource(2131231691)
                findViewById<TextView>(R.id.releaseCanPlayThree)
                        .setTextColor(ContextCompat.getColor(mContext, 2131099960))
                findViewById<TextView>(R.id.releaseCanPlayFour).setBackgroundResource(2131231691)
                findViewById<TextView>(R.id.releaseCanPlayFour)
                        .setTextColor(ContextCompat.getColor(mContext, 2131099960))
                findViewById<LinearLayout>(R.id.releaseCanPlayOneEditLayout).visibility = View.VISIBLE
                findViewById<LinearLayout>(R.id.releaseCanPlayFourEditLayout).visibility = View.VISIBLE
                findViewById<LinearLayout>(R.id.releaseCanPlayFiveEditLayout).visibility = View.GONE
                findViewById<LinearLayout>(R.id.releaseCanPlaySixEditLayout).visibility = View.GONE
                findViewById<TextView>(R.id.releaseCanPlayOneText).text = "元/个"
                findViewById<EditText>(R.id.releaseCanPlayEdit).hint = "请详细填写本次创意征集的主题，亮点，流程等"
                typeId = 2
            }
            // 技术实现
            R.id.releaseCanPlayThree -> {
                findViewById<TextView>(R.id.releaseCanPlayTwo).setBackgroundResource(2131231691)
                findViewById<TextView>(R.id.releaseCanPlayTwo)
                        .setTextColor(ContextCompat.getColor(mContext, 2131099960))
                findViewById<TextView>(R.id.releaseCanPlayThree).setBackgroundResource(2131230932)
                findViewById<TextView>(R.id.releaseCanPlayThree)
                        .setTextColor(ContextCompat.getColor(mContext, R.color.white))
                findViewById<TextView>(R.id.releaseCanPlayFour).setBackgroundResource(2131231691)
                findViewById<TextView>(R.id.releaseCanPlayFour)
                        .setTextColor(ContextCompat.getColor(mContext, 2131099960))
                findViewById<LinearLayout>(R.id.releaseCanPlayOneEditLayout).visibility = View.VISIBLE
                findViewById<LinearLayout>(R.id.releaseCanPlayFourEditLayout).visibility = View.GONE
                findViewById<LinearLayout>(R.id.releaseCanPlayFiveEditLayout).visibility = View.VISIBLE
                findViewById<LinearLayout>(R.id.releaseCanPlaySixEditLayout).visibility = View.VISIBLE
                findViewById<TextView>(R.id.releaseCanPlayOneText).text = "元/个"
                findViewById<EditText>(R.id.releaseCanPlayEdit).hint = "请详细填写本次技术实现的主题，亮点，流程等"
                typeId = 3
            }
            // 优品众筹
            R.id.releaseCanPlayFour -> {
                findViewById<TextView>(R.id.releaseCanPlayTwo).setBackgroundResource(2131231691)
                findViewById<TextView>(R.id.releaseCanPlayTwo)
                        .setTextColor(ContextCompat.getColor(mContext, 2131099960))
                findViewById<TextView>(R.id.releaseCanPlayThree).setBackgroundResource(2131231691)
                findViewById<TextView>(R.id.releaseCanPlayThree)
                        .setTextColor(ContextCompat.getColor(mContext, 2131099960))
                findViewById<TextView>(R.id.releaseCanPlayFour).setBackgroundResource(2131230932)
                findViewById<TextView>(R.id.releaseCanPlayFour)
                        .setTextColor(ContextCompat.getColor(mContext, R.color.white))
                findViewById<LinearLayout>(R.id.releaseCanPlayOneEditLayout).visibility = View.VISIBLE
                findViewById<LinearLayout>(R.id.releaseCanPlayFourEditLayout).visibility = View.GONE
                findViewById<LinearLayout>(R.id.releaseCanPlayFiveEditLayout).visibility = View.VISIBLE
                findViewById<LinearLayout>(R.id.releaseCanPlaySixEditLayout).visibility = View.VISIBLE
                findViewById<TextView>(R.id.releaseCanPlayOneText).text = "元/个"
                findViewById<EditText>(R.id.releaseCanPlayEdit).hint = "请详细填写本次优品众筹的主题，亮点，流程等"
                typeId = 4
            }
            // 添加主题
            R.id.releaseCanPlayAddTopic -> {
                // The current topics are passed only when there are some; the picked list returns
                // through the "com.check_topic" event, not through onActivityResult.
                val intent = Intent(mContext, ReleaseAddTopicActivity::class.java)
                if (topicList.size != 0) {
                    intent.putExtra("topicList", topicList)
                }
                startActivity(intent)
            }
            // 开始时间
            R.id.releaseCanPlayStartTime -> {
                // Hides the keyboard from the title field first, so the picker is not drawn under
                // the soft keyboard.
                hiddenSoftInputmethod(findViewById<EditText>(R.id.titleEt))
                startTimePicker?.show()
            }
            // 结束时间
            R.id.releaseCanPlayEndTime -> {
                hiddenSoftInputmethod(findViewById<EditText>(R.id.titleEt))
                // The end picker is built again on every open, because its range starts at the
                // chosen start date; with startTime still 0 the user gets a toast instead.
                if (startTime != 0L) {
                    showEndTimePicker()
                    endTimePicker?.show()
                } else {
                    ToastUtils.showLong("请先选择开始时间")
                }
            }
            // 提交
            R.id.releaseCanPlaySubmit -> {
                // Validation mirrors the visible fields: commission is always required, the count
                // field (Four) only for typeId 2, and the count field (Five) and duration field
                // (Six) for the other kinds. The first empty field shows a toast and stops
                // submission.
                if (TextUtils.isEmpty(findViewById<EditText>(R.id.releaseCanPlayOneEdit).text.toString())) {
                    ToastUtils.showLong("请填写佣金")
                    return
                }
                if (typeId == 2) {
                    if (TextUtils.isEmpty(findViewById<EditText>(R.id.releaseCanPlayFourEdit).text.toString())) {
                        ToastUtils.showLong("请填写征集创意数")
                        return
                    }
                } else {
                    if (TextUtils.isEmpty(findViewById<EditText>(R.id.releaseCanPlayFiveEdit).text.toString())) {
                        ToastUtils.showLong("请填写征集方案数")
                        return
                    }
                    if (TextUtils.isEmpty(findViewById<EditText>(R.id.releaseCanPlaySixEdit).text.toString())) {
                        ToastUtils.showLong("请填写工期")
                        return
                    }
                }

                // With no pictures there is nothing to upload, so the form is posted at once;
                // otherwise the upload chain calls submit() when it finishes.
                if (picList.isEmpty()) {
                    submit()
                } else {
                    initOssClient()
                }
            }
        }
    }

    private fun initTopicTagLayout() {
        // The adapter holds the same topicList instance, so onMessageEvent only needs to refill
        // that list and call notifyDataChanged.
        topicAdapter = TopicFlowAdapter(mContext, topicList)
        findViewById<TagFlowLayout>(R.id.releaseCanPlayTagFlowLayout).adapter = topicAdapter
    }

    override fun afterTextChanged(s: Editable?) {
    }

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
    }

    /**
     * Reads the field itself rather than s; for example, 37 characters show "37/1000" and an empty
     * field shows "0/1000".
     */
    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        if (!TextUtils.isEmpty(findViewById<EditText>(R.id.releaseCanPlayEdit).text)) {
            findViewById<TextView>(R.id.releaseCanPlayNum).text =
                    findViewById<EditText>(R.id.releaseCanPlayEdit).text.length.toString() + "/" + 1000
        } else {
            findViewById<TextView>(R.id.releaseCanPlayNum).text = "0/1000"
        }
    }

    private fun initPicRecycler() {
        // The adapter shares picList, and this activity is its action listener, so onDelete and
        // onAddClick change the same list the adapter draws.
        picAdapter = PicAdapter(mContext, picList, this)
        findViewById<RecyclerView>(R.id.releaseCanPlayRecycler).layoutManager = MyLinearLayoutManager(mContext)
        findViewById<RecyclerView>(R.id.releaseCanPlayRecycler)
                .addItemDecoration(
                        BottomSpaceDecoration(DensityUtil.dip2px(mContext, 16f))
                )
        findViewById<RecyclerView>(R.id.releaseCanPlayRecycler).adapter = picAdapter
    }

    override fun onDelete(position: Int) {
        // Removes by adapter position and refreshes everything; any later upload covers only the
        // pictures that remain.
        picList.removeAt(position)
        picAdapter?.notifyDataSetChanged()
    }

    override fun onItemClick(position: Int) {
    }

    override fun onAddClick() {
        // Opens the gallery only while below ConstantCodes.MAX_PIC_COUNT; when the limit is
        // reached, the tap does nothing.
        if (picList.size < ConstantCodes.MAX_PIC_COUNT) {
            openPicSelector()
        }
    }

    // 打开相册
    private fun openPicSelector() {
        // All three builders pick images only, with no camera, compression, preview and paging.
        // The branch for one manufacturer on API 29 also sets a cache callback and turns off the
        // Android Q transform. The selection cap is what remains under MAX_PIC_COUNT, so with 3
        // pictures already chosen the gallery allows MAX_PIC_COUNT minus 3.
        if ("huawei".equals(Build.MANUFACTURER, true)) {
            if (Build.VERSION.SDK_INT == 29) {
                PictureSelector.create(this)
                        .openGallery(PictureMimeType.ofImage())
                        .imageEngine(GlideImageEngine.getInstance())
                        .isPageStrategy(true, true)
                        .loadCacheResourcesCallback(GlideCacheEngine.getInstance())
                        .isCamera(false)
                        .isCompress(true)
                        .minimumCompressSize(100)
                        .isPreviewImage(true)
                        .theme(2131886845)
                        .maxSelectNum(ConstantCodes.MAX_PIC_COUNT - picList.size)
                        .imageSpanCount(3)
                        .isAndroidQTransform(false)
                        .forResult(PictureConfig.CHOOSE_REQUEST)
            } else {
                PictureSelector.create(this)
                        .openGallery(PictureMimeType.ofImage())
                        .imageEngine(GlideImageEngine.getInstance())
                        .isPageStrategy(true, true)    //分页模式
                        .isCamera(false)
                        .isCompress(true)
                        .minimumCompressSize(100)
                        .isPreviewImage(true)
                        .theme(2131886845)
                        .maxSelectNum(ConstantCodes.MAX_PIC_COUNT - picList.size)
                        .imageSpanCount(3)
                        .forResult(PictureConfig.CHOOSE_REQUEST)
            }
        } else {
            PictureSelector.create(this)
                    .openGallery(PictureMimeType.ofImage())
                    .imageEngine(GlideImageEngine.getInstance())
                    .isPageStrategy(true, true)    //分页模式
                    .isCamera(false)
                    .isCompress(true)
                    .minimumCompressSize(100)
                    .isPreviewImage(true)
                    .theme(2131886845)
                    .maxSelectNum(ConstantCodes.MAX_PIC_COUNT - picList.size)
                    .imageSpanCount(3)
                    .forResult(PictureConfig.CHOOSE_REQUEST)
        }
    }

    private fun initChooseTime() {
        // The picker range runs from now to the same moment one year later; selectedDate is both
        // the lower bound and the initial selection.
        val selectedDate = Calendar.getInstance()
        val startDate = Calendar.getInstance()
        startDate[Calendar.YEAR] = selectedDate[Calendar.YEAR] + 1
        // The pickerview type array is year, month, day, hour, minute, second, so only month and
        // day are shown.
        val b = TimePickerBuilder(mContext, OnTimeSelectListener { date, _ ->
            if (endTime != 0L) {
                // A start later than an already chosen end is rejected with a toast, and startTime
                // is left unchanged.
                if (date.time > endTime) {
                    ToastUtils.showLong("开始时间须早于结束时间")
                    return@OnTimeSelectListener
                }
            }
            startCalendar.time = date
            // Calendar months start at 0, so the code adds 1 and pads to two digits. For example,
            // month index 2 and day 5 become "03月05日 ".
            val month = startCalendar[Calendar.MONTH]
            val day = startCalendar[Calendar.DAY_OF_MONTH]
            var monthString = if (month + 1 < 10) "0" + (month + 1).toString()
            else (month + 1).toString()
            val dayString = if (day < 10) "0$day" else day.toString()
            monthString += "月${dayString}日 "
            findViewById<TextView>(R.id.releaseCanPlayStartTime).text = monthString
            findViewById<TextView>(R.id.releaseCanPlayStartTime)
                    .setTextColor(ContextCompat.getColor(mContext, 2131099703))
            // 需要转为时间戳
            startTime = date.time
        })
                .addOnCancelClickListener { }
                .setType(booleanArrayOf(false, true, true, false, false, false))
                .setSubmitColor(mContext.resources.getColor(2131099963))
                .setCancelColor(mContext.resources.getColor(2131099960))
                .setTextColorCenter(ContextCompat.getColor(mContext, 2131099963))
                .setCancelText("取消")
                .setRangDate(selectedDate, startDate)
                .setDate(selectedDate)
        startTimePicker = b.build()
    }

    private fun showEndTimePicker() {
        // The lower bound is the chosen start, and the upper bound is today's month and day one
        // year after the start's year. For example, a start in year Y allows ends up to today's
        // date in Y+1.
        val selectedDate = startCalendar
        val startDate = Calendar.getInstance()
        startDate[Calendar.YEAR] = selectedDate[Calendar.YEAR] + 1
        // Unlike the start listener, this one does no ordering check, because the range already
        // keeps the end on or after the start.
        val b = TimePickerBuilder(mContext, OnTimeSelectListener { date, _ ->
            endCalendar.time = date
            val month = endCalendar[Calendar.MONTH]
            val day = endCalendar[Calendar.DAY_OF_MONTH]
            var monthString = if (month + 1 < 10) "0" + (month + 1).toString()
            else (month + 1).toString()
            val dayString = if (day < 10) "0$day" else day.toString()
            monthString += "月${dayString}日 "
            findViewById<TextView>(R.id.releaseCanPlayEndTime).text = monthString
            findViewById<TextView>(R.id.releaseCanPlayEndTime)
                    .setTextColor(ContextCompat.getColor(mContext, 2131099703))
            // 需要转为时间戳
            endTime = date.time
        })
                .addOnCancelClickListener { }
                .setType(booleanArrayOf(false, true, true, false, false, false))
                .setSubmitColor(mContext.resources.getColor(2131099963))
                .setCancelColor(mContext.resources.getColor(2131099960))
                .setTextColorCenter(ContextCompat.getColor(mContext, 2131099963))
                .setCancelText("取消")
                .setRangDate(selectedDate, startDate)
                .setDate(startCalendar)
        endTimePicker = b.build()
    }

    // 获取 OSS 上传凭证，创建客户端后从第一张图片开始上传
    private fun initOssClient() {
        // The progress dialog stays up through the token fetch and every upload; the handler or a
        // submit callback hides it.
        ProgressDialogHelper.showProgress()
        OkGo.get("https://api.example/api/file/v1/oss/upload-token?businessCode=zero")
                .execute(object : JsonCallback<BaseResponse<OSSBean>>() {
                    override fun onError(response: Response<BaseResponse<OSSBean>>) {
                        ProgressDialogHelper.hideProgress()
                        ErrorBackUtil.onErrorMsg(response)
                    }

                    override fun onSuccess(response: Response<BaseResponse<OSSBean>>) {
                        // Builds an STS credential provider from the returned key id, secret and
                        // token. The client uses 15 s connect and socket timeouts, up to 10
                        // concurrent requests and 2 retries.
                        ossBean = response.body().data
                        val stsTokenCredentialProvider = OSSStsTokenCredentialProvider(ossBean?.accessKeyId,
                                ossBean?.accessKeySecret, ossBean?.securityToken)
                        val conf = ClientConfiguration()
                        conf.setConnectionTimeout(15000)
                        conf.setSocketTimeout(15000)
                        conf.setMaxConcurrentRequest(10)
                        conf.setMaxErrorRetry(2)
                        ossClient = OSSClient(ZeroAppliction.getInstance().context, ossBean?.endpoint,
                                stsTokenCredentialProvider, conf)
                        // 每次提交都从头开始上传
                        uploadIndex = 0
                        uploadedUrls.clear()
                        // Starts with the first picture; onClick only takes this path when picList
                        // is not empty.
                        uploadPic(picList[0])
                    }
                })
    }

    // 上传图片
    private fun uploadPic(bean: PicBean) {
        // Raised before the upload starts, so the checks below compare it with the last index.
        // With 3 pictures, the third call leaves it at 3, which is above 2, and that ends the
        // chain.
        uploadIndex++
        if (bean.path.contains("https://oss.example/")) {
            // 已经上传过的图片
            uploadedUrls.add(bean.path)
            if (uploadIndex <= picList.size - 1) {
                uploadPic(picList[uploadIndex])
            } else {
                val message = Message()
                message.what = 1
                handler.sendMessage(message)
            }
            return
        }
        // The key is the credential's dir, today's date from TimeUtils and the current
        // milliseconds with a .png suffix; the public URL below is built from this same key.
        val objectKey = ossBean!!.dir + "/" + TimeUtils.getTodayDate() + "/" + System.currentTimeMillis() + ".png"
        // 构造上传请求
        val put = PutObjectRequest(ossBean!!.bucketName, objectKey, bean.path)
        put.setProgressCallback { _, _, _ -> }
        // Uploads run one after another: the next uploadPic starts only from this success
        // callback. A failure posts message 2 and does not start later pictures.
        ossClient!!.asyncPutObject(put, object : OSSCompletedCallback<PutObjectRequest, PutObjectResult> {
            override fun onFailure(request: PutObjectRequest?, clientExcepion: ClientException?,
                                   serviceException: ServiceException?) {
                val message = Message()
                message.what = 2
                handler.sendMessage(message)
                // 请求异常
                clientExcepion?.printStackTrace()
                if (serviceException != null) {
                    // 服务异常
                    Log.e("ErrorCode", serviceException.errorCode)
                    Log.e("RequestId", serviceException.requestId)
                    Log.e("HostId", serviceException.hostId)
                    Log.e("RawMessage", serviceException.rawMessage)
                }
            }

            override fun onSuccess(request: PutObjectRequest?, result: PutObjectResult) {
                Log.d("PutObject", "UploadSuccess")
                Log.d("ETag", result.eTag)
                Log.d("RequestId", result.requestId)
                // The URL is added before moving on, so uploadedUrls grows in step with
                // uploadIndex.
                uploadedUrls.add("https://oss.example/" + objectKey)
                // 继续上传下一张
                if (uploadIndex <= picList.size - 1) {
                    uploadPic(picList[uploadIndex])
                } else {
                    // 全部上传完成
                    val message = Message()
                    message.what = 1
                    handler.sendMessage(message)
                }
            }
        })
    }

    // 提交
    private fun submit() {
        val commission: String = findViewById<EditText>(R.id.releaseCanPlayOneEdit).text.toString()
        val body = SubmitCanPlayBean()
        body.title = findViewById<EditText>(R.id.titleEt).text.toString()
        body.commission = commission
        body.typeId = typeId
        // The count fields are parsed with toInt, so they must hold whole numbers; onClick has
        // already rejected empty ones.
        var total = 0
        if (typeId == 2) {
            total = findViewById<EditText>(R.id.releaseCanPlayFourEdit).text.toString().toInt()
            body.creativityTotal = findViewById<EditText>(R.id.releaseCanPlayFourEdit).text.toString()
        } else {
            total = findViewById<EditText>(R.id.releaseCanPlayFiveEdit).text.toString().toInt()
            body.schemeTotal = findViewById<EditText>(R.id.releaseCanPlayFiveEdit).text.toString()
            body.deadLine = findViewById<EditText>(R.id.releaseCanPlaySixEdit).text.toString()
        }
        body.startTime = startTime
        body.endTime = endTime
        body.detail = findViewById<EditText>(R.id.releaseCanPlayEdit).text.toString()
        // Topic ids go in the list order held by topicList; pictures are attached only when the
        // upload chain produced some.
        if (topicList.isNotEmpty()) for (topic in topicList) body.topicIdList.add(topic.topicId)
        if (!canPlayPicList.isEmpty()) body.supplementPicList = canPlayPicList
        ProgressDialogHelper.showProgress()
        val request = OkGoUtil.post(
                "https://api.example/api/innovation/v1/innovationService/addInnovation")
        request.upJson(JSON.toJSONString(body))
        request.execute(object : JsonCallback<BaseResponse<ReleaseCanPlayResultBean>>() {
            override fun onSuccess(response: Response<BaseResponse<ReleaseCanPlayResultBean>>) {
                ProgressDialogHelper.hideProgress()
                val bean = response.body().data
                orderNo = bean.orderNo
                productId = bean.productId
                // An empty order number shows a toast and clears the URL and picture lists, so the
                // next submit uploads again from the start.
                if (TextUtils.isEmpty(orderNo)) {
                    ToastUtils.showLong("服务器异常，订单号为空")
                    uploadedUrls.clear()
                    canPlayPicList.clear()
                    total = 0
                } else {
                    // 跳转支付
                    val intent = Intent(mContext, PayActivity::class.java)
                    intent.putExtra("id", orderNo)
                    // Price is commission × 100 × count, rounded. For example, commission "12.5"
                    // with a count of 3 gives 12.5 × 100 × 3 = 3750.
                    intent.putExtra("price", Math.round(commission.toDouble() * 100 * total))
                    intent.putExtra("type", 1)
                    startActivity(intent)
                }
                var label = ""
                var eventId = ""
                // The analytics label and event id come from the launch kind type, not from
                // typeId, and are recorded whether or not an order number came back.
                when(type) {
                    1 -> {
                        label = "创意征集"
                        eventId = "can_play_creative_release"
                    }
                    2 -> {
                        label = "技术实现"
                        eventId = "can_play_technology_release"
                    }
                    3 -> {
                        label = "优品众筹"
                        eventId = "can_play_crowdfunding_release"
                    }
                }
                addCustomAgentTrack(productId, "发布会玩-$label", eventId)
            }

            override fun onError(response: Response<BaseResponse<ReleaseCanPlayResultBean>>) {
                ProgressDialogHelper.hideProgress()
                // On failure the upload results are dropped, so a retry fetches a new credential
                // and uploads every picture again.
                ErrorBackUtil.onErrorMsg(response)
                uploadedUrls.clear()
                canPlayPicList.clear()
                total = 0
            }
        })
    }
}
