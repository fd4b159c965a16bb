/*
 * Exposes transfer listings, hot search tags and complaint submission as observable state. Each
 * public method passes launchVmRequest this view model, a lambda calling TransferRepository and
 * its own LiveData field, so a screen observes the matching field before calling the method. Map
 * arguments go to the repository unchanged.
 */
package com.ixvafen.caixuninternet.viewmodel

import androidx.lifecycle.MutableLiveData
import com.zensatra.base.entity.PageList
import com.zensatra.base.ext.launchVmRequest
import com.zensatra.base.model.BaseViewModel
import com.zensatra.base.state.VmState
import com.ixvafen.caixuninternet.model.TransferHotSearchTagModel
import com.ixvafen.caixuninternet.model.TransferListModel
import com.ixvafen.caixuninternet.repository.TransferRepository

class TransferViewModel : BaseViewModel() {

    /**
     * Built lazily on the first request that touches it, then shared by all three request methods
     * of this instance.
     */
    private val transferRepository: TransferRepository by lazy { TransferRepository() }

    //转让列表
    val transferModel: MutableLiveData<VmState<PageList<TransferListModel>>> = MutableLiveData()

    //转让搜索标签
    val transferHotSearchTagModel: MutableLiveData<VmState<List<TransferHotSearchTagModel>>> = MutableLiveData()

    // 举报
    val transferDetailsComplaintsModel: MutableLiveData<VmState<String>> = MutableLiveData()


    /**
     * 转让列表
     * @param map Map<String, Any>
     */
    fun getTransferListData(map: Map<String, Any>) = launchVmRequest(this, { transferRepository.getTransferList(map) }, transferModel)

    /**
     * 转让热门搜索标签
     */
    fun getTransferHotSearchTagListData() = launchVmRequest(this, { transferRepository.getTransferHotSearchTagList() }, transferHotSearchTagModel)


    /**
     * 举报
     */
    fun sentTransferDetailsComplaints(map: Map<String, Any>) = launchVmRequest(this, { transferRepository.sentTransferDetailsComplaints(map) }, transferDetailsComplaintsModel)
}
