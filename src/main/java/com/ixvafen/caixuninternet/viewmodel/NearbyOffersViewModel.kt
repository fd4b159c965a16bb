/*
 * Exposes four request entry points. Each one pairs a deferred NearbyOffersRepository call with
 * its own MutableLiveData of VmState and hands both to launchVmRequest. Screens observe the fields
 * and call the methods, and a separate LiveData per request keeps the results of different calls
 * apart.
 */
package com.ixvafen.caixuninternet.viewmodel

import androidx.lifecycle.MutableLiveData
import com.zensatra.base.entity.PageList
import com.zensatra.base.ext.launchVmRequest
import com.zensatra.base.model.BaseViewModel
import com.zensatra.base.state.VmState
import com.ixvafen.caixuninternet.model.AdModel
import com.ixvafen.caixuninternet.model.DiscountInfoModel
import com.ixvafen.caixuninternet.model.DiscountListModel
import com.ixvafen.caixuninternet.model.TransferHotSearchTagModel
import com.ixvafen.caixuninternet.repository.NearbyOffersRepository

class NearbyOffersViewModel : BaseViewModel() {

    /**
     * Built on first access, which happens only when a request lambda first runs, not when the
     * view model is created.
     */
    private val nearbyOffersRepository : NearbyOffersRepository by lazy { NearbyOffersRepository() }
    val nearbyOffersModel = MutableLiveData<VmState<PageList<DiscountListModel>>>()
    val nearbyOffersHotSearchTagModel = MutableLiveData<VmState<List<TransferHotSearchTagModel>>>()
    val adModel = MutableLiveData<VmState<PageList<AdModel>>>()
    val discountInfoModel = MutableLiveData<VmState<DiscountInfoModel>>()


    //获取附近优惠列表
    fun getNearbyOffersListData(map: Map<String, Any?>) {
        // The repository call is wrapped in a lambda, so it does not run here, and the map is
        // captured as passed, null values included.
        launchVmRequest(
            { nearbyOffersRepository.getNearbyOffersList(map) },
            nearbyOffersModel
        )
    }

    //获取附近优惠热门标签列表
    fun getNearbyOffersHotIndustryTagList() {
        launchVmRequest(
            { nearbyOffersRepository.getNearbyOffersHotIndustryTagList() },
            nearbyOffersHotSearchTagModel
        )
    }

    /**
     * 获取广告
     */
    fun getAd(page : Int) {
        launchVmRequest(
            { nearbyOffersRepository.getAd(page) },
            adModel
        )
    }


    /**
     * 获取优惠买单详情
     */
    fun getDiscountInfo(map: Map<String, Any?>) {
        launchVmRequest(
            { nearbyOffersRepository.getDiscountInfo(map) },
            discountInfoModel
        )
    }
}
