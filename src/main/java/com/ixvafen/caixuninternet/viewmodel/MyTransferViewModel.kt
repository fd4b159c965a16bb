/*
 * Serves a transfer list and one transfer's details: each method wraps a single repository call in
 * a lambda and passes it, with its own MutableLiveData, to launchVmRequest. List and detail
 * results are observed through separate LiveData fields, so a screen can watch either one alone.
 */
package com.ixvafen.caixuninternet.viewmodel

import androidx.lifecycle.MutableLiveData
import com.zensatra.base.entity.PageList
import com.zensatra.base.ext.launchVmRequest
import com.zensatra.base.model.BaseViewModel
import com.zensatra.base.state.VmState
import com.ixvafen.caixuninternet.model.MyTransferModel
import com.ixvafen.caixuninternet.repository.MyTransferRepository

class MyTransferViewModel : BaseViewModel() {
    private val myCollectRepository: MyTransferRepository by lazy { MyTransferRepository() }

    val myTransferListModel = MutableLiveData<VmState<PageList<MyTransferModel>>>()
    val transferInfoModel = MutableLiveData<VmState<MyTransferModel>>()

    /**
     * The caller's map is passed straight to the repository as the list request parameters.
     */
    fun postTransferList(map: Map<String, Any>){
        launchVmRequest(this,{myCollectRepository.postTransferList(map)},myTransferListModel)
    }

    fun getTransferInfo(id:String){
        launchVmRequest(this,{myCollectRepository.getTransferInfo(id)},transferInfoModel)
    }
}
