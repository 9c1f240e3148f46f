/*
 * Serializable map point with coordinates, a title and an optional image URL.
 */
package com.rendadex.zero.entity.chat

import java.io.Serializable

data class LocationData(
        var lat: Double,
        var lng: Double,
        var title: String,
        var imgUrl: String?
) : Serializable
