/*
 * Shows accepted orders as list rows and opens a detail screen when a row is tapped.
 * onCreateViewHolder inflates each row and attaches a debounced click listener. onBindViewHolder
 * fills the row's text according to typeId and shows or hides its sections according to
 * acceptState. The adapter keeps the caller's list by reference, so the owner changes that list in
 * place and then calls notifyDataSetChanged to refresh the rows.
 */
package app.canplay.orderlist

import android.content.Context
import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.util.DateFormatter
import app.util.PriceFormatter
import com.rendadex.zero.R
import com.rendadex.zero.business.canplay.idea.IdeaOrderDetailActivity
import com.rendadex.zero.business.canplay.order.CashOrderDetailActivity
import com.rendadex.zero.entity.CanPlayOrderListBean
import com.blankj.utilcode.util.ClickUtils

class CanPlayOrderAdapter(private var mContext: Context, private var data: List<CanPlayOrderListBean>) : RecyclerView.Adapter<CanPlayOrderAdapter.CanPlayOrderViewHolder>() {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CanPlayOrderViewHolder {
        val  view = LayoutInflater.from(mContext).inflate(R.layout.item_can_play_order, parent, false)
        var holder = CanPlayOrderViewHolder(view)
        view.setOnClickListener(object :ClickUtils.OnDebouncingClickListener(){
            override fun onDebouncingClick(v: View) {
                // The bean is looked up by layoutPosition when the click happens, not when the
                // holder is created, because holders are recycled across positions. typeId 1 opens
                // the cash detail screen and any other value opens the idea detail screen; both
                // receive productId under the "id" extra.
                if(data[holder.layoutPosition].typeId!=1){
                    val intent = Intent(mContext, IdeaOrderDetailActivity::class.java)
                    intent.putExtra("id",data[holder.layoutPosition].productId)
                    mContext.startActivity(intent)
                }else{
                    val intent = Intent(mContext, CashOrderDetailActivity::class.java)
                    intent.putExtra("id",data[holder.layoutPosition].productId)
                    mContext.startActivity(intent)
                }
            }
        })
        return holder
    }

    override fun getItemCount(): Int {
        return data.size
    }

    override fun onBindViewHolder(holder: CanPlayOrderViewHolder, position: Int) {
        val bean = data[position]
        holder.title.text = bean.title
        // Type 1 rows show only a deadline, the end date plus a suffix, and their adjustNum as the
        // count. Other types show a start-to-end date range and do not set num here.
        if(bean.typeId==1){
            holder.time.text = DateFormatter.formatDate(bean.endTime)+"截止"
            holder.num.text = bean.adjustNum.toString()+"个"
        }else{
            holder.time.text = DateFormatter.formatDate(bean.startTime)+" - "+DateFormatter.formatDate(bean.endTime)
        }
        // The unit commission goes through PriceFormatter, while the accounting total is printed
        // with plain toString. The ALREADY_ACCOUNTING branch can overwrite that total for type 1
        // rows.
        holder.commission.text = "¥"+ PriceFormatter.formatPrice(bean.commission)+"/个"//执行单价
        holder.price.text = bean.accountingCommission.toString()+"元"//核算总金额
        // Each listed branch sets the visibility of submitNumLayout, numLayout and priceLayout
        // explicitly, so a recycled row does not keep the previous row's layout. An acceptState
        // outside these three values changes none of these views.
        when(bean.acceptState){
            "NOT_ACCOUNTING"->{
                holder.submitNumLayout.visibility=View.VISIBLE
                holder.numLayout.visibility = View.GONE
                holder.state.text = "待核算"//状态 	 NOT_ACCOUNTING:待核算  ALREADY_ACCOUNTING:已结束  NOT_DEAL_WITH:待处理
                holder.state.setTextColor(mContext.getColor(R.color.colorPrimary))
                holder.priceLayout.visibility = View.GONE
            }
            "ALREADY_ACCOUNTING"->{
                holder.submitNumLayout.visibility=View.VISIBLE
                holder.numLayout.visibility = View.VISIBLE
                holder.num.text = "1个"//核算任务数
                holder.state.text = "已结束"//状态 	 NOT_ACCOUNTING:待核算  ALREADY_ACCOUNTING:已结束  NOT_DEAL_WITH:待处理
                holder.state.setTextColor(mContext.getColor(R.color.textColor99))
                holder.priceLayout.visibility = View.VISIBLE
                // Finished type 1 orders hide the submitted-count section that was just made
                // visible. They also replace the fixed count and the total with adjusted values,
                // for example adjustNum 5 gives "5个" and adjustTotalMoney gives the price text.
                if(bean.typeId==1){
                    holder.submitNumLayout.visibility=View.GONE
                    holder.num.text = bean.adjustNum.toString()+"个"
                    holder.price.text = bean.adjustTotalMoney.toString()+"元"//核算总金额

                }
            }
            "NOT_DEAL_WITH"->{
                holder.submitNumLayout.visibility=View.GONE
                holder.numLayout.visibility = View.GONE
                holder.state.text = "待处理"//状态 	 NOT_ACCOUNTING:待核算  ALREADY_ACCOUNTING:已结束  NOT_DEAL_WITH:待处理
                holder.state.setTextColor(mContext.getColor(R.color.txtHint))
                holder.priceLayout.visibility = View.GONE
            }
        }
        holder.type.text = bean.description//任务类型
        holder.orderTime.text = "接单时间："+DateFormatter.formatDateTime(bean.acceptTime)

    }

    /**
     * Each view is looked up once when the holder is created, so binding a recycled row does no
     * further findViewById calls.
     */
    class CanPlayOrderViewHolder(itemView:View):RecyclerView.ViewHolder(itemView){
         var title:TextView = itemView.findViewById(R.id.title)

         var time:TextView = itemView.findViewById(R.id.time)
         var commission:TextView = itemView.findViewById(R.id.commission)
         var submitNumLayout:LinearLayout = itemView.findViewById(R.id.submitNumLayout)

         var numLayout:LinearLayout = itemView.findViewById(R.id.numLayout)
         var num:TextView = itemView.findViewById(R.id.num)
         var priceLayout:LinearLayout = itemView.findViewById(R.id.priceLayout)
         var price:TextView = itemView.findViewById(R.id.price)

         var type:TextView = itemView.findViewById(R.id.type)
         var state:TextView = itemView.findViewById(R.id.state)
         var orderTime:TextView = itemView.findViewById(R.id.orderTime)
    }
}
