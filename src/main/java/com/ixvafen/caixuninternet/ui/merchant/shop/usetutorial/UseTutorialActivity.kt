/*
 * Screen that lists tutorials and opens one for playback when tapped. initViewModel and initView
 * must run before initData and initMainNetData, because the latter two use the lateinit mViewModel
 * and mAdapter. initData builds the query map and asks the view model for the list.
 * initMainNetData observes the result, shows a dialog while loading and puts the items into the
 * adapter. A tap passes the item's video, title and content to UseTutorialVideoPlayActivity.
 */
package com.ixvafen.caixuninternet.ui.merchant.shop.usetutorial

import android.content.Intent
import android.view.View
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemClickListener
import com.zensatra.base.entity.PageList
import com.zensatra.base.ext.putExtras
import com.zensatra.base.ext.showToast
import com.zensatra.base.state.VmState
import com.ixvafen.caixuninternet.R
import com.ixvafen.caixuninternet.adapter.UseTutorialAdapter
import com.ixvafen.caixuninternet.base.MyBaseActivity
import com.ixvafen.caixuninternet.model.UseTutorialListModel
import com.ixvafen.caixuninternet.ui.merchant.shop.usetutorialvideoplay.UseTutorialVideoPlayActivity
import com.ixvafen.caixuninternet.viewmodel.UseTutorialViewModel
import kotlinx.android.synthetic.main.activity_use_tutorial.*

/**
 * 使用教程
 */
class UseTutorialActivity:MyBaseActivity(),  OnItemClickListener {
    private lateinit var mAdapter: UseTutorialAdapter
    private lateinit var mViewModel: UseTutorialViewModel //初始化 viewModel
    // Request parameters for getUseTutorialList; the same map is reused, so put overwrites earlier
    // values.
    private val mutableMapOf = mutableMapOf<String, Any>()


    override fun initViewModel() {
        mViewModel = ViewModelProvider(this).get(UseTutorialViewModel::class.java)
    }

    override fun initView() {
        mAdapter = UseTutorialAdapter()
        mAdapter.setOnItemClickListener(this)
        mRecyclerView.adapter =mAdapter
    }

    override fun initData() {
        mutableMapOf.put("keywords", "")
        mutableMapOf.put("sysArticleCategoryId", "")
        // Only page 1 with 20 items is requested, and nothing in this class asks for later pages.
        mutableMapOf.put("pageSize", 20)
        mutableMapOf.put("pageNum", 1)
        mViewModel.getUseTutorialList(mutableMapOf)
    }

    override fun initMainNetData() {
        mViewModel.useTutorialListModel.observe(this, Observer {
            when (it) {
                is VmState.Loading -> showLoadingDialog()
                is VmState.Success -> {
                    val data: PageList<UseTutorialListModel> = it.data
                    // setList replaces the adapter's whole list with this page.
                    mAdapter.setList(data.list)
                    dismissLoadingDialog()
                }
                is VmState.Error -> {
                    if (false) showToast(it.error.errorMsg)
                    // The dialog is closed on errors too, so a failed request does not leave it
                    // open.
                    dismissLoadingDialog()
                }
            }
        })
    }

    override fun onClick(v: View) {

    }

    override fun getChildTitle(): String {
        return "使用教程"
    }

    override fun getLayoutID(): Int {
        return R.layout.activity_use_tutorial
    }

    override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        // The adapter is assumed to hold only UseTutorialListModel items; anything else fails this
        // cast.
        val data: UseTutorialListModel = adapter.getItem(position)  as UseTutorialListModel
        // These extra keys must match the ones UseTutorialVideoPlayActivity reads in
        // getBundleExtras.
        startActivity(Intent(this, UseTutorialVideoPlayActivity::class.java).putExtras("videoUrl" to data.video,
            "videoTitle" to data.title,
            "content" to data.content))
    }

}
