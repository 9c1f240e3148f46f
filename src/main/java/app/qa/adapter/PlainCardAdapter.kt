/*
 * Adapter for a card list whose size follows items. Each row inflates view_plain_item and binding
 * sets nothing, so every card shows the layout as inflated. HorizontalListAdapter uses it with
 * five entries for each horizontal row.
 */
package app.qa.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.rendadex.zero.R

class PlainCardAdapter (
    var context:Context,
    var items:ArrayList<String> ) : RecyclerView.Adapter<PlainCardAdapter.PlainCardHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PlainCardHolder {
        return PlainCardHolder(LayoutInflater.from(context).inflate(R.layout.view_plain_item, parent, false))
    }

    override fun getItemCount(): Int {
        return items.size
    }

    override fun onBindViewHolder(holder: PlainCardHolder, position: Int) {

    }

    class PlainCardHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    }
}
