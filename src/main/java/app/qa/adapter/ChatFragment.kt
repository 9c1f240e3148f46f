/*
 * Runs a question-and-answer chat screen. A question can come from push-to-talk speech, the
 * keyboard send action or a guide event. Each one is added to qaList as an "IS_MY" entry and sent
 * to the card endpoint, and the reply bean is appended as the next entry. qaList is the one list
 * the adapter reads, so every change is followed by notifyDataSetChanged and usually a scroll to
 * the last row. The history request replaces the whole list, and some EventBus messages run it
 * again. The host must be an IxleLixActivity, because several paths cast to it.
 */
package app.qa.adapter

import android.os.Bundle
import android.text.TextUtils
import android.util.Log
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.FrameLayout
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import app.base.BaseFragment
import app.util.DeviceIdHelper
import app.util.KeyboardHeightWatcher
import app.util.SoftInputHelper

import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.ToastUtils
import com.iflytek.cloud.InitListener
import com.iflytek.cloud.RecognizerListener
import com.iflytek.cloud.RecognizerResult
import com.iflytek.cloud.SpeechError
import com.iflytek.cloud.SpeechRecognizer
import com.rendadex.zero.R
import com.rendadex.zero.business.ixlelix.IxleLixActivity
import com.rendadex.zero.entity.MessageEvent
import com.rendadex.zero.entity.IxlelixQABean
import com.rendadex.zero.net.BaseResponse
import com.rendadex.zero.net.ErrorBackUtil
import com.rendadex.zero.net.JsonCallback
import com.rendadex.zero.net.OkGoUtil
import com.scwang.smart.refresh.layout.SmartRefreshLayout

import com.lzy.okgo.model.Response

import org.greenrobot.eventbus.EventBus

import kotlinx.android.synthetic.main.fragment_ixlelix_qa_chat.*

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class ChatFragment : BaseFragment(), View.OnTouchListener,TextView.OnEditorActionListener{

    /**
     * Set in initRecyclerView; callers use ?. so a notify before that point does nothing.
     */
    private var adapter: IxlelixQaAdapter? = null
    private var refreshLayout: SmartRefreshLayout? = null
    /**
     * Passed by reference to IxlelixQaAdapter, so any add or clear here needs a notify call before
     * the rows change.
     */
    private val qaList = ArrayList<IxlelixQABean>()
    private lateinit var speechRecognizer: SpeechRecognizer
    /**
     * Collects recognizer results across several onResult calls for one utterance and is emptied
     * after the final one is sent.
     */
    private val resultBuffer = StringBuffer()


    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_ixlelix_qa_chat, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val rootLayout = activity?.findViewById<FrameLayout>(R.id.root_layout)
        // Pairs with the unregister in onDestroy.
        EventBus.getDefault().register(this)
        initRefresh(view)
        // Must run before initListeners attaches the touch listener, since onTouch uses the
        // lateinit speechRecognizer and would throw if it were still unset.
        initSpeechRecognizer()
        // The adapter is created before the history request starts, so its response has an adapter
        // to notify.
        initRecyclerView()
        initListeners()
        fetchUserInfo()
        loadHistory()
        // rootLayout is looked up in the host activity's views, not in this fragment's layout.
        SoftInputHelper().attach(rootLayout, activity)
    }

    /**
     * Reads the user record as a plain string and passes it to mSp.setHead; on failure nothing is
     * stored.
     */
    private fun fetchUserInfo(){
        val url = "https://service.example/api/client/v1/home/user"
        OkGoUtil.get(url).execute(object : JsonCallback<BaseResponse<String>>(){
            override fun onError(response: Response<BaseResponse<String>>) {
                ErrorBackUtil.onErrorMsg(response)
            }

            override fun onSuccess(response: Response<BaseResponse<String>>) {
                mSp.setHead(response.body().data)
            }

        })
    }

    private fun loadHistory(){
        val url = "https://service.example/api/client/v1/home/dialog/history"
        // Empty startTime and endTime values are sent as the range parameters.
        OkGoUtil.get(url).params("startTime", "").params("endTime", "").execute(object : JsonCallback<BaseResponse<List<IxlelixQABean>>>() {
            override fun onError(response: Response<BaseResponse<List<IxlelixQABean>>>) {
                ErrorBackUtil.onErrorMsg(response)
            }

            override fun onSuccess(response: Response<BaseResponse<List<IxlelixQABean>>>) {
                val data = response.body().data

                // A null data field keeps the current list; otherwise the list is replaced,
                // dropping any locally added entries, and the view jumps without animation to the
                // last row.
                data?.let {
                    qaList.clear()
                    qaList.addAll(it)
                    adapter?.notifyDataSetChanged()
                    // view?. covers a response that arrives after the fragment's view is gone.
                    view?.findViewById<RecyclerView>(R.id.mRecyclerView)?.scrollToPosition(qaList.size - 1)
                }
            }

        })
    }

    private val initListener = InitListener { code ->
        LogUtils.e("========科大讯飞=====code: $code")
        // Only a non-zero code is treated as failure, and it is only logged.
        if (code != 0) {
            LogUtils.e("初始化失败，错误码：$code,请点击网址https://www.xfyun.cn/document/error-code查询解决方案")
        }
    }

    private fun initListeners() {
        bindClickEffect(editIv)
        soundIv.setOnTouchListener(this)
        contentEt.setOnEditorActionListener(this)

        // Swaps the text-entry bar and the bottom bar as the keyboard opens and closes, and forces
        // focus onto contentEt on open so typing lands there.
        KeyboardHeightWatcher.attach(activity, object :KeyboardHeightWatcher.KeyboardListener {
            override fun onKeyboardOpened() {
                Log.e("=======", "键盘弹出")
                editLayout.visibility = View.VISIBLE
                contentEt.isFocusable = true
                contentEt.isFocusableInTouchMode = true
                contentEt.requestFocus()
                bottomLayout.visibility = View.GONE
            }
            override fun onKeyboardClosed() {
                Log.e("=======", "键盘收起")
                editLayout.visibility = View.GONE
                bottomLayout.visibility = View.VISIBLE
            }
        })
    }

    private val recognizerListener = object : RecognizerListener{
        override fun onVolumeChanged(volume: Int, data: ByteArray?) {

        }

        override fun onBeginOfSpeech() {
            LogUtils.e("开始说话")
        }

        override fun onEndOfSpeech() {
            LogUtils.e("结束说话")
        }

        override fun onResult(results: RecognizerResult?, isLast: Boolean) {
            LogUtils.e("====语音转换结果====${results?.resultString}==isLast==$isLast")
            // Partial results are only appended; the joined text becomes a question only on the
            // call where isLast is true.
            resultBuffer.append(results?.resultString)
            if (isLast){
                (activity as IxleLixActivity).hideSideLayout()
                val ixlelixQABean = IxlelixQABean().apply {
                    type = "IS_MY"
                    myMsg = resultBuffer.toString()
                }
                qaList.add(ixlelixQABean)
                adapter?.notifyDataSetChanged()
                view?.findViewById<RecyclerView>(R.id.mRecyclerView)?.smoothScrollToPosition(qaList.size - 1)

                //发送问题
                requestCard(resultBuffer.toString())

                // Cleared only after toString has produced the String passed to requestCard, so
                // the sent question stays whole and the next utterance starts empty.
                resultBuffer.setLength(0)
            }
        }

        override fun onError(error: SpeechError?) {
        }

        override fun onEvent(eventType: Int, arg1: Int, arg2: Int, obj: Bundle?) {

        }
    }

    private fun initRecyclerView() {
        adapter = IxlelixQaAdapter(mContext, qaList)
        // Rows are stacked top to bottom in list order, so the newest entry is last and the scroll
        // calls target qaList.size - 1.
        mRecyclerView.layoutManager = LinearLayoutManager(mContext, RecyclerView.VERTICAL, false)
        mRecyclerView.adapter = adapter

    }

    private fun initRefresh(view: View?) {
        refreshLayout = view?.findViewById(R.id.mRefreshLayout)
        // Pull-to-refresh and load-more are both off, so new rows come only from the calls in this
        // class.
        refreshLayout?.setEnableLoadMore(false)
        refreshLayout?.setEnableRefresh(false)
    }

    /**
     * Sends the question with the device id and the lat and lng strings saved in mSp. The reply
     * bean is appended when it arrives, after the caller has already added the question.
     */
    private fun requestCard(question:String) {
        OkGoUtil.get("https://service.example/api/client/v3/home/dialog/card")
            .params("deviceSn", DeviceIdHelper.getDeviceId())
            .params("question", question)
            .params("lat", mSp.getString("lat"))
            .params("lng", mSp.getString("lng"))
            .execute(object :JsonCallback<BaseResponse<IxlelixQABean>>(){
                override fun onError(response: Response<BaseResponse<IxlelixQABean>>) {
                    ErrorBackUtil.onErrorMsg(response)
                }

                override fun onSuccess(response: Response<BaseResponse<IxlelixQABean>>) {
                    val body = response.body().data
                    qaList.add(body)
                    adapter?.notifyDataSetChanged()
                    view?.findViewById<RecyclerView>(R.id.mRecyclerView)?.smoothScrollToPosition(qaList.size - 1)
                }
            })
    }

    private fun initSpeechRecognizer() {
        // initListener receives the startup code; the parameters set below apply to every later
        // startListening call.
        speechRecognizer = SpeechRecognizer.createRecognizer(mContext, initListener)

        //设置听写参数
        speechRecognizer.setParameter("cloud_grammar", null)
        speechRecognizer.setParameter("subject", null)
        // 设置返回结果格式
        speechRecognizer.setParameter("result_type", "plain")
        // 设置听写引擎
        speechRecognizer.setParameter("engine_type", "cloud")
        //设置语言
        speechRecognizer.setParameter("language", "zh_cn")
        //设置语言区域
        speechRecognizer.setParameter("accent", "mandarin")

        speechRecognizer.setParameter("vad_bos", "3000")
        speechRecognizer.setParameter("vad_eos", "2000")
        speechRecognizer.setParameter("asr_ptt", "0")
        speechRecognizer.setParameter("nunum", "1")
    }

    /**
     * A press starts listening and shows the host popup; a release stops listening, after which
     * the final text arrives through recognizerListener.onResult. Returning true consumes every
     * event, which keeps the later ACTION_UP coming to this listener.
     */
    override fun onTouch(v: View?, event: MotionEvent?): Boolean {
        when (event?.action) {
            //按下
            MotionEvent.ACTION_DOWN -> {
                (activity as IxleLixActivity).showPopup()
                speechRecognizer.startListening(recognizerListener)
            }
            //抬起
            MotionEvent.ACTION_UP -> {
                (activity as IxleLixActivity).dismissPopup()
                speechRecognizer.stopListening()
            }
        }
        return true
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.editIv -> {
                toggleKeyboard()
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }

    //键盘点击发送按钮
    override fun onEditorAction(v: TextView?, actionId: Int, event: KeyEvent?): Boolean {
        // Only the send action is consumed; other actions return false and keep the editor's
        // default handling.
        if (actionId == EditorInfo.IME_ACTION_SEND) {
            val content = contentEt.text.toString().trim()
            // Blank or whitespace-only input shows a toast, leaves the text in place and still
            // consumes the action.
            if (TextUtils.isEmpty(content)) {
                ToastUtils.showLong("请输入您的问题")
                return true
            } else {
                toggleKeyboard()
                (activity as IxleLixActivity).hideSideLayout()
                val ixlelixQABean = IxlelixQABean().apply {
                    type = "IS_MY"
                    myMsg = content
                }
                qaList.add(ixlelixQABean)
                adapter?.notifyDataSetChanged()
                view?.findViewById<RecyclerView>(R.id.mRecyclerView)?.smoothScrollToPosition(qaList.size - 1)
                // Cleared after the trimmed text was copied into content, which is what gets sent.
                contentEt.setText("")

                //发送问题
                requestCard(content)
            }
            return true
        }
        return false
    }

    /**
     * Runs on the main thread, so list and adapter changes happen on the thread that owns the
     * views.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(messageEvent: MessageEvent) {
        when (messageEvent.message) {
            "com.pay_success" -> {
            }
            "com.pay_factory_order_state", "com.rendadex.zero.send_upload_success" -> {
                // Both messages reload the full history, which replaces the current list.
                loadHistory()
            }
            "com.ixlelix_first_guide" -> {
                (activity as IxleLixActivity).hideSideLayout()
                val ixlelixQABean = IxlelixQABean().apply {
                    type = "IS_MY"
                    myMsg = messageEvent.msg
                }
                qaList.add(ixlelixQABean)
                adapter?.notifyDataSetChanged()
                // Guide questions are added and sent like typed ones, but without the scroll to
                // the last row.
                requestCard(messageEvent.msg)
            }
        }
    }
}
