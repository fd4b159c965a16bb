/*
 * Holds one borrowing record and maps it to and from JSON: convert builds a model from a JSON
 * string, and toJSONObject writes the fields back using the same keys, with returnDate stored as
 * appointmentTime.
 */
package com.ixvafen.caixuninternet.model

import java.io.Serializable

import org.json.JSONObject

class BorrowListModel : Serializable {
    /**
     * Read by convert but not written by toJSONObject, so a round trip drops it.
     */
    var recodeKey = "" //key 标识

    var titleName: String? = "" //标题
    var isOpen: Boolean? = null //是否公开
    var isModify: Boolean? = null //是否可以修改
    var borrowTime: String? = "" //借款时间
    var returnDate: String? = "" //期望还款时间
    var remarks: String? = ""//借款说明
    var pushTime: String? = ""//推送时间
    var money: String? = ""//借款金额
    var phone: String? = ""//联系电话
    var localMedia: String? = ""//图片url

    fun toJSONObject(): JSONObject? {
        val jsonObject = JSONObject()
        jsonObject.put("titleName", titleName)
        // In org.json, putting null removes the key, so an unset flag is absent from the output.
        jsonObject.put("isOpen", isOpen)
        jsonObject.put("isModify", isModify)
        jsonObject.put("borrowTime", borrowTime)
        jsonObject.put("appointmentTime", returnDate)
        jsonObject.put("pushTime", pushTime)
        jsonObject.put("money", money)
        jsonObject.put("phone", phone)
        jsonObject.put("remarks", remarks)
        jsonObject.put("localMedia", localMedia)
        return jsonObject
    }

    companion object {
        fun convert(json: String): BorrowListModel {
            // Malformed input makes this constructor throw JSONException.
            val jsonObject = JSONObject(json)
            val model = BorrowListModel()
            // optString yields an empty string for a missing key, so no string field ends up null.
            model.recodeKey = jsonObject.optString("recodeKey")
            model.titleName = jsonObject.optString("titleName")
            // A missing flag becomes false, unlike the null default of a newly constructed model.
            model.isOpen = jsonObject.optBoolean("isOpen", false)
            model.isModify = jsonObject.optBoolean("isModify", false)
            model.borrowTime = jsonObject.optString("borrowTime")
            model.returnDate = jsonObject.optString("appointmentTime")
            model.pushTime = jsonObject.optString("pushTime")
            model.money = jsonObject.optString("money")
            model.phone = jsonObject.optString("phone")
            model.remarks = jsonObject.optString("remarks")
            model.localMedia = jsonObject.optString("localMedia")
            return model
        }
    }
}
