/*
 * Builds the entry rows that QaListFragment shows, each wired to open another screen when tapped.
 * The row count is a fixed five and binding writes no data, so rows differ only by position. All
 * three tap targets get their listeners once per holder, and every target screen is started
 * without extras.
 */
package app.qa.adapter

import android.content.Context
import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.rendadex.zero.R
import com.rendadex.zero.business.ixlelix.qa.QanjiQACarConfigActivity
import com.rendadex.zero.business.ixlelix.qa.IxlelixSeriesDetailOnSaleCarActivity
import common.click.ViewClickHelper.OnSingleClickListener

class QaEntryAdapter (var context:Context,data:List<String>) : RecyclerView.Adapter<QaEntryAdapter.QaEntryHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): QaEntryHolder {
        val holder = QaEntryHolder(LayoutInflater.from(context).inflate(R.layout.view_qa_entry_item, parent, false))
        // Tapping the container opens QanjiQACarConfigActivity. Tapping the title or the image,
        // set up below, opens IxlelixSeriesDetailOnSaleCarActivity instead.
        holder.container.setOnClickListener(object:OnSingleClickListener(){
            override fun onSingleClick(v: View?) {
                context!!.startActivity(Intent(context,QanjiQACarConfigActivity::class.java))

            }
        })
        holder.title.setOnClickListener(object:OnSingleClickListener(){
            override fun onSingleClick(v: View?) {
                context!!.startActivity(Intent(context,IxlelixSeriesDetailOnSaleCarActivity::class.java))

            }
        })
        holder.image.setOnClickListener(object:OnSingleClickListener(){
            override fun onSingleClick(v: View?) {
                context!!.startActivity(Intent(context,IxlelixSeriesDetailOnSaleCarActivity::class.java))

            }
        })
        return holder
    }

    override fun getItemCount(): Int {
        // Fixed at five rather than the size of the list passed in, so the fragment shows five
        // rows even while its items list is empty.
        return 5
    }

    override fun onBindViewHolder(holder: QaEntryHolder, position: Int) {

    }


    class QaEntryHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val container:LinearLayout  = itemView.findViewById(R.id.container)
        val image:ImageView  = itemView.findViewById(R.id.image)
        val title:TextView  = itemView.findViewById(R.id.title)
    }
}
