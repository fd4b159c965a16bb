/*
 * Exposes brand-category operations (list, details, add, update, delete) to the UI by pairing each
 * BrandClassRepository call with its own MutableLiveData of VmState through launchVmRequest. Each
 * method passes launchVmRequest only its own field, so observers of one field see results of that
 * operation alone.
 */
package com.ixvafen.caixuninternet.viewmodel

import androidx.lifecycle.MutableLiveData
import com.zensatra.base.ext.launchVmRequest
import com.zensatra.base.model.BaseViewModel
import com.zensatra.base.state.VmState
import com.ixvafen.caixuninternet.model.BrandClassListModel
import com.ixvafen.caixuninternet.repository.BrandClassRepository

/**
 * 品牌分类ViewModel
 */
class BrandClassViewModel : BaseViewModel() {
    /**
     * Created on the first request and shared by all five operations.
     */
    private val addShopRepository: BrandClassRepository by lazy { BrandClassRepository() }
    /**
     * Each field's type parameter matches the result of the one repository call that feeds it.
     */
    val brandListModel: MutableLiveData<VmState<List<BrandClassListModel>>> = MutableLiveData()
    val deleteBrandModel: MutableLiveData<VmState<String>> = MutableLiveData()
    val addBrandModel: MutableLiveData<VmState<String>> = MutableLiveData()
    val updateBrandModel: MutableLiveData<VmState<String>> = MutableLiveData()
    val brandDetailsModel: MutableLiveData<VmState<BrandClassListModel>> = MutableLiveData()


    /**
     * 获取分类列表
     */
    fun getBrandList(id: String) {
        // A repeated call writes its result to the same brandListModel.
        launchVmRequest({ addShopRepository.getBrandList(id) }, brandListModel)
    }

    /**
     * 删除品牌
     */
    fun deleteBrand(id: String) {
        launchVmRequest({ addShopRepository.deleteBrand(id) }, deleteBrandModel)
    }

    /**
     * 添加品牌
     */
    fun postAddBrand(map: MutableMap<String, Any>) {
        // The map is handed over unchanged, so its keys shape the request, and postUpdateBrand
        // does the same.
        launchVmRequest({ addShopRepository.postAddBrand(map) }, addBrandModel)
    }

    /**
     * 修改品牌
     */
    fun postUpdateBrand(map: MutableMap<String, Any>) {
        launchVmRequest({ addShopRepository.postUpdateBrand(map) }, updateBrandModel)
    }

    /**
     * 查看品牌详情
     */
    fun getBrandDetails(id: String) {
        // Details use the same model type as one entry of the list.
        launchVmRequest({ addShopRepository.getBrandDetails(id) }, brandDetailsModel)
    }
}
