/*
 * Hosts two pager tabs, goods and services, each backed by its own fragment. initView builds the
 * adapter, binds the pager to the sliding tab bar and opens the page named by the "position"
 * extra. Selecting a tab bolds only that tab's title. selectGoodsSuccess and selectAllService both
 * just finish the activity without using the list passed in.
 */
package com.ixvafen.caixuninternet.ui.merchant.merchantmore.goodslistmanage.setmeal.addsetmeal.selectgoods

import android.view.View

import com.flyco.tablayout.listener.OnTabSelectListener
import com.ixvafen.caixuninternet.R
import com.ixvafen.caixuninternet.base.BaseFragmentAdapter
import com.ixvafen.caixuninternet.base.MyBaseActivity
import com.ixvafen.caixuninternet.base.MyBaseFragment
import com.ixvafen.caixuninternet.model.GoodsListModel
import com.ixvafen.caixuninternet.ui.merchant.merchantmore.goodslistmanage.setmeal.addsetmeal.selectgoods.goods.AddSetMealGoodsFragment
import com.ixvafen.caixuninternet.ui.merchant.merchantmore.goodslistmanage.setmeal.addsetmeal.selectgoods.service.AddSetMealServiceFragment
import kotlinx.android.synthetic.main.activity_select_goods.*

/**
 * 选择商品
 */
class SelectGoodsActivity : MyBaseActivity(), OnTabSelectListener {
    private var mPagerAdapter: BaseFragmentAdapter<MyBaseFragment>? = null
    // Tab titles are listed in the same order as the fragments added in initView, so their count
    // must match the adapter's pages.
    private val mTitleList = arrayOf("商品", "服务")
    public override fun getLayoutID(): Int {
        return R.layout.activity_select_goods
    }

    public override fun initViewModel() {}
    public override fun initView() {
        mPagerAdapter = BaseFragmentAdapter(this)
        // Defaults to 0, the goods page, when the extra is absent, while 1 opens the service page.
        val itemType = intent.getIntExtra("position", 0)
        mPagerAdapter?.addFragment(AddSetMealGoodsFragment.newInstance())
        mPagerAdapter?.addFragment(AddSetMealServiceFragment.newInstance())
        mViewPager.adapter = mPagerAdapter
        // A limit equal to the page count keeps both fragments alive while switching tabs.
        mViewPager.offscreenPageLimit = mPagerAdapter!!.count
        mSlidingTabLayout.setViewPager(mViewPager, mTitleList)
        mSlidingTabLayout.setOnTabSelectListener(this)
        // Sets the initial bold title before any tab selection arrives.
        setTabCurrentTextSize(0)
        mViewPager.currentItem = itemType
    }

    override fun onTabSelect(position: Int) {
        setTabCurrentTextSize(position)
    }

    override fun onTabReselect(position: Int) {}

    // Walks every tab so the previously bold title is reset. For example, with two tabs and
    // position 1, tab 0 becomes regular and tab 1 becomes bold.
    private fun setTabCurrentTextSize(position: Int) {
        val tabCount = mSlidingTabLayout.tabCount
        for (i in 0 until tabCount) {
            if (i == position) {
                val paint = mSlidingTabLayout.getTitleView(i).paint
                paint.isFakeBoldText = true
            } else {
                val paint = mSlidingTabLayout.getTitleView(i).paint
                paint.isFakeBoldText = false
            }
        }
    }

    public override fun onClick(v: View) {}
    public override fun initMainNetData() {}
    fun selectGoodsSuccess(list: List<GoodsListModel.ProductMapsBean>) {
        finish()
    }

    fun selectAllService(list: List<GoodsListModel.ProductMapsBean>) {
        finish()
    }

    public override fun getChildTitle(): String {
        return "选择商品"
    }

    public override fun initData() {}
}
