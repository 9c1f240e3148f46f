/*
 * Holds one wallet account's details as a serializable data class. The balance is stored as text
 * and reformatted to two decimals on every read. It is declared in the body, so the data class's
 * equals, hashCode, toString and copy ignore it.
 */
package com.rendadex.zero.entity

import java.io.Serializable
import java.text.DecimalFormat

data class WalletBalanceBean(
        var accountId: String?,//钱包id
        var bindNumber: String? = "0",//云车账号
        var effectiveEndTime: String?,//失效时间(截止月份)
        var effectiveStartTime: String?,//失效时间(起始月份)
        var id: String?,//ID
        var status: String?,//账户状态(10-正常;80-冻结)
        var statusText: String?,// 账户状态(文本)(正常,冻结)
        var subjectCode: String?,//账户属性(成员账户=10,预算账户=20,缓冲账户=30,支持账户=40)
        var subjectName: String?,//账户属性(文本)(成员账户,预算账户,缓冲账户,支持账户)
        var tenantId: String?//租户ID
):Serializable{

        var balance: String? = "0.00"//在账余额
                get() {
                        return formatPrice(field?.toDouble())
                }

        private fun formatPrice(price: Double?): String {
                if (null!=price) {
                        // The pattern always prints two decimals, so "5" reads as "5.00" and
                        // "3.456" as "3.46". The separator follows the default locale.
                        val decimalFormat = DecimalFormat("0.00")
                        return decimalFormat.format(price)
                }
                return "0.00"
        }
}
