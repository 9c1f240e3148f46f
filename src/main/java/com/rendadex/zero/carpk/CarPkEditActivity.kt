/*
 * Lets the user review a list of cars passed in through the intent, then clear all of them or
 * delete the selected ones, and posts each change over EventBus. onCreate registers with EventBus
 * and then runs three steps. initView wires the buttons, initData loads the list from the "data"
 * extra, and initRecyclerView builds the adapter over that same list. The activity and the adapter
 * share one list object, so editing it in place and then calling notifyDataSetChanged keeps the
 * screen in step. onDestroy unregisters from EventBus.
 */
package com.rendadex.zero.carpk

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.LayoutInflater
import android.widget.TextView

import androidx.appcompat.app.ActionBar
import androidx.recyclerview.widget.LinearLayoutManager

import app.dialog.ConfirmDialog
import app.ui.binding.ActivityCarPkEditBinding
import com.rendadex.zero.utils.ViewClickUtils

import com.blankj.utilcode.util.ToastUtils
import com.rendadex.zero.R
import com.rendadex.zero.base.BaseAppCompatActivity
import com.rendadex.zero.carpk.adapter.CarPkEditAdapter
import com.rendadex.zero.entity.CarsDetailBean
import com.rendadex.zero.entity.MessageEvent
import com.rendadex.zero.view.CustomBar

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class CarPkEditActivity : BaseAppCompatActivity() {
    lateinit var binding: ActivityCarPkEditBinding
    private var adapter: CarPkEditAdapter? = null
    var name: String? = null
    var ids: ArrayList<String> = ArrayList()
    private var list:ArrayList<CarsDetailBean> = ArrayList()
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // EventBus only accepts a subscriber that has a @Subscribe method, and onEvent provides
        // one; the matching unregister is in onDestroy.
        EventBus.getDefault().register(this)
        binding = ActivityCarPkEditBinding.bind(LayoutInflater.from(this).inflate(R.layout.activity_car_pk_edit,null))
        setContentView(binding.root)
        initView()
        initData()
        // This must run after initData. The adapter keeps whatever list object the field holds at
        // this moment, and initData replaces that object, so the reverse order would leave the
        // adapter on the empty default list.
        initRecyclerView()
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }

    @SuppressLint("NotifyDataSetChanged")
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(list: ArrayList<CarsDetailBean>) {
    }


    @SuppressLint("NotifyDataSetChanged")
    private fun initRecyclerView() {
        // Only the first call builds the layout manager and adapter; any later call just
        // refreshes.
        if (adapter == null) {
            binding.carPkEditRecyclerView.layoutManager = LinearLayoutManager(mContext)
            adapter = CarPkEditAdapter(list, R.layout.item_carpk_edit)
            binding.carPkEditRecyclerView.adapter = adapter
        } else {
            adapter!!.notifyDataSetChanged()
        }
    }

    fun initData() {
        // The caller must put an ArrayList of CarsDetailBean under "data"; if the extra is
        // missing, this cast throws.
        list = intent.getSerializableExtra("data") as ArrayList<CarsDetailBean>
    }

    override fun setCustomToolbar(toolBar: CustomBar?, actionBar: ActionBar?) {
        toolBar?.setTitleName("车辆PK")
        setRightBtn("完成", R.color.color_zh_red)
    }

    fun initView(){
        // Closing needs no save step, because each clear or delete was already posted as an event
        // when it was confirmed.
        findViewById<TextView>(R.id.default_right_btn).setOnClickListener { finish() }
        ViewClickUtils.setOnClickListener(binding.carPkEditCleanCar, listener = {
            if (list.isNotEmpty()){
                ConfirmDialog(mContext, "确认清空？", object : ConfirmDialog.OnConfirmListener {
                    override fun onConfirm() {
                        list.clear()
                        // The clear event carries only its action string and no ids.
                        EventBus.getDefault().post(MessageEvent("com.car.pk_clean"))
                        if (adapter != null) {
                            adapter!!.notifyDataSetChanged()
                        }
                    }
                }).show()
            }else{
                ToastUtils.showLong("当前没有需要清空的车型")
            }
        }, timeInterval = false)

        ViewClickUtils.setOnClickListener(binding.carPkEditDel, listener = {
            if (list.any{it.isSelect}) {
                ConfirmDialog(mContext, "确认删除？", object : ConfirmDialog.OnConfirmListener {
                    override fun onConfirm() {
                        val car = StringBuilder()
                        val series = StringBuilder()
                        // An explicit iterator allows removal while walking the list; removing
                        // inside a for loop would throw ConcurrentModificationException.
                        val i: MutableIterator<CarsDetailBean> = list.iterator()
                        while (i.hasNext()) {
                            val carsDetailBean = i.next()
                            if (carsDetailBean.isSelect) {
                                // Items without a storeId add their carModelId, and items with one
                                // add their carSeriesId, each followed by a comma; for example,
                                // selected models 5 and 8 give "5,8,".
                                if (carsDetailBean.storeId==null){
                                    car.append("${carsDetailBean.carModelId}").append(",")
                                }else{
                                    series.append("${carsDetailBean.carSeriesId}").append(",")
                                }
                                i.remove()
                            }
                        }
                        // msg carries the model ids and seriesId carries the series ids; either
                        // one is empty when no selected item is of that kind.
                        var eventBus: MessageEvent? = MessageEvent("com.car.pk_del")
                        eventBus?.msg = car.toString()
                        eventBus?.seriesId = series.toString()
                        EventBus.getDefault().post(eventBus)
                        if (adapter != null) {
                            // A refresh is enough because the adapter holds this same list, now
                            // with the selected items removed.
                            adapter!!.notifyDataSetChanged()
                        }
                    }
                }).show()
            } else {
                ToastUtils.showLong("请选择需要删除的车型")
            }
        }, timeInterval = false)
    }
}
