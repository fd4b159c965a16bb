/*
 * Provides the fixed-field page of the add-account screen, with name, account, password, remarks
 * and address inputs. initData prefills the five fields from an AccountListModel in the arguments.
 * The save row calls isNext, which validates the input, builds a new model with isFixed true and
 * isModify and isOpen false, and hands its JSON to ShareManager. After saving it posts
 * "finishAddAccountActivity" so the host activity closes.
 */
package com.ixvafen.caixuninternet.ui.lifenotes.account.addaccount.fixedaccountmode

import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatEditText
import com.blankj.utilcode.util.BusUtils
import com.zensatra.base.ext.showToast
import com.ixvafen.caixuninternet.R
import com.ixvafen.caixuninternet.base.MyBaseFragment
import com.ixvafen.caixuninternet.model.AccountListModel
import com.ixvafen.caixuninternet.other.ShareManager
import java.io.Serializable

/**
 * 描述: 固定帐号内容
 */
class FixedAccountModeFragment : MyBaseFragment() {
    override fun getLayoutID(): Int {
        return R.layout.fragment_fixed_account_mode;
    }

    override fun initView() {
        requireView().findViewById<LinearLayout>(R.id.ll_save).setOnClickListener(this)
    }

    /**
     * The prefill runs only when the argument is an AccountListModel; every other case leaves the
     * inputs blank. The address value goes into the view with id mTvAddress, which getAddress
     * reads back as an edit text.
     */
    override fun initData() {
        val args = arguments
        val extractData: Serializable?
        if (args != null) {
            extractData = args.getSerializable("accountModel")
            if (extractData == null) return
            if (extractData is AccountListModel) {
                requireView().findViewById<AppCompatEditText>(R.id.mEtRemarks).setText(extractData.remarks)
                requireView().findViewById<AppCompatEditText>(R.id.mEtPassword).setText(extractData.password)
                requireView().findViewById<AppCompatEditText>(R.id.mEtAccount).setText(extractData.account)
                requireView().findViewById<AppCompatEditText>(R.id.mTvAddress).setText(extractData.address)
                requireView().findViewById<AppCompatEditText>(R.id.mEtName).setText(extractData.titleName)
            }
        }
    }

    override fun initViewModel() {
    }

    override fun initLazyData() {
    }

    override fun initMainNetData() {
    }

    /**
     * Any click routed here saves, since ll_save is the only view this fragment's code gives this
     * listener.
     */
    override fun onClick(v: View?) {
        isNext();
    }

    /**
     * 获取备注
     */
    private fun getRemarks(): String{
        // Each getter looks up its view again and trims, so a field holding only spaces reads as
        // empty.
        val account = requireView().findViewById<AppCompatEditText>(R.id.mEtRemarks)
        return account.text.toString().trim();
    }

    private fun getPassword(): String{
        val password = requireView().findViewById<AppCompatEditText>(R.id.mEtPassword)
        return password.text.toString().trim();
    }

    private fun getAccount(): String{
        val account = requireView().findViewById<AppCompatEditText>(R.id.mEtAccount)
        return account.text.toString().trim();
    }

    private fun getAddress(): String{
        val address = requireView().findViewById<AppCompatEditText>(R.id.mTvAddress)
        return address.text.toString().trim();
    }

    /**
     * 获取名称
     */
    private fun getName(): String{
        val name = requireView().findViewById<AppCompatEditText>(R.id.mEtName)
        return name.text.toString().trim();
    }

    /**
     * Checks run in the order name, account, password, and stop at the first empty one with its
     * own toast, so only one message shows per tap. Remarks and address may be left empty.
     */
    private fun isNext() {
        if (TextUtils.isEmpty(getName())) {
            showToast("请输入账号名称")
            return
        }
        if (TextUtils.isEmpty(getAccount())) {
            showToast("请输入账号")
            return
        }
        if (TextUtils.isEmpty(getPassword())) {
            showToast("请输入密码")
            return
        }
        // A fresh model is built rather than changing the passed one; the passed one supplies only
        // its recodeKey, used as the storage key.
        val accountModel = AccountListModel()
        accountModel.titleName=getName()
        accountModel.account=getAccount()
        accountModel.password=getPassword()
        accountModel.remarks=getRemarks()
        accountModel.address=getAddress()
        accountModel.isFixed=true;
        accountModel.isModify=false;
        accountModel.isOpen=false;
        // Editing reuses the passed recodeKey, so the save is written under the old record's key.
        // A new account gets "account" plus the current millis; for example, 1000 gives
        // "account1000". The third argument "accountTeam" is the same one the free-text page
        // passes.
        ShareManager.getInstance(context).setParam((arguments?.getSerializable("accountModel") as? AccountListModel)?.recodeKey ?: "account${System.currentTimeMillis()}", accountModel.toJSONObject().toString(), "accountTeam")
        BusUtils.post("finishAddAccountActivity")
    }

    companion object {
        /**
         * 传递重复的数据
         */
        fun newInstance(accountModel: Serializable): FixedAccountModeFragment {
            val args = Bundle()
            args.putSerializable("accountModel", accountModel)
            val fragment = FixedAccountModeFragment()
            fragment.arguments = args
            return fragment
        }

        fun newInstance(): FixedAccountModeFragment {
            return FixedAccountModeFragment();
        }
    }
}
