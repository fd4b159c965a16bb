/*
 * Shows the Alipay and WeChat receiving-code fragments in a pager with a sliding tab strip,
 * bolding the title of the selected tab. setViewPager pairs mTitleList with the adapter's pages by
 * position, so the fragment order and the title order must match. The confirm button opens the
 * success screen.
 */
package com.ixvafen.caixuninternet.ui.vip.receivingcode

import android.view.View
import com.flyco.tablayout.listener.OnTabSelectListener
import com.zensatra.base.ext.setViewsOnClickListener
import com.zensatra.base.ext.startActivity
import com.ixvafen.caixuninternet.R
import com.ixvafen.caixuninternet.base.BaseFragmentAdapter
import com.ixvafen.caixuninternet.base.MyBaseActivity
import com.ixvafen.caixuninternet.base.MyBaseFragment
import com.ixvafen.caixuninternet.ui.vip.applyvip.applylevipsuccess.ApplyVipSuccessActivity
import com.ixvafen.caixuninternet.ui.vip.receivingcode.alipay.AliPayQrCodeFragment
import com.ixvafen.caixuninternet.ui.vip.receivingcode.wechat.WeChatFragment
import kotlinx.android.synthetic.main.activity_receiving_code.*

/**
 * @Description: 收款二维码
 */
class ReceivingCodeActivity : MyBaseActivity(), OnTabSelectListener {
    private var mPagerAdapter: BaseFragmentAdapter<MyBaseFragment>? = null
    // Matched by index to the fragments added in initView: 0 is AliPayQrCodeFragment and 1 is
    // WeChatFragment.
    private val mTitleList = arrayOf("支付宝", "微信")
    override fun getChildTitle(): String {
        return "收款二维码"
    }
    override fun getLayoutID(): Int {
        return R.layout.activity_receiving_code
    }
    override fun initViewModel() {

    }
    override fun initView() {
        setTitleBarBackgroundColor(R.color.color_4E7AFF)
        setBaseTitleColor(R.color.white)
        setChangeBack(R.mipmap.ic_white_back)
        setViewsOnClickListener(this, mTvConfirm)
        mPagerAdapter = BaseFragmentAdapter(this)
        mPagerAdapter?.addFragment(AliPayQrCodeFragment.newInstance())
        mPagerAdapter?.addFragment(WeChatFragment.newInstance())
        mViewPager.setAdapter(mPagerAdapter)
        // The limit equals the page count (2), so neither fragment is torn down when the user
        // switches tabs.
        mViewPager.setOffscreenPageLimit(mPagerAdapter!!.getCount())
        mSlidingTabLayout.setViewPager(mViewPager, mTitleList)
        mSlidingTabLayout.setOnTabSelectListener(this)
        // Bolds the first title at start so the strip matches the starting page before any tab is
        // tapped.
        setTabCurrentTextSize(0)
    }

    override fun initData() {

    }

    override fun initMainNetData() {

    }

    override fun onTabSelect(position: Int) {
        setTabCurrentTextSize(position)
    }

    override fun onTabReselect(position: Int) {
    }

    // Walks every tab, setting fake bold on the one at position and clearing it on all the others.
    // For example, position 1 with two tabs leaves tab 0 normal and tab 1 bold.
    private fun setTabCurrentTextSize(position: Int) {
        // 被选中的标题加粗
        val size = mSlidingTabLayout.getTabCount()
        var i = 0
        while (i < size) {
            val paint = mSlidingTabLayout.getTitleView(i).paint
            paint.isFakeBoldText = i == position
            i++
        }
    }

    // Only mTvConfirm is registered, and it opens the success screen without the "model" extra.
    override fun onClick(v: View?) {
        startActivity<ApplyVipSuccessActivity>()
    }
}
