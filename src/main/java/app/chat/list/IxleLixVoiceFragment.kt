/*
 * Runs a question-and-answer chat screen where the user either holds a button to speak or types a
 * question, and each question and its server answer are appended to one list. Speech goes from
 * onTouch to the recognizer, whose fragments gather in resultBuffer until the last one arrives.
 * Typed text comes in through onEditorAction. Both paths add an "IS_MY" bean to messages, refresh
 * the adapter, scroll to the end and call requestAnswer, whose reply bean is appended to the same
 * list. onViewCreated must create the recognizer and adapter before the touch and editor listeners
 * it attaches can fire.
 */
package app.chat.list

import android.os.Bundle
import android.text.TextUtils
import android.util.Log
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.view.WindowManager
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.base.BaseFragment
import app.qa.adapter.IxlelixQaAdapter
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
import com.rendadex.zero.entity.IxlelixQABean
import com.rendadex.zero.net.BaseResponse
import com.rendadex.zero.net.ErrorBackUtil
import com.rendadex.zero.net.JsonCallback
import com.rendadex.zero.net.OkGoUtil
import com.lzy.okgo.model.Response


class IxleLixVoiceFragment : BaseFragment(), View.OnTouchListener, TextView.OnEditorActionListener {

    /**
     * Assigned in initSpeechRecognizer, which onViewCreated calls before attaching the touch
     * listener, so onTouch never sees it unset.
     */
    private lateinit var recognizer: SpeechRecognizer
    private var adapter: IxlelixQaAdapter? = null
    /**
     * Holds both user questions and server answers in display order; it is handed to the adapter,
     * and every add here is followed by notifyDataSetChanged.
     */
    private val messages: ArrayList<IxlelixQABean> = arrayListOf()
    /**
     * Collects recognizer text across onResult calls for one utterance and is emptied after the
     * final fragment is handled.
     */
    private val resultBuffer = StringBuffer()
    private val initListener: InitListener = SpeechInitListener

    /**
     * Stores the returned data string through mSp.setHead as it is, null included; failures are
     * passed to ErrorBackUtil.
     */
    private fun fetchUserInfo() {
        OkGoUtil.get("https://api.example/api/qjapp/v1/home/user")
            .execute(object : JsonCallback<BaseResponse<String>>() {
                override fun onSuccess(response: Response<BaseResponse<String>>) {
                    val body: String? = response.body().data
                    mSp.setHead(body)
                }

                override fun onError(response: Response<BaseResponse<String>>) {
                    ErrorBackUtil.onErrorMsg(response)
                }
            })
    }

    /**
     * Uses a vertical, non-reversed layout, so the newest entry sits at index messages.size - 1,
     * which the scroll calls target.
     */
    private fun setupRecyclerView() {
        adapter = IxlelixQaAdapter(mContext, messages)
        requireView().findViewById<RecyclerView>(R.id.mRecyclerView)
            .layoutManager = LinearLayoutManager(mContext, RecyclerView.VERTICAL, false)
        requireView().findViewById<RecyclerView>(R.id.mRecyclerView)
            .adapter = adapter
    }

    /**
     * Sends the question along with the device id and the lat and lng values read from mSp; the
     * answer bean is appended after whatever the list already holds.
     */
    private fun requestAnswer(question: String) {
        val request = OkGoUtil.get(
            "https://api.example/api/qjapp/v3/home/dialog/loveCar"
        )
            .params("deviceSn", DeviceIdHelper.getDeviceId())
            .params("question", question)
            .params("lat", mSp.getString("lat"))
            .params("lng", mSp.getString("lng"))
        request.execute(object : JsonCallback<BaseResponse<IxlelixQABean>>() {
            override fun onSuccess(response: Response<BaseResponse<IxlelixQABean>>) {
                val body = response.body().data
                messages.add(body)
                adapter?.notifyDataSetChanged()
                // Uses the nullable view because the reply may arrive after the view is gone; with
                // a single message the scroll target is 0.
                this@IxleLixVoiceFragment.view?.findViewById<RecyclerView>(R.id.mRecyclerView)
                    ?.smoothScrollToPosition(messages.size - 1)
            }

            override fun onError(response: Response<BaseResponse<IxlelixQABean>>) {
                ErrorBackUtil.onErrorMsg(response)
            }
        })
    }

    object SpeechInitListener : InitListener {
        /**
         * An init code of 0 means success; any other value is only logged.
         */
        override fun onInit(code: Int) {
            LogUtils.e("========科大讯飞=====code: $code")
            if (code != 0) {
                LogUtils.e("初始化失败，错误码：$code,请点击网址https://www.xfyun.cn/document/error-code查询解决方案")
            }
        }

    }

    /**
     * Sets every parameter once before the first startListening. The plain result type lets
     * resultString be appended as text straight into resultBuffer.
     */
    private fun initSpeechRecognizer() {
        recognizer = SpeechRecognizer.createRecognizer(mContext, initListener)
        recognizer.setParameter("cloud_grammar", null)
        recognizer.setParameter("subject", null)
        recognizer.setParameter("result_type", "plain")

        // 设置引擎
        recognizer.setParameter("engine_type", "cloud")
        recognizer.setParameter("language", "zh_cn")
        recognizer.setParameter("accent", "mandarin")
        recognizer.setParameter("vad_bos", "3000")
        recognizer.setParameter("vad_eos", "2000")
        recognizer.setParameter("asr_ptt", "0")
        recognizer.setParameter("nunum", "1")
    }

    private val recognizerListener = object : RecognizerListener {
        override fun onVolumeChanged(volume: Int, data: ByteArray?) {
        }

        override fun onBeginOfSpeech() {
            LogUtils.e("开始说话")
        }

        override fun onEndOfSpeech() {
            LogUtils.e("结束说话")
        }

        // Fragments are joined with no separator. For example, "ab" followed by a last "c" gives
        // the message "abc". A null result appends the text null through StringBuffer.
        override fun onResult(result: RecognizerResult?, isLast: Boolean) {
            LogUtils.e("====语音转换结果====${result?.resultString}==isLast==$isLast")
            resultBuffer.append(result?.resultString)

            if (isLast) {
                (activity as IxleLixActivity).hideSideLayout()
                val bean = IxlelixQABean()
                bean.type = "IS_MY"
                bean.myMsg = resultBuffer.toString()
                messages.add(bean)
                adapter?.notifyDataSetChanged()
                this@IxleLixVoiceFragment.view?.findViewById<RecyclerView>(R.id.mRecyclerView)
                    ?.smoothScrollToPosition(messages.size - 1)
                // The buffer text is read before setLength(0) clears it, so the question is sent
                // in full and the next utterance starts empty.
                requestAnswer(resultBuffer.toString())
                resultBuffer.setLength(0)
            }
        }

        override fun onEvent(eventType: Int, arg1: Int, arg2: Int, extras: Bundle?) {
        }

        override fun onError(error: SpeechError?) {
        }


    }


    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflates without attaching, leaving the container to add the view.
        return inflater.inflate(R.layout.fragment_voice, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Asks for the soft keyboard to stay shown while this window is active.
        activity?.window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE)
        requireView().findViewById<EditText>(R.id.contentEt).viewTreeObserver
            .addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
                override fun onGlobalLayout() {
                    // Runs on every layout pass, so the edit bar is re-adjusted each time the
                    // keyboard changes the window size.
                    SoftInputHelper().adjustForKeyboard(
                        activity,
                        requireView().findViewById<LinearLayout>(R.id.editLayout),
                        0
                    )
                }

            })
        // The recognizer and adapter are set up here, before the listeners below can deliver
        // speech or text into them.
        initSpeechRecognizer()
        setupRecyclerView()
        bindClickEffect(requireView().findViewById<ImageView>(R.id.editIv))
        requireView().findViewById<ImageView>(R.id.soundIv).setOnTouchListener(this)
        requireView().findViewById<EditText>(R.id.contentEt).setOnEditorActionListener(this)

        // Swaps the text input bar and the bottom voice bar as the keyboard closes and opens.
        KeyboardHeightWatcher.attach(activity, object : KeyboardHeightWatcher.KeyboardListener {
            override fun onKeyboardClosed() {
                Log.e("=======", "键盘收起")
                requireView().findViewById<LinearLayout>(R.id.editLayout).visibility = View.GONE
                requireView().findViewById<RelativeLayout>(R.id.bottomLayout).visibility = View.VISIBLE
            }

            override fun onKeyboardOpened() {
                Log.e("=======", "键盘弹出")
                requireView().findViewById<LinearLayout>(R.id.editLayout).visibility = View.VISIBLE
                // Makes the field focusable again before requesting focus, so typing goes straight
                // into it when the keyboard appears.
                requireView().findViewById<EditText>(R.id.contentEt).isFocusable = true
                requireView().findViewById<EditText>(R.id.contentEt).isFocusableInTouchMode = true
                requireView().findViewById<EditText>(R.id.contentEt).requestFocus()
                requireView().findViewById<RelativeLayout>(R.id.bottomLayout).visibility = View.GONE
            }

        })

        fetchUserInfo()
    }

    /**
     * Only editIv is handled; clicks with any other id, or a null view, do nothing.
     */
    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.editIv -> {
                toggleKeyboard()
            }
        }

    }

    /**
     * Only the send action is consumed. Input is trimmed first, so "  hi " is sent as "hi". Blank
     * input shows a toast and still returns true, which consumes the key without adding a message.
     */
    override fun onEditorAction(v: TextView?, actionId: Int, event: KeyEvent?): Boolean {
        if (actionId == EditorInfo.IME_ACTION_SEND) {
            val inputContent = requireView().findViewById<EditText>(R.id.contentEt).text.toString()
                .trim()
            if (TextUtils.isEmpty(inputContent)) {
                ToastUtils.showLong("请输入您的问题")
                return true
            }
            toggleKeyboard()
            (activity as IxleLixActivity).hideSideLayout()
            val bean = IxlelixQABean()
            bean.type = "IS_MY"
            bean.myMsg = inputContent
            messages.add(bean)
            adapter?.notifyDataSetChanged()
            view?.findViewById<RecyclerView>(R.id.mRecyclerView)
                ?.smoothScrollToPosition(messages.size - 1)
            // The field is cleared only after its text has been captured in inputContent.
            requireView().findViewById<EditText>(R.id.contentEt).setText("")
            requestAnswer(inputContent)
            return true
        } else {
            return false
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * Pressing starts recognition and lifting the finger stops it. Other actions, such as move, do
     * nothing. Returning true for every event keeps the gesture coming to this view, so the
     * ACTION_UP arrives here.
     */
    override fun onTouch(v: View?, event: MotionEvent?): Boolean {
        // 按住开始识别，松开停止识别
        when (event?.action) {
            MotionEvent.ACTION_DOWN -> {

                (activity as IxleLixActivity).showPopup()
                // Results for this session arrive through recognizerListener, which builds the
                // message when the final fragment comes in.
                recognizer.startListening(recognizerListener)
            }
            MotionEvent.ACTION_UP -> {
                (activity as IxleLixActivity).dismissPopup()
                recognizer.stopListening()
            }
        }
        return true
    }


}
