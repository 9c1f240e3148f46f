/*
 * Serializable brand record nesting product and model lists beside its id, name and logo strings.
 */
package com.rendadex.zero.entity

import java.io.Serializable
import java.util.ArrayList

class IxlelixQABrandBean: Serializable {
    var brandID: String? = null

    var brandName: String? = null

    var brandLogo: String? = null

    var productList:ArrayList<IxlelixQABrandProductBean> = arrayListOf()

    var carModelList:ArrayList<IxlelixQABrandModelBean> = arrayListOf()
}
