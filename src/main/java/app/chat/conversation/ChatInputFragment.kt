/*
 * Shows extra chat input options as a four-column grid inside the chat input area. Create it
 * through newInstance so that chatInfo is set before the view exists. onViewCreated builds the
 * option list from chatInfo's conversation type, then hands that same list to ChatInputAdapter,
 * whose taps are posted as indexes into it. The first four options are always present, and a fifth
 * is added only for one-to-one chats.
 */
package app.chat.conversation

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.GridLayoutManager
import com.rendadex.zero.R
import com.rendadex.zero.entity.ChatInputBean
import com.tencent.imsdk.v2.V2TIMConversation
import com.tencent.qcloud.tim.uikit.modules.chat.base.BaseInputFragment
import com.tencent.qcloud.tim.uikit.modules.chat.base.ChatInfo
import kotlinx.android.synthetic.main.fragment_chat_input.*

class ChatInputFragment : BaseInputFragment() {

    companion object {
        /**
         * chatInfo is stored directly on the field, not in the arguments Bundle. When it is null,
         * the type check in initInputItems fails and only four options are built.
         */
        fun newInstance(chatInfo: ChatInfo) : ChatInputFragment {
            val chatInputFragment = ChatInputFragment()
            chatInputFragment.chatInfo = chatInfo
            return chatInputFragment
        }
    }
    // The order of this list is the index that a tap posts. Album is 0, photo 1, location 2, card
    // 3, and the group invitation, when present, is 4.
    private val inputs = ArrayList<ChatInputBean>()
    private var adapter: ChatInputAdapter? = null
    private var chatInfo: ChatInfo? = null

    private fun initInputItems() {
        // The list is cleared first so that a second onViewCreated, for example after the view is
        // recreated from the back stack, does not add the options twice.
        inputs.clear()
        inputs.add(ChatInputBean(R.drawable.ic_chat_input_album, "相册"))
        inputs.add(ChatInputBean(R.drawable.ic_chat_input_photo, "拍照"))
        inputs.add(ChatInputBean(R.drawable.ic_chat_input_location, "位置"))
        inputs.add(ChatInputBean(R.drawable.ic_chat_input_card, "名片"))
        // Group invitation is only offered in one-to-one chats
        if (chatInfo?.type == V2TIMConversation.V2TIM_C2C) {
            inputs.add(ChatInputBean(R.drawable.ic_chat_input_group, "群邀请"))
        }
    }

    private fun setupRecyclerView() {
        // Without an attached activity, adapter stays null and the grid shows nothing.
        adapter = activity?.let { ChatInputAdapter(it, inputs) }
        // Four columns, so in a one-to-one chat the fifth option wraps onto a second row.
        mRecyclerView.layoutManager = GridLayoutManager(activity, 4)
        mRecyclerView.adapter = adapter
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_chat_input, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initInputItems()
        setupRecyclerView()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

}
