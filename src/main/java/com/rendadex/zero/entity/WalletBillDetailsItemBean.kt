/*
 * Holds one wallet bill line item and formats two fields when they are read. The amount getter
 * parses the stored string and formats it through formatPrice. The paymentTime getter passes a
 * non-null value through DateFormatter.formatTime.
 */
package com.rendadex.zero.entity

import app.util.DateFormatter
import java.io.Serializable
import java.text.DecimalFormat

data class WalletBillDetailsItemBean(
    // 项目id
    var flowItemPayId: String?,
    var id: String?,
    var orderId: String?,
    var paymentNo: String?,
    var paymentNoName: String?,
    var paymentSn: String?,
    var paymentState: String?,
    var refundTime: String?,
    // 备注
    var remark: String?,
    // 流水说明
    var paymentTypeText: String?,
    var paymentType: String?,

    ) : Serializable {

    // 金额
    var amount: String? = "0.00"
        get() = formatPrice(field?.toDouble())

    var paymentTime: String? = null
        get() = field?.let { DateFormatter.formatTime(it) }

    private fun formatPrice(price: Double?): String {
        return if (price != null) {
            DecimalFormat("0.00").format(price.toDouble())
        } else {
            "0.00"
        }
    }
}
