/*
 * Shows BankCardListBean entries as bank card rows inflated from item_bank_card. Each holder finds
 * the name, number and icon views once. onBindViewHolder fills the name and number from
 * bankCardData at the row's index. A tap reports that index through OnBankCardListener, so the
 * caller can look the card up in its own list.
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
import com.rendadex.zero.business.wallet.bean.BankCardListBean

/**
 * describe: 银行卡列表
 */
class NewBankCardAdapter(
    var mContext: Context, //上下文
    var bankCardData: List<BankCardListBean>, //列表数据
    var onBankCardListener: OnBankCardListener //点击回调
) : RecyclerView.Adapter<NewBankCardAdapter.MyBankCardHolder>() {

    override fun getItemCount(): Int {
        // The count comes straight from bankCardData, so a replaced list shows only after the
        // adapter is notified.
        return bankCardData.size
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): NewBankCardAdapter.MyBankCardHolder {
        return NewBankCardAdapter.MyBankCardHolder(LayoutInflater.from(mContext).inflate(R.layout.item_bank_card, parent, false))
    }

    override fun onBindViewHolder(holder: NewBankCardAdapter.MyBankCardHolder, position: Int) {
        bankCardData[position].apply {
            // The name is shown through toString(), with nothing appended to it.
            holder.tvBankName.text = cardName.toString()
            // bankCardNo is passed through getPrivateCardNo before it is shown.
            holder.tvBankNo.text = getPrivateCardNo(bankCardNo)
        }

        // A new listener is set on the whole row at each bind, replacing the one from the row's
        // previous item.
        holder.itemView.setOnClickListener {
            onBankCardListener.onItemClick(position)
        }
    }

    /**
     * 获取视图控件
     */
    class MyBankCardHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val tvBankName: TextView = itemView.findViewById(R.id.tv_item_wallet_bank_card_name)
        val tvBankNo: TextView = itemView.findViewById(R.id.tv_item_wallet_bank_card_no)
        /**
         * Nothing in this adapter sets tvBankIcon, so the icon shows what the layout gives it.
         */
        val tvBankIcon: ShapeableImageView = itemView.findViewById(R.id.iv_item_wallet_bank_card_icon)
    }

    /**
     * interface: 点击回调
     */
    interface OnBankCardListener {
        fun onItemClick(position: Int) //点击
    }
}
