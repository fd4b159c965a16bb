/*
 * Exposes category operations (list, details, add, update and delete) to the UI. Each public
 * method hands launchVmRequest a block that calls the matching GoodsClassRepository method,
 * together with that operation's own MutableLiveData. Observers read the outcome from that field
 * as a VmState. Because each operation has its own field, a delete result never reaches listeners
 * of the list or details.
 */
package com.ixvafen.caixuninternet.viewmodel

import androidx.lifecycle.MutableLiveData
import com.zensatra.base.ext.launchVmRequest
import com.zensatra.base.model.BaseViewModel
import com.zensatra.base.state.VmState
import com.ixvafen.caixuninternet.model.BrandClassListModel
import com.ixvafen.caixuninternet.repository.GoodsClassRepository

class GoodsClassViewModel : BaseViewModel() {

    /**
     * Built on first access, which is the first request, and then reused by every later call on
     * this ViewModel.
     */
    private val goodsClassRepository: GoodsClassRepository by lazy {
        GoodsClassRepository()
    }

    val categoryListModel = MutableLiveData<VmState<List<BrandClassListModel>>>()                        //获取分类列表
    val deleteCategoryModel = MutableLiveData<VmState<String>>()                        //删除分类
    val addCategoryModel = MutableLiveData<VmState<String>>()                         //添加分类
    val updateCategoryModel = MutableLiveData<VmState<String>>()                        //修改分类
    val categoryDetailsModel = MutableLiveData<VmState<BrandClassListModel>>()                        //获取分类详情

    /**
     * 获取分类列表
     */
    fun getCategoryList(id: String) {
        launchVmRequest({ goodsClassRepository.getCategoryList(id) }, categoryListModel)
    }

    /**
     * 删除分类
     */
    fun deleteCategory(id: String) {
        launchVmRequest({ goodsClassRepository.deleteCategory(id) }, deleteCategoryModel)
    }


    /**
     * 添加分类
     */
    fun postAddCategory(map: Map<String, Any>) {
        // The map reaches the repository unchanged, and nothing here checks its keys or value
        // types; the update call below does the same.
        launchVmRequest({ goodsClassRepository.postAddCategory(map) }, addCategoryModel)
    }

    /**
     * 更新分类
     */
    fun postUpdateCategory(map: Map<String, Any>) {
        launchVmRequest({ goodsClassRepository.postUpdateCategory(map) }, updateCategoryModel)
    }

    /**
     * 获取分类详情
     */
    fun getCategoryDetails(id: String) {
        launchVmRequest({ goodsClassRepository.getCategoryDetails(id) }, categoryDetailsModel)
    }



}
