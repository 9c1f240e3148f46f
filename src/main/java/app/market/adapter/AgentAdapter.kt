/*
 * Shows agents as rows with avatar, nickname, preferred brand, a chat button and a call button,
 * and passes call taps to the owner through OnCallListener. onCreateViewHolder inflates the row,
 * AgentHolder looks up its views once, and onBindViewHolder fills them from the bean at the given
 * position. The agent list and the listener are kept exactly as the constructor receives them.
 */
package app.market.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.util.GlideImageLoader
import com.google.android.material.imageview.ShapeableImageView
import com.rendadex.zero.R
import com.rendadex.zero.entity.WantBuyCarAgentBean

class AgentAdapter(private val context: Context, private var agents: MutableList<WantBuyCarAgentBean>, private var listener: OnCallListener) : RecyclerView.Adapter<AgentAdapter.AgentHolder>() {
    override fun onCreateViewHolder(parent: ViewGroup, i: Int): AgentHolder {
        val view: View = LayoutInflater.from(context).inflate(R.layout.item_want_buy_car_agent, parent, false)
        return AgentHolder(view)
    }

    override fun getItemCount(): Int {
        return agents.size
    }

    override fun onBindViewHolder(agentHolder: AgentHolder, position: Int) {
        val bean = agents[position]
        val avatar = bean.avatar
        // A null or empty avatar skips the Glide load, so the image view keeps whatever it last
        // showed.
        if (avatar != null && avatar.isNotEmpty()) {
            GlideImageLoader.loadImageWithPlaceholder(context, avatar, agentHolder.avatarView)
        }
        //昵称
        agentHolder.nameTv.text = bean.nickname
        //品牌
        agentHolder.brandTv.text = "擅长品牌：" + bean.brandName
        /* 聊天 */
        agentHolder.chatButton.setOnClickListener(View.OnClickListener {})

        /*
        * 拨打电话
        * */agentHolder.callButton.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                val mobile = bean.mobile
                // The number is read from the bean captured at bind time when the button is
                // tapped. A null or empty mobile makes the tap do nothing.
                if (!mobile.isNullOrEmpty()) {
                    listener.call(mobile)
                }
            }

        })
    }

    class AgentHolder(v: View) : RecyclerView.ViewHolder(v) {
        val avatarView: ShapeableImageView = itemView.findViewById<ShapeableImageView>(R.id.img_item_agent_avatar)
        val nameTv: TextView = itemView.findViewById<TextView>(R.id.tv_item_agent_name)
        val brandTv: TextView = itemView.findViewById<TextView>(R.id.tv_item_agent_brand)
        val chatButton: ImageView = itemView.findViewById<ImageView>(R.id.img_item_agent_chat)
        val callButton: ImageView = itemView.findViewById<ImageView>(R.id.img_item_agent_call)
    }

    /**
     * Implemented by the host to place the call. It only ever receives a non-empty number.
     */
    interface OnCallListener {
        fun call(mobile: String)
    }
}
