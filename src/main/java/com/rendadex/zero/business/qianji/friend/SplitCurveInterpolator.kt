/*
 * Maps 0..1 to a curve rising from 0 to 0.5 and falling back to 0.
 */
package com.rendadex.zero.business.qianji.friend

import android.view.animation.Interpolator
import kotlin.math.sqrt

class SplitCurveInterpolator : Interpolator {
    override fun getInterpolation(t: Float): Float {
        // For example, t=0.25 gives 0.375 and t=0.75 gives about 0.067; the two halves meet at
        // 0.5.
        return if (t <= 0.5) {
            // 前半段：从 0 升至 0.5
            val d = 0.5 - t
            (0.5f - 2 * d * d).toFloat()
        } else {
            // 后半段：从 0.5 回落至 0
            (0.5f - sqrt((t - 0.5f).toDouble() * (1.5f - t))).toFloat()
        }
    }
}
