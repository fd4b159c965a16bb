/*
 * Lets the user raise or lower a card's balance and submit the result with remarks. The card id
 * and starting balance come from intent extras, and the starting balance is shown as the current
 * balance. Each edit of the amount, and each change of the radio choice, recomputes the adjusted
 * balance from the current one. Submitting posts that adjusted value through
 * VipCardManagerViewModel. Observing updateMoneyModel shows a loading dialog and closes the screen
 * on success.
 */
package com.ixvafen.caixuninternet.ui.vip.vipdetails.balanceadjustment

import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.View
import android.widget.RadioButton
import android.widget.RadioGroup
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import com.zensatra.base.ext.setViewsOnClickListener
import com.zensatra.base.ext.showToast
import com.zensatra.base.state.VmState
import com.ixvafen.caixuninternet.R
import com.ixvafen.caixuninternet.base.MyBaseActivity
import com.ixvafen.caixuninternet.utils.MoneyUtil
import com.ixvafen.caixuninternet.viewmodel.VipCardManagerViewModel
import kotlinx.android.synthetic.main.activity_balance_adjustment.*

/**
 *    desc   : 调整余额
 */
class BalanceAdjustmentActivity : MyBaseActivity(), RadioGroup.OnCheckedChangeListener, TextWatcher {

    private var cardId=""
    private var money:String?=null
    // Label of the checked radio button; it stays null until a choice is made, which counts as
    // adding.
    private var rbText:String?=null

    override fun getBundleExtras(extras: Bundle?) {
        cardId=extras?.getString("cardId").toString()
        money=extras?.getString("money").toString()
    }

    override fun initViewModel() {
        mViewModel = ViewModelProvider(this)[VipCardManagerViewModel::class.java]
    }


    override fun getLayoutID(): Int {
        return R.layout.activity_balance_adjustment
    }

    override fun getChildTitle(): String {
        return "余额调整"
    }

    // This one map is reused across submits, and each submit overwrites the same three keys.
    private val mutableMapOf = mutableMapOf<String,Any>()
    override fun initView() {
      mRgSelect.setOnCheckedChangeListener(this)

      setViewsOnClickListener(
          this,ll_publish
      )
      mEtInputBalance.addTextChangedListener(this)
    }


    // Assigned in initViewModel; any use before that throws UninitializedPropertyAccessException.
    private lateinit var mViewModel: VipCardManagerViewModel

    override fun initData() {
        mTvCurrentBalance.text=money
    }

    override fun initMainNetData() {
        mViewModel.updateMoneyModel.observe(this, Observer { state ->
            when (state) {
                is VmState.Loading -> showLoadingDialog()
                is VmState.Success -> {
                    // A successful update leaves the screen.
                    backClick()
                    dismissLoadingDialog()
                }
                is VmState.Error -> dismissLoadingDialog()
            }
        })
    }
    private val mContent: String get() = mEtContent.text.toString()
    private val mInputBalance: String get() = mEtInputBalance.text.toString()
    private val mCurrentBalance: String get() = mTvCurrentBalance.text.toString()
    private val mAdjustedBalance: String get() = mTvAdjustedBalance.text.toString()
    // Only ll_publish is registered in initView, so every click here is a submit.
    override fun onClick(v: View) {
        if (TextUtils.isEmpty(mInputBalance)) {
            showToast("请输入余额")
            return
        }
        mutableMapOf.put("shopUserCardId",cardId)
        // Sends the computed balance shown on screen, not the amount typed.
        mutableMapOf.put("actualMoney",mAdjustedBalance)
        mutableMapOf.put("remarks",mContent)

       mViewModel.postUpdateMoney(mutableMapOf)
    }

    override fun onCheckedChanged(group: RadioGroup?, checkedId: Int) {
       rbText=findViewById<RadioButton>(checkedId).text.toString()
       // Recomputes at once, so switching direction updates the result without new typing.
       afterTextChanged(mEtInputBalance.text)
    }

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

    }

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

    }

    override fun afterTextChanged(s: Editable?) {
        // Exact, case-sensitive match on the label; any other value, including null, adds instead.
        if (rbText.equals("减少", ignoreCase = false)){
            mTvAdjustedBalance.text=  MoneyUtil.moneySub(
                mCurrentBalance,
            if (!TextUtils.isEmpty(s.toString()))s.toString() else "0" )
        }else{
            mTvAdjustedBalance.text=  MoneyUtil.moneyAdd(
                mCurrentBalance,
                if (!TextUtils.isEmpty(s.toString()))s.toString() else "0" )
        }

    }
}
