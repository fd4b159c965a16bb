/*
 * Backs goods management with four operations: publish, delete, list and send a verification code.
 * Each one passes a repository call and its own MutableLiveData to launchVmRequest. Observers then
 * read that field's VmState.
 */
package com.ixvafen.caixuninternet.viewmodel

import androidx.lifecycle.MutableLiveData
import com.zensatra.base.ext.launchVmRequest
import com.zensatra.base.model.BaseViewModel
import com.zensatra.base.state.VmState
import com.ixvafen.caixuninternet.model.GoodsListModel
import com.ixvafen.caixuninternet.repository.GoodsManageRepository

class GoodsManageViewModel : BaseViewModel() {

    /**
     * Created lazily on the first request and shared by all four operations.
     */
    private val registerRepository: GoodsManageRepository by lazy {
        GoodsManageRepository()
    }

    val publishGoodsModel = MutableLiveData<VmState<String>>()                        //发布商品
    val registerCode = MutableLiveData<VmState<String>>()                        //发送验证码
    val deleteGoodsModel = MutableLiveData<VmState<String>>()                        //删除商品
    val goodsListModel = MutableLiveData<VmState<GoodsListModel>>()                        //商品列表

    /**
     * 发布商品
     */
    fun postPublishGoods(map: Map<String, Any>) {
        launchVmRequest({ registerRepository.postPublishGoods(map) }, publishGoodsModel)
    }

    /**
     * 删除商品
     */
    fun deleteGoods(id: String) {
        launchVmRequest({ registerRepository.deleteGoods(id) }, deleteGoodsModel)
    }

    /**
     * 发送验证码
     */
    fun sendRegisterCode(phone: String) {
        // The phone string goes to the repository as given, with no format check here.
        launchVmRequest({ registerRepository.sendRegisterCode(phone) }, registerCode)
    }

    /**
     * 商品列表
     */
    fun postGoodsList(map: Map<String, Any>) {
        // Every list request writes to this one field, so repeated calls replace what observers
        // last received.
        launchVmRequest({ registerRepository.postGoodsList(map) }, goodsListModel)
    }




}
