/*
 * Exposes the coupon, recharge gift, limited-time special, directed coupon, lock card, nearby
 * offers and activity server calls to the UI as observable state. Each public method hands
 * launchVmRequest a call on one shared repository together with its own MutableLiveData, and the
 * UI reads the outcome from that LiveData as a VmState. List methods carry PageList results,
 * detail methods take an id and carry one model, and publish, update and delete methods carry a
 * String. The methods return nothing, so a screen must observe the matching field to see any
 * result.
 */
package com.ixvafen.caixuninternet.viewmodel

import androidx.lifecycle.MutableLiveData
import com.zensatra.base.entity.PageList
import com.zensatra.base.ext.launchVmRequest
import com.zensatra.base.model.BaseViewModel
import com.zensatra.base.state.VmState
import com.ixvafen.caixuninternet.model.CouponListModel
import com.ixvafen.caixuninternet.model.CouponModel
import com.ixvafen.caixuninternet.model.LimitedTimeSpecialListModel
import com.ixvafen.caixuninternet.model.LookCardListModel
import com.ixvafen.caixuninternet.model.NearbyOffersListModel
import com.ixvafen.caixuninternet.model.RechargeGifListModel
import com.ixvafen.caixuninternet.repository.CouponListRepository

class CouponListViewModel : BaseViewModel() {

    /**
     * One repository instance, built on first use by whichever request method runs first and then
     * shared by every method for the life of this ViewModel.
     */
    private val addShopRepository: CouponListRepository by lazy { CouponListRepository() }

    /**
     * Holds only the latest state of the coupon list request; every call to postCouponList targets
     * this same LiveData, so each call's state replaces what the previous one left here.
     */
    val couponListModel: MutableLiveData<VmState<PageList<CouponListModel>>> = MutableLiveData()

    //优惠券列表
    fun postCouponList(map: MutableMap<String, Any>) {
        // The map is passed on as is, so every query value, including any paging value, must
        // already be in it when this is called.
        launchVmRequest({ addShopRepository.postCouponList(map) }, couponListModel)
    }

    val rechargeGifListModel: MutableLiveData<VmState<PageList<RechargeGifListModel>>> =
        MutableLiveData()

    //充值有礼列表
    fun postRechargeGiftList(map: MutableMap<String, Any>) {
        // Same pattern as the coupon list: rechargeGifListModel is the only place the result of
        // this call appears.
        launchVmRequest({ addShopRepository.postRechargeGiftList(map) }, rechargeGifListModel)
    }

    //限时特价列表
    val limitedTimeSpecialListModel: MutableLiveData<VmState<PageList<LimitedTimeSpecialListModel>>> =
        MutableLiveData()

    /**
     * Results are paged LimitedTimeSpecialListModel items, the same type the single-item lookup in
     * getTimeLimitPriceDetails delivers.
     */
    fun postLimitedTimeSpecialList(map: MutableMap<String, Any>) {
        launchVmRequest(
            { addShopRepository.postLimitedTimeSpecialList(map) },
            limitedTimeSpecialListModel
        )
    }

    //锁客幸运卡列表
    val lockCardListModel: MutableLiveData<VmState<PageList<LookCardListModel>>> = MutableLiveData()

    fun postLockCardList(map: MutableMap<String, Any>) {
        launchVmRequest({ addShopRepository.postLockCardList(map) }, lockCardListModel)
    }

    //发布优惠券
    val publishCouponModel: MutableLiveData<VmState<String>> = MutableLiveData()

    fun postPublishCoupon(map: MutableMap<String, Any>) {
        // Publish and update each post to their own String-typed field, so a screen that does both
        // must observe both publishCouponModel and updateCouponModel.
        launchVmRequest({ addShopRepository.postPublishCoupon(map) }, publishCouponModel)
    }

    //修改优惠券
    val updateCouponModel: MutableLiveData<VmState<String>> = MutableLiveData()

    fun postUpdateCoupon(map: MutableMap<String, Any>) {
        launchVmRequest({ addShopRepository.postUpdateCoupon(map) }, updateCouponModel)
    }

    //优惠券编辑查询
    val detailsCouponModel: MutableLiveData<VmState<CouponModel>> = MutableLiveData()

    fun getDetailsCoupon(id: String) {
        // The id goes straight to the repository; the loaded CouponModel is also the item type
        // paged by orientationCouponListModel.
        launchVmRequest({ addShopRepository.getDetailsCoupon(id) }, detailsCouponModel)
    }

    //限时特价发布
    val publishTimeLimitPriceModel: MutableLiveData<VmState<String>> = MutableLiveData()

    fun postPublishTimeLimitPrice(map: MutableMap<String, Any>) {
        launchVmRequest(
            { addShopRepository.postPublishTimeLimitPrice(map) },
            publishTimeLimitPriceModel
        )
    }


    //限时特价修改
    val updateTimeLimitPriceModel: MutableLiveData<VmState<String>> = MutableLiveData()

    fun postUpdateTimeLimitPrice(map: MutableMap<String, Any>) {
        launchVmRequest(
            { addShopRepository.postUpdateTimeLimitPrice(map) },
            updateTimeLimitPriceModel
        )
    }

    //限时特价详情
    val detailsTimeLimitPriceModel: MutableLiveData<VmState<LimitedTimeSpecialListModel>> =
        MutableLiveData()

    fun getTimeLimitPriceDetails(id: String) {
        launchVmRequest({ addShopRepository.getTimeLimitPriceDetails(id) }, detailsTimeLimitPriceModel)
    }

    //定向券列表
    val orientationCouponListModel: MutableLiveData<VmState<PageList<CouponModel>>> = MutableLiveData()
    fun postOrientationCouponList(map: MutableMap<String, Any>) {
        // Directed coupons are paged as CouponModel rather than CouponListModel, so they are not
        // delivered through couponListModel.
        launchVmRequest({ addShopRepository.postOrientationCouponList(map) }, orientationCouponListModel)
    }

    //定向券发布
    val publishOrientationCouponModel: MutableLiveData<VmState<String>> = MutableLiveData()

    fun postPublishOrientationCoupon(map: MutableMap<String, Any>) {
        launchVmRequest(
            { addShopRepository.postPublishOrientationCoupon(map) },
            publishOrientationCouponModel
        )
    }

    //锁客幸运卡发布
    val publishLockCardCouponModel: MutableLiveData<VmState<String>> = MutableLiveData()

    fun postPublishLockCardCoupon(map: MutableMap<String, Any>) {
        launchVmRequest(
            { addShopRepository.postPublishLockCardCoupon(map) },
            publishLockCardCouponModel
        )
    }
    //锁客幸运修改
    val updateLockCardCouponModel: MutableLiveData<VmState<String>> = MutableLiveData()

    fun postUpdateLockCardCoupon(map: MutableMap<String, Any>) {
        launchVmRequest(
            { addShopRepository.postUpdateLockCardCoupon(map) },
            updateLockCardCouponModel
        )
    }

    //锁客幸运查询
    val lockCardInfoCouponModel: MutableLiveData<VmState<LookCardListModel>> = MutableLiveData()

    fun getLockCardInfo(id: String) {
        // Lock card details come back as LookCardListModel, the same type paged by
        // lockCardListModel.
        launchVmRequest({ addShopRepository.getLockCardInfo(id) }, lockCardInfoCouponModel)
    }

    //锁客幸运删除
    val deleteLockCardCouponModel: MutableLiveData<VmState<String>> = MutableLiveData()

    fun deleteLockCardCoupon(id: String) {
        // Only the id is sent and nothing here reloads lockCardListModel, so a screen showing that
        // list must call postLockCardList again to reflect the removal.
        launchVmRequest({ addShopRepository.deleteLockCardCoupon(id) }, deleteLockCardCouponModel)
    }

    //附近优惠商家列表
    val nearbyOffersBusinessListModel: MutableLiveData<VmState<PageList<NearbyOffersListModel>>> =
        MutableLiveData()

    fun postNearbyOffersBusinessList(map: MutableMap<String, Any>) {
        // Takes the same map form as the other list requests; its results arrive only in
        // nearbyOffersBusinessListModel.
        launchVmRequest(
            { addShopRepository.postNearbyOffersBusinessList(map) },
            nearbyOffersBusinessListModel
        )
    }

    //发布活动
    val publishActivityModel: MutableLiveData<VmState<String>> = MutableLiveData()

    fun postPublishActivity(map: MutableMap<String, Any>) {
        // Reports through publishActivityModel as a String, like the other publish calls.
        launchVmRequest({ addShopRepository.postPublishActivity(map) }, publishActivityModel)
    }
}
