/*
 * Shows cities in the order they are given, with the letter heading shown only on the first city
 * of each run of cities that share a letter. The list must be sorted by letter; otherwise the same
 * letter can head more than one group.
 */
package app.main.base.ui.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.rendadex.zero.R
import com.rendadex.zero.entity.SelectCityBean

/** The city list of SelectCityActivity: each city under its letter, the letter shown once at the head of its group. */
class CityAdapter(private val context: Context, private val cities: List<SelectCityBean>, private val listener: OnItemClickListener) :
    RecyclerView.Adapter<CityAdapter.CityHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CityHolder =
        CityHolder(LayoutInflater.from(context).inflate(R.layout.item_select_city, parent, false))

    override fun getItemCount(): Int = cities.size

    override fun onBindViewHolder(holder: CityHolder, position: Int) {
        val bean = cities[position]
        // A row starts a group when it is the first row or when its letter differs from the row
        // above. For the letters a, a, b, headings show on rows 0 and 2.
        val first = position == 0 || cities[position - 1].letter != bean.letter
        holder.letterTv.visibility = if (first) View.VISIBLE else View.GONE
        // Shown in upper case. A null letter leaves the heading empty.
        holder.letterTv.text = bean.letter?.uppercase()
        holder.cityTv.text = bean.city
        // Only the city name responds to taps; the letter heading does not.
        holder.cityTv.setOnClickListener { listener.onItemClick(holder.adapterPosition) }
    }

    class CityHolder(view: View) : RecyclerView.ViewHolder(view) {
        val letterTv: TextView = view.findViewById(R.id.item_city_letter)
        val cityTv: TextView = view.findViewById(R.id.item_city_name)
    }

    interface OnItemClickListener {
        fun onItemClick(position: Int)
    }
}
