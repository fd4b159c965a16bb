/*
 * Collects a store's registration details and three photos (business licence, ID front, ID back),
 * checks them, uploads the photos through OssManager and submits everything with
 * AddStoreViewModel.postAddShop. When an "id" extra is passed, it loads that shop and shows it
 * read-only instead. The shared mutableMapOf is the request body: next() writes the typed fields,
 * the two bus callbacks write industry and location data, and each upload callback adds one image
 * URL. The order is fixed: next() validates, starts three uploads, and the post fires only from
 * the upload callback that completes all three image keys.
 */
package com.ixvafen.caixuninternet.ui.merchant.merchantmore.storemanage.addstore

import com.blankj.utilcode.util.BusUtils
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.RadioButton
import android.widget.RadioGroup
import androidx.lifecycle.ViewModelProvider
import com.amap.api.services.core.PoiItem
import com.blankj.utilcode.util.RegexUtils
import com.zensatra.base.ext.putExtras
import com.zensatra.base.ext.setViewsOnClickListener
import com.zensatra.base.ext.showToast
import com.zensatra.base.ext.vmObserverDefault
import com.zensatra.base.ext.vmObserverLoading
import com.ixvafen.caixuninternet.R
import com.ixvafen.caixuninternet.base.MyBaseActivity
import com.ixvafen.caixuninternet.dialog.SelectBottomDialog
import com.ixvafen.caixuninternet.glide.GlideApp
import com.ixvafen.caixuninternet.model.AllIndustryModel
import com.ixvafen.caixuninternet.model.ShopDetailsModel
import com.ixvafen.caixuninternet.other.oss.OssManager
import com.ixvafen.caixuninternet.other.oss.OssPath
import com.ixvafen.caixuninternet.ui.discount.locationaddress.LocationAddressActivity
import com.ixvafen.caixuninternet.ui.merchant.mymerchants.selectindustry.SelectIndustryActivity
import com.ixvafen.caixuninternet.viewmodel.AddStoreViewModel
import kotlinx.android.synthetic.main.activity_add_store.*

class AddStoreActivity : MyBaseActivity(), RadioGroup.OnCheckedChangeListener {

    // Created in initViewModel; both loading an existing shop and posting a new one go through it.
    private lateinit var mViewModel: AddStoreViewModel

    // Lives as long as the Activity and is never cleared, so values written by an earlier attempt
    // or an earlier bus event stay in it.
    private val mutableMapOf = mutableMapOf<String, Any>()

    // A null bundle or a missing "id" leaves storeId null, which initData treats the same as
    // empty, meaning add mode.
    override fun getBundleExtras(bundle: Bundle?) {
        storeId = bundle?.getString("id")
    }

    override fun getLayoutID() = R.layout.activity_add_store

    override fun initViewModel() {
        mViewModel = ViewModelProvider(this).get(AddStoreViewModel::class.java)
    }

    override fun getChildTitle() = "添加门店"

    // Every listed view routes its click to onClick through this Activity.
    override fun initView() {
        setViewsOnClickListener(
            this,
            mTvSelectIndustry,
            mIvCompanyIcon,
            mIvIdIcon1,
            mIvIdIcon2,
            mTvSelectArea,
            mTvPush
        )
        // Keeps rbText in step with the checked type button.
        mRgSelect.setOnCheckedChangeListener(this)
    }

    private fun getShopName(): String = mEtShopName.text.toString().trim()
    private fun getIdCode(): String = mEtIdCode.text.toString().trim()
    private fun getIdName(): String = mEtIdName.text.toString().trim()
    private fun getCompanyCode(): String = mEtCompanyCode.text.toString().trim()
    private fun getSelectIndustry(): String = mTvSelectIndustry.text.toString().trim()
    private fun getSelectArea(): String = mTvSelectArea.text.toString().trim()
    private fun getDetailsAddress(): String = mEtDetailsAddress.text.toString().trim()
    private fun getContactName(): String = mEtContactName.text.toString().trim()
    private fun getPhone(): String = mEtPhone.text.toString().trim()

    private var rbText: String? = null

    // Only a non-empty id fetches shop details; otherwise the form starts blank.
    override fun initData() {
        // 编辑店铺
        if (!storeId.isNullOrEmpty()) {
            mViewModel.getEditShop(storeId!!)
        }
    }

    override fun initMainNetData() {
        mViewModel.identityAuthModel.observe(this, AddStoreActivityInitMainNetDataInlinedVmObserverDefaultClosure(false, this, this))

        // The loaded shop fills the form with isEdit false, so every input ends up disabled.
        mViewModel.getEditShopModel.vmObserverLoading({
            this@AddStoreActivity.setShopData(it, false)
        }, this)
    }

    // 打开编辑店铺
    internal fun setShopData(it: ShopDetailsModel, isEdit: Boolean) {
        if (it.type == "0") {
            mRb1.isChecked = true
        } else {
            mRb2.isChecked = true
        }
        mEtShopName.setText(it.name)
        mEtIdCode.setText(it.legalPersonId)
        mEtIdName.setText(it.legalPerson)
        mEtCompanyCode.setText(it.orgCode)
        mTvSelectIndustry.text = it.sysIndustryName
        mTvSelectArea.text = it.mapAddress
        mEtDetailsAddress.setText(it.address)
        mEtContactName.setText(it.contacts)
        mEtPhone.setText(it.phoneNum)
        ll_push.visibility = View.GONE
        GlideApp.with(this).load(it.businessLicense).into(mIvCompanyIcon)
        GlideApp.with(this).load(it.idFront).into(mIvIdIcon1)
        GlideApp.with(this).load(it.idBack).into(mIvIdIcon2)
        mRgSelect.isEnabled = isEdit
        mEtShopName.isEnabled = isEdit
        mEtIdCode.isEnabled = isEdit
        mEtIdName.isEnabled = isEdit
        mEtCompanyCode.isEnabled = isEdit
        mTvSelectIndustry.isEnabled = isEdit
        mTvSelectArea.isEnabled = isEdit
        mEtDetailsAddress.isEnabled = isEdit
        mEtContactName.isEnabled = isEdit
        mEtPhone.isEnabled = isEdit
        mIvCompanyIcon.isEnabled = isEdit
        mIvIdIcon1.isEnabled = isEdit
        mIvIdIcon2.isEnabled = isEdit
    }

    // Kept so onActivityResult can pass picker results back to the dialog.
    private var builder: SelectBottomDialog.Builder? = null
    private var mCompanyPath = "" // 公司 执照
    private var mIdFrontPath = "" // 身份证正面
    private var mIdBackPath = "" // 身份证背面
    // A status of 1, 2 or 3 picks the licence, ID front or ID back slot, and any other value is
    // ignored. The dialog is built with a limit of 1, so only selectList[0] is read, and the local
    // file is previewed right away.
    private fun selectPicture(status: Int) {
        builder = SelectBottomDialog.Builder(
            this,
            null,
            1,
            emptyList()
        ).setOnSelect { selectList ->
            when (status) {
                1 -> {
                    mCompanyPath = selectList[0].realPath
                    GlideApp.with(this).load(mCompanyPath).into(mIvCompanyIcon)
                }
                2 -> {
                    mIdFrontPath = selectList[0].realPath
                    GlideApp.with(this).load(mIdFrontPath).into(mIvIdIcon1)
                }
                3 -> {
                    mIdBackPath = selectList[0].realPath
                    GlideApp.with(this).load(mIdBackPath).into(mIvIdIcon2)
                }
            }
        }.also {
            it.show()
        }
    }

    // Each call shows its own loading dialog. On success, the returned uploadPath is matched
    // against the three stored paths to choose the map key for the returned URL.
    private fun upload(uploadFilePath: String) {
        showLoadingDialog("图片上传中...")
        OssManager.getInstance()
            .upload(0, OssPath.certificate, uploadFilePath,
                object : OssManager.OnUploadListener {
                    override fun onSuccess(position: Int, uploadPath: String?, imageUrl: String?) {
                        if (uploadPath == mCompanyPath) {
                            mutableMapOf["businessLicense"] = imageUrl.toString()
                        } else if (uploadPath == mIdFrontPath) {
                            mutableMapOf["idFront"] = imageUrl.toString()
                        } else if (uploadPath == mIdBackPath) {
                            mutableMapOf["idBack"] = imageUrl.toString()
                        }
                        dismissLoadingDialog()
                        // For example, next() starts three uploads: the first two successes store
                        // two keys, and the third completes the set and posts once.
                        if (mutableMapOf.keys.containsAll(listOf("businessLicense", "idFront", "idBack"))) mViewModel.postAddShop(mutableMapOf)
                    }

                    // The URLs already stored from other successful uploads stay in the map.
                    override fun onFailure(position: Int) {
                        showToast("图片上传失败..请重试")
                        dismissLoadingDialog()
                    }

                    override fun onProgress(position: Int, progress: Int) {
                    }
                })
    }

    override fun onClick(v: View?) {
        when (v) {
            mTvPush -> {
                next()
            }
            mIvCompanyIcon -> selectPicture(1)
            mIvIdIcon1 -> selectPicture(2)
            mIvIdIcon2 -> selectPicture(3)
            mTvSelectIndustry -> {
                startActivity(Intent(this, SelectIndustryActivity::class.java).putExtras())
            }
            mTvSelectArea -> {
                startActivity(Intent(this, LocationAddressActivity::class.java).putExtras())
            }
        }
    }

    // Checks run in a fixed order and stop at the first failure with a toast. Fields are written
    // as they pass, so an early return leaves the fields checked before it in the map.
    private fun next() {
        if (getShopName().isEmpty()) return showToast("请输入店铺名称")
        mutableMapOf["name"] = getShopName()
        if (getSelectIndustry().isEmpty()) return showToast("请选择行业")
        if (getCompanyCode().isEmpty()) return showToast("请输入营业执照上的机构代码")
        mutableMapOf["orgCode"] = getCompanyCode()
        if (mCompanyPath.isEmpty()) return showToast("请上传营业执照")
        if (mIdFrontPath.isEmpty()) return showToast("请上传身份证正面照")
        if (mIdBackPath.isEmpty()) return showToast("请上传身份证背面照")
        if (getIdName().isEmpty()) return showToast("请输入法人姓名")
        mutableMapOf["legalPerson"] = getIdName()
        // An empty or malformed ID number fails this 18-digit check first.
        if (!RegexUtils.isIDCard18(getIdCode())) {
            return showToast("请输入18位身份证号")
        }
        if (getIdCode().isEmpty()) return showToast("请输入18位身份证号")
        mutableMapOf["legalPersonId"] = getIdCode()
        if (getSelectArea().isEmpty()) return showToast("请选择地区")
        mutableMapOf["mapAddress"] = getSelectArea()
        if (getDetailsAddress().isEmpty()) return showToast("请输入楼号/单元/门牌号")
        mutableMapOf["address"] = getDetailsAddress()
        if (getContactName().isEmpty()) return showToast("请输入联系人姓名")
        mutableMapOf["contacts"] = getContactName()
        // Only emptiness is checked here; the phone number's length is not.
        if (getPhone().isEmpty()) return showToast("请输入11位手机号")
        mutableMapOf["phoneNum"] = getPhone()
        // parentId is always sent empty. sysIndustryName comes from the label text, while
        // sysIndustryId only comes from the select_industry bus event.
        mutableMapOf["parentId"] = ""
        mutableMapOf["sysIndustryName"] = getSelectIndustry()
        // rbText equal to "个体经营" gives 0; any other text, including null when no button was ever
        // checked, gives 1.
        mutableMapOf["type"] = if (rbText == "个体经营") {
            0
        } else {
            1
        }
        // The three uploads run independently; submission happens in their callbacks, not here.
        upload(mCompanyPath)
        upload(mIdFrontPath)
        upload(mIdBackPath)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // The picker result is forwarded first so the bottom dialog can deliver the chosen image.
        builder?.onActivityResult(requestCode, resultCode, data)
        super.onActivityResult(requestCode, resultCode, data)
    }

    override fun onCheckedChanged(group: RadioGroup?, checkedId: Int) {
        // Reads the label of the newly checked button; next() compares it to decide the type.
        rbText = findViewById<RadioButton>(checkedId).text.toString()
    }

    // Receives the industry chosen in SelectIndustryActivity, stores its id for the request and
    // shows its name.
    @BusUtils.Bus(tag = "select_industry")
    fun oneParamFun(model: AllIndustryModel) {
        mutableMapOf["sysIndustryId"] = model.id
        mTvSelectIndustry.text = model.name
    }

    // Stores the city code and coordinates of the chosen place. Its title becomes the area label,
    // which next() later sends as mapAddress.
    @BusUtils.Bus(tag = "select_location_address_finish_activity")
    fun selectLocationAddressFinishActivity(poiItem: PoiItem) {
        mutableMapOf["cityRegionCode"] = poiItem.cityCode
        mutableMapOf["lat"] = poiItem.latLonPoint.latitude
        mutableMapOf["lng"] = poiItem.latLonPoint.longitude
        mTvSelectArea.text = poiItem.title
    }

    // Starts empty and is replaced by getBundleExtras, possibly with null.
    private var storeId: String? = ""

}
