/*
 * Serves a collection list screen with two requests, each handing one repository call, wrapped in
 * a lambda, to launchVmRequest together with the MutableLiveData that observers watch for its
 * VmState. The requests share only the lazily built repository.
 */
package com.ixvafen.caixuninternet.viewmodel

import androidx.lifecycle.MutableLiveData
import com.zensatra.base.entity.PageList
import com.zensatra.base.ext.launchVmRequest
import com.zensatra.base.model.BaseViewModel
import com.zensatra.base.state.VmState
import com.ixvafen.caixuninternet.model.MyCollectModel
import com.ixvafen.caixuninternet.repository.MyCollectRepository

class MyCollectViewModel : BaseViewModel() {
    private val myCollectRepository: MyCollectRepository by lazy { MyCollectRepository() }

    val myCollectModel = MutableLiveData<VmState<PageList<MyCollectModel>>>()
    /**
     * The delete result is a VmState of a plain String, unlike the paged list above.
     */
    val deleteCollectModel = MutableLiveData<VmState<String>>()

    fun postCollectList(map: Map<String, Any>){
        launchVmRequest(this,{myCollectRepository.postCollectList(map)},myCollectModel)
    }

    fun deleteCollect(id:String){
        launchVmRequest(this,{myCollectRepository.deleteCollect(id)},deleteCollectModel)
    }
}
