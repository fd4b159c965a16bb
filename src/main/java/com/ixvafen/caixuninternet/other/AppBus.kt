package com.ixvafen.caixuninternet.other

import com.blankj.utilcode.util.BusUtils
import com.ixvafen.caixuninternet.base.BusRegistry
import com.ixvafen.caixuninternet.model.SelectModel
import com.ixvafen.caixuninternet.ui.HomeActivity
import com.ixvafen.caixuninternet.ui.lifenotes.account.addaccount.AddAccountActivity
import com.ixvafen.caixuninternet.ui.lifenotes.bankcard.addbankcard.AddBankCardActivity
import com.ixvafen.caixuninternet.ui.lifenotes.bankcard.addbankcard.fixedcardmode.FixedCardModeFragment
import com.ixvafen.caixuninternet.ui.lifenotes.toloan.addlendandborrow.AddLendAndBorrowActivity

/**
 * blankj's Gradle plugin, which registers the BusUtils subscribers at build time, isn't here: this registers the
 * app's subscribers (tag, class, method, parameter) as it would; MyBaseActivity and MyBaseFragment register their
 * instances while they live.
 */
object AppBus {
    init {
        val registerBus = BusUtils::class.java.getDeclaredMethod("registerBus4Test", String::class.java, String::class.java,
            String::class.java, String::class.java, String::class.java, Boolean::class.java, String::class.java, Int::class.java)
        registerBus.isAccessible = true
        fun bus(tag: String, subscriber: Class<*>, funName: String, paramType: String = "") =
            registerBus.invoke(null, tag, subscriber.name, funName, paramType, if (paramType.isEmpty()) "" else "it", false, "MAIN", 0)
        bus("finishAddAccountActivity", AddAccountActivity::class.java, "oneParamFun")
        bus("keyWords", FixedCardModeFragment::class.java, "oneParamFun", SelectModel::class.java.name)
        bus("finishAddLendAndBorrowActivity", AddLendAndBorrowActivity::class.java, "oneParamFun")
        bus("finishAddBankCardActivity", AddBankCardActivity::class.java, "oneParamFun")
        bus("jumper_page", HomeActivity::class.java, "jumperPage")
    }

    fun register(subscriber: Any) {
        BusRegistry.subscribers
        BusUtils.register(subscriber)
    }
}
