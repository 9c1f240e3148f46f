/*
 * Toggles the clicked view's selected state and mirrors the new state into the bean's isSelect
 * flag.
 */
package com.rendadex.zero.carpk.adapter

import android.view.View
import com.rendadex.zero.entity.CarsDetailBean

/**
 * 车型选择监听器
 */
class CarPkEditSelectListener(private val bean: CarsDetailBean): View.OnClickListener{
    override fun onClick(v: View) {
        v.isSelected = !v.isSelected
        bean.isSelect = v.isSelected
    }
}
