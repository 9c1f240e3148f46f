/*
 * One named configuration with its price, both kept as strings.
 */
package com.rendadex.zero.entity

import java.io.Serializable

class FirstFactoryCarConfigBean : Serializable {
    var configurationName: String? = null
    var configurationPrice: String? = null

}
