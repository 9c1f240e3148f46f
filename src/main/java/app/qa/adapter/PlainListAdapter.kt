/*
 * Adapter that inflates one view_plain_list row per entry in items. Because onBindViewHolder
 * writes nothing to the holder, the row count is the only thing the list contents affect, and each
 * row looks as the layout defines it.
 */
package app.qa.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.rendadex.zero.R

class PlainListAdapter (
    var context:Context,
    var items:ArrayList<String> ) : RecyclerView.Adapter<PlainListAdapter.PlainListHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PlainListHolder {
        return PlainListHolder(LayoutInflater.from(context).inflate(R.layout.view_plain_list, parent, false))
    }

    override fun getItemCount(): Int {
        return items.size
    }

    override fun onBindViewHolder(holder: PlainListHolder, position: Int) {

    }

    class PlainListHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    }
}
