/*
 * Shows one accepted idea order and lets the user upload a plan image for it and submit it.
 * onCreate reads the order id from the intent, wires clicks and the topic tag adapter, then
 * loadDetail fetches the order and switches layouts by order type, accept state and activity
 * state. Picking an image runs through openImagePicker, onActivityResult, fetchOssToken and
 * uploadImage, which stores the remote URL in uploadedImageUrl and posts a Message to
 * uploadHandler. submit only proceeds once that URL is set; after success it broadcasts a refresh
 * event and reloads the detail. joinGroup joins the IM group named by the loaded detail and then
 * opens the chat screen.
 */
package com.rendadex.zero.business.canplay.idea

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Message
import android.text.TextUtils
import android.util.Log
import android.view.View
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
import com.google.android.material.imageview.ShapeableImageView
import com.luck.picture.lib.PictureSelector
import com.luck.picture.lib.config.PictureConfig
import com.luck.picture.lib.config.PictureMimeType
import com.rendadex.zero.R
import com.rendadex.zero.app.ZeroAppliction
import com.rendadex.zero.base.BaseAppCompatActivity
import com.rendadex.zero.business.first.topic.TopicDetailActivity
import com.rendadex.zero.business.msg.ChatActivity
import com.rendadex.zero.entity.CanPlayOrderDetailBean
import com.rendadex.zero.entity.CarStylePicture
import com.rendadex.zero.entity.MessageEvent
import com.rendadex.zero.entity.OSSBean
import com.rendadex.zero.entity.ReleaseTopicBean
import com.rendadex.zero.net.BaseResponse
import com.rendadex.zero.net.ErrorBackUtil
import com.rendadex.zero.net.JsonCallback
import com.rendadex.zero.net.OkGoUtil
import com.rendadex.zero.view.CustomBar
import com.rendadex.zero.view.photoview.ImageScanAction
import com.tencent.imsdk.v2.V2TIMCallback
import com.tencent.imsdk.v2.V2TIMManager
import com.tencent.qcloud.tim.uikit.modules.chat.base.ChatInfo
import com.zhy.view.flowlayout.TagFlowLayout
import com.lzy.okgo.OkGo
import com.lzy.okgo.model.Response
import app.adapter.topic.ReleaseTopicSelectAdapter
import com.rendadex.zero.business.login.LoginNavigator
import app.dialog.ProgressDialogHelper
import app.dialog.SplashAdDialog
import app.util.DateFormatter
import app.util.GlideCacheEngine
import app.util.GlideImageEngine
import app.util.GlideImageLoader
import app.util.PriceFormatter
import app.util.TimeUtils
import org.greenrobot.eventbus.EventBus
import org.json.JSONException
import org.json.JSONObject
import java.util.ArrayList

class IdeaOrderDetailActivity : BaseAppCompatActivity() {

    /**
     * Wraps the same topicList instance, so loadDetail refills that list in place and calls
     * notifyDataChanged instead of building a new adapter.
     */
    internal var tagAdapter: ReleaseTopicSelectAdapter? = null
    /**
     * Local path of the picked image: set in onActivityResult, cleared by the delete button, and
     * used both for the preview and as the upload source.
     */
    internal var imagePath: String? = null
    /**
     * Credentials, endpoint, bucket and dir returned by the token request; uploadImage reads
     * bucketName and dir from it, so it must be filled before an upload starts.
     */
    internal var ossBean: OSSBean? = null
    internal var ossClient: OSS? = null
    /**
     * Remote URL of the finished upload; submit refuses to send while it is empty, so it is the
     * gate between picking an image and submitting.
     */
    internal var uploadedImageUrl: String? = null
    /**
     * Topics of the loaded order; tagClickListener indexes into it by the tapped position.
     */
    internal var topicList = ArrayList<ReleaseTopicBean>()
    /**
     * Order id from the intent, used both in the detail request path and as productId in the
     * submit body.
     */
    private lateinit var orderId: String
    //请求数据
    internal var detailBean: CanPlayOrderDetailBean? = null


    /**
     * Order matters: initData must set orderId before loadDetail builds its path, and initAdapter
     * must create tagAdapter before the detail response calls notifyDataChanged on it.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(2131492980)
        initData()
        initListener()
        initAdapter()
        loadDetail()
    }

    /**
     * 适配器
     */
    private fun initAdapter() {
        tagAdapter = ReleaseTopicSelectAdapter(mContext, topicList)
        findViewById<TagFlowLayout>(R.id.tagFlowLayout).adapter = tagAdapter
    }


    private fun initListener() {
        // Each registered view routes its clicks to onClick, which switches on the view id.
        setOnClickListener(findViewById<TextView>(R.id.joinCircleTv))
        setOnClickListener(findViewById<ImageView>(R.id.notUploadedIv))
        setOnClickListener(findViewById<ShapeableImageView>(R.id.notUploadedResultIv))
        setOnClickListener(findViewById<ImageView>(R.id.notUploadedResultDeleteIv))
        setOnClickListener(findViewById<TextView>(R.id.submitTv))
        findViewById<TagFlowLayout>(R.id.tagFlowLayout).setOnTagClickListener(tagClickListener)
    }

    override fun setCustomToolbar(toolBar: CustomBar?, actionBar: ActionBar?) {
        toolBar?.setTitleName("接单详情")
    }

    private fun initData() {
        // The launching intent must carry an "id" string extra; without it this assignment fails,
        // because orderId is a non-null lateinit String.
        orderId = intent.getStringExtra("id")
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.notUploadedIv -> {
                openImagePicker()
            }
            R.id.notUploadedResultDeleteIv -> {
                //删除图片
                imagePath = null
                // Clearing the URL too means submit refuses again until a new image is picked and
                // its upload succeeds.
                uploadedImageUrl = null
                // Swaps back to the add-image view; onActivityResult performs the opposite swap.
                findViewById<ImageView>(R.id.notUploadedIv).visibility = View.VISIBLE
                findViewById<FrameLayout>(R.id.notUploadedResultLayout).visibility = View.GONE
            }
            R.id.notUploadedResultIv ->{
                //预览图片
                val imageinfo = ArrayList<CarStylePicture>()
                // The preview screen takes a list, so the single local path is wrapped as one
                // CarStylePicture and the index display is turned off.
                val carImage = CarStylePicture()
                carImage.url =imagePath
                imageinfo.add(carImage)
                val intent = Intent(mContext, ImageScanAction::class.java)
                intent.putExtra("list", imageinfo)
                intent.putExtra("isHideIndex", true)
                startActivity(intent)
            }
            R.id.submitTv -> {
                //提交
                submit()
            }
            R.id.joinCircleTv ->{
                //加入圈子
                joinGroup()
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only a successful return under the picker's request code is handled; a cancelled pick
        // leaves imagePath and the shown image unchanged.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == PictureConfig.CHOOSE_REQUEST) {
                val selects = PictureSelector.obtainMultipleResult(data)
                // maxSelectNum is 1, so this normally sees one item; if several came back the last
                // would win, and with none imagePath keeps its previous value.
                for (it in selects) {
                    // Path choice: on API 29 and up with no compressed file but a non-empty
                    // androidQToPath, that path is used; otherwise the compressed path if present,
                    // else the raw path. E.g. empty compressPath and androidQToPath "/a.jpg" on
                    // API 30 give "/a.jpg".
                    if (Build.VERSION.SDK_INT >= 29 && TextUtils.isEmpty(it.compressPath) && !TextUtils.isEmpty(it.androidQToPath)) {
                        imagePath = it!!.androidQToPath
                    } else {
                        imagePath = if (TextUtils.isEmpty(it.compressPath)) {
                            it.path
                        } else {
                            it.compressPath
                        }
                    }
                }

                // 加载图片
                GlideImageLoader.loadImage(
                    mContext,
                    imagePath,
                    findViewById<ShapeableImageView>(R.id.notUploadedResultIv)
                )
                // The preview appears right away, before the token request and upload have
                // finished.
                findViewById<ImageView>(R.id.notUploadedIv).visibility = View.GONE
                findViewById<FrameLayout>(R.id.notUploadedResultLayout).visibility = View.VISIBLE
                // Every pick fetches fresh credentials and builds a new client; the upload itself
                // starts from that request's success callback.
                fetchOssToken()
            }
        }
    }

    /**
     * 图片选择器
     */
    private fun openImagePicker() {
        // Huawei devices on API 29 get the cache resource callback and isAndroidQTransform(false);
        // otherwise both branches use the same options: one image, no camera, compression with
        // minimumCompressSize 100, three per row, result returned under CHOOSE_REQUEST.
        if ("huawei".equals(
                Build.MANUFACTURER,
                ignoreCase = true
            ) && Build.VERSION.SDK_INT == 29
        ) {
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
                .maxSelectNum(1) // 选择图片数量
                .imageSpanCount(3) // 每行显示个数
                .isAndroidQTransform(false)
                .forResult(PictureConfig.CHOOSE_REQUEST)
        } else {
            PictureSelector.create(this)
                .openGallery(PictureMimeType.ofImage())
                .imageEngine(GlideImageEngine.getInstance())
                .isPageStrategy(true, true)
                .isCamera(false)
                .isCompress(true)
                .minimumCompressSize(100)
                .isPreviewImage(true)
                .theme(2131886845)
                .maxSelectNum(1) // 选择图片数量
                .imageSpanCount(3) // 每行显示个数
                .forResult(PictureConfig.CHOOSE_REQUEST)
        }
    }

    /**
     * 获取ossToken
     */
    private fun fetchOssToken() {
        // A failed token request only reports through ErrorBackUtil; no upload starts, so
        // uploadedImageUrl stays empty and submit keeps refusing.
        OkGo.get("https://app-api.example/api/file/v1/oss/upload-token?businessCode=zero")
            .execute(object : JsonCallback<BaseResponse<OSSBean>>() {
                override fun onSuccess(response: Response<BaseResponse<OSSBean>>) {
                    ossBean = response.body().data
                    val credentialProvider = OSSStsTokenCredentialProvider(
                        ossBean?.accessKeyId,
                        ossBean?.accessKeySecret,
                        ossBean?.securityToken
                    )
                    val conf = ClientConfiguration()
                    // 15 * 1000 gives 15000 ms, so both connect and socket timeouts are 15
                    // seconds.
                    conf.connectionTimeout = 15 * 1000 // 连接超时
                    conf.socketTimeout = 15 * 1000 // socket超时
                    conf.maxConcurrentRequest = 10 // 最大并发请求数
                    conf.maxErrorRetry = 2 // 失败后最大重试次数
                    // The client is built from the application's context rather than this
                    // activity.
                    ossClient = OSSClient(
                        ZeroAppliction.getInstance().context,
                        ossBean?.endpoint,
                        credentialProvider,
                        conf
                    )
                    // The upload only starts if imagePath is still set when the token arrives; if
                    // the delete button cleared it meanwhile, nothing is uploaded.
                    imagePath?.let {
                        ProgressDialogHelper.showProgress()
                        uploadImage(it)
                    }
                }

                override fun onError(response: Response<BaseResponse<OSSBean>>) {
                    ErrorBackUtil.onErrorMsg(response)
                }
            })
    }

    /**
     * 上传图片
     */
    internal fun uploadImage(path: String) {
        // The key joins dir, today's date string and the current time in milliseconds; with dir
        // "plans" it reads plans/<today>/<millis>, so two picks in the same millisecond would
        // share a key.
        val objectKey =
            ossBean?.dir + "/" + TimeUtils.getTodayDate() + "/" + System.currentTimeMillis()
        // Uploads the local file at path into the bucket named by the token response, under
        // objectKey.
        var put = PutObjectRequest(ossBean?.bucketName, objectKey, path)
        // Neither callback touches views; each hands its outcome to uploadHandler as a Message.
        ossClient?.asyncPutObject(put, object :
            OSSCompletedCallback<PutObjectRequest, PutObjectResult> {
            override fun onSuccess(request: PutObjectRequest?, result: PutObjectResult) {
                Log.d("PutObject", "UploadSuccess")
                Log.d("ETag", result.eTag)
                Log.d("RequestId", result.requestId)
                // The stored URL is the fixed file host plus the same objectKey, so it points at
                // the object just written.
                uploadedImageUrl = "https://oss-files.example/" + objectKey
                val message = Message()
                // what = 1 signals success to uploadHandler; the failure path sends what = 2.
                message.what = 1
                uploadHandler.sendMessage(message)

            }

            override fun onFailure(
                request: PutObjectRequest?,
                clientExcepion: ClientException?,
                serviceException: ServiceException?
            ) {
                val message = Message()
                message.what = 2
                uploadHandler.sendMessage(message)


                // 请求异常
                clientExcepion?.printStackTrace()
                // Service error fields exist only when the server answered; a client-side failure
                // only prints its stack trace.
                if (serviceException != null) {
                    // 服务异常
                    Log.e("ErrorCode", serviceException.errorCode)
                    Log.e("RequestId", serviceException.requestId)
                    Log.e("HostId", serviceException.hostId)
                    Log.e("RawMessage", serviceException.rawMessage)
                }
            }
        })
    }

    /**
     * 标签点击事件
     */
    private val tagClickListener = TagFlowLayout.OnTagClickListener { view, position, parent ->
        val intent = Intent(mContext, TopicDetailActivity::class.java)
        // position indexes topicList, the same list the adapter shows; returning true marks the
        // tap as handled.
        intent.putExtra("topicId", topicList[position].topicId)
        mContext.startActivity(intent)
        true
    }

    /**
     * 上传
     */
    @SuppressLint("HandlerLeak")
    internal val uploadHandler: Handler = NetworkErrorHandler()

    /**
     * 提交
     */
    private fun submit() {
        // Only a finished upload lets submit proceed; an image that is picked but still uploading
        // also hits this toast.
        if (TextUtils.isEmpty(uploadedImageUrl)) {
            ToastUtils.showLong("请选择方案图片")
            return
        }
        // The body carries planImage, the uploaded URL, and productId, which is the order id from
        // the intent.
        val jsonObject = JSONObject()
        try {
            jsonObject.put("planImage", uploadedImageUrl)
            jsonObject.put("productId", orderId)
        } catch (e: JSONException) {
            e.printStackTrace()
        }
        // The progress dialog is hidden on both success and error below.
        ProgressDialogHelper.showProgress()
        OkGoUtil.post("https://app-api.example/api/innovation/v1/innovationAccept/add/creative")
            .upJson(jsonObject)
            .execute(object : JsonCallback<BaseResponse<Boolean>>() {
                override fun onSuccess(response: Response<BaseResponse<Boolean>>) {
                    ProgressDialogHelper.hideProgress()
                    SplashAdDialog(mContext).show()
                    //发个通知
                    EventBus.getDefault().post(MessageEvent("com.refresh_list"))
                    // Reloads the detail so the state-dependent layouts are redrawn from the
                    // server's current answer.
                    loadDetail()
                }

                override fun onError(response: Response<BaseResponse<Boolean>>) {
                    ProgressDialogHelper.hideProgress()
                    ErrorBackUtil.onErrorMsg(response)
                }
            })
    }

    /**
     * 请求详情
     */
    internal fun loadDetail() {
        // The request path ends with orderId, so initData must have run first.
        OkGoUtil.get(
            "https://app-api.example/api/innovation/v1/innovationAccept/my/acceptDetails/" + orderId)
            .execute(object : JsonCallback<BaseResponse<CanPlayOrderDetailBean>>() {
                override fun onSuccess(response: Response<BaseResponse<CanPlayOrderDetailBean>>) {
                    // Later reads all go through detailBean?., so a null data field fills no
                    // values into the views but does not crash.
                    detailBean = response.body().data
                    findViewById<TextView>(R.id.submitTimeTv).text =
                        "接单时间：${DateFormatter.formatTime(detailBean?.acceptTime)}"
                    findViewById<TextView>(R.id.titleTv).text = detailBean?.title
                    findViewById<TextView>(R.id.circleTv).text = detailBean?.title
                    //标签
                    topicList.clear()
                    // Clears and refills the list the adapter already holds; a null topicDTOList
                    // leaves it empty.
                    detailBean?.topicDTOList?.let { topicList.addAll(it) }
                    tagAdapter?.notifyDataChanged()
                    //时间
                    findViewById<TextView>(R.id.timeTv).text =
                        DateFormatter.formatMonthDayTime(detailBean?.startTime) + " - " + DateFormatter.formatMonthDayTime(
                            detailBean?.endTime
                        )
                    //类型
                    when (detailBean?.typeId) {
                        // Type 1 shows threeLayout but sets none of its texts here.
                        1 -> {
                            findViewById<LinearLayout>(R.id.twoLayout).visibility = View.GONE
                            findViewById<LinearLayout>(R.id.threeLayout).visibility = View.VISIBLE
                        }
                        // Type 2 uses twoLayout with a per-item commission and the creativity
                        // count; if formatPrice returned 5.00 the first text would read ¥5.00/个.
                        2 -> {
                            findViewById<LinearLayout>(R.id.twoLayout).visibility = View.VISIBLE
                            findViewById<LinearLayout>(R.id.threeLayout).visibility = View.GONE
                            //佣金
                            findViewById<TextView>(R.id.twoOneTv).text =
                                "¥" + detailBean?.let { PriceFormatter.formatPrice(it.commission) } + "/个"
                            findViewById<TextView>(R.id.twoOneMsgTv).text = "佣金"
                            //创意数
                            findViewById<TextView>(R.id.twoTwoTv).text =
                                detailBean?.creativityTotal.toString() + "个"
                            findViewById<TextView>(R.id.twoTwoMsgTv).text = "创意数"
                        }
                        // Types 3 and 4 fill threeLayout the same way: per-order commission,
                        // scheme count and deadline in days, so deadLine 7 shows 7天.
                        3 -> {
                            findViewById<LinearLayout>(R.id.twoLayout).visibility = View.GONE
                            findViewById<LinearLayout>(R.id.threeLayout).visibility = View.VISIBLE
                            //佣金
                            findViewById<TextView>(R.id.threeOneTv).text =
                                "¥" + detailBean?.let { PriceFormatter.formatPrice(it.commission) } + "/单"
                            findViewById<TextView>(R.id.threeOneMsgTv).text = "佣金"
                            //方案数
                            findViewById<TextView>(R.id.threeTwoTv).text =
                                detailBean?.schemeTotal.toString() + "个"
                            findViewById<TextView>(R.id.threeTwoMsgTv).text = "方案数"
                            //工期
                            findViewById<TextView>(R.id.threeThreeTv).text =
                                detailBean?.deadLine.toString() + "天"
                            findViewById<TextView>(R.id.threeThreeMsgTv).text = "工期"
                        }
                        4 -> {
                            findViewById<LinearLayout>(R.id.twoLayout).visibility = View.GONE
                            findViewById<LinearLayout>(R.id.threeLayout).visibility = View.VISIBLE
                            //佣金
                            findViewById<TextView>(R.id.threeOneTv).text =
                                "¥" + detailBean?.let { PriceFormatter.formatPrice(it.commission) } + "/单"
                            findViewById<TextView>(R.id.threeOneMsgTv).text = "佣金"
                            //方案数
                            findViewById<TextView>(R.id.threeTwoTv).text =
                                detailBean?.schemeTotal.toString() + "个"
                            findViewById<TextView>(R.id.threeTwoMsgTv).text = "方案数"
                            //工期
                            findViewById<TextView>(R.id.threeThreeTv).text =
                                detailBean?.deadLine.toString() + "天"
                            findViewById<TextView>(R.id.threeThreeMsgTv).text = "工期"
                        }
                    }

                    //方案状态
                    when (detailBean?.acceptState) {
                        "NOT_DEAL_WITH" -> {
                            //未上传
                            findViewById<LinearLayout>(R.id.notUploadedLayout).visibility =
                                View.VISIBLE
                            // NOT_DEAL_WITH shows the upload area; the two accounting states hide
                            // it and show the stored planImage instead.
                            findViewById<LinearLayout>(R.id.uploadedLayout).visibility = View.GONE
                        }
                        "NOT_ACCOUNTING" -> {
                            findViewById<LinearLayout>(R.id.notUploadedLayout).visibility =
                                View.GONE
                            findViewById<LinearLayout>(R.id.uploadedLayout).visibility = View.VISIBLE
                            // 加载图片
                            GlideImageLoader.loadImage(
                                mContext,
                                detailBean?.planImage,
                                findViewById<ShapeableImageView>(R.id.uploadedIv)
                            )
                            // The count text is fixed at one order, because this screen covers a
                            // single accepted order.
                            findViewById<TextView>(R.id.numTv).text = "待核算1单"
                            findViewById<TextView>(R.id.priceTv).text =
                                "待核算金额" + detailBean?.notAccountingMoney + "元"
                        }
                        "ALREADY_ACCOUNTING" -> {
                            findViewById<LinearLayout>(R.id.notUploadedLayout).visibility =
                                View.GONE
                            findViewById<LinearLayout>(R.id.uploadedLayout).visibility = View.VISIBLE
                            // 加载图片
                            GlideImageLoader.loadImage(
                                mContext,
                                detailBean?.planImage,
                                findViewById<ShapeableImageView>(R.id.uploadedIv)
                            )
                            findViewById<TextView>(R.id.numTv).text = "已完成1单"
                            findViewById<TextView>(R.id.priceTv).text = "已核算佣金" + detailBean?.notAccountingMoney + "元"

                        }
                    }

                    //活动状态
                    when (detailBean?.state) {
                        "END" -> {
                            // This block runs after the accept-state block, so for an ended
                            // activity with no planImage it hides both layouts shown there and
                            // leaves only noDataLayout.
                            findViewById<TextView>(R.id.typeTv).text = "已结束"
                            findViewById<ImageView>(R.id.typeIv).setImageResource(2131624385)
                            if (TextUtils.isEmpty(detailBean?.planImage)) {
                                findViewById<LinearLayout>(R.id.notUploadedLayout).visibility = View.GONE
                                findViewById<LinearLayout>(R.id.uploadedLayout).visibility = View.GONE
                                findViewById<LinearLayout>(R.id.noDataLayout)?.visibility = View.VISIBLE
                            }
                        }
                        "ONGOING", "NO_START" -> {
                            // ONGOING and NO_START share the same label and icon.
                            findViewById<TextView>(R.id.typeTv).text = "进行中"
                            findViewById<ImageView>(R.id.typeIv).setImageResource(2131624100)
                        }
                    }

                }

                override fun onError(response: Response<BaseResponse<CanPlayOrderDetailBean>>) {
                    // On failure only the error is reported; views keep whatever they showed
                    // before.
                    ErrorBackUtil.onErrorMsg(response)
                }

            })
    }


    /**
     * 加入群聊
     */
    private fun joinGroup() {
        // A logged-in user id is required; without one, login opens and nothing else happens.
        if (TextUtils.isEmpty(mSp.userId)) {
            LoginNavigator.startLogin(mContext)
            return
        }
        ProgressDialogHelper.showProgress()
        V2TIMManager.getInstance()
            .joinGroup(detailBean?.groupChatId, null,object :V2TIMCallback{
                override fun onError(code: Int, desc: String?) {
                    ProgressDialogHelper.hideProgress()
                    LogUtils.e("====加群失败====$code$desc")
                    // After the progress is hidden, 10013 opens the chat just as success does,
                    // 6014 opens login, and any other code is only logged.
                    when (code) {
                        10013 -> {
                            //直接进入群聊
                            openGroupChat()
                        }
                        6014 -> {
                            LoginNavigator.startLogin(mContext)
                            //用户未登录
                        }
                    }
                }

                override fun onSuccess() {
                    ProgressDialogHelper.hideProgress()
                    LogUtils.e("====加群成功====")
                    openGroupChat()
                }

            })
    }

    /**
     * 跳转群聊
     */
    internal fun openGroupChat() {
        // Builds a ChatInfo of type 2 with the order's group id and its title as chat name, then
        // passes it to ChatActivity as the "chatInfo" extra.
        val chatInfo = ChatInfo()
        chatInfo.type = 2
        chatInfo.id = detailBean?.groupChatId
        chatInfo.chatName = detailBean?.title
        val intent = Intent(mContext, ChatActivity::class.java)
        intent.putExtra("chatInfo", chatInfo)
        startActivity(intent)

    }
}
