package com.rendadex.zero.entity

class CashCanPlayListBean {
    var commissionMoney: Long = 0  //返点金额
    /**
     * Whole percentage points held in a Long, so fractional rates cannot be represented.
     */
    var commission: Long = 0  //返点比例单位百分点
    var modelName: String? = null //车型名称
    var modelId: String? = null //车型id
    var brandName: String? = null //品牌名称
    var brandId: String? = null //品牌id
    var seriesName: String? = null //车系名称
    var seriesId: String? = null //车系id
    var validStartDate: String? = null //生效开始时间
    var validEndDate: String? = null //生效结束时间
    var cszdj: Long = 0 //各个车系返点金额
    var name: String? = null //车系名称
}
