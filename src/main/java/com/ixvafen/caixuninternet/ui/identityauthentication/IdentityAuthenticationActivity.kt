/*
 * Runs a shop's real-name verification form: four text fields plus three photos (business license,
 * ID front, ID back). Tapping an image opens a bottom picker. The picked compressed file is shown
 * in that image, uploaded through OssManager, and its returned URL is stored in a shared map.
 * Tapping submit checks the fields in a fixed order, adds the text values and the saved shopId to
 * the same map, and posts it through the view model. A Success state shows a toast and leaves the
 * screen.
 */
package com.ixvafen.caixuninternet.ui.identityauthentication

import com.ixvafen.caixuninternet.other.ShareManager
import android.content.Intent
import android.view.View
import androidx.appcompat.widget.AppCompatEditText
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.lifecycle.ViewModelProvider
import com.blankj.utilcode.util.RegexUtils
import com.luck.picture.lib.entity.LocalMedia
import com.zensatra.base.ext.setViewsOnClickListener
import com.zensatra.base.ext.showToast
import com.zensatra.base.state.VmState
import com.ixvafen.caixuninternet.R
import com.ixvafen.caixuninternet.base.MyBaseActivity
import com.ixvafen.caixuninternet.dialog.SelectBottomDialog
import com.ixvafen.caixuninternet.glide.GlideApp
import com.ixvafen.caixuninternet.other.oss.OssManager
import com.ixvafen.caixuninternet.other.oss.OssPath
import com.ixvafen.caixuninternet.viewmodel.IdentityAuthenticationViewModel

class IdentityAuthenticationActivity : MyBaseActivity() {
    private lateinit var mViewModel: IdentityAuthenticationViewModel

    override fun getLayoutID(): Int = R.layout.activity_identity_authentication

    override fun getChildTitle(): String = "实名认证"

    override fun initViewModel() {
        mViewModel = ViewModelProvider(this).get(IdentityAuthenticationViewModel::class.java)
    }

    override fun initView() {
        setViewsOnClickListener(
            this,
            findViewById<AppCompatTextView>(R.id.mTvPush),
            findViewById<AppCompatImageView>(R.id.mIvCompanyIcon),
            findViewById<AppCompatImageView>(R.id.mIvIdIcon1),
            findViewById<AppCompatImageView>(R.id.mIvIdIcon2)
        )
    }

    private fun getShopName() = findViewById<AppCompatEditText>(R.id.mEtShopName).text.toString().trim()
    private fun getIdCode() = findViewById<AppCompatEditText>(R.id.mEtIdCode).text.toString().trim()
    private fun getIdName() = findViewById<AppCompatEditText>(R.id.mEtIdName).text.toString().trim()
    private fun getCompanyCode() = findViewById<AppCompatEditText>(R.id.mEtCompanyCode).text.toString().trim()

    override fun initData() {}

    override fun initMainNetData() {
        // Only Success reacts; Loading and Error do nothing, so a failed submit leaves the form
        // open with no message.
        mViewModel.identityAuthModel.observe(this, { vmState ->
            when (vmState) {
                is VmState.Loading -> {
                }
                is VmState.Success -> {
                    showToast("提交成功")
                    backClick()
                }
                is VmState.Error -> {
                    // 不提示错误信息
                }
            }
        })
    }

    /**
     * Kept as a field so onActivityResult can pass results to the most recently opened picker;
     * each selectPicture call replaces it.
     */
    private var builder: SelectBottomDialog.Builder? = null

    /**
     * These start as empty strings rather than null, and next() treats null and empty alike as
     * "not picked yet".
     */
    private var mCompanyPath: String? = ""
    private var mIdFrontPath: String? = ""
    private var mIdBackPath: String? = ""

    /**
     * status 1, 2 and 3 are the business license, ID front and ID back slots, matching the three
     * image clicks in onClick; only the first item of the selection is used.
     */
    private fun selectPicture(status: Int) {
        builder = SelectBottomDialog.Builder(
            this, null, 1, emptyList()
        ).setOnSelect(object : SelectBottomDialog.OnSelect {
            override fun onSelect(list: List<LocalMedia>) {
                when (status) {
                    1 -> {
                        // The path is saved before uploading because onSuccess works out which
                        // slot finished by comparing the uploaded path against these fields.
                        mCompanyPath = list[0].compressPath
                        GlideApp.with(this@IdentityAuthenticationActivity)
                            .load(mCompanyPath)
                            .into(findViewById<AppCompatImageView>(R.id.mIvCompanyIcon))
                        upload(mCompanyPath.toString())
                    }
                    2 -> {
                        mIdFrontPath = list[0].compressPath
                        GlideApp.with(this@IdentityAuthenticationActivity)
                            .load(mIdFrontPath)
                            .into(findViewById<AppCompatImageView>(R.id.mIvIdIcon1))
                        upload(mIdFrontPath.toString())
                    }
                    3 -> {
                        mIdBackPath = list[0].compressPath
                        GlideApp.with(this@IdentityAuthenticationActivity)
                            .load(mIdBackPath)
                            .into(findViewById<AppCompatImageView>(R.id.mIvIdIcon2))
                        upload(mIdBackPath.toString())
                    }
                }
            }
        })
        builder?.show()
    }

    /**
     * 上传文件
     */
    private fun upload(uploadFilePath: String) {
        // Both onFailure and onSuccess close this dialog; onProgress leaves it open.
        showLoadingDialog("图片上传中...")
        OssManager.getInstance()
            .upload(0, OssPath.certificate, uploadFilePath, object : OssManager.OnUploadListener {
                override fun onFailure(position: Int) {
                    showToast("图片上传失败..请重试")
                    dismissLoadingDialog()
                }

                override fun onSuccess(position: Int, uploadPath: String?, imageUrl: String?) {
                    // Branches are tried in order against the current paths. If the same file was
                    // picked for the license and the ID front, only businessLicense is set. If a
                    // slot was re-picked before this upload returned, the old path matches nothing
                    // and no URL is stored.
                    when (uploadPath) {
                        mCompanyPath -> {
                            mutableMapOf["businessLicense"] = imageUrl.toString()
                        }
                        mIdFrontPath -> {
                            mutableMapOf["idFront"] = imageUrl.toString()
                        }
                        mIdBackPath -> {
                            mutableMapOf["idBack"] = imageUrl.toString()
                        }
                    }
                    dismissLoadingDialog()
                }

                override fun onProgress(position: Int, progress: Int) {

                }
            })
    }

    /**
     * Shared by the upload callbacks and next(). It keeps the image URLs across attempts, and a
     * re-upload into the same slot overwrites the key.
     */
    private val mutableMapOf = mutableMapOf<String, Any>()

    /**
     * Each branch compares the clicked view with a view looked up again by id.
     */
    override fun onClick(v: View) {
        when (v) {
            findViewById<AppCompatTextView>(R.id.mTvPush) -> {
                next()
            }
            findViewById<AppCompatImageView>(R.id.mIvCompanyIcon) -> {
                selectPicture(1)
            }
            findViewById<AppCompatImageView>(R.id.mIvIdIcon1) -> {
                selectPicture(2)
            }
            findViewById<AppCompatImageView>(R.id.mIvIdIcon2) -> {
                selectPicture(3)
            }
        }
    }

    /**
     * Checks run top to bottom and only the first failing one shows its toast. For example, an
     * empty shop name is reported even when every photo is missing.
     */
    private fun next() {
        when {
            getShopName().isEmpty() -> showToast("请输入商铺名称")
            getIdCode().isEmpty() -> showToast("请输入营业执照上的机构代码")
            mCompanyPath.isNullOrEmpty() -> showToast("请上传营业执照")
            mIdFrontPath.isNullOrEmpty() -> showToast("请上传身份证正面照")
            mIdBackPath.isNullOrEmpty() -> showToast("请上传身份证背面照")
            getIdName().isEmpty() -> showToast("请输入真实姓名")
            // The ID number field is read by getCompanyCode and must pass the 18-digit ID card
            // check before submitting.
            !RegexUtils.isIDCard18(getCompanyCode()) -> showToast("请输入18位身份证号")
            getCompanyCode().isEmpty() -> showToast("请输入18位身份证号")
            else -> {
                // The shop id comes from ShareManager; if nothing is stored, "" is sent as the id.
                mutableMapOf["id"] = ShareManager.getInstance(this).getParam("shopId", "shopId", "")
                mutableMapOf["name"] = getShopName()
                mutableMapOf["orgCode"] = getIdCode()
                mutableMapOf["legalPerson"] = getIdName()
                mutableMapOf["legalPersonId"] = getCompanyCode()
                // The map sent here also holds any image URLs written earlier by the upload
                // callbacks.
                mViewModel.postIdentityAuth(mutableMapOf)
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Forwarded before super so the picker can finish a selection that returned through an
        // activity result; if no picker was opened, builder is null and nothing is forwarded.
        builder?.onActivityResult(requestCode, resultCode, data)
        super.onActivityResult(requestCode, resultCode, data)
    }
}
