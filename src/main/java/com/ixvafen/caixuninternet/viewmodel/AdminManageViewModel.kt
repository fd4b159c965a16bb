/*
 * Exposes manager-account requests to the UI, covering list, add, edit, delete, details and the
 * current permission menu. Each method passes one AdminManageRepository call, plus its own
 * LiveData of VmState, to launchVmRequest. Screens observe those fields. Calling the same method
 * again reports through the same LiveData, so observers see only the latest one.
 */
package com.ixvafen.caixuninternet.viewmodel

import androidx.lifecycle.MutableLiveData
import com.zensatra.base.ext.launchVmRequest
import com.zensatra.base.model.BaseViewModel
import com.zensatra.base.state.VmState
import com.ixvafen.caixuninternet.model.AdminManageDetailsInfoModel
import com.ixvafen.caixuninternet.model.AdminManageListModel
import com.ixvafen.caixuninternet.model.AdminManagePermissionMenuModel
import com.ixvafen.caixuninternet.repository.AdminManageRepository

/**
 * 管理者管理 Vm
 */
class AdminManageViewModel : BaseViewModel() {
    /**
     * Though named addShopRepository, this holds an AdminManageRepository; it is created lazily on
     * first use and shared by every request method here.
     */
    private val addShopRepository: AdminManageRepository by lazy { AdminManageRepository() }
    /**
     * The add, edit and delete requests each have their own String LiveData, so an observer of one
     * never sees the results of the other two.
     */
    val addAdminManageModel = MutableLiveData<VmState<String>>()
    val editAdminManageModel = MutableLiveData<VmState<String>>()
    val deleteAdminManageModel = MutableLiveData<VmState<String>>()
    val adminManageListModel = MutableLiveData<VmState<List<AdminManageListModel>>>()
    val adminManageInfoModel = MutableLiveData<VmState<AdminManageDetailsInfoModel>>()
    /**
     * Holds a list for the currently signed-in manager, filled by getAdminManagePermissionMenu,
     * which takes no id or map.
     */
    val adminManagePermissionMenuModel = MutableLiveData<VmState<List<AdminManagePermissionMenuModel>>>()
    //获取管理者列表
    fun postAdminManageList(map: Map<String, Any>) {
        launchVmRequest({
            addShopRepository.postAdminManageList(map)
        }, adminManageListModel)
    }
    //添加管理者
    fun postAddAdminManage(map: Map<String, Any>) {
        launchVmRequest({
            addShopRepository.postAddAdminManage(map)
        }, addAdminManageModel)
    }
    //编辑管理者
    fun postEditAdminManage(map: Map<String, Any>) {
        launchVmRequest({
            addShopRepository.postEditAdminManage(map)
        }, editAdminManageModel)
    }

    //删除管理者
    fun deleteAdminManage(id: String) {
        // Only the id string is sent; deleteAdminManageModel is not cleared beforehand, so it
        // keeps its previous value until this request reports.
        launchVmRequest({
            addShopRepository.deleteAdminManage(id)
        }, deleteAdminManageModel)
    }

    //管理者信息
    fun getAdminManageInfo(id: String) {
        // Fills adminManageInfoModel with the details for the given id, separate from the list
        // entries.
        launchVmRequest({
            addShopRepository.getAdminManageInfo(id)
        }, adminManageInfoModel)
    }
    //当前管理者权限菜单列表
    fun getAdminManagePermissionMenu() {
        launchVmRequest({
            addShopRepository.getAdminManagePermissionMenu()
        }, adminManagePermissionMenuModel)
    }
}
