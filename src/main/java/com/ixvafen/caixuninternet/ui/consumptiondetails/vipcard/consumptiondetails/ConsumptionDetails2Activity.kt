/*
 * Shows the points details of one consumption record, loaded by an id from the launching extras.
 * getBundleExtras stores the id, initViewModel creates the ConsumeDetailsViewModel, and initData
 * asks it to load that id. initMainNetData observes its getConsumeInfo LiveData and maps the
 * Loading, Success and Error states onto the loading dialog and the text views. Because mViewModel
 * is lateinit, initViewModel has to run before initData or initMainNetData, or an
 * UninitializedPropertyAccessException is thrown.
 */
package com.ixvafen.caixuninternet.ui.consumptiondetails.vipcard.consumptiondetails

import android.os.Bundle
import android.view.View
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import com.zensatra.base.ext.showToast
import com.zensatra.base.state.VmState
import com.ixvafen.caixuninternet.R
import com.ixvafen.caixuninternet.base.MyBaseActivity
import com.ixvafen.caixuninternet.viewmodel.ConsumeDetailsViewModel
import kotlinx.android.synthetic.main.activity_consumption_details2.*

class ConsumptionDetails2Activity : MyBaseActivity() {
    // Stays empty when the extras carry no "id" key, and that empty id is still sent to
    // getConsumeInfo.
    private var consumeId:String = ""

    override fun getBundleExtras(extras: Bundle?) {
        if(extras == null) throw NullPointerException()
        if(extras.containsKey("id")) { consumeId = extras.getString("id") as String }
    }
    private lateinit var mViewModel: ConsumeDetailsViewModel
    override fun initViewModel() {
        mViewModel = ViewModelProvider(this).get(ConsumeDetailsViewModel::class.java)
    }
    override fun initData() {
        mViewModel.getConsumeInfo(consumeId)
    }

    override fun initMainNetData() {
        // With the activity as lifecycle owner, states are delivered only while it is started, and
        // observation ends when it is destroyed.
        mViewModel.getConsumeInfo.observe(this@ConsumptionDetails2Activity, Observer {
            when (it) {
                is VmState.Loading -> showLoadingDialog()
                is VmState.Success -> {
                    //请求成功展示数据
                    mTvTime.text = it.data.updateTime
                    mTvIntegral.text = it.data.integralUpdate
                    mTvChangeIntegral.text = it.data.integral
                    mTvDescription.text = ""
                    mTvSalesman.text = it.data.createBy
                    // Both finished states, Success and Error, close the dialog that Loading
                    // opened.
                    dismissLoadingDialog()
                }
                is VmState.Error -> {
                    //打印错误消息
                    if (false) {
                        showToast(it.error.errorMsg)
                    }
                    dismissLoadingDialog()
                }
            }
        })
    }

    override fun initView() {

    }

    override fun onClick(p0: View) {

    }

    override fun getChildTitle(): String {
        return "消费明细"
    }

    override fun getLayoutID(): Int {
        return R.layout.activity_consumption_details2
    }
}
