/*
 * Sends registration requests: each method hands launchVmRequest a lambda calling the shared
 * repository plus one MutableLiveData, so registerModel and registerCode observers each get only
 * their own request's VmState, in any call order.
 */
package com.ixvafen.caixuninternet.viewmodel

import androidx.lifecycle.MutableLiveData
import com.zensatra.base.ext.launchVmRequest
import com.zensatra.base.model.BaseViewModel
import com.zensatra.base.state.VmState
import com.ixvafen.caixuninternet.model.RegisterModel
import com.ixvafen.caixuninternet.repository.AfterSaleListRepository

class AfterSaleListViewModel : BaseViewModel() {


    /**
     * Created on the first call of either method and reused for every later request.
     */
    private val registerRepository: AfterSaleListRepository by lazy {
        AfterSaleListRepository()
    }

    val registerModel = MutableLiveData<VmState<RegisterModel>>()
    val registerCode = MutableLiveData<VmState<String>>()

    fun sendRegister(phone: String, code: String, password: String) {
        launchVmRequest(
            viewModel = this,
            block = { registerRepository.sendRegister(phone, code, password) },
            uiLiveData = registerModel
        )
    }

    fun sendRegisterCode(phone: String) {
        launchVmRequest(
            viewModel = this,
            block = { registerRepository.sendRegisterCode(phone) },
            uiLiveData = registerCode
        )
    }

}
