/*
 * Mutable holder for the fields of a car-search release: vehicle, colours, region and coordinates.
 * It is filled field by field, and every field starts as null.
 */
package com.rendadex.zero.entity

class ReleaseFindCarParams {

    var brandId: String? = null
    var carInnerColor: String? = null
    var carOuterColor: String? = null
    var city: String? = null
    var cityId: String? = null
    var cycleCode: String? = null
    var describes: String? = null
    /**
     * Latitude and longitude are kept as strings here, unlike the Double coordinates in the store
     * bean.
     */
    var latitude: String? = null
    var longitude: String? = null
    var modelId: String? = null
    var province: String? = null
    var provinceId: String? = null
    var seriesId: String? = null
    /**
     * The only numeric field; null means no guide price was set.
     */
    var vendorGuided: Float? = null


    /**
     * Prints every field in declaration order under the label ReleaseParams, which is handy for
     * logging the request.
     */
    override fun toString(): String {
        return "ReleaseParams(brandId=$brandId, carInnerColor=$carInnerColor, carOuterColor=$carOuterColor, city=$city, cityId=$cityId, cycleCode=$cycleCode, describes=$describes, latitude=$latitude, longitude=$longitude, modelId=$modelId, province=$province, provinceId=$provinceId, seriesId=$seriesId, vendorGuided=$vendorGuided)"
    }

}
