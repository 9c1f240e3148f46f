/*
 * Attaches a click listener. By default it goes through ClickUtils single debouncing, which
 * ignores quick repeated clicks; passing false sets the listener plainly. The lambda overload
 * wraps the lambda and delegates.
 */
package com.rendadex.zero.utils

import android.view.View
import com.blankj.utilcode.util.ClickUtils

/**
 * 防重复点击（Kotlin）
 */
object ViewClickUtils {

    fun setOnClickListener(view: View, listener: (View) -> Unit, timeInterval: Boolean = true) {
        setOnClickListener(view, View.OnClickListener { listener(it) }, timeInterval)
    }

    fun setOnClickListener(view: View, listener: View.OnClickListener, timeInterval: Boolean = true) {
        if (timeInterval) ClickUtils.applySingleDebouncing(view, listener) else view.setOnClickListener(listener)
    }
}
