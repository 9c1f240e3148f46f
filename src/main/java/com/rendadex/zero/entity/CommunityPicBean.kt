/*
 * Holds one supplementary image with its description; it is Serializable so CommunityDetailBean's
 * supplementPicList can be serialized with it.
 */
package com.rendadex.zero.entity

import java.io.Serializable

//活动广场补充图片实体类
class CommunityPicBean : Serializable {
    var imageUrl: String? = null    //图片地址
    var supplement: String? = null    //补充图片描述
}
