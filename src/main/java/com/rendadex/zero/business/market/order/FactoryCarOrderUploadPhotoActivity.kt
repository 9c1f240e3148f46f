/*
 * Lets a factory user pick images for an order and upload them to OSS storage, then sends the
 * stored addresses to the backend: at most one invoice image, or up to five delivery-car images.
 * Picked images go into localPaths, which the grid adapter shows. Pressing commit fetches
 * temporary OSS credentials. uploadPhoto then sends the paths one at a time, each success starting
 * the next, and appends each stored address to uploadedUrls. When the last upload finishes or any
 * upload fails, a message to the handler hides the progress dialog and either calls submitPhotos
 * or shows a network error. A successful submit posts an EventBus event and closes the screen.
 */
package com.rendadex.zero.business.market.order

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
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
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
import com.rendadex.zero.entity.FactoryUploadPhotoBean
import com.rendadex.zero.entity.MessageEvent
import com.rendadex.zero.entity.OSSBean
import com.rendadex.zero.entity.PicBean
import com.rendadex.zero.net.BaseResponse
import com.rendadex.zero.net.ErrorBackUtil
import com.rendadex.zero.net.JsonCallback
import com.rendadex.zero.net.OkGoUtil
import com.lzy.okgo.OkGo
import com.lzy.okgo.model.Response
import org.greenrobot.eventbus.EventBus
import app.dialog.ProgressDialogHelper
import app.factory.order.adapter.UploadPhotoAdapter
import app.util.GlideCacheEngine
import app.util.GlideImageEngine
import app.util.TimeUtils

/**
 * description: 购车发票、交车照片上传界面
 * 工厂供应
 */
class FactoryCarOrderUploadPhotoActivity : BaseAppCompatActivity() {

    companion object {
        /**
         * 启动
         */
        fun start(mContext: Context, orderNo: String?, uploadType: UploadType) {
            val intent = Intent(mContext, FactoryCarOrderUploadPhotoActivity::class.java)
            intent.putExtra("uploadType", uploadType)
            intent.putExtra("orderNo", orderNo)
            mContext.startActivity(intent)
        }
    }

    /**
     * 上传的类型，购车发票、交车照片
     */
    enum class UploadType {
        INVOICE, DELIVERY_CAR
    }

    private var orderNo: String? = null
    private var uploadType: UploadType = UploadType.INVOICE
    private var adapter: UploadPhotoAdapter? = null
    /**
     * Incremented at the start of uploadPhoto, so while an upload runs it already holds the index
     * of the next path to send, not the current one.
     */
    private var uploadIndex: Int = 0 //上传的照片索引
    /**
     * parseIntent sets this to 1 for INVOICE and 5 for DELIVERY_CAR; it caps both the adapter and
     * the picker.
     */
    private var maxCount = 1  //上传照片最多张数
    /**
     * parseIntent replaces this with the endpoint for the upload type; this starting value is kept
     * only when no type extra arrives.
     */
    private var uploadUrl: String =
        "https://api.example/api/host-factory/v1/hostFactoryCarOrder/detail/addAudit"
    /**
     * This is the same list handed to the adapter in setupRecycler; each change to it in this
     * class is followed by notifyDataSetChanged so the grid stays in step.
     */
    private var localPaths: MutableList<String> = mutableListOf()  //用于显示的本地地址
    /**
     * Filled in the same order as localPaths, because uploads run strictly one after another;
     * cleared before each upload round.
     */
    private var uploadedUrls: ArrayList<String> = arrayListOf() //上传到OSS的照片地址

    //OSS参数
    private var oss: OSS? = null
    /**
     * Both are set in the token request's success callback; uploadPhoto dereferences them with !!,
     * so it may only run after that callback.
     */
    private var ossBean: OSSBean? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_factory_upload_info)
        localPaths.clear()
        initListener()
        // parseIntent must run before setupTitle, initView and setupRecycler, because they read
        // the uploadType and maxCount that it sets.
        parseIntent()
        setupTitle()
        initView()
        setupRecycler()
    }

    private fun initView() {
        findViewById<TextView>(R.id.tv_factory_upload_max).text = "(最多可传${maxCount}张)"
    }

    @SuppressLint("HandlerLeak")
    private val handler = object : Handler() {
        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            ProgressDialogHelper.hideProgress()
            when (msg.what) {
                1 -> {
                    submitPhotos()
                }
                2 -> {
                    ToastUtils.showLong("网络连接异常")
                }
            }
        }
    }

    /**
     * 初始化监听
     */
    private fun initListener() {
        setOnClickListener(findViewById<TextView>(R.id.tv_factory_upload_commit))
    }

    /**
     * 解析Intent
     */
    private fun parseIntent() {
        // If the type extra is missing, the defaults stay: INVOICE, one image and the audit
        // endpoint.
        intent.getSerializableExtra("uploadType")?.apply {
            (this as UploadType).run {
                uploadType = this
                if (uploadType == UploadType.INVOICE) {
                    uploadUrl =
                        "https://api.example/api/host-factory/v1/hostFactoryCarOrder/detail/addAudit"
                    maxCount = 1
                } else if (uploadType == UploadType.DELIVERY_CAR) {
                    maxCount = 5
                    uploadUrl =
                        "https://api.example/api/host-factory/v1/hostFactoryCarOrder/detail/addPhoto"
                }
            }
        }
        intent.getStringExtra("orderNo")?.apply { orderNo = this }
    }

    /**
     * 设置标题
     */
    private fun setupTitle() {
        toolbar?.setTitleName(if (uploadType == UploadType.INVOICE) "购车发票" else "交车图片")
        findViewById<TextView>(R.id.tv_tv_factory_upload_tips).text =
            if (uploadType == UploadType.INVOICE) "上传购车发票" else "上传交车照片"
    }

    /**
     * 设置RecyclerView
     */
    private fun setupRecycler() {
        val rcvUploadPhoto = findViewById<RecyclerView>(R.id.rcv_upload_photo_data)
        rcvUploadPhoto.layoutManager = GridLayoutManager(mContext, 3)
        adapter = UploadPhotoAdapter(
            mContext,
            localPaths,
            maxCount,
            object : UploadPhotoAdapter.UploadPhotoClickListener {
                override fun onAddClick() {
                    openGallery()
                }

                // Tapping a shown photo removes it from the list; it does not preview it.
                override fun onPhotoClick(position: Int) {
                    localPaths.removeAt(position)
                    adapter?.notifyDataSetChanged()
                }
            })
        rcvUploadPhoto.adapter = adapter
    }

    /**
     * 打开相册
     */
    private fun openGallery() {
        // 华为 Android 10 设备额外设置缓存加载回调，并关闭 Android Q 路径转换
        if ("huawei".equals(Build.MANUFACTURER, true) && Build.VERSION.SDK_INT == 29) {
            PictureSelector.create(this)
                .openGallery(PictureMimeType.ofImage()) // 全部.PictureMimeType.ofAll()、图片.ofImage()、视频.ofVideo()、音频.ofAudio()
                .imageEngine(GlideImageEngine.getInstance())
                .isPageStrategy(true, true)
                .loadCacheResourcesCallback(GlideCacheEngine.getInstance()) //预加载图片
                .isCamera(false) // 是否显示拍照按钮
                .isCompress(true)//是否压缩
                .minimumCompressSize(100)// 小于100kb的图片不压缩
                .isPreviewImage(true) //是否可预览图片
                .theme(R.style.picture_QQ_style)//主题样式设置
                .maxSelectNum(maxCount - localPaths.size) // 最大图片选择数量
                .imageSpanCount(3)// 每行显示个数
                .isAndroidQTransform(false)// 存活或恢复时是否需要拷贝沙盒内部private/<package_name>
                .forResult(PictureConfig.CHOOSE_REQUEST)
        } else {
            PictureSelector.create(this)
                .openGallery(PictureMimeType.ofImage()) // 全部.PictureMimeType.ofAll()、图片.ofImage()、视频.ofVideo()、音频.ofAudio()
                .imageEngine(GlideImageEngine.getInstance())
                .isPageStrategy(true, true)
                .isCamera(false) // 是否显示拍照按钮
                .isCompress(true)//是否压缩
                .minimumCompressSize(100)// 小于100kb的图片不压缩
                .isPreviewImage(true) //是否可预览图片
                .theme(R.style.picture_QQ_style)//主题样式设置
                .maxSelectNum(maxCount - localPaths.size) // 最大图片选择数量
                .imageSpanCount(3)// 每行显示个数
                .forResult(PictureConfig.CHOOSE_REQUEST)
        }
    }

    /**
     * 图片选择结果
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only picker results that the user confirmed are handled; new paths are appended after
        // any already in the list.
        if (resultCode == RESULT_OK && requestCode == PictureConfig.CHOOSE_REQUEST) {
            // 图片选择
            for (media in PictureSelector.obtainMultipleResult(data)) {
                val pic = PicBean()
                pic.name = media.fileName
                // Example: on Android 10 or later, with compressPath empty and androidQToPath set,
                // the sandbox copy is used. In every other case the compressed path wins, falling
                // back to the original path.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q && TextUtils.isEmpty(media.compressPath) && !TextUtils.isEmpty(media.androidQToPath)) {
                    pic.path = media.androidQToPath
                } else {
                    pic.path =
                        if (TextUtils.isEmpty(media.compressPath)) media.path else media.compressPath
                }
                localPaths.add(pic.path)
            }
            adapter?.notifyDataSetChanged()
        }
    }

    /**
     * 点击监听
     */
    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.tv_factory_upload_commit -> {
                //上传照片
                if (localPaths.isNotEmpty()) requestUploadToken()
            }
        }
    }

    /**
     * 请求到阿里云OSS
     */
    private fun requestUploadToken() {
        // The dialog stays up until a token error or the handler hides it, so it covers the whole
        // upload chain.
        ProgressDialogHelper.showProgress()
        OkGo.get("https://api.example/api/file/v1/oss/upload-token?businessCode=zero")
            .execute(object : JsonCallback<BaseResponse<OSSBean>>() {
                override fun onError(response: Response<BaseResponse<OSSBean>>) {
                    ProgressDialogHelper.hideProgress()
                    ErrorBackUtil.onErrorMsg(response)
                }

                override fun onSuccess(response: Response<BaseResponse<OSSBean>>) {
                    ossBean = response.body().data
                    val stsTokenCredentialProvider = OSSStsTokenCredentialProvider(
                        ossBean?.accessKeyId,
                        ossBean?.accessKeySecret,
                        ossBean?.securityToken
                    )
                    val conf = ClientConfiguration()
                    // 连接超时
                    conf.connectionTimeout = 15 * 1000
                    // socket超时
                    conf.socketTimeout = 15 * 1000
                    // 最大并发请求数
                    conf.maxConcurrentRequest = 10
                    // 失败后最大重试次数
                    conf.maxErrorRetry = 2
                    oss = OSSClient(
                        ZeroAppliction.getInstance().context,
                        ossBean?.endpoint,
                        stsTokenCredentialProvider,
                        conf
                    )
                    // Resetting here means a commit after a failed round starts again from the
                    // first path and uploads every image again.
                    uploadedUrls.clear()
                    uploadIndex = 0
                    // localPaths[0] exists because onClick starts this request only when the list
                    // is non-empty.
                    uploadPhoto(localPaths[0])
                }
            })
    }

    /**
     * 图片文件上传
     */
    private fun uploadPhoto(path: String) {
        // Trace with 3 paths: sending path 0 sets the index to 1; on success 1 <= 2, so path 1
        // goes and the index becomes 2; then path 2 goes and the index becomes 3. On that success
        // 3 <= 2 is false, so message 1 is sent.
        uploadIndex += 1
        //如果是url，直接下一张照片
        if (path.contains("https://cdn.example/")) {
            uploadedUrls.add(path)
            if (uploadIndex <= localPaths.size - 1) uploadPhoto(localPaths[uploadIndex]) else {
                val message = Message() // 创建消息对象
                message.what = 1 // 消息类型
                handler.sendMessage(message) // 发送消息
            }
            return
        }
        // 构造上传请求。
        val objectKey =
            "${ossBean!!.dir}/${TimeUtils.getTodayDate()}/${System.currentTimeMillis()}.png"
        val put = PutObjectRequest(ossBean!!.bucketName, objectKey, path)
        put.progressCallback = UploadProgressCallback
        oss!!.asyncPutObject(put, object : OSSCompletedCallback<PutObjectRequest?, PutObjectResult> {
            override fun onSuccess(request: PutObjectRequest?, result: PutObjectResult) {
                Log.d("PutObject", "UploadSuccess")
                Log.d("ETag", result.eTag)
                Log.d("RequestId", result.requestId)
                // The public address is the CDN prefix plus the same key that was written.
                uploadedUrls.add("https://cdn.example/" + objectKey)
                if (uploadIndex <= localPaths.size - 1) uploadPhoto(localPaths[uploadIndex]) else {
                    val message = Message() // 创建消息对象
                    message.what = 1 // 消息类型
                    handler.sendMessage(message) // 发送消息
                }
            }

            override fun onFailure(
                request: PutObjectRequest?,
                clientExcepion: ClientException?,
                serviceException: ServiceException?
            ) {
                // A failure ends the chain: later paths are not sent, and uploadedUrls stays
                // partial until the next commit clears it.
                val message = Message() // 创建消息对象
                message.what = 2 // 消息类型
                handler.sendMessage(message) // 发送消息
                // 请求异常
                clientExcepion?.printStackTrace()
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
     * 提交照片
     */
    private fun submitPhotos() {
        // If orderNo is null, nothing is sent; the dialog is already hidden and the screen stays
        // open.
        val uploadPhotoBean = FactoryUploadPhotoBean()
        orderNo?.apply {
            //提交到后台
            uploadPhotoBean.carPhoto = uploadedUrls
            uploadPhotoBean.orderNo = this
            //提交到后台
            val request = OkGoUtil.post(uploadUrl)
            request.upJson(JSON.toJSONString(uploadPhotoBean))
            request.execute(object : JsonCallback<BaseResponse<Boolean?>>() {
                // On error the screen stays open; pressing commit again fetches new credentials
                // and uploads every image again.
                override fun onError(response: Response<BaseResponse<Boolean?>>) {
                    ErrorBackUtil.onErrorMsg(response)
                }

                override fun onSuccess(response: Response<BaseResponse<Boolean?>>) {
                    // Posts an event under this name to any subscriber before closing the screen.
                    EventBus.getDefault().post(MessageEvent("com.rendadex.zero.send_upload_success"))
                    finish()
                }
            })
        }
    }
}
