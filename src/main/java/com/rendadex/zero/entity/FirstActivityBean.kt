/*
 * Serializable activity data nested in FirstContentVO.activity; costTypeId defaults to 1, and
 * every other field starts null.
 */
package com.rendadex.zero.entity

import java.io.Serializable

class FirstActivityBean : Serializable {

    //公有参数
    var title: String? = null
    var detail: String? = null
    var startTime: String? = null
    var endTime: String? = null
    var cost: String? = null
    var costTypeId = 1
    var poster: String? = null

    //活动参数
    var typeId: String? = null
}
