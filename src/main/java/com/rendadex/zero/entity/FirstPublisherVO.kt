/*
 * Serializable publisher summary of id, type, name and cover image; toString prints all four
 * fields.
 */
package com.rendadex.zero.entity

import java.io.Serializable

class FirstPublisherVO : Serializable {
    var id: String? = null
    var type: String? = null
    var name: String? = null
    var coverImageUrl: String? = null

    override fun toString(): String {
        return "FirstPublisherVO(id=$id, type=$type, name=$name, coverImageUrl=$coverImageUrl)"
    }


}
