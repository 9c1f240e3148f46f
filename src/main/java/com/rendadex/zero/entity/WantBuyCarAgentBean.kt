/*
 * Holds an agent's profile fields and the brand names they carry. The brandName property joins
 * those names into one display string each time it is read.
 */
package com.rendadex.zero.entity

import java.io.Serializable

/**
 * 代理
 */
class WantBuyCarAgentBean : Serializable {

    /**
     * 头像
     */
    var avatar: String? = null

    /**
     * 手机号
     */
    var mobile: String? = null

    /**
     * 昵称
     */
    var nickname: String? = null

    /**
     * 代理uid
     */
    var uid: String? = null

    /**
     * 品牌名称
     */
    var brandNameList: Array<String?>? = arrayOf()

    /**
     * 获取品牌名称
     */
    val brandName: String
        get() {
            // A null or empty list gives "". Otherwise each entry is followed by a space, so ["A",
            // "B"] yields "A B " with a trailing space, and a null entry adds "null ".
            when (null != brandNameList && brandNameList!!.isNotEmpty()) {
                true -> {
                    val stringBuilder = StringBuilder()
                    brandNameList?.forEach {
                        stringBuilder.append(it + " ")
                    }
                    return stringBuilder.toString()
                }
                else -> return ""
            }
        }
}
