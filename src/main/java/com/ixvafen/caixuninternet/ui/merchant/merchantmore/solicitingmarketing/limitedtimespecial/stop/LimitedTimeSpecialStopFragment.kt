/*
 * Shows a list of limited-time specials fetched through CouponListViewModel. initView attaches a
 * LimitedTimeSpecialCouponAdapter to the RecyclerView. initData posts a list request with the shop
 * id and status 2. initMainNetData observes the view model's result with
 * LimitedTimeSpecialLoadingObserver, which fills mAdapter. Item clicks and onClick do nothing.
 */
package com.ixvafen.caixuninternet.ui.merchant.merchantmore.solicitingmarketing.limitedtimespecial.stop

import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemClickListener
import com.zensatra.base.state.VmState
import com.zensatra.base.entity.PageList
import com.ixvafen.caixuninternet.R
import com.ixvafen.caixuninternet.adapter.LimitedTimeSpecialCouponAdapter
import com.ixvafen.caixuninternet.base.MyBaseFragment
import com.ixvafen.caixuninternet.model.LimitedTimeSpecialListModel
import com.ixvafen.caixuninternet.other.ShareManager
import com.ixvafen.caixuninternet.viewmodel.CouponListViewModel

import android.view.View

/**
 * Function: 限时特惠 过期
 */
class LimitedTimeSpecialStopFragment : MyBaseFragment(), OnItemClickListener {
    /**
     * Request parameters kept across calls; each initData overwrites the same two keys rather than
     * adding new ones.
     */
    private val mutableMapOf =  mutableMapOf<String, Any>()
    /**
     * lateinit: initData and initMainNetData throw if they run before initViewModel sets it.
     */
    private lateinit var mViewModel: CouponListViewModel

    //适配器
    internal var mAdapter: LimitedTimeSpecialCouponAdapter? = null

    companion object {
        fun newInstance() = LimitedTimeSpecialStopFragment()
    }

    /**
     * 获取布局ID
     */
    override fun getLayoutID(): Int {
        return R.layout.fragment_limited_time_special_stop
    }

    /**
     * 初始化控件数据
     */
    override fun initView() {
        /**1、创建适配器*/
        mAdapter = LimitedTimeSpecialCouponAdapter()
        /**2、设置对象监听*/
        mAdapter?.setOnItemClickListener(this)

        /**3、设置适配器*/
        view!!.findViewById<RecyclerView>(R.id.mRecyclerView).adapter = mAdapter
    }

    /**
     * 创建viewModel层
     */
    override fun initViewModel() {
        /**创建viewModel层*/
        mViewModel = ViewModelProvider(this).get(CouponListViewModel::class.java)
    }

    override fun initData() {

        mutableMapOf["shopId"] = ShareManager.getInstance(context).getParam("shopId", "shopId", "")
        mutableMapOf["status"] = 2

        // The response is not returned here; it arrives through limitedTimeSpecialListModel, which
        // initMainNetData observes.
        mViewModel.postLimitedTimeSpecialList(mutableMapOf)

    }


    /**
     * Function: 获取网络数据
     */
    override fun initMainNetData() {

        // The fragment is both the lifecycle owner and the list owner; tips is false, so errors
        // produce no toast.
        mViewModel.limitedTimeSpecialListModel.observe(
            this, LimitedTimeSpecialLoadingObserver<VmState<PageList<LimitedTimeSpecialListModel>>>(this, false, this)
        )

    }

    /**
     * 懒加载数据，初始化一些界面不关联的数据
     */
    override fun initLazyData() {

    }

    override fun onClick(v: View?) {
    }

    override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {

    }


}
