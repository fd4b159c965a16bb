/*
 * Shows the details of one second-hand listing that arrives in the launch extras as a serialized
 * TransferListModel. getBundleExtras stores that model, initView wires the click targets and grabs
 * the banner, and initData fills the text fields, first image, stored avatar and image banner from
 * the model. initData reads both model and mViewPager, so it needs the other two hooks to have run
 * first. Every tap goes through onClick.
 */
package com.ixvafen.caixuninternet.ui.discount.transfer.transferdetails

import android.content.Intent
import android.graphics.Paint
import android.net.Uri
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import com.blankj.utilcode.util.ColorUtils
import com.gyf.immersionbar.ImmersionBar
import com.zensatra.base.ext.putExtras
import com.zhpan.bannerview.BannerViewPager
import com.zhpan.bannerview.BaseViewHolder
import com.ixvafen.caixuninternet.R
import com.ixvafen.caixuninternet.adapter.BannerAdapter
import com.ixvafen.caixuninternet.base.MyBaseActivity
import com.ixvafen.caixuninternet.glide.GlideApp
import com.ixvafen.caixuninternet.model.TransferListModel
import com.ixvafen.caixuninternet.other.ShareManager
import com.ixvafen.caixuninternet.ui.center.my.MyActivity
import com.ixvafen.caixuninternet.ui.discount.transfer.complaints.ComplaintsActivity
import com.ixvafen.caixuninternet.ui.login.LoginActivity

class TransferDetailsActivity : MyBaseActivity() {

    private var model: TransferListModel? = null
    /**
     * lateinit, so any access before initView assigns it throws
     * UninitializedPropertyAccessException.
     */
    lateinit var mViewPager: BannerViewPager<TransferListModel.TransferImage, BaseViewHolder<TransferListModel.TransferImage>>
    override fun initView() {
        setHeadGone()
        ImmersionBar.setTitleBar(this, findViewById<LinearLayout>(R.id.fl_discount_title))
        findViewById<AppCompatTextView>(R.id.mTvComplaint).setOnClickListener(this)
        findViewById<AppCompatTextView>(R.id.mTvComplaint).setOnClickListener(this)
        findViewById<AppCompatTextView>(R.id.mTvComplaint).paint.flags = Paint.UNDERLINE_TEXT_FLAG
        findViewById<AppCompatTextView>(R.id.mTvLike).setOnClickListener(this)
        findViewById<AppCompatImageView>(R.id.iv_back).setOnClickListener(this)
        findViewById<AppCompatImageView>(R.id.iv_head).setOnClickListener(this)
        findViewById<FrameLayout>(R.id.fl_call_phone).setOnClickListener(this)
        mViewPager = findViewById(R.id.banner)
        findViewById<AppCompatTextView>(R.id.mTvTitle).text = "闲置详情"
    }

    override fun getBundleExtras(extras: Bundle?) {
        // extras!! throws when the activity starts with no extras, while the nullable cast leaves
        // model null when the "model" key is absent.
        model = extras!!.getSerializable("model") as TransferListModel?
    }

    override fun initData() {
        // The image list is forced with !! and indexed at 0, so a null list throws and an empty
        // list throws IndexOutOfBoundsException; the stored url is a path appended to the fixed
        // host.
        GlideApp.with(this)
            .load("https://oss.example/" + model?.transferImageList!![0].url)
            .into(findViewById(R.id.mIvIcon))
        findViewById<AppCompatTextView>(R.id.mTvName).text = model?.name
        // toString on a nullable value yields the text "null" when the model or price is missing,
        // and the string concatenations below show "null" the same way.
        findViewById<AppCompatTextView>(R.id.mTvPrice).text = model?.price.toString()
        findViewById<AppCompatTextView>(R.id.mTvReason).text = model?.cause
        findViewById<AppCompatTextView>(R.id.mTvWeChat).text = "微信：" + model?.wechat
        findViewById<AppCompatTextView>(R.id.mTvAddress).text = "联系地址：" + model?.address
        // Appends a metre unit to the distance, so a meter value of 350 shows as "350m".
        findViewById<AppCompatTextView>(R.id.mTvLocation).text = "${model?.meter}" + 'm';
        // The avatar loads only when the key exists; it is then cropped to a circle for the head
        // icon.
        if (ShareManager.getInstance(this).isExists("avatar", "avatar")) {
            val userModel = ShareManager.getInstance(this).getParam(
                "avatar",
                "avatar",
                ""
            )
            GlideApp.with(this)
                .load("https://oss.example/" + userModel)
                .circleCrop()
                .into(findViewById(R.id.iv_head))
        }

        // create() is called on the result of the let block, after the data, adapter, lifecycle
        // and indicator settings have all been applied.
        mViewPager.let {
            it.refreshData(model?.transferImageList)
            it.setAdapter(BannerAdapter())
            it.setAutoPlay(true)
            it.setLifecycleRegistry(lifecycle)
            it.setIndicatorStyle(4)
            it.setIndicatorSliderGap(20)
            it.setIndicatorSlideMode(3)
            it.setIndicatorSliderRadius(15, 15)
            it.setIndicatorSliderColor(
                ColorUtils.getColor(R.color.color_D2D2D2),
                ColorUtils.getColor(R.color.color_EB4E2F)
            )
            it.setOnPageClickListener { }
        }.create()

    }

    override fun initMainNetData() {

    }

    override fun getChildTitle() = null

    override fun getLayoutID() = R.layout.activity_transfer_details

    override fun initViewModel() {
    }

    /**
     * A missing token reads as the "" default, so both a missing and an empty token open the login
     * screen; any other value opens the user's own page.
     */
    private fun isLogin() {
        if (TextUtils.isEmpty(
                ShareManager.getInstance(this).getParam(
                    "loginToken",
                    "token",
                    ""
                )
            )
        ) {
            startActivity(Intent(this, LoginActivity::class.java).putExtras())
        } else {
            startActivity(Intent(this, MyActivity::class.java).putExtras())
        }
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.iv_back -> {
                backClick()
            }
            R.id.iv_head -> {
                isLogin()
            }
            R.id.fl_call_phone -> {
                // A null model or number becomes the literal text "null" in the dial URI.
                callPhone(model?.phoneNum.toString())
            }
            R.id.mTvLike -> {
                // Flips only the view's selected state, so the like is not saved or sent anywhere.
                findViewById<AppCompatTextView>(R.id.mTvLike).isSelected =
                    !findViewById<AppCompatTextView>(R.id.mTvLike).isSelected
            }
            R.id.mTvComplaint -> {
                // Passes the listing id under "id"; it is null when no model was received.
                startActivity(Intent(this, ComplaintsActivity::class.java).putExtras("id" to model?.id))
            }
        }
    }

    //打电话
    private fun callPhone(phoneNum: String) {
        // ACTION_DIAL only opens the dialer with the number filled in, so the user still has to
        // press call.
        val intent = Intent(Intent.ACTION_DIAL) // 设置动作为拨号呼出
        val data = Uri.parse("tel:$phoneNum") // 设置电话号码的信息
        intent.data = data // 将Uri设置给意图对象
        startActivity(intent)
    }
}
