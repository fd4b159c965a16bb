/*
 * Covers the two registration requests: asking for a verification code for a phone number, and
 * registering with the phone, a code and a password. Each request goes to a lazily created
 * repository through launchVmRequest and reports through its own LiveData.
 */
package com.ixvafen.caixuninternet.viewmodel

import androidx.lifecycle.MutableLiveData
import com.zensatra.base.ext.launchVmRequest
import com.zensatra.base.model.BaseViewModel
import com.zensatra.base.state.VmState
import com.ixvafen.caixuninternet.model.RegisterModel
import com.ixvafen.caixuninternet.repository.RegisterRepository

class RegisterViewModel : BaseViewModel() {
    private val registerRepository: RegisterRepository by lazy {
        RegisterRepository()
    }
    val registerModel =
        MutableLiveData<VmState<RegisterModel>>()
    val registerCode =
        MutableLiveData<VmState<String>>()

    /**
     * 用户注册
     */
    fun sendRegister(phone: String, code: String, password: String) {
        // Phone, code and password are not checked here and go to the repository as given.
        launchVmRequest(
            this,
            { registerRepository.sendRegister(phone, code, password) },
            registerModel
        )
    }

    /**
     * 注册验证码
     */
    fun sendRegisterCode(phone: String) {
        launchVmRequest(
            this,
            { registerRepository.sendRegisterCode(phone) },
            registerCode
        )
    }
}
