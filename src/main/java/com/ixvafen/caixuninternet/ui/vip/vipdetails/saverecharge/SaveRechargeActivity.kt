/*
 * Lets staff top up a stored-value card. The view model loads recharge info for cardId, which
 * fills the header, a marquee of gift amounts, the coupon list and the first gift tier's amounts.
 * The total in mTvDiscountSet is recomputed after each edit of mEtMoney. Confirm opens a pay-type
 * menu. The "支付宝" and "微信" choices submit only after ToPayQrCodeActivity returns RESULT_OK, while
 * the other choices submit at once through next(). cardId must be set by getBundleExtras before
 * initData sends the request.
 */
package com.ixvafen.caixuninternet.ui.vip.vipdetails.saverecharge

import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import androidx.appcompat.widget.AppCompatEditText
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemClickListener
import com.sunfusheng.marqueeview.MarqueeView
import com.zensatra.base.dialog.SuperBaseDialog
import com.zensatra.base.ext.putExtras
import com.zensatra.base.state.VmState
import com.ixvafen.caixuninternet.R
import com.ixvafen.caixuninternet.adapter.SaveRechargeAdapter
import com.ixvafen.caixuninternet.base.MyBaseActivity
import com.ixvafen.caixuninternet.dialog.SelectMenuDialog
import com.ixvafen.caixuninternet.glide.GlideApp
import com.ixvafen.caixuninternet.model.VipCardRechargeDetailsModel
import com.ixvafen.caixuninternet.ui.vip.topayqrcode.ToPayQrCodeActivity
import com.ixvafen.caixuninternet.utils.MoneyUtil
import com.ixvafen.caixuninternet.viewmodel.VipCardManagerViewModel

class SaveRechargeActivity : MyBaseActivity(), OnItemClickListener, TextWatcher {
    private var mAdapter: SaveRechargeAdapter? = null
    private lateinit var mViewModel: VipCardManagerViewModel
    /**
     * Starts empty and is set only in getBundleExtras. Both initData and next() send whatever it
     * holds at that moment.
     */
    private var cardId = ""
    /**
     * One map is reused for every submission. next() overwrites the same five keys each time, so
     * no stale keys build up.
     */
    private val mutableMapOf = mutableMapOf<String, Any>()
    /**
     * Holds the menu label last picked, not the numeric code; next() translates it.
     */
    private var payType = ""
    override fun initViewModel() {
        mViewModel = ViewModelProvider(this).get(VipCardManagerViewModel::class.java)
    }

    override fun initView() {
        mAdapter = SaveRechargeAdapter()
        mAdapter?.setOnItemClickListener(this)
        findViewById<AppCompatEditText>(R.id.mEtMoney).addTextChangedListener(this)
        findViewById<View>(R.id.mTvConfirm).setOnClickListener(this)
    }

    override fun initData() {
        mViewModel.getRechargeTimeInfo(cardId)
    }

    override fun initMainNetData() {
        // Loading shows the dialog, and both Success and Error dismiss it. On Error nothing else
        // changes on screen.
        mViewModel.getRechargeTimeInfoModel.observe(this, Observer { vmState ->
            when (vmState) {
                is VmState.Loading -> showLoadingDialog()
                is VmState.Success -> {
                    val bean = vmState.data
                    GlideApp.with(this).load(bean.avatar).circleCrop().into(findViewById<AppCompatImageView>(R.id.mIvLogo))
                    findViewById<AppCompatTextView>(R.id.mTvName)!!.text = bean.phoneNum
                    findViewById<AppCompatTextView>(R.id.mTvBalance)!!.text = bean.userMoney
                    setTextBannerData(bean)
                    // Prefilling uses only the first gift tier. For example, if that tier has
                    // three coupons, the label reads "充值即赠送3张优惠券".
                    if (!bean.rechargeGiftList.isEmpty()) {
                        findViewById<AppCompatTextView>(R.id.mTvCouponNum)!!.visibility = View.VISIBLE
                        findViewById<AppCompatTextView>(R.id.mTvCouponNum)!!.text = "充值即赠送" + bean.rechargeGiftList[0].rechargeGiftJoinCouponList.size + "张优惠券"
                        // setText fires afterTextChanged while mEtCredit still holds its old
                        // value. That is why the total is set again on the next lines, after the
                        // credit field is filled.
                        findViewById<AppCompatEditText>(R.id.mEtMoney)!!.setText(bean.rechargeGiftList[0].money)
                        findViewById<AppCompatEditText>(R.id.mEtCredit)!!.setText(bean.rechargeGiftList[0].giftMoney)
                        findViewById<AppCompatTextView>(R.id.mTvDiscountSet)!!.text = MoneyUtil.moneyAdd(findViewById<AppCompatEditText>(R.id.mEtMoney)!!.text.toString(), findViewById<AppCompatEditText>(R.id.mEtCredit)!!.text.toString())
                    }
                    dismissLoadingDialog()
                }
                is VmState.Error -> {
                    dismissLoadingDialog()
                }
            }
        })
    }

    /**
     * Adds each tier's money to the marquee in list order. setList replaces the adapter's contents
     * on every call, so the adapter ends up holding the coupons of the last tier whose coupon list
     * is non-empty. For tiers with 2, 0 and 1 coupons, it shows the third tier's single coupon.
     */
    fun setTextBannerData(bean: VipCardRechargeDetailsModel) {
        if (!bean.rechargeGiftList.isEmpty()) {
            val infos: MutableList<String> = ArrayList()
            for (i in bean.rechargeGiftList.indices) {
                infos.add(bean.rechargeGiftList[i].money)
                if (!bean.rechargeGiftList[i].rechargeGiftJoinCouponList.isEmpty()) {
                    mAdapter?.setList(bean.rechargeGiftList[i].rechargeGiftJoinCouponList)
                }
            }
            findViewById<MarqueeView>(R.id.marqueeView)!!.startWithList(infos)
        }
    }

    /**
     * Only mTvConfirm is registered with this listener in initView, so v is not checked.
     */
    override fun onClick(v: View) {
        selectPayTypeMenu()
    }

    /**
     * Reads the three text fields trimmed at submit time. Whatever the user typed after prefilling
     * is what gets posted.
     */
    private fun next() {
        mutableMapOf["shopUserCardId"] = cardId
        mutableMapOf["actualMoney"] = findViewById<AppCompatEditText>(R.id.mEtMoney)!!.text.toString().trim()
        mutableMapOf["discountsMoney"] = findViewById<AppCompatEditText>(R.id.mEtCredit)!!.text.toString().trim()
        mutableMapOf["remarks"] = findViewById<AppCompatEditText>(R.id.mEtContent)!!.text.toString().trim()
        // Map the selected pay method to its request code
        var type: String
        // A label with no match, including an empty payType, falls back to "9", the same code as
        // "其它". For example, "云闪付" becomes "4".
        type = when (payType) {
            "现金" -> "1"
            "支付宝" -> "2"
            "微信" -> "3"
            "云闪付" -> "4"
            "银行卡" -> "5"
            "其它" -> "9"
            else -> "9"
        }
        mutableMapOf["payType"] = type
        mViewModel.postSaveRecharge(mutableMapOf)
    }

    private fun selectPayTypeMenu() {
        SelectMenuDialog.Builder(this)
                .setList(arrayListOf("现金", "支付宝", "微信", "云闪付", "银行卡", "其它"))
                .setListener(object : SelectMenuDialog.Builder.OnListener<Any> {
                    override fun onSelected(dialog: SuperBaseDialog, position: Int, data: Any) {
                        // payType is stored before branching so that next() still sees the choice
                        // when it runs later, after the QR-code screen returns.
                        payType = data.toString()
                        if (data.equals("支付宝")) {
                            // Both QR-code options use request code 1. Submission then waits for
                            // onActivityResult instead of calling next() here.
                            startActivityForResult(Intent(this@SaveRechargeActivity, ToPayQrCodeActivity::class.java).putExtras("payQrCodeType" to "支付宝"), 1)
                        } else if (data.equals("微信")) {
                            startActivityForResult(Intent(this@SaveRechargeActivity, ToPayQrCodeActivity::class.java).putExtras("payQrCodeType" to "微信"), 1)
                        } else if (data.equals("现金")) {
                            next()
                        } else if (data.equals("云闪付")) {
                            next()
                        } else if (data.equals("银行卡")) {
                            next()
                        } else if (data.equals("其它")) {
                            next()
                        }
                    }
                    override fun onCancel(dialog: SuperBaseDialog) {}
                }).show()
    }

    override fun afterTextChanged(s: Editable?) {
        val first = findViewById<AppCompatEditText>(R.id.mEtMoney)!!.text.toString()
        val second = findViewById<AppCompatEditText>(R.id.mEtCredit)!!.text.toString()
        // Both fields are reread whichever one changed. The watcher is attached to mEtMoney only,
        // so edits to mEtCredit alone do not update the total.
        findViewById<AppCompatTextView>(R.id.mTvDiscountSet)!!.text = MoneyUtil.moneyAdd(first, second)
    }

    override fun getBundleExtras(extras: Bundle?) {
        // When the extra is missing, calling toString() on a null String? gives the text "null",
        // not an empty string.
        cardId = extras?.getString("cardId").toString()
    }

    override fun onStart() {
        super.onStart()
        // Flipping is tied to visibility: it starts in onStart and stops in onStop.
        findViewById<MarqueeView>(R.id.marqueeView)!!.startFlipping()
    }

    override fun onStop() {
        super.onStop()
        findViewById<MarqueeView>(R.id.marqueeView)!!.stopFlipping()
    }

    fun timeRechargeSuccess() {
        next()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // requestCode is not checked, so any child activity returning RESULT_OK submits the
        // recharge with the current payType.
        if (resultCode == RESULT_OK) timeRechargeSuccess()
    }

    override fun getChildTitle(): String? {
        return "储值充值"
    }

    override fun getLayoutID(): Int {
        return R.layout.activity_save_recharge
    }

    /**
     * Taps on coupon rows have no effect.
     */
    override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {}
    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
}
