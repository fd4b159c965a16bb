/*
 * Runs a form for adding a set meal, with name, price, description and validity period, plus two
 * lists of chosen items returned by SelectGoodsActivity. Taps on the two add rows open that screen
 * with request code 0 or 1, and onActivityResult parses the returned JSON into the matching
 * adapter and into the shared mutableMapOf. The options picker writes duration and durationType
 * into the same map. next() validates the form and then adds shopId, name, price and description.
 */
package com.ixvafen.caixuninternet.ui.merchant.merchantmore.goodslistmanage.setmeal.addsetmeal

import android.content.Intent
import android.graphics.Typeface
import android.view.View
import androidx.lifecycle.ViewModelProvider
import com.bigkoo.pickerview.builder.OptionsPickerBuilder
import com.bigkoo.pickerview.listener.OnOptionsSelectListener
import com.bigkoo.pickerview.view.OptionsPickerView
import com.blankj.utilcode.util.ColorUtils
import com.blankj.utilcode.util.GsonUtils
import com.google.gson.reflect.TypeToken
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemClickListener
import com.zensatra.base.ext.putExtras
import com.zensatra.base.ext.setViewsOnClickListener
import com.zensatra.base.ext.showToast
import com.ixvafen.caixuninternet.R
import com.ixvafen.caixuninternet.adapter.AddGiftGivingSetMealAdapter
import com.ixvafen.caixuninternet.adapter.AddSetMealAdapter
import com.ixvafen.caixuninternet.base.MyBaseActivity
import com.ixvafen.caixuninternet.model.GoodsListModel
import com.ixvafen.caixuninternet.other.ShareManager
import com.ixvafen.caixuninternet.ui.merchant.merchantmore.goodslistmanage.setmeal.addsetmeal.selectgoods.SelectGoodsActivity
import com.ixvafen.caixuninternet.viewmodel.SetMealViewModel
import kotlinx.android.synthetic.main.activity_add_set_meal.*

class AddSetMealActivity : MyBaseActivity(), OnItemClickListener {
  private lateinit var mViewModel: SetMealViewModel
  private var mAdapter: AddSetMealAdapter? = null
  private var mGiftGivingAdapter: AddGiftGivingSetMealAdapter? = null
  // Request fields are collected here by the picker callback, onActivityResult and next(); entries
  // stay for the activity's life, so a later selection overwrites the earlier value under the same
  // key.
  private val mutableMapOf: MutableMap<String, Any> = mutableMapOf()
  internal var pvNoLinkOptions: OptionsPickerView<Any>? = null
  // First picker column: index 0 is 不限 and index n holds the string of n, so the chosen count is
  // read straight from the list.
  private val numberList: List<String> = listOf(
    "不限", "1", "2", "3", "4","5","6","7","8","9","10",
    "11", "12","13","14","15", "16","17","18","19","20",
    "21","22","23","24","25","26","27","28","29","30"
  )
  // Second picker column; its order matches the durationType codes 0 to 5 assigned in the
  // selection listener.
  private val unitList: List<String>  = listOf(
    "不限", "小时", "天", "周", "月", "年"
    )
  override fun initViewModel() {
    mViewModel = ViewModelProvider(this).get(SetMealViewModel::class.java)
  }
  
  override fun getChildTitle(): String {
    return "添加套餐"
  }
  
  override fun getLayoutID(): Int {
    return R.layout.activity_add_set_meal
  }
  
  override fun initData() {
    
  }
  
  override fun initView() {
    setRightTitle("删除")
    setRightTitleColor(R.color.color_585858)
    setViewsOnClickListener(
      this, ll_add_goods, ll_add_service, mTvConfirm, mTvTime
    )
    initNoLinkOptionsPicker()
    
    mAdapter = AddSetMealAdapter()
    mGiftGivingAdapter = AddGiftGivingSetMealAdapter()
    mAdapter?.setOnItemClickListener(this)
    mGiftGivingAdapter?.setOnItemClickListener(this)
    mRvAddSetMeal.adapter = mAdapter
    mRvGiftGiving.adapter = mGiftGivingAdapter
    
  }
  
  private fun getSetMealName() = mEtSetMealName.text.toString().trim()
  
  private fun getSetMealPrice() = mEtSetMealPrice.text.toString().trim()
  
  private fun getDescription() = mEtDescription.text.toString().trim()
  
  private fun getTime() = mTvTime.text.toString()
  
  private var shopId = ""
  // Checks run in order and stop at the first failure with a toast; the goods check fails only
  // when the adapter exists and its data is empty.
  private fun next() {
    if (getSetMealName().isEmpty()) {
      showToast("请输入套餐名称")
      return
    }
    if (getSetMealPrice().isEmpty()) {
      showToast("请输入套餐售价")
      return
    }

    if (getTime().isEmpty()) {
      showToast("请选择有效期")
      return
    }
    if (mAdapter?.data?.isEmpty() == true) {
      showToast("请选择套餐")
      return
    }
    // "" is passed as the default for shopId.
    shopId = ShareManager.getInstance(this).getParam(
      "shopId",
      "shopId", "")
    mutableMapOf["shopId"] = shopId
    mutableMapOf["name"] = getSetMealName()
    mutableMapOf["price"] = getSetMealPrice()
    mutableMapOf["description"] = getDescription()
    // The label holds text such as 3天 rather than a bare count, so it is copied only when the
    // picker has not already stored a duration.
    if (!mutableMapOf.containsKey("duration")) mutableMapOf["duration"] =  getTime()
  }
  
  override fun initMainNetData() {
    mViewModel.addSetMealModel.observe(this, vmObserverLoading(false) {
      
    })
    
    mViewModel.updateSetMealModel.observe(this, vmObserverLoading(false) {
      
    })
    
    mViewModel.deleteSetMealModel.observe(this, vmObserverLoading(false) {
      
    })
  
    mViewModel.setMealDetailsModel.observe(this, vmObserverLoading(false) {
      
    })
  }
  
  override fun onClick(v: View?) {
    when (v) {
      // The request code picks the list in onActivityResult: 0 routes to selectGoodsSuccess and
      // any other code to selectAllService.
      ll_add_goods -> startActivityForResult(Intent(this, SelectGoodsActivity::class.java).putExtras("position" to 0), 0)
      ll_add_service -> startActivityForResult(Intent(this, SelectGoodsActivity::class.java).putExtras("position" to 1), 1)
      mTvConfirm -> next()
      mTvTime -> pvNoLinkOptions?.show()
    }
  }
  
  override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
  
  }
  
  private fun initNoLinkOptionsPicker() {
    pvNoLinkOptions = OptionsPickerBuilder(
      this, object : OnOptionsSelectListener {
        override fun onOptionsSelect(options1: Int, option2: Int, options3: Int, v: View?) {
          //返回的分别是三个级别的选中位置

           if (numberList[options1] == "不限" || unitList[option2] == "不限"){
            mTvTime.text = "不限"
            mutableMapOf["duration"] = "0"
          } else {
            mTvTime.text = numberList[options1]+ unitList[option2]
            mutableMapOf["duration"] = numberList[options1]
          }
          // durationType follows only the unit column, so 不限 in the number column with a real unit
          // stores duration 0 but keeps that unit's code.
          mutableMapOf["durationType"] = when (unitList[option2]){
            "小时" -> "1"
            "天" -> "2"
            "周" -> "3"
            "月" -> "4"
            "年" -> "5"
            else -> "0"
          }
          
        }
      })
      .setLayoutRes(
        R.layout.pickerview_custom_time,
        AddSetMealActivityInitNoLinkOptionsPickerClosure2(this)
      )
      .setLineSpacingMultiplier(2f)
      .setContentTextSize(16)
      .setTypeface(Typeface.DEFAULT_BOLD)
      .setDividerColor(0) //设置横线颜色
      .setTextColorOut(ColorUtils.getColor(R.color.color_dcdcdc))
      .setItemVisibleCount(7).build<Any>()
    //不联动的多级选项方法
    pvNoLinkOptions?.setNPicker(numberList,unitList , null)
  }
  
  override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
    super.onActivityResult(requestCode, resultCode, data)
    // Returns early when there is no data or no list extra, regardless of resultCode.
    val list: List<GoodsListModel.ProductMapsBean> = GsonUtils.fromJson(data?.getStringExtra("list") ?: return,
      object : TypeToken<List<GoodsListModel.ProductMapsBean>>() {}.type)
    if (requestCode == 0) selectGoodsSuccess(list) else selectAllService(list)
  }

  fun selectGoodsSuccess(list: List<GoodsListModel.ProductMapsBean>) {
    var peice = 0.00
    val texts = list.map {
      peice += it.num * it.salePrice.toDouble()
      mapOf("shopProductId" to it.id, "number" to it.num, "type" to 0)
    }
    mTvSetMealMoney.text = peice.toString()
    mAdapter?.setList(list)
    mutableMapOf["productList"] =texts
  }
  
  fun selectAllService(selectList: List<GoodsListModel.ProductMapsBean>) {
    // Each service becomes the same map shape as the goods lines, and the result replaces any
    // earlier giftList.
    val texts = selectList.map {
      mapOf("shopProductId" to it.id, "number" to it.num, "type" to 0)
    }
    mutableMapOf["giftList"] =texts
    mGiftGivingAdapter?.setList(selectList)
  }
}
