/*
 * Shows model cards, each with a name and an optional tag, and opens one of two activities when a
 * card is tapped. The expanded flag limits the list to two cards until it is set, and the tap
 * handler, attached once per holder, chooses its target from the card's sourceType at click time.
 */
package app.qa.adapter

import android.content.Context
import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.rendadex.zero.R
import com.rendadex.zero.business.ixlelix.qa.IxlelixCarGoodsListActivity
import com.rendadex.zero.business.ixlelix.qa.IxlelixSeriesDetailOnSaleCarActivity
import com.rendadex.zero.entity.IxlelixQACardBean

import com.blankj.utilcode.util.ClickUtils.OnDebouncingClickListener

/**
 * 车型问答卡片列表
 */
class QaCardAdapter(private var context: Context, private var cards: ArrayList<IxlelixQACardBean>) : RecyclerView.Adapter<QaCardAdapter.QaCardViewHolder>() {

    //是否展开
    var expanded = false

    override fun onBindViewHolder(holder: QaCardViewHolder, position: Int) {
        val bean = cards[position]
        holder.nameTv.text = bean.modelName
        //标签：取reclist的第一项，没有则隐藏
        if (bean.reclist.isNullOrEmpty()) {
            holder.tagText.visibility = View.GONE
        } else {
            holder.tagText.visibility = View.VISIBLE
            holder.tagText.text = bean.reclist.first().word
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): QaCardViewHolder {
        val view = LayoutInflater.from(context).inflate(R.layout.item_qa_card, parent, false)
        val holder = QaCardViewHolder(view)
        view.setOnClickListener(object : OnDebouncingClickListener() {
            override fun onDebouncingClick(v: View?) {
                // sourceType true opens the on-sale detail screen, false opens the goods list
                // screen; both receive the card's id under the id extra.
                if (cards[holder.layoutPosition].sourceType) {
                    context.startActivity(Intent(context, IxlelixSeriesDetailOnSaleCarActivity::class.java).apply {
                        putExtra("id", cards[holder.layoutPosition].id)
                    })
                } else {
                    context.startActivity(Intent(context, IxlelixCarGoodsListActivity::class.java).apply {
                        putExtra("id", cards[holder.layoutPosition].id)
                    })
                }
            }
        })
        return holder
    }

    override fun getItemCount(): Int {
        // Collapsed shows at most 2 cards, e.g. 2 of 7; expanded shows all 7. Changing expanded
        // alone does not refresh the list.
        return if (expanded)
            cards.size
        else
            if (cards.size > 2) 2 else cards.size
    }

    class QaCardViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val nameTv = itemView.findViewById<TextView>(R.id.name_text)
        val tagText = itemView.findViewById<TextView>(R.id.tag_text)
    }
}
