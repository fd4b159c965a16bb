/*
 * Collects a bank card's details, checks the required fields and stores the card as JSON through
 * ShareManager, then posts "finishAddBankCardActivity". A BankCardModel argument prefills the
 * form, and the save then overwrites that card's recodeKey. The bank type comes from
 * SelectBankListActivity through the "keyWords" bus event, which sets the icon and background on
 * bankCardModel. isNext then fills in the rest of the fields.
 */
package com.ixvafen.caixuninternet.ui.lifenotes.bankcard.addbankcard.fixedcardmode

import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatEditText
import androidx.appcompat.widget.AppCompatTextView
import com.blankj.utilcode.util.BusUtils
import com.zensatra.base.ext.showToast
import com.zensatra.base.ext.startActivity
import com.ixvafen.caixuninternet.R
import com.ixvafen.caixuninternet.base.MyBaseFragment
import com.ixvafen.caixuninternet.model.BankCardModel
import com.ixvafen.caixuninternet.model.SelectModel
import com.ixvafen.caixuninternet.other.ShareManager
import com.ixvafen.caixuninternet.ui.lifenotes.bankcard.addbankcard.selectbanklist.SelectBankListActivity
import java.io.Serializable

class FixedCardModeFragment : MyBaseFragment() {

    /**
     * This object holds only the icon and background until isNext copies the text fields into it
     * from the views.
     */
    private val bankCardModel = BankCardModel()

    companion object {
        /**
         * 带参数使用这个方法
         */
        fun newInstance(bankCardModel: Serializable) = FixedCardModeFragment().apply {
            arguments = Bundle().apply {
                putSerializable("bankCardModel", bankCardModel)
            }
        }

        /**
         * 无参数使用这个方法
         */
        fun newInstance() = FixedCardModeFragment()
    }

    override fun getLayoutID(): Int {
        return R.layout.fragment_fixed_card_mode
    }

    override fun initViewModel() {

    }

    override fun initView() {
        requireView().findViewById<LinearLayout>(R.id.ll_save).setOnClickListener(this)
        requireView().findViewById<AppCompatTextView>(R.id.mTvSelectType).setOnClickListener(this)
    }

    /**
     * Each getter reads its view at call time and trims the text, so input made only of spaces
     * counts as empty in isNext.
     */
    private fun getCardNumber() = requireView().findViewById<AppCompatEditText>(R.id.mEtCardNumber).text.toString().trim()

    private fun getSelectType() = requireView().findViewById<AppCompatTextView>(R.id.mTvSelectType).text.toString().trim()

    private fun getAccountName() = requireView().findViewById<AppCompatEditText>(R.id.mTvAccountName).text.toString().trim()

    private fun geFromBank() = requireView().findViewById<AppCompatEditText>(R.id.mEtFromBank).text.toString().trim()

    private fun getRemarks() = requireView().findViewById<AppCompatEditText>(R.id.mEtRemarks).text.toString().trim()

    override fun initData() {

        (arguments?.getSerializable("bankCardModel") as? BankCardModel)?.let {
            requireView().findViewById<AppCompatEditText>(R.id.mEtRemarks).setText(it.remarks)
            requireView().findViewById<AppCompatEditText>(R.id.mTvAccountName).setText(it.authorName)
            requireView().findViewById<AppCompatEditText>(R.id.mEtFromBank).setText(it.fromBank)
            requireView().findViewById<AppCompatTextView>(R.id.mTvSelectType).text = it.cardName
            requireView().findViewById<AppCompatEditText>(R.id.mEtCardNumber).setText(it.cardNumber)
            // No view holds the icon or background, so without this copy, re-saving an edited card
            // would lose them unless a bank is picked again.
            bankCardModel.bankBackgrounds = it.bankBackgrounds
            bankCardModel.bankIcon = it.bankIcon
        }

    }

    override fun initLazyData() {


    }

    override fun initMainNetData() {


    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.ll_save -> {
                isNext()
            }
            R.id.mTvSelectType -> {
                // No result is awaited here; the chosen bank arrives through the "keyWords" bus
                // event handled by oneParamFun.
                activity?.startActivity<SelectBankListActivity>()
            }
        }
    }

    /**
     * Checks card number, type and account name in that order; the first empty one shows a toast
     * and stops the save. Remarks and fromBank may be empty.
     */
    private fun isNext() {
        if (TextUtils.isEmpty(getCardNumber())) {
            showToast("请输入银行卡号")
            return
        }

        if (TextUtils.isEmpty(getSelectType())) {
            showToast("请输入银行卡类型")
            return
        }

        if (TextUtils.isEmpty(getAccountName())) {
            showToast("请输入持卡人姓名")
            return
        }

        bankCardModel.apply {
            cardNumber = getCardNumber()
            cardName = getSelectType()
            remarks = getRemarks()
            authorName = getAccountName()
            fromBank = geFromBank()
            isFixed = true
        }

        ShareManager.getInstance(context).apply {
            // An edited card keeps its recodeKey, so its stored entry is overwritten. A new card
            // gets "bank" followed by the current time in milliseconds. Either way, "bankcardTeam"
            // is passed as the third argument.
            setParam(
                (arguments?.getSerializable("bankCardModel") as? BankCardModel)?.recodeKey ?: "bank${System.currentTimeMillis()}",
                bankCardModel.toJSONObject().toString(),
                "bankcardTeam"
            )
            BusUtils.post("finishAddBankCardActivity")
        }
    }


    @BusUtils.Bus(
        tag = "keyWords",
        threadMode = BusUtils.ThreadMode.MAIN
    )
    /**
     * Sets the icon and background from the chosen bank and writes its bankName into
     * mTvSelectType, which getSelectType later reads as cardName.
     */
    fun oneParamFun(keyWords: SelectModel) {
        bankCardModel.bankBackgrounds = keyWords.bankBackgrounds
        bankCardModel.bankIcon = keyWords.bankIcon
        requireView().findViewById<AppCompatTextView>(R.id.mTvSelectType).text = keyWords.bankName
    }
}
