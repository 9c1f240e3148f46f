/*
 * Serializable group-buy data; prices and reduction are kept as nullable strings, not numbers.
 */
package com.rendadex.zero.entity

import java.io.Serializable

class FirstGroupBean : Serializable {
    /**
     * 拼团参数
     */
    var title: String? = null
    var guidePrice: String? = null
    var groupPrice: String? = null
    var productImage: String? = null
    var reduce: String? = null
}
