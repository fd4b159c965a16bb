/*
 * Screen opened for a push notification; its only work is in initView, which reads the
 * notification extras from the launching intent. It prefers the extra action payload, parsed with
 * Gson into JPushDetailsModel, and falls back to the alert text only when that payload is null or
 * empty.
 */
package com.ixvafen.caixuninternet.jpush

import android.text.TextUtils
import android.view.View
import com.google.gson.Gson
import com.ixvafen.caixuninternet.R
import com.ixvafen.caixuninternet.base.MyBaseActivity

class JPushDetailsActivity: MyBaseActivity() {

    override fun getLayoutID(): Int {
        return R.layout.activity_jpush_details
    }

    override fun getChildTitle(): String {
        return "极光标题"
    }

    override fun onClick(v: View?) {

    }

    override fun initViewModel() {

    }

    override fun initData() {

    }

    override fun initMainNetData() {

    }

    override fun initView() {
        if (intent != null) {
            val data = intent.extras
            if (data != null) {
                data.getString("cn.jpush.android.NOTIFICATION_CONTENT_TITLE")
                val alert = data.getString("cn.jpush.android.ALERT")
                val reception = data.getString("cn.jpush.android.NOTIFIACATION_ACTION_EXTRA")
                if (!TextUtils.isEmpty(reception)) {
                    // Parses the payload JSON into the model; a malformed string makes Gson throw.
                    val model = Gson().fromJson(reception, JPushDetailsModel::class.java)
                    if (!TextUtils.isEmpty(model.detail)) {
                    }
                }else {
                    if (!TextUtils.isEmpty(alert)) {
                    }
                }

            }
        }
    }
}
