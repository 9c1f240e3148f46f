/*
 * Adapter that inflates one view_plain_item2 row per entry in items. onBindViewHolder writes
 * nothing and the holder looks up no child views, so only the number of items matters and every
 * row shows the layout unchanged.
 */
package app.qa.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.rendadex.zero.R

class StorePlaceholderAdapter (
    var context:Context,
    var items:ArrayList<String> ) : RecyclerView.Adapter<StorePlaceholderAdapter.PlainHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PlainHolder {
        return PlainHolder(LayoutInflater.from(context).inflate(R.layout.view_plain_item2, parent, false))
    }

    override fun getItemCount(): Int {
        return items.size
    }

    override fun onBindViewHolder(holder: PlainHolder, position: Int) {

    }

    class PlainHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    }
}
