/*
 * Extension functions that place compound drawables on a TextView, optionally sizing them in dp
 * first.
 */
package com.zensatra.up.ext

import android.graphics.drawable.Drawable
import android.widget.TextView

import com.blankj.utilcode.util.SizeUtils

/**
 * direction: 0 = left, 1 = top, 2 = right, 3 = bottom
 */
fun TextView.setDrawable(drawable: Drawable?, iconWidth: Float? = null, iconHeight: Float? = null,
                         direction: Int = 0) {
    // Bounds are set only when both sizes and the drawable are given. Otherwise
    // setCompoundDrawables uses whatever bounds the drawable already has.
    if (iconWidth != null && iconHeight != null && drawable != null) {
        drawable.setBounds(0, 0, SizeUtils.dp2px(iconWidth), SizeUtils.dp2px(iconHeight))
    }
    // Only the chosen side gets the drawable, and the other three are cleared to null. A direction
    // outside 0 to 3 throws NoSuchMethodError.
    when (direction) {
        0 -> setCompoundDrawables(drawable, null, null, null)
        1 -> setCompoundDrawables(null, drawable, null, null)
        2 -> setCompoundDrawables(null, null, drawable, null)
        3 -> setCompoundDrawables(null, null, null, drawable)
        else -> throw NoSuchMethodError()
    }
}

/**
 * Sets the left and right drawables together and clears top and bottom. Each side is sized only
 * when its own width, height and drawable are all given; for example, a width of 16 becomes
 * SizeUtils.dp2px(16) pixels.
 */
fun TextView.setDrawables(lDrawable: Drawable?, rDrawable: Drawable?, lIconWidth: Float? = null,
                          lIconHeight: Float? = null, rIconWidth: Float? = null, rIconHeight: Float? = null) {
    if (lIconWidth != null && lIconHeight != null && lDrawable != null) {
        lDrawable.setBounds(0, 0, SizeUtils.dp2px(lIconWidth), SizeUtils.dp2px(lIconHeight))
    }

    if (rIconWidth != null && rIconHeight != null && rDrawable != null) {
        rDrawable.setBounds(0, 0, SizeUtils.dp2px(rIconWidth), SizeUtils.dp2px(rIconHeight))
    }
    setCompoundDrawables(lDrawable, null, rDrawable, null)
}
