package com.ixvafen.caixuninternet.repository

import com.ixvafen.caixuninternet.net.ResponseParser
import rxhttp.RxHttp
import rxhttp.toParser

//功能建议
class FunctionSuggestionRepository  {
    //提交功能建议
    suspend fun postFunctionSuggestion(type:String,content:String): String = RxHttp.postJson("system/feedback/insert")
        .add("type",type)
        .add("content",content)
        .toParser(object : ResponseParser<String>() {})
        .await()

}
