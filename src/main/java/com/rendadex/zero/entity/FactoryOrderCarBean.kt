package com.rendadex.zero.entity

import java.io.Serializable
import java.util.ArrayList

/**
 * 厂商订单详情
 */
class FactoryOrderCarBean : Serializable {


    /** 车源信息*/
    var carOrderDetailVO: FactoryCarOrderDetail? = null

    /** 车源配置信息*/
    var orderCarConfigurationVOList: List<CarConfiguration>? = ArrayList()

    /** 车源照片*/
    var carPhoto: List<String>? = ArrayList()

    /** 车源照片拍摄时间*/
    var carPhotoTime: String? = null

    /** 开票省*/
    var province: String? = null

    /** 开票市*/
    var city: String? = null

    /** 开票省id*/
    var provinceId: String? = null

    /** 开票市id*/
    var cityId: String? = null

    /** 订单进度*/
    var orderCarProcessVOS: List<FactoryOrderCarProcess>? = ArrayList()

    /** 厂商订单审核*/
    var orderCarAuditVO: FactoryOrderCarAudit? = null

    /** 展开状态*/
    var process: Boolean? = false
}
