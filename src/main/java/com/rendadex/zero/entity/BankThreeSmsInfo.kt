/*
 * Serializable data class of five nullable strings; success is text, not a Boolean.
 */
package com.rendadex.zero.entity

import java.io.Serializable

data class BankThreeSmsInfo(
    var merchantId: String?,
    var returnCode: String?,
    var requestId: String?,
    var returnMessage: String?,
    var success: String?,
) :Serializable
