/*
 * Serializable short video data with cover, video URL, text and like state; praiseCount starts at
 * zero.
 */
package com.rendadex.zero.entity

import java.io.Serializable

class FirstVideoBean : Serializable {

    //短视频参数
    var title: String? = null
    var coverImageUrl: String? = null
    var videoUrl: String? = null
    var content :String? = null
    var identification:Boolean = false

    //是否点赞
    var praise:Boolean = false
    var praiseCount: Int = 0

}
