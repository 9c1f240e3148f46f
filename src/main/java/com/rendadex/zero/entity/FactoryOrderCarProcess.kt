package com.rendadex.zero.entity

import java.io.Serializable
import java.util.ArrayList

/**
 * 厂商订单详情：厂商订单进度
 */
class FactoryOrderCarProcess : Serializable {
    /** 流程名*/
    var processName: String? = null

    /** 创建流程的时间*/
    var effectiveStartTime: String? = null

    /** 订单照片*/
    var processImage: String? = null

    /** 订单状态*/
    var processPhase: String? = null

    /** 订单进度子类*/
    var orderCarProcess: List<FactoryOrderCarProcess>? = ArrayList()

    /** 是否展开*/
    var isOpen = false
}
