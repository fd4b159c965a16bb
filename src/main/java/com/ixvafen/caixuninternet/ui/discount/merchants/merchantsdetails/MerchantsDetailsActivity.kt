/*
 * Shows a merchant's detail page: the name and first investment image from the model in the
 * extras, a banner pager, a list of fixed text entries, and the user's avatar when one is stored.
 * Taps go back, open login or the personal page depending on the stored token, open the advisory
 * screen with the same model, or toggle the like state in the view. The model is required, so
 * opening this screen without a "model" extra throws. mViewPager is assigned only in initData, so
 * nothing may touch it before that runs.
 */
package com.ixvafen.caixuninternet.ui.discount.merchants.merchantsdetails

import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout

import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView

import com.blankj.utilcode.util.ColorUtils
import com.gyf.immersionbar.ImmersionBar
import com.zensatra.base.ext.putExtras
import com.zhpan.bannerview.BannerViewPager
import com.zhpan.bannerview.BaseViewHolder
import com.ixvafen.caixuninternet.R
import com.ixvafen.caixuninternet.adapter.MerchantsBannerAdapter
import com.ixvafen.caixuninternet.adapter.MerchantsDetailsAdapter
import com.ixvafen.caixuninternet.base.MyBaseActivity
import com.ixvafen.caixuninternet.glide.GlideApp
import com.ixvafen.caixuninternet.model.BannerChildData
import com.ixvafen.caixuninternet.model.MerchantsDetailsTextModel
import com.ixvafen.caixuninternet.model.MerchantsHomeListModel
import com.ixvafen.caixuninternet.other.ShareManager
import com.ixvafen.caixuninternet.ui.center.my.MyActivity
import com.ixvafen.caixuninternet.ui.discount.merchants.advisory.AdvisoryActivity
import com.ixvafen.caixuninternet.ui.login.LoginActivity

class MerchantsDetailsActivity : MyBaseActivity() {
    lateinit var mViewPager: BannerViewPager<BannerChildData, BaseViewHolder<BannerChildData>>
    private var mAdapter: MerchantsDetailsAdapter? = null
    private lateinit var model: MerchantsHomeListModel

    override fun getBundleExtras(extras: Bundle?) {
        // Throws if the extras or the "model" entry are missing, because model is non-null and the
        // cast is not a safe cast.
        model = extras!!.getSerializable("model") as MerchantsHomeListModel
    }

    override fun initView() {
        setHeadGone()
        // Adjusts the custom title bar for the immersive status bar, since the default header is
        // hidden on the line above.
        ImmersionBar.setTitleBar(this, findViewById<LinearLayout>(R.id.fl_discount_title))
        findViewById<AppCompatImageView>(R.id.iv_back).setOnClickListener(this)
        findViewById<FrameLayout>(R.id.fl_advisory).setOnClickListener(this)
        findViewById<AppCompatImageView>(R.id.iv_head).setOnClickListener(this)
        findViewById<AppCompatTextView>(R.id.mTvLike).setOnClickListener(this)
        mAdapter = MerchantsDetailsAdapter()
        val dataModel = MerchantsDetailsTextModel()
        dataModel.title = "加盟介绍"
        dataModel.content = "带着台湾手摇茶文化底蕴以上海为起点,在2012年2月上海成立第一家门市「新会店」至今于全国四十幾个城市服务喜爱我们的顾客,1点点种子将持续播撒滋... "
        // Adds the same dataModel instance five times, so all five rows show identical text and
        // share one object.
        for (i in 1..5) {
            mAdapter?.addData(dataModel)
        }
        findViewById<RecyclerView>(R.id.mRecyclerView).adapter = mAdapter
    }

    override fun initViewModel() {}

    override fun initData() {
        findViewById<AppCompatTextView>(R.id.mTvTitle).text = model.name
        // Checked before indexing so an empty image list leaves mIvIcon as set in the layout
        // instead of throwing.
        if (model.investmentImageList.isNotEmpty()) {
            GlideApp.with(this)
                .load("https://oss.example/" + model.investmentImageList[0].url)
                .into(findViewById(R.id.mIvIcon))
        }
        mViewPager = findViewById(R.id.banner)
        //进行请求获取图像
        if (ShareManager.getInstance(this).isExists("avatar", "avatar")) {
            val icon: String =
                ShareManager.getInstance(this).getParam("avatar", "avatar", "")
            GlideApp.with(this as FragmentActivity)
                .load("https://oss.example/$icon")
                .circleCrop()
                .into(findViewById<AppCompatImageView>(R.id.iv_head))
        }
        // All pager settings are applied before create(), which builds the pager from them;
        // setLifecycleRegistry ties auto-play to this activity's lifecycle.
        mViewPager.adapter = MerchantsBannerAdapter()
        mViewPager.setAutoPlay(true)
        mViewPager.setLifecycleRegistry(lifecycle)
        mViewPager.setIndicatorStyle(4)
        mViewPager.setIndicatorSliderGap(20)
        mViewPager.setIndicatorSlideMode(3)
        mViewPager.setIndicatorSliderRadius(15, 15)
        mViewPager.setIndicatorSliderColor(
            ColorUtils.getColor(R.color.color_D2D2D2),
            ColorUtils.getColor(R.color.color_EB4E2F)
        )
        mViewPager.setOnPageClickListener { }
        mViewPager.create()
    }
    private fun isLogin() {
        // Any non-empty stored token counts as logged in; it is not checked for validity here.
        if (TextUtils.isEmpty(
                ShareManager.getInstance(this)
                    .getParam("loginToken", "token", "")
            )
        ) {
            startActivity(Intent(this, LoginActivity::class.java).putExtras())
        } else {
            startActivity(Intent(this, MyActivity::class.java).putExtras())
        }
    }
    override fun initMainNetData() {}

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.iv_back -> {
                backClick()
            }
            R.id.iv_head -> {
                isLogin()
            }
            R.id.fl_advisory -> {
                //跳转
                startActivity(
                    Intent(this, AdvisoryActivity::class.java).putExtras("model" to model)
                )
            }
            R.id.mTvLike -> {
                // Toggles the selected state in the view only; nothing is saved or sent, so it
                // resets when the screen is recreated.
                findViewById<AppCompatTextView>(R.id.mTvLike).isSelected =
                    !findViewById<AppCompatTextView>(R.id.mTvLike).isSelected
            }
        }
    }

    override fun getChildTitle(): String? {
        return null
    }

    override fun getLayoutID(): Int {
        return R.layout.activity_merchants_details
    }
}
