/*
 * Hosts a screen with six tabs, each backed by a fragment in contentLayout, plus a collapsible
 * side panel, a close button and a full-screen image popup. A tab click in onClick creates that
 * tab's fragment on first use, hides the current one, adds or shows the chosen one, and restyles
 * all six tab buttons. An IM conversation listener is registered in onCreate and cleared in
 * onDestroy, and it passes conversation changes to the friend and dealer fragments once they
 * exist. onCreate also clears fragments restored by the system, selects the system tab, builds the
 * popup and starts a location permission request. A granted request leads to a location fix whose
 * latitude and longitude are saved as strings.
 */
package com.rendadex.zero.business.ixlelix

import android.Manifest
import android.annotation.SuppressLint
import android.content.Intent
import android.os.Bundle
import android.provider.Settings
import android.view.Gravity
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.PopupWindow
import android.widget.TextView
import androidx.appcompat.app.ActionBar
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentTransaction
import com.amap.api.location.AMapLocation
import com.blankj.utilcode.util.LogUtils
import com.velrorio.pay.R as PayR
import com.rendadex.zero.R
import com.rendadex.zero.base.BaseAppCompatActivity
import app.chat.conversation.ConversationListFragment
import app.chat.list.CircleListFragment
import app.chat.list.DealerListFragment
import app.chat.list.IxleLixVoiceFragment
import app.chat.list.MsgListFragment
import app.chat.list.onRequestPermissionsResult
import app.chat.list.requestLocationWithCheck
import app.qa.adapter.ChatFragment
import app.dialog.ConfirmDialog
import app.util.GlideImageLoader
import app.util.LocationManagerUtil
import app.util.LocationServiceUtil
import com.rendadex.zero.view.CustomBar
import com.tencent.imsdk.v2.V2TIMConversation
import com.tencent.imsdk.v2.V2TIMConversationListener
import com.tencent.imsdk.v2.V2TIMManager
import permissions.dispatcher.NeedsPermission
import permissions.dispatcher.OnNeverAskAgain
import permissions.dispatcher.OnPermissionDenied
import permissions.dispatcher.OnShowRationale
import permissions.dispatcher.PermissionRequest
import permissions.dispatcher.RuntimePermissions

/**
 * PermissionsDispatcher processes this annotation; the four methods below that carry the two
 * location permissions are its handlers for a grant, a rationale, a denial and a never-ask-again
 * answer.
 */
@RuntimePermissions
class IxleLixActivity : BaseAppCompatActivity() {

    private val list = ArrayList<Any>()//列表集合

    /**
     * Built once by initPopup during onCreate and null before that, so showPopup and dismissPopup
     * use safe calls and do nothing if called earlier.
     */
    var popupWindow: PopupWindow? = null
    /**
     * Only the latest tab switch's transaction is kept here; each tab branch of onClick replaces
     * it, fills it and commits it within that branch, so it is never reused across clicks.
     */
    private var transaction: FragmentTransaction? = null
    /**
     * The tab fragment now visible in contentLayout; it is null only before the first tab switch,
     * so that first switch has nothing to hide.
     */
    private var currentFragment: Fragment? = null
    /**
     * These six tab fragments are created lazily on a tab's first click and kept for the
     * activity's lifetime. They are hidden rather than removed, so each keeps its state while
     * another tab is shown, and the conversation listener can still update the friend and dealer
     * fragments while they are hidden.
     */
    private var systemFragment: ChatFragment? = null
    private var carFragment: IxleLixVoiceFragment? = null
    private var friendFragment: ConversationListFragment? = null
    private var circleFragment: CircleListFragment? = null
    private var dealerFragment: DealerListFragment? = null
    private var msgFragment: MsgListFragment? = null

    /**
     * Every ACTION_DOWN is checked against the focused view before normal dispatch; moves, ups and
     * null events go straight to the default handling.
     */
    override fun dispatchTouchEvent(ev: MotionEvent?): Boolean {
        //获得当前得到焦点的View，一般情况下就是EditText（特殊情况就是轨迹求或者实体案件会移动焦点）
        if (ev != null && ev.action == MotionEvent.ACTION_DOWN) {
            // currentFocus may be null when nothing has focus; that null is passed on to the check
            // as it is.
            val v = currentFocus
            // isShouldHideInput decides from the focused view and the touch whether this tap
            // should hide the keyboard.
            if (isShouldHideInput(v, ev)) {
                if (hideInputMethod(this, v)) {
                    // Returning true here consumes the tap when hideInputMethod reports success,
                    // so a tap outside the input only hides the keyboard and does not reach the
                    // views below.
                    return true
                }
            }
        }
        // Every other case, including a hide that returned false, is dispatched normally.
        return super.dispatchTouchEvent(ev)
    }

    /**
     * Order matters here: click wiring first, then cleanup of restored fragments, then the default
     * tab, then the popup and the location request.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_ixlelix)
        // Registers the conversation listener as well; events that arrive before the friend or
        // dealer tab has been opened are dropped, because those fragment fields are still null.
        initListener()
        // After recreation, the fragment manager restores the old tab fragments into
        // contentLayout, but every fragment field here starts null. Without this cleanup,
        // selecting the default tab would add a second ChatFragment on top of the restored ones.
        if (savedInstanceState != null) {
            val restored = supportFragmentManager.beginTransaction()
            supportFragmentManager.fragments.filter { it.id == R.id.contentLayout }.forEach { restored.remove(it) }
            // commitNow applies the removals at once, so the manager holds no stale tab fragments
            // when the default tab's transaction is built.
            restored.commitNow()
        }
        // Calls the click handler directly with the system tab's view, so the first screen goes
        // through the same path as a user tap: it creates ChatFragment, adds it and highlights its
        // button.
        onClick(findViewById<LinearLayout>(R.id.systemLayout))
        // The popup is only built here and stays hidden until showPopup is called.
        initPopup()
        // Starts the location permission request at creation; what follows depends on the user's
        // answer and goes through the annotated handlers further down.
        requestLocationWithCheck()
    }

    /**
     * The conversation manager outlives this activity, so the listener is cleared here; otherwise
     * it would keep calling into this destroyed activity's fragments.
     */
    override fun onDestroy() {
        super.onDestroy()
        V2TIMManager.getConversationManager().setConversationListener(null)
    }

    /**
     * Runs only after both location permissions are granted. Even with permission, the device's
     * location service may be switched off, so that is checked before locating.
     */
    @NeedsPermission(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION)
    fun startLocation() {
        if (LocationServiceUtil.isLocationEnabled(mContext)) {//判断定位功能是否打开
            // Locating starts before the callback is set; each fix then goes to locationListener,
            // which saves the coordinates.
            LocationManagerUtil.getInstance().startLocating()//开始定位服务
            // The callback is the activity's own locationListener object, which is built when the
            // activity is constructed, so it is never null here.
            LocationManagerUtil.getInstance().setCallback(locationListener)//设置监听回调
        } else {
            //提示开启定位服务
            ConfirmDialog(mContext, "提示", "定位服务未开启", "去开启", "取消", object : ConfirmDialog.OnConfirmListener {
                override fun onConfirm() {
                    // Only the confirm button gets a handler; it opens the system location
                    // settings screen so the user can turn the service on.
                    val intent = Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS)
                    startActivity(intent)
                }
            }).show()
        }
    }

    @SuppressLint("NeedOnRequestPermissionsResult")
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // The imported two-argument helper takes only the request code and the grant results and
        // routes them to the annotated permission handlers.
        onRequestPermissionsResult(
            requestCode,
            grantResults
        )
    }

    /**
     * Hides the action bar through the base class hook, so the layout's own header is the only bar
     * shown; a null action bar makes this a no-op.
     */
    override fun setCustomToolbar(toolBar: CustomBar?, actionBar: ActionBar?) {
        actionBar?.hide()
    }

    //点击监听
    fun initListener() {
        // All eight tappable layouts are routed through the base class setOnClickListener helper
        // to this activity's onClick: more, close and the six tabs.
        setOnClickListener(findViewById(R.id.moreLayout))
        setOnClickListener(findViewById(R.id.closeLayout))
        setOnClickListener(findViewById(R.id.systemLayout))
        setOnClickListener(findViewById(R.id.carLayout))
        setOnClickListener(findViewById(R.id.friendLayout))
        setOnClickListener(findViewById(R.id.circleLayout))
        setOnClickListener(findViewById(R.id.dealerLayout))
        setOnClickListener(findViewById(R.id.msgLayout))
        // This listener stays registered until onDestroy clears it.
        V2TIMManager.getConversationManager().setConversationListener(conversationListener)
    }

    //会话变化时刷新列表
    val conversationListener: V2TIMConversationListener = object : V2TIMConversationListener() {
        // A null list is ignored. Changed conversations are merged into the friend list and passed
        // to the dealer list; a fragment whose tab has not been opened yet is skipped by the safe
        // call.
        override fun onConversationChanged(conversationList: MutableList<V2TIMConversation>?) {
            if (conversationList != null) {
                friendFragment?.mergeConversations(conversationList, true)
                dealerFragment?.updateConversations(conversationList, true)
            }
        }

        // New conversations make the friend list reload its joined groups instead of merging the
        // given list, while the dealer list gets the same update as for a change.
        override fun onNewConversation(conversationList: MutableList<V2TIMConversation>?) {
            if (conversationList != null) {
                friendFragment?.loadJoinedGroups()
                dealerFragment?.updateConversations(conversationList, true)
            }
        }
    }

    /**
     * Does the same as the collapse branch of the more button: the side panel and both overlay
     * views are set to GONE together.
     */
    fun hideSideLayout() {
        findViewById<LinearLayout>(R.id.sideLayout).visibility = View.GONE
        findViewById<View>(R.id.rightView).visibility = View.GONE
        findViewById<View>(R.id.bottomView).visibility = View.GONE
    }

    /**
     * The more button toggles the side panel, close finishes the activity, and each of the six tab
     * ids runs the same fragment swap followed by a full restyle of all six buttons.
     */
    override fun onClick(v: View?) {
        when (v?.id) {
            // Toggles the side panel and its two overlay views together.
            R.id.moreLayout -> {
                // Only sideLayout's visibility is read; rightView and bottomView just follow it.
                // If they ever get out of step with it, the next tap still moves all three to the
                // opposite of sideLayout's state.
                if (findViewById<LinearLayout>(R.id.sideLayout).visibility == View.VISIBLE) {
                    findViewById<LinearLayout>(R.id.sideLayout).visibility = View.GONE
                    findViewById<View>(R.id.rightView).visibility = View.GONE
                    findViewById<View>(R.id.bottomView).visibility = View.GONE
                } else {
                    findViewById<LinearLayout>(R.id.sideLayout).visibility = View.VISIBLE
                    findViewById<View>(R.id.rightView).visibility = View.VISIBLE
                    findViewById<View>(R.id.bottomView).visibility = View.VISIBLE
                }
            }
            // Closing finishes the activity, which also triggers onDestroy and its listener
            // cleanup.
            R.id.closeLayout -> {
                finish()
            }
            // Each tab branch follows the same pattern. For example, if the friend tab is shown
            // and the user taps circle, one transaction hides ConversationListFragment, creates
            // CircleListFragment and adds it to contentLayout. Tapping circle again hides and
            // shows the same fragment in one transaction, so it simply stays visible.
            R.id.systemLayout -> {
                // A fresh transaction is needed for every click, because a committed transaction
                // cannot be used again.
                transaction = supportFragmentManager?.beginTransaction()
                // The fragment is created only on the first visit; later visits reuse the same
                // instance and its state.
                if (systemFragment == null) systemFragment = ChatFragment()
                // The outgoing fragment is hidden, not removed, so its view hierarchy and data
                // survive the switch.
                if (currentFragment != null) transaction?.hide(currentFragment!!)
                currentFragment = systemFragment
                // isAdded chooses between show and add; adding an instance that is already added
                // would throw, and showing one that was never added would display nothing.
                if (currentFragment!!.isAdded) {
                    transaction?.show(currentFragment!!)
                } else {
                    transaction?.add(R.id.contentLayout, currentFragment!!)
                }
                // commit is asynchronous, so the fragment swap is applied after this handler
                // returns, while the button restyling below happens at once.
                transaction?.commit()
                // The selected tab gets the highlight drawable, its selected icon and the
                // color_black_337 text colour. Each of the other five is reset to a white
                // background, its normal icon and color_black_666, so a new tab would need its
                // reset lines added to every branch.
                findViewById<LinearLayout>(R.id.systemLayout).setBackgroundResource(R.drawable.shape_bg_ixlelix_highlight)
                findViewById<ImageView>(R.id.systemIv).setImageResource(R.mipmap.ic_car_bar1_systems_selected)
                findViewById<TextView>(R.id.systemTv).setTextColor(ContextCompat.getColor(mContext, R.color.color_black_337))

                // Each reset block sets a tab's background, icon and text colour back to their
                // unselected values.
                findViewById<LinearLayout>(R.id.carLayout).setBackgroundColor(ContextCompat.getColor(mContext, PayR.color.white))
                findViewById<ImageView>(R.id.carIv).setImageResource(R.mipmap.ic_car_bar2_voice)
                findViewById<TextView>(R.id.carTv).setTextColor(ContextCompat.getColor(mContext, R.color.color_black_666))

                findViewById<LinearLayout>(R.id.friendLayout).setBackgroundColor(ContextCompat.getColor(mContext, PayR.color.white))
                findViewById<ImageView>(R.id.friendIv).setImageResource(R.mipmap.ic_car_bar3_chat)
                findViewById<TextView>(R.id.friendTv).setTextColor(ContextCompat.getColor(mContext, R.color.color_black_666))

                findViewById<LinearLayout>(R.id.circleLayout).setBackgroundColor(ContextCompat.getColor(mContext, PayR.color.white))
                findViewById<ImageView>(R.id.circleIv).setImageResource(R.mipmap.ic_car_bar4_circle)
                findViewById<TextView>(R.id.circleTv).setTextColor(ContextCompat.getColor(mContext, R.color.color_black_666))

                findViewById<LinearLayout>(R.id.dealerLayout).setBackgroundColor(ContextCompat.getColor(mContext, PayR.color.white))
                findViewById<ImageView>(R.id.dealerIv).setImageResource(R.mipmap.ic_car_bar5_find)
                findViewById<TextView>(R.id.dealerTv).setTextColor(ContextCompat.getColor(mContext, R.color.color_black_666))

                findViewById<LinearLayout>(R.id.msgLayout).setBackgroundColor(ContextCompat.getColor(mContext, PayR.color.white))
                findViewById<ImageView>(R.id.msgIv).setImageResource(R.mipmap.ic_car_bar6_msg)
                findViewById<TextView>(R.id.msgTv).setTextColor(ContextCompat.getColor(mContext, R.color.color_black_666))
            }
            // Voice tab: the same swap with IxleLixVoiceFragment, then the car button is
            // highlighted and the other five are reset.
            R.id.carLayout -> {
                transaction = supportFragmentManager?.beginTransaction()
                if (carFragment == null) carFragment = IxleLixVoiceFragment()
                if (currentFragment != null) transaction?.hide(currentFragment!!)
                currentFragment = carFragment
                if (currentFragment!!.isAdded) {
                    transaction?.show(currentFragment!!)
                } else {
                    transaction?.add(R.id.contentLayout, currentFragment!!)
                }
                transaction?.commit()
                findViewById<LinearLayout>(R.id.carLayout).setBackgroundResource(R.drawable.shape_bg_ixlelix_highlight)
                findViewById<ImageView>(R.id.carIv).setImageResource(R.mipmap.ic_car_bar2_voice_selected)
                findViewById<TextView>(R.id.carTv).setTextColor(ContextCompat.getColor(mContext, R.color.color_black_337))

                findViewById<LinearLayout>(R.id.systemLayout).setBackgroundColor(ContextCompat.getColor(mContext, PayR.color.white))
                findViewById<ImageView>(R.id.systemIv).setImageResource(R.mipmap.ic_car_bar1_systems)
                findViewById<TextView>(R.id.systemTv).setTextColor(ContextCompat.getColor(mContext, R.color.color_black_666))

                findViewById<LinearLayout>(R.id.friendLayout).setBackgroundColor(ContextCompat.getColor(mContext, PayR.color.white))
                findViewById<ImageView>(R.id.friendIv).setImageResource(R.mipmap.ic_car_bar3_chat)
                findViewById<TextView>(R.id.friendTv).setTextColor(ContextCompat.getColor(mContext, R.color.color_black_666))

                findViewById<LinearLayout>(R.id.circleLayout).setBackgroundColor(ContextCompat.getColor(mContext, PayR.color.white))
                findViewById<ImageView>(R.id.circleIv).setImageResource(R.mipmap.ic_car_bar4_circle)
                findViewById<TextView>(R.id.circleTv).setTextColor(ContextCompat.getColor(mContext, R.color.color_black_666))

                findViewById<LinearLayout>(R.id.dealerLayout).setBackgroundColor(ContextCompat.getColor(mContext, PayR.color.white))
                findViewById<ImageView>(R.id.dealerIv).setImageResource(R.mipmap.ic_car_bar5_find)
                findViewById<TextView>(R.id.dealerTv).setTextColor(ContextCompat.getColor(mContext, R.color.color_black_666))

                findViewById<LinearLayout>(R.id.msgLayout).setBackgroundColor(ContextCompat.getColor(mContext, PayR.color.white))
                findViewById<ImageView>(R.id.msgIv).setImageResource(R.mipmap.ic_car_bar6_msg)
                findViewById<TextView>(R.id.msgTv).setTextColor(ContextCompat.getColor(mContext, R.color.color_black_666))
            }
            // Friend tab: the same swap with ConversationListFragment. Once this fragment exists,
            // the conversation listener starts sending it changes.
            R.id.friendLayout -> {
                transaction = supportFragmentManager?.beginTransaction()
                if (friendFragment == null) friendFragment = ConversationListFragment()
                if (currentFragment != null) transaction?.hide(currentFragment!!)
                currentFragment = friendFragment
                if (currentFragment!!.isAdded) {
                    transaction?.show(currentFragment!!)
                } else {
                    transaction?.add(R.id.contentLayout, currentFragment!!)
                }
                transaction?.commit()

                findViewById<LinearLayout>(R.id.friendLayout).setBackgroundResource(R.drawable.shape_bg_ixlelix_highlight)
                findViewById<ImageView>(R.id.friendIv).setImageResource(R.mipmap.ic_car_bar3_chat_selected)
                findViewById<TextView>(R.id.friendTv).setTextColor(ContextCompat.getColor(mContext, R.color.color_black_337))

                findViewById<LinearLayout>(R.id.systemLayout).setBackgroundColor(ContextCompat.getColor(mContext, PayR.color.white))
                findViewById<ImageView>(R.id.systemIv).setImageResource(R.mipmap.ic_car_bar1_systems)
                findViewById<TextView>(R.id.systemTv).setTextColor(ContextCompat.getColor(mContext, R.color.color_black_666))

                findViewById<LinearLayout>(R.id.carLayout).setBackgroundColor(ContextCompat.getColor(mContext, PayR.color.white))
                findViewById<ImageView>(R.id.carIv).setImageResource(R.mipmap.ic_car_bar2_voice)
                findViewById<TextView>(R.id.carTv).setTextColor(ContextCompat.getColor(mContext, R.color.color_black_666))

                findViewById<LinearLayout>(R.id.circleLayout).setBackgroundColor(ContextCompat.getColor(mContext, PayR.color.white))
                findViewById<ImageView>(R.id.circleIv).setImageResource(R.mipmap.ic_car_bar4_circle)
                findViewById<TextView>(R.id.circleTv).setTextColor(ContextCompat.getColor(mContext, R.color.color_black_666))

                findViewById<LinearLayout>(R.id.dealerLayout).setBackgroundColor(ContextCompat.getColor(mContext, PayR.color.white))
                findViewById<ImageView>(R.id.dealerIv).setImageResource(R.mipmap.ic_car_bar5_find)
                findViewById<TextView>(R.id.dealerTv).setTextColor(ContextCompat.getColor(mContext, R.color.color_black_666))

                findViewById<LinearLayout>(R.id.msgLayout).setBackgroundColor(ContextCompat.getColor(mContext, PayR.color.white))
                findViewById<ImageView>(R.id.msgIv).setImageResource(R.mipmap.ic_car_bar6_msg)
                findViewById<TextView>(R.id.msgTv).setTextColor(ContextCompat.getColor(mContext, R.color.color_black_666))
            }
            // Circle tab: the same swap with CircleListFragment, then the circle button is
            // highlighted and the rest are reset.
            R.id.circleLayout -> {
                transaction = supportFragmentManager?.beginTransaction()
                if (circleFragment == null) circleFragment = CircleListFragment()
                if (currentFragment != null) transaction?.hide(currentFragment!!)
                currentFragment = circleFragment
                if (currentFragment!!.isAdded) {
                    transaction?.show(currentFragment!!)
                } else {
                    transaction?.add(R.id.contentLayout, currentFragment!!)
                }
                transaction?.commit()

                findViewById<LinearLayout>(R.id.circleLayout).setBackgroundResource(R.drawable.shape_bg_ixlelix_highlight)
                findViewById<ImageView>(R.id.circleIv).setImageResource(R.mipmap.ic_car_bar4_circle_selected)
                findViewById<TextView>(R.id.circleTv).setTextColor(ContextCompat.getColor(mContext, R.color.color_black_337))

                findViewById<LinearLayout>(R.id.systemLayout).setBackgroundColor(ContextCompat.getColor(mContext, PayR.color.white))
                findViewById<ImageView>(R.id.systemIv).setImageResource(R.mipmap.ic_car_bar1_systems)
                findViewById<TextView>(R.id.systemTv).setTextColor(ContextCompat.getColor(mContext, R.color.color_black_666))

                findViewById<LinearLayout>(R.id.carLayout).setBackgroundColor(ContextCompat.getColor(mContext, PayR.color.white))
                findViewById<ImageView>(R.id.carIv).setImageResource(R.mipmap.ic_car_bar2_voice)
                findViewById<TextView>(R.id.carTv).setTextColor(ContextCompat.getColor(mContext, R.color.color_black_666))

                findViewById<LinearLayout>(R.id.friendLayout).setBackgroundColor(ContextCompat.getColor(mContext, PayR.color.white))
                findViewById<ImageView>(R.id.friendIv).setImageResource(R.mipmap.ic_car_bar3_chat)
                findViewById<TextView>(R.id.friendTv).setTextColor(ContextCompat.getColor(mContext, R.color.color_black_666))

                findViewById<LinearLayout>(R.id.dealerLayout).setBackgroundColor(ContextCompat.getColor(mContext, PayR.color.white))
                findViewById<ImageView>(R.id.dealerIv).setImageResource(R.mipmap.ic_car_bar5_find)
                findViewById<TextView>(R.id.dealerTv).setTextColor(ContextCompat.getColor(mContext, R.color.color_black_666))

                findViewById<LinearLayout>(R.id.msgLayout).setBackgroundColor(ContextCompat.getColor(mContext, PayR.color.white))
                findViewById<ImageView>(R.id.msgIv).setImageResource(R.mipmap.ic_car_bar6_msg)
                findViewById<TextView>(R.id.msgTv).setTextColor(ContextCompat.getColor(mContext, R.color.color_black_666))

            }
            // Dealer tab: the same swap with DealerListFragment. Like the friend tab, this
            // fragment gets updates from the conversation listener once it has been created.
            R.id.dealerLayout -> {
                transaction = supportFragmentManager?.beginTransaction()
                if (dealerFragment == null) dealerFragment = DealerListFragment()
                if (currentFragment != null) transaction?.hide(currentFragment!!)
                currentFragment = dealerFragment
                if (currentFragment!!.isAdded) {
                    transaction?.show(currentFragment!!)
                } else {
                    transaction?.add(R.id.contentLayout, currentFragment!!)
                }
                transaction?.commit()
                findViewById<LinearLayout>(R.id.dealerLayout).setBackgroundResource(R.drawable.shape_bg_ixlelix_highlight)
                findViewById<ImageView>(R.id.dealerIv).setImageResource(R.mipmap.ic_car_bar5_find_selected)
                findViewById<TextView>(R.id.dealerTv).setTextColor(ContextCompat.getColor(mContext, R.color.color_black_337))

                findViewById<LinearLayout>(R.id.systemLayout).setBackgroundColor(ContextCompat.getColor(mContext, PayR.color.white))
                findViewById<ImageView>(R.id.systemIv).setImageResource(R.mipmap.ic_car_bar1_systems)
                findViewById<TextView>(R.id.systemTv).setTextColor(ContextCompat.getColor(mContext, R.color.color_black_666))

                findViewById<LinearLayout>(R.id.carLayout).setBackgroundColor(ContextCompat.getColor(mContext, PayR.color.white))
                findViewById<ImageView>(R.id.carIv).setImageResource(R.mipmap.ic_car_bar2_voice)
                findViewById<TextView>(R.id.carTv).setTextColor(ContextCompat.getColor(mContext, R.color.color_black_666))

                findViewById<LinearLayout>(R.id.friendLayout).setBackgroundColor(ContextCompat.getColor(mContext, PayR.color.white))
                findViewById<ImageView>(R.id.friendIv).setImageResource(R.mipmap.ic_car_bar3_chat)
                findViewById<TextView>(R.id.friendTv).setTextColor(ContextCompat.getColor(mContext, R.color.color_black_666))

                findViewById<LinearLayout>(R.id.circleLayout).setBackgroundColor(ContextCompat.getColor(mContext, PayR.color.white))
                findViewById<ImageView>(R.id.circleIv).setImageResource(R.mipmap.ic_car_bar4_circle)
                findViewById<TextView>(R.id.circleTv).setTextColor(ContextCompat.getColor(mContext, R.color.color_black_666))

                findViewById<LinearLayout>(R.id.msgLayout).setBackgroundColor(ContextCompat.getColor(mContext, PayR.color.white))
                findViewById<ImageView>(R.id.msgIv).setImageResource(R.mipmap.ic_car_bar6_msg)
                findViewById<TextView>(R.id.msgTv).setTextColor(ContextCompat.getColor(mContext, R.color.color_black_666))

            }
            // Message tab: the same swap with MsgListFragment, then the message button is
            // highlighted and the rest are reset.
            R.id.msgLayout -> {
                transaction = supportFragmentManager?.beginTransaction()
                if (msgFragment == null) msgFragment = MsgListFragment()
                if (currentFragment != null) transaction?.hide(currentFragment!!)
                currentFragment = msgFragment
                if (currentFragment!!.isAdded) {
                    transaction?.show(currentFragment!!)
                } else {
                    transaction?.add(R.id.contentLayout, currentFragment!!)
                }
                transaction?.commit()

                findViewById<LinearLayout>(R.id.msgLayout).setBackgroundResource(R.drawable.shape_bg_ixlelix_highlight)
                findViewById<ImageView>(R.id.msgIv).setImageResource(R.mipmap.ic_car_bar6_msg_selected)
                findViewById<TextView>(R.id.msgTv).setTextColor(ContextCompat.getColor(mContext, R.color.color_black_337))

                findViewById<LinearLayout>(R.id.systemLayout).setBackgroundColor(ContextCompat.getColor(mContext, PayR.color.white))
                findViewById<ImageView>(R.id.systemIv).setImageResource(R.mipmap.ic_car_bar1_systems)
                findViewById<TextView>(R.id.systemTv).setTextColor(ContextCompat.getColor(mContext, R.color.color_black_666))

                findViewById<LinearLayout>(R.id.carLayout).setBackgroundColor(ContextCompat.getColor(mContext, PayR.color.white))
                findViewById<ImageView>(R.id.carIv).setImageResource(R.mipmap.ic_car_bar2_voice)
                findViewById<TextView>(R.id.carTv).setTextColor(ContextCompat.getColor(mContext, R.color.color_black_666))

                findViewById<LinearLayout>(R.id.friendLayout).setBackgroundColor(ContextCompat.getColor(mContext, PayR.color.white))
                findViewById<ImageView>(R.id.friendIv).setImageResource(R.mipmap.ic_car_bar3_chat)
                findViewById<TextView>(R.id.friendTv).setTextColor(ContextCompat.getColor(mContext, R.color.color_black_666))

                findViewById<LinearLayout>(R.id.circleLayout).setBackgroundColor(ContextCompat.getColor(mContext, PayR.color.white))
                findViewById<ImageView>(R.id.circleIv).setImageResource(R.mipmap.ic_car_bar4_circle)
                findViewById<TextView>(R.id.circleTv).setTextColor(ContextCompat.getColor(mContext, R.color.color_black_666))

                findViewById<LinearLayout>(R.id.dealerLayout).setBackgroundColor(ContextCompat.getColor(mContext, PayR.color.white))
                findViewById<ImageView>(R.id.dealerIv).setImageResource(R.mipmap.ic_car_bar5_find)
                findViewById<TextView>(R.id.dealerTv).setTextColor(ContextCompat.getColor(mContext, R.color.color_black_666))
            }
        }
    }

    /**
     * Builds the popup once from its own layout, with an image already loaded, so showPopup only
     * has to attach it to the window.
     */
    fun initPopup() {
        // With a null parent, the root layout params in the XML are not applied; the size comes
        // only from the PopupWindow constructor below.
        val view = LayoutInflater.from(this).inflate(R.layout.popup_voice_animation_layout, null, false)
        view.findViewById<ImageView>(R.id.voice_animation_layout).run {
            // The image is a local mipmap resource loaded through GlideImageLoader into the
            // popup's ImageView.
            GlideImageLoader.loadResImage(mContext, R.mipmap.img_login_bg_6, this)
        }
        // Both dimensions are MATCH_PARENT so the popup covers the window; the last argument makes
        // it focusable, so it takes touches and the back key while shown.
        popupWindow = PopupWindow(view, ActionBar.LayoutParams.MATCH_PARENT, ActionBar.LayoutParams.MATCH_PARENT, true)
        // Turning clipping off lets the popup extend past the screen bounds instead of being kept
        // inside them.
        popupWindow?.isClippingEnabled = false
    }


    @OnPermissionDenied(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION)
    fun onLocationDenied() {
    }

    /**
     * Calls proceed at once, so no explanation is shown and the system permission prompt appears
     * again directly.
     */
    @OnShowRationale(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION)
    fun showLocationRationale(request: PermissionRequest) {
        request.proceed()
    }

    /**
     * Runs when the user has chosen never to be asked again, so the system prompt can no longer
     * appear; this dialog is the only remaining prompt.
     */
    @OnNeverAskAgain(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION)
    fun showLocationDeniedDialog() {
        // What happens on confirm is up to IxleLixCallback; this method only builds and shows the
        // dialog.
        ConfirmDialog(mContext, "去开启定位权限", "绿叶出行需要使用您的定位权限", "去开启", "拒绝", IxleLixCallback()).show()
    }

    fun showPopup() {
        // The area view serves only as the anchor that supplies the window token; with Gravity.TOP
        // and zero offsets, the popup is placed at the top edge of the window.
        popupWindow?.showAtLocation(findViewById<LinearLayout>(R.id.area), Gravity.TOP, 0, 0)
    }

    fun dismissPopup() {
        // Hides the popup built in initPopup; the instance is kept, so showPopup can display it
        // again.
        popupWindow?.dismiss()
    }

    /**
     * Built when the activity is constructed, before onCreate runs, so it is ready when
     * startLocation registers it.
     */
    private val locationListener: LocationManagerUtil.LocationListener = object : LocationManagerUtil.LocationListener {
        override fun onLocationSuccess(amapLocation: AMapLocation) {
            LogUtils.e("=====定位成功=====")
            // Each fix overwrites the keys lat and lng with the coordinates as decimal strings; a
            // latitude of 31.23, for example, is stored as "31.23", so readers must parse the
            // values back into numbers.
            mSp.setString("lat", amapLocation.latitude.toString())
            mSp.setString("lng", amapLocation.longitude.toString())
        }

        override fun onLocationError(errCode: Int) {
        }
    }
}
