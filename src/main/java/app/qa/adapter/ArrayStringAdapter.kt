/*
 * Shows one row per string in the list, using the array string item layout, and the row count
 * follows the list size.
 */
package app.qa.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.rendadex.zero.R

class ArrayStringAdapter(private var context: Context, private var items: ArrayList<String>) : RecyclerView.Adapter<ArrayStringAdapter.ArrayStringViewHolder>() {
    class ArrayStringViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ArrayStringViewHolder {
        val view = LayoutInflater.from(context).inflate(
            R.layout.item_qa_array_string, parent, false
        )
        val holder = ArrayStringViewHolder(view)
        /**
         * Each holder is marked non-recyclable, so rows that scroll off are never reused and new
         * rows are inflated through this method again.
         */
        holder.setIsRecyclable(false)
        return holder
    }

    override fun onBindViewHolder(holder: ArrayStringViewHolder, position: Int) {
    }

    override fun getItemCount(): Int {
        return items.size
    }

}
