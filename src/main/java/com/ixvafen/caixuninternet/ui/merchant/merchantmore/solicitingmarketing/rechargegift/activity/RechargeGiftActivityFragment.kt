/*
 * Loads the shop's recharge gift entries with status 1 and lists them in a RecyclerView.
 * initViewModel obtains RechargeGifViewModel and initView attaches a RechargeGiftAdapter. initData
 * posts the request map. initMainNetData turns each state of rechargeGifListModel into dialog and
 * list updates.
 */
package com.ixvafen.caixuninternet.ui.merchant.merchantmore.solicitingmarketing.rechargegift.activity

import android.view.View

import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemClickListener
import com.zensatra.base.ext.showToast
import com.zensatra.base.state.VmState
import com.ixvafen.caixuninternet.R
import com.ixvafen.caixuninternet.adapter.RechargeGiftAdapter
import com.ixvafen.caixuninternet.base.MyBaseFragment
import com.ixvafen.caixuninternet.other.ShareManager
import com.ixvafen.caixuninternet.viewmodel.RechargeGifViewModel

class RechargeGiftActivityFragment:MyBaseFragment(),OnItemClickListener {
    /**
     * Declared lateinit, so initViewModel must assign it before initData or initMainNetData use
     * it, or an UninitializedPropertyAccessException is thrown.
     */
    private lateinit var mViewModel: RechargeGifViewModel
    private var mAdapter:RechargeGiftAdapter? = null
    /**
     * Request parameters kept between calls; rewriting the same keys in initData overwrites rather
     * than duplicates them.
     */
    private val mutableMapOf: MutableMap<String, Any> = mutableMapOf()
    companion object {
        fun newInstance() = RechargeGiftActivityFragment()
    }

    override fun getLayoutID(): Int{
        return R.layout.fragment_echarge_gift_activity
    }
    override fun initViewModel() {
        mViewModel = ViewModelProvider(this).get(RechargeGifViewModel::class.java)
    }

    override fun initView() {
        mAdapter = RechargeGiftAdapter()
        mAdapter!!.setOnItemClickListener(this)
        // The view!! call requires initView to run after the fragment's view exists; before that
        // view is null and this line throws.
        view!!.findViewById<RecyclerView>(R.id.mRecyclerView).adapter = mAdapter
    }

    override fun initData() {
        mutableMapOf["shopId"] = ShareManager.getInstance(context).getParam("shopId", "shopId", "")
        mutableMapOf["status"] = 1
        mViewModel.postRechargeGiftList(mutableMapOf)
    }

    override fun initMainNetData() {
        // Uses the fragment as lifecycle owner, and Success replaces the adapter's entire list
        // with the returned one.
        mViewModel.rechargeGifListModel.observe(this){
            when(it){
                 is VmState.Loading->{
                    showLoadingDialog()
                }
                is VmState.Success ->{
                     mAdapter?.setList(it.data.list)
                     dismissLoadingDialog()
                }
                is VmState.Error ->{
                    // error toasts are turned off for this list
                    if (false){
                        showToast(requireContext(),it.error.errorMsg)
                    }
                    // The dialog is dismissed on Error too, so a failed request does not leave it
                    // showing.
                    dismissLoadingDialog()
                }
            }
        }
    }

    override fun initLazyData() {

    }

    override fun onClick(v: View?) {

    }

    override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
    }


}
