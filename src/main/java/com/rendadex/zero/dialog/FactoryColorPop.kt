/*
 * A bottom popup that lists the given colour strings vertically through FactoryColorAdapter.
 * Tapping a colour forwards its position to the caller's listener and then closes the popup. The
 * cancel text only closes it. The popup's height is capped at a share of the window height.
 */
package com.rendadex.zero.dialog

import android.content.Context
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.common.base.adapter.FactoryColorAdapter
import com.lxj.xpopup.core.BottomPopupView
import com.lxj.xpopup.util.XPopupUtils
import com.rendadex.zero.R

/**
 * @ClassName FactoryColorPop
 */
class FactoryColorPop(private val mContext: Context, private val colors:List<String>, private val onColorItemClick: FactoryColorAdapter.OnItemClickListener) : BottomPopupView(mContext) {


    override fun getImplLayoutId(): Int {
        return R.layout.pop_factory_car_color
    }

    override fun onCreate() {
        super.onCreate()
        // A RecyclerView lays out no rows until it has a layout manager.
        findViewById<RecyclerView>(R.id.rv_factory_car_colors).layoutManager =
            LinearLayoutManager(context)
        findViewById<RecyclerView>(R.id.rv_factory_car_colors).adapter =
            FactoryColorAdapter(mContext, colors,
                object : FactoryColorAdapter.OnItemClickListener {
                    // The caller's handler runs synchronously before dismiss, so it gets the
                    // position while the popup is still open.
                    override fun onItemClick(position: Int) {
                        onColorItemClick.onItemClick(position)
                        dismiss()
                    }
                })
        findViewById<TextView>(R.id.tv_factory_car_color_cancel).setOnClickListener {
            dismiss()
        }

    }

    override fun getMaxHeight(): Int {
        // The cap is 65% of the window height, truncated to whole pixels. For example, a 2000px
        // window gives 1300px.
        return (XPopupUtils.getWindowHeight(context) * .65f).toInt()
    }

}
