/*
 * Screen that extends a member card's validity by a number of days. It loads the card's details
 * through the view model using the cardId from the extras, then shows the avatar, phone, balance
 * and expiry date, and previews the new expiry date as days are typed. On confirm it checks the
 * inputs and opens a payment menu. The two QR code options open ToPayQrCodeActivity and submit
 * only when it returns RESULT_OK, while the other options submit at once. Success shows a toast
 * and calls backClick.
 */
package com.ixvafen.caixuninternet.ui.vip.vipdetails.deadlinerecharge

import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.View
import androidx.lifecycle.ViewModelProvider
import com.zensatra.base.dialog.SuperBaseDialog
import com.zensatra.base.ext.putExtras
import com.zensatra.base.ext.setViewsOnClickListener
import com.zensatra.base.ext.showToast
import com.zensatra.base.state.VmState
import com.ixvafen.caixuninternet.R
import com.ixvafen.caixuninternet.base.MyBaseActivity
import com.ixvafen.caixuninternet.dialog.SelectMenuDialog
import com.ixvafen.caixuninternet.glide.GlideApp
import com.ixvafen.caixuninternet.model.VipCardRechargeDetailsModel
import com.ixvafen.caixuninternet.ui.vip.topayqrcode.ToPayQrCodeActivity
import com.ixvafen.caixuninternet.viewmodel.VipCardManagerViewModel
import kotlinx.android.synthetic.main.activity_deadline_recharge.*
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Date

/**
 * 期限充值
 */
class DeadlineRechargeActivity : MyBaseActivity() {

    /**
     * Set only by the Success branch of the details observer. The day-count watcher checks
     * isInitialized, so typing before the details arrive shows the label but leaves its text
     * unchanged.
     */
    lateinit var model: VipCardRechargeDetailsModel
    private var cardId = ""
    /**
     * One map is reused for every submission, and each call to next() overwrites the same four
     * keys.
     */
    private val mutableMapOf: MutableMap<String, Any> = mutableMapOf()
    /**
     * These strings are matched verbatim in selectPayTypeMenu's when, so renaming an entry here
     * also needs the matching branch renamed there.
     */
    private val payList = arrayListOf("现金", "支付宝", "微信", "云闪付", "银行卡", "其它")
    private lateinit var sf: SimpleDateFormat

    private lateinit var mViewModel: VipCardManagerViewModel

    override fun getChildTitle(): String = "期限充值"

    override fun getLayoutID(): Int = R.layout.activity_deadline_recharge

    override fun getBundleExtras(extras: Bundle?) {
        // With no extra, calling toString on a null String? gives the text "null", not an empty
        // string.
        cardId = extras?.getString("cardId").toString()
    }

    override fun initViewModel() {
        mViewModel = ViewModelProvider(this).get(VipCardManagerViewModel::class.java)
    }

    override fun initView() {
        setViewsOnClickListener(this, mTvConfirm)
        setAmountReceived()
        settDayNumber()
    }

    private fun settDayNumber() {
        mEtDayNumber.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                // The label is visible whenever the field has text and hidden again when the field
                // is cleared.
                mTvRechargeTime.visibility = if (!TextUtils.isEmpty(s)) View.VISIBLE else View.GONE
                if (!TextUtils.isEmpty(s) && this@DeadlineRechargeActivity::model.isInitialized) {
                    // If expireTime cannot be parsed, this is -1, so the preview counts from the
                    // epoch instead of the card's expiry.
                    val millis: Long = string2Millis(model.expireTime)
                    val days: Long = 24 * 60 * 60 * 1000
                    // Each day adds 86,400,000 ms, so 30 days adds 2,592,000,000 ms to local
                    // midnight of the expiry date.
                    val millis2: Long = millis + s.toString().toLong() * days
                    mTvRechargeTime.text = "充值后有效期至" + getDateToString(millis2)
                }
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }
        })
    }

    private fun setAmountReceived() {
        mEtAmountReceived.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                if (!TextUtils.isEmpty(s)) {
                    // Clearing the field leaves the total showing its last non-empty value.
                    mTvAllMoney.text = s.toString()
                }
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }
        })
    }

    override fun initData() {
        mViewModel.getRechargeTimeInfo(cardId)
    }

    override fun initMainNetData() {
        mViewModel.getRechargeTimeInfoModel.observe(this) {
            when (it) {
                is VmState.Loading ->
                    showLoadingDialog()// 展示dialog
                is VmState.Success -> {
                    val model = it.data
                    // Stores the result in the activity field, which the local val of the same
                    // name shadows. The day-count preview depends on this field.
                    this@DeadlineRechargeActivity.model = model
                    GlideApp.with(this).load(model.avatar).circleCrop().into(mIvLogo)
                    mTvPhone.text = model.phoneNum
                    mTvBalance.text = model.userMoney
                    mTvTime.text = model.expireTime
                    dismissLoadingDialog()// 关闭dialog
                }
                is VmState.Error -> {
                    dismissLoadingDialog()// 关闭dialog
                }
            }
        }
        mViewModel.rechargeTimeModel.observe(this) {
            when (it) {
                is VmState.Loading ->
                    showLoadingDialog()// 展示dialog
                is VmState.Success -> {
                    showToast(this, "充值成功")
                    // backClick runs before the dialog is dismissed.
                    backClick()
                    dismissLoadingDialog()// 关闭dialog
                }
                is VmState.Error -> {
                    dismissLoadingDialog()// 关闭dialog
                }
            }
        }
    }

    /**
     * 时间戳转时间的方法
     * @param time Long
     * @return String
     */
    fun getDateToString(time: Long): String {
        val date = Date(time)
        // The formatter is rebuilt on every call and uses the default time zone. The pattern keeps
        // only the date, so the time of day is dropped.
        sf = SimpleDateFormat("yyyy-MM-dd")
        return sf.format(date)

    }

    /**
     * 时间转时间戳的方法
     * @param time String
     * @return Long，解析失败时为 -1
     */
    fun string2Millis(time: String?): Long {
        // A parsed date-only string gives midnight of that day in the default time zone, and text
        // that fails to parse returns -1.
        sf = SimpleDateFormat("yyyy-MM-dd")
        return try {
            sf.parse(time).time
        } catch (e: ParseException) {
            e.printStackTrace()
            -1L
        }
    }

    override fun onClick(v: View) {
        // Checks run in order: days present, amount present, then amount above zero. The payment
        // menu opens only if all three pass.
        if (TextUtils.isEmpty(mEtDayNumber.text.toString())) {
            showToast(this, "请输入充值天数")
            return
        }
        if (TextUtils.isEmpty(mEtAmountReceived.text.toString())) {
            showToast(this, "收款金额")
            return
        }
        // The amount is read as a whole number, so "0" is rejected here.
        if (mEtAmountReceived.text.toString().toInt() <= 0) {
            showToast(this, "充值金额 必须大于0")
            return
        }
        selectPayTypeMenu()
    }

    private fun selectPayTypeMenu() {
        SelectMenuDialog.Builder(this)
            .setList(payList)
            .setListener(object : SelectMenuDialog.Builder.OnListener<Any> {
                override fun onSelected(dialog: SuperBaseDialog?, position: Int, data: Any?) {
                    // data is the chosen entry from payList, compared by its text.
                    when (data) {
                        "支付宝" -> {
                            // Request code 1 is passed, but onActivityResult checks only the
                            // result code.
                            startActivityForResult(
                                Intent(this@DeadlineRechargeActivity, ToPayQrCodeActivity::class.java).putExtras(
                                    "payQrCodeType" to "支付宝"
                                ), 1
                            )
                        }
                        "微信" -> {
                            startActivityForResult(
                                Intent(this@DeadlineRechargeActivity, ToPayQrCodeActivity::class.java).putExtras(
                                    "payQrCodeType" to "微信"
                                ), 1
                            )
                        }
                        "现金" -> {
                            // Every option other than the two QR code ones submits at once with no
                            // payment screen.
                            next()
                        }
                        "云闪付" -> {
                            next()
                        }
                        "银行卡" -> {
                            next()
                        }
                        "其它" -> {
                            next()
                        }
                    }
                }

                override fun onCancel(dialog: SuperBaseDialog?) {

                }
            }).show()
    }

    /**
     * All form values are trimmed strings. number is the day count typed in the days field.
     */
    private fun next() {
        mutableMapOf["shopUserCardId"] = cardId
        mutableMapOf["actualMoney"] = mEtAmountReceived.text.toString().trim()
        mutableMapOf["number"] = mEtDayNumber.text.toString().trim()
        mutableMapOf["remarks"] = mEtContent.text.toString().trim()
        mViewModel.postRechargeTime(mutableMapOf)
    }

    fun timeRechargeSuccess() {
        next()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Any RESULT_OK returned, whatever the request code, triggers the submission.
        if (resultCode == RESULT_OK) timeRechargeSuccess()
    }
}
