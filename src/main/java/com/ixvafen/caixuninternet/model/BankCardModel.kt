/*
 * Models a bank card as a mutable record that also serves as a multi-item list entity, where
 * itemType returns type to choose between FIXED_LAYOUT and CUSTOMIZE_LAYOUT. toJSONObject turns a
 * card into JSON, and convert builds a new card from a JSON string. The two are not symmetric:
 * recodeKey is only read, and type is neither written nor read.
 */
package com.ixvafen.caixuninternet.model

import com.chad.library.adapter.base.entity.MultiItemEntity

import java.io.Serializable

import org.json.JSONObject

class BankCardModel : Serializable, MultiItemEntity {

    var cardName: String? = ""
    var authorName: String? = ""
    var cardNumber: String? = ""
    var bankIcon: Int = 0
    var bankBackgrounds: Int = 0
    var fromBank: String? = ""
    var content: String? = ""
    var remarks: String? = ""
    /**
     * This stays null until set. convert always assigns true or false, and uses false when the key
     * is missing.
     */
    var isFixed: Boolean? = null
    /**
     * convert reads this field but toJSONObject does not write it, so a round trip through both
     * methods returns it empty.
     */
    var recodeKey: String = ""

    /**
     * This layout selector is exposed as itemType. convert leaves it at 0, which equals
     * FIXED_LAYOUT.
     */
    var type: Int = 0

    /**
     * JSONObject.put with a null value removes the key instead of storing a JSON null, so a null
     * isFixed or a null string field produces no entry.
     */
    fun toJSONObject(): JSONObject {
        val jsonObject = JSONObject()
        jsonObject.put("cardName", cardName)
        jsonObject.put("authorName", authorName)
        jsonObject.put("cardNumber", cardNumber)
        jsonObject.put("content", content)
        jsonObject.put("isFixed", isFixed)
        jsonObject.put("remarks", remarks)
        jsonObject.put("fromBank", fromBank)
        jsonObject.put("bankIcon", bankIcon)
        jsonObject.put("bankBackgrounds", bankBackgrounds)
        return jsonObject
    }

    override val itemType: Int
        get() = type

    companion object {
        const val FIXED_LAYOUT = 0
        const val CUSTOMIZE_LAYOUT = 1


        /**
         * This throws JSONException if json is not a valid object. Missing string keys become
         * empty strings, and missing int keys become 0.
         */
        fun convert(json: String): BankCardModel {
            val jsonObject = JSONObject(json)
            val bankCardModel = BankCardModel()
            bankCardModel.cardName = jsonObject.optString("cardName")
            bankCardModel.authorName = jsonObject.optString("authorName")
            bankCardModel.cardNumber = jsonObject.optString("cardNumber")
            bankCardModel.recodeKey = jsonObject.optString("recodeKey")
            bankCardModel.content = jsonObject.optString("content")
            bankCardModel.fromBank = jsonObject.optString("fromBank")
            bankCardModel.remarks = jsonObject.optString("remarks")
            bankCardModel.bankIcon = jsonObject.optInt("bankIcon")
            bankCardModel.bankBackgrounds = jsonObject.optInt("bankBackgrounds")
            bankCardModel.isFixed = jsonObject.optBoolean("isFixed", false)

            return bankCardModel
        }
    }
}
