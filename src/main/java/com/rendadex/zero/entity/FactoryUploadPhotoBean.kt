/*
 * Carries an order number with the list of delivery photo URLs to upload.
 */
package com.rendadex.zero.entity

class FactoryUploadPhotoBean {

    //订单号
    var orderNo: String? = null

    //交车图片url #集合
    var carPhoto: ArrayList<String> = ArrayList()
}
