/*
 * Shows one blank placeholder row for each string in data, so only the list's size matters and the
 * strings are never read.
 */
package app.qa.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.rendadex.zero.R

import java.util.ArrayList

/**
 * 问答占位适配器
 */
class QaPlaceholderAdapter(private var mContext: Context, private var data: ArrayList<String>) : RecyclerView.Adapter<QaPlaceholderAdapter.PlaceholderViewHolder>() {

    /**
     * Nothing is bound, so every row keeps the inflated layout exactly as it is.
     */
    override fun onBindViewHolder(holder: PlaceholderViewHolder, position: Int) {

    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PlaceholderViewHolder {
        val view = LayoutInflater.from(mContext).inflate(R.layout.item_qa_recomm_placeholder_view, parent,false)
        return PlaceholderViewHolder(view)
    }

    override fun getItemCount(): Int {
        return data.size
    }

    /**
     * Holds no view references because no row content ever changes.
     */
    class PlaceholderViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    }
}
