/*
 * Runs the home screen: five fragments sit in a pager that is switched by a bottom navigation bar.
 * Three of the tabs require a stored login token. initView builds the adapter, and the order of
 * its pages must match the menu positions that jumperPage uses. initData asks HomeViewModel for
 * STS credentials, and the observer set up in initMainNetData passes the key id, secret and token
 * to OssManager when they arrive. The back key needs two presses within 2000 ms to exit.
 */
package com.ixvafen.caixuninternet.ui

import android.content.Intent
import android.text.TextUtils
import android.view.KeyEvent
import android.view.MenuItem
import android.view.View
import androidx.lifecycle.ViewModelProvider
import com.blankj.utilcode.util.ToastUtils
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.zensatra.base.ext.putExtras
import com.zensatra.base.state.VmState
import com.zensatra.up.application.MyApplication
import com.ixvafen.caixuninternet.R
import com.ixvafen.caixuninternet.base.BaseFragmentAdapter
import com.ixvafen.caixuninternet.base.MyBaseActivity
import com.ixvafen.caixuninternet.base.MyBaseFragment
import com.ixvafen.caixuninternet.other.ShareManager
import com.ixvafen.caixuninternet.other.oss.OssManager
import com.ixvafen.caixuninternet.ui.consumptiondetails.ConsumptionDetailsFragment
import com.ixvafen.caixuninternet.ui.consumptionqrcode.ConsumptionQrCodeFragment
import com.ixvafen.caixuninternet.ui.discount.DiscountFragment
import com.ixvafen.caixuninternet.ui.lifenotes.LifeNotesFragment
import com.ixvafen.caixuninternet.ui.login.LoginActivity
import com.ixvafen.caixuninternet.ui.merchant.MerchantFragment
import com.ixvafen.caixuninternet.viewmodel.HomeViewModel
import kotlinx.android.synthetic.main.activity_main.*

/**
 * 首页
 */
class HomeActivity : MyBaseActivity(), BottomNavigationView.OnNavigationItemSelectedListener {
    //声明ViewModel
    private lateinit var mViewModel: HomeViewModel

    //适配器
    private var mPagerAdapter: BaseFragmentAdapter<MyBaseFragment>? = null

    //退出时间
    private var exitTime: Long = 0

    //初始化ViewModel
    override fun initViewModel() {
        // The provider is scoped to this activity, so the same HomeViewModel instance is kept
        // across configuration changes.
        mViewModel = ViewModelProvider(this).get(HomeViewModel::class.java)
    }

    //初始化控件
    override fun initView() {
        setHeadGone()
        //图标渲染着色itemIconTintList = null，否则无法设置图标默认颜色且被着色
        mBottomNavigationView.itemIconTintList = null;//此处必须清空否则无法显示图标本身的颜色
        mBottomNavigationView.setOnNavigationItemSelectedListener(this)
        //创建适配器
        mPagerAdapter = BaseFragmentAdapter(this)
        // Insertion order fixes page indices. Index 1 must stay ConsumptionDetailsFragment because
        // jumperPage reads getItem(1) and casts it to that type.
        mPagerAdapter?.addFragment(DiscountFragment.newInstance())
        mPagerAdapter?.addFragment(ConsumptionDetailsFragment.newInstance())
        mPagerAdapter?.addFragment(ConsumptionQrCodeFragment.newInstance())
        mPagerAdapter?.addFragment(LifeNotesFragment.newInstance())
        mPagerAdapter?.addFragment(MerchantFragment.newInstance())
        //设置适配器
        mViewPager?.adapter = mPagerAdapter
        //预加载个数
        mViewPager?.offscreenPageLimit = mPagerAdapter!!.getCount()
    }

    //初始化数据
    override fun initData() {
        mViewModel.getAliStsData()
    }

    //初始化观察事件，获取STS凭证后初始化OSS
    override fun initMainNetData() {
        // Only Success does anything. Loading and Error are ignored, so OSS stays uninitialised if
        // the credential request fails.
        mViewModel.aliStsHomeModel.observe(this, {
            when (it) {
                is VmState.Loading -> {
                }
                is VmState.Success -> {
                    OssManager.getInstance().initOss(
                        this,
                        it.data.accessKeyId,
                        it.data.accessKeySecret,
                        it.data.securityToken
                    )
                }
                is VmState.Error -> {
                }
            }
        })
    }

    //判断是否登录
    private fun isLogin(clazz: Class<out MyBaseFragment>) {
        // A missing token comes back as the default "", which counts as logged out. In that case
        // LoginActivity opens and the pager stays on its current page.
        if (TextUtils.isEmpty(ShareManager.getInstance(this).getParam("loginToken", "token", ""))) {
            startActivity(
                Intent(this, LoginActivity::class.java).putExtras()
            )
        } else {
            mPagerAdapter?.setCurrentItem(clazz)
        }
    }

    //判断是否登录
    private fun isSetCurrentItem(): Boolean {
        // This repeats the token check in isLogin. The result tells the navigation bar whether to
        // mark the tapped item as selected.
        if (TextUtils.isEmpty(ShareManager.getInstance(this).getParam("loginToken", "token", ""))) {
            return false
        }
        return true
    }

    //底部导航切换，返回true表示选中该项
    override fun onNavigationItemSelected(item: MenuItem): Boolean {
        // Returning false leaves the previously selected item highlighted. The discount and life
        // notes tabs open without a login check.
        when (item.itemId) {
            R.id.menu_discount -> {
                mPagerAdapter?.setCurrentItem(DiscountFragment::class.java)
                return true
            }
            R.id.menu_consumption_details -> {
                isLogin(ConsumptionDetailsFragment::class.java)
                // isLogin has already switched pages or opened login. This line only reports
                // whether the tab should appear selected.
                return isSetCurrentItem()
            }
            R.id.menu_consumption_qr_code -> {
                isLogin(ConsumptionQrCodeFragment::class.java)
                return isSetCurrentItem()
            }
            R.id.menu_life_notes -> {
                mPagerAdapter?.setCurrentItem(LifeNotesFragment::class.java)
                return true
            }
            R.id.menu_merchant -> {
                isLogin(MerchantFragment::class.java)
                return isSetCurrentItem()
            }
            else -> return false
        }
    }

    //点击事件
    override fun onClick(v: View?) {
    }

    //返回键监听
    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        if (keyCode == KeyEvent.KEYCODE_BACK) { //监控/拦截/屏蔽返回键
            // exitTime starts at 0, so the first press always shows the toast. For example, a
            // press at t=10000 stores 10000 and is consumed. A second press at t=11500 gives a
            // difference of 1500 ms, which is within 2000, so the app exits.
            if (System.currentTimeMillis() - exitTime > 2000) {
                exitTime = System.currentTimeMillis()
                ToastUtils.showLong("再按一次退出" + getString(R.string.app_name))
                return true
            } else {
                MyApplication.appExit()
            }
        }
        // Other keys reach the superclass here. So does the second back press, after appExit has
        // been called.
        return super.onKeyDown(keyCode, event)
    }

    /**
     * 跳转到消费明细页面
     */
    fun jumperPage() {
        // Menu position 1 is checked directly, and the page changes without reading the login
        // token, unlike a tap on the tab.
        var item = mBottomNavigationView.menu.getItem(1)
        item.setChecked(true)
        // After the switch, the details fragment is told to move to its own inner page.
        mPagerAdapter?.setCurrentItem(ConsumptionDetailsFragment::class.java)
        (mPagerAdapter?.getItem(1) as ConsumptionDetailsFragment).jumperPage()
    }

    //设置标题
    override fun getChildTitle(): String? {
        // Returning null sets no child title; the header is already hidden by setHeadGone in
        // initView.
        return null
    }

    //设置布局
    override fun getLayoutID(): Int {
        return R.layout.activity_main
    }
}
