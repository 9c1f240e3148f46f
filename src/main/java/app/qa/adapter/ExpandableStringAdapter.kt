/*
 * Holds a list of strings and, through the expanded flag, shows either all of them or at most the
 * first two.
 */
package app.qa.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.rendadex.zero.R

/**
 * 可展开列表Adapter
 */
class ExpandableStringAdapter(private var context: Context, private var items: ArrayList<String>) : RecyclerView.Adapter<ExpandableStringAdapter.ExpandableStringViewHolder>() {

    //是否展开列表
    var expanded = false

    override fun onBindViewHolder(holder: ExpandableStringViewHolder, position: Int) {
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ExpandableStringViewHolder {
        val view = LayoutInflater.from(context).inflate(R.layout.item_expandable_string, parent, false)
        return ExpandableStringViewHolder(view)
    }

    override fun getItemCount(): Int {
        // Collapsed, a list of 5 gives 2 rows and a list of 1 gives 1; expanded gives all 5.
        // Setting expanded does not notify the RecyclerView, so the new count takes effect on the
        // next refresh.
        return if (expanded)
            items.size
        else
            if (items.size > 2) 2 else items.size
    }

    class ExpandableStringViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    }
}
