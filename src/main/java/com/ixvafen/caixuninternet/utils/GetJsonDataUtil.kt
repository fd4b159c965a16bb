package com.ixvafen.caixuninternet.utils

import android.content.Context

/**
 * 读取 assets 目录下的 json 文件
 */
class GetJsonDataUtil {

    /** assets 下 fileName 的全部内容；读取失败时为空串 */
    fun getJson(context: Context, fileName: String): String = try {
        context.assets.open(fileName).bufferedReader(Charsets.UTF_8).use { it.readText() }
    } catch (e: Exception) {
        e.printStackTrace()
        ""
    }
}
