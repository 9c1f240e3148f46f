/*
 * Numbers the kinds of chat message content from 1 to 8. The code is private in the constructor,
 * so value() exposes it and fromValue turns it back into a constant.
 */
package com.rendadex.zero.entity.chat

/**
 * 消息类型
 */
enum class MessageContentType(private val value: Int) {
    ContentType_Text(1),  	//文本
    ContentType_Voice(2),  	//语音
    ContentType_Image(3),  	//图片
    ContentType_Location(4),//地理位置
    ContentType_File(5),   	//文件
    ContentType_Video(6),  	//视频
    ContentType_Card(7),   	//卡片
    ContentType_Map(8);    //地图

    companion object {
        /**
         * Codes outside 1–8, such as 0 or 9, throw IllegalArgumentException and get no default.
         */
        fun fromValue(value: Int): MessageContentType {
            return when (value) {
                1 -> ContentType_Text
                2 -> ContentType_Voice
                3 -> ContentType_Image
                4 -> ContentType_Location
                5 -> ContentType_File
                6 -> ContentType_Video
                7 -> ContentType_Card
                8 -> ContentType_Map
                else -> throw IllegalArgumentException("content type $value is invalid")
            }
        }
    }

    /**
     * The code is not the ordinal: ContentType_Text has ordinal 0 but value 1.
     */
    fun value(): Int {
        return value
    }
}
