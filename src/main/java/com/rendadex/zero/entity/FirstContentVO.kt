/*
 * Serializable content item whose shared fields are the id, type, product id and effective time
 * window; type names the kind of item, and the nested beans, one per kind, all default to null.
 */
package com.rendadex.zero.entity

import java.io.Serializable

class FirstContentVO : Serializable {

    //公有参数
    var id: String? = null
    var type: String? = null //图片 图文 限时活动 直播 短视频 脑洞 店铺拼团
    var productId: String? = null
    var effectiveStartTime: String? = null
    var effectiveEndTime: String? = null

    //拼车权益
    var activity: FirstActivityBean? = null

    //图片参数
    var image: FirstImageBean? = null

    //图文参数
    var imageText: FirstTextBean? = null

    //直播参数
    var live: FirstLiveBean? = null

    //短视频参数
    var video: FirstVideoBean? = null

    //脑洞参数
    var innovation: FirstCanPlayBean? = null

    //车厂车参数
    var hostFactoryCarVO: FirstFactoryCarBean? = null

    //店铺拼团参数
    var storeGroupActivityVO: FirstGroupBean? = null


    /**
     * Prints every field; the nested beans appear in the default class-name-and-hash form, since
     * none of them override toString.
     */
    override fun toString(): String {
        return "FirstContentVO(id=$id, type=$type, productId=$productId, effectiveStartTime=$effectiveStartTime, effectiveEndTime=$effectiveEndTime, activity=$activity, image=$image, imageText=$imageText, live=$live, video=$video, innovation=$innovation, hostFactoryCarVO=$hostFactoryCarVO, storeGroupActivityVO=$storeGroupActivityVO)"
    }
}
