/*
 * Immutable holder for four registration strings, including the token, with value equality.
 */
package com.ixvafen.caixuninternet.model

data class RegisterModel(
        val id: String,
        val phoneNum: String,
        val password: String,
        val token: String
)
