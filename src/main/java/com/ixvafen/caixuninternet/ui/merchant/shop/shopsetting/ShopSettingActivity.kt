/*
 * Merchant shop settings screen: it loads the cached admin record and shop id from shared
 * preferences, asks ShopSettingViewModel for the shop's settings, and handles taps on each
 * settings row. Most rows open another screen. The identity row shows a dialog chosen by the shop
 * status, and the cache row clears Glide and app caches after the user confirms. The logo row lets
 * the user pick an image, shows it at once, uploads it through OssManager and then posts the
 * returned URL to the view model. mViewModel must be set in initViewModel before initData and
 * initMainNetData use it, and model must be set before any status or upload path reads it.
 */
package com.ixvafen.caixuninternet.ui.merchant.shop.shopsetting

import android.content.Context
import android.content.Intent
import android.view.View
import androidx.lifecycle.ViewModelProvider
import com.google.gson.Gson
import com.luck.picture.lib.entity.LocalMedia
import com.zensatra.base.dialog.SuperBaseDialog
import com.zensatra.base.ext.setViewsOnClickListener
import com.zensatra.base.ext.showToast
import com.zensatra.base.ext.startActivity
import com.ixvafen.caixuninternet.R
import com.ixvafen.caixuninternet.base.MyBaseActivity
import com.ixvafen.caixuninternet.dialog.MessageDialog
import com.ixvafen.caixuninternet.dialog.SelectBottomDialog
import com.ixvafen.caixuninternet.dialog.ShopHintDialog
import com.ixvafen.caixuninternet.glide.GlideApp
import com.ixvafen.caixuninternet.model.AdminManageDetailsInfoModel
import com.ixvafen.caixuninternet.model.ShopDetailsModel
import com.ixvafen.caixuninternet.other.CacheDataManager
import com.ixvafen.caixuninternet.other.ShareManager
import com.ixvafen.caixuninternet.other.oss.OssManager
import com.ixvafen.caixuninternet.other.oss.OssPath
import com.ixvafen.caixuninternet.ui.applytosettlein.ApplyToSettleInActivity
import com.ixvafen.caixuninternet.ui.center.about.AboutActivity
import com.ixvafen.caixuninternet.ui.identityauthentication.IdentityAuthenticationActivity
import com.ixvafen.caixuninternet.ui.merchant.merchantmore.storemanage.storemanages.ShopManageActivity
import com.ixvafen.caixuninternet.ui.merchant.shop.functionsuggestion.FunctionSuggestionActivity
import com.ixvafen.caixuninternet.ui.merchant.shop.lookpayqrcode.LookPayQrCodeActivity
import com.ixvafen.caixuninternet.viewmodel.ShopSettingViewModel
import kotlinx.android.synthetic.main.activity_shop_setting.*

class ShopSettingActivity : MyBaseActivity() {
    // Assigned only in initViewModel; initData and initMainNetData both read it, so those must run
    // afterwards.
    private lateinit var mViewModel: ShopSettingViewModel
    // Kept as a field so onActivityResult can pass picker results back to the dialog; it stays
    // null until the logo row is first tapped.
    private var builder: SelectBottomDialog.Builder? = null
    // Reused request body; each upload overwrites the "id" and "logo" keys before it is posted.
    private val mutableMapOf = mutableMapOf<String, Any>()
    // No method of this class assigns it, so shopStatus and the upload callback check that it is
    // initialized before they read it.
    internal lateinit var model:ShopDetailsModel
    // Parsed from preferences in initData; only the shop-manage tap reads its type.
    private lateinit var adminModel:AdminManageDetailsInfoModel


    override fun getChildTitle(): String ="店铺设置"
    override fun getLayoutID() = R.layout.activity_shop_setting
    override fun initViewModel() {
        mViewModel = ViewModelProvider(this).get(ShopSettingViewModel::class.java)
    }
    override fun initView() {
        setViewsOnClickListener(
            mLlLogo, mLlShopInfo, mLlIdVerified, mLlAliPayQrCode,
            mLlWeChatQrCode, mLlSecuritySettings, mLlClearCache,mLlAppVersion, mTvFeatureSuggestion, mTvUseTutorial,mTvShopManage
        )
        // Shown at start and shown again after clearCache runs.
        mTvClearCache.text = CacheDataManager.getTotalCacheSize(this)
        mTvAppVersion.text ="版本号V1.0"
    }
    override fun initData() {
        val adminManageInfo = ShareManager.getInstance(this).getParam("adminManageInfo", "adminManageInfo", "")
        adminModel = Gson().fromJson(adminManageInfo, AdminManageDetailsInfoModel::class.java)
        // If no shop id is stored, the empty default is passed on to the view model as is.
        val shopId = ShareManager.getInstance(this).getParam("shopId", "shopId", "")
        mViewModel.getShopSettingInfo(shopId)
    }

    override fun initMainNetData() {
        // Both observers are bound to this activity's lifecycle, so LiveData stops delivering to
        // them once it is destroyed.
        mViewModel.editShopModel.observe(this, ShopSettingActivityInitMainNetDataInlinedVmObserverDefaultClosure(false, this))
        mViewModel.shopSettingModel.observe(this, ShopSettingActivityInitMainNetDataInlinedVmObserverLoadingClosure(this, false, this))
    }

    // Maps the status code to the label text: "10" and "40" share one label, and "20" and "50"
    // share another. Any other code leaves the text unchanged. It reads model without a guard, so
    // call it only after model is set.
    internal fun verifiedStatus(){
        when(model.status){
            "0"->mTvVerified.text ="审核中"
            "10"->mTvVerified.text ="审核被驳回"
            "20"->mTvVerified.text ="已认证"
            "40"->mTvVerified.text ="审核被驳回"
            "50"->mTvVerified.text ="已认证"
            "30"->mTvVerified.text ="待审核"
            "99"->mTvVerified.text ="被禁用"
        }
    }

    /**
     * 0 ：待审核 10：审核已驳回 20：已认证
     * 40 ：审核被驳回 50:已通过 99禁用 30待审核
     */
    private fun shopStatus(){
        // A tap that comes before the shop data has loaded does nothing.
        if (!::model.isInitialized) return
        // For example, "10" shows the rejection reason and offers to apply again, "20" or "50"
        // opens identity authentication directly, and "99" shows the reason without the re-apply
        // option.
        when(model.status){
            "0"->showVerifiedMessage("您提交的${model.name}店面”正在审核中，请次日再查看。",false)
            "10"->showVerifiedMessage("您提交的${model.name}店面”已被拒绝，拒绝原因：${model.approveRemarks}",true)
            "20"->startActivity<IdentityAuthenticationActivity>()
            "40"->showVerifiedMessage("您提交的${model.name}店面”已被拒绝，拒绝原因：${model.approveRemarks}",true)
            "50"->startActivity<IdentityAuthenticationActivity>()
            "30"->showVerifiedMessage("您提交的${model.name}店面”正在审核中，请次日再查看。",false)
            "99"->showVerifiedMessage("您提交的${model.name}店面”已被禁用，禁用原因：${model.approveRemarks}",false)
        }
    }
    // isResetApply controls whether the dialog offers re-applying. The callback opens the
    // settle-in form in edit mode when apply is true and otherwise shows a toast.
    private fun showVerifiedMessage(message:String,isResetApply:Boolean){
        ShopHintDialog.Builder(this)
            .setMessage(message)
            .isResetApply(isResetApply)
            .setListener(object : ShopHintDialog.OnListener{
                override fun onSelected(dialog: SuperBaseDialog?, apply: Boolean?) {
                    if (apply!!){
                        startActivity<ApplyToSettleInActivity>("isEdit" to true)
                    }else{
                        showToast(this@ShopSettingActivity,"联系客服")
                    }
                }
            })
            .show()
    }


    // Compares by reference against the views registered in initView; the security and tutorial
    // branches are empty, so those taps do nothing.
    override fun onClick(v: View) {
        if (v == mLlLogo) {
            //店铺Logo
            selectPicture()
        }
        else if (v == mLlShopInfo) {
            //店面设置
            startActivity<ApplyToSettleInActivity>("isEdit" to true)
        }
        else if (v == mLlIdVerified) {
            //身份认证
            shopStatus()
        }
        else if (v == mLlAliPayQrCode) {
            //支付宝二维码
            startActivity<LookPayQrCodeActivity>("qrCodeType" to "aliPay")
        }
        else if (v == mLlWeChatQrCode) {
            //微信二维码
            startActivity<LookPayQrCodeActivity>("qrCodeType" to "weChat")
        }
        else if (v == mLlSecuritySettings) {
            //安全设置
        }
        else if (v == mLlClearCache) {
            showMessageDialog()
        }
        else if (v==mTvShopManage) {
            // Only an admin whose type is "1" can open shop management; every other type gets a
            // toast.
            if (adminModel.type =="1"){
                startActivity<ShopManageActivity>("isEdit" to true)
            }
            else{
                showToast(this,"您还未拥有该此权限")
            }

        }
        else if (v==mTvFeatureSuggestion) {
            startActivity<FunctionSuggestionActivity>()
        }
        else if (v==mTvUseTutorial) {
        }
        else if (v==mLlAppVersion) {
            startActivity<AboutActivity>()
        }
    }

    // The cache is cleared only when the user confirms the dialog.
    private fun showMessageDialog() {
        MessageDialog.Builder(this@ShopSettingActivity)
                .setContent("确认清理缓存？")
                .setListener(object : MessageDialog.OnListener {
                    override fun onSelected(dialog: SuperBaseDialog?) {
                        clearCache()
                    }
                }).show()
    }

    private fun selectPicture() {
        builder = SelectBottomDialog.Builder(this@ShopSettingActivity, null, 1, emptyList())
                .setOnSelect(object : SelectBottomDialog.OnSelect {
                    override fun onSelect(result: MutableList<LocalMedia>) {
                        // Uses only the first selected item. Its compressed path serves both the
                        // circular preview and the upload.
                        GlideApp.with(this@ShopSettingActivity)
                                .load(result[0].compressPath)
                                .circleCrop()
                                .into(mIvLogo)
                        // The preview is already shown, so if the upload fails the new image stays
                        // on screen and only a toast reports the failure.
                        upload(result[0].compressPath)
                    }
                })
        builder?.show()
    }


    private fun upload(uploadFilePath: String) {
        OssManager.instance.upload(0, OssPath.avatar, uploadFilePath, object : OssManager.OnUploadListener {
            override fun onProgress(position: Int, progress: Int) {}
            override fun onSuccess(position: Int, uploadPath: String?, imageUrl: String?) {
                // If the shop model is not yet loaded, the uploaded URL is dropped and no edit is
                // sent.
                if (!this@ShopSettingActivity::model.isInitialized) return
                mutableMapOf["id"] = model.id
                mutableMapOf["logo"] = imageUrl.toString()
                mViewModel.postEditShop(mutableMapOf)
            }

            override fun onFailure(position: Int) {
                showToast(this@ShopSettingActivity, "头像上传失败..请重试")
            }
        })
    }
    // Passes results on to the picker dialog so it receives what comes back from the camera or
    // gallery.
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        builder?.onActivityResult(requestCode, resultCode, data)
        super.onActivityResult(requestCode, resultCode, data)
    }

    private fun clearCache() {
        val mContext: Context = this@ShopSettingActivity
        // Glide clears its memory cache on the main thread, but its disk cache has to be cleared
        // on a background thread, hence the separate Thread.
        GlideApp.get(mContext).clearMemory()
        Thread(Runnable {
            GlideApp.get(mContext).clearDiskCache()
        }).start()
        CacheDataManager.clearAllCache(mContext)
        // Waits 500 ms before re-reading the size so the clears have some time to finish; a slower
        // disk clear can still leave a larger figure shown.
        postDelayed(Runnable { mTvClearCache.text = CacheDataManager.getTotalCacheSize(mContext) }, 500)
    }
}
