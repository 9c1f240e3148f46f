/*
 * Holds one request to buy a car as a serializable bean whose fields all start null, except the
 * agent list, which starts as an empty ArrayList.
 */
package com.rendadex.zero.entity

import java.io.Serializable

/**
 * 描述：求购车辆实体类
 */
class WantBuyCarBean : Serializable {
    var productId: String? = null
    var tradingName: String? = null
    var carOuterColor: String? = null
    var cycleCode: String? = null
    /**
     * The getter adds "购车" to the stored text on each read, and a null value stays null.
     */
    var cycleDescribes: String? = null
        get() = field?.let { it + "购车" }
    var describes: String? = null
    var entrustStartTime: Long? = null
    var entrustEndTime: Long? = null
    var vendorGuided: String? = null
    var bazaarSubmitAgentListVOList: MutableList<WantBuyCarAgentBean>? = ArrayList()
}
