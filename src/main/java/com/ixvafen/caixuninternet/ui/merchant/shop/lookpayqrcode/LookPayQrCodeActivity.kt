/*
 * Lets a merchant view and replace the shop's Alipay or WeChat payment QR code image. The
 * qrCodeType extra picks the title, which field of the loaded shop settings is shown, and which
 * field is written on save. initData reads the shop id from ShareManager and requests the
 * settings, and the two view model observers show the loading dialog and the results. Picking an
 * image keeps its local compressed path and previews it. Save uploads that path to OSS, and on
 * success postEdit sends the shop id with the returned URL through the view model.
 */
package com.ixvafen.caixuninternet.ui.merchant.shop.lookpayqrcode

import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import androidx.lifecycle.ViewModelProvider
import com.luck.picture.lib.entity.LocalMedia
import com.zensatra.base.ext.setViewsOnClickListener
import com.zensatra.base.ext.showToast
import com.zensatra.base.state.VmState
import com.ixvafen.caixuninternet.R
import com.ixvafen.caixuninternet.base.MyBaseActivity
import com.ixvafen.caixuninternet.dialog.SelectBottomDialog
import com.ixvafen.caixuninternet.glide.GlideApp
import com.ixvafen.caixuninternet.other.ShareManager
import com.ixvafen.caixuninternet.other.oss.OssManager
import com.ixvafen.caixuninternet.other.oss.OssPath
import com.ixvafen.caixuninternet.viewmodel.LookPayQrCodeViewModel
import kotlinx.android.synthetic.main.activity_look_pay_qr_code.*

class LookPayQrCodeActivity : MyBaseActivity(), View.OnClickListener {
    private lateinit var mViewModel: LookPayQrCodeViewModel
    private var builder: SelectBottomDialog.Builder? = null
    // Only the exact value "aliPay" selects Alipay; any other value, including the empty default,
    // falls through to WeChat everywhere in this class.
    var qrCodeType: String = ""

    override fun getChildTitle(): String {
        return if (qrCodeType == "aliPay") "支付宝收款二维码设置" else "微信收款二维码设置"
    }

    override fun initViewModel() {
        mViewModel = ViewModelProvider(this).get(LookPayQrCodeViewModel::class.java)
    }

    override fun getBundleExtras(extras: Bundle?) {
        // When the extra is missing, Kotlin's toString on null yields the text "null", so the
        // screen then behaves as the WeChat variant.
        qrCodeType = extras?.getString("qrCodeType").toString()
    }

    override fun initView() {
        setViewsOnClickListener(this, mTvUpload, mTvSave, fl_picture)
    }

    /**
     * 本地图片路径
     */
    private var qrCodePath: String = ""

    /**
     * oss路径
     */
    private var uploadUrl: String = ""

    /**
     * 店铺id
     */
    private var shopId = ""
    // Kept for the activity's lifetime, so repeated saves overwrite the same "id" and QR key
    // instead of building a new map.
    private val mutableMapOf = mutableMapOf<String, Any>()
    override fun initData() {
        shopId = ShareManager.getInstance(this).getParam("shopId", "shopId", "")

        // The reply is delivered to the shopSettingModel observer in initMainNetData, which fills
        // the preview.
        mViewModel.getShopSettingInfo(shopId)
    }

    override fun initMainNetData() {
        mViewModel.apply {
            editShopModel.observe(this@LookPayQrCodeActivity) {
                when (it) {
                    is VmState.Loading -> {
                        showLoadingDialog()
                    }
                    is VmState.Success -> {
                        it.data
                        showToast(this@LookPayQrCodeActivity, "保存成功")
                        dismissLoadingDialog()
                    }
                    is VmState.Error -> {

                        dismissLoadingDialog()
                    }
                }
            }


            shopSettingModel.observe(this@LookPayQrCodeActivity) {
                when (it) {
                    is VmState.Loading -> {
                        showLoadingDialog()
                    }
                    is VmState.Success -> {
                        val shopDetailsModel = it.data
                        val payQrCode =
                            (if (qrCodeType == "aliPay") shopDetailsModel.alipayQrCode else shopDetailsModel.wechatQrCode)

                        // An existing code counts only if it is non-empty and contains "http". The
                        // !! is reached only after isEmpty returned false, so the value is not
                        // null there.
                        if (!TextUtils.isEmpty(payQrCode) && payQrCode!!.contains("http")) {
                            mTvUpload.text = "重新上传"
                            GlideApp.with(this@LookPayQrCodeActivity).load(payQrCode).into(mIvQrCode)

                        } else
                            mTvUpload.text = "上传"
                        dismissLoadingDialog()
                    }
                    is VmState.Error -> {

                        dismissLoadingDialog()
                    }
                }
            }
        }
    }

    override fun onClick(v: View) {
        when (v) {
            mTvUpload -> {
                selectPicture()
            }
            mTvSave -> {
                save()
            }
            fl_picture -> {
                selectPicture()
            }
        }
    }

    /**
     * 保存
     */
    private fun save() {
        // Saving takes two steps: the OSS upload first, then postEdit, which runs only from the
        // upload's success callback.
        upload(qrCodePath)
    }

    /**
     * 选择图片
     */
    private fun selectPicture() {
        builder = SelectBottomDialog.Builder(this, null, 1, emptyList())
            .setOnSelect(object : SelectBottomDialog.OnSelect {
                override fun onSelect(list: MutableList<LocalMedia>) {
                    // Only the first selected item's compressed path is kept; it replaces any
                    // earlier choice.
                    qrCodePath = list[0].compressPath
                    // The label reads "上传" because the new image is only local until Save uploads
                    // it.
                    mTvUpload.text = "上传"
                    GlideApp.with(this@LookPayQrCodeActivity).load(qrCodePath).into(mIvQrCode)
                }
            })
        builder?.show()
    }


    /**
     * 上传oss
     */
    private fun upload(uploadFilePath: String) {
        this.showLoadingDialog("图片上传中...")
        // The first argument comes back as position in every callback, and this class ignores it.
        OssManager.getInstance().upload(0, OssPath.shop, uploadFilePath, object : OssManager.OnUploadListener {
            override fun onSuccess(position: Int, fileUri: String?, fileUrl: String?) {
                // A null fileUrl becomes the text "null" here, and postEdit still sends it.
                uploadUrl = fileUrl.toString()

                postEdit()
                dismissLoadingDialog()
            }

            override fun onProgress(position: Int, progress: Int) {
            }

            override fun onFailure(position: Int) {
                // On failure uploadUrl and the map stay unchanged, and no edit request is sent.
                showToast(this@LookPayQrCodeActivity, "图片上传失败..请重试")

                dismissLoadingDialog()
            }

        })
    }

    /**
     * 编辑店铺信息
     */
    private fun postEdit() {
        mutableMapOf["id"] = shopId

        if (qrCodeType == "aliPay")
            mutableMapOf["alipayQrCode"] = uploadUrl
        else
            mutableMapOf["wechatQrCode"] = uploadUrl


        mViewModel.postEditShop(mutableMapOf)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Forwarded so the bottom dialog can handle the result of the picker it started. builder
        // stays null until selectPicture has run once.
        builder?.onActivityResult(requestCode, resultCode, data)

        super.onActivityResult(requestCode, resultCode, data)
    }

    override fun getLayoutID(): Int {
        return R.layout.activity_look_pay_qr_code
    }

}
