package com.rendadex.zero.entity

import java.io.Serializable

//活动广场联动用户信息
class CommunityDetailUserBean : Serializable {
    var head: String? = null    //头像
    var nickName: String? = null    //昵称
    var uid: String? = null    //用户uid
    var joinTime: String? = null    //参与时间
    /**
     * The default 0 matches neither 1 nor 2.
     */
    var focusStatus: Int = 0//关注状态 1=已关注 2=未关注
}
