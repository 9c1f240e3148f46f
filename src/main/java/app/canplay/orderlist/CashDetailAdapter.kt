/*
 * Shows a list of CashDetailBean records in a RecyclerView, one row per record with a name, a sex
 * icon, a phone and a submit-time line. onCreateViewHolder inflates the row layout, and the view
 * holder looks up its four views once, so onBindViewHolder only writes the record at the given
 * position into those cached views.
 */
package app.canplay.orderlist

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.rendadex.zero.R
import com.rendadex.zero.entity.CashDetailBean

import app.util.GlideImageLoader

/**
 * data is read on every bind and count, so the adapter always shows what data currently holds;
 * after replacing it, the caller must notify the adapter for RecyclerView to redraw.
 */
class CashDetailAdapter(var context: Context, var data:List<CashDetailBean>): RecyclerView.Adapter<CashDetailAdapter.CashDetailViewHolder>() {
   override fun onBindViewHolder(holder: CashDetailViewHolder, position: Int) {
        var detail= data!![position]
        holder.getNameTv().text= detail.name
        //根据性别加载图片
        GlideImageLoader.loadResImage(context,detail.sex,holder.getSex())
        holder.getPhone().text=detail.phone
        // The time value is inserted as given after a fixed label, with no date formatting.
        holder.getTime().text="提交时间：${detail.time}"
   }

   override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CashDetailAdapter.CashDetailViewHolder {
      var view=LayoutInflater.from(context).inflate(R.layout.item_cash_detail_user,parent,false)
      return CashDetailViewHolder(view)
   }

   override fun getItemCount(): Int {
      return data.size
   }

   /**
    * Caches the row's views so that binding a recycled row does no findViewById lookups.
    */
   class  CashDetailViewHolder(itemView: View): RecyclerView.ViewHolder(itemView) {
      private val nameText = itemView.findViewById<TextView>(R.id.item_cash_detail_name)
      private val sexIcon = itemView.findViewById<ImageView>(R.id.item_cash_detail_sex)
      private val phoneText = itemView.findViewById<TextView>(R.id.item_cash_detail_phone)
      private val timeText = itemView.findViewById<TextView>(R.id.item_cash_detail_time)

      fun getPhone(): TextView {
         return this.phoneText
      }

      fun getSex(): ImageView {
         return this.sexIcon
      }

      fun getTime(): TextView {
         return timeText
      }
      fun getNameTv(): TextView {
         return nameText
      }
   }
}
