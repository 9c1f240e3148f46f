/*
 * Serializable word and description pair held in a card's reclist.
 */
package com.rendadex.zero.entity

import java.io.Serializable

class IxlelixQARecBean:Serializable {
    var word: String? = null

    var desc: String? = null
}
