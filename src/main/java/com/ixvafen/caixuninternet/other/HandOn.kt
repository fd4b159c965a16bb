package com.ixvafen.caixuninternet.other

import android.app.Activity
import com.blankj.utilcode.util.ActivityUtils

/**
 * Gives a picker's result to the screen that opened it, through that screen's method [method], and closes the picker:
 * what BusUtils.post did for the @Bus methods, whose registration (a Gradle plugin) this build does not have.
 */
fun Activity.handOn(method: String, result: Any) {
    val screens = ActivityUtils.getActivityList()
    val caller = screens.indexOf(this).takeIf { it >= 0 }?.let { screens.getOrNull(it + 1) }
    caller?.javaClass?.methods?.firstOrNull { it.name == method && it.parameterTypes.size == 1 }?.invoke(caller, result)
    finish()
}
