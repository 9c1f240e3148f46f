/*
 * Binds each SameStoreCarBean to one list row, filling in the model name, both prices and the
 * store address, and mirroring its selection flag on the select icon.
 */
package com.rendadex.zero.carpk.adapter

import android.widget.ImageView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.rendadex.zero.R
import com.rendadex.zero.carpk.bean.SameStoreCarBean

class SameStoreCarAdapter(list: MutableList<SameStoreCarBean>, layout: Int) :
    BaseQuickAdapter<SameStoreCarBean, BaseViewHolder>(layout, list) {
    override fun convert(holder: BaseViewHolder, item: SameStoreCarBean) {
        holder.setText(R.id.tv_pk_car_name, item.modelName)
        // Prices are shown in units of ten thousand, for example 125000 becomes "12.5万".
        holder.setText(R.id.tv_pk_car_guide_price, "${item.guidePrice/10000.0}万")
        holder.setText(R.id.tv_pk_car_price, "${item.storePrice/10000.0}万")
        holder.setText(R.id.tv_store_address, item.storeAddress)
        val ivSelect = holder.getView<ImageView>(R.id.iv_select_car)
        // The state is set on every bind so a recycled row does not keep the previous item's
        // selection.
        ivSelect.isSelected = item.isSelect
        // A new listener holding this row's item is attached on each bind.
        ivSelect.setOnClickListener(SameStoreCarSelectListener(item))
    }
}
