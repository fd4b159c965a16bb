/*
 * Null-safe visibility helpers: on a null View each one does nothing.
 */
package com.zensatra.up.ext

import android.view.View
import android.view.animation.AlphaAnimation

fun View?.visible() { this?.let { visibility = View.VISIBLE } }

fun View?.invisible() { this?.let { visibility = View.INVISIBLE } }

fun View?.gone() { this?.let { visibility = View.GONE } }

fun View?.visibleAlphaAnimation(duration: Long = 500L) {
    // The view becomes VISIBLE at once, and then it fades from transparent to opaque over duration
    // milliseconds, which defaults to 500.
    this?.visibility = View.VISIBLE
    this?.apply {
        val animation = AlphaAnimation(0f, 1f)
        animation.duration = duration
        // fillAfter keeps the final alpha once the animation ends.
        animation.fillAfter = true
        startAnimation(animation)
    }
}

fun View?.invisibleAlphaAnimation(duration: Long = 500L) {
    // The view is set to INVISIBLE before the fade-out from opaque to transparent starts.
    this?.visibility = View.INVISIBLE
    this?.apply {
        val animation = AlphaAnimation(1f, 0f)
        animation.duration = duration
        animation.fillAfter = true
        startAnimation(animation)
    }
}
