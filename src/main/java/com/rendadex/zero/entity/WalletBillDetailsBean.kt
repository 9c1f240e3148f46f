package com.rendadex.zero.entity

import java.io.Serializable

/**
 * @des 账单详情里详情是列表
 */
data class WalletBillDetailsBean(
    var merchantId: String?,
    var merchantName: String?,
    var orderNo: String?,
    var orderPaymentList: List<WalletBillDetailsItemBean>? = null,//list类型，详情用于显示
    var title: String?,
    var state: String?

) : Serializable
