/*
 * Binds a list of Q&A content beans into car configuration cards in a RecyclerView.
 * onCreateViewHolder inflates each card, looks up its views once through ConfigViewHolder and
 * attaches a click handler. onBindViewHolder then fills the card from the first car model and the
 * first product of the bean's brand template. The context passed in is used both to load images
 * and to start the next screen.
 */
package app.qa.adapter

import android.content.Context
import android.content.Intent
import android.graphics.Paint
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.util.GlideImageLoader
import com.rendadex.zero.R
import com.rendadex.zero.business.ixlelix.qa.QanjiQACarConfigActivity
import com.rendadex.zero.entity.IxlelixQAContentBean
import common.click.ViewClickHelper

class CarConfigAdapter(private var context: Context, private var items: ArrayList<IxlelixQAContentBean>) :
    RecyclerView.Adapter<CarConfigAdapter.ConfigViewHolder>() {

    /**
     * Only the first entry of carModelList and of productList is shown. A null template or an
     * empty list makes firstOrNull yield null, so the matching view gets null text or a null image
     * source.
     */
    override fun onBindViewHolder(holder: ConfigViewHolder, position: Int) {
        val bean = items[position]
        holder.brandName.text = bean.brandTemplate?.carModelList?.firstOrNull()?.name
        holder.configMessage.text = bean.brandTemplate?.carModelList?.firstOrNull()?.note

        GlideImageLoader.loadImage(context, bean.brandTemplate?.productList?.firstOrNull()?.img, holder.carImage)
        holder.carName.text = bean.brandTemplate?.productList?.firstOrNull()?.name
        holder.carPrice.text = bean.brandTemplate?.productList?.firstOrNull()?.discountPrice

        // The label literal is joined to the product's price by string concatenation. The paint
        // flags are then replaced outright, so strike-through and anti-aliasing are the only flags
        // left on this view's paint.
        holder.guidePrice.text = "指导价" + bean.brandTemplate?.productList?.firstOrNull()?.price
        holder.guidePrice.paint.flags = Paint.STRIKE_THRU_TEXT_FLAG or Paint.ANTI_ALIAS_FLAG

    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ConfigViewHolder {
        val v = LayoutInflater.from(context).inflate(R.layout.item_qa_car_config, parent, false)
        val holder = ConfigViewHolder(v)
        // The listener is attached once per holder, not on each bind, and it ignores the position.
        // Every card therefore opens the same activity with an intent that carries no extras.
        holder.configLayout.setOnClickListener(object : ViewClickHelper.OnSingleClickListener() {
            override fun onSingleClick(v: View?) {
                val intent = Intent(context, QanjiQACarConfigActivity::class.java)
                context.startActivity(intent)
            }

        })
        return holder
    }

    /**
     * Reads the list size on each call, so the row count follows whatever the items list holds
     * when the RecyclerView asks.
     */
    override fun getItemCount(): Int {
        return items.size
    }

    /**
     * Resolves the card's views once, when the holder is created, so binding does not repeat
     * findViewById calls. The inflated layout must define every id used here.
     */
    class ConfigViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val brandName: TextView = itemView.findViewById(R.id.config_brand_name)
        val configLayout: LinearLayout = itemView.findViewById(R.id.config_layout)
        val configMessage: TextView = itemView.findViewById(R.id.config_message)
        val carImage: ImageView = itemView.findViewById(R.id.config_car_image)
        val carName: TextView = itemView.findViewById(R.id.config_car_name)
        val carPrice: TextView = itemView.findViewById(R.id.config_car_price)
        val guidePrice: TextView = itemView.findViewById(R.id.config_guide_price)
    }
}
