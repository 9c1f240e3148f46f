/*
 * Binds store entries to cards that show the brand logo and name, the store's logo, type, rating,
 * area and distance, and the brand's first product with its discount and guide price. Products
 * after the first go into a nested three-column grid driven by a BrandProductAdapter, which is
 * built anew on each bind. Images load through GlideImageLoader. Every field is read through safe
 * calls, so missing brand or store data gives empty text instead of throwing.
 */
package app.qa.adapter

import android.content.Context
import android.graphics.Paint
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.util.GlideImageLoader
import com.rendadex.zero.R
import com.rendadex.zero.entity.IxlelixQAContentBean
import common.click.ViewClickHelper.OnSingleClickListener

class StoreProductAdapter(private var context: Context, private var items: ArrayList<IxlelixQAContentBean>) :
    RecyclerView.Adapter<StoreProductAdapter.StoreViewHolder>() {
    /**
     * All card views are looked up once per inflated item, so onBindViewHolder can assign them
     * without searching again.
     */
    class StoreViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val storeIcon: ImageView = itemView.findViewById(R.id.storeIcon)
        val storeName: TextView = itemView.findViewById(R.id.storeName)
        val storeImage: ImageView = itemView.findViewById(R.id.storeImage)
        val storeType: TextView = itemView.findViewById(R.id.storeType)
        val star: TextView = itemView.findViewById(R.id.star)
        val city: TextView = itemView.findViewById(R.id.city)
        val distance: TextView = itemView.findViewById(R.id.distance)
        val carImage: ImageView = itemView.findViewById(R.id.carImage)
        val carName: TextView = itemView.findViewById(R.id.carName)
        val carPrice: TextView = itemView.findViewById(R.id.carPrice)
        val carGuidePrice = itemView.findViewById<TextView>(R.id.carGuidePrice)
        val mapText: TextView = itemView.findViewById(R.id.mapText)
        val carRecycler: RecyclerView = itemView.findViewById(R.id.carRecycler)
    }

    /**
     * The handler does nothing, but setting it makes the map text clickable, so that view takes
     * its taps instead of passing them to its parent.
     */
    class NoOpClickListener : OnSingleClickListener() {
        override fun onSingleClick(v: View?) {}
    }
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): StoreViewHolder {
        val view = LayoutInflater.from(context).inflate(R.layout.item_qa_content_store, parent, false)
        val holder = StoreViewHolder(view)
        holder.mapText.setOnClickListener(NoOpClickListener())
        return holder
    }

    override fun onBindViewHolder(holder: StoreViewHolder, position: Int) {
        val item = items[position]
        GlideImageLoader.loadImage(
            context,
            item.brandTemplate?.brandLogo,
            holder.storeIcon
        )
        holder.storeName.text = item.brandTemplate?.brandName
        GlideImageLoader.loadImage(
            context,
            item.storeVO?.storeLogo,
            holder.storeImage
        )
        holder.storeType.text = item.storeVO?.storeType
        holder.star.text = item.storeVO?.recommend
        holder.city.text = item.storeVO?.storeArea
        // String concatenation turns a null storeVO or distant into the literal text null between
        // the prefix and KM.
        holder.distance.text = "距您" + item.storeVO?.distant + "KM"
        GlideImageLoader.loadImage(
            context,
            item.brandTemplate?.productList?.firstOrNull()?.img,
            holder.carImage
        )
        holder.carName.text = item.brandTemplate?.productList?.firstOrNull()?.name
        holder.carPrice.text = item.brandTemplate?.productList?.firstOrNull()?.discountPrice
        // The first product feeds the image, name, discount and guide price; a null or empty list
        // gives empty name and price text and a guide price that ends in null.
        holder.carGuidePrice.text = "指导价" + item.brandTemplate?.productList?.firstOrNull()?.price
        // Guide price is shown struck through
        holder.carGuidePrice.paint.flags = Paint.STRIKE_THRU_TEXT_FLAG or Paint.ANTI_ALIAS_FLAG
        // This starts as null, so a store with zero or one product clears any grid adapter left on
        // a recycled holder, while a layout manager set on an earlier bind stays in place.
        var carAdapter:BrandProductAdapter? = null
        // Only the size check decides this case: with four products, subList(1, 4) copies three
        // into a new list, which fills one row of the three-column grid.
        if (item.brandTemplate?.productList!=null && item.brandTemplate?.productList!!.isNotEmpty() && item.brandTemplate?.productList?.size!!>1) {
            // The first product is shown above; the remaining ones go into the grid
            val otherProducts = item.brandTemplate?.productList?.let { ArrayList(it.subList(1, it.size)) }
            carAdapter = otherProducts?.let { BrandProductAdapter(context, it) }
            holder.carRecycler.layoutManager = GridLayoutManager(context,3)
        }
        holder.carRecycler.adapter = carAdapter
    }

    override fun getItemCount(): Int {
        return items.size
    }
}
