/*
 * Merchant home screen: a sliding tab strip over a ViewPager of four child pages, a header showing
 * the chosen store, and dialogs about the state of the user's store applications. Tapping a tab
 * other than the first opens a separate activity and snaps the strip back to the first tab. On
 * lazy load the store list is requested; its observer passes the list to applyStatus, which either
 * selects an approved store or shows a status dialog. Selecting a store, whether from applyStatus
 * or through a BusUtils event, updates the header, saves the shop id and requests administrator
 * details. Both view models are lateinit, so initViewModel must assign them before initMainNetData
 * or initLazyData use them.
 */
package com.ixvafen.caixuninternet.ui.merchant

import com.blankj.utilcode.util.BusUtils
import android.content.Intent
import android.view.View
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.viewpager.widget.ViewPager
import com.flyco.tablayout.listener.OnTabSelectListener
import com.gyf.immersionbar.ImmersionBar
import com.zensatra.base.dialog.SuperBaseDialog
import com.zensatra.base.ext.putExtras
import com.zensatra.base.ext.setViewsOnClickListener
import com.zensatra.base.ext.showToast
import com.zensatra.base.state.VmState
import com.ixvafen.caixuninternet.R
import com.ixvafen.caixuninternet.base.BaseFragmentAdapter
import com.ixvafen.caixuninternet.base.MyBaseFragment
import com.ixvafen.caixuninternet.dialog.ShopHintDialog
import com.ixvafen.caixuninternet.dialog.StoreSettledHintDialog
import com.ixvafen.caixuninternet.glide.GlideApp
import com.ixvafen.caixuninternet.model.AdminManageDetailsInfoModel
import com.ixvafen.caixuninternet.model.MerchantsModel
import com.ixvafen.caixuninternet.other.ShareManager
import com.ixvafen.caixuninternet.ui.applytosettlein.ApplyToSettleInActivity
import com.ixvafen.caixuninternet.ui.merchant.goodsmanage.GoodsManageFragment
import com.ixvafen.caixuninternet.ui.merchant.merchantmore.MerchantMoreActivity
import com.ixvafen.caixuninternet.ui.merchant.merchantmore.goodslistmanage.GoodsListManageActivity
import com.ixvafen.caixuninternet.ui.merchant.merchantmore.solicitingmarketing.SolicitingMarketingActivity
import com.ixvafen.caixuninternet.ui.merchant.merchantmore.storemanage.storemanages.ShopManageActivity
import com.ixvafen.caixuninternet.ui.merchant.scenecashreceived.homescenecashreceived.SceneCashReceivedFragment
import com.ixvafen.caixuninternet.ui.merchant.shop.shopsetting.ShopSettingActivity
import com.ixvafen.caixuninternet.ui.merchant.solicitingmarketing.SolicitingMarketingFragment
import com.ixvafen.caixuninternet.ui.merchant.vipmanage.VipManageFragment
import com.ixvafen.caixuninternet.ui.vip.vipmanager.VipManagerActivity
import com.ixvafen.caixuninternet.viewmodel.AdminManageViewModel
import com.ixvafen.caixuninternet.viewmodel.MerchantViewModel
import kotlinx.android.synthetic.main.fragment_merchant.*

/**
 * @desc   商家主页
 */
class MerchantFragment : MyBaseFragment(), OnTabSelectListener,
    ViewPager.OnPageChangeListener{

    /**
     * 标题集合
     */
    private val mTitleList = arrayOf("现场收银", "商品管理", "揽客营销", "会员管理")

    /**
     *   标题Fragment集合
     */
    private var mPagerAdapter: BaseFragmentAdapter<MyBaseFragment>? = null

    /**
     *   当前选中的商家
     */
    private var mCurrentMerchantsModel: MerchantsModel? = null

    override fun getLayoutID(): Int {
        return R.layout.fragment_merchant
    }

    override fun isStatusBarEnabled(): Boolean {
        // Returns the opposite of whatever the base class returns; the status bar offset is
        // handled instead by ImmersionBar in initView.
        return !super.isStatusBarEnabled()
    }

    companion object {
        /**
         * 创建 fragment 实例
         */
        fun newInstance(): MerchantFragment {
            return MerchantFragment()
        }
    }

    override fun initViewModel() {
        // Both view models use this fragment as their owner, so they are scoped to this fragment
        // and not shared with the host activity.
        mViewModel = ViewModelProvider(this).get(MerchantViewModel::class.java)
        mAdminManageViewModel = ViewModelProvider(this).get(AdminManageViewModel::class.java)
    }

    private lateinit var mViewModel: MerchantViewModel
    private lateinit var mAdminManageViewModel: AdminManageViewModel

    override fun initView() {
        // Pads the title container for the status bar height, since this fragment turns the base
        // status bar handling off.
        ImmersionBar.setTitleBar(this, fl_title)
        //工具类可以设置viewOnClickListener
        setViewsOnClickListener(mTvMore, mTvSelect, mIvLogo)


        // The order of addFragment calls must match mTitleList, because the tab strip pairs titles
        // with pages by index.
        mPagerAdapter = BaseFragmentAdapter<MyBaseFragment>(this).apply {
            addFragment(SceneCashReceivedFragment.newInstance())//现场收银
            addFragment(GoodsManageFragment.newInstance()) //商品管理
            addFragment(SolicitingMarketingFragment.newInstance()) //揽客营销
            addFragment(VipManageFragment.newInstance()) //会员管理
        }
        //给 viewpager 设置适配器
        mViewPager.adapter = mPagerAdapter
        // A limit equal to the page count (4) keeps every page alive once created instead of
        // rebuilding pages when swiping.
        mViewPager.offscreenPageLimit = mPagerAdapter!!.count
        mSlidingTabLayout.setViewPager(mViewPager, mTitleList)
        mSlidingTabLayout.setOnTabSelectListener(this)
        mViewPager.addOnPageChangeListener(this)

        //设置Tab选中标题加粗
        setTabCurrentTextSize(0)
    }

    override fun initMainNetData() {
        //获取该用户下的所有商店
        mViewModel.applyToSettleInModel.observe(this, Observer<VmState<List<MerchantsModel>>> { state ->
            when (state) {
                is VmState.Success -> {
                    val merchants = state.data
                    // The full list is kept even when it is empty.
                    mMerchantsModel = merchants
                    // With an empty list nothing is selected and no dialog appears, so the header
                    // keeps its layout defaults.
                    if (merchants.isNotEmpty()) {
                        applyStatus(merchants)
                    }
                }
                is VmState.Error -> {
                    // The code is compared as text, so this branch matches only an error code
                    // whose string form is exactly 505; it offers a new, non-edit settle-in
                    // application.
                    if (state.error.errorCode.toString() == "505") {
                        StoreSettledHintDialog.Builder(context)
                            .setListener(object : StoreSettledHintDialog.OnListener {
                                override fun onSelected(dialog: SuperBaseDialog) {
                                    // If the fragment is no longer attached to an activity, the
                                    // dialog choice does nothing.
                                    activity?.let {
                                        it.startActivity(Intent(it, ApplyToSettleInActivity::class.java)
                                            .putExtras("isEdit" to false))
                                    }
                                }

                            }).show()
                    }
                }
                else -> {}
            }
        })

        //管理员详情
        mAdminManageViewModel.adminManageInfoModel.observe(this,
            MerchantFragmentInitMainNetDataInlinedVmObserverDefaultClosure2<VmState<AdminManageDetailsInfoModel>>(
                false, this, this))
    }

    // Last store list received from the status request; internal, so it is visible to other
    // classes in the same module.
    internal var mMerchantsModel: List<MerchantsModel> = emptyList()

    /**
     *   入驻状态检查
     *   status 0 审核中 10 驳回 20 同意 30 编辑后审核中 40 编辑后驳回 50 编辑后同意 99 已禁用
     */
    internal fun applyStatus(merchants: List<MerchantsModel>) {
        // Statuses 20 and 50 are the approved ones; if the first store is approved it is selected
        // and the statuses of the other stores are never shown.
        if (merchants[0].status == "20" || merchants[0].status == "50") {
            shopSelectMerchantsFinishActivity(merchants[0])
            return
        }
        // Each approved store selects itself, so the last approved one wins; while nothing has
        // been selected yet, each non-approved store also saves its own id. Example with statuses
        // 0, 20, 10: store one saves its id and shows a review dialog, store two becomes current,
        // and store three shows a rejection dialog without saving.
        for (merchant in merchants) {
            if (merchant.status == "20" || merchant.status == "50") {
                shopSelectMerchantsFinishActivity(merchant)
            } else {
                if (mCurrentMerchantsModel == null) saveShopId(merchant)
                shopStatus(merchant)
            }
        }
    }

    private fun shopStatus(merchantsModel: MerchantsModel) {
        // 0 and 30 show an under-review dialog, 10 and 40 show a rejection that offers
        // resubmission, and 99 shows a disabled notice without resubmission; any other status,
        // including 20 and 50, shows nothing.
        when (merchantsModel.status) {
            "0" -> {
                showMessage("您提交的${merchantsModel.name}店面”正在审核中，请次日再查看。", false)
            }
            "10" -> {
                showMessage("您提交的${merchantsModel.name}店面”已被拒绝，拒绝原因：${merchantsModel.approveRemarks}",
                    true)
            }
            "30" -> {
                showMessage("您提交的${merchantsModel.name}店面”正在审核中，请次日再查看。", false)
            }
            "40" -> {
                showMessage("您提交的${merchantsModel.name}店面”已被拒绝，拒绝原因：${merchantsModel.approveRemarks}",
                    true)
            }
            "99" -> {
                showMessage("您提交的${merchantsModel.name}店面”已被禁用，禁用原因：${merchantsModel.approveRemarks}",
                    false)
            }
        }
    }

    private fun showMessage(message: String, jump: Boolean) {
        // jump sets whether the dialog offers resubmission; a true answer reopens the application
        // in edit mode, a false one only shows a toast.
        ShopHintDialog.Builder(context)
            .setMessage(message)
            .isResetApply(jump) // 是否重新提交
            .setListener(object : ShopHintDialog.OnListener {
                override fun onSelected(dialog: SuperBaseDialog, isReturn: Boolean?) {
                    if (isReturn!!) {
                        activity?.let {
                            it.startActivity(Intent(it, ApplyToSettleInActivity::class.java)
                                .putExtras("isEdit" to true))
                        }
                    } else {
                        this@MerchantFragment.showToast("联系客服")
                    }
                }

            }).show()
    }

    // Only sends the request; the result arrives through the observer registered in
    // initMainNetData.
    override fun initLazyData() {
        //查询该用户的入驻申请状态
        mViewModel.getShopApplyToSettleInStatus()
    }

    override fun onClick(v: View?) {
        // These ids are the three views given this fragment as click listener in initView.
        when (v?.id) {
            R.id.mIvLogo -> {
                activity?.let {
                    it.startActivity(Intent(it, ShopSettingActivity::class.java).putExtras())
                }
            }
            R.id.mTvSelect -> {
                activity?.let {
                    it.startActivity(Intent(it, ShopManageActivity::class.java)
                        .putExtras("isEdit" to false))
                }
            }
            R.id.mTvMore -> {
                activity?.let {
                    // The current store is passed as it is, so it is null when no approved store
                    // has been selected.
                    it.startActivity(Intent(it, MerchantMoreActivity::class.java)
                        .putExtras("model" to mCurrentMerchantsModel))
                }
            }
        }
    }

    override fun initData() {

    }

    override fun onTabSelect(position: Int) {
        // Tab 0 keeps its page; any other tab resets the strip to tab 0 and re-bolds it before
        // opening that section's activity.
        if (position == 0) return
        mSlidingTabLayout.setCurrentTab(0)
        setTabCurrentTextSize(0)
        when (position) {
            1 -> {
                activity?.let {
                    it.startActivity(Intent(it, GoodsListManageActivity::class.java).putExtras())
                }
            }
            2 -> {
                activity?.let {
                    it.startActivity(Intent(it, SolicitingMarketingActivity::class.java).putExtras())
                }
            }
            3 -> {
                activity?.let {
                    it.startActivity(Intent(it, VipManagerActivity::class.java).putExtras())
                }
            }
        }
    }

    override fun onTabReselect(position: Int) {

    }

    override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {

    }

    override fun onPageSelected(position: Int) {
        // Swiping the pager moves the bold title along with the page.
        setTabCurrentTextSize(position)
    }

    /**
     * @desc 设置Tab选中标题加粗
     * @param position Int
     */
    private fun setTabCurrentTextSize(position: Int) {
        // Only the title at position is bold; a position outside 0 until tabCount leaves every
        // title plain.
        for (i in 0 until mSlidingTabLayout.tabCount) {
            if (i == position) {
                mSlidingTabLayout.getTitleView(i).paint.isFakeBoldText = true
            } else {
                mSlidingTabLayout.getTitleView(i).paint.isFakeBoldText = false
            }
        }
    }

    override fun onPageScrollStateChanged(state: Int) {

    }

    /**
     * @desc     商家切换
     * @param model MerchantsModel
     */
    @BusUtils.Bus(tag = "shop_select_merchants_finish_activity")
    fun shopSelectMerchantsFinishActivity(model: MerchantsModel) {
        // Runs both from applyStatus and through the BusUtils tag, so a store picked on another
        // screen updates this header the same way; the administrator details requested at the end
        // are delivered to the observer registered in initMainNetData.
        mCurrentMerchantsModel = model
        saveShopId(model)
        mTvSelect.text = model.name
        GlideApp.with(this@MerchantFragment)
            .load(model.logo)
            .circleCrop()
            .into(mIvLogo)
        //获取管理员详情
        mAdminManageViewModel.getAdminManageInfo(model.administratorsId)
    }

    /**
     *          保存商家ID
     * @param merchantsModel MerchantsModel
     */
    private fun saveShopId(merchantsModel: MerchantsModel) {
        // Each call overwrites the value stored under the shopId key, so the last store saved is
        // the one kept.
        ShareManager.getInstance(context).setParam("shopId", merchantsModel.id, "shopId")
    }

}
