/*
 * Binds a list of series entries to rows that show a logo and a name, and reports taps by position
 * through OnSeriesClickListener. Each row's click handler is attached once, when its holder is
 * created, and binding only fills in the text and image.
 */
package app.market.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.util.GlideImageLoader
import com.rendadex.zero.R
import com.rendadex.zero.entity.SelectSeriesBean

class SeriesAdapter(
    private val context: Context,
    private val dataList: List<SelectSeriesBean>,
    private val listener: SeriesAdapter.OnSeriesClickListener
) :
    RecyclerView.Adapter<SeriesAdapter.SeriesViewHolder>() {
    interface OnSeriesClickListener {
        fun onSeriesSelected(position: Int)
    }

    class SeriesViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val imageView: ImageView = view.findViewById(R.id.item_select_series_image)
        val nameTv: TextView = view.findViewById(R.id.item_select_series_name)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SeriesViewHolder {
        val view = LayoutInflater.from(context).inflate(R.layout.item_select_series, parent,false)
        val holder = SeriesViewHolder(view)
        // The debounced listener drops rapid repeat taps. It reads layoutPosition at click time,
        // so one listener stays correct when the holder is rebound to another position.
        view.setOnClickListener(object : com.blankj.utilcode.util.ClickUtils.OnDebouncingClickListener(){
            override fun onDebouncingClick(v: View?) {
                listener.onSeriesSelected(holder.layoutPosition)
            }
        })
        return holder    }

    override fun onBindViewHolder(holder: SeriesViewHolder, position: Int) {
        val bean = dataList[position]
        holder.nameTv.text = bean.name
        // The logo is loaded from the bean's pngLogo on every bind, so a recycled row gets the
        // image of its new entry.
        GlideImageLoader.loadImage(context,bean.pngLogo,holder.imageView)
    }

    override fun getItemCount(): Int {
        return dataList.size
    }
}
