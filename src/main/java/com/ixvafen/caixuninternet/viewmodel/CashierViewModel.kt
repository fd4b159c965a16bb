/*
 * Gives the UI cashier, integral and member-card server requests. Each public method wraps one
 * CashierRepository call in a lambda and hands it to launchVmRequest, along with its own
 * MutableLiveData as loadingState. Screens therefore read each outcome from that field, typed as
 * VmState of the result, rather than from a return value. Each method has its own field and no two
 * methods share one. The class keeps no other state, so the methods can be called in any order.
 */
package com.ixvafen.caixuninternet.viewmodel

import androidx.lifecycle.MutableLiveData
import com.zensatra.base.entity.PageList
import com.zensatra.base.ext.launchVmRequest
import com.zensatra.base.model.BaseViewModel
import com.zensatra.base.state.VmState
import com.ixvafen.caixuninternet.model.CashierGetVipCardInfoModel
import com.ixvafen.caixuninternet.model.CashierListModel
import com.ixvafen.caixuninternet.model.CashierSettlementSaveModel
import com.ixvafen.caixuninternet.repository.CashierRepository

class CashierViewModel : BaseViewModel() {
    /**
     * The repository is built on the first request, so a ViewModel that never calls a method never
     * creates one.
     */
    private val cashierRepository: CashierRepository by lazy { CashierRepository() }

    val cashierSettlementSaveModel = MutableLiveData<VmState<CashierSettlementSaveModel>>()
    val cashierProductListModel = MutableLiveData<VmState<CashierListModel>>()
    /**
     * Several fields share VmState<CashierListModel>, so pointing a method at the wrong one would
     * still compile; keep each method paired with its own field.
     */
    val cashierSettlementInfoModel = MutableLiveData<VmState<CashierListModel>>()
    val integralRedeemProductListModel = MutableLiveData<VmState<CashierListModel>>()
    /**
     * This field carries a plain String result, unlike the model-typed fields around it.
     */
    val cashierAdmissionRecordModel = MutableLiveData<VmState<String>>()
    val cashierAdmissionRecordListModel = MutableLiveData<VmState<PageList<CashierListModel>>>()

    val integralSettlementInfoModel = MutableLiveData<VmState<CashierListModel>>()
    val integralSettlementSaveModel = MutableLiveData<VmState<CashierListModel>>()
    val vipSecondaryCardListOrLockListModel = MutableLiveData<VmState<CashierListModel>>()
    /**
     * Despite the get prefix, this is a LiveData that postCashierUserInfo fills, not a getter.
     */
    val getCashierUserInfo = MutableLiveData<VmState<CashierGetVipCardInfoModel>>()

    fun postCashierSettlementSave(map: Map<String, Any>) {
        launchVmRequest(
            request = { cashierRepository.postCashierSettlementSave(map) },
            loadingState = cashierSettlementSaveModel
        )
    }

    fun postCashierProductList(map: Map<String, Any>) {
        launchVmRequest(
            request = { cashierRepository.postCashierProductList(map) },
            loadingState = cashierProductListModel
        )
    }

    fun postCashierSettlementInfo(map: Map<String, Any>) {
        launchVmRequest(
            request = { cashierRepository.postCashierSettlementInfo(map) },
            loadingState = cashierSettlementInfoModel
        )
    }

    fun postIntegralRedeemProductList(map: Map<String, Any>) {
        launchVmRequest(
            request = { cashierRepository.postIntegralRedeemProductList(map) },
            loadingState = integralRedeemProductListModel
        )
    }

    /**
     * This is the only request that takes a single id instead of a parameter map.
     */
    fun getCashierAdmissionRecord(id: String) {
        launchVmRequest(
            request = { cashierRepository.getCashierAdmissionRecord(id) },
            loadingState = cashierAdmissionRecordModel
        )
    }

    /**
     * Only this method and postIntegralSettlementInfo accept null map values, and the map goes to
     * the repository as passed.
     */
    fun postCashierAdmissionRecordList(map: Map<String, Any?>) {
        launchVmRequest(
            request = { cashierRepository.postCashierAdmissionRecordList(map) },
            loadingState = cashierAdmissionRecordListModel
        )
    }


    fun postIntegralSettlementInfo(map: Map<String, Any?>) {
        launchVmRequest(
            request = { cashierRepository.postIntegralSettlementInfo(map) },
            loadingState = integralSettlementInfoModel
        )
    }

    fun postIntegralSettlementSave(map: Map<String, Any>) {
        launchVmRequest(
            request = { cashierRepository.postIntegralSettlementSave(map) },
            loadingState = integralSettlementSaveModel
        )
    }

    fun postVipSecondaryCardListOrLockList(map: Map<String, Any>) {
        launchVmRequest(
            request = { cashierRepository.postVipSecondaryCardListOrLockList(map) },
            loadingState = vipSecondaryCardListOrLockListModel
        )
    }

    fun postCashierUserInfo(map: Map<String, Any>) {
        launchVmRequest(
            request = { cashierRepository.postCashierUserInfo(map) },
            loadingState = getCashierUserInfo
        )
    }

}
