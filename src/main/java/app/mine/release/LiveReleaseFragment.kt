/*
 * Shows the user's released items in a two-column staggered grid with pull-to-refresh and paged
 * load-more, and starts a live stream for a chosen item. onViewCreated registers for EventBus,
 * wires the list and refresh callbacks, then loads page 1. loadList fetches 10 items for
 * currentPage and either replaces the list (page 1) or appends to it with a DiffUtil update.
 * Refresh, deletion and a delete event all reset currentPage to 1 and reload. Edit stores
 * selectedPosition and runs the permission flow in LiveReleasePermissions.kt, which ends in
 * startLiveWithPermission once all four permissions are held.
 */
package app.mine.release

import android.annotation.SuppressLint
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import androidx.recyclerview.widget.DiffUtil
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.rendadex.zero.R
import com.rendadex.zero.business.live.LivePusherActivity
import com.rendadex.zero.entity.ListBean
import com.rendadex.zero.entity.MessageEvent
import com.rendadex.zero.entity.NewMyReleaseBean
import com.rendadex.zero.net.BaseResponse
import com.rendadex.zero.net.ErrorBackUtil
import com.rendadex.zero.net.JsonCallback
import com.rendadex.zero.net.OkGoUtil
import com.rendadex.zero.utils.MyStaggeredGridLayoutManager
import app.base.BaseFragment
import app.dialog.ConfirmDialog
import app.dialog.ProgressDialogHelper
import app.util.DensityUtil
import app.util.SpaceItemDecoration
import com.blankj.utilcode.util.PermissionUtils
import com.lzy.okgo.model.Response
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener
import com.scwang.smart.refresh.layout.listener.OnRefreshListener
import org.greenrobot.eventbus.EventBus
import permissions.dispatcher.PermissionRequest
import kotlinx.android.synthetic.main.fragment_release_item.*
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import permissions.dispatcher.NeedsPermission
import permissions.dispatcher.OnNeverAskAgain
import permissions.dispatcher.OnPermissionDenied
import permissions.dispatcher.OnShowRationale
import permissions.dispatcher.RuntimePermissions

@RuntimePermissions
class LiveReleaseFragment : BaseFragment(), OnRefreshListener, OnLoadMoreListener {
	/**
	 * Backing list shared by reference with the adapter and mutated in place, so every change
	 * needs a notify call afterwards.
	 */
	private val dataList: ArrayList<NewMyReleaseBean> = ArrayList()
	private var adapter: LiveReleaseAdapter? = null
	/**
	 * One-based page cursor: reset to 1 before a reload, incremented by load-more, and decremented
	 * again if that load-more fails.
	 */
	private var currentPage = 1
	/**
	 * Last page response; its pages count decides whether load-more stays enabled.
	 */
	private var pageData: ListBean<MutableList<NewMyReleaseBean>>? = null
	/**
	 * Set by onEdit and read later by startLiveWithPermission, after the asynchronous permission
	 * flow has finished.
	 */
	private var selectedPosition = 0

	/**
	 * 删除直播预告
	 */
	private fun deleteLiveById(productId: String) {
		// The progress dialog stays up until either callback runs; on success the whole list is
		// reloaded from page 1 rather than the row being removed locally.
		ProgressDialogHelper.showProgress()
		val deleteDate = OkGoUtil.delete("https://app.example/api/live/v1/livePre/${productId}")
		deleteDate.execute(object : JsonCallback<BaseResponse<String?>?>() {
			override fun onSuccess(response: Response<BaseResponse<String?>?>) {
				ProgressDialogHelper.hideProgress()
				currentPage = 1
				loadList()
			}

			override fun onError(response: Response<BaseResponse<String?>?>) {
				ProgressDialogHelper.hideProgress()
				ErrorBackUtil.onErrorMsg(response)
			}
		})
	}

	/**
	 * 刷新控件
	 */
	private fun initRefreshLayout() {
		// The fragment is both the refresh and the load-more listener, so onRefresh and onLoadMore
		// drive paging.
		with(mRefreshLayout) {
			setOnRefreshListener(this@LiveReleaseFragment) //刷新加载事件
			setOnLoadMoreListener(this@LiveReleaseFragment)
		}
	}

	/**
	 * 列表控件
	 */
	private fun initRecyclerView() {
		// The adapter gets the same dataList instance that loadList mutates.
		adapter = LiveReleaseAdapter(mContext, dataList)
		mRecyclerView.layoutManager = MyStaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL)
		// Item spacing of 6dp is converted to pixels for the decoration.
		val spacePixel = DensityUtil.dip2px(mContext, 6f)
		mRecyclerView.addItemDecoration(SpaceItemDecoration(spacePixel))
		mRecyclerView.adapter = adapter
		adapter!!.setListener(object : LiveReleaseAdapter.OnItemActionListener {
			override fun onEdit(position: Int) {
				selectedPosition = position
				// Edit starts the live flow, going through the permission check first.
				checkLivePermission()
			}

			override fun onDelete(position: Int) {
				ConfirmDialog(mContext, " 确认删除直播预告？", object : ConfirmDialog.OnConfirmListener {
					override fun onConfirm() {
						//删除直播预告
						val productId = dataList[position].productId
						// productId must be non-null here; the !! throws if it is null.
						deleteLiveById(productId!!)
					}
				}).show()
			}
		})
	}

	override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
		return inflater.inflate(R.layout.fragment_release_item, container, false)
	}

	override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
		super.onViewCreated(view, savedInstanceState)
		// Registration lets onMessageEvent receive events; it is paired with unregister in
		// onDestroy.
		EventBus.getDefault().register(this)
		initRecyclerView()
		initRefreshLayout()
		loadList()
	}

	override fun onDestroy() {
		super.onDestroy()
		EventBus.getDefault().unregister(this)
	}

	@SuppressLint("NeedOnRequestPermissionsResult")
	override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults)
		// Passes the result to the extension in LiveReleasePermissions.kt, which acts only on its
		// own request code.
		onRequestPermissionsResult(requestCode, grantResults)
	}

	private fun loadList() {
		// Requests page currentPage with 10 items, filtered by the uid from mSp.
		val rqData = OkGoUtil.get("https://app.example/api/content/v2/content/app/contentList").params("currentPage", currentPage).params("pageSize", 10)
			.params("uid", mSp.userId)
		rqData.execute(object : JsonCallback<BaseResponse<ListBean<MutableList<NewMyReleaseBean>>>>() {
			override fun onSuccess(response: Response<BaseResponse<ListBean<MutableList<NewMyReleaseBean>>>>) {
				// Snapshot taken before any mutation, so DiffUtil can compare the old contents
				// with the new ones.
				val oldDatas = ArrayList(dataList)
				// Page 1 replaces the list; later pages append to it. Each branch also stops the
				// matching refresh or load-more animation.
				if (currentPage == 1) {
					dataList.clear()
					mRefreshLayout?.finishRefresh()
				} else {
					mRefreshLayout?.finishLoadMore()
				}
				val baseResp = response.body() as BaseResponse<ListBean<MutableList<NewMyReleaseBean>>>
				pageData = baseResp.data
				// A null records field adds nothing, so on page 1 the list stays empty.
				if (pageData?.records != null) {
					dataList.addAll(pageData?.records!!)
				}
				if (currentPage == 1) {
					adapter?.notifyDataSetChanged()
				} else {
					// Compares the snapshot with the appended list, with move detection on. For
					// example, 10 old rows plus 10 new ones dispatch insertions at positions 10 to
					// 19.
					val diffResult = DiffUtil.calculateDiff(NewReleaseDiffCallback(oldDatas, dataList), true)
					diffResult.dispatchUpdatesTo(adapter!!)
				}
				// The empty-state view is shown only when no rows remain.
				if (dataList.size > 0) {
					noDataLayout?.visibility = View.GONE
				} else {
					noDataLayout?.visibility = View.VISIBLE
				}
				// For example, with pages = 3, page 3 disables load-more and page 2 keeps it
				// enabled. A null page count counts as 0, so load-more is disabled.
				if (currentPage >= (pageData?.pages ?: 0)) {
					mRefreshLayout?.setEnableLoadMore(false) //已到最后一页，禁用加载更多
				} else {
					mRefreshLayout?.setEnableLoadMore(true)
				}
			}

			override fun onError(response: Response<BaseResponse<ListBean<MutableList<NewMyReleaseBean>>>>) {
				// A failed load-more rolls currentPage back, so the next attempt asks for the same
				// page again.
				if (currentPage == 1) {
					mRefreshLayout?.finishRefresh()
				} else {
					mRefreshLayout?.finishLoadMore()
					currentPage--
				}
				ErrorBackUtil.onErrorMsg(response)
			}
		})
	}

	@OnNeverAskAgain(
		"android.permission.CAMERA", "android.permission.RECORD_AUDIO",
		"android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_EXTERNAL_STORAGE"
	)
	/**
	 * Reached when the user has blocked the request; the dialog's confirm action opens the app's
	 * system settings page.
	 */
	fun onPermissionNeverAskAgain() {
		ConfirmDialog(
			mContext, "开启权限", "开启直播需要使用相机和麦克风权限以及读取SD卡权限",
			"去开启", "拒绝", ConfirmDialog.OnConfirmListener { PermissionUtils.launchAppDetailsSettings() }
		).show()
	}

	@OnShowRationale(
		"android.permission.CAMERA", "android.permission.RECORD_AUDIO",
		"android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_EXTERNAL_STORAGE"
	)
	/**
	 * The request goes ahead at once, without showing any explanation first.
	 */
	fun showPermissionRationale(request: PermissionRequest) {
		request.proceed()
	}

	@NeedsPermission(
		"android.permission.CAMERA", "android.permission.RECORD_AUDIO",
		"android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_EXTERNAL_STORAGE"
	)
	fun startLiveWithPermission() {
		ConfirmDialog(mContext, "确认开始直播？", object : ConfirmDialog.OnConfirmListener {
			override fun onConfirm() {
				val intent = Intent(mContext, LivePusherActivity::class.java)
				// The item is chosen by selectedPosition, as recorded by the last onEdit.
				intent.putExtra("liveId", dataList[selectedPosition].productId)
				startActivity(intent)
			}
		}).show()
	}

	@OnPermissionDenied(
		"android.permission.CAMERA", "android.permission.RECORD_AUDIO",
		"android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_EXTERNAL_STORAGE"
	)
	fun onPermissionDenied() {
	}

	override fun onDestroyView() {
		super.onDestroyView()
	}

	override fun onRefresh(refreshLayout: RefreshLayout) {
		// A pull-to-refresh restarts from page 1, which clears the list on success.
		currentPage = 1
		loadList()
	}

	override fun onLoadMore(refreshLayout: RefreshLayout) {
		// The page is advanced before loading, and loadList undoes this if the request fails.
		currentPage++
		loadList()
	}

	// 收到事件后刷新列表
	@Subscribe(threadMode = ThreadMode.MAIN)
	fun onMessageEvent(event: MessageEvent) {
		// Like update: each item whose non-empty productId matches event.id takes the new praised
		// flag and count, stored as a string. A full notify runs for every match.
		if ("com.refresh_my_like" == event.message) {
			for (bean in dataList) {
				if (!TextUtils.isEmpty(bean.productId) && bean.productId == event.id) {
					bean.isPraised = event.isZan
					bean.likes = event.zanNum.toString() + ""
					adapter!!.notifyDataSetChanged()
				}
			}
		}
		// A deletion elsewhere triggers a full reload from page 1.
		if ("com.works_delete" == event.message) {
			currentPage = 1
			loadList()
		}
	}

}
