/*
 * A label and value pair whose optional children nest further filters into a tree.
 */
package com.rendadex.zero.entity

import java.io.Serializable

data class WalletFilter(
    var label: String?,
    var value: String?,
    var children: MutableList<WalletFilter>?
) : Serializable
