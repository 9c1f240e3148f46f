/*
 * Shows payment methods as a single-choice RecyclerView list. Tapping a row clears every bean's
 * payDefault flag in the shared list, sets the tapped one and redraws. onBindViewHolder then turns
 * those flags into check icons and, for the LAKALA_AUTH entry, a bank-card row. Taps on that bank
 * row go to the itemClick listener. Once a card has been picked, updateBankCard stores it on the
 * LAKALA_AUTH bean so the next bind shows its name.
 */
package app.pay.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import app.util.GlideImageLoader

import com.rendadex.zero.R
import com.rendadex.zero.business.wallet.bean.BankCardListBean
import com.rendadex.zero.entity.PayTypeBean

import common.click.ViewClickHelper

/**
 * 支付方式列表
 */
class PayTypeAdapter(mContext: Context, data: List<PayTypeBean>, private var itemClick: View.OnClickListener) : RecyclerView.Adapter<PayTypeAdapter.PayTypeViewHolder>() {
    /**
     * Holds the caller's list by reference, so the payDefault and accountBankCard changes made
     * here are made on the caller's beans too.
     */
    private var data: List<PayTypeBean>
    private var context: Context
    /**
     * Every path sets selectBankLayout visibility, because recycled holders would otherwise keep
     * the last row's state. For example, a selected LAKALA_AUTH bean with no card shows the row
     * with "请选择银行卡". After updateBankCard it shows "已选银行卡" plus the card name. An unselected bean
     * hides the row.
     */
    override fun onBindViewHolder(holder: PayTypeViewHolder, position: Int) {
        val bean = data[position]
        if (bean.payDefault) {
            holder.checkIv.setImageResource(2131624374)
            if ("LAKALA_AUTH" == bean.code) {
                holder.selectBankLayout.visibility = View.VISIBLE
                if (bean.accountBankCard != null) {
                    holder.selectBankMsg.setText("已选银行卡")
                    holder.selectBankInfoLayout.visibility = View.VISIBLE
                    holder.selectBankName.setText(bean.accountBankCard?.cardName)
                } else {
                    holder.selectBankInfoLayout.visibility = View.GONE
                    holder.selectBankMsg.setText("请选择银行卡")
                }
            } else {
                holder.selectBankLayout.visibility = View.GONE
            }
        } else {
            holder.checkIv.setImageResource(2131624377)
            holder.selectBankLayout.visibility = View.GONE
        }
        GlideImageLoader.loadImage(context, bean.icon, holder.iconIv)
        holder.nameTv.setText(bean.name)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PayTypeViewHolder {
        val view = LayoutInflater.from(context).inflate(2131493419, parent, false)
        val holder = PayTypeViewHolder(view)
        // Keeps exactly one bean selected: clear all, mark the tapped one, then rebind everything
        // so the old choice loses its check icon.
        view.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                for (bean in data) {
                    bean.payDefault = false
                }
                // holder.layoutPosition gives the row's current position at click time, not the
                // position it had when the holder was created.
                data[holder.layoutPosition].payDefault = true
                notifyDataSetChanged()
            }
        })
        // Passes the tapped bank-row view to the listener given to the constructor. The row itself
        // does nothing else here.
        holder.selectBankLayout.setOnClickListener(object : ViewClickHelper.OnSingleClickListener() {
            override fun onSingleClick(view: View?) {
                itemClick.onClick(view)
            }
        })
        return holder
    }

    /**
     * Sets the card on each LAKALA_AUTH bean and refreshes. If no bean has that code, nothing
     * changes and no refresh happens.
     */
    fun updateBankCard(mBankCard: BankCardListBean) {
        for (bean in data) {
            if ("LAKALA_AUTH" == bean.code) {
                bean.accountBankCard = mBankCard
                notifyDataSetChanged()
            }
        }
    }

    override fun getItemCount(): Int {
        return data.size
    }

    class PayTypeViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val iconIv: ImageView = itemView.findViewById(R.id.item_pay_type_iv)
        val nameTv: TextView = itemView.findViewById(R.id.item_pay_type_name)
        val checkIv: ImageView = itemView.findViewById(R.id.item_pay_type_check)
        val selectBankLayout: LinearLayout = itemView.findViewById(R.id.item_pay_type_select_bank_layout)
        val selectBankMsg: TextView = itemView.findViewById(R.id.item_pay_type_select_bank_msg)
        val selectBankInfoLayout: LinearLayout = itemView.findViewById(R.id.item_pay_type_select_bank_info_layout)
        val selectBankIcon: ImageView = itemView.findViewById(R.id.item_pay_type_select_bank_icon)
        val selectBankName: TextView = itemView.findViewById(R.id.item_pay_type_select_bank_name)
    }

    init {
        this.context = mContext
        this.data = data
    }
}
