/*
 * Carries cardholder and card fields for a Serializable request, with further properties assigned
 * after construction, and reports the first missing required field.
 */
package com.rendadex.zero.entity

import java.io.Serializable

data class BankCardSmsParams(
    var bnkPhone: String?,

    /**持卡人姓名*/
    var capCrdName: String?,
    var crdExpDat: String?,
    var crdNo: String?,
    var cvn2: String?,

    /**证件号码*/
    var idNo: String?,

    /**证件类型*/
    var idType: String?,

    var merchantId: String?,
    var purchaserId: String?,
) : Serializable {
    var bankName: String? = null
    var cardType: String? = null
    var logo: String? = null
    var requestId: String? = null
    var tradeNo: String? = null

    /**
     * Checks in fixed order and returns the prompt for the first null or empty field, else null;
     * bankName must be set separately beforehand, and whitespace-only values pass.
     */
    fun checkIsNullByRequiredParams(): String? {
        return when {
            capCrdName.isNullOrEmpty() -> "请输入持卡人姓名"
            crdNo.isNullOrEmpty() -> "请输入银行卡号码"
            idNo.isNullOrEmpty() -> "请输入持卡人身份证号码"
            bnkPhone.isNullOrEmpty() -> "请输入预留手机号"
            bankName.isNullOrEmpty() -> "请输入银行名称"
            else -> null
        }
    }
}
