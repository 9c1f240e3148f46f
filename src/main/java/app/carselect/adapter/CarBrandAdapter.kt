/*
 * Shows car brands in a list where each brand row has a logo and a name, and a letter header
 * appears only on the first row of each letter. Tapping a row opens SelectCarSeriesActivity with
 * that brand's id and name. The adapter's type and ids are passed through unchanged in the same
 * intent. Rows with the same letters value must sit next to each other for the headers to read as
 * groups.
 */
package app.carselect.adapter

import android.content.Context
import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.util.GlideImageLoader
import com.rendadex.zero.R
import com.rendadex.zero.business.selectCar.SelectCarSeriesActivity
import com.rendadex.zero.entity.selectCar.CarBrandBean

/**
 * 汽车选择-品牌构造器
 */
class CarBrandAdapter(
    private var context: Context,
    private var type: Int,
    private var ids: String,
    private var list: List<CarBrandBean>,
) : RecyclerView.Adapter<CarBrandAdapter.ViewHolder>() {
    //获取字母的下标
    private fun findPositionByLetter(content: String): Int {
        // Scans from the top and returns the first index whose letters equal content, so each bind
        // costs a pass over the list; -1 only comes back for a letter not in the list.
        for (i in 0 until itemCount) {
            val letter: String = list[i].letters
            if (letter == content) {
                return i
            }
        }
        return -1
    }

    //获取字母
    private fun getLetter(position: Int): String {
        return list[position].letters
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val item = list[position]
        //同一字母的第一项显示字母标题
        if (findPositionByLetter(getLetter(position)) == position) {
            holder.letterView.visibility = View.VISIBLE
            holder.letterView.text = item.letters
        } else {
            holder.letterView.visibility = View.GONE
        }
        //品牌logo
        GlideImageLoader.loadImageNoContext(item.logo, holder.logoView)
        //品牌名
        holder.nameTv.text = item.name
    }

    override fun getItemCount(): Int {
        return list.size
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view =
            LayoutInflater.from(context).inflate(R.layout.item_select_car_brand, parent, false)
        val holder = ViewHolder(view)
        // The listener is attached once per holder, and it reads layoutPosition at click time, so
        // it picks the row the holder currently shows.
        holder.itemView.setOnClickListener {
            val intent = Intent(context, SelectCarSeriesActivity::class.java)
            intent.putExtra("brandId", list[holder.layoutPosition].id)
            intent.putExtra("brandName", list[holder.layoutPosition].name)
            intent.putExtra("type", type)
            intent.putExtra("ids", ids)
            context.startActivity(intent)
        }
        return holder
    }

    class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val letterView: TextView = view.findViewById(R.id.select_car_brand_letters)
        val logoView: ImageView = view.findViewById(R.id.select_car_brand_image)
        val nameTv: TextView = view.findViewById(R.id.select_car_brand_name)
    }
}
