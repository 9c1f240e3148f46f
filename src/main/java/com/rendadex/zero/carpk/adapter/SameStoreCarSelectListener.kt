/*
 * Flips the clicked view's selected state on each click and copies the result into the bean's
 * isSelect flag.
 */
package com.rendadex.zero.carpk.adapter

import android.view.View
import com.rendadex.zero.carpk.bean.SameStoreCarBean

/**
 * 同店车型选择监听器
 */
class SameStoreCarSelectListener(private val bean: SameStoreCarBean): View.OnClickListener{
    override fun onClick(v: View) {
        v.isSelected = !v.isSelected
        bean.isSelect = v.isSelected
    }
}
