/*
 * Carries one chat message, with its text content in the constructor and all other fields set
 * afterward. Only content is in the constructor, so data-class equality, copy and toString use
 * content alone.
 */
package com.rendadex.zero.entity.chat

import com.rendadex.zero.entity.UserInfoBean
import java.io.Serializable

/**
 * 消息体
 */
data class MessageChat(
        var content: String?
) : Serializable {
    var userInfo: UserInfoBean? = null    //用户信息


    var direction: MessageDirection? = null    //消息方向
    var contentType: MessageContentType? = null    //消息类型
    var conversationType: ConversationType? = null    //会话类型
    var voice: String? = null    //语音
    var photoUrl: String? = null    //图片
    var time: String? = null    //时间
}
