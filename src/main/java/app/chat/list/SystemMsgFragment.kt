/*
 * Shows the server's system messages in pages of 10, with pull-to-refresh and load-more.
 * currentPage is the shared cursor: onRefresh resets it to 1, onLoadMore increments it before
 * fetching, and loadMessages sends it. The response callback then uses its value to decide whether
 * to replace the list or append to it. A failed load-more rolls the cursor back so a retry asks
 * for the same page. Load-more stays enabled only while currentPage is below the pages count the
 * server reports.
 */
package app.chat.list

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.recyclerview.widget.RecyclerView
import app.base.BaseFragment
import app.util.BottomSpaceDecoration
import app.util.DensityUtil
import com.rendadex.zero.R
import com.rendadex.zero.entity.ListBean
import com.rendadex.zero.entity.SystemMsgBean
import com.rendadex.zero.net.BaseResponse
import com.rendadex.zero.net.ErrorBackUtil
import com.rendadex.zero.net.JsonCallback
import com.rendadex.zero.net.OkGoUtil
import com.rendadex.zero.utils.MyLinearLayoutManager
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.lzy.okgo.model.Response
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener
import com.scwang.smart.refresh.layout.listener.OnRefreshListener

class SystemMsgFragment : BaseFragment(), OnRefreshListener, OnLoadMoreListener {
    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_system_msg, container, false)
    }

    /**
     * 数据
     * */
    private var currentPage = 1
    /**
     * Body of the latest successful response; its records fill the list and its pages count
     * controls load-more.
     */
    private var pageData: ListBean<List<SystemMsgBean>>? = null
    /**
     * This is the same list object the adapter was given, so it is changed in place and never
     * reassigned.
     */
    private val messages = ArrayList<SystemMsgBean>()

    /**
     * 适配器
     * */
    private var adapter: SystemMsgAdapter? = null

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initRefreshLayout()
        initRecyclerView()
        // Loads the first page, since currentPage starts at 1.
        loadMessages()
    }

    fun initRefreshLayout() {
        view?.findViewById<SmartRefreshLayout>(R.id.mRefreshLayout)?.setOnRefreshListener(this)
        view?.findViewById<SmartRefreshLayout>(R.id.mRefreshLayout)?.setOnLoadMoreListener(this)
    }

    fun initRecyclerView() {
        val context = mContext
        adapter = SystemMsgAdapter(
            context,
            messages
        )
        requireView().findViewById<RecyclerView>(R.id.mRecyclerView).layoutManager = MyLinearLayoutManager(
            context
        )
        requireView().findViewById<RecyclerView>(R.id.mRecyclerView).addItemDecoration(
            BottomSpaceDecoration(
                DensityUtil.dip2px(
                    context,
                    10F
                )
            )
        )
        requireView().findViewById<RecyclerView>(R.id.mRecyclerView).adapter = adapter
    }

    fun loadMessages() {
        // Sends currentPage and a fixed pageSize of 10 as request parameters.
        OkGoUtil.get("https://api.example/api/customer/v2/msgMessage/system")
            .params("currentPage", currentPage)
            .params("pageSize", 10)
            .execute(object : JsonCallback<BaseResponse<ListBean<List<SystemMsgBean>>>>() {
                override fun onSuccess(response: Response<BaseResponse<ListBean<List<SystemMsgBean>>>>) {
                    pageData = response.body().data
                    // Page 1 means the first load or a refresh. Old items are cleared only once
                    // new data arrives, so the previous list stays visible until then.
                    if (currentPage == 1) {
                        messages.clear()
                        view?.findViewById<SmartRefreshLayout>(R.id.mRefreshLayout)?.finishRefresh()
                    } else {
                        view?.findViewById<SmartRefreshLayout>(R.id.mRefreshLayout)?.finishLoadMore()
                    }
                    // Null records add nothing, but the adapter is still notified and the empty
                    // placeholder is recomputed.
                    pageData?.records?.let { messages.addAll(it) }
                    adapter?.notifyDataSetChanged()
                    if (messages.isEmpty()) {
                        view?.findViewById<LinearLayout>(R.id.noDataLayout)?.visibility = View.VISIBLE
                    } else {
                        view?.findViewById<LinearLayout>(R.id.noDataLayout)?.visibility = View.GONE
                    }
                    val pages = pageData?.pages
                    // Example: with pages 3, currentPage 3 turns load-more off and currentPage 2
                    // keeps it on; a missing pages value also turns it off.
                    if (pages == null || currentPage >= pages) {
                        view?.findViewById<SmartRefreshLayout>(R.id.mRefreshLayout)?.setEnableLoadMore(false)
                    } else {
                        view?.findViewById<SmartRefreshLayout>(R.id.mRefreshLayout)?.setEnableLoadMore(true)
                    }
                }

                override fun onError(response: Response<BaseResponse<ListBean<List<SystemMsgBean>>>>) {
                    if (currentPage == 1) {
                        view?.findViewById<SmartRefreshLayout>(R.id.mRefreshLayout)?.finishRefresh()
                    } else {
                        // Undoes the increment from onLoadMore; for example, a failed request for
                        // page 3 sets the cursor back to 2, so the next load-more asks for page 3
                        // again.
                        currentPage--
                        view?.findViewById<SmartRefreshLayout>(R.id.mRefreshLayout)?.finishLoadMore()
                    }
                    ErrorBackUtil.onErrorMsg(response)
                }
            })
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onLoadMore(refreshLayout: RefreshLayout) {
        // The increment happens before the request; onError reverses it if the request fails.
        currentPage++
        loadMessages()
    }

    override fun onRefresh(refreshLayout: RefreshLayout) {
        // Resetting to 1 makes the success callback clear the old items before adding the first
        // page.
        currentPage = 1
        loadMessages()
    }
}
