/*
 * Encodes whether a message was sent or received, as 0 or 1.
 */
package com.rendadex.zero.entity.chat

/**
 * 消息方向
 */
enum class MessageDirection(private val value: Int) {
    Send(0),  //发送
    Receive(1);  //接收

    companion object {
        /**
         * Decodes 0 or 1; any other integer throws IllegalArgumentException.
         */
        fun direction(direction: Int): MessageDirection {
            return when (direction) {
                0 -> Send
                1 -> Receive
                else -> throw IllegalArgumentException("direction $direction is invalid")
            }
        }
    }

    /**
     * Returns the private code, which direction() turns back into the same constant.
     */
    fun value(): Int {
        return value
    }
}
