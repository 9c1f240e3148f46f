/*
 * Lets the user pick interior and exterior colours from a list the caller supplies, and returns
 * the choice as soon as it changes. initData copies the colour list and any earlier selection from
 * the intent's serializable extras. initAdapter passes both to ColorAdapter, and the adapter's
 * selection callback ends the screen with the new map under result code 153.
 */
package com.rendadex.zero.business.market

import android.content.Intent
import android.os.Bundle

import androidx.appcompat.app.ActionBar
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.rendadex.zero.R
import com.rendadex.zero.base.BaseAppCompatActivity
import com.rendadex.zero.entity.CarColorBean
import com.rendadex.zero.view.CustomBar

import app.market.adapter.ColorAdapter

class SelectCarColorActivity : BaseAppCompatActivity() {
    private var adapter: ColorAdapter? = null
    private val colors = mutableListOf<CarColorBean>()
    /**
     * Keyed by Int, like the colorSelectData extra, and filled from the intent so that
     * ColorAdapter starts with the previous choice.
     */
    private val selectedColors = HashMap<Int, String>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(2131492962)
        initData()
        initAdapter()
    }

    override fun setCustomToolbar(toolBar: CustomBar?, actionBar: ActionBar?) {
        toolBar?.setTitleName("选择内外饰颜色")
        super.setCustomToolbar(toolBar, actionBar)
    }

    fun initData() {
        // Both extras are optional, and a missing one leaves its collection empty; the unchecked
        // casts require a list of CarColorBean and a HashMap<Int, String>.
        intent.getSerializableExtra("colorData")?.let {
            @Suppress("UNCHECKED_CAST")
            colors.addAll(it as MutableList<CarColorBean>)
        }
        intent.getSerializableExtra("colorSelectData")?.let {
            @Suppress("UNCHECKED_CAST")
            selectedColors.putAll(it as HashMap<Int, String>)
        }
    }

    fun initAdapter() {
        val linearLayoutManager = LinearLayoutManager(mContext)
        findViewById<RecyclerView>(R.id.rv_color_data)?.run {
            layoutManager = linearLayoutManager
            adapter = ColorAdapter(mContext, colors, selectedColors, object : ColorAdapter.OnColorSelectListener {
                override fun onSelectionChanged(selectColor: HashMap<Int, String>) {
                    finishWithResult(selectColor)
                }
            }).also {
                this@SelectCarColorActivity.adapter = it
            }
        }
    }

    private fun finishWithResult(selectColor: HashMap<Int, String>) {
        // The first selection change ends the screen; the caller gets the map under the key result
        // in its onActivityResult.
        setResult(153, Intent(mContext, ReleaseWantBuyCarActivity::class.java).apply {
            putExtra("result", selectColor)
        })
        finish()
    }
}
