package app.chat.list

import android.content.Context
import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.util.GlideImageLoader
import com.rendadex.zero.R
import com.rendadex.zero.business.my.comment.CommentListActivity
import com.rendadex.zero.business.ixlelix.IxlelixMsgActivity
import com.rendadex.zero.entity.MsgListBean
import common.click.ViewClickHelper

class MsgListAdapter(private val context: Context, private val data: ArrayList<MsgListBean>) :
        RecyclerView.Adapter<MsgListAdapter.MsgViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MsgViewHolder {
        val itemView = LayoutInflater.from(context).inflate(R.layout.item_msg, parent, false)
        val msgViewHolder = MsgViewHolder(itemView)
        msgViewHolder.itemView.setOnClickListener(object : ViewClickHelper.OnSingleClickListener() {
            override fun onSingleClick(v: View?) {
                var bean = data[msgViewHolder.layoutPosition]
                //系统消息进入消息页，其他进入评论列表
                if (bean.type == "SYSTEM") {
                    var intent = Intent(context, IxlelixMsgActivity::class.java)
                    context.startActivity(intent)
                } else {
                    var intent = Intent(context, CommentListActivity::class.java)
                    context.startActivity(intent)
                }
            }
        })
        return msgViewHolder
    }

    override fun getItemCount(): Int {
        return data.size
    }

    override fun onBindViewHolder(holder: MsgViewHolder, position: Int) {
        val data = data[position]
        GlideImageLoader.loadImage(context, data.logo, holder.image)

        if (data.msgCount > 0) {
            holder.num.visibility = View.VISIBLE
            holder.num.text = data.msgCount.toString()
        } else {
            holder.num.visibility = View.GONE
        }
        holder.nameTv.text = data.title
        holder.msg.text = data.msg
        holder.time.text = data.msgTime
    }

    class MsgViewHolder : RecyclerView.ViewHolder {

        val image: ImageView//头像
        val num: TextView
        val nameTv: TextView
        val time: TextView
        val msg: TextView

        constructor(view: View) : super(view) {
            image = view.findViewById(R.id.iv_image)
            num = view.findViewById(R.id.tv_msg_num)
            nameTv = view.findViewById(R.id.tv_name)
            time = view.findViewById(R.id.tv_time)
            msg = view.findViewById(R.id.tv_msg_content)

        }
    }
}
