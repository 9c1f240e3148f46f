/*
 * Shows a list of groups with avatar and group name and passes taps out as adapter positions. It
 * starts no screen itself. The caller's OnItemClickListener gets the position and must look the
 * group up in the same list it gave the adapter, so that list and the displayed rows must stay in
 * step.
 */
package app.chat.group.members

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.util.GlideImageLoader
import com.rendadex.zero.R
import com.tencent.imsdk.v2.V2TIMGroupInfo
import common.click.ViewClickHelper

class JoinGroupAdapter(private var mContext: Context, private var data: ArrayList<V2TIMGroupInfo>, private var listener: OnItemClickListener) : RecyclerView.Adapter<JoinGroupAdapter.JoinGroupViewHolder>() {
    override fun onBindViewHolder(holder: JoinGroupViewHolder, position: Int) {
        val info = data[position]
        GlideImageLoader.loadImageWithPlaceholder(mContext, info.faceUrl, holder.avatar)
        holder.nameTv.text = info.groupName
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): JoinGroupViewHolder {
        val view = LayoutInflater.from(mContext).inflate(R.layout.item_join_group, parent, false)
        val holder = JoinGroupViewHolder(view)
        view.setOnClickListener(object : ViewClickHelper.OnSingleClickListener() {
            override fun onSingleClick(v: View?) {
                // The position is taken from the holder when the tap happens, so it follows
                // recycling and indexes the current row in data.
                listener.onItemClick(holder.layoutPosition)
            }
        })
        return holder
    }

    override fun getItemCount(): Int {
        return data.size
    }


    class JoinGroupViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val avatar: ImageView
        val nameTv : TextView

        init {
            avatar = itemView.findViewById(R.id.item_join_group_head)
            nameTv = itemView.findViewById(R.id.item_join_group_name)
        }
    }

    /**
     * Implemented by the adapter's owner. The position it receives is an index into the data list
     * passed to the constructor.
     */
    interface OnItemClickListener {
        fun onItemClick(position: Int)
    }
}
