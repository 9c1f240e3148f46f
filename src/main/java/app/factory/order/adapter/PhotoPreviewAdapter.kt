/*
 * Shows a read-only list of images, one per URL in photoUrls, each loaded by GlideImageLoader into
 * the single image view of item_photo_preview. FactoryProgressAdapter uses it for a row's photo
 * grid.
 */
package app.factory.order.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.util.GlideImageLoader
import com.google.android.material.imageview.ShapeableImageView
import com.rendadex.zero.R

class PhotoPreviewAdapter(private var mContext: Context, private var photoUrls: List<String>) : RecyclerView.Adapter<PhotoPreviewAdapter.PhotoPreviewViewHolder>() {

    override fun getItemCount(): Int {
        return photoUrls!!.size
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PhotoPreviewViewHolder {
        val contentView = LayoutInflater.from(mContext).inflate(R.layout.item_photo_preview, parent, false)
        return PhotoPreviewViewHolder(contentView)
    }

    override fun onBindViewHolder(holder: PhotoPreviewViewHolder, position: Int) {
        // The Context passed in goes to the loader together with the URL at this position.
        GlideImageLoader.loadImage(mContext, photoUrls!![position], holder.photoImage)
    }

    class PhotoPreviewViewHolder(item: View) : RecyclerView.ViewHolder(item) {
        val photoImage: ShapeableImageView = item.findViewById(R.id.iv_item_upload_car_photo)
    }
}
