package com.rendadex.zero.entity

import java.io.Serializable

/**
 * 厂商订单详情：厂商订单审核
 */
class FactoryOrderCarAudit : Serializable {
    /** 审核时间*/
    var auditTime: String? = null

    /** 审核结果*/
    var auditState: String? = null

    /** 发票地址*/
    var invoiceUrl: String? = null

    /** 审核意见*/
    var auditOpinion: String? = null

    /** 完成时间*/
    var completeTime: String? = null
}
