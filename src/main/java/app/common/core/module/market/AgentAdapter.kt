/*
 * Shows the agents of a car's details, each as an avatar loaded through GlideImageLoader with a
 * placeholder and a nickname. Rows do not respond to taps. Each bind reads the agent at its
 * position in the list it was given.
 */
package app.common.core.module.market

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.util.GlideImageLoader
import com.rendadex.zero.R
import com.rendadex.zero.entity.CarDetailAgentBean

/**
 * 车源详情: 看车与品牌顾问
 */
class AgentAdapter(private val context: Context, private val agents: List<CarDetailAgentBean>) :
    RecyclerView.Adapter<AgentAdapter.AgentHolder>() {

    /**
     * Finds both views once, when the row is created, so that binding only sets their content.
     */
    class AgentHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val avatarIv: ImageView = itemView.findViewById(R.id.iv_item_cars_detail_agent_avatar)
        val nameTv: TextView = itemView.findViewById(R.id.tv_item_cars_detail_agent_name)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AgentHolder =
        AgentHolder(LayoutInflater.from(context).inflate(R.layout.item_cars_detail_agent, parent, false))

    /**
     * Rows are filled from the list every time they are bound, so any change to that list shows
     * only when the adapter is notified.
     */
    override fun onBindViewHolder(holder: AgentHolder, position: Int) {
        val agent = agents[position]
        GlideImageLoader.loadImageWithPlaceholder(context, agent.avatarImagePath, holder.avatarIv)
        holder.nameTv.text = agent.nickname
    }

    override fun getItemCount(): Int = agents.size
}
