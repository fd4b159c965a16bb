/*
 * Lets the user raise or lower a member card's point balance, previews the result and submits it.
 * The card id and the current balance come from bundle extras, and the balance fills mTvIntegral.
 * Typing in the change field or checking a radio button both run afterTextChanged, which writes
 * the new total to mTvAdjustedIntegral. Clicking ll_publish posts that total through the view
 * model, and IntegralAdjustmentLoadingObserver handles the updateIntegralModel result.
 */
package com.ixvafen.caixuninternet.ui.vip.vipdetails.integraladjustment

import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.View
import android.widget.RadioButton
import android.widget.RadioGroup

import androidx.lifecycle.ViewModelProvider

import com.zensatra.base.ext.setViewsOnClickListener
import com.zensatra.base.ext.showToast
import com.ixvafen.caixuninternet.R
import com.ixvafen.caixuninternet.base.MyBaseActivity
import com.ixvafen.caixuninternet.viewmodel.VipCardManagerViewModel
import kotlinx.android.synthetic.main.activity_integral_adjustment.*

class IntegralAdjustmentActivity : MyBaseActivity(), RadioGroup.OnCheckedChangeListener, TextWatcher {

    private lateinit var mViewModel: VipCardManagerViewModel
    private var cardId = ""//会员卡id
    // The same request map is reused, and each submit overwrites the same three keys before
    // posting.
    private val mutableMapOf = mutableMapOf<String, Any>()
    private var integral: String? = null
    // Stays null until a radio button is checked, and afterTextChanged treats null as adding.
    private var rbText: String? = null//选择的增加或减少至的文字

    override fun getChildTitle(): String {
        return "积分调整"
    }

    override fun getLayoutID(): Int {
        return R.layout.activity_integral_adjustment
    }

    override fun getBundleExtras(extras: Bundle?) {
        cardId = extras?.getString("cardId").toString()
        integral = extras?.getString("integral").toString()
    }

    override fun initData() {

    }

    override fun initViewModel() {
        setViewsOnClickListener(this, ll_publish)
        // mViewModel is lateinit, so onClick and initMainNetData fail if they run before this
        // assignment.
        mViewModel = ViewModelProvider(this).get(VipCardManagerViewModel::class.java)
    }

    private val content: String get() = mEtContent.text.toString()
    private val changeIntegral: String get() = mEtChangeIntegral.text.toString()
    private val adjustedIntegral: String get() = mTvAdjustedIntegral.text.toString()


    override fun initView() {
        mRgSelect.setOnCheckedChangeListener(this)
        mEtChangeIntegral.addTextChangedListener(this)
        mTvIntegral.text = integral
    }

    override fun initMainNetData() {
        // Passing false stops error toasts, and on success the observer closes this screen through
        // backClick.
        mViewModel.updateIntegralModel.observe(this, IntegralAdjustmentLoadingObserver(this, false, this))
    }

    override fun onClick(v: View) {
        if (TextUtils.isEmpty(changeIntegral)) {
            showToast("请输入积分")
            return
        }
        mutableMapOf["shopUserCardId"] = cardId
        // The adjusted total is sent under integralAdd, not the typed change. For example, a
        // balance of 100 reduced by 30 sends 70.
        mutableMapOf["integralAdd"] = adjustedIntegral
        mutableMapOf["remarks"] = content
        mViewModel.postUpdateIntegral(mutableMapOf)
    }

    override fun onCheckedChanged(group: RadioGroup, checkedId: Int) {
        rbText = findViewById<RadioButton>(checkedId).text.toString()
        // Recomputes the preview from the current input, so switching direction updates it without
        // retyping.
        afterTextChanged(mEtChangeIntegral.text)
    }


    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

    }

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

    }

    // Only the "减少" label subtracts, and any other label or no selection adds. For example, a
    // balance of 100 with input 30 gives 70 when reducing and 130 otherwise, and empty input
    // counts as 0.
    override fun afterTextChanged(s: Editable?) {
        //原始积分
        val bigDecimal1 = mTvIntegral.text.toString().toInt()
        //要改变的值
        val bigDecimal2 = (if (TextUtils.isEmpty(s.toString())) "0" else s.toString()).toInt()
        if (rbText.equals("减少")) {
            mTvAdjustedIntegral.text = (bigDecimal1 - bigDecimal2).toString()
        } else {
            mTvAdjustedIntegral.text = (bigDecimal1 + bigDecimal2).toString()
        }
    }

}
