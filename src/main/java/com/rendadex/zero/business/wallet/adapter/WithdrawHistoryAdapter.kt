/*
 * Lists WalletWithdrawHistory records as rows of item_history_list, each showing the amount,
 * effectiveStartTime and statusText straight from the record. The holder finds the three text
 * views once. onBindViewHolder writes into them for the record at position and wires the row tap
 * to the optional itemClick with that index.
 */
package com.rendadex.zero.business.wallet.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.rendadex.zero.R
import com.rendadex.zero.entity.WalletWithdrawHistory

/**
 * describe: 提现记录列表
 */
class WithdrawHistoryAdapter(
    val mContext: Context, var data: List<WalletWithdrawHistory>, var itemClick: OnItemListener?
) : RecyclerView.Adapter<WithdrawHistoryAdapter.BalanceBillHolder>() {
    /**
     * The row count follows data, and a replaced list appears only after the adapter is notified.
     */
    override fun getItemCount(): Int {
        return data.size
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BalanceBillHolder {
        return BalanceBillHolder(
            LayoutInflater.from(mContext).inflate(R.layout.item_history_list, parent, false)
        )
    }

    override fun onBindViewHolder(holder: BalanceBillHolder, position: Int) {
        val bean: WalletWithdrawHistory = data[position]
        // amount is assigned as it is, so the row shows exactly the text the record holds.
        holder.tvMoney.text = bean.amount
        holder.tvTime.text = bean.effectiveStartTime
        // statusText is shown directly, with no mapping from a status code done here.
        holder.tvState.text = bean.statusText
        holder.itemView.setOnClickListener {
            // With itemClick null, the safe call skips the tap.
            itemClick?.onItemClick(position)
        }
    }

    class BalanceBillHolder(item: View) : RecyclerView.ViewHolder(item) {
        val tvMoney: TextView = item.findViewById(R.id.tv_item_withdraw_history_money)
        val tvTime: TextView = item.findViewById(R.id.tv_item_withdraw_history_time)
        val tvState: TextView = item.findViewById(R.id.tv_item_withdraw_history_state)
    }

    /**
     * describe: 点击回调
     */
    interface OnItemListener {
        fun onItemClick(position: Int)
    }
}
