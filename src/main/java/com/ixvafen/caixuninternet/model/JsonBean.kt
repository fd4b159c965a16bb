package com.ixvafen.caixuninternet.model

import com.google.gson.annotations.SerializedName

/**
 * 省市区数据，由 Gson 从 assets/province.json 解析：省 → 市 → 区
 *
 * pickerViewText 供 OptionsPickerView 显示（选择器按 getPickerViewText() 取文字）
 */
data class JsonBean(
    val name: String = "",
    @SerializedName("city")
    val cityList: List<CityBean> = listOf()
) {
    val pickerViewText: String
        get() = name

    data class CityBean(
        val name: String = "",
        val area: List<String> = listOf()
    )
}
