/*
 * Binds each car model to one PK list row. The row shows the name, the guide price and the store
 * price (both with 万 appended), the select icon and the first model picture. The row layout id and
 * the list come from the caller.
 */
package com.rendadex.zero.carpk.adapter

import android.widget.ImageView
import app.util.GlideImageLoader
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.rendadex.zero.R
import com.rendadex.zero.entity.CarsDetailBean

/** 车辆PK列表：每行一辆车，点选框勾选参与比较的车型 */
class CarPkAdapter(list: MutableList<CarsDetailBean>, layout: Int) :
    BaseQuickAdapter<CarsDetailBean, BaseViewHolder>(layout, list) {
    override fun convert(holder: BaseViewHolder, item: CarsDetailBean) {
        holder.setText(R.id.tv_pk_car_name, item.carModelName)
        holder.setText(R.id.tv_pk_car_guide_price, "${item.guidePrice}万")
        holder.setText(R.id.tv_pk_car_price, "${item.storePrice}万")
        // The selected state and the click listener are set again on every bind, so a recycled row
        // shows the current item.
        val ivSelect = holder.getView<ImageView>(R.id.iv_select_car)
        ivSelect.isSelected = item.isSelect
        ivSelect.setOnClickListener(CarPkAdapterSelectListener(item))
        val pictures = item.carModelPicture
        if (!pictures.isNullOrEmpty()) {
            GlideImageLoader.loadImageNoContext(pictures[0], holder.getView(R.id.iv_pk_car))
        }
    }
}
