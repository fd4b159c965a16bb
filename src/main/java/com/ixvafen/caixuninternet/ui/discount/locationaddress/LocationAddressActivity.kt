/*
 * Lets the user pick an address on an AMap 2D map. It lists nearby POIs around the device
 * location, and keyword matches in a second list as the user types. onCreate wires the map view,
 * the text watcher and two adapters, then initMap turns on location, so onMyLocationChange stores
 * the coordinates and starts the nearby search. Both searches read the shared latitude and
 * longitude fields, so a keyword search is bounded by the last stored fix, or by 0.0, 0.0 before
 * any fix. Tapping an item in either list posts that PoiItem on BusUtils and leaves the screen,
 * and the activity lifecycle callbacks are forwarded to the MapView.
 */
package com.ixvafen.caixuninternet.ui.discount.locationaddress

import android.graphics.Color
import android.location.Location
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.KeyEvent
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.LinearLayout

import androidx.appcompat.widget.AppCompatAutoCompleteTextView
import androidx.recyclerview.widget.RecyclerView

import com.amap.api.location.AMapLocationClient
import com.amap.api.maps2d.AMap
import com.amap.api.maps2d.CameraUpdate
import com.amap.api.maps2d.CameraUpdateFactory
import com.amap.api.maps2d.MapView
import com.amap.api.maps2d.model.BitmapDescriptorFactory
import com.amap.api.maps2d.model.CameraPosition
import com.amap.api.maps2d.model.LatLng
import com.amap.api.maps2d.model.MyLocationStyle
import com.amap.api.services.core.LatLonPoint
import com.amap.api.services.core.PoiItem
import com.amap.api.services.geocoder.GeocodeResult
import com.amap.api.services.geocoder.GeocodeSearch
import com.amap.api.services.geocoder.RegeocodeResult
import com.amap.api.services.poisearch.PoiResult
import com.amap.api.services.poisearch.PoiSearch
import com.blankj.utilcode.util.BusUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemClickListener
import com.zensatra.base.ext.setViewsOnClickListener
import com.zensatra.base.ext.showToast
import com.ixvafen.caixuninternet.R
import com.ixvafen.caixuninternet.adapter.SearchLocationAdapter
import com.ixvafen.caixuninternet.adapter.SearchLocationAddressAdapter
import com.ixvafen.caixuninternet.base.MyBaseActivity

class LocationAddressActivity : MyBaseActivity(), AMap.OnMyLocationChangeListener, TextWatcher,
        AMap.OnCameraChangeListener, GeocodeSearch.OnGeocodeSearchListener, OnItemClickListener {

    /**
     * Set once by initMap; the null check there keeps setUpMap from running twice.
     */
    private var aMap: AMap? = null
    /**
     * Written by onRegeocodeSearched from a successful reverse-geocode result.
     */
    private var firstItem: PoiItem? = null
    /**
     * Last location fix; it is also the centre of the 2 km search bound used by every POI search.
     */
    private var latitude: Double = 0.0
    private var longitude: Double = 0.0

    private var mAdapter: SearchLocationAddressAdapter? = null
    private var mLocationClient: AMapLocationClient? = null
    private var mSearchAdapter: SearchLocationAdapter? = null
    private var myLocationStyle: MyLocationStyle? = null
    /**
     * Point the camera is animated back to after each camera move; set on every non-null fix.
     */
    private var searchLatLonPoint: LatLonPoint? = null
    override fun getLayoutID(): Int {
        return R.layout.activity_location_address
    }

    override fun initView() {
    }

    override fun getChildTitle(): String {
        return "选择地址"
    }

    override fun initData() {
    }

    override fun initViewModel() {
    }

    override fun onClick(v: View) {
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Routes clicks on the address row to this activity's onClick.
        setViewsOnClickListener(this, findViewById<LinearLayout>(R.id.ll_select_address))
        val mapView = findViewById<MapView>(R.id.mMapView)
        // The MapView must receive onCreate with the saved state before its map is read in
        // initMap.
        mapView.onCreate(savedInstanceState)
        // Every edit of the field calls onTextChanged, which may start a keyword search.
        findViewById<AppCompatAutoCompleteTextView>(R.id.mAcAddress).addTextChangedListener(this)
        mSearchAdapter = SearchLocationAdapter()
        mAdapter = SearchLocationAddressAdapter()
        // Both adapters share one onItemClick, which casts the tapped item to PoiItem whichever
        // list it came from.
        mAdapter?.setOnItemClickListener(this)
        mSearchAdapter?.setOnItemClickListener(this)
        findViewById<RecyclerView>(R.id.mRecyclerView).adapter = mAdapter
        findViewById<RecyclerView>(R.id.mRvSearch).adapter = mSearchAdapter
        hideSoftKey(findViewById(R.id.mAcAddress))
        initMap()
    }

    private fun initMap() {
        if (aMap == null) {
            aMap = findViewById<MapView>(R.id.mMapView).map
            setUpMap()
        }
    }

    /**
     * 设置一些amap的属性
     */
    private fun setUpMap() { // 自定义系统定位小蓝点
        // With location enabled, the map delivers fixes to onMyLocationChange, registered below.
        aMap?.isMyLocationEnabled = true // 设置为true表示启动显示定位蓝点，false表示隐藏定位蓝点并不进行定位，默认是false。
        myLocationStyle = MyLocationStyle()
        // Transparent stroke and fill, plus a zero stroke width, hide the accuracy circle, so only
        // the custom icon is drawn.
        myLocationStyle?.strokeColor(Color.TRANSPARENT)
        myLocationStyle?.strokeWidth(0F)
        myLocationStyle?.radiusFillColor(Color.TRANSPARENT)
        myLocationStyle?.myLocationIcon(BitmapDescriptorFactory.fromResource(R.mipmap.ic_location_marke))
        aMap?.setOnMyLocationChangeListener(this)
        aMap?.setOnCameraChangeListener(this)
        aMap?.uiSettings?.isZoomControlsEnabled = false
        aMap?.setMyLocationStyle(myLocationStyle)
        aMap?.setMyLocationType(0)
    }

    /**
     * On a fix, stores the coordinates, centres the camera at zoom 18 and runs the keyword-less
     * nearby search. On null it only moves the camera to a fixed fallback point, leaving the
     * stored coordinates and the lists unchanged.
     */
    override fun onMyLocationChange(location: Location?) {
        if (location != null) {
            latitude = location.latitude
            longitude = location.longitude
            searchLatLonPoint = LatLonPoint(LatLng(latitude, longitude).latitude, LatLng(latitude, longitude).longitude)
            val update: CameraUpdate = CameraUpdateFactory.newCameraPosition(
                    CameraPosition.builder().zoom(18f).target(
                            LatLng(location.latitude, location.longitude)).build())
            aMap?.moveCamera(update)
            // An empty keyword and type, with isFirstList true, fill the main list with POIs
            // inside the 2 km bound; each new fix repeats the search.
            doSearchQuery("", "", "厦门", true)
        } else {
            val update: CameraUpdate = CameraUpdateFactory.newCameraPosition(
                    CameraPosition.builder().zoom(18f).target(
                            LatLng(24.614933, 118.043632)).build())
            aMap?.moveCamera(update)
        }
    }

    /**
     * 开始进行poi搜索
     */
    private fun doSearchQuery(keyWord: String, poiType: String, cityCode: String, isFirstList: Boolean) {
        val query = PoiSearch.Query(keyWord, poiType, cityCode) // 第一个参数表示搜索字符串，第二个参数表示poi搜索类型，第三个参数表示poi搜索区域（空字符串代表全国）
        val poiSearch = PoiSearch(this, query)
        // The radius is 2 * 1000 = 2000 metres around the stored latitude and longitude, not
        // around the camera centre.
        poiSearch.bound = PoiSearch.SearchBound(LatLonPoint(latitude, longitude), 2 * 1000, true)
        poiSearch.setOnPoiSearchListener(object : PoiSearch.OnPoiSearchListener {
            override fun onPoiSearched(poiResult: PoiResult, rCode: Int) {
                // Only code 1000 is handled; any other code is dropped without a message.
                if (rCode == 1000) {
                    if (poiResult.query != null) {
                        // A reply whose query is not this call's query is ignored.
                        if (poiResult.query == query) {
                            val pois = poiResult.pois
                            if (pois.isNotEmpty()) {
                                // isFirstList picks the target list: true fills the main list,
                                // false reveals the mRvSearch overlay and fills that instead.
                                if (isFirstList) {
                                    mAdapter?.setList(pois.toMutableList())
                                } else {
                                    findViewById<RecyclerView>(R.id.mRvSearch).visibility = View.VISIBLE
                                    mSearchAdapter?.setList(pois.toMutableList())
                                }
                            } else {
                                showToast("无搜索结果")
                            }
                        }
                    } else {
                        showToast("无搜索结果")
                    }
                }
            }

            override fun onPoiItemSearched(poiItem: PoiItem?, rCode: Int) {
            }
        })
        // Runs asynchronously; the results arrive in onPoiSearched above.
        poiSearch.searchPOIAsyn()
    }

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        // Trimmed text that is blank starts no search. For example, typing "a" then "ab" starts
        // two searches, each checking its own reply against its own query.
        val keyWord: String = s.toString().trim()
        if (keyWord.isNotEmpty()) {
            doSearchQuery(keyWord, "", "厦门", false)
        }
    }

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
    }

    override fun afterTextChanged(s: Editable?) {
    }

    override fun initMainNetData() {
    }

    override fun onCameraChange(cameraPosition: CameraPosition?) {
    }

    /**
     * When a pan or zoom ends, startJumpAnimation pulls the camera back to the stored search
     * point.
     */
    override fun onCameraChangeFinish(cameraPosition: CameraPosition?) {
        startJumpAnimation()
    }

    /**
     * On code 1000 with an address present, it joins province, city, district and township without
     * separators, so "A", "B", "C" and "D" give "ABCD". Any other code shows the code in a toast.
     */
    override fun onRegeocodeSearched(regeocodeResult: RegeocodeResult?, rCode: Int) {
        if (rCode == 1000) {
            if ((regeocodeResult?.regeocodeAddress != null) and (regeocodeResult?.regeocodeAddress?.formatAddress != null)) {
                val addressName = (regeocodeResult?.regeocodeAddress?.province
                        + regeocodeResult?.regeocodeAddress?.city
                        + regeocodeResult?.regeocodeAddress?.district
                        + regeocodeResult?.regeocodeAddress?.township)
                // Wraps the stored search point in a PoiItem with id "regeo", using the joined
                // address as both title and snippet.
                firstItem = PoiItem("regeo", searchLatLonPoint, addressName, addressName)
            }
        } else {
            showToast("error code is $rCode")
        }
    }

    override fun onGeocodeSearched(result: GeocodeResult?, rCode: Int) {
    }

    /**
     * 将地图中心移到搜索点
     */
    private fun startJumpAnimation() {
        searchLatLonPoint?.let {
            // Does nothing until searchLatLonPoint has been set by a location fix.
            aMap?.animateCamera(CameraUpdateFactory.changeLatLng(LatLng(it.latitude, it.longitude)))
        }
    }

    // 先弹出再收起软键盘
    private fun hideSoftKey(view: View) {
        val imm = getSystemService(INPUT_METHOD_SERVICE) as InputMethodManager?
        imm?.showSoftInput(view, InputMethodManager.SHOW_FORCED)
        // Hiding uses the view's window token with flag 0.
        imm?.hideSoftInputFromWindow(view.windowToken, 0)
    }

    override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        // Assumes both adapters hold PoiItem entries; any other item type would throw here.
        val mPoiItem: PoiItem = adapter.getItem(position) as PoiItem
        // Listeners registered for this tag receive the chosen PoiItem, then backClick is called.
        BusUtils.post("select_location_address_finish_activity", mPoiItem)
        backClick()
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // While the search overlay is visible, Back only hides it and returns false without
            // calling super, so a second Back is needed to leave.
            if (findViewById<RecyclerView>(R.id.mRvSearch).visibility == View.VISIBLE) {
                findViewById<RecyclerView>(R.id.mRvSearch).visibility = View.GONE
                return false
            }
        }
        return super.onKeyDown(keyCode, event)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Runs after super.onDestroy and is called on every destroy.
        findViewById<MapView>(R.id.mMapView).onDestroy()
        // Releases the location client only if one has been assigned.
        mLocationClient?.let {
            if (mLocationClient != null) {
                mLocationClient?.onDestroy()
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // Resume and pause are forwarded so the map matches the activity's state.
        findViewById<MapView>(R.id.mMapView).onResume()
    }

    override fun onPause() {
        super.onPause()
        findViewById<MapView>(R.id.mMapView).onPause()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Lets the map add its own state to the bundle that onCreate later passes back to
        // mapView.onCreate.
        findViewById<MapView>(R.id.mMapView).onSaveInstanceState(outState)
    }
}
