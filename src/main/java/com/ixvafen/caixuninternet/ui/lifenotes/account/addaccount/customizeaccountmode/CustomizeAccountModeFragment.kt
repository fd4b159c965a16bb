/*
 * Provides the free-text page of the add-account screen: a single content field, prefilled from an
 * AccountListModel passed in the arguments and saved back as JSON. Tapping the save row validates
 * the text and builds a new model with isFixed and isOpen false. It hands that model to
 * ShareManager under the old record's recodeKey or a fresh time-based key, then posts the bus tag
 * that closes the host activity.
 */
package com.ixvafen.caixuninternet.ui.lifenotes.account.addaccount.customizeaccountmode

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
 * 描述: 自定义帐号内容
 */
class CustomizeAccountModeFragment : MyBaseFragment() {
    override fun getLayoutID(): Int {
        return R.layout.fragment_customize_account_mode;
    }

    override fun initView() {
        requireView().findViewById<LinearLayout>(R.id.ll_save).setOnClickListener(this)
    }

    /**
     * Only an AccountListModel argument prefills the field; a missing bundle, a missing key or
     * another Serializable type leaves it empty. requireView throws if this runs before the view
     * exists.
     */
    override fun initData() {
        val args = arguments
        val extractData: Serializable?
        if (args != null) {
            extractData = args.getSerializable("accountModel")
            if (extractData == null) return
            if (extractData is AccountListModel) {
                requireView().findViewById<AppCompatEditText>(R.id.mEtContent).setText(extractData.content)
            }
        }
    }

    override fun initViewModel() {
    }

    override fun initLazyData() {
    }

    override fun initMainNetData() {
    }

    override fun onClick(v: View?) {
        // Whitespace-only input counts as empty because getContent trims.
        if (TextUtils.isEmpty(getContent())) {
            showToast("请输入你要记录的内容")
            return
        }
        val accountModel = AccountListModel()
        accountModel.content=getContent();
        accountModel.isFixed=false;
        accountModel.isOpen=false;
        // When editing, the key is the passed model's recodeKey, so the record is written under
        // its original key. Otherwise it is "account" plus the current millis; for example, 1000
        // gives "account1000".
        ShareManager.getInstance(context).setParam((arguments?.getSerializable("accountModel") as? AccountListModel)?.recodeKey ?: "account${System.currentTimeMillis()}", accountModel.toJSONObject().toString(), "accountTeam")
        BusUtils.post("finishAddAccountActivity")
    }

    /**
     * 获取账号内容
     */
    private fun getContent(): String {
        val content = requireView().findViewById<AppCompatEditText>(R.id.mEtContent)
        return content.text.toString().trim();
    }

    companion object {
        /**
         * 传递重复的数据
         */
        fun newInstance(accountModel: Serializable): CustomizeAccountModeFragment {
            val args = Bundle()
            args.putSerializable("accountModel", accountModel)
            val fragment = CustomizeAccountModeFragment()
            fragment.arguments = args
            return fragment
        }

        fun newInstance(): CustomizeAccountModeFragment {
            return CustomizeAccountModeFragment();
        }
    }
}
