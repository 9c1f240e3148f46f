/*
 * Shows one destination on an AMap map view and offers to hand it to an installed navigation app.
 * onCreate inflates the layout, then initMap reads the destination from the launching intent,
 * centres the camera and places a marker, and initListener wires the header buttons. The route
 * button opens a bottom dialog whose buttons, handled in onClick, launch an external map app by
 * URI. The coordinates and labels read in initMap are stored in fields that onClick later reuses.
 * Each lifecycle override forwards to mMapView, which the map SDK needs to manage its own
 * rendering state.
 */
package com.rendadex.zero.business.map

import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.text.TextUtils
import android.util.Log
import android.view.Gravity
import android.view.View
import android.view.WindowManager
import androidx.appcompat.app.ActionBar
import com.amap.api.maps.AMap
import com.amap.api.maps.CameraUpdateFactory
import com.amap.api.maps.model.BitmapDescriptorFactory
import com.amap.api.maps.model.LatLng
import com.amap.api.maps.model.Marker
import com.amap.api.maps.model.MarkerOptions
import com.amap.api.services.core.LatLonPoint
import com.blankj.utilcode.util.ToastUtils
import com.rendadex.zero.R
import com.rendadex.zero.base.BaseAppCompatActivity
import com.rendadex.zero.view.CustomBar
import kotlinx.android.synthetic.main.activity_map_set.*

class MapActivity : BaseAppCompatActivity() {
    // Replaced on every showNavigationDialog call; onClick dismisses whichever dialog was created
    // last, and the dialog's buttons only exist once that call has assigned it.
    lateinit var dialog: Dialog
    override fun setCustomToolbar(toolBar: CustomBar?, actionBar: ActionBar?) {
        actionBar?.hide()
    }

    var aMap: AMap? = null

    //终点标记
    var lat: Double = 0.0
    // Set from the "lat"/"lng" extras, defaulting to 0.0 when absent, so a missing extra puts the
    // marker at latitude 0, longitude 0.
    var lng: Double = 0.0
    var address: String? = null
    var info: String? = null

    /**
     * 把LatLonPoint对象转化为LatLng对象
     */
    fun toLatLng(point: LatLonPoint): LatLng {
        return LatLng(point.latitude, point.longitude)
    }

    fun initListener() {
        // Both clicks reach this activity's onClick, which branches on the view id.
        setOnClickListener(backIv)
        setOnClickListener(routeIv)
    }


    //设置地图中心，缩放级别

    fun initMap(savedInstanceState: Bundle?) {
        // The map view must receive onCreate before getMap returns a usable map.
        mMapView.onCreate(savedInstanceState)
        aMap = mMapView.getMap()
        aMap?.uiSettings?.setZoomControlsEnabled(true)

        lng = intent.getDoubleExtra("lng", 0.0)
        lat = intent.getDoubleExtra("lat", 0.0)
        address = intent.getStringExtra("adr") //终点名称
        info = intent.getStringExtra("info")  //地址

        //设置中心点
        val endPoint = LatLonPoint(lat, lng)

        //设置地图中心点，缩放级别
        aMap?.animateCamera(CameraUpdateFactory.newLatLngZoom(toLatLng(endPoint), 16f));

        val latLng = LatLng(lat, lng)
        val markerOptions = MarkerOptions()
        markerOptions.icon(BitmapDescriptorFactory.fromResource(R.mipmap.amap_end))
        markerOptions.position(latLng)
        markerOptions.visible(true)
        markerOptions.draggable(false)

        // aMap is null only if getMap returned null; then no marker is added and showInfoWindow is
        // skipped.
        val marker: Marker? = aMap?.addMarker(markerOptions)
        marker?.showInfoWindow()

        // If either label is missing, the route button is hidden and the name and address text
        // views keep their layout text.
        if (TextUtils.isEmpty(info) || TextUtils.isEmpty(address)) {
            routeIv.setVisibility(View.GONE)
        } else {
            nameTv.setText(address)
            addressTv.setText(info)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Must precede initMap, because mMapView and the other synthetic views are only found once
        // the layout is set.
        setContentView(R.layout.activity_map_set)
        initMap(savedInstanceState)
        initListener()
    }

    /**
     * 将gcj02经纬度坐标转化为百度坐标
     */
    fun convertToBd09(gg_lng: Double, gg_lat: Double): DoubleArray {
        var bd_lat: Double
        var bd_lng: Double
        val x_pi = Math.PI * 3000.0 / 180.0
        val x = gg_lng
        val y = gg_lat
        // Converts the point to polar form: radius z and angle theta each get a small periodic
        // correction, then the fixed offsets are added; for example (0, 0) gives z = 0 and theta =
        // 0.000003, so the result is lng 0.0065, lat 0.006.
        val z = Math.sqrt(x * x + y * y) + 0.00002 * Math.sin(y * x_pi)
        val theta = Math.atan2(y, x) + 0.000003 * Math.cos(x * x_pi)
        bd_lng = z * Math.cos(theta) + 0.0065
        bd_lat = z * Math.sin(theta) + 0.006
        // Longitude comes first, then latitude; the caller reads index 0 as longitude.
        return doubleArrayOf(bd_lng, bd_lat)
    }

    fun isPackageInstalled(context: Context, packageName: String): Boolean {
        // 获取已安装应用包的信息
        var list = mutableListOf<String>()
        val flag = 0
        // Flag 0 requests no extra package details; the names are copied into a list and matched
        // by exact string, so the lookup is linear in the number of installed packages.
        val packageInfos = context.packageManager.getInstalledPackages(flag)
        if (packageInfos != null) {
            for (i in packageInfos.indices) {
                val pkgName = packageInfos[i].packageName
                list.add(pkgName)
            }
        }
        // 通过包名来判断指定应用是否安装
        return list.contains(packageName)
    }

    fun showNavigationDialog() {
        dialog = Dialog(mContext, R.style.BottomDialog)
        val contentView = View.inflate(mContext, R.layout.dialog_navigation, null)
        val mAmap = contentView.findViewById<View>(R.id.mAmap)
        val mBaidu = contentView.findViewById<View>(R.id.mBaidu)
        val cancelTv = contentView.findViewById<View>(R.id.cancelTv)

        // These dialog buttons share the activity's onClick, so their ids must stay distinct from
        // backIv and routeIv.
        mAmap.setOnClickListener(this)
        mBaidu.setOnClickListener(this)
        cancelTv.setOnClickListener(this)

        val dialogWindow = dialog.window
        // Anchors the dialog to the bottom edge at full width with no decor padding, so it reads
        // as a bottom sheet.
        dialogWindow!!.setGravity(Gravity.BOTTOM)
        dialogWindow.decorView.setPadding(0, 0, 0, 0)
        val lp = dialogWindow.attributes
        lp.width = WindowManager.LayoutParams.MATCH_PARENT
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT
        dialogWindow.attributes = lp
        dialog.setContentView(contentView)
        dialog.show()
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.backIv -> {
                finish()
            }
            R.id.routeIv -> {
                showNavigationDialog()
            }
            R.id.mBaidu -> {
                dialog.dismiss()
                if (isPackageInstalled(this, "com.autonavi.minimap")) {
                    // Builds a route-planning URI with the stored name and raw coordinates and
                    // restricts the intent to that package; if it is not installed, a toast is
                    // shown and nothing is launched.
                    val intent = Intent(
                        "android.intent.action.VIEW",
                        Uri.parse("amapuri://route/plan/?dname=$address&dlat=$lat&dlon=$lng" + "&dev=0&t=0")
                    )
                    intent.addCategory("android.intent.category.DEFAULT")
                    intent.setPackage("com.autonavi.minimap")
                    startActivity(intent)
                } else {
                    ToastUtils.showLong("未安装高德地图")
                }
            }
            R.id.mAmap -> {
                dialog.dismiss()
                if (isPackageInstalled(this, "com.baidu.BaiduMap")) {
                    // The coordinates are converted before use, and the URI takes latitude before
                    // longitude.
                    val mLatLng = convertToBd09(lng, lat)
                    val mLng: Double = mLatLng[0]
                    val mLat: Double = mLatLng[1]
                    Log.e("haha", "mLng = " + mLng + "mLat = " + mLat + "Lng = " + lng + "lat = " + lat)
                    val intent = Intent()
                    // The intent has no explicit action, so the URI scheme alone selects the
                    // receiving app.
                    intent.data = Uri.parse(
                        "baidumap://map/marker?location=" + mLat + "," + mLng + "&title=" + address + "&content=" + info + "&traffic=on"
                    )
                    startActivity(intent)
                } else {
                    ToastUtils.showLong("未安装百度地图")
                }
            }

            R.id.cancelTv -> {
                dialog.dismiss()
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Forwarding after super keeps the map view's resources in step with the activity
        // lifecycle.
        mMapView.onDestroy()
    }

    override fun onResume() {
        super.onResume()
        mMapView.onResume()
    }

    override fun onPause() {
        super.onPause()
        mMapView.onPause()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Lets the map view store its own state in the same bundle that initMap later passes back
        // to mMapView.onCreate.
        mMapView.onSaveInstanceState(outState)
    }

}
