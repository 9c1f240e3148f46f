/*
 * Adapts a list of strings to tag rows inflated from the tag item layout, one row per string. The
 * list reference is kept as passed, so its size at each count query sets the number of rows.
 */
package app.qa.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.rendadex.zero.R

class StringListAdapter(private var context: Context, private var items: List<String>) : RecyclerView.Adapter<StringListAdapter.StringListViewHolder>() {
    class StringListViewHolder(itemView: View): RecyclerView.ViewHolder(itemView) {

    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): StringListViewHolder {
        val view = LayoutInflater.from(context).inflate(R.layout.item_qa_tag, parent, false)
        return StringListViewHolder(view)
    }

    override fun onBindViewHolder(holder: StringListViewHolder, position: Int) {
    }

    override fun getItemCount(): Int {
        return items.size
    }

}
