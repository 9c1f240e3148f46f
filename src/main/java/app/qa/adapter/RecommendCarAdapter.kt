/*
 * Picks one of two row layouts for each RecommendCarDetailBean based on its type field.
 * getItemViewType maps the bean to a view type, and onCreateViewHolder inflates the matching
 * layout and holder class. onBindViewHolder binds no data, so rows show the layouts exactly as
 * inflated.
 */
package app.qa.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.rendadex.zero.R
import com.rendadex.zero.entity.RecommendCarDetailBean

class RecommendCarAdapter(mContext: Context, data: List<RecommendCarDetailBean>) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {


    private var context: Context = mContext
    private var items = data

    private val typeOne = 1
    private val typeTwo = 2

    override fun getItemCount(): Int {
        return items.size
    }

    override fun getItemViewType(position: Int): Int {
        // Only type 1 gets the item layout; any other value, such as 0 or 3, maps to typeTwo and
        // the other layout.
        return if (items[position].type == 1) typeOne else typeTwo
    }


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // viewType comes from getItemViewType, so it is either typeOne or typeTwo, and the else
        // branch handles typeTwo.
        return if (viewType == typeOne) {
            val view =
                LayoutInflater.from(context).inflate(R.layout.item_recommend_car_item, parent, false)
            RecommendItemViewHolder(
                view
            )
        } else {
            val view =
                LayoutInflater.from(context).inflate(R.layout.item_recommend_other, parent, false)
            RecommendOtherViewHolder(
                view
            )
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
    }


    class RecommendItemViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    }

    class RecommendOtherViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    }
}
