/*
 * Represents one lending record as mutable fields and maps it to and from org.json. The convert
 * function parses a JSON string into a fresh instance and sets each field, while toJSONObject
 * writes the fields into a new JSONObject. Implementing Serializable lets instances go through
 * Java serialization.
 */
package com.ixvafen.caixuninternet.model

import java.io.Serializable

import org.json.JSONObject

class LendListModel:Serializable {
    var recodeKey:String = ""
    var titleName:String? = ""
    /**
     * These three flags start as null and stay null until set; convert replaces them with false
     * when their keys are absent.
     */
    var isOpen:Boolean? = null
    var isModify:Boolean? = null
    var isYes:Boolean? = null
    var lendTime:String? = ""
    var borrowingDate:String? = ""
    var pushTime:String? = ""
    var money:String? = ""
    var phone:String? = ""
    var returnDate:String? = ""
    var localMedia:String? = ""
    var remarks:String? = ""
    var name:String? = ""
    var dunningDate:String? = ""
    var dunningHeaven:String? = ""
    var everyDay:String? = ""

    companion object{
        /**
         * Throws JSONException if json is not a valid JSON object. Missing keys don't throw:
         * optString falls back to an empty string and optBoolean to false, so a parsed instance
         * has no null fields. Example: {"money":"100"} gives money "100", isOpen false and name
         * "".
         */
        fun convert(json: String): LendListModel {
            val jsonObject = JSONObject(json)
            val lendListModel = LendListModel()
            lendListModel.recodeKey = jsonObject.optString("recodeKey")
            lendListModel.titleName = jsonObject.optString("titleName")
            lendListModel.isOpen = jsonObject.optBoolean("isOpen",false)
            lendListModel.isModify = jsonObject.optBoolean("isModify",false)
            lendListModel.isYes = jsonObject.optBoolean("isYes",false)
            lendListModel.lendTime = jsonObject.optString("lendTime")
            lendListModel.borrowingDate = jsonObject.optString("borrowingDate")
            lendListModel.pushTime = jsonObject.optString("pushTime")
            lendListModel.money = jsonObject.optString("money")
            lendListModel.phone = jsonObject.optString("phone")
            lendListModel.returnDate = jsonObject.optString("returnDate")
            lendListModel.localMedia = jsonObject.optString("localMedia")
            lendListModel.remarks = jsonObject.optString("remarks")
            lendListModel.name = jsonObject.optString("name")
            lendListModel.dunningDate = jsonObject.optString("dunningDate")
            lendListModel.dunningHeaven = jsonObject.optString("dunningHeaven")
            lendListModel.everyDay = jsonObject.optString("everyDay")
            return lendListModel
        }
    }

    /**
     * Builds a new object on each call. A null field makes put drop that key, so an instance that
     * never went through convert yields an object without isOpen, isModify and isYes.
     */
    fun toJSONObject(): JSONObject {
        val jsonObject = JSONObject()
        jsonObject.put("titleName",titleName)
        jsonObject.put("isOpen",isOpen)
        jsonObject.put("isModify",isModify)
        jsonObject.put("lendTime",lendTime)
        jsonObject.put("borrowingDate",borrowingDate)
        jsonObject.put("pushTime",pushTime)
        jsonObject.put("money",money)
        jsonObject.put("phone",phone)
        jsonObject.put("returnDate",returnDate)
        jsonObject.put("localMedia",localMedia)
        jsonObject.put("remarks",remarks)
        jsonObject.put("name",name)
        jsonObject.put("dunningDate",dunningDate)
        jsonObject.put("dunningHeaven",dunningHeaven)
        jsonObject.put("everyDay",everyDay)
        jsonObject.put("isYes",isYes)
        return jsonObject
    }
}
