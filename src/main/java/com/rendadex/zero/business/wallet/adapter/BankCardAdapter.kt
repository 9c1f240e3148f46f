/*
 * Shows a list of WalletBankCardBean entries as bank card rows inflated from item_bank_card. Each
 * holder finds the name, number and icon views once. onBindViewHolder then fills them from
 * bankCardData at the row's index. A tap hands that index back through OnBankCardListener, so the
 * caller looks the card up in the same list it passed in.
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
import com.rendadex.zero.entity.WalletBankCardBean
import app.util.GlideImageLoader

/**
 * describe: 银行卡列表
 */
class BankCardAdapter(
    var mContext: Context, //上下文
    var bankCardData: List<WalletBankCardBean>, //列表数据
    var onBankCardListener: OnBankCardListener //点击回调
) : RecyclerView.Adapter<BankCardAdapter.MyBankCardHolder>() {

    /**
     * Reassigning bankCardData does not redraw the list by itself; RecyclerView only rereads this
     * count after a notify call.
     */
    override fun getItemCount(): Int {
        return bankCardData.size
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MyBankCardHolder {
        return MyBankCardHolder(LayoutInflater.from(mContext).inflate(R.layout.item_bank_card, parent, false))
    }

    override fun onBindViewHolder(holder: MyBankCardHolder, position: Int) {
        bankCardData[position].apply {
            // cardName and cardtYpe are joined with no separator between them.
            holder.tvBankName.text = cardName + cardtYpe
            // The number is passed through getFormatCardNo before it is shown.
            holder.tvBankNo.text = getFormatCardNo(cardNo)
            // An image load starts only when logo is non-null; otherwise the icon view keeps
            // whatever it last showed.
            logo?.let {
                GlideImageLoader.loadImageNoContext(it, holder.tvBankIcon)
            }
        }

        // The index passed is the position given at this bind, and the listener replaces the one
        // set for the row's previous item.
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
        val tvBankIcon: ShapeableImageView = itemView.findViewById(R.id.iv_item_wallet_bank_card_icon)
    }

    /**
     * interface: 点击回调
     */
    interface OnBankCardListener {
        fun onItemClick(position: Int) //点击
    }
}
