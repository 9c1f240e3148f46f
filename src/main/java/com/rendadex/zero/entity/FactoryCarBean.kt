package com.rendadex.zero.entity

import java.io.Serializable

//出厂前报告 -- 车辆信息
class FactoryCarBean : Serializable {
    var brand: String? = null   //品牌
    var brandId: Int? = null    //品牌id
    var carImage: String? = null   //车辆图片
    var carModel: String? = null    //车型
    var carModelId: Int? = null //车型id
    var carSeries: String? = null   //车系
    var carSeriesId: Int? = null   //车系id
    var carSourceTypeId: String? = null   //车辆来源
    var effectiveStartTime: String? = null  //生效时间
    var factoryAbbreviations: String? = null    //出厂车况简写
    var productId: String? = null   //订购产品id
    /**
     * Built on each read; a null part prints as "null", e.g. brand "A", series "B", model null
     * gives "A B null".
     */
    val tradingName get() = "$brand $carSeries $carModel"  //交易车型
}
