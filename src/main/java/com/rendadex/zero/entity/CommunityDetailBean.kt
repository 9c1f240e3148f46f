package com.rendadex.zero.entity

import java.io.Serializable

/**
 * Serializing this object also serializes both lists, so CommunityPicBean and
 * CommunityDetailUserBean must stay Serializable.
 */
class CommunityDetailBean : Serializable {
    var activityPublisher: CommunityDetailUserBean? = null    //发起人
    var city: String? = null    //市名称
    var cityId: String? = null    //市id
    var cost: Double = 0.0    //费用
    /**
     * Defaults to 1 (free), which agrees with the 0.0 default cost.
     */
    var costTypeId: Int = 1    //费用是否免费标识 1=免费 2=付费
    var detail: String? = null    //活动介绍
    var detailAddress: String? = null    //详细地址
    var endTime: String? = null    //结束时间
    /**
     * The default 0 matches neither listed code, so it reads as not yet set.
     */
    var focusStatus: Int = 0    //关注状态 1=已关注 2=未关注
    var gatherCity: String? = null    //集合城市
    var gatherCityId: String? = null    //集合城市id
    var gatherDetailAddress: String? = null    //集合地址
    var gatherProvince: String? = null    //集合省份
    var gatherProvinceId: String? = null    //集合省份id
    var groupChatId: String? = null    //群聊id
    /**
     * The default 0 matches none of 1, 2 or 3.
     */
    var joinStatus: Int = 0    //参与状态 1=已参与 2=未参与 3=发起人
    var poster: String? = null    //海报
    var productId: String? = null    //产品id
    var province: String? = null    //省名称
    var provinceId: String? = null    //省id
    var shareUrl: String? = null    //分享链接
    var startTime: String? = null    //开始时间
    var title: String? = null    //标题
    var typeId: Int = 1    //活动分类 1=线上 2=线下
    var supplementPicList: ArrayList<CommunityPicBean> = arrayListOf()   //补充图片
    var joinedUserHeadList: ArrayList<CommunityDetailUserBean> = arrayListOf() //参与用户列表信息
}
