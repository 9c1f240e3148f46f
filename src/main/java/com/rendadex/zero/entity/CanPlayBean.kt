/*
 * Plain mutable holder, not Serializable, whose fields default to null or zero except typeId,
 * which starts at 1.
 */
package com.rendadex.zero.entity

class CanPlayBean {
    var avatar: String? = null
    var commission = 0f
    var cost = 0.0
    var costTotal: Long = 0
    var creativityTotal: String? = null //创意总数
    var deadLine: String? = null
    var detail: String? = null
    var endTime: String? = null
    var id: String? = null
    var missionTotal: String? = null //任务总数
    var nickname: String? = null
    var peopleCount = 0
    var poster: String? = null
    var productId: String? = null
    var schemeTotal: String? = null //方案总数
    var startTime: String? = null
    var title: String? = null
    /**
     * Starts at 1, so an unset type reads as 1 rather than 0.
     */
    var typeId = 1
}
