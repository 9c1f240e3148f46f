/*
 * Lists question-and-answer content cards by title. The list is cut to the first two cards unless
 * isOpen is true. A tap on a card opens a detail screen chosen by its contentType. LIVE cards go
 * to the live screen with key "id". IMAGE, IMAGE_TEXT and VIDEO cards use key "releaseId", and
 * IMAGE also adds the isImage flag. Any other contentType does nothing on tap.
 */
package app.qa.adapter

import android.content.Context
import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import common.click.ViewClickHelper.OnSingleClickListener
import com.rendadex.zero.R
import com.rendadex.zero.business.detail.ContentDetailActivity
import com.rendadex.zero.business.detail.VideoDetailActivity
import com.rendadex.zero.business.live.LiveDetailActivity
import com.rendadex.zero.entity.IxlelixQACardBean

class QaContentCardAdapter(private var context: Context, private var mCards: ArrayList<IxlelixQACardBean>):
    RecyclerView.Adapter<QaContentCardAdapter.CardViewHolder>() {

    /**
     * Controls how many cards getItemCount exposes. The adapter does not call notify itself, so
     * whoever flips this must refresh the list for the new count to show.
     */
    var isOpen = false

    override fun onBindViewHolder(holder: CardViewHolder, position: Int) {
        var card = mCards[position]
        holder.nameTv.text = card.contentTitle
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CardViewHolder {
        var view = LayoutInflater.from(context).inflate(R.layout.item_qa_card, parent, false)
        var holder = CardViewHolder(view)
        view.setOnClickListener(object : OnSingleClickListener() {
            override fun onSingleClick(view: View?) {
                // The card is looked up by layoutPosition at click time, which keeps the tap tied
                // to the card the holder currently shows. Content types not listed below fall
                // through with no action.
                when(mCards[holder.layoutPosition].contentType) {
                    "LIVE" -> {
                        val intent = Intent(context, LiveDetailActivity::class.java)
                        intent.putExtra("id", mCards[holder.layoutPosition].id)
                        context.startActivity(intent)
                    }
                    "IMAGE" -> {
                        // IMAGE and IMAGE_TEXT open the same ContentDetailActivity; only IMAGE
                        // adds isImage.
                        val intent = Intent(context, ContentDetailActivity::class.java)
                        intent.putExtra("releaseId", mCards[holder.layoutPosition].id)
                        intent.putExtra("isImage", true)
                        context.startActivity(intent)
                    }
                    "VIDEO" -> {
                        val intent = Intent(context, VideoDetailActivity::class.java)
                        intent.putExtra("releaseId", mCards[holder.layoutPosition].id)
                        context.startActivity(intent)
                    }
                    "IMAGE_TEXT" -> {
                        val intent = Intent(context, ContentDetailActivity::class.java)
                        intent.putExtra("releaseId", mCards[holder.layoutPosition].id)
                        context.startActivity(intent)
                    }
                }
            }
        })
        return holder

    }

    override fun getItemCount(): Int {
        // With 5 cards, closed shows 2 and open shows 5. With 1 card, both show 1. An empty list
        // gives 0 either way.
        return if (isOpen) {
            mCards.size
        } else {
            if (mCards.size > 2) {
                2
            } else {
                mCards.size
            }
        }
    }

    class CardViewHolder(view: View): RecyclerView.ViewHolder(view) {
        val nameTv: TextView = view.findViewById(R.id.ixlelix_qa_news_item_name)
    }
}
