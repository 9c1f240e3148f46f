/*
 * Shows items in a RecyclerView that can be collapsed to its first two rows or expanded to all of
 * them. The expanded flag starts false and is the only state, read by getItemCount.
 */
package app.qa.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.rendadex.zero.R

import java.util.ArrayList

class CollapsibleListAdapter(var context: Context, var items: ArrayList<String>) : RecyclerView.Adapter<CollapsibleListAdapter.CollapsibleViewHolder>() {
    private var expanded: Boolean = false

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CollapsibleViewHolder {
        var itemView = LayoutInflater.from(context).inflate(R.layout.layout_list_item, parent, false)
        return CollapsibleViewHolder(itemView)
    }

    /**
     * This only changes what getItemCount returns. RecyclerView uses the new count only after the
     * adapter is notified of a data change.
     */
    fun setExpanded(expanded: Boolean) {
        this.expanded = expanded
    }

    // Collapsed lists show at most two items
    override fun getItemCount(): Int {
        if (expanded) {
            return items.size
        } else {
            // For example, five items collapsed give 2, one item gives 1, and an empty list gives
            // 0.
            return if (items.size > 2) 2 else items.size
        }
    }

    override fun onBindViewHolder(holder: CollapsibleViewHolder, position: Int) {

    }

    class CollapsibleViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    }
}
