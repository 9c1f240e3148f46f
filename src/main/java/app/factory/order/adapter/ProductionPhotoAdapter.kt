/*
 * Lists one step's sub-steps as rows of photo, title and order number, and reports photo taps
 * through OnImageClickListener. At construction it copies the nullable input into processes. It
 * then collects every non-null processImage into imageUrls, in order, so imageUrls can be shorter
 * than processes. A tap turns the row position into an index within imageUrls, so the owner's
 * viewer can page through all photos.
 */
package app.factory.order.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.imageview.ShapeableImageView
import com.rendadex.zero.R
import com.rendadex.zero.entity.FactoryOrderCarProcess
import app.util.GlideImageLoader

class ProductionPhotoAdapter(
    var mContext: Context,
    list : List<FactoryOrderCarProcess>?,
    val itemClick: OnImageClickListener,
    val orderNo : String?
) : RecyclerView.Adapter<ProductionPhotoAdapter.ProductionItemViewHolder>() {

    class ProductionItemViewHolder(item: View) : RecyclerView.ViewHolder(item){
        val titleView: TextView = itemView.findViewById(R.id.text_title)
        val photoView: ShapeableImageView = itemView.findViewById(R.id.image_logo)
        val orderNoView: TextView = itemView.findViewById(R.id.text_order_no)
    }

    /**
     * Private copy of the input. A null list leaves it empty, so getItemCount returns 0.
     */
    val processes = ArrayList<FactoryOrderCarProcess>()
    // Image URLs of all steps, handed to the image viewer on click
    val imageUrls = ArrayList<String>()

    init {
        processes.clear()
        if(list != null){
            processes.addAll(list)
        }
        imageUrls.clear()
        processes.forEach {
            it.processImage?.let {
                imageUrls.add(it)
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ProductionItemViewHolder {
        val view = LayoutInflater.from(mContext).inflate(R.layout.recycler_item_factory_order_photo, parent, false)
        return ProductionItemViewHolder(view)
    }

    override fun onBindViewHolder(holder: ProductionItemViewHolder, position: Int) {
        var production = processes[position]

        val imageUrl = production.processImage
        if (imageUrl != null) {
            GlideImageLoader.loadImageNoContext(imageUrl, holder.photoView)
        }
        holder.titleView.text = production.processName
        holder.orderNoView.text = orderNo

        // Tapping a row without an image does nothing.
        holder.itemView.setOnClickListener {
            if (imageUrl != null) {
                // Counts the image-bearing rows before this one. If images are null, a, null, b at
                // positions 0 to 3, tapping position 3 counts one row and gives index 1, which is
                // b in imageUrls.
                val imageIndex = processes.subList(0, position).count { it.processImage != null }
                itemClick.onImageClick(imageIndex, holder.photoView, imageUrls)
            }
        }
    }

    override fun getItemCount(): Int = processes.size

    /**
     * position is an index into listUrl, not an adapter position.
     */
    interface OnImageClickListener{
        fun onImageClick(position : Int, attachView: ImageView, listUrl : MutableList<String>)
    }
}
