/*
 * Runs the market screen: five car-listing tabs in a ViewPager2 with a TabLayout, a banner, a
 * floating want-to-buy button and a city label. onViewCreated subscribes to EventBus, builds the
 * child fragments, wires the pager and tabs, then starts the location permission check. The region
 * state (cityBean, provinceName, cityName) is written by the location callback, by the
 * city-selection event and left as is on denial, and every one of these paths pushes it to the
 * group-buy tab through setRegion. The top-level functions at the end route the permission
 * request: check, rationale, system request, and then the result goes to successPermission, the
 * settings dialog or the denial handler.
 */
package app.market.adapter

import android.annotation.SuppressLint
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2
import com.amap.api.location.AMapLocation
import com.blankj.utilcode.util.ToastUtils
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.rendadex.zero.R
import com.rendadex.zero.business.market.ReleaseWantBuyCarActivity
import com.rendadex.zero.business.market.SelectBrandActivity
import com.rendadex.zero.business.market.SelectCityActivity
import com.rendadex.zero.entity.EventBannerBean
import com.rendadex.zero.entity.MarketCityBean
import com.rendadex.zero.entity.MessageEvent
import com.rendadex.zero.view.MyFloatView
import com.youth.banner.Banner
import com.youth.banner.indicator.CircleIndicator
import app.base.BaseFragment
import app.adapter.user.CheapBuyCarFragment
import app.dialog.ConfirmDialog
import com.rendadex.zero.business.login.LoginNavigator
import app.util.LocationManagerUtil
import app.util.LocationServiceUtil
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import permissions.dispatcher.NeedsPermission
import permissions.dispatcher.OnNeverAskAgain
import permissions.dispatcher.OnPermissionDenied
import permissions.dispatcher.OnShowRationale
import permissions.dispatcher.RuntimePermissions
import permissions.dispatcher.PermissionRequest
import permissions.dispatcher.PermissionUtils
import java.lang.ref.WeakReference

/**
 * The annotated permission methods below are called from the top-level dispatcher functions at the
 * end of this file, not from the class itself.
 */
@RuntimePermissions
class MarketFragment : BaseFragment() {
    private var twoTenThousandFragment: CheapBuyCarFragment? = null
    private var fiveTenThousandFragment: CheapBuyCarFragment? = null
    private var groupBuyFragment: GroupBuyCarFragment? = null
    private var factoryDirectFragment: FactoryCarFragment? = null
    private var moreCarSourceFragment: CheapBuyCarFragment? = null
    /**
     * Stays null until a location fix or a selected city arrives, and it is passed as is to
     * ReleaseWantBuyCarActivity, so that screen can receive null.
     */
    var cityBean: MarketCityBean? = null
    /**
     * Both start empty, so a location failure before any fix or selection sends empty strings to
     * setRegion.
     */
    private var provinceName = ""
    private var cityName = ""

    /**
     * fragmentList and tabTitles are read by the same index: pager position i shows
     * fragmentList[i] under tabTitles[i], so they must stay the same length and in the same order.
     */
    private val fragmentList = arrayListOf<BaseFragment>()
    private val tabTitles = arrayListOf<String>()
    /**
     * initBanner hides the banner view when this list is empty.
     */
    private var bannerList = ArrayList<EventBannerBean>()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_market_adapter, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Subscribes onMessageEvent, which receives city-selection messages; unregistration
        // happens in onDestroy.
        org.greenrobot.eventbus.EventBus.getDefault().register(this)
        initClickListeners()

        //create and show sub fragment
        createFragments()
        // Must follow createFragments, because only non-null fragment fields are added to
        // fragmentList.
        initFragments()
        // Must follow initFragments, because the adapter's item count and the tab titles are read
        // from the lists that call fills.
        initViewPager()
        initBanner()

        // Ends in successPermission, showLocationSettingsDialog or onLocationPermissionDenied,
        // depending on the grant state.
        successPermissionWithPermissionCheck()
        showGuide()
    }

    /**
     * On error the previous provinceName and cityName are kept and still pushed to the group-buy
     * tab, so it can load with whatever region is known, even empty.
     */
    private val locationListener: LocationManagerUtil.LocationListener = object : LocationManagerUtil.LocationListener {
        override fun onLocationError(errorCode: Int) {
            ToastUtils.showLong("定位失败！")
            val cityTv = requireView().findViewById<TextView>(R.id.cityTv)
            cityTv.text = "定位失败"
            groupBuyFragment?.setRegion(provinceName, cityName)
        }

        override fun onLocationSuccess(amapLocation: AMapLocation) {
            // Inside apply the bean is the innermost receiver, so provinceName and cityName here
            // set the bean's properties, not the fragment's fields; that is why the fragment's
            // copies are assigned explicitly right after.
            cityBean = MarketCityBean().apply {
                isLocation = true
                provinceName = amapLocation.province
                cityName = amapLocation.city
                latitude = amapLocation.latitude.toString()
                longitude = amapLocation.longitude.toString()
            }
            this@MarketFragment.cityName = amapLocation.city
            this@MarketFragment.provinceName = amapLocation.province
            //save the coordinates
            mSp.setString("lat", amapLocation.latitude.toString())
            mSp.setString("lng", amapLocation.longitude.toString())

            val cityTv = requireView().findViewById<TextView>(R.id.cityTv)
            // cityName here is the fragment's field, which was just set from the fix.
            cityTv.text = cityName
            groupBuyFragment?.setRegion(provinceName, cityName)
        }
    }

    /**
     * Reached when the user denies but can still be asked again, and also through the pending
     * request's cancel.
     */
    @OnPermissionDenied("android.permission.ACCESS_COARSE_LOCATION", "android.permission.ACCESS_FINE_LOCATION")
    fun onLocationPermissionDenied() {
        groupBuyFragment?.setRegion(provinceName, cityName)
        requireView().findViewById<TextView>(R.id.cityTv).text = "定位失败"
    }

    private fun initBanner() {
        // Only visibility depends on the list; the indicator, lifecycle observer and adapter are
        // set in both cases.
        if (bannerList.isEmpty()) {
            requireView().findViewById<Banner<*, *>>(R.id.market_banner).visibility = View.GONE
        } else {
            requireView().findViewById<Banner<*, *>>(R.id.market_banner).visibility = View.VISIBLE
        }
        val eventBannerAdapter = EventBannerAdapter(mContext, bannerList)
        requireView().findViewById<Banner<*, *>>(R.id.market_banner).setIndicator(CircleIndicator(mContext))
        requireView().findViewById<Banner<*, *>>(R.id.market_banner).addBannerLifecycleObserver(this)
        // The typed Banner lookup is needed here so that setAdapter accepts an EventBannerAdapter.
        requireView().findViewById<Banner<EventBannerBean, EventBannerAdapter>>(R.id.market_banner).setAdapter(eventBannerAdapter)
    }

    private fun initFragments() {
        // Clearing first keeps a repeated call from adding duplicate titles or pages.
        tabTitles.clear()
        fragmentList.clear()
        tabTitles.add("两万多专区")
        tabTitles.add("五万多专区")
        tabTitles.add("团购车专区")
        tabTitles.add("工厂直供")
        tabTitles.add("更多车源")
        // After createFragments all five fields are set, so fragmentList gets five entries in the
        // same order as the five titles above.
        twoTenThousandFragment?.let { fragmentList.add(it) }
        fiveTenThousandFragment?.let { fragmentList.add(it) }
        groupBuyFragment?.let { fragmentList.add(it) }
        factoryDirectFragment?.let { fragmentList.add(it) }
        moreCarSourceFragment?.let { fragmentList.add(it) }
    }

    private fun createFragments() {
        twoTenThousandFragment = CheapBuyCarFragment.newInstance("TWO")
        fiveTenThousandFragment = CheapBuyCarFragment.newInstance("FIVE")
        groupBuyFragment = GroupBuyCarFragment()
        factoryDirectFragment = FactoryCarFragment()
        moreCarSourceFragment = CheapBuyCarFragment.newInstance("MORE")
    }

    private fun showGuide() {
        // 引导层
        val builder = com.app.hubert.guide.NewbieGuide.with(this)
        builder.setLabel("guide3")
        val options = com.app.hubert.guide.model.GuidePage.newInstance()
        options.addHighLight(
            requireView().findViewById<MyFloatView>(R.id.fad_wantBuyCar),
            com.app.hubert.guide.model.HighLight.Shape.CIRCLE
        )
        options.setLayoutRes(R.layout.wheelen_item_monitoring_guide_layout)
        builder.addGuidePage(options)
        builder.show()
    }

    private fun initClickListeners() {
        // These three view ids are the ones handled in onClick.
        bindClickEffect(requireView().findViewById<LinearLayout>(R.id.locationLayout))
        bindClickEffect(requireView().findViewById<TextView>(R.id.brandLayout))
        bindClickEffect(requireView().findViewById<MyFloatView>(R.id.fad_wantBuyCar))
    }

    private fun initViewPager() {
        requireView().findViewById<ViewPager2>(R.id.mViewPager2).apply {
            // A limit of 3 keeps up to three pages on each side alive, so from tab 0 pages 1 to 3
            // stay created and only page 4 can be dropped.
            offscreenPageLimit = 3
            adapter = object : FragmentStateAdapter(
                childFragmentManager,
                this@MarketFragment.lifecycle
            ) {
                override fun createFragment(position: Int): Fragment {
                    // Returns the prebuilt instances instead of creating new ones, so the fields
                    // such as groupBuyFragment point at the pages actually shown.
                    return fragmentList[position]
                }

                override fun getItemCount(): Int {
                    return fragmentList.size
                }
            }
        }

        // Tab text comes from tabTitles by position, which relies on it matching fragmentList in
        // length.
        TabLayoutMediator(
            requireView().findViewById(R.id.mTabLayout),
            requireView().findViewById(R.id.mViewPager2)
        ) { tab, position ->
            tab.text = tabTitles[position]
        }.attach()

        requireView().findViewById<TabLayout>(R.id.mTabLayout).addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab) {
                val tabTitle = tab.text.toString()
                // Only the first three tabs have an action code; the factory and more-sources tabs
                // map to null and log nothing.
                val actionCode = when (tab.position) {
                    0 -> "market_more_two_goods_click"
                    1 -> "market_more_five_goods_click"
                    2 -> "market_group_buying_click"
                    else -> null
                }
                actionCode?.let {
                    trackEvent(null, tabTitle, it)
                }
            }

            override fun onTabUnselected(tab: TabLayout.Tab) {
            }

            override fun onTabReselected(tab: TabLayout.Tab) {
            }
        })
    }

    /**
     * Reached when a denial comes back and the system will no longer show a rationale, which is
     * the never-ask-again case; confirming opens the app's details settings.
     */
    @OnNeverAskAgain("android.permission.ACCESS_COARSE_LOCATION", "android.permission.ACCESS_FINE_LOCATION")
    fun showLocationSettingsDialog() {
        ConfirmDialog(
            mContext,
            "去开启定位权限",
            "蓝鲸需要使用您的定位权限",
            "去开启",
            "拒绝",
            ConfirmDialog.OnConfirmListener { com.blankj.utilcode.util.PermissionUtils.launchAppDetailsSettings() }
        ).show()
    }

    /**
     * Proceeds at once without any UI, so the rationale path goes straight to the system
     * permission request.
     */
    @OnShowRationale("android.permission.ACCESS_COARSE_LOCATION", "android.permission.ACCESS_FINE_LOCATION")
    fun showRationale(request: permissions.dispatcher.PermissionRequest) {
        request.proceed()
    }

    @NeedsPermission("android.permission.ACCESS_COARSE_LOCATION", "android.permission.ACCESS_FINE_LOCATION")
    fun successPermission() {
        // Having the permission is not enough: if the device location service is off, a dialog
        // offers to open the system location settings instead of starting a fix.
        if (LocationServiceUtil.isLocationEnabled(mContext)) {
            LocationManagerUtil.getInstance().setCallback(locationListener)
            LocationManagerUtil.getInstance().startLocating()
        } else {
            ConfirmDialog(
                mContext,
                "提示",
                "定位服务未开启",
                "去开启",
                "取消",
                ConfirmDialog.OnConfirmListener {
                    val intent = Intent("android.settings.LOCATION_SOURCE_SETTINGS")
                    startActivity(intent)
                }
            ).show()
        }
    }

    /**
     * The want-to-buy button requires a login: an empty token opens login, otherwise the current
     * cityBean, possibly null, is passed on.
     */
    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.locationLayout -> startActivity(Intent(mContext, SelectCityActivity::class.java))
            R.id.brandLayout -> startActivity(Intent(mContext, SelectBrandActivity::class.java))
            R.id.fad_wantBuyCar -> {
                trackEvent(null, "我想买", "market_would_view")
                if (TextUtils.isEmpty(mSp.getToken())) {
                    LoginNavigator.startLogin(mContext)
                } else {
                    ReleaseWantBuyCarActivity.start(mContext, cityBean)
                }
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()

        org.greenrobot.eventbus.EventBus.getDefault().unregister(this)
    }

    /**
     * Runs on the main thread and reacts only to the "com.market_select_city" message; if its
     * cityBean is null, the old province and city stay but are still pushed to the group-buy tab.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(messageEvent: MessageEvent) {
        if ("com.market_select_city" == messageEvent.message) {
            cityBean = messageEvent.cityBean
            cityBean?.let {
                provinceName = it.provinceName
                cityName = it.cityName
                requireView().findViewById<TextView>(R.id.cityTv).text = cityName
            }
            groupBuyFragment?.setRegion(provinceName, cityName)
        }
    }

    /**
     * The two-argument call below resolves to the dispatcher extension function at the end of this
     * file, not to this three-argument override.
     */
    @SuppressLint("NeedOnRequestPermissionsResult")
    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // generated by PermissionsDispatcher
        onRequestPermissionsResult(requestCode, grantResults)
    }

    override fun onDestroyView() {
        super.onDestroyView()

    }

    /**
     * A page view is logged on every resume, not only on first display.
     */
    override fun onResume() {
        super.onResume()
        trackPageView(null, "集市浏览")
    }

}

// MarketFragment's permission dispatcher, in the shape PermissionsDispatcher generates for Kotlin
private const val REQUEST_SUCCESSPERMISSION = 17
private val PERMISSION_SUCCESSPERMISSION =
    arrayOf("android.permission.ACCESS_COARSE_LOCATION", "android.permission.ACCESS_FINE_LOCATION")

/**
 * Granted goes straight to successPermission; otherwise either the rationale handler or a direct
 * system request runs.
 */
fun MarketFragment.successPermissionWithPermissionCheck() {
    if (PermissionUtils.hasSelfPermissions(requireActivity(), *PERMISSION_SUCCESSPERMISSION)) {
        successPermission()
    } else {
        if (PermissionUtils.shouldShowRequestPermissionRationale(this, *PERMISSION_SUCCESSPERMISSION)) {
            showRationale(MarketFragmentSuccessPermissionPermissionRequest(this))
        } else {
            requestPermissions(PERMISSION_SUCCESSPERMISSION, REQUEST_SUCCESSPERMISSION)
        }
    }
}

/**
 * Results with other request codes are ignored. On denial, a rationale flag that is now false
 * means the user chose never ask again, so the settings dialog is shown; otherwise the plain
 * denial handler runs.
 */
fun MarketFragment.onRequestPermissionsResult(requestCode: Int, grantResults: IntArray) {
    when (requestCode) {
        REQUEST_SUCCESSPERMISSION -> {
            if (PermissionUtils.verifyPermissions(*grantResults)) {
                successPermission()
            } else {
                if (!PermissionUtils.shouldShowRequestPermissionRationale(this, *PERMISSION_SUCCESSPERMISSION)) {
                    showLocationSettingsDialog()
                } else {
                    onLocationPermissionDenied()
                }
            }
        }
    }
}

/**
 * Holds the fragment weakly so a pending request does not keep it alive; if it has been collected,
 * proceed and cancel do nothing.
 */
private class MarketFragmentSuccessPermissionPermissionRequest(target: MarketFragment) : PermissionRequest {
    private val weakTarget = WeakReference(target)

    override fun proceed() {
        val target = weakTarget.get() ?: return
        target.requestPermissions(PERMISSION_SUCCESSPERMISSION, REQUEST_SUCCESSPERMISSION)
    }

    override fun cancel() {
        val target = weakTarget.get() ?: return
        target.onLocationPermissionDenied()
    }
}
