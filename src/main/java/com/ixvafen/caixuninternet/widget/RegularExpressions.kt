/*
 * Checks a phone number and a password against precompiled patterns; null fails without matching.
 */
package com.ixvafen.caixuninternet.widget

import java.util.regex.Pattern

/**
 * 输入校验的正则
 */
object RegularExpressions {

    /** 大陆手机号：1 开头，第二位 3-9，共 11 位 */
    private val PHONE = Pattern.compile("^1[3-9]\\d{9}$")

    /** 密码：6-10 位数字字母组合，至少 1 个数字和 1 个字母 */
    private val PASSWORD = Pattern.compile("^(?=.*\\d)(?=.*[A-Za-z])[A-Za-z\\d]{6,10}$")

    @JvmStatic
    fun checkPhone(phone: String?) = phone != null && PHONE.matcher(phone).matches()

    @JvmStatic
    fun checkPassword(password: String?) = password != null && PASSWORD.matcher(password).matches()
}
