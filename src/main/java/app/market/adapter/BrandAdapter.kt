/*
 * Shows a brand list with logo and name, and puts a letter header above the first brand of each
 * letter group. findPositionByLetter scans from the start for the first brand whose letters equal
 * a given string. onBindViewHolder compares that index with its own position to decide whether to
 * show the header. Taps report the holder's current layout position to the OnBrandClickListener.
 */
package app.market.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.NonNull
import androidx.recyclerview.widget.RecyclerView
import app.util.GlideImageLoader
import com.rendadex.zero.R
import com.rendadex.zero.entity.SelectBrandBean
import common.click.ViewClickHelper

class BrandAdapter : RecyclerView.Adapter<BrandAdapter.BrandViewHolder> {
    private var context: Context
    private var brands: List<SelectBrandBean>
    private var listener: OnBrandClickListener

    constructor(
        mContext: Context,
        data: List<SelectBrandBean>,
        listener: OnBrandClickListener
    ) {
        this.context = mContext
        this.brands = data
        this.listener = listener
    }

    /**
     * Linear scan that returns the first matching index, or -1 when no brand carries that letter,
     * so every bind costs O(n).
     */
    fun findPositionByLetter(letter1: String): Int {
        for (i in 0 until itemCount) {
            val letter2: String = brands[i].letters
            if (letter2 == letter1) {
                return i
            }
        }
        return -1
    }

    fun getLetter(position: Int): String {
        val result: String = brands[position].letters
        return result
    }

    override fun onBindViewHolder(holder: BrandViewHolder, position: Int) {
        val brand = brands[position]
        // the letter header is shown only on the first brand of its letter
        if (findPositionByLetter(getLetter(position)) == position) {
            holder.letterView.visibility = View.VISIBLE
            holder.letterView.text = brand.letters
        } else {
            // GONE also hides a header left visible on a recycled holder.
            holder.letterView.visibility = View.GONE
        }
        holder.nameTv.text = brand.name
        //品牌logo
        GlideImageLoader.loadImage(context, brand.logo, holder.logoView)

    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BrandViewHolder {
        val v = LayoutInflater.from(context).inflate(R.layout.item_select_brand, parent, false)
        val holder = BrandViewHolder(v)
        v.setOnClickListener(object : ViewClickHelper.OnSingleClickListener() {
            override fun onSingleClick(v: View?) {
                // layoutPosition is read at tap time, so it names the row the holder shows now,
                // not the row it was created for.
                listener.onBrandSelected(holder.layoutPosition)
            }
        })
        return holder
    }

    override fun getItemCount(): Int {
        return brands.size
    }

    interface OnBrandClickListener {
        fun onBrandSelected(position: Int)
    }

    class BrandViewHolder : RecyclerView.ViewHolder {
        val letterView: TextView
        val logoView: ImageView
        val nameTv: TextView

        constructor(@NonNull itemView: View) : super(itemView) {
            letterView = itemView.findViewById(R.id.item_select_brand_letter)
            logoView = itemView.findViewById(R.id.item_select_brand_image)
            nameTv = itemView.findViewById(R.id.item_select_brand_name)
        }
    }
}
