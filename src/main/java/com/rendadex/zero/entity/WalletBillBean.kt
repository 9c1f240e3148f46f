/*
 * Holds one wallet bill entry as a serializable record, with getters that reformat the start time
 * through DateFormatter and render the receivable amount as the sign prefix plus a two-decimal
 * value.
 */
package com.rendadex.zero.entity

import app.util.DateFormatter
import java.io.Serializable
import java.text.DecimalFormat

/**
 * @des 钱包账单明细
 */
data class WalletBillBean(

    var accountId: String?,//账户id
    var billOrderVO: WalletBillDetailsBean?,//账单订单对象
    var discountAmount: String?,//优惠金额
    var effectiveEndTime: String?,//账单周期-结束时间
    var settlementTime: String?,//结算时间
    var id: String?,
    var outOrderNo: String?,
    var status: String?,
    var statusText: String?,
    var subsidiaryCode: String?,
    var subsidiaryName: String?,
    var tenantId: String?,
    var uid: String?,
    var symbol: String? = "" // + -符号

) : Serializable{

    // 读取时经 DateFormatter 转换格式
    var effectiveStartTime: String? = null
        get() {
            // A null stored time is returned as null and never reaches the formatter.
            if (field != null) {
                return DateFormatter.formatTime(field)
            } else {
                return null
            }
        }

    /** 小数点位数0.00  */
    var receivableAmount: String? = "0.00"
        get() = field?.let {
            symbol + formatPrice(it.toDouble())
        }

    private fun formatPrice(price: Double?): String {
        if (price != null) {
            // The pattern always shows two decimals and at least one integer digit, so 3 becomes
            // "3.00".
            val df = DecimalFormat("0.00")
            return df.format(price)
        }
        return "0.00"
    }

}
