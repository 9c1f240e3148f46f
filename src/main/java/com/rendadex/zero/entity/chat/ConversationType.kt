/*
 * Gives the two conversation kinds integer codes: 0 for single and 1 for group.
 */
package com.rendadex.zero.entity.chat

enum class ConversationType(val value: Int) {
    Single(0),
    Group(1);

    companion object{
        /**
         * Turns a code back into its constant; any other code throws IllegalArgumentException.
         */
        fun type(type: Int): ConversationType {
            return when (type) {
                0 -> Single
                1 -> Group
                else ->throw IllegalArgumentException("type $type is invalid")
            }
        }
    }
}
