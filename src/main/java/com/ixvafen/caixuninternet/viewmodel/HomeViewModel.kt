/*
 * Requests a HomeModel through getAliStsData and publishes it, wrapped in VmState, on
 * aliStsHomeModel.
 */
package com.ixvafen.caixuninternet.viewmodel

import androidx.lifecycle.MutableLiveData
import com.zensatra.base.ext.launchVmRequest
import com.zensatra.base.model.BaseViewModel
import com.zensatra.base.state.VmState
import com.ixvafen.caixuninternet.model.HomeModel
import com.ixvafen.caixuninternet.repository.HomeRepository

/**
 * description ：首页
 */
class HomeViewModel  : BaseViewModel() {

    /**
     * Despite its name, this holds a HomeRepository, created lazily on the first getAliStsData
     * call.
     */
    private val merchantsHomeRepository by lazy { HomeRepository() }

    val aliStsHomeModel = MutableLiveData<VmState<HomeModel>>()

    /**
     * 获取阿里云sts 账号密码
     */
    fun getAliStsData() {
        launchVmRequest(
            {
                merchantsHomeRepository.getAliStsData()
            }, aliStsHomeModel
        )
    }
}
