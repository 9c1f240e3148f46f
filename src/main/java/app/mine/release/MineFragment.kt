/*
 * Drives the signed-in user's "mine" page: it shows the profile, social counts, an ad banner and a
 * wallet balance, and routes taps to other screens. refreshUserView checks the stored token. With
 * a token it starts three independent GETs (profile, counts, wallet). Their callbacks fill the
 * view and the fields userInfo, ad and walletBalance, which later taps read back. liveStatus is
 * set just before the permission-checked call and decides whether a granted request opens the QR
 * scanner or the live pusher. EventBus messages, registered in onViewCreated and unregistered in
 * onDestroy, trigger partial reloads after login, logout or edits elsewhere.
 */
package app.mine.release

import android.Manifest
import android.annotation.SuppressLint
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.drawerlayout.widget.DrawerLayout
import com.google.android.material.imageview.ShapeableImageView
import com.huawei.hms.hmsscankit.ScanUtil
import com.huawei.hms.ml.scan.HmsScanAnalyzerOptions
import com.huawei.hms.ml.scan.HmsScanBase
import com.lzy.okgo.model.Response
import com.rendadex.zero.R
import com.rendadex.zero.business.canplay.order.CanPlayOrderListActivity
import com.rendadex.zero.business.event.AdWebActivity
import com.rendadex.zero.business.live.LiveApplyActivity
import com.rendadex.zero.business.live.LiveApplySuccessActivity
import com.rendadex.zero.business.live.LivePusherActivity
import com.rendadex.zero.business.market.order.MarketOrderActivity
import com.rendadex.zero.business.my.ContactsActivity
import com.rendadex.zero.business.my.DraftListActivity
import com.rendadex.zero.business.my.EditProfileActivity
import com.rendadex.zero.business.my.MyCodeActivity
import com.rendadex.zero.business.my.MyEventActivity
import com.rendadex.zero.business.my.MyLikeActivity
import com.rendadex.zero.business.my.MyReleaseActivity
import com.rendadex.zero.business.my.ZanListActivity
import com.rendadex.zero.business.my.address.AddressActivity
import com.rendadex.zero.business.my.follow.FansListActivity
import com.rendadex.zero.business.my.follow.FollowListActivity
import com.rendadex.zero.business.my.mall.ScoreMallActivity
import com.rendadex.zero.business.setting.SettingActivity
import com.rendadex.zero.business.wallet.WalletBankCardActivity
import com.rendadex.zero.business.wallet.WalletDetailsActivity
import com.rendadex.zero.entity.AdBean
import com.rendadex.zero.entity.CarStylePicture
import com.rendadex.zero.entity.MessageEvent
import com.rendadex.zero.entity.ShareAPPBean
import com.rendadex.zero.entity.UserInfoBean
import com.rendadex.zero.entity.UserNumBean
import com.rendadex.zero.entity.WalletBalanceBean
import com.rendadex.zero.net.BaseResponse
import com.rendadex.zero.net.ErrorBackUtil
import com.rendadex.zero.net.JsonCallback
import com.rendadex.zero.net.OkGoUtil
import com.rendadex.zero.view.photoview.ImageScanAction
import com.zhy.view.flowlayout.TagFlowLayout
import app.base.BaseFragment
import app.dialog.ConfirmDialog
import app.dialog.ProgressDialogHelper
import app.dialog.ShareSheetDialog
import app.util.ConstantCodes
import app.util.GlideImageLoader
import com.rendadex.zero.business.login.LoginNavigator
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import permissions.dispatcher.NeedsPermission
import permissions.dispatcher.OnNeverAskAgain
import permissions.dispatcher.OnPermissionDenied
import permissions.dispatcher.OnShowRationale
import permissions.dispatcher.PermissionRequest
import permissions.dispatcher.RuntimePermissions
import java.util.ArrayList

@RuntimePermissions
class MineFragment : BaseFragment() {
    /**
     * Last profile from loadUserInfo. It stays null until that request succeeds, so the head-image
     * and fans/follow taps fall back to the default picture or the stored user id.
     */
    var userInfo: UserInfoBean? = null
    /**
     * Rebuilt from userInfo.authTypes on every successful profile load for an authenticated user,
     * and set on the auth tag layout.
     */
    var authAdapter: InterestFlowAdapter? = null
    /**
     * First banner of the last successful banner load. The ad tap reads its link, id and name, and
     * does nothing when the link is empty.
     */
    var ad: AdBean? = null
    /**
     * 0 means the permission-checked action is the QR scan, 1 means starting the live pusher. The
     * never-ask-again dialog also picks its wording from it, so it must be set before the
     * permission check runs.
     */
    var liveStatus = 0
    /**
     * Balance from the last successful wallet load. It is kept even if the view is gone so the
     * wallet-details tap can pass it on, and that tap does nothing while it is null.
     */
    var walletBalance: WalletBalanceBean? = null

    /**
     * Registration happens here and is undone in onDestroy. Listeners are bound before the first
     * refresh because both need requireView, which only works once the view exists.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        EventBus.getDefault().register(this)
        setClickListeners()
        refreshUserView()
        loadAdBanner()
    }

    /**
     * Reloads on every resume so that changes made in screens launched from here, such as an
     * edited profile, show on return.
     */
    override fun onResume() {
        super.onResume()
        refreshUserView()
        loadAdBanner()
    }

    /**
     * With show/hide fragment switching onResume does not fire, so the page reloads whenever it
     * becomes visible again.
     */
    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        if (!hidden) {
            refreshUserView()
            loadAdBanner()
        }
    }

    /**
     * Binds each tappable view through bindClickEffect. The ids listed here are the views whose
     * branches appear in onClick. Must run after the view is created, because requireView throws
     * otherwise.
     */
    fun setClickListeners() {
        bindClickEffect(requireView().findViewById<LinearLayout?>(R.id.newMyQrCode))
        bindClickEffect(requireView().findViewById<ShapeableImageView?>(R.id.newMyHead))
        bindClickEffect(requireView().findViewById<TextView?>(R.id.newMyLogin))
        bindClickEffect(requireView().findViewById<LinearLayout?>(R.id.newMyMore))
        bindClickEffect(requireView().findViewById<TextView?>(R.id.newMyEditProfile))
        bindClickEffect(requireView().findViewById<LinearLayout?>(R.id.newMyFollowLayout))
        bindClickEffect(requireView().findViewById<LinearLayout?>(R.id.newMyFansLayout))
        bindClickEffect(requireView().findViewById<LinearLayout?>(R.id.newMyZanLayout))
        bindClickEffect(requireView().findViewById<LinearLayout?>(R.id.newMyPointsLayout))
        bindClickEffect(requireView().findViewById<LinearLayout?>(R.id.newMyQrCodeLayout))
        bindClickEffect(requireView().findViewById<LinearLayout?>(R.id.newMyAddressBookLayout))
        bindClickEffect(requireView().findViewById<LinearLayout?>(R.id.newMyShareAppLayout))
        bindClickEffect(requireView().findViewById<LinearLayout?>(R.id.newMyOpenLiveLayout))
        bindClickEffect(requireView().findViewById<LinearLayout?>(R.id.newMyOrderLayout))
        bindClickEffect(requireView().findViewById<LinearLayout?>(R.id.newMyAddressLayout))
        bindClickEffect(requireView().findViewById<LinearLayout?>(R.id.newMySettingLayout))
        bindClickEffect(requireView().findViewById<FrameLayout?>(R.id.newMyAdLayout))
        bindClickEffect(requireView().findViewById<LinearLayout?>(R.id.newMyEventLayout))
        bindClickEffect(requireView().findViewById<LinearLayout?>(R.id.newCanPlayOrderLayout))
        bindClickEffect(requireView().findViewById<LinearLayout?>(R.id.newMyReleaseLayout))
        bindClickEffect(requireView().findViewById<LinearLayout?>(R.id.newMyLikeLayout))
        bindClickEffect(requireView().findViewById<LinearLayout?>(R.id.newMyDraftLayout))
        bindClickEffect(requireView().findViewById<LinearLayout?>(R.id.ll_wallet_balance_visible))
        bindClickEffect(requireView().findViewById<ConstraintLayout?>(R.id.cl_wallet_detail))
        bindClickEffect(requireView().findViewById<ConstraintLayout?>(R.id.cl_wallet_bank_card))
        bindClickEffect(requireView().findViewById<ImageView?>(R.id.iv_wallet_details_bg))
        bindClickEffect(requireView().findViewById<TextView?>(R.id.newMyRelease))
        bindClickEffect(requireView().findViewById<TextView?>(R.id.newMyLike))
        bindClickEffect(requireView().findViewById<TextView?>(R.id.newMyDraft))
    }

    /**
     * Chooses the logged-in or logged-out layout by whether the stored token is empty. Logged in:
     * the three loads start asynchronously and the user block is shown at once, to be filled as
     * responses arrive. Logged out: every count is reset to "0", the message badges and V mark are
     * hidden, and the release/like/draft labels lose their count suffix. Stale values from a
     * previous user therefore do not survive a logout.
     */
    fun refreshUserView() {
        if (!TextUtils.isEmpty(mSp.token)) {
            loadUserInfo()
            loadUserCounts()
            loadWalletBalance()
            requireView().findViewById<LinearLayout>(R.id.newMyUserInfo).setVisibility(View.VISIBLE)
            requireView().findViewById<TextView>(R.id.newMyEditProfile).setVisibility(View.VISIBLE)
            requireView().findViewById<LinearLayout>(R.id.newMyLoginLayout).setVisibility(View.GONE)
        } else {
            requireView().findViewById<LinearLayout>(R.id.newMyUserInfo).setVisibility(View.GONE)
            requireView().findViewById<TextView>(R.id.newMyEditProfile).setVisibility(View.GONE)
            requireView().findViewById<LinearLayout>(R.id.newMyLoginLayout).setVisibility(View.VISIBLE)
            requireView().findViewById<ImageView>(R.id.newMyAddV).setVisibility(View.GONE)
            requireView().findViewById<ShapeableImageView>(R.id.newMyHead).setImageResource(2131624179)
            requireView().findViewById<TextView>(R.id.newMyFollow).setText("0")
            requireView().findViewById<TextView>(R.id.newMyFans).setText("0")
            requireView().findViewById<TextView>(R.id.newMyZan).setText("0")
            requireView().findViewById<TextView>(R.id.newMyFansNum).setVisibility(View.GONE)
            requireView().findViewById<TextView>(R.id.newMyZanNum).setVisibility(View.GONE)
            requireView().findViewById<TextView>(R.id.newMyRelease).setText("发布")
            requireView().findViewById<TextView>(R.id.newMyLike).setText("喜欢")
            requireView().findViewById<TextView>(R.id.newMyDraft).setText("草稿箱")
        }
    }

    /**
     * Requests the banner list for a fixed platform and code and uses only its first entry. A null
     * or empty list hides the ad frame and its tip text.
     */
    fun loadAdBanner() {
        OkGoUtil.get("https://portal.example/api/operate/customerSmall/advertService/bannerList")
                .params("platform", "KAN_CHE_APP")
                .params("code", "207")
                .execute(object : JsonCallback<BaseResponse<List<AdBean>>>() {
                    override fun onSuccess(response: Response<BaseResponse<List<AdBean>>>) {
                        if (response.body().data != null) {
                            val bs: List<AdBean> = response.body().data!!
                            // Example: three banners returned, so only bs[0] is shown and stored
                            // in ad. The early return skips the hide lines below.
                            if (!bs.isEmpty()) {
                                ad = bs.get(0)
                                view?.findViewById<FrameLayout>(R.id.newMyAdLayout)?.setVisibility(View.VISIBLE)
                                view?.findViewById<ShapeableImageView>(R.id.newMyAdImage)?.let {
                                    GlideImageLoader.loadImage(mContext, ad?.imageUrl, it)
                                }
                                // The tip text shows only when adTip is exactly 1. Any other
                                // value, including null, hides it.
                                if (ad?.adTip == 1) {
                                    view?.findViewById<TextView>(R.id.newMyAdText)?.setVisibility(View.VISIBLE)
                                } else {
                                    view?.findViewById<TextView>(R.id.newMyAdText)?.setVisibility(View.GONE)
                                }
                                return
                            }
                        }
                        // Reached for null data or an empty list. The ?. calls make this a no-op
                        // if the view was destroyed before the response came back.
                        view?.findViewById<FrameLayout>(R.id.newMyAdLayout)?.setVisibility(View.GONE)
                        view?.findViewById<TextView>(R.id.newMyAdText)?.setVisibility(View.GONE)
                    }

                    override fun onError(response: Response<BaseResponse<List<AdBean>>>) {
                        ErrorBackUtil.onErrorMsg(response)
                    }
                })
    }

    /**
     * Fetches the current user's profile. It stores it in userInfo, caches the nickname in
     * preferences and fills the header views. Every view access uses view?. so a late response
     * after the view is gone only updates the fields.
     */
    fun loadUserInfo() {
        OkGoUtil.get("https://api.example/api/customer/v1/userApp")
                .execute(object : JsonCallback<BaseResponse<UserInfoBean?>>() {
                    override fun onSuccess(response: Response<BaseResponse<UserInfoBean?>>) {
                        userInfo = response.body().data
                        mSp.saveNickname(userInfo?.nickname)
                        view?.findViewById<TextView>(R.id.newMyNick)?.setText(userInfo?.nickname)
                        view?.findViewById<TextView>(R.id.newMyUserId)?.setText("ID：" + userInfo?.serialNumber)
                        view?.findViewById<TextView>(R.id.newMyPoints)?.setText(userInfo?.pointsTotal.toString())
                        view?.findViewById<TextView>(R.id.newMySignature)?.setText(userInfo?.signature)
                        view?.findViewById<ImageView>(R.id.newMySex)?.setVisibility(View.VISIBLE)
                        // Gender 1 and 2 each select their own icon. Any other value or a missing
                        // profile hides the icon, which the line above has just made visible.
                        when (userInfo?.gender) {
                            1 -> view?.findViewById<ImageView>(R.id.newMySex)?.setImageResource(2131624461)
                            2 -> view?.findViewById<ImageView>(R.id.newMySex)?.setImageResource(2131624463)
                            else -> view?.findViewById<ImageView>(R.id.newMySex)?.setVisibility(View.GONE)
                        }
                        view?.findViewById<ShapeableImageView>(R.id.newMyHead)?.let {
                            GlideImageLoader.loadImageWithPlaceholder(mContext, userInfo?.avatarImagePath, it)
                        }
                        // The V mark and auth tag layout appear only for an authenticated profile.
                        // Otherwise both are hidden, so a previous authenticated state does not
                        // linger.
                        if (userInfo != null && userInfo!!.isAuth) {
                            view?.findViewById<ImageView>(R.id.newMyAddV)?.setVisibility(View.VISIBLE)
                            view?.findViewById<TagFlowLayout>(R.id.newMyAuthFlowLayout)?.setVisibility(View.VISIBLE)
                            authAdapter = InterestFlowAdapter(mContext, userInfo?.authTypes)
                            view?.findViewById<TagFlowLayout>(R.id.newMyAuthFlowLayout)?.setAdapter(authAdapter)
                        } else {
                            view?.findViewById<ImageView>(R.id.newMyAddV)?.setVisibility(View.GONE)
                            view?.findViewById<TagFlowLayout>(R.id.newMyAuthFlowLayout)?.setVisibility(View.GONE)
                        }
                    }

                    override fun onError(response: Response<BaseResponse<UserInfoBean?>>) {
                        ErrorBackUtil.onErrorMsg(response)
                    }
                })
    }

    /**
     * Fetches follow/fans/like totals, unread fans and like message counts, and the user's works,
     * likes and drafts counts. It shows them as numbers, badges and label suffixes.
     */
    fun loadUserCounts() {
        OkGoUtil.get("https://api.example/api/customer/v1/msgUserSummary")
                .execute(object : JsonCallback<BaseResponse<UserNumBean>>() {
                    override fun onSuccess(response: Response<BaseResponse<UserNumBean>>) {
                        val numBean: UserNumBean = response.body().data
                        view?.findViewById<TextView>(R.id.newMyFollow)?.setText(numBean.followNumber.toString())
                        view?.findViewById<TextView>(R.id.newMyFans)?.setText(numBean.fansNumber.toString())
                        // A zero unread count hides the badge. Counts above 99 are capped in text,
                        // for example 150 gives "99+", 99 gives "99" and 5 gives "5".
                        if (numBean.fansMsgCount == 0) {
                            view?.findViewById<TextView>(R.id.newMyFansNum)?.setVisibility(View.GONE)
                        } else {
                            view?.findViewById<TextView>(R.id.newMyFansNum)?.setVisibility(View.VISIBLE)
                            view?.findViewById<TextView>(R.id.newMyFansNum)?.setText(if (numBean.fansMsgCount > 99) "99+" else numBean.fansMsgCount.toString())
                        }
                        view?.findViewById<TextView>(R.id.newMyZan)?.setText(numBean.likeNumber.toString())
                        if (numBean.likeMsgCount == 0) {
                            view?.findViewById<TextView>(R.id.newMyZanNum)?.setVisibility(View.GONE)
                        } else {
                            view?.findViewById<TextView>(R.id.newMyZanNum)?.setVisibility(View.VISIBLE)
                            view?.findViewById<TextView>(R.id.newMyZanNum)?.setText(if (numBean.likeMsgCount > 99) "99+" else numBean.likeMsgCount.toString())
                        }
                        // A zero count shows the bare label, otherwise the count is appended in
                        // parentheses. For example, userWorksNumber 3 gives the release label
                        // followed by "(3)". The like and draft labels below follow the same rule.
                        if (numBean.userWorksNumber == 0) {
                            view?.findViewById<TextView>(R.id.newMyRelease)?.setText("发布")
                        } else {
                            view?.findViewById<TextView>(R.id.newMyRelease)?.setText("发布(" + numBean.userWorksNumber + ")")
                        }
                        if (numBean.userLikeNumber == 0) {
                            view?.findViewById<TextView>(R.id.newMyLike)?.setText("喜欢")
                        } else {
                            view?.findViewById<TextView>(R.id.newMyLike)?.setText("喜欢(" + numBean.userLikeNumber + ")")
                        }
                        if (numBean.draftContentSum == 0) {
                            view?.findViewById<TextView>(R.id.newMyDraft)?.setText("草稿箱")
                        } else {
                            view?.findViewById<TextView>(R.id.newMyDraft)?.setText("草稿箱(" + numBean.draftContentSum + ")")
                        }
                    }

                    override fun onError(response: Response<BaseResponse<UserNumBean>>) {
                        ErrorBackUtil.onErrorMsg(response)
                    }
                })
    }

    /**
     * Dispatches taps by view id. Some branches are gated on the token and silently do nothing
     * without it. Others are gated on the stored user id and send the user to login instead.
     * Several drawer entries close the drawer after navigating.
     */
    override fun onClick(v: View?) {
        when (v!!.id) {
            // Returns straight after closing the drawer. No other branch needs to run.
            R.id.newMySettingLayout -> {
                startActivity(Intent(mContext, SettingActivity::class.java))
                requireView().findViewById<DrawerLayout>(R.id.newMyDrawerLayout).closeDrawers()
                return
            }

            R.id.newMyLogin -> LoginNavigator.startLogin(mContext)
            R.id.newMyEditProfile -> if (!TextUtils.isEmpty(mSp.token)) {
                startActivity(Intent(mContext, EditProfileActivity::class.java))
            }

            // Opens the image viewer with a one-element list: the profile avatar, or a fixed
            // default avatar URL when userInfo is null or its path is empty. isHideIndex is passed
            // as true for this single picture.
            R.id.newMyHead -> {
                val scanImages = ArrayList<CarStylePicture>()
                val carPicture: CarStylePicture = CarStylePicture()
                if (TextUtils.isEmpty(userInfo?.avatarImagePath)) {
                    carPicture.setUrl("https://cdn.example/zero/prod/head/default_avator.png")
                } else {
                    carPicture.setUrl(userInfo?.avatarImagePath)
                }
                scanImages.add(carPicture)
                val imageIntent: Intent = Intent(mContext, ImageScanAction::class.java)
                imageIntent.putExtra("list", scanImages)
                imageIntent.putExtra("isHideIndex", true)
                startActivity(imageIntent)
            }

            // Resets liveStatus to 0 so that, once permissions are granted, the QR scanner opens
            // rather than the live pusher.
            R.id.newMyQrCode -> {
                liveStatus = 0
                successPermissionWithPermissionCheck()
            }

            R.id.newMyQrCodeLayout -> {
                if (!TextUtils.isEmpty(mSp.userId)) {
                    startActivity(Intent(mContext, MyCodeActivity::class.java))
                } else {
                    LoginNavigator.startLogin(mContext)
                }
                requireView().findViewById<DrawerLayout>(R.id.newMyDrawerLayout).closeDrawers()
            }

            R.id.newMyFansLayout -> if (!TextUtils.isEmpty(mSp.token)) {
                val intent: Intent = Intent(mContext, FansListActivity::class.java)
                // Prefers the loaded profile id and falls back to the stored user id when the
                // profile has not loaded yet.
                intent.putExtra("uid", userInfo?.id ?: mSp.userId)
                startActivity(intent)
            }

            R.id.newMyFollowLayout -> if (!TextUtils.isEmpty(mSp.token)) {
                val intent: Intent = Intent(mContext, FollowListActivity::class.java)
                intent.putExtra("uid", userInfo?.id ?: mSp.userId)
                startActivity(intent)
            }

            R.id.newMyZanLayout -> if (!TextUtils.isEmpty(mSp.token)) {
                startActivity(Intent(mContext, ZanListActivity::class.java))
            }

            R.id.newMyPointsLayout -> startActivity(Intent(mContext, ScoreMallActivity::class.java))
            R.id.newMyEventLayout -> {
                if (!TextUtils.isEmpty(mSp.userId)) {
                    startActivity(Intent(mContext, MyEventActivity::class.java))
                } else {
                    LoginNavigator.startLogin(mContext)
                }
            }

            R.id.newMyOrderLayout -> if (!TextUtils.isEmpty(mSp.userId)) {
                startActivity(Intent(mContext, MarketOrderActivity::class.java))
            } else {
                LoginNavigator.startLogin(mContext)
            }

            R.id.newMyAddressBookLayout -> {
                if (!TextUtils.isEmpty(mSp.userId)) {
                    startActivity(Intent(mContext, ContactsActivity::class.java))
                } else {
                    LoginNavigator.startLogin(mContext)
                }
                requireView().findViewById<DrawerLayout>(R.id.newMyDrawerLayout).closeDrawers()
            }
            R.id.newMyAddressLayout -> {
                if (!TextUtils.isEmpty(mSp.userId)) {
                    startActivity(Intent(mContext, AddressActivity::class.java))
                } else {
                    LoginNavigator.startLogin(mContext)
                }
                requireView().findViewById<DrawerLayout>(R.id.newMyDrawerLayout).closeDrawers()
            }

            R.id.newMyShareAppLayout -> shareApp()
            R.id.newMyOpenLiveLayout -> {
                if (!TextUtils.isEmpty(mSp.userId)) {
                    checkIdCardStatus()
                } else {
                    LoginNavigator.startLogin(mContext)
                }
                requireView().findViewById<DrawerLayout>(R.id.newMyDrawerLayout).closeDrawers()
            }
            // Opens the right-hand drawer only when it is not already open, so repeated taps have
            // no further effect.
            R.id.newMyMore -> if (!requireView().findViewById<DrawerLayout>(R.id.newMyDrawerLayout).isDrawerOpen(Gravity.RIGHT)) {
                requireView().findViewById<DrawerLayout>(R.id.newMyDrawerLayout).openDrawer(Gravity.RIGHT)
            }
            // Uses the banner stored by the last loadAdBanner. It passes its link, id and name to
            // the web screen, and ignores the tap when no link is set.
            R.id.newMyAdLayout -> if (!TextUtils.isEmpty(ad?.stepLink)) {
                val adWebIntent: Intent = Intent(mContext, AdWebActivity::class.java)
                adWebIntent.putExtra("url", ad?.stepLink)
                adWebIntent.putExtra("adId", ad?.id)
                adWebIntent.putExtra("title", ad?.bannerName)
                startActivity(adWebIntent)
            }

            R.id.newCanPlayOrderLayout -> if (!TextUtils.isEmpty(mSp.userId)) {
                startActivity(Intent(mContext, CanPlayOrderListActivity::class.java))
            } else {
                LoginNavigator.startLogin(mContext)
            }
            R.id.newMyReleaseLayout, R.id.newMyRelease -> if (!TextUtils.isEmpty(mSp.userId)) {
                startActivity(Intent(mContext, MyReleaseActivity::class.java))
            } else {
                LoginNavigator.startLogin(mContext)
            }

            R.id.newMyLikeLayout, R.id.newMyLike -> if (!TextUtils.isEmpty(mSp.userId)) {
                startActivity(Intent(mContext, MyLikeActivity::class.java))
            } else {
                LoginNavigator.startLogin(mContext)
            }

            R.id.newMyDraftLayout, R.id.newMyDraft -> if (!TextUtils.isEmpty(mSp.userId)) {
                startActivity(Intent(mContext, DraftListActivity::class.java))
            } else {
                LoginNavigator.startLogin(mContext)
            }

            // Flips the persisted masked/unmasked state. updateWalletDisplay redraws the balance
            // and saves the new flag.
            R.id.ll_wallet_balance_visible, R.id.iv_wallet_details_right -> {
                updateWalletDisplay(!isWalletVisible())
            }
            R.id.cl_wallet_bank_card -> {
                startActivity(Intent(mContext, WalletBankCardActivity::class.java))
            }

            // Opens details only after a balance has loaded, because the screen is started with
            // the WalletBalanceBean itself.
            R.id.cl_wallet_detail, R.id.iv_wallet_details_bg -> {
                walletBalance?.let { WalletDetailsActivity.startActivity(mContext, it) }
            }
        }
    }

    /**
     * Asks the server for the ID-card status before any live action, with a progress dialog that
     * is hidden on both success and error. A status of -1 or 2 opens the apply screen with that
     * status as "type". Status 0 opens the apply-success screen. Status 1 sets liveStatus to 1 and
     * runs the permission-checked action, which then starts the live pusher. A null or any other
     * status only hides the progress.
     */
    fun checkIdCardStatus() {
        ProgressDialogHelper.showProgress()
        OkGoUtil.get("https://api.example/api/customer/v1/customer/idCard/status")
                .execute(object : JsonCallback<BaseResponse<Int?>>() {
                    override fun onError(response: Response<BaseResponse<Int?>>) {
                        ProgressDialogHelper.hideProgress()
                        ErrorBackUtil.onErrorMsg(response)
                    }

                    override fun onSuccess(response: Response<BaseResponse<Int?>>) {
                        ProgressDialogHelper.hideProgress()
                        if (response.body().data == -1 || response.body().data == 2) {
                            val intent: Intent = Intent(mContext, LiveApplyActivity::class.java)
                            intent.putExtra("type", response.body().data!!)
                            startActivity(intent)
                        } else if (response.body().data == 0) {
                            startActivity(Intent(mContext, LiveApplySuccessActivity::class.java))
                        } else if (response.body().data == 1) {
                            liveStatus = 1
                            this@MineFragment.successPermissionWithPermissionCheck()
                        }
                    }
                })
    }

    /**
     * Runs only with camera, microphone and storage permission granted. It branches on liveStatus,
     * which the caller set. With 0 it starts the scan kit limited to QR codes on the hosting
     * activity with REQUEST_CODE_SCAN, so the scan result goes back to that activity. Any other
     * value starts the live pusher.
     */
    @NeedsPermission(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE)
    fun openScanOrLive() {
        if (liveStatus == 0) {
            ScanUtil.startScan(getActivity(), ConstantCodes.REQUEST_CODE_SCAN, HmsScanAnalyzerOptions.Creator().setHmsScanTypes(HmsScanBase.QRCODE_SCAN_TYPE).create())
        } else {
            startActivity(Intent(mContext, LivePusherActivity::class.java))
        }
    }

    /**
     * Proceeds with the request at once, so no rationale is shown before the system prompt appears
     * again.
     */
    @OnShowRationale(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE)
    fun showPermissionRationale(request: PermissionRequest) {
        request.proceed()
    }

    @OnPermissionDenied(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE)
    fun handlePermissionDenied() {
    }

    /**
     * Chooses the dialog wording by liveStatus: the scan case asks for camera and file access, the
     * live case for camera, microphone and storage.
     */
    @OnNeverAskAgain(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE)
    fun showPermissionSettingsDialog() {
        if (liveStatus == 0) {
            ConfirmDialog(mContext, "开启照相机和读取文件权限", "示例应用需要您的相机和读取文件权限", "去开启", "拒绝") { }.show()
        } else {
            ConfirmDialog(mContext, "开启权限", "开启直播需要使用相机和麦克风权限以及读取SD卡权限", "去开启", "拒绝") { }.show()
        }
    }

    @SuppressLint("NeedOnRequestPermissionsResult")
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        onRequestPermissionsResult(requestCode, grantResults)
    }

    /**
     * Inflates the page layout without attaching it, because the fragment manager adds the
     * returned view to the container itself.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(2131493222, container, false)
    }

    /**
     * Fetches the share texts and URL with a progress dialog. On success it closes the drawer and
     * opens a share sheet built from the friend title, group title, description and URL. On error
     * it only reports the failure.
     */
    fun shareApp() {
        ProgressDialogHelper.showProgress()
        OkGoUtil.get("https://api.example/api/qjapp/v1/common/appShareUrl")
                .execute(object : JsonCallback<BaseResponse<ShareAPPBean>>() {
                    override fun onSuccess(response: Response<BaseResponse<ShareAPPBean>>) {
                        // 加载成功
                        ProgressDialogHelper.hideProgress()
                        // The progress is hidden first so it never stays up. The early return
                        // avoids requireView throwing when the response arrives after the view was
                        // destroyed.
                        if (view == null) return
                        requireView().findViewById<DrawerLayout>(R.id.newMyDrawerLayout).closeDrawers()
                        val bean: ShareAPPBean = response.body().data
                        ShareSheetDialog(mContext, bean.appTitleFriend, bean.appTitleGroup, bean.appDesc, bean.appUrl, true).show()
                    }

                    override fun onError(response: Response<BaseResponse<ShareAPPBean>>) {
                        ProgressDialogHelper.hideProgress()
                        ErrorBackUtil.onErrorMsg(response)
                    }
                })
    }

    /**
     * Loads the wallet balance and bank-card count into walletBalance, then writes the card count
     * and redraws the balance with the saved visibility. The field is set before the view check so
     * a later details tap still has the data.
     */
    fun loadWalletBalance() {
        OkGoUtil.get("https://api.example/api/account/v1/app/balance")
                .execute(object : JsonCallback<BaseResponse<WalletBalanceBean?>>() {
                    override fun onSuccess(response: Response<BaseResponse<WalletBalanceBean?>>) {
                        walletBalance = response.body().data
                        if (view == null) return
                        requireView().findViewById<TextView>(R.id.tv_wallet_bank_card_number).setText(walletBalance?.bindNumber)
                        updateWalletDisplay(isWalletVisible())
                    }

                    override fun onError(response: Response<BaseResponse<WalletBalanceBean?>>) {
                        ErrorBackUtil.onErrorMsg(response)
                    }
                })
    }

    /**
     * Shows the balance as is, or masked with every digit replaced by "*" (for example "1,234.50"
     * becomes "*,***.**" while separators stay). It swaps the state icon to match and persists the
     * flag under "walletDisplay", so the choice survives restarts. A null balance sets empty text
     * in both modes.
     */
    fun updateWalletDisplay(isVisible: Boolean) {
        if (isVisible) {
            requireView().findViewById<TextView>(R.id.tv_wallet_balance).setText(walletBalance?.balance)
            requireView().findViewById<ImageView>(R.id.iv_wallet_money_state).setImageResource(2131624580)
        } else {
            requireView().findViewById<TextView>(R.id.tv_wallet_balance).setText(walletBalance?.balance?.replace("(\\d)".toRegex(), "*"))
            requireView().findViewById<ImageView>(R.id.iv_wallet_money_state).setImageResource(2131624579)
        }
        mSp.setBoolean("walletDisplay", isVisible)
    }

    /**
     * Reads the stored flag and defaults to true, so the balance is shown unmasked until the user
     * first hides it.
     */
    fun isWalletVisible(): Boolean {
        return mSp.getBoolean("walletDisplay", true)
    }

    /**
     * Delivered on the main thread, so it can touch views directly. Each message string matches at
     * most one branch. Login and logout redo the whole token-based refresh. Most content-change
     * messages reload only the counts, the page-info message reloads profile and counts, and the
     * upload-success message reloads only the wallet balance.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: MessageEvent) {
        if ("com.login_success" == event.message) {
            refreshUserView()
        }
        if ("com.logout_success" == event.message) {
            refreshUserView()
        }
        if ("com.refresh_my_page_num" == event.message) {
            loadUserCounts()
        }
        if ("com.refresh_my_release" == event.message) {
            loadUserCounts()
        }
        if ("com.refresh_my_like" == event.message) {
            loadUserCounts()
        }
        if ("com.refresh_my_draft" == event.message) {
        }
        if ("com.refresh_my_page_info" == event.message) {
            loadUserInfo()
            loadUserCounts()
        }
        if ("com.works_delete" == event.message) {
            loadUserCounts()
        }
        if ("com.close_setting" == event.message) {
            loadUserCounts()
        }
        if ("com.rendadex.zero.send_upload_success" == event.message) {
            loadWalletBalance()
        }
    }

    /**
     * Unregisters in onDestroy to match the registration in onViewCreated. Otherwise the bus would
     * keep delivering to a destroyed fragment.
     */
    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }
}
