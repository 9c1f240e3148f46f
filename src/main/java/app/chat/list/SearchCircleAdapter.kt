/*
 * Shows a list of circles, each with an avatar, a name, a member count and either a join control
 * or a joined control. Tapping a row opens the circle's detail screen. Tapping join sends a POST
 * request, while tapping joined asks for confirmation and then sends a PUT request to leave. When
 * either request succeeds, userJoin is flipped on the matching list entry and that row is
 * notified, so onBindViewHolder swaps which control is visible. A progress dialog is shown before
 * each request and hidden again in both its error and success callbacks.
 */
package app.chat.list

import android.content.Context
import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.dialog.ConfirmDialog
import app.dialog.ProgressDialogHelper
import app.util.GlideImageLoader
import com.blankj.utilcode.util.ToastUtils
import com.rendadex.zero.R
import com.rendadex.zero.business.first.circle.CircleDetailActivity
import com.rendadex.zero.entity.IxlelixCircleBean
import com.rendadex.zero.net.BaseResponse
import com.rendadex.zero.net.ErrorBackUtil
import com.rendadex.zero.net.JsonCallback
import com.rendadex.zero.net.OkGoUtil
import com.lzy.okgo.model.Response
import com.lzy.okgo.request.base.Request
import common.click.ViewClickHelper

class SearchCircleAdapter(private val context: Context, private val circles: ArrayList<IxlelixCircleBean>) : RecyclerView.Adapter<SearchCircleAdapter.CircleViewHolder>() {

    /**
     * The position is whatever layoutPosition was at click time, and the success callback writes
     * to that same index when the response arrives.
     */
    fun joinCircle(productId: String, position: Int) {
        ProgressDialogHelper.showProgress()
        val request: Request<*, *> = OkGoUtil.post("https://service.example/api/topic/v1/circle/join")
                .params("productId", productId)
        request.execute(object : JsonCallback<BaseResponse<String>>() {
            override fun onError(response: Response<BaseResponse<String>>) {
                ProgressDialogHelper.hideProgress()
                ErrorBackUtil.onErrorMsg(response)
            }

            override fun onSuccess(response: Response<BaseResponse<String>>) {
                ProgressDialogHelper.hideProgress()
                ToastUtils.showShort("加入圈子成功")
                // The entry is changed in place inside the list passed to the constructor, so the
                // caller's list reflects the new membership state too.
                circles[position].userJoin = true
                notifyItemChanged(position)

            }
        })
    }

    fun exitCircle(productId: String, position: Int) {
        ProgressDialogHelper.showProgress()
        val request: Request<*, *> = OkGoUtil.put("https://service.example/api/topic/v1/circle/update/exitCircle/productId")
                .params("productId", productId)
        request.execute(object : JsonCallback<BaseResponse<String>>() {
            override fun onError(response: Response<BaseResponse<String>>) {
                ProgressDialogHelper.hideProgress()
                ErrorBackUtil.onErrorMsg(response)
            }

            override fun onSuccess(response: Response<BaseResponse<String>>) {
                ProgressDialogHelper.hideProgress()
                ToastUtils.showShort("退出圈子成功")
                // This mirrors joinCircle. Setting the flag back to false makes the next bind show
                // the join control again.
                circles[position].userJoin = false
                notifyItemChanged(position)
            }
        })
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CircleViewHolder {
        val itemView = LayoutInflater.from(context).inflate(R.layout.item_circle_list2, parent, false)
        val circleViewHolder = CircleViewHolder(itemView)
        // Listeners are attached once per holder here rather than in onBindViewHolder, so they are
        // not re-created every time a row is rebound.
        circleViewHolder.itemView.setOnClickListener(object : ViewClickHelper.OnSingleClickListener() {
            override fun onSingleClick(v: View?) {
                //goto 圈子详情
                val intent = Intent(context, CircleDetailActivity::class.java)
                // layoutPosition is read when the click happens, not when the holder is created,
                // because a recycled holder shows a different row each time it is bound.
                intent.putExtra("id", circles[circleViewHolder.layoutPosition].productId)
                context.startActivity(intent)
            }
        })
        //点击加入
        circleViewHolder.joinButton.setOnClickListener(object : ViewClickHelper.OnSingleClickListener() {
            override fun onSingleClick(v: View?) {
                //加入圈子
                val productId = circles[circleViewHolder.layoutPosition].productId
                joinCircle(productId, circleViewHolder.layoutPosition)
            }
        })
        //点击取消加入
        circleViewHolder.joinedView.setOnClickListener(object : ViewClickHelper.OnSingleClickListener() {
            override fun onSingleClick(v: View?) {
                // Leaving goes through a confirmation dialog, while joining is sent at once
                // without asking.
                ConfirmDialog(context, "是否退出该圈子？", object : ConfirmDialog.OnConfirmListener {
                    override fun onConfirm() {
                        //退出圈子
                        val productId = circles[circleViewHolder.layoutPosition].productId
                        exitCircle(productId, circleViewHolder.layoutPosition)
                    }
                }).show()
            }
        })
        return circleViewHolder
    }

    override fun getItemCount(): Int {
        return circles.size
    }

    override fun onBindViewHolder(holder: CircleViewHolder, position: Int) {
        val data = circles[position]

        GlideImageLoader.loadImage(context, data.circleAvatar, holder.image)
        holder.nameTv.text = data.circleName
        // For example, a circleUserNumber of 12 displays as "12人已加入".
        holder.num.text = "${data.circleUserNumber}人已加入"
        // Both branches set both views, because a recycled holder keeps whatever visibility its
        // previous row left behind. Exactly one of the two controls ends up visible.
        if (data.userJoin) {
            //已加入
            holder.joinButton.visibility = View.GONE
            holder.joinedView.visibility = View.VISIBLE
        } else {
            //未加入
            holder.joinButton.visibility = View.VISIBLE
            holder.joinedView.visibility = View.GONE
        }
    }

    /**
     * Looks up each child view once when the row is inflated, so binding does not repeat the
     * findViewById calls.
     */
    class CircleViewHolder : RecyclerView.ViewHolder {
        val image: ImageView//头像
        val nameTv: TextView
        val num: TextView
        val joinButton: TextView//加入
        val joinedView: TextView//已加入

        constructor(view: View) : super(view) {
            image = view.findViewById(R.id.iv_image)
            nameTv = view.findViewById(R.id.tv_name)
            num = view.findViewById(R.id.tv_num)
            joinButton = view.findViewById(R.id.tv_join)
            joinedView = view.findViewById(R.id.tv_joined)
        }
    }
}
