/*
 * Serializable brand id, name and logo; each field starts null.
 */
package com.rendadex.zero.entity

import java.io.Serializable

class IxlelixQAAgentBrandBean: Serializable {
    var brandId: String? = null

    var brandName: String? = null

    var brandLogo: String? = null
}
