/*
 * Activity for the after-sale list screen. It creates an AfterSaleListViewModel, hides the base
 * header and lets ImmersionBar fit the layout's search bar under the status bar.
 */
package com.ixvafen.caixuninternet.ui.merchant.aftersale.aftersalelist

import android.view.View
import android.widget.LinearLayout
import androidx.lifecycle.ViewModelProvider
import com.gyf.immersionbar.ImmersionBar
import com.ixvafen.caixuninternet.R
import com.ixvafen.caixuninternet.base.MyBaseActivity
import com.ixvafen.caixuninternet.viewmodel.AfterSaleListViewModel

/**
 * 售后列表
 */
class AfterSaleListActivity : MyBaseActivity() {
    private lateinit var mViewModel: AfterSaleListViewModel
    override fun initViewModel() {
        // ViewModelProvider scopes the model to this activity, so the same instance survives
        // configuration changes.
        mViewModel = ViewModelProvider(this).get(AfterSaleListViewModel::class.java)
    }

    override fun onClick(v: View?) {
    }

    override fun initView() {
        setHeadGone()
        // R.id.search_bar has to exist in the layout returned by getLayoutID for this lookup to
        // find a view.
        ImmersionBar.setTitleBar(this, findViewById<LinearLayout>(R.id.search_bar));
    }

    override fun initMainNetData() {
    }

    override fun initData() {
    }

    override fun getChildTitle(): String? {
        return null
    }

    override fun getLayoutID(): Int {
        return R.layout.activity_after_sale_list
    }
}
