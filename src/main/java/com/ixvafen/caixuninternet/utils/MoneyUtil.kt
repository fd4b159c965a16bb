/*
 * Adds, subtracts or multiplies two amount strings. Each goes through toDecimal, then format
 * rounds the result HALF_UP to two decimals. moneyMul("1.005", "1") gives "1.01", and
 * moneyAdd("abc", "2") gives "2.00".
 */
package com.ixvafen.caixuninternet.utils

import java.math.BigDecimal
import java.math.RoundingMode

/**
 * 金额计算：BigDecimal 运算，结果保留两位小数；空串或非数字按 0 计
 */
object MoneyUtil {

    /** first + second */
    @JvmStatic
    fun moneyAdd(first: String?, second: String?): String = format(toDecimal(first).add(toDecimal(second)))

    /** first - second */
    @JvmStatic
    fun moneySub(first: String?, second: String?): String = format(toDecimal(first).subtract(toDecimal(second)))

    /** first × second */
    @JvmStatic
    fun moneyMul(first: String?, second: String?): String = format(toDecimal(first).multiply(toDecimal(second)))

    /**
     * null, blank and non-numeric text all become zero, so a bad amount never throws.
     */
    private fun toDecimal(value: String?): BigDecimal =
        value?.trim()?.takeIf { it.isNotEmpty() }?.toBigDecimalOrNull() ?: BigDecimal.ZERO

    /**
     * Negative results keep their sign, so moneySub("1", "1.5") gives "-0.50".
     */
    private fun format(value: BigDecimal) = value.setScale(2, RoundingMode.HALF_UP).toPlainString()
}
