package com.rendadex.zero.entity

import java.io.Serializable

class FirstCanPlayBean : Serializable {

    //公有参数
    var title: String? = null//标题
    var detail: String? = null
    var id: String? = null
    //段子参数
    var startTime: String? = null //时间
    var schemeTotal: String? = null //参与数量
    var needTotal: String? = null //需要数量
    var endTime :String? = null
    /**
     * deadLine and costTotal are numbers defaulting to 0, while the counts above are kept as
     * strings.
     */
    var deadLine: Long = 0//倒计时
    var costTotal: Long = 0//花销
    //创意参数
    var creativityTotal :String? = null

    //灵感参数
    var typeId = 1
    /**
     * Float that defaults to 0f.
     */
    var commission /*脑洞参数*/ = 0f
}
