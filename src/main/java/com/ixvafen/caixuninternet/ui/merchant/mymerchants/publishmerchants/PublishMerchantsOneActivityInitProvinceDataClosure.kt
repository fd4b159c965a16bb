/*
 * Coroutine body that reads province.json from assets, has the activity parse it into province
 * entries, and builds a list of city names for each province. It then switches to the main
 * dispatcher to set up the picker once both lists are filled.
 */
package com.ixvafen.caixuninternet.ui.merchant.mymerchants.publishmerchants

import com.ixvafen.caixuninternet.utils.GetJsonDataUtil
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal class PublishMerchantsOneActivityInitProvinceDataClosure(
    private val activity: PublishMerchantsOneActivity
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val getJsonDataUtil = GetJsonDataUtil()
        val JsonData = getJsonDataUtil.getJson(activity, "province.json") //获取assets目录下的json文件数据

        val jsonBean = activity.parseData(JsonData) //转成实体

        // 添加省份数据
        activity.options1Items = jsonBean
        // options2Items gets one entry per province, appended in the same order, so index i in
        // options1Items and options2Items refers to the same province. For example, the third
        // province's cities land at options2Items[2] on a first run.
        for (i in jsonBean.indices) { //遍历省份
            val cityList = ArrayList<String>() //该省的城市列表（第二级）
            for (j in 0 until jsonBean[i].cityList.size) { //遍历该省份的所有城市
                val city = jsonBean[i].cityList[j].name
                cityList.add(city) //添加城市
            }
            activity.options2Items.add(cityList)
        }
        withContext(Dispatchers.Main) {
            //初始化option控件
            activity.initOptionPicker()
        }
    }
}
