/*
 * Serializable list item for stored account entries, converted to and from JSON objects; its type
 * field supplies the multi-item layout type, FIXED_LAYOUT or CUSTOMIZE_LAYOUT. convert builds an
 * instance from a JSON string, and toJSONObject writes one back. A round trip does not keep type
 * or recodeKey, because toJSONObject writes neither of them.
 */
package com.ixvafen.caixuninternet.model

import com.chad.library.adapter.base.entity.MultiItemEntity
import java.io.Serializable
import org.json.JSONObject

class AccountListModel: Serializable, MultiItemEntity {

    var type: Int = 0
    /** 标题*/
    var titleName: String? = null
    /** 账号*/
    var account: String? = null
    /** 密码*/
    var password: String? = null
    /** 自定义内容*/
    var content: String? = null
    /** 本地存储账号密文*/
    var recodeKey: String = ""
    /** 网址备注*/
    var remarks: String? = ""
    /** 网址*/
    var address: String? = ""

    /** 是否固定*/
    var isFixed: Boolean? = null
    /** 是否添加删除*/
    var isOpen: Boolean? = null
    /** 是否编辑*/
    var isModify: Boolean? = null

    companion object {
        /** 标准布局*/
        const val FIXED_LAYOUT = 0
        /** 自定义布局*/
        const val CUSTOMIZE_LAYOUT = 1

        /**
         * Missing keys become empty strings and the three flags default to false. A null string
         * field, which JSONObject.put leaves out, therefore comes back as an empty string, and a
         * null flag comes back as false. Malformed JSON makes JSONObject throw JSONException.
         */
        fun convert(json: String): AccountListModel {
            val data = JSONObject(json)
            return AccountListModel().apply {
                titleName = data.optString("titleName")
                account = data.optString("account")
                password = data.optString("password")
                recodeKey = data.optString("recodeKey")
                content = data.optString("content")
                remarks = data.optString("remarks")
                address = data.optString("address")
                isFixed = data.optBoolean("isFixed", false)
                isOpen = data.optBoolean("isOpen", false)
                isModify = data.optBoolean("isModify", false)
            }
        }
    }

    override val itemType: Int
        get() = type

    fun toJSONObject(): JSONObject {
        val data = JSONObject()
        data.put("titleName", titleName)
        data.put("account", account)
        data.put("password", password)
        data.put("isFixed", isFixed)
        data.put("isOpen", isOpen)
        data.put("isModify", isModify)
        data.put("content", content)
        data.put("remarks", remarks)
        data.put("address", address)
        return data
    }


}
