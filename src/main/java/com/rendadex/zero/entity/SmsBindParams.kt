/*
 * Groups the four SMS binding values; as a data class it gets equality and copy.
 */
package com.rendadex.zero.entity

import java.io.Serializable

data class SmsBindParams(var merchantId: String?, var purchaserId: String?
                         , var smsRequestId: String?, var validCode: String?) : Serializable {
}
