/*
 * Mutable holder whose three lists start empty rather than null, so callers can iterate or add
 * without null checks; typeId defaults to 1.
 */
package com.rendadex.zero.entity

import java.util.ArrayList

class CanPlayListBean {
    var typeId: Int  = 1
    var commission = 0f
    var costTotal: Long = 0
    /**
     * These totals are nullable strings, unlike the Long costTotal.
     */
    var creativityTotal: String? = null
    var deadLine: String? = null
    var detail: String? = null
    var endTime: String? = null
    var groupChatId: String? = null
    var id: String? = null
    var missionTotal: String? = null
    var schemeTotal: String? = null
    var startTime: String? = null
    var title: String? = null
    var topicDTOList: ArrayList<ReleaseTopicBean> = ArrayList()
    var supplementPicList: ArrayList<CanPlayPicBean> = ArrayList()
    var orderList: ArrayList<UserHeadBean> = ArrayList()
}
