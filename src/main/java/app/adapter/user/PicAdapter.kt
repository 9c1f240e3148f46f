/*
 * Binds picture entries into image tiles with editable captions, followed by one add tile while
 * the count is below ConstantCodes.MAX_PIC_COUNT. The adapter keeps no state beyond the list. Taps
 * on a tile, its delete icon or the add tile go to PicActionListener, with a position for the
 * first two. Caption edits are written straight back into the PicBean at the holder's position.
 * Listeners are attached once per holder in onCreateViewHolder and read layoutPosition when the
 * event fires, so a recycled holder reports the position it currently shows.
 */
package app.adapter.user

import android.content.Context
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import app.util.ConstantCodes
import app.util.GlideImageLoader
import com.rendadex.zero.R
import com.rendadex.zero.entity.PicBean

class PicAdapter(var context: Context, private var pics: List<PicBean>, private var listener: PicActionListener) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    interface PicActionListener {
        fun onDelete(pos: Int)
        fun onItemClick(pos: Int)
        fun onAddClick()
    }

    private val PIC_TYPE = 1
    private val ADD_TYPE = 2

    /**
     * Example: with 3 pictures and a higher limit the count is 4 and position 3 is the add tile;
     * once pictures reach the limit, no add tile is counted.
     */
    override fun getItemCount(): Int = if (pics.size < ConstantCodes.MAX_PIC_COUNT) pics.size + 1 else pics.size

    /**
     * Position pics.size exists only when the add tile is counted, so at the limit every position
     * maps to PIC_TYPE.
     */
    override fun getItemViewType(position: Int): Int = if (position == pics.size) ADD_TYPE else PIC_TYPE

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The add tile has nothing to bind.
        if (holder is PicViewHolder) {
            GlideImageLoader.loadImage(context, pics[position].path, holder.getImageView())
            // A null msg clears the field, so a recycled holder does not keep the previous
            // caption.
            holder.getEditText().setText(pics[position].msg?.toString())
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return if (viewType == PIC_TYPE) {
            val itemView = LayoutInflater.from(context).inflate(R.layout.pic_view_item, parent, false)
            val holder = PicViewHolder(itemView)
            // Debounced listeners drop rapid repeat taps, and the position is taken at tap time
            // rather than when the holder is created.
            itemView.setOnClickListener(object : com.blankj.utilcode.util.ClickUtils.OnDebouncingClickListener() {
                override fun onDebouncingClick(view: View?) {
                    listener.onItemClick(holder.layoutPosition)
                }
            })
            holder.getDeleteView().setOnClickListener(object : com.blankj.utilcode.util.ClickUtils.OnDebouncingClickListener() {
                override fun onDebouncingClick(view: View?) {
                    listener.onDelete(holder.layoutPosition)
                }
            })
            // Every text change rewrites msg on the entry at the holder's current position, so the
            // caller's PicBean objects are changed directly.
            holder.getEditText().addTextChangedListener(object : TextWatcher {
                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                    //图片描述内容发生改变
                    pics[holder.layoutPosition].msg = holder.getEditText().text.toString()
                }

                override fun afterTextChanged(s: Editable?) {}
                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            })
            holder
        } else {
            val itemView = LayoutInflater.from(context).inflate(R.layout.pic_add_view, parent, false)
            val holder = AddViewHolder(itemView)
            // The add tile reports no position, only that adding was requested.
            itemView.setOnClickListener(object : com.blankj.utilcode.util.ClickUtils.OnDebouncingClickListener() {
                override fun onDebouncingClick(view: View?) {
                    listener.onAddClick()
                }
            })
            holder
        }
    }

    /**
     * Looks up its three views once, so binding does not search the layout again.
     */
    class PicViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private var editText: EditText = itemView.findViewById(R.id.item_edittext)
        private var imageView: ImageView = itemView.findViewById(R.id.item_imageView)
        private var deleteView: ImageView = itemView.findViewById(R.id.item_delete)

        fun getEditText() = editText

        fun getImageView() = imageView

        fun getDeleteView() = deleteView
    }

    class AddViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)
}
