/*
 * Lists rows that each hold a TagFlowLayout. The row count follows items, but every row is given
 * the same three fixed tag strings through a FlowTagAdapter, so the entries of items are never
 * read when binding.
 */
package app.qa.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.rendadex.zero.R
import com.zhy.view.flowlayout.TagFlowLayout

class TagListAdapter(private val context:Context, private val items:ArrayList<String>):RecyclerView.Adapter<TagListAdapter.TagViewHolder>(){
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TagViewHolder {
        val itemView = LayoutInflater.from(context).inflate(R.layout.item_ixlelix_tag_list, parent, false)
        return TagViewHolder(itemView)
    }
    override fun getItemCount(): Int = items.size
    override fun onBindViewHolder(holder: TagViewHolder, position: Int) {
        // A new list and a new FlowTagAdapter are built on each bind, so rebinding a row replaces
        // its tag adapter rather than reusing the old one.
        val tagList = ArrayList<String>().apply {
            add("特价车")
            add("双十一购物街")
            add("奥迪车")
        }
        val tagAdapter = FlowTagAdapter(context, tagList)
        holder.tagLayout.adapter = tagAdapter
    }
    class TagViewHolder(itemView: View):RecyclerView.ViewHolder(itemView) {
        val tagLayout:TagFlowLayout = itemView.findViewById(R.id.mTagLayout)
    }
}
