/*
 * Holds one wallet bank card record as a serializable data class, with a helper that splits a card
 * number into blocks of four.
 */
package com.rendadex.zero.entity

import java.io.Serializable

data class WalletBankCardBean(
    var accountId: String?,
    var binding: String?,
    var cardName: String?,
    var cardNo: String?,
    var cardtYpe: String?,
    var crdExpDat: String?,
    var cvn2: String?,
    var effectiveEndTime: String?,
    var effectiveStartTime: String?,
    var id: String?,
    var idNumber: String?,
    var logo: String?,
    var mobile: String?,
    var realName: String?,
    var tenantId: String?,
    var type: String?,
    var uid: String?
) : Serializable {
    /**
     * Formats the argument, not the cardNo property, and returns null for null input.
     */
    fun getFormatCardNo(cardNo: String?): String? {
        // After spaces are stripped, each run of four digits, '/', '*' or '|' gets a trailing
        // space, so 1234567890 becomes "1234 5678 90".
        return cardNo?.replace(" ", "")?.replace(" ", "")?.replace("([\\d|/*]{4})".toRegex(), "$0 ");
    }
}
