/*
 * Hosts two offer-list fragments in a view pager and switches between them with a segmented tab
 * bar, and its header action starts creating a new entry. initView builds the adapter, attaches it
 * to the pager and wires up the tab bar. Each tab selection passes its position to the adapter.
 * The tab index and the page index are the same number, so the title array and the order in which
 * fragments are added must stay aligned.
 */
package com.ixvafen.caixuninternet.ui.merchant.merchantmore.solicitingmarketing.nearbyofferssettings

import android.content.Intent
import android.view.View

import com.blankj.utilcode.util.ColorUtils
import com.flyco.tablayout.listener.OnTabSelectListener
import com.zensatra.base.ext.putExtras
import com.ixvafen.caixuninternet.R
import com.ixvafen.caixuninternet.base.BaseFragmentAdapter
import com.ixvafen.caixuninternet.base.MyBaseActivity
import com.ixvafen.caixuninternet.base.MyBaseFragment
import com.ixvafen.caixuninternet.ui.merchant.merchantmore.solicitingmarketing.nearbyofferssettings.effect.NearbyOffersEffectFragment
import com.ixvafen.caixuninternet.ui.merchant.merchantmore.solicitingmarketing.nearbyofferssettings.selectactivitytype.SelectActivityTypeActivity
import com.ixvafen.caixuninternet.ui.merchant.merchantmore.solicitingmarketing.nearbyofferssettings.stop.NearbyOffersStopFragment
import kotlinx.android.synthetic.main.activity_nearby_offers_business.*

class NearbyOffersBusinessActivity : MyBaseActivity(), OnTabSelectListener {
    private var mPagerAdapter: BaseFragmentAdapter<MyBaseFragment>? = null
    override fun getChildTitle(): String {
        return "附近推广"
    }

    // Index 0 labels the fragment added first in initView and index 1 labels the second. Adding a
    // tab means adding a title here and a fragment there.
    private val mTitle = arrayOf("生效中", "已停止")
    override fun initData() {

    }

    override fun initView() {
        setRightImg(R.mipmap.ic_blue_add)
        setRightTitleColor(ColorUtils.getColor(R.color.color_4E7AFF))
        setRightTitle("新增")
        mPagerAdapter = BaseFragmentAdapter(this)
        mPagerAdapter?.addFragment(NearbyOffersEffectFragment.newInstance())
        mPagerAdapter?.addFragment(NearbyOffersStopFragment.newInstance())
        mViewPager.adapter = mPagerAdapter
        // Uses the adapter's page count, which is two after the adds above, so neither page is
        // torn down when the user switches tabs.
        mViewPager.offscreenPageLimit = mPagerAdapter?.count!!
        mSegmentTabLayout.setTabData(mTitle)
        mSegmentTabLayout.setOnTabSelectListener(this)
    }

    override fun initViewModel() {
    }

    override fun initMainNetData() {
    }

    override fun getLayoutID(): Int {
        return R.layout.activity_nearby_offers_business
    }


    override fun onTabSelect(position: Int) {
        mPagerAdapter?.setCurrentItem(position)
    }

    override fun onTabReselect(position: Int) {
    }
    override fun onClick(v: View?) {
    }

    override fun rightClick() {
        // Opens the type picker with a fixed position extra of 0.
        startActivity(Intent(this, SelectActivityTypeActivity::class.java)
            .putExtras("position" to 0))
    }

}
