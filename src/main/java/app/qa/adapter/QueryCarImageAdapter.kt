/*
 * Lays out image cells, one per string in images, each given a fixed width when it is created.
 */
package app.qa.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView

import androidx.recyclerview.widget.RecyclerView

import com.rendadex.zero.R

import app.util.DensityUtil

/**
 * 查询车型图片Adapter
 */
class QueryCarImageAdapter(private var context: Context, private var images: ArrayList<String>) : RecyclerView.Adapter<QueryCarImageAdapter.QueryCarImageViewHolder>() {

    override fun onBindViewHolder(holder: QueryCarImageViewHolder, position: Int) {
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): QueryCarImageViewHolder {
        val view = LayoutInflater.from(context).inflate(R.layout.item_query_car_image, parent, false)
        //图片宽度：252dp的三分之一
        val layoutParams = FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        // dip2px's result for 252 is divided by 3 with integer division, so a remainder is
        // dropped, e.g. 757 gives 252.
        layoutParams.width = DensityUtil.dip2px(context, 252f) / 3
        // These params replace the inflated view's own, so width is fixed here while height stays
        // wrap_content.
        view.layoutParams = layoutParams

        return QueryCarImageViewHolder(view)
    }

    override fun getItemCount(): Int {
        return images.size
    }

    class QueryCarImageViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val image = itemView.findViewById<ImageView>(R.id.car_logo_image)
    }
}
