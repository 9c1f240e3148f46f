/*
 * Serializable product entry held in a brand's productList.
 */
package com.rendadex.zero.entity

import java.io.Serializable

/**
 * Only labels, the one constructor property, takes part in the generated equals, hashCode, copy
 * and toString.
 */
data class IxlelixQABrandProductBean(
        var labels:List<String>?) : Serializable {
    var img: String? = null

    var name: String? = null

    var type: String? = null

    var id: String? = null

    var price: String? = null

    var platformPrice: String? = null

    var discountPrice: String? = null

    var recommend: String? = null
}
