/*
 * Shows a merchant's goods management screen: a pager with two fragments (goods and set meals)
 * under a sliding tab strip, plus a search row whose buttons open other screens. The activity is
 * the click listener for those buttons and the tab listener for the strip, so `onClick` and
 * `onTabSelect` are both driven by wiring made in `initView`. The selected tab's title is drawn
 * bold, and all other titles are drawn plain. A scanned code can be put into the keyword box
 * through `qrCodeSuccess`.
 */
package com.ixvafen.caixuninternet.ui.merchant.merchantmore.goodslistmanage

import android.content.Intent
import android.view.View
import android.widget.LinearLayout

import androidx.appcompat.widget.AppCompatEditText
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView

import com.flyco.tablayout.SlidingTabLayout
import com.flyco.tablayout.listener.OnTabSelectListener
import com.gyf.immersionbar.ImmersionBar
import com.zensatra.base.ext.setViewsOnClickListener
import com.zensatra.base.ext.showToast
import com.zensatra.base.ext.startActivity
import com.ixvafen.caixuninternet.R
import com.ixvafen.caixuninternet.base.BaseFragmentAdapter
import com.ixvafen.caixuninternet.base.MyBaseActivity
import com.ixvafen.caixuninternet.base.MyBaseFragment
import com.ixvafen.caixuninternet.ui.merchant.merchantmore.goodslistmanage.goods.GoodsListFragment
import com.ixvafen.caixuninternet.ui.merchant.merchantmore.goodslistmanage.publishgoods.PublishGoodsActivity
import com.ixvafen.caixuninternet.ui.merchant.merchantmore.goodslistmanage.publishgoods.goodsclassification.GoodsClassificationActivity
import com.ixvafen.caixuninternet.ui.merchant.merchantmore.goodslistmanage.setmeal.SetMealFragment
import com.ixvafen.caixuninternet.widget.CustomQrCodeActivity
import com.ixvafen.caixuninternet.widget.MyViewPager

class GoodsListManageActivity : MyBaseActivity(), OnTabSelectListener {
    /**
     * Null until `initView` builds it; holds the two page fragments in the order they are added.
     */
    private var mPagerAdapter: BaseFragmentAdapter<MyBaseFragment>? = null
    override fun initViewModel() {}
    override fun initData() {
    }

    override fun initMainNetData() {

    }

    override fun initView() {
        // The base header is hidden, so the search row is the top bar; `setTitleBar` pads it by
        // the status bar height so it sits below the status bar.
        setHeadGone()
        ImmersionBar.setTitleBar(this, findViewById<LinearLayout>(R.id.ll_search))

        // Five views send their taps to this activity, and `onClick` tells them apart by view id.
        setViewsOnClickListener(
            this, findViewById<LinearLayout>(R.id.ll_class_setting),
            findViewById<LinearLayout>(R.id.ll_warning),
            findViewById<LinearLayout>(R.id.ll_add_goods),
            findViewById<AppCompatImageView>(R.id.iv_back),
            findViewById<AppCompatTextView>(R.id.mTvQrCode)
        )

        mPagerAdapter = BaseFragmentAdapter<MyBaseFragment>(this)
        mPagerAdapter?.apply {
            addFragment(GoodsListFragment.newInstance())
            addFragment(SetMealFragment.newInstance())
        }
        findViewById<MyViewPager>(R.id.mViewPager).apply {
            adapter = mPagerAdapter
            // With a limit equal to the page count (two), both fragments stay alive when switching
            // pages. The `!!` relies on the adapter being assigned a few lines above.
            offscreenPageLimit = mPagerAdapter!!.count
        }

        // Titles are matched to pages by index, so this array must follow the `addFragment` order:
        // the first title is for the goods page and the second is for the set meal page.
        findViewById<SlidingTabLayout>(R.id.mSlidingTabLayout)
            .setViewPager(findViewById<MyViewPager>(R.id.mViewPager), arrayOf("商品", "套餐"))

        findViewById<SlidingTabLayout>(R.id.mSlidingTabLayout).setOnTabSelectListener(this)
        // Runs after `setViewPager`, because the title views it changes only exist once the strip
        // is bound. Page 0 is bolded here because no tab has been selected yet.
        setTabCurrentTextSize(0)
    }


    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.iv_back -> {
                backClick()
            }

            R.id.ll_add_goods -> {
                startActivity<PublishGoodsActivity>()

            }

            R.id.mTvQrCode -> {
                //扫一扫
                startActivityForResult(Intent(this, CustomQrCodeActivity::class.java), 596)
            }

            R.id.ll_class_setting -> {
                //商品分类
                startActivity<GoodsClassificationActivity>()
            }
            R.id.ll_warning -> {
                //库存预警
                showToast("库存正常")
            }
        }
    }


    override fun getChildTitle(): String? {
        return null
    }

    override fun getLayoutID(): Int {
        return R.layout.activity_goods_list_manage
    }

    override fun onTabSelect(position: Int) {
        setTabCurrentTextSize(position)
    }

    override fun onTabReselect(position: Int) {
    }

    /**
     * Bolds the title at `position` and clears bold on every other tab. For example, with 2 tabs
     * and position 1, tab 0 is set plain and tab 1 is set bold. A position outside the tab range
     * leaves all titles plain.
     */
    private fun setTabCurrentTextSize(position: Int) {
        val tabCount = findViewById<SlidingTabLayout>(R.id.mSlidingTabLayout).tabCount
        for (i in 0 until tabCount) {
            if (i == position) {
                findViewById<SlidingTabLayout>(R.id.mSlidingTabLayout).getTitleView(i).paint.isFakeBoldText = true
            } else {
                findViewById<SlidingTabLayout>(R.id.mSlidingTabLayout).getTitleView(i).paint.isFakeBoldText = false
            }
        }
    }

    /**
     * Replaces whatever is in the keyword box with the scanned text.
     */
    fun qrCodeSuccess(code: String) {
        findViewById<AppCompatEditText>(R.id.mEtKeyWords).setText(code)
    }

}
