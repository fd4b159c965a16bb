/*
 * Serialises any value to JSON with a new default Gson; null gives "null".
 */
package com.zensatra.base.common

import com.google.gson.Gson

@JvmName("anyToJsonString")
fun Any?.toJsonString(): String = Gson().toJson(this)

fun toJsonString(any: Any?): String = Gson().toJson(any)
