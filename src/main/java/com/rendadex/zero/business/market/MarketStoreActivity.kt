/*
 * Shows one brand's stores and car series on two ViewPager2 tabs, each with a drop-down filter
 * list. onCreate reads the brand from the intent, builds or recovers the two fragments, binds them
 * to the tabs, then fires two independent requests. Each successful request fills its list and
 * builds its popup. currentPage is updated by the page callback and decides which popup the filter
 * header opens. A pick in a popup is passed to the matching fragment, and the popup closes.
 */
package com.rendadex.zero.business.market

import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.PopupWindow
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.tabs.TabLayoutMediator
import com.rendadex.zero.R
import com.rendadex.zero.base.BaseAppCompatActivity
import com.rendadex.zero.entity.SeriesTypeBean
import com.rendadex.zero.entity.TypePopBean
import com.rendadex.zero.net.BaseResponse
import com.rendadex.zero.net.ErrorBackUtil
import com.rendadex.zero.net.JsonCallback
import com.rendadex.zero.net.OkGoUtil
import com.rendadex.zero.view.CustomBar
import com.lzy.okgo.model.Response
import kotlinx.android.synthetic.main.activity_market_store.*
import app.base.BaseFragment
import app.market.adapter.CarSeriesFragment
import app.market.adapter.SeriesTypeAdapter
import app.market.adapter.StoreListFragment
import app.market.adapter.StoreTypeAdapter

class MarketStoreActivity : BaseAppCompatActivity() {

    private var brandId: String? = null
    private var brandName: String? = null
    private val titles = arrayListOf<String>()
    private var fragments = arrayListOf<BaseFragment>()
    private var storeTypes = arrayListOf<TypePopBean>()
    private var seriesTypes = arrayListOf<SeriesTypeBean>()
    /**
     * Index of the visible tab, set by the page change callback: 0 is the store tab, and any other
     * value is the car tab.
     */
    private var currentPage = 0
    /**
     * Stays null until the store type request returns a non-empty list, so tapping the filter
     * before then shows nothing.
     */
    private var storePopup: PopupWindow? = null
    /**
     * Stays null until the series request returns a non-empty list.
     */
    private var carPopup: PopupWindow? = null
    private var storeFragment: StoreListFragment? = null
    private var carFragment: CarSeriesFragment? = null

    /**
     * The call order matters: brandId must be read before the fragments are created with it,
     * fragments must exist before setupTabTitles collects them, and both lists must be filled
     * before the adapter and the tab mediator read them.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_market_store)
        initData()
        initListener()
        createFragments()
        setupTabTitles()
        setupViewPager()
        // Both requests are asynchronous and succeed or fail independently, so one popup can exist
        // without the other.
        loadStoreTypes()
        loadSeriesList()
    }

    private fun initListener() {
        setOnClickListener(selectTypeLayout)
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.selectTypeLayout -> {
                // Picks the popup for the visible tab and drops it below the title row.
                if (currentPage == 0)
                    storePopup?.showAsDropDown(typeTitleLayout)
                else
                    carPopup?.showAsDropDown(typeTitleLayout)
            }
        }
    }

    private fun initData() {
        brandName = intent.getStringExtra("brandName")
        brandId = intent.getStringExtra("brandId")
        toolbar.setTitleName(brandName)
    }

    private fun setupTabTitles() {
        titles.clear()
        fragments.clear()
        titles.add("全部门店")
        titles.add("全部车型")
        // Fragments are added in the same order as the titles, so page 0 is the store list and
        // page 1 is the car series.
        storeFragment?.let {
            fragments.add(it)
        }
        carFragment?.let {
            fragments.add(it)
        }
    }

    private fun createFragments() {
        // FragmentStateAdapter tags its fragments "f" plus the item id, and the id defaults to the
        // position. After the activity is recreated, the instances the fragment manager already
        // holds are reused instead of new ones being built.
        storeFragment = supportFragmentManager.findFragmentByTag("f0") as? StoreListFragment
            ?: StoreListFragment().newInstance(brandId)
        carFragment = supportFragmentManager.findFragmentByTag("f1") as? CarSeriesFragment
            ?: CarSeriesFragment().newInstance(brandId)
    }

    private fun setupViewPager() {
        mViewPager2.adapter = object : FragmentStateAdapter(supportFragmentManager, lifecycle) {
            override fun getItemCount(): Int {
                // The page count follows the fragments list, not titles, so the mediator only asks
                // for titles at positions that exist here.
                return fragments.size
            }

            override fun createFragment(position: Int): Fragment {
                return fragments[position]
            }
        }
        mViewPager2.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                // Also relabels the filter button so it matches the tab that the next popup will
                // filter.
                currentPage = position
                if (currentPage == 0)
                    selectTypeTv.text = "选门店"
                else
                    selectTypeTv.text = "选车"
            }
        })
        //tabLayout 和 ViewPager 关联
        TabLayoutMediator(mTabLayout, mViewPager2, TabLayoutMediator.TabConfigurationStrategy { tab, position ->
            tab.text = titles[position]
        }).attach()
    }

    /**
     * 车系筛选提示框
     */
    private fun showCarTypePopup() {
        // Builds the series popup but does not show it; onClick shows it later. It reuses the
        // store popup layout with a series adapter.
        val carPopupView = LayoutInflater.from(mContext).inflate(R.layout.layout_popup_store_type, null, false)
        val mRecyclerView: RecyclerView = carPopupView.findViewById(R.id.mRecyclerView)
        val adapter = SeriesTypeAdapter(mContext, seriesTypes, seriesSelectListener)
        mRecyclerView.layoutManager = LinearLayoutManager(mContext)
        mRecyclerView.adapter = adapter
        // A tap on the layout's background view closes the popup.
        carPopupView.findViewById<View>(R.id.bgView).setOnClickListener {
            carPopup?.dismiss()
        }
        // The popup is full width, its height fits the content, and it is focusable. The empty
        // ColorDrawable background together with outside touch lets a tap outside dismiss it.
        carPopup = PopupWindow(carPopupView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true)
        carPopup?.setBackgroundDrawable(ColorDrawable())
        carPopup?.isOutsideTouchable = true
        carPopup?.setOnDismissListener {
            carPopup!!.dismiss()
        }
    }

    /**
     * 门店筛选提示框
     */
    private fun showStoreTypePopup() {
        // Builds the store type popup the same way as showCarTypePopup, over storeTypes.
        val storePopupView = LayoutInflater.from(mContext).inflate(R.layout.layout_popup_store_type, null, false)
        val mRecyclerView: RecyclerView = storePopupView.findViewById(R.id.mRecyclerView)
        val adapter = StoreTypeAdapter(mContext, storeTypes, storeTypeSelectListener)
        mRecyclerView.layoutManager = LinearLayoutManager(mContext)
        mRecyclerView.adapter = adapter
        storePopupView.findViewById<View>(R.id.bgView).setOnClickListener {
            storePopup?.dismiss()
        }
        storePopup = PopupWindow(storePopupView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true)
        storePopup?.setBackgroundDrawable(ColorDrawable())
        storePopup?.isOutsideTouchable = true
        storePopup?.setOnDismissListener {
            storePopup!!.dismiss()
        }
    }

    override fun setCustomToolbar(toolBar: CustomBar?, actionBar: androidx.appcompat.app.ActionBar?) {
        toolBar?.setBackgroundResource(R.color.colorFFFFFF)
    }

    /**
     * 加载门店字典列表
     */
    private fun loadStoreTypes() {
        OkGoUtil.get("https://store-api.example/api/store/v1/dictionary/type/STORETYPE")
            .execute(object : JsonCallback<BaseResponse<List<TypePopBean>>>() {
                override fun onSuccess(response: Response<BaseResponse<List<TypePopBean>>>) {
                    val typeList: List<TypePopBean>? = response.body().data
                    // A null or empty result leaves storeTypes and storePopup as they were.
                    // Otherwise the list is rebuilt with an added first entry labelled all stores
                    // and an empty id, and the popup is built over it.
                    if (!typeList.isNullOrEmpty()) {
                        storeTypes.clear()
                        val bean = TypePopBean()
                        bean.id = ""
                        bean.value = "全部门店"
                        storeTypes.add(bean)
                        storeTypes.addAll(typeList)
                        showStoreTypePopup()
                    }
                }

                override fun onError(response: Response<BaseResponse<List<TypePopBean>>>) {
                    ErrorBackUtil.onErrorMsg(response)
                }
            })
    }

    /**
     * 加载门店下车系列表数据
     */
    private fun loadSeriesList() {
        // The series list is scoped to the brand passed in the intent.
        OkGoUtil.get("https://store-api.example/api/store/v1/store/carSource/store/seriesList")
            .params("brandId", brandId)
            .execute(object : JsonCallback<BaseResponse<List<SeriesTypeBean>>>() {
                override fun onSuccess(response: Response<BaseResponse<List<SeriesTypeBean>>>) {
                    val typeList: List<SeriesTypeBean>? = response.body().data
                    // Same rule as for store types: nothing changes on an empty result, and
                    // otherwise an all-series entry is put first before the popup is built.
                    if (!typeList.isNullOrEmpty()) {
                        seriesTypes.clear()
                        val bean = SeriesTypeBean()
                        bean.id = ""
                        bean.name = "全部车系"
                        seriesTypes.add(bean)
                        seriesTypes.addAll(typeList)
                        showCarTypePopup()
                    }
                }

                override fun onError(response: Response<BaseResponse<List<SeriesTypeBean>>>) {
                    ErrorBackUtil.onErrorMsg(response)
                }
            })
    }

    /**
     * The adapter that calls this is created only inside showStoreTypePopup, right before
     * storePopup is assigned. The chosen id goes to the store fragment, and the popup closes.
     */
    private var storeTypeSelectListener = object : StoreTypeAdapter.OnTypeSelectListener {
        override fun onTypeSelected(id: String) {
            storeFragment?.setStoreType(id)
            storePopup!!.dismiss()
        }
    }

    /**
     * Same flow for series: the chosen id goes to the car fragment, and the popup closes.
     */
    private var seriesSelectListener = object : SeriesTypeAdapter.OnSeriesSelectListener {
        override fun onSeriesSelected(id: String) {
            carFragment?.selectCarSeries(id)
            carPopup!!.dismiss()
        }
    }
}
