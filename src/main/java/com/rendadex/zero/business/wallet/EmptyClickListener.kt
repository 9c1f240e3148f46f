/*
 * A click listener that does nothing, for views whose clicks should be swallowed.
 */
package com.rendadex.zero.business.wallet

import android.view.View

object EmptyClickListener : View.OnClickListener {
    override fun onClick(view: View?) {
        // 忽略点击
    }
}
