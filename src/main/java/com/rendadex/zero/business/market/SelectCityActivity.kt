/*
 * Shows a server-supplied city list with a letter side bar for jumping, and returns the picked
 * city or the device's located city through EventBus. onCreate builds the RecyclerView, wires the
 * click and side-bar listeners, takes the list URL from the "UrlParams" extra and starts the list
 * request, then starts locating through the permission dispatcher. The shared cities list backs
 * the adapter, the letter search and row clicks, so each load refills it in place.
 * onLocationSuccess stores province, city and coordinates for the cityTv tap. Both choices post
 * under "com.market_select_city" and then finish the screen.
 */
package com.rendadex.zero.business.market

import android.Manifest.permission.ACCESS_COARSE_LOCATION
import android.Manifest.permission.ACCESS_FINE_LOCATION
import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.provider.Settings
import android.text.TextUtils
import android.view.View
import android.widget.FrameLayout
import androidx.appcompat.app.ActionBar
import com.amap.api.location.AMapLocation
import com.blankj.utilcode.util.ToastUtils
import com.rendadex.zero.R
import com.rendadex.zero.base.BaseAppCompatActivity
import com.rendadex.zero.business.my.selectcar.SelectCarBrandSideBar
import com.rendadex.zero.entity.MarketCityBean
import com.rendadex.zero.entity.MessageEvent
import com.rendadex.zero.entity.SelectCityBean
import com.rendadex.zero.net.BaseResponse
import com.rendadex.zero.net.ErrorBackUtil
import com.rendadex.zero.net.JsonCallback
import com.rendadex.zero.net.OkGoUtil
import com.rendadex.zero.utils.MyLinearLayoutManager
import com.rendadex.zero.view.CustomBar
import com.blankj.utilcode.util.PermissionUtils
import com.lzy.okgo.model.Response
import app.dialog.ConfirmDialog
import app.dialog.ProgressDialogHelper
import app.main.base.ui.adapter.CityAdapter
import app.util.DensityUtil
import app.util.LocationManagerUtil
import app.util.LocationServiceUtil
import org.greenrobot.eventbus.EventBus
import permissions.dispatcher.PermissionRequest
import kotlinx.android.synthetic.main.activity_select_city.*
import permissions.dispatcher.NeedsPermission
import permissions.dispatcher.OnNeverAskAgain
import permissions.dispatcher.OnPermissionDenied
import permissions.dispatcher.OnShowRationale
import permissions.dispatcher.RuntimePermissions
import java.util.TreeSet

@RuntimePermissions
class SelectCityActivity : BaseAppCompatActivity(), SelectCarBrandSideBar.OnTouchingLetterChangedListener,
    CityAdapter.OnItemClickListener {

	private var adapter: CityAdapter? = null
	/**
	 * Kept as a field because onTouchingLetterChanged needs its first and last visible positions;
	 * assigned in initRecyclerView during onCreate.
	 */
	private var layoutManager: MyLinearLayoutManager? = null

	/**
	 * The same list instance is handed to CityAdapter, so loadCityList clears and refills it
	 * instead of reassigning it.
	 */
	private var cities: ArrayList<SelectCityBean> = ArrayList()
	/**
	 * province, city and the coordinates are filled only by onLocationSuccess; while city stays
	 * empty, tapping cityTv does nothing.
	 */
	private var province = ""
	private var city = ""
	private var latitude = 0.0
	private var longitude = 0.0
	private var locationReady = false
	private var url = "https://api.shop.example/api/store/v1/store/select/activityAddressList"

	// 定位监听
	private val locationListener: LocationManagerUtil.LocationListener = object : LocationManagerUtil.LocationListener {
		// Registered in startLocating; it stores the whole location so the cityTv tap can post it
		// later.
		override fun onLocationSuccess(amapLocation: AMapLocation) {
			province = amapLocation.province
			city = amapLocation.city
			cityTv.text = city
			latitude = amapLocation.latitude
			longitude = amapLocation.longitude
			locationReady = true
		}

		// The error code is not inspected; every failure shows the same toast, and the previous
		// location, if any, stays in place.
		override fun onLocationError(errorCode: Int) {
			ToastUtils.showLong("定位失败，请重试")
		}
	}

	override fun onCreate(savedInstanceState: Bundle?) {
		super.onCreate(savedInstanceState)
		setContentView(R.layout.activity_select_city)
		initRecyclerView()
		initListener()
		initUrlParams()
		// The list request is already in flight here, so location permission and the list load
		// proceed independently.
		SelectCityActivityPermissionsDispatcher.startLocatingWithPermissionCheck(this)
	}

	@SuppressLint("NeedOnRequestPermissionsResult")
	override fun onRequestPermissionsResult(requestCode: Int, permissions: kotlin.Array<String>, grantResults: IntArray) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults)
		// NOTE: delegate the permission handling to generated method
		SelectCityActivityPermissionsDispatcher.onRequestPermissionsResult(this, requestCode, grantResults)
	}

	private fun initUrlParams() {
		// With no extra, the default URL is assigned again.
		val urlParams = intent.getStringExtra("UrlParams")
		urlParams?.let {
			url = it
		} ?: run {
			url = "https://api.shop.example/api/store/v1/store/select/activityAddressList"
		}

		// Called only after url is settled, so the request uses the caller's URL.
		loadCityList()
	}

	private fun initRecyclerView() {
		layoutManager = MyLinearLayoutManager(mContext)
		adapter = CityAdapter(mContext, cities, this)
		mRecyclerView.layoutManager = layoutManager
		mRecyclerView.adapter = adapter
	}

	private fun initListener() {
		setOnClickListener(backLayout)
		setOnClickListener(locationLayout)
		setOnClickListener(cityTv)
		mSideBar.setOnTouchingLetterChangedListener(this)
	}

	companion object {
		fun start(mContext: Context, url: String) {
			val intent = Intent(mContext, SelectCityActivity::class.java)
			intent.putExtra("UrlParams", url)
			mContext.startActivity(intent)
		}
	}

	override fun setCustomToolbar(toolBar: CustomBar?, actionBar: ActionBar?) {
		actionBar?.hide()
	}

	/**
	 * Finds the first row whose letter matches and scrolls by case. With first visible 10, last 20
	 * and 35 rows: target 5 jumps straight there; target 15 scrolls by the top offset of child 5;
	 * target 30 gives 30 + 10 = 40, which is clamped to 34.
	 */
	override fun onTouchingLetterChanged(s: String?) {
		var position = -1
		for (i in 0 until cities.size) {
			if (cities[i].letter == s) {
				position = i
				break
			}
		}
		// A letter with no rows leaves the list where it is.
		if (position < 0) return

		val firstVisibleItem = layoutManager!!.findFirstVisibleItemPosition()
		val lastVisibleItem = layoutManager!!.findLastVisibleItemPosition()

		if (position <= firstVisibleItem) // 即若要移动的位置小于等于第一个可见项的位置，则表示要移动的项在当前屏幕显示的itam之上。
			mRecyclerView.scrollToPosition(position) //直接跳转到该项
		else if (position <= lastVisibleItem) { //若要跳转的位置在第一个现实项和最后可现实项之间，则获取要跳转的位置its_recycleview居顶部的距离，
			// Child views are indexed from the first visible row, hence the subtraction.
			val top = mRecyclerView.getChildAt((position - firstVisibleItem)).top
			mRecyclerView.smoothScrollBy(0, top)//smoothScrollBy为滚动到item的位置
		} else {
			// 若要跳转的位置在最后可见项之下，则跳转到该项往后一屏的位置，不超过列表末尾。
			var to = position + (lastVisibleItem - firstVisibleItem)
			if (to >= cities.size) {
				to = cities.size - 1
			}
			mRecyclerView.scrollToPosition(to)
		}
	}

	/**
	 * 城市列表点击监听
	 */
	override fun onItemClick(position: Int) {
		// List picks carry province and city ids but no coordinates; isLocation false marks them
		// apart from the located choice.
		val bean = MarketCityBean()
		bean.provinceName = cities[position].province
		bean.cityName = cities[position].city
		bean.cityId = cities[position].cityId
		bean.provinceId = cities[position].provinceId
		bean.isLocation = false
		EventBus.getDefault().post(MessageEvent("com.market_select_city", bean))
		finish()
	}

	override fun onClick(v: View?) {
		when (v?.id) {
			R.id.backLayout -> finish()
			R.id.locationLayout -> SelectCityActivityPermissionsDispatcher.startLocatingWithPermissionCheck(this)
			// The located choice carries names and coordinates as strings but no ids.
			R.id.cityTv -> if (!TextUtils.isEmpty(city)) {
				val bean = MarketCityBean()
				bean.cityName = city
				bean.provinceName = province
				bean.latitude = latitude.toString()
				bean.longitude = longitude.toString()
				bean.isLocation = true
				EventBus.getDefault().post(MessageEvent("com.market_select_city", bean))
				finish()
			}
		}
	}

	// 加载城市列表
	private fun loadCityList() {
		// Hidden in both onSuccess and onError.
		ProgressDialogHelper.showProgress()
		OkGoUtil.get(url)
			.execute(object : JsonCallback<BaseResponse<List<SelectCityBean>>>() {
				override fun onSuccess(response: Response<BaseResponse<List<SelectCityBean>>>) {
					ProgressDialogHelper.hideProgress()
					val response: BaseResponse<List<SelectCityBean>> = response.body() as BaseResponse<List<SelectCityBean>>
					// When data is null, the list and the side bar keep their previous content.
					response.data?.let {
						cities.clear()
						cities.addAll(it)
						adapter!!.notifyDataSetChanged()
						//获取监听字母，并重新设置侧边高度
						val letters = TreeSet<String>()
						for (city in cities) {
							val index = city.letter
							letters.add(index)
						}
						mSideBar.letters.clear()
						mSideBar.letters.addAll(letters)
						//重新设置侧边高度
						val layoutParams: FrameLayout.LayoutParams = mSideBar.layoutParams as FrameLayout.LayoutParams
						// Side-bar height is 23dp per letter; 10 letters give 230dp converted to
						// pixels.
						layoutParams.height = letters.size * DensityUtil.dip2px(mContext, 23f)
						mSideBar.layoutParams = layoutParams
						//重绘侧边栏
						mSideBar.invalidate()
					}
				}

				override fun onError(response: Response<BaseResponse<List<SelectCityBean>>>) {
					ProgressDialogHelper.hideProgress()
					ErrorBackUtil.onErrorMsg(response)
				}
			})
	}

	@OnNeverAskAgain(value = [ACCESS_COARSE_LOCATION, ACCESS_FINE_LOCATION])
	fun showLocationSettingsDialog() {
		// Shown when the user chose "never ask again"; confirming opens this app's system settings
		// page.
		ConfirmDialog(
			mContext,
			"去开启定位权限",
			"蓝鲸助手需要使用您的定位权限",
			"去开启",
			"拒绝",
			CancelLocationSettingsAction
		).show()
	}

	@OnShowRationale(value = [ACCESS_COARSE_LOCATION, ACCESS_FINE_LOCATION])
	fun showLocationRationale(request: PermissionRequest) {
		// The request proceeds at once, without showing an explanation first.
		request.proceed()
	}

	@NeedsPermission(value = [ACCESS_COARSE_LOCATION, ACCESS_FINE_LOCATION])
	fun startLocating() {// 开始定位
		//gps定位是否开启状态
		if (LocationServiceUtil.isLocationEnabled(mContext)) {
			LocationManagerUtil.getInstance().startLocating()
			LocationManagerUtil.getInstance().setCallback(locationListener)
		} else {
			// 提示前往定位界面
			ConfirmDialog(
				mContext,
				"提示",
				"定位服务未开启",
				"去开启",
				"取消",
				object : ConfirmDialog.OnConfirmListener {
					override fun onConfirm() {
						val intent = Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS)
						startActivity(intent)
					}
				})
				.show()
		}

	}


	/**
	 * A denial is handled without any message.
	 */
	@OnPermissionDenied(value = [ACCESS_COARSE_LOCATION, ACCESS_FINE_LOCATION])
	fun onLocationDenied() {
	}

	// 去开启定位权限
	private object CancelLocationSettingsAction : ConfirmDialog.OnConfirmListener {
		override fun onConfirm() {
			PermissionUtils.launchAppDetailsSettings()
		}
	}

}
