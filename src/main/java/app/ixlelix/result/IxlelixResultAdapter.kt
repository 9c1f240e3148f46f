/*
 * Renders a mixed grid of result items, choosing one of three layouts for each item from its type
 * string, and opens a detail screen on tap. getItemViewType maps each type to a view type code.
 * onCreateViewHolder inflates the matching layout and holder and attaches click handling.
 * onBindViewHolder fills whichever holder class it receives. Car items open CarsDetailActivity
 * with the product id. Content items open ContentDetailActivity or VideoDetailActivity, depending
 * on the type string.
 */
package app.ixlelix.result

import android.content.Context
import android.content.Intent
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.util.GlideImageLoader
import com.rendadex.zero.R
import com.rendadex.zero.business.detail.ContentDetailActivity
import com.rendadex.zero.business.detail.VideoDetailActivity
import com.rendadex.zero.business.market.CarsDetailActivity
import com.rendadex.zero.entity.IxlelixResultBean
import common.click.ViewClickHelper

class IxlelixResultAdapter(private var mContext: Context, private var data: List<IxlelixResultBean>) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * These view type codes are returned by getItemViewType and matched again in
     * onCreateViewHolder; they only need to differ from one another.
     */
    private val storeCarType = 1
    private val taskType = 2
    private val contentType = 3

    override fun getItemCount(): Int {
        return data.size
    }

    override fun getItemViewType(position: Int): Int {
        // "IMAGE_TEXT", "IMAGE", "VIDEO" and any unknown type all share the content layout, and
        // the click handler separates them again by the same string. For example, "STORE_CAR"
        // yields 1 and the car layout, while an unrecognised "AUDIO" yields 3.
        return when (data[position].type) {
            "IMAGE_TEXT" -> contentType
            "TASK" -> taskType
            "IMAGE" -> contentType
            "VIDEO" -> contentType
            "STORE_CAR" -> storeCarType
            else -> contentType
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val bean = data[position]
        // This branches on the holder class instead of the view type, because each view type
        // creates exactly one holder class; taskType creates VideoViewHolder.
        if (holder is CarViewHolder) {
            GlideImageLoader.loadImageNoContext(bean.contentImages, holder.image)
            holder.nameTv.text = bean.title
        } else if (holder is VideoViewHolder) {
            // Only the task layout has a placeholder view, which is shown when contentImages is
            // null or empty. Both visibilities are set every time because the holder may be
            // recycled from an item in the opposite state.
            if (TextUtils.isEmpty(bean.contentImages)) {
                holder.noImageView.visibility = View.VISIBLE
                holder.image.visibility = View.GONE
            } else {
                holder.noImageView.visibility = View.GONE
                holder.image.visibility = View.VISIBLE
                GlideImageLoader.loadImageNoContext(bean.contentImages, holder.image)
            }
            holder.nameTv.text = bean.title
        } else if (holder is ContentViewHolder) {
            GlideImageLoader.loadImageNoContext(bean.contentImages, holder.image)
            holder.nameTv.text = bean.title
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        if (viewType == storeCarType) {
            val view = LayoutInflater.from(mContext).inflate(R.layout.ixlelix_item_grid_result, parent, false)
            val holder = CarViewHolder(view)
            view.setOnClickListener(object : ViewClickHelper.OnSingleClickListener() {
                override fun onSingleClick(v: View?) {
                    val intent = Intent(mContext, CarsDetailActivity::class.java)
                    // The item is looked up through layoutPosition at tap time, so the id belongs
                    // to the item shown now, not the one the holder was created for.
                    intent.putExtra("id", data[holder.layoutPosition].productId)
                    mContext.startActivity(intent)
                }
            })
            return holder
        } else if (viewType == taskType) {
            val view = LayoutInflater.from(mContext).inflate(R.layout.ixlelix_item_grid_result_task, parent, false)
            val holder = VideoViewHolder(view)
            return holder
        } else {
            val view = LayoutInflater.from(mContext).inflate(R.layout.ixlelix_item_grid_result_content, parent, false)
            val holder = ContentViewHolder(view)
            view.setOnClickListener(object : ViewClickHelper.OnSingleClickListener() {
                override fun onSingleClick(v: View?) {
                    val bean = data[holder.layoutPosition]
                    // An unknown type also lands in this layout but matches no branch here, so
                    // tapping it does nothing. "IMAGE" differs from "IMAGE_TEXT" only by the
                    // isImage flag sent to the same activity.
                    when (bean.type) {
                        "IMAGE_TEXT" -> {
                            val intent = Intent(mContext, ContentDetailActivity::class.java)
                            intent.putExtra("releaseId", bean.productId)
                            mContext.startActivity(intent)
                        }
                        "IMAGE" -> {
                            val intent = Intent(mContext, ContentDetailActivity::class.java)
                            intent.putExtra("releaseId", bean.productId)
                            intent.putExtra("isImage", true)
                            mContext.startActivity(intent)
                        }
                        "VIDEO" -> {
                            val intent = Intent(mContext, VideoDetailActivity::class.java)
                            intent.putExtra("releaseId", bean.productId)
                            mContext.startActivity(intent)
                        }
                    }
                }
            })
            return holder
        }
    }

    class CarViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val image: ImageView
        val nameTv: TextView

        init {
            image = itemView.findViewById(R.id.item_ixlelix_result_car_image)
            nameTv = itemView.findViewById(R.id.item_ixlelix_result_car_name)
        }
    }

    /**
     * Holder for the task layout. It pairs the image with a view that is shown in its place when
     * the item has no image.
     */
    class VideoViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val image: ImageView
        val noImageView :View
        val nameTv: TextView

        init {
            image = itemView.findViewById(R.id.item_ixlelix_result_can_play_image)
            noImageView = itemView.findViewById(R.id.item_ixlelix_result_can_play_no_image)
            nameTv = itemView.findViewById(R.id.item_ixlelix_result_can_play_name)
        }
    }

    class ContentViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val image: ImageView
        val nameTv: TextView

        init {
            image = itemView.findViewById(R.id.item_ixlelix_result_content_image)
            nameTv = itemView.findViewById(R.id.item_ixlelix_result_content_name)
        }
    }
}
