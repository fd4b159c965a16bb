/*
 * Looks up a cashier-side member either by a typed phone number or by a scanned QR code, then
 * shows that member's card. The same params map feeds both lookup paths into
 * CashierViewModel.postCashierUserInfo. Results come back through the getCashierUserInfo observer,
 * which saves the user, flips the pager to the member page and fills the info views. The text
 * watcher keeps the action button's label in step with the input, and onClick reads that label to
 * choose between scanning and confirming.
 */
package com.ixvafen.caixuninternet.ui.merchant.scenecashreceived.homescenecashreceived

import android.content.Intent
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.View

import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider

import com.blankj.utilcode.util.StringUtils
import com.king.zxing.CameraScan
import com.zensatra.base.common.toJsonString
import com.zensatra.base.ext.putExtras
import com.zensatra.base.ext.setViewsOnClickListener
import com.zensatra.base.ext.showToast
import com.zensatra.base.state.VmState
import com.ixvafen.caixuninternet.R
import com.ixvafen.caixuninternet.base.BaseFragmentAdapter
import com.ixvafen.caixuninternet.base.MyBaseFragment
import com.ixvafen.caixuninternet.glide.GlideApp
import com.ixvafen.caixuninternet.other.ShareManager
import com.ixvafen.caixuninternet.ui.merchant.scenecashreceived.homescenecashreceived.novip.NoVipFragment
import com.ixvafen.caixuninternet.ui.merchant.scenecashreceived.homescenecashreceived.vip.VipFragment
import com.ixvafen.caixuninternet.ui.vip.applyvip.applylevipsuccess.ApplyVipSuccessActivity
import com.ixvafen.caixuninternet.viewmodel.CashierViewModel
import com.ixvafen.caixuninternet.widget.CustomQrCodeActivity
import com.ixvafen.caixuninternet.widget.RegularExpressions
import kotlinx.android.synthetic.main.fragment_scene_cash_received.*

/**
 * 扫码收款
 */
class SceneCashReceivedFragment : MyBaseFragment(), TextWatcher {
    // Holds two pages in fixed order: index 0 is NoVipFragment and index 1 is VipFragment, which
    // the code selects by index.
    private var mPagerAdapter: BaseFragmentAdapter<MyBaseFragment>? = null
    private lateinit var mViewModel: CashierViewModel
    // Shared by both lookup paths. Each path writes all three keys, so values from an earlier
    // lookup are always overwritten before posting.
    private val params = mutableMapOf<String, Any>()
    override fun initViewModel() {
        mViewModel = ViewModelProvider(this).get(CashierViewModel::class.java)
    }

    override fun initView() {
        setViewsOnClickListener(mTvQrCode, mTvChange)
        mPagerAdapter = BaseFragmentAdapter<MyBaseFragment>(this).apply {
            this.addFragment(NoVipFragment.newInstance())
            this.addFragment(VipFragment.newInstance())
        }

        mViewPager.adapter = mPagerAdapter
        // Set to the adapter's page count, which is two here, so both pages stay alive while
        // switching between them.
        mViewPager.offscreenPageLimit = mPagerAdapter!!.count
        // The fragment is its own watcher. Only afterTextChanged does anything, switching the
        // button label.
        mEtKeyWords.addTextChangedListener(this)
    }

    override fun initMainNetData() {
        // Success shows the member views and hides the search row. Error only shows a not-found
        // toast and leaves the layout as it was.
        mViewModel.getCashierUserInfo.observe(this, Observer { state ->
            when (state) {
                is VmState.Loading -> {
                }
                is VmState.Success -> {
                    val data = state.data
                    //保存用户信息
                    ShareManager.getInstance(context).setParam("CashierUserModel", toJsonString(data), "CashierUserModel")
                    // Index 1 is the VipFragment page.
                    mViewPager.currentItem = 1
                    //有会员卡
                    ll_info.visibility = View.VISIBLE
                    ll_vip_info.visibility = View.VISIBLE
                    ll_search.visibility = View.GONE
                    mTvHandleVip.visibility = View.GONE //会员
                    mTvOrdinary.visibility = View.GONE //非会员
                    mTvName.text = data.phoneNum
                    // For example, totalMoney 12.5 and totalIntegral 30 produce "余额12.5元 | 30积分".
                    mTvBalance.text = "余额" + data.totalMoney + "元 | " + data.totalIntegral + "积分"

                    mTvTime.text = data.totalTime + "到期"
                    if (!TextUtils.isEmpty(data.avatar)) {
                        GlideApp.with(this).load(data.avatar).into(iv_icon)
                    }

                }
                is VmState.Error -> {
                    state.error.errorCode.toString()
                    showToast(this@SceneCashReceivedFragment, "未找到会员信息")
                }
            }
        })
    }


    override fun initData() {

    }

    override fun initLazyData() {

    }

    internal fun getPhone() = mEtKeyWords.text.toString().trim()
    override fun onClick(v: View) {
        when (v) {
            mTvChange -> {
                // Goes back to the non-member page. Clearing the text fires afterTextChanged,
                // which resets the button to its scan label.
                mViewPager.currentItem = 0
                mEtKeyWords.text?.clear()
                ll_search.visibility = View.VISIBLE
                ll_info.visibility = View.GONE
            }
            ll_search -> {

            }
            mTvQrCode -> {
                // The label acts as the mode flag. An empty input means scan, and any text means
                // validate and look up by phone.
                if (mTvQrCode.text == "扫一扫") {
                    startActivityForResult(Intent(context, CustomQrCodeActivity::class.java), 1025)
                    return
                }
                // The length check runs on the untrimmed text, while getPhone trims only the value
                // that is sent.
                if (mEtKeyWords.text.toString().length != 11) {
                    val error = StringUtils.getString(R.string.common_phone_input_error)
                    showToast(this, error)
                    return
                }
                if (!RegularExpressions.checkPhone(mEtKeyWords.text.toString())) {
                    showToast(this, "请输入正确的手机号")
                    return
                }
                params["phoneNum"] = getPhone()
                params["shopId"] = ShareManager.getInstance(context).getParam("shopId", "shopId", "");
                // Phone lookups send an empty cxUserId, the mirror image of the scan path.
                params["cxUserId"] = ""
                mViewModel.postCashierUserInfo(params)
            }
            mTvHandleVip -> {
                activity?.let {
                    it.startActivity(Intent(it, ApplyVipSuccessActivity::class.java).putExtras())
                }
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Returns early when the returned intent holds no scan result, before the request code is
        // checked.
        val code = CameraScan.parseScanResult(data) ?: return
        // Accepts only results from request 1025 that carry the uid: prefix. For example,
        // "uid:8842" posts cxUserId "8842" with an empty phoneNum.
        if (requestCode != 1025 || !code.startsWith("uid:")) return
        params["phoneNum"] = ""
        params["shopId"] = ShareManager.getInstance(context).getParam("shopId", "shopId", "")
        params["cxUserId"] = code.removePrefix("uid:")
        mViewModel.postCashierUserInfo(params)
    }

    // Empty or null text gives the scan label, and anything else gives the confirm label that
    // onClick tests against.
    override fun afterTextChanged(s: Editable?) {
        if (TextUtils.isEmpty(s)) {
            mTvQrCode.text = "扫一扫"
        } else {
            mTvQrCode.text = "确认"
        }
    }

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
    }

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
    }

    override fun getLayoutID(): Int = R.layout.fragment_scene_cash_received

    companion object {
        fun newInstance() = SceneCashReceivedFragment()
    }
}
