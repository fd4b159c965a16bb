/*
 * Shows the about screen with two links: the user agreement opens in WebActivity with a url and
 * title passed as extras, while the privacy policy opens a bottom dialog built from this activity.
 */
package com.ixvafen.caixuninternet.ui.center.about

import android.content.Intent
import android.view.View
import com.zensatra.base.ext.putExtras
import com.zensatra.base.ext.setViewsOnClickListener
import com.ixvafen.caixuninternet.R
import com.ixvafen.caixuninternet.base.MyBaseActivity
import com.ixvafen.caixuninternet.dialog.BottomPrivacyPolicyDialog
import com.ixvafen.caixuninternet.webview.WebActivity
import kotlinx.android.synthetic.main.activity_about.*

/**
 * @description: 关于财讯
 *
 */
class AboutActivity : MyBaseActivity() {

    override fun getLayoutID(): Int {
        return R.layout.activity_about
    }

    override fun getChildTitle(): String {
        return "关于财讯"
    }

    override fun initView() {
        // Makes this activity the click handler for both links, so their taps reach onClick.
        setViewsOnClickListener(this,mTvUserAgreement,mTvPrivacyPolicy)
    }

    override fun initData() {
    }

    override fun initMainNetData() {

    }

    override fun initViewModel() {

    }

    // Compares the tapped view itself with the two fields; a null or other view does nothing.
    override fun onClick(v: View?) {
        when(v){
            mTvUserAgreement->{
                startActivity(
                    Intent(this@AboutActivity,WebActivity::class.java).putExtras(
                        "url" to "http://oss.docs-host.example/UserAgreement.html",
                        "title" to "用户协议"
                    )
                )
            }

            mTvPrivacyPolicy->{
                BottomPrivacyPolicyDialog.Builder(this).show()
            }
        }
    }
}
