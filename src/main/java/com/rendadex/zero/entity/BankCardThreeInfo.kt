/*
 * Six nullable mutable strings in a Serializable data class with generated equality.
 */
package com.rendadex.zero.entity

import java.io.Serializable

data class BankCardThreeInfo(
    var bank: String?,
    var cardtype: String?,
    var info: String?,
    var kefu: String?,
    var logo: String?,
    var nature: String?,
) :Serializable
