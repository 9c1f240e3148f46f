/*
 * Runs a chat screen with three parts: a message list seeded with four sample messages, a text
 * input that appends sent text messages, and a five-entry function grid in a panel that takes
 * turns with the soft keyboard. Only one of panel and keyboard shows at a time: a global layout
 * listener hides the panel when the keyboard appears, and toggling switches the window's soft
 * input mode between resize and nothing. The location entry goes through the annotated permission
 * callbacks, and the card entry goes through FriendSelectActivity and onActivityResult. The input
 * and the card path both end in addMessage. onCreate must inflate the layout before any init
 * method, and EventBus registration is undone in onDestroy.
 */
package com.rendadex.zero.business.qianji.friend

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Rect
import android.os.Bundle
import android.util.Log
import android.view.KeyEvent
import android.view.MotionEvent
import android.view.View
import android.view.ViewTreeObserver
import android.view.WindowManager
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import androidx.appcompat.app.ActionBar
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import app.friend.chat.adapter.ChatMessageAdapter
import app.friend.chat.adapter.FriendFunAdapter
import app.friend.chat.adapter.OnItemClickListener
import app.friend.chat.permission.onRequestPermissionsResult
import app.friend.chat.permission.showLocationWithPermissionCheck
import com.rendadex.zero.business.ixlelix.friend.FriendLocationActivity
import com.rendadex.zero.business.ixlelix.friend.FriendSelectActivity
import app.dialog.ConfirmDialog
import app.util.BottomSpaceDecoration
import app.util.DensityUtil
import app.util.LocationServiceUtil
import com.rendadex.zero.R
import com.rendadex.zero.base.BaseAppCompatActivity
import com.rendadex.zero.entity.FriendFunBean
import com.rendadex.zero.entity.MessageEvent
import com.rendadex.zero.entity.chat.MessageChat
import com.rendadex.zero.entity.chat.MessageContentType
import com.rendadex.zero.entity.chat.MessageDirection
import com.rendadex.zero.view.CustomBar
import org.greenrobot.eventbus.EventBus
import permissions.dispatcher.PermissionRequest
import kotlinx.android.synthetic.main.activity_friend_chat.*
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import permissions.dispatcher.NeedsPermission
import permissions.dispatcher.OnNeverAskAgain
import permissions.dispatcher.OnPermissionDenied
import permissions.dispatcher.OnShowRationale
import permissions.dispatcher.RuntimePermissions

/**
 * Pairs with the annotated location methods below; the imported showLocationWithPermissionCheck
 * and onRequestPermissionsResult helpers dispatch to them.
 */
@RuntimePermissions
class FriendChatActivity : BaseAppCompatActivity() {

    //全局属性
    private val photoType = "photo"         // 相册
    /**
     * These strings are the type keys stored in each FriendFunBean and matched in the grid click
     * handler, so each key must stay identical in both places.
     */
    private val cameraType = "camera"       // 照相
    private val locationType = "location"   // 位置
    private val cardType = "card"           // 名片
    private val voiceType = "voice"         // 语音
    /**
     * Ties the FriendSelectActivity launch to its result in onActivityResult; results with any
     * other code are ignored there.
     */
    private val selectRequestCode = 150

    /**
     * Must stay declared above the init block: property initializers and init blocks run in
     * textual order, so the list has to exist before the sample messages are added.
     */
    private var messageList = ArrayList<MessageChat>() //消息记录数据对象实体

    // 初始化创建消息记录
    init {
        // 模拟多种类型的消息（添加分隔线占位符）

        // 名片消息
        var message = MessageChat("Card")
        // Seeds one received card, one received text, one received image and one sent image, so
        // both message directions show before any input.
        message.contentType = MessageContentType.ContentType_Card
        message.direction = MessageDirection.Receive
        messageList.add(message)
        // 文本消息
        message = MessageChat("----------")
        message.contentType = MessageContentType.ContentType_Text
        message.direction = MessageDirection.Receive
        messageList.add(message)
        // 图片消息
        message = MessageChat("----------")
        message.contentType = MessageContentType.ContentType_Image
        message.direction = MessageDirection.Receive
        messageList.add(message)
        // 图片消息
        message = MessageChat("----------")
        message.contentType = MessageContentType.ContentType_Image
        message.direction = MessageDirection.Send
        messageList.add(message)
    }

    //内部数据
    private var functionList = ArrayList<FriendFunBean>()
    private var messageAdapter: ChatMessageAdapter? = null
    private var functionAdapter: FriendFunAdapter? = null
    /**
     * Refreshed on every global layout pass by the listener set up in initListener.
     */
    private var keyboardVisible = false//是否弹出键盘面板
    /**
     * Set by initLocationDialog during onCreate, so showNeverAskForLocation must not run before
     * that step.
     */
    private lateinit var dialog: ConfirmDialog

    // 初始化数据
    @SuppressLint("UseCompatLoadingForDrawables")
    private fun initData() {
        // Insertion order is grid order. With the four-column grid from initAdapter, the five
        // entries fill one row of four and put voice alone on a second row.
        functionList.add(FriendFunBean("相册", getDrawable(R.mipmap.icon_friend_photo), photoType))
        functionList.add(FriendFunBean("拍照", getDrawable(R.mipmap.icon_friend_camera), cameraType))
        functionList.add(FriendFunBean("位置", getDrawable(R.mipmap.icon_friend_location), locationType))
        functionList.add(FriendFunBean("名片", getDrawable(R.mipmap.icon_friend_card), cardType))
        functionList.add(FriendFunBean("语音", getDrawable(R.mipmap.icon_friend_voice), voiceType))
    }

    // 初始化LocationDialog
    private fun initLocationDialog() {
        // Built once and reused for the never-ask-again case; confirming it opens the app's
        // settings page through FriendChatDenyListener.
        dialog = ConfirmDialog(mContext,
                "去开启定位权限", "车橙子需要使用您的定位权限", "去开启", "拒绝", FriendChatDenyListener)
    }

    // 初始化RecyclerView设置
    private fun initAdapter() {
        // 初始化信息的功能列表
        functionAdapter = FriendFunAdapter(mContext, functionList, object : OnItemClickListener {
            // Branches on the entry's type key rather than its position; only the location and
            // card entries have branches.
            override fun onItemClick(position: Int) {
                when (functionList[position].type) {
                    // Qualified with this@FriendChatActivity because inside the anonymous listener
                    // "this" is the listener, while the permission helper is an extension on the
                    // activity.
                    locationType -> this@FriendChatActivity.showLocationWithPermissionCheck()
                    cardType -> {
                        val intent = Intent(mContext, FriendSelectActivity::class.java)
                        startActivityForResult(intent, selectRequestCode)
                    }
                }
            }
        })

        rv_friend_functions.layoutManager = GridLayoutManager(mContext, 4)
        rv_friend_functions.adapter = functionAdapter

        // 初始化消息的内容列表
        messageAdapter = ChatMessageAdapter(mContext, messageList, null)
        rv_friend_message_data.layoutManager = LinearLayoutManager(mContext)
        // Adds 20dp, converted to pixels, below each message row.
        rv_friend_message_data.addItemDecoration(BottomSpaceDecoration(DensityUtil.dip2px(mContext, 20f)))
        rv_friend_message_data.adapter = messageAdapter
    }

    // 初始化控件点击事件方法
    private fun initListener() {
        setOnClickListener(iv_friend_emoji)
        setOnClickListener(iv_friend_more)

        // 监听键盘状态
        val rootView = findViewById<View>(R.id.cl_chat_content).rootView
        rootView.viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                keyboardVisible = isKeyboardOpen(findViewById(R.id.cl_chat_content))
                if (keyboardVisible) {
                    // Keeps the panel and the keyboard from showing together; hideFunctionPanel
                    // does nothing when the panel is already gone.
                    hideFunctionPanel() //隐藏键盘打开的面板准备切换键盘
                    Log.d("FriendChatActivity", "键盘弹出..")
                } else
                    Log.d("FriendChatActivity", "键盘收起..")
            }
        })

        // 输入框触摸监听
        et_chat_msg_input.setOnTouchListener { _, event ->
            if (event.action == MotionEvent.ACTION_UP) {
                // On finger-up in the input, an open panel is closed so that only the keyboard the
                // input brings up remains.
                if (fl_friend_chat_fun.isShown) {
                    hideFunctionPanel()
                }
            }
            // Returns false so the EditText still receives the touch and can take focus.
            false
        }

        // 输入框发送监听
        et_chat_msg_input.setOnEditorActionListener { _, actionId, event ->
            if (actionId == EditorInfo.IME_ACTION_SEND || (event != null && event.keyCode == KeyEvent.KEYCODE_ENTER)) {
                // Fires on the IME send action or on an Enter key event; the trimmed text becomes
                // a sent text message, so "  hi " is added as "hi".
                val content = et_chat_msg_input.text.toString().trim()
                val message = MessageChat(content)
                message.contentType = MessageContentType.ContentType_Text
                message.direction = MessageDirection.Send

                addMessage(message)
                // Safe to clear here because the message already holds its own String from
                // toString().
                et_chat_msg_input.text.clear()
            }
            // Returns false, leaving the action unconsumed so default handling still applies.
            false
        }
    }

    // 已获得定位权限：定位服务开启时进入位置页，否则引导开启定位服务
    @NeedsPermission("android.permission.ACCESS_COARSE_LOCATION", "android.permission.ACCESS_FINE_LOCATION")
    fun showLocation() {
        // Permission is already granted here; this second check covers the device-wide location
        // switch, which the permission does not control.
        if (LocationServiceUtil.isLocationEnabled(mContext)) {
            startActivity(Intent(mContext, FriendLocationActivity::class.java))
        } else {
            ConfirmDialog(mContext, "去开启定位服务", "车橙子需要使用您的定位服务", "去开启", "取消",
                    object : ConfirmDialog.OnConfirmListener {
                        override fun onConfirm() {
                            // This action string opens the system location settings screen.
                            val intent = Intent("android.settings.LOCATION_SOURCE_SETTINGS")
                            startActivity(intent)
                        }
                    }).show()
        }
    }

    // 定位权限被拒绝
    @OnPermissionDenied("android.permission.ACCESS_COARSE_LOCATION", "android.permission.ACCESS_FINE_LOCATION")
    fun onLocationDenied() {}

    // 定位权限被永久拒绝时弹出提示框
    @OnNeverAskAgain("android.permission.ACCESS_COARSE_LOCATION", "android.permission.ACCESS_FINE_LOCATION")
    fun showNeverAskForLocation() {
        // Reuses the dialog built in initLocationDialog, since the system prompt will no longer
        // appear.
        dialog.show()
    }

    // 需要说明权限用途时直接继续申请
    @OnShowRationale("android.permission.ACCESS_COARSE_LOCATION", "android.permission.ACCESS_FINE_LOCATION")
    fun showRationaleForLocation(request: PermissionRequest) {
        // Continues the request at once without showing any rationale UI first.
        request.proceed()
    }

    // 处理权限结果回调
    @SuppressLint("NeedOnRequestPermissionsResult")
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Hands the grant results to the permission helper, which calls showLocation,
        // onLocationDenied or showNeverAskForLocation; without this call the location flow stops
        // after the system prompt.
        onRequestPermissionsResult(requestCode, grantResults)// 委托权限结果处理给辅助类
    }

    // 重写方法
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only a successful return from the FriendSelectActivity launch adds a card. The returned
        // data is not read, so every selected card shows as the same "Card" message.
        if (requestCode == selectRequestCode && resultCode == RESULT_OK) {
            val message = MessageChat("Card")
            message.contentType = MessageContentType.ContentType_Card
            message.direction = MessageDirection.Send
            addMessage(message)
        }
    }

    // 添加消息并刷新列表，滚动到最后一条
    private fun addMessage(message: MessageChat) {
        messageList.add(message)
        // Rebinds every row. The scroll target size - 1 is the index of the message just added;
        // after the four seeded messages, the first sent message is at index 4.
        messageAdapter?.notifyDataSetChanged()
        rv_friend_message_data?.smoothScrollToPosition(messageList.size - 1)
    }

    // 判断键盘是否打开
    private fun isKeyboardOpen(rootView: View): Boolean {
        val r = Rect()
        // 获取应用窗口内部可视区域大小
        rootView.getWindowVisibleDisplayFrame(r)
        // The keyboard counts as open when the view's bottom lies more than 100dp below the
        // visible frame's bottom. At density 3.0 the threshold is 300px, so a bottom of 2400
        // against a visible bottom of 1500 gives 900 and returns true.
        val displayMetrics = rootView.resources.displayMetrics
        // 底部被遮挡超过 100dp 视为键盘已打开
        return rootView.bottom - r.bottom > 100 * displayMetrics.density
    }

    // 方法：切换功能面板显示/隐藏
    private fun toggleFunctionPanel() {
        // Order matters in both branches. Resize mode is set before the keyboard is shown, so the
        // layout shrinks above it. Nothing mode is set before the panel appears and the keyboard
        // hides, so the window does not resize while the keyboard slides away.
        if (fl_friend_chat_fun.visibility == View.VISIBLE) {
            fl_friend_chat_fun.visibility = View.GONE
            setSoftInputMode(this, WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)
            showSoftInput()
        } else {
            // 显示功能面板并确保键盘是隐藏的
            setSoftInputMode(this, WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING)
            fl_friend_chat_fun.visibility = View.VISIBLE
            hideKeyboard()
        }
    }

    // 方法：隐藏功能面板
    private fun hideFunctionPanel() {
        if (fl_friend_chat_fun.visibility == View.VISIBLE) {
            fl_friend_chat_fun.visibility = View.GONE
            // Restores resize mode so the next keyboard shown pushes the input up; the whole step
            // is skipped when the panel is not visible.
            setSoftInputMode(this, WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)
        }
    }

    // 方法：隐藏键盘
    private fun hideKeyboard() {
        val imm = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        // Needs the input's window token; flags of 0 hide the keyboard however it was shown.
        imm.hideSoftInputFromWindow(et_chat_msg_input.windowToken, 0)
    }

    // 方法：显示键盘
    private fun showSoftInput() {
        val imm = getSystemService(INPUT_METHOD_SERVICE) as InputMethodManager
        // SHOW_FORCED asks for the keyboard to stay open until it is explicitly closed.
        imm.showSoftInput(et_chat_msg_input, InputMethodManager.SHOW_FORCED)
    }

    // 方法：设置软输入模式
    private fun setSoftInputMode(activity: Activity, mode: Int) {
        // Does nothing on a finishing activity. Otherwise it writes the window attributes only
        // when the mode actually changes; assigning them back is what applies the change.
        if (activity.isFinishing) return
        val window = activity.window
        val params = window.attributes
        if (params.softInputMode != mode) {
            params.softInputMode = mode
            activity.window.attributes = params
        }
    }

    // 重写标题状态栏
    override fun setCustomToolbar(toolBar: CustomBar?, actionBar: ActionBar?) {
        toolBar?.setTitleName("聊天")
    }

    // 重写创建方法
    override fun onCreate(savedInstanceState: Bundle?) {
        // setContentView must come first because the synthetic view references in the init methods
        // read the inflated layout. initData fills functionList before initAdapter hands it to
        // FriendFunAdapter.
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_friend_chat)
        // Balanced by unregister in onDestroy; EventBus holds a reference to the activity until
        // then.
        EventBus.getDefault().register(this)
        initData()
        initLocationDialog()
        initListener()
        initAdapter()
    }

    // 重写生命周期方法
    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }

    // 注解事件订阅，指定在主线程处理消息
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: MessageEvent) {
        // Called on the main thread for each posted MessageEvent, and its @Subscribe annotation
        // gives register a subscriber method. The literal is compared first, so a null message
        // yields false.
        if ("com.send_map" == event.message) {
        }
    }

    // 统一化设置点击事件
    override fun onClick(v: View?) {
        // The more and emoji buttons both toggle the same function panel.
        super.onClick(v)
        when (v?.id) {
            iv_friend_more.id -> toggleFunctionPanel()
            iv_friend_emoji.id -> toggleFunctionPanel()
        }
    }

}
