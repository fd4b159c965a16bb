/*
 * Exposes four recharge-gift operations to observers: a paged list, details by id, publishing and
 * updating. Each method forwards its arguments to one shared repository through launchVmRequest,
 * along with its own MutableLiveData of VmState. Observers read the result from the LiveData that
 * matches the call. The shown code enforces no order between the calls.
 */
package com.ixvafen.caixuninternet.viewmodel

import androidx.lifecycle.MutableLiveData
import com.zensatra.base.entity.PageList
import com.zensatra.base.ext.launchVmRequest
import com.zensatra.base.model.BaseViewModel
import com.zensatra.base.state.VmState
import com.ixvafen.caixuninternet.model.RechargeGifDetailsModel
import com.ixvafen.caixuninternet.model.RechargeGifListModel
import com.ixvafen.caixuninternet.repository.RechargeGifRepository

class RechargeGifViewModel : BaseViewModel(){

    /**
     * The repository is built on first use, so a ViewModel whose methods are never called never
     * creates one.
     */
    private val addShopRepository: RechargeGifRepository by lazy {
        RechargeGifRepository()
    }

    val rechargeGifListModel=
        MutableLiveData<VmState<PageList<RechargeGifListModel>>>()

    val rechargeGifDetailsModel=
        MutableLiveData<VmState<RechargeGifDetailsModel>>()

    /**
     * Publish and update both carry a String result but use separate LiveData, so observers of one
     * never see the other's outcome.
     */
    val publishRechargeGiftModel=
        MutableLiveData<VmState<String>>()

    val updateRechargeGiftModel=
        MutableLiveData<VmState<String>>()

    /**
     * 充值有礼列表
     */
    fun postRechargeGiftList(map: Map<String, Any>) {

        // The map is passed on unchanged, so its keys and values come entirely from the caller.
        launchVmRequest(this,{
            addShopRepository.postRechargeGiftList(map)
        },rechargeGifListModel)
    }

    /**
     * 充值有礼列表详情
     */
    fun getRechargeGiftListDetails(id: String) {
        launchVmRequest(this,{
            addShopRepository.getRechargeGiftListDetails(id)
        },rechargeGifDetailsModel)
    }

    /**
     *发起充值有礼
     */
    fun postPublishRechargeGift(map: Map<String, Any>){
        launchVmRequest(this,{
            addShopRepository.postPublishRechargeGift(map)
        },publishRechargeGiftModel)
    }

    /**
     * 修改充值有礼
     */
    fun postUpdateRechargeGift(map: Map<String, Any>){
        launchVmRequest(this,{
            addShopRepository.postUpdateRechargeGift(map)
        },updateRechargeGiftModel)
    }
}
