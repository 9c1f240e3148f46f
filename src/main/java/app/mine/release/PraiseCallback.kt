/*
 * Applies the server's answer to a like toggle on a list item. Success updates the bean along with
 * its icon and count views, while failure redraws the icon from the bean's unchanged state.
 */
package app.mine.release

import android.widget.ImageView
import android.widget.TextView
import com.rendadex.zero.R
import com.rendadex.zero.entity.MessageEvent
import com.rendadex.zero.entity.NewMyReleaseBean
import com.rendadex.zero.entity.ZanResultBean
import com.rendadex.zero.net.BaseResponse
import com.rendadex.zero.net.ErrorBackUtil
import com.rendadex.zero.net.JsonCallback
import com.lzy.okgo.model.Response
import org.greenrobot.eventbus.EventBus

/**
 * 点赞回调
 */
internal class PraiseCallback(
    private val bean: NewMyReleaseBean,
    private val imageView: ImageView,
    private val textView: TextView
) : JsonCallback<BaseResponse<ZanResultBean?>>() {
    override fun onError(response: Response<BaseResponse<ZanResultBean?>>) {
        // 恢复UI状态
        if (bean.isPraised) {
            imageView.setBackgroundResource(R.drawable.eyes_on)
        } else {
            imageView.setBackgroundResource(R.drawable.eyes_zero)
        }
        ErrorBackUtil.onErrorMsg(response)
    }

    override fun onSuccess(response: Response<BaseResponse<ZanResultBean?>>) {
        val zanStatus = response.body().data!!.praiseStatus
        val zanCount = response.body().data!!.praiseTotal

        // 通知更新数据
        EventBus.getDefault().post(MessageEvent("com.refresh_my_like"))

        // Only status 1 counts as liked, and any other value is shown as not liked.
        if (zanStatus == 1) { // 已点赞
            bean.isPraised = true
            imageView.setBackgroundResource(R.drawable.eyes_on)
        } else { // 未点赞
            bean.isPraised = false
            imageView.setBackgroundResource(R.drawable.eyes_zero)
        }
        // For example, a praiseTotal of 12 stores likes as "12" and displays "12".
        bean.likes = zanCount.toString()
        textView.text = zanCount.toString() + ""
    }
}
