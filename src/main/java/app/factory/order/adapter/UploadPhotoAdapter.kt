/*
 * Drives a photo-picking grid in which the photos from photoUrls come first, followed by an add
 * tile while fewer than maxCount photos exist. Every item inflates item_upload_car_photo, and the
 * view type only decides whether it shows a loaded photo with a delete icon or the add icon. A tap
 * on a photo's delete icon reports its index through onPhotoClick, and a tap on the add tile calls
 * onAddClick.
 */
package app.factory.order.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import app.util.GlideImageLoader
import com.google.android.material.imageview.ShapeableImageView
import com.rendadex.zero.R

class UploadPhotoAdapter(
    private var mContext: Context,
    private var photoUrls: MutableList<String>,
    private var maxCount: Int,
    private var itemClick: UploadPhotoClickListener
) : RecyclerView.Adapter<UploadPhotoAdapter.UploadPhotoViewHolder>() {

    /**
     * The two view type values are only compared with each other, and both use the same layout.
     */
    private val TYPE_ADD = 0x99

    private val TYPE_PHOTO = 0x98

    /**
     * With maxCount 3, two photos give three items, the last being the add tile. Three or more
     * photos give exactly three items, so there is no add tile and any extra photos are not shown.
     */
    override fun getItemCount(): Int {
        return if (photoUrls!!.size < maxCount) {
            photoUrls.size + 1
        } else {
            maxCount
        }
    }

    override fun getItemViewType(position: Int): Int {
        // The add tile is the item at index photoUrls.size, which exists only when getItemCount
        // added one.
        return if (position == photoUrls!!.size) {
            TYPE_ADD
        } else {
            TYPE_PHOTO
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): UploadPhotoViewHolder {
        val contentView = LayoutInflater.from(mContext).inflate(R.layout.item_upload_car_photo, parent, false)
        return UploadPhotoViewHolder(contentView)
    }

    override fun onBindViewHolder(holder: UploadPhotoViewHolder, position: Int) {
        val photoType = getItemViewType(position)
        if (photoType == TYPE_PHOTO) {
            val photoUrl = photoUrls!![position]
            photoUrl?.also {
                holder.photoImage.scaleType = ImageView.ScaleType.CENTER_CROP
                GlideImageLoader.loadImageNoContext(it, holder.photoImage)
            }
            holder.deleteImage.visibility = View.VISIBLE
        } else {
            holder.photoImage.scaleType = ImageView.ScaleType.FIT_CENTER
            holder.deleteImage.visibility = View.GONE
            GlideImageLoader.loadResImage(mContext, R.mipmap.ic_photo_add, holder.photoImage)
        }
        holder.deleteImage.setOnClickListener {
            if (photoType == TYPE_PHOTO) {
                itemClick.onPhotoClick(position)
            }
        }

        holder.photoImage.setOnClickListener {
            if (photoType == TYPE_ADD) {
                itemClick.onAddClick()
            }
        }
    }

    interface UploadPhotoClickListener {

        fun onPhotoClick(position: Int)

        fun onAddClick()
    }

    class UploadPhotoViewHolder(item: View) : RecyclerView.ViewHolder(item) {

        val deleteImage: ImageView = item.findViewById(R.id.iv_item_upload_delete)
        val photoImage: ShapeableImageView = item.findViewById(R.id.iv_item_upload_photo)

    }
}
