/*
 * Serializable image post data with like state; praise starts false and praiseCount at zero.
 */
package com.rendadex.zero.entity

import java.io.Serializable

class FirstImageBean : Serializable {

    //图片参数
    var coverImageUrl: String? = null
    var title: String? = null
    var content: String? = null
    var releasePlace: String? = null

    var identification = false

    //是否点赞
    var praise = false
    var praiseCount = 0
}
