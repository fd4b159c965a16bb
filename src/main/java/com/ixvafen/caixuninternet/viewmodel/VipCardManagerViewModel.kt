/*
 * Runs the member-card network operations for this screen. Each public method wraps one
 * VipCardManagerRepository call in a lambda and passes it to launchVmRequest, together with this
 * ViewModel and the MutableLiveData field for that operation. Views observe those fields rather
 * than getting return values, so a caller must watch the matching field to see a request's
 * outcome. Repeated requests of the same kind all report through that one shared field. Because
 * the calls sit inside lambdas, the repository runs only when launchVmRequest runs the block.
 */
package com.ixvafen.caixuninternet.viewmodel

import androidx.lifecycle.MutableLiveData
import com.zensatra.base.ext.launchVmRequest
import com.zensatra.base.model.BaseViewModel
import com.zensatra.base.state.VmState
import com.ixvafen.caixuninternet.model.CategoryListModel
import com.ixvafen.caixuninternet.model.SecondaryCardListModel
import com.ixvafen.caixuninternet.model.VipCardRechargeDetailsModel
import com.ixvafen.caixuninternet.model.VipDetailsModel
import com.ixvafen.caixuninternet.model.VipManageListModel
import com.ixvafen.caixuninternet.repository.VipCardManagerRepository

/*********************会员卡************************/
class VipCardManagerViewModel : BaseViewModel() {

    /**
     * Built lazily on first use; after that, one instance serves every request this ViewModel
     * makes.
     */
    private val vipCardManagerRepository: VipCardManagerRepository by lazy { VipCardManagerRepository() }

    //获取会员卡管理列表数据
    val vipCardManagerListModel = MutableLiveData<VmState<List<VipManageListModel>>>()

    //新增会员
    val addVipCardModel = MutableLiveData<VmState<String>>()

    //编辑会员
    val editVipCardModel = MutableLiveData<VmState<String>>()

    //删除会员
    val deleteVipCardModel = MutableLiveData<VmState<String>>()

    //增加、降低积分
    val updateIntegralModel = MutableLiveData<VmState<String>>()

    //加额减额
    val updateMoneyModel = MutableLiveData<VmState<String>>()

    //更新二代证
    val updateSecondaryModel = MutableLiveData<VmState<String>>()

    //更新会员时间
    val updateTimeModel = MutableLiveData<VmState<String>>()

    //次数充值
    val numberRechargeModel = MutableLiveData<VmState<String>>()

    //充值时间
    val rechargeTimeModel = MutableLiveData<VmState<String>>()

    //账户充值储存
    val saveRechargeModel = MutableLiveData<VmState<String>>()

    //产品套餐列表
    val productPackageListModel = MutableLiveData<VmState<CategoryListModel>>()

    //获取充值时间详情，查看用数据
    val getRechargeTimeInfoModel = MutableLiveData<VmState<VipCardRechargeDetailsModel>>()

    //扫描二代证数据
    val secondaryCardListModel = MutableLiveData<VmState<List<SecondaryCardListModel>>>()

    //获取会员信息
    val getVipCardInfoModel = MutableLiveData<VmState<VipManageListModel>>()

    //获取会员详情/充值详情-会员数据
    val vipDetailsModel = MutableLiveData<VmState<VipDetailsModel>>()

    //获取会员卡管理列表数据
    fun getVipManageList(id: String) {
        // The whole member list goes to vipCardManagerListModel, not to getVipCardInfoModel, which
        // holds a single member.
        launchVmRequest(this, { vipCardManagerRepository.getVipManageList(id) }, vipCardManagerListModel)
    }

    //新增会员
    fun postAddVipCard(map: Map<String,Any>) {
        // The map is passed through as is, with no checks at this level, and the same holds for
        // every map-taking method below.
        launchVmRequest(this, { vipCardManagerRepository.postAddVipCard(map) }, addVipCardModel)
    }

    //获取会员信息
    fun getVipCardInfo(id:String) {
        launchVmRequest(this, { vipCardManagerRepository.getVipCardInfo(id) }, getVipCardInfoModel)
    }

    //编辑会员
    fun editVipCardInfo(map: Map<String,Any>) {
        launchVmRequest(this, { vipCardManagerRepository.editVipCardInfo(map) }, editVipCardModel)
    }

    //删除会员
    fun deleteVipCardInfo(id: String) {
        launchVmRequest(this, { vipCardManagerRepository.deleteVipCardInfo(id) }, deleteVipCardModel)
    }

    //获取会员详情/充值详情-会员数据
    fun getVipDetails(id: String) {
        // This is separate from getVipCardInfo: details arrive as a VipDetailsModel in
        // vipDetailsModel, while basic info arrives as a VipManageListModel in
        // getVipCardInfoModel.
        launchVmRequest(this, { vipCardManagerRepository.getVipDetails(id) }, vipDetailsModel)
    }

    //增加、降低积分
    fun postUpdateIntegral(map: Map<String,Any>) {
        launchVmRequest(this, { vipCardManagerRepository.postUpdateIntegral(map) }, updateIntegralModel)
    }

    //加额减额
    fun postUpdateMoney(map: Map<String,Any>) {
        launchVmRequest(this, { vipCardManagerRepository.postUpdateMoney(map) }, updateMoneyModel)
    }

    //获取扫描二代证数据
    fun getSecondaryCardList(id: String) {
        // Scanned ID-card records arrive here as a list, while postUpdateSecondary reports its
        // outcome through a different field, updateSecondaryModel.
        launchVmRequest(this, { vipCardManagerRepository.getSecondaryCardList(id) }, secondaryCardListModel)
    }

    //更新二代证
    fun postUpdateSecondary(map: Map<String,Any>) {
        launchVmRequest(this, { vipCardManagerRepository.postUpdateSecondary(map) }, updateSecondaryModel)
    }

    //更新会员时间
    fun postUpdateTime(map: Map<String,Any>) {
        launchVmRequest(this, { vipCardManagerRepository.postUpdateTime(map) }, updateTimeModel)
    }

    //次数充值
    fun postNumberRecharge(map: Map<String,Any>) {
        launchVmRequest(this, { vipCardManagerRepository.postNumberRecharge(map) }, numberRechargeModel)
    }

    //获取产品套餐数据
    fun postCategoryList(map: Map<String,Any>) {
        // Despite the post-style name, the result is stored as a CategoryListModel in
        // productPackageListModel.
        launchVmRequest(this, { vipCardManagerRepository.postCategoryList(map) }, productPackageListModel)
    }

    //获取充值时间详情，查看用数据
    fun getRechargeTimeInfo(id: String) {
        // This fetch is for viewing, and its result lands in getRechargeTimeInfoModel; submitting
        // a time recharge goes through postRechargeTime instead.
        launchVmRequest(this, { vipCardManagerRepository.getRechargeTimeInfo(id) }, getRechargeTimeInfoModel)
    }

    //时间充值
    fun postRechargeTime(map: Map<String,Any>) {
        // Time recharge and postUpdateTime both concern membership time but report to different
        // fields, rechargeTimeModel and updateTimeModel.
        launchVmRequest(this, { vipCardManagerRepository.postRechargeTime(map) }, rechargeTimeModel)
    }

    //储值充值
    fun postSaveRecharge(map: Map<String,Any>) {
        // Stored-value recharge reports to saveRechargeModel, kept apart from the balance
        // adjustment that postUpdateMoney reports to updateMoneyModel.
        launchVmRequest(this, { vipCardManagerRepository.postSaveRecharge(map) }, saveRechargeModel)
    }
}
