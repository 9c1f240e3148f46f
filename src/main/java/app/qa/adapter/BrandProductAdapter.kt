/*
 * Shows brand product images in a RecyclerView. Each row inflates the brand product item layout,
 * and its one ImageView gets the bean's img through GlideImageLoader, using the constructor's
 * context.
 */
package app.qa.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

import androidx.recyclerview.widget.RecyclerView

import app.util.GlideImageLoader

import com.rendadex.zero.R
import com.rendadex.zero.entity.IxlelixQABrandProductBean

class BrandProductAdapter(private val context:Context, private val products:ArrayList<IxlelixQABrandProductBean>):RecyclerView.Adapter<BrandProductAdapter.BrandViewHolder>(){

    override fun onBindViewHolder(holder: BrandViewHolder, position: Int) {
        val product = products[position]
        GlideImageLoader.loadImage(context, product.img, holder.image)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BrandViewHolder {
        val itemView = LayoutInflater.from(context).inflate(R.layout.item_ixlelix_brand_product, parent, false)
        return BrandViewHolder(itemView).apply {
            // Every holder is marked non-recyclable, so RecyclerView does not hand a row's view to
            // another position while the flag is set.
            setIsRecyclable(false)
        }
    }

    override fun getItemCount(): Int = products.size

    class BrandViewHolder(itemView: View):RecyclerView.ViewHolder(itemView) {
        val image:ImageView = itemView.findViewById(R.id.ixlelix_qa_item_car_image)
    }
}
