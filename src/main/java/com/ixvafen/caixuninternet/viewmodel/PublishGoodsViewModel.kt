/*
 * Offers member-card list, add, details, edit and delete requests. Each wraps a deferred
 * PublishGoodsRepository call and hands it, with its own MutableLiveData of VmState, to
 * launchVmRequest. Add, edit and delete each report into a separate String-typed LiveData, so
 * observers can tell which action a result belongs to.
 */
package com.ixvafen.caixuninternet.viewmodel

import androidx.lifecycle.MutableLiveData
import com.zensatra.base.ext.launchVmRequest
import com.zensatra.base.model.BaseViewModel
import com.zensatra.base.state.VmState
import com.ixvafen.caixuninternet.model.VipManageListModel
import com.ixvafen.caixuninternet.repository.PublishGoodsRepository

class PublishGoodsViewModel : BaseViewModel() {

    /**
     * Built lazily the first time any request lambda runs, then shared by all five requests.
     */
    private val vipCardManagerRepository: PublishGoodsRepository by lazy { PublishGoodsRepository() }
    val vipCardManagerListModel = MutableLiveData<VmState<List<VipManageListModel>>>()
    val addVipCardModel = MutableLiveData<VmState<String>>()
    val editVipCardModel = MutableLiveData<VmState<String>>()
    val deleteVipCardModel = MutableLiveData<VmState<String>>()
    val getVipCardInfoModel = MutableLiveData<VmState<VipManageListModel>>()


    fun getVipManageList(id :String) {
        launchVmRequest(
            { vipCardManagerRepository.getVipManageList(id) },
            vipCardManagerListModel
        )
    }

    /**
     * The map, including any null values, is handed to the repository as received.
     */
    fun postAddVipCard(map: Map<String, Any?>) {
        launchVmRequest(
            { vipCardManagerRepository.postAddVipCard(map) },
            addVipCardModel
        )
    }

    //获取会员卡信息
    fun getVipCardInfo(id: String) {
        launchVmRequest(
            { vipCardManagerRepository.getVipCardInfo(id) },
            getVipCardInfoModel
        )
    }

    //编辑会员卡信息
    fun editVipCardInfo(map: Map<String, Any?>) {
        launchVmRequest(
            { vipCardManagerRepository.editVipCardInfo(map) },
            editVipCardModel
        )
    }

    //删除会员卡
    fun deleteVipCardInfo(id: String) {
        launchVmRequest(
            { vipCardManagerRepository.deleteVipCardInfo(id) },
            deleteVipCardModel
        )
    }
}
