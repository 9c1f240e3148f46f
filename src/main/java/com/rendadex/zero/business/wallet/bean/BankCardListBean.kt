/*
 * Serializable record of a bank card binding, with the holder's ID card data and integer status
 * codes. Both helpers take the number as an argument rather than reading bankCardNo.
 */
package com.rendadex.zero.business.wallet.bean

import java.io.Serializable

class BankCardListBean (
    var id: String? = null,
    var uid: String? = null,
    var userClient: String? = null,//用户端类型
    var cardName: String? = null,//银行名称
    var name: String? = null,//用户名称
    var bankCardNo: String? = null,//银行卡号
    var mobile: String? = null,//已认证手机号
    var authStatus: Int? = null,//认证状态
    var signStatus: Int? = null,//签约状态
    var bindStatus: Int? = null,//绑定状态
    var bindStatusOpinion: String? = null,//绑定状态失败意见
    var idCardNo: String? = null,//身份证号
    var idCardPicAFileId: String? = null,//身份证正面照
    var idCardPicAFile: String? = null,//身份证正面照路径
    var idCardPicBFileId: String? = null,//身份证反面照
    var idCardPicBFile: String? = null,//身份证反面照路径
    var expiryStart: Long? = -1,//身份证有效期开始时间
    var expiryEnd: Long? = -1,//身份证有效期结束时间
    var tenantId: String? = null,//租户ID
    var effectiveStartTime: Long? = null,//有效开始时间
    var effectiveEndTime: Long? = null,//有效结束时间
): Serializable {


    /**
     * Spaces are removed first. Then every run of four characters from the class (digits, '|',
     * '/', '*') gets a space appended, so "6222020012345678" becomes "6222 0200 1234 5678 ", with
     * a trailing space.
     */
    fun getFormatCardNo(cardNo: String?): String? {
        return cardNo?.replace(" ", "")?.replace(" ", "")?.replace("([\\d|/*]{4})".toRegex(), "$0 ")
    }

    /**
     * Masks all but the last four characters, so "6222020012345678" becomes "****  ****  ****
     * 5678". Null input, or input of four characters or fewer, gives null.
     */
    fun getPrivateCardNo(cardNo: String?): String? {
        return if (cardNo != null) {
            if (cardNo.length > 4) {
                "****  ****  ****  " + cardNo.substring(cardNo.length - 4, cardNo.length)
            } else {
                null
            }
        } else {
            null
        }
    }

}
