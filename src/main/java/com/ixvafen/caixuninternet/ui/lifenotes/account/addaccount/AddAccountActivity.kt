/*
 * Hosts the add or edit account screen as two pages, a fixed-field form and a free-text form,
 * switched by a segmented tab bar. initView reads the intent extras "accountModel", "position" and
 * "hideTitle". It passes the same model to both fragments so either one can prefill and save under
 * it, then opens the requested page. The screen closes when a fragment posts the
 * "finishAddAccountActivity" bus tag after saving.
 */
package com.ixvafen.caixuninternet.ui.lifenotes.account.addaccount

import android.view.View
import com.blankj.utilcode.util.BusUtils
import com.flyco.tablayout.SegmentTabLayout
import com.flyco.tablayout.listener.OnTabSelectListener
import com.ixvafen.caixuninternet.R
import com.ixvafen.caixuninternet.base.BaseFragmentAdapter
import com.ixvafen.caixuninternet.base.MyBaseActivity
import com.ixvafen.caixuninternet.base.MyBaseFragment
import com.ixvafen.caixuninternet.ui.lifenotes.account.addaccount.customizeaccountmode.CustomizeAccountModeFragment
import com.ixvafen.caixuninternet.ui.lifenotes.account.addaccount.fixedaccountmode.FixedAccountModeFragment
import com.ixvafen.caixuninternet.widget.MyViewPager

/**
 * 描述: 添加账号的主页面
 */
class AddAccountActivity : MyBaseActivity(), OnTabSelectListener {
    private val mTitle = arrayOf("固定模式", "自定义模式")
    private lateinit var mPagerAdapter: BaseFragmentAdapter<MyBaseFragment>
    override fun initView() {
        val serializable = intent.getSerializableExtra("accountModel");
        val position = intent.getIntExtra("position", 0);
        // When true, the tab bar is hidden and the title becomes 修改账号, so an edit stays on the
        // page chosen by "position".
        val hideTitle = intent.getBooleanExtra("hideTitle", false);
        if (hideTitle) {
            findViewById<SegmentTabLayout>(R.id.mSegmentTabLayout).visibility = View.GONE;
        }
        if (hideTitle) {
            setTitle("修改账号")
        }

        // A non-null model goes into the fragment arguments, so the form is prefilled and the save
        // reuses its key.
        val fragment1 = if (serializable != null) FixedAccountModeFragment.newInstance(serializable) else FixedAccountModeFragment.newInstance();
        val fragment2 = if (serializable != null) CustomizeAccountModeFragment.newInstance(serializable) else CustomizeAccountModeFragment.newInstance();

        mPagerAdapter = BaseFragmentAdapter<MyBaseFragment>(this@AddAccountActivity)
        mPagerAdapter.addFragment(fragment1)
        mPagerAdapter.addFragment(fragment2)
        findViewById<MyViewPager>(R.id.mViewPager).adapter = mPagerAdapter
        // Equals the page count, 2, so neither fragment's view is dropped while the other page
        // shows, and typed input survives tab switches.
        findViewById<MyViewPager>(R.id.mViewPager).offscreenPageLimit = mPagerAdapter.getCount()
        findViewById<SegmentTabLayout>(R.id.mSegmentTabLayout).setTabData(mTitle);
        findViewById<SegmentTabLayout>(R.id.mSegmentTabLayout).setOnTabSelectListener(this);

        // Defaults to 0, the fixed-mode page, when the extra is absent.
        findViewById<MyViewPager>(R.id.mViewPager).currentItem = position
    }

    override fun getLayoutID(): Int {
        return R.layout.activity_add_account
    }

    override fun initData() {

    }

    override fun initViewModel() {
    }

    override fun initMainNetData() {
    }

    override fun onClick(v: View?) {
    }

    override fun onTabSelect(position: Int) {
        mPagerAdapter.setCurrentItem(position)
    }

    override fun onTabReselect(position: Int) {
    }

    override fun getChildTitle(): String? {
        return "添加账号"
    }

    /**
     * 结束当前页面
     */
    @BusUtils.Bus(tag = "finishAddAccountActivity", threadMode = BusUtils.ThreadMode.MAIN)
    fun oneParamFun() {
        // Runs on the main thread when either fragment posts this tag after saving.
        backClick()
    }
}
