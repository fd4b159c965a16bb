/*
 * A text view that counts down. start() saves the current text, disables the view and posts
 * itself. Each run() shows the remaining seconds and posts itself again one second later until the
 * count reaches zero; stop() then restores the saved text and enables the view.
 */
package com.ixvafen.caixuninternet.widget

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView

/**
 * 获取验证码的倒计时按钮：start() 后不可点击，每秒刷新剩余秒数，结束后恢复原文字
 */
class CountdownView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = android.R.attr.textViewStyle
) : AppCompatTextView(context, attrs, defStyleAttr), Runnable {

    private var recordText: CharSequence? = null
    private var currentSecond = 0

    /** 开始倒计时 */
    fun start() {
        recordText = text
        isEnabled = false
        currentSecond = TOTAL_SECOND
        post(this)
    }

    /** 结束倒计时 */
    private fun stop() {
        removeCallbacks(this)
        text = recordText
        isEnabled = true
    }

    override fun run() {
        if (currentSecond == 0) {
            stop()
        } else {
            // The count is shown before it drops. Starting from 60, the view shows 60 down to 1,
            // and the stop at zero comes about 60 seconds after start().
            text = "${currentSecond--} 秒"
            postDelayed(this, 1000)
        }
    }

    override fun onDetachedFromWindow() {
        removeCallbacks(this)
        super.onDetachedFromWindow()
    }

    companion object {
        private const val TOTAL_SECOND = 60
    }
}
