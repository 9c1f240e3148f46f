/*
 * Lists groups, binding for each an avatar, name and announcement plus a nested horizontal list of
 * its members, and opens CircleDetailActivity with the group's productId when a row is tapped. The
 * tap handler is attached once per holder in onCreateViewHolder and reads the bean through
 * layoutPosition at click time, while onBindViewHolder rebuilds the nested list on every bind.
 */
package app.qa.adapter

import android.content.Context
import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.rendadex.zero.R
import com.rendadex.zero.business.first.circle.CircleDetailActivity
import com.rendadex.zero.entity.IxlelixCircleBean
import com.rendadex.zero.utils.MyLinearLayoutManager

import app.util.GlideImageLoader

import com.blankj.utilcode.util.ClickUtils.OnDebouncingClickListener

/**
 * 圈子Adapter
 */
class CircleHeadAdapter(private var context: Context, private var circles: ArrayList<IxlelixCircleBean>) : RecyclerView.Adapter<CircleHeadAdapter.CircleViewHolder>() {

    override fun onBindViewHolder(holder: CircleViewHolder, position: Int) {
        val bean = circles[position]
        GlideImageLoader.loadImage(context, bean.circleAvatar, holder.avatar)
        holder.nameTv.text = bean.circleName
        holder.msgText.text = bean.circleAnnouncement
        // A new IxlelixCircleUserAdapter and layout manager are created on each bind, so a
        // recycled holder's inner list always shows the current group's circleUserVOList.
        val adapter = IxlelixCircleUserAdapter(context, bean.circleUserVOList)
        holder.recycler.layoutManager = MyLinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
        holder.recycler.adapter = adapter
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CircleViewHolder {
        val view = LayoutInflater.from(context).inflate(R.layout.item_circle, parent, false)
        val holder = CircleViewHolder(view)
        // Debounced, so several quick taps on one row open the detail screen once rather than
        // repeatedly.
        view.setOnClickListener(object : OnDebouncingClickListener() {
            override fun onDebouncingClick(v: View?) {
                context.startActivity(Intent(context, CircleDetailActivity::class.java).apply {
                    putExtra("id", circles[holder.layoutPosition].productId)
                })
            }
        })
        return holder
    }

    override fun getItemCount(): Int {
        // The count reads circles directly; the adapter keeps the caller's list by reference, so
        // the caller's changes appear once the RecyclerView is notified.
        return circles.size
    }

    class CircleViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val avatar = itemView.findViewById<ImageView>(R.id.circle_image)
        val nameTv = itemView.findViewById<TextView>(R.id.title_text)
        val msgText = itemView.findViewById<TextView>(R.id.circle_msg_text)
        val recycler = itemView.findViewById<RecyclerView>(R.id.circle_user_recycler)
    }
}
