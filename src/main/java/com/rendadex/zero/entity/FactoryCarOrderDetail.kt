package com.rendadex.zero.entity

import java.io.Serializable

/**
 * 厂商订单详情实体
 */
class FactoryCarOrderDetail : Serializable {

    /** 订单号*/
    var orderNo: String? = null

    /** 订单状态：待支付  WAIT_FOR_PAYMENT  进行中  PAYMENT_FINISH  已完成  FINISH  取消  CLOSE*/
    var state: String? = null
    /**
     * Maps state to a display label. A null or unrecognised state yields a single space, never an
     * empty string or null.
     */
    val stateName: String
        get() {
            when (state) {
                "WAIT_FOR_PAYMENT" -> return "待支付"
                "PAYMENT_FINISH" -> return "进行中"
                "FINISH" -> return "已完成"
                "CLOSE" -> return "已取消"
            }
            return " "
        }

    /** 创建时间*/
    var effectiveStartTime: String? = null

    /** 时间显示（时间明细）*/
    var dateTime: String? = null

    /** 车型名*/
    var title: String? = null

    /** 标签*/
    var tags: String? = null

    /** 车型图片*/
    var productImage: String? = null

    /** 预付金*/
    var deposit: Double? = null

    /** 定金支付时间*/
    var paymentTime: String? = null

    /** 车源图片*/
    var carPhoto: String? = null

    /** 拍照时间*/
    var carPhotoTime: String? = null

    /** 定金支付编号*/
    var payOrderNo: String? = null

    /** 总金额*/
    var totalPrice: String? = null

}
