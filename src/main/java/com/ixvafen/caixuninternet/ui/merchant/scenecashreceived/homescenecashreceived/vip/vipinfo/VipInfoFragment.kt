/*
 * Shows one member's details on the cashier side and records their admission. initLazyData reads
 * the member record, saved as JSON in shared preferences, and fills the text views, the coupon
 * list and the avatar. It also asks the view model for the admission records. The observers set up
 * in initMainNetData put the record list into its adapter. When an admission started by the
 * confirm button succeeds, the list is fetched again with the same card id, so the new entry
 * appears.
 */
package com.ixvafen.caixuninternet.ui.merchant.scenecashreceived.homescenecashreceived.vip.vipinfo

import android.view.View
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.Gson
import com.zensatra.base.ext.setViewsOnClickListener
import com.zensatra.base.ext.showToast
import com.zensatra.base.ext.startActivity
import com.zensatra.base.state.VmState
import com.ixvafen.caixuninternet.R
import com.ixvafen.caixuninternet.adapter.VipAdmissionRecordAdapter
import com.ixvafen.caixuninternet.adapter.VipCouponAdapter
import com.ixvafen.caixuninternet.base.MyBaseFragment
import com.ixvafen.caixuninternet.glide.GlideApp
import com.ixvafen.caixuninternet.model.CashierListModel
import com.ixvafen.caixuninternet.other.ShareManager
import com.ixvafen.caixuninternet.ui.vip.vipdetails.saverecharge.SaveRechargeActivity
import com.ixvafen.caixuninternet.viewmodel.CashierViewModel

class VipInfoFragment : MyBaseFragment() {


    /**
     * Set in initViewModel. Because it is lateinit, it must be assigned before initMainNetData,
     * initLazyData or onClick touch it.
     */
    lateinit var mViewModel: CashierViewModel
    /**
     * Null until initLazyData parses the stored record. The renew and confirm clicks read the card
     * id from here.
     */
    var cashierListModel :CashierListModel?=null
    var mRecordAdapter:VipAdmissionRecordAdapter?=null
    /**
     * Starts false while the record list is visible. The first tap on ll_open sets it to true and
     * hides the list, and the second tap shows the list again.
     */
    private var isOpenRecord = false
    private var mCouponAdapter : VipCouponAdapter?= null

    companion object {
        fun newInstance() = VipInfoFragment()
    }

    /**
     * Request parameters shared by both record-list requests. Only the userCardId key is written,
     * and each write replaces the earlier value.
     */
    private val mutableMapOf = mutableMapOf<String, Any?>()

    override fun initViewModel() {
        mViewModel = ViewModelProvider(this).get(CashierViewModel::class.java)
    }

    override fun getLayoutID(): Int {
        return R.layout.fragment_vip_info
    }

    override fun initView() {

        // The fragment is the listener, and onClick tells the three views apart by id.
        setViewsOnClickListener(
            this,
            requireView().findViewById<LinearLayout>(R.id.ll_open),
            requireView().findViewById<AppCompatTextView>(R.id.mTvRenew),
            requireView().findViewById<AppCompatTextView>(R.id.mTvConfirm)
        )
        // Both adapters start empty here, before any data arrives. initLazyData and the observers
        // fill them later with setList.
        mRecordAdapter = VipAdmissionRecordAdapter()

        mCouponAdapter = VipCouponAdapter()

        requireView().findViewById<RecyclerView>(R.id.mRvCoupon).adapter= mCouponAdapter
        requireView().findViewById<RecyclerView>(R.id.mRvRecord).adapter= mRecordAdapter
    }

    override fun initData() {
    }

    override fun initMainNetData() {
        val isLoadSirvie = false
        // Observes with the fragment as lifecycle owner. Each emission replaces the whole record
        // list.
        mViewModel.cashierAdmissionRecordListModel.observe(this, Observer { result ->
            when (result) {
                is VmState.Loading -> {

                }
                is VmState.Success -> {
                    result.data.list.let {
                        mRecordAdapter?.setList(it)
                    }
                }
                is VmState.Error -> {
                    if (isLoadSirvie) {
                        context?.let { showToast(it, result.error.errorMsg) }
                    }
                    result.error.errorCode.toString()?.let {
                    }
                }
            }
        })

        mViewModel.cashierAdmissionRecordModel.observe(this, Observer { result ->
            when (result) {
                is VmState.Loading -> {

                }
                is VmState.Success -> {
                    // An admission succeeded. The fragment shows a toast and requests the record
                    // list again, which then reaches the observer above.
                    result.data.let {
                        showToast(this,"入场成功")
                        mutableMapOf["userCardId"] = cashierListModel?.userCardId.toString()
                        mViewModel.postCashierAdmissionRecordList(mutableMapOf)
                    }
                }
                is VmState.Error -> {
                    if (isLoadSirvie) {
                        context?.let { showToast(it, result.error.errorMsg) }
                    }
                    result.error.errorCode.toString()?.let {
                    }
                }
            }
        })

    }

    override fun initLazyData() {
        // Expects the member record to have been saved earlier under the CashierUserModel key. An
        // empty string is the default when nothing is stored.
        val cashierUserModel = ShareManager.getInstance(context)
            .getParam("CashierUserModel", "CashierUserModel", "")
        val cashierListModel =
            Gson().fromJson<CashierListModel>(cashierUserModel, CashierListModel::class.java)
        // Stores the card id in the shared map before the first record-list request.
        mutableMapOf["userCardId"] = cashierListModel.userCardId
        mViewModel.postCashierAdmissionRecordList(mutableMapOf)
        // Keeps the parsed model so that later clicks and the admission observer can read its card
        // id.
        this.cashierListModel = cashierListModel

        // The coupons come straight from the stored record, and no request is made for them.
        mCouponAdapter?.setList(cashierListModel.userCouponList)

        requireView().findViewById<AppCompatTextView>(R.id.mTvName)?.text = cashierListModel.userName
        requireView().findViewById<AppCompatTextView>(R.id.mTvPhoneNumber)?.text = cashierListModel.phoneNum
        requireView().findViewById<AppCompatTextView>(R.id.mTvMoney)?.text =
            "余额${cashierListModel.totalMoney}元 | ${cashierListModel?.totalIntegral}积分"
        // A sex value of "0" picks the first label, and any other value, including null, picks the
        // second.
        requireView().findViewById<AppCompatTextView>(R.id.mTvSex)?.text =
            if(cashierListModel.sex=="0") "性别 : 男" else "性别 : 女"
        requireView().findViewById<AppCompatTextView>(R.id.mTvBirthday)?.text =
            "生日 : ${cashierListModel.birthday}"
        requireView().findViewById<AppCompatTextView>(R.id.mTvExpireDate)?.text =
            "到期日期 : ${cashierListModel.totalTime}"
        requireView().findViewById<AppCompatTextView>(R.id.mTvUntilExpiry)?.text =
            "距到期 : ${cashierListModel.totalTime}"

        // Glide loads the avatar into iv_head and ties the request to the fragment's lifecycle.
        GlideApp.with(this).load(cashierListModel.avatar)
            .into(requireView().findViewById<AppCompatImageView>(R.id.iv_head))
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.ll_open -> {
                // Rotation 180 with the list visible is the open state, and rotation 0 with the
                // list gone is the closed state.
                if(isOpenRecord){
                    isOpenRecord=false
                    requireView().findViewById<AppCompatImageView>(R.id.mIvOpen).rotation = 180f
                    requireView().findViewById<RecyclerView>(R.id.mRvRecord).visibility=View.VISIBLE
                }else{
                    isOpenRecord=true
                    requireView().findViewById<AppCompatImageView>(R.id.mIvOpen).rotation = 0f
                    requireView().findViewById<RecyclerView>(R.id.mRvRecord).visibility=View.GONE
                }
            }
            R.id.mTvRenew -> {
                // Opens the recharge screen and passes the card id as the "cardId" extra.
                activity?.startActivity<SaveRechargeActivity>("cardId" to cashierListModel?.userCardId)
            }
            R.id.mTvConfirm -> {
                // Starts the admission request. Its result comes back through the
                // cashierAdmissionRecordModel observer.
                mViewModel.getCashierAdmissionRecord(cashierListModel?.userCardId.toString())
            }
        }
    }


}
