package com.ixvafen.caixuninternet.model

/**
 * introduce: 任意三个变量的类
 */
data class TripleModel(
    var key:String="",
    var filePath:String="",
    var resultUrl:String=""
)
