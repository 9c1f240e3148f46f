/*
 * Plugs three custom message kinds into the chat UI kit: personal cards, locations and group-chat
 * invites. Each kind is told apart by the custom element's extension string and carries its
 * content as JSON in the element's data. When a message arrives, createCommonInfoFromTimMessage
 * parses the JSON only to check that it is usable, then wraps the message in a CustomMessageInfo
 * with a per-kind type number. When a row is bound, bindCommonViewHolder parses the data again and
 * hands the result to the matching renderer. CustomMessageInfo links the two steps, since binding
 * acts only on infos of that class.
 */
package app.chat.conversation;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.google.gson.Gson;
import com.rendadex.zero.entity.ChatCardMessage;
import com.rendadex.zero.entity.ChatGroupMessage;
import com.rendadex.zero.entity.ChatMapMessage;
import com.tencent.imsdk.v2.V2TIMCustomElem;
import com.tencent.imsdk.v2.V2TIMMessage;
import com.tencent.qcloud.tim.uikit.TUIKit;
import com.tencent.qcloud.tim.uikit.base.IBaseAction;
import com.tencent.qcloud.tim.uikit.base.IBaseInfo;
import com.tencent.qcloud.tim.uikit.base.IBaseViewHolder;
import com.tencent.qcloud.tim.uikit.base.TUIChatControllerListener;
import com.tencent.qcloud.tim.uikit.modules.chat.layout.message.holder.ICustomMessageViewGroup;
import com.tencent.qcloud.tim.uikit.modules.chat.layout.message.holder.MessageBaseHolder;
import com.tencent.qcloud.tim.uikit.modules.chat.layout.message.holder.MessageCustomHolder;
import com.tencent.qcloud.tim.uikit.modules.message.MessageInfo;
import com.tencent.qcloud.tim.uikit.modules.message.MessageInfoUtil;

import java.util.List;

/*包含名片、地图和加群邀请的 自定义消息控制类
 * */
public class CustomMessageController implements TUIChatControllerListener {
    /**
     * Passed to every renderer, which uses it to start activities from clicks.
     */
    public Context context;

    public CustomMessageController(Context context) {
        this.context = context;
    }

    /**
     * Marker subclass with no members of its own; bindCommonViewHolder uses an instanceof check on
     * it to tell infos built here from the kit's other messages.
     */
    public static class CustomMessageInfo extends MessageInfo {

    }

    @Override
    public List<IBaseAction> onRegisterMoreActions() {
        return null;
    }

    @Override
    public IBaseViewHolder createCommonViewHolder(ViewGroup viewGroup, int viewType) {
        View view;
        // With no parent there is nothing to inflate against, so no holder is made.
        if (viewGroup == null) {
            return null;
        }
        view = LayoutInflater.from(TUIKit.getAppContext()).inflate(2131493628, viewGroup, false);
        // Every view type gets the same holder; the content is added later by the renderers during
        // binding.
        return new CustomMessageHolder(view);
    }

    @Override
    public IBaseInfo createCommonInfoFromTimMessage(V2TIMMessage message) {
        if (message.getElemType() == V2TIMMessage.V2TIM_ELEM_TYPE_CUSTOM) {
            V2TIMCustomElem customElem = message.getCustomElem();
            // The element, its data and its extension must all be present; if any is missing,
            // control falls through to the null at the end.
            if (customElem != null && customElem.getData() != null && customElem.getExtension() != null) {
                // The extension bytes name the kind, e.g. "LOCATION"; any other string matches no
                // case and the method returns null.
                switch (new String(customElem.getExtension())) {
                    case "CARD":
                        //卡片消息
                        ChatCardMessage cardMessage = null;
                        try {
                            cardMessage = new Gson().fromJson(new String(customElem.getData()), ChatCardMessage.class);
                        } catch (Exception e) {
                            //解析失败则保持cardMessage为null
                        }
                        // The parsed card is not kept. Parsing here only decides whether the
                        // message becomes a custom info, so malformed JSON gives null instead of a
                        // row.
                        if (cardMessage != null) {
                            MessageInfo info = new CustomMessageInfo();
                            info.setMsgType(100004);
                            MessageInfoUtil.setMessageInfoCommonAttributes(info, message);
                            return info;
                        }

                        // A parse failure leaves the switch and ends at the final null, the same
                        // as an unknown kind.
                        break;

                    case "LOCATION":
                        //地图消息
                        ChatMapMessage mapMessage = null;
                        try {
                            mapMessage = new Gson().fromJson(new String(customElem.getData()), ChatMapMessage.class);
                        } catch (Exception e) {
                            //解析失败则保持mapMessage为null
                        }
                        if (mapMessage != null) {
                            MessageInfo info = new CustomMessageInfo();
                            info.setMsgType(100003);
                            MessageInfoUtil.setMessageInfoCommonAttributes(info, message);
                            return info;
                        }
                        break;

                    case "GROUP_CHAT_INVITE":
                        //加群邀请消息
                        ChatGroupMessage groupMessage = null;
                        try {
                            groupMessage = new Gson().fromJson(new String(customElem.getData()), ChatGroupMessage.class);
                        } catch (Exception e) {
                            //解析失败则保持groupMessage为null
                        }
                        if (groupMessage != null) {
                            MessageInfo info = new CustomMessageInfo();
                            info.setMsgType(100005);
                            MessageInfoUtil.setMessageInfoCommonAttributes(info, message);
                            return info;
                        }
                        break;

                }
            }
        }
        // Null covers non-custom messages, missing parts, unknown extensions and unparsable data.
        return null;
    }

    @Override
    public boolean bindCommonViewHolder(IBaseViewHolder iBaseViewHolder, IBaseInfo iBaseInfo, int i) {
        // Only CustomMessageInfo rows in a custom-message view group are handled here; any other
        // pairing returns false.
        if (iBaseViewHolder instanceof ICustomMessageViewGroup && iBaseInfo instanceof CustomMessageInfo) {
            ICustomMessageViewGroup customHolder = (ICustomMessageViewGroup) iBaseViewHolder;
            MessageInfo msg = (MessageInfo) iBaseInfo;

            // The kind is read again from the extension because the info records only a type
            // number, and the data is parsed a second time for the renderer.
            if (msg.getTimMessage().getElemType() == V2TIMMessage.V2TIM_ELEM_TYPE_CUSTOM) {
                V2TIMCustomElem customElem = msg.getTimMessage().getCustomElem();
                // The cast to MessageBaseHolder supplies the long-click listener that each
                // renderer forwards.
                if (customHolder instanceof MessageBaseHolder) {
                    if (customElem.getExtension() != null) {
                        String extension = new String(customElem.getExtension());
                        String key = extension;

                        ChatCardMessage cardMessage = null;
                        ChatMapMessage mapMessage = null;
                        ChatGroupMessage groupMessage = null;

                        switch (key) {
                            case "CARD": {
                                try {
                                    cardMessage = new Gson().fromJson(new String(customElem.getData()), ChatCardMessage.class);
                                } catch (Exception e) {
                                    //解析失败则保持cardMessage为null
                                }
                                if (cardMessage != null) {
                                    // i is the row position, forwarded so a long press reports
                                    // which row it came from.
                                    CardMessageRenderer.renderCardMessage(context, customHolder, cardMessage, i, ((MessageBaseHolder) customHolder).getOnItemClickListener(), msg);
                                }
                                break;
                            }
                            case "LOCATION": {
                                try {
                                    mapMessage = new Gson().fromJson(new String(customElem.getData()), ChatMapMessage.class);
                                } catch (Exception e) {
                                    //解析失败则保持mapMessage为null
                                }
                                if (mapMessage != null) {
                                    MapMessageRenderer.renderMapMessage(context, customHolder, mapMessage, i, ((MessageBaseHolder) customHolder).getOnItemClickListener(), msg);
                                }
                                break;
                            }
                            case "GROUP_CHAT_INVITE": {
                                try {
                                    groupMessage = new Gson().fromJson(new String(customElem.getData()), ChatGroupMessage.class);
                                } catch (Exception e) {
                                    //解析失败则保持groupMessage为null
                                }
                                if (groupMessage != null) {
                                    GroupInviteHelper.renderGroupInviteMessage(context, customHolder, groupMessage, i, ((MessageBaseHolder) customHolder).getOnItemClickListener(), msg);
                                }
                                break;
                            }
                        }
                    }
                }
            }
            // True is returned once the holder and info qualify, even if the extension is missing
            // or the data fails to parse and nothing was added to the row.
            return true;
        }

        return false;
    }

    /**
     * Thin subclass of the kit's custom holder that adds nothing; createCommonViewHolder builds
     * one for every row.
     */
    public static class CustomMessageHolder extends MessageCustomHolder {

        public CustomMessageHolder(View itemView) {
            super(itemView);
        }
    }
}
