/*
 * Binds system message beans to rows of item_ixlelix_msg, showing each message's content and
 * creation time. It reads the list it was given by reference, so the owning fragment changes that
 * list and calls notifyDataSetChanged to redraw.
 */
package app.chat.list

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.rendadex.zero.R
import com.rendadex.zero.entity.SystemMsgBean

public class SystemMsgAdapter(private val mContext: Context,
                              private val data: ArrayList<SystemMsgBean>) :
    RecyclerView.Adapter<SystemMsgAdapter.SystemMsgViewHolder>() {

    override fun onBindViewHolder(holder: SystemMsgViewHolder, position: Int) {
        val messageBean = data.get(position);
        holder.msgText.text = messageBean.content
        holder.timeText.text = messageBean.createdTime
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SystemMsgViewHolder {
        val view = LayoutInflater.from(mContext).inflate(R.layout.item_ixlelix_msg, parent, false)

        return SystemMsgViewHolder(view)
    }

    override fun getItemCount(): Int = data.size

    public class SystemMsgViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        /**
         * Both text views are looked up once when the holder is created, so binding only sets
         * their text.
         */
        val msgText : TextView = itemView.findViewById(R.id.item_ixlelix_msg)
        val timeText : TextView = itemView.findViewById(R.id.item_ixlelix_time)
    }

}
