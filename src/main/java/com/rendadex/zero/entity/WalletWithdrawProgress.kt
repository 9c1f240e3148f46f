/*
 * Holds one withdrawal progress entry. Amount is returned as given, and only effectiveStartTime is
 * formatted, via DateFormatter.formatTime, when read.
 */
package com.rendadex.zero.entity

import app.util.DateFormatter
import java.io.Serializable

// 提现进度
data class WalletWithdrawProgress(
    // 提现账户id
    var accountId: String?,
    // 提现金额
    var amount: String?,
    var id: String?,
    // 备注
    var remark: String?,
    var status: String?,
    var statusText: String?
) : Serializable {

    var effectiveStartTime: String? = null
        get() = field?.let { DateFormatter.formatTime(it) }
}
