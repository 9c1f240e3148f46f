/*
 * Serializable pair of nullable strings, both null until assigned.
 */
package com.rendadex.zero.entity

import java.io.Serializable

class CanPlayPicBean:Serializable {
    var imageUrl: String? = null
    var supplement: String? = null
}
