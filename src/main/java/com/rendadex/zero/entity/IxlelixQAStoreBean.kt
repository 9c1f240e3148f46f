/*
 * Serializable bean holding one store's display fields and its location, all mutable and nullable.
 */
package com.rendadex.zero.entity

import java.io.Serializable

class IxlelixQAStoreBean : Serializable {
    var distant: String? = null//距离
    var recommend: String? = null
    var storeArea: String? = null
    var storeId: String? = null
    var storeLogo: String? = null
    var storeName: String? = null
    var storeType: String? = null

    //经纬度
    var latitude: Double? = 0.0
    /**
     * Like latitude, this defaults to 0.0 rather than null, so a store without coordinates reads
     * as 0.0.
     */
    var longitude: Double? = 0.0
}
