/*
 * Supplies the API base address.
 */
package com.ixvafen.caixuninternet.net

/** 接口域名：系统属性 caixun.baseUrl，默认本机 */
object Url {
    /**
     * A getter, so the system property is reread on every access.
     */
    val baseUrl: String
        get() = System.getProperty("caixun.baseUrl") ?: "http://127.0.0.1:8080/"
}
