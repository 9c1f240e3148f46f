/*
 * Inflates fragment_shoucang_item for each row and gives each created row view its own debouncing
 * click listener. The context passed to the constructor is kept in a field and used for inflation.
 */
package app.mine.release

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.rendadex.zero.R
import com.blankj.utilcode.util.ClickUtils

class ReleaseListAdapter(mContext: Context, data: List<String>) :
	RecyclerView.Adapter<ReleaseListAdapter.ItemViewHolder>() {
	private val context: Context

	class ItemViewHolder(view: View) : RecyclerView.ViewHolder(view)

	override fun onCreateViewHolder(viewGroup: ViewGroup, i: Int): ItemViewHolder {
		val view = LayoutInflater.from(context).inflate(R.layout.fragment_shoucang_item, viewGroup, false)
		val holder = ItemViewHolder(view)
		/**
		 * The listener is attached once per created view rather than per bind; ClickUtils'
		 * debouncing listener ignores rapid repeat clicks.
		 */
		view.setOnClickListener(ItemClickListener())
		return holder
	}

	override fun onBindViewHolder(itemViewHolder: ItemViewHolder, i: Int) {}
	override fun getItemCount(): Int {
		return 5
	}

	//item的点击事件
	internal class ItemClickListener : ClickUtils.OnDebouncingClickListener() {
		override fun onDebouncingClick(v: View) {}
	}

	//构造方法，传入数据
	init {
		context = mContext
	}
}
