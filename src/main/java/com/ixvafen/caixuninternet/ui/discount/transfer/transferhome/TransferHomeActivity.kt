/*
 * Shows a searchable list of transfer items and a row of hot search tags, with list queries tied
 * to a single device location fix. initView asks for location permissions, and only a full grant
 * starts the location client. A successful fix in onLocationChanged then triggers the first tag
 * and list loads through TransferViewModel, and initMainNetData feeds the two observed results
 * into the two adapters. Typing, tag clicks and the location fix all write into the one shared
 * query map before calling getTransferListData, so keys set by one path carry into the next.
 */
package com.ixvafen.caixuninternet.ui.discount.transfer.transferhome

import android.content.Intent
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
import com.zensatra.base.ext.putExtras
import com.zensatra.base.ext.setViewsOnClickListener
import com.zensatra.base.ext.showToast
import com.zensatra.base.state.VmState
import com.ixvafen.caixuninternet.R
import com.ixvafen.caixuninternet.adapter.TransferAdapter
import com.ixvafen.caixuninternet.adapter.TransferTabTagAdapter
import com.ixvafen.caixuninternet.base.MyBaseActivity
import com.ixvafen.caixuninternet.glide.GlideApp
import com.ixvafen.caixuninternet.model.TransferHotSearchTagModel
import com.ixvafen.caixuninternet.other.ShareManager
import com.ixvafen.caixuninternet.ui.center.my.MyActivity
import com.ixvafen.caixuninternet.ui.discount.transfer.transferdetails.TransferDetailsActivity
import com.ixvafen.caixuninternet.ui.login.LoginActivity
import com.ixvafen.caixuninternet.viewmodel.TransferViewModel
import kotlinx.android.synthetic.main.activity_home_transfer.*

class TransferHomeActivity : MyBaseActivity(),
    TextWatcher,
    View.OnFocusChangeListener,
    OnItemClickListener, AMapLocationListener {
    // Stays null until initData creates it, which is why the observers reach it through safe
    // calls.
    private var mAdapter: TransferAdapter? = null
    private var mTabTagAdapter: TransferTabTagAdapter? = null
    private lateinit var mViewModel: TransferViewModel
    // Shared query parameters for getTransferListData, holding the keys lng, lat and searchValue.
    // Entries are overwritten in place and never removed, so a request keeps whatever an earlier
    // path left for any key it does not set itself.
    private val mutableMapOf = mutableMapOf<String, Any>()
    private var mLocationOption: AMapLocationClientOption? = null
    private var mLocationClient: AMapLocationClient? = null
    // Holds the last successful fix. While it is null, the search and tag paths leave lng and lat
    // in the map unchanged.
    private var mAMapLocation: AMapLocation? = null

    override fun getLayoutID(): Int {
        return R.layout.activity_home_transfer
    }

    override fun isStatusBarDarkFont(): Boolean {
        // Inverts the base class's status bar icon colour choice for this screen.
        return !super.isStatusBarDarkFont()
    }

    override fun getChildTitle(): String? {
        return null
    }

    override fun initView() {
        setHeadGone()
        // Pads the custom title bar below the status bar, since the default head has just been
        // hidden.
        ImmersionBar.setTitleBar(this, fl_discount_title)
        mEtSearch.addTextChangedListener(this)
        mEtSearch.onFocusChangeListener = this
        mEtSearch.hint = "请输入您要找的物品"
        setViewsOnClickListener(this, iv_head, iv_back)
        // The view model must exist before getLocationPermissions runs, because a granted request
        // leads to onLocationChanged, which calls into mViewModel.
        mViewModel = ViewModelProvider(this).get(TransferViewModel::class.java)
        getLocationPermissions()
    }

    override fun initData() {
        mAdapter = TransferAdapter()
        mAdapter!!.setOnItemClickListener(this)
        mTabTagAdapter = TransferTabTagAdapter()
        mTabTagAdapter!!.setOnItemClickListener(this)
        mRecyclerView.adapter = mAdapter
        mRvTab.adapter = mTabTagAdapter
        // The avatar loads only when a stored value exists. Otherwise iv_head keeps whatever the
        // layout gives it.
        if (ShareManager.getInstance(this)
                .isExists("avatar", "avatar")
        ) {
            GlideApp.with(this).load(
                "https://assets.example/" + ShareManager.getInstance(this).getParam(
                    "avatar", "avatar", ""
                )
            ).circleCrop().into(iv_head)
        }
    }

    // Requests coarse and fine location together. Location starts only when every requested
    // permission is granted. A partial grant or a denial only shows a toast, so no initial tag or
    // list request is made, and the list then loads only once the user types.
    private fun getLocationPermissions() {
        XXPermissions.with(this)
            .permission(Permission.ACCESS_COARSE_LOCATION)
            .permission(Permission.ACCESS_FINE_LOCATION)
            .request(object : OnPermissionCallback {

                override fun onGranted(permissions: MutableList<String>, all: Boolean) {
                    if (all) {
                        showToast("获取定位权限成功")
                        initLocation()
                    } else {
                        showToast("获取部分权限成功，但部分权限未正常授予")
                    }
                }

                // When the denial is permanent, the app settings page is opened for the denied
                // permissions so the user can grant them by hand.
                override fun onDenied(permissions: MutableList<String>, never: Boolean) {
                    if (never) {
                        showToast("被永久拒绝授权，请手动授予定位权限")
                        // 如果是被永久拒绝就跳转到应用权限系统设置页面
                        XXPermissions.startPermissionActivity(
                            this@TransferHomeActivity, permissions
                        )
                    } else {
                        showToast("获取定位权限失败")
                    }
                }
            })
    }

    override fun initMainNetData() {
        mViewModel.transferModel.observe(
            this@TransferHomeActivity
        ) { state ->
            when (state) {
                is VmState.Loading -> {
                }
                is VmState.Success -> {
                    val pageData = state.data
                    // setList replaces the whole list, so each query shows only its own result
                    // page.
                    mAdapter?.setList(pageData.list)
                }
                is VmState.Error -> {
                    // error toasts are switched off for this list
                    val tips = false
                    if (tips) {
                        showToast(state.error.errorMsg)
                    }
                }
            }
        }
        mViewModel.transferHotSearchTagModel.observe(this@TransferHomeActivity) { state ->
            when (state) {
                is VmState.Loading -> {
                    // The loading dialog is shown for the tag request and dismissed on both
                    // Success and Error, so it does not outlive a finished request.
                    showLoadingDialog()
                }
                is VmState.Success -> {
                    val pageData = state.data
                    // Tags are appended rather than replaced, so each successful tag request adds
                    // its tags after any already shown.
                    mTabTagAdapter?.addData(pageData)
                    dismissLoadingDialog()
                }
                is VmState.Error -> {
                    // error toasts are switched off for the hot search tags
                    val tips = false
                    if (tips) {
                        showToast(state.error.errorMsg)
                    }
                    dismissLoadingDialog()
                }
            }
        }
    }

    override fun initViewModel() {}

    // Builds the client on the application context and registers this activity as its listener.
    // isOnceLocation asks for a single fix rather than continuous updates. httpTimeOut is in
    // milliseconds, so 50000 allows 50 seconds for the network part of locating.
    private fun initLocation() {
        //初始化client
        mLocationClient = AMapLocationClient(this.applicationContext)
        mLocationClient!!.setLocationListener(this)
        //初始化定位参数
        mLocationOption = AMapLocationClientOption()
        //设置定位模式为Hight_Accuracy高精度模式。
        mLocationOption!!.isOnceLocation = true
        mLocationOption!!.locationMode = AMapLocationClientOption.AMapLocationMode.Hight_Accuracy
        mLocationOption!!.httpTimeOut = 50000
        mLocationClient!!.startLocation()
        //给定位客户端对象设置定位参数
        mLocationClient!!.setLocationOption(mLocationOption)
    }

    // Views are matched by identity against the two views registered in initView.
    override fun onClick(v: View?) {
        if (v === iv_back) {
            backClick()
        } else if (v === iv_head) {
            isLogin()
        }
    }

    // A missing or empty stored login token opens LoginActivity. Any non-empty token opens
    // MyActivity.
    private fun isLogin() {
        if (TextUtils.isEmpty(
                ShareManager.getInstance(this@TransferHomeActivity).getParam(
                    "loginToken", "token", ""
                )
            )
        ) {
            startActivity(Intent(this@TransferHomeActivity, LoginActivity::class.java).putExtras())
        } else {
            startActivity(Intent(this@TransferHomeActivity, MyActivity::class.java).putExtras())
        }
    }

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

    // Each edit fires a new list query. Cleared text searches with an empty searchValue and shows
    // ll_user again, while any other text searches for that text and hides ll_user. For example,
    // typing "ab" and then deleting both characters fires four queries, with searchValue "a",
    // "ab", "a" and then empty.
    override fun afterTextChanged(s: Editable?) {
        if (TextUtils.isEmpty(s)) {
            mAMapLocation?.let { mutableMapOf["lng"] = it.longitude.toString() }
            mAMapLocation?.let { mutableMapOf["lat"] = it.latitude.toString() }
            mutableMapOf["searchValue"] = ""
            mViewModel.getTransferListData(mutableMapOf)
            ll_user.visibility = View.VISIBLE
        } else {
            mAMapLocation?.let { mutableMapOf["lng"] = it.longitude.toString() }
            mAMapLocation?.let { mutableMapOf["lat"] = it.latitude.toString() }
            mutableMapOf["searchValue"] = s.toString()
            mViewModel.getTransferListData(mutableMapOf)
            ll_user.visibility = View.GONE
        }
    }

    // Hides ll_user whether focus is gained or lost. Only afterTextChanged shows it again, and
    // only when the text becomes empty.
    override fun onFocusChange(v: View?, hasFocus: Boolean) {
        ll_user.visibility = View.GONE
    }

    // One listener serves both adapters, told apart by adapter type. A list item opens
    // TransferDetailsActivity with the item under the extra key "model". A tag runs a search for
    // its name, like typing it, but leaves the search box text and ll_user unchanged.
    override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        val item = adapter.getItem(position)
        if (adapter is TransferAdapter) {
            if (item != null) {
                startActivity(
                    Intent(this, TransferDetailsActivity::class.java).putExtras("model" to item)
                )
            }
        } else if (adapter is TransferTabTagAdapter) {
            val model = item as TransferHotSearchTagModel
            mAMapLocation?.let { mutableMapOf["lng"] = it.longitude.toString() }
            mAMapLocation?.let { mutableMapOf["lat"] = it.latitude.toString() }
            mutableMapOf["searchValue"] = model.name
            mViewModel.getTransferListData(mutableMapOf)
        }
    }

    // Only errorCode 0 counts as success. A null location does nothing, and this is where the tag
    // list and the first item list are requested.
    override fun onLocationChanged(it: AMapLocation?) {
        if (it != null) {
            if (it.errorCode == 0) {
                LogUtils.e("${it.latitude}" + "," + "${it.longitude}")
                // Storing the fix means later search and tag queries overwrite lng and lat with
                // these real coordinates.
                mAMapLocation = it
                // the list is queried with a fixed position, not the located one
                mutableMapOf["lng"] = "118.043365"
                mutableMapOf["lat"] = "24.614789"
                mViewModel.getTransferHotSearchTagListData()
                mViewModel.getTransferListData(mutableMapOf)
            } else {
                //定位失败
                LogUtils.e(
                    "AmapError", "location Error, ErrCode:"
                            + it.errorCode + ", errInfo:"
                            + it.errorInfo
                )
                // On failure no data request is made from here, so the screen stays empty until
                // the user types a search.
                showToast("定位失败")
            }
        }
    }
}
