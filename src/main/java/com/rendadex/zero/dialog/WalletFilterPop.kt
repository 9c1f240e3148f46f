/*
 * A part-shadow popup that lists WalletFilter entries. Tapping one passes its position to the
 * caller's listener and closes the popup. The caller's onDismiss is not called from the adapter.
 * It is called from this popup's own onDismiss override, so the caller hears of every close,
 * whether after a pick or not. The height is capped at 240dp.
 */
package com.rendadex.zero.dialog

import android.content.Context
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.common.base.adapter.WalletFilterAdapter
import com.lxj.xpopup.impl.PartShadowPopupView
import com.lxj.xpopup.util.XPopupUtils
import com.rendadex.zero.R
import com.rendadex.zero.entity.WalletFilter

/**
 * @ClassName WalletFilterPop
 */
class WalletFilterPop(private val mContext: Context,private val filters:List<WalletFilter>,
                      private val onFilterItemClick: WalletFilterAdapter.OnItemClickListener) : PartShadowPopupView(mContext) {


    override fun getImplLayoutId(): Int {
        return R.layout.pop_wallet_filter_layout
    }

    override fun onCreate() {
        super.onCreate()

        findViewById<RecyclerView>(R.id.rv_wallet_filter_names).layoutManager =
            LinearLayoutManager(context)
        findViewById<RecyclerView>(R.id.rv_wallet_filter_names).adapter =
            WalletFilterAdapter(mContext, filters,
                object : WalletFilterAdapter.OnItemClickListener {
                    override fun onItemClick(position: Int) {
                        onFilterItemClick.onItemClick(position)
                        dismiss()
                    }

                    // This is left empty so that dismissal reaches the caller only once, through
                    // the popup's onDismiss below.
                    override fun onDismiss() {

                    }

                })

    }

    override fun onDismiss() {
        onFilterItemClick.onDismiss()
    }


    override fun getMaxHeight(): Int {
        // The value is converted from dp, so the pixel cap scales with density. For example, 240dp
        // is 720px at a density of 3.
        return XPopupUtils.dp2px(context,240f)
    }

}
