/*
 * Base activity that ties each instance to BusRegistry for its whole lifetime, holds paging
 * counters for subclasses, and shows one shared loading dialog.
 */
package com.ixvafen.caixuninternet.base

import android.os.Bundle
import com.zensatra.base.activity.BaseActivity
import com.zensatra.base.ui.dialog.MyProgressDialog

abstract class MyBaseActivity: BaseActivity() {

    /** 页数*/
    var pageNo = 1
    /** 页容量*/
    var pageSize = 10
    /** 当前页持有数据总数*/
    var pageCount: Int = 0
    /** 加载dialog*/
    var dialog: MyProgressDialog? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        BusRegistry.register(this)
        super.onCreate(savedInstanceState)
    }

    override fun onDestroy() {
        BusRegistry.unregister(this)
        super.onDestroy()
    }

    override fun showLoadingDialog(content: String) {
        // The dialog is built only once; later calls reuse it, so a different content string has
        // no effect.
        dialog = dialog ?: MyProgressDialog(mContext, content)
        dialog?.show()
    }

    override fun dismissLoadingDialog() {
        dialog?.dismiss()
    }

}
