/*
 * Shows a read-only list of question-and-answer entries taken from the IxlelixDataBean passed in
 * the launching intent under the "data" key. onCreate inflates the layout first; initData then
 * copies the bean's dialogQaList into resultList, and initRecyclerView hands that list to
 * IxlelixResultAdapter in a vertical LinearLayoutManager. The action bar is hidden, and a tap on
 * backLayout closes the screen.
 */
package com.rendadex.zero.business.qianji.content

import android.os.Bundle
import android.view.View
import androidx.appcompat.app.ActionBar
import androidx.recyclerview.widget.LinearLayoutManager
import app.ixlelix.result.IxlelixResultAdapter
import com.rendadex.zero.R
import com.rendadex.zero.base.BaseAppCompatActivity
import com.rendadex.zero.entity.IxlelixDataBean
import com.rendadex.zero.entity.IxlelixResultBean
import com.rendadex.zero.view.CustomBar
import kotlinx.android.synthetic.main.activity_ixlelix_result.*

// 结果页：展示上级界面传入的问答列表

class IxlelixResultActivity : BaseAppCompatActivity() {
    // 全局属性
    private var dataBean: IxlelixDataBean? = null//传入的数据对象实体
    private var resultList = ArrayList<IxlelixResultBean>()
    private var adapter: IxlelixResultAdapter? = null

    // 初始化数据
    private fun initData() {
        // A missing extra leaves dataBean null, and a null dialogQaList is skipped, so the list
        // stays empty instead of throwing.
        dataBean = intent.getSerializableExtra("data") as IxlelixDataBean?
        dataBean?.dialogQaList?.let { resultList.addAll(it) }
    }

    // 初始化控件点击事件方法
    private fun initListener() {
        setOnClickListener(backLayout)
        setOnClickListener(mRefreshLayout)
    }

    // 初始化RecycleView
    private fun initRecyclerView() {
        // Must run after initData, since the adapter is given resultList as it was filled there.
        adapter = IxlelixResultAdapter(mContext, resultList)
        mRecyclerView.layoutManager = LinearLayoutManager(mContext)
        mRecyclerView.adapter = adapter
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_ixlelix_result)
        initData()
        initListener()
        initRecyclerView()
    }

    // 重写标题栏样式
    override fun setCustomToolbar(toolBar: CustomBar?, actionBar: ActionBar?) {
        // Hides the action bar entirely, so backLayout in the layout is the on-screen way back.
        actionBar?.hide()
    }

    // 统一化设置点击事件
    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.backLayout -> finish()
        }
    }

}
