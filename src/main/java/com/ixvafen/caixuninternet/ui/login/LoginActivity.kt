/*
 * Runs the login screen, which offers phone-and-password login through LoginViewModel and WeChat
 * or QQ login through UmengClient. initView routes every button to onClick and adds text watchers
 * that enable the login button only while both fields hold text. A login click passes checkNext
 * and then calls getLoginData. initMainNetData observes loginModel: on success it saves the token
 * and uid, posts a refresh event and calls backClick. Third-party results come back through
 * onActivityResult to UmengClient, then to onSucceed, which opens BindPhoneActivity with the
 * platform tag and login data.
 */
package com.ixvafen.caixuninternet.ui.login

import android.content.Intent
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.View
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import com.blankj.utilcode.util.BusUtils
import com.blankj.utilcode.util.StringUtils
import com.gyf.immersionbar.ImmersionBar
import com.hjq.umeng.Platform
import com.hjq.umeng.UmengClient
import com.hjq.umeng.UmengLogin
import com.zensatra.base.ext.setViewsOnClickListener
import com.zensatra.base.ext.showToast
import com.zensatra.base.ext.startActivity
import com.zensatra.base.state.VmState
import com.ixvafen.caixuninternet.R
import com.ixvafen.caixuninternet.base.MyBaseActivity
import com.ixvafen.caixuninternet.other.ShareManager
import com.ixvafen.caixuninternet.ui.login.bindphone.BindPhoneActivity
import com.ixvafen.caixuninternet.ui.login.forgetPassword.ForgetPasswordActivity
import com.ixvafen.caixuninternet.ui.login.register.RegisterActivity
import com.ixvafen.caixuninternet.viewmodel.LoginViewModel
import com.ixvafen.caixuninternet.widget.RegularExpressions
import kotlinx.android.synthetic.main.activity_login.*

/**
 * 登录页面
 */
class LoginActivity : MyBaseActivity(), UmengLogin.OnLoginListener {

    // Assigned in initViewModel; reading it before that throws
    // UninitializedPropertyAccessException.
    private lateinit var mViewModel: LoginViewModel

    override fun initViewModel() {
        // Scoped to this activity, so the same instance and its LiveData survive configuration
        // changes.
        mViewModel = ViewModelProvider(this).get(LoginViewModel::class.java)
    }

    override fun initView() {
        // ImmersionBar pads the ll_login header so it sits below the status bar.
        ImmersionBar.setTitleBar(this, findViewById(R.id.ll_login))
        // Passing this as the listener sends all five views to onClick.
        setViewsOnClickListener(
            this, mTvLogin, mTvRegister, mIvLoginWeChat,
            mIvLoginQQ, mTvForgetPassword
        )
        getPhoneChange()
        getPasswordChange()

    }

    override fun initMainNetData() {
        // Tied to this activity's lifecycle, so state changes arrive only while it is active.
        mViewModel.loginModel.observe(this, Observer {
            when (it) {
                is VmState.Loading -> {
                    showLoadingDialog()
                }
                is VmState.Success -> {
                    // The !! throws a NullPointerException if a Success state carries null data.
                    val model = it.data
                    // Stores the token under the key "loginToken"; the uid is stored the same way
                    // on the next call.
                    ShareManager.getInstance(this).setParam(
                        "loginToken",
                        model!!.token, "token"
                    )
                    ShareManager.getInstance(this)
                        .setParam("uid", model.id, "uid")
                    // Subscribers must register with this exact string tag to receive the event.
                    BusUtils.post("RefreshLoginStatus")//刷新登录状态
                    backClick()
                    dismissLoadingDialog()
                }
                is VmState.Error -> {
                    if (true) {
                        showToast(this, it.error.errorMsg)
                    }
                    // The loading dialog is dismissed on both the success and the error path.
                    dismissLoadingDialog()
                }
            }
        })
    }

    override fun getChildTitle(): String {
        return ""
    }

    override fun initData() {

    }

    // Views are matched by identity against the synthetic view references.
    override fun onClick(v: View?) {
        //点击事件
        when (v) {
            mTvLogin -> {//登录
                // The watchers already disable the button while either field is empty, so this
                // check handles format only.
                if (checkNext()) {
                    mViewModel.getLoginData(getPhone(), getPassword())
                }
            }
            mTvRegister -> {//注册
                startActivity<RegisterActivity>()
            }
            mIvLoginWeChat -> {//微信登录
                // Results return to this activity's onSucceed, onError or onCancel, because it is
                // passed as the listener.
                UmengClient.login(this, Platform.WECHAT, this)
            }
            mIvLoginQQ -> {//qq登录
                UmengClient.login(this, Platform.QQ, this)
            }
            mTvForgetPassword -> {//忘记密码
                startActivity<ForgetPasswordActivity>()
            }
        }
    }

    /**
     * 监听手机号
     */
    private fun getPhoneChange() {
        mEtPhone.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                // Example: with phone "138" and an empty password the button stays disabled;
                // typing "a" as the password then enables it through the password watcher.
                if (!TextUtils.isEmpty(s.toString())) {
                    mTvLogin.isEnabled = !(TextUtils.isEmpty(mEtPassword.text.toString()))
                } else mTvLogin.isEnabled = false
            }

            override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {
            }

            override fun onTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {

            }

        })
    }

    /**
     * 监听密码
     */
    private fun getPasswordChange() {
        mEtPassword.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(p0: Editable?) {
                if (!TextUtils.isEmpty(p0.toString())) {
                    // Mirrors the phone watcher, so the order in which the fields are filled does
                    // not matter.
                    mTvLogin.isEnabled = !TextUtils.isEmpty(
                        mEtPhone.text.toString()
                    )
                } else mTvLogin.isEnabled = false
            }

            override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {

            }

            override fun onTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {

            }

        })
    }

    /**
     * 获取手机号码
     */
    private fun getPhone(): String {
        // Trimmed value, used both for validation and for the request.
        return mEtPhone.text.toString().trim()
    }

    /**
     * 获取密码
     */
    private fun getPassword(): String {
        return mEtPassword.text.toString().trim()
    }

    /**
     * 检查数据是否正确
     */
    private fun checkNext(): Boolean {
        // Branches are checked in order; the first one that fails shows a single toast and returns
        // false.
        return when {
            // Counts untrimmed characters, so 11 digits plus a trailing space (length 12) stop
            // here with the resource message.
            mEtPhone.text.toString().length != 11 -> {//手机号码格式不正确
                showToast(this, StringUtils.getString(R.string.common_phone_input_error))
                false
            }
            !RegularExpressions.checkPhone(getPhone()) -> {//手机号码格式不正确
                showToast(this, "请输入正确的手机号")
                false
            }
            // Only the trimmed password is checked, so surrounding spaces are ignored.
            !RegularExpressions.checkPassword(getPassword()) -> {
                showToast(this, "密码输入格式有误,必须有1个数字1个字母")
                false
            }
            else -> {
                true
            }
        }
    }

    override fun getLayoutID(): Int {
        return R.layout.activity_login
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Forwarding the result lets the Umeng SDK finish the third-party flow and fire the
        // listener callbacks.
        UmengClient.onActivityResult(this, requestCode, resultCode, data)
    }

    override fun onSucceed(platform: Platform?, data: UmengLogin.LoginData) {
        // Platform is nullable; any value other than WECHAT or QQ is ignored.
        when (platform) {
            Platform.WECHAT -> {
                startActivity<BindPhoneActivity>("LoginType" to "weChat", "LoginData" to data)
            }
            Platform.QQ -> {
                startActivity<BindPhoneActivity>("LoginType" to "QQ", "LoginData" to data)
            }
            else -> Unit
        }
    }

    override fun onError(platform: Platform?, t: Throwable) {
        // If t.message is null, string concatenation shows the text "null".
        showToast(this, "第三方登录出错：" + t.message)
    }

    override fun onCancel(platform: Platform?) {
        showToast(this, "取消第三方登录")
    }

}
