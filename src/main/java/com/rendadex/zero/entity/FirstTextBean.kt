/*
 * Serializable image-text post data with a like flag starting false and a like count starting at
 * zero.
 */
package com.rendadex.zero.entity

import java.io.Serializable

class FirstTextBean : Serializable {

    //图文参数
    var title: String? = null
    var content: String? = null
    var imageTextUrl: String? = null

    var identification:Boolean = false
    //是否点赞
    var praise:Boolean = false
    var praiseCount: Int = 0
}
