/*
 * Shows the submission rows in a RecyclerView, with a counts header at position 0 followed by one
 * row per submission that shows its image, submitter and submit time. The mode value decides the
 * header wording and whether a row shows an accounting button or a finished label. Tapping the
 * image opens a full-screen viewer. Tapping the button may first show a confirmation dialog,
 * depending on a stored preference, and then sends a PUT request. AcceptUpdateCallback closes the
 * progress dialog and, on success, posts an EventBus message, while the list in this adapter stays
 * unchanged.
 */
package app.adapter.topic

import android.content.Context
import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.dialog.ProgressDialogHelper
import app.dialog.RemindDialog
import app.util.DateFormatter
import app.util.GlideImageLoader
import app.util.PrefsManager
import com.rendadex.zero.R
import com.rendadex.zero.entity.CarStylePicture
import com.rendadex.zero.entity.MessageEvent
import com.rendadex.zero.entity.OrderDetailListBean
import com.rendadex.zero.net.BaseResponse
import com.rendadex.zero.net.ErrorBackUtil
import com.rendadex.zero.net.JsonCallback
import com.rendadex.zero.net.OkGoUtil
import com.rendadex.zero.view.photoview.ImageScanAction
import com.lzy.okgo.model.Response
import org.greenrobot.eventbus.EventBus

/**
 * data is kept as passed in, so the owner can change the list and then call notifyDataSetChanged.
 */
class OrderDetailAdapter(context: Context, data: List<OrderDetailListBean>, mode: Int) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {


    /**
     * getItemViewType returns itemType only for position 0, and onCreateViewHolder inflates the
     * head layout for that value. Every other position gets headType and the row layout.
     */
    private val itemType: Int = 1
    private val headType: Int = 2
    /**
     * Mode 0 shows the accounting button on rows that are not END; any other value shows the
     * finished label.
     */
    private var mode: Int = 0// 是核算模式 还是 已经核算模式

    private var context: Context


    private var data: List<OrderDetailListBean>

    /**
     * 全局参数
     */
    private val sp = PrefsManager.getInstance()

    init {
        this.context = context
        this.data = data
        this.mode = mode
        // The shared preferences helper is initialised here because the click handler later reads
        // the isRemind flag from it.
        sp.init(context)
    }


    override fun getItemCount(): Int {
        return data.size
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {

        val item = data[position]

        when (holder) {
            is HeadViewHolder -> {

                // Both wordings take their first number from notAccountingNumber and differ only
                // in the surrounding text.
                if (mode == 0) {
                    holder.numTv.text = "待核算${item.notAccountingNumber}个，您可以核算最多${item.mostNumber}个"
                } else {
                    holder.numTv.text = "已经完成${item.notAccountingNumber}个，您可以核算最多${item.mostNumber}个"
                }
            }
            is ItemViewHolder -> {
                // Holders are recycled, so every branch sets both views explicitly to avoid
                // leftover visibility from an earlier row.
                if (mode == 0) {
                    if (item.state == "END") {
                        holder.okTv.visibility = View.GONE
                        holder.finishTv.visibility = View.GONE
                    } else {
                        holder.okTv.visibility = View.VISIBLE
                        holder.finishTv.visibility = View.GONE
                    }
                } else {
                    holder.okTv.visibility = View.GONE
                    holder.finishTv.visibility = View.VISIBLE
                }
                GlideImageLoader.loadImage(context, item.planImage, holder.imageView)
                holder.nameTv.text = "提交人：" + item.acceptUidName
                // The submit time is passed to DateFormatter before it is shown.
                holder.timeTv.text = "提交时间：" + DateFormatter.format(item.submitTime)
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // Position 0 has viewType itemType and gets a HeadViewHolder, so its bind branch fills
        // numTv.
        if (viewType == itemType) {
            val view: View = LayoutInflater.from(context).inflate(R.layout.item_accept_head, parent, false)
            return HeadViewHolder(view)
        }
        val view: View = LayoutInflater.from(context).inflate(R.layout.item_order_detail, parent, false)
        val holder = ItemViewHolder(view)
        // Listeners are attached once, when the holder is created. They look up the item through
        // layoutPosition at click time, so they follow whichever row the holder currently shows.
        holder.lookBigLayout.setOnClickListener(object : com.blankj.utilcode.util.ClickUtils.OnDebouncingClickListener() {
            override fun onDebouncingClick(view: View?) {
                val imgs = ArrayList<CarStylePicture>()
                val car = CarStylePicture()
                car.url = data[holder.layoutPosition].planImage
                imgs.add(car)
                val intent = Intent(context, ImageScanAction::class.java)
                intent.putExtra("list", imgs)
                intent.putExtra("isHideIndex", true)
                context.startActivity(intent)
            }
        })
        holder.okTv.setOnClickListener(object : com.blankj.utilcode.util.ClickUtils.OnDebouncingClickListener() {
            override fun onDebouncingClick(view: View?) {

                // When isRemind is true the confirmation dialog is skipped; when it is missing,
                // the default of false means the dialog is shown.
                val isRemind = sp.getBoolean("isRemind", false)
                if (isRemind) {
                    val productId = data[holder.layoutPosition].productId
                    val uid = data[holder.layoutPosition].acceptUid
                    acceptInnovation(productId, uid)
                } else {
                    // The dialog shows the commission that accounting will deduct. Confirming
                    // reads the item again at that moment and runs the same request.
                    val remindDialog = RemindDialog(context, "核算后将划扣【${data[holder.layoutPosition].commission}元佣金】 进入提交人账户。", object : RemindDialog.OnRemindConfirmListener {
                        override fun onConfirm() {
                            val productId = data[holder.layoutPosition].productId
                            val uid = data[holder.layoutPosition].acceptUid
                            acceptInnovation(productId, uid)
                        }
                    })
                    remindDialog.show()
                }


            }
        })

        return holder
    }

    override fun getItemViewType(position: Int): Int {
        return if (position == 0) {
            itemType
        } else headType
    }


    /**
     * 创新产品核算
     *
     * @param productId
     */
    private fun acceptInnovation(productId: String, uid: String) {
        ProgressDialogHelper.showProgress()

        OkGoUtil.put("https://api.example/api/innovation/v1/innovationAccept/update/accounting")
                .params("productId", productId)
                .params("uid", uid)
                .execute(AcceptUpdateCallback())
    }

    /**
     * The progress dialog is closed on both outcomes. On success an EventBus message is posted,
     * and any refresh of the list relies on whoever subscribes to it.
     */
    class AcceptUpdateCallback : JsonCallback<BaseResponse<Boolean>>() {
        override fun onError(response: Response<BaseResponse<Boolean>>) {
            ProgressDialogHelper.hideProgress()
            ErrorBackUtil.onErrorMsg(response)
        }

        override fun onSuccess(response: Response<BaseResponse<Boolean>>) {
            ProgressDialogHelper.hideProgress()
            EventBus.getDefault().post(MessageEvent("com.refresh_can_play_list"))
        }

    }

    /**
     * 列表元素
     */
    class ItemViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val imageView: ImageView = itemView.findViewById(R.id.img)
        val nameTv: TextView = itemView.findViewById(R.id.nameTv)
        val timeTv: TextView = itemView.findViewById(R.id.timeTv)
        val okTv: TextView = itemView.findViewById(R.id.ok)
        val lookBigLayout: LinearLayout = itemView.findViewById(R.id.lookBigLayout)
        val finishTv: TextView = itemView.findViewById(R.id.finish)
    }

    class HeadViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val numTv: TextView = itemView.findViewById(R.id.numTv)
        val priceTv: TextView = itemView.findViewById(R.id.priceTv)
    }
}
