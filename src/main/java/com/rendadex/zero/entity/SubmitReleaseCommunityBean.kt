/*
 * Serializable holder for a community event submission, with type, time span, cost, venue,
 * gathering place, poster and pictures.
 */
package com.rendadex.zero.entity

import java.io.Serializable

class SubmitReleaseCommunityBean : Serializable{

    /**
     * Both type and cost type start at 1 unless a caller changes them.
     */
    var typeId: Int = 1
    var title: String? =  null
    var startTime: Long = 0
    var endTime: Long = 0
    var cost: String? = null
    var costTypeId: Int = 1
    var provinceId: String? = null
    var cityId: String? = null
    var detailAddress: String? = null
    /**
     * The gathering place has its own province, city and address, kept apart from the event
     * location above.
     */
    var gatherProvinceId: String? = null
    var gatherCityId: String? = null
    var gatherDetailAddress: String? = null
    var poster: String? =  null
    var detail: String? = null
    var supplementPicList: List<CommunityPicBean>? = null


}
