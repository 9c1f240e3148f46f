/*
 * Serializable card payload listed in a QA message's cards, with recommendation entries in reclist
 * and optional text, order, state and content-link fields; everything starts null except reclist,
 * which starts empty, and sourceType, which starts false.
 */
package com.rendadex.zero.entity

import java.io.Serializable
import java.util.ArrayList

class IxlelixQACardBean : Serializable {
    var text: String? = null
    var reclist:ArrayList<IxlelixQARecBean> = arrayListOf()
    var carName: String? = null
    var loge: String? = null
    var img: String? = null
    var title: String? = null
    var content: String? = null
    var invoiceUrl: String? = null
    var state: String? = null
    var stateName: String? = null
    var orderNo: String? = null
    var tag: String? = null
    var sourceType = false
    var payAmount: Double? = null
    var carLoge: String? = null
    var logo: String? = null
    var modelName: String? = null
    var id: String? = null
    var contentType: String? = null
    var contentTitle: String? = null
    var contentUrl: String? = null
}
