/*
 * Shows the life sync screen with its fixed title and layout. All setup hooks and the click
 * handler do nothing, so no data is loaded and no click is handled.
 */
package com.ixvafen.caixuninternet.ui.center.mytransfer.lifesync

import android.view.View

import com.ixvafen.caixuninternet.R
import com.ixvafen.caixuninternet.base.MyBaseActivity

class LifeSyncActivity : MyBaseActivity() {

    override fun getLayoutID(): Int {
        return R.layout.activity_life_sync
    }

    override fun getChildTitle(): String {
        return "生活记备同步"
    }

    override fun initViewModel() {

    }

    override fun initView() {

    }

    override fun initData() {

    }

    override fun initMainNetData() {

    }

    override fun onClick(v: View) {

    }

}
