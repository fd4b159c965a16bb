/*
 * Collects a service listing from the form and submits it through GoodsManageViewModel, then
 * closes the host activity once the publish succeeds. Picking a category opens
 * GoodsClassificationActivity, whose JSON result fills the category label and the category id. The
 * save button checks the required fields and copies the inputs and radio choices into one shared
 * parameter map, which is passed to postPublishGoods. The radio listener keeps the chosen button
 * texts, which become "0"/"1" flags at save time.
 */
package com.ixvafen.caixuninternet.ui.merchant.merchantmore.goodslistmanage.publishgoods.service

import android.content.Intent
import android.text.TextUtils
import android.view.View
import android.widget.RadioButton
import android.widget.RadioGroup
import androidx.lifecycle.ViewModelProvider
import com.blankj.utilcode.util.GsonUtils
import com.zensatra.base.ext.setViewsOnClickListener
import com.zensatra.base.ext.showToast
import com.zensatra.base.state.VmState
import com.ixvafen.caixuninternet.R
import com.ixvafen.caixuninternet.base.MyBaseFragment
import com.ixvafen.caixuninternet.model.BrandClassListModel
import com.ixvafen.caixuninternet.other.ShareManager
import com.ixvafen.caixuninternet.ui.merchant.merchantmore.goodslistmanage.publishgoods.goodsclassification.GoodsClassificationActivity
import com.ixvafen.caixuninternet.viewmodel.GoodsManageViewModel
import kotlinx.android.synthetic.main.fragment_publish_service.*

/**
 * 描述：发布服务
 */
class PublishServiceFragment : MyBaseFragment(), RadioGroup.OnCheckedChangeListener {

    private lateinit var mViewModel: GoodsManageViewModel
    // Parameters for the publish request, kept for the fragment's lifetime. The category id is
    // written when a category is picked and the other keys on each save, so later saves overwrite
    // keys rather than starting from an empty map.
    private val mutableMapOf = mutableMapOf<String, Any>()
    override fun initViewModel() {
        mViewModel = ViewModelProvider(this).get(GoodsManageViewModel::class.java)
    }

    override fun initData() {}

    override fun initView() {
        setViewsOnClickListener(this, ll_save, mTvClass)
        mRgSelect1.setOnCheckedChangeListener(this)
        mRgSelect2.setOnCheckedChangeListener(this)
        mRgSelect3.setOnCheckedChangeListener(this)
    }

    // Unlike the other field getters, this one is not trimmed; a non-empty label means a category
    // was picked.
    private val class_2: String
        get() = mTvClass.text.toString()

    private val goodsName: String
        get() = mEtGoodsName.text.toString().trim()

    private val vipPrice: String
        get() = mEtVipPrice.text.toString().trim()

    private val costPrice: String
        get() = mEtCostPrice.text.toString().trim()

    private val serviceDescription: String
        get() = mEtServiceDescription.text.toString().trim()

    private val integral: String
        get() = mEtIntegral.text.toString().trim()

    private val servicePrice: String
        get() = mEtServicePrice.text.toString().trim()

    private val serviceTime: String
        get() = mEtServiceTime.text.toString().trim()

    // Success shows the toast and finishes the activity before the loading dialog is dismissed.
    override fun initMainNetData() {
        mViewModel.publishGoodsModel.observe(
            this, {
                // errors are not shown as a toast here, only the loading dialog is closed
                when (it) {
                    is VmState.Loading -> showLoadingDialog()
                    is VmState.Success -> {
                        showToast(this, "发布成功")
                        activity?.finish()
                        dismissLoadingDialog()
                    }
                    is VmState.Error -> dismissLoadingDialog()
                }
            }
        )
    }

    override fun onClick(v: View?) {
        when (v) {
            // Request code 1 is passed, but onActivityResult does not check request or result
            // codes.
            mTvClass -> startActivityForResult(Intent(context, GoodsClassificationActivity::class.java), 1)
            ll_save -> next()
        }
    }

    // Checks run in order (category, name, service price), and the first empty one shows its toast
    // and stops the save. Optional fields such as the VIP price or duration are sent even when
    // empty.
    private fun next() {
        if (TextUtils.isEmpty(class_2))
            return showToast(this, "请选择分类")
        if (TextUtils.isEmpty(goodsName))
            return showToast(this, "请输入商品名称")
        if (TextUtils.isEmpty(servicePrice))
            return showToast(this, "服务售价")
        // Falls back to "" when no shop id is stored.
        val id = ShareManager.getInstance(context).getParam("shopId", "shopId", "")
        mutableMapOf["shopId"] = id
        mutableMapOf["type"] = 1
        mutableMapOf["name"] = goodsName
        mutableMapOf["salePrice"] = servicePrice
        mutableMapOf["vipPrice"] = vipPrice
        mutableMapOf["costPrice"] = costPrice
        mutableMapOf["description"] = serviceDescription
        mutableMapOf["serveDuration"] = serviceTime
        // The radio text is compared to "是": a match sends "0", and any other text, including a
        // group never touched, sends "1".
        mutableMapOf["isIntegral"] = if (TextUtils.equals(rbText1, "是")) "0" else "1"
        mutableMapOf["integralNum"] = integral
        mutableMapOf["supportReturn"] = if (TextUtils.equals(rbText2, "是")) "0" else "1"
        // The same mapping in negated form: "是" gives "0", and anything else gives "1".
        mutableMapOf["isPublish"] = if (!TextUtils.equals(rbText3, "是")) "1" else "0"
        mViewModel.postPublishGoods(mutableMapOf)
    }


    // Texts of the checked buttons in the three radio groups; they stay empty until the user picks
    // one.
    private var rbText1 = ""
    private var rbText2 = ""
    private var rbText3 = ""

    override fun onCheckedChanged(group: RadioGroup?, checkedId: Int) {
        when (group?.id) {
            R.id.mRgSelect1 -> {//是否支持积分抵现
                rbText1 = group.findViewById<RadioButton>(checkedId).text.toString()
                val rb = group.findViewById<RadioButton>(checkedId)
                // Only the integral group changes the layout: mRb1 shows the integral amount field
                // and mRb2 hides it.
                if (rb == mRb1) {
                    mFlIntegral.visibility = if (mRb1.isChecked) View.VISIBLE else View.GONE
                } else if (rb == mRb2) {
                    mFlIntegral.visibility = if (mRb2.isChecked) View.GONE else View.VISIBLE
                }
            }
            R.id.mRgSelect2 -> {//是否支持无理由退换货服务
                rbText2 = group.findViewById<RadioButton>(checkedId).text.toString()

            }
            R.id.mRgSelect3 -> {//是否放入回收站
                rbText3 = group.findViewById<RadioButton>(checkedId).text.toString()
            }
        }
    }
    
    // Shows the picked category's name, which also passes the category check in next(), and stores
    // its id for the request.
    fun selectGoodsClassSuccess(model: BrandClassListModel){
        mTvClass.text = model.name
        mutableMapOf["shopProductCategoryId"] = model.id
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Returns without changes when there is no data or no "model" extra; otherwise the JSON
        // string is parsed into BrandClassListModel.
        selectGoodsClassSuccess(GsonUtils.fromJson(data?.getStringExtra("model") ?: return, BrandClassListModel::class.java))
    }

    override fun getLayoutID() = R.layout.fragment_publish_service

    companion object {
        /**
         * Takes no arguments, since all the state comes from user input.
         */
        fun newInstance(): PublishServiceFragment {
            return PublishServiceFragment()
        }
    }

    override fun initLazyData() {

    }
}
