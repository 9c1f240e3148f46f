/*
 * Holds an agent user's profile fields; every property is nullable with a null default, so an
 * instance can be built with no arguments.
 */
package com.rendadex.zero.entity

data class AgentUserInfoBean(
    var area: String? = null,
    var avatar: String? = null,
    var brandNameList: List<String>? = null,
    var city: String? = null,
    var detailaddress: String? = null,
    var gender: Int? = null,
    var mobile: String? = null,
    var nickname: String? = null,
    var province: String? = null,
    var storeId: String? = null,
    var storeName: String? = null,
    var uid: String? = null
)
