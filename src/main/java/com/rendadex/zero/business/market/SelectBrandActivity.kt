/*
 * Shows the brands for an optional store id in a list, with an alphabetical side bar that jumps
 * the list to a letter. onCreate reads the store id and shows or hides the all-brands option,
 * wires the click and side-bar listeners, builds the RecyclerView around the brands list, and then
 * requests the brands. The response refills that list, rebuilds the side bar's letters and height,
 * and shows the empty layout when no brands came back. Tapping a brand opens the store screen when
 * there is no store id, or the series screen when there is; the all-brands option posts an event
 * instead.
 */
package com.rendadex.zero.business.market

import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView

import androidx.appcompat.app.ActionBar
import androidx.recyclerview.widget.RecyclerView

import com.rendadex.zero.R
import com.rendadex.zero.base.BaseAppCompatActivity
import com.rendadex.zero.business.my.selectcar.SelectCarBrandSideBar
import com.rendadex.zero.entity.MessageEvent
import com.rendadex.zero.entity.ResultSeriesBean
import com.rendadex.zero.entity.SelectBrandBean
import com.rendadex.zero.net.BaseResponse
import com.rendadex.zero.net.ErrorBackUtil
import com.rendadex.zero.net.JsonCallback
import com.rendadex.zero.net.OkGoUtil
import com.rendadex.zero.utils.MyLinearLayoutManager
import com.rendadex.zero.view.CustomBar

import com.lzy.okgo.model.Response

import app.market.adapter.BrandAdapter
import app.dialog.ProgressDialogHelper
import app.util.DensityUtil

import org.greenrobot.eventbus.EventBus

import java.util.TreeSet

class SelectBrandActivity : BaseAppCompatActivity(), SelectCarBrandSideBar.OnTouchingLetterChangedListener, BrandAdapter.OnBrandClickListener {
    // 门店id
    private var storeId: String? = null

    // 品牌数据
    private val brands = ArrayList<SelectBrandBean>()

    // 品牌 adapter
    private var adapter: BrandAdapter? = null

    // 品牌列表 LayoutManager
    private var layoutManager: MyLinearLayoutManager? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(2131493047)
        // initData must run before initNetData because the request sends the storeId it reads;
        // initView runs before initNetData so adapter and layoutManager are set before the
        // callback and the side-bar scroll dereference them with !!.
        initData()
        initListener()
        initView()
        initNetData()
    }

    fun initView() {
        layoutManager = MyLinearLayoutManager(mContext)
        adapter = BrandAdapter(mContext, brands, this)
        findViewById<RecyclerView>(R.id.mRecyclerView)?.apply {
            layoutManager = this@SelectBrandActivity.layoutManager
            adapter = this@SelectBrandActivity.adapter
        }
    }

    fun initData() {
        storeId = intent.getStringExtra("storeId")
        // An empty or missing storeId hides the all-brands option; the success callback can hide
        // it again when no brands arrive.
        if (TextUtils.isEmpty(storeId)) {
            findViewById<TextView>(R.id.selectAllBrandTv)?.visibility = View.GONE
        } else {
            findViewById<TextView>(R.id.selectAllBrandTv)?.visibility = View.VISIBLE
        }
    }

    fun initListener() {
        setOnClickListener(findViewById<LinearLayout>(R.id.backLayout))
        setOnClickListener(findViewById<TextView>(R.id.selectAllBrandTv))
        findViewById<SelectCarBrandSideBar>(R.id.mSideBar)?.setOnTouchingLetterChangedListener(this)
    }

    fun initNetData() {
        ProgressDialogHelper.showProgress()
        val request = OkGoUtil.get("https://api.example/api/store/v1/store/carSource/carSource/brandList")
        request.params("storeId", storeId)
        request.execute(object : JsonCallback<BaseResponse<List<SelectBrandBean>>>() {
            override fun onSuccess(response: Response<BaseResponse<List<SelectBrandBean>>>) {
                ProgressDialogHelper.hideProgress()
                val body = response.body()
                if (body?.data != null) {
                    // Clearing before addAll replaces the old contents, so a repeated response
                    // never duplicates rows.
                    brands.clear()
                    brands.addAll(body.data)
                    adapter!!.notifyDataSetChanged()

                    // 根据字母数设置侧边栏高度
                    val letterSet: MutableSet<String> = TreeSet()
                    // TreeSet drops duplicate letters and keeps them sorted; brands lettered B, A,
                    // B give the side bar A, B.
                    brands.forEach {
                        letterSet.add(it.letters)
                    }
                    findViewById<SelectCarBrandSideBar>(R.id.mSideBar)?.let { sideBar ->
                        sideBar.letters?.clear()
                        sideBar.letters?.addAll(letterSet)
                        val layoutParams = sideBar.layoutParams as FrameLayout.LayoutParams
                        // Each letter gets 23dp, and the dp is converted before multiplying, so
                        // five distinct letters make the bar five times dip2px(23) high.
                        layoutParams.height = DensityUtil.dip2px(mContext, 23f) * letterSet.size
                        sideBar.layoutParams = layoutParams
                        sideBar.invalidate()
                    }
                }
                // This check sits outside the data-null branch, so a response without data still
                // shows the empty layout when no brands were loaded before.
                if (brands.isEmpty()) {
                    findViewById<LinearLayout>(R.id.noDataLayout)?.visibility = View.VISIBLE
                    findViewById<TextView>(R.id.selectAllBrandTv)?.visibility = View.GONE
                } else {
                    findViewById<LinearLayout>(R.id.noDataLayout)?.visibility = View.GONE
                }
            }

            override fun onError(response: Response<BaseResponse<List<SelectBrandBean>>?>) {
                ProgressDialogHelper.hideProgress()
                ErrorBackUtil.onErrorMsg(response)
            }
        })
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.selectAllBrandTv -> { // 全部品牌
                // Builds a series result with empty brand and series ids, posts it on the default
                // EventBus as com.select_series, and closes without opening the series screen.
                val series = ResultSeriesBean()
                series.brandId = ""
                series.seriesId = ""
                series.seriesName = "全部品牌"
                EventBus.getDefault().post(MessageEvent("com.select_series", series))
                finish()
            }
            R.id.backLayout -> finish()
            else -> {
            }
        }
    }

    override fun onBrandSelected(position: Int) {
        // Without a storeId this screen stays under the store screen in the back stack; with one,
        // it passes the storeId on to the series screen and finishes.
        if (TextUtils.isEmpty(storeId)) {
            // 跳转到商店
            val intent = Intent(mContext, MarketStoreActivity::class.java)
            intent.putExtra("brandId", brands[position].id)
            intent.putExtra("brandName", brands[position].name)
            mContext.startActivity(intent)
        } else {
            // 跳转到车系列表
            val intent = Intent(mContext, SelectSeriesActivity::class.java)
            intent.putExtra("brandId", brands[position].id)
            intent.putExtra("storeId", storeId)
            mContext.startActivity(intent)
            finish()
        }
    }

    override fun onTouchingLetterChanged(letter: String?) {
        // 该字母首次出现的位置
        var position = -1
        // The linear scan stops at the first brand whose letters equals the touched letter; a
        // letter with no match, or null, leaves position at -1 and nothing scrolls.
        for (i in brands.indices) {
            if (brands[i].letters == letter) {
                position = i
                break
            }
        }
        if (position >= 0) {
            val fitstViewPosition: Int = layoutManager!!.findFirstVisibleItemPosition()
            val endViewPosition: Int = layoutManager!!.findLastVisibleItemPosition()
            if (position <= fitstViewPosition) {
                findViewById<RecyclerView>(R.id.mRecyclerView)?.scrollToPosition(position)
            } else if (position <= endViewPosition) {
                // The target row is already on screen, so its child index is its distance from the
                // first visible row, and scrolling by that child's top moves it to the top edge;
                // with first visible 3 and target 6, child 3 is used.
                val offset = position - fitstViewPosition
                val mlayoutView: View = findViewById<RecyclerView>(R.id.mRecyclerView).getChildAt(offset)
                val top = mlayoutView.top
                findViewById<RecyclerView>(R.id.mRecyclerView)?.smoothScrollBy(0, top)
            } else {
                // The target is below the screen, so the scroll aims one screenful past it,
                // clamped to the last index; with rows 0 to 9 visible and target 20 this gives 29,
                // or 24 when there are 25 brands.
                val toCount = position + (endViewPosition - fitstViewPosition)
                findViewById<RecyclerView>(R.id.mRecyclerView)?.scrollToPosition(if (toCount >= brands.size) brands.size - 1 else toCount)
            }
        }
    }

    override fun setCustomToolbar(toolBar: CustomBar?, actionBar: ActionBar?) {
        actionBar?.hide()
    }
}
