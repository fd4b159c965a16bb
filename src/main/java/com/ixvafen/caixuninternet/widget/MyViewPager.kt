/*
 * ViewPager whose swipe paging is off unless isScrollble is true. While it is false, both touch
 * methods return false, so the pager neither consumes touches nor takes them from its children.
 */
package com.ixvafen.caixuninternet.widget

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import androidx.viewpager.widget.ViewPager

class MyViewPager : ViewPager {

    // 添加属性，控制是否拦截触摸事件
    var isScrollble = false

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    /**
     * isScrollble starts false, so a newly created pager ignores swipes.
     */
    override fun onTouchEvent(ev: MotionEvent?) = if (isScrollble) {
        super.onTouchEvent(ev)
    } else isScrollble

    override fun onInterceptTouchEvent(ev: MotionEvent?) = if (isScrollble) {
        super.onInterceptTouchEvent(ev)
    } else isScrollble
}
