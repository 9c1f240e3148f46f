/*
 * Binds production steps into timeline rows with a divider, cover image, title, start time and a
 * collapsible nested list of sub-step photos. Each bind builds a ProductionPhotoAdapter from the
 * step's orderCarProcess list and the shared orderNo. A photo tap in that nested list calls back
 * here, and showImageViewer opens an XPopup viewer on the tapped ImageView. The expanded state is
 * kept on the data item (isOpen), not on the view, so recycled rows take their state from the
 * model.
 */
package app.factory.order.adapter

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.imageview.ShapeableImageView
import com.lxj.xpopup.XPopup
import com.lxj.xpopup.core.ImageViewerPopupView
import com.lxj.xpopup.interfaces.OnSrcViewUpdateListener
import com.rendadex.zero.R
import com.rendadex.zero.entity.FactoryOrderCarProcess
import com.rendadex.zero.view.DividerView
import app.util.DateFormatter
import app.util.GlideImageLoader
import app.ui.market.image.ViewerImageLoader

class FactoryProcessAdapter(
    var mContext: Context,
    var factoryProcess: List<FactoryOrderCarProcess>,
    var orderNo : String?
) : RecyclerView.Adapter<FactoryProcessAdapter.ProcessViewHolder>() {

    class ProcessViewHolder(item: View) : RecyclerView.ViewHolder(item){
        val dividerLine: DividerView = itemView.findViewById(R.id.factory_line)
        val coverImage: ShapeableImageView = itemView.findViewById(R.id.iv_item_production_cover)
        val titleView: TextView = itemView.findViewById(R.id.tv_item_productive_title)
        val timeView: TextView = itemView.findViewById(R.id.tv_item_production_time)
        val bigPhotoLayout: LinearLayout = itemView.findViewById(R.id.layout_big_photo_open)
        val bigPhotoOpenLayout: LinearLayout = itemView.findViewById(R.id.layout_big_photo_open_inside)
        val iconView: ImageView = itemView.findViewById(R.id.image_arrow)
        val photoList: RecyclerView = itemView.findViewById(R.id.list_view_photo)
        val splitLine: View = itemView.findViewById(R.id.view_split)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ProcessViewHolder {
        val view = LayoutInflater.from(mContext).inflate(R.layout.recycler_item_process, parent ,false)
        return ProcessViewHolder(view)
    }

    @SuppressLint("SetTextI18n")
    override fun onBindViewHolder(holder: ProcessViewHolder, position: Int) {
        val process = factoryProcess[position]

        // The row separator is hidden only under the last row. INVISIBLE keeps its space in the
        // layout. With three steps, only position 2 hides it.
        holder.splitLine.visibility = if(position == factoryProcess.size - 1) View.INVISIBLE else View.VISIBLE

        // Position 0 is matched before size - 1, so a list with a single step gets
        // DIRECTION_FIRST, not DIRECTION_LAST.
        holder.dividerLine.setLineDrawDirection(
            when (position) {
                0 -> DividerView.DIRECTION_FIRST
                factoryProcess.size - 1 -> DividerView.DIRECTION_LAST
                else -> DividerView.DIRECTION_MIDDLE
            }
        )

        val imageUrl = process.processImage
        if (imageUrl != null) {
            GlideImageLoader.loadImageNoContext(imageUrl, holder.coverImage)
        }

        holder.titleView.text = process.processName

        val effectiveTime = process.effectiveStartTime

        if (effectiveTime != null) {
            holder.timeView.text = DateFormatter.formatDate(effectiveTime)
        }

        // The expand header appears only when the step has at least one sub-step. A null list and
        // an empty list both hide it.
        if (process.orderCarProcess.isNullOrEmpty()) {
            holder.bigPhotoLayout.visibility = View.GONE
        } else {
            holder.bigPhotoLayout.visibility = View.VISIBLE
        }

        // Visibility and arrow icon are derived from process.isOpen on every bind, so a reused
        // holder shows the state of the item it now holds.
        holder.photoList.visibility = if (process.isOpen) View.VISIBLE else View.GONE
        holder.iconView.setImageResource(if (process.isOpen) R.drawable.icon_up else R.drawable.icon_arrow_down_black)

        // Flips isOpen on the model item and updates this holder's views in place without
        // notifying the adapter. The icon choice matches the bind-time choice through
        // setToggleIcon.
        holder.bigPhotoOpenLayout.setOnClickListener {
            process.isOpen = !process.isOpen
            holder.photoList.visibility = if (process.isOpen) View.VISIBLE else View.GONE
            setToggleIcon(holder.iconView, process.isOpen)
        }

        // A new layout manager and nested adapter are created on every bind, so the photo list
        // always reflects the current step's orderCarProcess.
        holder.photoList.layoutManager = LinearLayoutManager(mContext)
        holder.photoList.adapter = ProductionPhotoAdapter(mContext, process.orderCarProcess, object : ProductionPhotoAdapter.OnImageClickListener{
            // position here is already an index into listUrl, computed by the nested adapter, and
            // is passed on as the viewer's starting image.
            override fun onImageClick(position: Int, attachView: ImageView, listUrl: MutableList<String>) {
                val id = position
                if (process.orderCarProcess != null) {
                    showImageViewer(attachView, id, listUrl)
                }
            }
        }, orderNo)
    }

    override fun getItemCount(): Int = factoryProcess.size

    private fun setToggleIcon(view: ImageView, isExpanded: Boolean) {
        view.setImageResource(if (isExpanded) R.drawable.icon_up else R.drawable.icon_arrow_down_black)
    }

    /**
     * Opens the image viewer at index within urlList, anchored on imageView. The source-view
     * callback always returns that same tapped view, whichever image the viewer has paged to.
     * Images are loaded through ViewerImageLoader.
     */
    private fun showImageViewer(imageView: ImageView, index: Int, urlList: MutableList<String>) {
        XPopup.Builder(mContext)
            .asImageViewer(imageView, index, urlList, object : OnSrcViewUpdateListener {
                override fun onSrcViewUpdate(popupView: ImageViewerPopupView, position: Int) {
                    popupView.updateSrcView(imageView)
                }
            }, ViewerImageLoader())
            .show()
    }
}
