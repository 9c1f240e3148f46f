/*
 * Lets the user pick a place on an AMap map and send it as a chat location message. A one-shot
 * device fix centres the camera. Each finished camera move stores the new centre in centerPoint,
 * may bounce the fixed centre marker and reverse-geocode, and runs a POI search whose results fill
 * the list adapter through the shared poiList. Tapping a list item moves the camera and sets
 * itemSelected so that move skips the searches. The send button captures the map, writes a PNG,
 * fetches an upload token and uploads the file to OSS. The handler then posts a MessageEvent with
 * the image URL and the selected POI or centre coordinates, and closes the activity.
 */
package com.rendadex.zero.business.ixlelix.friend

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.Point
import android.os.Bundle
import android.os.Handler
import android.os.Message
import android.util.Log
import android.view.KeyEvent
import android.view.View
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.Toast

import androidx.appcompat.app.ActionBar
import androidx.recyclerview.widget.LinearLayoutManager

import com.alibaba.sdk.android.oss.ClientConfiguration
import com.alibaba.sdk.android.oss.ClientException
import com.alibaba.sdk.android.oss.OSS
import com.alibaba.sdk.android.oss.OSSClient
import com.alibaba.sdk.android.oss.ServiceException
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback
import com.alibaba.sdk.android.oss.common.auth.OSSStsTokenCredentialProvider
import com.alibaba.sdk.android.oss.model.PutObjectRequest
import com.alibaba.sdk.android.oss.model.PutObjectResult
import com.amap.api.location.AMapLocation
import com.amap.api.location.AMapLocationClient
import com.amap.api.location.AMapLocationClientOption
import com.amap.api.location.AMapLocationListener
import com.amap.api.maps.AMap
import com.amap.api.maps.CameraUpdateFactory
import com.amap.api.maps.LocationSource
import com.amap.api.maps.model.BitmapDescriptorFactory
import com.amap.api.maps.model.CameraPosition
import com.amap.api.maps.model.LatLng
import com.amap.api.maps.model.Marker
import com.amap.api.maps.model.MarkerOptions
import com.amap.api.maps.model.MyLocationStyle
import com.amap.api.maps.model.animation.TranslateAnimation
import com.amap.api.services.core.LatLonPoint
import com.amap.api.services.core.PoiItem
import com.amap.api.services.geocoder.GeocodeResult
import com.amap.api.services.geocoder.GeocodeSearch
import com.amap.api.services.geocoder.RegeocodeQuery
import com.amap.api.services.geocoder.RegeocodeResult
import com.amap.api.services.poisearch.PoiResult
import com.amap.api.services.poisearch.PoiSearch
import com.blankj.utilcode.util.ToastUtils
import com.lzy.okgo.OkGo
import com.lzy.okgo.model.Response
import com.rendadex.zero.R
import com.rendadex.zero.app.ZeroAppliction
import com.rendadex.zero.base.BaseAppCompatActivity
import com.rendadex.zero.entity.ChatMapMessage
import com.rendadex.zero.entity.MessageEvent
import com.rendadex.zero.entity.OSSBean
import com.rendadex.zero.entity.chat.LocationData
import com.rendadex.zero.net.BaseResponse
import com.rendadex.zero.net.ErrorBackUtil
import com.rendadex.zero.net.JsonCallback
import com.rendadex.zero.view.CustomBar

import app.friend.chat.adapter.PoiAddressAdapter
import app.dialog.ProgressDialogHelper
import app.util.SoftInputHelper
import app.util.TimeUtils

import kotlinx.android.synthetic.main.activity_friend_location_more.*

import org.greenrobot.eventbus.EventBus

import java.io.FileNotFoundException
import java.io.FileOutputStream
import java.io.IOException
import java.text.SimpleDateFormat
import java.util.Date

/**
 * Implements the location source, location listener, geocode and POI search callbacks itself, so
 * this activity is registered as each listener in setupMap, activate, searchPoi and initListener.
 */
class FriendLocationActivity : BaseAppCompatActivity(),
    LocationSource,
    AMapLocationListener,
    GeocodeSearch.OnGeocodeSearchListener,
    PoiSearch.OnPoiSearchListener {

    private lateinit var aMap: AMap
    private var locationChangedListener: LocationSource.OnLocationChangedListener? = null
    /**
     * Latitude and longitude of the current map centre, set by the location fix and by every
     * finished camera move; used as the search centre and as the fallback coordinate when sending.
     */
    private var centerPoint:LatLonPoint? = null
    private var locationClient: AMapLocationClient? = null
    private var locationOption: AMapLocationClientOption? = null
    /**
     * True between a list tap and the camera move that tap causes; onCameraChangeFinish reads it
     * to skip the searches for that move and then clears it.
     */
    private var itemSelected: Boolean = false
    /**
     * Set by searchPoi and cleared by a location fix or a finished camera move; while true, a
     * finished camera move skips the nearby geocode and the marker bounce.
     */
    private var searching: Boolean = false
    /**
     * Holds the GeocodeSearch client created in initListener, which searchNearby uses for reverse
     * geocoding.
     */
    private var poiSearch: GeocodeSearch? = null
    private var centerMarker: Marker? = null
    /**
     * Query of the most recent POI search; onPoiSearched compares results against it to ignore
     * answers to older searches.
     */
    private var poiQuery: PoiSearch.Query? = null

    private var poiAdapter: PoiAddressAdapter? = null
    private var keyword: String? = null
    private var locationData: LocationData? = null
    private var selectedPoi: PoiItem? = null
    private var ossBean: OSSBean? = null
    private var ossClient: OSS? = null
    private var imageUrl: String? = null
    /**
     * Shared by reference with PoiAddressAdapter, so it is cleared and refilled in place rather
     * than replaced.
     */
    private var poiList = ArrayList<PoiItem>()

    @SuppressLint("HandlerLeak")
    private val handler = object : Handler() {
        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            // Hidden first in both cases, closing the dialog that uploadToOss opened.
            ProgressDialogHelper.hideProgress()
            when (msg.what) {
                1 -> {
                    val mapMessage = ChatMapMessage()
                    mapMessage.path = imageUrl
                    mapMessage.name = selectedPoi?.title
                    mapMessage.address = selectedPoi?.snippet
                    (selectedPoi?.latLonPoint ?: centerPoint)?.let {
                        mapMessage.lat = it.latitude
                        mapMessage.lng = it.longitude
                    }
                    // Posts on the default EventBus under the "com.send_map" tag, then closes this
                    // screen.
                    EventBus.getDefault().post(MessageEvent("com.send_map", mapMessage))
                    finish()
                }
                2 -> {
                    ToastUtils.showLong("网络连接异常")
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_friend_location_more)
        // MapView needs the activity's lifecycle calls; this and the overrides below forward
        // onCreate, onResume, onPause, onSaveInstanceState and onDestroy.
        mapView.onCreate(savedInstanceState)
        aMap = mapView.map
        setupMap()
        initListener()
        SoftInputHelper().attach(cons_content, this)
    }

    override fun setCustomToolbar(toolBar: CustomBar?, actionBar: ActionBar?) {
        toolBar?.setTitleName("地址")
        // The right button's click reaches onClick with id default_right_btn, which starts the
        // capture and upload.
        setRightBtn("发送", R.color.color_primary)
    }

    private fun onAddressResolved() {
    }

    /**
     * Acts on a fix only while the map's location source is active. On success it passes the fix
     * to the map's location dot, stores it as centerPoint, zooms to level 16 and clears the search
     * box; that camera move then reaches onCameraChangeFinish.
     */
    override fun onLocationChanged(location: AMapLocation?) {
        if (locationChangedListener != null && location != null) {
            if (location.errorCode == 0) {
                locationChangedListener?.onLocationChanged(location)
                val latLng = LatLng(location.latitude, location.longitude)
                centerPoint = LatLonPoint(latLng.latitude, latLng.longitude)
                aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(latLng, 16f))
                searching = false
                et_friend_location_input.setText("")
                LocationData(location.latitude, location.longitude, location.address, "")
            } else {
                ToastUtils.showLong("定位失败," + location.errorCode + ": " + location.errorInfo)
            }
        }
    }

    /**
     * 激活定位
     */
    override fun activate(listener: LocationSource.OnLocationChangedListener?) {
        // Called by the map when location display is turned on. The client is built only when none
        // exists, so a repeat call just swaps the listener; setOnceLocation(true) makes it deliver
        // a single fix.
        locationChangedListener = listener
        if (locationClient == null) {
            locationClient = AMapLocationClient(this)
            locationOption = AMapLocationClientOption()
            //设置定位监听
            locationClient?.setLocationListener(this)
            //单次定位，高精度定位模式
            locationOption?.setOnceLocation(true)
            locationOption?.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy)
            //设置定位参数
            locationClient?.setLocationOption(locationOption)
            locationClient?.startLocation()
        }
    }

    /**
     * 停止定位
     */
    override fun deactivate() {
        // Stops and releases the client and nulls it, so the next activate builds a new one.
        locationChangedListener = null
        locationClient?.stopLocation()
        locationClient?.onDestroy()
        locationClient = null
    }

    /**
     * 逆地址搜索
     */
    override fun onRegeocodeSearched(result: RegeocodeResult?, rCode: Int) {
        // 1000 表示成功
        if (rCode == 1000) {
            // The resolved address is only checked for presence; nothing from it is passed to
            // onAddressResolved.
            if (result != null && result.regeocodeAddress != null && result.regeocodeAddress.formatAddress != null) {
                onAddressResolved()
            }
        } else {
            // Any code other than 1000 is shown to the user as a short toast.
            Toast.makeText(this, "error code is " + rCode, Toast.LENGTH_SHORT).show()
        }
    }

    private fun addCenterMarker() {
        // Converts the camera target to screen pixels; the marker is pinned to that pixel, so it
        // stays at the screen centre while the map pans underneath it.
        val screenPosition = aMap.projection.toScreenLocation(aMap.cameraPosition.target)
        val bitmapDescriptor =
            BitmapDescriptorFactory.fromResource(R.drawable.ic_map_address_marker)
        centerMarker = aMap.addMarker(MarkerOptions().anchor(0.5f, 0.5f).icon(bitmapDescriptor))
        centerMarker?.setPositionByPixels(screenPosition.x, screenPosition.y)
        // A z index of 1 draws it above markers at the default level.
        centerMarker?.setZIndex(1f);
    }

    private fun dipToPx(context: Context, dipValue: Float): Int {
        val scale = context.resources.displayMetrics.density
        // Adding 0.5 before truncating rounds to the nearest pixel: 125 dp at density 2.0 gives
        // 250.5 and becomes 250; at density 2.75 it gives 344.25 and becomes 344.
        return (dipValue * scale + 0.5f).toInt()
    }

    /**
     * Reverse-geocodes centerPoint within a 200 metre radius; the answer arrives in
     * onRegeocodeSearched. Nothing happens until a centre is known or while the geocode client is
     * null.
     */
    private fun searchNearby() {
        et_friend_location_input.setText("")
        val position = centerPoint
        if (position != null){
            val query = RegeocodeQuery(position,200f,"autonavi")
            poiSearch?.getFromLocationAsyn(query)
        }
    }

    private fun captureMapScreenshot() {
        // The map renders the screenshot asynchronously; the two-argument callback receives the
        // bitmap and a status that the code treats as nonzero when rendering had finished.
        aMap.getMapScreenShot(object : AMap.OnMapScreenShotListener {
            @SuppressLint("SimpleDateFormat")
            override fun onMapScreenShot(bitmap: Bitmap?, status: Int) {
                val format = SimpleDateFormat("yyyyMMddHHmmss")
                if (bitmap == null) {
                    return
                }
                try {
                    var path: String? = ""
                    // The path is built inline and copied into path by also, so the same string
                    // reaches uploadToOss. The name is zero_ plus the current time to the second,
                    // then .png, so two captures in the same second share one file.
                    val fos = FileOutputStream(
                        (mContext.filesDir.path + "/zero_"
                                + format.format(Date()) + ".png")
                            .also { path = it }
                    )
                    // b reports whether encoding succeeded; PNG is lossless, so the quality value
                    // of 100 has no effect.
                    val b = bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos)
                    try {
                        fos.flush()
                    } catch (e: IOException) {
                        e.printStackTrace()
                    }
                    try {
                        fos.close()
                    } catch (e: IOException) {
                        e.printStackTrace()
                    }
                    val buffer = StringBuffer()
                    // The upload starts only when the bitmap was written; if encoding failed,
                    // nothing further happens and no progress dialog is shown.
                    if (b) {
                        buffer.append("截屏成功 ")
                        uploadToOss(path)
                    } else {
                        buffer.append("截屏失败 ")
                    }
                    if (status != 0) {
                        buffer.append("地图渲染完成，截屏无网格")
                    } else {
                        buffer.append("地图未渲染完成，截屏有网格")
                    }
                } catch (e: FileNotFoundException) {
                    e.printStackTrace()
                }
            }

            override fun onMapScreenShot(bitmap: Bitmap?) {}
        })
    }


    /**
     * OSS上传
     */
    private fun uploadToOss(filePath: String?) {
        // Each send fetches fresh temporary credentials and builds a new OSS client from them. On
        // a token error the dialog is hidden here; otherwise the handler hides it after the
        // upload.
        ProgressDialogHelper.showProgress()
        val url = "https://api.example/api/file/v1/oss/upload-token?businessCode=zero"
        OkGo.get(url)
            .execute(object : JsonCallback<BaseResponse<OSSBean>>() {
                override fun onError(response: Response<BaseResponse<OSSBean>>) {
                    ProgressDialogHelper.hideProgress()
                    ErrorBackUtil.onErrorMsg(response)
                }

                override fun onSuccess(response: Response<BaseResponse<OSSBean>>) {
                    ossBean = response.body().data
                    // 初始化OSS客户端
                    val credentialProvider = OSSStsTokenCredentialProvider(ossBean?.accessKeyId, ossBean?.accessKeySecret, ossBean?.securityToken)
                    val conf = ClientConfiguration()
                    // 15 second connect and socket timeouts, up to 10 concurrent requests and 2
                    // retries per failed request.
                    conf.connectionTimeout = 15 * 1000
                    conf.socketTimeout = 15 * 1000
                    conf.maxConcurrentRequest = 10
                    conf.maxErrorRetry = 2
                    ossClient = OSSClient(
                        ZeroAppliction.getInstance().context,
                        ossBean?.endpoint,
                        credentialProvider,
                        conf
                    )
                    // The upload starts only after the client exists, because uploadMapCoverFile
                    // reads both ossClient and ossBean.
                    filePath?.let { uploadMapCoverFile(filePath = it) }
                }
            })
    }

    /**
     * 地图截屏上传文件
     */
    private fun uploadMapCoverFile(filePath:String) {
        val todayDate = TimeUtils.getTodayDate()
        val object_id = "mapCover"
        // The key joins the token's dir, the fixed mapCover folder, today's date and the current
        // millisecond, as dir/mapCover/date/millis, so repeated sends get different keys.
        val key = "${ossBean?.dir}/${object_id}/${todayDate}/${System.currentTimeMillis()}"

        val put = PutObjectRequest(ossBean?.bucketName, key, filePath)
        // The OSS callbacks run off the main thread, so results go through handler instead of
        // touching the UI directly.
        ossClient?.asyncPutObject(put, object : OSSCompletedCallback<PutObjectRequest, PutObjectResult> {
            override fun onSuccess(request: PutObjectRequest?, result: PutObjectResult) {
                Log.d("PutObject", "UploadSuccess")
                Log.d("ETag", result.eTag)
                Log.d("RequestId", result.requestId)
                // The download URL is the fixed host followed by the same key, and the handler
                // reads it when building the message.
                imageUrl = "https://oss.example/${key}" //图片下载地址
                val msg = Message()
                msg.what = 1
                handler.sendMessage(msg)
            }

            override fun onFailure(
                request: PutObjectRequest?, clientException: ClientException?,
                serviceException: ServiceException?
            ) {
                // what 2 makes the handler hide the dialog and show a network error toast; the
                // activity stays open.
                val msg = Message()
                msg.what = 2
                handler.sendMessage(msg)
                // 请求异常
                clientException?.printStackTrace()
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
     * POI搜索
     */
    private fun searchPoi(keyword: String) {
        // Starts a keyword POI search around centerPoint; results come back in onPoiSearched. An
        // empty keyword is passed as is, as onCameraChangeFinish does.
        showKeyboard(et_friend_location_input)
        searching = true
        this.keyword = keyword
        poiList.clear()
        poiQuery = PoiSearch.Query(
            this.keyword,
            "010000|020000|030000|050000|060000|070000|080000|090000|100000|110000|120000|130000|140000|150000|160000|170000|180000|190000",
            ""
        )
        // Requests the first page of up to 20 results, sorted by distance.
        poiQuery?.setDistanceSort(true)
        poiQuery?.pageSize = 20
        poiQuery?.pageNum = 0
        val poiSearch = PoiSearch(this, poiQuery)
        poiSearch.setOnPoiSearchListener(this)
        val position = centerPoint
        if (position != null) {
            // Recentring can finish a camera move; searching is already true, so that move skips
            // the nearby geocode and the marker bounce.
            aMap.moveCamera(CameraUpdateFactory.newLatLng(LatLng(position.latitude, position.longitude)))
            // Limits results to 20000 metres around the centre, with the true flag asking for
            // distance order.
            poiSearch.bound = PoiSearch.SearchBound(position, 20000, true)
        }
        poiSearch.searchPOIAsyn()
    }

    /**
     * 查询回调
     */
    override fun onPoiSearched(result: PoiResult?, rCode: Int) {
        // 1000 表示成功
        if (rCode == 1000) {
            if (result != null && result.query != null) {
                // A reference comparison drops answers to a query that a newer searchPoi call has
                // replaced.
                if (result.query == poiQuery) {
                    val poiItems = result.pois
                    if (poiItems!!.size > 0) {
                        // Only a non-empty list reaches showPoiResults, which indexes element 0.
                        showPoiResults(poiItems)
                    } else {
                        Toast.makeText(this, "无搜索结果", Toast.LENGTH_SHORT).show()
                    }
                }
            } else {
                Toast.makeText(this, "无搜索结果", Toast.LENGTH_SHORT).show()
            }
        }
    }

    /**
     * Refills the shared list and preselects the first result, which is the nearest under the
     * distance sort, so sending without a tap uses it.
     */
    private fun showPoiResults(poiItems: List<PoiItem>) {
        poiList.clear()
        poiList.addAll(poiItems)
        selectedPoi = poiList[0]
        poiAdapter?.selectedItem = selectedPoi
        poiAdapter?.notifyDataSetChanged()
    }

    /**
     * 键盘展示
     */
    private fun showKeyboard(view:View){
        val inputMethodManager = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        inputMethodManager.showSoftInput(view, InputMethodManager.SHOW_FORCED)
        //隐藏软键盘
        inputMethodManager.hideSoftInputFromWindow(view.windowToken, 0)
    }

    /**
     * 初始化地图
     */
    private fun setupMap() {
        //初始化定位蓝点样式类
        val myLocationStyle = MyLocationStyle()
        myLocationStyle.myLocationIcon(BitmapDescriptorFactory.fromResource(R.drawable.ic_map_marker))
        myLocationStyle.anchor(0.5f, 0.5f)
        //定位一次，并将视角移动到定位点
        myLocationStyle.myLocationType(1)
        myLocationStyle.strokeColor(Color.TRANSPARENT)// 设置圆形的边框颜色
        // Alpha 0 makes the accuracy circle fill fully transparent.
        myLocationStyle.radiusFillColor(Color.argb(0, 0, 0, 0))// 设置圆形的填充颜色
        myLocationStyle.strokeWidth(1f)// 设置圆形的边框粗细
        aMap.myLocationStyle = myLocationStyle
        //设置定位资源
        aMap.setLocationSource(this)
        //关闭缩放按钮
        aMap.uiSettings.isZoomControlsEnabled = false
        // 设置定位按钮是否显示 关闭则设置false
        aMap.uiSettings.isMyLocationButtonEnabled = true
        // 是否允许显示定位蓝点。
        aMap.isMyLocationEnabled = true
        // 地图滑动监听
        aMap.setOnCameraChangeListener(object : AMap.OnCameraChangeListener {
            override fun onCameraChange(cameraPosition: CameraPosition) { }
            // Runs after every finished camera move, whether from a drag, a location fix or
            // moveCamera. With both flags false it geocodes, bounces the marker, stores the new
            // centre, clears searching and runs searchPoi(""), which leaves searching true for the
            // next move. After a list tap, itemSelected is true, so only centerPoint is updated
            // and the flag is cleared.
            override fun onCameraChangeFinish(cameraPosition: CameraPosition) {
                if (!itemSelected && !searching){
                    searchNearby()
                    bounceCenterMarker()
                }
                val target = cameraPosition.target
                centerPoint = LatLonPoint(target.latitude, target.longitude)
                searching = false
                if (!itemSelected){
                    searchPoi("")
                }
                itemSelected = false
            }
        })
        // Adds the centre marker once the map has loaded; until then centerMarker is null and
        // bounceCenterMarker does nothing.
        aMap.setOnMapLoadedListener {
            addCenterMarker()
        }
    }

    /**
     * 中心marker位移动画
     */
    private fun bounceCenterMarker() {
        // Lifts the centre marker 125 dp up the screen and drops it back over 600 ms.
        val mCenterMarker = centerMarker
        if (mCenterMarker != null) {
            val mMapLocation = mCenterMarker.position
            val p: Point = aMap.projection.toScreenLocation(mMapLocation)
            p.y = p.y - dipToPx(this, 125f)
            // Converts the raised pixel back to a map coordinate, because TranslateAnimation moves
            // a marker to a LatLng.
            val latLng: LatLng = aMap.projection.fromScreenLocation(p)
            val animation = TranslateAnimation(latLng)
            // 先上移到目标点，再回落
            animation.setInterpolator { input ->
                if (input <= 0.5f) input * 2 else (1 - input) * 2
            }
            animation.setDuration(600)
            mCenterMarker.setAnimation(animation)
            mCenterMarker.startAnimation()
        }
    }

    /**
     * 监听
     */
    private fun initListener() {
        rv_friend_location_data.layoutManager = LinearLayoutManager(mContext)
        // The adapter shares poiList, so the position passed to onPoiSelected indexes poiList
        // directly.
        poiAdapter = PoiAddressAdapter(mContext, poiList, null, object :PoiAddressAdapter.PoiSelectListener{
            override fun onPoiSelected(position: Int) {
                selectedPoi = poiList[position]
                // A LatLng is built only when the POI has a point; otherwise it is null.
                val latLng = if (selectedPoi != null && selectedPoi?.latLonPoint != null && selectedPoi?.latLonPoint?.latitude != null &&  selectedPoi?.latLonPoint?.longitude != null) {
                    LatLng(
                        selectedPoi!!.latLonPoint.latitude,
                        selectedPoi?.latLonPoint!!.longitude
                    )
                } else{
                    null
                }
                // locationData is set only when both a point and a title are present; otherwise it
                // is cleared to null.
                locationData = if (latLng?.latitude != null && selectedPoi?.title != null){
                    LocationData(latLng.latitude, latLng.longitude, selectedPoi?.title!!, "")
                }else{
                    null
                }
                // Set before the camera move so onCameraChangeFinish skips the searches for it.
                itemSelected = true
                aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(latLng, 16f))
            }
        })
        rv_friend_location_data.adapter = poiAdapter
        // 监听键盘搜索
        et_friend_location_input.setOnEditorActionListener { v, actionId, event ->
            if (actionId == EditorInfo.IME_ACTION_SEARCH || event != null && KeyEvent.KEYCODE_ENTER == event.keyCode) {
                searchPoi(et_friend_location_input.text.toString().trim())
            }
            false
        }

        // Reverse-geocode client used by searchNearby; its results arrive in onRegeocodeSearched.
        poiSearch = GeocodeSearch(this)
        poiSearch?.setOnGeocodeSearchListener(this)

        val editText:EditText = et_friend_location_input
        showKeyboard(editText)
    }

    override fun onDestroy() {
        super.onDestroy()
        mapView.onDestroy()
        // Releases the location client too, if one still exists.
        locationClient?.onDestroy()
    }

    override fun onResume() {
        super.onResume()
        mapView.onResume()
    }

    override fun onPause() {
        super.onPause()
        mapView.onPause()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        mapView.onSaveInstanceState(outState)
    }

    override fun onClick(v: View?) {
        super.onClick(v)
        // Only the send button is handled; it starts the screenshot, which leads to the upload and
        // then the handler.
        when (v?.id) {
            R.id.default_right_btn->{
                captureMapScreenshot()
            }
        }
    }

    /**
     * 地址解析回调
     */
    override fun onGeocodeSearched(geocodeResult: GeocodeResult?, rCode: Int) {
    }

    override fun onPoiItemSearched(poiItem: PoiItem?, i: Int) {}

}
