package com.rendadex.zero.entity

//活动广场
class CommunityListBean {
    /**
     * Unlike the detail bean, this class is not Serializable.
     */
    var id: String? = null    //活动ID
    var poster: String? = null        //活动封面
    var title: String? = null    //标题
    var cost: Double = 0.0    //费用
    var startTime: String? = null    //开始时间
    var endTime: String? = null    //结束时间
    var effectiveStartTime: String? = null    //活动生效时间

    var productId: String? = null    //产品ID
}
