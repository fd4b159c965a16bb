/*
 * Gives the current week's and month's first and last instants as Date values, and the first and
 * last day of a given year and month as yyyy-MM-dd text. Each public method builds a new Calendar
 * in the default time zone and moves it to the wanted day. It then passes that Calendar to
 * dayStart, dayEnd or format.
 */
package com.ixvafen.caixuninternet.widget

import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

/**
 * 日期工具：本周、本月、某年某月的起止日期（周一为一周第一天）
 */
object DatesUtil {

    /** 本周一 00:00:00 */
    @JvmStatic
    fun getBeginDayOfWeek(): Date {
        val cal = Calendar.getInstance()
        // DAY_OF_WEEK runs from SUNDAY (1) to SATURDAY (7). Raising Sunday to 8 makes it the
        // week's last day, so MONDAY - 8 = -6 steps back to the Monday before; Wednesday (4) gives
        // 2 - 4 = -2.
        var dayOfWeek = cal.get(Calendar.DAY_OF_WEEK)
        if (dayOfWeek == Calendar.SUNDAY) dayOfWeek += 7
        cal.add(Calendar.DATE, Calendar.MONDAY - dayOfWeek)
        return dayStart(cal)
    }

    /** 本周日 23:59:59 */
    @JvmStatic
    fun getEndDayOfWeek(): Date {
        val cal = Calendar.getInstance()
        cal.time = getBeginDayOfWeek()
        cal.add(Calendar.DATE, 6)
        return dayEnd(cal)
    }

    /** 本月 1 日 00:00:00 */
    @JvmStatic
    fun getBeginDayOfMonth(): Date {
        val cal = Calendar.getInstance()
        cal.set(Calendar.DAY_OF_MONTH, 1)
        return dayStart(cal)
    }

    /** 本月最后一天 23:59:59 */
    @JvmStatic
    fun getEndDayOfMonth(): Date {
        val cal = Calendar.getInstance()
        // getActualMaximum reads the maximum for the calendar's current month, so February in a
        // leap year gives 29.
        cal.set(Calendar.DAY_OF_MONTH, cal.getActualMaximum(Calendar.DAY_OF_MONTH))
        return dayEnd(cal)
    }

    /** 某年某月（month 从 1 起）第一天，yyyy-MM-dd */
    @JvmStatic
    fun getFistDayOfMonth(year: Int, month: Int): String {
        val cal = Calendar.getInstance()
        // clear() drops today's time and date fields before the year and month are set. month - 1
        // is needed because Calendar months start at 0, so month 2 means February.
        cal.clear()
        cal.set(year, month - 1, 1)
        return format(cal.time)
    }

    /** 某年某月（month 从 1 起）最后一天，yyyy-MM-dd */
    @JvmStatic
    fun getLastDayOfMonth(year: Int, month: Int): String {
        val cal = Calendar.getInstance()
        cal.clear()
        cal.set(year, month - 1, 1)
        cal.set(Calendar.DAY_OF_MONTH, cal.getActualMaximum(Calendar.DAY_OF_MONTH))
        return format(cal.time)
    }

    private fun dayStart(cal: Calendar): Date {
        cal.set(Calendar.HOUR_OF_DAY, 0)
        cal.set(Calendar.MINUTE, 0)
        cal.set(Calendar.SECOND, 0)
        cal.set(Calendar.MILLISECOND, 0)
        return cal.time
    }

    private fun dayEnd(cal: Calendar): Date {
        cal.set(Calendar.HOUR_OF_DAY, 23)
        cal.set(Calendar.MINUTE, 59)
        cal.set(Calendar.SECOND, 59)
        // With 999 ms the result is the last instant of the day, so a range from dayStart to
        // dayEnd covers the whole day.
        cal.set(Calendar.MILLISECOND, 999)
        return cal.time
    }

    private fun format(date: Date) = SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(date)
}
