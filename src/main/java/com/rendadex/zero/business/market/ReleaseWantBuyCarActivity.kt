/*
 * Collects a buy-car request (model, colour, purchase timing, city and a free-text remark) and
 * posts it as JSON to the server. Model and city choices come back from other screens as EventBus
 * messages, while timing and colour come back through activity results. Each change of a choice
 * calls updateCommitButton, so the submit view is enabled only when the form is complete. Choosing
 * a model fetches that model's colour list, and this decides whether a colour is required. After a
 * successful post the form is reset and a dialog is shown.
 */
package com.rendadex.zero.business.market

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.ActionBar
import app.dialog.ProgressDialogHelper
import app.dialog.SplashAdDialog
import com.blankj.utilcode.util.ToastUtils
import com.google.gson.Gson
import com.rendadex.zero.R
import com.rendadex.zero.base.BaseAppCompatActivity
import com.rendadex.zero.business.selectCar.SelectCarBrandActivity
import com.rendadex.zero.entity.CarColorBean
import com.rendadex.zero.entity.CarTimerBean
import com.rendadex.zero.entity.MarketCityBean
import com.rendadex.zero.entity.MessageEvent
import com.rendadex.zero.entity.ReleaseFindCarParams
import com.rendadex.zero.entity.selectCar.SelectCarBean
import com.rendadex.zero.net.BaseResponse
import com.rendadex.zero.net.ErrorBackUtil
import com.rendadex.zero.net.JsonCallback
import com.rendadex.zero.net.OkGoUtil
import com.rendadex.zero.view.CustomBar
import com.lzy.okgo.model.Response
import java.io.Serializable
import java.util.HashMap
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class ReleaseWantBuyCarActivity : BaseAppCompatActivity() {

    companion object {
        /**
         * Puts the given city into the "cityBean" extra, where loadCityFromIntent reads it back in
         * onCreate; a null city leaves the city field empty.
         */
        fun start(context: Context, city: MarketCityBean?) {
            val intent = Intent(context, ReleaseWantBuyCarActivity::class.java)
            intent.putExtra("cityBean", city)
            context.startActivity(intent)
        }
    }

    /**
     * Set only by the "com.select_car_model" event; the colour picker stays blocked until it is
     * non-null.
     */
    private var selectedCar: SelectCarBean? = null
    private var timer: CarTimerBean? = null
    /**
     * The comma-joined names built by joinColorNames from colorSelectMap; this string is what gets
     * submitted as the outer colour.
     */
    private var carColor: String? = null//this is item color
    /**
     * Built from the server's colour list for the current model, each entry keyed by its position;
     * empty means the model needs no colour.
     */
    private val colorList = mutableListOf<CarColorBean>()
    private var city: MarketCityBean? = null
    /**
     * Maps colour index to colour name; it is passed to the colour screen as the current selection
     * and replaced by what that screen returns.
     */
    private val colorSelectMap = HashMap<Int, String>()//this is select color
    private var loadingDialog: SplashAdDialog? = null
    private fun initListener() {
        setOnClickListener(findViewById<View>(R.id.tv_find_car_name))
        setOnClickListener(findViewById<View>(R.id.tv_find_car_color))
        setOnClickListener(findViewById<View>(R.id.tv_find_car_timer))
        setOnClickListener(findViewById<View>(R.id.tv_find_car_city_title))
        setOnClickListener(findViewById<View>(R.id.tv_find_car_city))
        setOnClickListener(findViewById<View>(R.id.tv_find_car_commit))
    }

    /**
     * Disabled unless car, timing and city are all set. A colour is also required, but only when
     * the model has colours: with an empty colorList, a null carColor still enables the button.
     */
    private fun updateCommitButton() {
        val commitView = findViewById<TextView>(R.id.tv_find_car_commit)
        if (selectedCar == null || timer == null || city == null) {
            commitView.alpha = 0.5f
            commitView.isEnabled = false
            return
        }
        if (colorList.size > 0 && TextUtils.isEmpty(carColor)) {
            commitView.alpha = 0.5f
            commitView.isEnabled = false
            return
        }
        commitView.isEnabled = true
        commitView.alpha = 1f
    }

    /**
     * Also clears the city from the intent, so the user must pick every field again after a
     * successful post.
     */
    private fun resetForm() {
        findViewById<TextView>(R.id.tv_find_car_name).text = ""
        findViewById<TextView>(R.id.tv_find_car_timer).text = ""
        findViewById<TextView>(R.id.tv_find_car_color).text = ""
        findViewById<TextView>(R.id.tv_find_car_city).text = ""
        city = null
        findViewById<EditText>(R.id.et_find_car_describes).setText("")
        colorSelectMap.clear()
        selectedCar = null
        timer = null
        val commitView = findViewById<TextView>(R.id.tv_find_car_commit)
        commitView.isEnabled = false
        commitView.alpha = 0.5f
    }

    /**
     * With the map {0="A", 2="B"} the buffer holds "A,B," and the trailing comma is cut, giving
     * "A,B"; the order follows HashMap iteration. An empty map gives null, not "".
     */
    private fun joinColorNames(map: HashMap<Int, String>): String? {
        val builder = StringBuffer()
        for (value in map.values) {
            builder.append(value + ",")
        }
        return if (builder.length > 0) {
            builder.substring(0, builder.length - 1)
        } else null
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // The result code decides the payload: 152 carries a CarTimerBean, and 153 carries the
        // index-to-name colour map.
        when (resultCode) {
            152 -> {
                val result = data?.getSerializableExtra("result") as CarTimerBean
                timer = result
                updateCommitButton()
                findViewById<TextView>(R.id.tv_find_car_timer).text = result.value
            }
            153 -> {
                // A missing map leaves the earlier colour choice as it was.
                val selected = data?.getSerializableExtra("result") as HashMap<Int, String>?
                if (selected == null) return
                colorSelectMap.clear() // the colour screen hands back the whole choice
                colorSelectMap.putAll(selected)
                val colorName = joinColorNames(colorSelectMap)
                carColor = colorName
                updateCommitButton()
                findViewById<TextView>(R.id.tv_find_car_color).text = colorName ?: ""
            }
        }
    }

    override fun setCustomToolbar(toolBar: CustomBar?, actionBar: ActionBar?) {
        toolBar?.setTitleName(resources.getString(R.string.str_want_buy_car))
        setRightBtn(R.string.str_look_want_buy_car)
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            // Brand and model screens answer through the EventBus "com.select_car_model" message,
            // not through onActivityResult.
            R.id.tv_find_car_name -> {//select car brand
                startActivity(Intent(mContext, SelectCarBrandActivity::class.java))
            }
            R.id.tv_find_car_color -> {//select color
                // The colour list depends on the chosen model, so the picker opens only after a
                // model is chosen, and the current selection is passed in so that it can be shown
                // as ticked.
                if (selectedCar != null) {
                    val intent = Intent(mContext, SelectCarColorActivity::class.java)
                    intent.putExtra("colorData", colorList as Serializable)
                    intent.putExtra("colorSelectData", colorSelectMap)
                    startActivityForResult(intent, 153)
                } else {
                    ToastUtils.showLong("请先选择车系")
                }
            }
            R.id.tv_find_car_timer -> {//select timer
                startActivityForResult(Intent(mContext, SelectCarTimerActivity::class.java), 152)
            }
            // The city screen answers with a "com.market_select_city" event; the title view and
            // the value view open the same screen.
            R.id.tv_find_car_city -> {//select city
                SelectCityActivity.start(
                    mContext,
                    "https://api.example/api/region/tree/allCity"
                )
            }
            R.id.tv_find_car_city_title -> {
                SelectCityActivity.start(
                    mContext,
                    "https://api.example/api/region/tree/allCity"
                )
            }
            R.id.tv_find_car_commit -> {
                submitForm()
            }
            // Shared by both right-side toolbar views set up in setCustomToolbar.
            R.id.tv_right, R.id.default_right_btn -> {//查看我的买车
                startActivity(Intent(mContext, MyWantBuyCarListActivity::class.java))
            }
            else -> {
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The layout must be set before initListener and loadCityFromIntent call findViewById.
        setContentView(R.layout.activity_release_want_buy_car)
        // Registered here and unregistered in onDestroy, so events reach this screen only while it
        // exists.
        EventBus.getDefault().register(this)
        loadingDialog = SplashAdDialog(mContext)
        initListener()
        loadCityFromIntent()
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }

    /**
     * feedback select city, brand and model
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(msg: MessageEvent) {
        // Both checks run on every event, but the two message strings differ, so one event changes
        // only one field.
        if ("com.market_select_city" == msg.message) {//选择市、区/县
            city = msg.cityBean
            findViewById<TextView>(R.id.tv_find_car_city).text = "${city?.provinceName}  ${city?.cityName}"
            updateCommitButton()
        }
        if ("com.select_car_model" == msg.message) {
            selectedCar = msg.selectCar
            selectedCar?.let {
                findViewById<TextView>(R.id.tv_find_car_name).text = "${it.seriesName} ${it.modelName}"
                // Each new model reloads colours, which clears any colour chosen for the earlier
                // model.
                loadColorsForModel(it.modelId)
            }
        }
    }

    private fun loadCityFromIntent() {
        val initCity = intent.getSerializableExtra("cityBean")
        if (initCity != null) {
            // Unlike the event path, this label joins province and city with no space between
            // them.
            city = initCity as MarketCityBean
            findViewById<TextView>(R.id.tv_find_car_city).text = "${city?.provinceName}${city?.cityName}"
        } else {
            findViewById<TextView>(R.id.tv_find_car_city).text = ""
        }
    }

    /**
     * Every field is copied only when it is set. The button state in updateCommitButton is what
     * keeps required ones present.
     */
    private fun submitForm() {
        val params = ReleaseFindCarParams()
        selectedCar?.let {
            params.brandId = it.brandId
            params.modelId = it.modelId
            params.seriesId = it.seriesId
            params.vendorGuided = it.price
        }
        timer?.let {
            params.cycleCode = it.code
        }
        carColor?.let {
            params.carOuterColor = it
        }
        val remarkEdit = findViewById<EditText>(R.id.et_find_car_describes)
        // An empty or blank remark is sent as "" rather than left unset.
        val describes = remarkEdit.text.toString().trim()
        if (!TextUtils.isEmpty(describes)) {
            params.describes = describes
        } else {
            params.describes = ""
        }
        city?.let {
            params.city = it.cityName
            params.province = it.provinceName
            // A located city sends coordinates; a picked city sends province and city ids. Names
            // are sent in both cases.
            if (it.isLocation) {
                params.latitude = it.latitude
                params.longitude = it.longitude
            } else {
                params.cityId = it.cityId
                params.provinceId = it.provinceId
            }
        }
        postWantBuyCar(params)
    }

    private fun loadColorsForModel(modelId: String) {
        // Old colour state is cleared before the request, so a reply for this model never mixes
        // with the previous one.
        findViewById<TextView>(R.id.tv_find_car_color).text = ""
        colorSelectMap.clear()
        colorList.clear()
        carColor = null
        ProgressDialogHelper.showProgress()
        OkGoUtil.get("https://api.example/api/car/v1/model/modelColor")
                .params("modelId", modelId)
                .execute(object : JsonCallback<BaseResponse<List<String>>>() {
                    override fun onError(response: Response<BaseResponse<List<String>>>) {
                        ProgressDialogHelper.hideProgress()
                        // On failure the colour row is hidden, and colorList stays empty from the
                        // clear above.
                        findViewById<TextView>(R.id.tv_find_car_color).visibility = View.GONE
                        ErrorBackUtil.onErrorMsg(response)
                    }

                    override fun onSuccess(response: Response<BaseResponse<List<String>>>) {
                        ProgressDialogHelper.hideProgress()
                        val resultData = response.body() as BaseResponse<out Any>
                        val colorJson: List<String>? = resultData.data as List<String>?
                        colorList.clear()
                        if (colorJson != null && colorJson.size > 0) {
                            findViewById<TextView>(R.id.tv_find_car_color).visibility = View.VISIBLE
                            for (i in colorJson.indices) {
                                // The index i becomes the colour's id, which is the key the colour
                                // screen uses in colorSelectMap.
                                val colorVo = CarColorBean(i, colorJson[i])
                                colorList.add(colorVo)
                            }
                        } else {
                            findViewById<TextView>(R.id.tv_find_car_color).visibility = View.GONE
                        }
                        // Re-checked here because a non-empty list now makes a colour required.
                        updateCommitButton()
                    }
                })
    }

    private fun postWantBuyCar(params: ReleaseFindCarParams) {
        ProgressDialogHelper.showProgress()
        // The params object is serialised with Gson, so its field names become the JSON keys.
        OkGoUtil.post("https://api.example/api/agent/v1/agent/buyerEntrust/addBazaarSubmit")
                .upJson(Gson().toJson(params))
                .execute(object : JsonCallback<BaseResponse<Boolean>?>() {
                    override fun onError(response: Response<BaseResponse<Boolean>?>) {
                        ProgressDialogHelper.hideProgress()
                        ErrorBackUtil.onErrorMsg(response)
                    }

                    override fun onSuccess(response: Response<BaseResponse<Boolean>?>) {
                        ProgressDialogHelper.hideProgress()
                        // The form is reset before the dialog is shown, so the user sees an empty
                        // form once the dialog closes.
                        resetForm()
                        // 提交成功的时候，弹出提示框
                        loadingDialog?.show()
                        addCustomAgentTrack(null, "发布车源", "market_would_release")
                    }
                })
    }
}
