/*
 * Keeps the list of car models the user is comparing, shows it in a RecyclerView and passes chosen
 * entries to other screens. initData seeds the list from intent extras and from a JSON list saved
 * in preferences. EventBus events then add, remove or clear entries, and each button passes parts
 * of the list on by intent. Every change edits the same ArrayList the adapter holds, then calls
 * notifyDataSetChanged. onCreate registers for events and builds the binding before initView and
 * initData run, and onDestroy unregisters.
 */
package com.rendadex.zero.carpk

import android.annotation.SuppressLint
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.widget.TextView

import androidx.appcompat.app.ActionBar
import androidx.recyclerview.widget.LinearLayoutManager

import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.ToastUtils
import com.google.gson.reflect.TypeToken
import com.lzy.okgo.model.Response
import com.rendadex.zero.R
import com.rendadex.zero.base.BaseAppCompatActivity
import com.rendadex.zero.business.selectCar.SelectCarBrandActivity
import com.rendadex.zero.carpk.adapter.CarPkAdapter
import com.rendadex.zero.carpk.bean.SameStoreCarBean
import com.rendadex.zero.databinding.ActivityCarPkBinding
import app.dialog.ProgressDialogHelper
import com.rendadex.zero.entity.CarsDetailBean
import com.rendadex.zero.entity.ListBean
import com.rendadex.zero.entity.MessageEvent
import com.rendadex.zero.net.BaseResponse
import com.rendadex.zero.net.ErrorBackUtil
import com.rendadex.zero.net.JsonCallback
import com.rendadex.zero.net.OkGoUtil
import com.rendadex.zero.utils.ViewClickUtils
import com.rendadex.zero.view.CustomBar

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.json.JSONObject

import java.lang.reflect.Type

class CarPkActivity : BaseAppCompatActivity() {
    private var adapter: CarPkAdapter? = null
    /**
     * Car this screen was opened with; its carModelId also fills the model-id list sent to the
     * same-store screen.
     */
    private var bean: CarsDetailBean? = null
    /**
     * Set in onCreate before initView reads it; touching it earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var binding: ActivityCarPkBinding
    private var name: String? = null
    /**
     * Taken from the intent and passed unchanged to the comparison screen.
     */
    private var ids = ArrayList<String>()
    /**
     * Backing list shared with the adapter, so it must be changed in place rather than replaced.
     */
    private var list = ArrayList<CarsDetailBean>()

    /**
     * Loads cars from the given path, turns each record into a CarsDetailBean, appends it to list
     * and refreshes; the progress dialog is hidden in onFinish whether the call succeeds or fails.
     */
    private fun getRecommentList(storePrice: String) {
        ProgressDialogHelper.showProgress()
        OkGoUtil.get("https://app-prod.example/api/store/v1/store/get/car/list/" + storePrice).execute(object : JsonCallback<BaseResponse<ListBean<List<SameStoreCarBean>>>>() {
            override fun onError(response: Response<BaseResponse<ListBean<List<SameStoreCarBean>>>>) {
                ErrorBackUtil.onErrorMsg(response)
            }

            override fun onFinish() {
                super.onFinish()
                ProgressDialogHelper.hideProgress()
            }

            @SuppressLint("NotifyDataSetChanged")
            override fun onSuccess(response: Response<BaseResponse<ListBean<List<SameStoreCarBean>>>>) {
                val data = response.body().data
                if (data?.records != null) {
                    val records: List<SameStoreCarBean>? = data.records
                    if (records != null) {
                        for (bean in records) {
                            val bean1 = CarsDetailBean()
                            bean1.brandId = (bean.brandId)
                            bean1.carModelId = (bean.modelId)
                            bean1.carModelName = (bean.modelName)
                            // Prices are scaled down on the way in, e.g. 25000000 becomes 25.
                            bean1.guidePrice = (bean.guidePrice.div(1000000))
                            bean1.storePrice = (bean.storePrice.div(1000000))
                            bean1.carSeriesId = (bean.seriesId)
                            bean1.storeId = (bean.storeId)
                            // The adapter reads pictures as a list, so the single image is wrapped
                            // in a new one-element list.
                            bean1.carModelPicture = (ArrayList())
                            bean1.carModelPicture!!.add(bean.img)
                            list.add(bean1)
                        }
                    }
                    adapter?.notifyDataSetChanged()
                }
            }
        })
    }

    private fun initData() {
        ids = intent.getStringArrayListExtra("ids")
        bean = intent.getSerializableExtra("bean") as CarsDetailBean?
        name = intent.getStringExtra("names")
        val uid = mSp.getUserId()
        val nick = mSp.getNickname()
        // Saved cars are stored under a key made of user id and nickname, e.g. "42/Tom".
        val carsJson = mSp.getString("$uid/$nick")
        if (!TextUtils.isEmpty(carsJson)) {
            val type: Type = object : TypeToken<List<CarsDetailBean>>() {
            }.getType()
            val beanList: List<CarsDetailBean> = GsonUtils.fromJson<List<CarsDetailBean>>(carsJson, type)
            if (beanList != null) {
                list.addAll(beanList)
            }
        }
        if (bean != null) {
            val carModelId: String? = bean!!.id
            // Puts the opened car at index 0 only when its id is null or its text appears nowhere
            // in the saved JSON, so a car already saved is not listed twice.
            if (carModelId == null || !carsJson.contains(carModelId)) {
                list.add(0, bean!!)
            }
            // The adapter is only created when a bean extra is present; if it is missing, later
            // adapter?.notifyDataSetChanged calls do nothing.
            initRecyclerView()
        }
    }

    override fun setCustomToolbar(toolBar: CustomBar?, actionBar: ActionBar?) {
        toolBar?.setTitleName("车辆PK")
        setRightBtn("编辑", R.color.black)
    }

    @SuppressLint("NotifyDataSetChanged")
    private fun initRecyclerView() {
        if (adapter == null) {
            binding.carPkRecyclerView.layoutManager = LinearLayoutManager(mContext)
            // The adapter receives the list reference itself, which is why later add/remove calls
            // followed by notify show up.
            adapter = CarPkAdapter(list, R.layout.item_car_pk_select_car)
            binding.carPkRecyclerView.adapter = adapter
        } else {
            adapter?.notifyDataSetChanged()
        }
    }

    private fun initView() {
        // The right toolbar button opens the edit screen with the whole list, selected or not.
        findViewById<TextView>(R.id.default_right_btn).setOnClickListener { view ->
            val intent = Intent(mContext, CarPkEditActivity::class.java)
            intent.putExtra("data", list)
            startActivity(intent)
        }
        ViewClickUtils.setOnClickListener(binding.carPkMoreCar, { view ->
            var str = ""
            for (bean in list) {
                // Builds a comma-joined id string with a leading comma, e.g. models a and b give
                // ",a,b".
                str = str + "," + bean.carModelId
            }
            val intent = Intent(mContext, SelectCarBrandActivity::class.java)
            intent.putExtra("type", 1)
            intent.putExtra("ids", str)
            startActivity(intent)
        })
        ViewClickUtils.setOnClickListener(binding.carPkStart, { view ->
            val beans = ArrayList<CarsDetailBean>()
            for (bean in list) {
                if (bean.isSelect) {
                    beans.add(bean)
                }
            }
            // Only entries with isSelect count: more than five or fewer than two shows a toast,
            // while e.g. three opens the detail comparison.
            if (beans.size > 5) {
                ToastUtils.showShort("最多选择五辆车型进行比较")
            } else if (beans.size >= 2) {
                val intent = Intent(mContext, CarDetailPkActivity::class.java)
                intent.putExtra("ids", ids)
                intent.putExtra("names", name)
                intent.putExtra("data", beans)
                startActivity(intent)
            } else {
                ToastUtils.showShort("至少选择两辆车型进行比较")
            }
        })
        ViewClickUtils.setOnClickListener(binding.carPkMoreSameStore, { view ->
            val productIds = StringBuilder()
            val modelIds = StringBuilder()
            for (item in list) {
                // Only non-null product ids are joined, e.g. p1 and null give ",p1".
                if (item.productId != null) {
                    productIds.append(",").append(item.productId)
                }
                // one entry of the opened car's model id per listed car
                if (TextUtils.isEmpty(modelIds)) {
                    modelIds.append(bean?.carModelId)
                } else {
                    modelIds.append(",").append(bean?.carModelId)
                }
            }
            val intent = Intent(mContext, SameStoreCarActivity::class.java)
            intent.putExtra("modelId", modelIds.toString())
            intent.putExtra("ids", productIds.toString())
            startActivity(intent)
        })
    }

    @SuppressLint("NotifyDataSetChanged")
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: MessageEvent) {
        when (event.message) {
            "com.select_car_model" -> {
                // A removePosition of -1 means a plain append; any other value drops that entry
                // first, so the replacement goes to the end, not the old slot.
                if (event.removePosition != -1) list.removeAt(event.removePosition)
                val bean = CarsDetailBean()
                bean.brandId = (event.selectCar.brandId)
                bean.carBrandName = (event.selectCar.brandName)
                bean.carModelId = (event.selectCar.modelId)
                bean.carModelName = (event.selectCar.modelName)
                // The incoming price is divided by 10000.0, e.g. 150000 becomes 15.0.
                bean.guidePrice = (event.selectCar.price.div(10000.0))
                bean.carSeriesId = (event.selectCar.seriesId)
                bean.carSeriesName = (event.selectCar.seriesName)
                bean.productId = (event.selectCar.productId)
                bean.storePrice = (event.selectCar.storePrice.div(10000.0))
                bean.carModelPicture = (ArrayList())
                // Without a series JSON the image and store come straight from the event;
                // otherwise the picture is the "img" field of the series JSON and storeId stays
                // unset.
                if (event.selectCar.series == null) {
                    bean.carModelPicture!!.add(event.selectCar.img)
                    bean.storeId = (event.selectCar.storeId)
                } else {
                    val img: String = JSONObject(event.selectCar.series).getString("img")
                    bean.carModelPicture!!.add(img)
                }
                list.add(bean)
                adapter?.notifyDataSetChanged()
            }
            "com.car.pk_del" -> {
                // Uses an explicit iterator so entries can be removed while walking the list
                // without a ConcurrentModificationException.
                val iterator: MutableIterator<CarsDetailBean> = list.iterator()
                while (iterator.hasNext()) {
                    val carsDetailBean: CarsDetailBean = iterator.next()
                    // Entries without a store are matched by model id, and those with a store by
                    // series id; split(",") then needs an exact element match, e.g. "m1,m2"
                    // removes m1 but not m10.
                    if (carsDetailBean.storeId == null) {
                        if (event.msg.split(",").contains(carsDetailBean.carModelId)) {
                            iterator.remove()
                        }
                    } else if (event.seriesId.split(",").contains(carsDetailBean.carSeriesId)) {
                        iterator.remove()
                    }
                }
                adapter?.notifyDataSetChanged()
            }
            "com.car.pk_clean" -> {
                list.clear()
                adapter?.notifyDataSetChanged()
            }
            "com.car.pk_same_store_car" -> {
                if (event.sameStoreCarBeanList != null) {
                    for (bean in event.sameStoreCarBeanList) {
                        val bean1 = CarsDetailBean()
                        bean1.brandId = (bean.brandId)
                        bean1.carModelId = (bean.modelId)
                        bean1.carModelName = (bean.modelName)
                        // Same-store cars arriving by event are scaled by 10000, e.g. 250000
                        // becomes 25.
                        bean1.guidePrice = (bean.guidePrice.div(10000))
                        bean1.storePrice = (bean.storePrice.div(10000))
                        bean1.carSeriesId = (bean.seriesId)
                        bean1.storeId = (bean.storeId)
                        bean1.carModelPicture = (ArrayList())
                        bean1.carModelPicture!!.add(bean.img)
                        bean1.carSeriesName = (bean.sericeName)
                        list.add(bean1)
                    }
                }
                adapter?.notifyDataSetChanged()
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Registered before the views and data are built, so events posted while this activity is
        // alive reach onEvent.
        EventBus.getDefault().register(this)
        // Inflates with a null parent and binds the result, then uses its root as the content
        // view.
        binding = ActivityCarPkBinding.bind(LayoutInflater.from(this).inflate(R.layout.activity_car_pk, null))
        setContentView(binding.root)
        initView()
        initData()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Unregistering stops the default EventBus from holding and calling this activity after it
        // is destroyed.
        EventBus.getDefault().unregister(this)
    }
}
