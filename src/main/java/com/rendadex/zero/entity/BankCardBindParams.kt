/*
 * Groups two nullable parameter objects into one Serializable value.
 */
package com.rendadex.zero.entity

import java.io.Serializable

data class BankCardBindParams(
    var accountBankCardDTO: CardBindParams?,
    var agreementSignDTO: SmsBindParams?,
) : Serializable
