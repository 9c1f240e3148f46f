/*
 * Serializable bean for a user's id, nickname, avatar and status.
 */
package com.rendadex.zero.entity

import java.io.Serializable

class UserHeadBean : Serializable{

    var uid: String? = null
    var nickname: String? = null
    var avatar: String? = null
    /**
     * Starts at -1 until a status is set.
     */
    var status: Int = -1
}
