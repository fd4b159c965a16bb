/*
 * A merchant screen that collects a limited-time special offer (name, start and end time, product
 * scope, discount kind and amounts, optional goods list) and posts it through CouponListViewModel.
 * initView routes four views to onClick and both radio groups to onCheckedChanged, which records
 * the checked label and shows or hides input rows. Tapping publish runs next(), which checks
 * fields in a fixed order, stops at the first gap with a toast, then fills params and calls
 * postPublishTimeLimitPrice. The publish result is observed from initMainNetData, and goods rows
 * are appended by selectGoodsSuccess or selectAllService and removed by the row's remove icon.
 */
package com.ixvafen.caixuninternet.ui.merchant.merchantmore.solicitingmarketing.limitedtimespecial.publishlimitedtimespecial

import android.view.View
import android.widget.RadioButton
import android.widget.RadioGroup
import androidx.appcompat.widget.AppCompatTextView
import androidx.lifecycle.ViewModelProvider
import com.bigkoo.pickerview.builder.TimePickerBuilder
import com.bigkoo.pickerview.view.TimePickerView
import com.blankj.utilcode.util.ColorUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemChildClickListener
import com.chad.library.adapter.base.listener.OnItemClickListener
import com.zensatra.base.ext.setViewsOnClickListener
import com.zensatra.base.ext.showToast
import com.zensatra.base.ext.startActivity
import com.ixvafen.caixuninternet.R
import com.ixvafen.caixuninternet.adapter.LimitedTimeSpecialGoodsAdapter
import com.ixvafen.caixuninternet.base.MyBaseActivity
import com.ixvafen.caixuninternet.model.GoodsListModel
import com.ixvafen.caixuninternet.other.ShareManager
import com.ixvafen.caixuninternet.ui.merchant.merchantmore.goodslistmanage.setmeal.addsetmeal.selectgoods.SelectGoodsActivity
import com.ixvafen.caixuninternet.viewmodel.CouponListViewModel
import kotlinx.android.synthetic.main.activity_publish_limited_time_special.*
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date

@Suppress("SimpleDateFormat", "DEPRECATION")
class PublishLimitedTimeSpecialActivity : MyBaseActivity(), OnItemClickListener,
    RadioGroup.OnCheckedChangeListener,
    OnItemChildClickListener {
    private lateinit var mViewModel: CouponListViewModel
    private lateinit var mAdapter: LimitedTimeSpecialGoodsAdapter
    /**
     * Holds the label text of the checked button in each group. Until the user changes a group
     * these stay "", so next() sends productType "1" and type "1" because "" matches neither "全场"
     * nor "打折".
     */
    private var rbText1 = ""
    private var rbText2 = ""
    /**
     * Kept as a field so the confirm-button listener in the custom picker layout can call
     * returnData and dismiss on the picker that is currently open.
     */
    internal var pvCustomTime: TimePickerView? = null
    /**
     * Shared by the start and end pickers, so it holds whichever time was confirmed last; params
     * are built from the text views, not from this.
     */
    internal var date: Date? = null
    /**
     * Reused across publish taps; next() reassigns every key each time, so older values are
     * overwritten rather than piling up.
     */
    private var params: MutableMap<String, Any> = mutableMapOf()

    override fun initViewModel() {
        mViewModel = ViewModelProvider(this).get(CouponListViewModel::class.java)
    }


    override fun initView() {
        // All four views share this activity's onClick, which tells them apart by reference.
        setViewsOnClickListener(
            this,
            mTvDiscountStarTime,
            mTvDiscountEndTime,
            mTvSelectGoods,
            ll_publish
        )
        mRgSelect1.setOnCheckedChangeListener(this)
        mRgSelect2.setOnCheckedChangeListener(this)
        mAdapter = LimitedTimeSpecialGoodsAdapter()
        mAdapter.setOnItemChildClickListener(this)
        // Only taps on mIvRemove reach onItemChildClick, which deletes that row.
        mAdapter.addChildClickViewIds(R.id.mIvRemove)
        mAdapter.setOnItemClickListener(this)
        mRecyclerView.adapter = mAdapter
    }

    private fun getContent(): String {
        return mEtContent.text.toString().trim()
    }

    private fun getDiscountStarTime(): String {
        return mTvDiscountStarTime.text.toString()
    }

    private fun getDiscountEndTime(): String {
        return mTvDiscountEndTime.text.toString()
    }

    private fun getDiscountNum(): String {
        return mEtDiscountNum.text.toString().trim()
    }

    private fun getConditionPrice(): String {
        return mEtConditionPrice.text.toString().trim()
    }

    private fun getDiscountPrice(): String {
        return mEtDiscountPrice.text.toString().trim()
    }

    override fun initData() {

    }

    override fun initMainNetData() {
        mViewModel.publishTimeLimitPriceModel.observe(
            this,
            PublishLimitedTimeSpecialActivityInitMainNetDataInlinedVmObserverLoadingClosure(this, false, this)
        )
    }


    override fun onClick(v: View?) {
        when (v) {
            mTvDiscountStarTime -> {
                initCustomTimePicker(mTvDiscountStarTime)
            }

            mTvDiscountEndTime -> {
                initCustomTimePicker(mTvDiscountEndTime)
            }

            mTvSelectGoods -> {
                startActivity<SelectGoodsActivity>()
            }

            ll_publish -> {
                next()
            }
        }
    }

    /**
     * Checks name, start, then end, and stops at the first gap. If mRb2 is checked, only a
     * non-empty goods list is required. Otherwise mRb3 requires a discount rate, any other choice
     * requires a discount amount, and a condition price is required in both cases. For example,
     * with mRb2 and mRb3 unchecked, the discount amount and condition price must be filled but the
     * rate may stay blank.
     */
    private fun next() {
        if (getContent().isEmpty()) {
            showToast("请输入活动名称")
            return
        }
        if (getDiscountStarTime().isEmpty()) {
            showToast("优惠开始时间")
            return
        }
        if (getDiscountEndTime().isEmpty()) {
            showToast("优惠结束时间")
            return
        }
        if (mRb2.isChecked) {
            if (mAdapter.data.isEmpty()) {
                showToast("请选择商品")
                return
            }
        } else {
            if (mRb3.isChecked) {
                if (getDiscountNum().isEmpty()) {
                    showToast("请输入折扣率")
                    return
                }
            } else {
                if (getDiscountPrice().isEmpty()) {
                    showToast("请输入优惠金额")
                    return
                }
            }
            if (getConditionPrice().isEmpty()) {
                showToast("请输入使用条件价格")
                return
            }
        }

        // Price, discount and fullPrice are all sent whether or not their rows were visible or
        // checked, so unchecked ones may go out as empty strings.
        params["shopId"] = ShareManager.getInstance(this).getParam("shopId", "shopId", "")
        params["name"] = getContent()
        // A checked VIP switch maps to "0", and unchecked maps to "1".
        params["discountType"] = if (mSwVipDiscount.isChecked) "0" else "1"
        params["productType"] = if (rbText1 == "全场") "0" else "1"
        params["type"] = if (rbText2 == "打折") "0" else "1"
        params["price"] = getDiscountPrice()
        params["discount"] = getDiscountNum()
        params["fullPrice"] = getConditionPrice()
        params["usableBeginTime"] = getDiscountStarTime()
        params["usableEndTime"] = getDiscountEndTime()
        // Sends the adapter's current rows, so rows removed through onItemChildClick are not
        // included.
        params["timeLimitPriceJoinProductList"] = mAdapter.data
        mViewModel.postPublishTimeLimitPrice(params)
    }


    override fun getChildTitle(): String {
        return "发布限时特惠"
    }

    override fun getLayoutID(): Int {
        return R.layout.activity_publish_limited_time_special
    }

    /**
     * 选择时间
     */
    private fun initCustomTimePicker(view: AppCompatTextView) {
        // Each opening starts the wheels at the current time, not at the value already shown in
        // the field.
        val selectedDate = Calendar.getInstance()
        // A new picker is built on every tap. The callback writes to the view that was passed in,
        // so one method serves both the start and end fields.
        pvCustomTime = TimePickerBuilder(this) { date, v ->
            this.date = date
            view.text = getDateTime(date)
        }
            .setDate(selectedDate)
            .setLayoutRes(
                R.layout.pickerview_custom_time_1,
                PublishLimitedTimeSpecialActivityInitCustomTimePickerClosure2(this, view)
            )
            .setContentTextSize(16)
            .setType(
                booleanArrayOf(
                    true,
                    true,
                    true,
                    true,
                    true,
                    false
                )
            )
            .setLabel("年", "月", "日", "时", "分", "秒")
            .setLineSpacingMultiplier(1.4f)
            .setTextXOffset(0, 0, 0, 10, 0, -10)
            .isCenterLabel(false)
            .setDividerColor(ColorUtils.getColor(R.color.color_C2C2C2))
            .setTextColorOut(ColorUtils.getColor(R.color.color_dcdcdc))
            .setTextColorCenter(ColorUtils.getColor(R.color.color_222222))
            .build()
        pvCustomTime?.show()
    }

    private fun getDateTime(date: Date): String {
        // Formats to minute precision, which matches the picker's hidden seconds column. Because a
        // new formatter is created on each call, it uses the device's default locale and time
        // zone.
        val format = SimpleDateFormat("yyyy-MM-dd HH:mm")
        return format.format(date)
    }

    override fun onCheckedChanged(group: RadioGroup?, checkedId: Int) {
        // checkedId is resolved with findViewById to read its label. The mRb2 branch leaves
        // mLlDiscountNum as it was, so that row stays visible or hidden according to the last mRb3
        // or mRb4 choice.
        if (group == mRgSelect1) {
            rbText1 = findViewById<RadioButton>(checkedId).text.toString()
            when (findViewById<RadioButton>(checkedId)) {
                mRb1 -> {
                    mLlDiscountNum.visibility = View.VISIBLE
                    mLlDiscountPrice.visibility = View.VISIBLE
                    mLlIsAllGoods.visibility = View.VISIBLE
                    mTvSelectGoods.visibility = View.GONE
                    mRecyclerView.visibility = View.GONE
                }

                mRb2 -> {
                    mLlIsAllGoods.visibility = View.GONE
                    mRecyclerView.visibility = View.VISIBLE
                    mTvSelectGoods.visibility = View.VISIBLE
                    mLlDiscountPrice.visibility = View.VISIBLE
                }
            }
        } else if (group == mRgSelect2) {
            rbText2 = findViewById<RadioButton>(checkedId).text.toString()
            when (findViewById<RadioButton>(checkedId)) {
                mRb3 -> {
                    mLlDiscountNum.visibility = View.VISIBLE
                    mLlDiscountPrice.visibility = View.GONE
                }

                mRb4 -> {
                    mLlDiscountNum.visibility = View.GONE
                    mLlDiscountPrice.visibility = View.VISIBLE
                }
            }
        }
    }

    override fun onItemChildClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        // Removes the row from mAdapter.data and updates the list in one call.
        adapter.removeAt(position)
    }


    override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {

    }


    /**
     * 添加商品
     */
    fun selectGoodsSuccess(list: List<GoodsListModel.ProductMapsBean>) {
        // Appends without filtering duplicates, so a product chosen twice is listed and sent
        // twice.
        mAdapter.addData(list)
    }

    fun selectAllService(list: List<GoodsListModel.ProductMapsBean>) {
        mAdapter.addData(list)
    }
}
