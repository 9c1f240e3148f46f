/*
 * Holds one wallet withdrawal history record. The amount getter parses the stored string, formats
 * it to two decimals and appends 元, so "100" reads as "100.00元"; a null amount stays null.
 * effectiveStartTime is reformatted by DateFormatter.formatTime on each read.
 */
package com.rendadex.zero.entity

import app.util.DateFormatter
import java.io.Serializable
import java.text.DecimalFormat

/**
 * 钱包提现历史记录
 */
data class WalletWithdrawHistory(
        var accountId: String?,
        var id: String?,
        // 备注
        var remark: String?,
        // 状态
        var status: String?,
        // 状态描述
        var statusText: String?
) : Serializable {

    // 提现金额
    var amount: String? = null
        get() = field?.let { formatPrice(it.toDouble()) + "元" }

    var effectiveStartTime: String? = null
        get() = field?.let { DateFormatter.formatTime(it) }

    private fun formatPrice(price: Double?): String {
        return if (price != null) {
            DecimalFormat("0.00").format(price.toDouble())
        } else {
            "0.00"
        }
    }
}
