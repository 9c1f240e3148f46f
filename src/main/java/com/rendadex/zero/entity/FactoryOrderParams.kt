package com.rendadex.zero.entity

import java.io.Serializable
import java.util.ArrayList

/**
 * 厂商订单创建参数实体
 */
class FactoryOrderParams : Serializable {
    /** 基础车源id*/
    var productId: String? = null

    /** 渠道车源id*/
    var snapshotId: String? = null

    /** 数量*/
    var num: Int? = null

    /** 省id*/
    var provinceId: String? = null

    /** 省*/
    var province: String? = null

    /** 市id*/
    var cityId: String? = null

    /** 市*/
    var city: String? = null

    /** 车源外观颜色*/
    var carOuterColor: String? = null

    /** 车源内饰颜色*/
    var carInnerColor: String? = null

    /** 附加配置*/
    var configurationList: MutableList<CarConfiguration> = ArrayList()

    /** 来源类型 kanche*/
    var sourceType: String = "kanche"

    /** 渠道来源类型*/
    var subSourceType: String? = null
}
