/*
 * Shows a shop's administrators in a list and opens AddAdminManageActivity to add or edit one.
 * initData builds a request map holding the stored shopId and a searchValue, and asks
 * AdminManageViewModel for the list. initMainNetData observes the model's result and hands it to
 * the adapter. The same map is posted again in onRestart, so the list reloads on return from the
 * add or edit screen.
 */
package com.ixvafen.caixuninternet.ui.merchant.merchantmore.adminmanage

import android.content.Intent
import android.view.View
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemClickListener
import com.gyf.immersionbar.ImmersionBar
import com.zensatra.base.ext.putExtras
import com.ixvafen.caixuninternet.R
import com.ixvafen.caixuninternet.adapter.AdminManagerAdapter
import com.ixvafen.caixuninternet.base.MyBaseActivity
import com.ixvafen.caixuninternet.model.AdminManageListModel
import com.ixvafen.caixuninternet.other.ShareManager
import com.ixvafen.caixuninternet.ui.merchant.merchantmore.adminmanage.addadminmanage.AddAdminManageActivity
import com.ixvafen.caixuninternet.viewmodel.AdminManageViewModel

class AdminManageActivity : MyBaseActivity(), OnItemClickListener {

    /**
     * Assigned in initViewModel; initData and onRestart read it, so reaching either before that
     * assignment throws UninitializedPropertyAccessException.
     */
    private lateinit var mViewModel: AdminManageViewModel
    private var mAdapter: AdminManagerAdapter? = null

    override fun getLayoutID(): Int = R.layout.activity_admin_manage

    override fun getChildTitle(): String? = null

    override fun initViewModel(): Unit = run {
        mViewModel = ViewModelProvider(this)[AdminManageViewModel::class.java]
    }

    override fun initView(): Unit = run {
        setHeadGone()
        ImmersionBar.setTitleBar(this, findViewById<LinearLayout>(R.id.ll_search))
        findViewById<AppCompatImageView>(R.id.iv_back).setOnClickListener(this)
        findViewById<AppCompatTextView>(R.id.mTvAdd).setOnClickListener(this)
        // The activity registers itself as the item listener, so row taps arrive in onItemClick.
        mAdapter = AdminManagerAdapter().apply {
            setOnItemClickListener(this@AdminManageActivity)
        }
        findViewById<RecyclerView>(R.id.mRecyclerView).apply {
            adapter = mAdapter
        }
    }

    /**
     * Kept as a field so onRestart resends exactly the query built in initData, with shopId read
     * only once.
     */
    private val mutableMapOf = mutableMapOf<String, Any>()
    override fun initData(): Unit = run {
        mutableMapOf["shopId"] = ShareManager.getInstance(this).getParam(
            "shopId",
            "shopId",
            ""
        )
        mutableMapOf["searchValue"] = ""
        mViewModel.postAdminManageList(mutableMapOf)
    }

    override fun initMainNetData(): Unit = run {
        vmObserverLoading(mViewModel.adminManageListModel, false) {
            // Each emission replaces the whole list with a mutable copy rather than appending to
            // it.
            mAdapter?.setList(it.toMutableList())
        }
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.iv_back -> backClick()
            //添加管理员
            R.id.mTvAdd -> startActivity(
                Intent(this, AddAdminManageActivity::class.java).putExtras("isEdit" to false)
            )
        }
    }

    override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        // The cast expects the adapter to hold AdminManageListModel items; any other item type
        // throws ClassCastException.
        val abn = adapter.getItem(position) as AdminManageListModel
        //编辑管理员
        startActivity(
            Intent(this, AddAdminManageActivity::class.java).putExtras("adminId" to abn.id, "isEdit" to true)
        )
    }

    override fun onRestart() {
        // Coming back from AddAdminManageActivity triggers onRestart, which refetches so added or
        // edited admins appear.
        super.onRestart()
        mViewModel.postAdminManageList(mutableMapOf)
    }
}
