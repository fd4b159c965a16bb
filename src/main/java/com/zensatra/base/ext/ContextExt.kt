/*
 * Helpers for toasts, shared click listeners, intent extras, typed activity starts and hiding the
 * keyboard. Each plain function forwards to its extension twin. The extensions carry @JvmName
 * because each would otherwise share one JVM signature with its twin. Fragment variants call
 * requireContext(), so they throw if the fragment is not attached.
 */
package com.zensatra.base.ext

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Parcelable
import android.view.View
import android.widget.Toast
import androidx.fragment.app.Fragment
import com.blankj.utilcode.util.KeyboardUtils
import java.io.Serializable

@JvmName("showToastOn")
fun Context.showToast(msg: String?) {
    Toast.makeText(this, msg, Toast.LENGTH_SHORT).show()
}

fun showToast(context: Context, msg: String?) = context.showToast(msg)

fun showToast(fragment: Fragment, msg: String?) = fragment.requireContext().showToast(msg)

@JvmName("showToastIn")
fun Fragment.showToast(msg: String?) = requireContext().showToast(msg)

/** 给多个 View 设置同一个点击监听 */
fun setViewsOnClickListener(listener: View.OnClickListener, vararg views: View?) {
    // Null views are skipped, so optional views can be passed directly.
    views.forEach { it?.setOnClickListener(listener) }
}

@JvmName("setViewsOnClickListenerOn")
fun View.OnClickListener.setViewsOnClickListener(vararg views: View?) = setViewsOnClickListener(this, *views)

fun Intent.putExtras(vararg params: Pair<String, Any?>): Intent {
    // Types are checked in order, so a Bundle, which is also Parcelable, goes to the Bundle
    // overload, and a value both Parcelable and Serializable goes as Parcelable. Any other type
    // throws IllegalArgumentException naming the key and class.
    params.forEach { (key, value) ->
        when (value) {
            // The cast picks one putExtra overload, because a bare null would match several.
            null -> putExtra(key, null as Serializable?)
            is String -> putExtra(key, value)
            is Int -> putExtra(key, value)
            is Long -> putExtra(key, value)
            is Double -> putExtra(key, value)
            is Float -> putExtra(key, value)
            is Boolean -> putExtra(key, value)
            is Bundle -> putExtra(key, value)
            is Parcelable -> putExtra(key, value)
            is Serializable -> putExtra(key, value)
            else -> throw IllegalArgumentException("Intent extra $key has wrong type ${value.javaClass.name}")
        }
    }
    return this
}

/**
 * Extras are added first and block runs afterwards on the intent, so block can add flags or
 * overwrite an extra.
 */
inline fun <reified T : Activity> Context.startActivity(vararg params: Pair<String, Any?>, block: Intent.() -> Unit = {}) =
    startActivity(Intent(this, T::class.java).putExtras(*params).apply(block))

inline fun <reified T : Activity> Fragment.startActivity(vararg params: Pair<String, Any?>, block: Intent.() -> Unit = {}) =
    startActivity(Intent(requireContext(), T::class.java).putExtras(*params).apply(block))

@JvmName("hideSoftInputOn")
fun Activity.hideSoftInput() = KeyboardUtils.hideSoftInput(this)

fun hideSoftInput(activity: Activity) = KeyboardUtils.hideSoftInput(activity)
