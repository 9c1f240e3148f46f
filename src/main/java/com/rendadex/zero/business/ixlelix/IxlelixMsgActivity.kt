/*
 * Shows the system-message list. onCreate sets the layout first, so R.id.container exists. Then
 * one transaction puts a new SystemMsgFragment into that container, and the toolbar is titled.
 */
package com.rendadex.zero.business.ixlelix

import android.os.Bundle
import androidx.appcompat.app.ActionBar
import app.chat.list.SystemMsgFragment
import androidx.fragment.app.FragmentTransaction
import com.rendadex.zero.R
import com.rendadex.zero.base.BaseAppCompatActivity
import com.rendadex.zero.view.CustomBar

class IxlelixMsgActivity : BaseAppCompatActivity() {
    private var fragmentTransaction: FragmentTransaction? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_ixlelix_msg)
        initFragment()
    }

    private fun initFragment() {
        // The transaction is stored in a field but used only here. Because it calls replace rather
        // than add, a recreated activity holds one fragment in the container, not a stack of them.
        fragmentTransaction = supportFragmentManager.beginTransaction()
        val fragment = SystemMsgFragment()
        fragmentTransaction!!.replace(R.id.container, fragment)
        fragmentTransaction!!.commit()
    }

    override fun setCustomToolbar(toolBar: CustomBar?, actionBar: ActionBar?) {
        toolBar?.setTitleName("系统消息")
    }
}
