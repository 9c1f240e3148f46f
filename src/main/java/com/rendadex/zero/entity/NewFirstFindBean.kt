/*
 * Serializable record combining nested content and publisher objects with flat id, ad, image, link
 * and banner fields.
 */
package com.rendadex.zero.entity

import java.io.Serializable

class NewFirstFindBean :Serializable{

    var content: FirstContentVO?=null

    var publisher: FirstPublisherVO?=null

    var id:String?=null

    var isAd:Boolean=false

    var imageUrl:String?=null

    var stepLink:String?=null

    var bannerName:String?=null

    var adTip:Int=0


    /**
     * Prints all eight properties; nested content and publisher appear through their own toString.
     */
    override fun toString(): String {
        return "NewFirstFindBean(content=$content, publisher=$publisher, id=$id, isAd=$isAd, imageUrl=$imageUrl, stepLink=$stepLink, bannerName=$bannerName, adTip=$adTip)"
    }


}
