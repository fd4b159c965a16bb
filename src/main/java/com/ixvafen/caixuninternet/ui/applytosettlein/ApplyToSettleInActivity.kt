/*
 * Collects a merchant's shop details and either submits a new settle-in application or saves edits
 * to an existing shop, depending on the "isEdit" extra. In edit mode, initData reads the stored
 * shopId and asks the view model for the shop, and a successful load fills the form through
 * setEditData. Industry and location choices come back from other screens through BusUtils tags
 * and are written into industryId and the shared request map. Submitting checks the required
 * fields in a fixed order, adds them to that map, and posts either an edit or an application. Each
 * view model result shows or hides the loading dialog, and success closes the screen.
 */
package com.ixvafen.caixuninternet.ui.applytosettlein

import com.blankj.utilcode.util.BusUtils
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.RadioButton
import android.widget.RadioGroup
import androidx.appcompat.widget.AppCompatEditText
import androidx.appcompat.widget.AppCompatTextView
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import com.amap.api.services.core.PoiItem
import com.zensatra.base.ext.putExtras
import com.zensatra.base.ext.setViewsOnClickListener
import com.zensatra.base.ext.showToast
import com.zensatra.base.state.VmState
import com.ixvafen.caixuninternet.R
import com.ixvafen.caixuninternet.base.MyBaseActivity
import com.ixvafen.caixuninternet.model.AllIndustryModel
import com.ixvafen.caixuninternet.model.ShopDetailsModel
import com.ixvafen.caixuninternet.other.ShareManager
import com.ixvafen.caixuninternet.ui.discount.locationaddress.LocationAddressActivity
import com.ixvafen.caixuninternet.ui.merchant.mymerchants.selectindustry.SelectIndustryActivity
import com.ixvafen.caixuninternet.viewmodel.ApplyToSettleInViewModel

/**
 * @description   申请入驻
 */


class ApplyToSettleInActivity : MyBaseActivity(), RadioGroup.OnCheckedChangeListener {
    /**
     * Label of the checked radio button, or null until one is checked. next maps "个体经营" to type 0
     * and every other value, including null, to type 1.
     */
    private var rbText: String? = null

    override fun getLayoutID(): Int {
        return R.layout.activity_apply_to_settle_in
    }

    override fun getChildTitle(): String {
        // getChildTitle and initData both use isEdit!!, so getBundleExtras must already have
        // stored a non-null value.
        return if (isEdit!!) "申请入驻" else "店铺信息"
    }

    /**
     * Request body shared by next and the location callback. It is never cleared, so the location
     * fields survive between submits and each submit overwrites the same keys.
     */
    private val mutableMapOf: MutableMap<String, Any> = mutableMapOf()
    private lateinit var mViewModel: ApplyToSettleInViewModel
    private var isEdit: Boolean? = null
    /**
     * Stays empty unless edit mode loads it, and is sent as "id" in both kinds of request.
     */
    private var shopId: String = ""
    override fun getBundleExtras(extras: Bundle?) {
        // getBoolean returns false for a missing key, but a null Bundle leaves isEdit null.
        isEdit = extras?.getBoolean("isEdit")
    }

    /**
     * 初始化ViewModel
     */
    override fun initViewModel() {
        mViewModel = ViewModelProvider(this).get(ApplyToSettleInViewModel::class.java)
    }

    /**
     * 初始化View
     */
    override fun initView() {
        // All three views send their clicks to onClick.
        setViewsOnClickListener(
            findViewById<AppCompatTextView>(R.id.mTvSelectArea),
            findViewById<AppCompatTextView>(R.id.mTvSelectIndustry),
            findViewById<AppCompatTextView>(R.id.mTvPush)
        )

        findViewById<RadioGroup>(R.id.mRgSelect).setOnCheckedChangeListener(this)

    }

    //店铺名称
    private val ShopName: String
        get() = findViewById<AppCompatEditText>(R.id.mEtShopName).text.toString().trim()

    //联系人姓名
    private val Name: String
        get() = findViewById<AppCompatEditText>(R.id.mEtName).text.toString().trim()

    //所选行业
    private val SelectIndustry: String
        get() = findViewById<AppCompatTextView>(R.id.mTvSelectIndustry).text.toString().trim()

    //联系电话
    private val phone: String
        get() = findViewById<AppCompatEditText>(R.id.mEtPhone).text.toString().trim()

    //微信
    private val weChat: String
        get() = findViewById<AppCompatEditText>(R.id.mEtWeChat).text.toString().trim()

    //所在地区
    private val SelectArea: String
        get() = findViewById<AppCompatTextView>(R.id.mTvSelectArea).text.toString()

    //详细地址
    private val DetailsAddress: String
        get() = findViewById<AppCompatEditText>(R.id.mEtDetailsAddress).text.toString().trim()

    //商家介绍
    private val Content: String
        get() = findViewById<AppCompatEditText>(R.id.mEtContent).text.toString().trim()


    /**
     * 初始化数据
     */
    override fun initData() {
        if (isEdit!!) {
            // Reads the shop id saved under "shopId", with an empty string as the default.
            shopId = ShareManager.getInstance(this).getParam("shopId", "shopId", "")
            mViewModel.getEditShop(shopId)
        }
    }

    /**
     * 初始化网络请求数据
     */
    override fun initMainNetData() {
        // A successful application closes the screen and shows a toast. Both success and error
        // dismiss the loading dialog.
        mViewModel.applyToSettleInModel.observe(this, Observer {
            when (it) {
                is VmState.Success -> {
                    it.data
                    backClick()
                    showToast("提交成功")

                    dismissLoadingDialog()
                }
                is VmState.Error -> {
                    dismissLoadingDialog()
                }
                is VmState.Loading -> showLoadingDialog()
            }
        })


        // The loaded shop details fill the form, and the dialog closes on success or error.
        mViewModel.getEditShopModel.observe(this, Observer {
            when (it) {
                is VmState.Success -> {
                    it.data
                    setEditData(it.data)
                    dismissLoadingDialog()
                }
                is VmState.Error -> {
                    dismissLoadingDialog()
                }
                is VmState.Loading -> showLoadingDialog()
            }
        })

        // A successful edit shows a toast and closes the screen.
        mViewModel.editShopModel.observe(this, Observer {
            when (it) {
                is VmState.Success -> {
                    it.data
                    showToast("保存成功")
                    backClick()
                    dismissLoadingDialog()
                }
                is VmState.Error -> {
                    dismissLoadingDialog()
                }
                is VmState.Loading -> showLoadingDialog()
            }
        })
    }

    private fun setEditData(data: ShopDetailsModel) {
        // A type of "0" checks mRb1, and any other value checks mRb2. Checking a button fires
        // onCheckedChanged, which sets rbText.
        val radioButton = if (data.type == "0") {
            findViewById<RadioButton>(R.id.mRb1)
        } else {
            findViewById<RadioButton>(R.id.mRb2)
        }
        radioButton.isChecked = true
        // For status "20" or "50", the shop name field is locked so it cannot be changed.
        if ("20" == data.status || "50" == data.status)
            findViewById<AppCompatEditText>(R.id.mEtShopName).isEnabled = false

        // Keeps the loaded industry id so it is resubmitted when the user does not pick another
        // industry.
        industryId = data.sysIndustryId

        findViewById<AppCompatEditText>(R.id.mEtShopName).setText(data.name)
        findViewById<AppCompatEditText>(R.id.mEtName).setText(data.contacts)
        findViewById<AppCompatTextView>(R.id.mTvSelectIndustry).text = data.sysIndustryName
        findViewById<AppCompatEditText>(R.id.mEtPhone).setText(data.phoneNum)
        findViewById<AppCompatEditText>(R.id.mEtWeChat).setText(data.wechat)
        findViewById<AppCompatTextView>(R.id.mTvSelectArea).text = data.mapAddress
        findViewById<AppCompatEditText>(R.id.mEtDetailsAddress).setText(data.address)
        findViewById<AppCompatEditText>(R.id.mEtContent).setText(data.introduce)
    }


    override fun onClick(v: View) {
        when (v) {
            // Each branch compares the clicked view with the view found by its id.
            findViewById<AppCompatTextView>(R.id.mTvSelectArea) -> startActivity(Intent(this, LocationAddressActivity::class.java).putExtras())
            findViewById<AppCompatTextView>(R.id.mTvSelectIndustry) -> startActivity(
                Intent(this, SelectIndustryActivity::class.java).putExtras()
            )
            findViewById<AppCompatTextView>(R.id.mTvPush) -> next()
        }


    }

    /**
     * Checks fields in a fixed order and stops at the first empty one with a toast. Fields checked
     * before that point are already in the map. Content and weChat are optional and may be sent
     * empty.
     */
    private fun next() {
        if (ShopName.isEmpty()) {
            showToast("请输入店铺名称")
            return
        }
        mutableMapOf["name"] = ShopName

        if (SelectIndustry.isEmpty()) {
            showToast("请选择行业")
            return
        }
        mutableMapOf["sysIndustryName"] = SelectIndustry
        // If no industry id was loaded or chosen, a null industryId is sent as the text "null".
        mutableMapOf["sysIndustryId"] = industryId.toString()

        if (Name.isEmpty()) {
            showToast("请输入联系人姓名")
            return
        }
        mutableMapOf["contacts"] = Name

        if (phone.isEmpty()) {
            showToast("请输入手机号或固定电话")
            return
        }
        mutableMapOf["phoneNum"] = phone

        // Only the displayed area text is checked. The lat, lng and cityRegionCode entries come
        // only from the location callback.
        if (SelectArea.isEmpty()) {
            showToast("请选择地区")
            return
        }
        mutableMapOf["mapAddress"] = SelectArea

        if (DetailsAddress.isEmpty()) {
            showToast("请输入楼号/单元/门牌号")
            return
        }
        mutableMapOf["id"] = shopId
        mutableMapOf["address"] = DetailsAddress
        mutableMapOf["introduce"] = Content
        // Example: when the checked label is "个体经营", type is 0; any other label gives 1.
        mutableMapOf["type"] = if (rbText == "个体经营") 0 else 1
        mutableMapOf["wechat"] = weChat

        // The same map goes to the edit endpoint or the application endpoint, depending on isEdit.
        if (isEdit!!) mViewModel.postEditShop(mutableMapOf) else mViewModel.postApplyToSettleIn(
            mutableMapOf
        )

    }

    override fun onCheckedChanged(group: RadioGroup?, checkedId: Int) {
        // Stores the label text of the button that is now checked.
        rbText = findViewById<RadioButton>(checkedId).text.toString()
    }

    /**
     * Set either by setEditData or by the "select_industry" bus callback.
     */
    private var industryId: String? = null

    /**
     * 请选择行业
     *
     * @param model
     */
    @BusUtils.Bus(tag = "select_industry")
    fun oneParamFun(model: AllIndustryModel) {
        // Updates both the id that next submits and the text that next checks.
        industryId = model.id
        findViewById<AppCompatTextView>(R.id.mTvSelectIndustry).text = model.name
    }

    /**
     * 地址服务
     *
     * @param poiItem
     */
    @BusUtils.Bus(tag = "select_location_address_finish_activity")
    fun selectLocationAddressFinishActivity(poiItem: PoiItem) {
        // Location values go straight into the request map, and the displayed title is what next
        // checks as the area.
        mutableMapOf["cityRegionCode"] = poiItem.cityCode
        mutableMapOf["lat"] = poiItem.latLonPoint.latitude
        mutableMapOf["lng"] = poiItem.latLonPoint.longitude
        findViewById<AppCompatTextView>(R.id.mTvSelectArea).text = poiItem.title
    }

}
