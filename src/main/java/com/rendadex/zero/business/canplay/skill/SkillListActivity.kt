/*
 * Shows a paged list of entries fetched from a remote endpoint, ten per page, with pull-to-refresh
 * and load-more. onCreate wires the refresh layout listeners, attaches the adapter over the shared
 * canPlayList, and then requests the first page. onRefresh resets currentPage to 1 and onLoadMore
 * increments it before each request, so the callback always reads the page it asked for. The
 * callback clears the list only for page 1, appends the returned records, and on error rolls
 * currentPage back. A button opens the release screen with type 2.
 */
package com.rendadex.zero.business.canplay.skill

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.appcompat.app.ActionBar
import app.adapter.skill.CanPlaySkillAdapter
import com.rendadex.zero.R
import com.rendadex.zero.base.BaseAppCompatActivity
import com.rendadex.zero.business.canplay.ReleaseCanPlayActivity
import com.rendadex.zero.entity.CanPlayListBean
import com.rendadex.zero.entity.ListBean
import com.rendadex.zero.net.BaseResponse
import com.rendadex.zero.net.ErrorBackUtil
import com.rendadex.zero.net.JsonCallback
import com.rendadex.zero.net.OkGoUtil
import com.rendadex.zero.utils.MyLinearLayoutManager
import com.rendadex.zero.view.CustomBar
import com.lzy.okgo.model.Response
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener
import com.scwang.smart.refresh.layout.listener.OnRefreshListener
import kotlinx.android.synthetic.main.activity_canplay_list.*

class SkillListActivity : BaseAppCompatActivity(), OnRefreshListener, OnLoadMoreListener {

    // Shared by the refresh and load-more handlers and the request callback; it is set before each
    // request, so the callback sees the page that was requested.
    var currentPage = 1             //当前页数
    // The adapter holds this same list instance, so it is filled in place and never reassigned;
    // notifyDataSetChanged then redraws from it.
    val canPlayList = ArrayList<CanPlayListBean>()
    var pageBean: ListBean<List<CanPlayListBean>>? = null
    var adapter: CanPlaySkillAdapter? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_canplay_list)
        initListener()
        initRecyclerView()
        requestSkillList()
    }

    override fun setCustomToolbar(
        toolBar: CustomBar?,
        actionBar: ActionBar?
    ) {
        toolBar?.setTitleName("技术实现")
    }

    fun initListener() {
        skillRefresh.setOnRefreshListener(this)
        skillRefresh.setOnLoadMoreListener(this)
        setOnClickListener(btn_releaseTask)
    }

    fun initRecyclerView() {
        // Built before the first request so that the callback's adapter?.notifyDataSetChanged()
        // finds an adapter.
        adapter = CanPlaySkillAdapter(mContext, canPlayList)
        skillList.layoutManager = MyLinearLayoutManager(mContext)
        skillList.adapter = adapter
    }

    /**
     * 技术实现列表
     */
    fun requestSkillList() {
        val request = OkGoUtil.get("https://api.example/api/innovation/v1/innovationService/3")
        request.params("currentPage", currentPage)
        request.params("pageSize", 10)
        request.execute(object : JsonCallback<BaseResponse<ListBean<List<CanPlayListBean>>>>() {
            override fun onError(response: Response<BaseResponse<ListBean<List<CanPlayListBean>>>>) {
                // A failed later page undoes the increment so the next load-more retries it; for
                // example, if page 3 fails, currentPage goes back to 2 and the next pull asks for
                // 3 again.
                if (currentPage == 1) skillRefresh.finishRefresh() else {
                    skillRefresh.finishLoadMore()
                    currentPage--
                }
                ErrorBackUtil.onErrorMsg(response)
            }

            override fun onSuccess(response: Response<BaseResponse<ListBean<List<CanPlayListBean>>>>) {
                pageBean = response.body().data as ListBean<List<CanPlayListBean>>?
                if (currentPage == 1) {
                    // Clearing only on page 1 makes a refresh replace the list while later pages
                    // append to it.
                    canPlayList.clear()
                    skillRefresh.finishRefresh()
                } else skillRefresh.finishLoadMore()

                pageBean = response.body().data as ListBean<List<CanPlayListBean>>?
                if (pageBean?.records != null) canPlayList.addAll(pageBean?.records!!)
                // Load-more is then turned off once currentPage reaches the reported page count;
                // for example, with pages 3 and currentPage 3 it is disabled, and a missing page
                // bean counts as 0 pages, which also disables it.
                adapter?.notifyDataSetChanged()

                //判断分页后总页数如果没有下一页了
                if (currentPage >= (pageBean?.pages ?: 0)) skillRefresh.setEnableLoadMore(false) else skillRefresh.setEnableLoadMore(true)
            }
        })
    }


    // Receives clicks from the button registered through setOnClickListener in initListener.
    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.btn_releaseTask -> {           //我要发布
                val intent = Intent(mContext, ReleaseCanPlayActivity::class.java)
                intent.putExtra("type", 2)
                startActivity(intent)
            }
        }
    }

    override fun onRefresh(refreshLayout: RefreshLayout) {
        currentPage = 1
        requestSkillList()
    }

    override fun onLoadMore(refreshLayout: RefreshLayout) {
        currentPage++
        requestSkillList()
    }

}
