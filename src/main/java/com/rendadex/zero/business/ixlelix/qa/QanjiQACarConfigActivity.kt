/*
 * Shows the detailed car configuration screen. It only inflates its layout and gives the toolbar
 * its title through the setCustomToolbar override.
 */
package com.rendadex.zero.business.ixlelix.qa

import android.os.Bundle

import androidx.appcompat.app.ActionBar

import com.rendadex.zero.R
import com.rendadex.zero.base.BaseAppCompatActivity
import com.rendadex.zero.view.CustomBar

class QanjiQACarConfigActivity : BaseAppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.ixlelix_activity_car_config)
    }

    override fun setCustomToolbar(toolBar: CustomBar?, actionBar: ActionBar?) {
        toolBar?.setTitleName("详细配置")
    }


}
