/*
 * Shows a vertical list with one row per entry in items, each row holding its own horizontal
 * RecyclerView of PlainCardAdapter cards. On every bind the inner list gets a fresh adapter, a
 * fresh layout manager and the shared touch listener. That listener keeps parent views from
 * intercepting drags on the inner list.
 */
package app.qa.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.rendadex.zero.R
import com.rendadex.zero.utils.MyLinearLayoutManager

class HorizontalListAdapter (
    var context:Context,
    var items:ArrayList<String> ) : RecyclerView.Adapter<HorizontalListAdapter.HorizontalListHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): HorizontalListHolder {
        return HorizontalListHolder(LayoutInflater.from(context).inflate(R.layout.view_horizontal_list, parent, false))
    }

    override fun getItemCount(): Int {
        return items.size
    }

    override fun onBindViewHolder(holder: HorizontalListHolder, position: Int) {
        // The inner list always gets five entries, whatever the items or position, so every row
        // shows five cards.
        var data: ArrayList<String> = ArrayList()
        data.add("1")
        data.add("1")
        data.add("1")
        data.add("1")
        data.add("1")
        var plainCardAdapter = PlainCardAdapter(context,data)
        holder.recyclerView.layoutManager = MyLinearLayoutManager(context,LinearLayoutManager.HORIZONTAL, false)
        holder.recyclerView.adapter = plainCardAdapter
        holder.recyclerView.setOnTouchListener(DisallowInterceptListener)
    }


    class HorizontalListHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val recyclerView: RecyclerView = itemView.findViewById(R.id.recyclerView)
    }

    // 横向滑动时阻止父控件拦截触摸事件
    object DisallowInterceptListener : View.OnTouchListener{
        /**
         * DOWN and MOVE ask the parent, and through it each ancestor ViewGroup, to stop
         * intercepting; UP lifts that request. Returning false leaves the event for the inner
         * RecyclerView's own scrolling.
         */
        override fun onTouch(view: View, event: MotionEvent): Boolean {
            when(event.action){
                MotionEvent.ACTION_MOVE ,
                MotionEvent.ACTION_DOWN ->
                    view.parent.requestDisallowInterceptTouchEvent(true)
                MotionEvent.ACTION_UP ->
                    view.parent.requestDisallowInterceptTouchEvent(false)
            }
            return false
        }

    }
}
