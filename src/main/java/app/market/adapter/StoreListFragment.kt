/*
 * Shows a paged, pull-to-refresh list of stores for one brand. The list comes from a store-list
 * endpoint, filtered by brand, store type and the saved latitude and longitude. Once the view
 * exists, the fragment wires the refresh layout and recycler view, then loads page one. Refresh
 * and store-type changes reset the shared page counter to 1 and replace the list, while load-more
 * increments it and appends. Tapping a row opens the store detail screen with that store's id and
 * the brand id.
 */
package app.market.adapter

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.base.BaseFragment
import app.util.DensityUtil
import app.util.TopSpaceDecoration
import com.lzy.okgo.model.Response
import com.rendadex.zero.R
import com.rendadex.zero.business.market.StoreDetailActivity
import com.rendadex.zero.entity.ListBean
import com.rendadex.zero.entity.MarketStoreBean
import com.rendadex.zero.net.BaseResponse
import com.rendadex.zero.net.ErrorBackUtil
import com.rendadex.zero.net.JsonCallback
import com.rendadex.zero.net.OkGoUtil
import com.rendadex.zero.utils.MyLinearLayoutManager
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener
import com.scwang.smart.refresh.layout.listener.OnRefreshListener

class StoreListFragment : BaseFragment(), OnRefreshListener, OnLoadMoreListener, StoreAdapter.OnStoreClickListener {

    private var storeBean: ListBean<List<MarketStoreBean>>? = null
    private var adapter: StoreAdapter? = null
    private var brandId: String? = null
    /**
     * The adapter is given this same list instance, so it must be changed in place (clear/addAll)
     * rather than reassigned, or the adapter would keep showing the old list.
     */
    private val storeList: ArrayList<MarketStoreBean> = ArrayList()
    private var storeTypeId = ""

    /**
     * A 1-based page number shared by every load; the response handlers read it to decide whether
     * a call was a refresh (1) or a load-more (>1).
     */
    private var page: Int = 1

    /**
     * Called on an existing instance; the brand id goes into both the field and the arguments so
     * onCreateView can restore it after the fragment is recreated.
     */
    fun newInstance(brandId: String?): StoreListFragment {
        val fragment = StoreListFragment()
        fragment.brandId = brandId
        fragment.arguments = Bundle().apply { putString("brandId", brandId) }
        return fragment
    }

    private fun initRefreshLayout() {
        view?.findViewById<SmartRefreshLayout>(R.id.mRefreshLayout)?.setOnRefreshListener(this)
        view?.findViewById<SmartRefreshLayout>(R.id.mRefreshLayout)?.setOnLoadMoreListener(this)
    }

    private fun initRecyclerView() {
        adapter = StoreAdapter(mContext, storeList, this)
        requireView().findViewById<RecyclerView>(R.id.mRecyclerView).layoutManager = MyLinearLayoutManager(mContext)
        requireView().findViewById<RecyclerView>(R.id.mRecyclerView).addItemDecoration(TopSpaceDecoration(DensityUtil.dip2px(mContext, 12f)))
        requireView().findViewById<RecyclerView>(R.id.mRecyclerView).adapter = adapter
    }

    private fun loadData() {
        OkGoUtil.get("https://api.example/api/store/v1/store/zero/app/selectStoreList")
            .params("brandId", brandId)
            .params("storeTypeId", storeTypeId)
            .params("latitude", mSp.getString("lat"))
            .params("longitude", mSp.getString("lng"))
            .params("currentPage", page)
            .params("pageSize", 10)
            .execute(object : JsonCallback<BaseResponse<ListBean<List<MarketStoreBean>>>>() {
                override fun onSuccess(response: Response<BaseResponse<ListBean<List<MarketStoreBean>>>>) {
                    storeBean = (response.body() as BaseResponse<ListBean<List<MarketStoreBean>>>).data
                    // A first-page result replaces the list instead of appending, so refreshing or
                    // switching store type never duplicates rows.
                    if (page == 1) {
                        storeList.clear()
                        view?.findViewById<SmartRefreshLayout>(R.id.mRefreshLayout)?.finishRefresh()
                    } else {
                        view?.findViewById<SmartRefreshLayout>(R.id.mRefreshLayout)?.finishLoadMore()
                    }
                    storeBean = (response.body() as BaseResponse<ListBean<List<MarketStoreBean>>>).data
                    if (storeBean?.records != null) {
                        val list: List<MarketStoreBean> = storeBean?.records!!
                        storeList.addAll(list)
                    }
                    adapter?.notifyDataSetChanged()
                    // Load-more stays enabled only while the current page is below the total page
                    // count. For example, with pages = 3, loading page 3 gives 3 < 3, which is
                    // false, so it is disabled. Missing data yields 0 and also disables it.
                    view?.findViewById<SmartRefreshLayout>(R.id.mRefreshLayout)?.setEnableLoadMore(page < (storeBean?.pages ?: 0))
                }

                override fun onError(response: Response<BaseResponse<ListBean<List<MarketStoreBean>>>>) {
                    if (page == 1) {
                        view?.findViewById<SmartRefreshLayout>(R.id.mRefreshLayout)?.finishRefresh()
                    } else {
                        view?.findViewById<SmartRefreshLayout>(R.id.mRefreshLayout)?.finishLoadMore()
                        // Undoes the increment made in onLoadMore, so the next load-more asks for
                        // the same failed page again; a failed page 1 needs no rollback.
                        page--
                    }
                    ErrorBackUtil.onErrorMsg(response)
                }
            })
    }

    /**
     * Resets to the first page, so the success handler clears the previous type's stores before
     * adding the new ones.
     */
    fun setStoreType(storeTypeId: String) {
        this.storeTypeId = storeTypeId
        page = 1
        loadData()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Only a non-null argument overwrites brandId, leaving the value set by newInstance
        // otherwise.
        arguments?.getString("brandId")?.let { brandId = it }
        return inflater.inflate(R.layout.fragment_store, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initRefreshLayout()
        initRecyclerView()
        loadData()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onLoadMore(refreshLayout: RefreshLayout) {
        page++
        loadData()
    }

    override fun onRefresh(refreshLayout: RefreshLayout) {
        page = 1
        loadData()
    }

    /**
     * Indexes storeList directly, relying on adapter positions matching list order.
     */
    override fun onItemClick(position: Int) {
        mContext.startActivity(Intent(mContext, StoreDetailActivity::class.java)
            .putExtra("storeId", storeList[position].storeId)
            .putExtra("brandId", brandId))
    }

}
