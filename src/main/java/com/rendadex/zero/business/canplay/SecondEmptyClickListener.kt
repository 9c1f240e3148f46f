package com.rendadex.zero.business.canplay

import android.view.View

/**
 * Same no-op behavior as EmptyClickListener, but a separate singleton object.
 */
object SecondEmptyClickListener : View.OnClickListener {
    override fun onClick(v: View?) {
        // Do nothing, this is an empty click listener
    }
}
