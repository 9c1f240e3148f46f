/*
 * Shows a user's releases in one list with three row layouts: live notices, live replays and
 * ordinary posts (video, image or image-text). Each item's type string picks the view type,
 * onCreateViewHolder inflates the matching layout and wires its clicks once, and onBindViewHolder
 * fills the views from the same data list. Clicks look up the item by the holder's current
 * position and open profile, detail or edit screens. Ordinary posts can also be liked, which runs
 * a frame animation and then posts the like request, or deleted after a confirm dialog when
 * rejected videos are tapped.
 */
package app.mine.release

import android.content.Context
import android.content.Intent
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.dialog.ConfirmDialog
import app.dialog.ProgressDialogHelper
import app.util.DateFormatter
import app.util.FrameAnimUtils
import app.util.GlideImageLoader
import com.blankj.utilcode.util.ToastUtils
import com.rendadex.zero.R
import com.rendadex.zero.business.detail.ContentDetailActivity
import com.rendadex.zero.business.detail.VideoDetailActivity
import com.rendadex.zero.business.my.UserHomePageActivity
import com.rendadex.zero.business.release.ReleasePicActivity
import com.rendadex.zero.business.release.ReleaseTextActivity
import com.rendadex.zero.entity.NewMyReleaseBean
import com.rendadex.zero.net.OkGoUtil
import common.click.ViewClickHelper
import org.json.JSONException
import org.json.JSONObject

class LiveReleaseAdapter(mContext: Context, data: List<NewMyReleaseBean>) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Used to inflate rows, load images and start every activity launched from a click.
     */
    internal var context: Context = mContext
    /**
     * The list is read by position in every bind and click, so its size and order must match what
     * the RecyclerView was last told; assigning a new list does not refresh the rows by itself.
     */
    internal var data: List<NewMyReleaseBean> = data
    /**
     * Optional receiver of the notice rows' edit and delete taps; while null those taps do
     * nothing.
     */
    internal var listener: OnItemActionListener? = null

    /**
     * These values only need to be distinct: getItemViewType returns them and onCreateViewHolder
     * branches on them.
     */
    private val TYPE_NOTICE = 1
    private val TYPE_PLAYBACK = 2
    private val TYPE_CONTENT = 3

    /**
     * Callbacks carry the row's layout position at click time, which the receiver can use to index
     * its own copy of the list.
     */
    interface OnItemActionListener {
        fun onEdit(position: Int)
        fun onDelete(position: Int)
    }

    override fun getItemCount(): Int {
        return data.size
    }

    /**
     * Maps the item's type string to a layout; for example "LIVE" gives 2, while "VIDEO", "IMAGE"
     * or any other value gives 3 and uses the ordinary post row.
     */
    override fun getItemViewType(position: Int): Int {
        return when (data[position].type) {
            "LIVE_ADVANCE_NOTICE" -> TYPE_NOTICE
            "LIVE" -> TYPE_PLAYBACK
            else -> TYPE_CONTENT
        }
    }

    fun setListener(listener: OnItemActionListener) {
        this.listener = listener
    }

    /**
     * Called from the rejected-video confirm dialog; the progress indicator is shown before the
     * DELETE request, whose result is handled by DeleteWorkCallback.
     */
    internal fun deleteContent(contentId: String) {
        ProgressDialogHelper.showProgress()
        // The content id is appended as the last path segment of the delete endpoint.
        val url = "https://api.example/api/content/v1/content/delete/content/$contentId"
        OkGoUtil.delete(url).execute(DeleteWorkCallback())
    }

    /**
     * Sets the starting frame from the current like state, then runs the animation and only sends
     * the request once it ends, so the network call always follows the animation. Example:
     * isPraised false gives the like drawable, isPraiseAction true, and later a request with
     * status 1.
     */
    internal fun animatePraise(bean: NewMyReleaseBean, imageView: ImageView, praiseNum: TextView) {
        var isPraiseAction = false
        if (bean.isPraised) {
            imageView.setBackgroundResource(R.drawable.ic_videopart_unlike)
        } else {
            imageView.setBackgroundResource(R.drawable.ic_videopart_like)
            isPraiseAction = true
        }

        FrameAnimUtils.startAnimation(imageView, isPraiseAction, object : FrameAnimUtils.AnimationEndListener {
            override fun onAnimationEnd() {
                sendPraise(bean, imageView, praiseNum)
            }
        })
    }

    /**
     * Builds the like toggle request from the bean's state before the call: status 0 when already
     * liked, 1 otherwise, with praiseType fixed at 1. This method leaves bean.isPraised and the
     * count as they are; PraiseCallback receives the bean and both views.
     */
    internal fun sendPraise(bean: NewMyReleaseBean, imageView: ImageView, praiseNum: TextView) {
        val jsonObject = JSONObject()
        try {
            jsonObject.put("praisedUid", bean.uid)
            jsonObject.put("contentId", bean.productId)
            jsonObject.put("praiseType", 1)
            if (bean.isPraised) {
                jsonObject.put("status", 0)
            } else {
                jsonObject.put("status", 1)
            }
        } catch (e: JSONException) {
            e.printStackTrace()
        }
        val request = OkGoUtil.post("https://api.example/api/praise/v1/praiseService/praiseWork")
        request.upJson(jsonObject)
        request.execute(PraiseCallback(bean, imageView, praiseNum))
    }

    /**
     * The holder class, fixed by getItemViewType for this position, decides which branch fills it;
     * every visibility is set on both paths because recycled holders keep the previous row's
     * state.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val bean = data[position]
        if (holder is LiveNoticeViewHolder) {
            // The formatted release time is followed by a fixed suffix marking when the live
            // starts.
            holder.timeView.text = DateFormatter.formatTime(bean.releaseTime) + "开播"
            GlideImageLoader.loadImageNoAnimation(context, bean.coverImageUrl, holder.coverView)
            // An empty or null title hides the title view instead of leaving a blank line.
            if (TextUtils.isEmpty(bean.title)) {
                holder.titleView.visibility = View.GONE
            } else {
                holder.titleView.visibility = View.VISIBLE
                holder.titleView.text = bean.title
            }
            GlideImageLoader.loadImageWithPlaceholder(context, bean.avatarImagePath, holder.avatarView)
            if (bean.isAuth) {
                holder.addVView.visibility = View.VISIBLE
            } else {
                holder.addVView.visibility = View.GONE
            }
            holder.nickView.text = bean.nickName
            // Notice rows show the open-live control and keep the follow controls hidden.
            holder.deleteView.visibility = View.GONE
            holder.openLiveView.visibility = View.VISIBLE
            holder.followLayout.visibility = View.GONE
            holder.unfollowView.visibility = View.GONE
            holder.deleteView.visibility = View.VISIBLE
        } else if (holder is LivePlayBackViewHolder) {
            GlideImageLoader.loadImageNoAnimation(context, bean.coverImageUrl, holder.coverView)
            if (TextUtils.isEmpty(bean.title)) {
                holder.titleView.visibility = View.GONE
            } else {
                holder.titleView.visibility = View.VISIBLE
                holder.titleView.text = bean.title
            }
            GlideImageLoader.loadImageWithPlaceholder(context, bean.avatarImagePath, holder.avatarView)
            if (bean.isAuth) {
                holder.addVView.visibility = View.VISIBLE
            } else {
                holder.addVView.visibility = View.GONE
            }
            holder.nickView.text = bean.nickName
            // Concatenating with an empty string turns the number into text, since
            // TextView.setText with an Int would be read as a string resource id.
            holder.numView.text = "" + bean.watchNumber
        } else if (holder is FirstFindViewHolder) {
            GlideImageLoader.loadImageNoAnimation(context, bean.coverImageUrl, holder.coverView)
            if (TextUtils.isEmpty(bean.title)) {
                holder.titleView.visibility = View.GONE
            } else {
                holder.titleView.visibility = View.VISIBLE
                holder.titleView.text = bean.title
            }

            // Reset both extras first so a holder reused from a video or image-text row does not
            // keep its play icon or text; the type switch below turns one back on.
            holder.playView.visibility = View.GONE
            holder.textView.visibility = View.GONE

            // Under review ("REVIEW" or "AI_AUDIT_ING") and rejected ("NOT_THROUGH") each show a
            // label; any other state hides it.
            when (bean.auditState) {
                "REVIEW", "AI_AUDIT_ING" -> {
                    holder.stateView.text = "审核中"
                    holder.stateView.visibility = View.VISIBLE
                }
                "NOT_THROUGH" -> {
                    holder.stateView.text = "被驳回 请修改"
                    holder.stateView.visibility = View.VISIBLE
                }
                else -> {
                    holder.stateView.visibility = View.GONE
                }
            }

            // Only "VIDEO" shows the play icon and only "IMAGE_TEXT" shows the body text; "IMAGE"
            // and other types show neither.
            when (bean.type) {
                "VIDEO" -> {
                    holder.playView.visibility = View.VISIBLE
                }
                "IMAGE_TEXT" -> {
                    holder.textView.visibility = View.VISIBLE
                    holder.textView.text = bean.content
                }
            }

            GlideImageLoader.loadImageWithPlaceholder(context, bean.avatarImagePath, holder.avatarView)
            if (bean.isAuth) {
                holder.addVView.visibility = View.VISIBLE
            } else {
                holder.addVView.visibility = View.GONE
            }
            holder.nickView.text = bean.nickName
            holder.zanNumView.text = "" + bean.likes.toString()
            // The like icon mirrors isPraised, which is also what sendPraise reads to choose the
            // status to send.
            if (bean.isPraised) {
                holder.zanView.setBackgroundResource(R.drawable.ic_my_video_fabulous)
            } else {
                holder.zanView.setBackgroundResource(R.drawable.ic_my_unlike)
            }
        }
    }

    /**
     * Any view type other than 1 or 2 falls to the ordinary post layout, matching the else branch
     * of getItemViewType.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        if (viewType == TYPE_NOTICE) {
            val itemView = LayoutInflater.from(context).inflate(R.layout.item_release_liveadvance, parent, false)
            val holder = LiveNoticeViewHolder(itemView)
            // Listeners are attached once per holder and read holder.layoutPosition when clicked,
            // so after recycling they act on the row currently shown rather than the one first
            // bound.
            val userClickListener = object : ViewClickHelper.OnSingleClickListener() {
                override fun onSingleClick(view: View) {
                    val intent = Intent(context, UserHomePageActivity::class.java)
                    // The profile screen is opened with the item's uid under the key "uid"; avatar
                    // and nickname share this listener.
                    intent.putExtra("uid", data[holder.layoutPosition].uid)
                    context.startActivity(intent)
                }
            }
            holder.avatarView.setOnClickListener(userClickListener)
            holder.nickView.setOnClickListener(userClickListener)

            holder.openLiveView.setOnClickListener(object : ViewClickHelper.OnSingleClickListener() {
                override fun onSingleClick(view: View) {
                    // Edit and delete are forwarded to the listener rather than handled here, so
                    // the host decides what they do.
                    if (listener != null) {
                        listener!!.onEdit(holder.layoutPosition)
                    }
                }
            })

            holder.deleteView.setOnClickListener(object : ViewClickHelper.OnSingleClickListener() {
                override fun onSingleClick(view: View) {
                    if (listener != null) {
                        listener!!.onDelete(holder.layoutPosition)
                    }
                }
            })
            return holder
        } else if (viewType == TYPE_PLAYBACK) {
            val itemView = LayoutInflater.from(context).inflate(R.layout.item_release_liveplayback, parent, false)
            val holder = LivePlayBackViewHolder(itemView)
            val userClickListener = object : ViewClickHelper.OnSingleClickListener() {
                override fun onSingleClick(view: View) {
                    val intent = Intent(context, UserHomePageActivity::class.java)
                    intent.putExtra("uid", data[holder.layoutPosition].uid)
                    context.startActivity(intent)
                }
            }
            holder.avatarView.setOnClickListener(userClickListener)
            holder.nickView.setOnClickListener(userClickListener)

            holder.coverView.setOnClickListener(object : ViewClickHelper.OnSingleClickListener() {
                override fun onSingleClick(view: View) {
                    val intent = Intent(context, VideoDetailActivity::class.java)
                    // Replays open the video detail screen with the item's product id as
                    // "releaseId".
                    intent.putExtra("releaseId", data[holder.layoutPosition].productId)
                    context.startActivity(intent)
                }
            })
            return holder
        } else {
            val itemView = LayoutInflater.from(context).inflate(R.layout.item_release_firstfind, parent, false)
            val holder = FirstFindViewHolder(itemView)
            val userClickListener = object : ViewClickHelper.OnSingleClickListener() {
                override fun onSingleClick(view: View) {
                    val intent = Intent(context, UserHomePageActivity::class.java)
                    intent.putExtra("uid", data[holder.layoutPosition].uid)
                    context.startActivity(intent)
                }
            }
            holder.avatarView.setOnClickListener(userClickListener)
            holder.nickView.setOnClickListener(userClickListener)

            holder.coverView.setOnClickListener(object : ViewClickHelper.OnSingleClickListener() {
                override fun onSingleClick(view: View) {
                    // Audit state is checked before type: an item under review only gets a toast,
                    // and a rejected item goes to editing or deletion instead of its detail page.
                    val bean = data[holder.layoutPosition]
                    
                    when (bean.auditState) {
                        "REVIEW", "AI_AUDIT_ING" -> {
                            ToastUtils.showShort("作品审核中，不可修改")
                            return
                        }
                        "NOT_THROUGH" -> {
                            // Example: "NOT_THROUGH" with type "IMAGE" opens the picture release
                            // screen with the product id as "editId". A rejected item of any type
                            // not listed here skips this switch and falls through to the detail
                            // routing below.
                            when (bean.type) {
                                "IMAGE_TEXT" -> {
                                    val intent = Intent(context, ReleaseTextActivity::class.java)
                                    intent.putExtra("editId", bean.productId)
                                    context.startActivity(intent)
                                    return
                                }
                                "IMAGE" -> {
                                    val intent = Intent(context, ReleasePicActivity::class.java)
                                    intent.putExtra("editId", bean.productId)
                                    context.startActivity(intent)
                                    return
                                }
                                "VIDEO" -> {
                                    // Videos cannot be edited, so the dialog offers deletion;
                                    // confirming calls deleteContent with this item's product id.
                                    ConfirmDialog(context, "警告", "视频无法修改，请删除后重新发布", "删除", "取消", object : ConfirmDialog.OnConfirmListener {
                                        override fun onConfirm() {
                                            deleteContent(bean.productId)
                                        }
                                    }).show()
                                    return
                                }
                            }
                        }
                    }

                    // Reached for items not under review and not handled as rejected; "IMAGE" and
                    // "IMAGE_TEXT" both open the content detail screen, with "isImage" set only
                    // for images, "VIDEO" opens the video detail, and any other type does nothing.
                    when (bean.type) {
                        "IMAGE" -> {
                            val intent = Intent(context, ContentDetailActivity::class.java)
                            intent.putExtra("releaseId", bean.productId)
                            intent.putExtra("isImage", true)
                            context.startActivity(intent)
                        }
                        "IMAGE_TEXT" -> {
                            val intent = Intent(context, ContentDetailActivity::class.java)
                            intent.putExtra("releaseId", bean.productId)
                            context.startActivity(intent)
                        }
                        "VIDEO" -> {
                            val intent = Intent(context, VideoDetailActivity::class.java)
                            intent.putExtra("releaseId", bean.productId)
                            context.startActivity(intent)
                        }
                    }
                }
            })

            holder.zanView.setOnClickListener(object : ViewClickHelper.OnSingleClickListener() {
                override fun onSingleClick(view: View) {
                    // The bean is fetched at click time so the like applies to the row currently
                    // bound to this holder.
                    val bean = data[holder.layoutPosition]

                    animatePraise(bean, holder.zanView, holder.zanNumView)
                }
            })
            return holder
        }
    }

    // 直播预告 类型1
    class LiveNoticeViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        /**
         * Filled with the formatted release time plus a fixed suffix.
         */
        val timeView: TextView = itemView.findViewById(R.id.item_fr_my_live_notice_time)              // 直播时间
        val coverView: ImageView = itemView.findViewById(R.id.item_fr_my_live_notice_image)           // 封面图
        val titleView: TextView = itemView.findViewById(R.id.item_fr_my_live_notice_title)            // 标题
        val avatarView: ImageView = itemView.findViewById(R.id.item_fr_my_live_notice_head)           // 头像
        val addVView: ImageView = itemView.findViewById(R.id.item_fr_my_live_notice_add_v)            // 加v图标
        val nickView: TextView = itemView.findViewById(R.id.item_fr_my_live_notice_nick)              // nick昵称
        /**
         * Forwards to OnItemActionListener.onEdit when tapped.
         */
        val openLiveView: TextView = itemView.findViewById(R.id.item_fr_my_live_notice_open_live)     // 开播
        val followLayout: LinearLayout = itemView.findViewById(R.id.item_fr_my_live_notice_follow)    // 关注布局
        val unfollowView: TextView = itemView.findViewById(R.id.item_fr_my_live_notice_unfollow)      // 取消关注
        /**
         * Forwards to OnItemActionListener.onDelete when tapped.
         */
        val deleteView: ImageView = itemView.findViewById(R.id.item_fr_my_live_notice_delete)         // 删除
    }

    // 直播回放 类型2
    class LivePlayBackViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val coverView: ImageView = itemView.findViewById(R.id.item_fr_my_live_play_back_image)        // 封面图
        val titleView: TextView = itemView.findViewById(R.id.item_fr_my_live_play_back_title)         // 标题
        val avatarView: ImageView = itemView.findViewById(R.id.item_fr_my_live_play_back_head)        // 头像
        val addVView: ImageView = itemView.findViewById(R.id.item_fr_my_live_play_back_add_v)         // 加v图标
        val nickView: TextView = itemView.findViewById(R.id.item_fr_my_live_play_back_nick)           // nick昵称
        /**
         * Shows watchNumber converted to text.
         */
        val numView: TextView = itemView.findViewById(R.id.item_fr_my_live_play_back_num)             // 观看数
    }

    // 其他状态 图文、视频、图片
    class FirstFindViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        /**
         * Tapping the cover runs the audit-state and type routing set in onCreateViewHolder.
         */
        val coverView: ImageView = itemView.findViewById(R.id.item_first_find_image)
        /**
         * Holds the under-review or rejected label and is hidden for other audit states.
         */
        val stateView: TextView = itemView.findViewById(R.id.item_first_find_state)
        /**
         * Visible only for "IMAGE_TEXT" items, showing the item's content.
         */
        val textView: TextView = itemView.findViewById(R.id.item_first_find_text)
        /**
         * Visible only for "VIDEO" items.
         */
        val playView: ImageView = itemView.findViewById(R.id.item_first_find_play)
        val titleView: TextView = itemView.findViewById(R.id.item_first_find_title)
        val avatarView: ImageView = itemView.findViewById(R.id.item_first_find_head)
        val addVView: ImageView = itemView.findViewById(R.id.item_first_find_add_v)
        val nickView: TextView = itemView.findViewById(R.id.item_first_find_nick)
        /**
         * Its background shows the like state, and tapping it starts animatePraise with this view
         * and the count view.
         */
        val zanView: ImageView = itemView.findViewById(R.id.item_first_find_zan)        // 点赞
        val zanNumView: TextView = itemView.findViewById(R.id.item_first_find_zan_num)  // 点赞数
    }
}
