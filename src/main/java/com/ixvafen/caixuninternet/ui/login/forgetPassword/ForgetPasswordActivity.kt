/*
 * Runs a forgot-password screen where the user requests a verification code by phone number and
 * then submits the code with a new password entered twice. Clicks on the countdown view and the
 * confirm view lead to checkCode and next. Each validates its inputs before calling the
 * LoginViewModel. The observers registered in initMainNetData turn each request's Loading, Success
 * and Error states into a loading dialog, toasts, the countdown start or leaving the screen.
 */
package com.ixvafen.caixuninternet.ui.login.forgetPassword

import android.graphics.Color
import android.view.View
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import com.blankj.utilcode.util.ColorUtils
import com.blankj.utilcode.util.StringUtils
import com.zensatra.base.ext.setViewsOnClickListener
import com.zensatra.base.ext.showToast
import com.zensatra.base.state.VmState
import com.ixvafen.caixuninternet.R
import com.ixvafen.caixuninternet.base.MyBaseActivity
import com.ixvafen.caixuninternet.viewmodel.LoginViewModel
import com.ixvafen.caixuninternet.widget.RegularExpressions
import kotlinx.android.synthetic.main.activity_forget_password.*

/**
 * 描述：忘记密码
 */
class ForgetPasswordActivity : MyBaseActivity() {

    private lateinit var mViewModel: LoginViewModel
    // One map is reused for every submission, and next overwrites the same three keys each time
    // before handing it to forgetPassword.
    private val mutableMapOf = mutableMapOf<String, Any>()

    override fun getChildTitle(): String {
        return "忘记密码"
    }

    override fun getLayoutID(): Int {
        return R.layout.activity_forget_password
    }

    override fun isStatusBarDarkFont(): Boolean {
        // Returns the opposite of the base class setting, flipping the status bar font darkness
        // for this screen only.
        return !super.isStatusBarDarkFont()
    }

    override fun initViewModel() {
        mViewModel = ViewModelProvider(this).get(LoginViewModel::class.java)
    }

    override fun initView() {
        setBaseTitleColor(Color.WHITE)
        setTitleBarBackgroundColor(ColorUtils.getColor(R.color.color_EB4E2F))
        setViewsOnClickListener(
            this,
            cv_register_countdown,
            mTvConfirm
        )
        setChangeBack(R.mipmap.ic_white_back)
    }

    override fun initData() {
    }

    override fun initMainNetData() {
        // On Error the screen stays open, so the user can correct the inputs and submit again.
        mViewModel.forgetPasswordModel.observe(this, Observer { state ->
            when (state) {
                is VmState.Loading -> showLoadingDialog()
                is VmState.Success -> {
                    showToast("修改成功")
                    backClick()
                    dismissLoadingDialog()
                }
                is VmState.Error -> {
                    showToast(state.error.errorMsg)
                    dismissLoadingDialog()
                }
            }
        })
        mViewModel.forgetPasswordCode.observe(this, Observer { state ->
            when (state) {
                is VmState.Loading -> showLoadingDialog()
                is VmState.Success -> {
                    showToast(StringUtils.getString(R.string.common_code_send_hint))
                    // The countdown starts only after the code request succeeds, so a failed
                    // request leaves the view clickable for another try.
                    cv_register_countdown.start()
                    dismissLoadingDialog()
                }
                is VmState.Error -> {
                    showToast(state.error.errorMsg)
                    dismissLoadingDialog()
                }
            }
        })
    }

    override fun onClick(v: View?) {
        when (v) {
            cv_register_countdown -> checkCode()
            mTvConfirm -> next()
        }
    }

    // Only the second password entry is sent, which is fine because checkAllInputContent has
    // already required it to equal the first.
    private fun next() {
        if (checkAllInputContent()) {
            mutableMapOf["code"] = getCode()
            mutableMapOf["phoneNum"] = getPhone()
            mutableMapOf["password"] = getAgainPsw()
            mViewModel.forgetPassword(mutableMapOf)
        }
    }

    private fun getPhone() = mEtPhone.text.toString().trim()

    private fun getCode() = mEtCode.text.toString().trim()

    private fun getFirstPsw() = mEtFirstPsw.text.toString().trim()

    private fun getAgainPsw() = mEtAgainPsw.text.toString().trim()

    private fun checkAllInputContent(): Boolean {
        if (getCode().isEmpty()) {
            showToast("请输入验证码")
            return false
        }

        if (getFirstPsw().isEmpty()) {
            showToast("请输入密码")
            return false
        }

        if (!RegularExpressions.checkPassword(getFirstPsw())) {
            showToast("请输入6-10位数字字母组合密码")
            return false
        }

        if (getAgainPsw().isEmpty()) {
            showToast("请输入二次密码")
            return false
        }

        // Both entries are trimmed before comparing, so " abc123" and "abc123" count as matching.
        if (getFirstPsw() != getAgainPsw()) {
            showToast("输入的密码不一致 ,请修改")
            return false
        }
        return true
    }

    // onClick ignores the returned value; true only means the code request was issued.
    private fun checkCode(): Boolean {
        if (getPhone().isEmpty()) {
            showToast("请输入手机号")
            return false
        }
        // The length is checked before the pattern, so a 10-digit entry shows
        // common_phone_input_error instead of the generic message.
        if (getPhone().length != 11) {
            showToast(StringUtils.getString(R.string.common_phone_input_error))
            return false
        }
        if (!RegularExpressions.checkPhone(getPhone())) {
            showToast("请输入正确的手机号")
            return false
        }
        //发送验证码
        mViewModel.sendForgetPasswordCode(getPhone())
        return true
    }

}
