/*
 * Shows a row of agent head images, one per entry in mAgents, each loaded through GlideImageLoader
 * with a placeholder. Holders are marked non-recyclable, so each row keeps its own view instead of
 * reusing one from another agent.
 */
package app.qa.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import app.util.GlideImageLoader
import com.rendadex.zero.R
import com.rendadex.zero.entity.IxlelixQAAgentBean

class QaAgentAdapter(var context: Context, var mAgents: ArrayList<IxlelixQAAgentBean>)
    : RecyclerView.Adapter<QaAgentAdapter.AgentViewHolder>(){
    override fun onBindViewHolder(holder: AgentViewHolder, position: Int) {
        var agent = mAgents[position]
        GlideImageLoader.loadImageWithPlaceholder(context, agent.agentHead, holder.headImage)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AgentViewHolder {
        var view = LayoutInflater.from(context).inflate(R.layout.item_qa_agent, parent, false)
         var holder = AgentViewHolder(view)
        // With this set, RecyclerView does not put the holder back in its pool. A scrolled-back
        // row gets a freshly created holder, so an image load cannot land on a view that now shows
        // a different agent.
        holder.setIsRecyclable(false)
        return holder
    }

    override fun getItemCount(): Int {
        return mAgents.size
    }

    class AgentViewHolder(view: View): RecyclerView.ViewHolder(view){
        val headImage: ImageView = view.findViewById(R.id.ixlelix_qa_item_user_head)
    }
}
