/*
 * Shows a paged list of submissions for one product, topped by a header row of counts, in either
 * the not-yet-accounted or the already-accounted state. The flow always runs in order: loadNumbers
 * fetches the counts and puts a header item at index 0 of orderList, and only then does
 * loadSubmitList fetch a page of records and append it. onLoadMore moves page forward and repeats
 * only the list request. orderList is the same list object the adapter reads, so
 * notifyDataSetChanged shows whatever the callbacks appended.
 */
package app.adapter.topic

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.base.BaseFragment
import app.util.BottomSpaceDecoration
import app.util.DensityUtil
import com.rendadex.zero.R
import com.rendadex.zero.entity.ListBean
import com.rendadex.zero.entity.OrderDetailListBean
import com.rendadex.zero.entity.OrderDetailNumBean
import com.rendadex.zero.net.BaseResponse
import com.rendadex.zero.net.ErrorBackUtil
import com.rendadex.zero.net.JsonCallback
import com.rendadex.zero.net.OkGoUtil
import com.rendadex.zero.utils.MyLinearLayoutManager
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.lzy.okgo.model.Response
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener

/**
 * The refresh gesture is turned off, so this fragment acts only as the load-more listener for its
 * SmartRefreshLayout.
 */
class AcceptListFragment : BaseFragment(), OnLoadMoreListener {

    companion object {
        /**
         * Sets the fields directly and also stores them in the arguments bundle, so onCreateView
         * can restore them when the system recreates the fragment without this factory.
         */
        fun newInstance(acceptState: Int, productId: String): AcceptListFragment {
            val fragment = AcceptListFragment()
            fragment.acceptState = acceptState
            fragment.productId = productId
            val args = Bundle()
            args.putInt("acceptState", acceptState)
            args.putString("productId", productId)
            fragment.arguments = args
            return fragment
        }
    }

    private var acceptState: Int = 0
    private var productId: String? = null
    private var adapter: OrderDetailAdapter? = null
    /**
     * Index 0 holds the header item built from the count response, and the record rows follow it.
     */
    private var orderList = ArrayList<OrderDetailListBean>()// 提交核算表 或 已经核算列表
    /**
     * The page number starts at 1 and is sent as currentPage; the error path moves it back when a
     * load-more fails.
     */
    private var page: Int = 1
    private var listBean: ListBean<List<OrderDetailListBean>>? = null
    private var numBean: OrderDetailNumBean? = null


    /**
     * Resets paging to the first page and starts the counts-then-list chain again.
     */
    override fun initView() {

        page = 1
        loadNumbers()
    }

    /**
     * An acceptState of 1 maps to ALREADY_ACCOUNTING and any other value maps to NOT_ACCOUNTING;
     * loadSubmitList uses the same mapping.
     */
    private fun loadNumbers() {
        OkGoUtil.get("https://api.example/api/innovation/v1/innovationAccept/my/details/number")
                .params("acceptState", if (acceptState == 1) "ALREADY_ACCOUNTING" else "NOT_ACCOUNTING")
                .params("productId", productId)
                .execute(object : JsonCallback<BaseResponse<OrderDetailNumBean>>() {
                    override fun onError(response: Response<BaseResponse<OrderDetailNumBean>>) {
                        // view is null once the fragment's view is gone, so the safe calls make a
                        // late callback do nothing to the UI.
                        this@AcceptListFragment.view?.findViewById<SmartRefreshLayout>(R.id.mRefreshLayout)?.finishRefresh()
                        ErrorBackUtil.onErrorMsg(response)
                    }

                    override fun onSuccess(response: Response<BaseResponse<OrderDetailNumBean>>) {

                        numBean = response.body().data
                        // The list is cleared only on the first page, so repeated first-page loads
                        // do not stack extra header items.
                        if (page == 1) {
                            orderList.clear()
                        }
                        // This item carries only count fields. The adapter renders it as the
                        // header because it sits at position 0.
                        val i = OrderDetailListBean()
                        i.mostNumber = numBean?.mostNumber
                        i.notAccountingNumber = numBean?.notAccountingNumber
                        i.notAccountingMoney = numBean?.notAccountingMoney
                        orderList.add(i)

                        // The list request starts only after the header has been added, which
                        // keeps the header ahead of the records.
                        loadSubmitList()
                    }
                })

    }


    private fun setupRefreshLayout() {
        // Only load-more is enabled. Pull-to-refresh stays off.
        requireView().findViewById<SmartRefreshLayout>(R.id.mRefreshLayout)?.setEnableRefresh(false)
        requireView().findViewById<SmartRefreshLayout>(R.id.mRefreshLayout)?.setOnLoadMoreListener(this)

        // The empty-state text depends on the mode: one wording for completed and one for
        // submitted.
        if (acceptState == 1) {
            requireView().findViewById<TextView>(R.id.noDataTv).text = "还没有人完成哦"
        } else {
            requireView().findViewById<TextView>(R.id.noDataTv).text = "还没有人提交哦"
        }
    }


    private fun initRecyclerView() {
        // The adapter receives orderList itself, not a copy, so later additions reach it through
        // notifyDataSetChanged.
        adapter = OrderDetailAdapter(mContext, orderList, acceptState)
        val mRecyclerView = requireView().findViewById<RecyclerView>(R.id.mRecyclerView)
        val layoutManager = MyLinearLayoutManager(mContext)
        mRecyclerView.layoutManager = layoutManager
        // Adds a 16dp gap, converted to pixels, below each row.
        val dimen = DensityUtil.dip2px(mContext, 16f)
        val itemDecoration = BottomSpaceDecoration(dimen)
        mRecyclerView.addItemDecoration(itemDecoration)
        mRecyclerView.adapter = adapter
    }


    /**
     * Requests one page of 10 records for the current page and mode, then appends the result to
     * orderList.
     */
    private fun loadSubmitList() {

        OkGoUtil.get("https://api.example/api/innovation/v1/innovationAccept/my/details/submitList")
                .params("acceptState", if (acceptState == 1) "ALREADY_ACCOUNTING" else "NOT_ACCOUNTING")
                .params("productId", productId)
                .params("currentPage", page)
                .params("pageSize", 10)
                .execute(object : JsonCallback<BaseResponse<ListBean<List<OrderDetailListBean>>>>() {
                    override fun onError(response: Response<BaseResponse<ListBean<List<OrderDetailListBean>>>>) {

                        // On the first page the refresh indicator is simply stopped. On a later
                        // page the counter is rolled back, so if page 3 fails it returns to 2 and
                        // the next load-more asks for page 3 again.
                        if (page == 1) {
                            this@AcceptListFragment.view?.findViewById<SmartRefreshLayout>(R.id.mRefreshLayout)?.finishRefresh()
                        } else {
                            page--
                            this@AcceptListFragment.view?.findViewById<SmartRefreshLayout>(R.id.mRefreshLayout)?.finishLoadMore()
                        }
                        ErrorBackUtil.onErrorMsg(response)
                    }

                    override fun onSuccess(response: Response<BaseResponse<ListBean<List<OrderDetailListBean>>>>) {

                        listBean = response.body().data

                        if (page == 1) {
                            this@AcceptListFragment.view?.findViewById<SmartRefreshLayout>(R.id.mRefreshLayout)?.finishRefresh()

                            // A first page with no records shows the no-data layout and empties
                            // the list.
                            if (listBean?.records.isNullOrEmpty()) {
                                this@AcceptListFragment.view?.findViewById<RelativeLayout>(R.id.noDataLayout)?.visibility = View.VISIBLE
                                orderList.clear()
                            } else {
                                this@AcceptListFragment.view?.findViewById<RelativeLayout>(R.id.noDataLayout)?.visibility = View.GONE
                            }
                        } else {
                            this@AcceptListFragment.view?.findViewById<SmartRefreshLayout>(R.id.mRefreshLayout)?.finishLoadMore()
                        }

                        listBean = response.body().data
                        // Records are appended after any header already in the list.
                        listBean?.records?.let { orderList.addAll(it) }
                        adapter?.notifyDataSetChanged()

                        // For example, with pages = 3, load-more stays on after pages 1 and 2 and
                        // turns off after page 3. A missing pages value counts as 0, which also
                        // turns it off.
                        if (page >= (listBean?.pages ?: 0)) {
                            this@AcceptListFragment.view?.findViewById<SmartRefreshLayout>(R.id.mRefreshLayout)?.setEnableLoadMore(false)
                        } else {
                            this@AcceptListFragment.view?.findViewById<SmartRefreshLayout>(R.id.mRefreshLayout)?.setEnableLoadMore(true)
                        }
                    }
                })

    }

    /**
     * Reads the saved arguments and keeps the current field values when a key is missing.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        arguments?.let {
            acceptState = it.getInt("acceptState", acceptState)
            productId = it.getString("productId") ?: productId
        }
        return inflater!!.inflate(R.layout.fragment_order_detail, container, false)
    }

    /**
     * 订单上拉
     */
    override fun onLoadMore(refreshLayout: RefreshLayout) {
        // Moves to the next page before requesting it; the error callback reverses this if the
        // request fails.
        page++
        loadSubmitList()
    }

    /**
     * The adapter is created before any request, so the success callback has an adapter to notify.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initRecyclerView()
        setupRefreshLayout()
        loadNumbers()
    }

}
