/*
 * Runs the registration screen, where the user enters a phone number, a verification code and a
 * password twice, and ticks the agreement box. The code button checks the phone number and asks
 * RegisterViewModel for a code. The register button checks the other fields and sends phone, code
 * and password. Two observers react to the view model's Loading, Success and Error states with a
 * loading dialog, a countdown start, closing the screen or a toast. The view model is created in
 * initView, and initMainNetData uses that lateinit field, so initView must run first.
 */
package com.ixvafen.caixuninternet.ui.login.register

import android.content.Intent
import android.graphics.Color
import android.text.TextUtils
import android.view.View
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import com.blankj.utilcode.util.ColorUtils
import com.blankj.utilcode.util.StringUtils
import com.zensatra.base.ext.putExtras
import com.zensatra.base.ext.setViewsOnClickListener
import com.zensatra.base.ext.showToast
import com.zensatra.base.state.VmState
import com.ixvafen.caixuninternet.R
import com.ixvafen.caixuninternet.base.MyBaseActivity
import com.ixvafen.caixuninternet.viewmodel.RegisterViewModel
import com.ixvafen.caixuninternet.webview.WebActivity
import com.ixvafen.caixuninternet.widget.RegularExpressions
import kotlinx.android.synthetic.main.activity_register.*

class  RegisterActivity :MyBaseActivity(),View.OnClickListener{
    //是否修改白色字体
    override fun isStatusBarDarkFont(): Boolean {
        // Flips whatever the base class returns, to suit the white title text on the red bar.
        return !super.isStatusBarDarkFont()
    }
    override fun initViewModel() {
       }

    override fun initView() {
        setBaseTitleColor(Color.WHITE)
        setTitleBarBackgroundColor(ColorUtils.getColor(R.color.color_EB4E2F))
        setChangeBack(R.mipmap.ic_white_back)

        // One listener serves all three views; onClick tells them apart by which view instance was
        // clicked.
        setViewsOnClickListener(this, cv_register_countdown, mTvRegister, mTvUserAgreement)
        // initMainNetData and the click handlers read this field, so any call before this line
        // throws an uninitialized-property error.
        mViewModel = ViewModelProvider(this).get(RegisterViewModel::class.java)
    }


    private lateinit var mViewModel: RegisterViewModel

    override fun initData() {
    }

    override fun getLayoutID() = R.layout.activity_register

    override fun getChildTitle() = "注册"

    override fun initMainNetData() {
        val tips: Boolean? = true
        mViewModel.registerModel.observe(this, Observer { state ->
            when (state) {
                is VmState.Loading -> {
                    showLoadingDialog()
                }
                is VmState.Success -> {
                    // A successful registration closes this screen through backClick.
                    backClick()
                    dismissLoadingDialog()
                }
                is VmState.Error -> {
                    if (tips == true) {
                        showToast(state.error.errorMsg)
                    }
                    dismissLoadingDialog()
                }
            }
        })
        mViewModel.registerCode.observe(this, Observer { state ->
            when (state) {
                is VmState.Loading -> {
                    showLoadingDialog()
                }
                is VmState.Success -> {
                    // The countdown starts only after the code request succeeds, so a failed
                    // request leaves the button free to be pressed again.
                    cv_register_countdown.start()
                    dismissLoadingDialog()
                }
                is VmState.Error -> {
                    if (tips == true) {
                        showToast(state.error.errorMsg)
                    }
                    dismissLoadingDialog()
                }
            }
        })
    }
    // The four getters trim their input, so a field holding only spaces counts as empty in the
    // checks below.
    private fun getPhone() = mEtPhone.text.toString().trim()

    private fun getCode() = mEtCode.text.toString().trim()

    private fun getFirstPsw() = mEtFirstPsw.text.toString().trim()

    private fun getAgainPsw() = mEtAgainPsw.text.toString().trim()

    override fun onClick(v: View) {
        when (v) {
            cv_register_countdown -> {//获取验证码
                checkCode()
            }
            mTvRegister -> {//开始注册
                // Nothing is sent unless every check passes.
                if (checkAllInputContent()) {

                    // The second password is sent, which equals the first once the match check has
                    // passed.
                    mViewModel.sendRegister(getPhone(),getCode(),getAgainPsw())
                }
            }
            mTvUserAgreement -> {//用户协议
                startActivity(
                    Intent(this, WebActivity::class.java).putExtras(
                        Pair("url", "http://oss.agreement.example/UserAgreement.html"),
                        Pair("title", "用户协议")
                    )
                )
            }

        }
    }

    // Checks run in order and stop at the first failure, showing one toast each. The phone number
    // is not checked again here.
    private fun checkAllInputContent(): Boolean {
        if (TextUtils.isEmpty(getCode())) {
            showToast("请输入验证码")
            return false
        }
        if (TextUtils.isEmpty(getFirstPsw())) {
            showToast("请输入密码")

            return false
        }
        if (TextUtils.isEmpty(getAgainPsw())) {
            showToast("请输入二次密码")
            return false
        }
        if (!TextUtils.equals(getFirstPsw(), getAgainPsw())) {
            showToast("输入的密码不一致 ,请修改")
            return false
        }

        if (!mCbYes.isChecked()) {
            showToast("请勾选《用户注册协议》")
            return false
        }

        return true
    }

    // Returns false and shows a toast at the first failed check. Only a phone number that passes
    // every check is passed to sendRegisterCode.
    private fun checkCode(): Boolean {
        if (TextUtils.isEmpty(getPhone())) {
            showToast("请输入手机号")
            return false
        }
        // This length check uses the untrimmed text. For example, an 11-digit number typed with a
        // trailing space has length 12 and fails here, even though the trimmed value would pass.
        if (mEtPhone.text.toString().length != 11) {
            val string = StringUtils.getString(R.string.common_phone_input_error)
            showToast(string)
            return false
        }
        if (!RegularExpressions.checkPhone(getPhone())) {
            showToast("请输入正确的手机号")
            return false
        }
        mViewModel.sendRegisterCode(getPhone())
        return true
    }


}
