/*
 * Shows a follow list grouped by first letter, with a single-choice check mark. A row shows its
 * letter header only if it is the first row with that letter. That row is found by scanning from
 * the top on every bind, so each group gets one header only when the list is sorted by letter. A
 * row click reports the position to the listener, stores it as the selection and rebinds every
 * row, so the old and new check marks update together.
 */
package app.friend.chat.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.imageview.ShapeableImageView
import com.rendadex.zero.R
import com.rendadex.zero.entity.FollowBean
import app.util.GlideImageLoader

class FollowListAdapter(
    private var context: Context,
    private var friends: ArrayList<FollowBean>,
    private var listener: OnItemClickListener?
) :
    RecyclerView.Adapter<FollowListAdapter.FollowViewHolder>() {
    /**
     * Null until the first click. It holds an index, not an item, so it stays at that index if the
     * list later changes.
     */
    private var selectedPosition: Int? = null

    class FollowViewHolder(itemView: View) :
        RecyclerView.ViewHolder(itemView) {
        val letterView :TextView = itemView.findViewById(R.id.tv_friend_select_list_letter)
        val avatarView  : ShapeableImageView = itemView.findViewById(R.id.iv_friend_select_list_head)
        val nameTv  : TextView = itemView.findViewById(R.id.tv_friend_select_list_name)

        val checkView : ImageView = itemView.findViewById(R.id.iv_friend_select_list_check)

    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): FollowViewHolder {
        val itemView: View = LayoutInflater.from(context).inflate(R.layout.item_include_follow_list, parent, false)
        val holder = FollowViewHolder(itemView)
        itemView.setOnClickListener {
            // layoutPosition is read at click time rather than at creation, because the holder is
            // reused for other positions.
            listener?.onItemClick(holder.layoutPosition)
            selectedPosition = holder.layoutPosition
            notifyDataSetChanged()
        }
        return holder
    }

    override fun onBindViewHolder(holder: FollowViewHolder, position: Int) {
        val itemFollow = friends[position]
        // Example: letters A, A, B give first positions 0, 0, 2, so headers show only on rows 0
        // and 2.
        val firstPosition = findPositionForLetter(getLetterAt(position)) //获取和这个条目同样头字母的第一个item的位置，用于判断字母是否第一个出现在这里
        if (firstPosition == position) {
            holder.letterView.visibility = View.VISIBLE
            holder.letterView.text = itemFollow.letter
        } else {
            holder.letterView.visibility = View.GONE
        }
        GlideImageLoader.loadImageWithPlaceholder(context, itemFollow.avatarImagePath, holder.avatarView)
        holder.nameTv.text = itemFollow.nickname
        // INVISIBLE keeps the check icon's space in the layout on unselected rows.
        holder.checkView.visibility = if (null != selectedPosition && selectedPosition == position) {
            View.VISIBLE
        } else View.INVISIBLE
    }

    override fun getItemCount(): Int {
        return friends.size
    }

    fun getLetterAt(position: Int): String {
        return friends[position].letter
    }

    //获取该item字母首字母在列表中的位置（用于判断是否该字母第一次出现）
    fun findPositionForLetter(targetLetter: String): Int {
        // Linear scan over all rows. -1 means no row has the letter, which cannot happen for a
        // letter read from an existing row.
        for (i in 0 until itemCount) {
            val letter: String = friends[i].letter
            if (letter == targetLetter) {
                return i
            }
        }
        return -1
    }
}
