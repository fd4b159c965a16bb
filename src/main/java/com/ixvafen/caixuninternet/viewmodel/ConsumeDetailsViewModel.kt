/*
 * Loads a customer's consumption records, membership cards, coupons and a single consumption
 * detail. Each method hands one repository call to launchVmRequest together with the LiveData that
 * carries its VmState-wrapped result, so views observe the four public fields rather than reading
 * return values. The three list calls pass a map of parameters built by the caller through
 * unchanged, and the detail call takes only an id.
 */
package com.ixvafen.caixuninternet.viewmodel

import androidx.lifecycle.MutableLiveData
import com.zensatra.base.entity.PageList
import com.zensatra.base.ext.launchVmRequest
import com.zensatra.base.model.BaseViewModel
import com.zensatra.base.state.VmState
import com.ixvafen.caixuninternet.model.ConsumeDetailsModel
import com.ixvafen.caixuninternet.model.MyVipCardListModel
import com.ixvafen.caixuninternet.model.VipCouponListModel
import com.ixvafen.caixuninternet.repository.ConsumeDetailsRepository

/**
 * 消费详情
 */
class ConsumeDetailsViewModel : BaseViewModel() {

    /**
     * Created on first use, so the view model does not build a repository until one of the request
     * methods runs.
     */
    private val consumeDetailsRepository: ConsumeDetailsRepository by lazy { ConsumeDetailsRepository() }

    val consumeDetailsListModel = MutableLiveData<VmState<PageList<ConsumeDetailsModel>>>()
    val myVipCardListModel = MutableLiveData<VmState<PageList<MyVipCardListModel>>>()
    val vipCouponListModel = MutableLiveData<VmState<PageList<VipCouponListModel>>>()
    val getConsumeInfo = MutableLiveData<VmState<VipCouponListModel>>()

    // 顾客消费清单
    fun postConsumeDetailsList(map: Map<String,Any>) {
        launchVmRequest({ consumeDetailsRepository.postConsumeDetailsList(map) }, consumeDetailsListModel)
    }

    // 我的会员卡
    fun postMyVipCardList(map: Map<String,Any>) {
        launchVmRequest({ consumeDetailsRepository.postMyVipCardList(map) }, myVipCardListModel)
    }

    // 我的优惠券
    fun posVipCouponList(map: Map<String,Any>) {
        launchVmRequest({ consumeDetailsRepository.posVipCouponList(map) }, vipCouponListModel)
    }

    // 获取消费详情
    fun getConsumeInfo(id: String) {
        launchVmRequest({ consumeDetailsRepository.getConsumeInfo(id) }, getConsumeInfo)
    }
}
