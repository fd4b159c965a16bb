/*
 * Lists stores in one of two modes chosen by the isEdit extra. With isEdit true it loads the store
 * list for the shopId saved in ShareManager; otherwise it loads merchant apply statuses so the
 * user can pick one. Each mode's ViewModel result sets its own adapter type on the RecyclerView,
 * and onItemClick tells the modes apart by the clicked item's class. Each item's status code
 * decides whether a click opens the add or edit screen, shows ShopHintDialog, or passes the chosen
 * merchant back through BusUtils and goes back. The right title action always opens the add-store
 * screen.
 */
package com.ixvafen.caixuninternet.ui.merchant.merchantmore.storemanage.storemanages

import android.content.Intent
import android.os.Bundle
import android.view.View

import androidx.lifecycle.ViewModelProvider

import com.blankj.utilcode.util.BusUtils
import com.blankj.utilcode.util.ColorUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemClickListener
import com.zensatra.base.dialog.SuperBaseDialog
import com.zensatra.base.ext.putExtras
import com.zensatra.base.ext.showToast
import com.zensatra.base.ext.vmObserverLoading
import com.ixvafen.caixuninternet.R
import com.ixvafen.caixuninternet.adapter.SelectShopManageListAdapter
import com.ixvafen.caixuninternet.adapter.ShopManageListAdapter
import com.ixvafen.caixuninternet.base.MyBaseActivity
import com.ixvafen.caixuninternet.dialog.ShopHintDialog
import com.ixvafen.caixuninternet.model.MerchantsModel
import com.ixvafen.caixuninternet.model.ShopManageListModel
import com.ixvafen.caixuninternet.other.ShareManager
import com.ixvafen.caixuninternet.ui.applytosettlein.ApplyToSettleInActivity
import com.ixvafen.caixuninternet.ui.merchant.merchantmore.storemanage.addstore.AddStoreActivity
import com.ixvafen.caixuninternet.ui.merchant.merchantmore.storemanage.editstore.EditStoreActivity
import com.ixvafen.caixuninternet.viewmodel.MerchantViewModel
import com.ixvafen.caixuninternet.viewmodel.ShopManageViewModel
import kotlinx.android.synthetic.main.activity_shop_manage.*

//门店管理
class ShopManageActivity : MyBaseActivity(), OnItemClickListener {
    private lateinit var mViewModel: ShopManageViewModel
    private lateinit var mMerchantViewModel: MerchantViewModel

    var mShopManageAdapter: ShopManageListAdapter? = null
    var mSelectAdapter: SelectShopManageListAdapter? = null
    // Mode switch read in getBundleExtras before initData uses it: true means store-list mode and
    // false means merchant-selection mode.
    private var isEdit: Boolean? = false

    override fun getLayoutID(): Int = R.layout.activity_shop_manage

    override fun initViewModel() {
        mViewModel = ViewModelProvider(this).get(ShopManageViewModel::class.java)
        mMerchantViewModel = ViewModelProvider(this).get(MerchantViewModel::class.java)
    }

    override fun getBundleExtras(extras: Bundle?) {
        isEdit = extras?.getBoolean("isEdit")
    }

    override fun initView() {
        setRightImg(R.mipmap.ic_blue_add)
        setRightTitleColor(ColorUtils.getColor(R.color.color_4E7AFF))
        setRightTitle("新增")
    }

    override fun initData() {
        // Only one request is started here, and that choice decides which observer in
        // initMainNetData fills the list.
        if (isEdit!!) {
            val id = ShareManager.getInstance(this).getParam("shopId", "shopId", "")
            mViewModel.getShopList(id)
        } else {
            mMerchantViewModel.getShopApplyToSettleInStatus()
        }

    }

    override fun initMainNetData() {
        // Each result builds a fresh adapter and sets it on mRecyclerView, so a second delivery
        // replaces the list rather than appending to the old adapter.
        mViewModel.shopManageListModel.vmObserverLoading(this, false) { data ->
            mShopManageAdapter = ShopManageListAdapter()
            mShopManageAdapter?.setOnItemClickListener(this)
            mRecyclerView.adapter = mShopManageAdapter
            mShopManageAdapter?.addData(data.shopList)
        }
        mMerchantViewModel.applyToSettleInModel.vmObserverLoading(this, false) { data ->
            mSelectAdapter = SelectShopManageListAdapter()
            mSelectAdapter?.setOnItemClickListener(this)
            mRecyclerView.adapter = mSelectAdapter
            mSelectAdapter?.addData(data)
        }
    }

    override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        // The item's class identifies the active adapter: a MerchantsModel comes from the
        // selection list, and anything else is cast to ShopManageListModel.Shop.
        if (adapter.getItem(position) is MerchantsModel) {
            val model = adapter.getItem(position) as MerchantsModel
            selectShopStatus(model)
        } else {
            val model = adapter.getItem(position) as ShopManageListModel.Shop
            shopManageStatus(model)
        }
    }

    /**
     * 去处理门店管理列表的状态
     */
    private fun shopManageStatus(shop: ShopManageListModel.Shop) {
        // Unlisted status codes fall through, so the click does nothing. For example, status 20
        // opens EditStoreActivity with the shop id, while 30 opens AddStoreActivity.
        when (shop.status) {
            "0", "10", "40" -> {
                startActivity(Intent(this, AddStoreActivity::class.java).putExtras("id" to shop.id))
            }
            "99" -> {
                showMessage("您的" + shop.name + "店面”已被禁用，禁用原因：" + shop.approveRemarks, false)
            }
            "20", "50" -> {
                startActivity(
                    Intent(this, EditStoreActivity::class.java).putExtras("id" to shop.id)
                )
            }
            "30" -> {
                startActivity(
                    Intent(this, AddStoreActivity::class.java).putExtras("id" to shop.id)
                )
            }
        }
    }

    /**
     * 去处理选择门店账号列表的状态
     */
    private fun selectShopStatus(merchant: MerchantsModel) {
        // The same codes mean different things here than in shopManageStatus. Codes 10 and 40 show
        // a rejection with the reapply flag set, 0 and 30 show the review message, and only 20 and
        // 50 accept the merchant.
        when (merchant.status) {
            "0", "30" -> {
                showMessage("您提交的" + merchant.name + "店面”正在审核中，请次日再查看。", false)
            }
            "40" -> {
                showMessage("您提交的" + merchant.name + "店面”已被拒绝，拒绝原因：" + merchant.approveRemarks, true)
            }
            "10" -> {
                showMessage("您提交的" + merchant.name + "店面”已被拒绝，拒绝原因：" + merchant.approveRemarks, true)
            }
            "20", "50" -> {
                selectShopSuccess(merchant)
            }
            "99" -> {
                showMessage("您提交的" + merchant.name + "店面”已被禁用，禁用原因：" + merchant.approveRemarks, false)
            }
        }
    }

    private fun selectShopSuccess(merchant: MerchantsModel) {
        // The merchant is posted on this tag before this screen's back action runs.
        BusUtils.post("shop_select_merchants_finish_activity", merchant)
        backClick()
    }

    /**
     * @des 门店状态提示弹窗
     */
    private fun showMessage(message: String, isResetApply: Boolean) {
        ShopHintDialog.Builder(this)
            .setMessage(message)
            .isResetApply(isResetApply)
            .setListener(object : ShopHintDialog.OnListener {
                override fun onSelected(dialog: SuperBaseDialog, item: Boolean?) {
                    // item carries the dialog's choice: true starts ApplyToSettleInActivity in
                    // edit mode, and false only shows a contact-support toast.
                    if (item!!) {
                        startActivity(Intent(this@ShopManageActivity,
                            ApplyToSettleInActivity::class.java).putExtras("isEdit" to true))
                    } else {
                        showToast("联系客服")
                    }
                }
            }).show()
    }

    override fun rightClick() {
        // Opens AddStoreActivity with no id, unlike status clicks, which pass the shop id.
        startActivity(Intent(this, AddStoreActivity::class.java).putExtras())
    }

    override fun onClick(v: View) {
    }

    override fun getChildTitle(): String = "门店管理"

}
