/*
 * Lists expired transfers and opens one for editing when tapped. The fragment builds the adapter
 * and watches the view model's transfer-list state, which drives the loading dialog and fills the
 * rows. It posts a first-page request with status 1 when its lazy data load runs. Tapping a row
 * opens PublishTransferActivity with that row's id.
 */
package com.ixvafen.caixuninternet.ui.center.mytransfer.expired

import android.content.Intent
import android.view.View

import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemClickListener
import com.zensatra.base.ext.putExtras
import com.zensatra.base.state.VmState
import com.ixvafen.caixuninternet.R
import com.ixvafen.caixuninternet.adapter.MyTransferAdapter
import com.ixvafen.caixuninternet.base.MyBaseFragment
import com.ixvafen.caixuninternet.model.MyTransferModel
import com.ixvafen.caixuninternet.ui.center.mytransfer.publishtransfer.PublishTransferActivity
import com.ixvafen.caixuninternet.viewmodel.MyTransferViewModel

class TransferExpiredFragment : MyBaseFragment(), OnItemClickListener {

    companion object {

        fun newInstance(): TransferExpiredFragment {
            return TransferExpiredFragment()
        }
    }

    private var selectPosition: Int = 0
    /**
     * Request parameters are kept as a field, so each lazy load overwrites the same three keys
     * instead of building a new map.
     */
    private val mutableMapOf: MutableMap<String, Any> = mutableMapOf()

    private lateinit var myTransferViewModel: MyTransferViewModel

    private lateinit var mAdapter: MyTransferAdapter

//****************************************************  系统接口区 *****************************************

    override fun getLayoutID(): Int = R.layout.fragment_transfer_expired

    override fun initViewModel() {
        // The view model is scoped to this fragment, so the fragment gets its own instance.
        myTransferViewModel = ViewModelProvider(this).get(MyTransferViewModel::class.java)
    }

    override fun initView() {
        mAdapter = MyTransferAdapter()
        mAdapter.setOnItemClickListener(this)
        // getView() must already return a view here, or the !! throws.
        getView()!!.findViewById<RecyclerView>(R.id.mRecyclerView).adapter = mAdapter
    }

    override fun initData() {

    }

    override fun initMainNetData() {
        // 加载时显示对话框，出错时不提示
        myTransferViewModel.myTransferListModel.observe(this, Observer { state ->
            when (state) {
                is VmState.Loading -> showLoadingDialog()
                is VmState.Success -> {
                    // Replaces the adapter's rows with this page, then dismisses the dialog.
                    mAdapter.setList(state.data.list)
                    dismissLoadingDialog()
                }
                is VmState.Error -> dismissLoadingDialog()
                else -> {}
            }
        })
    }

    override fun initLazyData() {
        // Status 1 selects the expired list: page 1, 20 rows. This fragment requests no later
        // page.
        mutableMapOf["status"] = 1
        mutableMapOf["pageSize"] = 20
        mutableMapOf["pageNum"] = 1
        myTransferViewModel.postTransferList(mutableMapOf)
    }

    override fun onClick(view: View) {}

    override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        // The cast requires every adapter item to be a MyTransferModel.
        val item = adapter.getItem(position) as MyTransferModel
        val activity = activity
        // If the fragment is no longer attached, the tap is ignored.
        if (activity != null) {
            activity.startActivity(Intent(activity, PublishTransferActivity::class.java).putExtras("id" to item.id))
        }
    }
}
