/*
 * Shows nearby discounts, with search, hot-industry tags and a list/grid switch, filtered by the
 * device's location. Every query goes through one shared parameter map that keeps its keys between
 * requests: a location fix writes lng/lat, and tags, the popup or the search box write searchValue
 * and shopIndustryHotId. Each change then calls getNearbyOffersListData with the whole map.
 * Results come back through the view model's LiveData, observed in initMainNetData. The location
 * client starts only after both location permissions are granted, and it is stopped in onStop and
 * released in onDestroy.
 */
package com.ixvafen.caixuninternet.ui.discount.nearbyoffers

import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.View
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatEditText
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.amap.api.location.AMapLocation
import com.amap.api.location.AMapLocationClient
import com.amap.api.location.AMapLocationClientOption
import com.amap.api.location.AMapLocationListener
import com.blankj.utilcode.util.LogUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemChildClickListener
import com.chad.library.adapter.base.listener.OnItemClickListener
import com.gyf.immersionbar.ImmersionBar
import com.hjq.permissions.OnPermissionCallback
import com.hjq.permissions.XXPermissions
import com.lxj.xpopup.XPopup
import com.zensatra.base.entity.PageList
import com.zensatra.base.ext.setViewsOnClickListener
import com.zensatra.base.ext.showToast
import com.zensatra.base.ext.startActivity
import com.ixvafen.caixuninternet.R
import com.ixvafen.caixuninternet.adapter.DiscountListAdapter
import com.ixvafen.caixuninternet.adapter.DiscountTagAdapter
import com.ixvafen.caixuninternet.base.MyBaseActivity
import com.ixvafen.caixuninternet.dialog.popup.RecruitmentIndustryTagPopup
import com.ixvafen.caixuninternet.glide.GlideApp
import com.ixvafen.caixuninternet.model.DiscountListModel
import com.ixvafen.caixuninternet.model.TransferHotSearchTagModel
import com.ixvafen.caixuninternet.other.ShareManager
import com.ixvafen.caixuninternet.ui.center.my.MyActivity
import com.ixvafen.caixuninternet.ui.discount.discountdetails.DiscountDetailsActivity
import com.ixvafen.caixuninternet.ui.login.LoginActivity
import com.ixvafen.caixuninternet.viewmodel.NearbyOffersViewModel

class NearbyOffersActivity:MyBaseActivity(), AMapLocationListener, OnItemClickListener, OnItemChildClickListener, TextWatcher {
    /**
     * The list adapter is replaced on every layout switch, so nothing should hold on to an older
     * instance.
     */
    internal var mAdapter: DiscountListAdapter? = null
    internal var mTagAdapter: DiscountTagAdapter? = null
    internal lateinit var mViewModel: NearbyOffersViewModel
    /**
     * Holds the cumulative query: a key set by one action, such as a tag's shopIndustryHotId,
     * stays in later requests until something overwrites it.
     */
    private val mutableMapOf: MutableMap<String, Any> = mutableMapOf()
    private var mLocationClient: AMapLocationClient? = null
    private var mLocationOption: AMapLocationClientOption? = null
    /**
     * Last successful fix; null until the first callback with errorCode 0, and while null,
     * searches are sent without refreshing lng/lat.
     */
    internal var mAMapLocation: AMapLocation? = null
    /**
     * Nullable but starts as false and is only ever toggled, so the !! reads in changeStyle do not
     * meet null.
     */
    private var isChangeStyle: Boolean? = false
    /**
     * Current page of results; changeStyle reads its list to refill the new adapter.
     */
    internal var mDiscountListModel: PageList<DiscountListModel>? = null
    /**
     * Hot-search tags for the popup; showWindow does nothing while this is null.
     */
    internal var tagModel: List<TransferHotSearchTagModel>? = null
    /**
     * Inverts whatever the base class chooses for the status bar font on this screen.
     */
    override fun isStatusBarDarkFont(): Boolean {
      return  !super.isStatusBarDarkFont()
    }

    override fun getLayoutID(): Int = R.layout.activity_nearby_offers

    override fun getChildTitle(): String? = null

    override fun initViewModel() {


        mViewModel = ViewModelProvider(this).get(NearbyOffersViewModel::class.java)
    }

    override fun initView() {
        setHeadGone()
        // Pads the custom title bar below the status bar because the default header is hidden.
        ImmersionBar.setTitleBar(this, findViewById<LinearLayout>(R.id.fl_discount_title))
        setViewsOnClickListener(
            this,
            findViewById<AppCompatEditText>(R.id.mTvSearch),
            findViewById<AppCompatTextView>(R.id.mTvMore),
            findViewById<AppCompatImageView>(R.id.mIvChangeStyle),
            findViewById<AppCompatImageView>(R.id.iv_back),
            findViewById<AppCompatImageView>(R.id.iv_head)
        )
        // The activity is its own TextWatcher, so every edit to the search box fires a new
        // request.
        findViewById<AppCompatEditText>(R.id.mTvSearch).addTextChangedListener(this)
        mTagAdapter = DiscountTagAdapter()
        mTagAdapter?.setOnItemClickListener(this)
        findViewById<RecyclerView>(R.id.mRvTab).adapter = mTagAdapter
        // Starts the permission flow, and through it the first location-based list load, while the
        // tag list loads independently.
        getLocationPermissions()
        mViewModel.getNearbyOffersHotIndustryTagList()
        // The avatar is loaded only when a stored value exists, and it is shown circle-cropped in
        // the head button.
        if (ShareManager.getInstance(this)
                .isExists("avatar", "avatar")
        ) {
            val param = ShareManager.getInstance(this)
                .getParam("avatar", "avatar", "")
            GlideApp.with(this).load("https://media-release.oss.example/" + param).circleCrop()
                .into(findViewById<AppCompatImageView>(R.id.iv_head))
        }
    }

    private fun getLocationPermissions() {
        XXPermissions.with(this)
            .permission("android.permission.ACCESS_COARSE_LOCATION")
            .permission("android.permission.ACCESS_FINE_LOCATION")
            .request(object : OnPermissionCallback {
                override fun onGranted(permissions: MutableList<String>, all: Boolean) {
                    // Location starts only when both permissions are granted; with a partial grant
                    // the list waits for a tag or search action instead.
                    if (all) {
                        showToast("获取定位权限成功")
                        initLocation()
                    } else {
                        showToast("获取部分权限成功，但部分权限未正常授予")
                    }
                }

                override fun onDenied(permissions: MutableList<String>, never: Boolean) {
                    // When the user chose never to ask again, opens the system permission page so
                    // they can grant it by hand.
                    if (never) {
                        showToast("被永久拒绝授权，请手动授予定位权限")
                        XXPermissions.startPermissionActivity(this@NearbyOffersActivity, permissions)
                    } else {
                        showToast("获取定位权限失败")
                    }
                }
            })
    }

    private fun initLocation() {
// 初始化AMapLocationClient，并绑定监听器
        mLocationClient = AMapLocationClient(applicationContext)

// 设置定位监听
        mLocationClient?.setLocationListener(this)
// 初始化AMapLocationClientOption对象
        mLocationOption = AMapLocationClientOption()
// 设置定位模式为AMapLocationMode.Hight_Accuracy，高精度模式。
        mLocationOption?.isOnceLocation = true
        mLocationOption?.locationMode = AMapLocationClientOption.AMapLocationMode.Hight_Accuracy
        // Network timeout for the location request, 50000 ms.
        mLocationOption?.httpTimeOut = 50000
//开始定位
        mLocationClient?.startLocation()
        mLocationClient?.setLocationOption(mLocationOption)
    }

    override fun initData() {
        // Starts in list mode, matching isChangeStyle = false; item taps are handled as child
        // clicks on R.id.content.
        mAdapter = DiscountListAdapter(R.layout.item_discount_commodity)
        mAdapter?.addChildClickViewIds(R.id.content)
        mAdapter?.setOnItemChildClickListener(this)
        findViewById<RecyclerView>(R.id.mRecyclerView).layoutManager = LinearLayoutManager(this)
        findViewById<RecyclerView>(R.id.mRecyclerView).adapter = mAdapter
    }

    override fun initMainNetData() {
        // Both observers are bound to this activity's lifecycle, so updates arrive only while it
        // is active.
        mViewModel.nearbyOffersModel.observe(this, NearbyOffersActivityInitMainNetDataInlinedVmObserverDefaultClosure(true, this, this))
        mViewModel.nearbyOffersHotSearchTagModel
            .observe(this, NearbyOffersActivityInitMainNetDataInlinedVmObserverLoadingClosure(this, false, this))
    }

    private fun changeStyle() {
        // Toggles the mode: false becomes true, which selects the grid layout with 2 columns and
        // the style_2 icon, and the next call switches back.
        isChangeStyle = !isChangeStyle!!

        // A new adapter is built because the item layout is fixed when the adapter is constructed.
        mAdapter = DiscountListAdapter(if (isChangeStyle!!) R.layout.item_discount_grid_commodity else R.layout.item_discount_commodity)
        // Grid items react to whole-item clicks, while list items react only to the content child
        // view; both routes open the details page.
        if (isChangeStyle!!) {
            mAdapter?.setOnItemClickListener(this)
        } else {
            mAdapter?.addChildClickViewIds(R.id.content)
        }
        mAdapter?.setOnItemChildClickListener(this)
        // Refills the new adapter with the page already loaded, so switching layouts does not send
        // a new request.
        mAdapter?.setList(mDiscountListModel?.list)

findViewById<AppCompatImageView>(R.id.mIvChangeStyle).setImageResource(if (isChangeStyle!!)  R.mipmap.ic_layout_style_2 else R.mipmap.ic_layout_style_1)
findViewById<RecyclerView>(R.id.mRecyclerView).layoutManager =if (isChangeStyle!!) GridLayoutManager(this, 2) else LinearLayoutManager(this)

        findViewById<RecyclerView>(R.id.mRecyclerView).adapter = mAdapter
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.mIvChangeStyle -> changeStyle()
            R.id.mTvSearch -> {

            }
            R.id.mTvMore -> showWindow()
            R.id.iv_back -> backClick()

            // The head icon leads to the login screen or to the user centre, depending on the
            // stored token.
            R.id.iv_head -> isLogin()
        }
    }
    private fun isLogin(){
        // An empty or missing token counts as logged out.
        if(TextUtils.isEmpty(ShareManager.getInstance(this).getParam("loginToken", "token", ""))){
            startActivity<LoginActivity>()
        }else{
            startActivity<MyActivity>()
        }
    }
    private fun showWindow() {
        val popupView =
            XPopup.Builder(this).atView(findViewById<AppCompatTextView>(R.id.mTvMore))
                .asCustom(
                    RecruitmentIndustryTagPopup(
                        this,
                        tagModel ?: return
                    ).setListener(object : RecruitmentIndustryTagPopup.OnListener {
                        // Refreshes lng/lat only when a fix exists, then sets both search keys
                        // from the chosen tag and reloads.
                        override fun onSelected(tag: String, hotId: String) {
                            mAMapLocation?.let { mutableMapOf["lng"] = it.longitude.toString() }
                            mAMapLocation?.let { mutableMapOf["lat"] = it.latitude.toString() }
                            mutableMapOf["searchValue"] = tag.toString()
                            mutableMapOf["shopIndustryHotId"] = hotId.toString()
                            mViewModel.getNearbyOffersListData(mutableMapOf)
                        }

                    })
                )
        popupView.show()

    }



    /**
     * With once-location mode, this normally runs a single time per startLocation call, and that
     * first fix triggers the first list load.
     */
    override fun onLocationChanged(location: AMapLocation?) {
        if (location != null) {
            // errorCode 0 means success; any other code only logs and shows a toast, and the map
            // keeps whatever coordinates it held before.
            if (location.errorCode == 0) {//可在其中解析amapLocation获取相应内容。
                LogUtils.e("${location.latitude},${location.longitude}")
                mAMapLocation = location
                mutableMapOf["lng"] = location.longitude.toString()
                mutableMapOf["lat"] = location.latitude.toString()
                mViewModel.getNearbyOffersListData(mutableMapOf)
            } else {
                LogUtils.e(
                    "AmapError",
                    "location Error, ErrCode:"
                            + location.errorCode + ", errInfo:"
                            + location.errorInfo)
                showToast("定位失败")

            }
        }
    }

    /**
     * 销毁定位
     */
    private fun destroyLocation() {
        if (mLocationClient != null) {
            mLocationClient?.onDestroy()
            // Clearing the reference makes a repeated call harmless, and onStop then skips the
            // stopped client.
            mLocationClient = null
        }
    }

    override fun onStop() {
        super.onStop()
        if (mLocationClient != null) {
            mLocationClient?.stopLocation()//停止定位后，本地定位服务并不会被销毁
        }
    }


    override fun onDestroy() {
        // Released before super.onDestroy so that the client is freed while the activity is still
        // valid.
        destroyLocation()//销毁定位客户端，同时销毁本地定位服务。
        super.onDestroy()
    }

    /**
     * The same callback serves two adapters, so it branches on the adapter's type to know how to
     * cast the item.
     */
    override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        val item = adapter.getItem(position)
        when(adapter){
            is DiscountListAdapter ->{
                // Only the grid-mode list adapter registers item clicks, so this branch opens
                // details by the item's id.
                val mAdapter = item as DiscountListModel

                startActivity<DiscountDetailsActivity>("id" to mAdapter.id)
            }
            is DiscountTagAdapter ->{
                // A tag tap replaces both search keys with the tag's name and id, so it overrides
                // earlier typed text.
                val item = item as TransferHotSearchTagModel
                mutableMapOf["searchValue"] = item.name
                mutableMapOf["shopIndustryHotId"] = item.id
                mAMapLocation?.let { mutableMapOf["lng"] = it.longitude.toString() }
                mAMapLocation?.let { mutableMapOf["lat"] = it.latitude.toString() }
                mViewModel.getNearbyOffersListData(mutableMapOf)
            }
        }

    }

    /**
     * Only DiscountListAdapter instances register this listener, which makes the cast to
     * DiscountListModel hold.
     */
    override fun onItemChildClick(
        adapter: BaseQuickAdapter<*, *>,
        view: View,
        position: Int
    ) {

        val item = adapter.getItem(position)
        val mAdapter = item as DiscountListModel
        startActivity<DiscountDetailsActivity>("id" to mAdapter.id)
    }

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

    }

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

    }

    /**
     * Runs after each keystroke, so each character sends a separate request.
     */
    override fun afterTextChanged(s: Editable?) {
        if (!TextUtils.isEmpty(s)) {
            mutableMapOf["searchValue"] = s.toString()
            // Typed text clears any tag id, so the search is by text alone.
            mutableMapOf["shopIndustryHotId"] = ""
            mAMapLocation?.let { mutableMapOf["lng"] = it.longitude.toString() }
            mAMapLocation?.let { mutableMapOf["lat"] = it.latitude.toString() }
            mViewModel.getNearbyOffersListData(mutableMapOf)
        } else {
            // Clearing the box resets only searchValue, and a shopIndustryHotId left by a tag
            // remains in the query.
            mutableMapOf["searchValue"] = ""
            mAMapLocation?.let { mutableMapOf["lng"] = it.longitude.toString() }
            mAMapLocation?.let { mutableMapOf["lat"] = it.latitude.toString() }
            mViewModel.getNearbyOffersListData(mutableMapOf)
        }
    }
}
