/*
 * Shows a web page in an AgentWeb view inside fl_container, using a URL and title read from the
 * launching Bundle. initView only reads the url and childTitle fields, so getBundleExtras must
 * have filled them before initView builds the web view.
 */
package com.ixvafen.caixuninternet.webview

import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import com.just.agentweb.AgentWeb
import com.ixvafen.caixuninternet.R
import com.ixvafen.caixuninternet.base.MyBaseActivity

class WebActivity : MyBaseActivity() {

    override fun getChildTitle(): String {
        return "用户协议"
    }

    private lateinit var mAgentWeb: AgentWeb
    private var url = ""
    private var childTitle = ""

    override fun getBundleExtras(extras: Bundle?) {
        // When extras is null or the key is absent, calling toString() on null gives the text
        // "null", so neither field is ever null.
        url = extras?.get("url").toString()
        childTitle = extras?.get("title").toString()
    }

    override fun getLayoutID(): Int {
        return R.layout.activity_web
    }

    override fun initViewModel() {

    }

    override fun initMainNetData() {

    }

    override fun initData() {

    }

    override fun initView() {
        setTitle(childTitle)
        // -1 is MATCH_PARENT, so the web view fills the container both ways, and go(url) starts
        // loading at once.
        mAgentWeb =
            AgentWeb.with(this).setAgentWebParent(
                findViewById<FrameLayout>(R.id.fl_container),
                FrameLayout.LayoutParams(-1, -1)
            ).useDefaultIndicator().createAgentWeb().ready().go(url)
    }

    override fun onClick(v: View?) {

    }

}
