package app.chat.list

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.base.BaseFragment
import app.util.BottomSpaceDecoration
import app.util.DensityUtil
import com.rendadex.zero.R
import com.rendadex.zero.entity.MsgListBean
import com.rendadex.zero.net.BaseResponse
import com.rendadex.zero.net.ErrorBackUtil
import com.rendadex.zero.net.JsonCallback
import com.rendadex.zero.net.OkGoUtil
import com.rendadex.zero.utils.MyLinearLayoutManager
import com.lzy.okgo.model.Response

/**
 * 消息列表
 */
class MsgListFragment : BaseFragment() {
    private val messages = ArrayList<MsgListBean>()
    private var adapter: MsgListAdapter? = null

    private fun initRecyclerView() {
        adapter = MsgListAdapter(mContext, messages)
        var recyclerView = requireView().findViewById<RecyclerView>(R.id.mRecyclerView)
        recyclerView.layoutManager = MyLinearLayoutManager(mContext)
        var dp = DensityUtil.dip2px(mContext, 10f)
        recyclerView.addItemDecoration(BottomSpaceDecoration(dp))
        recyclerView.adapter = adapter
    }

    private fun loadMessages() {
        val url = "https://service.example/api/customer/v1/msgUserSummary/msg/list"
        OkGoUtil.get(url)
            .execute(object : JsonCallback<BaseResponse<List<MsgListBean>>>() {
                override fun onError(response: Response<BaseResponse<List<MsgListBean>>>) {
                    ErrorBackUtil.onErrorMsg(response)
                }

                override fun onSuccess(response: Response<BaseResponse<List<MsgListBean>>>) {
                    messages.clear()
                    response.body().data?.let {
                        messages.addAll(it)
                    }
                    adapter?.let {
                        it.notifyDataSetChanged()
                    }
                }
            })
    }


    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_msg_list, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initRecyclerView()
        loadMessages()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

}
