/*
 * Mutable, Serializable record of payment details, all string fields defaulting to empty.
 */
package com.ixvafen.caixuninternet.model

import java.io.Serializable

data class PaySuccessModel(
    var payType:String = "",
    var time:String = "",
    var annualFee: String = "",
    var cardId: String = "",
    var vipNumber: String = ""
):Serializable
