/*
 * Builds the second step of a merchant-recruitment publish form and submits it. The first step's
 * data arrives as a JSON string in the launch extras and is parsed into a PublishMerchantsModel.
 * Tapping the publish row merges that model with five trimmed text fields into one map and passes
 * it to the view model. Results come back through the view model's publishMerchantsModel LiveData,
 * observed in initMainNetData, which shows and hides the loading dialog and, on success, leaves
 * the screen and posts a bus event.
 */
package com.ixvafen.caixuninternet.ui.merchant.mymerchants.publishmerchants

import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatEditText
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import com.blankj.utilcode.util.BusUtils
import com.google.gson.Gson
import com.zensatra.base.ext.setViewsOnClickListener
import com.zensatra.base.ext.showToast
import com.zensatra.base.state.VmState
import com.ixvafen.caixuninternet.R
import com.ixvafen.caixuninternet.base.MyBaseActivity
import com.ixvafen.caixuninternet.model.PublishMerchantsModel
import com.ixvafen.caixuninternet.viewmodel.PublishMerchantsViewModel

class PublishMerchantsTwoActivity : MyBaseActivity() {
    /**
     * Stays null when the extras lack "publishMap". Publishing still runs in that case, and every
     * string field below becomes the text "null".
     */
    private var model: PublishMerchantsModel? = null

    private lateinit var mViewModel: PublishMerchantsViewModel

    //提交参数
    private val mutableMapOf = mutableMapOf<String, Any>()

    override fun getBundleExtras(extras: Bundle?) {
        val publishMap = extras?.getString("publishMap")
        // Parsed only when the extra is present; otherwise model keeps its null.
        model = publishMap?.let { Gson().fromJson<PublishMerchantsModel>(it, PublishMerchantsModel::class.java) }
    }

    override fun initViewModel() {
        mViewModel = ViewModelProvider(this)[PublishMerchantsViewModel::class.java]
    }

    private fun GetIntroduction(): String {
        // Like the four getters below, this looks the field up on every call and returns its
        // trimmed text, so a blank field yields an empty string.
        val text: AppCompatEditText = findViewById(R.id.mEtIntroduction);
        val etText: String = text.text.toString().trim()
        return etText

    }

    private fun GetAdvantage(): String {
        val text: AppCompatEditText = findViewById(R.id.mEtAdvantage);
        val etText: String = text.text.toString().trim()
        return etText
    }

    private fun GetCondition(): String {
        val text: AppCompatEditText = findViewById(R.id.mEtCondition);
        val etText: String = text.text.toString().trim()
        return etText
    }

    private fun GetSupport(): String {
        val text: AppCompatEditText = findViewById(R.id.mEtSupport);
        val etText: String = text.text.toString().trim()
        return etText
    }

    private fun GetProcess(): String {
        val text: AppCompatEditText = findViewById(R.id.mEtProcess);
        val etText: String = text.text.toString().trim()
        return etText
    }

    override fun initView() {
        //监听事件
        setViewsOnClickListener(
            this,
            findViewById<LinearLayout>(R.id.ll_publish)
        )
    }

    override fun initData() {
    }

    override fun initMainNetData() {
        // The observer is tied to this activity's lifecycle, so it gets states only while the
        // activity is active and is removed when it is destroyed.
        mViewModel.publishMerchantsModel.observe(this, object : Observer<VmState<String>> {
            override fun onChanged(it: VmState<String>?) {
                when (it) {
                    is VmState.Loading -> showLoadingDialog()
                    is VmState.Success -> {

                        //发布成功提示
                        backClick()
                        // Any BusUtils subscriber registered for this tag is notified that
                        // publishing finished.
                        BusUtils.post("publish_merchants_finish_activity");
                        showToast("发布成功")

                        dismissLoadingDialog()
                    }
                    is VmState.Error -> {
                        //停止加载
                        val b: Boolean? = false
                        b?.let { tips ->
                            if (tips) {
                                showToast(it.error.errorMsg)
                            }
                        }

                        // The dialog is closed on error as well, so a failed request does not
                        // leave it showing.
                        dismissLoadingDialog()
                    }
                    // A null state changes nothing, and the dialog is left as it was.
                    null -> {}
                }

            }
        })
    }

    override fun getChildTitle(): String {
        return "发布招商"
    }

    override fun getLayoutID(): Int {
        return R.layout.activity_publish_merchants_two
    }

    override fun onClick(v: View?) {
        publish()
    }

    private fun publish() {
        // Each toString on a nullable value gives "null" when either the model or that field is
        // null.
        mutableMapOf.put("name", model?.name.toString())
        mutableMapOf.put("defaultAmount", model?.defaultAmount.toString())
        mutableMapOf.put("sysIndustryId", model?.sysIndustryId.toString())
        mutableMapOf.put("sysIndustryName", model?.sysIndustryName.toString())
        mutableMapOf.put("saleModel", model?.saleModel.toString())
        mutableMapOf.put("object", model?.`object`.toString())
        mutableMapOf.put("corporateName", model?.corporateName.toString())
        mutableMapOf.put("enterpriseType", model?.enterpriseType.toString())
        mutableMapOf.put("duration", model?.duration.toString())
        mutableMapOf.put("phoneNum", model?.phoneNum.toString())
        mutableMapOf.put("mapAddress", model?.mapAddress.toString())
        mutableMapOf.put("shopId", model?.shopId.toString())
        mutableMapOf.put("address", model?.address.toString())
        mutableMapOf.put("cityRegionCode", model?.cityRegionCode.toString())
        mutableMapOf.put("lat", model?.lat.toString())
        mutableMapOf.put("lng", model?.lng.toString())
        mutableMapOf.put("registeredCapital", model?.registeredCapital.toString())
        mutableMapOf.put("shopNum", model?.shopNum.toString())
        mutableMapOf.put("wechat", model?.wechat.toString())
        mutableMapOf.put("logo", model?.logo.toString())
        // This is the only value stored as a list rather than a string. It falls back to an empty
        // list, so the key is always present.
        mutableMapOf.put(
            "investmentImageList", model?.investmentImageList ?: emptyList<String>()
        )
        mutableMapOf.put("durationType", model?.durationType.toString())
        // The five text fields are read at tap time, so the latest edits are sent.
        mutableMapOf.put("introduction", GetIntroduction())
        mutableMapOf.put("superiority", GetAdvantage())
        mutableMapOf.put("conditions", GetCondition())
        mutableMapOf.put("support", GetSupport())
        mutableMapOf.put("step", GetProcess())

        // The view model sends the request, and its Loading, Success and Error states return
        // through the observer in initMainNetData.
        mViewModel.publishInvestment(mutableMapOf);

    }
}
