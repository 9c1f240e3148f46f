/*
 * A ConstraintLayout that inflates the item_friendvoice layout into itself when constructed,
 * whether created from code or from XML. The one- and two-argument constructors chain to the
 * three-argument one, which stores the context before initView uses it.
 */
package com.rendadex.zero.business.ixlelix.friend

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import com.rendadex.zero.R

class FriendVoice : ConstraintLayout {
    private lateinit var context: Context

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        this.context = context
        initView()
    }

    constructor(context: Context) : this(context, null)

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    fun initView() {
        val inflater = LayoutInflater.from(context)
        inflater.inflate(R.layout.item_friendvoice, this)

    }
}
