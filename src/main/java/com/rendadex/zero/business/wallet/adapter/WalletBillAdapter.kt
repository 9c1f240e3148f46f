/*
 * Lists WalletBillBean entries as rows of item_bill_list, filling in each bill's title,
 * effectiveStartTime and receivableAmount. RecyclerView creates a BalanceBillHolder per visible
 * row and rebinds it with a new position as the list scrolls. Taps report that position through
 * the optional itemClick.
 */
package com.rendadex.zero.business.wallet.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.imageview.ShapeableImageView
import com.rendadex.zero.R
import com.rendadex.zero.entity.WalletBillBean

/**
 * describe: 余额账单列表
 */
class WalletBillAdapter(
    val mContext: Context, var data: List<WalletBillBean>, var itemClick: OnItemListener?
) : RecyclerView.Adapter<WalletBillAdapter.BalanceBillHolder>() {
    override fun getItemCount(): Int {
        return data.size
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BalanceBillHolder {
        return BalanceBillHolder(
            LayoutInflater.from(mContext).inflate(R.layout.item_bill_list, parent, false)
        )
    }

    override fun onBindViewHolder(holder: BalanceBillHolder, position: Int) {
        val bean: WalletBillBean = data[position]
        // When billOrderVO is null, the safe call yields null, and TextView shows null text as
        // empty.
        holder.tvName.text = bean.billOrderVO?.title
        holder.tvTime.text = bean.effectiveStartTime
        // receivableAmount is shown as its plain toString() text.
        holder.tvMoney.text = bean.receivableAmount.toString()
        holder.itemView.setOnClickListener {
            // itemClick is null-checked on each tap, so it can be set or cleared after binding and
            // the next tap uses the current value.
            itemClick?.onItemClick(position)
        }
    }

    class BalanceBillHolder(item: View) : RecyclerView.ViewHolder(item) {
        /**
         * mIcon is public here, but no bind step sets it.
         */
        val mIcon: ShapeableImageView = item.findViewById(R.id.iv_wallet_bill_item_cover)
        val tvName: TextView = item.findViewById(R.id.tv_item_wallet_bill_name)
        val tvTime: TextView = item.findViewById(R.id.tv_item_wallet_bill_time)
        val tvMoney: TextView = item.findViewById(R.id.tv_item_wallet_bill_money)
    }

    /**
     * describe: 点击回调
     */
    interface OnItemListener {
        fun onItemClick(position: Int)
    }
}
