/*
 * Shows a vertical list through QaEntryAdapter inside a pull-to-refresh layout and tracks a page
 * counter. Once the view exists, it builds the list, registers itself for refresh and load-more,
 * and then calls loadData. A refresh resets pageNumber to 1 and a load-more increments it, each
 * before calling loadData, so pageNumber holds the current page at every loadData call.
 */
package app.qa.adapter

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.base.BaseFragment
import app.util.BottomSpaceDecoration
import app.util.DensityUtil
import com.rendadex.zero.R
import com.rendadex.zero.utils.MyLinearLayoutManager
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener
import com.scwang.smart.refresh.layout.listener.OnRefreshListener

class PagedListFragment : BaseFragment(), OnRefreshListener, OnLoadMoreListener {
    /**
     * This is set only through newInstance.
     */
    private var page = 0
    private var adapter: QaEntryAdapter? = null
    private var items = ArrayList<String>()
    /**
     * The page number counts from 1: it starts at 1, returns to 1 on refresh and goes up by one
     * per load-more, so after two load-mores it is 3.
     */
    private var pageNumber = 1

    fun loadData() {
    }

    /**
     * This uses requireView, so it must run after onCreateView has returned a view, which
     * onViewCreated guarantees. It seeds the list with five entries, giving five rows, and the
     * decoration adds 8dp, converted to pixels, below the items.
     */
    fun initRecyclerView() {
        items.add("1")
        items.add("1")
        items.add("1")
        items.add("1")
        items.add("1")

        adapter = QaEntryAdapter(mContext, items)
        requireView().findViewById<RecyclerView>(R.id.mRecyclerView)
            .setLayoutManager(MyLinearLayoutManager(mContext))
        requireView().findViewById<RecyclerView>(R.id.mRecyclerView)
            .addItemDecoration(
                BottomSpaceDecoration(
                    DensityUtil.dip2px(
                        mContext,
                        8f
                    )
                )
            )
        requireView().findViewById<RecyclerView>(R.id.mRecyclerView).adapter = adapter
    }

    fun initRefreshListeners() {
        // Registers this fragment for both callbacks on the same refresh layout.
        requireView().findViewById<SmartRefreshLayout>(R.id.mRefreshLayout)?.setOnRefreshListener(this)
        requireView().findViewById<SmartRefreshLayout>(R.id.mRefreshLayout)?.setOnLoadMoreListener(this)
    }

    companion object {

        /**
         * It returns a new fragment every time despite the nullable return type. page is set on
         * the field directly, not passed through fragment arguments.
         */
        fun newInstance(page: Int): PagedListFragment? {
            val fragment = PagedListFragment()
            fragment.page = page
            return fragment
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_ixlelix_qa_list, container, false)
    }


    override fun onLoadMore(refreshLayout: RefreshLayout) {
        pageNumber++
        loadData()
    }

    override fun onRefresh(refreshLayout: RefreshLayout) {
        pageNumber = 1
        loadData()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        initRecyclerView()
        initRefreshListeners()

        loadData()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
