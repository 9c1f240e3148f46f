/*
 * Renders a factory progress timeline, one row per FactoryProgressBean, inflating
 * item_factory_progress and caching its views in ProgressViewHolder. onBindViewHolder picks each
 * row's divider shape and separator from its position. It then shows or hides the warning, upload
 * button, photo grid, invoice and audit-refusal sections based on the bean's nullable fields.
 * Upload clicks go to the OnProgressClickListener passed in.
 */
package app.factory.order.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.util.GlideImageLoader
import com.google.android.material.imageview.ShapeableImageView
import com.rendadex.zero.R
import com.rendadex.zero.entity.FactoryProgressBean
import com.rendadex.zero.view.DividerView

class FactoryProgressAdapter(
    private var mContext: Context,
    private var progressData: MutableList<FactoryProgressBean>,
    private var itemClick: OnProgressClickListener
) : RecyclerView.Adapter<FactoryProgressAdapter.ProgressViewHolder>() {

    override fun getItemCount(): Int {
        return progressData.size
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ProgressViewHolder {
        val contentView = LayoutInflater.from(mContext)
            .inflate(R.layout.item_factory_progress, parent, false)
        return ProgressViewHolder(contentView)
    }

    override fun onBindViewHolder(holder: ProgressViewHolder, position: Int) {
        val progress = progressData[position]
        // Because it is made invisible rather than gone, the last row's separator still takes up
        // its space.
        holder.processSplit.visibility =
            if (position == progressData.size - 1) View.INVISIBLE else View.VISIBLE
        // The divider shape depends on position: with three rows, 0 is FIRST, 1 is MIDDLE and 2 is
        // LAST. A single row matches 0 first, so it is drawn FIRST. The audit block further down
        // may replace this choice.
        holder.dividerLine.setLineDrawDirection(
            when (position) {
                0 -> DividerView.DIRECTION_FIRST

                progressData.size - 1 -> DividerView.DIRECTION_LAST

                else -> DividerView.DIRECTION_MIDDLE
            }
        )
        // Each optional section sets both its shown and its hidden state, so a recycled holder
        // keeps nothing from its previous row.
        progress.warningMsg?.also {
            holder.uploadAlertLayout.visibility = View.VISIBLE
            holder.uploadAlertMsg.text = it
        } ?: run {
            holder.uploadAlertLayout.visibility = View.GONE
        }

        holder.uploadTitle.text = progress.title
        progress.uploadBtnName?.also {
            holder.uploadButton.visibility = View.VISIBLE
            holder.uploadName.text = it
        } ?: run {
            holder.uploadButton.visibility = View.GONE
        }

        holder.uploadButton.setOnClickListener {
            itemClick.onUploadClick(position)
        }

        // 重新上传发票按钮
        holder.repeatInvoice.setOnClickListener {
            // Whatever row it sits in, the re-upload control reports index 1, which is also the
            // only row that shows uploadSymbol below.
            itemClick.onUploadClick(1)
        }

        // Photos appear only when the list is non-null and non-empty. Each bind builds a new
        // three-column grid with its own PhotoPreviewAdapter.
        progress.photos?.takeIf { it.isNotEmpty() }?.also {
            holder.carPhotoList.layoutManager = GridLayoutManager(mContext, 3)
            holder.carPhotoList.adapter = PhotoPreviewAdapter(mContext, it)
            holder.carPhotoList.visibility = View.VISIBLE
        } ?: run {
            holder.carPhotoList.visibility = View.GONE
        }

        // Only the row at index 1 shows the upload symbol.
        if (position == 1) {
            holder.uploadSymbol.visibility = View.VISIBLE
        } else {
            holder.uploadSymbol.visibility = View.GONE
        }

        // The audit handling overrides the divider set earlier. A refused audit hides the divider
        // and the invoice and shows the refusal opinion. Otherwise, NOT_THROUGH dims the invoice
        // to 0.2 alpha and shows the re-upload control, and the divider is MIDDLE for THROUGH and
        // LAST for any other state.
        progress.audit?.also { audit ->
            if (progress.auditRefused) {
                // Clearing invoiceUrl on the bean makes the invoice check below hide the layout,
                // and the bean stays cleared for later binds.
                audit.invoiceUrl = null
                holder.invoiceLayout.visibility = View.GONE
                holder.auditRefuseInfo.text = audit.auditOpinion
                holder.auditRefusedLayout.visibility = View.VISIBLE
                // 不显示线条
                holder.dividerLine.visibility = View.INVISIBLE
            } else {
                if (audit.auditState == "NOT_THROUGH") {
                    holder.repeatInvoice.visibility = View.VISIBLE
                    holder.invoiceImage.alpha = 0.2f
                } else {
                    holder.repeatInvoice.visibility = View.GONE
                    holder.invoiceImage.alpha = 1f
                }
                holder.dividerLine.visibility = View.VISIBLE
                holder.dividerLine.setLineDrawDirection(if (audit.auditState == "THROUGH") DividerView.DIRECTION_MIDDLE else DividerView.DIRECTION_LAST)
                holder.auditRefusedLayout.visibility = View.GONE
            }
            // The invoice loads only when a URL remains.
            audit.invoiceUrl?.also { url ->
                GlideImageLoader.loadImageNoContext(url, holder.invoiceImage)
                holder.invoiceLayout.visibility = View.VISIBLE
            } ?: run {
                holder.invoiceLayout.visibility = View.GONE
            }
        } ?: run {
            holder.invoiceLayout.visibility = View.GONE
            holder.auditRefusedLayout.visibility = View.GONE
        }

        holder.uploadTime.text = progress.timer
    }

    /**
     * Receives a row index: the upload control's position, or 1 from the re-upload control.
     */
    interface OnProgressClickListener {
        fun onUploadClick(position: Int)
    }

    class ProgressViewHolder(item: View) : RecyclerView.ViewHolder(item) {

        val dividerLine: DividerView = item.findViewById(R.id.factory_progress_line)
        val uploadAlertLayout: LinearLayout = item.findViewById(R.id.ll_item_upload_alert)
        val uploadAlertMsg: TextView = item.findViewById(R.id.tv_item_upload_alert_msg)

        val uploadTitle: TextView = item.findViewById(R.id.tv_item_upload_title)
        val uploadSymbol: TextView = item.findViewById(R.id.tv_item_upload_symbol)
        val uploadName: TextView = item.findViewById(R.id.tv_item_upload_name)
        val uploadButton: LinearLayout = item.findViewById(R.id.ll_item_upload_btn)
        val carPhotoList: RecyclerView = item.findViewById(R.id.carPhotoList)

        val invoiceLayout: ConstraintLayout = item.findViewById(R.id.ll_item_upload_invoice)
        val invoiceImage: ShapeableImageView = item.findViewById(R.id.iv_item_upload_invoice)
        val uploadTime: TextView = item.findViewById(R.id.tv_item_upload_time)

        val processSplit: View = item.findViewById(R.id.processSplit)

        val auditRefusedLayout: LinearLayout = item.findViewById(R.id.ll_item_audit_refused)
        val repeatInvoice: TextView = item.findViewById(R.id.tv_item_repeat_invoice)
        val auditRefuseInfo: TextView = item.findViewById(R.id.tv_item_audit_refuse_info)
    }
}
