/*
 * Shows a merchant list screen with search, a filter popup and hot-search tags, and reloads the
 * list through the view model whenever location, search text, a tag or the filter changes. All
 * these triggers write into one shared request map, so keys set by one (such as the industry id)
 * stay in later requests from the others. Location permission is requested from initView; once
 * granted, a single location fix loads both the tag list and the first merchant list. Results
 * return through the view model's observed models, which fill the merchant adapter and the tag
 * data.
 */
package com.ixvafen.caixuninternet.ui.discount.merchants.merchantshome

import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.View

import androidx.lifecycle.ViewModelProvider

import com.amap.api.location.AMapLocation
import com.amap.api.location.AMapLocationClient
import com.amap.api.location.AMapLocationClientOption
import com.amap.api.location.AMapLocationListener
import com.blankj.utilcode.util.LogUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemClickListener
import com.gyf.immersionbar.ImmersionBar
import com.hjq.permissions.OnPermissionCallback
import com.hjq.permissions.Permission
import com.hjq.permissions.XXPermissions
import com.lxj.xpopup.XPopup
import com.zensatra.base.ext.showToast
import com.zensatra.base.ext.startActivity
import com.zensatra.base.ext.vmObserverDefault
import com.zensatra.base.ext.vmObserverLoading
import com.ixvafen.caixuninternet.R
import com.ixvafen.caixuninternet.adapter.MerchantsHomeAdapter
import com.ixvafen.caixuninternet.adapter.TransferTabTagAdapter
import com.ixvafen.caixuninternet.base.MyBaseActivity
import com.ixvafen.caixuninternet.dialog.popup.CustomMerchantsPopup
import com.ixvafen.caixuninternet.glide.GlideApp
import com.ixvafen.caixuninternet.model.TransferHotSearchTagModel
import com.ixvafen.caixuninternet.other.ShareManager
import com.ixvafen.caixuninternet.ui.center.my.MyActivity
import com.ixvafen.caixuninternet.ui.discount.merchants.advisory.AdvisoryActivity
import com.ixvafen.caixuninternet.ui.discount.merchants.merchantsdetails.MerchantsDetailsActivity
import com.ixvafen.caixuninternet.ui.login.LoginActivity
import com.ixvafen.caixuninternet.viewmodel.HomeMerchantsListViewModel
import kotlinx.android.synthetic.main.activity_merchants_home.*

class MerchantsHomeActivity : MyBaseActivity(), View.OnFocusChangeListener, TextWatcher,
    OnItemClickListener, AMapLocationListener {

    // Created in initViewModel; each later use, including the observers in initMainNetData and
    // every list reload, needs that call to have run first.
    internal lateinit var mViewModel: HomeMerchantsListViewModel

    internal var mAdapter: MerchantsHomeAdapter? = null

    internal var mTabTagAdapter: TransferTabTagAdapter? = null

    // Request parameters shared by location, search, tag and filter handlers; entries are
    // overwritten, never removed, so every reload sends the union of all keys set so far.
    internal var mutableMapOf: MutableMap<String, Any> = mutableMapOf()

    private var mLocationClient: AMapLocationClient? = null
    private var mLocationOption: AMapLocationClientOption? = null

    // Tag data handed to the filter popup in showWindow; empty until the hot-search observer fills
    // it.
    internal var mHotTagList: List<TransferHotSearchTagModel> = emptyList()

    // Last successful location fix; null until onLocationChanged gets errorCode 0, and while null
    // the handlers skip adding lng and lat.
    private var mAMapLocation: AMapLocation? = null

    override fun getLayoutID(): Int {
        return R.layout.activity_merchants_home
    }

    // Inverts the base class choice, so this screen gets the opposite status bar font colour.
    override fun isStatusBarDarkFont(): Boolean {
        return !super.isStatusBarDarkFont()
    }

    override fun initViewModel() {
        mViewModel = ViewModelProvider(this).get(HomeMerchantsListViewModel::class.java)
    }

    // Both adapters share this activity as item click listener; onItemClick tells them apart by
    // adapter type.
    override fun initView() {
        setHeadGone()
        mAddMerchants.setOnClickListener(this)
        mEtSearch.addTextChangedListener(this)
        mEtSearch.onFocusChangeListener = this
        mEtSearch.hint = "请输入行业或项目名称"
        ImmersionBar.setTitleBar(this, fl_discount_title)
        mAdapter = MerchantsHomeAdapter()
        mAdapter?.setOnItemClickListener(this)
        mTabTagAdapter = TransferTabTagAdapter()
        mTabTagAdapter?.setOnItemClickListener(this)
        mRecyclerView.adapter = mAdapter
        mRvTab.adapter = mTabTagAdapter
        mTvFilter.setOnClickListener(this)
        mAddMerchants.setOnClickListener(this)
        iv_head.setOnClickListener(this)
        iv_back.setOnClickListener(this)
        getLocationPermissions()
    }

    override fun initData() {

        // The avatar is only loaded when the stored key exists, so without it the head view keeps
        // its layout image.
        if (ShareManager.getInstance(this).isExists("avatar", "avatar")) {
            val avatar = ShareManager.getInstance(this).getParam("avatar", "avatar", "")
            GlideApp.with(this).load("https://images.example/" + avatar).circleCrop().into(iv_head)
        }
    }

    // An empty stored login token opens the login screen; any other value opens the personal
    // centre.
    private fun isLogin() {
        if (TextUtils.isEmpty(ShareManager.getInstance(this).getParam("loginToken", "token", ""))) {
            startActivity<LoginActivity>() {
            }
        } else {
            startActivity<MyActivity>() {
            }
        }
    }

    override fun initMainNetData() {
        // Each new merchant model replaces the whole adapter list rather than appending to it.
        mViewModel.merchantsHomeModel.vmObserverDefault(this, false) {
            mAdapter?.setList(it.list)
        }
        // Hot-search tag results go to a separate observer object built with this activity and a
        // false flag.
        mViewModel.merchantsHomeHotSearchTagModel.observe(this, MerchantsHomeActivityInitMainNetDataInlinedVmObserverLoadingClosure(this, false, this))
    }

    private fun getLocationPermissions() {
        //请求多个权限
        XXPermissions.with(this)
            .permission(Permission.ACCESS_COARSE_LOCATION).permission(Permission.ACCESS_FINE_LOCATION).request(object : OnPermissionCallback {
                // Location setup only starts when every requested permission was granted; a
                // partial grant only shows a toast.
                override fun onGranted(permissions: MutableList<String>, all: Boolean) {
                    if (all) {
                        showToast("获取定位权限成功")
                        initLocation()
                    } else {
                        showToast("获取部分权限成功，但部分权限未正常授予")
                    }
                }

                override fun onDenied(permissions: MutableList<String>, never: Boolean) {
                    // When denied permanently, the app opens the system permission page so the
                    // user can grant access by hand.
                    if (never) {
                        showToast("被永久拒绝授权，请手动授予定位权限")
                        XXPermissions.startPermissionActivity(this@MerchantsHomeActivity, permissions)
                    } else {
                        showToast("获取定位权限失败")
                    }
                }
            })
    }

    // Set up for one high-accuracy fix; results arrive in onLocationChanged, which this activity
    // implements.
    private fun initLocation() {
        //初始化client
        mLocationClient = AMapLocationClient(applicationContext)
        //设置定位回调监听
        mLocationClient?.setLocationListener(this)
        // 初始化定位参数
        mLocationOption = AMapLocationClientOption()
        // 设置单次定位
        mLocationOption?.isOnceLocation = true
        // 设置定位模式为AMapLocationMode.Hight_Accuracy，高精度模式。
        mLocationOption?.locationMode = AMapLocationClientOption.AMapLocationMode.Hight_Accuracy
        mLocationOption?.httpTimeOut = 50000
        // 启动定位
        mLocationClient?.startLocation()
        mLocationClient?.setLocationOption(mLocationOption)
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.mTvFilter -> {
                showWindow()
            }
            R.id.mAddMerchants -> {
                startActivity<AdvisoryActivity>() { }
            }
            R.id.iv_back -> backClick()
            R.id.iv_head -> isLogin()
        }
    }

    // The popup is anchored under the filter text and receives the current tag list, so tags
    // loaded later are only seen on the next open.
    private fun showWindow() {
        XPopup.Builder(this)
            .atView(mTvFilter)
            .asCustom(CustomMerchantsPopup(this, mHotTagList).setOnSelectListener(
                object : CustomMerchantsPopup.SelectTagListener{
                    override fun onConfirm(it: MutableMap<String, Any>?) {
                        // Each value is turned into a string, so a null map or a missing key is
                        // stored as the text "null".
                        mutableMapOf["sysIndustryId"] = "${it?.get("sysIndustryId")}"
                        mutableMapOf["maxAmount"] = "${it?.get("maxAmount")}"
                        mutableMapOf["minAmount"] = "${it?.get("minAmount")}"
                        mutableMapOf["minDuration"] = "${it?.get("minDuration")}"
                        mutableMapOf["maxDuration"] = "${it?.get("maxDuration")}"
                        mutableMapOf["object"] = "${it?.get("object")}"
                        mViewModel.getMerchantsHomeListData(mutableMapOf)
                    }
                }
            )).show()
    }

    override fun getChildTitle(): String {
        return ""
    }

    // Fires on every edit, so each typed character triggers a new list request. Empty text resets
    // the search value and shows the user area; any other text sends it and hides that area.
    override fun afterTextChanged(s: Editable?) {
        if (TextUtils.isEmpty(s)) {
            mAMapLocation?.let { mutableMapOf["lng"] = "${it.longitude}" }
            mAMapLocation?.let { mutableMapOf["lat"] = "${it.latitude}" }
            mutableMapOf["searchValue"] = ""
            mViewModel.getMerchantsHomeListData(mutableMapOf)
            ll_user.visibility = View.VISIBLE
        } else {
            mAMapLocation?.let { mutableMapOf["lng"] = "${it.longitude}" }
            mAMapLocation?.let { mutableMapOf["lat"] = "${it.latitude}" }
            mutableMapOf["searchValue"] = "$s"
            mViewModel.getMerchantsHomeListData(mutableMapOf)
            ll_user.visibility = View.GONE
        }
    }

    override fun beforeTextChanged(
        s: CharSequence?,
        start: Int,
        count: Int,
        after: Int
    ) {
    }

    override fun onTextChanged(
        s: CharSequence?,
        start: Int,
        before: Int,
        count: Int
    ) {
    }

    // Hides the user area on both gaining and losing focus, since hasFocus is not checked.
    override fun onFocusChange(v: View?, hasFocus: Boolean) {
        ll_user.visibility = View.GONE
    }

    override fun onItemClick(
        adapter: BaseQuickAdapter<*, *>,
        view: View,
        position: Int
    ) {
        // The item is read before the type check; the tag branch casts it, so that adapter must
        // hold TransferHotSearchTagModel items.
        val item = adapter.getItem(position)
        when (adapter) {
            is MerchantsHomeAdapter -> {
                item?.let {
                    // The tapped merchant item is passed to the details screen under the "model"
                    // key.
                    startActivity<MerchantsDetailsActivity>("model" to it) { }
                }
            }
            is TransferTabTagAdapter -> {
                item as TransferHotSearchTagModel
                mAMapLocation?.let { mutableMapOf["lng"] = "${it.longitude}" }
                mAMapLocation?.let { mutableMapOf["lat"] = "${it.latitude}" }
                // The tag id replaces any industry id chosen earlier in the filter popup; other
                // filter keys stay in the map.
                mutableMapOf["sysIndustryId"] = item.id
                mViewModel.getMerchantsHomeListData(mutableMapOf)
            }
        }
    }

    // A null result is ignored without a toast; only a non-null result with a non-zero error code
    // is logged and reported.
    override fun onLocationChanged(it: AMapLocation?) {
        if (it != null) {
            if (it.errorCode == 0) {
                //定位成功回调信息，设置相关消息
                LogUtils.e("${it.latitude},${it.longitude}")
                // Storing the fix lets later search and tag handlers add its coordinates to their
                // requests.
                mAMapLocation = it
                mutableMapOf["lng"] = "118.043365"
                mutableMapOf["lat"] = "24.614789"
                // Tags and the merchant list are first loaded here, so without a successful fix
                // neither is requested at start-up.
                mViewModel.getHomeMerchantsHotSearchTagData()
                mViewModel.getMerchantsHomeListData(mutableMapOf)
            } else {
                //显示错误信息ErrCode是错误码，errInfo是错误信息
                LogUtils.e(
                    "AmapError",
                    "location Error, ErrCode:" + it.errorCode + ", errInfo:" + it.errorInfo
                )
                showToast("定位失败")
            }
        }
    }
}
