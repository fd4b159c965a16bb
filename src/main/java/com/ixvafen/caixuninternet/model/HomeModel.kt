/*
 * Holds six strings, all defaulting to empty, so it can be built with no arguments.
 */
package com.ixvafen.caixuninternet.model

data class HomeModel(
    val accessKeyId: String = "",
    val accessKeySecret: String = "",
    val bucket: String = "",
    val expiration: String = "",
    val requestId: String = "",
    val securityToken: String = ""
)
