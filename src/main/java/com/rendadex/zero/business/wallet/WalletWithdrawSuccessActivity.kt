/*
 * Confirms a withdrawal application and offers a link to view its progress. The withdrawal id
 * passed to startActivity is read in onCreate, and a tap on the progress link forwards it to
 * WalletWithdrawProgressActivity. If no id was passed, the tap does nothing.
 */
package com.rendadex.zero.business.wallet

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View

import androidx.appcompat.app.ActionBar

import com.rendadex.zero.R
import com.rendadex.zero.base.BaseAppCompatActivity
import com.rendadex.zero.view.CustomBar

import kotlinx.android.synthetic.main.activity_wallet_withdrawsuccess.*

/**
 * 申请提现成功页面
 */
class WalletWithdrawSuccessActivity : BaseAppCompatActivity() {

    private var withdrawId: String? = null

    companion object {
        const val withdrawId_params = "withdrawId"

        fun startActivity(mContext: Context, withdrawId: String?) {
            val intent = Intent(mContext, WalletWithdrawSuccessActivity::class.java)
            withdrawId?.let { intent.putExtra(withdrawId_params, withdrawId) }
            mContext.startActivity(intent)
        }
    }

    override fun setCustomToolbar(toolBar: CustomBar?, actionBar: ActionBar?) {
        toolBar?.setTitleName("申请提现历史")
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_wallet_withdrawsuccess)
        setListener()
        initData()
    }

    private fun initData() {
        // Null when the screen is launched without an id, which turns the progress tap into a
        // no-op.
        withdrawId = intent.getStringExtra(withdrawId_params)
    }

    private fun setListener() {
        // Registers the view with the base class's click handling, which passes taps to onClick
        // below.
        setOnClickListener(tv_withdraw_look_progress)
    }

    override fun onClick(v: View?) {
        // The base class handles the click first; then this screen checks its own view ids.
        super.onClick(v)
        when (v?.id) {
            tv_withdraw_look_progress.id -> {
                //查看提现进度  页面需要Id
                withdrawId?.let {
                    WalletWithdrawProgressActivity.startActivity(mContext, it)
                }
            }
        }
    }
}
