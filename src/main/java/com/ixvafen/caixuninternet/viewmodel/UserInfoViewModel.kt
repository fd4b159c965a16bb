/*
 * Fetches user info without arguments through UserInfoRepository and exposes it through
 * userInfoModel, which getUserInfo passes to launchVmRequest along with the repository call.
 */
package com.ixvafen.caixuninternet.viewmodel

import androidx.lifecycle.MutableLiveData
import com.zensatra.base.ext.launchVmRequest
import com.zensatra.base.model.BaseViewModel
import com.zensatra.base.state.VmState
import com.ixvafen.caixuninternet.model.UserInfoModel
import com.ixvafen.caixuninternet.repository.UserInfoRepository

/**
 * 用户信息
 */
class UserInfoViewModel : BaseViewModel() {


    /**
     * Lazily created on the first getUserInfo call and kept for this instance.
     */
    private val userInfoRepository by lazy { UserInfoRepository() }

    /**
     * 用户信息
     */
    val userInfoModel: MutableLiveData<VmState<UserInfoModel>> = MutableLiveData()

    /**
     * 用户信息
     * @return Unit
     */
    fun getUserInfo() = launchVmRequest(this, { userInfoRepository.getUserInfo() }, userInfoModel)
}
