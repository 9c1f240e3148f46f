/*
 * Mutable holder for a submission with totals, text, time span, topic ids and supplementary
 * pictures.
 */
package com.rendadex.zero.entity

import java.util.ArrayList

class SubmitCanPlayBean {

     var creativityTotal: String? = null
     var missionTotal: String? = null
     var commission: String? = null
     var schemeTotal: String? = null
     var costTotal: String? = null
     var detail: String? = null
     var title: String? = null
     /**
      * Starts at 2, while the community submission starts at 1.
      */
     var typeId: Int = 2
     var startTime: Long = 0
     var endTime: Long = 0
     var deadLine: String? = null
     /**
      * Begins as an empty non-null list so ids can be added directly, while the picture list stays
      * null until it is set.
      */
     var topicIdList: ArrayList<String> = ArrayList()
     var supplementPicList: List<CanPlayPicBean>? =  null

}
