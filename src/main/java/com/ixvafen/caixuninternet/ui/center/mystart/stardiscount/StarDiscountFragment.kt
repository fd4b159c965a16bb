/*
 * Lists collected discount items and lets the user remove one. initViewModel must run before
 * initMainNetData and initLazyData, since both use the lateinit view model. initMainNetData
 * observes two streams: the list result fills the adapter and closes the loading dialog, and the
 * delete result removes a row. initLazyData posts the list query, and a row tap stores its index
 * in selectPosition and sends that item's id for deletion.
 */
package com.ixvafen.caixuninternet.ui.center.mystart.stardiscount

import android.annotation.SuppressLint
import android.view.View
import androidx.lifecycle.ViewModelProvider
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemChildClickListener
import com.zensatra.base.ext.showToast
import com.zensatra.base.state.VmState
import com.ixvafen.caixuninternet.R
import com.ixvafen.caixuninternet.adapter.StarDiscountAdapter
import com.ixvafen.caixuninternet.base.MyBaseFragment
import com.ixvafen.caixuninternet.model.MyCollectModel
import com.ixvafen.caixuninternet.viewmodel.MyCollectViewModel
import kotlinx.android.synthetic.main.fragment_star_discount.*

//优惠
class StarDiscountFragment : MyBaseFragment(), OnItemChildClickListener {
    companion object {
        fun newInstance(): StarDiscountFragment {
            return StarDiscountFragment()
        }
    }

    lateinit var mAdapter: StarDiscountAdapter
    private lateinit var myCollectViewModel: MyCollectViewModel
    // Index of the row whose delete is in flight; the delete observer reads it on success, so a
    // second tap before the first result arrives overwrites it.
    var selectPosition = 0
    // One parameter map reused across calls; initLazyData writes the same keys each time, so
    // repeated loads overwrite values rather than add entries.
    private val mutableMapOf = mutableMapOf<String, Any>()
    override fun getLayoutID(): Int {
        return R.layout.fragment_star_discount
    }

    override fun initData() {}
    override fun initView() {
        mAdapter = StarDiscountAdapter()
        mRecyclerView.adapter = mAdapter
        // Only taps on this child view reach onItemChildClick, which is the delete action.
        mAdapter.addChildClickViewIds(R.id.mClickableLinear)
        mAdapter.setOnItemChildClickListener(this)
    }

    override fun initViewModel() {
        myCollectViewModel = ViewModelProvider(this).get(MyCollectViewModel::class.java)
    }

    @SuppressLint("FragmentLiveDataObserve")
    override fun initMainNetData() {
        // The fragment itself is the lifecycle owner here rather than its view, so the observer
        // lasts until the fragment is destroyed; the suppression silences the lint check for that.
        myCollectViewModel.myCollectModel.observe(this, {
            when (it) {
                is VmState.Loading -> {
                    showLoadingDialog()
                }
                is VmState.Success -> {
                    // setList replaces the whole list, so each load shows exactly the returned
                    // page.
                    mAdapter.setList(it.data.list)
                    dismissLoadingDialog()
                }
                is VmState.Error -> {
                    if (null != null) {
                        this@StarDiscountFragment.context?.showToast(it.error.errorMsg)
                    }
                    dismissLoadingDialog()
                }
            }
        })
        myCollectViewModel.deleteCollectModel.observe(this, {
            when (it) {
                is VmState.Loading -> {
                }
                is VmState.Success -> {
                    // Removes by the stored index, not by id, so it relies on the list not
                    // changing between the tap and this result.
                    mAdapter.removeAt(selectPosition)
                }
                is VmState.Error -> {
                    if (null != null) {
                        this@StarDiscountFragment.context?.showToast(it.error.errorMsg)
                    }
                }
            }
        })
    }

    override fun initLazyData() {
        // Queries page 1 with up to 20 rows; type and both coordinates are sent as 0.
        mutableMapOf["type"] = 0
        mutableMapOf["lng"] = 0
        mutableMapOf["lat"] = 0
        mutableMapOf["pageSize"] = 20
        mutableMapOf["pageNum"] = 1
        myCollectViewModel.postCollectList(mutableMapOf)
    }

    public override fun onClick(v: View) {}
    override fun onItemChildClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        selectPosition = position
        // The cast expects every adapter item to be a MyCollectModel, and its id is what the
        // delete request carries.
        val status = adapter.getItem(position) as MyCollectModel
        myCollectViewModel.deleteCollect(status.id)
    }
}
