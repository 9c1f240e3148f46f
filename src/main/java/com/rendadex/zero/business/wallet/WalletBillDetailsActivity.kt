/*
 * Shows one wallet bill passed in through the launching Intent. onCreate sets the layout, then
 * initData reads the serialized WalletBillBean and fills the screen in two steps:
 * initWalletDetailsData sets the header text views and merchant rows, then initOrderDetailView
 * builds a group of rows for each payment. Every row is inflated by addView, which applies a top
 * margin given in dp. The bean is kept in mBillBean so initOrderDetailView can read it after
 * initData stores it.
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
import com.rendadex.zero.entity.WalletBillBean
import com.rendadex.zero.view.CustomBar
import kotlinx.android.synthetic.main.activity_bill_detail.*

class WalletBillDetailsActivity : BaseAppCompatActivity() {

    companion object {
        /**
         * Intent extra key shared by startActivity and initData.
         */
        const val mBillDetail_params: String = "BillDetails"
        fun startActivity(mContext: Context, bean: WalletBillBean?) {
            val intent = Intent(mContext, WalletBillDetailsActivity::class.java)
            // With a null bean no extra is put, so initData finds nothing and the screen keeps its
            // layout defaults.
            if (bean != null) intent.putExtra(mBillDetail_params, bean)
            mContext.startActivity(intent)
        }
    }

    private var mBillBean: WalletBillBean? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_bill_detail)
        initListener()
        initData()
    }

    override fun onClick(v: View?) {
        super.onClick(v)
    }

    override fun setCustomToolbar(toolBar: CustomBar?, actionBar: ActionBar?) {
        toolBar?.setTitleName("账单明细")
    }

    private fun initListener() {}
    private fun initData() {
        val detailBillBean = intent.getSerializableExtra(mBillDetail_params)
        if (detailBillBean != null) {
            // The extra must be a WalletBillBean, because the cast throws for any other
            // Serializable; header and merchant rows are added before payment rows.
            mBillBean = detailBillBean as WalletBillBean
            initWalletDetailsData(mBillBean)
            initOrderDetailView()
        }
    }

    // The row is inflated with a null parent, so it has no layout params of its own; they are
    // built here as full width and wrap height. marginTop is in dp and is converted with the
    // display density, so 8 dp at density 2.0 gives a 16 px margin, truncated by toInt.
    private fun addView(title: String, info: String?, marginTop: Int = 8): View {
        val view = LayoutInflater.from(mContext).inflate(R.layout.item_add_detail_text, null)
        val layoutParams = LinearLayout.LayoutParams(
            LinearLayout.LayoutParams.MATCH_PARENT,
            LinearLayout.LayoutParams.WRAP_CONTENT
        )
        layoutParams.topMargin = TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_DIP,
            marginTop.toFloat(),
            mContext.resources.displayMetrics
        ).toInt()
        view.layoutParams = layoutParams
        val tvTitle = view.findViewById<TextView>(R.id.tv_add_detail_title)
        tvTitle.text = title
        val tvInfo = view.findViewById<TextView>(R.id.tv_add_detail_info)
        tvInfo.text = info
        return view
    }

    private fun initOrderDetailView() {
        // Clears earlier rows so that calling this again does not stack duplicate payment groups.
        ll_wallet_bill_detail_time.removeAllViews()
        mBillBean?.billOrderVO?.orderPaymentList?.forEach {
            // The first row of each payment gets a 20 dp top margin instead of the default 8,
            // which separates one payment's four rows from the previous payment's.
            ll_wallet_bill_detail_time.addView(addView("付款方式", it.paymentTypeText, 20))
            ll_wallet_bill_detail_time.addView(addView("交易单号", it.paymentSn))
            ll_wallet_bill_detail_time.addView(addView("实付金额", it.amount))
            ll_wallet_bill_detail_time.addView(addView("交易时间", it.paymentTime))
        }
        // Only a null list hides the divider; an empty list shows it with no rows below.
        if (mBillBean?.billOrderVO?.orderPaymentList == null) {
            ll_wallet_bill_details_spilt.visibility = View.GONE
        } else {
            ll_wallet_bill_details_spilt.visibility = View.VISIBLE
        }
    }

    private fun initWalletDetailsData(mBillBean: WalletBillBean?) {
        if (mBillBean != null) {
            tv_wallet_bill_details_name.text = mBillBean.billOrderVO?.title
            tv_wallet_bill_details_money.text = mBillBean.receivableAmount
            tv_wallet_bill_details_state.text = mBillBean.statusText
            // Merchant rows use a tighter 6 dp margin; a null orderNo or merchantName leaves that
            // info text empty.
            ll_wallet_bill_detail_pay_info.addView(
                addView("商户单号", mBillBean.billOrderVO?.orderNo, 6)
            )
            ll_wallet_bill_detail_pay_info.addView(
                addView("商户全称", mBillBean.billOrderVO?.merchantName, 6)
            )
        }
    }

}
