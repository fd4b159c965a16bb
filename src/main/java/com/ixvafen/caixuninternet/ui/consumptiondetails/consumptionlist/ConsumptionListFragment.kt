/*
 * Shows a list of consumption records and opens a detail screen for the record the user taps.
 * initView creates the adapter and registers this fragment as its item click listener.
 * initLazyData asks the view model for the first page, and the result comes back through the state
 * observed in initMainNetData, which shows a loading dialog while the request runs and fills the
 * adapter on success. Both mViewModel and mAdapter are lateinit, so initViewModel has to run
 * before any request, and initView has to run before a success state reaches the observer. Item
 * clicks choose between two detail activities based on the record's orderType and pass along the
 * record's id.
 */
package com.ixvafen.caixuninternet.ui.consumptiondetails.consumptionlist

import android.content.Intent
import android.view.View
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemClickListener
import com.zensatra.base.ext.putExtras
import com.zensatra.base.state.VmState
import com.ixvafen.caixuninternet.R
import com.ixvafen.caixuninternet.adapter.ConsumptionListAdapter
import com.ixvafen.caixuninternet.base.MyBaseFragment
import com.ixvafen.caixuninternet.model.ConsumeDetailsModel
import com.ixvafen.caixuninternet.ui.consumptiondetails.vipcard.consumptiondetails.ConsumptionDetails2Activity
import com.ixvafen.caixuninternet.ui.consumptiondetails.vipcard.consumptiondetails.ConsumptionDetailsActivity
import com.ixvafen.caixuninternet.viewmodel.ConsumeDetailsViewModel
import kotlinx.android.synthetic.main.fragment_consumption_list.*

class ConsumptionListFragment : MyBaseFragment(), OnItemClickListener {

    private lateinit var mViewModel: ConsumeDetailsViewModel
    // Holds the request parameters and is reused on every call; initLazyData overwrites both keys
    // each time, so every lazy load asks for page 1 with 20 items.
    private val mutableMapOf = mutableMapOf<String, Any>()

    override fun initViewModel() {
        mViewModel = ViewModelProvider(this).get(ConsumeDetailsViewModel::class.java)
    }

    override fun initData() {
    }

    override fun onClick(v: View?) {
    }

    override fun initView() {
        // mAdapter is declared further down the class; if a success state arrived before this
        // assignment, setList would throw UninitializedPropertyAccessException.
        mAdapter = ConsumptionListAdapter()
        mAdapter.setOnItemClickListener(this)
        mRecyclerView.adapter = mAdapter
    }

    override fun initMainNetData() {
        // Errors only close the loading dialog, no toast is shown
        mViewModel.consumeDetailsListModel.observe(this, Observer {
            when (it) {
                is VmState.Loading -> showLoadingDialog()
                is VmState.Success -> {
                    val data = it.data
                    // setList replaces the whole adapter content instead of appending, so the list
                    // only ever shows the records of the single requested page.
                    mAdapter.setList(data.list)
                    dismissLoadingDialog()
                }
                is VmState.Error -> dismissLoadingDialog()
            }
        })
    }

    companion object {
        fun newInstance() = ConsumptionListFragment()
    }

    override fun getLayoutID(): Int {
        return R.layout.fragment_consumption_list
    }

    private lateinit var mAdapter: ConsumptionListAdapter

    override fun initLazyData() {
        mutableMapOf["pageNum"] = 1
        mutableMapOf["pageSize"] = 20
        // This call returns nothing; its outcome reaches the screen only through
        // consumeDetailsListModel, which initMainNetData observes.
        mViewModel.postConsumeDetailsList(mutableMapOf)
    }

    override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        // The cast assumes the adapter holds only ConsumeDetailsModel items; any other item type
        // would throw ClassCastException here.
        val item: ConsumeDetailsModel = adapter.getItem(position) as ConsumeDetailsModel
        // Types "2", "3" and "10" open ConsumptionDetailsActivity, and "1" and "4" through "9"
        // open ConsumptionDetails2Activity. Any other value, including null, matches no branch, so
        // the tap does nothing. For example, orderType "7" starts ConsumptionDetails2Activity with
        // extra "id" set to item.id.
        when (item.orderType) {
            "1" -> {
                // If the fragment is no longer attached, activity is null and no screen is
                // started.
                activity?.let {
                    it.startActivity(
                        Intent(
                            it, ConsumptionDetails2Activity::class.java
                        ).putExtras(*arrayOf("id" to item.id))
                    )
                }
            }
            "2" -> {
                activity?.let {
                    it.startActivity(
                        Intent(
                            it, ConsumptionDetailsActivity::class.java
                        ).putExtras(*arrayOf("id" to item.id))
                    )
                }
            }
            "3" -> {
                activity?.let {
                    it.startActivity(
                        Intent(
                            it, ConsumptionDetailsActivity::class.java
                        ).putExtras(*arrayOf("id" to item.id))
                    )
                }
            }
            "4" -> {
                activity?.let {
                    it.startActivity(
                        Intent(
                            it, ConsumptionDetails2Activity::class.java
                        ).putExtras(*arrayOf("id" to item.id))
                    )
                }
            }
            "5" -> {
                activity?.let {
                    it.startActivity(
                        Intent(
                            it, ConsumptionDetails2Activity::class.java
                        ).putExtras(*arrayOf("id" to item.id))
                    )
                }
            }
            "6" -> {
                activity?.let {
                    it.startActivity(
                        Intent(
                            it, ConsumptionDetails2Activity::class.java
                        ).putExtras(*arrayOf("id" to item.id))
                    )
                }
            }
            "7" -> {
                activity?.let {
                    it.startActivity(
                        Intent(
                            it, ConsumptionDetails2Activity::class.java
                        ).putExtras(*arrayOf("id" to item.id))
                    )
                }
            }
            "8" -> {
                activity?.let {
                    it.startActivity(
                        Intent(
                            it, ConsumptionDetails2Activity::class.java
                        ).putExtras(*arrayOf("id" to item.id))
                    )
                }
            }
            "9" -> {
                activity?.let {
                    it.startActivity(
                        Intent(
                            it, ConsumptionDetails2Activity::class.java
                        ).putExtras(*arrayOf("id" to item.id))
                    )
                }
            }
            "10" -> {
                activity?.let {
                    it.startActivity(
                        Intent(
                            it, ConsumptionDetailsActivity::class.java
                        ).putExtras(*arrayOf("id" to item.id))
                    )
                }
            }
        }
    }

}
