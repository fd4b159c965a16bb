/*
 * Shows one nearby discount: the id from the launch extras is sent to NearbyOffersViewModel, and
 * the observed result fills the shop text and image views while a loading dialog covers the
 * request. Clicks all go through one onClick, which sends the avatar to login or the personal
 * centre depending on the stored token.
 */
package com.ixvafen.caixuninternet.ui.discount.discountdetails

import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import androidx.lifecycle.ViewModelProvider
import com.zensatra.base.ext.putExtras
import com.zensatra.base.ext.showToast
import com.zensatra.base.state.VmState
import com.ixvafen.caixuninternet.R
import com.ixvafen.caixuninternet.base.MyBaseActivity
import com.ixvafen.caixuninternet.glide.GlideApp
import com.ixvafen.caixuninternet.other.ShareManager
import com.ixvafen.caixuninternet.ui.center.my.MyActivity
import com.ixvafen.caixuninternet.ui.login.LoginActivity
import com.ixvafen.caixuninternet.viewmodel.NearbyOffersViewModel
import kotlinx.android.synthetic.main.activity_discount_details.*

class DiscountDetailsActivity : MyBaseActivity() {

    private lateinit var mViewModel: NearbyOffersViewModel

    // Arguments for getDiscountInfo; only the id key is ever set, in initData.
    private val params: MutableMap<String, Any> = mutableMapOf()

    private var id : String = ""

    override fun getChildTitle(): String = "附近优惠详情"

    override fun getBundleExtras(extras: Bundle?) {
        // Keeps the id extra as text for the discount request made in initData.
        id = extras?.get("id").toString()
    }

    override fun getLayoutID(): Int {
        return R.layout.activity_discount_details
    }

    override fun initViewModel() {
        mViewModel = ViewModelProvider(this).get(NearbyOffersViewModel::class.java)
    }

    override fun initView() {
        iv_back.setOnClickListener(this)
        iv_head.setOnClickListener(this)
        mTvLike.setOnClickListener(this)
        mTvLookDiscount.setOnClickListener(this)
    }

    override fun initData() {
        // The avatar is loaded only when an avatar path has been saved; otherwise iv_head is left
        // unchanged.
        if (ShareManager.getInstance(this).isExists("avatar", "avatar")) {
            val imageUrl = ShareManager.getInstance(this).getParam("avatar", "avatar", "")
            GlideApp.with(this)
                .load("https://media-bucket.example/" + imageUrl)
                .circleCrop()
                .into(iv_head)
        }

        params["id"] = id.toString()
        // The result is not returned here; it arrives through discountInfoModel, which
        // initMainNetData observes.
        mViewModel.getDiscountInfo(params)
    }

    override fun initMainNetData() {
        // Loading opens the dialog, and both Success and Error close it, so the dialog does not
        // stay open after a finished request.
        mViewModel.discountInfoModel.observe(this, { discountInfoModel ->
        when(discountInfoModel) {
            is VmState.Loading -> showLoadingDialog()
            is VmState.Success -> {
                // With null data no view is filled, but the dialog is still dismissed below.
                discountInfoModel.data?.let { discountInfo ->

                    GlideApp.with(this)
                        .load("https://media-bucket.example/" + discountInfo.image)
                        .into(mIvHead)

                    mTvTitle.text = discountInfo.name
                    mTvCouponName.text = discountInfo.name
                    mTvPhone.text = "联系电话："+discountInfo.shop.phoneNum
                    mTvAddress.text = "联系地址："+discountInfo.shop.address
                    mTvShopIntroduction.text = discountInfo.shop.introduce
                    mTvBusinessHours.text = discountInfo.shop.runTime
                    mTvEnvironmentalFacilities.text = discountInfo.shop.environmentalFacility
                    mTvSpecialService.text = discountInfo.shop.characteristicService
                    mTvSurroundings.text = discountInfo.shop.environmentalIntroduce
                    // The description shows the same shop introduce text as mTvShopIntroduction.
                    mTvDescription.text = discountInfo.shop.introduce
                }
                dismissLoadingDialog()
            }
            is VmState.Error -> {
                dismissLoadingDialog()
            }
        }
    })
    }

    private fun isLogin() {
        // An empty or missing login token opens LoginActivity; any stored token opens MyActivity.
        if (TextUtils.isEmpty(ShareManager.getInstance(this).getParam("loginToken", "token", ""))) {
            startActivity(Intent(this, LoginActivity::class.java)
                .putExtras())
        }else startActivity(Intent(this, MyActivity::class.java)
            .putExtras())
    }

    // Only iv_head, mTvLike and mTvLookDiscount are matched by name; every other clicked view,
    // including iv_back, falls through to backClick.
    override fun onClick(v: View?) {
        when (v) {
            iv_head -> isLogin()
            mTvLike -> {
                // Toggling isSelected only changes how the button looks; no request is sent.
                mTvLike.isSelected = !mTvLike.isSelected
            }
            mTvLookDiscount -> {
                // Always shows the ended-activity toast, whatever the loaded discount data says.
                showToast("活动时间已结束")
            }
            else -> {
                backClick()
            }
        }
    }
}
