/*
 * A RecyclerView adapter that shows each IxlelixQAContentBean as a card with a brand, a store, the
 * brand's first product and an optional grid of agents. onCreateViewHolder inflates the card, and
 * DetailViewHolder finds its views once. onBindViewHolder then fills them from the item at that
 * position, passing null nested values straight to the image loader and the text views.
 */
package app.qa.adapter

import android.content.Context
import android.graphics.Paint
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.util.GlideImageLoader
import com.rendadex.zero.R
import com.rendadex.zero.entity.IxlelixQAContentBean

/**
 * The list is held by reference, so changes to it show only after the adapter is notified.
 */
class BrandDetailAdapter(
    private val context: Context,
    private val data: ArrayList<IxlelixQAContentBean>
) : RecyclerView.Adapter<BrandDetailAdapter.DetailViewHolder>() {

    override fun onBindViewHolder(holder: DetailViewHolder, position: Int) {
        val item = data[position]
        val brandBean = item.brandTemplate
        GlideImageLoader.loadImage(context, brandBean?.brandLogo, holder.brandIv)
        holder.brandNameTv.text = brandBean?.brandName

        val shopBean = item.storeVO
        GlideImageLoader.loadImage(context, shopBean?.storeLogo, holder.storeIv)
        holder.storeNameTv.text = shopBean?.storeName
        holder.storeCityTv.text = shopBean?.storeArea

        // Only the first product is shown; if productList is null or empty, every product field
        // below is set to null text.
        val productBean = brandBean?.productList?.firstOrNull()
        GlideImageLoader.loadImage(context, productBean?.img, holder.carImageIv)
        holder.carTypeTv.text = productBean?.labels?.firstOrNull()
        holder.carNameTv.text = productBean?.name
        holder.carPriceTv.text = productBean?.discountPrice
        holder.carStarTv.text = productBean?.recommend
        holder.guidePriceTv.text = "指导价${productBean?.price}"
        // strike through the guide price, with anti-aliasing
        holder.guidePriceTv.paint.flags = Paint.STRIKE_THRU_TEXT_FLAG or Paint.ANTI_ALIAS_FLAG

        val userList = item.agent
        // Holders are recycled, so visibility is set in both branches; otherwise a reused card
        // could keep the last item's agent row.
        if (userList.isNullOrEmpty()) {
            holder.userLayout.visibility = View.GONE
        } else {
            holder.userLayout.visibility = View.VISIBLE
            // A new nested adapter and layout manager are created on every bind.
            val adapter = QaAgentAdapter(context, userList)
            holder.userRecycler.apply {
                // The qualifier picks the adapter's context over the RecyclerView's own; five
                // spans put seven agents in rows of five and two.
                layoutManager = GridLayoutManager(this@BrandDetailAdapter.context, 5)
                this.adapter = adapter
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): DetailViewHolder {
        // attachToRoot is false because RecyclerView adds the view itself; parent only supplies
        // layout params.
        val view = LayoutInflater.from(context).inflate(R.layout.item_item_ixlelix_brand_detail, parent, false)
        return DetailViewHolder(view)
    }

    override fun getItemCount(): Int {
        return data.size
    }

    class DetailViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val brandIv: ImageView = itemView.findViewById(R.id.cir_detail_brand_logo)
        val brandNameTv: TextView = itemView.findViewById(R.id.item_detail_brand_name)
        val storeIv: ImageView = itemView.findViewById(R.id.cir_detail_shop_logo)
        val storeNameTv: TextView = itemView.findViewById(R.id.item_detail_shop_name)
        val storeCityTv: TextView = itemView.findViewById(R.id.item_detail_shop_city)
        val carImageIv : ImageView = itemView.findViewById(R.id.iv_car_img)
        val carTypeTv: TextView = itemView.findViewById(R.id.tv_car_type)
        val carNameTv: TextView = itemView.findViewById(R.id.tv_car_name)
        val carPriceTv: TextView = itemView.findViewById(R.id.tv_car_price)
        val carStarTv: TextView = itemView.findViewById(R.id.tv_car_star)
        val guidePriceTv: TextView = itemView.findViewById(R.id.tv_car_guide_price)
        val userLayout: LinearLayout = itemView.findViewById(R.id.cl_qa_users)
        val userRecycler: RecyclerView = itemView.findViewById(R.id.recycler_qa_users)
    }
}
