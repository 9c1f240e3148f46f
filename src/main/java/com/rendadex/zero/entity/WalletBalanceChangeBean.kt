/*
 * Describes one ledger entry of a wallet account as a serializable class. The start time, amount
 * and balance are stored as text and reshaped each time they are read. Because none of these
 * getters caches a result, a later change to the stored value or to symbol shows on the next read.
 */
package com.rendadex.zero.entity

import app.util.DateFormatter
import java.io.Serializable
import java.text.DecimalFormat

class WalletBalanceChangeBean(
        var accountBookId:String?,//钱包分类账ID
        var accountId:String?,//账房id
        var effectiveEndTime:String?,//失效时间(截止月份)
        var id:String?,//ID
        var subjectCode:String?,//账户属性(成员账户=10,预算账户=20,票归集=30,支持账户=40)
        var subjectName:String?,//账户属性(文本)(成员账户,预算账户,缓冲账户,支持账户)
        var subsidiaryCode:String?,//机构代码
        var subsidiaryName:String?,//机构名称
        var tenantId:String?,//租户ID
        var type:String?,//分类账类型(10-充值,20-收款,30-结算,40-月底归集等)
        var typeText:String?,//类型(文本)(充值,结算等)
        var symbol:String? = ""//正负符号
):Serializable{

        var effectiveStartTime: String? = null
                get() {
                        // A null start time stays null. Other values are passed through
                        // DateFormatter.formatDate on each read.
                        return if (null != field)  DateFormatter.formatDate(field!!) else null
                }

        var amount:String? = "0.00"//金额
                get() {
                        // The symbol is read at call time, so symbol "-" with amount "12.5" gives
                        // "-12.50". A null amount returns null, whereas a null balance reads as
                        // "0.00".
                        return if(null != field) symbol+formatPrice(field!!.toDouble()) else null
                }

        var balance: String? = "0.00"//在账余额
                get() {
                        return formatPrice(field?.toDouble())
                }

        /**
         * Formats a value to exactly two decimals. Null maps to "0.00".
         */
        private fun formatPrice(price: Double?): String {
                if (null!=price) {
                        val decimalFormat = DecimalFormat("0.00")
                        return decimalFormat.format(price)
                }
                return "0.00"
        }
}
