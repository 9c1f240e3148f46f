/*
 * Serializable factory car summary; the configuration list starts as an empty list, not null.
 */
package com.rendadex.zero.entity

import java.io.Serializable

class FirstFactoryCarBean : Serializable {

    //公有参数
    var title: String? = null
    var basisPrice: String? = null

    var hostFactoryCarConfigurationVOS: List<FirstFactoryCarConfigBean>? = ArrayList()
    var productImage: String? = null
    var tags: String? = null



}
