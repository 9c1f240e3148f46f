/*
 * Builds an agent's profile page from a seven-cell grid, a four-axis radar chart and a link to the
 * deal history. onCreate sets the layout first, because each init step reads views from it, then
 * fills the grid, configures the chart and registers the click target. The chart's axis captions
 * come from RadarLabelFormatter, which maps each axis index to a label. A click on historyTv opens
 * HistoryDealActivity.
 */
package com.rendadex.zero.business.ixlelix.qa

import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.view.View

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.GridLayoutManager

import com.github.mikephil.charting.components.ComponentBase
import com.github.mikephil.charting.components.XAxis
import com.github.mikephil.charting.data.RadarData
import com.github.mikephil.charting.data.RadarDataSet
import com.github.mikephil.charting.data.RadarEntry
import com.github.mikephil.charting.formatter.ValueFormatter
import com.rendadex.zero.R
import com.rendadex.zero.base.BaseAppCompatActivity

import app.qa.adapter.PlainCardAdapter
import kotlinx.android.synthetic.main.ixlelix_activity_agent_detail.*

class IxlelixAgentDetailActivity : BaseAppCompatActivity() {

    private val gridItems: ArrayList<String> = arrayListOf()
    // One entry per radar axis. Their order matches the indices that RadarLabelFormatter labels,
    // so entry 0 (25f) is drawn on the axis captioned 评分.
    private val radarEntries = ArrayList<RadarEntry>()


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.ixlelix_activity_agent_detail)

        initGridView()
        initRadarChart()
        initListener()
    }

    private fun initListener() {
        setOnClickListener(historyTv)
    }

    private fun initRadarChart() {
        radarEntries.add(RadarEntry(25f))
        radarEntries.add(RadarEntry(35f))
        radarEntries.add(RadarEntry(45f))
        radarEntries.add(RadarEntry(45f))

        val dataSet = RadarDataSet(radarEntries, "")

        //设置面的颜色
        dataSet.setColor(ContextCompat.getColor(mContext, R.color.c_59E893))

        //设置高亮的颜色
        dataSet.setFillColor(ContextCompat.getColor(mContext, R.color.c_59E893))

        dataSet.setDrawFilled(true)
        dataSet.setFillAlpha(40) //雷达图的透明度255为完全不透明。0为透明
        dataSet.setLineWidth(2f)   //雷达图的线条宽度
        dataSet.setDrawValues(false)  //不显示数值
        val webLineData = RadarData(dataSet)
        mRadarChart.data=webLineData

        val yAxis = mRadarChart.yAxis
        // Anchors the chart's center at zero, so values such as 25 and 45 are drawn in proportion
        // to zero rather than to a minimum derived from the data.
        yAxis.setAxisMinimum(0f)    // 设置Y轴的最小值

        mRadarChart.setWebColor(ContextCompat.getColor(mContext, R.color.white))//网格线的颜色
        mRadarChart.setWebColorInner(ContextCompat.getColor(mContext, R.color.white))//网格线的颜色


        mRadarChart.setBackgroundColor(Color.WHITE)

        // 设置我们的雷达点击没效果，禁止滑动个点击那这样就可以关闭高亮显示了
        mRadarChart.setTouchEnabled(false)

        //是否显示description
        val description: ComponentBase = mRadarChart.description
        description.setEnabled(false)

        //是否显示 图例 legend
        val legend = mRadarChart.legend
        legend.setEnabled(false)

        // 下面则是可以设置雷达图的文字颜色和大小  ，
        val xAxis: XAxis = mRadarChart.xAxis
        xAxis.setTextColor(ContextCompat.getColor(mContext, R.color.c_999999))
        xAxis.setTextSize(14f)
        // Radar x values are the axis indices 0 to 3, which RadarLabelFormatter turns into
        // captions. Any other index falls to its else branch.
        xAxis.setValueFormatter(RadarLabelFormatter())

        mRadarChart.yAxis.setDrawLabels(false)

    }

    private fun initGridView() {
        gridItems.add("1")
        gridItems.add("1")
        gridItems.add("1")
        gridItems.add("1")
        gridItems.add("1")
        gridItems.add("1")
        gridItems.add("1")

        var adapter = PlainCardAdapter(mContext, gridItems)
        // The span count of 7 equals the seven items, so they all sit in one row. Any extra items
        // would wrap to a second row.
        mRecyclerView.layoutManager = GridLayoutManager(mContext, 7)
        mRecyclerView.adapter = adapter
    }

    /**
     * 点击回调
    */
    override fun onClick(v: View?) {
        // v is nullable, so a null view, or any id other than historyTv, falls through without any
        // action.
        when (v?.id) {
            R.id.historyTv -> startActivity(Intent(mContext, HistoryDealActivity::class.java))
        }
    }

    // Declared as a nested class rather than an inner one, so it holds no reference to the
    // activity.
    class RadarLabelFormatter : ValueFormatter() {
        override fun getFormattedValue(value: Float): String {
            return when (value) {
                0f -> "评分"
                1f -> "成交量"
                2f -> "擅长品牌数"
                3f -> "回复效率"
                else -> ""
            }
        }
    }


}
