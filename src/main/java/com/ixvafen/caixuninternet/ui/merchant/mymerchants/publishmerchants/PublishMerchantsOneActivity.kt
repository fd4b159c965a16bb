/*
 * Collects the first page of an investment-listing form, checks it, uploads its images and opens
 * the second page with the collected values. Text fields are read through trimmed getters.
 * Pickers, dialogs, bus events and the radio group write some values straight into the shared
 * mutableMapOf field. next() fills the rest of that map in a fixed order and stops at the first
 * missing required value. upload() then sends the logo and cover images through OssManager and,
 * once every callback has arrived, serializes the map to JSON for PublishMerchantsTwoActivity.
 */
package com.ixvafen.caixuninternet.ui.merchant.mymerchants.publishmerchants

import com.ixvafen.caixuninternet.other.ShareManager
import com.blankj.utilcode.util.BusUtils
import android.content.Intent
import android.graphics.Color
import android.graphics.Typeface
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.RadioButton
import android.widget.RadioGroup

import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.GridLayoutManager

import com.amap.api.services.core.PoiItem
import com.bigkoo.pickerview.builder.OptionsPickerBuilder
import com.bigkoo.pickerview.listener.OnOptionsSelectListener
import com.bigkoo.pickerview.view.OptionsPickerView
import com.blankj.utilcode.util.ColorUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.google.gson.Gson
import com.luck.picture.lib.PictureSelector
import com.luck.picture.lib.entity.LocalMedia
import com.zensatra.base.common.toJsonString
import com.zensatra.base.ext.setViewsOnClickListener
import com.zensatra.base.ext.showToast
import com.zensatra.base.ext.startActivity
import com.ixvafen.caixuninternet.R
import com.ixvafen.caixuninternet.base.MyBaseActivity
import com.ixvafen.caixuninternet.dialog.SelectBottomDialog
import com.ixvafen.caixuninternet.dialog.SelectMenuDialog
import com.ixvafen.caixuninternet.glide.GlideApp
import com.ixvafen.caixuninternet.model.AllIndustryModel
import com.ixvafen.caixuninternet.model.JsonBean
import com.ixvafen.caixuninternet.model.TripleModel
import com.ixvafen.caixuninternet.other.oss.OssManager
import com.ixvafen.caixuninternet.other.oss.OssPath
import com.ixvafen.caixuninternet.ui.discount.locationaddress.LocationAddressActivity
import com.ixvafen.caixuninternet.ui.merchant.mymerchants.selectindustry.SelectIndustryActivity
import com.ixvafen.caixuninternet.widget.GlideEngine

import kotlinx.android.synthetic.main.activity_publish_merchants.*
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

import org.json.JSONArray

class PublishMerchantsOneActivity : MyBaseActivity(), RadioGroup.OnCheckedChangeListener {
    override fun getChildTitle() = "发布招商"

    override fun getLayoutID() = R.layout.activity_publish_merchants

    /**
     * Options shown by selectTypeMenu for the business-model field; the chosen label is stored as
     * saleModel.
     */
    private val businessList = arrayListOf("加盟", "连锁", "合作", "直营", "其它")
    private val enterpriseTypeList = arrayListOf(
        "合资",
        "独资",
        "国有",
        "私营",
        "全民所有制",
        "集体所有制",
        "股份制",
        "有限责任"
    )
    /**
     * First wheel of the payback picker, the values 1 to 30; the chosen string is stored as
     * duration.
     */
    private val numberList = listOf(
        "1",
        "2",
        "3",
        "4",
        "5",
        "6",
        "7",
        "8",
        "9",
        "10",
        "11",
        "12",
        "13",
        "14",
        "15",
        "16",
        "17",
        "18",
        "19",
        "20",
        "21",
        "22",
        "23",
        "24",
        "25",
        "26",
        "27",
        "28",
        "29",
        "30"
    )
    /**
     * Second wheel of the payback picker; "月" maps to durationType 1 and any other unit to 2.
     */
    private val unitList = listOf("月", "年")
    private var pvOptions: OptionsPickerView<Any>? = null
    internal var pvNoLinkOptions: OptionsPickerView<Any>? = null
    /**
     * Data for pvOptions: first-level entries, with options2Items[i] holding the second-level
     * labels for entry i; both lists must have matching indices when the picker is built.
     */
    internal var options1Items: List<JsonBean> = emptyList()
    internal val options2Items = ArrayList<ArrayList<String>>()
    /**
     * Label of the checked radio button, sent as suitableUsers; stays null until a button is
     * checked.
     */
    private var rbText: String? = null
    /**
     * Set only by the select_industry bus handler, together with the industry text.
     */
    private var industryId: String? = null
    /**
     * Registers clicks for the form rows, then builds the image grid and the payback picker, and
     * starts loading picker data off the main thread.
     */
    override fun initView() {
        setViewsOnClickListener(
            this,
            ll_next,
            ll_select_logo,
            mTvIndustry,
            mTvBusinessModel,
            mTvInvestmentObject,
            mTvSelectEnterpriseType,
            mTvPaybackTime,
            mTvAddress
        )
        mRgSelect.setOnCheckedChangeListener(this)
        // 初始化发布图片adapter
        initIconRecycler()
        initNoLinkOptionsPicker()
        initProvinceData()
    }

    /**
     * Each getter reads the current view text on every access, so next() always sees what is on
     * screen at that moment.
     */
    private val name: String
        get() = mEtName.text.toString().trim()
    private val industry: String
        get() = mTvIndustry.text.toString().trim()
    private val investedPrice: String
        get() = mTvInvestedPrice.text.toString().trim()
    private val businessModel: String
        get() = mTvBusinessModel.text.toString().trim()
    private val investmentObject: String
        get() = mTvInvestmentObject.text.toString().trim()
    private val companyName: String
        get() = mEtCompanyName.text.toString().trim()
    private val selectEnterpriseType: String
        get() = mTvSelectEnterpriseType.text.toString().trim()
    private val registerCapital: String
        get() = mEtRegisterCapital.text.toString().trim()
    private val paybackTime: String
        get() = mTvPaybackTime.text.toString().trim()
    private val shopNumber: String
        get() = mEtShopNumber.text.toString().trim()
    private val phone: String
        get() = mEtPhone.text.toString().trim()
    private val address: String
        get() = mTvAddress.text.toString().trim()
    private val detailsAddress: String
        get() = mEtDetailsAddress.text.toString().trim()
    private val weChatNumber: String
        get() = mTvWeChatNumber.text.toString().trim()
    internal var mLogoPath = ""

    /**
     * Request body shared by the whole screen; it outlives each next() call, so values from
     * pickers, bus events and earlier attempts stay in it and later writes overwrite them.
     */
    private val mutableMapOf = mutableMapOf<String, Any>()
    /**
     * Validates required fields top to bottom, showing a toast and returning at the first empty
     * one; the keys already written stay in the map. Optional fields are copied without checks,
     * and the logo plus cover images are then queued for upload.
     */
    private fun next() {
        if (TextUtils.isEmpty(name)) {
            showToast(this, "请填写招商项目名称")
            return
        }
        mutableMapOf["name"] = name
        if (TextUtils.isEmpty(investedPrice)) {
            showToast(this, "请填写预计投资金额")
            return
        }
        mutableMapOf["defaultAmount"] = investedPrice
        if (TextUtils.isEmpty(industry)) {
            showToast(this, "请选择行业")
            return
        }
        // Stored as text; a null industryId becomes the string "null".
        mutableMapOf["sysIndustryId"] = industryId.toString()
        mutableMapOf["sysIndustryName"] = industry
        if (TextUtils.isEmpty(businessModel)) {
            showToast(this, "请选择经营模式")
            return
        }
        mutableMapOf["saleModel"] = businessModel
        if (TextUtils.isEmpty(investmentObject)) {
            showToast(this, "请选择招商对象")
            return
        }
        mutableMapOf["object"] = investmentObject
        if (TextUtils.isEmpty(companyName)) {
            showToast(this, "请填写公司名称")
            return
        }
        mutableMapOf["corporateName"] = companyName
        if (TextUtils.isEmpty(selectEnterpriseType)) {
            showToast(this, "请选择企业类型")
            return
        }
        mutableMapOf["enterpriseType"] = selectEnterpriseType
        if (TextUtils.isEmpty(paybackTime)) {
            showToast(this, "请选择平均回本时间")
            return
        }
        // The payback picker has normally stored duration already as the bare number (for example
        // "3"), so getOrPut keeps that value and uses the displayed text, such as "3年", only when
        // the key is absent.
        mutableMapOf.getOrPut("duration") { paybackTime }
        if (TextUtils.isEmpty(phone)) {
            showToast(this, "请填写手机号或固定电话")
            return
        }
        mutableMapOf["phoneNum"] = phone
        // The title of the place chosen on LocationAddressActivity, shown in mTvAddress by the
        // location bus handler; it is not required.
        mutableMapOf["mapAddress"] = address
        // At least one cover image is required; the adapter is created in initView, before any
        // click can reach this line.
        if (mIconQuickAdapter?.data?.isEmpty()!!) {
            showToast(this, "请选择封面图")
            return
        }
        mutableMapOf["shopId"] = ShareManager.getInstance(this).getParam("shopId", "shopId", "")
        mutableMapOf["address"] = detailsAddress
        mutableMapOf["registeredCapital"] = registerCapital
        mutableMapOf["shopNum"] = shopNumber
        mutableMapOf["wechat"] = weChatNumber
        // Kotlin turns a null rbText into the string "null" here.
        mutableMapOf["suitableUsers"] = rbText.toString()
        // The logo is always the first entry with key "logo"; cover images follow as "other0",
        // "other1" and so on, using each compressed path. Example: a logo plus two images gives
        // three uploads.
        val list = arrayListOf<TripleModel>()
        list.add(TripleModel("logo", mLogoPath, OssPath.avatar))
        mIconQuickAdapter?.data?.forEachIndexed { index, localMedia ->
            list.add(TripleModel("other" + index, localMedia.compressPath, OssPath.certificate))
        }
        upload(list)
    }

    /**
     * 上传文件
     */
    private fun upload(uploads: ArrayList<TripleModel>) {
        // Counts callbacks rather than successes. A failure on a non-empty path dismisses the
        // dialog and returns before the increment, so that round never reaches uploads.size and
        // never navigates. A failure on an empty path, such as an unset logo, is still counted.
        showLoadingDialog("图片上传中...")
        var count = 0
        val otherArray = arrayListOf<String>()
        OssManager.getInstance().upload(uploads, object : OssManager.UploadCallback {
            override fun onResponse(isSucceed: Boolean, model: TripleModel, result: String) {
                if (!isSucceed && model.filePath.isNotEmpty()) {
                    dismissLoadingDialog()
                    showToast(this@PublishMerchantsOneActivity, "图片上传失败，请重试")
                    return
                }
                // The logo result goes to its own key; every other result is appended to
                // otherArray in the order the callbacks arrive.
                if (model.key == "logo") {
                    mutableMapOf["logo"] = result
                } else {
                    otherArray.add(result)
                }
                count++
                if (count == uploads.size) {
                    dismissLoadingDialog()
                    mutableMapOf["investmentImageList"] = otherArray
                    this@PublishMerchantsOneActivity.startActivity<PublishMerchantsTwoActivity>(
                        "publishMap" to toJsonString(mutableMapOf)
                    )
                }
            }
        })
    }

    internal var mIconQuickAdapter: BaseQuickAdapter<LocalMedia, BaseViewHolder>? = null
    /**
     * Upper limit on cover images; the add tile is shown only while fewer than this many are
     * selected.
     */
    private val MAX_ICON = 6
    /**
     * Sets up a three-column grid of selected images. Its footer is the add tile, laid out as a
     * grid cell because footerViewAsFlow is true.
     */
    private fun initIconRecycler() {
        mIconQuickAdapter = PublishMerchantsOneActivityInitIconRecyclerClosure(R.layout.item_publish)
        mRvIcon.layoutManager = GridLayoutManager(this, 3)
        mIconQuickAdapter?.footerViewAsFlow = true
        mIconQuickAdapter?.onAttachedToRecyclerView(mRvIcon)
        mRvIcon.adapter = mIconQuickAdapter
        mIconQuickAdapter?.addChildClickViewIds(R.id.iv_del, R.id.iv)
        mIconQuickAdapter?.setOnItemChildClickListener { adapter, view, position ->
            when (view?.id) {
                R.id.iv_del -> {
                    // Removing an image can bring the count below MAX_ICON again, so the footer is
                    // re-checked right after.
                    adapter.removeAt(position)
                    updateFootView(MAX_ICON)
                }
                R.id.iv -> {
                    // Tapping an image opens a full-screen preview of all selected images,
                    // starting at the tapped one.
                    val data = adapter.data as MutableList<LocalMedia>
                    PictureSelector
                        .create(this)
                        .themeStyle(R.style.picture_default_style) // 设置主题
                        .isNotPreviewDownload(true) // 预览图片长按是否可以下载
                        .imageEngine(GlideEngine.createGlideEngine()) // 外部传入图片加载引擎
                        .openExternalPreview(position, data) // 预览图片
                }
            }
        }
        updateFootView(MAX_ICON)
    }

    /**
     * Adds the add tile when the image count is below max and no footer exists yet, which avoids a
     * duplicate tile. Otherwise it removes all footers, for example once six images are selected.
     */
    internal fun updateFootView(max: Int) {
        when {
            mIconQuickAdapter?.data?.size!! < max -> {
                if (mIconQuickAdapter?.footerLayoutCount == 0) {
                    addFooterView(max)
                }
            }
            else -> {
                mIconQuickAdapter?.removeAllFooterView()
            }
        }

    }

    /**
     * Reuses the item layout for the add tile with a plus icon; its click handler receives this
     * activity and max.
     */
    private fun addFooterView(max: Int) {
        val inflate = LayoutInflater.from(this)
            .inflate(R.layout.item_publish, null)
        val iv = inflate.findViewById<View>(R.id.iv) as ImageView
        iv.setImageResource(R.mipmap.ic_add_icon_6)
        inflate.setOnClickListener(PublishMerchantsOneActivityAddFooterViewClosure(this, max))
        mIconQuickAdapter?.addFooterView(inflate)
    }

    internal var builder: SelectBottomDialog.Builder? = null

    /**
     * 选择头像
     */
    private fun selectHead() {
        builder = SelectBottomDialog.Builder(this, null, 1, emptyList())
            .setOnSelect(object : SelectBottomDialog.OnSelect {
                override fun onSelect(list: List<LocalMedia>) {
                    // Only the first selected item is used; its compressed path is shown
                    // circle-cropped and kept as mLogoPath for the "logo" upload.
                    val localMedia = list[0]
                    val avatarPath = localMedia.compressPath
                    GlideApp.with(this@PublishMerchantsOneActivity)
                        .load(avatarPath)
                        .circleCrop()
                        .into(mIvLogo)
                    mLogoPath = avatarPath
                }
            })
        builder?.show()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Forwards results to the logo dialog before the base handling; builder stays null until
        // the logo row is tapped once.
        builder?.onActivityResult(requestCode, resultCode, data)
        super.onActivityResult(requestCode, resultCode, data)
    }

    override fun onClick(v: View?) {
        when {
            v === ll_next -> {
                next()
            }
            v == ll_select_logo -> {
                selectHead()
            }
            // The chosen industry comes back through the select_industry bus handler below.
            v === mTvIndustry -> { //选择行业
                this.startActivity<SelectIndustryActivity>()
            }
            v === mTvBusinessModel -> { //选择经营模式
                selectTypeMenu(businessList, mTvBusinessModel)
            }
            v === mTvInvestmentObject -> { //选择招商对象
                // Does nothing while pvOptions is null, that is, until initOptionPicker has run.
                pvOptions?.show()
            }
            v === mTvSelectEnterpriseType -> { //选择企业类型
                selectTypeMenu(enterpriseTypeList, mTvSelectEnterpriseType)
            }
            v === mTvPaybackTime -> { //选择平均回本时间
                pvNoLinkOptions?.show()
            }
            // The chosen place comes back through the select_location_address_finish_activity bus
            // handler.
            v === mTvAddress -> { //选择地址
                this.startActivity<LocationAddressActivity>()
            }
        }
    }

    /*选择类型*/
    private fun selectTypeMenu(list: List<String>, mTvView: AppCompatTextView) {
        SelectMenuDialog.Builder(this).setList(list)
            .setListener(PublishMerchantsOneActivitySelectTypeMenuClosure(mTvView)).show()

    }

    /**
     * Two independent wheels, number and unit. Selecting indices 2 and 1 shows "3年", stores
     * duration "3" and durationType 2.
     */
    private fun initNoLinkOptionsPicker() { // 不联动的多级选项
        pvNoLinkOptions =
            OptionsPickerBuilder(this,
                OnOptionsSelectListener { options1: Int, option2: Int, options3: Int, v: View? ->
                    //返回的分别是三个级别的选中位置
                    mTvPaybackTime.text = numberList[options1] + unitList[option2]
                    mutableMapOf["duration"] = numberList[options1]
                    mutableMapOf["durationType"] = if (unitList[option2] == "月") 1 else 2
                }).setLayoutRes(
                R.layout.pickerview_custom_time,
                PublishMerchantsOneActivityInitNoLinkOptionsPickerClosure2(this)
            ).setLineSpacingMultiplier(2f)
                .setContentTextSize(16)
                .setTypeface(Typeface.DEFAULT_BOLD)
                .setDividerColor(Color.TRANSPARENT)
                .setTextColorOut(ColorUtils.getColor(R.color.color_dcdcdc))
                .setItemVisibleCount(7)
                .build()
        // The third level is null, so only two wheels are shown.
        pvNoLinkOptions?.setNPicker(numberList, unitList, null)
    }


    /**
     * Builds the investment-object picker from options1Items and options2Items. If "不限" is chosen
     * at either level, the text is just "不限". If both levels have the same label, that label is
     * shown once. Otherwise it is "first-second", for example X and Y give "X-Y". The picker opens
     * on first entry 0, second entry 1.
     */
    internal fun initOptionPicker() {
        pvOptions =
            OptionsPickerBuilder(this,
                OnOptionsSelectListener { options1, options2, options3, v ->
                    //返回的分别是三个级别的选中位置
                    if (TextUtils.equals(
                            options1Items[options1].pickerViewText,
                            "不限"
                        ) || TextUtils.equals(options2Items[options1][options2], "不限")
                    ) {
                        mTvInvestmentObject.text = "不限"
                    } else if (TextUtils.equals(
                            options1Items[options1].pickerViewText,
                            options2Items[options1][options2]
                        )
                    ) {
                        mTvInvestmentObject.text = options1Items[options1].pickerViewText
                    } else {
                        val s =
                            options1Items[options1].pickerViewText + "-" + options2Items[options1][options2]
                        mTvInvestmentObject.text = s
                    }
                })
                .setTitleText("招商对象")
                .setContentTextSize(16)
                .setTitleSize(16)
                .setDividerColor(Color.TRANSPARENT)
                .setSelectOptions(0, 1)
                .setBgColor(Color.WHITE).setTitleBgColor(Color.WHITE)
                .setTitleColor(ColorUtils.getColor(R.color.color_222222))
                .setCancelColor(ColorUtils.getColor(R.color.color_222222))
                .setSubmitColor(ColorUtils.getColor(R.color.color_4E7AFF))
                .setTextColorCenter(ColorUtils.getColor(R.color.color_222222))
                .isRestoreItem(true)
                .isCenterLabel(false).setOutSideColor(Color.WHITE)
                .build()
        pvOptions?.setPicker(options1Items, options2Items)
    }

    /**
     * Runs the data-loading closure on the IO dispatcher so parsing stays off the main thread.
     */
    private fun initProvinceData() { // 解析数据
        GlobalScope.launch(Dispatchers.IO, block = PublishMerchantsOneActivityInitProvinceDataClosure(this))
    }

    /**
     * Turns a JSON array string into one JsonBean per element through Gson. Any exception is
     * caught and printed, and the beans parsed before it are returned, so malformed input yields a
     * shorter or empty list instead of a crash.
     */
    internal fun parseData(result: String?): ArrayList<JsonBean> {
        val detail = ArrayList<JsonBean>()
        try {
            val data = JSONArray(result)
            for (i in 0 until data.length()) {
                val entity = Gson().fromJson<JsonBean>(
                    data.optJSONObject(i).toString(),
                    JsonBean::class.java
                )
                detail.add(entity)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return detail
    }

    /**
     * Nothing is loaded here; all setup happens in initView.
     */
    override fun initMainNetData() {
    }

    override fun initViewModel() {

    }

    override fun initData() {

    }

    /**
     * Receives the industry picked on SelectIndustryActivity; the id feeds sysIndustryId and the
     * name fills the field that next() checks.
     */
    @BusUtils.Bus(tag = "select_industry")
    fun oneParamFun(model: AllIndustryModel) {
        industryId = model.id
        mTvIndustry.text = model.name
    }

    /**
     * Closes this screen whenever the publish_merchants_finish_activity event is posted.
     */
    @BusUtils.Bus(tag = "publish_merchants_finish_activity")
    fun publishMerchantsFinishActivity() {
        backClick()
    }

    /**
     * Stores the chosen place's city code and coordinates directly in the request map; the title
     * becomes the mapAddress text read by next().
     */
    @BusUtils.Bus(tag = "select_location_address_finish_activity")
    fun selectLocationAddressFinishActivity(poiItem: PoiItem) {
        mutableMapOf["cityRegionCode"] = poiItem.cityCode
        mutableMapOf["lat"] = poiItem.latLonPoint.latitude
        mutableMapOf["lng"] = poiItem.latLonPoint.longitude
        mTvAddress.text = poiItem.title
    }

    /**
     * Keeps the checked button's label so next() can send it as suitableUsers.
     */
    override fun onCheckedChanged(group: RadioGroup?, checkedId: Int) {
        rbText = findViewById<RadioButton>(checkedId).text.toString()
    }
}
