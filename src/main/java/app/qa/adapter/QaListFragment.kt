/*
 * Hosts a list of QaEntryAdapter rows inside a SmartRefreshLayout. onViewCreated sets up the list
 * first, then registers this fragment as the refresh and load-more listener, then calls loadData.
 * Both callbacks adjust pageNumber before calling loadData again.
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

class QaListFragment : BaseFragment(), OnRefreshListener, OnLoadMoreListener {
    private var page: Int = 0
    private var adapter:QaEntryAdapter? = null
    companion object {
        /**
         * Stores the caller's position in page, which is kept separate from pageNumber, the
         * counter used for paging.
         */
        fun newInstance(position: Int): QaListFragment? {
            val fragment = QaListFragment()
            fragment.page = position
            return fragment
        }
    }

    private var pageNumber = 1
    private var items:ArrayList<String> = ArrayList()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.fragment_config_list, container, false)
        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // requireView throws until onCreateView has returned a view, so setup runs here. The
        // adapter is also in place before loadData runs.
        initRecyclerView()
        initRefreshLayout()
        loadData()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    private fun initRecyclerView() {
        adapter = QaEntryAdapter(mContext,items)
        requireView().findViewById<RecyclerView>(R.id.mRecyclerView).layoutManager =
            MyLinearLayoutManager(mContext)
        requireView().findViewById<RecyclerView>(R.id.mRecyclerView).addItemDecoration(BottomSpaceDecoration(DensityUtil.dip2px(mContext, 8F)))
        requireView().findViewById<RecyclerView>(R.id.mRecyclerView).adapter = adapter
    }

    private fun initRefreshLayout() {
        requireView().findViewById<SmartRefreshLayout>(R.id.mRefreshLayout)?.setOnRefreshListener(this)
        requireView().findViewById<SmartRefreshLayout>(R.id.mRefreshLayout)?.setOnLoadMoreListener(this)
    }
    private fun loadData() {

    }

    override fun onRefresh(refreshLayout: RefreshLayout) {
        // Refresh starts paging over from 1, while onLoadMore advances it. After a refresh and two
        // load-more calls, pageNumber is 3.
        pageNumber = 1
        loadData()
    }

    override fun onLoadMore(refreshLayout: RefreshLayout) {
        pageNumber++
        loadData()
    }

}
