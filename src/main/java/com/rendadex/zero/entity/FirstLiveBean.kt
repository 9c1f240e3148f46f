/*
 * Serializable live-stream data holding only a title and image URL.
 */
package com.rendadex.zero.entity

import java.io.Serializable

class FirstLiveBean : Serializable {

    //直播参数
    var title: String? = null
    var liveImg:String? = null

}
