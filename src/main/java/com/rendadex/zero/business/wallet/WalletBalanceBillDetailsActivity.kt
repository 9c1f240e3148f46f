/*
 * Shows one balance-change record that the list screen passes in as a Serializable intent extra.
 * onCreate sets the layout, then initData reads and casts the extra. It fills in the name and
 * amount and adds three title/value rows built by addView. If no record was passed, the layout is
 * shown without data.
 */
package com.rendadex.zero.business.wallet

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.ActionBar
import com.rendadex.zero.R
import com.rendadex.zero.base.BaseAppCompatActivity
import com.rendadex.zero.entity.WalletBalanceChangeBean
import com.rendadex.zero.view.CustomBar

/**
 * 余额明细信息
 */
class WalletBalanceBillDetailsActivity : BaseAppCompatActivity() {

    private var mBean: WalletBalanceChangeBean? = null

    private fun initData() {
        // Reads the key that startActivity writes. It is absent when startActivity got a null
        // bean.
        val value = intent.getSerializableExtra(mBalance_params)
        if (value != null) {
            mBean = value as WalletBalanceChangeBean?
            initWalletDetailsData(mBean)
        }
    }

    private fun initWalletDetailsData(mBean: WalletBalanceChangeBean?) {
        if (mBean != null) {
            findViewById<TextView>(R.id.tv_wallet_balance_bill_details_name).text = mBean.subsidiaryName
            findViewById<TextView>(R.id.tv_wallet_balance_bill_details_money).text = mBean.amount.toString()
            // Clears the container first, so these three rows are its only children.
            findViewById<LinearLayout>(R.id.ll_wallet_balance_bill_detail_pay).removeAllViews()
            findViewById<LinearLayout>(R.id.ll_wallet_balance_bill_detail_pay).addView(addView("交易时间", mBean.effectiveStartTime))
            findViewById<LinearLayout>(R.id.ll_wallet_balance_bill_detail_pay).addView(addView("变更类型", mBean.typeText))
            findViewById<LinearLayout>(R.id.ll_wallet_balance_bill_detail_pay).addView(addView("交易后余额", mBean.balance))
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_wallet_balance_bill_details)
        initListener()
        initData()
    }

    private fun addView(title: String?, info: String?, marginTop: Int = 8): View {
        // Inflated with no parent, so the item's own root layout params are dropped and replaced
        // below.
        val view = LayoutInflater.from(mContext).inflate(R.layout.adapter_cost_detail_item, null)
        val params = LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT)
        // Converts marginTop from dp to pixels. For example, 8dp at density 2.0 gives 16px, and
        // toInt drops any fraction.
        params.topMargin = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, marginTop.toFloat(), mContext.resources.displayMetrics).toInt()
        view.layoutParams = params
        view.findViewById<TextView>(R.id.tv_title).text = title
        view.findViewById<TextView>(R.id.tv_info).text = info
        return view
    }

    private fun initListener() {

    }

    override fun setCustomToolbar(toolBar: CustomBar?, actionBar: ActionBar?) {
        toolBar?.setTitleName("余额明细")
    }

    override fun onClick(v: View?) {
        super.onClick(v)
    }

    companion object {
        const val mBalance_params = "BalanceDetails"
        fun startActivity(mContext: Context, bean: WalletBalanceChangeBean?) {
            val intent = Intent(mContext, WalletBalanceBillDetailsActivity::class.java)
            if (bean != null) {
                // Stored under mBalance_params, which initData reads back with
                // getSerializableExtra.
                intent.putExtra(mBalance_params, bean)
            }

            mContext.startActivity(intent)
        }
    }
}
