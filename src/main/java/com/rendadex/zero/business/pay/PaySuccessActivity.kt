/*
 * Shows the payment-success screen and chooses where to go next from three intent extras:
 * canPlayId, type and isFactoryOrder. When type is 1, the button reads "查看详情" and opens
 * ReleaseOrderDetailActivity with canPlayId as id. For a factory order, leaving by the button, the
 * toolbar back or system back posts an EventBus event before the screen closes.
 */
package com.rendadex.zero.business.pay

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.appcompat.app.ActionBar
import com.rendadex.zero.R
import com.rendadex.zero.base.BaseAppCompatActivity
import com.rendadex.zero.business.canplay.idea.ReleaseOrderDetailActivity
import com.rendadex.zero.entity.MessageEvent
import com.rendadex.zero.view.CustomBar
import org.greenrobot.eventbus.EventBus
import kotlinx.android.synthetic.main.pay_cg.*

/**
 * 支付成功
 */
class PaySuccessActivity : BaseAppCompatActivity() {
    private var canPlayId: String? = null
    // Only the value 1 changes behaviour here. Any other value makes the button simply close the
    // screen.
    private var type = 0
    private var factoryOrder = false  /**  订单类型 true 特需的定制订单    false 普通的订单  */

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.pay_cg)
        initData()
        initListener()
    }

    /**
     * 初始化数据
     */
    private fun initData() {
        canPlayId = intent.getStringExtra("canPlayId")
        type = intent.getIntExtra("type", 0)  //1：机构/个人发布的订单
        factoryOrder = intent.getBooleanExtra("isFactoryOrder", false)

        //机构发布订单支付成功跳转到发布订单详情
        if (type == 1) {
            okTv.text = "查看详情"
        }
    }

    override fun setCustomToolbar(toolBar: CustomBar?, actionBar: ActionBar?) {
        toolBar?.setTitleName("支付")
        // Toolbar back goes through onBackPressed rather than finish, so factory orders still post
        // their event.
        toolBar?.setNavigationOnClickListener { onBackPressed() }
    }

    /**
     * 设置界面上个控件的监听器
     */
    private fun initListener() {
        setOnClickListener(okTv)
    }

    override fun onBackPressed() {
        //如果是定制订单的支付成功返回
        if (factoryOrder) {
            EventBus.getDefault()
                .post(MessageEvent("com.pay_factory_order_state"))
        }
        super.onBackPressed()
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.okTv -> {
                if (type == 1) {
                    //跳转到发布的订单详情
                    val intent = Intent(mContext, ReleaseOrderDetailActivity::class.java)
                    intent.putExtra("id", canPlayId)
                    startActivity(intent)
                }
                // A factory order leaves through onBackPressed so the event is posted; otherwise
                // finish closes the screen without it. With type 1, the detail screen is started
                // and this screen still closes.
                if (factoryOrder) {
                    onBackPressed()
                    return
                }
                finish()
            }
        }
    }
}
