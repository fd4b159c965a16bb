/*
 * Collects a phone number, SMS code and password to bind to an account from a third-party login,
 * then saves the session returned by the server. Another screen must supply the login type and the
 * serialized login data as extras. Tapping the countdown validates the phone and asks the view
 * model to send a code. Tapping the bind button validates the code and both passwords, builds a
 * request map and calls the view model. Two LiveData observers handle loading, success and error
 * for these calls.
 */
package com.ixvafen.caixuninternet.ui.login.bindphone

import android.os.Bundle
import android.text.TextUtils
import android.view.View
import androidx.appcompat.widget.AppCompatEditText
import androidx.appcompat.widget.AppCompatTextView
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import com.blankj.utilcode.util.BusUtils
import com.blankj.utilcode.util.ColorUtils
import com.blankj.utilcode.util.StringUtils
import com.hjq.umeng.Platform
import com.hjq.umeng.UmengLogin
import com.zensatra.base.ext.setViewsOnClickListener
import com.zensatra.base.ext.showToast
import com.zensatra.base.state.VmState
import com.ixvafen.caixuninternet.R
import com.ixvafen.caixuninternet.base.MyBaseActivity
import com.ixvafen.caixuninternet.other.ShareManager
import com.ixvafen.caixuninternet.viewmodel.LoginViewModel
import com.ixvafen.caixuninternet.widget.CountdownView
import com.ixvafen.caixuninternet.widget.RegularExpressions

class BindPhoneActivity :  MyBaseActivity() {
    private var type: String = ""
    private lateinit var loginData: UmengLogin.LoginData

    /**
     * Inverts whatever the base activity picks for status bar font darkness.
     */
    override fun isStatusBarDarkFont(): Boolean {
        return !super.isStatusBarDarkFont()
    }

    override fun getBundleExtras(extras: Bundle?) {
        // If extras or the key is missing, this becomes the text "null", which matches neither
        // "weChat" nor "QQ", so both open ids are sent empty.
        type = extras?.get("LoginType").toString()
        // The LoginData extra is required: with no extras the cast to a non-null type throws, and
        // initialisation stops.
        loginData = extras?.getSerializable("LoginData") as UmengLogin.LoginData
    }

    override fun getChildTitle(): String = "绑定手机号"
    override fun getLayoutID(): Int = R.layout.activity_bind_phone
    override fun initData() {}
    private lateinit var mViewModel: LoginViewModel

    override fun initViewModel() {
        mViewModel = ViewModelProvider(this).get(LoginViewModel::class.java)
    }

    override fun initView() {
        setBaseTitleColor(-1)
        setTitleBarBackgroundColor(ColorUtils.getColor(R.color.color_EB4E2F))
        setChangeBack(R.mipmap.ic_white_back)
        // Both views route their clicks to onClick below, which dispatches by view id.
        setViewsOnClickListener(
            this,
            findViewById<CountdownView>(R.id.cv_register_countdown),
            findViewById<AppCompatTextView>(R.id.mTvBindPhone)
        )
    }

    override fun initMainNetData() {
        mViewModel.bindPhoneNumModel.observe(this, Observer { state ->
            when (state) {
                is VmState.Loading -> showLoadingDialog()
                is VmState.Success -> {
                    // On success the token and uid are stored before the refresh event is posted,
                    // so anything handling "RefreshLoginStatus" can read the new values; this
                    // screen then closes.
                    val data = state.data
                    ShareManager.getInstance(this).setParam("loginToken", data.token, "token")
                    ShareManager.getInstance(this).setParam("uid", data.id, "uid")
                    BusUtils.post("RefreshLoginStatus")
                    backClick()
                    dismissLoadingDialog()
                }
                is VmState.Error -> {
                    showToast(this, state.error.errorMsg)
                    dismissLoadingDialog()
                }
            }
        })
        mViewModel.forgetPasswordCode.observe(this, Observer { state ->
            when (state) {
                is VmState.Loading -> showLoadingDialog()
                is VmState.Success -> {
                    showToast(this, StringUtils.getString(R.string.common_code_send_hint))
                    // The countdown starts only after the server confirms the code was sent; a
                    // failed request leaves it tappable.
                    findViewById<CountdownView>(R.id.cv_register_countdown).start()
                    dismissLoadingDialog()
                }
                is VmState.Error -> {
                    showToast(this, state.error.errorMsg)
                    dismissLoadingDialog()
                }
            }
        })
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.cv_register_countdown -> checkCode()
            R.id.mTvBindPhone          -> next()
        }
    }

    /**
     * One map is reused on every bind attempt. Each call rewrites the same ten keys, so no value
     * from an earlier attempt is left behind.
     */
    private val mutableMapOf = mutableMapOf<String, Any>()

    private fun next() {
        if (!checkAllInputContent()) {
            return
        }
        mutableMapOf.put("phoneNum", getPhone())
        mutableMapOf.put("code", getCode())
        // Sends the second password entry, which checkAllInputContent has already required to
        // equal the first.
        mutableMapOf.put("password", getAgainPsw())
        mutableMapOf["wechat"] = loginData.name
        // Only the open id for the current login type is filled; the other key is sent as an empty
        // string.
        mutableMapOf.put("wechatOpenid", if (TextUtils.equals(type, "weChat")) loginData.getOpenId(Platform.WECHAT) else "")
        mutableMapOf.put("qqOpenid", if (TextUtils.equals(type, "QQ")) loginData.getOpenId(Platform.QQ) else "")
        mutableMapOf["nickname"] = loginData.name
        mutableMapOf["sex"] = loginData.sex
        mutableMapOf["avatar"] = loginData.icon
        mViewModel.bindPhoneNum(mutableMapOf)
    }

    /**
     * Lazy lookup runs on first use, after the layout is set, and reuses the view after that.
     */
    private val mEtPhone: AppCompatEditText by lazy { findViewById<AppCompatEditText>(R.id.mEtPhone) }

    private fun getPhone() = mEtPhone.text.toString().trim()

    private val mEtCode: AppCompatEditText by lazy { findViewById<AppCompatEditText>(R.id.mEtCode) }

    private fun getCode() = mEtCode.text.toString().trim()

    private val mEtFirstPsw: AppCompatEditText by lazy { findViewById<AppCompatEditText>(R.id.mEtFirstPsw) }

    private fun getFirstPsw() = mEtFirstPsw.text.toString().trim()

    private val mEtAgainPsw: AppCompatEditText by lazy { findViewById<AppCompatEditText>(R.id.mEtAgainPsw) }

    private fun getAgainPsw() = mEtAgainPsw.text.toString().trim()

    /**
     * Checks run in order and stop at the first failure, so only one toast appears. The format
     * rule applies to the first password, and the second only has to match it.
     */
    private fun checkAllInputContent(): Boolean {
        if (TextUtils.isEmpty(getCode())) {
            showToast(this, "请输入验证码")
            return false
        }
        if (TextUtils.isEmpty(getFirstPsw())) {
            showToast(this, "请输入密码")
            return false
        }
        if (!RegularExpressions.checkPassword(getFirstPsw())) {
            showToast(this, "请输入6-10位数字字母组合密码")
            return false
        }

        if (TextUtils.isEmpty(getAgainPsw())) {
            showToast(this, "请输入二次密码")
            return false
        }

        if (!TextUtils.equals(getFirstPsw(), getAgainPsw())) {
            showToast(this, "输入的密码不一致 ,请修改")
            return false
        }
        return true
    }

    //    验证码
    private fun checkCode(): Boolean {
        // Runs three checks in order. For example, a 10-digit number fails the length check and
        // shows the resource message, so the regex never sees it. The Boolean result is ignored by
        // onClick.
        if (TextUtils.isEmpty(getPhone())) {
            showToast(this, "请输入手机号")
            return false
        }
        if (getPhone().length != 11) {
            val string = StringUtils.getString(R.string.common_phone_input_error)
            showToast(this, string)
            return false
        }

        if (!RegularExpressions.checkPhone(getPhone())) {
            showToast(this, "请输入正确的手机号")
            return false
        }

        mViewModel.sendForgetPasswordCode(getPhone())
        return true
    }

}
