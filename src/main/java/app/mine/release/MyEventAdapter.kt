/*
 * Binds a list of MyEventBean items into rows that show a cover image, a title, a start-to-end
 * time range and a price label, and opens CommunityDetailActivity for the tapped row.
 * onCreateViewHolder inflates each row and attaches its debounced click listener once per holder,
 * while onBindViewHolder refills the fields every time a holder is reused. The adapter keeps a
 * reference to the caller's list, so the owner must call a notify method after changing that list.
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
import app.util.DateFormatter
import app.util.GlideImageLoader
import com.rendadex.zero.R
import com.rendadex.zero.business.canplay.community.CommunityDetailActivity
import com.rendadex.zero.entity.MyEventBean
import com.blankj.utilcode.util.ClickUtils

class MyEventAdapter(val context: Context, val items: List<MyEventBean>) : RecyclerView.Adapter<MyEventAdapter.MyEventViewHolder>() {

    class MyEventViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val cover: ImageView = itemView.findViewById<ImageView>(R.id.item_my_event_image)
        val title: TextView = itemView.findViewById<TextView>(R.id.item_my_event_title)
        val time: TextView = itemView.findViewById<TextView>(R.id.item_my_event_time)
        val price: TextView = itemView.findViewById<TextView>(R.id.item_my_event_price)
    }

    override fun onBindViewHolder(holder: MyEventViewHolder, position: Int) {
        val bean = items[position]
        GlideImageLoader.loadImage(context, bean.poster, holder.cover)
        holder.title.text = bean.title
        // Both ends go through DateFormatter.formatTime and are joined by " - ", so the row reads
        // as "start - end".
        holder.time.text = "${DateFormatter.formatTime(bean.startTime)} - ${DateFormatter.formatTime(bean.endTime)}"
        // A costTypeId of 1 shows the fixed label "免费". Any other value shows the cost with a
        // "¥/人" suffix, so a cost of 50 reads "50¥/人".
        if(bean.costTypeId == 1) {
            holder.price.text = "免费"
        } else {
            holder.price.text = "${bean.cost}¥/人"
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MyEventViewHolder {
        val view = LayoutInflater.from(context).inflate(R.layout.item_my_event, parent, false)
        val viewHolder = MyEventViewHolder(view)
        // The listener is created once per holder. It reads layoutPosition when the click happens,
        // so it follows whichever item the recycled holder is currently bound to.
        view.setOnClickListener(object : ClickUtils.OnDebouncingClickListener(){
            override fun onDebouncingClick(v: View) {
                val intent = Intent(context, CommunityDetailActivity::class.java)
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
