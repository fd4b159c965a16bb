/*
 * Fronts three MerchantsHomeRepository calls: the paged merchant list, the hot search tags and
 * sending a consultation. Each call feeds its own LiveData, so the screen can observe the three
 * results separately. None of these methods needs another to run first.
 */
package com.ixvafen.caixuninternet.viewmodel

import androidx.lifecycle.MutableLiveData
import com.zensatra.base.entity.PageList
import com.zensatra.base.ext.launchVmRequest
import com.zensatra.base.model.BaseViewModel
import com.zensatra.base.state.VmState
import com.ixvafen.caixuninternet.model.MerchantsHomeListModel
import com.ixvafen.caixuninternet.model.TransferHotSearchTagModel
import com.ixvafen.caixuninternet.repository.MerchantsHomeRepository

/**
 * description ：首页商家ViewModel
 */
class HomeMerchantsListViewModel : BaseViewModel() {

    /**
     * One lazily built repository is shared by all three request methods.
     */
    private val merchantsHomeRepository by lazy { MerchantsHomeRepository() }

    val merchantsHomeModel = MutableLiveData<VmState<PageList<MerchantsHomeListModel>>>()

    val merchantsHomeHotSearchTagModel = MutableLiveData<VmState<List<TransferHotSearchTagModel>>>()

    val merchantsHomeDetailsAdvisoryModel = MutableLiveData<VmState<String>>()

    /**
     * 首页商家列表接口
     */
    fun getMerchantsHomeListData(map: Map<String, Any>) {
        // The map is passed through unchanged, so it must carry whatever keys getMerchantsHomeList
        // reads.
        launchVmRequest(
            {
                merchantsHomeRepository.getMerchantsHomeList(map)
            }, merchantsHomeModel
        )
    }

    /**
     * 首页商家搜索热门标签接口
     */
    fun getHomeMerchantsHotSearchTagData() {
        // It takes no parameters, so repeated calls send the same request.
        launchVmRequest(
            {
                merchantsHomeRepository.getHomeMerchantsHotSearchTagData()
            }, merchantsHomeHotSearchTagModel
        )
    }

    /**
     * 发送首页商家咨询接口
     */
    fun sendHomeMerchantsDetailsAdvisory(map: Map<String, Any>) {
        // The result is published on merchantsHomeDetailsAdvisoryModel, which carries only a
        // String.
        launchVmRequest(
            {
                merchantsHomeRepository.sendHomeMerchantsDetailsAdvisory(map)
            }, merchantsHomeDetailsAdvisoryModel
        )
    }
}
