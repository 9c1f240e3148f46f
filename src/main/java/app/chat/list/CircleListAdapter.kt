/*
 * Renders one list of circle beans as three row kinds: a header with a horizontal strip of
 * recommended circles, a change button and a search entry; an empty-state row; and one row per
 * joined circle. Each bean's type field picks the row kind, so the owning screen chooses the
 * layout purely by what it puts in the list it passes in. The adapter keeps that list by
 * reference, so callers change it and then call a notify method. Header change clicks go to the
 * listener, while search and row clicks start activities directly from the given context.
 */
package app.chat.list

import android.content.Context
import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.qa.adapter.CircleHeadAdapter
import app.util.DateFormatter
import app.util.GlideImageLoader
import com.rendadex.zero.R
import com.rendadex.zero.business.first.circle.CircleDetailActivity
import com.rendadex.zero.business.ixlelix.SearchCircleActivity
import com.rendadex.zero.entity.IxlelixCircleBean

class CircleListAdapter(
    private val context: Context,
    private val circles: ArrayList<IxlelixCircleBean>,
    private val listener: OnCircleActionListener
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * View type codes returned by getItemViewType and matched in onCreateViewHolder. They are not
     * the bean type numbers: bean type 1 maps to TYPE_HEAD (1), but bean type 2 maps to
     * TYPE_NO_DATA (3).
     */
    val TYPE_HEAD = 1
    val TYPE_ITEM = 2
    val TYPE_NO_DATA = 3

    /**
     * When true, the header's search entry is hidden. It is read only in onBindViewHolder, so a
     * change shows only after the header is rebound, for example through notifyDataSetChanged.
     */
    var hideHead = false

    /**
     * Lets the host handle the header's change button, which the adapter does not handle itself.
     */
    interface OnCircleActionListener {
        fun onChangeClick()
    }

    override fun getItemCount() = circles.size

    // Bean type 1 is the header, type 2 the empty placeholder, anything else a joined circle
    override fun getItemViewType(position: Int): Int {
        return when (circles[position].type) {
            1 -> TYPE_HEAD
            2 -> TYPE_NO_DATA
            else -> TYPE_ITEM
        }
    }

    /**
     * Fills a recycled holder from the bean at this position. The no-data row needs no binding
     * because its only view is static and its click was set at creation.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = circles[position]
        if (holder is CircleHeadViewHolder) {
            // A new horizontal adapter and layout manager are built on every bind, so each rebind
            // shows the header bean's current headList.
            val adapter = CircleHeadAdapter(context, item.headList)
            holder.recyclerView.layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
            holder.recyclerView.adapter = adapter
            if (hideHead) {
                holder.searchLayout.visibility = View.GONE
            } else {
                holder.searchLayout.visibility = View.VISIBLE
            }
        } else if (holder is CircleItemViewHolder) {
            GlideImageLoader.loadImage(context, item.circleAvatar, holder.avatarView)
            holder.nameTv.text = item.circleName
            // The join time is formatted and given a fixed text suffix.
            holder.timeView.text = DateFormatter.formatDate(item.addTimes) + " 加入"
            // A null role counts as empty, so only the exact string CREATOR shows the leader
            // badge. Every other value hides it, which also clears a badge left visible on a
            // recycled view.
            val role = item.userRole ?: ""
            when (role) {
                "CREATOR" -> holder.leaderView.visibility = View.VISIBLE
                else -> holder.leaderView.visibility = View.GONE
            }
        }
    }

    /**
     * Click listeners are attached once per holder here rather than on every bind. The debounced
     * listeners drop rapid repeat taps.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        if (viewType == TYPE_HEAD) {
            val view = LayoutInflater.from(context).inflate(R.layout.item_circle_list_head, parent, false)
            val holder = CircleHeadViewHolder(view)
            holder.changeButton.setOnClickListener(object : com.blankj.utilcode.util.ClickUtils.OnDebouncingClickListener() {
                override fun onDebouncingClick(view: View?) {
                    listener.onChangeClick()
                }
            })
            holder.searchLayout.setOnClickListener(object : com.blankj.utilcode.util.ClickUtils.OnDebouncingClickListener() {
                override fun onDebouncingClick(view: View?) {
                    context.startActivity(Intent(context, SearchCircleActivity::class.java))
                }
            })
            return holder
        } else if (viewType == TYPE_NO_DATA) {
            val view = LayoutInflater.from(context).inflate(R.layout.item_circle_list_no_data, parent, false)
            val holder = NoDataViewHolder(view)
            holder.textView.setOnClickListener(object : com.blankj.utilcode.util.ClickUtils.OnDebouncingClickListener() {
                override fun onDebouncingClick(view: View?) {
                    context.startActivity(Intent(context, SearchCircleActivity::class.java))
                }
            })
            return holder
        } else {
            val view = LayoutInflater.from(context).inflate(R.layout.item_circle_list_item, parent, false)
            val holder = CircleItemViewHolder(view)
            // The position is read at click time through layoutPosition rather than captured at
            // creation, so a recycled holder opens the circle it currently shows.
            holder.layout.setOnClickListener(object : com.blankj.utilcode.util.ClickUtils.OnDebouncingClickListener() {
                override fun onDebouncingClick(view: View?) {
                    context.startActivity(Intent(context, CircleDetailActivity::class.java).apply {
                        // The circle's productId is passed to the detail screen under the key
                        // "id".
                        putExtra("id", circles[holder.layoutPosition].productId)
                    })
                }
            })
            return holder
        }
    }

    /**
     * Holds the header row views: the recommended strip, the change button and the search entry.
     */
    class CircleHeadViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val recyclerView: RecyclerView = itemView.findViewById(R.id.item_ixlelix_circle_head_recycler)
        val changeButton: TextView = itemView.findViewById(R.id.item_ixlelix_circle_head_change)
        val searchLayout: LinearLayout = itemView.findViewById(R.id.item_ixlelix_circle_head_search_layout)
    }

    class CircleItemViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val layout: LinearLayout = itemView.findViewById(R.id.item_ixlelix_circle_layout)
        val avatarView: ImageView = itemView.findViewById(R.id.item_ixlelix_circle_image)
        val leaderView: TextView = itemView.findViewById(R.id.item_ixlelix_circle_leader)
        val nameTv: TextView = itemView.findViewById(R.id.item_ixlelix_circle_name)
        val timeView: TextView = itemView.findViewById(R.id.item_ixlelix_circle_time)
    }

    class NoDataViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val textView: TextView = itemView.findViewById(R.id.item_ixlelix_circle_no_data_search)
    }
}
