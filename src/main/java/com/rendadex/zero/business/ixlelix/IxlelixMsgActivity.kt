package com.rendadex.zero.business.ixlelix

import android.os.Bundle
import androidx.appcompat.app.ActionBar
import app.chat.list.SystemMsgFragment
import b.m.a.k
import com.rendadex.zero.R
import com.rendadex.zero.base.BaseAppCompatActivity
import com.rendadex.zero.view.CustomBar

class IxlelixMsgActivity : BaseAppCompatActivity() {
    private var fragmentTransaction: k? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.me)
        initFragment()
    }

    private fun initFragment() {
        fragmentTransaction = supportFragmentManager.a()
        val fragment = SystemMsgFragment()
        fragmentTransaction!!.b(R.id.container, fragment)
        fragmentTransaction!!.h()
    }

    override fun setCustomToolbar(toolBar: CustomBar?, actionBar: ActionBar?) {
        toolBar?.setTitleName("系统消息")
    }
}
