/*
 * Hosts a three-page job list screen (兼职, 全职, 临时工) whose pages are created only after a location
 * fix arrives. It also forwards search text and industry filters to every page. Start-up runs
 * setContentBefore's permission request, then initLocation, then onLocationChanged, which stores
 * the fix and fills the pager; until then the adapter is empty and searches reach no page. Typing
 * in the search box and picking an industry tag both rewrite one shared parameter map (lng, lat,
 * searchValue, type) and hand it to each page. Tab and page callbacks keep the selected title
 * bold, and the location client is stopped in onStop and released in onDestroy.
 */
package com.ixvafen.caixuninternet.ui.discount.recruitment

import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.View
import android.widget.LinearLayout

import androidx.appcompat.widget.AppCompatEditText
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.lifecycle.ViewModelProvider
import androidx.viewpager.widget.ViewPager

import com.amap.api.location.AMapLocation
import com.amap.api.location.AMapLocationClient
import com.amap.api.location.AMapLocationClientOption
import com.amap.api.location.AMapLocationListener
import com.blankj.utilcode.util.BusUtils
import com.blankj.utilcode.util.LogUtils
import com.flyco.tablayout.SlidingTabLayout
import com.flyco.tablayout.listener.OnTabSelectListener
import com.gyf.immersionbar.ImmersionBar
import com.hjq.permissions.OnPermissionCallback
import com.hjq.permissions.Permission
import com.hjq.permissions.XXPermissions
import com.lxj.xpopup.XPopup
import com.zensatra.base.ext.setViewsOnClickListener
import com.zensatra.base.ext.showToast
import com.zensatra.base.ext.startActivity
import com.zensatra.base.ext.vmObserverLoading
import com.ixvafen.caixuninternet.R
import com.ixvafen.caixuninternet.base.BaseFragmentAdapter
import com.ixvafen.caixuninternet.base.MyBaseActivity
import com.ixvafen.caixuninternet.base.MyBaseFragment
import com.ixvafen.caixuninternet.dialog.popup.RecruitmentIndustryTagPopup
import com.ixvafen.caixuninternet.glide.GlideApp
import com.ixvafen.caixuninternet.model.TransferHotSearchTagModel
import com.ixvafen.caixuninternet.other.ShareManager
import com.ixvafen.caixuninternet.ui.center.my.MyActivity
import com.ixvafen.caixuninternet.ui.discount.recruitment.fulltime.FullTimeFragment
import com.ixvafen.caixuninternet.ui.discount.recruitment.parttime.PartTimeFragment
import com.ixvafen.caixuninternet.ui.discount.recruitment.temporaryworker.TemporaryWorkerFragment
import com.ixvafen.caixuninternet.ui.login.LoginActivity
import com.ixvafen.caixuninternet.viewmodel.RecruitmentViewModel

/**
 * Acts as its own listener for tab taps, page changes, search box focus and text, and location
 * results, so all of these arrive in the methods below.
 */
class RecruitmentActivity : MyBaseActivity(), OnTabSelectListener, ViewPager.OnPageChangeListener,
    View.OnFocusChangeListener, TextWatcher, AMapLocationListener {
    private lateinit var mViewModel: RecruitmentViewModel

    /**
     * Stays empty until initFragment adds the three pages; both searchRecruitmentList and
     * offscreenPageLimit read its count.
     */
    private var mPagerAdapter: BaseFragmentAdapter<MyBaseFragment>? = null

    /**
     * Last successful fix; it is null until onLocationChanged gets errorCode 0, and while null no
     * lng or lat key is written to the search map.
     */
    private var mAMapLocation: AMapLocation? = null

    /**
     * Created in initLocation only after every location permission is granted; it is stopped in
     * onStop, then destroyed and cleared in onDestroy.
     */
    private var mLocationClient: AMapLocationClient? = null

    private var mLocationOption: AMapLocationClientOption? = null

    /**
     * Tab titles in pager order; they must line up with the order in which initFragment adds the
     * PartTime, FullTime and TemporaryWorker pages.
     */
    private val mTitleList = arrayOf("兼职", "全职", "临时工")

    /**
     * Search parameters reused by every search. Each search overwrites searchValue and type, and
     * writes lng and lat when a fix exists; keys are only ever set, never removed.
     */
    private val mutableMapOf: MutableMap<String, Any> = mutableMapOf()

    override fun getLayoutID(): Int {
        return R.layout.activity_recruitment
    }

    override fun getChildTitle(): String? {
        return null
    }

    override fun isStatusBarDarkFont(): Boolean {
        // Inverts whatever the base class reports, so this screen uses the opposite status bar
        // font colour.
        return !super.isStatusBarDarkFont()
    }

    override fun initViewModel() {
        mViewModel = ViewModelProvider(this).get(RecruitmentViewModel::class.java)
    }

    override fun initView() {
        setHeadGone()
        // Pads the custom title bar below the status bar because the base header is hidden by the
        // line above.
        ImmersionBar.setTitleBar(this, findViewById<LinearLayout>(R.id.fl_discount_title))
        findViewById<AppCompatEditText>(R.id.mEtSearch).addTextChangedListener(this)
        findViewById<AppCompatEditText>(R.id.mEtSearch).onFocusChangeListener = this
        findViewById<AppCompatEditText>(R.id.mEtSearch).hint="请输入职位名称"

        // onClick identifies these three views by comparing the clicked view with findViewById
        // results.
        setViewsOnClickListener(
            this,
            findViewById<AppCompatImageView>(R.id.iv_back),
            findViewById<AppCompatTextView>(R.id.mTvSelectIndustry),
            findViewById<AppCompatImageView>(R.id.iv_head)
        )
        // Created empty here; pages are added later from the location callback.
        mPagerAdapter = BaseFragmentAdapter(this)
        findViewById<SlidingTabLayout>(R.id.mSlidingTabLayout).setOnTabSelectListener(this)
        findViewById<ViewPager>(R.id.mViewPager).addOnPageChangeListener(this)
        // Bolds tab 0 among whatever tabs exist at this point; the tab layout receives its titles
        // only in initFragment.
        setTabCurrentTextSize(0)
    }

    override fun initData() {
        // Loads the avatar only when a stored value exists, appending that value to the media host
        // path and circle-cropping the image into the header icon.
        if (ShareManager.getInstance(this).isExists("avatar", "avatar")) {
            val param = ShareManager.getInstance(this).getParam("avatar", "avatar", "")
            GlideApp.with(this).load("https://media.example/$param")
                .circleCrop()
                .into(findViewById<AppCompatImageView>(R.id.iv_head))
        }
    }

    override fun initMainNetData() {
        // Each new hot tag list, fetched when the industry label is tapped, opens the industry
        // popup.
        mViewModel.recruitmentHotSearchTagModel.vmObserverLoading(this, false) {
            showWindow(it)
        }
    }

    /**
     * 弹出行业列表窗口
     */
    fun showWindow(it: List<TransferHotSearchTagModel>) {
        // Anchors the popup to the industry label; choosing a tag searches every page with that
        // tag as searchValue.
        XPopup.Builder(this)
            .atView(findViewById<AppCompatTextView>(R.id.mTvSelectIndustry))
            .asCustom(
                RecruitmentIndustryTagPopup(this, it)
                    .setListener(object : RecruitmentIndustryTagPopup.OnListener {
                        override fun onSelected(tag: String, s: String) {
                            // Location keys are written only when a fix exists; otherwise any
                            // earlier values stay in the map.
                            mAMapLocation?.let { mutableMapOf["lng"] = it.longitude.toString() }
                            mAMapLocation?.let { mutableMapOf["lat"] = it.latitude.toString() }
                            mutableMapOf["searchValue"] = tag.toString()
                            //0=全职、1=临时工、2=兼职
                            findViewById<ViewPager>(R.id.mViewPager).currentItem.apply {
                                mutableMapOf["type"] = when (this) {
                                    0 -> 2
                                    1 -> 0
                                    else -> 1
                                }
                            }
                            searchRecruitmentList(mutableMapOf)
                        }
                    })
            )
            .show()

    }

    private fun isLogin() {
        // A token that is empty, or absent so that the "" default is returned, sends the avatar
        // tap to login; otherwise it opens MyActivity.
        if (TextUtils.isEmpty(ShareManager.getInstance(this).getParam("loginToken", "token", ""))) {
            startActivity<LoginActivity>()
        } else {
            startActivity<MyActivity>()
        }
    }

    override fun onClick(v: View?) {
        // Matches by reference against freshly looked-up views; a click on any view not listed
        // here does nothing.
        when (v) {
            findViewById<AppCompatImageView>(R.id.iv_back) -> backClick()
            findViewById<AppCompatImageView>(R.id.iv_head) -> isLogin()
            // Only starts the tag fetch; the popup opens from the observer set up in
            // initMainNetData.
            findViewById<AppCompatTextView>(R.id.mTvSelectIndustry) -> mViewModel.getRecruitmentHotSearchTagListData()
        }
    }

    /**
     * Tab taps and pager swipes both call setTabCurrentTextSize, so the bold title follows either
     * input.
     */
    override fun onTabSelect(position: Int) {
        setTabCurrentTextSize(position)
    }

    override fun onTabReselect(position: Int) {
    }

    override fun onPageSelected(position: Int) {
        setTabCurrentTextSize(position)
    }

    override fun onPageScrolled(
        position: Int,
        positionOffset: Float,
        positionOffsetPixels: Int
    ) {
    }

    override fun onPageScrollStateChanged(state: Int) {
    }

    override fun setContentBefore() {
        // Starts the permission request, the first step of the chain that leads to location and
        // then to the pages.
        getLocationPermissions()
    }

    private fun getLocationPermissions() {
        XXPermissions.with(this)
            .permission(Permission.ACCESS_COARSE_LOCATION)
            .permission(Permission.ACCESS_FINE_LOCATION)
            .request(object : OnPermissionCallback {
                override fun onGranted(permissions: List<String>, all: Boolean) {
                    // A partial grant stops here, so no location is requested and the pager stays
                    // empty.
                    if (!all) {
                        showToast("获取部分权限成功，但部分权限未正常授予")
                        return
                    }
                    showToast("获取定位权限成功")
                    initLocation()
                }

                override fun onDenied(permissions: List<String>, never: Boolean) {
                    // A permanently denied permission can only be granted from system settings, so
                    // that page is opened.
                    if (never) {
                        showToast("被永久拒绝授权，请手动授予定位权限")
                        // 如果是被永久拒绝就跳转到应用权限系统设置页面
                        XXPermissions.startPermissionActivity(this@RecruitmentActivity, permissions)
                    } else {
                        showToast("获取定位权限失败")
                    }
                }
            })
    }

    private fun initLocation() {
        mLocationClient = AMapLocationClient(applicationContext)
        mLocationClient!!.setLocationListener(this)
        mLocationOption = AMapLocationClientOption()
        // 设置只定位一次
        mLocationOption!!.setOnceLocation(true)
        // 使用低功耗定位模式
        mLocationOption!!.locationMode = AMapLocationClientOption.AMapLocationMode.Battery_Saving
        mLocationOption!!.httpTimeOut = 50000 //设置网络请求超时时间
        mLocationClient!!.setLocationOption(mLocationOption)
        // Because once-location is set, the result arrives through onLocationChanged.
        mLocationClient!!.startLocation() //启动定位
    }

    override fun onLocationChanged(it: AMapLocation?) {
        // A null result is ignored. errorCode 0 means success: the fix is kept for searches and
        // the pages are built. Any other code logs the code and its info, shows a toast and leaves
        // the pager empty.
        if (it != null) {
            if (it.errorCode == 0) {
                LogUtils.e(it.latitude.toString() + "," + it.longitude.toString())
                mAMapLocation = it
                initFragment(it)
            } else {
                LogUtils.e(
                    "AmapError",
                    "location Error, ErrCode:"
                        + it.errorCode + ", errInfo:" + it.errorInfo
                )
                showToast("定位失败")
            }
        }
    }

    private fun initFragment(it: AMapLocation) {
        // Each page is created with the same two fixed strings. The order here sets pager indexes
        // 0, 1 and 2, which the type mapping and mTitleList rely on.
        mPagerAdapter?.addFragment(PartTimeFragment.newInstance("118.043365", "24.614789"))
        mPagerAdapter?.addFragment(FullTimeFragment.newInstance("118.043365", "24.614789"))
        mPagerAdapter?.addFragment(TemporaryWorkerFragment.newInstance("118.043365", "24.614789"))
        findViewById<ViewPager>(R.id.mViewPager).adapter = mPagerAdapter
        // Equals the page count, 3, so no page is dropped when the user scrolls away from it.
        findViewById<ViewPager>(R.id.mViewPager).offscreenPageLimit = mPagerAdapter?.count!!
        // Binds the titles to the pager; the array length must match the page count.
        findViewById<SlidingTabLayout>(R.id.mSlidingTabLayout).setViewPager(
            findViewById(R.id.mViewPager),
            mTitleList
        )
    }

    private fun setTabCurrentTextSize(position: Int) {
        // Bolds only the title at position and clears the rest; for example, position 2 of 3 tabs
        // leaves tabs 0 and 1 plain.
        for (i in 0 until findViewById<SlidingTabLayout>(R.id.mSlidingTabLayout).tabCount) {
            if (i == position) {
                findViewById<SlidingTabLayout>(R.id.mSlidingTabLayout).getTitleView(i).paint.isFakeBoldText =
                    true
            } else {
                findViewById<SlidingTabLayout>(R.id.mSlidingTabLayout).getTitleView(i).paint.isFakeBoldText =
                    false
            }
        }
    }

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
    }

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
    }

    override fun afterTextChanged(s: Editable?) {
        // Empty text clears searchValue and shows ll_user again, while non-empty text uses the
        // text itself and hides ll_user. Both branches rebuild type from the current page and
        // search every page, on each text change.
        if (TextUtils.isEmpty(s)) {
            mAMapLocation?.let { mutableMapOf["lng"] = it.longitude.toString() }
            mAMapLocation?.let { mutableMapOf["lat"] = it.latitude.toString() }
            mutableMapOf["searchValue"] = ""
            //0=全职、1=临时工、2=兼职
            findViewById<ViewPager>(R.id.mViewPager).currentItem.apply {
                mutableMapOf["type"] = when (this) {
                    0 -> 2
                    1 -> 0
                    else -> 1
                }
            }
            findViewById<LinearLayout>(R.id.ll_user).visibility = View.VISIBLE
        } else {
            mAMapLocation?.let { mutableMapOf["lng"] = it.longitude.toString() }
            mAMapLocation?.let { mutableMapOf["lat"] = it.latitude.toString() }
            mutableMapOf["searchValue"] = s.toString()
            findViewById<ViewPager>(R.id.mViewPager).currentItem.apply {
                mutableMapOf["type"] = when (this) {
                    0 -> 2
                    1 -> 0
                    else -> 1
                }
            }
            findViewById<LinearLayout>(R.id.ll_user).visibility = View.GONE
        }
        searchRecruitmentList(mutableMapOf)
    }

    /** 把搜索、筛选条件交给各页，各页按自己的 type 取列表 */
    private fun searchRecruitmentList(map: MutableMap<String, Any>) {
        // An empty adapter, before any fix, gives count 0, so nothing is searched; pages of any
        // other type are skipped.
        for (i in 0 until (mPagerAdapter?.count ?: 0)) {
            when (val page = mPagerAdapter?.getItem(i)) {
                is PartTimeFragment -> page.searchRecruitmentList(map)
                is FullTimeFragment -> page.searchRecruitmentList(map)
                is TemporaryWorkerFragment -> page.searchRecruitmentList(map)
            }
        }
    }


    override fun onFocusChange(v: View?, hasFocus: Boolean) {
        // Hides ll_user both when the box gains focus and when it loses it; only clearing the text
        // shows ll_user again.
        findViewById<LinearLayout>(R.id.ll_user).visibility = View.GONE
    }

    private fun destroyLocation() {
        // Clearing the field afterwards makes a second call do nothing.
        if (mLocationClient != null) {
            mLocationClient!!.onDestroy()
            mLocationClient = null
        }
    }

    override fun onStop() {
        super.onStop()
        // Only stops location here; the client is kept until onDestroy.
        mLocationClient?.stopLocation()
    }


    override fun onDestroy() {
        // Releases the location client before the base class teardown runs.
        destroyLocation()
        super.onDestroy()
    }

}
