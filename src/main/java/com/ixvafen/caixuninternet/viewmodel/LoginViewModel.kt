/*
 * Exposes login, password-reset, reset-code and phone-binding requests to the UI. Each method
 * hands one LoginRepository call, wrapped in a lambda, to launchVmRequest together with its own
 * MutableLiveData. Observers therefore read each request's VmState from a separate holder.
 */
package com.ixvafen.caixuninternet.viewmodel

import androidx.lifecycle.MutableLiveData
import com.zensatra.base.ext.launchVmRequest
import com.zensatra.base.model.BaseViewModel
import com.zensatra.base.state.VmState
import com.ixvafen.caixuninternet.model.LoginModel
import com.ixvafen.caixuninternet.repository.LoginRepository

/**
 * 登录注册
 */
class LoginViewModel : BaseViewModel() {

    //协程版本
    private val loginRepository: LoginRepository by lazy { LoginRepository() }

    //登录model
    val loginModel = MutableLiveData<VmState<LoginModel>>()
    val forgetPasswordModel = MutableLiveData<VmState<String>>()
    val forgetPasswordCode = MutableLiveData<VmState<String>>()
    /**
     * Holds a LoginModel just like loginModel, but it is only fed by bindPhoneNum.
     */
    val bindPhoneNumModel = MutableLiveData<VmState<LoginModel>>()

    fun getLoginData(phone: String, password: String) {
        // Every call targets loginModel, so a later login result lands in the same holder as an
        // earlier one.
        launchVmRequest(this, { loginRepository.getLoginData(phone, password) }, loginModel)
    }

    //协程版本
    fun forgetPassword(map: Map<String, Any>) {
        // The map is passed through as given; no keys are checked here.
        launchVmRequest(this, { loginRepository.forgetPassword(map) }, forgetPasswordModel)
    }

    fun sendForgetPasswordCode(phone: String) {
        launchVmRequest(this, { loginRepository.sendForgetPasswordCode(phone) }, forgetPasswordCode)
    }

    fun bindPhoneNum(map: Map<String, Any>) {
        launchVmRequest(this, { loginRepository.bindPhoneNum(map) }, bindPhoneNumModel)
    }

}
