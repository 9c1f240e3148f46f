/*
 * Lists want-to-buy requests with outer color, trading name, cycle description and a nested grid
 * of the agents who quoted. The init block picks the span count as the number of 40dp cells that
 * fit in the screen width minus 56dp. The same number caps how many avatars AgentAvatarAdapter
 * shows, so each grid holds at most one row. Row taps go to OnItemClickListener with the bound
 * position.
 */
package app.market.adapter

import android.content.Context
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.rendadex.zero.R
import com.rendadex.zero.entity.WantBuyCarAgentBean
import com.rendadex.zero.entity.WantBuyCarBean

class WantBuyCarAdapter(
    private val context: Context,
    private var cars: MutableList<WantBuyCarBean>?,
    private var listener: OnItemClickListener
) : RecyclerView.Adapter<WantBuyCarAdapter.CarHolder>() {
    /**
     * This default is always overwritten in init.
     */
    private var spanCount = 8


    init {
        // Example: a 1080 px screen at density 3 leaves 1080 − 168 = 912 px. Since 40dp is 120 px,
        // integer division 912 / 120 gives 7 spans.
        val w = com.blankj.utilcode.util.ScreenUtils.getScreenWidth() - TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 56f, context.resources.displayMetrics).toInt()
        spanCount = w / TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 40f, context.resources.displayMetrics).toInt()
    }

    override fun onCreateViewHolder(parent: ViewGroup, i: Int): CarHolder {
        val view: View = LayoutInflater.from(context).inflate(R.layout.item_want_buy_car, parent, false)
        return CarHolder(view)
    }

    override fun getItemCount(): Int {
        return cars?.size?:0
    }

    override fun onBindViewHolder(carHolder: CarHolder, position: Int) {
        // A null list or a null entry leaves the row's text and agent grid unbound. The click
        // listener is still set.
        cars?.get(position)?.let {
            carHolder.colorTv.text = it.carOuterColor
            carHolder.nameTv.text = it.tradingName
            carHolder.timerTv.text = it.cycleDescribes
            /*
            * 报价代理
            * */
            carHolder.agentList.layoutManager = GridLayoutManager(context, spanCount)
            val agents: MutableList<WantBuyCarAgentBean> = ArrayList()
            // Copies into a fresh list, so a null agent list gives an empty grid.
            it.bazaarSubmitAgentListVOList?.let { list ->
                agents.addAll(list)
            }
            val adapter = AgentAvatarAdapter(context, agents, spanCount)
            carHolder.agentList.adapter = adapter
        }
        carHolder.itemView.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                // Uses the position captured at bind time, not the holder's current position.
                listener.onItemClick(v, position)
            }

        })
    }

    class CarHolder(v: View) : RecyclerView.ViewHolder(v) {
        val nameTv = itemView.findViewById<TextView>(R.id.tv_want_buy_car_name)
        val colorTv = itemView.findViewById<TextView>(R.id.tv_item_buy_car_color)
        val timerTv = itemView.findViewById<TextView>(R.id.tv_item_buy_car_timer)
        val agentList = itemView.findViewById<RecyclerView>(R.id.rv_want_buy_car_agent)
        val agentLayout = itemView.findViewById<LinearLayout>(R.id.layout_car_agent)
    }

    /**
     * The host receives the tapped row view and its position in cars.
     */
    interface OnItemClickListener {
        fun onItemClick(v: View, position: Int)
    }
}
