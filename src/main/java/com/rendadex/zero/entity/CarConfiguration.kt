/*
 * Serializable mutable holder keeping the price as text, exposed numerically via configPrice.
 */
package com.rendadex.zero.entity

import java.io.Serializable
import java.math.BigDecimal

class CarConfiguration : Serializable {
    var configurationId: String? = null
    var configurationName: String? = null
    var configurationPrice: String? = null
    var productId: String? = null
    var tenantId: Int? = null
    var uid: Int? = null
    /**
     * Parsed on every read: "12.5" gives 12.5; null or unparsable text gives 0.0, so never null.
     */
    val configPrice: Double?
        get() {
            val price = configurationPrice
            if (price != null) {
                return price.toBigDecimalOrNull()?.toDouble() ?: 0.0
            }
            return 0.0
        }
    var isSelect:Boolean?=false
}
