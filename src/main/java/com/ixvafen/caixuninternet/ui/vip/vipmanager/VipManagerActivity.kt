/*
 * Lists a shop's members, filters the list from a search box, and opens member details or the
 * add-member screen on tap. initViewModel must run before initData and initMainNetData, because
 * both use the lateinit mViewModel. Requests go out through VipViewModel. Results come back on the
 * vipManageListModel LiveData observed in initMainNetData, which refreshes the count label and the
 * adapter. One parameter map is shared by all requests: shopId is rewritten on every call, while
 * searchValue keeps the last typed text.
 */
package com.ixvafen.caixuninternet.ui.vip.vipmanager

import android.content.Intent
import android.text.Editable
import android.text.TextWatcher
import android.view.View

import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemClickListener
import com.gyf.immersionbar.ImmersionBar
import com.zensatra.base.entity.PageList
import com.zensatra.base.ext.putExtras
import com.zensatra.base.ext.setViewsOnClickListener
import com.zensatra.base.ext.showToast
import com.zensatra.base.state.VmState
import com.ixvafen.caixuninternet.R
import com.ixvafen.caixuninternet.adapter.VipManagerAdapter
import com.ixvafen.caixuninternet.base.MyBaseActivity
import com.ixvafen.caixuninternet.model.VipDetailsModel
import com.ixvafen.caixuninternet.other.ShareManager
import com.ixvafen.caixuninternet.ui.vip.applyvip.ApplyVipActivity
import com.ixvafen.caixuninternet.ui.vip.vipdetails.VipDetailsActivity
import com.ixvafen.caixuninternet.viewmodel.VipViewModel
import kotlinx.android.synthetic.main.activity_vip_manager.*

class VipManagerActivity : MyBaseActivity(), OnItemClickListener, TextWatcher {
    private lateinit var mViewModel: VipViewModel
    // Once searchValue is set it stays in this map, so every later request, including shopId
    // refreshes, carries the current filter.
    private val mutableMapOf: MutableMap<String, Any?> =
        mutableMapOf()
    private lateinit var mAdapter: VipManagerAdapter

    override fun getLayoutID(): Int {
        return R.layout.activity_vip_manager
    }

    override fun initViewModel() {
        mViewModel = ViewModelProvider(this).get(VipViewModel::class.java)
    }

    override fun initView() {
        setHeadGone()
        // The default header is hidden, so the search bar is made the title bar and padded below
        // the status bar.
        ImmersionBar.setTitleBar(this, ll_search)
        this.setViewsOnClickListener(iv_back, mTvAdd)
        mEtSearch.addTextChangedListener(this)
        mAdapter = VipManagerAdapter()
        mAdapter.setOnItemClickListener(this)
        mRecyclerView.adapter = mAdapter
    }

    override fun initData() {
        getVipManageList()
    }

    private fun getVipManageList() {
        // The shop id is read again on every request, with an empty string as the fallback when
        // nothing is stored.
        mutableMapOf["shopId"] = ShareManager.getInstance(this).getParam("shopId", "shopId", "")
        mViewModel.getVipManageList(mutableMapOf)
    }

    override fun initMainNetData() {
        // Request errors are not shown as toasts on this screen
        val tips = false
        mViewModel.vipManageListModel.observe(this, object : Observer<VmState<PageList<VipDetailsModel>>> {
                override fun onChanged(state: VmState<PageList<VipDetailsModel>>?) {
                    when (state) {
                        is VmState.Success -> {
                            val data = state.data
                            // The count label is hidden when the list is empty. With 5 members it
                            // shows and reports a total of 5.
                            mTvAllVipNumber.visibility = if (data.list.isEmpty()) View.GONE else View.VISIBLE
                            mTvAllVipNumber.text = "合计" + data.list.size + "个会员"
                            // setList replaces the whole adapter content, so each search result
                            // replaces the old rows instead of appending to them.
                            mAdapter.setList(data.list)
                        }
                        is VmState.Error -> {
                            // Because tips is false, errors are silently dropped, and the states
                            // that are neither success nor error are ignored too.
                            if (tips) {
                                this@VipManagerActivity.showToast(state.error.errorMsg)
                            }
                        }
                        else -> {}
                    }
                }
            })
    }

    override fun onClick(v: View?) {
        // Clicks are told apart by comparing the clicked view against the registered views. Any
        // other view does nothing.
        if (v == iv_back) {
            backClick()
        } else if (v == mTvAdd) {
            startActivity(Intent(this, ApplyVipActivity::class.java))
        }
    }

    override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        // The tapped row's id is passed as "cardId". The cast assumes every adapter item is a
        // VipDetailsModel.
        startActivity(
            Intent(this, VipDetailsActivity::class.java)
                .putExtras(
                    "cardId" to (adapter.getItem(position) as VipDetailsModel).id
                )
        )
    }

    override fun afterTextChanged(s: Editable?) {
        // Each edit sends a new request with the trimmed text, so "  ab " searches "ab". A cleared
        // box sends an empty searchValue rather than removing the key.
        mutableMapOf["searchValue"] = s.toString().trim()
        getVipManageList()
    }

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
    }

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
    }
}
