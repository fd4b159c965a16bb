/*
 * Runs the discount home screen: an offer list, a row of industry tags, a banner link and
 * shortcuts to the other discount pages. initView asks for location permission, and a grant starts
 * a location request whose callback sends the first nearby-offers request. The search box, the tag
 * row and the tag popup each rewrite the shared parameter map and ask the view model to reload the
 * list. Results come back through LiveData observers registered in initMainNetData. changeStyle
 * swaps the list between a single column and a two-column grid without reloading data.
 */
package com.ixvafen.caixuninternet.ui.discount

import android.text.TextUtils
import android.view.View
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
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
import com.hjq.permissions.Permission
import com.hjq.permissions.XXPermissions
import com.lxj.xpopup.XPopup
import com.zensatra.base.entity.PageList
import com.zensatra.base.ext.setViewsOnClickListener
import com.zensatra.base.ext.showToast
import com.zensatra.base.ext.startActivity
import com.ixvafen.caixuninternet.R
import com.ixvafen.caixuninternet.adapter.DiscountListAdapter
import com.ixvafen.caixuninternet.adapter.DiscountTagAdapter
import com.ixvafen.caixuninternet.base.MyBaseFragment
import com.ixvafen.caixuninternet.dialog.popup.RecruitmentIndustryTagPopup
import com.ixvafen.caixuninternet.model.DiscountListModel
import com.ixvafen.caixuninternet.model.TransferHotSearchTagModel
import com.ixvafen.caixuninternet.other.ShareManager
import com.ixvafen.caixuninternet.ui.center.my.MyActivity
import com.ixvafen.caixuninternet.ui.discount.discountdetails.DiscountDetailsActivity
import com.ixvafen.caixuninternet.ui.discount.merchants.merchantshome.MerchantsHomeActivity
import com.ixvafen.caixuninternet.ui.discount.nearbyoffers.NearbyOffersActivity
import com.ixvafen.caixuninternet.ui.discount.recruitment.RecruitmentActivity
import com.ixvafen.caixuninternet.ui.discount.selectaddress.SelectAddressActivity
import com.ixvafen.caixuninternet.ui.discount.transfer.transferhome.TransferHomeActivity
import com.ixvafen.caixuninternet.ui.login.LoginActivity
import com.ixvafen.caixuninternet.viewmodel.NearbyOffersViewModel
import com.ixvafen.caixuninternet.viewmodel.UserInfoViewModel
import com.ixvafen.caixuninternet.webview.WebActivity
import kotlinx.android.synthetic.main.fragment_discount.*

class DiscountFragment : MyBaseFragment(), OnItemClickListener, OnItemChildClickListener, AMapLocationListener {
    //定位
    private var mLocationClient: AMapLocationClient? = null

    //定位参数
    private var mLocationOption: AMapLocationClientOption? = null
    // Last successful fix. While it is null, the search, tag and popup handlers send whatever
    // lng/lat the map already holds, which is none before the first fix.
    internal var mAMapLocation: AMapLocation? = null
    private lateinit var mUserInfoViewModel: UserInfoViewModel
    internal lateinit var mViewModel: NearbyOffersViewModel
    internal var mAdapter: DiscountListAdapter? = null
    // Tag row adapter. Its clicks go to onItemClick, which tells it apart from the offer adapter
    // by type.
    internal var mTagAdapter: DiscountTagAdapter? = null

    /**
     * 是否切换为格子布局
     */
    private var isChangeStyle: Boolean? = false
    // Last page of offers. changeStyle reads it to refill the new adapter; nothing in this class
    // assigns it.
    internal var mDiscountListModel: PageList<DiscountListModel>? = null
    // Tag list for the "more" popup. While it is null, showWindow does nothing.
    internal var tagModel: List<TransferHotSearchTagModel>? = null
    // One parameter map is reused for every list request, so a key set by one handler stays until
    // another handler overwrites it. lng and lat are only overwritten when a fix exists.
    private val mutableMapOf: MutableMap<String, Any> = mutableMapOf()
    // Banner link passed to WebActivity. Both banner fields start empty and are not assigned in
    // this class.
    internal var bannerUrl: String = ""
    internal var bannerTitle: String = ""

    override fun getLayoutID(): Int {
        return R.layout.fragment_discount
    }

    override fun initViewModel() {
        // Both view models are scoped to this fragment, so they live and die with it rather than
        // with the host activity.
        mUserInfoViewModel = ViewModelProvider(this)[UserInfoViewModel::class.java]
        mViewModel = ViewModelProvider(this)[NearbyOffersViewModel::class.java]
    }

    override fun initView() {
        ImmersionBar.setTitleBar(this, fl_discount_title)
        setViewsOnClickListener(this, iv_head, mTvLocation, mTvSearch, mTvNearbyOffers, mTvTransfer, mTvMerchants, mTvRecruitment, mTvAdvert, mTvMore, mIvChangeStyle)
        // Location is requested once per view setup. A denial leaves the list unloaded until the
        // user searches or picks a tag.
        getLocationPermissions()
        mTvSearch.setOnEditorActionListener { v, actionId, event ->
            if (actionId == 3) {
                mAMapLocation?.let { mutableMapOf["lng"] = it.longitude.toString() }
                mAMapLocation?.let { mutableMapOf["lat"] = it.latitude.toString() }
                mutableMapOf["searchValue"] = mTvSearch.text.toString()
                // A typed search clears the industry filter. For example, typing "tea" sends
                // searchValue "tea" and shopIndustryHotId "".
                mutableMapOf["shopIndustryHotId"] = ""
                mViewModel.getNearbyOffersListData(mutableMapOf)
                return@setOnEditorActionListener true
            }
            false
        }
    }

    override fun initData() {
        mAdapter = DiscountListAdapter(R.layout.item_discount_commodity)
        // In list mode, taps are taken from the child view with id content, so they reach
        // onItemChildClick and not onItemClick.
        mAdapter?.addChildClickViewIds(R.id.content)
        mAdapter?.setOnItemChildClickListener(this)
        mTagAdapter = DiscountTagAdapter()
        mTagAdapter?.setOnItemClickListener(this)
        // Starts in list mode to match isChangeStyle = false and the item_discount_commodity
        // layout.
        mRecyclerView.layoutManager = LinearLayoutManager(context)
        mRecyclerView.adapter = mAdapter
        mRvTab.adapter = mTagAdapter
        mUserInfoViewModel.getUserInfo() //用户信息
    }

    override fun initMainNetData() {
        // Each observer object is given this fragment, and the results it receives are handled in
        // those observer classes.
        mUserInfoViewModel.userInfoModel.observe(this, DiscountFragmentInitMainNetDataInlinedVmObserverDefaultClosure(false, this, this))
        mViewModel.nearbyOffersModel.observe(this, DiscountFragmentInitMainNetDataInlinedVmObserverLoadingClosure(this, false, this))
        mViewModel.nearbyOffersHotSearchTagModel.observe(this, DiscountFragmentInitMainNetDataInlinedVmObserverLoadingClosure2(this, false, this))
        mViewModel.adModel.observe(this, DiscountFragmentInitMainNetDataInlinedVmObserverLoadingClosure3(this, false, this))
    }

    override fun initLazyData() {
        // Tags and banner load lazily. refreshLoginStatus repeats these same two calls after a
        // login change.
        mViewModel.getNearbyOffersHotIndustryTagList() //标签列表
        mViewModel.getAd(2) //Banner
    }

    /**
     * 获取位置权限
     */
    private fun getLocationPermissions() {
        XXPermissions.with(this)
                .permission(Permission.ACCESS_COARSE_LOCATION)
                .permission(Permission.ACCESS_FINE_LOCATION)
                .request(object : OnPermissionCallback {
                    override fun onGranted(permissions: List<String>, all: Boolean) {
                        // all is false when only one of the two location permissions was granted.
                        // In that case location never starts and only a toast is shown.
                        if (all) {
                            showToast("获取定位权限成功")
                            initLocation()
                        } else {
                            showToast("获取部分权限成功，但部分权限未正常授予")
                        }
                    }

                    override fun onDenied(permissions: List<String>, never: Boolean) {
                        // never means the user chose "don't ask again", so the only way left is
                        // the system settings page for this app.
                        if (never) {
                            showToast("被永久拒绝授权，请手动授予定位权限")
                            // 如果是被永久拒绝就跳转到应用权限系统设置页面
                            XXPermissions.startPermissionActivity(this@DiscountFragment, permissions)
                        } else {
                            showToast("获取定位权限失败")
                        }
                    }
                })
    }

    /**
     * 初始化定位
     */
    private fun initLocation() {
        //初始化client
        mLocationClient = AMapLocationClient(activity?.applicationContext)
        mLocationClient?.setLocationListener(this)
        //设置定位参数
        mLocationOption = AMapLocationClientOption()
        // 设置定位模式为AMapLocationMode.Hight_Accuracy，高精度模式。
        mLocationOption?.isOnceLocation = true
        mLocationOption?.locationMode = AMapLocationClientOption.AMapLocationMode.Hight_Accuracy
        mLocationOption?.httpTimeOut = 50000
        //启动定位
        mLocationClient?.startLocation()
        mLocationClient?.setLocationOption(mLocationOption)
    }

    /**
     * 切换样式
     */
    private fun changeStyle() {
        // The flag is toggled first, and every later branch in this method reads the new value.
        isChangeStyle = !(isChangeStyle)!!
        val layoutId = if (isChangeStyle!!) R.layout.item_discount_grid_commodity else R.layout.item_discount_commodity
        // A new adapter is built because the item layout is fixed when the adapter is made. Its
        // listeners and data must be wired again below.
        mAdapter = DiscountListAdapter(layoutId)
        if (isChangeStyle!!)
            // Grid items use whole-item clicks, which reach onItemClick. List items use child
            // clicks on the content view, which reach onItemChildClick. Either way the details
            // page opens.
            mAdapter?.setOnItemClickListener(this)
        else
            mAdapter?.addChildClickViewIds(R.id.content)
        mAdapter?.setOnItemChildClickListener(this)
        // Refills the new adapter from the cached page without a network call. With no page yet,
        // it is given a null list.
        mAdapter?.setList(mDiscountListModel?.list)
        mIvChangeStyle.setImageResource(if (isChangeStyle!!) R.mipmap.ic_layout_style_2 else R.mipmap.ic_layout_style_1)
        mRecyclerView.layoutManager = if (isChangeStyle!!) {
            GridLayoutManager(context, 2)
        } else {
            LinearLayoutManager(context)
        }
        mRecyclerView.adapter = mAdapter
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.mTvLocation -> startActivity<SelectAddressActivity>()
            // Tapping the search field opens the separate search page, while the keyboard's search
            // action filters this page in place.
            R.id.mTvSearch -> startActivity<NearbyOffersActivity>()
            R.id.mTvNearbyOffers -> startActivity<NearbyOffersActivity>()
            R.id.mTvTransfer -> startActivity<TransferHomeActivity>()
            R.id.mTvMerchants -> startActivity<MerchantsHomeActivity>()
            R.id.mTvRecruitment -> startActivity<RecruitmentActivity>()
            // Opens the web page with whatever banner URL and title are current. Both are empty
            // until they are set.
            R.id.mTvAdvert -> startActivity<WebActivity>("url" to bannerUrl, "title" to bannerTitle)
            R.id.mTvMore -> showWindow()
            R.id.mIvChangeStyle -> changeStyle()
            R.id.iv_head -> isLogin()
        }
    }

    /**
     * 是否登录
     */
    private fun isLogin() {
        val loginToken = ShareManager.getInstance(context)
        //判断是否登录
        if (TextUtils.isEmpty(loginToken.getParam("loginToken", "token", "") as CharSequence)) {
            startActivity<LoginActivity>()
        } else {
            startActivity<MyActivity>()
        }
    }

    private fun showWindow() {
        // Returns without showing a popup until the tag list has arrived.
        val tags = tagModel ?: return
        XPopup.Builder(context)
                .atView(mTvMore)
                .asCustom(RecruitmentIndustryTagPopup(context, tags).setListener(object : RecruitmentIndustryTagPopup.OnListener {
                    // A popup pick sets both the search text and the industry id from the chosen
                    // tag, unlike a tag-row tap, which clears searchValue.
                    override fun onSelected(tag: String, id: String) {
                        mAMapLocation?.let { mutableMapOf["lng"] = it.longitude.toString() }
                        mAMapLocation?.let { mutableMapOf["lat"] = it.latitude.toString() }
                        mutableMapOf["searchValue"] = tag.toString()
                        mutableMapOf["shopIndustryHotId"] = id.toString()
                        mViewModel.getNearbyOffersListData(mutableMapOf)
                    }
                }))
                .show()
    }

    companion object {
        fun newInstance(): DiscountFragment {
            return DiscountFragment()
        }
    }

    override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        val entity = adapter.getItem(position)
        // This one listener serves both adapters, so the adapter's type decides how the item is
        // cast and used.
        if (adapter is DiscountListAdapter) {
            startActivity<DiscountDetailsActivity>("id" to (entity as DiscountListModel).id)
        } else if (adapter is DiscountTagAdapter) {
            entity as TransferHotSearchTagModel
            // A tag-row tap replaces any typed search with an empty string and filters by the
            // tag's id alone.
            mutableMapOf["searchValue"] = ""
            mutableMapOf["shopIndustryHotId"] = entity.id
            mAMapLocation?.let { mutableMapOf["lng"] = it.longitude.toString() }
            mAMapLocation?.let { mutableMapOf["lat"] = it.latitude.toString() }
            mViewModel.getNearbyOffersListData(mutableMapOf)
        }
    }

    override fun onItemChildClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        // Only the offer adapter registers child clicks, so the item here is always cast to
        // DiscountListModel.
        val item = adapter.getItem(position) as DiscountListModel
        startActivity<DiscountDetailsActivity>("id" to item.id)
    }


    override fun onLocationChanged(aMapLocation: AMapLocation?) {
        if (aMapLocation != null) {
            // An errorCode of 0 means success. Any other code only logs and shows a toast, and
            // leaves mAMapLocation and the list unchanged.
            if (aMapLocation.errorCode == 0) {
                //可在其中解析amapLocation获取相应内容。
                LogUtils.e(aMapLocation.latitude.toString() + "," + aMapLocation.longitude.toString())
                // Stored so that later search, tag and popup requests can send this fix's
                // coordinates.
                mAMapLocation = aMapLocation

                // This request sends these literal coordinate strings, not the latitude and
                // longitude of aMapLocation logged above.
                mutableMapOf["lng"] = "118.043365" //经度
                mutableMapOf["lat"] = "24.614789" //纬度
                mViewModel.getNearbyOffersListData(mutableMapOf)
            } else {
                //定位失败时，可通过ErrCode（错误码）信息来确定失败的原因，errInfo是错误信息，详见错误码表。
                LogUtils.e("AmapError", "location Error, ErrCode:"
                        + aMapLocation.errorCode + ", errInfo:"
                        + aMapLocation.errorInfo)
                // A failed fix loads nothing, so the list stays empty until the user searches or
                // taps a tag.
                showToast("定位失败")
            }
        }
    }

    /**
     * 销毁定位
     */
    private fun destroyLocation() {
        // The null check lets this run safely when location never started, for example when
        // permission was denied.
        if (null != mLocationClient) {
            mLocationClient!!.onDestroy()
            // Cleared so the released client cannot be used again, and so onStop skips it.
            mLocationClient = null
        }
    }

    /**
     * 刷新登录状态相关数据
     */
    fun refreshLoginStatus() {
        // Reloads user info, tags and banner, but not the offer list, which keeps its current
        // parameters.
        mUserInfoViewModel.getUserInfo()
        mViewModel.getNearbyOffersHotIndustryTagList() //标签列表
        mViewModel.getAd(2) //Banner
    }

    override fun onStop() {
        super.onStop();
        if (null != mLocationClient) {
            // Stops location updates while the fragment is not visible. The client is kept and is
            // only released in onDestroy.
            mLocationClient!!.stopLocation()
        }
    }

    override fun onDestroy() {
        // Releases the location client before the base class tears down the fragment.
        destroyLocation()
        super.onDestroy()
    }
}
