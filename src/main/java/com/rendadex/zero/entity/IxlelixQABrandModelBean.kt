/*
 * Serializable record of six nullable strings, held in a brand's carModelList.
 */
package com.rendadex.zero.entity

import java.io.Serializable

class IxlelixQABrandModelBean: Serializable {

    var id: String? = null

    var name: String? = null

    var note: String? = null

    var carSource: String? = null

    var price: String? = null

    var statue: String? = null
}
