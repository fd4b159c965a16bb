/*
 * Lets the user pick one industry from a fetched list and hands the pick back to whoever listens
 * on a bus tag. initView wires the adapter, makes this activity its item-click listener and starts
 * the fetch. initMainNetData observes the view model's industry state to show or hide the loading
 * dialog and fill the list. A tap posts the chosen AllIndustryModel under "select_industry" and
 * then closes the screen.
 */
package com.ixvafen.caixuninternet.ui.merchant.mymerchants.selectindustry

import android.view.View
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import com.blankj.utilcode.util.BusUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemClickListener
import com.zensatra.base.ext.showToast
import com.zensatra.base.state.VmState
import com.ixvafen.caixuninternet.R
import com.ixvafen.caixuninternet.adapter.SelectIndustryAdapter
import com.ixvafen.caixuninternet.base.MyBaseActivity
import com.ixvafen.caixuninternet.model.AllIndustryModel
import com.ixvafen.caixuninternet.viewmodel.PublishMerchantsViewModel
import kotlinx.android.synthetic.main.activity_select_industry.*

class SelectIndustryActivity : MyBaseActivity(), OnItemClickListener {
    private lateinit var mViewModel: PublishMerchantsViewModel
    private var mAdapter: SelectIndustryAdapter? = null

    override fun initViewModel() {
        mViewModel = ViewModelProvider(this).get(PublishMerchantsViewModel::class.java)
    }

    override fun initView() {
        mAdapter = SelectIndustryAdapter()
        mAdapter?.setOnItemClickListener(this)
        mRecyclerView.adapter = mAdapter
        // The result does not come back from this call; it reaches the list only through the
        // allIndustryModel observer registered in initMainNetData.
        mViewModel.getAllIndustry()
    }

    override fun initMainNetData() {
        val toastError: Boolean? = false
        mViewModel.allIndustryModel.observe(this, object : Observer<VmState<List<AllIndustryModel>>> {
            override fun onChanged(state: VmState<List<AllIndustryModel>>?) {
                when (state) {
                    is VmState.Loading -> showLoadingDialog()
                    is VmState.Success -> {
                        // addData appends to whatever the adapter already holds, so each further
                        // Success state adds its rows after the earlier ones instead of replacing
                        // them.
                        mAdapter?.addData(state.data)
                        dismissLoadingDialog()
                    }
                    is VmState.Error -> {
                        if (toastError == true) {
                            showToast(this@SelectIndustryActivity, state.error.errorMsg)
                        }
                        // Dismissed on failure as well, so the dialog opened by the Loading state
                        // never stays on screen.
                        dismissLoadingDialog()
                    }
                    null -> {}
                }
            }
        })
    }

    override fun initData() {

    }

    override fun getChildTitle(): String = "行业"

    override fun getLayoutID(): Int = R.layout.activity_select_industry

    override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        // The cast relies on the adapter holding only AllIndustryModel items, which is the only
        // type the observer feeds it.
        val model = adapter.getItem(position) as AllIndustryModel
        BusUtils.post(
            "select_industry",
            model
        )
        // Runs after the post, so the screen closes only once the selection has been sent to the
        // "select_industry" subscribers.
        backClick()
    }

    override fun onClick(v: View) {

    }
}
