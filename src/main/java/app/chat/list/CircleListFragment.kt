/*
 * Shows the user's joined circles below a header of recommended circles, and reloads them on
 * pull-to-refresh. On view creation it wires the refresh layout, attaches an adapter to
 * displayCircles and loads the user's circles. Each load rebuilds that list as a header bean
 * followed by either the joined circles or a single no-data bean. The header's change button calls
 * back into onChangeClick, which fetches recommendations into recommendedCircles and replaces only
 * the header bean, keeping the other rows. Both paths change the list the adapter holds and then
 * call notifyDataSetChanged.
 */
package app.chat.list

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.base.BaseFragment
import app.dialog.ProgressDialogHelper
import com.rendadex.zero.R
import com.rendadex.zero.entity.IxlelixCircleBean
import com.rendadex.zero.net.BaseResponse
import com.rendadex.zero.net.ErrorBackUtil
import com.rendadex.zero.net.JsonCallback
import com.rendadex.zero.net.OkGoUtil
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener
import com.scwang.smart.refresh.layout.listener.OnRefreshListener
import com.lzy.okgo.model.Response

class CircleListFragment : BaseFragment(), OnRefreshListener, OnLoadMoreListener, CircleListAdapter.OnCircleActionListener {

    /**
     * Holds the latest recommendations, which are copied into each new header bean. It stays empty
     * until onChangeClick succeeds, so the first load shows an empty strip.
     */
    private val recommendedCircles = ArrayList<IxlelixCircleBean>()
    /**
     * This list is shared with the adapter by reference. After either request succeeds, index 0
     * holds the header bean.
     */
    private val displayCircles = ArrayList<IxlelixCircleBean>()
    private var adapter: CircleListAdapter? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_circle_list, container, false)
    }

    /**
     * The adapter is created before the first request is issued, so the response finds a non-null
     * adapter to notify.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initRefreshLayout()
        initRecyclerView()
        fetchUserCircles()
    }

    private fun initRefreshLayout() {
        view?.findViewById<SmartRefreshLayout>(R.id.mRefreshLayout)?.setOnRefreshListener(this)
        view?.findViewById<SmartRefreshLayout>(R.id.mRefreshLayout)?.setOnLoadMoreListener(this)
        // Only pull-to-refresh is enabled, because the user's circles come back from a single
        // request.
        view?.findViewById<SmartRefreshLayout>(R.id.mRefreshLayout)?.setEnableLoadMore(false)
    }

    private fun initRecyclerView() {
        adapter = CircleListAdapter(mContext, displayCircles, this)
        // The view is available here because this runs from onViewCreated.
        view!!.findViewById<RecyclerView>(R.id.mRecyclerView)!!.layoutManager = LinearLayoutManager(mContext)
        view!!.findViewById<RecyclerView>(R.id.mRecyclerView)!!.adapter = adapter
    }

    private fun fetchUserCircles() {
        val request = OkGoUtil.get("https://api.circleapp.example/api/topic/v1/circle/select/userCircleList/userClient")
        request.execute(object : JsonCallback<BaseResponse<List<IxlelixCircleBean>>>() {
            override fun onSuccess(response: Response<BaseResponse<List<IxlelixCircleBean>>>) {
                // A null data field is handled the same as an empty list below.
                val data = (response.body() as BaseResponse<*>).data as List<IxlelixCircleBean>?
                displayCircles.clear()

                // The header is placed first in every case, so the recommended strip and change
                // button stay available even with no joined circles. Its headList holds the
                // current recommendations.
                val headBean = IxlelixCircleBean()
                headBean.type = 1
                headBean.headList.addAll(recommendedCircles)
                displayCircles.add(headBean)

                // With no circles, a single type 2 bean produces the empty-state row, and hideHead
                // hides the header's search entry while the empty row carries a search link of its
                // own. For example, data of 3 circles gives 4 rows: the header plus 3 items.
                if (data == null || data.isEmpty()) {
                    val noDataBean = IxlelixCircleBean()
                    noDataBean.type = 2
                    displayCircles.add(noDataBean)
                    adapter?.hideHead = true
                } else {
                    displayCircles.addAll(data)
                    adapter?.hideHead = false
                }

                adapter?.notifyDataSetChanged()
                // The refresh indicator is stopped on both success and error, so a pull does not
                // stay spinning.
                view?.findViewById<SmartRefreshLayout>(R.id.mRefreshLayout)?.finishRefresh()
            }

            override fun onError(response: Response<BaseResponse<List<IxlelixCircleBean>>>) {
                view?.findViewById<SmartRefreshLayout>(R.id.mRefreshLayout)?.finishRefresh()
                ErrorBackUtil.onErrorMsg(response)
            }
        })
    }

    /**
     * A pull re-runs the full load, which also rebuilds the header from recommendedCircles.
     */
    override fun onRefresh(refreshLayout: RefreshLayout) {
        fetchUserCircles()
    }

    override fun onLoadMore(refreshLayout: RefreshLayout) {
    }

    // Loads a new set of recommended circles and rebuilds the header entry in front of the list
    override fun onChangeClick() {
        // The progress dialog is hidden first in both callbacks, before any early return.
        ProgressDialogHelper.showProgress()
        val request = OkGoUtil.get("https://api.circleapp.example/api/topic/v1/circle/select/CircleRecommended")
        request.execute(object : JsonCallback<BaseResponse<List<IxlelixCircleBean>>>() {
            override fun onSuccess(response: Response<BaseResponse<List<IxlelixCircleBean>>>) {
                ProgressDialogHelper.hideProgress()
                recommendedCircles.clear()
                ((response.body() as BaseResponse<*>).data as List<IxlelixCircleBean>?)?.let { recommendedCircles.addAll(it) }

                val newDisplay = ArrayList<IxlelixCircleBean>()
                // If no load has filled the list yet, the recommendations are kept but nothing is
                // shown. The next fetchUserCircles puts them in its header.
                if (displayCircles.isEmpty()) {
                    return
                }

                // Every existing header bean is dropped and the other rows are kept in order. For
                // example, [head, A, B] becomes [newHead, A, B], and an empty-state row survives
                // the same way.
                for (item in displayCircles) {
                    if (item.type != 1) {
                        newDisplay.add(item)
                    }
                }

                val headItem = IxlelixCircleBean().apply { type = 1 }
                headItem.headList.addAll(recommendedCircles)
                newDisplay.add(0, headItem)

                // The contents are replaced in place rather than by assigning a new list, because
                // the adapter holds this same instance.
                displayCircles.clear()
                displayCircles.addAll(newDisplay)
                adapter?.notifyDataSetChanged()
            }

            override fun onError(response: Response<BaseResponse<List<IxlelixCircleBean>>>) {
                ProgressDialogHelper.hideProgress()
                ErrorBackUtil.onErrorMsg(response)
            }
        })
    }
}
