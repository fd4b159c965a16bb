/*
 * Shows the shop's list of orientation coupons. initView adds a right-hand add button and attaches
 * the adapter to the RecyclerView. initData puts the shop id from ShareManager into a shared
 * parameter map and asks CouponListViewModel for the list. initMainNetData observes
 * orientationCouponListModel and shows the returned page in the adapter. The right button opens
 * PublishOrientationCouponActivity, and selectAllService sends the same request again with the
 * same map.
 */
package com.ixvafen.caixuninternet.ui.merchant.merchantmore.solicitingmarketing.orientationcoupon

import android.content.Intent
import android.view.View

import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView

import com.blankj.utilcode.util.ColorUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemClickListener
import com.zensatra.base.entity.PageList
import com.zensatra.base.ext.putExtras
import com.zensatra.base.ext.showToast
import com.zensatra.base.state.VmState
import com.ixvafen.caixuninternet.R
import com.ixvafen.caixuninternet.adapter.OrientationCouponAdapter
import com.ixvafen.caixuninternet.base.MyBaseActivity
import com.ixvafen.caixuninternet.model.CouponModel
import com.ixvafen.caixuninternet.other.ShareManager
import com.ixvafen.caixuninternet.ui.merchant.merchantmore.solicitingmarketing.orientationcoupon.publishorientationcoupon.PublishOrientationCouponActivity
import com.ixvafen.caixuninternet.viewmodel.CouponListViewModel

class OrientationCouponActivity : MyBaseActivity(), OnItemClickListener {

    /**
     * Assigned in initViewModel, so that must run before initData or selectAllService, or the
     * lateinit access throws.
     */
    private lateinit var mViewModel: CouponListViewModel
    internal lateinit var mAdapter: OrientationCouponAdapter
    /**
     * The map is kept as a field so selectAllService can resend the stored shopId. put replaces
     * the value under the same key, so calling initData again does not add a duplicate entry.
     */
    private val mutableMapOf = mutableMapOf<String, Any>()

    override fun initViewModel() {
        mViewModel = ViewModelProvider(this).get(CouponListViewModel::class.java)
    }

    override fun initView() {
        setRightImg(R.mipmap.ic_blue_add)
        setRightTitleColor(ColorUtils.getColor(R.color.color_4E7AFF))
        setRightTitle("新增")
        mAdapter = OrientationCouponAdapter().apply {
            setOnItemClickListener(this@OrientationCouponActivity)
        }
        findViewById<RecyclerView>(R.id.mRecyclerView).adapter = mAdapter
    }

    override fun initData() {
        mutableMapOf.put(
            "shopId",
            ShareManager.getInstance(this).getParam("shopId", "shopId", "")
        )
        mViewModel.postOrientationCouponList(mutableMapOf)
    }

    override fun initMainNetData() {
        // tips is fixed at false, so the Error branch never shows a toast and only closes the
        // loading dialog.
        val tips: Boolean? = false
        mViewModel.orientationCouponListModel.observe(this, object : Observer<VmState<PageList<CouponModel>>> {
            override fun onChanged(state: VmState<PageList<CouponModel>>?) {
                when (state) {
                    is VmState.Loading -> showLoadingDialog()
                    is VmState.Success -> {
                        // setList replaces the adapter's whole content with this page's items
                        // rather than appending them, so each response shows only the latest
                        // result.
                        mAdapter.setList(state.data.list)
                        dismissLoadingDialog()
                    }
                    is VmState.Error -> {
                        if (tips == true) showToast(state.error.errorMsg)
                        dismissLoadingDialog()
                    }
                    // A null state changes nothing on screen.
                    null -> {}
                }
            }
        })
    }

    override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {

    }

    override fun onClick(v: View) {

    }

    override fun rightClick() {
        // Opens the publish screen with the extra isPhone set to true.
        startActivity(
            Intent(this, PublishOrientationCouponActivity::class.java).putExtras(
                "isPhone" to true
            )
        )
    }

    fun selectAllService() {
        // Reuses the map filled by initData, so it depends on initData having run first. The
        // result arrives through the same observer as the first load.
        mViewModel.postOrientationCouponList(mutableMapOf)
    }

    override fun getChildTitle(): String = "定向优惠券"

    override fun getLayoutID(): Int = R.layout.activity_orientation_coupon
}
