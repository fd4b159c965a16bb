/*
 * Shows the user's collected items of one kind in a list and lets each row be removed from the
 * collection. initLazyData requests the first page, and the myCollectModel observer puts the
 * result into mAdapter and shows or hides the loading dialog. Tapping a row's btnCollect saves the
 * row index in selectPosition and deletes that item by id. When deleteCollectModel reports
 * success, its observer removes the row at the saved index.
 */
package com.ixvafen.caixuninternet.ui.center.mystart.startransfer

import android.view.View
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemChildClickListener
import com.zensatra.base.entity.PageList
import com.zensatra.base.state.VmState
import com.ixvafen.caixuninternet.R
import com.ixvafen.caixuninternet.adapter.StarTransferAdapter
import com.ixvafen.caixuninternet.base.MyBaseFragment
import com.ixvafen.caixuninternet.model.MyCollectModel
import com.ixvafen.caixuninternet.viewmodel.MyCollectViewModel

/**
 *
 * @desc 我的收藏 转让
 */
class StarTransferFragment: MyBaseFragment(),OnItemChildClickListener {

    companion object {

        fun newInstance()  = StarTransferFragment()

    }

    private lateinit var myCollectViewModel: MyCollectViewModel

    lateinit var mAdapter: StarTransferAdapter


    /**
     * Index of the row whose delete button was last tapped, which the delete observer reads to
     * know which row to drop.
     */
    var selectPosition = 0

    override fun initViewModel() {
        myCollectViewModel = ViewModelProvider(this).get(MyCollectViewModel::class.java)
    }

    override fun initData() {

    }

    override fun initView() {

        mAdapter = StarTransferAdapter()

        view!!.findViewById<RecyclerView>(R.id.mRecyclerView).apply {
            adapter = mAdapter
        }
        mAdapter.addChildClickViewIds(R.id.btnCollect)
        mAdapter.setOnItemChildClickListener(this)
    }

    override fun initMainNetData() {

        myCollectViewModel.myCollectModel.observe(this,object : Observer<VmState<PageList<MyCollectModel>>>{

            override fun onChanged(it: VmState<PageList<MyCollectModel>>?) {
                when(it){
                    is VmState.Loading -> {
                        showLoadingDialog()
                    }
                    is VmState.Success -> {
                        // setList replaces the adapter's data instead of appending to it, so the
                        // list shows only the page just returned.
                        mAdapter.setList(it.data.list)
                        dismissLoadingDialog()
                    }
                    is VmState.Error -> {
                        // An error only closes the dialog, and the list keeps whatever it showed
                        // before.
                        dismissLoadingDialog()
                    }
                    null -> {}
                }
            }
        })

        myCollectViewModel.deleteCollectModel.observe(this,object : Observer<VmState<String>>{

            override fun onChanged(it: VmState<String>?) {
                when(it){
                    is VmState.Loading -> {

                    }
                    is VmState.Success -> {
                        // Drops only the deleted row locally instead of loading the list again.
                        mAdapter.removeAt(selectPosition)
                    }
                    is VmState.Error -> {

                    }
                    null -> {}
                }
            }
        })
    }

    override fun initLazyData() {

        // Every call sends the same request: page 1 with 20 rows, type 2, and lng and lat set to
        // 0.
        params["type"] = 2
        params["lng"] = 0
        params["lat"] = 0
        params["pageSize"] = 20
        params["pageNum"] = 1
        myCollectViewModel.postCollectList(params)
    }

    private val params = mutableMapOf<String,Any>()


    override fun getLayoutID(): Int {
        return R.layout.fragment_star_transfer
    }

    override fun onClick(v: View) {

    }

    /**
     * btnCollect is the only registered child view, so this runs only for that button, and the
     * item is cast to MyCollectModel to read its id.
     */
    override fun onItemChildClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        selectPosition = position
        val myCollectModel = adapter.getItem(position) as MyCollectModel
        myCollectViewModel.deleteCollect(myCollectModel.id)
    }
}
