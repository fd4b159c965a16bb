/*
 * Loads a paged merchant list filtered by a status string, passing the repository call and
 * merchantsModel to launchVmRequest so that observers of that LiveData get the VmState-wrapped
 * page.
 */
package com.ixvafen.caixuninternet.viewmodel

import androidx.lifecycle.MutableLiveData
import com.zensatra.base.entity.PageList
import com.zensatra.base.ext.launchVmRequest
import com.zensatra.base.model.BaseViewModel
import com.zensatra.base.state.VmState
import com.ixvafen.caixuninternet.model.MerchantsHomeListModel
import com.ixvafen.caixuninternet.repository.MyMerchantsRepository

class MyMerchantsListViewModel : BaseViewModel() {
    /**
     * Built lazily, on the first getMerchantsListData call rather than at construction.
     */
    private val merchantsRepository: MyMerchantsRepository by lazy { MyMerchantsRepository() }

    val merchantsModel = MutableLiveData<VmState<PageList<MerchantsHomeListModel>>>()

    fun getMerchantsListData(status:String){
        launchVmRequest(this,{merchantsRepository.getMerchantsList(status)},merchantsModel)
    }
}
