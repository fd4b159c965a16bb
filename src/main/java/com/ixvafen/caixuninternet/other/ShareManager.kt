/*
 * Wraps SharedPreferences, where each team name selects its own private file. setParam chooses the
 * put method from the value's runtime type, and getParam chooses the get method from the default's
 * type, so a key must be read with the same type it was written with. All edits use apply.
 * getInstance builds a fresh wrapper around the application context on each call.
 */
package com.ixvafen.caixuninternet.other

import android.content.Context
import android.content.SharedPreferences

/**
 * 本地存储：每个 team 是一个 SharedPreferences 文件
 */
class ShareManager private constructor(private val context: Context) {

    /** 一条记录：键与字符串值 */
    class Param(val name: String, val value: String)

    /**
     * Looked up on each call. The team string is the preferences file name.
     */
    private fun prefs(team: String): SharedPreferences = context.getSharedPreferences(team, Context.MODE_PRIVATE)

    /**
     * Double and other types fall to putString as text, so 1.5 is stored as "1.5" and needs a
     * String default to read. A null value goes to putString(null), which SharedPreferences treats
     * as removing the key.
     */
    fun setParam(key: String, value: Any?, team: String) {
        val editor = prefs(team).edit()
        when (value) {
            is Int -> editor.putInt(key, value)
            is Long -> editor.putLong(key, value)
            is Float -> editor.putFloat(key, value)
            is Boolean -> editor.putBoolean(key, value)
            else -> editor.putString(key, value?.toString())
        }
        editor.apply()
    }

    @Suppress("UNCHECKED_CAST")
    fun <T> getParam(key: String, team: String, defaultValue: T): T {
        val sp = prefs(team)
        // Picking the wrong default type makes SharedPreferences throw ClassCastException for a
        // key stored as another type.
        return when (defaultValue) {
            is Int -> sp.getInt(key, defaultValue)
            is Long -> sp.getLong(key, defaultValue)
            is Float -> sp.getFloat(key, defaultValue)
            is Boolean -> sp.getBoolean(key, defaultValue)
            else -> sp.getString(key, defaultValue as String?)
        } as T
    }

    /** team 中所有字符串记录 */
    fun getParamList(team: String): MutableList<Param> =
        prefs(team).all.map { Param(it.key, it.value.toString()) }.toMutableList()

    /**
     * True for a key of any stored type.
     */
    fun isExists(key: String, team: String) = prefs(team).contains(key)

    fun removeParam(key: String, team: String) {
        prefs(team).edit().remove(key).apply()
    }

    fun clearValueByTeam(team: String) {
        prefs(team).edit().clear().apply()
    }

    companion object {
        /**
         * context!! throws on null. Holding only the application context keeps an activity from
         * being retained.
         */
        @JvmStatic
        fun getInstance(context: Context?) = ShareManager(context!!.applicationContext)
    }
}
