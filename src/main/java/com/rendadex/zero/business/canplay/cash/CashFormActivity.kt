/*
 * Runs a lead-collection form with a gender toggle, a city picker and a car picker, and enables
 * its share button only in edit mode. The city picker is built once from a bundled JSON address
 * asset, which is turned into parallel label lists. The car picker is a side drawer holding a
 * two-page ViewPager: brand first, then series. Those fragments report choices over EventBus, and
 * onMessageEvent moves the pager, passes the chosen brand to the series page and writes the result
 * into the form. Drawer lock mode follows the current page, and closing the drawer always returns
 * the pager to the brand page.
 */
package com.rendadex.zero.business.canplay.cash

import android.os.Bundle
import android.text.TextUtils
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.ActionBar
import androidx.core.content.ContextCompat
import androidx.drawerlayout.widget.DrawerLayout
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentPagerAdapter
import androidx.viewpager.widget.ViewPager
import app.car.select.CarBrandFragment
import app.car.select.CarSeriesFragment
import app.util.AssetUtils
import com.alibaba.fastjson.JSON
import com.bigkoo.pickerview.builder.OptionsPickerBuilder
import com.bigkoo.pickerview.listener.OnOptionsSelectListener
import com.bigkoo.pickerview.view.OptionsPickerView
import com.blankj.utilcode.util.ToastUtils
import com.rendadex.zero.R
import com.rendadex.zero.base.BaseAppCompatActivity
import com.rendadex.zero.entity.AddressAllBean
import com.rendadex.zero.entity.MessageEvent
import com.rendadex.zero.view.CustomBar
import com.rendadex.zero.view.MyDrawerLayout
import kotlinx.android.synthetic.main.activity_cash_form.*
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class CashFormActivity : BaseAppCompatActivity(), MyDrawerLayout.OnEdgeListener, ViewPager.OnPageChangeListener, DrawerLayout.DrawerListener {
    //是否查看(默认true不可编辑)
    private var isLook = true
    private var provinceName: String = ""
    private var cityName: String = ""
    /**
     * Stays null until the user confirms a city in the picker, and becomes an empty string when
     * the picker's clear button is used.
     */
    private var provinceId: String? = null
    private var cityId: String? = null
    private var cityPicker: OptionsPickerView<Any>? = null
    /**
     * Filled only by loadAddressData with index-aligned lists: cityNames[i] holds the city labels
     * of provinces[i], and areaNames[i][j] holds the area labels of city j in that province.
     */
    private val provinces = java.util.ArrayList<AddressAllBean>()
    private val cityNames = java.util.ArrayList<java.util.ArrayList<String>>()
    private val areaNames = java.util.ArrayList<java.util.ArrayList<java.util.ArrayList<String>>>()

    /**
     * Index 0 is the brand page and index 1 the series page; instantiateItem replaces these
     * entries with the fragments the pager actually attaches.
     */
    private var fragments: ArrayList<Fragment> = ArrayList()
    private var brandFragment: CarBrandFragment? = null
    private var seriesFragment: CarSeriesFragment? = null
    private var brandId: String? = null
    private var brandName: String? = null
    private var seriesName: String? = null
    /**
     * Returns true only when the pager already shows the brand page; on the series page it steps
     * back one page and returns false.
     */
    override fun onBackEdge(): Boolean {
        if (selectCarViewPager.currentItem == 0) return true
        selectCarViewPager.currentItem = selectCarViewPager.currentItem - 1
        return false
    }

    override fun setCustomToolbar(toolBar: CustomBar?, actionBar: ActionBar?) {
        toolBar?.setTitleName("示例品牌意向用户线索征集")
    }

    private fun initData() {
        // A missing extra counts as view-only, so the tips stay visible and share stays disabled.
        isLook = intent.getBooleanExtra("isLook", true)
        if (!isLook) {
            cashFormTips.visibility = View.GONE
            cashFormShare.setTextColor(ContextCompat.getColor(mContext, R.color.white))
            cashFormShare.setBackgroundResource(R.drawable.btn_blue_bg)
            cashFormShare.isEnabled = true
        } else
            cashFormShare.isEnabled = false
    }

    private fun initListener() {
        setOnClickListener(cashFormMan)
        setOnClickListener(cashFormWoman)
        setOnClickListener(cashFormCarLayout)
        setOnClickListener(cashFormShare)
        setOnClickListener(cashFormCityLayout)
    }

    /**
     * The gender buttons only swap text colour and background between checked and unchecked
     * styles; no gender value is kept.
     */
    override fun onClick(v: View?) {
        when (v?.id) {
            //男
            R.id.cashFormMan -> {
                cashFormMan.setTextColor(ContextCompat.getColor(mContext, R.color.white))
                cashFormMan.setBackgroundResource(R.drawable.tv_bg_checked_shape)
                cashFormWoman.setTextColor(ContextCompat.getColor(mContext, R.color.textColorblue1))
                cashFormWoman.setBackgroundResource(R.drawable.tv_bg_unchecked_shape)
            }
            //女
            R.id.cashFormWoman -> {
                cashFormWoman.setTextColor(ContextCompat.getColor(mContext, R.color.white))
                cashFormWoman.setBackgroundResource(R.drawable.tv_bg_checked_shape)
                cashFormMan.setTextColor(ContextCompat.getColor(mContext, R.color.textColorblue1))
                cashFormMan.setBackgroundResource(R.drawable.tv_bg_unchecked_shape)
            }
            //车型
            R.id.cashFormCarLayout -> {
                selectCarDrawerLayout.openDrawer(Gravity.END)
            }
            //城市选择
            R.id.cashFormCityLayout -> {
                // The picker is null until loadAddressData has built it, and then a toast is shown
                // instead.
                if (cityPicker != null)
                    cityPicker?.show()
                else
                    ToastUtils.showLong("正在加载地址数据，请稍后")
            }
            //分享
            R.id.cashFormShare -> {
                ToastUtils.showLong("分享")
            }
        }
    }

    /**
     * EventBus is registered before setupPager creates the fragments, so their selection events
     * reach onMessageEvent. Address data loads before any city click can need the picker.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_cash_form)
        //注册事件
        EventBus.getDefault().register(this)
        initData()
        initListener()
        //加载地址数据
        loadAddressData()
        //viewPapper加载数据
        setupPager()
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }

    /**
     * Moving to page 0 also fires onPageSelected(0), which unlocks the drawer again.
     */
    override fun onDrawerClosed(drawerView: View) {
        selectCarViewPager.currentItem = 0
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: MessageEvent) {
        // seriesFragment is null until setupPager runs, so the call to it is null-safe. The brand
        // name is kept so the series event can build the combined label.
        if ("com.select_brand" == event.message) {
            brandId = event.BrandId
            brandName = event.BrandName
            //切换到车系
            selectCarViewPager.currentItem = 1
            //加载车系
            seriesFragment?.loadSeries(brandId, brandName)
        }
        if ("com.select_series_or_model" == event.message) {
            val seriesId = event.seriesId
            seriesName = event.seriesName
            // For example, brand "A" and series "B" show as "A-B".
            cashFormCar.text = brandName + "-" + seriesName
            cashFormCar.setTextColor(ContextCompat.getColor(mContext, R.color.black))
            //关闭选车界面
            selectCarDrawerLayout.closeDrawers()
        }
        //车系返回按钮事件
        if ("com.series_or_model_back" == event.message) {
            // Setting page 0 triggers onPageSelected, which unlocks the drawer.
            selectCarViewPager.currentItem = 0
        }
    }

    override fun onDrawerStateChanged(newState: Int) {
    }

    override fun onDrawerSlide(drawerView: View, slideOffset: Float) {
    }

    override fun onDrawerOpened(drawerView: View) {
    }

    override fun onPageScrollStateChanged(state: Int) {
    }

    override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
    }

    override fun onPageSelected(position: Int) {
        // The series page locks the drawer open, so only the back event, an edge gesture or a
        // series choice leaves it.
        if (position == 0) {
            //车系列表未显示时需要解锁DrawerLayout
            selectCarDrawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED)
        } else {
            //车系列表滚动显示时需要锁住DrawerLayout
            selectCarDrawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_OPEN)
        }
    }


    /**
     * 初始化城市选择器
     */
    private fun initCityPicker() {
        // options1 indexes provinces and option2 indexes that province's children. The third index
        // is not read, because the picker gets only two levels.
        val builder = OptionsPickerBuilder(mContext, object : OnOptionsSelectListener {
            override fun onOptionsSelect(options1: Int, option2: Int, options3: Int, v: View?) {
                //返回的分别是三个级别的选中位置
                provinceId = provinces[options1].id
                provinceName = provinces[options1].label
                cityId = provinces[options1].children[option2].id
                cityName = provinces[options1].children[option2].label
                // An empty city label shows only the province, for example "P". Otherwise the
                // label is "P C" for province P and city C.
                cashFormCity.text = if (TextUtils.isEmpty(cityName)) provinceName else "$provinceName $cityName"
                cashFormCity.setTextColor(ContextCompat.getColor(mContext, R.color.black))
            }
        })

        // The clear button resets the label and colour and sets both ids to empty strings, not
        // null.
        builder.addOnCancelClickListener(View.OnClickListener {
            cashFormCity.text = "请选择购车城市"
            cashFormCity.setTextColor(ContextCompat.getColor(mContext, R.color.normalText1))
            provinceId = ""
            cityId = ""
            provinceName = ""
            cityName = ""
        })

        builder.setCancelText("清空")
                .setSubmitColor(ContextCompat.getColor(mContext, R.color.colorPrimary1))
                .setCancelColor(ContextCompat.getColor(mContext, R.color.textColorblue1))
                .setTextColorCenter(ContextCompat.getColor(mContext, R.color.colorPrimary1))
                .isRestoreItem(true)

        cityPicker = builder.build()
        // The first level is the AddressAllBean list and the second is the city label lists, which
        // line up with provinces by index.
        cityPicker?.setPicker(provinces as List<Any>, cityNames as List<List<Any>>)
    }

    /**
     * 加载地址数据
     */
    private fun loadAddressData() {
        // The asset is read and parsed on the calling thread, which here is onCreate, so the
        // picker exists before onCreate returns.
        val addressString = AssetUtils.readAssetAsString(this, "address.json")
        val item = JSON.parseArray(addressString, AddressAllBean::class.java)
        provinces.addAll(item)

        //赋值城市
        for (i in 0 until provinces.size) {
            // Example: a province with two cities, where the first city has three areas, gives
            // cityNames[i] size 2 and areaNames[i][0] size 3.
            val cityList: java.util.ArrayList<String> = java.util.ArrayList()
            val areaNameItem: java.util.ArrayList<java.util.ArrayList<String>> = java.util.ArrayList()
            for (j in 0 until provinces[i].children.size) {
                cityList.add(provinces[i].children[j].label)
                val cityAreaList: java.util.ArrayList<String> = java.util.ArrayList()
                for (j2 in 0 until provinces[i].children[j].children.size) {
                    cityAreaList.add(provinces[i].children[j].children[j2].label)
                }
                areaNameItem.add(cityAreaList)
            }
            cityNames.add(cityList)
            areaNames.add(areaNameItem)
        }

        //初始化城市选择器
        initCityPicker()
    }

    /**
     * 设置适配器选中车系
     */
    private fun setupPager() {
        //给抽屉设置状态监听
        selectCarDrawerLayout.addDrawerListener(this)
        //给抽屉设置拖动监听
        selectCarDrawerLayout.setOnEdgeListener(this)
        //给ViewPager设置页面状态监听
        selectCarViewPager.addOnPageChangeListener(this)
        brandFragment = CarBrandFragment()
        seriesFragment = CarSeriesFragment()
        fragments.add(brandFragment as CarBrandFragment)
        fragments.add(seriesFragment as CarSeriesFragment)
        // With this behaviour only the page on screen is moved to the resumed state; the other
        // page is kept at a lower lifecycle state.
        val adapter = object : FragmentPagerAdapter(supportFragmentManager, FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
            override fun getItem(position: Int): Fragment {
                return fragments[position]
            }

            override fun instantiateItem(container: ViewGroup, position: Int): Any {
                // After the activity is recreated, super.instantiateItem can return a fragment
                // restored by the FragmentManager rather than the instance from getItem. Swapping
                // the references keeps loadSeries aimed at the attached fragment.
                val fragment = super.instantiateItem(container, position) as Fragment
                fragments[position] = fragment
                if (fragment is CarBrandFragment) brandFragment = fragment
                if (fragment is CarSeriesFragment) seriesFragment = fragment
                return fragment
            }

            override fun getCount(): Int {
                // There are always two pages, brand and series, because setupPager adds exactly
                // two fragments.
                return fragments.size
            }
        }
        selectCarViewPager.adapter = adapter
    }
}
