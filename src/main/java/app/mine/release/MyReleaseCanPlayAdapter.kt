/*
 * Renders MyReleaseCanPlayBean items as rows whose typeId, from 1 to 4, selects which of three
 * stat lines are visible, what they say, and the row's type icon, label and label colour. Title,
 * avatar and name are filled for every row whatever its type. onCreateViewHolder inflates the row
 * and attaches one debounced click listener per holder, which opens ReleaseOrderDetailActivity
 * with the tapped item's productId. The adapter reads the caller's list by reference, so the owner
 * must notify after changing it.
 */
package app.mine.release

import android.content.Context
import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.util.GlideImageLoader
import com.rendadex.zero.R
import com.rendadex.zero.business.canplay.idea.ReleaseOrderDetailActivity
import com.rendadex.zero.entity.MyReleaseCanPlayBean
import com.blankj.utilcode.util.ClickUtils

class MyReleaseCanPlayAdapter(val context: Context, val items: List<MyReleaseCanPlayBean>) : RecyclerView.Adapter<MyReleaseCanPlayAdapter.MyReleaseCanPlayViewHolder>() {

    class MyReleaseCanPlayViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val commissionTv: TextView = itemView.findViewById<TextView>(R.id.item_my_release_can_play_one)
        val countTv: TextView = itemView.findViewById<TextView>(R.id.item_my_release_can_play_two)
        val durationTv: TextView = itemView.findViewById<TextView>(R.id.item_my_release_can_play_three)
        val typeIcon: ImageView = itemView.findViewById<ImageView>(R.id.item_my_release_can_play_type_iv)
        val typeTv: TextView = itemView.findViewById<TextView>(R.id.item_my_release_can_play_type_tv)
        val titleTv: TextView = itemView.findViewById<TextView>(R.id.item_my_release_can_play_title)
        val avatar: ImageView = itemView.findViewById<ImageView>(R.id.item_my_release_can_play_head)
        val nameTv: TextView = itemView.findViewById<TextView>(R.id.item_my_release_can_play_name)
    }

    override fun onBindViewHolder(holder: MyReleaseCanPlayViewHolder, position: Int) {
        val bean = items[position]
        // Each branch sets the visibility of all three stat views because holders are recycled
        // across types. A holder last bound as type 2 keeps durationTv INVISIBLE until a later
        // branch sets it back to VISIBLE.
        when (bean.typeId) {
            1 -> {
                holder.commissionTv.visibility = View.VISIBLE
                holder.countTv.visibility = View.VISIBLE
                holder.durationTv.visibility = View.VISIBLE
                // Commission is wrapped as "佣金：¥…元/单", so a commission of 5 reads "佣金：¥5元/单". For
                // type 1, costTotal gets a "万" suffix, so 3 reads "总金额：3万".
                holder.commissionTv.text = "佣金：¥${bean.commission}元/单"
                holder.countTv.text = "总金额：${bean.costTotal}万"
                holder.durationTv.text = "总任务数：${bean.missionTotal}个"
                holder.typeIcon.setImageResource(R.drawable.my_release_can_play_type_1)
                holder.typeTv.text = "圈子变现"
                holder.typeTv.setTextColor(context.getColor(R.color.c_FF8E3B))
            }
            2 -> {
                holder.commissionTv.visibility = View.VISIBLE
                holder.countTv.visibility = View.VISIBLE
                // INVISIBLE keeps the view's space in the layout, unlike GONE. This branch does
                // not set its text.
                holder.durationTv.visibility = View.INVISIBLE
                holder.commissionTv.text = "佣金：¥${bean.commission}元/单"
                holder.countTv.text = "创意数：${bean.creativityTotal}个"
                holder.typeIcon.setImageResource(R.drawable.my_release_can_play_type_2)
                holder.typeTv.text = "创意征集"
                holder.typeTv.setTextColor(context.getColor(R.color.c_FF1A1A))
            }
            // Types 3 and 4 build identical stat texts from schemeTotal and deadLine, so a
            // deadLine of 30 reads "工期：30天". They differ only in icon, label and colour.
            3 -> {
                holder.commissionTv.visibility = View.VISIBLE
                holder.countTv.visibility = View.VISIBLE
                holder.durationTv.visibility = View.VISIBLE
                holder.commissionTv.text = "佣金：¥${bean.commission}元/单"
                holder.countTv.text = "方案数：${bean.schemeTotal}个"
                holder.durationTv.text = "工期：${bean.deadLine}天"
                holder.typeIcon.setImageResource(R.drawable.my_release_can_play_type_3)
                holder.typeTv.text = "技术实现"
                holder.typeTv.setTextColor(context.getColor(R.color.c_42A131))
            }
            4 -> {
                holder.commissionTv.visibility = View.VISIBLE
                holder.countTv.visibility = View.VISIBLE
                holder.durationTv.visibility = View.VISIBLE
                holder.commissionTv.text = "佣金：¥${bean.commission}元/单"
                holder.countTv.text = "方案数：${bean.schemeTotal}个"
                holder.durationTv.text = "工期：${bean.deadLine}天"
                holder.typeIcon.setImageResource(R.drawable.my_release_can_play_type_4)
                holder.typeTv.text = "优品众筹"
                holder.typeTv.setTextColor(context.getColor(R.color.c_E96538))
            }
        }
        // These last three fields sit outside the when, so they are refreshed on every bind
        // regardless of typeId.
        holder.titleTv.text = bean.title
        GlideImageLoader.loadImageWithPlaceholder(context, bean.avatar, holder.avatar)
        holder.nameTv.text = bean.myName
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MyReleaseCanPlayViewHolder {
        val view = LayoutInflater.from(context).inflate(R.layout.item_my_release_can_play, parent, false)
        val viewHolder = MyReleaseCanPlayViewHolder(view)
        view.setOnClickListener(object : ClickUtils.OnDebouncingClickListener(){
            override fun onDebouncingClick(v: View) {
                val intent = Intent(context, ReleaseOrderDetailActivity::class.java)
                // The position is read at click time from the holder, so the item opened matches
                // whatever the holder currently shows.
                intent.putExtra("id", items[viewHolder.layoutPosition].productId)
                context.startActivity(intent)
            }

        })
        return viewHolder
    }

    override fun getItemCount(): Int {
        return items.size
    }
}
