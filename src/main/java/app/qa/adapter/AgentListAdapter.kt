/*
 * Feeds a RecyclerView one agent row per string in the list, using the agent list item layout. It
 * shows at most two rows until setShowAll(true) is called. Tapping any row starts the agent detail
 * activity.
 */
package app.qa.adapter

import android.content.Context
import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.rendadex.zero.R
import com.rendadex.zero.business.ixlelix.qa.IxlelixAgentDetailActivity
import common.click.ViewClickHelper.OnSingleClickListener

class AgentListAdapter(private var context: Context, private var items: ArrayList<String>) : RecyclerView.Adapter<AgentListAdapter.AgentViewHolder>() {
    class AgentViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AgentViewHolder {
        val view = LayoutInflater.from(context).inflate(
            R.layout.item_qa_content_agent_list, parent, false
        )
        val holder = AgentViewHolder(view)
        // This listener is attached once per holder when it is created, not on bind, so every row
        // opens the same detail screen and passes no extras about its position.
        view.setOnClickListener(object : OnSingleClickListener() {
            override fun onSingleClick(v: View?) {
                context.startActivity(Intent(context, IxlelixAgentDetailActivity::class.java))
            }
        })
        return holder
    }

    override fun onBindViewHolder(holder: AgentViewHolder, position: Int) {
    }

    private var showAll = false
    /**
     * This only stores the flag, so the visible count changes only after the caller notifies the
     * adapter of a data change.
     */
    fun setShowAll(showAll:Boolean) {
        this.showAll = showAll
    }

    // Only the first two agents are listed unless all are requested
    override fun getItemCount(): Int {
        var count = if (showAll) items.size else {
            if (items.size<=2) {
                items.size
            } else {
                2
            }
        }

        return count
    }

}
