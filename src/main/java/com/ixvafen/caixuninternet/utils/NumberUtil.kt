package com.ixvafen.caixuninternet.utils

/**
 * 数字串截取，如银行卡号脱敏显示
 */
object NumberUtil {

    /** 左边 length 位（不足时为整串） */
    @JvmStatic
    fun left(number: String?, length: Int): String = number.orEmpty().take(length)

    /** 右边 length 位（不足时为整串） */
    @JvmStatic
    fun right(number: String?, length: Int): String = number.orEmpty().takeLast(length)
}
