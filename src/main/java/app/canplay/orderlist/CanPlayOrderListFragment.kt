/*
 * Loads the user's accepted orders page by page for one acceptState and shows them in a
 * pull-to-refresh list. An optional typeId filter narrows the results. requestList fetches the
 * current page with a size of 10. A successful first page replaces the shared orders list, and
 * later pages are appended to it. Pull-to-refresh and changeType reset the page to 1, load-more
 * increments it, and a failed load-more rolls the increment back. Load-more is turned off once the
 * current page reaches the server's page count.
 */
package app.canplay.orderlist

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.recyclerview.widget.RecyclerView
import app.base.BaseFragment
import app.util.DensityUtil
import app.util.TopSpaceDecoration
import com.lzy.okgo.model.Response
import com.rendadex.zero.R
import com.rendadex.zero.entity.CanPlayOrderListBean
import com.rendadex.zero.entity.ListBean
import com.rendadex.zero.net.BaseResponse
import com.rendadex.zero.net.ErrorBackUtil
import com.rendadex.zero.net.JsonCallback
import com.rendadex.zero.net.OkGoUtil
import com.rendadex.zero.utils.MyLinearLayoutManager
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener
import com.scwang.smart.refresh.layout.listener.OnRefreshListener

class CanPlayOrderListFragment : BaseFragment(), OnRefreshListener, OnLoadMoreListener {
    companion object{
        @JvmStatic
        fun newInstance(acceptState:String?):CanPlayOrderListFragment{
            // The state is stored both in the field and in the arguments Bundle. The Bundle copy
            // outlives fragment recreation, and onCreateView reads it back from there.
            var fragment = CanPlayOrderListFragment()
            fragment.acceptState = acceptState
            fragment.arguments = Bundle().apply { putString("acceptState", acceptState) }
            return fragment
        }
    }
    private var acceptState:String?=null//状态 	 NOT_ACCOUNTING:待核算  ALREADY_ACCOUNTING:已结束  NOT_DEAL_WITH:待处理
    private var typeId:String?=null//任务类型  创意任务、现金任务
    private var adapter: CanPlayOrderAdapter? =null
    private var pageBean: ListBean<List<CanPlayOrderListBean>?>?=null
    /**
     * This same instance is handed to the adapter, so it must be changed in place and never
     * reassigned. Otherwise the adapter keeps showing the old list.
     */
    private var orders : ArrayList<CanPlayOrderListBean> = ArrayList()
    private var page = 1//当前页
    override fun initView() {
        page = 1
        requestList()
    }
    private fun initRefreshLayout() {
        requireView().findViewById<SmartRefreshLayout>(R.id.mRefreshLayout)?.setOnRefreshListener(this)
        requireView().findViewById<SmartRefreshLayout>(R.id.mRefreshLayout)?.setOnLoadMoreListener(this)
    }

    private fun initRecyclerView() {
        // The adapter receives the orders reference itself, which is later filled by requestList.
        adapter = CanPlayOrderAdapter(mContext,orders)
        // Converts 12dp to pixels for the top spacing between rows.
        val space = DensityUtil.dip2px(mContext, 12f)

        requireView().findViewById<RecyclerView>(R.id.mRecyclerView).layoutManager =
            MyLinearLayoutManager(mContext)
        requireView().findViewById<RecyclerView>(R.id.mRecyclerView).addItemDecoration(TopSpaceDecoration(space))
        requireView().findViewById<RecyclerView>(R.id.mRecyclerView).adapter = adapter
    }


    private fun requestList(){
        OkGoUtil.get("https://api.example/api/innovation/v1/innovationAccept/my/acceptListPage")
            .params("acceptState", acceptState)
            .params("typeId", typeId)
            .params("currentPage", page)
            .params("pageSize", 10)
            .execute(object :JsonCallback<BaseResponse<ListBean<List<CanPlayOrderListBean>>>>(){
                override fun onError(response: Response<BaseResponse<ListBean<List<CanPlayOrderListBean>>>>) {
                    // Page 1 means a refresh, and any other page means a load-more. Decrementing
                    // the page undoes the increment in onLoadMore, so the next load-more asks for
                    // the same page again.
                    if(page==1){
                        view?.findViewById<SmartRefreshLayout>(R.id.mRefreshLayout)?.finishRefresh()
                    }else{
                        view?.findViewById<SmartRefreshLayout>(R.id.mRefreshLayout)?.finishLoadMore()
                        page--
                    }
                    ErrorBackUtil.onErrorMsg(response)
                }

                override fun onSuccess(response: Response<BaseResponse<ListBean<List<CanPlayOrderListBean>>>>) {
                    pageBean = response.body().data as ListBean<List<CanPlayOrderListBean>?>
                    if(page==1) {
                        // The list is cleared only for page 1, so a refresh replaces the rows
                        // while a load-more appends to them.
                        orders.clear()
                        view?.findViewById<SmartRefreshLayout>(R.id.mRefreshLayout)?.finishRefresh()
                    }else{
                        view?.findViewById<SmartRefreshLayout>(R.id.mRefreshLayout)?.finishLoadMore()
                    }

                    // When records is null nothing is added, but the adapter notification and the
                    // empty-state check still run.
                    pageBean?.records?.let { orders.addAll(it) }
                    adapter?.notifyDataSetChanged()
                    if (orders.isEmpty())
                        view?.findViewById<LinearLayout>(R.id.noDataLayout)?.visibility = View.VISIBLE
                    else
                        view?.findViewById<LinearLayout>(R.id.noDataLayout)?.visibility = View.GONE

                    // With 3 pages, loading page 3 disables load-more. When pageBean or pages is
                    // null the limit becomes 0, so load-more is disabled for any page.
                    if (page >= (pageBean?.pages ?: 0)) {
                        view?.findViewById<SmartRefreshLayout>(R.id.mRefreshLayout)?.setEnableLoadMore(false)
                    } else {
                        view?.findViewById<SmartRefreshLayout>(R.id.mRefreshLayout)?.setEnableLoadMore(true)
                    }
                }


            })
    }
    /**
     * Switching the type filter starts over at page 1, and that first-page response clears the
     * earlier results.
     */
    fun changeType(typeId:String?) {
        this.typeId = typeId
        page = 1
        requestList()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Restores acceptState from the arguments only when it is present there. Otherwise the
        // field keeps whatever value it already holds.
        arguments?.getString("acceptState")?.let { acceptState = it }
        return inflater.inflate(R.layout.fragment_can_play_order_list, container, false)
    }

    override fun onLoadMore(refreshLayout: RefreshLayout) {
        // The page is incremented before the request is sent, and onError reverts this increment
        // if the request fails.
        page++
        requestList()
    }

    override fun onRefresh(refreshLayout: RefreshLayout) {
        page = 1
        requestList()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initRecyclerView()
        initRefreshLayout()
        // The first request runs after the RecyclerView and refresh listeners are set up.
        // Callbacks use view?, so a response arriving after the view is gone skips the UI updates.
        requestList()
    }
}
