/*
 * Sends identity authentication data through the repository and publishes the String result,
 * wrapped in VmState, on identityAuthModel for observers.
 */
package com.ixvafen.caixuninternet.viewmodel

import androidx.lifecycle.MutableLiveData
import com.zensatra.base.ext.launchVmRequest
import com.zensatra.base.model.BaseViewModel
import com.zensatra.base.state.VmState
import com.ixvafen.caixuninternet.repository.IdentityAuthenticationRepository

/**
 * description ：身份证验证
 */
class IdentityAuthenticationViewModel : BaseViewModel() {

    private val identityAuthenticationRepository by lazy { IdentityAuthenticationRepository() }

    val identityAuthModel = MutableLiveData<VmState<String>>()

    /**
     * Nothing in map is checked here, and it reaches postIdentityAuth as given.
     */
    fun postIdentityAuth(map: Map<String, Any>) {
        launchVmRequest(
            {
                identityAuthenticationRepository.postIdentityAuth(map)
            }, identityAuthModel
        )
    }
}
