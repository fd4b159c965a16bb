/*
 * Lets the user type a free-text note and saves it as a non-fixed BankCardModel. Save rejects
 * blank input and stores the model as JSON in the "bankcardTeam" group of ShareManager. It then
 * posts "finishAddBankCardActivity" on BusUtils. When created with an existing model, the page
 * prefills its content and reuses its recodeKey, so saving overwrites that entry instead of adding
 * a new one.
 */
package com.ixvafen.caixuninternet.ui.lifenotes.bankcard.addbankcard.customizecardmode

import android.os.Bundle
import android.text.TextUtils
import android.view.View
import com.blankj.utilcode.util.BusUtils
import com.zensatra.base.ext.showToast
import com.ixvafen.caixuninternet.R
import com.ixvafen.caixuninternet.base.MyBaseFragment
import com.ixvafen.caixuninternet.model.BankCardModel
import com.ixvafen.caixuninternet.other.ShareManager
import kotlinx.android.synthetic.main.fragment_customize_card_mode.view.*
import java.io.Serializable

class CustomizeCardModeFragment : MyBaseFragment() {

    override fun getLayoutID(): Int {
        return R.layout.fragment_customize_card_mode
    }

    override fun initViewModel() {

    }

    override fun initMainNetData() {

    }

    override fun initView() {
        requireView().ll_save.setOnClickListener(this)
    }

    override fun initData() {
        val args = arguments
        if (args != null) {
            val `object` = args.getSerializable("bankCardModel")
            // The type check skips any other Serializable passed under the same key.
            if (`object` != null && `object` is BankCardModel) {
                requireView().mEtContent.setText(`object`.content)
            }
        }
    }

    override fun initLazyData() {

    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.ll_save -> {
                isNext()
            }
        }
    }

    private fun getContent(): String {
        val phone: String
        phone = requireView().mEtContent.text.toString()
        // Trimming makes whitespace-only input count as empty in isNext.
        return phone.trim()
    }

    private fun isNext() {
        if (TextUtils.isEmpty(getContent())) {
            showToast("请输入你要记录的内容")
            return
        }
        // A fresh model is built, so only content and isFixed are stored, and no other fields of
        // an edited model carry over.
        val bankCardModel = BankCardModel()
        bankCardModel.content = getContent()
        bankCardModel.isFixed = false
        // The key is the edited model's recodeKey when present; otherwise it is "bank" followed by
        // the current epoch milliseconds.
        ShareManager.getInstance(context).setParam(
            (arguments?.getSerializable("bankCardModel") as? BankCardModel)?.recodeKey ?: ("bank" + System.currentTimeMillis()),
            bankCardModel.toJSONObject().toString(),
            "bankcardTeam"
        )
        // Subscribers registered for this BusUtils tag receive it after the note is stored.
        BusUtils.post("finishAddBankCardActivity")
    }

    companion object {
        /**
         * The model goes into the arguments, so initData and isNext read it from there.
         */
        fun newInstance(bankCardModel: Serializable): CustomizeCardModeFragment {
            val args = Bundle()
            args.putSerializable("bankCardModel", bankCardModel)
            val fragment = CustomizeCardModeFragment()
            fragment.arguments = args
            return fragment
        }

        fun newInstance(): CustomizeCardModeFragment {
            return CustomizeCardModeFragment()
        }
    }
}
