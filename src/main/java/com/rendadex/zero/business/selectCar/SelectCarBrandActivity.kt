/*
 * Shows a scrollable list of car brands loaded from the server, next to a side bar of index
 * letters. loadBrands fills brands and rebuilds the side bar from the distinct letters of those
 * brands. Touching a letter calls onTouchingLetterChanged, which scrolls the list to the first
 * brand with that letter. The page also listens on the default EventBus and finishes once a model
 * has been confirmed further along.
 */
package com.rendadex.zero.business.selectCar

import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import app.carselect.adapter.CarBrandAdapter
import app.dialog.ProgressDialogHelper
import app.util.DensityUtil
import com.rendadex.zero.R
import com.rendadex.zero.business.my.selectcar.SelectCarBrandSideBar
import com.rendadex.zero.base.BaseAppCompatActivity
import com.rendadex.zero.entity.MessageEvent
import com.rendadex.zero.entity.selectCar.CarBrandBean
import com.rendadex.zero.net.BaseResponse
import com.rendadex.zero.net.ErrorBackUtil
import com.rendadex.zero.net.JsonCallback
import com.rendadex.zero.net.OkGoUtil
import com.rendadex.zero.utils.MyLinearLayoutManager
import kotlinx.android.synthetic.main.activity_select_car_brand.*
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import java.util.TreeSet

class SelectCarBrandActivity : BaseAppCompatActivity(), SelectCarBrandSideBar.OnTouchingLetterChangedListener {
    private var layoutManager: MyLinearLayoutManager? = null
    private var adapter: CarBrandAdapter? = null
    private var brands = ArrayList<CarBrandBean>()
    override fun onTouchingLetterChanged(letters: String?) {
        // A linear scan finds the first brand whose letters equal the touched letter. If nothing
        // matches, index stays at -1 and nothing scrolls.
        var index = -1
        for (i in 0 until brands!!.size) {
            if (brands!![i].letters == letters) {
                index = i
                break
            }
        }
        if (index >= 0) {
            val firstVisibleItemPosition = layoutManager?.findFirstVisibleItemPosition()
            val lastVisibleItemPosition = layoutManager?.findLastVisibleItemPosition()
            // There are three cases, chosen by where the target sits against the visible rows. At
            // or above the first visible row, the list jumps straight to it. Inside the visible
            // range, it smooth-scrolls. Below the range, a jump target is computed.
            if (index <= firstVisibleItemPosition!!) {
                mRecyclerView?.scrollToPosition(index)
            } else if (index <= lastVisibleItemPosition!!) {
                // Child views are indexed from the first visible row. With rows 3 to 10 visible
                // and index 5, the view is child 2, and scrolling by its top brings it to the top
                // edge.
                val view = mRecyclerView?.getChildAt(index - firstVisibleItemPosition)
                val i = view?.top
                mRecyclerView?.smoothScrollBy(0, i!!)
            } else {
                // Adding the visible span makes the target land near the top. With rows 0 to 9
                // visible and index 20, position 29 is brought into view at the bottom. The result
                // is clamped to the last brand.
                var scrollIndex = index + (lastVisibleItemPosition - firstVisibleItemPosition)
                if (scrollIndex >= brands!!.size) {
                    scrollIndex = brands!!.size - 1
                }
                mRecyclerView?.scrollToPosition(scrollIndex)
            }
        }
    }

    override fun onClick(v: View?) {
        when (v?.getId()) {
            R.id.closeLayout -> finish()
            else -> {}
        }
    }

    fun initListener() {
        setOnClickListener(closeLayout)
        mSideBar.setOnTouchingLetterChangedListener(this)
    }

    fun loadBrands() {
        ProgressDialogHelper.showProgress()
        OkGoUtil.get("https://app.example/api/car/v1/brand")
            .params("count", -1).execute(object : JsonCallback<BaseResponse<List<CarBrandBean>>>() {
                override fun onError(response: com.lzy.okgo.model.Response<BaseResponse<List<CarBrandBean>>>) {
                    ProgressDialogHelper.hideProgress()
                    ErrorBackUtil.onErrorMsg(response)
                }

                override fun  onSuccess(response: com.lzy.okgo.model.Response<BaseResponse<List<CarBrandBean>>>) {
                    ProgressDialogHelper.hideProgress()
                    val list = response.body().data
                    if (list != null) {
                        brands!!.clear()
                        brands!!.addAll(list)
                        adapter!!.notifyDataSetChanged()
                        // A TreeSet drops duplicate letters and keeps them sorted, so many brands
                        // under A and B give a side bar of just A and B.
                        val set = TreeSet<String>()
                        for (brand in brands) {
                            set.add(brand.letters)
                        }
                        mSideBar.letters.clear()
                        mSideBar.letters.addAll(set)
                        val layoutParams = mSideBar.getLayoutParams() as FrameLayout.LayoutParams
                        // The side bar gets 23 dp per letter, so three letters make it 69 dp tall,
                        // converted to pixels.
                        layoutParams.height = DensityUtil.dip2px(mContext, 23f) * set.size
                        mSideBar.setLayoutParams(layoutParams)
                        mSideBar.invalidate()
                    }
                }
            })
    }

    fun initRecyclerView() {
        layoutManager = MyLinearLayoutManager(mContext)
        val type = getIntent().getIntExtra("type", 0)
        val ids = getIntent().getStringExtra("ids")
        adapter = CarBrandAdapter(mContext, type, ids, brands!!)
        mRecyclerView.setLayoutManager(layoutManager)
        mRecyclerView.setAdapter(adapter)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_select_car_brand)
        EventBus.getDefault().register(this)
        toolbar.visibility = View.GONE
        initListener()
        // The adapter is created before the request starts because the success callback
        // dereferences it with !!.
        initRecyclerView()
        loadBrands()
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: MessageEvent) {
        if ("com.select_car_model" == event.message) {
            finish()
        }
    }
}
