/*
 * Shows an untitled progress dialog using the common_progress_dialog layout, with an optional
 * message line.
 */
package com.zensatra.base.ui.dialog

import android.app.Dialog
import android.content.Context
import android.text.TextUtils
import android.view.View
import android.view.Window
import android.widget.TextView

import com.zensatra.base.R

class MyProgressDialog(context: Context, content: String? = null) : Dialog(context, R.style.dialog) {
    private var tv_loadingmsg: TextView? = null

    init {
        initView(content)
    }

    private fun initView(content: String?) {
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        setContentView(R.layout.common_progress_dialog)
        // The text view is bound during construction, so setLoadingMsg can be called again later
        // to change or hide the message.
        tv_loadingmsg = findViewById<View>(R.id.tv_loadingmsg) as TextView
        setLoadingMsg(content)
    }

    fun setLoadingMsg(content: String?) {
        // A null or empty message hides the text view rather than leaving a blank line; any other
        // text makes it visible and shows it.
        if (TextUtils.isEmpty(content)) {
            tv_loadingmsg!!.visibility = View.GONE
        } else {
            tv_loadingmsg!!.visibility = View.VISIBLE
            tv_loadingmsg!!.text = content
        }
    }
}
