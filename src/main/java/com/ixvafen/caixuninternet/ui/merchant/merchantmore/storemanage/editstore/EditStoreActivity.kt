/*
 * Edits an existing shop. It loads the shop's details by the id from the launch bundle, fills the
 * form, and posts the edited fields. initData requests the shop, and the getEditShopModel observer
 * fills the fields and seeds the location keys in the shared map. Tapping save runs next(), which
 * validates the fields, writes them into that map and calls postEditShop. Success on editShopModel
 * shows a toast and closes the screen. Choosing an area opens LocationAddressActivity, and the
 * chosen point comes back through the bus-tagged method.
 */
package com.ixvafen.caixuninternet.ui.merchant.merchantmore.storemanage.editstore

import com.blankj.utilcode.util.BusUtils
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import com.amap.api.services.core.PoiItem
import com.zensatra.base.ext.putExtras
import com.zensatra.base.ext.setViewsOnClickListener
import com.zensatra.base.ext.showToast
import com.zensatra.base.state.VmState
import com.ixvafen.caixuninternet.R
import com.ixvafen.caixuninternet.base.MyBaseActivity
import com.ixvafen.caixuninternet.model.ShopDetailsModel
import com.ixvafen.caixuninternet.ui.discount.locationaddress.LocationAddressActivity
import com.ixvafen.caixuninternet.viewmodel.AddStoreViewModel
import kotlinx.android.synthetic.main.activity_edit_store.*

class EditStoreActivity : MyBaseActivity() {
    override fun getLayoutID(): Int {
        return R.layout.activity_edit_store
    }

    // A missing "id" extra leaves this null, and shopId.toString() then produces the text "null".
    private var shopId: String? = ""
    // This is the request body, built up over the screen's lifetime. Location keys come from
    // setShopData or the bus callback, and the other keys come from next(). Keys written during an
    // earlier save attempt that stopped at validation stay in the map.
    private val mutableMapOf = mutableMapOf<String, Any>()
    override fun getChildTitle(): String {
        return "编辑门店"
    }

    override fun getBundleExtras(extras: Bundle?) {
        shopId = extras?.getString("id")
    }

    private lateinit var mViewModel: AddStoreViewModel
    override fun initViewModel() {
        mViewModel = ViewModelProvider(this).get(AddStoreViewModel::class.java)
    }

    override fun initView() {
        setViewsOnClickListener(
            this,
            mTvSave, mTvSelectArea
        )
    }

    override fun initData() {
        // The response arrives through the getEditShopModel observer that initMainNetData
        // registers.
        mViewModel.getEditShop(shopId.toString())
    }
    // Each getter reads the field's current text again on every access and trims it, so input made
    // only of whitespace counts as empty in next().
    private val shopName get() = mEtShopName.text.toString().trim()
    private val name get() = mEtName.text.toString().trim()
    private val selectArea get() = mTvSelectArea.text.toString().trim()
    private val detailsAddress get() = mEtDetailsAddress.text.toString().trim()
    private val phone get() = mEtPhone.text.toString().trim()

    override fun initMainNetData() {
        // Because this flag is fixed to false, save errors are never shown as a toast; only the
        // dialog is dismissed.
        val editTips: Boolean? = false
        mViewModel.editShopModel.observe(this, Observer { state ->
            when (state) {
                is VmState.Loading -> {
                    showLoadingDialog()
                }
                is VmState.Success -> {
                    showToast(this, "保存成功")
                    backClick()
                    dismissLoadingDialog()
                }
                is VmState.Error -> {
                    if (editTips == true) showToast(this, state.error.errorMsg)
                    dismissLoadingDialog()
                }
            }
        })
        // This is also fixed to false, so errors while loading the details are not shown either.
        val detailsTips: Boolean? = false
        mViewModel.getEditShopModel.observe(this, Observer { state ->
            when (state) {
                is VmState.Loading -> {
                    showLoadingDialog()
                }
                is VmState.Success -> {
                    // only shops in status 20 or 50 are filled into the form
                    if (state.data.status == "20" || state.data.status == "50") {
                        setShopData(state.data)
                    }
                    dismissLoadingDialog()
                }
                is VmState.Error -> {
                    if (detailsTips == true) showToast(this, state.error.errorMsg)
                    dismissLoadingDialog()
                }
            }
        })
    }

    // Besides filling the visible fields, it seeds cityRegionCode, lat and lng, so saving without
    // choosing a new area sends the stored coordinates.
    internal fun setShopData(shop: ShopDetailsModel) {
        mEtShopName.setText(shop.name)
        mEtName.setText(shop.contacts)
        mTvSelectArea.setText(shop.mapAddress)
        mEtDetailsAddress.setText(shop.address)
        mEtPhone.setText(shop.phoneNum)
        mutableMapOf["cityRegionCode"] = shop.cityRegionCode
        mutableMapOf["lat"] = shop.lat
        mutableMapOf["lng"] = shop.lng
    }

    override fun onClick(v: View?) {
        when (v) {
            mTvSave -> {
                next()
            }
            mTvSelectArea -> {
                startActivity(Intent(this, LocationAddressActivity::class.java).putExtras())
            }
        }
    }

    // The checks run in this order: shop name, contact, phone, area, detailed address. The first
    // empty field shows its toast and stops, and fields checked before it are already in the map.
    // For example, shop name "A" with an empty contact stores name = "A", shows the contact toast
    // and sends nothing. The phone check only tests for emptiness, not length.
    private fun next() {
        if (shopName.isEmpty()) {
            showToast(this, "请输入店铺名称")
            return
        }
        mutableMapOf["name"] = shopName
        if (name.isEmpty()) {
            showToast(this, "请输入姓名")
            return
        }
        mutableMapOf["contacts"] = name
        if (phone.isEmpty()) {
            showToast(this, "请输入11位手机号")
            return
        }
        mutableMapOf["phoneNum"] = phone
        if (selectArea.isEmpty()) {
            showToast(this, "请选择地区")
            return
        }
        mutableMapOf["mapAddress"] = selectArea
        if (detailsAddress.isEmpty()) {
            showToast(this, "请输入楼号/单元/门牌号")
            return
        }
        mutableMapOf["address"] = detailsAddress
        // The id is written last, just before posting, so every request carries it.
        mutableMapOf["id"] = shopId.toString()
        mViewModel.postEditShop(mutableMapOf)
    }

    @BusUtils.Bus(tag = "select_location_address_finish_activity")
    fun selectLocationAddressFinishActivity(poiItem: PoiItem) {
        // Overwrites the location keys that setShopData seeded. The area text becomes the POI
        // title, which next() then sends as mapAddress.
        mutableMapOf["cityRegionCode"] = poiItem.cityCode
        mutableMapOf["lat"] = poiItem.latLonPoint.latitude
        mutableMapOf["lng"] = poiItem.latLonPoint.longitude
        mTvSelectArea.text = poiItem.title
    }
}
